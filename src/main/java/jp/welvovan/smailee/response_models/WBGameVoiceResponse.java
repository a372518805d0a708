/*
 * Response whose result field holds a voice game model parsed from JSON.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBGameVoiceResponse extends WBGameBaseResponse {
    @SerializedName("result")
    public WBGameVoiceModel result;
}

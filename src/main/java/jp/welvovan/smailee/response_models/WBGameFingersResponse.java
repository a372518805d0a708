/*
 * Response whose result field holds a finger game model parsed from JSON.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBGameFingersResponse extends WBGameBaseResponse {
    @SerializedName("result")
    public WBGameFingersModel result;
}

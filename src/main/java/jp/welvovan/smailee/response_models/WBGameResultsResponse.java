/*
 * Response that lists stored game results, each parsed into a WBGameInfoModel under "result".
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WBGameResultsResponse extends WBGameBaseResponse {
    @SerializedName("result")
    public List<WBGameInfoModel> result;
}

/*
 * Base response for game uploads that adds the server's game result ID.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBGameBaseResponse extends WBBaseResponse {
    @SerializedName("game_result_id")
    public int gameResultId;
}

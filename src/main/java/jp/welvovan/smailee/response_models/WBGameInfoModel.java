/*
 * One row of stored game results. It puts the voice values (maximum and average decibels,
 * duration) and the finger values (distance, time limit, hand) into one flat record with a game
 * type string. Each row is identified by a numeric server ID and an offline ID string.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBGameInfoModel {
    @SerializedName("game_result_id")
    public int gameResultId;
    @SerializedName("measured_date")
    public String measuredDate;
    @SerializedName("wish_flg")
    public boolean wishFlg;
    @SerializedName("max_db")
    public double maxDb;
    @SerializedName("average_db")
    public double averageDb;
    @SerializedName("voice_duration")
    public double voiceDuration;
    @SerializedName("fingers_distance")
    public double fingersDistance;

    @SerializedName("time_limit")
    public int timeLimit;
    @SerializedName("used_hand")
    public int usedHand;

    @SerializedName("game_type")
    public String gameType;

    @SerializedName("game_result_offline_id")
    public String gameResultOfflineId;

}

/*
 * Holds the fields shared by the game result models, mapped to JSON keys through Gson annotations:
 * game ID, measured date, wish flag and start date. Subclasses add the values for each game. The
 * fields are public, so the accessors and direct access read and write the same state.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBGameBaseModel {
    @SerializedName("game_id")
    public String mGameId;
    @SerializedName("measured_date")
    public String mMeasuredDate;
    @SerializedName("wish_flg")
    public boolean mWishFlg;
    @SerializedName("start_date")
    public String mStartDate;

    public void setGameId(String gameId) {
        mGameId = gameId;
    }

    public String getGameId() {
        return mGameId;
    }

    public void setMeasuredDate(String measuredDate) {
        mMeasuredDate = measuredDate;
    }

    public String getMeasuredDate() {
        return mMeasuredDate;
    }

    public void setWishFlg(boolean wishFlg) {
        mWishFlg = wishFlg;
    }

    public boolean getWishFlg() {
        return mWishFlg;
    }

    public void setStartDate(String startDate) {
        this.mStartDate = startDate;
    }

    public String getStartDate() {
        return mStartDate;
    }
}

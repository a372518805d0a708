/*
 * Builds up one finger game session in a single shared instance: time limit, current time, total
 * distance, hand used and a list of illustration numbers. Callers reset it with init, fill it
 * through the setters and then read it back. Gson can also fill a separate instance inside
 * WBGameFingersResponse.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WBGameFingersModel extends WBGameBaseModel {
    /**
     * Eager singleton returned by getInstance, so every caller shares its state.
     */
    private static WBGameFingersModel mInstance = new WBGameFingersModel();
    @SerializedName("mid")
    public String mId;
    @SerializedName("time_limit")
    public int mInitTime;
    @SerializedName("current_time")
    public double mCurrentTime;
    @SerializedName("distance")
    public double mDistance;
    @SerializedName("used_hand")
    public int mUsedHand;
    @SerializedName("illustration")
    public List<Integer> mIllustList = new ArrayList<>();
    private boolean mCountState;

    private WBGameFingersModel() {
    }

    public static WBGameFingersModel getInstance() {
        return mInstance;
    }

    /**
     * Clears only the distance, the hand and the illustrations; the ID, the times and the count
     * state keep their last values.
     */
    public void init() {
        mDistance = 0.0;
        mUsedHand = 0;
        mIllustList = new ArrayList<>();
    }

    public void setId(String id) {
        mId = id;
    }

    public void setInitTime(int initTime) {
        mInitTime = initTime;
    }

    public void setCurrentTime(double currentTime) {
        mCurrentTime = currentTime;
    }

    /**
     * Adds to the running total instead of replacing it, so three calls of 1.5 leave 4.5 until
     * init resets it.
     */
    public void setDistance(double distance) {
        mDistance += distance;
    }

    public void setUsedHand(int usedHand) {
        mUsedHand = usedHand;
    }

    /**
     * Appends, so repeated calls build the list in call order.
     */
    public void setIllustNumber(int illustNumber) {
        mIllustList.add(illustNumber);
    }

    public void setCountState(boolean state) {
        mCountState = state;
    }

    public String getId() {
        return mId;
    }

    public int getInitTime() {
        return mInitTime;
    }

    public double getCurrentTime() { return mCurrentTime; }

    public double getDistance() {
        // String.valueOf keeps the decimal text, and ROUND_DOWN then cuts it to one place: 12.37
        // becomes 12.3, and -1.27 becomes -1.2.
        return new BigDecimal(String.valueOf(mDistance)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public int getUsedHand() {
        return mUsedHand;
    }

    public List<Integer> getIllustNumber() {
        return mIllustList;
    }

    public boolean getCountState() {
        return mCountState;
    }
}

/*
 * Holds one voice game session in a single shared instance: duration, environment decibels,
 * maximum and average decibels and the path of the recorded file. Callers reset the levels with
 * init and fill in values through the setters. deleteLocalVoiceFile removes the recording at the
 * stored path.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import jp.welvovan.smailee.utils.EncodeUtils;

public class WBGameVoiceModel extends WBGameBaseModel {
    /**
     * Eager singleton, so every getInstance caller reads and writes the same object.
     */
    private static WBGameVoiceModel mInstance = new WBGameVoiceModel();
    @SerializedName("mid")
    public String mId;
    @SerializedName("duration")
    public double mTimeCount;
    @SerializedName("environment_db")
    public double mEnvironmentSound;
    @SerializedName("max_db")
    public double mMax;
    @SerializedName("average_db")
    public double mAve;
    @SerializedName("file_path")
    public String mFilePath;

    private WBGameVoiceModel() {
    }

    public static WBGameVoiceModel getInstance() {
        return mInstance;
    }

    /**
     * Resets only the three decibel values; the ID, the duration and the file path stay as they
     * were.
     */
    public void init() {
        mEnvironmentSound = 0;
        mMax = 0;
        mAve = 0;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTimeCount(double timeCount) {
        mTimeCount = timeCount;
    }

    public void setEnvironmentSound(double environmentSound) {
        mEnvironmentSound = environmentSound;
    }

    public void setMax(double max) {
        mMax = max;
    }

    public void setAve(double ave) {
        mAve = ave;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public String getId() {
        return mId;
    }

    public double getTimeCount() {
        return mTimeCount;
    }

    public double getEnvironmentSound() {
        return mEnvironmentSound;
    }

    public double getMax() {
        return mMax;
    }

    public double getAve() {
        return mAve;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void deleteLocalVoiceFile() {
        // mFilePath must be set first, because a null path makes the File constructor throw
        // NullPointerException.
        EncodeUtils.deleteLocalVoiceFile(new File(mFilePath));
    }

}

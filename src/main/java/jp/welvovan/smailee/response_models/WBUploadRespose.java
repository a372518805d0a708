package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

/**
 * Upload result with the media id and progress value from the server.
 */
public class WBUploadRespose extends WBBaseResponse {
    @SerializedName("mid")
    private int mid;

    @SerializedName("progress")
    private int progress;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}

/*
 * Gson-mapped upload reply that adds integer "mid" and "progress" fields to the WBBaseResponse
 * fields, each with a plain getter and setter.
 */
package com.veldetec.jp.library.file_action;

import com.google.gson.annotations.SerializedName;

import jp.welvovan.smailee.response_models.WBBaseResponse;

public class WBUploadResponse extends WBBaseResponse {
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

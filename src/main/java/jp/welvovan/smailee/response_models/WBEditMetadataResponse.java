/*
 * Adds an id string and a progress integer, both read by Gson from their JSON keys, to the base
 * response fields, with plain getters and setters.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBEditMetadataResponse extends WBBaseResponse {
  @SerializedName("mid")
  private String mid;
  @SerializedName("progress")
  private int progress;

  public String getMid() {
    return mid;
  }

  public void setMid(String value) {
    mid = value;
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int value) {
    progress = value;
  }

}

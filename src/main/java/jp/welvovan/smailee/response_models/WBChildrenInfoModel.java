/*
 * Wraps one child record with status and error fields; child starts as an empty WBChildInfoModel,
 * so it is non-null when the key is absent.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBChildrenInfoModel {
  @SerializedName("status")
  public int status;
  @SerializedName("child")
  public WBChildInfoModel child = new WBChildInfoModel();
  @SerializedName("error_code")
  public String error_code="";
  @SerializedName("error_message")
  public String error_message="";
}

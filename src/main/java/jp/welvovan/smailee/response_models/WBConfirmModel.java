/*
 * Holds the result of a confirmation call: an access token, its expiry both as a string and as an
 * int, the user, and a registration status, all filled by Gson through their JSON keys. Only the
 * registration status has a setter; the other fields are read-only.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBConfirmModel extends WBBaseResponse {
  @SerializedName("id")
  int mId;
  @SerializedName("access_token")
  String mAccessToken;
  @SerializedName("expires")
  String mExpires;
  @SerializedName("created")
  String mCreated;
  @SerializedName("modified")
  String mModified;
  @SerializedName("user")
  WBUserModel mUser;
  @SerializedName("expires_in")
  int mExpiresIn;
  @SerializedName("registration_status")
  int mRegistatus;

  public int getId() {
    return mId;
  }

  public String getAccessToken() {
    return mAccessToken;
  }

  public String getExpires() {
    return mExpires;
  }

  public String getCreated() {
    return mCreated;
  }

  public String getModified() {
    return mModified;
  }

  public WBUserModel getUser() {
    return mUser;
  }

  public int getExpiresIn() {
    return mExpiresIn;
  }

  public int getRegistatus() {
    return mRegistatus;
  }

  /**
   * A registration status value of 1, for comparison with getRegistatus.
   */
  public static final int NOT_VERIFY = 1;

  public void setmRegistatus(int mRegistatus) {
    this.mRegistatus = mRegistatus;
  }
}

/*
 * Holds the result of creating an account: a user id, a registration status, an email and a phone
 * number, filled by Gson from their JSON keys. It implements Parcelable so it can be passed
 * between components. Only these four fields go into the Parcel, written and read back in the same
 * order.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WBCreateApiResponse extends WBBaseResponse implements Parcelable {
  @SerializedName("id")
  int mUserId;
  @SerializedName("registration_status")
  int mRegistrationStatus;
  @SerializedName("email")
  String mEmail;
  @SerializedName("phoneno")
  String mPhone;

  public String getEmail() {
    return mEmail;
  }

  public String getPhone() {
    return mPhone;
  }

  public int getmUserId() {
    return mUserId;
  }

  public void setmUserId(int mUserId) {
    this.mUserId = mUserId;
  }

  public int getmRegistrationStatus() {
    return mRegistrationStatus;
  }

  public void setmRegistrationStatus(int mRegistrationStatus) {
    this.mRegistrationStatus = mRegistrationStatus;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mUserId);
    dest.writeInt(this.mRegistrationStatus);
    dest.writeString(this.mEmail);
    dest.writeString(this.mPhone);
  }

  /**
   * A public no-arg constructor for building instances in code, kept alongside the Parcel
   * constructor.
   */
  public WBCreateApiResponse() {
  }

  /**
   * Mirrors writeToParcel; readString may return null for a string written as null.
   */
  protected WBCreateApiResponse(Parcel in) {
    this.mUserId = in.readInt();
    this.mRegistrationStatus = in.readInt();
    this.mEmail = in.readString();
    this.mPhone = in.readString();
  }

  /**
   * Android requires this static CREATOR to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<WBCreateApiResponse> CREATOR = new Parcelable.Creator<WBCreateApiResponse>() {
    @Override
    public WBCreateApiResponse createFromParcel(Parcel source) {
      return new WBCreateApiResponse(source);
    }

    @Override
    public WBCreateApiResponse[] newArray(int size) {
      return new WBCreateApiResponse[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}

/*
 * User reply that maps "id", "email" and "phoneno", and is parcelable so it can travel between
 * Android components. Only these three fields go into the Parcel, so fields inherited from
 * WBBaseResponse are neither written nor restored.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WBUserApiResponse extends WBBaseResponse implements Parcelable{
    @SerializedName("id")
    int mUserId;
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

    public static final Creator<WBUserApiResponse> CREATOR = new Creator<WBUserApiResponse>() {
        @Override
        public WBUserApiResponse createFromParcel(Parcel in) {
            return new WBUserApiResponse(in);
        }

        @Override
        public WBUserApiResponse[] newArray(int size) {
            return new WBUserApiResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an int then two strings; the Parcel constructor must read them back in the same
        // order.
        dest.writeInt(mUserId);
        dest.writeString(mEmail);
        dest.writeString(mPhone);
    }
    /**
     * The no-arg constructor lets Gson build instances without reading a Parcel.
     */
    public WBUserApiResponse() {
    }

    protected WBUserApiResponse(Parcel in) {
        mUserId = in.readInt();
        mEmail = in.readString();
        mPhone = in.readString();
    }
}

/*
 * Holds three timestamp-related strings from JSON, each defaulting to empty, and parcels them in a
 * fixed order. getArrayMergeVideoTimeStamp turns the comma-separated merged-video timestamp into a
 * list.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class WBCustomMetadata implements Parcelable {

  public static final Creator<WBCustomMetadata> CREATOR = new Creator<WBCustomMetadata>() {
    @Override
    public WBCustomMetadata createFromParcel(Parcel source) {
      return new WBCustomMetadata(source);
    }

    @Override
    public WBCustomMetadata[] newArray(int size) {
      return new WBCustomMetadata[size];
    }
  };
  @SerializedName("timestamp")
  private String mTimestamp = "";
  @SerializedName("merged_video_id")
  private String mMergeTimestampId = "";
  @SerializedName("merged_video_timestamp")
  private String mMergeVideoTimestamp = "";

  public WBCustomMetadata() {
  }

  /**
   * Reads the three strings in the order writeToParcel writes them; a null written out comes back
   * as null.
   */
  protected WBCustomMetadata(Parcel in) {
    mTimestamp = in.readString();
    mMergeTimestampId = in.readString();
    mMergeVideoTimestamp = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mTimestamp);
    dest.writeString(mMergeTimestampId);
    dest.writeString(mMergeVideoTimestamp);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getTimestamp() {
    return mTimestamp;
  }

  public void setTimestamp(String value) {
    mTimestamp = value;
  }

  public String getMergeTimestampId() {
    return mMergeTimestampId;
  }

  public void setMergeTimestampId(String value) {
    mMergeTimestampId = value;
  }

  public String getMergeVideoTimestamp() {
    return mMergeVideoTimestamp;
  }

  public void setMergeVideoTimestamp(String value) {
    mMergeVideoTimestamp = value;
  }


  /**
   * Splits on commas, e.g. "a,b,c" gives [a, b, c]. Trailing empty parts are dropped, so "a,b,"
   * gives [a, b]. An empty string gives one empty element [""]. A null field, e.g. after
   * setMergeVideoTimestamp(null), throws NullPointerException.
   */
  public ArrayList<String> getArrayMergeVideoTimeStamp() {
    String[] arrDatas = mMergeVideoTimestamp.split(",");
    ArrayList<String> lst = new ArrayList<>();
    // Copies into an ArrayList because the list from Arrays.asList has a fixed size.
    lst.addAll(Arrays.asList(arrDatas));
    return lst;
  }
}

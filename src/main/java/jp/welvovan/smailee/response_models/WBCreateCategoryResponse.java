/*
 * Holds the id of a newly created category from the JSON key category_id. The Parcel carries only
 * that one int, which the Parcel constructor reads back.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WBCreateCategoryResponse extends WBBaseResponse implements Parcelable {
  @SerializedName("category_id")
  int mCategoryID;

  public int getCategoryID() {
    return mCategoryID;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mCategoryID);
  }

  public WBCreateCategoryResponse() {
  }

  /**
   * Reads the single int written by writeToParcel.
   */
  protected WBCreateCategoryResponse(Parcel in) {
    this.mCategoryID = in.readInt();
  }

  public static final Parcelable.Creator<WBCreateCategoryResponse> CREATOR = new Parcelable.Creator<WBCreateCategoryResponse>() {
    @Override
    public WBCreateCategoryResponse createFromParcel(Parcel source) {
      return new WBCreateCategoryResponse(source);
    }

    @Override
    public WBCreateCategoryResponse[] newArray(int size) {
      return new WBCreateCategoryResponse[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}

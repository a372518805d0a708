/*
 * Wraps a list of category models read from the "uploadkeys" key and passes it between Android
 * components as a Parcelable. Only the list goes through the parcel: writeTypedList writes it, and
 * WBCategoryModel.CREATOR rebuilds it.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WBGetListCategoryResponse extends WBBaseResponse implements Parcelable{

    @SerializedName("uploadkeys")
    List<WBCategoryModel> mListCategory;

    /**
     * Starts with an empty list, so getListCategory is non-null until a setter or parsed JSON
     * replaces it.
     */
    public WBGetListCategoryResponse() {
        super();
        mListCategory = new ArrayList<>();
    }

    protected WBGetListCategoryResponse(Parcel in) {
        // Must mirror writeToParcel: the typed list written there is read back here with the
        // element CREATOR.
        mListCategory = in.createTypedArrayList(WBCategoryModel.CREATOR);
    }

    public List<WBCategoryModel> getListCategory() {
        return mListCategory;
    }


    public void setListCategory(List<WBCategoryModel> listCategory) {
        mListCategory = listCategory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mListCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WBGetListCategoryResponse> CREATOR = new Creator<WBGetListCategoryResponse>() {
        @Override
        public WBGetListCategoryResponse createFromParcel(Parcel in) {
            return new WBGetListCategoryResponse(in);
        }

        @Override
        public WBGetListCategoryResponse[] newArray(int size) {
            return new WBGetListCategoryResponse[size];
        }
    };
}

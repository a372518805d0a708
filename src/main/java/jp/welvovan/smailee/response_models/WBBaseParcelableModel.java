/*
 * Parcelable base that carries an int type tag, with OK_TOP (0) and OK_BOTTOM (1) as named values.
 * The default type is 0, the same as OK_TOP.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;

public class WBBaseParcelableModel implements Parcelable {
    private int mType = 0;

    public static final int OK_TOP = 0;
    public static final int OK_BOTTOM = 1;

    public WBBaseParcelableModel() {

    }

    public WBBaseParcelableModel(int type){
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, so an instance rebuilt from a
     * parcel has type 0 (OK_TOP) whatever type was set before.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public WBBaseParcelableModel(Parcel in) {

    }

    public static final Creator<WBBaseParcelableModel> CREATOR = new Creator<WBBaseParcelableModel>() {
        @Override
        public WBBaseParcelableModel createFromParcel(Parcel in) {
            return new WBBaseParcelableModel(in);
        }

        @Override
        public WBBaseParcelableModel[] newArray(int size) {
            return new WBBaseParcelableModel[size];
        }
    };
}

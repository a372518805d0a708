/*
 * Holds a bitmap together with its selected and enabled flags, so a UI list can track each image's
 * state. A new object starts unselected and enabled.
 */
package jp.welvovan.smailee.response_models;

import android.graphics.Bitmap;

public class WBBitMapObject {
    private Bitmap mBitmap;
    private boolean mIsSelected;
    private boolean mIsEnable;

    public WBBitMapObject(Bitmap bitmap) {
        mBitmap = bitmap;
        mIsSelected = false;
        mIsEnable = true;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public boolean isIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setEnable(boolean isEnable) {
        this.mIsEnable = isEnable;
    }
}

/*
 * Carries the extra metadata for a recorded video: user ID, video type, an OK flag, large and
 * small categories, a wish flag and the screen it came from. The default constructor takes the
 * user ID from FileUtils and fills the other fields with fixed defaults. The model passes between
 * Android components as a Parcelable. Only the five string fields go through writeToParcel and the
 * Parcel constructor, in the same order. isRecordOK reads the string flag that either setVideoOK
 * overload sets.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import jp.welvovan.smailee.dialogs.WBDialogEditVideoSave;
import jp.welvovan.smailee.utils.FileUtils;

/**
 * 追加情報
 */
public class WBExtraVideoModel implements Parcelable {

    private String mUserID = null;
    private String mVideoType = null;
    /**
     * The OK flag is text, "1" or "0" when the boolean setter writes it, and isRecordOK compares
     * it with "1".
     */
    private String isVideoOK = null;
    private String mVideoCategoryLarge = null;
    private String mVideoCategorySmall = null;
    private boolean isWishOk = false;

    public WBDialogEditVideoSave.ScreenType screenType = WBDialogEditVideoSave.ScreenType.FREE_MOVIE;

    public WBExtraVideoModel() {
        mUserID = FileUtils.getAppUserIdFormat();
        mVideoType = "\u81ea\u7531";
        isVideoOK = "0";
        isVideoOK = "0";
        mVideoCategoryLarge = "null";
        mVideoCategorySmall = "null";
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; changing the order on one
     * side only would put every value into the wrong field.
     */
    protected WBExtraVideoModel(Parcel in) {
        mUserID = in.readString();
        mVideoType = in.readString();
        isVideoOK = in.readString();
        mVideoCategoryLarge = in.readString();
        mVideoCategorySmall = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserID);
        dest.writeString(mVideoType);
        dest.writeString(isVideoOK);
        dest.writeString(mVideoCategoryLarge);
        dest.writeString(mVideoCategorySmall);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WBExtraVideoModel> CREATOR = new Creator<WBExtraVideoModel>() {
        @Override
        public WBExtraVideoModel createFromParcel(Parcel in) {
            return new WBExtraVideoModel(in);
        }

        @Override
        public WBExtraVideoModel[] newArray(int size) {
            return new WBExtraVideoModel[size];
        }
    };

    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

    public String getVideoType() {
        return mVideoType;
    }

    public void setVideoType(String videoType) {
        mVideoType = videoType;
    }

    public String getVideoOK() {
        return isVideoOK;
    }

    public boolean getWishOK() {
        return isWishOk;
    }

    public void setVideoOK(String isVideoOK) {
        this.isVideoOK = isVideoOK;
    }

    public void setVideoOK(boolean isShow) {
        // Maps true to "1" and false to "0"; "1" is the only text that isRecordOK treats as true.
        this.isVideoOK = isShow ? "1" : "0";
    }

    public void setWishOK(boolean isShow) {
        this.isWishOk = isShow;
    }

    public boolean isRecordOK() {
        // TextUtils.equals accepts null, so an unset flag gives false instead of throwing.
        if (TextUtils.equals(isVideoOK, "1")) {
            return true;
        }
        return false;
    }


    public String getVideoCategoryLarge() {
        // Null and "" both come back as "", so callers always get a non-null string.
        if (TextUtils.isEmpty(mVideoCategoryLarge)) {
            return "";
        }
        return mVideoCategoryLarge;
    }

    public void setVideoCategoryLarge(String categoryLarge) {
        mVideoCategoryLarge = categoryLarge;
    }

    public String getVideoCategorySmall() {
        return mVideoCategorySmall;
    }

    public void setVideoCategorySmall(String categorySmall) {
        mVideoCategorySmall = categorySmall;
    }

    public void setScreenType(WBDialogEditVideoSave.ScreenType screenType) {
        this.screenType = screenType;
    }

    /**
     * Fixed indices from 0 to 5, one for each extra-video value; getPost returns the index given
     * to each constant.
     */
    public enum PosVideoExtra {
        USER_ID(0),
        VIDEO_TYPE(1),
        VIDEO_CATEGORY_LARGE(2),
        VIDEO_CATEGORY_SMALL(3),
        VIDEO_OK(4),
        WISH_OK(5);

        int mPosition = 0;

        PosVideoExtra(int position) {
            this.mPosition = position;
        }

        public int getPost() {
            return mPosition;
        }
    }

}

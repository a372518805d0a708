/*
 * Holds one video record: the fields Gson fills from the server's JSON keys, plus fields that are
 * only set locally, such as the comment, local file URL and size, and the list selection flags. It
 * implements Parcelable, so the whole record can be handed between Android components; the Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Extra video info is
 * parsed on demand from apiKeyWord and cached in mExtraVideoModel. getTypeOfVideo builds on that
 * cache together with the custom metadata and the edit flag. Two models are equal when their ids
 * match.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.utils.Utility;

public class WBVideoModel implements Parcelable {
    public static final String TAG = "Dev-WBVideoModel";

    /**
     * Remembers the category from the last getTypeOfVideo call, starting at TYPE_FREE; it is
     * returned unchanged when the video type matches neither known label.
     */
    private VideoTypeCategory mTypeVideoCategory = VideoTypeCategory.TYPE_FREE;

    /**
     * Each constant carries a fixed number (1, 2 or 3), exposed through getValue.
     */
    public enum VideoTypeCategory {
        TYPE_FREE(1), TYPE_CATEGORY_EXERCISE(2), TYPE_VIDEO_MERGED(3);
        int value;

        VideoTypeCategory(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @SerializedName("title")
    private String title = "";
    @SerializedName("mid")
    private String id = "";
    @SerializedName("long_description")
    private String description = "";
    @SerializedName("api_keywords")
    private String apiKeyWord = "";
    @SerializedName("movie_url")
    private WBMovieUrl movieUrl = new WBMovieUrl();
    @SerializedName("movie_permalink")
    private String moviePermalink = "";
    @SerializedName("thumbnail_url")
    private String thumbailUrl = "";
    @SerializedName("insert_date")
    private String insertDate = "";
    @SerializedName("update_date")
    private String mDate = "";
    @SerializedName("active_flg")
    private int activeFlg = 1;
    @SerializedName("duration")
    private long mDuration = 0;
    @SerializedName("download_url")
    private String mDonwloadUrl = "";
    @SerializedName("download_url_ssl")
    private String mDonwloadUrlSSL = "";
    @SerializedName("mb_sq")
    private String mStandardHLSUrl = "";
    /**
     * These fields have no SerializedName and are set locally; they are still written to and read
     * from the parcel.
     */
    private String mComment = "";
    private String mUrlLocal = "";
    private String mLocalWidth = "";
    private String mLocalHeight = "";
    /**
     * Null until getVideoExtraInfo parses apiKeyWord or setVideoExtraInfoForUpload stores a model;
     * after that it serves as the cache for both.
     */
    private WBExtraVideoModel mExtraVideoModel = null;
    @SerializedName("custom_metadata")
    private WBCustomMetadata mCustomMetadata;
    private boolean mIsEnable;
    private boolean mIsSelectToDelete;
    private boolean mIsSelected;

    @SerializedName("metadata1")
    private String mMetadata1;

    @SerializedName("metadata3")
    private String mMetadata3;

    @SerializedName("edited_flg")
    private int mEditFlag = 0;

    @SerializedName("visit_date")
    private String mVisitDate = "";

    @SerializedName("wish_flg")
    private boolean mWishFlg;

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public String getComment() {
        if (TextUtils.isEmpty(mComment)) return "";
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public String getUpdateTime() {
        return mDate;
    }

    public void setUpdateTime(String s) {
        mDate = s;
    }

    /**
     * New models start enabled and selected, and not marked for deletion.
     */
    public WBVideoModel() {
        mIsEnable = true;
        mIsSelectToDelete = false;
        mIsSelected = true;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        if (TextUtils.isEmpty(description)) return "";
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WBMovieUrl getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(WBMovieUrl movieUrl) {
        this.movieUrl = movieUrl;
    }

    public String getMoviePermalink() {
        return moviePermalink;
    }

    public void setMoviePermalink(String moviePermalink) {
        this.moviePermalink = moviePermalink;
    }

    public String getThumbailUrl() {
        return thumbailUrl;
    }

    public void setThumbailUrl(String thumbailUrl) {
        this.thumbailUrl = thumbailUrl;
    }

    /**
     * Falls back to the visit date only when the insert date is empty and a visit date exists;
     * otherwise returns the insert date, even if it is empty.
     */
    public String getInsertDate() {
        if (TextUtils.isEmpty(insertDate) && !TextUtils.isEmpty(mVisitDate)) {
            return mVisitDate;
        }
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public String getUpdateDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public int getActiveFlg() {
        return activeFlg;
    }

    public void setActiveFlg(int activeFlg) {
        this.activeFlg = activeFlg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalWidth() {
        return mLocalWidth;
    }

    public void setLocalWidth(String mLocalWidth) { this.mLocalWidth = mLocalWidth; }

    public String getLocalHeight() {
        return mLocalHeight;
    }

    public void setLocalHeight(String mLocalHeight) { this.mLocalHeight = mLocalHeight; }

    public String getUrlLocal() {
        return mUrlLocal;
    }

    public void setUrlLocal(String mUrlLocal) { this.mUrlLocal = mUrlLocal; }

    public void setWishFlog(boolean log) { mWishFlg = log; }

    public boolean getWishFlog() { return mWishFlg; }

    public int getEditFlag() {
        return mEditFlag;
    }

    public String getmMetadata3() {
        return mMetadata3;
    }

    /**
     * Prefers metadata1 unless it is null or Utility.getDateWithFormat yields an empty string for
     * it; either source has dots turned into slashes, so "a.b.c" becomes "a/b/c".
     */
    public String getDisplayDate() {
        if (mMetadata1 == null || Utility.getDateWithFormat(mMetadata1).length() <= 0) {
            return getInsertDate().replace(".", "/");
        }
        return mMetadata1.replace(".", "/");
    }

    /**
     * Must read in the same order and with the same types as writeToParcel; adding a field means
     * inserting it at matching positions in both, or every later value is misread.
     */
    protected WBVideoModel(Parcel in) {
        title = in.readString();
        id = in.readString();
        description = in.readString();
        apiKeyWord = in.readString();
        movieUrl = in.readParcelable(WBMovieUrl.class.getClassLoader());
        moviePermalink = in.readString();
        thumbailUrl = in.readString();
        insertDate = in.readString();
        mDate = in.readString();
        activeFlg = in.readInt();
        mDuration = in.readLong();
        mDonwloadUrl = in.readString();
        mComment = in.readString();
        mUrlLocal = in.readString();
        mLocalWidth = in.readString();
        mLocalHeight = in.readString();
        mExtraVideoModel = in.readParcelable(WBExtraVideoModel.class.getClassLoader());
        mCustomMetadata = in.readParcelable(WBExtraVideoModel.class.getClassLoader());
        mDonwloadUrlSSL = in.readString();
        mStandardHLSUrl = in.readString();
        mMetadata1 = in.readString();
        mMetadata3 = in.readString();
        mEditFlag = in.readInt();
        mVisitDate = in.readString();
        // Booleans travel as single bytes: any nonzero byte reads back as true.
        mWishFlg = in.readByte() != 0;
        mIsEnable = in.readByte() != 0;
        mIsSelected = in.readByte() != 0;
        mIsSelectToDelete = in.readByte() != 0;
    }

    /**
     * Write order is the contract with the Parcel constructor above, including the four trailing
     * flag bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(apiKeyWord);
        dest.writeParcelable(movieUrl, flags);
        dest.writeString(moviePermalink);
        dest.writeString(thumbailUrl);
        dest.writeString(insertDate);
        dest.writeString(mDate);
        dest.writeInt(activeFlg);
        dest.writeLong(mDuration);
        dest.writeString(mDonwloadUrl);
        dest.writeString(mComment);
        dest.writeString(mUrlLocal);
        dest.writeString(mLocalWidth);
        dest.writeString(mLocalHeight);
        dest.writeParcelable(mExtraVideoModel, flags);
        dest.writeParcelable(mCustomMetadata, flags);
        dest.writeString(mDonwloadUrlSSL);
        dest.writeString(mStandardHLSUrl);
        dest.writeString(mMetadata1);
        dest.writeString(mMetadata3);
        dest.writeInt(mEditFlag);
        dest.writeString(mVisitDate);
        dest.writeByte((byte) (mWishFlg ? 1 : 0));
        dest.writeByte((byte) (mIsEnable ? 1 : 0));
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
        dest.writeByte((byte) (mIsSelectToDelete ? 1 : 0));
    }

    /**
     * A zero duration returns a fixed placeholder text instead of a time; durations over 600
     * seconds show as 600, so 75 gives "01:15" and 900 gives "10:00".
     */
    public String getVideoStringDuration() {
        if (mDuration == 0.0) return "動画処理中";
        if (mDuration > 600) {
            return DateUtils.formatElapsedTime(600);
        }
        return DateUtils.formatElapsedTime(mDuration);
    }

    /**
     * Returns the cached model when present; otherwise builds one from apiKeyWord, or an empty one
     * when the keyword is empty, and caches it, so later calls reuse that object without parsing
     * again.
     */
    public WBExtraVideoModel getVideoExtraInfo() {
        if (mExtraVideoModel != null) {
            return mExtraVideoModel;
        } else {
            if (!TextUtils.isEmpty(apiKeyWord)) {
                WBExtraVideoModel extraVideoInfo = new WBExtraVideoModel();
                // apiKeyWord holds ';'-separated fields, placed by PosVideoExtra position
                String[] strExtraVideoInfoLists = apiKeyWord.split(";");
                // Each piece is matched against the PosVideoExtra positions; pieces at unmatched
                // indices are ignored, and fields whose positions lie past the last piece keep the
                // new model's defaults.
                for (int i = 0; i < strExtraVideoInfoLists.length; i++) {
                    String info = strExtraVideoInfoLists[i];
                    if (i == WBExtraVideoModel.PosVideoExtra.USER_ID.getPost())
                        extraVideoInfo.setUserID(info);
                    else if (i == WBExtraVideoModel.PosVideoExtra.VIDEO_TYPE.getPost())
                        extraVideoInfo.setVideoType(info);
                    else if (i == WBExtraVideoModel.PosVideoExtra.VIDEO_OK.getPost())
                        extraVideoInfo.setVideoOK(info);
                    else if (i == WBExtraVideoModel.PosVideoExtra.VIDEO_CATEGORY_LARGE.getPost())
                        extraVideoInfo.setVideoCategoryLarge(info);
                    else if (i == WBExtraVideoModel.PosVideoExtra.VIDEO_CATEGORY_SMALL.getPost())
                        extraVideoInfo.setVideoCategorySmall(info);
                }
                mExtraVideoModel = extraVideoInfo;
            } else {
                mExtraVideoModel = new WBExtraVideoModel();
            }

        }
        return mExtraVideoModel;
    }

    /**
     * Checks in this order: a non-empty merge timestamp id in the custom metadata means merged,
     * and is stored; an edit flag of 1 means merged, and is not stored; otherwise the video type
     * label decides.
     */
    public VideoTypeCategory getTypeOfVideo() {
        if (mCustomMetadata != null && !TextUtils.isEmpty(mCustomMetadata.getMergeTimestampId()))
            return (mTypeVideoCategory = VideoTypeCategory.TYPE_VIDEO_MERGED);

        if (mEditFlag == 1)
            return VideoTypeCategory.TYPE_VIDEO_MERGED;

        // getVideoExtraInfo builds and caches the extra info if it has not been set yet.
        if (getVideoExtraInfo().getVideoType().equals("自由")) {
            mTypeVideoCategory = VideoTypeCategory.TYPE_FREE;
        } else if (mExtraVideoModel.getVideoType().equals("参考")) {
            mTypeVideoCategory = VideoTypeCategory.TYPE_CATEGORY_EXERCISE;
        }
        return mTypeVideoCategory;
    }

    /**
     * Rebuilds apiKeyWord as user id, video type, large category, small category and OK value
     * joined by commas, for example "u,t,L,S,ok", then makes the given model the cache.
     */
    public void setVideoExtraInfoForUpload(WBExtraVideoModel extraVideoModel) {
        List<String> listVideoInfo = new ArrayList<>();
        listVideoInfo.add(extraVideoModel.getUserID());
        listVideoInfo.add(extraVideoModel.getVideoType());
        listVideoInfo.add(extraVideoModel.getVideoCategoryLarge());
        listVideoInfo.add(extraVideoModel.getVideoCategorySmall());
        listVideoInfo.add(extraVideoModel.getVideoOK());
        apiKeyWord = TextUtils.join(",", listVideoInfo);
        mExtraVideoModel = extraVideoModel;
    }

    /**
     * Needs mExtraVideoModel to be set, through getVideoExtraInfo or an earlier
     * setVideoExtraInfoForUpload; with it null, reading its user id throws a NullPointerException.
     */
    public void updateVideoExtraInfo() {
        setVideoExtraInfoForUpload(mExtraVideoModel);
    }

    public String getApiKeyWord() {
        if (TextUtils.isEmpty(apiKeyWord)) return "";
        return apiKeyWord;
    }

    public void setApiKeyWord(String apiKeyWord) {
        // The cache is built from the current keyword before it is replaced; once cached,
        // getVideoExtraInfo keeps returning that object and does not parse the new value.
        getVideoExtraInfo();
        this.apiKeyWord = apiKeyWord;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild models from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<WBVideoModel> CREATOR = new Creator<WBVideoModel>() {
        @Override
        public WBVideoModel createFromParcel(Parcel in) {
            return new WBVideoModel(in);
        }

        @Override
        public WBVideoModel[] newArray(int size) {
            return new WBVideoModel[size];
        }
    };


    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setIsEnable(boolean isEnable) {
        mIsEnable = isEnable;
    }

    public String getDownloadUrl() {
        return mDonwloadUrl;
    }

    public String getDownloadUrlSSL() {
        return mDonwloadUrlSSL;
    }

    public String getMBSQ() {
        return mStandardHLSUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDonwloadUrl = downloadUrl;
    }

    public boolean isIsSelectToDelete() {
        return mIsSelectToDelete;
    }

    public void setIsSelectToDelete(boolean isSelectToDelete) {
        mIsSelectToDelete = isSelectToDelete;
    }

    /**
     * Only ids are compared, so two models with different content but the same id are equal;
     * hashCode is derived from the id to match.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof WBVideoModel && TextUtils.equals(((WBVideoModel) obj).getId(), getId());
    }

    /**
     * A null id hashes to 0, so two models with null ids, which TextUtils.equals treats as equal,
     * also share a hash code.
     */
    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }

    /**
     * Appends a fixed suffix to the id, so id "abc" gives "abc_not_yet_transcode".
     */
    public String getIdNotYetTransCode() {
        return id + "_not_yet_transcode";
    }

    public WBCustomMetadata getCustomMetadata() {
        return mCustomMetadata;
    }

    public void setCustomMetadata(WBCustomMetadata customMetadata) {
        mCustomMetadata = customMetadata;
    }

    public String getmMetadata1() {
        return mMetadata1;
    }

    public void setmMetadata1(String metadata1) {
        mMetadata1 = metadata1;
    }
}

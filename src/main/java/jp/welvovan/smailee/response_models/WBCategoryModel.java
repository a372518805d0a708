/*
 * Models one category as Gson reads it from JSON and as it is passed between Android components in
 * a Parcel. Gson fills the annotated fields by their JSON keys. The public constructors set
 * defaults for categories built in code. The Parcel constructor reads fields back in exactly the
 * order writeToParcel writes them. A few fields, such as the local video count and the filter and
 * show flags, change only at runtime. Equality and hashing use the category id alone. The nested
 * enums map the stored int codes to recommendation badges and define negative-id filter entries.
 */
package jp.welvovan.smailee.response_models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Locale;

import jp.welvovan.smailee.R;

public class WBCategoryModel extends WBBaseParcelableModel {
  public static final String TYPE_DISEASE = "type_disease";
  public static final String TYPE_DESCRIPTION = "description";
  public static final String CATEGORY_ID = "category_id";
  public static final String CATEGORY_NAME = "category_name";
  public static final String IS_SHOWN = "is_shown";
  public static final String GROUP_ID = "group_id";
  /**
   * Takes two integers; with Locale.ENGLISH the digits stay ASCII on any device locale, e.g. id 12
   * and code 2 give "categoryId_12_2".
   */
  public static final String GROUP_ID_FORMAT = "categoryId_%d_%d";
  public static final int CATEGORY_TYPE_DISEASE_0 = 0;
  public static final int CATEGORY_TYPE_DISEASE_1 = 1;
  public static final int CATEGORY_TYPE_DISEASE_2 = 2;
  public static final int CATEGORY_TYPE_DISEASE_3 = 3;

  /**
   * Android requires this static CREATOR to rebuild instances; it delegates to the protected
   * Parcel constructor.
   */
  public static final Creator<WBCategoryModel> CREATOR = new Creator<WBCategoryModel>() {
    @Override
    public WBCategoryModel createFromParcel(Parcel in) {
      return new WBCategoryModel(in);
    }

    @Override
    public WBCategoryModel[] newArray(int size) {
      return new WBCategoryModel[size];
    }
  };
  @SerializedName("category_name")
  private String mCategoryName;
  @SerializedName("description")
  private String mCategoryDescription;
  @SerializedName("video_duration")
  private long mCategoryVideoDuration;
  @SerializedName("image_thumbnail")
  private String mCategoryImageThumbnail;
  @SerializedName("doctor_recommend")
  private boolean mDoctorRecommend;        // true:recommended, false:no recommended
  private boolean mHasOkVideo;
  @SerializedName("type_disease")
  private int mTypeDisease;
  /**
   * Counts videos added through addVideoModel and is reset by clearListVideoModel; it is carried
   * in the Parcel, unlike the JSON-only counts.
   */
  private int localTotalVideo = 0;
  private boolean mIsSettingFilter = false;
  private boolean mIsEnable = true;
  private String mGroupCategoryID;
  @SerializedName("image_gif")
  private String mThumbnailGif;
  @SerializedName("image_thumbnail_big")
  private String mCategoryImageThumbnailBig;
  @SerializedName("category_id")
  private int mCategoryId;
  private boolean isSettingForShow;
  @SerializedName("category_id_type")
  private int mCategoryIdType;
  @SerializedName("exercise_type")
  private int mExerciseType;

  /**
   * Id -1 makes isMenuCategory true until a real id is set. The code is TYPE_FREE (4) and the id
   * type is the SEVER ordinal (1). The group id stays empty, so getGroupCategoryID builds it
   * later, once the id is positive.
   */
  public WBCategoryModel() {
    mCategoryId = -1;
    mCategoryImageThumbnail = "";
    mCategoryImageThumbnailBig = "";
    mTypeDisease = TypeRecommend.TYPE_FREE.getType();
    mGroupCategoryID = "";
    mThumbnailGif = "";
    isSettingForShow = false;
    mCategoryIdType = TypeCategory.SEVER.ordinal();
    mCategoryName = "";
    mCategoryDescription = "";
    mExerciseType = 0;
  }

  /**
   * Sets TYPE_NONE (0) rather than the TYPE_FREE of the no-arg constructor. The group id is left
   * empty for lazy building, e.g. id 5 with id type 1 later gives "categoryId_5_1".
   */
  public WBCategoryModel(int id, String name) {
    mCategoryId = id;
    mCategoryImageThumbnail = "";
    mCategoryImageThumbnailBig = "";
    mTypeDisease = WBCategoryModel.TypeRecommend.TYPE_NONE.getType();
    mGroupCategoryID = "";
    mThumbnailGif = "";
    isSettingForShow = false;
    mCategoryIdType = TypeCategory.SEVER.ordinal();
    mExerciseType = 0;
    mCategoryName = name;
    mCategoryDescription = "";
  }

  /**
   * Builds the group id eagerly from the recommendation code, not from mCategoryIdType, e.g. id 7
   * with TYPE_2 gives "categoryId_7_2". The image thumbnails are not assigned here, so they stay
   * null.
   */
  public WBCategoryModel(int id, String name, String description, TypeRecommend typeDisease) {
    mCategoryId = id;
    mTypeDisease = typeDisease.getType();
    mCategoryName = name;
    mCategoryDescription = description;
    mGroupCategoryID = String.format(Locale.ENGLISH, GROUP_ID_FORMAT, id, typeDisease.getType());
    isSettingForShow = false;
    mThumbnailGif = "";
    mExerciseType = 0;
    mCategoryIdType = TypeCategory.SEVER.ordinal();
  }

  /**
   * Reads the superclass state first, then every field in the same order and with the same types
   * as writeToParcel; changing one side without the other shifts every later field.
   */
  protected WBCategoryModel(Parcel in) {
    super(in);
    mCategoryName = in.readString();
    mCategoryDescription = in.readString();
    mCategoryVideoDuration = in.readLong();
    mCategoryImageThumbnail = in.readString();
    mCategoryImageThumbnailBig = in.readString();
    mThumbnailGif = in.readString();
    mDoctorRecommend = in.readByte() != 0;
    mHasOkVideo = in.readByte() != 0;
    mTypeDisease = in.readInt();
    mGroupCategoryID = in.readString();
    mCategoryId = in.readInt();
    isSettingForShow = in.readByte() != 0;
    localTotalVideo = in.readInt();
    mCategoryIdType = in.readInt();
    mIsSettingFilter = in.readByte() != 0;
    mExerciseType = in.readInt();
  }

  /**
   * Compares the stored int with each constant's code in turn. Code 0 and any unknown code, e.g. 7
   * or -1, both return TYPE_NONE.
   */
  public TypeRecommend getTypeDiseaseRecommend() {
    if (mTypeDisease == TypeRecommend.TYPE_FREE.getType()) {
      return TypeRecommend.TYPE_FREE;
    } else if (mTypeDisease == TypeRecommend.TYPE_1.getType()) {
      return TypeRecommend.TYPE_1;
    } else if (mTypeDisease == TypeRecommend.TYPE_2.getType()) {
      return TypeRecommend.TYPE_2;
    } else if (mTypeDisease == TypeRecommend.TYPE_3.getType()) {
      return TypeRecommend.TYPE_3;
    } else {
      return TypeRecommend.TYPE_NONE;
    }
  }

  public String getName() {
    return mCategoryName;
  }

  public void setName(String name) {
    mCategoryName = name;
  }

  public String getDescription() {
    return mCategoryDescription;
  }

  public void setDecription(String description) {
    mCategoryDescription = description;
  }

  public long getVideoDuration() {
    return mCategoryVideoDuration;
  }

  public void setVideoDuration(long videoDuration) {
    mCategoryVideoDuration = videoDuration;
  }

  public String getImageThumbnail() {
    return mCategoryImageThumbnail;
  }

  public void setImageThumbnail(String uri) {
    mCategoryImageThumbnail = uri;
  }

  public boolean hasOkVideo() {
    return mHasOkVideo;
  }

  public void setHasOkVideo(boolean value) {
    mHasOkVideo = value;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mCategoryName);
    dest.writeString(this.mCategoryDescription);
    dest.writeLong(this.mCategoryVideoDuration);
    dest.writeString(this.mCategoryImageThumbnail);
    dest.writeString(this.mCategoryImageThumbnailBig);
    dest.writeString(mThumbnailGif);
    // Booleans travel as one byte, 1 or 0, and are read back as true for any non-zero byte.
    dest.writeByte((byte) (this.mDoctorRecommend ? 1 : 0));
    dest.writeByte((byte) (this.mHasOkVideo ? 1 : 0));
    dest.writeInt(this.mTypeDisease);
    dest.writeString(this.mGroupCategoryID);
    dest.writeInt(mCategoryId);
    dest.writeByte((byte) (this.isSettingForShow ? 1 : 0));
    dest.writeInt(this.localTotalVideo);
    dest.writeInt(this.mCategoryIdType);
    dest.writeByte((byte) (this.mIsSettingFilter ? 1 : 0));
    dest.writeInt(this.mExerciseType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getExerciseType() {
    return mExerciseType;
  }

  public void setExerciseType(int value) {
    this.mExerciseType = value;
  }

  public int getTypeDisease() {
    return mTypeDisease;
  }

  public void setTypeDisease(int value) {
    mTypeDisease = value;
  }

  public int getTotalVideo() {
    return localTotalVideo;
  }

  public void addVideoModel() {
    localTotalVideo++;
  }

  public void clearListVideoModel() {
    localTotalVideo = 0;
  }

  public String getImageThumbnailBig() {
    return mCategoryImageThumbnailBig;
  }

  public void setImageThumbnailBig(String uri) {
    mCategoryImageThumbnailBig = uri;
  }

  public String getThumbnailGif() {
    return mThumbnailGif;
  }

  public void setThumbnailGif(String value) {
    mThumbnailGif = value;
  }

  public boolean isDoctorRecommend() {
    return mDoctorRecommend;
  }

  public void setDoctorRecommend(boolean doctorRecommend) {
    mDoctorRecommend = doctorRecommend;
  }

  public String getGroupCategoryID() {
    // Builds the id only when the stored value is empty and the id is positive, using
    // mCategoryIdType, e.g. id 12 with SEVER (1) gives "categoryId_12_1". The result is cached, so
    // later changes to the id or type do not update it. For ids of 0 or less, the stored value,
    // empty or null, is returned unchanged.
    if (TextUtils.isEmpty(mGroupCategoryID) && mCategoryId > 0) {
      mGroupCategoryID =
          String.format(Locale.ENGLISH, GROUP_ID_FORMAT, mCategoryId, mCategoryIdType);
    }
    return mGroupCategoryID;
  }

  public void setGroupCategoryID(String value) {
    mGroupCategoryID = value;
  }

  public int getCategoryId() {
    return mCategoryId;
  }

  public boolean isMenuCategory() {
    // Any negative id counts, including the default -1 and the SettingFilterCategory ids -1000 to
    // -1004.
    return mCategoryId < 0;
  }

  public void setCategoryId(int categoryId) {
    mCategoryId = categoryId;
  }

  public boolean isSettingForShow() {
    return isSettingForShow;
  }

  public void setSettingForShow(boolean value) {
    isSettingForShow = value;
  }

  public int getCategoryIdType() {
    return mCategoryIdType;
  }

  /**
   * Expects a TypeCategory ordinal, e.g. 0 for LOCAL; this value feeds the lazily built group id.
   */
  public void setTypeCategory(int value) {
    mCategoryIdType = value;
  }

  public boolean isSettingFilter() {
    return mIsSettingFilter;
  }

  public void setSettingFilter(boolean value) {
    mIsSettingFilter = value;
  }

  public boolean isIsEnable() {
    return mIsEnable;
  }

  public void setIsEnable(boolean value) {
    mIsEnable = value;
  }

  @Override
  public boolean equals(Object o) {
    // Another WBCategoryModel is equal when its category id matches, whatever its other fields
    // hold; any other object goes to the superclass equals.
    boolean ok = false;
    if (o instanceof WBCategoryModel) {
      ok = ((WBCategoryModel) o).getCategoryId() == this.mCategoryId;
    } else {
      ok = super.equals(o);
    }
    return ok;
  }

  @Override
  public int hashCode() {
    // Returns the id, matching equals for two categories, so collections treat categories with the
    // same id as one.
    return mCategoryId;
  }

  /**
   * Stored by ordinal in mCategoryIdType (LOCAL 0, SEVER 1), so reordering these constants changes
   * the meaning of stored values.
   */
  public enum TypeCategory {
    LOCAL, SEVER
  }

  /**
   * Each constant pairs the int code stored in mTypeDisease with a badge drawable. TYPE_NONE
   * returns 0, which Android never uses as a resource id.
   */
  public enum TypeRecommend {
    TYPE_NONE(0) {
      @Override
      public int getImage() {
        return 0;
      }
    },
    TYPE_1(1) {
      @Override
      public int getImage() {
        return R.drawable.ic_recommend_type_one;
      }
    },
    TYPE_2(2) {
      @Override
      public int getImage() {
        return R.drawable.ic_recommend_type_two;
      }
    },
    TYPE_3(3) {
      @Override
      public int getImage() {
        return R.drawable.ic_recommend_type_three;
      }
    },
    TYPE_FREE(4) {
      @Override
      public int getImage() {
        return R.drawable.ic_exercise_original;
      }
    };

    TypeRecommend(int type) {
      this.type = type;
    }

    int type;

    public int getType() {
      return type;
    }

    public abstract int getImage();
  }

  /**
   * Each entry has a negative id and a string resource for its label; these ids can sit in a
   * category's id slot, where isMenuCategory reports them as true.
   */
  public enum SettingFilterCategory {
    CATEGORY_TYPE_ALL(-1000, R.string.text_filter_all), CATEGORY_TYPE_FREE_ONLY(-1001,
        R.string.text_filter_ok_free_only), CATEGORY_TYPE_VIDEO_EDIT(-1002,
        R.string.text_filter_video_edit), CATEGORY_TYPE_VISITED_DATE(-1003,
        R.string.text_filter_list_visit), CATEGORY_TYPE_WISH(-1004,
        R.string.text_filter_list_wish);

    SettingFilterCategory(int id, int nameId) {
      this.id = id;
      this.nameId = nameId;
    }

    private int id;

    public int getId() {
      return id;
    }

    private int nameId;

    public int getNameStringId() {
      return nameId;
    }

    /**
     * Returns true as soon as any category's id equals any filter id. An empty list returns false.
     * A null list throws NullPointerException, because there are always five filters to loop over.
     */
    public static boolean checkInValidFilterCategory(ArrayList<WBCategoryModel> categories) {
      SettingFilterCategory[] arrFilterType = SettingFilterCategory.values();
      for (SettingFilterCategory seting : arrFilterType) {
        for (WBCategoryModel category : categories) {
          if (category.getCategoryId() == seting.id) {
            return true;
          }
        }
      }
      return false;
    }
  }
}

/*
 * ORMLite mapping for one category visibility setting. It is keyed by a group ID built from the
 * category id and the type, so each pair of values has at most one row, and new settings start as
 * shown.
 */
package jp.welvovan.smailee.database_model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Major class : WBCategoryModel
 * Description : Setting for category which need to show/hide.
 * Also save user choice.
 */
@DatabaseTable(tableName = "setting_show_category_entity")
public class WBSettingCategoryDBEntity implements Serializable {
    /**
     * Define table structure (Columns name)
     */
    public static final String GROUP_ID = "group_id";
    /**
     * These column names are also used by WBSettingCategoryControlModel for ordering, filtering
     * and deleting rows.
     */
    public static final String CATEGORY_ID = "category_id";
    public static final String TYPE_CATEGORY = "type_category";
    public static final String IS_SHOWN = "is_shown";

    // Using to generate new group ID. Example : "categoryId_3_1" --> represent category ID is 3 and type is 1
    public static final String GROUP_ID_FORMAT = "categoryId_%d_%d";

    /**
     * This is the primary key, so writing an entity whose group ID already exists updates that
     * row.
     */
    @DatabaseField(id = true, columnName = GROUP_ID)
    private String mGroupCategoryID;

    @DatabaseField(columnName = CATEGORY_ID)
    private int mCategoryId;

    @DatabaseField(columnName = TYPE_CATEGORY)
    private int mTypeCategoryId;

    @DatabaseField(columnName = IS_SHOWN)
    private boolean mIsShow;

    /**
     * No-argument constructor used by ORMLite when reading rows. It leaves the group ID null until
     * it is set.
     */
    public WBSettingCategoryDBEntity() {

    }

    /**
     * Derives the key from both numbers, for example category 12 with type 0 gives
     * categoryId_12_0. Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
     */
    public WBSettingCategoryDBEntity(int categoryId, int type) {
        mCategoryId = categoryId;
        mTypeCategoryId = type;
        mGroupCategoryID = String.format(Locale.ENGLISH, GROUP_ID_FORMAT, mCategoryId, mTypeCategoryId);
        // Default is shown
        mIsShow = true;
    }

    public String getGroupCategoryID() {
        return mGroupCategoryID;
    }

    public void setGroupCategoryID(String groupCategoryID) {
        this.mGroupCategoryID = groupCategoryID;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    /**
     * Changing the id or the type after construction leaves mGroupCategoryID as it was. The key
     * then matches the new values only if setGroupCategoryID is also called.
     */
    public void setCategoryId(int categoryId) {
        this.mCategoryId = categoryId;
    }

    public int getTypeCategoryId() {
        return mTypeCategoryId;
    }

    public void setTypeCategoryId(int typeCategoryId) {
        this.mTypeCategoryId = typeCategoryId;
    }

    public boolean isIsShow() {
        return mIsShow;
    }

    public void setIsShow(boolean isShow) {
        this.mIsShow = isShow;
    }

}

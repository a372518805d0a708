/*
 * Holds category show/hide settings in memory and in setting_show_category_entity. The shared
 * instance loads all rows when built, in descending category_id order, and the boolean constructor
 * can load only the rows marked shown. isShowCategory answers from that cached list. The write,
 * delete and clear methods change only the database, inside a transaction, and report through a
 * callback, so readFromDb must run again before the cache reflects their changes.
 */
package jp.welvovan.smailee.database_model;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.welvovan.smailee.helpers.WBDbHelper;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.utils.ShowLog;

public class WBSettingCategoryControlModel implements Serializable {
    private final String TAG = "DevX-WBSettingCategoryControlModel";

    /**
     * Rows from the last readFromDb. It is an empty list rather than null after a failed or empty
     * read.
     */
    private List<WBSettingCategoryDBEntity> mCategoryEntityList;

    private static WBSettingCategoryControlModel mInstance;

    public WBSettingCategoryControlModel() {
        readFromDb();
    }

    /**
     * Passing true builds an instance whose cache holds only shown rows. This instance is separate
     * from the one getIns returns.
     */
    public WBSettingCategoryControlModel(boolean isCategoryIsShown) {
        readFromDb(isCategoryIsShown);
    }

    /**
     * Built lazily, loading all rows rather than only the shown ones.
     */
    public static WBSettingCategoryControlModel getIns() {
        if (mInstance == null) {
            mInstance = new WBSettingCategoryControlModel();
        }
        return mInstance;
    }

    public void writeToDb(WBSettingCategoryDBEntity entity) {
        List<WBSettingCategoryDBEntity> listCategory = new ArrayList<>();
        listCategory.add(entity);
        writeToDb(listCategory);
    }

    /**
     * Returns the cached list object itself, so a caller's changes to it also change what
     * isShowCategory sees.
     */
    public List<WBSettingCategoryDBEntity> getCategoryEntityList() {
        return mCategoryEntityList;
    }

    /**
     * Replaces the cache without writing, and isShowCategory then answers from the given list.
     */
    public void setCategoryEntityList(List<WBSettingCategoryDBEntity> categoryEntityList) {
        this.mCategoryEntityList = categoryEntityList;
    }

    /**
     * Matches on group ID with TextUtils.equals, so two null IDs count as equal. A category with
     * no stored row, or whose row has IS_SHOWN false, gives false.
     */
    public boolean isShowCategory(WBCategoryModel categoryModel) {
        for (WBSettingCategoryDBEntity categoryEntity : mCategoryEntityList) {
            if (TextUtils.equals(categoryModel.getGroupCategoryID(), categoryEntity.getGroupCategoryID()) && categoryEntity.isIsShow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes every row whose type_category equals LOCAL and leaves rows of other types in place.
     * The cached list is not changed.
     */
    public void clearCategoryLocalStatus(final WBFinishCallBack callBack) {
        try {
            final WBDbHelper helper = WBDbHelper.getHelper();
            TransactionManager.callInTransaction(helper.getConnectionSource(), new
                    Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Using DeleteBuilder
                            Dao<WBSettingCategoryDBEntity, String> dao = helper.getDao
                                    (WBSettingCategoryDBEntity.class);
                            DeleteBuilder<WBSettingCategoryDBEntity, String> deleteBuilder =
                                    dao.deleteBuilder();
                            // The stored int is compared with ordinal(), so the stored type
                            // numbers follow the declaration order of
                            // WBCategoryModel.TypeCategory.
                            deleteBuilder.where().eq(WBSettingCategoryDBEntity.TYPE_CATEGORY,
                                    WBCategoryModel.TypeCategory.LOCAL.ordinal());
                            deleteBuilder.delete();
                            if (null != callBack) callBack.onFinish(true);
                            return null;
                        }
                    });

        } catch (SQLException e) {
            callBack.onFinish(false);
        }
    }

    public void readFromDb() {
        readFromDb(false);
    }

    /**
     * With isShown true, a where clause on IS_SHOWN is added; with false, every row is loaded.
     * Both keep the CATEGORY_ID ordering set just before.
     */
    public void readFromDb(boolean isShown) {
        try {
            // QueryBuilder
            Dao<WBSettingCategoryDBEntity, String> dao = WBDbHelper.getHelper().getDao(WBSettingCategoryDBEntity.class);
            QueryBuilder<WBSettingCategoryDBEntity, String> queryBuilder = dao.queryBuilder();
            // In ORMLite, false means descending order, so higher category ids come first.
            queryBuilder.orderBy(WBSettingCategoryDBEntity.CATEGORY_ID, false);
            if (isShown) {
                mCategoryEntityList = queryBuilder.where().
                        eq(WBSettingCategoryDBEntity.IS_SHOWN, true).query();
            } else {
                // Prepare statement
                PreparedQuery<WBSettingCategoryDBEntity> preparedQuery = queryBuilder.prepare();
                mCategoryEntityList = dao.query(preparedQuery);
            }
            if (mCategoryEntityList == null) mCategoryEntityList = new ArrayList<>();
        } catch (SQLException e) {
            ShowLog.showLogError(TAG, "-----readFromDb---error : " + e);
            mCategoryEntityList = new ArrayList<>();
        }
    }

    /**
     * Upserts each entity by group ID in one transaction. onFinish(true) is called from inside the
     * transaction, and onFinish(false) is called when an SQLException escapes.
     */
    public void writeToDb(final List<WBSettingCategoryDBEntity> list, final WBFinishCallBack callBack) {
        try {
            final WBDbHelper helper = WBDbHelper.getHelper();
            TransactionManager.callInTransaction(helper.getConnectionSource(), new
                    Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            Dao<WBSettingCategoryDBEntity, String> dao = helper.getDao(WBSettingCategoryDBEntity.class);
                            for (WBSettingCategoryDBEntity entity : list)
                                dao.createOrUpdate(entity);
                            if (null != callBack) callBack.onFinish(true);
                            return null;
                        }
                    });

        } catch (SQLException e) {
            if (null != callBack) callBack.onFinish(false);
        }
    }

    public void deleteFromDB(WBSettingCategoryDBEntity entity, WBFinishCallBack callBack) {
        List<WBSettingCategoryDBEntity> listCategoryDB = new ArrayList<>();
        listCategoryDB.add(entity);
        deleteFromDB(listCategoryDB, callBack);
    }

    /**
     * Deletes the listed rows by group ID in one transaction. The deleted count is not checked.
     */
    public void deleteFromDB(final List<WBSettingCategoryDBEntity> list, final WBFinishCallBack callBack) {
        try {
            final WBDbHelper helper = WBDbHelper.getHelper();
            TransactionManager.callInTransaction(helper.getConnectionSource(), new
                    Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            Dao<WBSettingCategoryDBEntity, String> dao = helper.getDao(WBSettingCategoryDBEntity.class);
                            dao.delete(list);
                            if (null != callBack) callBack.onFinish(true);
                            return null;
                        }
                    });

        } catch (SQLException e) {
            callBack.onFinish(false);
        }
    }

    /**
     * No callback is passed, so the caller learns nothing about the outcome.
     */
    public void writeToDb(List<WBSettingCategoryDBEntity> list) {
        writeToDb(list, null);
    }
}

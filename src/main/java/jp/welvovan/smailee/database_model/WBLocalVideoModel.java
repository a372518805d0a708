/*
 * Caches and persists video rows through ORMLite for the app's current user. A lazily created
 * shared instance loads two lists when it is built: the user's local videos and the user's rows
 * flagged for sync, both ordered by sort_data with the largest first. The write and delete methods
 * run inside a database transaction and report through an optional callback. They leave both
 * cached lists untouched, so callers must run readFromDb or readFromSyncDb afterwards to see the
 * change. Static helpers convert SYNC_TYPE to and from the int codes 0 to 4.
 */
package jp.welvovan.smailee.database_model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.welvovan.smailee.helpers.WBDbHelper;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.ShowLog;

public class WBLocalVideoModel implements Serializable {

    /**
     * Sync actions a row can be waiting for. getSyncTypeInt and getSyncType store them as ints 0
     * to 4 in declaration order.
     */
    public enum SYNC_TYPE {NONE, UPLOAD, UPLOAD_JOIN, EDIT, DELETE}

    private final String TAG = "WBLocalVideoModel";

    /**
     * Shared instance created by getIns. The public constructor still lets callers build separate
     * instances, each holding its own cached lists.
     */
    private static WBLocalVideoModel mInstance;

    /**
     * Rows of the current user with local set, filled by readFromDb. It is an empty list rather
     * than null after any read, including a failed one.
     */
    private List<WBLocalVideoDBEntity> mLocalVideoDBList;
    /**
     * Rows of the current user with sync_exec set, filled by readFromSyncDb. A row can appear here
     * and in the local list at the same time.
     */
    private List<WBLocalVideoDBEntity> mSyncDBList;

    /**
     * Both reads hit the database, so constructing an instance, including the first getIns call,
     * runs two queries.
     */
    public WBLocalVideoModel() {
        readFromDb();
        readFromSyncDb();
    }

    /**
     * The instance is built on the first call only. Later calls return the same object with
     * whatever lists it last read.
     */
    public static WBLocalVideoModel getIns() {
        if (mInstance == null)
            mInstance = new WBLocalVideoModel();
        return mInstance;
    }

    /**
     * Wraps the single entity in a one-element list and writes it with no callback.
     */
    public void writeToDb(WBLocalVideoDBEntity localVideoDBEntity) {
        List<WBLocalVideoDBEntity> listLocalVideoDB = new ArrayList<>();
        listLocalVideoDB.add(localVideoDBEntity);
        writeToDb(listLocalVideoDB);
    }

    /**
     * Returns the cached list object itself, so changes a caller makes to it alter the cache until
     * the next readFromDb.
     */
    public List<WBLocalVideoDBEntity> getLocalVideoList() {
        return mLocalVideoDBList;
    }

    public List<WBLocalVideoDBEntity> getSyncList() {
        return mSyncDBList;
    }

    /**
     * Replaces the cache without writing to the database. The next readFromDb overwrites whatever
     * is set here.
     */
    public void setLocalVideoEntityList(List<WBLocalVideoDBEntity> localVideoEntityList) {
        this.mLocalVideoDBList = localVideoEntityList;
    }

    public void readFromDb() {
        try {
            // QueryBuilder
            Dao<WBLocalVideoDBEntity, Integer> dao = WBDbHelper.getHelper().getDao(WBLocalVideoDBEntity.class);
            // The user id is read when this query is built, so after a user change the cache
            // follows the new user only once this method runs again.
            QueryBuilder<WBLocalVideoDBEntity, Integer> queryBuilder = dao.queryBuilder();
            // In ORMLite, false gives descending order, so the row with the largest sort_data
            // comes first.
            queryBuilder.orderBy("sort_data", false);
            // Current user's local videos only
            queryBuilder.where().eq("user_id", FileUtils.getAppUserId()).and().eq("local", true);
            // Prepare statement
            PreparedQuery<WBLocalVideoDBEntity> preparedQuery = queryBuilder.prepare();
            List<WBLocalVideoDBEntity> localVideoDBList = dao.query(preparedQuery);
            mLocalVideoDBList = localVideoDBList;
            // Both the null check and the catch leave an empty list, so callers can iterate over
            // the result without checking for null.
            if (localVideoDBList == null) mLocalVideoDBList = new ArrayList<>();
        } catch (SQLException e) {
            ShowLog.showLogError(TAG, "-----readFromDb---error : " + e);
            mLocalVideoDBList = new ArrayList<>();
        }
    }

    public void readFromSyncDb() {
        try {
            // QueryBuilder
            Dao<WBLocalVideoDBEntity, Integer> dao = WBDbHelper.getHelper().getDao(WBLocalVideoDBEntity.class);
            QueryBuilder<WBLocalVideoDBEntity, Integer> queryBuilder = dao.queryBuilder();
            // Same query shape as readFromDb, but the filter is on sync_exec instead of local.
            queryBuilder.orderBy("sort_data", false);
            // Current user's videos waiting for sync only
            queryBuilder.where().eq("user_id", FileUtils.getAppUserId()).and().eq("sync_exec", true);
            // Prepare statement
            PreparedQuery<WBLocalVideoDBEntity> preparedQuery = queryBuilder.prepare();
            List<WBLocalVideoDBEntity> localVideoDBList = dao.query(preparedQuery);
            mSyncDBList = localVideoDBList;
            if (localVideoDBList == null) mSyncDBList = new ArrayList<>();
        } catch (SQLException e) {
            ShowLog.showLogError(TAG, "-----readFromDb---error : " + e);
            mSyncDBList = new ArrayList<>();
        }
    }

    /**
     * createOrUpdate inserts rows whose id is new and updates the others, and all rows commit or
     * roll back together. onFinish(true) is called inside the transaction, before
     * callInTransaction returns. onFinish(false) is called when an SQLException escapes.
     */
    public void writeToDb(List<WBLocalVideoDBEntity> list, final WBFinishCallBack callBack) {
        try {
            final WBDbHelper helper = WBDbHelper.getHelper();
            TransactionManager.callInTransaction(helper.getConnectionSource(), new
                    Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            Dao<WBLocalVideoDBEntity, Integer> dao = helper.getDao(WBLocalVideoDBEntity.class);
                            for (WBLocalVideoDBEntity localVideoDBEntity : list)
                                dao.createOrUpdate(localVideoDBEntity);
                            if (null != callBack) callBack.onFinish(true);
                            return null;
                        }
                    });

        } catch (SQLException e) {
            if (null != callBack) callBack.onFinish(false);
        }
    }

    public void deleteFromDB(WBLocalVideoDBEntity localVideoDBEntity, WBFinishCallBack callBack) {
        List<WBLocalVideoDBEntity> listLocalVideoDB = new ArrayList<>();
        listLocalVideoDB.add(localVideoDBEntity);
        deleteFromDB(listLocalVideoDB, callBack);
    }

    /**
     * dao.delete removes each listed row by its id, and the returned count is not used. The
     * callback is reported the same way as in writeToDb.
     */
    public void deleteFromDB(final List<WBLocalVideoDBEntity> list, final WBFinishCallBack callBack) {
        try {
            final WBDbHelper helper = WBDbHelper.getHelper();
            TransactionManager.callInTransaction(helper.getConnectionSource(), new
                    Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            Dao<WBLocalVideoDBEntity, Integer> dao = helper.getDao(WBLocalVideoDBEntity.class);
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
     * Writes without a callback, so the caller gets no success or failure signal.
     */
    public void writeToDb(List<WBLocalVideoDBEntity> list) {
        writeToDb(list, null);
    }

    /**
     * Looks up rows by video_id with no user filter. The cached lists are left as they are.
     */
    public List<WBLocalVideoDBEntity> getVideo(String videoId) {
        try {
            // QueryBuilder
            Dao<WBLocalVideoDBEntity, Integer> dao = WBDbHelper.getHelper().getDao(WBLocalVideoDBEntity.class);
            QueryBuilder<WBLocalVideoDBEntity, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("video_id", videoId);
            // Can return several rows for one video_id. Both no match and an error give an empty
            // list.
            List<WBLocalVideoDBEntity> localVideoDBList = queryBuilder.query();
            if (localVideoDBList == null) localVideoDBList = new ArrayList<>();
            return localVideoDBList;
        } catch (SQLException e) {
            ShowLog.showLogError(TAG, "-----readFromDb---error : " + e);
            return new ArrayList<>();
        }
    }

    /**
     * Maps each constant to its position in the enum, for example UPLOAD_JOIN to 2.
     */
    public static int getSyncTypeInt(SYNC_TYPE type) {
        switch (type) {
            case NONE:
                return 0;
            case UPLOAD:
                return 1;
            case UPLOAD_JOIN:
                return 2;
            case EDIT:
                return 3;
            case DELETE:
                return 4;
            default:
                return 3;
        }
    }

    /**
     * Reverses getSyncTypeInt. Any int outside 0 to 4, such as 7 or -1, matches no case and
     * returns the NONE set at the start.
     */
    public static SYNC_TYPE getSyncType(int type) {
        SYNC_TYPE syncType = SYNC_TYPE.NONE;
        switch (type) {
            case 0:
                syncType = SYNC_TYPE.NONE;
                break;
            case 1:
                syncType = SYNC_TYPE.UPLOAD;
                break;
            case 2:
                syncType = SYNC_TYPE.UPLOAD_JOIN;
                break;
            case 3:
                syncType = SYNC_TYPE.EDIT;
                break;
            case 4:
                syncType = SYNC_TYPE.DELETE;
                break;
        }
        return syncType;
    }

}

/*
 * Caches the current app user's voice rows and performs reads, transactional writes and deletes on
 * them through the ORMLite DAO from WBDbHelper. Construction, reached lazily through getInstance,
 * runs the same user_id query twice, filling a general list and a separate sync list. Writes and
 * deletes report through an optional WBFinishCallBack but do not touch either cached list, so a
 * re-read is needed afterwards. getVoiceList narrows the general list to one game, and static
 * helpers translate SYNC_TYPE to and from the stored int.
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

/**
 * ローカルに保存されたゲームの音声情報のデータベースモデルクラス
 *
 */
public class WBLocalGameVoiceModel implements Serializable {

    private final String TAG = getClass().getName();
    /**
     * Built on the first getInstance call and never reset afterwards.
     */
    private static WBLocalGameVoiceModel mInstance;
    /**
     * Replaced whole by readFromDb, getVoiceList or setLocalGameVoiceEntityList, and returned
     * without copying by getLocalGameVoiceList.
     */
    private List<WBLocalGameVoiceDBEntity> mLocalGameVoiceDBList;
    /**
     * A distinct list object, so getVoiceList overwriting the general list leaves this one
     * unchanged.
     */
    private List<WBLocalGameVoiceDBEntity> mSyncDBList;

    /**
     * Two database queries run here, so the first getInstance call pays for both.
     */
    public WBLocalGameVoiceModel() {
        readFromDb();
        readFromSyncDb();
    }

    /**
     * Stored in entities as an int: NONE is 0, and UPLOAD through DELETE are 1 through 4, fixed by
     * the explicit switch cases below.
     */
    public enum SYNC_TYPE{
        NONE,
        UPLOAD,
        UPLOAD_JOIN,
        EDIT,
        DELETE
    }


    /**
     * 自クラスインスタンス取得
     *
     * @return 自クラスのインスタンス
     */
    public static WBLocalGameVoiceModel getInstance() {
        // Later calls reuse the cached object and its already-loaded lists.
        if (mInstance == null)
            mInstance = new WBLocalGameVoiceModel();
        return mInstance;
    }


    /**
     * ローカルに保存された全音声の情報のリスト取得
     *
     * @return 音声の情報のリスト
     */
    public List<WBLocalGameVoiceDBEntity> getLocalGameVoiceList() {
        // Returns the cached reference itself, so edits by the caller persist in the cache until
        // the next re-read.
        return mLocalGameVoiceDBList;
    }


    /**
     * 同期用に読み込んだ音声の情報のリストを取得
     *
     * @return 音声の情報のリスト
     */
    public List<WBLocalGameVoiceDBEntity> getSyncList() {
        return mSyncDBList;
    }

    /**
     * ローカルに保存された音声の情報リスト設定
     *
     * @param localGameVoiceDBList ローカルに保存された音声の情報リスト
     */
    public void setLocalGameVoiceEntityList(List<WBLocalGameVoiceDBEntity> localGameVoiceDBList) {
        // Only swaps the in-memory reference; the database is not changed.
        mLocalGameVoiceDBList = localGameVoiceDBList;
    }


    /**
     * データベースからローカルに保存された全音声の情報のリストを取得する
     */
    public void readFromDb() {

        WBDbHelper dbHelper = WBDbHelper.getHelper();
        try {
            Dao<WBLocalGameVoiceDBEntity, String> dao = dbHelper.getDao(WBLocalGameVoiceDBEntity.class);
            QueryBuilder<WBLocalGameVoiceDBEntity, String> queryBuilder = dao.queryBuilder();

            // Limits the load to the current app user's rows.
            queryBuilder.where().eq(WBLocalGameVoiceDBEntity.USER_ID, FileUtils.getAppUserId());

            PreparedQuery<WBLocalGameVoiceDBEntity> preparedQuery = queryBuilder.prepare();
            mLocalGameVoiceDBList = dao.query(preparedQuery);

            // Ensures the cached list is non-null whether the query succeeds or fails.
            if(mLocalGameVoiceDBList == null) {
                mLocalGameVoiceDBList = new ArrayList<>();
            }

        } catch (SQLException e) {
            // A failed query leaves an empty list and only a log entry, indistinguishable to
            // callers from having no rows.
            ShowLog.showLogError(TAG, "-----readFromDb---error : " + e);
            mLocalGameVoiceDBList = new ArrayList<>();
        }

    }


    /**
     * Reloads the sync list with the same user filter as readFromDb, leaving the general list
     * alone.
     */
    public void readFromSyncDb() {

        WBDbHelper dbHelper = WBDbHelper.getHelper();
        try {
            Dao<WBLocalGameVoiceDBEntity, String> dao = dbHelper.getDao(WBLocalGameVoiceDBEntity.class);
            QueryBuilder<WBLocalGameVoiceDBEntity, String> queryBuilder = dao.queryBuilder();

            queryBuilder.where().eq(WBLocalGameVoiceDBEntity.USER_ID, FileUtils.getAppUserId());

            PreparedQuery<WBLocalGameVoiceDBEntity> preparedQuery = queryBuilder.prepare();
            mSyncDBList = dao.query(preparedQuery);

            if(mSyncDBList == null) {
                mSyncDBList = new ArrayList<>();
            }

        } catch (SQLException e) {
            ShowLog.showLogError(TAG, "-----readFromDb---error : " + e);
            mSyncDBList = new ArrayList<>();
        }

    }

    /**
     * Wraps the entity in a one-item list and delegates, ending with no callback.
     */
    public void writeToDb(WBLocalGameVoiceDBEntity localGameVoiceDBEntity) {
        List<WBLocalGameVoiceDBEntity> list = new ArrayList<>();
        list.add(localGameVoiceDBEntity);
        writeToDb(list);
    }

    /**
     * A null callback means neither success nor failure is reported.
     */
    public void writeToDb(List<WBLocalGameVoiceDBEntity> localGameVoiceDBEntities) {
        writeToDb(localGameVoiceDBEntities, null);
    }

    /**
     * Writes every entity in one transaction and then reports true, or reports false if the
     * transaction fails.
     */
    public void writeToDb(final List<WBLocalGameVoiceDBEntity> localGameVoiceDBEntities, final WBFinishCallBack callBack) {
        try {
            final WBDbHelper dbHelper = WBDbHelper.getHelper();

            // A throw from any createOrUpdate rolls back the whole list, so no partial write is
            // committed.
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {

                @Override
                public Void call() throws Exception {

                    Dao<WBLocalGameVoiceDBEntity, String> dao = dbHelper.getDao(WBLocalGameVoiceDBEntity.class);

                    for (WBLocalGameVoiceDBEntity localGameVoiceDBEntity : localGameVoiceDBEntities) {
                        // Inserts a new game id, or updates the existing row for an id already
                        // stored; duplicate ids in the list leave the last entity's values.
                        dao.createOrUpdate(localGameVoiceDBEntity);
                    }

                    if(callBack != null ) {
                        // Called before the commit, so an exception from the listener undoes the
                        // writes.
                        callBack.onFinish(true);
                    }

                    return null;
                }

            });
        } catch (SQLException e) {
            // The exception is dropped after the callback is told false.
            if(callBack != null ) {
                callBack.onFinish(false);
            }
        }
    }

    /**
     * One-entity form with its own transaction; success is reported before the commit, as in the
     * list form.
     */
    public void writeToDb(final WBLocalGameVoiceDBEntity localGameVoiceDBEntity, final WBFinishCallBack callBack) {
        try {
            final WBDbHelper dbHelper = WBDbHelper.getHelper();

            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {

                @Override
                public Void call() throws Exception {

                    Dao<WBLocalGameVoiceDBEntity, String> dao = dbHelper.getDao(WBLocalGameVoiceDBEntity.class);

                    dao.createOrUpdate(localGameVoiceDBEntity);

                    if(callBack != null ) {
                        callBack.onFinish(true);
                    }

                    return null;
                }

            });
        } catch (SQLException e) {
            if(callBack != null ) {
                callBack.onFinish(false);
            }
        }
    }


    /**
     * Reuses the list overload so transaction and callback handling stay in one place.
     */
    public void deleteFromDB(WBLocalGameVoiceDBEntity localGameVoiceDBEntity, WBFinishCallBack back) {
        List<WBLocalGameVoiceDBEntity> localGameVoicelistDBEntities = new ArrayList<WBLocalGameVoiceDBEntity>();
        localGameVoicelistDBEntities.add(localGameVoiceDBEntity);
        deleteFromDB(localGameVoicelistDBEntities, back);
    }

    public void deleteFromDB(final List<WBLocalGameVoiceDBEntity> localGameVoicelistDBEntities, final WBFinishCallBack callBack) {
        try {
            final WBDbHelper dbHelper = WBDbHelper.getHelper();

            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    Dao<WBLocalGameVoiceDBEntity, String> dao = dbHelper.getDao(WBLocalGameVoiceDBEntity.class);
                    // Removes the rows whose game ids match the given entities. An id with no
                    // stored row deletes nothing and is not treated as an error.
                    dao.delete(localGameVoicelistDBEntities);

                    if(callBack != null ) {
                        callBack.onFinish(true);
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            if(callBack != null ) {
                callBack.onFinish(false);
            }
        }
    }


    /**
     * Queries by game_id without a user filter and stores the result as the general cache,
     * replacing the user's full list. Since game_id is the primary key, at most one entity comes
     * back.
     */
    public List<WBLocalGameVoiceDBEntity> getVoiceList(String gameId) {

        WBDbHelper dbHelper = WBDbHelper.getHelper();
        try {
            Dao<WBLocalGameVoiceDBEntity, String> dao = dbHelper.getDao(WBLocalGameVoiceDBEntity.class);
            QueryBuilder<WBLocalGameVoiceDBEntity,String> queryBuilder = dao.queryBuilder();

            queryBuilder.where()
                    .eq(WBLocalGameVoiceDBEntity.GAME_ID, gameId);

            mLocalGameVoiceDBList = queryBuilder.query();

            if(mLocalGameVoiceDBList == null) {
                mLocalGameVoiceDBList = new ArrayList<>();
            }

        } catch (SQLException e) {
            ShowLog.showLogError(TAG, "-----readFromDb---error : " + e);
            // On failure the general cache becomes empty rather than keeping the previous rows.
            mLocalGameVoiceDBList = new ArrayList<>();
        }

        return mLocalGameVoiceDBList;

    }

    /**
     * Example: EDIT returns 3. NONE has no case and returns the initial 0, and a null argument
     * throws NullPointerException at the switch.
     */
    static public int getSyncTypeInt(SYNC_TYPE syncType) {

        int type = 0;
        switch (syncType) {
            case UPLOAD:
                type = 1;
                break;
            case UPLOAD_JOIN:
                type = 2;
                break;
            case EDIT:
                type = 3;
                break;
            case DELETE:
                type = 4;
                break;
        }
        return type;
    }

    /**
     * Any int outside 0 to 4, such as 5, keeps the initial NONE instead of throwing.
     */
    static public SYNC_TYPE getSyncType(int typeInt) {

        SYNC_TYPE type = SYNC_TYPE.NONE;
        switch (typeInt) {
            case 0:
                type = SYNC_TYPE.NONE;
                break;
            case 1:
                type = SYNC_TYPE.UPLOAD;
                break;
            case 2:
                type = SYNC_TYPE.UPLOAD_JOIN;
                break;
            case 3:
                type = SYNC_TYPE.EDIT;
                break;
            case 4:
                type = SYNC_TYPE.DELETE;
                break;
        }
        return type;
    }

}

/*
 * Caches the current app user's fingers rows in memory and reads, writes and deletes them through
 * the ORMLite DAO that WBDbHelper supplies. The constructor, reached lazily through getInstance,
 * runs the same user_id query twice to fill a general list and a separate sync list. Writes and
 * deletes each run in one transaction and report the outcome through an optional WBFinishCallBack.
 * They leave both cached lists untouched, so callers must call readFromDb or readFromSyncDb again
 * to see the change. getFingersList replaces the general list with one game's rows, and static
 * helpers convert SYNC_TYPE to and from the int kept in each entity.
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
 * ローカルに保存されたゲームのフィンガーズ情報のデータベースモデルクラス
 *
 */
public class WBLocalGameFingersModel implements Serializable {

    private final String TAG = getClass().getName();
    /**
     * Set on the first getInstance call and reused afterwards. Nothing resets it, so a change of
     * app user id is seen only after an explicit re-read.
     */
    private static WBLocalGameFingersModel mInstance;
    /**
     * Replaced as a whole by readFromDb, getFingersList or setLocalGameFingersEntityList; this
     * class never modifies it in place.
     */
    private List<WBLocalGameFingersDBEntity> mLocalGameFingersDBList;
    /**
     * A separate list object from mLocalGameFingersDBList, so getFingersList narrowing that list
     * to one game leaves the sync list as it was loaded.
     */
    private List<WBLocalGameFingersDBEntity> mSyncDBList;

    /**
     * Both reads hit the database during construction, so the first getInstance call runs two
     * queries on the calling thread.
     */
    public WBLocalGameFingersModel() {
        readFromDb();
        readFromSyncDb();
    }

    /**
     * Not stored directly. Entities hold the int from getSyncTypeInt, whose explicit cases fix
     * NONE through DELETE to 0 through 4 independent of declaration order.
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
    public static WBLocalGameFingersModel getInstance() {
        // Later calls return the same object without re-reading the database.
        if (mInstance == null)
            mInstance = new WBLocalGameFingersModel();
        return mInstance;
    }


    /**
     * ローカルに保存された全フィンガーズの情報のリスト取得
     *
     * @return フィンガーズの情報のリスト
     */
    public List<WBLocalGameFingersDBEntity> getLocalGameFingersList() {
        // Returns the cached list itself, not a copy, so a caller's changes to it show up in later
        // calls until the next re-read.
        return mLocalGameFingersDBList;
    }


    /**
     * 同期用に読み込んだフィンガーズの情報のリストを取得
     *
     * @return フィンガーズの情報のリスト
     */
    public List<WBLocalGameFingersDBEntity> getSyncList() {
        return mSyncDBList;
    }

    /**
     * ローカルに保存されたフィンガーズの情報リスト設定
     *
     * @param localGameFingersDBList ローカルに保存されたフィンガーズの情報リスト
     */
    public void setLocalGameFingersEntityList(List<WBLocalGameFingersDBEntity> localGameFingersDBList) {
        // Keeps the given reference as the cached list; nothing is written to the database.
        mLocalGameFingersDBList = localGameFingersDBList;
    }


    /**
     * データべースからローカルに保存された全フィンガーズの情報のリストを取得する
     */
    public void readFromDb() {

        WBDbHelper dbHelper = WBDbHelper.getHelper();
        try {
            Dao<WBLocalGameFingersDBEntity, String> dao = dbHelper.getDao(WBLocalGameFingersDBEntity.class);
            QueryBuilder<WBLocalGameFingersDBEntity, String> queryBuilder = dao.queryBuilder();

            // Only rows owned by the current app user id are loaded, so other users' rows in the
            // same table stay out of the cache.
            queryBuilder.where().eq(WBLocalGameFingersDBEntity.USER_ID, FileUtils.getAppUserId());

            PreparedQuery<WBLocalGameFingersDBEntity> preparedQuery = queryBuilder.prepare();
            mLocalGameFingersDBList = dao.query(preparedQuery);

            // Keeps the cached list non-null once this method returns, on both the success and the
            // error path.
            if(mLocalGameFingersDBList == null) {
                mLocalGameFingersDBList = new ArrayList<>();
            }

        } catch (SQLException e) {
            // The error is only logged and the cache becomes empty, so callers see a failed read
            // the same way as a user with no rows.
            ShowLog.showLogError(TAG, "-----readFromDb---error : " + e);
            mLocalGameFingersDBList = new ArrayList<>();
        }

    }


    /**
     * 同期用にユーザーのフィンガーズの情報のリストをDBから取得する
     */
    public void readFromSyncDb() {

        WBDbHelper dbHelper = WBDbHelper.getHelper();
        try {
            Dao<WBLocalGameFingersDBEntity, String> dao = dbHelper.getDao(WBLocalGameFingersDBEntity.class);
            QueryBuilder<WBLocalGameFingersDBEntity, String> queryBuilder = dao.queryBuilder();

            // Same user filter as readFromDb, but the result goes into the sync list instead.
            queryBuilder.where().eq(WBLocalGameFingersDBEntity.USER_ID, FileUtils.getAppUserId());

            PreparedQuery<WBLocalGameFingersDBEntity> preparedQuery = queryBuilder.prepare();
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
     * ローカルDBにフィンガーズの情報を一つ書き込む又必要あれば更新する
     *
     * @param localGameFingersDBEntity フィンガーズの情報
     */
    public void writeToDb(WBLocalGameFingersDBEntity localGameFingersDBEntity) {
        // Goes through the list overload with a null callback, so a failure is not reported to the
        // caller.
        List<WBLocalGameFingersDBEntity> list = new ArrayList<>();
        list.add(localGameFingersDBEntity);
        writeToDb(list);
    }


    /**
     * ローカルDBにフィンガーズの情報のリストを書き込む又必要あれば更新する
     *
     * @param localGameFingersDBEntities フィンガーズの情報のリスト
     */
    public void writeToDb(List<WBLocalGameFingersDBEntity> localGameFingersDBEntities) {
        writeToDb(localGameFingersDBEntities, null);
    }


    /**
     * ローカルDBにフィンガーズの情報のリストを書き込む又必要あれば更新する
     *
     * @param localGameFingersDBEntities フィンガーズの情報のリスト
     * @param callBack コールバック
     */
    public void writeToDb(final List<WBLocalGameFingersDBEntity> localGameFingersDBEntities, final WBFinishCallBack callBack) {
        try {
            final WBDbHelper dbHelper = WBDbHelper.getHelper();

            // callInTransaction commits only if call() returns normally. If any createOrUpdate
            // throws, the earlier ones in the loop are rolled back, so a list is written all or
            // nothing.
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {

                @Override
                public Void call() throws Exception {

                    Dao<WBLocalGameFingersDBEntity, String> dao = dbHelper.getDao(WBLocalGameFingersDBEntity.class);

                    for (WBLocalGameFingersDBEntity localGameFingersDBEntity : localGameFingersDBEntities) {
                        // Inserts when no row has this game id and updates that row otherwise. For
                        // example, a list with ids A, B, A ends as two rows, with A holding the
                        // second A entity's values.
                        dao.createOrUpdate(localGameFingersDBEntity);
                    }

                    if(callBack != null ) {
                        // Runs inside the transaction before it commits, so an exception thrown by
                        // the listener rolls the writes back.
                        callBack.onFinish(true);
                    }

                    return null;
                }

            });
        } catch (SQLException e) {
            // Reached when the transaction fails. The callback gets false, and the exception is
            // neither logged nor rethrown.
            if(callBack != null ) {
                callBack.onFinish(false);
            }
        }
    }


    /**
     * ローカルDBにフィンガーズの情報を一つ書き込む又必要あれば更新する
     *
     * @param localGameFingersDBEntity フィンガーズの情報
     * @param callBack コールバック
     */
    public void writeToDb(final WBLocalGameFingersDBEntity localGameFingersDBEntity, final WBFinishCallBack callBack) {
        // Same flow as the list overload for a single entity, without building a list first.
        try {
            final WBDbHelper dbHelper = WBDbHelper.getHelper();

            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {

                @Override
                public Void call() throws Exception {

                    Dao<WBLocalGameFingersDBEntity, String> dao = dbHelper.getDao(WBLocalGameFingersDBEntity.class);

                    dao.createOrUpdate(localGameFingersDBEntity);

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
     * ローカルDBからフィンガーズの情報を一つ削除する
     *
     * @param localGameFingersDBEntity フィンガーズの情報
     * @param back コールバック
     */
    public void deleteFromDB(WBLocalGameFingersDBEntity localGameFingersDBEntity, WBFinishCallBack back) {
        // Wraps the single entity so it shares the list overload's transaction and callback
        // handling.
        List<WBLocalGameFingersDBEntity> localGameFingerslistDBEntities = new ArrayList<>();
        localGameFingerslistDBEntities.add(localGameFingersDBEntity);
        deleteFromDB(localGameFingerslistDBEntities, back);
    }


    /**
     * ローカルDBからフィンガーズの情報のリストを削除する
     *
     * @param localGameFingerslistDBEntities フィンガーズの情報のリスト
     * @param callBack コールバック
     */
    public void deleteFromDB(final List<WBLocalGameFingersDBEntity> localGameFingerslistDBEntities, final WBFinishCallBack callBack) {
        try {
            final WBDbHelper dbHelper = WBDbHelper.getHelper();

            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    Dao<WBLocalGameFingersDBEntity, String> dao = dbHelper.getDao(WBLocalGameFingersDBEntity.class);
                    // Deletes the rows matching each entity's game id. An entity whose id has no
                    // stored row removes nothing, and the callback still gets true.
                    dao.delete(localGameFingerslistDBEntities);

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
     * Filters on game_id only, with no user_id condition, and overwrites mLocalGameFingersDBList
     * with the result. A later getLocalGameFingersList therefore returns this game's rows instead
     * of the user's full list. Because game_id is the primary key, the result holds at most one
     * entity.
     */
    public List<WBLocalGameFingersDBEntity> getFingersList(String gameId) {

        WBDbHelper dbHelper = WBDbHelper.getHelper();
        try {
            Dao<WBLocalGameFingersDBEntity, String> dao = dbHelper.getDao(WBLocalGameFingersDBEntity.class);
            QueryBuilder<WBLocalGameFingersDBEntity,String> queryBuilder = dao.queryBuilder();

            queryBuilder.where()
                    .eq(WBLocalGameFingersDBEntity.GAME_ID, gameId);

            mLocalGameFingersDBList = queryBuilder.query();

            if(mLocalGameFingersDBList == null) {
                mLocalGameFingersDBList = new ArrayList<>();
            }

        } catch (SQLException e) {
            ShowLog.showLogError(TAG, "-----readFromDb---error : " + e);
            // On failure the general cache is emptied rather than left as it was.
            mLocalGameFingersDBList = new ArrayList<>();
        }

        return mLocalGameFingersDBList;

    }

    /**
     * Maps UPLOAD through DELETE to 1 through 4. NONE has no case and keeps the initial 0. A null
     * argument makes the switch throw NullPointerException.
     */
    public static int getSyncTypeInt(SYNC_TYPE syncType) {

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
     * Reverses getSyncTypeInt for 0 to 4. Any other value, such as 9 or -1, keeps the initial
     * NONE, so unknown ints never throw.
     */
    public static SYNC_TYPE getSyncType(int typeInt) {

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

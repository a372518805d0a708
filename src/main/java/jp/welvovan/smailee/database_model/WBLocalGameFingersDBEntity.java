/*
 * Maps one row of the local_game_fingers_entity table for ORMLite. Each row holds a game's fingers
 * data as a string, together with its owner's user id, an int sync type and a sync-execution flag.
 * The public column-name constants let query code filter on the same names the annotations use.
 */
package jp.welvovan.smailee.database_model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ローカルに保存されたゲームのフィンガーズ情報モデルクラス
 *
 */
@DatabaseTable(tableName = "local_game_fingers_entity")
public class WBLocalGameFingersDBEntity implements Serializable {

    /**
     * Primary key. createOrUpdate matches rows by this id, so each game id has at most one fingers
     * row, and writing it again replaces the stored values.
     */
    @DatabaseField(columnName = GAME_ID, id = true)
    private String mGameID;
    @DatabaseField(columnName = USER_ID)
    private String mUserID;
    @DatabaseField(columnName = FINGERS_DATA)
    private String mFingersData;
    /**
     * Stores the int produced by WBLocalGameFingersModel.getSyncTypeInt, from 0 for NONE up to 4
     * for DELETE.
     */
    @DatabaseField(columnName = SORT_TYPE)
    private int mSyncType;
    /**
     * Boxed rather than primitive, so a NULL column value can be loaded without failing.
     */
    @DatabaseField(columnName = SYNC_EXEC)
    private Boolean mSyncExec ;

    public final static String GAME_ID = "game_id";
    public final static String USER_ID = "user_id";
    public final static String FINGERS_DATA = "fingers_data";
    public final static String SORT_TYPE = "sync_type";
    public final static String SYNC_EXEC = "sync_exec";

    public String getGameId() {
        return mGameID;
    }

    public void setGameId(String gameId) {
        this.mGameID = gameId;
    }

    public String getUserId() {
        return mUserID;
    }

    public void setUserId(String userId) {
        this.mUserID = userId;
    }

    public String getFingersData() {
        return mFingersData;
    }

    public void setFingersData(String fingersData) {
        this.mFingersData = fingersData;
    }

    public int getSyncType() {
        return mSyncType;
    }

    public void setSyncType(int syncType) {
        this.mSyncType = syncType;
    }

    /**
     * Returns false if the field is null, for example on a new entity that
     * was never given a value.
     */
    public boolean getSyncExec() {
        return mSyncExec != null && mSyncExec;
    }

    public void setSyncExec(boolean syncExec) {
        this.mSyncExec = syncExec;
    }
}

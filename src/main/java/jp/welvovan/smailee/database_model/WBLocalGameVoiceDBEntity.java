/*
 * Maps one row of the local_game_voice_entity table for ORMLite. Each row holds a game's voice
 * data as a string, keyed by game id, with the owning user id, an int sync type and a
 * sync-execution flag. Query code reuses the public column-name constants so its filters match the
 * annotated columns.
 */
package jp.welvovan.smailee.database_model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ローカルに保存されたゲームの音声情報モデルクラス
 *
 */
@DatabaseTable(tableName = "local_game_voice_entity")
public class WBLocalGameVoiceDBEntity implements Serializable {

    /**
     * Primary key, so writing another entity with the same game id through createOrUpdate updates
     * that row instead of adding a new one.
     */
    @DatabaseField(columnName = GAME_ID, id = true)
    private String mGameID;
    @DatabaseField(columnName = USER_ID)
    private String mUserID;
    @DatabaseField(columnName = VOICE_DATA)
    private String mVoiceData;
    /**
     * Holds the int from WBLocalGameVoiceModel.getSyncTypeInt. Values outside 0 to 4 read back as
     * NONE through getSyncType.
     */
    @DatabaseField(columnName = SORT_TYPE)
    private int mSyncType;
    /**
     * Boxed so the column may hold NULL; the getter below maps that case.
     */
    @DatabaseField(columnName = SYNC_EXEC)
    private Boolean mSyncExec ;

    public final static String GAME_ID = "game_id";
    public final static String USER_ID = "user_id";
    public final static String VOICE_DATA = "voice_data";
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

    public String getVoiceData() {
        return mVoiceData;
    }

    public void setVoiceData(String voiceData) {
        this.mVoiceData = voiceData;
    }

    public int getSyncType() {
        return mSyncType;
    }

    public void setSyncType(int syncType) {
        this.mSyncType = syncType;
    }

    /**
     * Returns false if mSyncExec was never set or was read back as NULL.
     */
    public boolean getSyncExec() {
        return Boolean.TRUE.equals(mSyncExec);
    }

    public void setSyncExec(boolean syncExec) {
        this.mSyncExec = syncExec;
    }
}

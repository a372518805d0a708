/*
 * Maps one row of the local_video_entity table for ORMLite: a video's data string keyed by video
 * id, with the owning user id, an int sync type, an int sort value, and local and sync-execution
 * flags. Both constructors take the user id from FileUtils.getAppUserId, so an entity belongs to
 * whichever user is current when it is built. createSortDate turns a text date into the int form
 * that the sort column holds.
 */
package jp.welvovan.smailee.database_model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import jp.welvovan.smailee.utils.FileUtils;

/**
 * ビデオ情報のモデルクラス
 *
 */
@DatabaseTable(tableName = "local_video_entity")
public class WBLocalVideoDBEntity implements Serializable {

    /**
     * Primary key; createOrUpdate on an entity whose id already exists updates that row.
     */
    @DatabaseField(columnName = VIDEO_ID, id = true)
    private String mVideoId;
    @DatabaseField(columnName = USER_ID)
    private String mUserID;
    @DatabaseField(columnName = VIDEO_DATA)
    private String mVideoData;
    @DatabaseField(columnName = SORT_TYPE)
    private int mSyncType;
    /**
     * Read and written through getCreateDate and setCreateDate; createSortDate can compute a value
     * to store here.
     */
    @DatabaseField(columnName = SORT_DATE)
    private int mSortDate;
    /**
     * Boxed so a NULL column can load; getLocal turns null into false.
     */
    @DatabaseField(columnName = LOCAL)
    private Boolean mLocal;
    @DatabaseField(columnName = SYNC_EXEC)
    private Boolean mSyncExec ;

    public final static String VIDEO_ID = "video_id";
    public final static String USER_ID = "user_id";
    public final static String VIDEO_DATA = "video_data";
    public final static String SORT_TYPE = "sync_type";
    public final static String SYNC_EXEC = "sync_exec";
    public final static String SORT_DATE = "sort_data";
    public final static String LOCAL = "local";

    /**
     * ORMLite builds loaded rows through this no-argument constructor and then sets their columns.
     * For a new entity it leaves sync off, sync type 0, not local and the current user as owner,
     * while id, data and sort value stay unset.
     */
    public WBLocalVideoDBEntity() {
        mSyncExec = false;
        mSyncType = 0;
        mLocal = false;
        mUserID = FileUtils.getAppUserId();
    }

    /**
     * The createDate argument is stored in mSortDate.
     */
    public WBLocalVideoDBEntity(int createDate, String videoId, String videoData, boolean syncExec, int syncType, boolean local) {
        mSortDate = createDate;
        mVideoId = videoId;
        mVideoData = videoData;
        mSyncExec = syncExec;
        mSyncType = syncType;
        // The user id is not a parameter; it always comes from the current app user.
        mUserID = FileUtils.getAppUserId();
        mLocal = local;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public String getVideoData() {
        return mVideoData;
    }

    public void setVideoData(String videoData) {
        this.mVideoData = videoData;
    }

    public int getCreateDate() {
        return mSortDate;
    }

    public void setCreateDate(int createDate) {
        this.mSortDate = createDate;
    }

    public int getSyncType() {
        return mSyncType;
    }

    public void setSyncType(int syncType) {
        this.mSyncType = syncType;
    }

    public boolean getSyncExec() {
        return mSyncExec != null && mSyncExec;
    }

    public void setSyncExec(boolean syncExec) {
        this.mSyncExec = syncExec;
    }

    public boolean getLocal() {
        // Returns false if mLocal is null, for example after loading a row with a NULL "local"
        // column.
        return mLocal != null && mLocal;
    }

    public void setLocal(boolean local) {
        this.mLocal = local;
    }

    /**
     * Returns the value without storing it; pass it to setCreateDate to keep it. Trace:
     * "1234/56/78 90" splits at the space to "1234/56/78", loses its slashes to "12345678", is cut
     * to "123456" and parses to 123456.
     */
    public int createSortDate(String dateStr) {
        // Only the text before the first space is used; a null dateStr throws
        // NullPointerException.
        String[] separateIssueStr = dateStr.split(" ");
        String date = separateIssueStr[0].replace("/", "");
        // A first token shorter than six characters after slash removal throws
        // StringIndexOutOfBoundsException.
        date = date.substring(0, 6);
        // Throws NumberFormatException if the six characters do not form a valid int.
        return Integer.parseInt(date);
    }

}

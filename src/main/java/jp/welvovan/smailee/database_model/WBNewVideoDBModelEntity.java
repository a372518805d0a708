/*
 * ORMLite mapping for one row of video_model_entity, keyed by video id, holding an insert date
 * string and a read flag.
 */
package jp.welvovan.smailee.database_model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "video_model_entity")
public class WBNewVideoDBModelEntity implements Serializable {

    /**
     * Define table structure (Columns name)
     */
    public static final String VIDEO_ID = "video_id";
    public static final String INSERT_DATE = "insert_date";
    public static final String IS_READ = "is_video_new";

    /**
     * This is the primary key, so createOrUpdate replaces an existing row with the same video id
     * instead of adding another.
     */
    @DatabaseField(id = true, columnName = VIDEO_ID)
    private String video_id;

    @DatabaseField(columnName = INSERT_DATE)
    private String insertDate;

    /**
     * Stored in the column named by IS_READ. WBNewVideoDBModel.isNewVideo treats false as unread.
     */
    @DatabaseField(columnName = IS_READ)
    private boolean isRead;

    public WBNewVideoDBModelEntity(String video_id, String insertDate, boolean isRead) {
        this.video_id = video_id;
        this.insertDate = insertDate;
        this.isRead = isRead;
    }

    /**
     * No-argument constructor that ORMLite uses to build the entities it reads.
     */
    public WBNewVideoDBModelEntity() {
    }

    public String getVideoId() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}

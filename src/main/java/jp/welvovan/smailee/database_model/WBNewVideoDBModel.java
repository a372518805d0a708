/*
 * Keeps an in-memory copy of every row in video_model_entity, so callers can ask without a query
 * whether a server video has been recorded and whether it is still unread. The shared instance
 * loads all rows when built. writeToDb upserts rows in one transaction and then reloads the whole
 * table into the cache, so both lookups see new rows right after a successful write.
 */
package jp.welvovan.smailee.database_model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.welvovan.smailee.helpers.WBDbHelper;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.ShowLog;

public class WBNewVideoDBModel implements Serializable {

    private final String TAG = "DevX-WBDeletedVideoDBModel";

    /**
     * Holds the whole table in query order. Each read replaces it rather than merging, and a null
     * result or an error leaves it as an empty list.
     */
    private List<WBNewVideoDBModelEntity> mVideoListNewEntity;

    private static WBNewVideoDBModel mInstance;

    public WBNewVideoDBModel() {
        readFromDb();
    }

    /**
     * Built lazily on the first call, which is when the constructor's full-table query runs.
     */
    public static WBNewVideoDBModel getIns() {
        if (mInstance == null) {
            mInstance = new WBNewVideoDBModel();
        }
        return mInstance;
    }

    public void readFromDb() {
        try {
            Dao<WBNewVideoDBModelEntity, String> dao = WBDbHelper.getHelper()
                    .getDao(WBNewVideoDBModelEntity.class);
            QueryBuilder<WBNewVideoDBModelEntity, String> queryBuilder = dao.queryBuilder();
            // There is no where clause and no order, so every stored row is loaded.
            List<WBNewVideoDBModelEntity> listVideoEntity = queryBuilder.query();
            mVideoListNewEntity = listVideoEntity;
            if (listVideoEntity == null) mVideoListNewEntity = new ArrayList<>();
        } catch (SQLException e) {
            ShowLog.showLogError(TAG, "-----readFromDb---error : " + e);
            mVideoListNewEntity = new ArrayList<>();
        }
    }

    public void writeToDb(WBNewVideoDBModelEntity newVideoDBModelEntity) {
        List<WBNewVideoDBModelEntity> listNewVideo = new ArrayList<>();
        listNewVideo.add(newVideoDBModelEntity);
        writeToDb(listNewVideo);
    }

    /**
     * Each entity is inserted, or updated when its video_id already exists.
     */
    public void writeToDb(final List<WBNewVideoDBModelEntity> listNew) {
        try {
            final WBDbHelper helper = WBDbHelper.getHelper();
            TransactionManager.callInTransaction(helper.getConnectionSource(), new
                    Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            Dao<WBNewVideoDBModelEntity, String> dao = helper.getDao
                                    (WBNewVideoDBModelEntity.class);
                            for (WBNewVideoDBModelEntity videoDBModelEntity : listNew) {
                                dao.createOrUpdate(videoDBModelEntity);
                            }
                            // Reloads inside the transaction so the cache includes the rows just
                            // written. If a write throws an SQLException, this line is skipped and
                            // the cache keeps its earlier contents.
                            readFromDb();
                            return null;
                        }
                    });

        } catch (SQLException e) {
            // Write failures are ignored.
        }
    }

    /**
     * Compares the model's id only against the cached video_id values, so rows written elsewhere
     * since the last read are not seen.
     */
    public boolean checkExisted(WBVideoModel videoModel) {
        for (WBNewVideoDBModelEntity videoEntity:mVideoListNewEntity) {
            if (videoModel.getId().equals(videoEntity.getVideoId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when a matching cached row has isRead false. A video with no stored row
     * gives false.
     */
    public boolean isNewVideo(WBVideoModel videoModel) {
        for (WBNewVideoDBModelEntity videoEntity:mVideoListNewEntity) {
            if (videoModel.getId().equals(videoEntity.getVideoId()) && !videoEntity.getIsRead()) {
                return true;
            }
        }
        return false;
    }
}

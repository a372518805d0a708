/*
 * Keeps an on-device copy of videos and of voice and finger game results, each stored as a Gson
 * JSON string inside a database row, and later sends pending rows to the server. Static methods
 * save, toggle, delete and read those rows, and each new offline item gets a provisional ID built
 * from the app user ID and the current second. The shared instance holds the context, the callback
 * and the three pending lists. A check method loads those lists and shows a confirmation dialog
 * when something is pending. On confirmation, the same lists go to a bulk uploader, and the
 * outcome is reported through the stored callback. The category response is also cached in shared
 * preferences.
 */
package jp.welvovan.smailee.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.database_model.WBLocalGameFingersDBEntity;
import jp.welvovan.smailee.database_model.WBLocalGameFingersModel;
import jp.welvovan.smailee.database_model.WBLocalGameVoiceDBEntity;
import jp.welvovan.smailee.database_model.WBLocalGameVoiceModel;
import jp.welvovan.smailee.database_model.WBLocalVideoDBEntity;
import jp.welvovan.smailee.database_model.WBLocalVideoModel;
import jp.welvovan.smailee.dialogs.WBOfflienNaviDialog;
import jp.welvovan.smailee.dialogs.WBOfflineVideoUploadDialog;
import jp.welvovan.smailee.dialogs.WBSaveFreeDataSuccessDialog;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBBulkUpload;
import jp.welvovan.smailee.response_models.WBGameFingersModel;
import jp.welvovan.smailee.response_models.WBGameInfoModel;
import jp.welvovan.smailee.response_models.WBGameVoiceModel;
import jp.welvovan.smailee.response_models.WBGetListCategoryResponse;
import jp.welvovan.smailee.response_models.WBVideoModel;

public class OffLineUtil {
    /**
     * Created eagerly and shared; getInstance overwrites its context on every call, so dialogs and
     * connectivity checks use whichever context was passed last.
     */
    private static OffLineUtil instance = new OffLineUtil();
    public Context mContext;
    private WBBulkUpload upload;
    private WBOfflienNaviDialog offlienNaviDialog;
    /**
     * These four fields are filled by a check method and read later by the dialog handlers and
     * startUpload; running another check replaces them.
     */
    private WBFinishCallBack mCallBack;
    private List<WBLocalVideoDBEntity> mSyncList;
    private List<WBLocalGameVoiceDBEntity> mSyncVoiceList;
    private List<WBLocalGameFingersDBEntity> mSyncFingersList;

    private OffLineUtil() {
    }

    public static OffLineUtil getInstance( Context context ) {
        instance.mContext = context;
        return instance;
    }

    public void setContext( Context context ) {
        mContext = context;
    }

    /**
     * If a row for this video ID already exists, it is not replaced; the call is forwarded as an
     * EDIT with syncExec true, which only rewrites that row's JSON. Otherwise a new row is written
     * with sync type EDIT and syncExec false.
     */
    public static void saveLocalMovieData( WBVideoModel videoModel, Context context ) {
        WBLocalVideoModel localVideoModel = new WBLocalVideoModel();
        List<WBLocalVideoDBEntity> entityList = localVideoModel.getVideo( videoModel.getId() );
        //既にある場合は消さない
        if( entityList.size() > 0 ) {
            saveLocalMovieDataForSync( videoModel, true, WBLocalVideoModel.SYNC_TYPE.EDIT, context );
            return;
        }
        WBLocalVideoDBEntity entity = new WBLocalVideoDBEntity();
        entity.setVideoId( videoModel.getId() );
        // The duration is stored in the model before serialization, so the saved JSON carries it
        // in seconds; it is 0 when the local file is absent.
        long duration = getDuration( videoModel, context );
        videoModel.setDuration( duration );
        // The flag records whether the file at the local URL exists at the moment of saving.
        entity.setLocal( isFile( videoModel.getUrlLocal() ) );
        String json = new Gson().toJson( videoModel );
        entity.setVideoData( json );
        entity.setSyncType( WBLocalVideoModel.getSyncTypeInt( WBLocalVideoModel.SYNC_TYPE.EDIT ) );
        entity.setSyncExec( false );
        // The sort key is derived from the model's display date, not from the current time.
        entity.setCreateDate( entity.createSortDate( videoModel.getDisplayDate() ) );
        localVideoModel.writeToDb( entity );
    }

    /**
     * The row is keyed by the model's game ID (the provisional ID the result screen gave it), which
     * the later lookups, updates and deletes use.
     */
    public static void saveLocalGameVoiceData( WBGameVoiceModel voiceModel ) {
        WBLocalGameVoiceModel localGameVoiceModel = new WBLocalGameVoiceModel();
        WBLocalGameVoiceDBEntity entity = new WBLocalGameVoiceDBEntity();
        // The model's own ID is replaced by a fresh provisional ID, while the row stays keyed by
        // the game ID; two saves by the same user within one second get the same provisional ID.
        voiceModel.setId( provisionalId() );
        entity.setGameId( voiceModel.getGameId() );
        entity.setUserId( FileUtils.getAppUserId() );
        String json = new Gson().toJson( voiceModel );
        entity.setVoiceData( json );
        // New voice rows are marked UPLOAD with syncExec true.
        entity.setSyncType( WBLocalGameVoiceModel.getSyncTypeInt( WBLocalGameVoiceModel.SYNC_TYPE.UPLOAD ) );
        entity.setSyncExec( true );
        localGameVoiceModel.writeToDb( entity );
    }

    /**
     * Same steps as the voice save: row keyed by game ID, model ID replaced by a provisional ID,
     * marked UPLOAD with syncExec true.
     */
    public static void saveLocalGameFingersData( WBGameFingersModel fingersModel ) {
        WBLocalGameFingersModel localGameFingersModel = new WBLocalGameFingersModel();
        WBLocalGameFingersDBEntity entity = new WBLocalGameFingersDBEntity();
        fingersModel.setId( provisionalId() );
        entity.setGameId( fingersModel.getGameId() );
        entity.setUserId( FileUtils.getAppUserId() );
        String json = new Gson().toJson( fingersModel );
        entity.setFingersData( json );
        entity.setSyncType( WBLocalGameFingersModel.getSyncTypeInt( WBLocalGameFingersModel.SYNC_TYPE.UPLOAD ) );
        entity.setSyncExec( true );
        localGameFingersModel.writeToDb( entity );
    }

    /**
     * 編集などで上書きするとき用
     */
    public static void saveLocalMovieDataForSync( WBVideoModel videoModel, boolean syncExec, WBLocalVideoModel.SYNC_TYPE type, Context context ) {
        WBLocalVideoModel localVideoModel = new WBLocalVideoModel();
        WBLocalVideoDBEntity entity = new WBLocalVideoDBEntity();
        // The duration is only measured when the model has none yet, so repeated edits don't
        // reopen the media file.
        if( videoModel.getDuration() <= 0 ) {
            long duration = getDuration( videoModel, context );
            videoModel.setDuration( duration );
        }
        // The flag is set on the fresh entity; the branches that reuse a stored row replace
        // entity, so there the stored local flag stays as it was.
        entity.setLocal( isFile( videoModel.getUrlLocal() ) );
        // An empty ID is looked up as "0", so a model without an ID normally finds no row and
        // takes the new-row path below.
        List<WBLocalVideoDBEntity> entityList = localVideoModel.getVideo( videoModel.getId().equals( "" ) ? "0" : videoModel.getId() );
        // An EDIT only touches an existing row: with no row nothing is written. When a row exists,
        // its JSON is replaced and syncExec becomes true, while its sync type and dates are kept.
        if( type.equals( WBLocalVideoModel.SYNC_TYPE.EDIT ) ) {
            if( entityList.size() <= 0 ) {
                return;
            }
            String json = new Gson().toJson( videoModel );
            entity = entityList.get( 0 );
            entity.setVideoData( json );
            entity.setSyncExec( true );
            localVideoModel.writeToDb( entity );
            return;
        }
        // For other sync types, an existing row gets only its JSON replaced; its sync type,
        // syncExec flag and sort date stay unchanged.
        if( entityList.size() > 0 ) {
            String json = new Gson().toJson( videoModel );
            entity = entityList.get( 0 );
            entity.setVideoData( json );
        }
        else {
            // A new row gets a provisional ID, an insert date of now, the given sync type and
            // syncExec, and a sort key built from that same insert date.
            videoModel.setId( provisionalId() );
            Calendar calendar = Calendar.getInstance();
            entity.setVideoId( videoModel.getId() );
            // The parts are not zero-padded, unlike in provisionalId, so one-digit months, days,
            // hours, minutes and seconds appear as a single digit.
            String ymd = calendar.get( Calendar.YEAR ) + "/" + ( calendar.get( Calendar.MONTH ) + 1 ) + "/" + calendar.get( Calendar.DATE );
            String time = calendar.get( Calendar.HOUR_OF_DAY ) + ":" + calendar.get( Calendar.MINUTE ) + ":" + calendar.get( Calendar.SECOND );
            String insertDate = ymd + " " + time;
            videoModel.setInsertDate( insertDate );
            String json = new Gson().toJson( videoModel );
            entity.setVideoData( json );
            entity.setSyncType( WBLocalVideoModel.getSyncTypeInt( type ) );
            entity.setSyncExec( syncExec );
            entity.setCreateDate( entity.createSortDate( insertDate ) );
        }
        localVideoModel.writeToDb( entity );
    }

    /**
     * With no row for the ID, the method returns without calling the callback. The row is deleted
     * asynchronously; on completion the callback runs first. Then the file path from the stored
     * JSON, not from the caller's model, is deleted if it is non-empty, whatever isSuccess was.
     */
    public static void deleteLocalData( WBVideoModel videoModel, WBFinishCallBack callBack ) {
        WBLocalVideoModel localVideoModel = new WBLocalVideoModel();
        List<WBLocalVideoDBEntity> entityList = localVideoModel.getVideo( videoModel.getId() );
        if( entityList.size() > 0 ) {
            WBLocalVideoDBEntity entity = entityList.get( 0 );
            String json = entity.getVideoData();
            WBVideoModel localVideo = new Gson().fromJson( json, WBVideoModel.class );
            localVideoModel.deleteFromDB( entity, new WBFinishCallBack() {
                @Override
                public void onFinish( boolean isSuccess ) {
                    callBack.onFinish( isSuccess );
                    if( !localVideo.getUrlLocal().equals( "" ) ) {
                        FileUtils.deleteFile( localVideo.getUrlLocal() );
                    }
                }
            } );
        }
    }

    /**
     * Flips the wish flag inside the stored JSON of the first row for the game ID; for example, a
     * stored false is written back as true. The caller's model is not changed, and with no row the
     * callback never runs.
     */
    public static void updateLocalGameVoiceData( WBGameVoiceModel voiceModel, WBFinishCallBack callBack ) {
        WBLocalGameVoiceModel localGameVoiceModel = new WBLocalGameVoiceModel();
        List<WBLocalGameVoiceDBEntity> entityList = localGameVoiceModel.getVoiceList( voiceModel.getGameId() );
        if( entityList.size() > 0 ) {
            WBLocalGameVoiceDBEntity entity = entityList.get( 0 );
            String json = entity.getVoiceData();
            WBGameVoiceModel localVoice = new Gson().fromJson( json, WBGameVoiceModel.class );
            boolean wishFlg = localVoice.mWishFlg;
            localVoice.mWishFlg = !wishFlg;
            json = new Gson().toJson( localVoice );
            entity.setVoiceData( json );
            localGameVoiceModel.writeToDb( entity, new WBFinishCallBack() {
                @Override
                public void onFinish( boolean isSuccess ) {
                    callBack.onFinish( isSuccess );
                }
            } );
        }
    }

    /**
     * Deletes the first row for the game ID. After deletion, the recording path from the stored
     * JSON is removed before the callback runs, whether or not the delete succeeded; with no row
     * the callback is not called.
     */
    public static void deleteLocalGameVoiceData( WBGameVoiceModel voiceModel, WBFinishCallBack callBack ) {
        WBLocalGameVoiceModel localGameVoiceModel = new WBLocalGameVoiceModel();
        List<WBLocalGameVoiceDBEntity> entityList = localGameVoiceModel.getVoiceList( voiceModel.getGameId() );
        if( entityList.size() > 0 ) {
            WBLocalGameVoiceDBEntity entity = entityList.get( 0 );
            String json = entity.getVoiceData();
            WBGameVoiceModel localVoice = new Gson().fromJson( json, WBGameVoiceModel.class );
            localGameVoiceModel.deleteFromDB( entity, new WBFinishCallBack() {
                @Override
                public void onFinish( boolean isSuccess ) {
                    FileUtils.deleteFile( localVoice.getFilePath() );
                    callBack.onFinish( isSuccess );
                }
            } );
        }
    }

    /**
     * Same toggle as the voice variant: the first stored row's wish flag is inverted and
     * rewritten, and the callback is skipped when no row exists.
     */
    public static void updateLocalGameFingersData( WBGameFingersModel fingersModel, WBFinishCallBack callBack ) {
        WBLocalGameFingersModel localGameFingersModel = new WBLocalGameFingersModel();
        List<WBLocalGameFingersDBEntity> entityList = localGameFingersModel.getFingersList( fingersModel.getGameId() );
        if( entityList.size() > 0 ) {
            WBLocalGameFingersDBEntity entity = entityList.get( 0 );
            String json = entity.getFingersData();
            WBGameFingersModel localFingers = new Gson().fromJson( json, WBGameFingersModel.class );
            boolean wishFlg = localFingers.mWishFlg;
            localFingers.mWishFlg = !wishFlg;
            json = new Gson().toJson( localFingers );
            entity.setFingersData( json );
            localGameFingersModel.writeToDb( entity, new WBFinishCallBack() {
                @Override
                public void onFinish( boolean isSuccess ) {
                    callBack.onFinish( isSuccess );
                }
            } );
        }
    }

    /**
     * Only the database row is removed; unlike the voice delete, no file is deleted. With no row
     * the callback is not called.
     */
    public static void deleteLocalGameFingersData( WBGameFingersModel fingersModel, WBFinishCallBack callBack ) {
        WBLocalGameFingersModel localGameFingersModel = new WBLocalGameFingersModel();
        List<WBLocalGameFingersDBEntity> entityList = localGameFingersModel.getFingersList( fingersModel.getGameId() );
        if( entityList.size() > 0 ) {
            WBLocalGameFingersDBEntity entity = entityList.get( 0 );
            localGameFingersModel.deleteFromDB( entity, new WBFinishCallBack() {
                @Override
                public void onFinish( boolean isSuccess ) {
                    callBack.onFinish( isSuccess );
                }
            } );
        }
    }

    /**
     * Copies the stored local path into the caller's model only when that file still exists;
     * otherwise the model keeps its own path.
     */
    public static void restorationLocalFile( WBVideoModel videoModel ) {
        WBLocalVideoModel localVideoModel = new WBLocalVideoModel();
        List<WBLocalVideoDBEntity> entityList = localVideoModel.getVideo( videoModel.getId() );
        if( entityList.size() > 0 ) {
            WBLocalVideoDBEntity entity = entityList.get( 0 );
            String json = entity.getVideoData();
            WBVideoModel localVideo = new Gson().fromJson( json, WBVideoModel.class );
            if( isFile( localVideo.getUrlLocal() ) ) {
                videoModel.setUrlLocal( localVideo.getUrlLocal() );
            }
        }
    }
    /**
     * Which rows count as local, and in what order, is decided by getLocalVideoList; each row's
     * JSON is decoded into a model in that order.
     */
    public static List<WBVideoModel> getLocalVideoList() {
        List<WBVideoModel> videoModelList = new ArrayList<>();
        WBLocalVideoModel localVideoModel = new WBLocalVideoModel();
        List<WBLocalVideoDBEntity> localVideoList = localVideoModel.getLocalVideoList();
        for( WBLocalVideoDBEntity videoEntity : localVideoList ) {
            String json = videoEntity.getVideoData();
            WBVideoModel entity = new Gson().fromJson( json, WBVideoModel.class );
            videoModelList.add( entity );
        }
        return videoModelList;
    }

    /**
     * Same decoding as for videos, applied to voice rows; the finger variant below works the same
     * way.
     */
    public static List<WBGameVoiceModel> getLocalGameVoiceList() {
        List<WBGameVoiceModel> voiceModelList = new ArrayList<>();
        WBLocalGameVoiceModel localGameVoiceModel = new WBLocalGameVoiceModel();
        List<WBLocalGameVoiceDBEntity> localVoiceList = localGameVoiceModel.getLocalGameVoiceList();
        for( WBLocalGameVoiceDBEntity voiceEntity : localVoiceList ) {
            String json = voiceEntity.getVoiceData();
            WBGameVoiceModel entity = new Gson().fromJson( json, WBGameVoiceModel.class );
            voiceModelList.add( entity );
        }
        return voiceModelList;
    }

    public static List<WBGameFingersModel> getLocalGameFingersList() {
        List<WBGameFingersModel> fingersModelList = new ArrayList<>();
        WBLocalGameFingersModel localGameFingersModel = new WBLocalGameFingersModel();
        List<WBLocalGameFingersDBEntity> localFingersList = localGameFingersModel.getLocalGameFingersList();
        for( WBLocalGameFingersDBEntity fingersEntity : localFingersList ) {
            String json = fingersEntity.getFingersData();
            WBGameFingersModel entity = new Gson().fromJson( json, WBGameFingersModel.class );
            fingersModelList.add( entity );
        }
        return fingersModelList;
    }

    /**
     * These three wrappers return the pending rows that the check methods load and the bulk upload
     * consumes; each call creates a new database model object.
     */
    public static List<WBLocalVideoDBEntity> getSyncList() {
        WBLocalVideoModel localVideoModel = new WBLocalVideoModel();
        return localVideoModel.getSyncList();
    }

    public static List<WBLocalGameVoiceDBEntity> getSyncVoiceList() {
        WBLocalGameVoiceModel localGameVoiceModel = new WBLocalGameVoiceModel();
        return localGameVoiceModel.getSyncList();
    }

    public static List<WBLocalGameFingersDBEntity> getSyncFingersList() {
        WBLocalGameFingersModel localGameFingersModel = new WBLocalGameFingersModel();
        return localGameFingersModel.getSyncList();
    }

    /**
     * These can return several rows for one game ID, while the update and delete methods above act
     * only on the first.
     */
    public static List<WBLocalGameVoiceDBEntity> getOfflineVoiceList( String gameId ) {
        WBLocalGameVoiceModel localGameVoiceModel = new WBLocalGameVoiceModel();
        return localGameVoiceModel.getVoiceList( gameId );
    }

    public static List<WBLocalGameFingersDBEntity> getOfflineFingersList( String gameId ) {
        WBLocalGameFingersModel localGameFingersModel = new WBLocalGameFingersModel();
        return localGameFingersModel.getFingersList( gameId );
    }

    /**
     * All voice results come first, then all finger results. The game ID becomes the offline
     * result ID, and the measured date is converted to ISO 8601. Only the fields of the item's own
     * type are set; the rest keep the defaults of WBGameInfoModel.
     */
    public static List<WBGameInfoModel> createOfflineData() {
        List<WBGameInfoModel> gameInfoModelList = new ArrayList<>();
        List<WBGameVoiceModel> localGameVoiceList = getLocalGameVoiceList();
        for( WBGameVoiceModel voiceModel : localGameVoiceList ) {
            WBGameInfoModel inDataModel = new WBGameInfoModel();
            inDataModel.gameResultOfflineId = voiceModel.mGameId;
            inDataModel.gameType = WBGameEnum.GameType.VOICE.toString();
            inDataModel.measuredDate = CalendarUtils.getDateWithIso8601Format( voiceModel.mMeasuredDate );
            inDataModel.voiceDuration = voiceModel.mTimeCount;
            inDataModel.maxDb = voiceModel.mMax;
            inDataModel.averageDb = voiceModel.mAve;
            inDataModel.wishFlg = voiceModel.mWishFlg;
            gameInfoModelList.add( inDataModel );
        }
        List<WBGameFingersModel> localGameFingersList = getLocalGameFingersList();
        for( WBGameFingersModel fingersModel : localGameFingersList ) {
            WBGameInfoModel inDataModel = new WBGameInfoModel();
            inDataModel.gameResultOfflineId = fingersModel.mGameId;
            inDataModel.gameType = WBGameEnum.GameType.FINGERS.toString();
            inDataModel.measuredDate = CalendarUtils.getDateWithIso8601Format( fingersModel.mMeasuredDate );
            inDataModel.timeLimit = fingersModel.mInitTime;
            inDataModel.fingersDistance = fingersModel.mDistance;
            inDataModel.usedHand = fingersModel.mUsedHand;
            inDataModel.wishFlg = fingersModel.mWishFlg;
            gameInfoModelList.add( inDataModel );
        }
        return gameInfoModelList;
    }

    /**
     * IDを仮発行 オフライン保存時に使用
     */
    public static String provisionalId() {
        // The result has the form userId_YYYYMMDDHHmmss with zero-padded parts and no separators.
        // Its uniqueness is only per second.
        Calendar calendar = Calendar.getInstance();
        String userId = FileUtils.getAppUserId();
        // Locale.US keeps the digits ASCII on any device locale, and MONTH is incremented because
        // Calendar months start at 0.
        return String.format( Locale.US, "%s_%04d%02d%02d%02d%02d%02d", userId, calendar.get( Calendar.YEAR ), calendar.get( Calendar.MONTH ) + 1, calendar.get( Calendar.DATE ), calendar.get( Calendar.HOUR_OF_DAY ), calendar.get( Calendar.MINUTE ), calendar.get( Calendar.SECOND ) );
    }

    /**
     * An ID counts as provisional when it starts with the current user ID followed by an
     * underscore, the prefix provisionalId produces. An ID issued while a different user ID was
     * active is not recognised.
     */
    public static Boolean checkProvisionalId( WBVideoModel videoModel ) {
        String commonId = FileUtils.getAppUserId() + "_";
        return videoModel.getId().startsWith( commonId );
    }

    public static void saveCategory( WBGetListCategoryResponse responce ) {
        String json = new Gson().toJson( responce );
        // localCategory reads this key back.
        CustomSharedPreferences.setPreferences( "CATEGORY_CACHE", json );
    }

    public static WBGetListCategoryResponse localCategory() {
        WBGetListCategoryResponse responce = new WBGetListCategoryResponse();
        // The default is the JSON of an empty response, so when nothing is cached an empty
        // response object is returned rather than null.
        String json = CustomSharedPreferences.getPreferences( "CATEGORY_CACHE", new Gson().toJson( responce ) );
        responce = new Gson().fromJson( json, WBGetListCategoryResponse.class );
        return responce;
    }

    /**
     * Returns the media duration in whole seconds, truncated: 90500 ms gives 90. A missing file
     * gives 0 without creating a retriever.
     */
    private static long getDuration( WBVideoModel videoModel, Context context ) {
        File file = new File( videoModel.getUrlLocal() );
        if( !isFile( videoModel.getUrlLocal() ) ) {
            return 0;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String durationStr = "0";
        // Any failure to open or read the file is swallowed and leaves "0", which yields a
        // duration of 0.
        try {
            mmr.setDataSource( context, Uri.fromFile( file ) );
            durationStr = mmr.extractMetadata( MediaMetadataRetriever.METADATA_KEY_DURATION );
        } catch( Exception e ) {

        }
        // extractMetadata can return null, and then the duration stays 0.
        long duration = 0;
        try {
            if( durationStr != null ) {
                duration = Long.parseLong( durationStr );
            }
        } finally {
            // The retriever is released even when parsing throws; a failure during release is
            // rethrown as an unchecked exception.
            try {
                mmr.release();
            } catch( IOException e ) {
                throw new RuntimeException( e );
            }
        }
        return duration / 1000;
    }

    /**
     * Only existence is checked, so a directory at that path also returns true.
     */
    private static Boolean isFile( String url ) {
        File file = new File( url );
        if( file.exists() ) {
            return true;
        }
        return false;
    }

    /**
     * A previous navigation dialog that is still showing is dismissed first; a new dialog is
     * created on every call.
     */
    public void showOfflineNavi( WBHomeActivity activity ) {
        if( offlienNaviDialog != null && offlienNaviDialog.isSetContext() && offlienNaviDialog.isShowing() ) {
            offlienNaviDialog.dismiss();
            offlienNaviDialog = null;
        }
        offlienNaviDialog = new WBOfflienNaviDialog( activity );
        offlienNaviDialog.show();
    }

    /**
     * When offline, the method returns without calling the callback. When any video, voice or
     * finger item is pending, it shows the confirmation dialog. Otherwise it reports false at
     * once.
     */
    public void checkOfflineUploadWithTop( WBFinishCallBack callBack ) {
        mCallBack = callBack;
        mSyncList = OffLineUtil.getSyncList();
        mSyncVoiceList = OffLineUtil.getSyncVoiceList();
        mSyncFingersList = OffLineUtil.getSyncFingersList();
        Boolean doDialogCheck = false;
        if( !Utility.isConnected( mContext ) ) {
            return;
        }
        if( mSyncList == null && mSyncVoiceList == null && mSyncFingersList == null ) {
            doDialogCheck = false;
        }
        if( mSyncList.size() > 0 || mSyncVoiceList.size() > 0 || mSyncFingersList.size() > 0 ) {
            doDialogCheck = true;
        }
        //アップロードが必要
        if( doDialogCheck ) {
            showUploadDialog();
            return;
        }
        callCallback( false );
    }

    /**
     * All three lists are loaded and would all be uploaded, but only pending videos decide whether
     * the dialog appears; pending voice or finger results alone end in callback(false).
     */
    public void checkOfflineUploadWithDownloadManagement( WBFinishCallBack callBack ) {
        mCallBack = callBack;
        mSyncList = OffLineUtil.getSyncList();
        mSyncVoiceList = OffLineUtil.getSyncVoiceList();
        mSyncFingersList = OffLineUtil.getSyncFingersList();
        Boolean doDialogCheck = false;
        if( !Utility.isConnected( mContext ) ) {
            return;
        }
        if( mSyncList == null && mSyncVoiceList == null && mSyncFingersList == null ) {
            doDialogCheck = false;
        }
        if( mSyncList.size() > 0 ) {
            doDialogCheck = true;
        }
        //アップロードが必要
        if( doDialogCheck ) {
            showUploadDialog();
            return;
        }
        callCallback( false );
    }

    /**
     * The left button logs a tap and starts the upload; the right button logs a tap and reports
     * false.
     */
    private void showUploadDialog() {
        WBOfflineVideoUploadDialog dialog = new WBOfflineVideoUploadDialog(mContext);
        dialog.setCallBack( new DialogYesNoCallBack() {
            @Override
            public void onClickLeft( DialogInterface dialog, int which ) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton( WBTrackingGoogleManager.TRACK_BUTTON.UPLOAD_OK_BTN );
                startUpload();
            }

            @Override
            public void onClickRight( DialogInterface dialog, int which ) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton( WBTrackingGoogleManager.TRACK_BUTTON.UPLOAD_CANCEL_BTN );
                callCallback( false );
            }
        } );
        dialog.show();
    }
    /**
     * Connectivity is checked again at tap time; when offline, a network error dialog is shown and
     * the stored callback is not called. The lists used are those captured by the last check
     * method.
     */
    private void startUpload() {
        if( !Utility.isConnected( mContext ) ) {
            FileUtils.showDialogNetworkError( mContext );
            return;
        }
        upload = new WBBulkUpload(mContext, mSyncList, mSyncVoiceList, mSyncFingersList, new WBBulkUpload.WBBulkUploadCallback() {
            @Override
            public void onComplate() {
                WBSaveFreeDataSuccessDialog successDialog = new WBSaveFreeDataSuccessDialog(mContext);
                successDialog.show();
                // The no-argument Handler posts to the current thread's looper, so the completion
                // must arrive on a looper thread; the callback waits until the success dialog has
                // shown for 2000 ms.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        successDialog.dismiss();
                        callCallback( true );
                    }
                }, 2000 );
            }
            @Override
            public void onFailed() {
                callCallback( false );
            }
        } );
        upload.exec();
    }
    /**
     * Needs a check method to have stored the callback first.
     */
    private void callCallback( Boolean isSuccess ) {
        mCallBack.onFinish( isSuccess );
    }

    /**
     * Cancels only the most recently started uploader and does nothing if none was started.
     */
    public void uploadCancel() {
        if( upload != null ) {
            upload.cancel();
        }
    }
}

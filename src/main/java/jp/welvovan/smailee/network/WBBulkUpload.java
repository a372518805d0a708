/*
 * Uploads a batch of locally stored videos, game voice recordings and game finger data one item at
 * a time, while a modal progress dialog shows overall progress. exec checks the inputs, syncInit
 * shows the dialog and copies the three lists into queues, and syncExec then takes the next item:
 * all videos first, then voice, then fingers. Each request's callback advances the progress count,
 * removes or flags the local copy on success and calls syncExec again, so items run strictly one
 * after another. A network or IO failure stops the batch with an error dialog and onFailed;
 * emptying every queue ends with onComplate.
 */
package jp.welvovan.smailee.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.veldetec.jp.library.CDConstants;
import com.veldetec.jp.library.CDErrorApi;
import com.veldetec.jp.library.file_action.WBUploadResponse;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.database_model.WBLocalGameFingersDBEntity;
import jp.welvovan.smailee.database_model.WBLocalGameFingersModel;
import jp.welvovan.smailee.database_model.WBLocalGameVoiceDBEntity;
import jp.welvovan.smailee.database_model.WBLocalGameVoiceModel;
import jp.welvovan.smailee.database_model.WBLocalVideoDBEntity;
import jp.welvovan.smailee.database_model.WBLocalVideoModel;
import jp.welvovan.smailee.dialogs.WBProgressDialog;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.response_models.WBEditMetadataResponse;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;
import jp.welvovan.smailee.response_models.WBGameFingersModel;
import jp.welvovan.smailee.response_models.WBGameVoiceModel;
import jp.welvovan.smailee.response_models.WBMovieExtraResponse;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;

public class WBBulkUpload {

  private List<WBLocalVideoDBEntity> mSyncList;
  private List<WBLocalGameVoiceDBEntity> mSyncVoiceList;
  private List<WBLocalGameFingersDBEntity> mSyncFingersList;
  /**
   * Working queues filled from the three lists by createSyncQueue. syncExec polls from them, so
   * they shrink as items are started, while the source lists are left as they are.
   */
  private Queue<WBLocalVideoDBEntity> mListNeedUpload;
  private Queue<WBLocalGameVoiceDBEntity> mVoiceListNeedUpload;
  private Queue<WBLocalGameFingersDBEntity> mFingersListNeedUpload;

  /**
   * The entry being processed. The completion helpers re-read its stored JSON after the
   * asynchronous request finishes, so it must not change until that item's callback has run.
   */
  private WBLocalVideoDBEntity currentSyncVideoEntity;
  private WBLocalGameVoiceDBEntity currentSyncGameVoiceEntity;
  private WBLocalGameFingersDBEntity currentSyncGameFingersEntity;
  private WBProgressDialog mProgressDialog;
  private WBBulkUploadCallback mCallback;
  /**
   * syncNum counts items finished or skipped, and syncMax is the total across all three queues.
   * Together they give the percentage shown; for example, 3 of 4 items gives 75.
   */
  private int syncNum;
  private int syncMax;
  /**
   * Starts true, so a syncExec before syncInit reports failure. syncInit clears it and cancel()
   * sets it again, which makes the next syncExec report onFailed and stop.
   */
  private Boolean cancel = true;
  public Context mContext;

  public WBBulkUpload(Context context, List<WBLocalVideoDBEntity> list, List<WBLocalGameVoiceDBEntity> voiceList, List<WBLocalGameFingersDBEntity> fingersList, WBBulkUploadCallback callback) {
    mContext = context;
    mSyncList = list;
    mSyncVoiceList = voiceList;
    mSyncFingersList = fingersList;
    mCallback = callback;
  }

  /**
   * Returns without calling the callback when the context, any list or the callback is null. An
   * empty list is allowed and simply adds no items.
   */
  public void exec() {

    if (mContext == null){
      return;
    }
    if (mSyncList == null){
      return;
    }
    if (mSyncVoiceList == null){
      return;
    }
    if (mSyncFingersList == null){
        return;
    }
    if (mCallback == null){
      return;
    }

    syncInit();
  }

  /**
   * Only sets the flag and closes the dialog; a request already running is left going. The batch
   * ends with onFailed when that request's callback next reaches syncExec.
   */
  public void cancel() {

    cancel = true;
    mProgressDialog.dismiss();
  }

  private void syncInit() {

    // An existing dialog means the batch was already started, so a second exec on the same
    // instance does nothing.
    if (mProgressDialog != null){
      return;
    }
    mProgressDialog = new WBProgressDialog(mContext);
    mProgressDialog.setMessage(mContext.getString(R.string.text_being_uploaded));
    mProgressDialog.setMax(100);
    mProgressDialog.setCanceledOnTouchOutside(false);
    // The user cannot dismiss the dialog, so it closes only on completion, failure or cancel().
    mProgressDialog.setCancelable(false);

    mProgressDialog.show();

    // The flag must be cleared before the first syncExec, which would otherwise report failure at
    // once.
    cancel = false;
    createSyncQueue();
    syncExec();

  }

  private void createSyncQueue() {

    mListNeedUpload = new LinkedList<>();
    for (WBLocalVideoDBEntity e: mSyncList) {
      mListNeedUpload.add(e);
    }
    mVoiceListNeedUpload = new LinkedList<>();
    for (WBLocalGameVoiceDBEntity e: mSyncVoiceList) {
      mVoiceListNeedUpload.add(e);
    }
    mFingersListNeedUpload = new LinkedList<>();
    for (WBLocalGameFingersDBEntity e: mSyncFingersList) {
      mFingersListNeedUpload.add(e);
    }
    // Items that will be skipped still count toward syncMax, because they also advance the
    // progress when they are passed over.
    syncMax = mListNeedUpload.size() + mVoiceListNeedUpload.size() + mFingersListNeedUpload.size();
    syncNum = 0;
  }

  private void syncExec() {

    // This check runs at every step, so a cancel() between items ends the batch here with
    // onFailed.
    if (cancel && mCallback != null && mProgressDialog != null){
      mCallback.onFailed();
      mProgressDialog.dismiss();
      return;
    }

    if (mListNeedUpload.size() > 0) {
      currentSyncVideoEntity = mListNeedUpload.poll();

      // An entry whose sync flag is off, or whose sync type starts no request, is counted as done
      // and the next item is started.
      if (currentSyncVideoEntity.getSyncExec()) {
        WBLocalVideoModel.SYNC_TYPE syncType = WBLocalVideoModel.getSyncType(currentSyncVideoEntity.getSyncType());
        WBVideoModel videoModel = new Gson().fromJson(currentSyncVideoEntity.getVideoData(), WBVideoModel.class);
        // The upload payload is marked active. complateUpload later re-parses the stored JSON
        // rather than using this modified copy.
        videoModel.setActiveFlg(1);

        switch (syncType) {
          // UPLOAD_JOIN uses uploadVideoForJoin, which also sends the merge parameters.
          case UPLOAD:
            uploadVideo(videoModel);
            return;
          case UPLOAD_JOIN:
            uploadVideoForJoin(videoModel);
            return;
          case EDIT:
            updateMetadata(videoModel);
            return;
          default:
            break;
        }
      }
      // A skipped item advances progress, and the next item is started by a direct recursive call
      // instead of a request callback.
      progressUpdate();
      syncExec();
      return;

    } else if (mVoiceListNeedUpload.size() > 0) {
      currentSyncGameVoiceEntity = mVoiceListNeedUpload.poll();

      if (currentSyncGameVoiceEntity.getSyncExec()) {
        WBLocalGameVoiceModel.SYNC_TYPE syncType = WBLocalGameVoiceModel.getSyncType(currentSyncGameVoiceEntity.getSyncType());
        WBGameVoiceModel gameVoiceModel = new Gson().fromJson(currentSyncGameVoiceEntity.getVoiceData(), WBGameVoiceModel.class);

        switch (syncType) {
          case UPLOAD:
            uploadGameVoice(gameVoiceModel);
            return;
          default:
            break;
        }
      }
      progressUpdate();
      syncExec();
      return;

    } else if (mFingersListNeedUpload.size() > 0) {
        currentSyncGameFingersEntity = mFingersListNeedUpload.poll();

        if (currentSyncGameFingersEntity.getSyncExec()) {
            WBLocalGameFingersModel.SYNC_TYPE syncType = WBLocalGameFingersModel.getSyncType(currentSyncGameFingersEntity.getSyncType());
            WBGameFingersModel gameFingersModel = new Gson().fromJson(currentSyncGameFingersEntity.getFingersData(), WBGameFingersModel.class);

            switch (syncType) {
                case UPLOAD:
                    uploadGameFingers(gameFingersModel);
                    return;
                default:
                    break;
            }
        }
        progressUpdate();
        syncExec();
    } else {
      // All queues are empty. Progress shows full for one second before the dialog closes and
      // onComplate fires, posted through a Handler on the calling thread's looper.
      if (mProgressDialog != null) {
        mProgressDialog.setProgress(100);

        new Handler().postDelayed(new Runnable() {

          @Override
          public void run() {

            mProgressDialog.dismiss();
            mCallback.onComplate();
          }
        }, 1000);
      }
    }


  }

  /**
   * On success the local copy is deleted and the next item starts. REQUEST_ERROR or an IO
   * exception aborts the whole batch, and any other error skips the item, leaving its local data
   * in place.
   */
  private void uploadVideo(WBVideoModel videoModel) {

    new WBApiUploadVideo(mContext, videoModel, new WBApiUploadVideo.WBApiUploadForProgressCallBack() {
      @Override
      public void onProgress(int progress) {

        // Reports this item's own percentage, which progressUpdate(int) scales into the overall
        // bar.
        progressUpdate(progress);
      }

      @Override
      public void onSuccess(WBUploadResponse response, String errorMessage) {

        progressUpdate();
        complateUpload();
        syncExec();
      }

      @Override
      public void onFailure(int errorCode, String errorMessage) {

        if (CDConstants.REQUEST_ERROR == errorCode || CDErrorApi.ERROR_IO_EXCEPTION == errorCode){
          progressCancel();
          netWorkError();
        } else {
          progressUpdate();
          syncExec();
        }
      }

      @Override
      public void onCancel(boolean isCanceled) {

        // A cancellation from the request ends the batch with onFailed without checking the cancel
        // flag.
        progressCancel();
        mCallback.onFailed();
      }
    }).onExecuteForBulk();
  }

  /**
   * Handles outcomes as uploadVideo does, but sets the merge id and merge timestamp from the
   * video's custom metadata on the request before it runs.
   */
  private void uploadVideoForJoin(WBVideoModel videoModel) {

    WBApiUploadVideo apiUploadVideo = new WBApiUploadVideo(mContext, videoModel, new WBApiUploadVideo.WBApiUploadForProgressCallBack() {
      @Override
      public void onProgress(int progress) {

        progressUpdate(progress);
      }

      @Override
      public void onSuccess(WBUploadResponse response, String errorMessage) {

        progressUpdate();
        complateUpload();
        syncExec();
      }

      @Override
      public void onFailure(int errorCode, String errorMessage) {

        if (CDConstants.REQUEST_ERROR == errorCode || CDErrorApi.ERROR_IO_EXCEPTION == errorCode){
          progressCancel();
          netWorkError();
        } else {
          progressUpdate();
          syncExec();
        }
      }

      @Override
      public void onCancel(boolean isCanceled) {

        progressCancel();
        mCallback.onFailed();
      }
    });

    // getCustomMetadata is read without a null check, so a video synced as UPLOAD_JOIN needs
    // custom metadata.
    String mergeTimestampId = videoModel.getCustomMetadata().getMergeTimestampId();
    String mergeVideoTimestamp = videoModel.getCustomMetadata().getMergeVideoTimestamp();
    apiUploadVideo.setExtraParam(mergeTimestampId);
    apiUploadVideo.setMergeVideoTimestamp(mergeVideoTimestamp);
    apiUploadVideo.onExecuteForBulk();
  }

  /**
   * Runs two requests in sequence, the metadata edit and then the movie extra update with the same
   * model; the local sync flag is cleared only when both succeed. Here only REQUEST_ERROR aborts
   * the batch, and any other code, an IO error included, skips the item.
   */
  public void updateMetadata(WBVideoModel videoModel) {

    new WBApiEditMetadataVideo(mContext, videoModel, new WBCallBackObserverAPI<WBEditMetadataResponse>() {
      @Override public void onSuccess(WBEditMetadataResponse model) {

        new WBUpdateMovieExtraApi(videoModel, new WBCallBackObserverAPI<WBMovieExtraResponse>() {
          @Override
          public void onSuccess(WBMovieExtraResponse model) {

            progressUpdate();
            complateMetaUpdate();
            syncExec();
          }

          @Override
          public void onFailure(int errorcode, String errormessage) {

            if (CDConstants.REQUEST_ERROR == errorcode) {
              progressCancel();
              netWorkError();
            } else {
              progressUpdate();
              syncExec();
            }
          }
        }).onExecute();
      }

      @Override
      public void onFailure(int errorcode, String errormessage) {

        if (CDConstants.REQUEST_ERROR == errorcode){
          progressCancel();
          netWorkError();
        } else {
          progressUpdate();
          syncExec();
        }
      }
    }).onExecute();
  }

  /**
   * Follows the same success, abort and skip rules as the video upload; on success the local voice
   * data is deleted.
   */
  private void uploadGameVoice(WBGameVoiceModel gameVoiceModel) {

    new WBApiUploadGameVoice(mContext, gameVoiceModel, new WBApiUploadGameVoice.WBApiUploadForProgressCallBack() {
      @Override
      public void onProgress(int progress) {

        progressUpdate(progress);
      }

      @Override
      public void onSuccess(WBGameBaseResponse response) {

        progressUpdate();
        gameVoiceCompleteUpload();
        syncExec();
      }

      @Override
      public void onFailure(int errorCode, String errorMessage) {

        if (CDConstants.REQUEST_ERROR == errorCode || CDErrorApi.ERROR_IO_EXCEPTION == errorCode){
          progressCancel();
          netWorkError();
        } else {
          progressUpdate();
          syncExec();
        }
      }

      @Override
      public void onCancel(boolean isCanceled) {

        progressCancel();
        mCallback.onFailed();
      }
    }).onExecute();
  }

  /**
   * Same flow as uploadGameVoice, but on success the local finger data is deleted.
   */
  private void uploadGameFingers(WBGameFingersModel gameFingersModel) {

    new WBApiUploadGameFingers (mContext, gameFingersModel, new WBApiUploadGameFingers.WBApiUploadForProgressCallBack() {
      @Override
      public void onProgress(int progress) {

        progressUpdate(progress);
      }

      @Override
      public void onSuccess(WBGameBaseResponse response) {

        progressUpdate();
        gameFingersCompleteUpload();
        syncExec();
      }

      @Override
      public void onFailure(int errorCode, String errorMessage) {

        if (CDConstants.REQUEST_ERROR == errorCode || CDErrorApi.ERROR_IO_EXCEPTION == errorCode){
          progressCancel();
          netWorkError();
        } else {
          progressUpdate();
          syncExec();
        }
      }

      @Override
      public void onCancel(boolean isCanceled) {

        progressCancel();
        mCallback.onFailed();
      }
    }).onExecute();
  }

  /**
   * Marks one more item done. With syncMax 4 and syncNum going from 2 to 3, the bar shows 75.
   */
  private void progressUpdate() {
    if (mProgressDialog != null) {
      syncNum++;
      mProgressDialog.setProgress((int)(100f * (float)syncNum / syncMax));
    }
  }

  /**
   * Adds the running item's share to the finished items. With syncNum 1, syncMax 4 and progress
   * 50, 25 + 50 × 0.25 = 37.5, shown as 37. A value of 100 or more is handed to progressUpdate()
   * and counted as a finished item.
   */
  private void progressUpdate(int progress) {
    Log.d("progress", "progress : " + progress);
    if (mProgressDialog != null) {
      if (100 > progress) {
        float itemRate = 1f / syncMax;
        mProgressDialog.setProgress((int) (100f * (float) syncNum / syncMax + progress * itemRate));
      } else {
        Log.d("progress", "endprogress");
        progressUpdate();
      }
    }
  }

  private void progressCancel() {

    mProgressDialog.cancel();
  }

  /**
   * Shows the network error dialog and reports onFailed. Callers close the progress dialog first.
   */
  private void netWorkError() {
    
    FileUtils.showDialogNetworkError(mContext);
    mCallback.onFailed();
  }

  /**
   * Deletes the local copy of the video just uploaded, found by re-parsing the current entity's
   * stored JSON. The deletion result is ignored and the next item starts without waiting for it.
   */
  private void complateUpload() {

    Gson gson = new Gson();
    WBVideoModel videoModel = gson.fromJson(currentSyncVideoEntity.getVideoData(), WBVideoModel.class);
    OffLineUtil.deleteLocalData(videoModel, new WBFinishCallBack() {
      @Override
      public void onFinish(boolean isSuccess) {
      }
    });
  }

  private void gameVoiceCompleteUpload() {

    Gson gson = new Gson();
    WBGameVoiceModel gameVoiceModel = gson.fromJson(currentSyncGameVoiceEntity.getVoiceData(), WBGameVoiceModel.class);
    OffLineUtil.deleteLocalGameVoiceData(gameVoiceModel, new WBFinishCallBack() {
      @Override
      public void onFinish(boolean isSuccess) {
      }
    });
  }

  private void gameFingersCompleteUpload() {

    Gson gson = new Gson();
    WBGameFingersModel gameFingersModel = gson.fromJson(currentSyncGameFingersEntity.getFingersData(), WBGameFingersModel.class);
    OffLineUtil.deleteLocalGameFingersData(gameFingersModel, new WBFinishCallBack() {
      @Override
      public void onFinish(boolean isSuccess) {
      }
    });
  }

  /**
   * Clears the sync flag of the first local entry that matches the video id and writes it back, so
   * the edit is not sent again. If no entry matches, nothing is written.
   */
  private void complateMetaUpdate() {

    Gson gson = new Gson();
    WBVideoModel videoModel = gson.fromJson(currentSyncVideoEntity.getVideoData(), WBVideoModel.class);
    WBLocalVideoModel videoModelList = WBLocalVideoModel.getIns();
    List<WBLocalVideoDBEntity> localVideos = videoModelList.getVideo(videoModel.getId());
    if (localVideos.size() > 0) {
      WBLocalVideoDBEntity entity = localVideos.get(0);
      entity.setSyncExec(false);
      videoModelList.writeToDb(entity);
    }
  }

  /**
   * onComplate follows a drained set of queues. onFailed follows cancel(), a request cancellation
   * or an aborting network error.
   */
  public interface WBBulkUploadCallback {
    void onComplate();
    void onFailed();
  }
}

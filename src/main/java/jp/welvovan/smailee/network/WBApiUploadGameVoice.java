/*
 * Uploads a voice-game result in two steps. It first posts the measured values and a File for the
 * recording through WBPostGameResultVoiceApi. On success it announces "GAME_RESULT_UPDATE" on
 * RxBus and uploads the model's file under the "voice" key to the voice game_result endpoint.
 * callBackInit gives each missing callback a no-op, so every event can be forwarded to both.
 * onExecute starts the chain, and upload events go to the progress callback before the upload
 * callback.
 */
package jp.welvovan.smailee.network;

import android.content.Context;

import com.veldetec.jp.library.file_action.CDUploadCallBack;
import com.veldetec.jp.library.file_action.CDUploadConfig;
import com.veldetec.jp.library.file_action.CDUploadProgressListener;
import com.veldetec.jp.library.file_action.WBUploadResponse;

import java.io.File;

import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;
import jp.welvovan.smailee.response_models.WBGameVoiceModel;
import jp.welvovan.smailee.utils.RxBus;

import retrofit2.Call;

public class WBApiUploadGameVoice extends WBApiManager {
    private Context mContextForBulk;
    private WBAbstractActivity mContext;
    private CDUploadCallBack mCallBack;
    private WBApiUploadForProgressCallBack mCallBackForProgress;
    /**
     * Holds the Call returned by uploadFile. It is null until the result post has succeeded.
     */
    private Call<WBUploadResponse> mService;
    private WBGameVoiceModel mVoiceModel;

    public WBApiUploadGameVoice(WBAbstractActivity context, WBGameVoiceModel voiceModel, CDUploadCallBack callBack) {
        mContext = context;
        mContextForBulk = context;
        mCallBack = callBack;
        mVoiceModel = voiceModel;
        callBackInit();
    }

    /**
     * This constructor leaves mContext null and only sets the context used to build the upload
     * config.
     */
    public WBApiUploadGameVoice(Context context, WBGameVoiceModel voiceModel, WBApiUploadForProgressCallBack callBack) {
        mContextForBulk = context;
        mCallBackForProgress = callBack;
        mVoiceModel = voiceModel;
        callBackInit();
    }

    private void uploadGameVoice() {
        // The File for the post is built from mFilePath, while the later upload takes its path
        // from getFilePath() on the model.
        File voiceFile = new File(mVoiceModel.mFilePath);
        new WBPostGameResultVoiceApi(mVoiceModel.mMeasuredDate,
                mVoiceModel.mWishFlg,
                mVoiceModel.mTimeCount,
                mVoiceModel.mMax,
                mVoiceModel.mAve,
                mVoiceModel.mEnvironmentSound,
                voiceFile, new WBCallBackObserverAPI<WBGameBaseResponse>() {
            @Override
            public void onSuccess(WBGameBaseResponse response) {
                // The event is sent before the file upload starts, so listeners learn of the new
                // result even if the upload fails or is cancelled.
                RxBus.getInstance().send("GAME_RESULT_UPDATE");

                // The config is built only after the post succeeds. The file goes out under the
                // form key "voice".
                CDUploadConfig config = new CDUploadConfig.Builder(mContextForBulk)
                        .setUploadUrl(getBaseURL() + "/api/game_result/voice/")
                        .setFileKey("voice")
                        .setFileUrl(mVoiceModel.getFilePath())
                        .setProgressListener(new CDUploadProgressListener() {
                            @Override
                            public void updateProgress(int percent) {
                                mCallBackForProgress.onProgress(percent);
                            }
                        }).setCallBackListener(new CDUploadCallBack() {

                            @Override
                            public void onSuccess(final WBUploadResponse uploadResponse, String message) {
                                // The progress callback gets the post response captured from the
                                // outer onSuccess. The upload callback gets the upload response
                                // and its message.
                                mCallBackForProgress.onSuccess(response);
                                mCallBack.onSuccess(uploadResponse, message);
                            }

                            @Override
                            public void onFailure(int statusCode, String errorMessage) {
                                mCallBackForProgress.onFailure(statusCode, errorMessage);
                                mCallBack.onFailure(statusCode, errorMessage);
                            }

                            @Override
                            public void onCancel(boolean flag) {
                                mCallBackForProgress.onCancel(flag);
                                mCallBack.onCancel(flag);
                            }
                        })
                        .build();

                mService = WBApiManager.get().uploadFile(config);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                // A failed post is reported to both callbacks and no upload follows.
                mCallBackForProgress.onFailure(statusCode, errorMessage);
                mCallBack.onFailure(statusCode, errorMessage);
            }
        }).onExecute();
    }

    /**
     * Each call reruns the post and, on success, a new upload that replaces mService.
     */
    public void onExecute() {
        uploadGameVoice();
    }

    /**
     * Must run after the constructor sets the callback fields. Otherwise the forwarding code would
     * hit a null callback.
     */
    private void callBackInit() {
        if (mCallBack == null) {
            mCallBack = new CDUploadCallBack() {
                @Override
                public void onSuccess(WBUploadResponse response, String imageUrl) {

                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {

                }

                @Override
                public void onCancel(boolean flag) {

                }
            };
        }

        if (mCallBackForProgress == null) {
            mCallBackForProgress = new WBApiUploadForProgressCallBack() {

                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onSuccess(WBGameBaseResponse response) {

                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {

                }

                @Override
                public void onCancel(boolean flag) {

                }
            };
        }
    }

    /**
     * Receives upload percentages and the final outcome. Its onSuccess carries the voice-result
     * post response.
     */
    public interface WBApiUploadForProgressCallBack {
        void onProgress(int percent);
        void onSuccess(WBGameBaseResponse response);
        void onFailure(int statusCode, String errorMessage);
        void onCancel(boolean flag);
    }
}

/*
 * Uploads a finger-game result in two steps. It first posts the measured values through
 * WBPostGameResultFingersApi. Only when that post succeeds does it announce "GAME_RESULT_UPDATE"
 * on RxBus and start a data upload to the fingers game_result endpoint. Each constructor supplies
 * one of two callback kinds, and callBackInit fills any still-null callback with a no-op, so every
 * later event can go to both without null checks. Upload events reach the progress callback first,
 * then the upload callback.
 */
package jp.welvovan.smailee.network;

import android.content.Context;

import com.veldetec.jp.library.file_action.CDUploadCallBack;
import com.veldetec.jp.library.file_action.CDUploadConfig;
import com.veldetec.jp.library.file_action.CDUploadProgressListener;
import com.veldetec.jp.library.file_action.WBUploadResponse;

import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;
import jp.welvovan.smailee.response_models.WBGameFingersModel;
import jp.welvovan.smailee.utils.RxBus;

import retrofit2.Call;

public class WBApiUploadGameFingers extends WBApiManager {
    private Context mContextForBulk;
    private WBAbstractActivity mContext;
    private CDUploadCallBack mCallBack;
    private WBApiUploadForProgressCallBack mCallBackForProgress;
    /**
     * Holds the Call returned by uploadData. It stays null until the result post has succeeded.
     */
    private Call<WBUploadResponse> mService;
    private WBGameFingersModel mFingersModel;

    public WBApiUploadGameFingers(WBAbstractActivity context, WBGameFingersModel fingerModel, CDUploadCallBack callBack) {
        mContext = context;
        mContextForBulk = context;
        mCallBack = callBack;
        mFingersModel = fingerModel;
        callBackInit();
    }

    /**
     * This constructor leaves mContext null and only sets the context used to build the upload
     * config.
     */
    public WBApiUploadGameFingers(Context context, WBGameFingersModel fingerModel, WBApiUploadForProgressCallBack callBack) {
        mContextForBulk = context;
        mCallBackForProgress = callBack;
        mFingersModel = fingerModel;
        callBackInit();
    }

    private void uploadGameFingers() {
        // mInitTime 1, 2 and 3 map to 15, 30 and 60 seconds, so 2 gives TIME_30_SEC. Any other
        // value passes a null limit on to the post.
        WBGameEnum.TimeLimit timeLimit = null;
        if (mFingersModel.mInitTime == 1)
            timeLimit = WBGameEnum.TimeLimit.TIME_15_SEC;
        if (mFingersModel.mInitTime == 2)
            timeLimit = WBGameEnum.TimeLimit.TIME_30_SEC;
        if (mFingersModel.mInitTime == 3)
            timeLimit = WBGameEnum.TimeLimit.TIME_60_SEC;
        WBGameEnum.UsedHand usedHand = null;
        // 1 maps to RIGHT and 2 to LEFT. Any other value passes a null hand.
        if (mFingersModel.mUsedHand == 1)
            usedHand = WBGameEnum.UsedHand.RIGHT;
        if (mFingersModel.mUsedHand == 2)
            usedHand = WBGameEnum.UsedHand.LEFT;

        new WBPostGameResultFingersApi(mFingersModel.mMeasuredDate, mFingersModel.mWishFlg, timeLimit, mFingersModel.mDistance, usedHand, mFingersModel.mIllustList, new WBCallBackObserverAPI<WBGameBaseResponse>() {
            @Override
            public void onSuccess(WBGameBaseResponse response) {
                // The event is sent before the upload starts, so listeners hear of the new result
                // even if the upload later fails or is cancelled.
                RxBus.getInstance().send("GAME_RESULT_UPDATE");

                // The config is built inside the post's onSuccess, so no upload happens unless the
                // post succeeded. Both constructors set mContextForBulk.
                CDUploadConfig config = new CDUploadConfig.Builder(mContextForBulk)
                        .setUploadUrl(getBaseURL() + "/api/game_result/fingers/")
                        .setProgressListener(new CDUploadProgressListener() {
                            @Override
                            public void updateProgress(int percent) {
                                mCallBackForProgress.onProgress(percent);
                            }
                        }).setCallBackListener(new CDUploadCallBack() {

                            @Override
                            public void onSuccess(final WBUploadResponse uploadResponse, String message) {
                                // The progress callback gets the earlier post response captured
                                // from the outer onSuccess, not the upload response. The upload
                                // callback gets the upload response and message.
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

                mService = WBApiManager.get().uploadData(config);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                // When the post fails, both callbacks get the failure and no upload is started.
                mCallBackForProgress.onFailure(statusCode, errorMessage);
                mCallBack.onFailure(statusCode, errorMessage);
            }
        }).onExecute();
    }

    /**
     * Each call runs the whole post-then-upload chain again and replaces mService if the post
     * succeeds.
     */
    public void onExecute() {
        uploadGameFingers();
    }

    /**
     * Must run from each constructor after the callback fields are set. Otherwise the forwarding
     * code would hit a null callback.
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
     * Receives upload progress percentages and the final outcome. Its onSuccess carries the
     * game-result post response.
     */
    public interface WBApiUploadForProgressCallBack {
        void onProgress(int percent);
        void onSuccess(WBGameBaseResponse response);
        void onFailure(int statusCode, String errorMessage);
        void onCancel(boolean flag);
    }

}

/*
 * Shows and records a finished game's result. The constructor copies the date, distance, time
 * setting, hand and illustrations from the shared model into fields. initView then asks the server
 * for the treatment start date, fills the labels and illustration list, and either POSTs the
 * result or saves it locally when offline. Toggling the watch mark later updates the server record
 * by PUT, using the id returned from the POST, or the local record when offline. onDestroy resets
 * the shared model and broadcasts an update event if the flow marked one.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.adapters.WBGameFingersIllustListAdapter;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.database_model.WBLocalGameFingersDBEntity;
import jp.welvovan.smailee.dialogs.WBSaveFreeVideoSuccessDialog;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetUserStatusApi;
import jp.welvovan.smailee.network.WBHttpAccesser;
import jp.welvovan.smailee.network.WBPostGameResultFingersApi;
import jp.welvovan.smailee.network.WBPutGameResultFingersApi;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;
import jp.welvovan.smailee.response_models.WBGameFingersModel;
import jp.welvovan.smailee.response_models.WBUserGetStatusResponseModel;
import jp.welvovan.smailee.utils.CalendarUtils;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.RxBus;

public class WBFingersResultActivity extends WBAbstractActivity {

    @BindView(R.id.date_and_time) TextView mDateAndTimeText;
    @BindView(R.id.hand_result) TextView mHandResultText;
    @BindView(R.id.time_result) TextView mTimeResultText;
    @BindView(R.id.time_limit) TextView mTimeLimitText;
    @BindView(R.id.treatment_start_date) TextView mTreatmentStartDateText;
    @BindView(R.id.distance_result) TextView mDistanceResultText;
    @BindView(R.id.wish_icon) ImageView mWishIcon;
    @BindView(R.id.wish_text) TextView mWishText;
    @BindView(R.id.illust_view) RecyclerView mIllustView;

    private boolean mWishFlg = false;
    /**
     * Set when leaving through backActivity or after a successful offline watch update; onDestroy
     * then sends the update event.
     */
    private boolean isUpdate = false;
    /**
     * Decided once in initView; it chooses whether a watch toggle goes to the server or to local
     * storage.
     */
    private boolean isOnline = false;
    private double mDistanceResult;
    /**
     * mGameResultId stays 0 until the POST succeeds and supplies the server's id.
     */
    private int mInitTime, mUsedHand, mGameResultId;
    private String mMeasuredDate;
    private List<Integer> mIllustList;
    private WBGameFingersModel mFingersModel = WBGameFingersModel.getInstance();

    public WBFingersResultActivity() {
        // Runs before onCreate and touches only the singleton, so the model must already hold this
        // game's data when the activity is created.
        getFingersData();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_fingers_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
        getTreatmentStartDate();
        setFingersData();
        setIllustList();

        // The treatment-date request above is sent whether or not this check finds a connection.
        if (WBHttpAccesser.isOnline(this)) {
            postResult();
            isOnline = true;
        } else {
            // Must follow setFingersData, which has just given the model a provisional id and the
            // measured date that are saved with it.
            OffLineUtil.saveLocalGameFingersData(mFingersModel);
            isOnline = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAME2_RESULT_SCREEN, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared model is cleared only here, so the watch-toggle paths can still read mGameId
        // while the screen is alive.
        modelInit();
        if (isUpdate) {
            // Update game top (result list)
            RxBus.getInstance().send("GAME_RESULT_UPDATE");
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does the same as the top button, without tap tracking.
        backActivity(false);
    }

    /** onClickウォッチボタン押下　*/
    @OnClick(R.id.watch_area)
    protected void onClickWish(View view) {
        trackingWishFlg();
        if (isOnline) {
            // The opposite of the current flag is requested; mWishFlg changes only when the PUT
            // succeeds.
            putResult(!mWishFlg);
        } else {
            // Offline, the record is looked up by the provisional id assigned in setFingersData.
            updateOfflineWishFlg(mFingersModel.mGameId);
        }
    }

    /** onClickもう一回計測ボタン押下 */
    @OnClick(R.id.rechallenge)
    protected void onClickChallenge(View view) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_RESULT_RECHALLENGE_BTN);
        backActivity(true);
    }

    /** onClickトップボタン押下 */
    @OnClick(R.id.top)
    protected void onClickTop(View view) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_RESULT_CLOSE_BTN);
        backActivity(false);
    }

    /** 計測結果データを取得 */
    private void getFingersData() {
        // The measured date is the moment this result screen is created.
        mMeasuredDate = CalendarUtils.getCurrentDate();
        mDistanceResult = mFingersModel.getDistance();
        mInitTime = mFingersModel.getInitTime();
        mUsedHand = mFingersModel.getUsedHand();
        mIllustList = mFingersModel.getIllustNumber();
    }

    /** プレイ結果を表示する */
    private void setFingersData() {
        // A provisional id is assigned on every run, online or not.
        mFingersModel.setGameId(OffLineUtil.provisionalId());
        mFingersModel.setMeasuredDate(mMeasuredDate);

        mDateAndTimeText.setText(String.valueOf(CalendarUtils.getDateWithFormat(mMeasuredDate)));
        mDistanceResultText.setText(String.valueOf(mDistanceResult));
        // The stored time setting is turned into the shown limit by getTimeLimit before
        // formatting.
        mTimeResultText.setText(getString(R.string.game_time_limit_sec, WBGameEnum.TimeLimit.getTimeLimit(mInitTime)));
        mHandResultText.setText(getString(R.string.game_used_hand_string, WBGameEnum.UsedHand.getUsedHandString(mUsedHand)));
    }

    /** イラストリスト表示 */
    private void setIllustList() {
        mIllustView.setHasFixedSize(true);
        LinearLayoutManager layoutIllustManager = new LinearLayoutManager(this);
        // The illustrations scroll horizontally in one row.
        layoutIllustManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIllustView.setLayoutManager(layoutIllustManager);
        WBGameFingersIllustListAdapter adapter = new WBGameFingersIllustListAdapter(mIllustList);
        mIllustView.setAdapter(adapter);
    }

   /** ウォッチフラグのトラッキング　*/
    private void trackingWishFlg() {
        // The state being switched to is logged, so off→on logs WATCH_MARK_ON, and this happens
        // before the update succeeds or fails.
        if(!mWishFlg) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_WATCH_MARK_ON);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_WATCH_MARK_OFF);
        }
    }

    /** 治療開始日と計測日の差を取得　*/
    private void getTreatmentStartDate() {
        // Both callbacks hide the progress indicator again.
        showLoadingProgress(true);
        new WBGetUserStatusApi(new WBCallBackObserverAPI<WBUserGetStatusResponseModel>() {
            @Override
            public void onSuccess(WBUserGetStatusResponseModel response) {
                // An empty start date leaves the treatment label unchanged.
                if (!TextUtils.isEmpty(response.getKey().getStartDate())) {
                    Calendar startTreatMentDate = response.getKey().getDateCalendar();
                    Calendar measureDate = CalendarUtils.getCalendarServerFromString(mMeasuredDate);
                    // The measured date is normalised by resetDayStart before the day count and
                    // the comparison below.
                    CalendarUtils.resetDayStart(measureDate);

                    long daysBetween = CalendarUtils.daysBetween(startTreatMentDate, measureDate);
                    // Equal times count as start-before-measured.
                    boolean isStartBeforeMeasured = (startTreatMentDate.getTimeInMillis() <= measureDate.getTimeInMillis());

                    String subTractDateString = CalendarUtils.treatmentDateSubtractFromFutureDate(WBFingersResultActivity.this, startTreatMentDate, measureDate, daysBetween, isStartBeforeMeasured);
                    mTreatmentStartDateText.setText(subTractDateString);
                }
                showLoadingProgress(false);
            }

            @Override
            public void onFailure(int httpErrorCode, String errorMessage) {
                showLoadingProgress(false);
                final WBSaveFreeVideoSuccessDialog dialog = new WBSaveFreeVideoSuccessDialog(WBFingersResultActivity.this);
                dialog.setText(getText(R.string.text_offline_video_save).toString());
                dialog.show();
                // The offline-notice dialog is closed automatically 2000 ms after it is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 2000);
            }
        }).onExecute();
    }

    /** オフラインデータの取得（個別）*/
    private WBGameFingersModel getFingersOfflineResult(String gameResultId) {
        // Stays null when no rows match; with several rows, each pass overwrites it, so the last
        // row wins.
        WBGameFingersModel gameFingersModel = null;
        List<WBLocalGameFingersDBEntity> localOrthopedicList = OffLineUtil.getOfflineFingersList(gameResultId);
        for (WBLocalGameFingersDBEntity dbEntity : localOrthopedicList) {
            String json = dbEntity.getFingersData();
            Gson gson = new Gson();
            gameFingersModel = gson.fromJson(json, WBGameFingersModel.class);
        }
        return gameFingersModel;
    }

    /** オンラインゲーム結果をPOST */
    private void postResult() {
        WBGameEnum.TimeLimit mTimeLimit = null;
        WBGameEnum.UsedHand mUsedHandEnum = null;
        // Setting 1, 2 and 3 map to the 15, 30 and 60 second limits, and hand 1 maps to right and
        // 2 to left; any other value leaves the enum null.
        switch (mInitTime) {
            case 1: mTimeLimit = WBGameEnum.TimeLimit.TIME_15_SEC;
                break;
            case 2: mTimeLimit = WBGameEnum.TimeLimit.TIME_30_SEC;
                break;
            case 3: mTimeLimit = WBGameEnum.TimeLimit.TIME_60_SEC;
                break;
        }
        switch (mUsedHand) {
            case 1: mUsedHandEnum = WBGameEnum.UsedHand.RIGHT;
                break;
            case 2: mUsedHandEnum = WBGameEnum.UsedHand.LEFT;
                break;
        }
        showLoadingProgress(true);
        WBPostGameResultFingersApi fingersApi = new WBPostGameResultFingersApi(mMeasuredDate, mTimeLimit, mDistanceResult, mUsedHandEnum, mIllustList, new WBCallBackObserverAPI<WBGameBaseResponse>() {
            @Override
            public void onSuccess(WBGameBaseResponse response) {
                showLoadingProgress(false);
                // Notify update game top
                RxBus.getInstance().send("GAME_RESULT_UPDATE");
                // Saved for putResult, which needs the server's id to update this record.
                mGameResultId = response.gameResultId;
            }

            @Override
            public void onFailure(int httpErrorCode, String errorMessage) {
                showLoadingProgress(false);
                // On failure the server's message is shown, but isOnline stays true, so later
                // watch toggles still use PUT.
                FileUtils.showDialogMessageInfo(WBFingersResultActivity.this, errorMessage, null);
            }
        });
        fingersApi.onExecute();
    }

    /** オンラインゲーム結果をPUT */
    private void putResult(final boolean wishFlg) {
        showLoadingProgress(true);
        WBPutGameResultFingersApi putGameTracingApi = new WBPutGameResultFingersApi(mGameResultId, wishFlg, 0, new WBCallBackObserverAPI<WBGameBaseResponse>() {
            @Override
            public void onSuccess(WBGameBaseResponse response) {
                showLoadingProgress(false);
                // The local flag and icon change only after the server confirms.
                mWishFlg = wishFlg;
                updateWishFlg();
            }

            @Override
            public void onFailure(int httpErrorCode, String errorMessage) {
                showLoadingProgress(false);
                FileUtils.showDialogNetworkError(WBFingersResultActivity.this);
            }
        });
        putGameTracingApi.onExecute();
    }

    /** true：時間選択画面へ　false：トップ画面へ */
    private void backActivity(boolean isRetry) {
        if (isRetry) {
            Intent intent = new Intent(this, WBFingersTimeSelectActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing instance in the back stack is reused and
            // the activities above it, this one included, are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            isUpdate = true;
        } else {
            Intent intent = new Intent(this, WBGameTopActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("SELECT_GAME_RESULT", "SELECT_GAME_RESULT");
            startActivity(intent);
            isUpdate = true;
        }
    }

    /** ウォッチフラグに応じて表示を更新 */
    private void updateWishFlg() {
        // The label names the other state: with the flag on, game_wish_false is shown, and with it
        // off, game_wish_true.
        if (mWishFlg) {
            mWishIcon.setImageResource(R.drawable.okiniiri_on);
            mWishText.setText(R.string.game_wish_false);
        } else {
            mWishIcon.setImageResource(R.drawable.okiniiri_off);
            mWishText.setText(R.string.game_wish_true);
        }
    }

    /** オフライン時のウォッチフラグ更新 */
    private void updateOfflineWishFlg(String gameResultId) {
        showLoadingProgress(true);
        WBGameFingersModel offlineDataModel = getFingersOfflineResult(gameResultId);
        // The model rebuilt from the stored JSON is the one passed for the local update.
        OffLineUtil.updateLocalGameFingersData(offlineDataModel, new WBFinishCallBack() {
            @Override
            public void onFinish(boolean status) {
                // On failure nothing changes except that the loading indicator is hidden.
                showLoadingProgress(false);
                if (status) {
                    mWishFlg = !mWishFlg;
                    updateWishFlg();
                    // A successful local change also marks the update for onDestroy to broadcast.
                    isUpdate = true;
                }
            }
        });
    }

    private void modelInit() {
        // Resets the shared singleton so the next game does not start with this game's values.
        mFingersModel.init();
    }
}

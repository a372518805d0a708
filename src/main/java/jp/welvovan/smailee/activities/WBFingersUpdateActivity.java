/*
 * Shows one finger-game result so the user can view it, toggle its wish flag or delete it, loading
 * it either from the server by numeric id or from a locally stored JSON record by offline id.
 * initView picks the source: a nonzero id goes through WBGetGameResultFingersApi, otherwise the
 * offline id goes through OffLineUtil and Gson. Both paths fill the same views via setData,
 * updateWishFlg and a horizontal illustration list, then reveal the hidden layout. Wish and delete
 * taps repeat the same id check, using putApi for server results and OffLineUtil for local ones. A
 * successful change sets isUpdate, which makes finish broadcast an update event over RxBus.
 */
package jp.welvovan.smailee.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import jp.welvovan.smailee.dialogs.WBYesNoDialog;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetGameResultFingersApi;
import jp.welvovan.smailee.network.WBGetUserStatusApi;
import jp.welvovan.smailee.network.WBPutGameResultFingersApi;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;
import jp.welvovan.smailee.response_models.WBGameFingersModel;
import jp.welvovan.smailee.response_models.WBGameFingersResponse;
import jp.welvovan.smailee.response_models.WBUserGetStatusResponseModel;
import jp.welvovan.smailee.utils.CalendarUtils;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.RxBus;

public class WBFingersUpdateActivity extends WBAbstractActivity {


    /**
     * Intent extra keys written by newIntent and read back throughout; an EXTRA_ID of 0 means the
     * result has no server id and the offline id is used instead.
     */
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_OFFLINE_ID = "extra_offline_id";
    @BindView(R.id.update_layout)
    LinearLayout mUpdateLayout;
    @BindView(R.id.illust_view)
    RecyclerView illustView;
    @BindView(R.id.wish_icon)
    ImageView wishIcon;
    @BindView(R.id.wish_text)
    TextView wishText;
    @BindView(R.id.date_and_time)
    TextView dateAndTimeText;
    @BindView(R.id.treatment_start_date)
    TextView mTreatmentStartDateText;
    @BindView(R.id.distance_result)
    TextView distanceResultText;
    @BindView(R.id.time_limit)
    TextView timeLimitText;
    @BindView(R.id.time_result)
    TextView timeResultText;
    @BindView(R.id.hand_result)
    TextView handResultText;
    /**
     * isUpdate becomes true after any successful wish change or delete and is read only by finish;
     * wishFlg mirrors the flag currently shown; measuredDate holds the server date string for
     * getTreatmentStartDate.
     */
    private boolean isUpdate = false;
    private boolean wishFlg = false;
    private String measuredDate;

    /**
     * For example, newIntent(ctx, 0, "abc") opens the offline path, while newIntent(ctx, 42, null)
     * loads server result 42.
     */
    public static Intent newIntent(Context context, int id,String offLineId) {
        Intent intent = new Intent(context, WBFingersUpdateActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_OFFLINE_ID, offLineId);
        return intent;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_fingers_update;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The content stays hidden and the progress indicator shows until a loader succeeds; each
        // loader's success path reveals the layout and hides the progress.
        mUpdateLayout.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showLoadingProgress(true);
        // getIntExtra falls back to 0 when the extra is absent, which routes to the offline
        // branch.
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        if (id != 0) {
            setFingersResult(id);

        } else {
            String offlineId = getIntent().getStringExtra(EXTRA_OFFLINE_ID);
            // With an empty offline id nothing is loaded and the screen keeps its hidden, loading
            // state.
            if (!offlineId.isEmpty())
                setFingersOfflineResult(offlineId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAME2_RESULT_EDIT_SCREEN, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Listeners of "GAME_RESULT_UPDATE" are told only when something changed, and the event is
        // sent before the activity actually finishes.
        if (isUpdate) {
            RxBus.getInstance().send("GAME_RESULT_UPDATE");
        }
        super.finish();
    }

    @OnClick(R.id.wish_layout)
    public void onClickWish(View v) {
        // Tracking reads the flag before it changes; putApi gets the negated flag, and the field
        // itself is updated only when the call succeeds.
        trackingWishFlg();
        if (getIntent().getIntExtra(EXTRA_ID, 0) != 0) {
            putApi(!wishFlg);
        } else {
            String offLineId = getIntent().getStringExtra(EXTRA_OFFLINE_ID);
            updateOfflineWishFlg(offLineId);
        }
    }

    @OnClick(R.id.delete)
    public void onClickDelete(View v) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_RESULT_EDIT_TRASH_BTN);
        WBYesNoDialog dialog = new WBYesNoDialog(this);
        dialog.setTxtMessage(getString(R.string.game_message_delete));
        dialog.setButtonLeftName(getString(R.string.text_delete_video));
        dialog.setButtonRightName(getString(R.string.text_cancel));
        dialog.setCallBack(new DialogYesNoCallBack() {
            @Override
            public void onClickLeft(DialogInterface dialog, int which) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_DELETE_OK_TAP);
                // The same id check as in initView decides between server and local deletion;
                // putApi(1) keeps the current wish flag and sends deleted = 1.
                if (getIntent().getIntExtra(EXTRA_ID, 0) != 0) {
                    putApi(1);
                } else {
                    String offLineId = getIntent().getStringExtra(EXTRA_OFFLINE_ID);
                    deleteOfflineFingersData(offLineId);
                }
            }

            @Override
            public void onClickRight(DialogInterface dialog, int which) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_DELETE_CANCEL_TAP);
            }
        });
        dialog.show();

    }

    @OnClick(R.id.top)
    protected void onClickTop(View v) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_RESULT_EDIT_CLOSE_BTN);
        backActivity();
    }


    /**
     * The logged event names the state the tap moves to: with the flag off it logs MARK_ON.
     */
    private void trackingWishFlg(){
        if (!wishFlg) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_WATCH_MARK_ON);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_WATCH_MARK_OFF);
        }
    }

    /**
     * Fetches the user's treatment start date and shows how far the measured date lies from it; it
     * relies on measuredDate already being set, so it is called only from setFingersResult and
     * offline results never fill this text.
     */
    private void getTreatmentStartDate() {
        showLoadingProgress(true);
        new WBGetUserStatusApi(new WBCallBackObserverAPI<WBUserGetStatusResponseModel>() {
            @Override
            public void onSuccess(WBUserGetStatusResponseModel response) {
                if (!TextUtils.isEmpty(response.getKey().getStartDate())) {
                    Calendar startDateCalendar = response.getKey().getDateCalendar();
                    Calendar measuredCalendar = CalendarUtils.getCalendarServerFromString(measuredDate);
                    // The measured calendar is normalised by resetDayStart before daysBetween, and
                    // isStartBeforeMeasured is true when the start is at or before it, e.g. equal
                    // instants give true.
                    CalendarUtils.resetDayStart(measuredCalendar);
                    long dateDiffTime = CalendarUtils.daysBetween(startDateCalendar, measuredCalendar);
                    boolean isStartBeforeMeasured= startDateCalendar.getTimeInMillis() <= measuredCalendar.getTimeInMillis();
                    String dateTimeString = CalendarUtils.treatmentDateSubtractFromFutureDate(WBFingersUpdateActivity.this, startDateCalendar, measuredCalendar, dateDiffTime, isStartBeforeMeasured);
                    mTreatmentStartDateText.setText(dateTimeString);
                }
                showLoadingProgress(false);
            }

            @Override
            public void onFailure(int status, String code) {

                showLoadingProgress(false);
                FileUtils.showDialogNetworkError(WBFingersUpdateActivity.this);

            }
        }).onExecute();
    }

    private void setFingersResult(int id) {
        new WBGetGameResultFingersApi(id, new WBCallBackObserverAPI<WBGameFingersResponse>() {
            @Override
            public void onSuccess(WBGameFingersResponse response) {
                wishFlg = response.result.mWishFlg;
                updateWishFlg();
                // measuredDate has to be assigned before getTreatmentStartDate, which reads it in
                // its own callback.
                measuredDate = response.result.mMeasuredDate;
                getTreatmentStartDate();
                // Server dates are converted with convertFromIso8601, whereas the offline path
                // formats its stored date with getDateWithFormat.
                setData(CalendarUtils.convertFromIso8601(measuredDate), response.result.mDistance, response.result.mInitTime, response.result.mUsedHand);
                illustView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(WBFingersUpdateActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                illustView.setLayoutManager(layoutManager);
                WBGameFingersIllustListAdapter illustAdapter = new WBGameFingersIllustListAdapter(response.result.mIllustList);
                illustView.setAdapter(illustAdapter);
                mUpdateLayout.setVisibility(View.VISIBLE);
                showLoadingProgress(false);
            }

            @Override
            public void onFailure(int status, String code) {
                FileUtils.showDialogNetworkError(WBFingersUpdateActivity.this);
                showLoadingProgress(false);
            }
        }).onExecute();
    }

    /**
     * Each stored entity is parsed in turn and overwrites the previous one, so the result comes
     * from the last entity in the list; an empty list yields null.
     */
    private WBGameFingersModel getFingersOfflineResult(String offlineId) {
        WBGameFingersModel entity = null;
        List<WBLocalGameFingersDBEntity> entityList = OffLineUtil.getOfflineFingersList(offlineId);
        String jsonString;
        for (WBLocalGameFingersDBEntity localEntity : entityList) {
            jsonString = localEntity.getFingersData();
            Gson gson = new Gson();
            entity = gson.fromJson(jsonString, WBGameFingersModel.class);
        }

        return entity;
    }
    private void setFingersOfflineResult(String offlineId) {
        WBGameFingersModel entity=getFingersOfflineResult(offlineId);
        // A null model leaves the layout hidden and the progress showing.
        if (entity != null) {
            wishFlg = entity.mWishFlg;
            updateWishFlg();
            setData(CalendarUtils.getDateWithFormat(entity.mMeasuredDate), entity.mDistance, entity.mInitTime, entity.mUsedHand);
            illustView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            illustView.setLayoutManager(layoutManager);
            WBGameFingersIllustListAdapter illustAdapter = new WBGameFingersIllustListAdapter(entity.mIllustList);
            illustView.setAdapter(illustAdapter);
            mUpdateLayout.setVisibility(View.VISIBLE);
            showLoadingProgress(false);
        }
    }

    /**
     * Overload for wish toggles: sends the given flag with deleted = 0.
     */
    private void putApi(boolean wishFlg) {
        putApi(wishFlg, 0);
    }

    /**
     * Overload for deletion: sends the current field value of wishFlg with deleted = 1.
     */
    private void putApi(int deleted) {
        putApi(wishFlg, deleted);
    }

    /**
     * The parameter wishFlg shadows the field; the callback copies it into the field only after
     * the server accepts it, so a failure leaves the shown flag unchanged.
     */
    private void putApi(boolean wishFlg, int deleted) {
        showLoadingProgress(true);
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        new WBPutGameResultFingersApi(id, wishFlg, deleted, new WBCallBackObserverAPI<WBGameBaseResponse>() {
            @Override
            public void onSuccess(WBGameBaseResponse response) {
                showLoadingProgress(false);
                WBFingersUpdateActivity.this.wishFlg = wishFlg;
                isUpdate = true;
                // isUpdate is already true here, so finish broadcasts the update event as the
                // activity closes.
                if (deleted == 1)
                    finish();
                updateWishFlg();
            }

            @Override
            public void onFailure(int status, String code) {
                FileUtils.showDialogNetworkError(WBFingersUpdateActivity.this);
                showLoadingProgress(false);
            }
        }).onExecute();
    }

    /**
     * The timeLimit argument receives mInitTime and is rendered into timeResultText through
     * WBGameEnum.TimeLimit; distance is printed with String.valueOf, e.g. 12.5 becomes "12.5".
     */
    private void setData(String date, double distance, int timeLimit, int usedHand) {
        dateAndTimeText.setText(date);
        distanceResultText.setText(String.valueOf(distance));
        timeResultText.setText(getString(R.string.game_time_limit_sec, WBGameEnum.TimeLimit.getTimeLimit(timeLimit)));
        handResultText.setText(getString(R.string.game_used_hand_string, WBGameEnum.UsedHand.getUsedHandString(usedHand)));
    }

    /**
     * Reads the stored model again and hands it to OffLineUtil; only when the callback reports
     * success is the in-memory flag flipped, the icon redrawn and isUpdate set.
     */
    private void updateOfflineWishFlg(String offlineId){
        showLoadingProgress(true);
        WBGameFingersModel fingersModel=getFingersOfflineResult(offlineId);
        OffLineUtil.updateLocalGameFingersData(fingersModel, new WBFinishCallBack() {
            @Override
            public void onFinish(boolean res) {
                showLoadingProgress(false);
                if(res){
                    wishFlg=!wishFlg;
                    updateWishFlg();
                    isUpdate=true;
                }
            }
        });
    }

    /**
     * On success the activity finishes with isUpdate set so the event is sent; on failure it stays
     * open with the progress hidden.
     */
    private void deleteOfflineFingersData(String offlineId) {
        showLoadingProgress(true);
        OffLineUtil.deleteLocalGameFingersData(getFingersOfflineResult(offlineId), new WBFinishCallBack() {
            @Override
            public void onFinish(boolean res) {
                showLoadingProgress(false);
                if (res) {
                    isUpdate = true;
                    finish();

                }
            }
        });
    }

    /**
     * Icon and label are chosen as a pair from wishFlg; when the flag is true the label uses
     * game_wish_false, and when false it uses game_wish_true.
     */
    private void updateWishFlg() {
        if (wishFlg) {
            wishIcon.setImageResource(R.drawable.okiniiri_on);
            wishText.setText(R.string.game_wish_false);
        } else {
            wishIcon.setImageResource(R.drawable.okiniiri_off);
            wishText.setText(R.string.game_wish_true);
        }
    }
}

/*
 * Lets the user choose a 15, 30 or 60 second limit for the fingers game, then opens the drawing
 * screen. A tap on a duration button stores the limit in WBGameFingersModel through setTimer. It
 * then restyles the three buttons through enableButtons and enables Start, which initView keeps
 * disabled until some duration is picked. Start sends a custom tracking event built from the
 * stored user and child data and then moves on to WBFingersDrawActivity. Both the back view and
 * the system back key only open an interrupt confirmation dialog instead of leaving.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.fragments.WBGameInterruptDialogFragment;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBChildInfoModel;
import jp.welvovan.smailee.response_models.WBGameFingersModel;
import jp.welvovan.smailee.response_models.WBUserModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;

public class WBFingersTimeSelectActivity extends WBAbstractActivity {

    // region FIELD

    @BindView(R.id.fifteen_sec)
    Button mFifteenSecButton;

    @BindView(R.id.thirty_sec)
    Button mThirtySecButton;

    @BindView(R.id.sixty_sec)
    Button mSixtySecButton;

    @BindView(R.id.start)
    Button mStartButton;

    /**
     * Receives the durations written by setTimer; it comes from getInstance rather than being
     * created here, so the values are not held in this activity.
     */
    private WBGameFingersModel mFingersModel = WBGameFingersModel.getInstance();

    // endregion


    // region 単純なメソッドOverride

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_fingers_time_select;
    }

    // endregion


    // region Activityライフサイクル

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Hide Notification
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Start stays disabled until a duration tap reaches enableStartButton, so on a fresh
        // screen setTimer always runs before the game can start.
        mStartButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();


        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAME2_PLAY_SCREEN, this);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so leaving always goes through the interrupt dialog.
        interruptProcess();
    }

    // endregion


    // region クリックリスナー

    @OnClick(R.id.back)
    protected void onClickBack() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_PLAY_BACK1_TAP);
        interruptProcess();
    }

    @OnClick(R.id.fifteen_sec)
    protected void onClickFifteen(View view) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_PLAY_15SEC_BTN);
        // setTimer runs before enableButtons, so the model already holds the chosen duration by
        // the time Start becomes tappable.
        setTimer(view.getId());
        enableButtons(view.getId());
    }

    @OnClick(R.id.thirty_sec)
    protected void onClickThirty(View view) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_PLAY_30SEC_BTN);
        setTimer(view.getId());
        enableButtons(view.getId());
    }

    @OnClick(R.id.sixty_sec)
    protected void onClickSixty(View view) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_PLAY_60SEC_BTN);
        setTimer(view.getId());
        enableButtons(view.getId());
    }

    @OnClick(R.id.start)
    protected void onClickStart(View view) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_PLAY_START_BTN);
        sendTrakingEvent();
        moveActivity();
    }

    // endregion


    // region 設計関連

    /**
     * 中断確認ダイアログを表示する
     */
    private void interruptProcess() {
        WBGameInterruptDialogFragment dialog = WBGameInterruptDialogFragment.newInstance(WBGameEnum.GameType.FINGERS);
        // TAG is used as the fragment tag for the dialog.
        dialog.show(getSupportFragmentManager(), TAG);
    }

    private void enableButton(Button button) {
        button.setEnabled(true);
        button.setBackgroundResource(R.drawable.bg_radius_solid_red_disable);
    }

    private void disableButton(Button button) {
        button.setEnabled(false);
        button.setBackgroundResource(R.drawable.bg_button_register_red);
    }

    private void enableStartButton() {
        mStartButton.setEnabled(true);
        mStartButton.setBackgroundResource(R.drawable.bg_button_register_red);
    }

    /**
     * The tapped button goes through disableButton and the other two through enableButton, so the
     * current choice cannot be tapped again until another duration is picked. Start is enabled in
     * each of the three cases, and an unknown id changes nothing.
     */
    private void enableButtons(int id) {
        switch (id) {
            case R.id.fifteen_sec:
                // 15 秒
                disableButton(mFifteenSecButton);

                // 30 秒
                enableButton(mThirtySecButton);

                // 60 秒
                enableButton(mSixtySecButton);

                // Start
                enableStartButton();
                break;
            case R.id.thirty_sec:
                // 15 秒
                enableButton(mFifteenSecButton);

                // 30 秒
                disableButton(mThirtySecButton);

                // 60 秒
                enableButton(mSixtySecButton);

                // Start
                enableStartButton();
                break;
            case R.id.sixty_sec:
                // 15 秒
                enableButton(mFifteenSecButton);

                // 30 秒
                enableButton(mThirtySecButton);

                // 60 秒
                disableButton(mSixtySecButton);

                // Start
                enableStartButton();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the tapped id to a TimeLimit value stored as the initial time, then always recomputes
     * the current time from it. For thirty_sec, initTime becomes TIME_30_SEC.getValue() and
     * currentTime becomes getTimeLimit(initTime) * 1000.
     */
    private void setTimer(int id) {
        switch (id) {

            case R.id.fifteen_sec:
                mFingersModel.setInitTime(WBGameEnum.TimeLimit.TIME_15_SEC.getValue());
                break;
            case R.id.thirty_sec:
                mFingersModel.setInitTime(WBGameEnum.TimeLimit.TIME_30_SEC.getValue());
                break;
            case R.id.sixty_sec:
                mFingersModel.setInitTime(WBGameEnum.TimeLimit.TIME_60_SEC.getValue());
                break;
            // An unknown id leaves initTime unchanged, but the line after the switch still resets
            // currentTime from that older value.
            default:
                break;
        }

        mFingersModel.setCurrentTime(WBGameEnum.TimeLimit.getTimeLimit(mFingersModel.getInitTime()) * 1000);
    }

    /**
     * ReloadActivity
     */
    private void reloadActivity() {
        // Finishes this screen and launches it again with its own original intent, extras
        // included.
        finish();
        startActivity(getIntent());
    }

    /**
     * 次の画面に移動する
     */
    private void moveActivity() {
        // This screen is finished and relaunched first, and the draw screen is started afterwards.
        // Together, CLEAR_TOP and SINGLE_TOP make the task reuse an existing
        // WBFingersDrawActivity, clearing the activities above it, instead of stacking a second
        // copy.
        reloadActivity();
        Intent intent = new Intent(this, WBFingersDrawActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    protected void sendTrakingEvent() {
        WBUserModel userModel = CustomSharedPreferences.getWrapUserPreferences(Constant.CONFIRM_KEYPATH).getUser();
        WBChildInfoModel childInfoModel = CustomSharedPreferences.getChildPreferences(Constant.CHILD_KEYPATH);

        // Each group of keys is added only when its model was loaded, so the event may carry only
        // the user key, only the child keys, or no params at all.
        HashMap<String, String> params = new HashMap<String, String>();

        if (userModel != null) {
            // Only the hash of the user id is placed in the params, never the raw id.
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.GAME2_MEASURING_ID.getFirbaseTrakingKey(), WBUserModel.getHash(userModel.getId()));
        }

        if (childInfoModel != null) {
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.GAME2_MEASURING_SEX.getFirbaseTrakingKey(), String.valueOf(childInfoModel.sex));
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.GAME2_MEASURING_YEAR_OF_BIRTH.getFirbaseTrakingKey(), childInfoModel.birth_month);
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.GAME2_MEASURING_SMA_TYPE.getFirbaseTrakingKey(), String.valueOf(childInfoModel.sma_type));
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.GAME2_MEASURING_TREATMENT_FLAG.getFirbaseTrakingKey(), String.valueOf(childInfoModel.treatment_flg));
        }

        // Sent under the fixed event name "game2" whichever params were added.
        WBTrackingGoogleManager.getInstance().onCustomTraking("game2" , params);
    }
    // endregion
}

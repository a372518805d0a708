/*
 * Shows and edits three push notification switches: normal, game and visit reminder. On start the
 * switches are first filled from locally stored preferences, then overwritten by the flags in the
 * server's user status reply. When the user flips a switch, its handler sends the new value to the
 * server with the matching SettingType. Only after a successful reply does it store the value
 * under the same preference key that getStatusPush reads, which keeps the cached start-up values
 * in step with the server. Each handler also reports an on or off tap to the tracking manager.
 */
package jp.welvovan.smailee.activities;

import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetUserStatusApi;
import jp.welvovan.smailee.network.WBSettingUserInfoApi;
import jp.welvovan.smailee.response_models.WBSettingUserResponseModel;
import jp.welvovan.smailee.response_models.WBUserGetStatusResponseModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.FileUtils;

public class WBNotificationActivity extends WBAbstractActivity {

    /**
     * Assigned by WBNotificationActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.sb_ios)
    SwitchButton mSbPushNormal;
    @BindView(R.id.sb_ios_game)
    SwitchButton mSbGamePushNormal;
    @BindView(R.id.sb_remind)
    SwitchButton mSbVisitRemind;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getStatusPush();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(
                WBTrackingGoogleManager.TRACK_SCREEN.SETTING_NOTIFICATION_SCREEN, this);
    }

    private void getStatusPush() {
        showLoadingProgress(true);
        // Cached values go in first so the switches show something while the request runs. A key
        // that was never written reads as true, so a first visit shows all three switches on. The
        // NoEvent setter keeps these updates from reaching the @OnCheckedChanged handlers, so
        // loading does not send a setting back to the server.
        mSbPushNormal.setCheckedImmediatelyNoEvent(CustomSharedPreferences.getPreferences("PUSH_STATUS", true));
        mSbGamePushNormal.setCheckedImmediatelyNoEvent(CustomSharedPreferences.getPreferences("PUSH_GAME_STATUS", true));
        mSbVisitRemind.setCheckedImmediatelyNoEvent(CustomSharedPreferences.getPreferences("PUSH_VISIT_STATUS", true));

        // Server flags replace the cached ones on screen but are not written to preferences here;
        // preferences change only in setStatusPush.
        new WBGetUserStatusApi(new WBCallBackObserverAPI<WBUserGetStatusResponseModel>() {
            @Override
            public void onSuccess(final WBUserGetStatusResponseModel model) {
                showLoadingProgress(false);
                mSbPushNormal.setCheckedImmediatelyNoEvent(model.getKey().getNotificationFlag());
                mSbGamePushNormal.setCheckedImmediatelyNoEvent(model.getKey().getGameNotificationFlag());
                mSbVisitRemind.setCheckedImmediatelyNoEvent(model.getKey().getVisitNotificationFlg());
            }

            @Override
            public void onFailure(final int statusCode, final String data) {
                // The cached values stay on the switches and the server's message is shown in a
                // dialog.
                showLoadingProgress(false);
                FileUtils.showDialogMessageInfo(WBNotificationActivity.this, data, null);
            }
        }).onExecute();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_notification;
    }

    @OnCheckedChanged(R.id.sb_ios)
    void onCheckVideoChange(final CompoundButton view, final boolean isChecked) {
        // only when user touch on button
        if (view.isClickable()) {
            // The tap event depends on the new state: turning the switch on reports
            // SETTING_ON_BTN, turning it off reports SETTING_OFF_BTN.
            setStatusPush(isChecked, WBSettingUserInfoApi.SettingType.SETTING_PUSH_NORMAL);
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(isChecked ? WBTrackingGoogleManager.TRACK_BUTTON.SETTING_ON_BTN : WBTrackingGoogleManager.TRACK_BUTTON.SETTING_OFF_BTN);
        }
    }

    @OnCheckedChanged(R.id.sb_ios_game)
    void onCheckGameChange(final CompoundButton view, boolean isChecked) {
        // only when user touch on button
        if (view.isClickable()) {
            setStatusPush(isChecked, WBSettingUserInfoApi.SettingType.SETTING_GAME_PUSH_NORMAL);
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(isChecked ? WBTrackingGoogleManager.TRACK_BUTTON.GAME_SETTING_ON_BTN : WBTrackingGoogleManager.TRACK_BUTTON.GAME_SETTING_OFF_BTN);
        }
    }

    @OnCheckedChanged(R.id.sb_remind)
    void onCheckRemindChange(final CompoundButton view, boolean isChecked) {
        // only when user touch on button
        if (view.isClickable()) {
            setStatusPush(isChecked, WBSettingUserInfoApi.SettingType.SETTING_TREATMENT_PUSH);
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(isChecked ? WBTrackingGoogleManager.TRACK_BUTTON.TREATMENT_SETTING_ON_BTN : WBTrackingGoogleManager.TRACK_BUTTON.TREATMENT_SETTING_OFF_BTN);
        }
    }

    /**
     * Both callbacks hide the progress indicator shown at the start, so it stays up until the
     * request ends either way.
     */
    private void setStatusPush(final boolean isOn, final WBSettingUserInfoApi.SettingType aType) {
        showLoadingProgress(true);
        new WBSettingUserInfoApi(aType, isOn, new WBCallBackObserverAPI<WBSettingUserResponseModel>() {
            @Override
            public void onSuccess(final WBSettingUserResponseModel model) {
                showLoadingProgress(false);
                // For example, turning the game switch off calls this with (false,
                // SETTING_GAME_PUSH_NORMAL), and a success stores PUSH_GAME_STATUS as false, which
                // the next getStatusPush shows before the server answers.
                switch (aType) {
                    case SETTING_PUSH_NORMAL:
                        CustomSharedPreferences.setPreferences("PUSH_STATUS", isOn);
                        break;
                    case SETTING_GAME_PUSH_NORMAL:
                        CustomSharedPreferences.setPreferences("PUSH_GAME_STATUS", isOn);
                        break;
                    case SETTING_TREATMENT_PUSH:
                        CustomSharedPreferences.setPreferences("PUSH_VISIT_STATUS", isOn);
                        break;
                }
            }

            @Override
            public void onFailure(final int statusCode, final String data) {
                // No preference is written and the switch is moved back without an event, so the
                // switch shows the old value that the stored preference still keeps.
                final SwitchButton button = aType == WBSettingUserInfoApi.SettingType.SETTING_PUSH_NORMAL ? mSbPushNormal
                        : aType == WBSettingUserInfoApi.SettingType.SETTING_GAME_PUSH_NORMAL ? mSbGamePushNormal
                        : aType == WBSettingUserInfoApi.SettingType.SETTING_TREATMENT_PUSH ? mSbVisitRemind : null;
                if (button != null) {
                    button.setCheckedImmediatelyNoEvent(!isOn);
                }
                FileUtils.showDialogMessageInfo(WBNotificationActivity.this, data, null);
                showLoadingProgress(false);
            }
        }).onExecute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.fb_back)
    public void onBackClick() {
        // Leaves the screen the same way as the system back action.
        onBackPressed();
    }
}

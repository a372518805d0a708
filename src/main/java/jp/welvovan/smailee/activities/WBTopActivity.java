/*
 * Hosts the home fragment and, when the screen is built, picks an onboarding step from two stored
 * flags: child info registration and treatment start. Without registered child info, the child
 * info is fetched and the news screen opens on success. Registered users who have not started
 * treatment get a one-time start dialog. In every other case, or when the fetch fails, an offline
 * upload check runs. It also creates the notification channel and reports a home tracking event on
 * resume after the app was in the background.
 */
package jp.welvovan.smailee.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.dialogs.WBRegisterTreatmentDialog;
import jp.welvovan.smailee.fragments.WBTopFragment;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBChildInfoModel;
import jp.welvovan.smailee.response_models.WBUserModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.OffLineUtil;

public class WBTopActivity extends WBAbstractActivity {
    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_top;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Game mode is on only when the launching intent has a "type" extra equal to "game"; with
        // no extras or any other value it stays false, and the "" default keeps equals from being
        // called on null.
        boolean isGame = false;
        if(getIntent().getExtras()!=null){
            isGame = getIntent().getExtras().getString("type","").equals("game");
        }
        replaceFragment(R.id.fmMainContent, WBTopFragment.newInstance(isGame));
        checkTop();
    }

    @Override
    protected void onResume() {
        // mIsOnBackGround is inherited from the base activity and is read before super.onResume()
        // runs; the event is sent only while it is set.
        if (mIsOnBackGround) {
            sendTrakingEvent();
        }

        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.NEWHOME_SCREEN, this);

        // TOP_CHILD_INFO_EXEC is a one-shot request and is cleared right after use; showStart
        // still does nothing if treatment has already started.
        if (CustomSharedPreferences.getPreferences("TOP_CHILD_INFO_EXEC", false)) {
            showStart();
            CustomSharedPreferences.setPreferences("TOP_CHILD_INFO_EXEC", false);
        }
    }

    private void checkTop() {
        // The channel is created before any branch is taken, so it exists whichever path follows.
        // For example, CHILD_INFO_REGIST true with START_TREATMENT false goes straight to
        // showStart, and both true go to checkOfflineUpload.
        createChannel();
        boolean isRegistedChild = (CustomSharedPreferences.getPreferences("CHILD_INFO_REGIST", false));
        boolean isStartTreatment = (CustomSharedPreferences.getPreferences("START_TREATMENT", false));
        if (!isRegistedChild) {
            // A new WBChildInfoActivity instance is used only to run the fetch; its callback
            // either opens the news screen or falls back to the offline upload check.
            new WBChildInfoActivity().getChildInfo(this, true, new WBFinishCallBack() {
                @Override
                public void onFinish(boolean isSuccess) {
                    if (isSuccess) {
                        Intent intent = new Intent(WBTopActivity.this, WBNewsActivity.class);
                        startActivity(intent);
                    } else {
                        checkOfflineUpload();
                    }
                }
            });

        } else if (!isStartTreatment) {
            showStart();
        } else {
            checkOfflineUpload();
        }
    }

    private void showStart() {
        // The flag is read again because onResume can call this method apart from checkTop.
        boolean isStartTreatment = (CustomSharedPreferences.getPreferences("START_TREATMENT", false));
        if (!isStartTreatment) {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TIMELINE_FIRST_DIALOG,this);
            WBRegisterTreatmentDialog dialog = new WBRegisterTreatmentDialog.Builder(this).setListener(new WBRegisterTreatmentDialog.TreatmentDialogCallback() {
                @Override
                public void onClickStartTreatment() {
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.TIMELINE_START_REGISTER_VISIT_DATE);
                    Intent intent = new Intent(WBTopActivity.this, WBRegisterTreatmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("START_ANIMATION", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }).build();
            dialog.show();
            // The flag is set as soon as the dialog is shown, not when start is tapped, so the
            // dialog appears only once even if the user never taps start.
            CustomSharedPreferences.setPreferences("START_TREATMENT", true);
        }
    }

    private void checkOfflineUpload() {
        OffLineUtil.getInstance(WBTopActivity.this).checkOfflineUploadWithTop(new WBFinishCallBack() {
            @Override
            public void onFinish(boolean isSuccess) {

            }
        });
    }

    private void createChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId  = getString(R.string.notification_channel_id);
            String channelName = getString(R.string.app_name);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Because of this existence check, the channel is created only once. After that the
            // system keeps the channel's settings, so editing the values below has no effect where
            // the channel already exists.
            if (notificationManager.getNotificationChannel(getString(R.string.notification_channel_id)) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Static, so it can be called without an instance. Each key is added only when its source is
     * present: with no stored user the id is left out, and with no child model sex and birth month
     * are left out. Even a map with no keys is sent under "game_home".
     */
    public static void sendTrakingEvent() {
        WBUserModel userModel = CustomSharedPreferences.getWrapUserPreferences(Constant.CONFIRM_KEYPATH).getUser();
        WBChildInfoModel childInfoModel = CustomSharedPreferences.getChildPreferences(Constant.CHILD_KEYPATH);
        HashMap<String, String> params = new HashMap<>();
        if (userModel != null) {
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.NEW_HOME_ID.getFirbaseTrakingKey(), WBUserModel.getHash(userModel.getId()));
        }
        if (childInfoModel != null) {
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.NEW_HOME_SEX.getFirbaseTrakingKey(), String.valueOf(childInfoModel.sex));
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.NEW_HOME_YEAR_OF_BIRTH.getFirbaseTrakingKey(), childInfoModel.birth_month);
        }
        WBTrackingGoogleManager.getInstance().onCustomTraking("game_home", params);

    }
}

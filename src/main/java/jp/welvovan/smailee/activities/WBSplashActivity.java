/*
 * Shows the splash screen and, after a fixed delay, chooses the first real screen. It first tries
 * to register the Firebase push token with the server, and either outcome then leads to
 * checkLogin. With a stored access token the session is checked online, and a 401 logs the account
 * out; otherwise the tutorial or login screen opens. gotoNextScreen passes the launch extras on
 * and closes the splash.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBCheckStatusApi;
import jp.welvovan.smailee.network.WBRegisterTokenToServerApi;
import jp.welvovan.smailee.response_models.WBRegisterTokenResponseModel;
import jp.welvovan.smailee.response_models.WBUserApiResponse;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.ShowLog;
import jp.welvovan.smailee.utils.Utility;

/**
 * Splash Activity
 */
public class WBSplashActivity extends WBAbstractActivity {
    @Override
    protected void onResume() {
        super.onResume();
        // Google Analytics tracking
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.SPLASH_SCREEN, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs right away, before the delay starts.
        trackingPushReceiver();
        // The 3000 ms delay runs on the Handler of the thread that calls initView.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                registTokenToSever();
            }
        }, 3000);
    }

    private void registTokenToSever() {
        final String fireBaseToken = FirebaseInstanceId.getInstance().getToken();
        String tokenId = CustomSharedPreferences.getPreferences("TOKEN_PUSH_USER_ID");
        // Registration is skipped when either the Firebase token or the stored TOKEN_PUSH_USER_ID
        // is empty.
        if (TextUtils.isEmpty(fireBaseToken) || TextUtils.isEmpty(tokenId)) {
            checkLogin();
        } else {
            final WBRegisterTokenToServerApi requestAPI = new WBRegisterTokenToServerApi(fireBaseToken, getPackageName());
            requestAPI.setCallback(new WBCallBackObserverAPI<WBRegisterTokenResponseModel>() {
                @Override
                public void onSuccess(WBRegisterTokenResponseModel responseModel) {
                    ShowLog.showLogDebug(TAG, "sendFireBaseRegistrationId OK");
                    // The token is saved as FIREBASE_TOKEN only after the server accepts it. A
                    // failure still goes on to checkLogin, so startup is never blocked.
                    CustomSharedPreferences.setPreferences("FIREBASE_TOKEN", fireBaseToken);
                    checkLogin();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    ShowLog.showLogDebug(TAG, "sendFireBaseRegistrationId false");
                    checkLogin();
                }
            });
            requestAPI.onExecute();
        }
    }

    public void checkLogin() {
        String access_token = CustomSharedPreferences.getPreferences("ACCESS_TOKEN");
        if (!TextUtils.isEmpty(access_token)) {
            // When the device is offline and an access token exists, the top screen opens without
            // checking the session.
            if (!Utility.isConnected(this)) {
                gotoNextScreen(WBTopActivity.class);
                return;
            }
            WBCheckStatusApi apiRequest = new WBCheckStatusApi(new WBCallBackObserverAPI<WBUserApiResponse>() {
                @Override
                public void onSuccess(WBUserApiResponse responseModel) {
                    showLoadingProgress(false);
                    gotoNextScreen(WBTopActivity.class);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    showLoadingProgress(false);
                    if (errorCode == 401) {
                        //要求アクセスの認証には有効な認証情報がない
                        logOutAccount();
                    } else {
                        // Any error other than 401 still opens the top screen.
                        gotoNextScreen(WBTopActivity.class);
                    }
                }
            });
            apiRequest.onExecute();
            return;
        }

        // Defaults to false, so a fresh install shows the tutorial.
        boolean isTutorialFinished = CustomSharedPreferences.getPreferences("FINISH_TUTORIAL", false);
        if (!isTutorialFinished) {
            //show Tutorial Screen at first time only
            gotoNextScreen(WBTutorialsActivity.class);
        } else {
            gotoNextScreen(WBLoginActivity.class);
        }
    }

    public void gotoNextScreen(Class<?> nextClass) {
        Intent intent = new Intent(this, nextClass);
        // The tracking event is sent only when the top screen is the target.
        if (nextClass == WBTopActivity.class) {
            WBTopActivity.sendTrakingEvent();
        }
        // NEW_TASK with CLEAR_TOP starts the next screen so that any existing copy of it and the
        // activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Extras from the intent that opened the splash are copied to the next screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        this.startActivity(intent);
        // The splash closes after launching the next screen, so back never returns to it.
        finishActivity();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_splash_screen;
    }
}

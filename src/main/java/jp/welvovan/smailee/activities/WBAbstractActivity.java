/*
 * Base activity that runs one-time app set-up, tracks whether the app is in the foreground, and
 * offers common screen actions. The first onCreate seen for an Application sets up logging, the
 * database and tracking. Every onCreate then inflates the subclass layout, binds views and calls
 * initView. A static count of started screens, raised in onStart and lowered in onStop, drives the
 * IS_FOREGROUND preference. The loading dialog is created lazily and reused, and messages share
 * one OK-only dialog pattern.
 */
package jp.welvovan.smailee.activities;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.dialogs.WBLoadingDialog;
import jp.welvovan.smailee.dialogs.WBYesNoDialog;
import jp.welvovan.smailee.helpers.WBDbHelper;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBApiUploadVideo;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.Utility;
import jp.welvovan.smailee.utils.WBDebugTree;
import timber.log.Timber;

/**
 * Base of the app's screens. onCreate sets the layout from getViewLayoutId, binds the views,
 * initialises preferences, the database and tracking, then calls initView. It also holds the
 * shared screen helpers: loading, back and finish with their animations, dialogs, log-out.
 */
public abstract class WBAbstractActivity extends AppCompatActivity implements WBApiUploadVideo.WBAbstractActivityListener {
    /** Free storage below this is too little to record or download a video. */
    private static final long MIN_FREE_STORAGE = 100L * 1024 * 1024;
    /** The application the one-time set-up ran for. */
    private static Application sApplication;
    /**
     * Number of screens across all instances that are between onStart and onStop; reset to 0 when
     * a new Application is seen.
     */
    private static int sStartedCount;

    /**
     * Holds the concrete subclass name, not the name of this base class.
     */
    protected String TAG = this.getClass().getName();
    protected boolean mIsOnBackGround;
    private WBLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomSharedPreferences.init(this);
        // Comparing with the stored Application makes the set-up run once per process, and again
        // only if a different Application object appears.
        if (sApplication != getApplication()) {
            sApplication = getApplication();
            sStartedCount = 0;
            // Planting only when no tree exists keeps log lines from being printed twice.
            if (Timber.treeCount() == 0) {
                Timber.plant(new WBDebugTree());
            }
            WBDbHelper.initialize(getApplicationContext());
            WBTrackingGoogleManager.initialize(this);
        }
        // The layout must be set before ButterKnife.bind looks up views, and binding must come
        // before initView so the subclass sees bound fields.
        setContentView(getViewLayoutId());
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    protected abstract int getViewLayoutId();

    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        sStartedCount++;
        CustomSharedPreferences.setPreferences(Constant.SharePreference.IS_FOREGROUND, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsOnBackGround = false;
    }

    /**
     * When the last started screen stops, the app has gone to the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        sStartedCount--;
        // Clamped at zero so an unmatched onStop cannot push the count negative; only the screen
        // whose stop brings the count to zero marks itself as in the background.
        if (sStartedCount <= 0) {
            sStartedCount = 0;
            mIsOnBackGround = true;
            CustomSharedPreferences.setPreferences(Constant.SharePreference.IS_FOREGROUND, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog before the window goes away.
        showLoadingProgress(false);
        super.onDestroy();
    }

    public void showLoadingProgress(boolean show) {
        if (show) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new WBLoadingDialog(this);
            }
            // The dialog is not shown while the screen is finishing, or again if it is already
            // showing.
            if (!mLoadingDialog.isShowing() && !isFinishing()) {
                mLoadingDialog.show();
            }
        } else if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void backActivity() {
        // Uses the animation type this screen was started with, or 0 when the extra is missing.
        backActivity(getIntent().getIntExtra(Constant.IntentKey.START_ANIMATION, 0));
    }

    /**
     * Finishes with the exit animation of the given START_ANIMATION type: 0 slides out to the
     * right, 2 closes without animation.
     */
    public void backActivity(int type) {
        finish();
        // Any type other than 2, not only 0, takes the slide-to-the-right exit.
        if (type == 2) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    public void finishActivity() {
        finish();
        // Leaves with the left-side animation pair, unlike backActivity's default.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void gotoHomeActivity() {
        gotoHomeActivity(0);
    }

    public void gotoHomeActivity(int page) {
        Intent intent = new Intent(this, WBHomeActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing home screen and closes the screens
        // above it; REFRESH_DATA is passed along to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("REFRESH_DATA", true);
        startActivity(intent);
        finishActivity();
    }

    public void showDialogNetWork() {
        if (isFinishing()) {
            return;
        }
        WBYesNoDialog dialog = new WBYesNoDialog(this);
        dialog.setTxtMessage(getString(R.string.text_no_network));
        dialog.setButtonLeftName(getString(R.string.text_ok));
        dialog.setButtonRightName("");
        dialog.show();
    }

    public void initDialogNoNetWork() {
        showDialogNetWork();
    }

    public boolean checkNetWorkError() {
        // Returns true after showing the dialog when there is no connection, so callers can stop
        // on true.
        if (!Utility.isConnected(this)) {
            showDialogNetWork();
            return true;
        }
        return false;
    }

    public boolean isLowMemory() {
        return isLowMemory(null);
    }

    /**
     * True, with a message, when free storage is too low to record a video.
     */
    public boolean isLowMemory(DialogYesNoCallBack callBack) {
        // For example, 80 MB usable is below the 100 MB limit (104,857,600 bytes), so the method
        // shows the message and returns true; the space is measured on the volume of the app's
        // internal files folder.
        if (getFilesDir().getUsableSpace() >= MIN_FREE_STORAGE) {
            return false;
        }
        showMessage(getString(R.string.text_memory_low), callBack);
        return true;
    }

    public boolean isDownloadOutOfMemory() {
        if (getFilesDir().getUsableSpace() >= MIN_FREE_STORAGE) {
            return false;
        }
        // Same check as isLowMemory, with the download wording and no callback.
        showMessage(getString(R.string.text_download_memory_low), null);
        return true;
    }

    private void showMessage(String message, DialogYesNoCallBack callBack) {
        WBYesNoDialog dialog = new WBYesNoDialog(this);
        dialog.setTxtMessage(message);
        dialog.setButtonLeftName(getString(R.string.text_ok));
        dialog.setButtonRightName("");
        // The caller's callback is attached to the OK-only dialog.
        dialog.setCallBack(callBack);
        dialog.show();
    }

    /**
     * Forgets the session on this device and opens the log-in screen in a new task. USER_ID stays,
     * so the next sign-in can tell whether another user's local data must be cleared.
     */
    public void logOutAccount() {
        CustomSharedPreferences.removePreferences("ACCESS_TOKEN");
        CustomSharedPreferences.removePreferences("TOKEN_PUSH_USER_ID");
        CustomSharedPreferences.removePreferences("FIREBASE_TOKEN");
        Intent intent = new Intent(this, WBLoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so back cannot return to a
        // signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public String getTokken() {
        return CustomSharedPreferences.getPreferences("ACCESS_TOKEN");
    }

    /**
     * The push type the screen was started with (Constant.PUSH_TIMELINE_*), or 0.
     */
    public int getTypePush() {
        String type = getIntent().getStringExtra(Constant.PUSH_PUSH_TYPE);
        // The push type may arrive as a string or as an int extra. An empty or non-numeric string
        // falls back to the int extra, which defaults to 0; "3" gives 3.
        if (TextUtils.isEmpty(type) || !TextUtils.isDigitsOnly(type)) {
            return getIntent().getIntExtra(Constant.PUSH_PUSH_TYPE, 0);
        }
        return Integer.parseInt(type);
    }

    /**
     * Tracks a start from a push notification.
     */
    public void trackingPushReceiver() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(Constant.PUSH_MESSAGE_KEY)) {
            // Only a push type of exactly "game" is tracked as a game notification; any other
            // value, or none, is tracked as a movie notification.
            WBTrackingGoogleManager.getInstance().onTrackingTapButton("game".equals(extras.getString(Constant.PUSH_PUSH_TYPE))
                    ? WBTrackingGoogleManager.TRACK_BUTTON.GAME_NOTIFICATION : WBTrackingGoogleManager.TRACK_BUTTON.MOVIE_NOTIFICATION);
        }
    }

    public void goToSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tagged with the fragment's class name so it can later be found by that tag.
        transaction.replace(containerId, fragment, fragment.getClass().getName());
        // commitAllowingStateLoss lets the replace go through even after state is saved, but the
        // change is then lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}

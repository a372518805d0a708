/*
 * Entry screen for a notification tap. It records whether the tap came from a game or a movie
 * notification. If the app is already in the foreground it simply closes; otherwise it opens the
 * splash screen with the notification's extras plus a refresh flag.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.utils.CustomSharedPreferences;

public class WBPushBackgroundActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extas = getIntent().getExtras();
        if (extas != null){
            // A missing PUSH_FROM_GAME key reads as false and is tracked as a movie notification;
            // with no extras at all, nothing is tracked.
            if (extas.getBoolean("PUSH_FROM_GAME") == false){
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MOVIE_NOTIFICATION);
            }else{
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME_NOTIFICATION);
            }
        }
        gotoSplashActivity(extas);
    }

    public void gotoSplashActivity(Bundle bundle) {
        // Defaults to false, so an unset flag leads to launching the splash screen.
        boolean isForeground = CustomSharedPreferences.getPreferences("IS_FOREGROUND", false);
        if (isForeground) {
            finish();
        } else {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("REFRESH_DATA", true);
            Intent intent = new Intent(this, WBSplashActivity.class);
            intent.putExtras(bundle);
            // CLEAR_TOP with SINGLE_TOP reuses an existing splash instance and closes the
            // activities above it instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}

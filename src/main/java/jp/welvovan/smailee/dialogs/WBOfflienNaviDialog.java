/*
 * Offers shortcut actions from the home screen: a free recording, an exercise recording, the
 * download management screen, or close. Each action logs an analytics tap, hands the work to the
 * WBHomeActivity passed in, and then dismisses the dialog.
 */
package jp.welvovan.smailee.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBDownloadManagementActivity;
import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;

/**
 * 伴走型ダイアログ
 */

public class WBOfflienNaviDialog extends Dialog {

    /**
     * The owning home activity. It serves as the dialog's context and as the target of the
     * recording and navigation calls.
     */
    private WBHomeActivity home;


    public WBOfflienNaviDialog(WBHomeActivity home) {
        super(home);
        this.home = home;
        // Back press can cancel the dialog, but touches outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns false only when the stored activity is null. The constructor stores whatever it is
     * given.
     */
    public Boolean isSetContext() {
        if (this.home == null)
            return false;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline_navi);
        ButterKnife.bind(this);
    }

    /**
     * フリームービークリック
     */
    @OnClick(R.id.offline_navi_free_video)
    void onFreeVideo() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.OFFLINE_DIALOG_FREEMOVIE);
        // The home activity starts the recording before this dialog is dismissed.
        home.openCameraFree();
        dismiss();
    }

    /**
     * エクササイズムービク
     */
    @OnClick(R.id.offline_navi_exercise_video)
    void onExerciseVideo() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.OFFLINE_DIALOG_EXERCISE_MOVIE);
        home.onClickRecordExercise();
        dismiss();
    }

    /**
     * ダウンロードクリック
     */
    @OnClick(R.id.offline_navi_donwlaod)
    void onDownload() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.OFFLINE_DIALOG_DOWNLOAD);
        // The download screen is launched from the home activity, so it opens on top of the home
        // activity.
        Intent intent = new Intent(home
                , WBDownloadManagementActivity.class);
        home.startActivity(intent);
        dismiss();
    }

    /**
     * 閉じるクリック
     */
    @OnClick(R.id.offline_navi_close)
    void onClose() {
        // Close logs nothing, unlike the other three actions.
        dismiss();
    }

}

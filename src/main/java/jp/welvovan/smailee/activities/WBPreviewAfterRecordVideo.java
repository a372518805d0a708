/*
 * Shows a just-recorded video from a local path and lets the user replay it, go back to retry,
 * cancel, or save it. Each screen view and button tap is reported to WBTrackingGoogleManager under
 * a constant chosen from the exercise category name. initView reads the path and an optional
 * category from the launching Intent. Whether that category is null then decides every later
 * branch: free versus exercise tracking constants, which metadata dialog opens, and where
 * gotoPreviousScreen navigates. Saving runs showDialogComment, which checks the duration and
 * builds a WBVideoModel, then a dialog, then progressUploadVideo, which either queues the video
 * for offline sync or copies it to the camera folder before uploadFile sends it.
 */
package jp.welvovan.smailee.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetec.jp.library.file_action.CDUploadCallBack;
import com.veldetec.jp.library.file_action.WBUploadResponse;

import java.io.File;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.controllers.WBSeekBarPlayerViewController;
import jp.welvovan.smailee.database_model.WBLocalVideoModel;
import jp.welvovan.smailee.dialogs.WBDialogEditVideoSave;
import jp.welvovan.smailee.dialogs.WBSaveFreeVideoSuccessDialog;
import jp.welvovan.smailee.dialogs.WBVideoExerciseCommentDialog;
import jp.welvovan.smailee.interfaces.CopyCallBack;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.SeekBarVideoViewInterface;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBApiUploadVideo;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;

/**
 * Subclass of WBAbstractActivity that supplies its layout id and view setup through the overridden
 * hooks. The annotated view fields below are ButterKnife bindings into that layout.
 */
public class WBPreviewAfterRecordVideo extends WBAbstractActivity {

    /**
     * Controller bar. onFullScreen hides it while playing and shows it when paused or stopped.
     */
    @BindView(R.id.ln_controllers)
    LinearLayout mLnController;

    @BindView(R.id.vv_video)
    VideoView mVideoView;

    @BindView(R.id.sb_video)
    SeekBar mSeekBar;

    @BindView(R.id.tv_start_text)
    TextView mTvStartTime;

    @BindView(R.id.tv_end_text)
    TextView mTvEndText;

    /**
     * Play/pause toggle. It is made visible once the player reports prepared and is hidden during
     * playback.
     */
    @BindView(R.id.iv_play_video)
    ImageView mIvPlayVideo;

    /**
     * Built in initView and used by playVideo and stopVideo, so those must not run before initView
     * has finished.
     */
    private WBSeekBarPlayerViewController mSeekBarController;

    /**
     * Local path from the VIDEO_URL extra. It is the playback source, the duration-check input,
     * the copy source and the file deleted on a too-long video, and it stays null when the Intent
     * carries no extras.
     */
    private String mUrl;
    //Exercise Type
    private WBCategoryModel mCategoryModel;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_preview_video_after_record;
    }

    /**
     * Reads the extras before building the controller. A null category (no extras, or no
     * CATEGORY_MODEL) marks a free recording, and that null test is repeated by every tracking
     * switch, the dialog choice and gotoPreviousScreen.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras, mUrl keeps its null default, so no path is set on the VideoView below.
        if (bundle != null) {
            mUrl = bundle.getString("VIDEO_URL");
            mCategoryModel = bundle.getParcelable("CATEGORY_MODEL");
        } else {
            mCategoryModel = null;
        }
        // A null or empty path skips setVideoPath, leaving the VideoView with no source.
        if (!TextUtils.isEmpty(mUrl)) mVideoView.setVideoPath(mUrl);
        // Wires controller events to this screen. Time strings fill the two labels, the play
        // button appears once prepared, a pause restores the controls through onFullScreen(false),
        // and completion runs stopVideo so the button and bar come back.
        mSeekBarController = new WBSeekBarPlayerViewController(new SeekBarVideoViewInterface() {

            @Override
            public void setStartTime(String time) {
                mTvStartTime.setText(time);
            }

            @Override
            public void setEndTime(String time) {
                mTvEndText.setText(time);
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mIvPlayVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPause() {
                onFullScreen(false);
            }

            @Override
            public void onCompletionVideo() {
                stopVideo();
            }
        }, mVideoView, mSeekBar);
    }

    /**
     * Toggles playback. The final visibility line overrides what onFullScreen just set: GONE when
     * the player reports playing after the toggle, otherwise VISIBLE.
     */
    @OnClick(R.id.iv_play_video)
    void onClickPlayVideo() {
        if (mVideoView.isPlaying()) {
            stopVideo();
        } else {
            playVideo();
        }
        mIvPlayVideo.setVisibility(mVideoView.isPlaying() ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts playback through the controller, then hides the play button and the controller bar.
     */
    public void playVideo() {
        mSeekBarController.onPlayVideo();
        onFullScreen(true);
    }

    /**
     * Pauses through the controller, then shows the play button and the controller bar again.
     */
    public void stopVideo() {
        mSeekBarController.onPauseVideo();
        mIvPlayVideo.setVisibility(View.VISIBLE);
        onFullScreen(false);
    }

    /**
     * Sends the model through WBApiUploadVideo. If FileUtils.showDialogNetworkError returns true,
     * it returns without uploading. On success, a confirmation dialog shows for 2000 ms and then
     * gotoPreviousScreen runs. On failure, the loading indicator is cleared and onClickUpload runs
     * again. On cancel, only the indicator is cleared.
     */
    public void uploadFile(WBVideoModel videoModel) {
        if (FileUtils.showDialogNetworkError(this, null)) {
            return;
        }

        WBApiUploadVideo apiUploadVideo = new WBApiUploadVideo(this, videoModel, this, new CDUploadCallBack() {
            @Override
            public void onSuccess(WBUploadResponse response, String message) {
                final WBSaveFreeVideoSuccessDialog mSaveSuccessDialog = new WBSaveFreeVideoSuccessDialog(WBPreviewAfterRecordVideo.this);
                mSaveSuccessDialog.show();


                // The Handler binds to the looper of the thread running this callback. The
                // isShowing check skips dismissing a dialog that was already closed before the
                // 2-second delay ran out.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSaveSuccessDialog.isShowing()) mSaveSuccessDialog.dismiss();
                        // complete upload file
                        gotoPreviousScreen();
                    }
                }, 2000);
            }

            @Override
            public void onFailure(int httpCode, String message) {
                // retry
                showLoadingProgress(false);
                // The retry re-enters the whole save flow. It logs another save tap, checks the
                // duration again, builds a fresh WBVideoModel from mUrl and shows the metadata
                // dialog again.
                onClickUpload();
            }

            @Override
            public void onCancel(boolean isCancelRequest) {
                showLoadingProgress(false);
            }
        });
        apiUploadVideo.onExecute();
    }

    /**
     * Free recordings go to the home screen; exercise recordings return to WBListVideoExercise.
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and removes the activities
     * above it instead of stacking a new one.
     */
    void gotoPreviousScreen() {
        if (mCategoryModel == null) {
            gotoHomeActivity();
        } else {
            Intent intent = new Intent(this, WBListVideoExercise.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finishActivity();
        }
    }

    /**
     * Logs the retry tap and leaves with backActivity. The cancel button instead leaves with
     * gotoPreviousScreen.
     */
    @OnClick(R.id.iv_back_go_back)
    void onBackClick() {
        if (mCategoryModel == null) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_PREV_RETRY);
        } else {
            // A String switch compares with equals, so the name must match a case exactly. A name
            // matching no case logs nothing, but backActivity still runs. A null name makes the
            // switch throw NullPointerException. The same names are listed in the three other
            // switches, so a new category needs a case in each.
            switch (mCategoryModel.getName()) {
                case "\u3064\u304b\u3080":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TSUKAMU_RETRY);
                    break;
                case "\u8db3\u3092\u3082\u3061\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_ASHIMOCHI_RETRY);
                    break;
                case "\u304f\u3073\u304c\u3059\u308f\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KUBIGASUWARU_RETRY);
                    break;
                case "\u3053\u308d\u304c\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KOROGARU_RETRY);
                    break;
                case "\u3059\u308f\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_SUWARU_RETRY);
                    break;
                case "\u306f\u3046":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_HAU_RETRY);
                    break;
                case "\u305f\u3064":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TATSU_RETRY);
                    break;
                case "\u3064\u305f\u3044\u3042\u308b\u304d\u3092\u3059\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TSUTAIARUKI_RETRY);
                    break;
                case "\u624b\u3092\u3082\u3061\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TEMOCHIAGERU_RETRY);
                    break;
                case "\u3059\u308f\u308b\uff08\u5750\u4f4d\u306e\u4fdd\u6301\uff09":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_SUWARU2_RETRY);
                    break;
                case "\u3053\u308d\u304c\u308b\uff08\u5bdd\u8fd4\u308a\u3092\u3046\u3064\uff09":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KOROGARU2_RETRY);
                    break;
                case "\u3072\u3056\u3060\u3061\u3092\u3059\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_HIZADACHI_RETRY);
                    break;
                case "\u3042\u308b\u304f":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_ARUKU_RETRY);
                    break;
                case "\u3046\u3067\u3092\u9ad8\u304f\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_UDEAGERU_RETRY);
                    break;
                case "\u305f\u3061\u3042\u304c\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TACHIAGARU_RETRY);
                    break;
                case "\u968e\u6bb5\u3092\u306e\u307c\u308b\u30fb\u304a\u308a\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KAIDAN_RETRY);
                    break;
            }
        }
        backActivity();
    }

    /**
     * Logs the cancel tap for the category and navigates with gotoPreviousScreen. This method
     * neither saves nor deletes the recorded file.
     */
    @OnClick(R.id.iv_backtohome)
    void onBackToMainScreen() {
        if (mCategoryModel == null) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_PREV_CANCEL);
        } else {
            // Each case picks the _CANCEL constant for the same name that onBackClick maps to
            // _RETRY. Unmatched names log nothing before navigation.
            switch (mCategoryModel.getName()) {
                case "\u3064\u304b\u3080":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TSUKAMU_CANCEL);
                    break;
                case "\u8db3\u3092\u3082\u3061\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_ASHIMOCHI_CANCEL);
                    break;
                case "\u304f\u3073\u304c\u3059\u308f\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KUBIGASUWARU_CANCEL);
                    break;
                case "\u3053\u308d\u304c\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KOROGARU_CANCEL);
                    break;
                case "\u3059\u308f\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_SUWARU_CANCEL);
                    break;
                case "\u306f\u3046":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_HAU_CANCEL);
                    break;
                case "\u305f\u3064":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TATSU_CANCEL);
                    break;
                case "\u3064\u305f\u3044\u3042\u308b\u304d\u3092\u3059\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TSUTAIARUKI_CANCEL);
                    break;
                case "\u624b\u3092\u3082\u3061\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TEMOCHIAGERU_CANCEL);
                    break;
                case "\u3059\u308f\u308b\uff08\u5750\u4f4d\u306e\u4fdd\u6301\uff09":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_SUWARU2_CANCEL);
                    break;
                case "\u3053\u308d\u304c\u308b\uff08\u5bdd\u8fd4\u308a\u3092\u3046\u3064\uff09":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KOROGARU2_CANCEL);
                    break;
                case "\u3072\u3056\u3060\u3061\u3092\u3059\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_HIZADACHI_CANCEL);
                    break;
                case "\u3042\u308b\u304f":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_ARUKU_CANCEL);
                    break;
                case "\u3046\u3067\u3092\u9ad8\u304f\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_UDEAGERU_CANCEL);
                    break;
                case "\u305f\u3061\u3042\u304c\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TACHIAGARU_CANCEL);
                    break;
                case "\u968e\u6bb5\u3092\u306e\u307c\u308b\u30fb\u304a\u308a\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KAIDAN_CANCEL);
                    break;
            }
        }
        gotoPreviousScreen();
    }

    /**
     * Entry to the save flow. It is also called from uploadFile's failure callback, so each retry
     * logs another save tap before showDialogComment.
     */
    @OnClick(R.id.iv_upload)
    void onClickUpload() {
        if (mCategoryModel == null) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_PREV_SAVE);
        } else {
            // Picks the _SAVE constant for the category name. Unmatched names skip tracking but
            // still open the comment dialog.
            switch (mCategoryModel.getName()) {
                case "\u3064\u304b\u3080":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TSUKAMU_SAVE);
                    break;
                case "\u8db3\u3092\u3082\u3061\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_ASHIMOCHI_SAVE);
                    break;
                case "\u304f\u3073\u304c\u3059\u308f\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KUBIGASUWARU_SAVE);
                    break;
                case "\u3053\u308d\u304c\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KOROGARU_SAVE);
                    break;
                case "\u3059\u308f\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_SUWARU_SAVE);
                    break;
                case "\u306f\u3046":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_HAU_SAVE);
                    break;
                case "\u305f\u3064":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TATSU_SAVE);
                    break;
                case "\u3064\u305f\u3044\u3042\u308b\u304d\u3092\u3059\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TSUTAIARUKI_SAVE);
                    break;
                case "\u624b\u3092\u3082\u3061\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TEMOCHIAGERU_SAVE);
                    break;
                case "\u3059\u308f\u308b\uff08\u5750\u4f4d\u306e\u4fdd\u6301\uff09":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_SUWARU2_SAVE);
                    break;
                case "\u3053\u308d\u304c\u308b\uff08\u5bdd\u8fd4\u308a\u3092\u3046\u3064\uff09":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KOROGARU2_SAVE);
                    break;
                case "\u3072\u3056\u3060\u3061\u3092\u3059\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_HIZADACHI_SAVE);
                    break;
                case "\u3042\u308b\u304f":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_ARUKU_SAVE);
                    break;
                case "\u3046\u3067\u3092\u9ad8\u304f\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_UDEAGERU_SAVE);
                    break;
                case "\u305f\u3061\u3042\u304c\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_TACHIAGARU_SAVE);
                    break;
                case "\u968e\u6bb5\u3092\u306e\u307c\u308b\u30fb\u304a\u308a\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_PREV_KAIDAN_SAVE);
                    break;
            }
        }
        showDialogComment(mUrl);
    }

    /**
     * Logs a screen view on every resume, so coming back to this activity from another one counts
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCategoryModel == null) {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.FREE_PREV_SCREEN, this);
        } else {
            // Same name-to-constant mapping as the button handlers, here with _SCREEN constants.
            // Unmatched names log no view.
            switch (mCategoryModel.getName()) {
                case "\u3064\u304b\u3080":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_TSUKAMU_SCREEN, this);
                    break;
                case "\u8db3\u3092\u3082\u3061\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_ASHIMOCHI_SCREEN, this);
                    break;
                case "\u304f\u3073\u304c\u3059\u308f\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_KUBIGASUWARU_SCREEN, this);
                    break;
                case "\u3053\u308d\u304c\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_KOROGARU_SCREEN, this);
                    break;
                case "\u3059\u308f\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_SUWARU_SCREEN, this);
                    break;
                case "\u306f\u3046":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_HAU_SCREEN, this);
                    break;
                case "\u305f\u3064":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_TATSU_SCREEN, this);
                    break;
                case "\u3064\u305f\u3044\u3042\u308b\u304d\u3092\u3059\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_TSUTAIARUKI_SCREEN, this);
                    break;
                case "\u624b\u3092\u3082\u3061\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_TEMOCHIAGERU_SCREEN, this);
                    break;
                case "\u3059\u308f\u308b\uff08\u5750\u4f4d\u306e\u4fdd\u6301\uff09":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_SUWARU2_SCREEN, this);
                    break;
                case "\u3053\u308d\u304c\u308b\uff08\u5bdd\u8fd4\u308a\u3092\u3046\u3064\uff09":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_KOROGARU2_SCREEN, this);
                    break;
                case "\u3072\u3056\u3060\u3061\u3092\u3059\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_HIZADACHI_SCREEN, this);
                    break;
                case "\u3042\u308b\u304f":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_ARUKU_SCREEN, this);
                    break;
                case "\u3046\u3067\u3092\u9ad8\u304f\u3042\u3052\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_UDEAGERU_SCREEN, this);
                    break;
                case "\u305f\u3061\u3042\u304c\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_TACHIAGARU_SCREEN, this);
                    break;
                case "\u968e\u6bb5\u3092\u306e\u307c\u308b\u30fb\u304a\u308a\u308b":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_PREV_KAIDAN_SCREEN, this);
                    break;
            }
        }
    }

    /**
     * Checks the duration before anything else. If FileUtils.chkVideoDuration returns false, an
     * error dialog is shown and the method returns without building a model or opening a metadata
     * dialog.
     */
    void showDialogComment(final String fileUri) {
        if (!FileUtils.chkVideoDuration(fileUri)) {
            FileUtils.showDialogMessageYes(this,
                    getString(R.string.text_video_duration_error),
                    getString(R.string.text_ok),
                    new DialogYesNoCallBack() {
                        // onClickLeft deletes the recording at fileUri and leaves with
                        // backActivity; onClickRight does nothing.
                        @Override
                        public void onClickLeft(DialogInterface dialog, int position) {
                            // delete file
                            FileUtils.deleteFile(fileUri);
                            backActivity();
                        }

                        @Override
                        public void onClickRight(DialogInterface dialog, int position) {
                        }
                    });
            return;
        }

        // isExercise mirrors mCategoryModel != null and selects which dialog opens below.
        boolean isExercise = false;
        final WBVideoModel videoModel = new WBVideoModel();
        videoModel.setUrlLocal(fileUri);
        WBExtraVideoModel extraVideoModel = new WBExtraVideoModel();

        // Exercise videos carry the category name as the large category plus one fixed type
        // string. Free videos get an empty category and a different fixed type string.
        if (mCategoryModel != null) {
            isExercise = true;
            extraVideoModel.setVideoCategoryLarge(mCategoryModel.getName());
            extraVideoModel.setVideoType("\u53c2\u8003");
        } else {
            extraVideoModel.setVideoCategoryLarge("");
            extraVideoModel.setVideoType("\u81ea\u7531");
        }

        // The OK flag is always false on a fresh save.
        extraVideoModel.setVideoOK(false);

        // Attached before either dialog is built, so the dialog receives the model with these
        // extras already set.
        videoModel.setVideoExtraInfoForUpload(extraVideoModel);
        if (isExercise) {
            // The exercise dialog moves on to progressUploadVideo only through
            // onUpdateMetadataClick. Cancelling leaves the user on this screen with nothing
            // uploaded.
            WBVideoExerciseCommentDialog commentDialog = new WBVideoExerciseCommentDialog(this, videoModel);
            commentDialog.setCallback(new WBVideoExerciseCommentDialog.DialogCallback() {
                @Override
                public void onUpdateMetadataClick(DialogInterface dialog) {
                    dialog.dismiss();
                    progressUploadVideo(videoModel);
                }

                @Override
                public void onCancelMetadataClick() {
                }
            });
            commentDialog.setIsExercise(true);
            commentDialog.show();
        } else {
            // Free recordings use WBDialogEditVideoSave. The left button logs the save, dismisses
            // the dialog and starts progressUploadVideo; the right button only logs the cancel.
            WBDialogEditVideoSave dialogSave = new WBDialogEditVideoSave(this, videoModel);
            dialogSave.setCallBack(new DialogYesNoCallBack() {
                @Override
                public void onClickLeft(DialogInterface dialog, int position) {
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_SAVE);
                    //Upload file
                    dialog.dismiss();
                    progressUploadVideo(videoModel);
                }

                @Override
                public void onClickRight(DialogInterface dialog, int position) {
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_CANCEL);
                }
            });
            dialogSave.show();
        }

    }

    /**
     * Offline, the video is queued for later sync, copied to the camera folder without uploading,
     * and an offline-saved dialog shows for 2000 ms before navigating back. Online, the file is
     * copied first and then uploaded, unless the camera path is empty or isLowMemory is true, in
     * which case the upload starts at once.
     */
    public void progressUploadVideo(WBVideoModel videoModel) {
        if (!Utility.isConnected(this)) {
            // Stores the model through OffLineUtil with SYNC_TYPE.UPLOAD for a later sync. The
            // copy and the 2-second timer below both start without waiting for each other.
            OffLineUtil.saveLocalMovieDataForSync(videoModel, true, WBLocalVideoModel.SYNC_TYPE.UPLOAD, this);
            String savePath = FileUtils.getCameraPath();
            final File oldPath = new File(mUrl);
            // The destination is savePath joined directly to the file name with no separator
            // added, so the camera path must already end in one. For example, savePath
            // "/x/Camera/" and mUrl "/tmp/a.mp4" give "/x/Camera/a.mp4".
            final File newPath = new File(savePath + oldPath.getName());
            FileUtils.copyByTask(oldPath, newPath, new CopyCallBack() {
                @Override
                public void callback(Boolean result, String errorMessage) {
                    showLoadingProgress(false);
                    // The gallery is told about the new file whatever the copy result;
                    // errorMessage is not used.
                    FileUtils.notifyWithGallery(newPath.getPath(), WBPreviewAfterRecordVideo.this);
                }
            });

            final WBSaveFreeVideoSuccessDialog successDialog = new WBSaveFreeVideoSuccessDialog(this);
            successDialog.setText(getText(R.string.text_offline_video_save).toString());
            successDialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    successDialog.dismiss();
                    gotoPreviousScreen();
                }
            }, 2000);
            return;
        }
        // Check save video after recording
        final String savePath = FileUtils.getCameraPath();
        // An empty camera path means no copy is kept, and the upload starts directly.
        if (TextUtils.isEmpty(savePath)) {
            uploadFile(videoModel);
        } else {
            // When isLowMemory is true, the copy is skipped and the upload begins right away.
            if (isLowMemory()) {
                uploadFile(videoModel);
                return;
            }
            // The loading indicator covers the copy. uploadFile starts only from the copy
            // callback, so upload and gallery notify follow the copy whatever its result, and the
            // upload still reads the original file at mUrl.
            showLoadingProgress(true);
            final File oldPath = new File(mUrl);
            final File newPath = new File(savePath + oldPath.getName());
            FileUtils.copyByTask(oldPath, newPath, new CopyCallBack() {
                @Override
                public void callback(Boolean result, String errorMessage) {
                    showLoadingProgress(false);
                    FileUtils.notifyWithGallery(newPath.getPath(), WBPreviewAfterRecordVideo.this);
                    uploadFile(videoModel);
                }
            });
        }
    }

    /**
     * true hides the play button and the controller bar, using INVISIBLE so their layout space is
     * kept; false shows both. Called by playVideo, stopVideo and the controller's pause callback.
     */
    public void onFullScreen(boolean isFullScreen) {
        mIvPlayVideo.setVisibility(isFullScreen ? View.INVISIBLE : View.VISIBLE);
        mLnController.setVisibility(!isFullScreen ? View.VISIBLE : View.INVISIBLE);
    }
}

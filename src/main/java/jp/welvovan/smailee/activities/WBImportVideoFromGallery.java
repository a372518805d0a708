/*
 * Previews one gallery video, whose path comes from the "VIDEO_URL" intent extra, and lets the
 * user save it to the service. The seek-bar controller runs playback, and it reports times,
 * preparation, pauses and completion back through the SeekBarVideoViewInterface that updates the
 * labels and the play icon. Tapping upload checks the duration, builds a WBVideoModel stamped with
 * the file's modification time, and opens the save dialog. Confirming copies the file to an app
 * temp path on an IO thread, then on the main thread either queues it for a later sync when
 * offline or uploads it. In both cases a success dialog closes the screen after two seconds.
 */
package jp.welvovan.smailee.activities;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetec.jp.library.file_action.CDUploadCallBack;
import com.veldetec.jp.library.file_action.WBUploadResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.controllers.WBSeekBarPlayerViewController;
import jp.welvovan.smailee.database_model.WBLocalVideoModel;
import jp.welvovan.smailee.dialogs.WBDialogEditVideoSave;
import jp.welvovan.smailee.dialogs.WBSaveFreeVideoSuccessDialog;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.SeekBarVideoViewInterface;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBApiUploadVideo;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;

/**
 * Screen that plays the chosen video and hands it to the import and upload steps; mUrl, set in
 * initView, is read again by onClickUpload.
 */
public class WBImportVideoFromGallery extends WBAbstractActivity {
    @BindView(R.id.vv_video)
    VideoView mVideoView;
    @BindView(R.id.iv_play_video)
    ImageView mIvPlayVideo;
    @BindView(R.id.sb_video)
    SeekBar mSeekBar;
    @BindView(R.id.tv_start_text)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_text)
    TextView mTvEndText;

    /**
     * Created in initView, so playVideo and stopVideo, which only delegate to it, must not run
     * before initView.
     */
    private WBSeekBarPlayerViewController mSeekBarController;
    /**
     * Stays null when the intent has no extras or no "VIDEO_URL" key.
     */
    String mUrl;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_import_video_from_gallery;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.CAMERAROLL_PREV_SCREEN, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        if (extra != null)
            mUrl = extra.getString("VIDEO_URL");
        // TextUtils.isEmpty is true for both null and "", so in either case the player gets no
        // path.
        if (!TextUtils.isEmpty(mUrl))
            mVideoView.setVideoPath(mUrl);

        // The controller drives mVideoView and mSeekBar, and it calls back here to update the
        // views this activity owns.
        mSeekBarController = new WBSeekBarPlayerViewController(new SeekBarVideoViewInterface() {
            @Override
            public void setStartTime(String text) {
                mTvStartTime.setText(text);
            }

            @Override
            public void setEndTime(String text) {
                mTvEndText.setText(text);
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The play icon appears only once the player is prepared, so it is hidden until
                // the video can actually start.
                mIvPlayVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPause() {
                // The icon is hidden while playing and shown in any other state.
                mIvPlayVideo.setVisibility(mVideoView.isPlaying() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onCompletionVideo() {
                // When playback finishes, the video is paused through the controller, so its state
                // matches a manual stop.
                stopVideo();
            }
        }, mVideoView, mSeekBar);
    }

    @OnClick(R.id.fl_play_video)
    void onClickPlayVideo() {
        if (mVideoView.isPlaying())
            stopVideo();
        else
            playVideo();
        // The icon is set from the real playing state after the toggle rather than from the branch
        // taken, so it stays right even if play did not start.
        mIvPlayVideo.setVisibility(mVideoView.isPlaying() ? View.GONE : View.VISIBLE);
    }

    public void playVideo() {
        mSeekBarController.onPlayVideo();
    }

    public void stopVideo() {
        mSeekBarController.onPauseVideo();
    }

    /**
     * The loading indicator shown here stays up through the whole copy and upload, and each later
     * branch hides it or closes the screen.
     */
    public void importVideo(final WBVideoModel videoModel) {
        showLoadingProgress(true);
        final File inFile = new File(videoModel.getUrlLocal());
        Observable.just(inFile)
                .subscribeOn(Schedulers.io())
                .map(new Function<File, File>() {

                    @Override
                    public File apply(File file) {
                        // The copy target is an app temp path, so the gallery original is never
                        // changed.
                        File fileOut = new File(FileUtils.getAppVideoTempPath(WBImportVideoFromGallery.this));
                        try {
                            FileUtils.copyFile(inFile, fileOut);
                        } catch (IOException e) {
                            e.printStackTrace();
                            fileOut.delete();
                        }
                        // The File object is returned even when the copy throws, because the
                        // stream must emit a non-null value, and the subscriber decides by
                        // checking whether the file exists.
                        return fileOut;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File outFile) {
                        // A failed copy removes the temp file, so a file at the temp path here
                        // comes from a completed copy.
                        if (outFile != null && outFile.exists()) {
                            // From here on, upload and offline sync use the app's own copy, not
                            // the gallery file.
                            videoModel.setUrlLocal(outFile.getAbsolutePath());
                            if (!Utility.isConnected(WBImportVideoFromGallery.this)) {
                                showLoadingProgress(false);
                                // When offline, the model is stored as a pending UPLOAD sync after
                                // the loading indicator is hidden.
                                OffLineUtil.saveLocalMovieDataForSync(videoModel, true, WBLocalVideoModel.SYNC_TYPE.UPLOAD, WBImportVideoFromGallery.this);
                                final WBSaveFreeVideoSuccessDialog dialog = new WBSaveFreeVideoSuccessDialog(WBImportVideoFromGallery.this);
                                dialog.setText(getText(R.string.text_offline_video_save).toString());
                                dialog.show();
                                // The no-argument Handler binds to the current thread's looper,
                                // which here is the main thread because of observeOn.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        // The screen closes 2000 ms after the offline notice
                                        // appears.
                                        backActivity();
                                    }
                                }, 2000L);
                            } else
                                uploadFile(videoModel);
                        } else {
                            // A missing temp file ends the flow here; the user stays on the
                            // preview and can try again.
                            Toast.makeText(WBImportVideoFromGallery.this, "Import file fail", Toast.LENGTH_SHORT).show();
                            showLoadingProgress(false);
                        }
                    }
                });
    }

    /**
     * The loading indicator from importVideo stays visible until one of the three callbacks runs.
     */
    public void uploadFile(WBVideoModel videoModel) {
        new WBApiUploadVideo(this, videoModel, this, new CDUploadCallBack() {
            @Override
            public void onSuccess(WBUploadResponse response, String message) {
                final WBSaveFreeVideoSuccessDialog mSaveSuccessDialog = new WBSaveFreeVideoSuccessDialog(WBImportVideoFromGallery.this);
                mSaveSuccessDialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dismiss is guarded because the dialog may already be closed, but
                        // backActivity runs either way.
                        if (mSaveSuccessDialog.isShowing())
                            mSaveSuccessDialog.dismiss();
                        backActivity();
                    }
                }, 2000L);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showLoadingProgress(false);
                // Reopen the save dialog so the user can retry
                onClickUpload();
            }

            @Override
            public void onCancel(boolean isCanceled) {
                // A cancelled upload only hides the loading indicator and leaves the user on the
                // preview.
                showLoadingProgress(false);
            }
        }).onExecute();
    }

    @OnClick(R.id.ib_close)
    void onBackClick() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CAMERAROLL_PREV_CANCEL);
        backActivity();
    }

    @OnClick(R.id.ln_upload_server)
    void onClickUpload() {
        // File.lastModified returns 0 for a missing file, so metadata would then show the epoch
        // time.
        File file = new File(mUrl);
        Date lastModDate = new Date(file.lastModified());
        // The date is formatted in the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        final WBVideoModel videoModel = new WBVideoModel();
        videoModel.setUrlLocal(mUrl);
        videoModel.setVideoExtraInfoForUpload(new WBExtraVideoModel());
        videoModel.setmMetadata1(simpleDateFormat.format(lastModDate));
        // When the duration check fails, only a message dialog appears, its callbacks do nothing,
        // and no model leaves this method.
        if (!FileUtils.chkVideoDuration(videoModel.getUrlLocal())) {
            FileUtils.showDialogMessageYes(this, getString(R.string.text_import_video_duration_error), getString(R.string.text_ok), new DialogYesNoCallBack() {
                @Override
                public void onClickLeft(DialogInterface dialogInterface, int i) {

                }

                @Override
                public void onClickRight(DialogInterface dialogInterface, int i) {

                }
            });
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CAMERAROLL_PREV_SAVE);
            WBDialogEditVideoSave dialogEditVideoSave = new WBDialogEditVideoSave(this, videoModel);
            dialogEditVideoSave.SetScreenType(WBDialogEditVideoSave.ScreenType.CAMERAROLL_MOVIE);
            // Only the left button continues the import; the right one does nothing here.
            dialogEditVideoSave.setCallBack(new DialogYesNoCallBack() {
                @Override
                public void onClickLeft(DialogInterface dialogInterface, int i) {
                    // The dialog is dismissed before importVideo so the loading indicator is not
                    // hidden behind it.
                    dialogInterface.dismiss();
                    importVideo(videoModel);
                }

                @Override
                public void onClickRight(DialogInterface dialogInterface, int i) {

                }
            });
            dialogEditVideoSave.show();
        }
    }
}

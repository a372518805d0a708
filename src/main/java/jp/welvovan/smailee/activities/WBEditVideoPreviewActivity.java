/*
 * Previews an edited video stored on the device and lets the user play, save or discard it. A
 * seek-bar controller handles playback, seek bar updates and time labels and reports back through
 * callbacks. This activity hides and shows the top bar, bottom bar and play icon around playback.
 * Saving first checks the duration, optionally copies the file into the camera folder and
 * registers it with the gallery. It then uploads the video with the ids of its parent videos and
 * their latest four timestamps, or stores it for later sync when offline; cancelling deletes the
 * local file.
 */
package jp.welvovan.smailee.activities;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetec.jp.library.file_action.CDUploadCallBack;
import com.veldetec.jp.library.file_action.WBUploadResponse;

import java.io.File;
import java.util.ArrayList;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.controllers.WBSeekBarPlayerViewController;
import jp.welvovan.smailee.database_model.WBLocalVideoModel;
import jp.welvovan.smailee.dialogs.WBDialogEditVideoSave;
import jp.welvovan.smailee.dialogs.WBSaveFreeVideoSuccessDialog;
import jp.welvovan.smailee.interfaces.CopyCallBack;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.SeekBarVideoViewInterface;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBApiUploadVideo;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;

public class WBEditVideoPreviewActivity extends WBAbstractActivity {
    /**
     * The edited video to preview and upload, read from the VIDEO_OBJECT extra.
     */
    private WBVideoModel mVideoModel;
    /**
     * Videos the edit was made from; their ids and timestamps are sent with the upload.
     */
    private ArrayList<WBVideoModel> mListVideoParrent;
    private WBSeekBarPlayerViewController mSeekBarController;

    @BindView(R.id.vv_video)
    VideoView mVideoView;
    @BindView(R.id.iv_play_video)
    ImageView mIvPlayVideo;
    @BindView(R.id.rl_top)
    RelativeLayout mRLTop;
    @BindView(R.id.ln_bottom)
    LinearLayout mLnBottom;
    @BindView(R.id.ln_controllers)
    LinearLayout mLnController;
    @BindView(R.id.fl_play_video)
    FrameLayout mFLPlayVideo;
    @BindView(R.id.sb_video)
    SeekBar mSeekBar;
    @BindView(R.id.tv_start_text)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_text)
    TextView mTvEndText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras the parent list becomes empty, so an upload would send empty id and
        // timestamp strings.
        if (bundle != null) {
            mVideoModel = bundle.getParcelable("VIDEO_OBJECT");
            mListVideoParrent = getIntent().getParcelableArrayListExtra("LIST_VIDEO");
        } else {
            mListVideoParrent = new ArrayList<>();
        }
        /*
        * set local url video
        * */
        if(!TextUtils.isEmpty(mVideoModel.getUrlLocal())) {
            mVideoView.setVideoPath(mVideoModel.getUrlLocal());
        }
        // The controller drives play, pause and the seek bar for mVideoView. It calls back here to
        // update the time labels, show the play icon once the media is prepared, restore the
        // overlays when it pauses and stop playback at the end.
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
            public void onPrepared(MediaPlayer mp) {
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
     * Passing true hides the top bar, bottom bar and play icon with INVISIBLE, so they keep their
     * layout space; passing false shows them again.
     */
    public void onFullScreen(boolean isFullScreen) {
        mRLTop.setVisibility(isFullScreen ? View.INVISIBLE : View.VISIBLE);
        mLnBottom.setVisibility(isFullScreen ? View.INVISIBLE : View.VISIBLE);
        mIvPlayVideo.setVisibility(isFullScreen ? View.INVISIBLE: View.VISIBLE);
    }

    /**
     * Chooses stop or play from the video view's current state; the whole play area is the click
     * target.
     */
    public void playOrStopVideo() {
        if (mVideoView.isPlaying()) {
            stopVideo();
        } else {
            playVideo();
        }
    }

    public void playVideo() {
        mSeekBarController.onPlayVideo();
        onFullScreen(true);
    }

    public void stopVideo() {
        mSeekBarController.onPauseVideo();
        onFullScreen(false);
    }

    /**
     * Playback is paused and the overlays restored before the controller is told the app is
     * pausing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopVideo();
        mSeekBarController.onPauseApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSeekBarController.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.CONNECT_PREV_SCREEN, this);
    }

    /**
     * Uploads mVideoModel, or saves it for later sync when the device is offline; both paths end
     * on the home screen two seconds after a success dialog appears.
     */
    public void uploadVideo() {
        if(!Utility.isConnected(this)) {
            // Offline, the video is queued with sync type UPLOAD, and the return below keeps the
            // upload request from being built.
            OffLineUtil.saveLocalMovieDataForSync(mVideoModel, true, WBLocalVideoModel.SYNC_TYPE.UPLOAD, this);
            WBSaveFreeVideoSuccessDialog successDialog = new WBSaveFreeVideoSuccessDialog(this);
            successDialog.setText(getText(R.string.text_offline_video_save).toString());
            successDialog.show();
            //close the dialog and go home after a delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    successDialog.dismiss();
                    gotoHomeActivity();
                }
            }, 2000);
            return;
        }
        ArrayList<String> listId = new ArrayList<>();
        ArrayList<String> listTime = new ArrayList<>();
        // Collects each parent video's id and its first metadata value; getCustomMetadata is
        // called on each video before that value is read.
        for (WBVideoModel video : mListVideoParrent) {
            listId.add(video.getId());
            video.getCustomMetadata();
            listTime.add(video.getmMetadata1());
        }
        FileUtils.sortValueCustomizeTimeStamp(listTime);
        // keep only the last four timestamps
        if (listTime.size() > 4) {
            listTime = new ArrayList<>(listTime.subList((listTime.size() - 4), listTime.size()));
        }
        // Both lists go out as comma-separated strings, e.g. ids a, b and c become "a,b,c".
        String sortListTime = TextUtils.join(",", listTime);
        String listIdVideo = TextUtils.join(",", listId);
        WBApiUploadVideo apiUploadVideo = new WBApiUploadVideo(this, mVideoModel, this, new CDUploadCallBack() {
            @Override
            public void onSuccess(WBUploadResponse success, String requestId) {
                WBSaveFreeVideoSuccessDialog successDialog = new WBSaveFreeVideoSuccessDialog(WBEditVideoPreviewActivity.this);
                successDialog.show();
                //close the dialog and go home after a delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        successDialog.dismiss();
                        gotoHomeActivity();
                    }
                }, 2000);
            }

            // A failed upload reopens the save flow through onClickUpload, so the user is asked
            // again instead of being shown the error.
            @Override
            public void onFailure(int errorCode, String error) {
                onClickUpload();
            }

            @Override
            public void onCancel(boolean isCancel) {

            }
        });
        apiUploadVideo.setExtraParam(listIdVideo);
        apiUploadVideo.setMergeVideoTimestamp(sortListTime);
        apiUploadVideo.onExecute();
    }

    /**
     * Entry point for saving. A video that fails the duration check is deleted and the screen
     * closed once the user confirms; otherwise the save dialog runs the copy and the upload.
     */
    @OnClick(R.id.btn_upload_server)
    void onClickUpload() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CONNECT_PREV_SAVE);
        WBDialogEditVideoSave dialogSave = new WBDialogEditVideoSave(this, mVideoModel);
        if (!FileUtils.chkVideoDuration(mVideoModel.getUrlLocal())) {
            FileUtils.showDialogMessageYes(this, getString(R.string.text_edit_video_duration_error), getString(R.string.text_ok), new DialogYesNoCallBack() {
                @Override
                public void onClickLeft(DialogInterface dialog, int which) {
                    FileUtils.deleteFile(mVideoModel.getUrlLocal());
                    backActivity();
                }

                @Override
                public void onClickRight(DialogInterface dialog, int which) {

                }
            });
        } else {
            dialogSave.SetScreenType(WBDialogEditVideoSave.ScreenType.CONNECTED_MOVIE);
            dialogSave.setCallBack(new DialogYesNoCallBack() {
                @Override
                public void onClickLeft(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    /*
                     * get camera path and copy file to camera path
                     * */
                    String pathCamera = FileUtils.getCameraPath();
                    // With no camera path the video is uploaded directly; otherwise it is first
                    // copied into the camera folder under the local file's name.
                    if (TextUtils.isEmpty(pathCamera)) {
                        uploadVideo();
                    } else {
                        File fileInput = new File(mVideoModel.getUrlLocal());
                        File outPut = new File(pathCamera + fileInput.getName());
                        showLoadingProgress(true);
                        // The progress indicator covers the copy; when the copy completes, the
                        // copied file is registered with the gallery and the upload starts.
                        FileUtils.copyByTask(fileInput, outPut, new CopyCallBack() {
                            @Override
                            public void callback(Boolean isSussess, String error) {
                                showLoadingProgress(false);
                                FileUtils.notifyWithGallery(outPut.getPath(), WBEditVideoPreviewActivity.this);
                                uploadVideo();
                            }
                        });
                    }
                }

                @Override
                public void onClickRight(DialogInterface dialog, int which) {

                }
            });
            dialogSave.show();
        }
    }

    @OnClick(R.id.btn_cancel)
    void onBack() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CONNECT_PREV_CANCEL);
        // Cancelling discards the edit by deleting its local file before leaving.
        FileUtils.deleteFile(mVideoModel.getUrlLocal());
        backActivity();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_edit_video_preview;
    }

    @OnClick(R.id.fl_play_video)
    void onClickPlayVideo() {
        playOrStopVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is released after the activity's own teardown.
        mSeekBarController.onDestroy();
    }
}

/*
 * Plays one video passed in through the intent and shows its details. It can also edit the video's
 * comment, delete it and download it for offline viewing. The intent supplies the video model and
 * an offline flag. The model's local path decides whether the VideoView reads a file on the device
 * or one of the model's remote URLs. A seek-bar controller owns playback and reports timing,
 * preparation, pause and completion back to this screen. Two flags shared between the error
 * listener, the prepared callback and the play button decide whether a tap toggles playback or
 * reloads the source. Edits and deletes are saved locally in offline mode and otherwise go through
 * chained server calls that close the screen on success.
 */
package jp.welvovan.smailee.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldetec.jp.library.file_action.CDDownloadCallBack;

import java.io.File;
import java.util.Calendar;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.controllers.WBSeekBarPlayerViewController;
import jp.welvovan.smailee.database_model.WBLocalVideoModel;
import jp.welvovan.smailee.dialogs.WBVideoExerciseCommentDialog;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.SeekBarVideoViewInterface;
import jp.welvovan.smailee.interfaces.WBDeleteVideoCallback;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBApiDownLoadVideo;
import jp.welvovan.smailee.network.WBApiEditMetadataVideo;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBDeleteCalendarApi;
import jp.welvovan.smailee.network.WBGetUserStatusApi;
import jp.welvovan.smailee.network.WBUpdateMovieExtraApi;
import jp.welvovan.smailee.response_models.WBBaseResponse;
import jp.welvovan.smailee.response_models.WBEditMetadataResponse;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBMovieExtraResponse;
import jp.welvovan.smailee.response_models.WBUserGetStatusResponseModel;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.CalendarUtils;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;

public class WBPlayVideoActivity extends WBAbstractActivity {


    @BindView(R.id.sb_video)
    SeekBar mSeekBar;
    @BindView(R.id.vv_video)
    VideoView mVideoView;
    @BindView(R.id.iv_play_video)
    ImageView mIvPlayVideo;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.iv_type_video)
    ImageView mImgTypeVideo;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_time_create)
    TextView mTvTimeCreate;
    @BindView(R.id.tv_start_text)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_text)
    TextView mTvEndText;
    @BindView(R.id.tvCategoryName)
    TextView mTvCategoryName;
    @BindView(R.id.fm_video_ok)
    FrameLayout mFLVideoOK;
    @BindView(R.id.iv_video_ok)
    ImageView mVideoIsOK;
    @BindView(R.id.tv_time_wish_img)
    ImageView wishImage;
    @BindView(R.id.tvAgoFromDate)
    TextView mTvAgoFromDate;
    @BindView(R.id.iv_download)
    ImageButton downloadBtn;


    /**
     * Set by the VideoView error listener and cleared when the controller reports the source
     * prepared. While true, a tap on the play icon tries to reload the source instead of toggling
     * playback.
     */
    private boolean mIsVideoError = false;

    private WBSeekBarPlayerViewController mSeekBarController;
    private WBVideoModel mVideoModel;

    /**
     * Set only when a failed source is reloaded from the play button, so the next onPrepared
     * starts playback by itself. A normal play or pause tap resets it to false.
     */
    private boolean mIsAutoPlay = false;
    /**
     * Read from the intent. When true, the treatment-day lookup is skipped and edits and deletes
     * are written to local storage instead of the server.
     */
    private boolean mOfflineMode = false;
    /**
     * True once a downloaded file is found for the video id. It suppresses the network dialog when
     * playback fails.
     */
    private boolean isLocal = false;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_play_video;
    }

    /**
     * The order matters: the model must be read from the intent before anything else touches it.
     * restorationLocalFile and setupBtn run before the id-based file lookup, so the download
     * button reflects the local path as the restore step left it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getIntent() != null) {
            mVideoModel = getIntent().getParcelableExtra("VIDEO_OBJECT");
            mOfflineMode = getIntent().getBooleanExtra("VIDEO_OFFLINE_MODE", false);
            restorationLocalFile();
            setupBtn();
            if (!TextUtils.isEmpty(mVideoModel.getId())) {
                // The file saved under the not-yet-transcoded id takes priority. The plain id path
                // is tried only when that file is absent. A hit in either case overrides the
                // model's local path.
                String temp = FileUtils.getAppVideoPath(this, mVideoModel.getIdNotYetTransCode());

                if (new File(temp).exists()) {
                    isLocal = true;
                    mVideoModel.setUrlLocal(temp);
                } else {
                    String temp1 = FileUtils.getAppVideoPath(this, mVideoModel.getId());
                    if (new File(temp1).exists()) {
                        isLocal = true;
                        mVideoModel.setUrlLocal(temp1);
                    }
                }
            }
        }

        // Any playback error marks the source as failed and disables downloading. It also pauses
        // through the controller, so the play icon becomes visible again for a retry.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (!isLocal) {

                    showDialogNetWork();
                }

                mIsVideoError = true;

                downloadBtn.setEnabled(false);
                downloadBtn.setImageDrawable(getDrawable(R.drawable.download_off));

                stopVideo();

                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog on top of this screen's handling.
                return true;
            }
        });


        setVideoSource();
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
                mIsVideoError = false;
                // The play icon stays hidden when autoplay was requested by a retry, and playback
                // starts at once. After a normal prepare the icon is shown and the user must tap
                // it.
                mIvPlayVideo.setVisibility(mIsAutoPlay ? View.GONE : View.VISIBLE);

                if (mIsAutoPlay) {
                    playVideo();
                }
            }

            @Override
            public void onPause() {
                mIvPlayVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompletionVideo() {
                stopVideo();
            }
        }, mVideoView, mSeekBar);

        // init view detail video
        mTvTimeCreate.setText(Utility.getDateWithFormat(mVideoModel.getDisplayDate()));
        mTvDuration.setText(mVideoModel.getVideoStringDuration());
        mTvComment.setText(mVideoModel.getDescription());
        WBExtraVideoModel wbExtraVideoModel = mVideoModel.getVideoExtraInfo();
        // The extra info may be null here, and that case falls back to the free type.
        if (wbExtraVideoModel != null && TextUtils.equals(wbExtraVideoModel.getVideoType(), "\u53c2\u8003")) {
            mImgTypeVideo.setImageResource(R.drawable.ic_edit_video_exercise_type);
            mTvCategoryName.setText(mVideoModel.getVideoExtraInfo().getVideoCategoryLarge());
            mTvCategoryName.setVisibility(View.VISIBLE);
        } else {
            mImgTypeVideo.setImageResource(R.drawable.ic_edit_video_free_type);
            mTvCategoryName.setVisibility(View.GONE);
        }
        // The OK badge is shown only when extra info exists and reports the recording as OK. A
        // null extra info hides it, just as a false flag does.
        mFLVideoOK.setVisibility(wbExtraVideoModel == null || !wbExtraVideoModel.isRecordOK() ? View.GONE : View.VISIBLE);

        getRegisterDayBefore();
    }

    // shows how long before or after the registration start date the video was taken
    private void getRegisterDayBefore() {
        // In offline mode no status request is made, and the ago-from-date label keeps its layout
        // visibility.
        if (mOfflineMode) {
            return;
        }
        showLoadingProgress(true);
        WBGetUserStatusApi getUserStatus = new WBGetUserStatusApi(new WBCallBackObserverAPI<WBUserGetStatusResponseModel>() {
            @Override
            public void onSuccess(WBUserGetStatusResponseModel result) {
                // If the user has no start date, the label is left untouched, but the loading
                // progress is still dismissed below.
                if (!TextUtils.isEmpty(result.getKey().getStartDate())) {
                    Calendar mCalendarRegister = result.getKey().getDateCalendar();
                    Calendar mCalendarCreateVideo = CalendarUtils.getCalendarServerFromString(mVideoModel.getDisplayDate());
                    CalendarUtils.resetDayStart(mCalendarCreateVideo);
                    long count = CalendarUtils.daysBetween(mCalendarRegister, mCalendarCreateVideo);
                    // The direction is decided by timestamps after the video date is reset to the
                    // start of its day. A video on or after the registration moment uses the to-be
                    // strings, and an earlier one uses the over strings.
                    boolean isTobeDate = mCalendarRegister.getTimeInMillis() <= mCalendarCreateVideo.getTimeInMillis();
                    String displayTotal;
                    // Up to 30 days the count is shown in days, or as today when both calendars
                    // fall on the same day. Up to 364 days it is shown in whole 30-day months, and
                    // from 365 days on it is shown in years plus months.
                    if (count <= 30) {
                        boolean isSameDay = CalendarUtils.isSameDay(mCalendarRegister, mCalendarCreateVideo);
                        if (isSameDay) {
                            displayTotal = getString(R.string.text_treatment_day_today);
                        } else {
                            displayTotal = getString(isTobeDate ? R.string.text_treatment_day_tobe_day : R.string.text_treatment_day_over_day, count);
                        }
                    } else if (count < 365) {
                        // Months are count divided by 30 and capped at 11. For example, 45 days
                        // gives 1 month, and 362 days would give 12 but is clamped to 11 so it
                        // never reads as a full year.
                        long month = count / 30;
                        if (count > 359) {
                            month = 11;
                        }
                        displayTotal = getString(isTobeDate ? R.string.text_treatment_day_tobe_month : R.string.text_treatment_day_over_month, month);
                    } else {
                        // The remainder after whole years is turned into months, with the
                        // remainder capped at 359 days so months never exceed 11. Example: 400
                        // days gives 1 year and 35 days, so 1 year 1 month. 730 days gives 2 years
                        // with 0 months, so the year-only string is used. 725 days leaves 360,
                        // which is clamped to 359 and shown as 2 years 11 months.
                        long day = count;
                        long month = 0;
                        if (count > 359) {
                            day = day % 365;
                            if (day > 359) {
                                day = 359;
                            }
                        }
                        month = day / 30;
                        if (month > 0) {
                            displayTotal = getString(isTobeDate ? R.string.text_treatment_day_tobe_year_month : R.string.text_treatment_day_over_year_month, count / 365, month);
                        } else {
                            displayTotal = getString(isTobeDate ? R.string.text_treatment_day_tobe_year : R.string.text_treatment_day_over_year, (count / 365));
                        }
                    }
                    mTvAgoFromDate.setText(displayTotal);
                    mTvAgoFromDate.setVisibility(View.VISIBLE);
                }
                showLoadingProgress(false);
            }

            @Override
            public void onFailure(int statusCodeNetwork, String message) {
                showLoadingProgress(false);
                FileUtils.showDialogMessageInfo(WBPlayVideoActivity.this, message, null);
            }
        });
        getUserStatus.onExecute();
    }

    /**
     * A local file wins over any remote source. Otherwise the first non-empty field is used in
     * this order: permalink, then MBSQ, then the SSL download URL. When all of them are empty, no
     * path is set at all.
     */
    public void setVideoSource() {

        if (new File(mVideoModel.getUrlLocal()).exists()) {
            mVideoView.setVideoPath(mVideoModel.getUrlLocal());
        } else {
            if (!TextUtils.isEmpty(mVideoModel.getMoviePermalink())) {
                mVideoView.setVideoPath(mVideoModel.getMovieUrl().getMovieUrl());
            } else if (!TextUtils.isEmpty(mVideoModel.getMBSQ())) {
                mVideoView.setVideoPath(mVideoModel.getMBSQ());
            } else if (!TextUtils.isEmpty(mVideoModel.getDownloadUrlSSL())) {
                mVideoView.setVideoPath(mVideoModel.getDownloadUrlSSL());
            }
        }
    }

    public void playVideo() {
        mSeekBarController.onPlayVideo();
        mIvPlayVideo.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Playback is paused and the icon is shown before the controller is told the app is going to
     * the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopVideo();
        mSeekBarController.onPauseApp();
    }

    /**
     * Pausing goes through the controller so the seek bar stays in step with the VideoView. The
     * play icon is then shown so the user can resume.
     */
    public void stopVideo() {
        mSeekBarController.onPauseVideo();
        mIvPlayVideo.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_play_video)
    void onClickPlayVideo() {
        playOrStopVideo();
    }

    @OnClick(R.id.btn_edit_comment)
    void onClickEditComment() {
        WBVideoExerciseCommentDialog dialog = new WBVideoExerciseCommentDialog(this, mVideoModel);
        dialog.setCallback(new WBVideoExerciseCommentDialog.DialogCallback() {
            @Override
            public void onUpdateMetadataClick(DialogInterface dialog) {
                dialog.dismiss();
                updateMetadata();
            }

            @Override
            public void onCancelMetadataClick() {
            }
        });
        // The dialog is put in exercise mode under the same test that chose the exercise icon in
        // initView. It requires non-null extra info whose type equals that string.
        dialog.setIsExercise(mVideoModel.getVideoExtraInfo() != null && TextUtils.equals(mVideoModel.getVideoExtraInfo().getVideoType(), "\u53c2\u8003"));
        dialog.show();

    }

    /**
     * Offline, the edit is queued for later sync and the screen closes without any network call.
     * Online, the active flag is set to 1 and the metadata edit is sent, followed by the
     * extra-info update.
     */
    public void updateMetadata() {
        if (mOfflineMode) {
            OffLineUtil.saveLocalMovieDataForSync(mVideoModel, true, WBLocalVideoModel.SYNC_TYPE.EDIT, WBPlayVideoActivity.this);
            Toast.makeText(WBPlayVideoActivity.this, getString(R.string.text_toast_delete_video), Toast.LENGTH_SHORT).show();
            backActivity();
            return;
        }

        showLoadingProgress(true);
        mVideoModel.setActiveFlg(1);
        WBApiEditMetadataVideo api = new WBApiEditMetadataVideo(this, mVideoModel, new WBCallBackObserverAPI<WBEditMetadataResponse>() {
            @Override
            public void onSuccess(WBEditMetadataResponse result) {
                // The extra info is sent only after the metadata succeeds. If the second call
                // succeeds, the screen shows a toast and closes; if it fails, the message is shown
                // and the screen stays open.
                WBUpdateMovieExtraApi updateMovieExtraApi = new WBUpdateMovieExtraApi(mVideoModel, new WBCallBackObserverAPI<WBMovieExtraResponse>() {
                    @Override
                    public void onSuccess(WBMovieExtraResponse result) {
                        showLoadingProgress(false);
                        Toast.makeText(WBPlayVideoActivity.this, getString(R.string.text_toast_delete_video), Toast.LENGTH_SHORT).show();
                        backActivity();
                    }

                    @Override
                    public void onFailure(int statusCodeNetwork, String message) {
                        showLoadingProgress(false);
                        FileUtils.showDialogMessageInfo(WBPlayVideoActivity.this, message, null);
                    }
                });
                updateMovieExtraApi.onExecute();


            }

            @Override
            public void onFailure(int statusCodeNetwork, String message) {
                // A metadata failure shows the generic network error dialog rather than the server
                // message, and the extra-info update is not attempted.
                showLoadingProgress(false);
                FileUtils.showDialogNetworkError(WBPlayVideoActivity.this);
            }
        });
        api.onExecute();

    }

    // event click
    @OnClick(R.id.btn_back)
    void onBack() {
        backActivity();
    }

    @OnClick(R.id.iv_delete_video)
    void onDeleteVideo() {
        onShowDialogDeleteVideo();
    }

    @OnClick(R.id.iv_download)
    void onDownloadVideo() {
        onShowDialogDownlaodVideo();
    }

    public void onShowDialogDeleteVideo() {
        FileUtils.showDialogMessageYesNo(this, getString(R.string.text_message_delete), getString(R.string.text_delete_video), getString(R.string.text_cancel), new DialogYesNoCallBack() {
            @Override
            public void onClickLeft(DialogInterface dialog, int which) {
                // Connectivity is checked only after the offline flag. An offline-mode delete
                // removes local data and closes the screen even without a network.
                Boolean isConnectionNetwork = Utility.isConnected(WBPlayVideoActivity.this);

                if (mOfflineMode) {
                    deleteVideoForLocal(mVideoModel);
                    backActivity();
                    return;
                } else if (!isConnectionNetwork) {
                    showDialogNetWork();
                    return;
                }
                showLoadingProgress(true);
                // The progress shown here is dismissed by deleteVideo's callbacks on every path.
                deleteVideo(mVideoModel);

            }

            @Override
            public void onClickRight(DialogInterface dialog, int which) {
            }
        });
    }

    public void onShowDialogDownlaodVideo() {
        String message = getString(R.string.text_download_dialog_text);
        // The tap on the download icon is tracked before the confirmation dialog appears. Confirm
        // and cancel are then tracked separately.
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.DOWNLOAD_BTN);

        String okText = getString(R.string.text_ok);
        String cancelText = getString(R.string.text_cancel);

        FileUtils.showDialogMessageFromHtmlYesNoForGravity(this, Html.fromHtml(message), okText, cancelText, Gravity.LEFT, new DialogYesNoCallBack() {
            @Override
            public void onClickLeft(DialogInterface dialog, int which) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.DOWNLOAD_OK_BTN);

                boolean isConnected = Utility.isConnected(WBPlayVideoActivity.this);
                // Without a connection, the download is not started and an info dialog is shown
                // instead.
                if (!isConnected) {
                    String msg = getString(R.string.text_download_dialog_no_network);
                    showDownloadDialog(msg);
                    return;
                }
                downloadVideo(mVideoModel);

            }

            @Override
            public void onClickRight(DialogInterface dialog, int which) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.DOWNLOAD_CANCEL_BTN);
            }
        });
    }

    /**
     * The dialog is informational: both button callbacks are empty, so dismissing it has no other
     * effect.
     */
    public void showDownloadDialog(String message) {
        String okText = getString(R.string.text_ok);

        FileUtils.showDialogMessageYes(this, message, okText, Gravity.LEFT, new DialogYesNoCallBack() {
            @Override
            public void onClickLeft(DialogInterface dialog, int which) {

            }

            @Override
            public void onClickRight(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * The finish status from local deletion is ignored. The caller closes the screen right after
     * starting it.
     */
    public void deleteVideoForLocal(WBVideoModel wbVideoModel) {
        OffLineUtil.deleteLocalData(wbVideoModel, new WBFinishCallBack() {
            @Override
            public void onFinish(boolean status) {

            }
        });
    }


    /**
     * A delete is sent as a metadata edit with the active flag set to 0. A title is filled in
     * first by the utility, in case it is null. Only after the edit succeeds is the related
     * calendar entry removed.
     */
    public void deleteVideo(WBVideoModel model) {

        FileUtils.updateVideoTitleIfNull(model);
        model.setActiveFlg(0);

        WBApiEditMetadataVideo api = new WBApiEditMetadataVideo(this, model, new WBCallBackObserverAPI<WBEditMetadataResponse>() {
            @Override
            public void onSuccess(WBEditMetadataResponse result) {
                onDeleteVideoAtAnotherServer(new WBDeleteVideoCallback() {
                    @Override
                    public void onDeleteSuccess(boolean isSuccess) {
                        showLoadingProgress(false);
                        Toast.makeText(WBPlayVideoActivity.this, getString(R.string.text_toast_delete_video), Toast.LENGTH_SHORT).show();
                        backActivity();
                    }
                });

            }

            @Override
            public void onFailure(int statusCodeNetwork, String message) {
                // On failure status 11199, the calendar entry is still removed and the server
                // message is shown, but the screen stays open. Any other failure shows the message
                // without touching the calendar.
                if (statusCodeNetwork == 11199) {
                    onDeleteVideoAtAnotherServer(new WBDeleteVideoCallback() {
                        @Override
                        public void onDeleteSuccess(boolean isSuccess) {
                            Toast.makeText(WBPlayVideoActivity.this, "Please wait server for update: " + message, Toast.LENGTH_SHORT).show();
                            showLoadingProgress(false);

                        }
                    });
                } else {
                    Toast.makeText(WBPlayVideoActivity.this, "Please wait server for update: " + message, Toast.LENGTH_SHORT).show();
                    showLoadingProgress(false);
                }
            }
        });
        api.onExecute();
    }

    /**
     * The parameter shadows the field of the same name, and the dialog handler passes that same
     * field in.
     */
    public void downloadVideo(WBVideoModel mVideoModel) {
        String urlDownload = mVideoModel.getDownloadUrlSSL();
        // An empty SSL download URL is reported with the same no-network message used when the
        // device is offline.
        if (TextUtils.isEmpty(urlDownload)) {
            String msg = getString(R.string.text_download_dialog_no_network);
            showDownloadDialog(msg);
            return;
        }
        // The out-of-memory check must run before the download request is built; when it reports
        // true, nothing is downloaded.
        if (isDownloadOutOfMemory()) {
            return;
        }

        WBApiDownLoadVideo wbApiDownLoadVideo = new WBApiDownLoadVideo(this, new CDDownloadCallBack() {
            @Override
            public void onSuccess(String urlDownload, String url, String error) {
                Log.d("download_video", "urlDownload :" + urlDownload + "\nurl :" + url + "\nerror :" + error);
                // The path of the downloaded file becomes the model's local path, so
                // setVideoSource and setupBtn will prefer it after the model is saved locally
                // below.
                mVideoModel.setUrlLocal(url);
                // The button is disabled only when the file really exists or the download URL is
                // empty, so a missing file leaves it enabled for another try.
                if (new File(mVideoModel.getUrlLocal()).exists() || mVideoModel.getDownloadUrlSSL().equals("")) {
                    downloadBtn.setEnabled(false);
                    downloadBtn.setImageDrawable(getDrawable(R.drawable.download_off));
                }
                OffLineUtil.saveLocalMovieData(mVideoModel, getApplicationContext());
                String message = getString(R.string.text_download_dialog_complate);
                showDownloadDialog(message);
            }

            @Override
            public void onFailure(String urlDownload, int i, String error) {
                String msg = getString(R.string.text_no_network);
                showDownloadDialog(msg);
            }

            @Override
            public void onProgress(long l, int i) {

            }

            @Override
            public void onCancel(boolean b) {

            }
        }, mVideoModel);
        wbApiDownLoadVideo.downLoadFileForOffline();
    }


    /**
     * Removes the calendar entry for this movie id and reports true on success or false on
     * failure. The callback is invoked exactly once either way.
     */
    public void onDeleteVideoAtAnotherServer(final WBDeleteVideoCallback callback) {
        WBDeleteCalendarApi deleteCalendarApi =
                new WBDeleteCalendarApi(WBDeleteCalendarApi.DeleteType.MOVIE, mVideoModel.getId(), new WBCallBackObserverAPI<WBBaseResponse>() {
                    @Override
                    public void onSuccess(WBBaseResponse result) {
                        callback.onDeleteSuccess(true);
                    }

                    @Override
                    public void onFailure(int statusCodeNetwork, String message) {
                        callback.onDeleteSuccess(false);
                    }
                });
        deleteCalendarApi.onExecute();
    }

    /**
     * After an error, a reload is tried only when no local file exists, the device is connected
     * and the position is still 0. Autoplay is set so the prepared callback starts playback. With
     * a local file present, the tap does nothing.
     */
    public void playOrStopVideo() {
        if (mIsVideoError) {
            File mFileTmp = new File(mVideoModel.getUrlLocal());
            if (!mFileTmp.exists()) {
                if (Utility.isConnected(this)) {
                    if (mVideoView.getCurrentPosition() == 0) {
                        mIsAutoPlay = true;
                        setVideoSource(); // set video source in case error on prepare vide
                    }
                } else {
                    showDialogNetWork();
                }
            }
        } else {
            // A manual tap clears autoplay, so a later prepare does not restart playback on its
            // own.
            mIsAutoPlay = false;
            if (mVideoView.isPlaying()) {
                stopVideo();
            } else {
                playVideo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSeekBarController.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSeekBarController.onResume();
    }

    /**
     * Runs before setupBtn and before the id-based lookup in initView, so both see any local path
     * it restores on the model.
     */
    private void restorationLocalFile() {
        OffLineUtil.restorationLocalFile(mVideoModel);
    }

    private void setupBtn() {
        // The download button is disabled when a local copy already exists or there is no SSL URL
        // to download from.
        if (new File(mVideoModel.getUrlLocal()).exists() || mVideoModel.getDownloadUrlSSL() == null || mVideoModel.getDownloadUrlSSL().equals("")) {
            downloadBtn.setEnabled(false);
            downloadBtn.setImageDrawable(getDrawable(R.drawable.download_off));
        }

        // The wish icon is hidden when the flag is false. When the flag is true, it is set to the
        // "on" drawable.
        if (!mVideoModel.getWishFlog()) {
            wishImage.setVisibility(View.GONE);

        } else {
            wishImage.setImageDrawable(getDrawable(R.drawable.okiniiri_on));
        }
    }

}

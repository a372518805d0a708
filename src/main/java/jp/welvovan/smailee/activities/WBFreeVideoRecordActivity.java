/*
 * Runs the camera recording screen: a tap starts recording and swaps the button to stop, and the
 * camera callback then moves the video file and opens the preview screen with it. initView reads
 * the category and type from the launching intent, shows the help dialog and wires the listeners.
 * A main-thread handler ticks once a second to show elapsed time and stops recording after the
 * limit. Pausing stops the camera and any recording, and resuming starts the camera again. The
 * category model, type and duration counter are shared across these callbacks.
 */
package jp.welvovan.smailee.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;

import java.io.File;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.dialogs.WBRecordVideoDialog;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.RequestPermission;

import pl.droidsonroids.gif.GifImageView;

/**
 * Recording has two UI states, idle and recording; startVideoRecord enters the recording state and
 * clearInfoRepairRecord returns to idle, and each reassigns the record button's click listener.
 */
public class WBFreeVideoRecordActivity extends WBAbstractActivity {

    @BindView(R.id.tv_camera)
    CameraView cameraView;
    @BindView(R.id.btnCamera)
    ImageButton btnRecord;
    @BindView(R.id.btnClose)
    ImageButton btnClose;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.btnHelp)
    ImageButton btnHelp;
    /**
     * Last file given by onVideoTaken; it is only read inside that callback.
     */
    private File recordedVideo;
    /**
     * Time limit in milliseconds compared against mDuration: 600000 ms is 10 minutes of one-second
     * ticks.
     */
    public final static int END_RECORD_TIME = 600000;
    /**
     * Length of one timer tick in milliseconds; mDuration grows by this much on every tick.
     */
    public final static int FINAL_STEP_RECORD = 1000;
    private WBCategoryModel mCategoryModel;
    public final static int TYPE_FREE = 0;
    public final static int TYPE_EXERCISE = 1;
    /**
     * Read from the "TYPE_OF_VIDEO" extra; it selects the tracking events and whether the exercise
     * animation is shown.
     */
    private int mTypeVideo = TYPE_FREE;
    /**
     * Built once in initView with free or exercise text, shown at start and again from the help
     * button.
     */
    private WBRecordVideoDialog mStartupDialog;
    /**
     * Created when the activity is built, so its callbacks run on the main thread and can update
     * views.
     */
    private Handler mHandler = new Handler();
    /**
     * True between a started recording and a stop; stopVideoWhenHome uses it to decide whether the
     * idle UI needs restoring after a failed stop.
     */
    private boolean isRecording = false;
    /**
     * Counted elapsed time in ms, driven only by handler ticks and not read from the recorder.
     */
    private long mDuration;

    @BindView(R.id.iv_exercise)
    GifImageView mIvExercise;

    /**
     * Set false on every outcome of the permission flow; no shown code sets it true.
     */
    boolean waitingResponsePermission = false;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_free_video_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // keep screen awake
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        btnHelp.setVisibility(View.VISIBLE);
        // The listener receives the finished video file after stopRecordingVideo.
        cameraView.setCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened() {
                super.onCameraOpened();
            }

            @Override
            public void onCameraClosed() {
                super.onCameraClosed();
            }

            @Override
            public void onVideoTaken(File res) {
                super.onVideoTaken(res);
                recordedVideo = res;
                // The preview screen reads the same extra keys this activity reads in initView,
                // plus "VIDEO_URL".
                Intent intent = new Intent(WBFreeVideoRecordActivity.this, WBPreviewAfterRecordVideo.class);
                Bundle bundle = new Bundle();
                String videoSourcePath = recordedVideo.getAbsolutePath();
                // The generated path is used as the target of a rename, so the file moves rather
                // than being copied.
                String videoGeneratePath = FileUtils.getAppVideoGeneratePath(WBFreeVideoRecordActivity.this);
                File destFile = new File(videoGeneratePath);
                File sourceFile = new File(videoSourcePath);
                // If the move fails, videoSourcePath still points at the camera's own output file.
                if (sourceFile.exists() && sourceFile.renameTo(destFile)) {
                    videoSourcePath = destFile.getAbsolutePath();
                }
                // Free recordings may have no category, so the key is left out rather than set to
                // null.
                if (mCategoryModel != null) {
                    bundle.putParcelable("CATEGORY_MODEL", mCategoryModel);
                }
                bundle.putString("VIDEO_URL", videoSourcePath);
                bundle.putInt("TYPE_OF_VIDEO", mTypeVideo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btnRecord.setOnClickListener(startVideoRecord);
        // Returning false leaves touch events unconsumed, so the camera view's own touch handling
        // still runs.
        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Extras present means the screen was opened for an exercise; no extras means a free
        // recording with no category.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCategoryModel = bundle.getParcelable("CATEGORY_MODEL");
            mTypeVideo = bundle.getInt("TYPE_OF_VIDEO", TYPE_FREE);
            // The category's thumbnail name is turned into a raw resource id and shown as an
            // animated GIF.
            int imageResourceId = FileUtils.getRawIDFromName(this, mCategoryModel.getThumbnailGif());
            mIvExercise.setImageResource(imageResourceId);
            mStartupDialog = new WBRecordVideoDialog(this, getString(R.string.exercise_recording_startup_content), getString(R.string.close));

        } else {
            mCategoryModel = null;
            mStartupDialog = new WBRecordVideoDialog(this, getString(R.string.free_recording_startup_content), getString(R.string.close));
        }
        // The exercise animation shows only for the exercise type with a category whose type id is
        // not the SEVER ordinal; for example TYPE_FREE always hides it.
        mIvExercise.setVisibility(mTypeVideo == TYPE_FREE || (mCategoryModel != null && mCategoryModel.getCategoryIdType() == WBCategoryModel.TypeCategory.SEVER.ordinal()) ? View.GONE : View.VISIBLE);
        // The help dialog appears as soon as the screen opens, before any recording.
        mStartupDialog.show();
        btnHelp.setOnClickListener(showHelp);
    }

    /**
     * Starts a recording after sending one tap event chosen by mode and category name.
     */
    public View.OnClickListener startVideoRecord = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTypeVideo == TYPE_FREE) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_REC_RECORDING);
            } else {
                // Names outside this list send no tap event but recording still starts.
                switch (mCategoryModel.getName()) {
                    case "つかむ":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_TSUKAMU);
                        break;
                    case "足をもちあげる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_ASHIMOCHI);
                        break;
                    case "くびがすわる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_KUBIGASUWARU);
                        break;
                    case "ころがる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_KOROGARU);
                        break;
                    case "すわる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_SUWARU);
                        break;
                    case "はう":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_HAU);
                        break;
                    case "たつ":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_TATSU);
                        break;
                    case "つたいあるきをする":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_TSUTAIARUKI);
                        break;
                    case "手をもちあげる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_TEMOCHIAGERU);
                        break;
                    case "すわる（座位の保持）":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_SUWARU2);
                        break;
                    case "ころがる（寝返りをうつ）":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_KOROGARU2);
                        break;
                    case "ひざだちをする":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_HIZADACHI);
                        break;
                    case "あるく":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_ARUKU);
                        break;
                    case "うでを高くあげる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_UDEAGERU);
                        break;
                    case "たちあがる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_TACHIAGARU);
                        break;
                    case "階段をのぼる・おりる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_REC_KAIDAN);
                        break;
                }
            }
            tvDuration.setVisibility(View.VISIBLE);
            // The counter text starts at zero; the first tick replaces it after one second with
            // the value 1000.
            tvDuration.setText(FileUtils.getStringTimeDuration(0));
            btnHelp.setVisibility(View.GONE);
            btnRecord.setImageResource(R.drawable.button_stop);
            // Recording starts before the timer so that mDuration is reset to one tick for this
            // recording.
            cameraView.startRecordingVideo();
            updateTime();
            // The same button now stops recording until clearInfoRepairRecord puts the start
            // listener back.
            btnRecord.setOnClickListener(stopVideoRecord);
            // Hiding close stops the user leaving through onBackScreen while a recording runs.
            btnClose.setVisibility(View.GONE);
            isRecording = true;
        }
    };

    /**
     * click to show startup dialog
     */
    public View.OnClickListener showHelp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mStartupDialog.show();
        }
    };


    /**
     * Delegates to stopVideoRecord, which ignores taps made during the first second.
     */
    public View.OnClickListener stopVideoRecord = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            stopVideoRecord();
        }
    };

    /**
     * Drops any pending tick so the counter stops updating; mDuration keeps its last value.
     */
    private void stopTime() {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Puts every control back to the idle state and makes the record button start a new recording.
     */
    public void clearInfoRepairRecord() {
        tvDuration.setVisibility(View.GONE);
        btnRecord.setImageResource(R.drawable.button_start);
        btnRecord.setOnClickListener(startVideoRecord);
        btnRecord.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.VISIBLE);
        cameraView.setVisibility(View.VISIBLE);
        btnHelp.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting the camera is posted to the main looper so it runs after onResume has returned.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cameraView.start();
            }
        });
        // Sends one screen-view event, chosen by category name in exercise mode or the free screen
        // otherwise.
        if (mTypeVideo == TYPE_EXERCISE) {
            switch (mCategoryModel.getName()) {
                case "つかむ":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_TSUKAMU_SCREEN, this);
                    break;
                case "足をもちあげる":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_ASHIMOCHI_SCREEN, this);
                    break;
                case "くびがすわる":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_KUBIGASUWARU_SCREEN, this);
                    break;
                case "ころがる":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_KOROGARU_SCREEN, this);
                    break;
                case "すわる":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_SUWARU_SCREEN, this);
                    break;
                case "はう":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_HAU_SCREEN, this);
                    break;
                case "たつ":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_TATSU_SCREEN, this);
                    break;
                case "つたいあるきをする":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_TSUTAIARUKI_SCREEN, this);
                    break;
                case "手をもちあげる":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_TEMOCHIAGERU_SCREEN, this);
                    break;
                case "すわる（座位の保持）":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_SUWARU2_SCREEN, this);
                    break;
                case "ころがる（寝返りをうつ）":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_KOROGARU2_SCREEN, this);
                    break;
                case "ひざだちをする":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_HIZADACHI_SCREEN, this);
                    break;
                case "あるく":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_ARUKU_SCREEN, this);
                    break;
                case "うでを高くあげる":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_UDEAGERU_SCREEN, this);
                    break;
                case "たちあがる":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_TACHIAGARU_SCREEN, this);
                    break;
                case "階段をのぼる・おりる":
                    WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_REC_KAIDAN_SCREEN, this);
                    break;
                default:
                    break;
            }
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.FREE_REC_SCREEN, this);
        }
    }

    /**
     * Starts the camera once storage permissions are granted, either at once or through the
     * request callback.
     */
    public void startCameraViewWithPermission() {
        // A true result means permissions are already held, and the camera starts below without
        // waiting for the callback.
        boolean permissionGranted = RequestPermission.verifyStoragePermissions(
                this,
                new RequestPermission.RequestPermissionCallBack() {
                    @Override
                    public boolean onGrantAll(boolean isGrants) {
                        if (isGrants) {
                            cameraView.start();
                            waitingResponsePermission = false;
                        } else {
                            // On denial a two-button dialog offers leaving the screen or opening
                            // the system settings.
                            FileUtils.showDialogMessageYesNo(
                                    WBFreeVideoRecordActivity.this,
                                    getString(R.string.text_permission_message),
                                    getString(R.string.text_permission_denied),
                                    getString(R.string.text_permission_goto_setting),
                                    new DialogYesNoCallBack() {
                                        @Override
                                        public void onClickLeft(DialogInterface dialog, int which) {
                                            waitingResponsePermission = false;
                                            backActivity();
                                        }

                                        @Override
                                        public void onClickRight(DialogInterface dialog, int which) {
                                            goToSettings();
                                            waitingResponsePermission = false;
                                        }
                                    }
                            );
                        }
                        return isGrants;
                    }
                }
        );
        // When permissions were already held, the camera is started here.
        if (permissionGranted) {
            cameraView.start();
            waitingResponsePermission = false;
        }
    }

    @Override
    protected void onPause() {
        // Stopping runs before the superclass pause so the recording ends while the camera is
        // still active.
        stopVideoWhenHome();
        super.onPause();
    }

    /**
     * Ends any recording and shuts the camera when the screen goes to the background.
     */
    public void stopVideoWhenHome() {
        boolean stopFailed = false;
        // Stopping when no recording is running may throw; the catch absorbs it.
        try {
            cameraView.stopRecordingVideo();
        } catch (Exception e) {
            // On a failed stop the idle UI is restored only if a recording was running.
            if (isRecording) {
                clearInfoRepairRecord();
            }
            stopFailed = true;
        } finally {
            // These steps run on both paths, so the camera is always closed and the timer cleared.
            cameraView.stop();
            stopTime();
            isRecording = false;
        }
        // On success stopViewRecord restores the idle UI as well.
        if (!stopFailed) {
            stopViewRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // remove flag keep screen awake
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Dismissing a showing dialog keeps its window from outliving the destroyed activity.
        if (mStartupDialog != null && mStartupDialog.isShowing()) {
            mStartupDialog.dismiss();
        }
    }

    /**
     * One tick per second: it shows mDuration, schedules the next tick, then adds one tick, so the
     * shown value trails the counter by one tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The tick after 600000 sees 601000 and stops recording instead of posting again.
            if (mDuration > END_RECORD_TIME) {  //10 phut
                stopVideoRecord();
                return;
            } else {
                tvDuration.setText(FileUtils.getStringTimeDuration(mDuration));
            }
            // The tick showing the 10:00 value schedules the last tick 200 ms early, after 800 ms
            // instead of 1000.
            if (mDuration == END_RECORD_TIME) {
                mHandler.postDelayed(this, FINAL_STEP_RECORD - 200);
            } else {
                mHandler.postDelayed(this, FINAL_STEP_RECORD);
            }
            mDuration += FINAL_STEP_RECORD;
        }
    };

    /**
     * Resets the counter to one tick and schedules the first tick one second later; removing
     * pending ticks first keeps a single chain running.
     */
    public void updateTime() {
        mDuration = FINAL_STEP_RECORD;
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, FINAL_STEP_RECORD);
    }

    /**
     * Stops an active recording, unless less than a second of ticks has passed.
     */
    public void stopVideoRecord() {
        // Right after updateTime mDuration is 1000, below the 1500 threshold, so a stop tapped
        // before the first tick is ignored; after the first tick it is 2000 and the stop goes
        // through.
        if (mDuration < FINAL_STEP_RECORD * 1.5) {
            return;
        }
        // A failed stop is ignored and the UI still returns to idle.
        try {
            cameraView.stopRecordingVideo();
        } catch (Exception e) {
        }
        stopViewRecord();
    }

    /**
     * Clears the flag, cancels the timer and restores the idle controls.
     */
    public void stopViewRecord() {
        isRecording = false;
        stopTime();
        clearInfoRepairRecord();
    }

    @OnClick(R.id.btnClose)
    void onBackScreen() {
        // Sends the free-recording cancel event in both modes before leaving.
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_REC_CANCEL);
        backActivity();
    }
}

/*
 * Shows the result of one voice-measurement game, plays back its recording, and uploads or stores
 * the result. Values are copied from the shared WBGameVoiceModel singleton when the activity
 * object is built. initView then renders them, prepares a MediaPlayer on the recorded file, and
 * either posts the result to the server or saves it locally. That online choice later routes the
 * wish toggle either to a PUT on the server result id or to the local database entry keyed by the
 * provisional game id. onDestroy stops the playback loop, releases the player, resets the model
 * and may broadcast GAME_RESULT_UPDATE on RxBus.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.database_model.WBLocalGameVoiceDBEntity;
import jp.welvovan.smailee.dialogs.WBSaveFreeVideoSuccessDialog;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetUserStatusApi;
import jp.welvovan.smailee.network.WBHttpAccesser;
import jp.welvovan.smailee.network.WBPostGameResultVoiceApi;
import jp.welvovan.smailee.network.WBPutGameResultVoiceApi;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;
import jp.welvovan.smailee.response_models.WBGameVoiceModel;
import jp.welvovan.smailee.response_models.WBUserGetStatusResponseModel;
import jp.welvovan.smailee.utils.CalendarUtils;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.RxBus;

/**
 * Also receives MediaPlayer completion, so the play button returns to its playback state when the
 * clip ends.
 */
public class WBVoiceResultActivity extends WBAbstractActivity implements MediaPlayer.OnCompletionListener {
    @BindView(R.id.wish_icon) ImageView mWishIcon;
    @BindView(R.id.wish_text) TextView mWishText;
    @BindView(R.id.date_and_time) TextView mDateAndTimeText;
    @BindView(R.id.treatment_start_date) TextView mTreatmentStartDateText;
    @BindView(R.id.count_result) TextView mCountResultText;
    @BindView(R.id.environment_sound_val) TextView mEnvironmentSoundText;
    @BindView(R.id.max_and_ave) TextView mMaxAndAveText;
    @BindView(R.id.play) Button mPlayButton;
    @BindView(R.id.sb_voice) SeekBar mSeekBar;
    @BindView(R.id.voice_start_text) TextView mVoiceStartTime;
    @BindView(R.id.voice_end_text) TextView mVoiceEndText;

    /**
     * Current date string taken at construction; it is shown on screen, sent as the measured date,
     * and compared with the treatment start date.
     */
    private String mMeasuredDate;
    private double mCountResult;
    private double mEnvironmentResult;
    private double mMaxResult;
    private double mAveResult;
    /**
     * Starts false for a freshly recorded result and is flipped only after the server or the local
     * update reports success.
     */
    private boolean mWishFlg = false;
    /**
     * Server id returned by postResult; it stays 0 while offline or until that request succeeds,
     * and it is the id putResult sends.
     */
    private int mGameResultId;
    private WBGameVoiceModel mVoiceModel;
    private MediaPlayer mMediaPlayer;
    private String mFilePath;
    /**
     * Drives the 10 ms seek-bar refresh loop; it stays null when the audio file could not be
     * prepared.
     */
    private Handler mHandler;
    /**
     * When true, onDestroy broadcasts GAME_RESULT_UPDATE so listeners on RxBus can reload results.
     */
    private boolean isUpdate = false;
    /**
     * Fixed once in initView, so later wish taps follow the same path even if connectivity
     * changes.
     */
    private boolean isOnline = false;

    /**
     * Runs before onCreate, so no views exist yet; only the model values are captured here.
     */
    public WBVoiceResultActivity() {
        mVoiceModel = WBGameVoiceModel.getInstance();
        getVoiceData();
    }

    @Override protected int getViewLayoutId() {
        return R.layout.activity_voice_result;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Order matters: setVoiceData writes the game id and measured date into the model before
        // it is saved offline, and the player is prepared before postResult can delete the local
        // voice file on success.
        getTreatmentStartDate();
        setVoiceData();
        preparationMediaPlayer(mFilePath);
        if (WBHttpAccesser.isOnline(this)) {
            postResult();
            isOnline = true;
        } else {
            // The whole model, including the provisional id set in setVoiceData, goes to the local
            // store.
            OffLineUtil.saveLocalGameVoiceData(mVoiceModel);
            isOnline = false;
        }
    }

    @Override protected void onResume() {
        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAME1_RESULT_SCREEN, WBVoiceResultActivity.this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed first so the refresh loop stops reposting before the player is
        // released.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
        // Calls init on the shared singleton once the player no longer needs the file path, since
        // other screens obtain the same instance.
        modelInit();

        // Set by the back press and by both navigation buttons; a plain upload already broadcasts
        // in postResult's success path.
        if (isUpdate) {
            RxBus.getInstance().send("GAME_RESULT_UPDATE");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, while the activity is finishing; onDestroy reads the flag.
        isUpdate = true;
    }

    @Override public void onCompletion(MediaPlayer mp) {
        mPlayButton.setText(getString(R.string.game_playback));
        mPlayButton.setBackgroundResource(R.drawable.bg_button_register_red);
    }

    /**
     * The server path sends the negation of the current flag; mWishFlg itself changes only in the
     * success callbacks.
     */
    @OnClick(R.id.wish_layout) protected void onClickWish(View v) {
        trackingWishFlg();
        if (isOnline) {
            putResult(!mWishFlg);
        } else {
            updateOfflineWishFlg(mVoiceModel.mGameId);
        }
    }

    @OnClick(R.id.play) protected void onClickPlay(View v) {
        WBTrackingGoogleManager.getInstance()
                .onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_RESULT_PLAY_BTN);
        startPlaying();
    }

    @OnClick(R.id.challenge_again) protected void onClickChallengeAgain(View v) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(
                WBTrackingGoogleManager.TRACK_BUTTON.GAME1_RESULT_RECHALLENGE_BTN);
        backActivity(true);
    }

    @OnClick(R.id.top) protected void onClickTop(View v) {
        WBTrackingGoogleManager.getInstance()
                .onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_RESULT_CLOSE_BTN);
        backActivity(false);
    }

    private void getVoiceData() {
        mMeasuredDate = CalendarUtils.getCurrentDate();
        mCountResult = mVoiceModel.getTimeCount();
        mEnvironmentResult = mVoiceModel.getEnvironmentSound();
        mMaxResult = mVoiceModel.getMax();
        mAveResult = mVoiceModel.getAve();
        mFilePath = mVoiceModel.getFilePath();
    }

    private void setVoiceData() {
        // The provisional id becomes the model's game id, and the offline wish toggle later looks
        // up its local entry with it.
        mVoiceModel.setGameId(OffLineUtil.provisionalId());
        mVoiceModel.setMeasuredDate(mMeasuredDate);
        // Formatted for display only; the raw string in mMeasuredDate is what gets uploaded.
        mDateAndTimeText.setText(CalendarUtils.getDateWithFormat(mMeasuredDate));
        mCountResultText.setText(String.valueOf(mCountResult));
        mEnvironmentSoundText.setText(
                getString(R.string.game_voice_environment_explain, mEnvironmentResult));
        mMaxAndAveText.setText(getString(R.string.game_db_text, mMaxResult, mAveResult));
    }

    /**
     * Toggles between pause and start; start resumes from the current position, including a
     * position set by dragging the seek bar. It does nothing when preparation failed and the
     * player is null.
     */
    private void startPlaying() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPlayButton.setText(R.string.game_playback);
            mPlayButton.setBackgroundResource(R.drawable.bg_button_register_red);
        } else if (mMediaPlayer != null) {
            mMediaPlayer.start();
            mPlayButton.setText(R.string.game_pause);
            mPlayButton.setBackgroundResource(R.drawable.bg_button_register_gray);
        }
    }

    private void trackingWishFlg() {
        // Tracks the state the tap moves to, so a flag that is currently off reports
        // WATCH_MARK_ON.
        if (!mWishFlg) {
            WBTrackingGoogleManager.getInstance()
                    .onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_WATCH_MARK_ON);
        } else {
            WBTrackingGoogleManager.getInstance()
                    .onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_WATCH_MARK_OFF);
        }
    }

    private void getTreatmentStartDate() {
        showLoadingProgress(true);
        new WBGetUserStatusApi(new WBCallBackObserverAPI<WBUserGetStatusResponseModel>() {
            @Override public void onSuccess(WBUserGetStatusResponseModel model) {
                // With an empty start date the text view keeps its layout value, but the spinner
                // is still hidden.
                if (!TextUtils.isEmpty(model.getKey().getStartDate())) {
                    Calendar treatmentStartDateCalendar = model.getKey().getDateCalendar();
                    Calendar measuredDateCalendarServer =
                            CalendarUtils.getCalendarServerFromString(mMeasuredDate);
                    // The measured date is cut to the start of its day before the day count, so
                    // the time of measurement does not change the result.
                    CalendarUtils.resetDayStart(measuredDateCalendarServer);
                    long dateSubtract = CalendarUtils.daysBetween(
                            treatmentStartDateCalendar, measuredDateCalendarServer);
                    // True when the treatment start is on or before that day start; for example, a
                    // start on the same day gives true, and a later start gives false.
                    boolean isStartBeforeMeasured =
                            treatmentStartDateCalendar.getTimeInMillis() <= measuredDateCalendarServer.getTimeInMillis();
                    String treatmentDateSubtraction = CalendarUtils.treatmentDateSubtractFromFutureDate(
                            WBVoiceResultActivity.this, treatmentStartDateCalendar,
                            measuredDateCalendarServer, dateSubtract, isStartBeforeMeasured);
                    mTreatmentStartDateText.setText(treatmentDateSubtraction);
                }
                showLoadingProgress(false);
            }

            @Override public void onFailure(int statusCode, String content) {
                showLoadingProgress(false);
                // The notice is dismissed after 2000 ms by a Handler created here, independent of
                // mHandler.
                WBSaveFreeVideoSuccessDialog dialog =
                        new WBSaveFreeVideoSuccessDialog(WBVoiceResultActivity.this);
                dialog.setText(getText(R.string.text_offline_video_save).toString());
                dialog.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        dialog.dismiss();
                    }
                }, 2000);
            }
        }).onExecute();
    }

    /**
     * Parses every stored JSON entry for the id but keeps only the last one; it returns null when
     * the list is empty.
     */
    private WBGameVoiceModel getVoiceOfflineResult(String gameId) {
        WBGameVoiceModel bubbleModel = null;
        List<WBLocalGameVoiceDBEntity> resultVoiceList =
                OffLineUtil.getOfflineVoiceList(gameId);
        for (WBLocalGameVoiceDBEntity localDBResponse : resultVoiceList) {
            String localDBData = localDBResponse.getVoiceData();
            Gson gson = new Gson();
            bubbleModel = gson.fromJson(localDBData, WBGameVoiceModel.class);
        }
        return bubbleModel;
    }

    /**
     * Uploads the measurements together with the recorded file; the result id must arrive before a
     * server-side wish toggle can target it.
     */
    private void postResult() {
        File file = new File(mFilePath);
        showLoadingProgress(true);
        new WBPostGameResultVoiceApi(mMeasuredDate, mCountResult, mMaxResult, mAveResult,
                mEnvironmentResult, file, new WBCallBackObserverAPI<WBGameBaseResponse>() {
            @Override
            public void onSuccess(WBGameBaseResponse model) {
                showLoadingProgress(false);
                // Broadcasts immediately, so other screens see the new result without waiting for
                // this activity to close.
                RxBus.getInstance().send("GAME_RESULT_UPDATE");
                mGameResultId = model.gameResultId;
                mVoiceModel.deleteLocalVoiceFile();
            }

            @Override
            public void onFailure(int statusCode, String content) {
                showLoadingProgress(false);
                // On failure the server's content text is shown, and mGameResultId stays at 0.
                FileUtils.showDialogMessageInfo(WBVoiceResultActivity.this, content, null);
            }
        }).onExecute();
    }

    /**
     * The desired flag is applied locally only on success, so a network error leaves the icon and
     * mWishFlg as they were.
     */
    private void putResult(final boolean wishFlg) {
        showLoadingProgress(true);
        new WBPutGameResultVoiceApi(mGameResultId, wishFlg, 0,
                new WBCallBackObserverAPI<WBGameBaseResponse>() {
                    @Override public void onSuccess(WBGameBaseResponse model) {
                        showLoadingProgress(false);
                        mWishFlg = wishFlg;
                        updateWishFlg();
                    }

                    @Override public void onFailure(int statusCode, String content) {
                        showLoadingProgress(false);
                        FileUtils.showDialogNetworkError(WBVoiceResultActivity.this);
                    }
                }).onExecute();
    }

    private void backActivity(boolean isChallenge) {
        if (isChallenge) {
            // Re-challenge opens a new recording screen and finishes this one.
            startActivity(new Intent(this, WBVoiceRecordActivity.class));
            finish();
            isUpdate = true;
        } else {
            Intent intent = new Intent(this, WBGameTopActivity.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing WBGameTopActivity instead of
            // stacking a new one, and the extra tells it to select the result view; this activity
            // is not finished here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("SELECT_GAME_RESULT", "SELECT_GAME_RESULT");
            startActivity(intent);
            isUpdate = true;
        }
    }

    /**
     * Keeps the icon and label in step with mWishFlg, so call it only after the flag has changed.
     */
    private void updateWishFlg() {
        if (mWishFlg) {
            mWishIcon.setImageResource(R.drawable.okiniiri_on);
            mWishText.setText(R.string.game_wish_false);
        } else {
            mWishIcon.setImageResource(R.drawable.okiniiri_off);
            mWishText.setText(R.string.game_wish_true);
        }
    }

    /**
     * Reloads the stored entry for the id and passes it to the local update; on success the
     * callback toggles mWishFlg rather than setting a given value.
     */
    private void updateOfflineWishFlg(String uniqueId) {
        showLoadingProgress(true);
        OffLineUtil.updateLocalGameVoiceData(getVoiceOfflineResult(uniqueId), new WBFinishCallBack() {
            @Override public void onFinish(boolean isSuccess) {
                // On failure the spinner is hidden and the flag is unchanged.
                showLoadingProgress(false);
                if (isSuccess) {
                    mWishFlg = !mWishFlg;
                    updateWishFlg();
                    isUpdate = true;
                }
            }
        });
    }

    private void modelInit() {
        mVoiceModel.init();
    }

    /**
     * prepare is synchronous, so the duration is known right after it, and the seek bar works in
     * milliseconds. For example, a 3500 ms clip sets the max and the end label from 3500, and
     * dragging to 1200 seeks to 1200 ms.
     */
    private void preparationMediaPlayer(String filePath) {
        mMediaPlayer = new MediaPlayer();
        // If the file cannot be read, the player is released and left null, and the seek bar and
        // duration are not set.
        try {
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(this);
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }

        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player; progress set by the refresh loop arrives
                // with fromUser false, so it does not feed back into seekTo.
                if (fromUser) {
                    mMediaPlayer.seekTo(progress);
                    seekBar.setProgress(progress);
                    mVoiceStartTime.setText(FileUtils.getStringTimeDurationMinutes(mMediaPlayer.getCurrentPosition()));
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };

        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mSeekBar.setMax(mMediaPlayer.getDuration());
        mVoiceEndText.setText(FileUtils.getStringTimeDurationMinutes(mMediaPlayer.getDuration()));
        mHandler = new Handler();
        // Refresh the seek bar and elapsed time every 10 ms
        WBVoiceResultActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers passes after onDestroy has released and cleared the
                // player.
                if (mMediaPlayer != null) {
                    mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                    mVoiceStartTime.setText(FileUtils.getStringTimeDurationMinutes(mMediaPlayer.getCurrentPosition()));
                }
                // The loop reposts itself until onDestroy removes it.
                mHandler.postDelayed(this, 10);
            }
        });
    }
}

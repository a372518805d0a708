/*
 * Shows one saved voice-game result and lets the user play its recording, toggle its wish mark, or
 * delete it. A nonzero integer id in the launching intent loads the record from the server;
 * otherwise a string id loads it from local offline storage, and every later action checks the
 * same integer extra to choose the server or local path. Loading fills the text views and prepares
 * a MediaPlayer whose position drives a seek bar through a self-reposting runnable. Any confirmed
 * change sets isUpdate, which makes finish send "GAME_RESULT_UPDATE" on the RxBus before the
 * activity closes.
 */
package jp.welvovan.smailee.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import jp.welvovan.smailee.dialogs.WBYesNoDialog;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetGameResultVoiceApi;
import jp.welvovan.smailee.network.WBGetUserStatusApi;
import jp.welvovan.smailee.network.WBPutGameResultVoiceApi;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;
import jp.welvovan.smailee.response_models.WBGameVoiceModel;
import jp.welvovan.smailee.response_models.WBGameVoiceResponse;
import jp.welvovan.smailee.response_models.WBUserGetStatusResponseModel;
import jp.welvovan.smailee.utils.CalendarUtils;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.RxBus;

/**
 * Implements OnCompletionListener so the play button returns to its playback state when the
 * recording ends on its own.
 */
public class WBVoiceUpdateActivity extends WBAbstractActivity implements MediaPlayer.OnCompletionListener {
    /**
     * Holds the server id; 0 means there is no server record and the offline id is used instead.
     */
    private static final String EXTRA_ID = "extra_id";
    /**
     * Holds the local record id, read only when EXTRA_ID is 0.
     */
    private static final String EXTRA_OFFLINE_ID = "extra_offline_id";

    @BindView(R.id.voice_update_layout)
    LinearLayout voiceUpdateLayout;
    @BindView(R.id.wish_icon)
    ImageView wishIcon;
    @BindView(R.id.wish_text)
    TextView wishText;
    @BindView(R.id.date_and_time)
    TextView dateAndTimeText;
    @BindView(R.id.treatment_start_date)
    TextView mTreatmentStartDateText;
    @BindView(R.id.count_result)
    TextView countResultText;
    @BindView(R.id.environment_sound_val)
    TextView environmentSoundText;
    @BindView(R.id.max_and_ave)
    TextView maxAndAveText;
    @BindView(R.id.sb_voice)
    SeekBar seekBar;
    @BindView(R.id.play)
    Button playButton;
    @BindView(R.id.voice_start_text)
    TextView voiceStartTime;
    @BindView(R.id.voice_end_text)
    TextView voiceEndText;
    /**
     * Null until a record's audio is prepared; released and set back to null in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set after any successful wish change or delete, and read by finish to decide whether to
     * broadcast.
     */
    private boolean isUpdate = false;
    /**
     * Raw server date string, only set on the server path; the user-status callback parses it
     * again to count treatment days.
     */
    private String measuredDate;
    /**
     * Wish state as last confirmed by the server or local store; failed requests leave it
     * unchanged.
     */
    private boolean wishFlg = false;
    /**
     * Posts the 10 ms progress loop created in preparationMediaPlayer.
     */
    private Handler handler;

    /**
     * A nonzero id takes precedence; pass 0 together with a local id to open an offline record.
     */
    public static Intent newIntent(Context context, int id, String localVoiceId){
        Intent intent = new Intent(context, WBVoiceUpdateActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_OFFLINE_ID, localVoiceId);
        return intent;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_voice_update;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Content stays hidden behind the spinner until one of the loaders fills it and makes it
        // visible.
        voiceUpdateLayout.setVisibility(View.GONE);
        showLoadingProgress(true);
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        // If neither extra leads to a record, the layout stays hidden and the spinner stays on.
        if (id != 0){
            setVoiceResult(id);
        }else {
            String localVoiceId = getIntent().getStringExtra(EXTRA_OFFLINE_ID);
            if (!localVoiceId.isEmpty()){
                setVoiceOfflineResult(localVoiceId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAME1_RESULT_EDIT_SCREEN, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The progress runnable checks mediaPlayer for null, so after this it stops reading the
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @Override
    public void finish() {
        // Only successful changes trigger the broadcast; plain viewing closes quietly.
        if (isUpdate) {
            RxBus.getInstance().send("GAME_RESULT_UPDATE");
        }
        super.finish();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Same label and background that startPlaying uses for the paused state.
        playButton.setText(getString(R.string.game_playback));
        playButton.setBackgroundResource(R.drawable.bg_button_register_red);
    }

    @OnClick(R.id.wish_layout)
    public void onClickWish(View view){
        // Runs before the change, so an OFF mark is tracked as ON (and the reverse) according to
        // the state being left.
        trackingWishFlg();
        if (getIntent().getIntExtra(EXTRA_ID, 0) != 0) {
            // Sends the inverted flag; the field itself flips only in the server's onSuccess.
            putApi(!wishFlg);
        } else {
            // Local path flips wishFlg only after the store reports success.
            updateOfflineWishFlg(getIntent().getStringExtra(EXTRA_OFFLINE_ID));
        }
    }

    @OnClick(R.id.delete)
    public void onClickDelete(View view){
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_RESULT_EDIT_TRASH_BTN);
        // The left button confirms deletion and the right one cancels.
        WBYesNoDialog dialog = new WBYesNoDialog(WBVoiceUpdateActivity.this);
        dialog.setTxtMessage(getString(R.string.game_message_delete));
        dialog.setButtonLeftName(getString(R.string.text_delete_video));
        dialog.setButtonRightName(getString(R.string.text_cancel));
        dialog.setCallBack(new DialogYesNoCallBack() {
            @Override
            public void onClickLeft(DialogInterface dialog, int which) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_DELETE_OK_TAP);
                if (getIntent().getIntExtra(EXTRA_ID, 0) != 0) {
                    // Sends the current wishFlg with delete flag 1; the success callback then
                    // finishes the activity.
                    putApi(1);
                } else {
                    deleteOfflineVoiceData(getIntent().getStringExtra(EXTRA_OFFLINE_ID));
                }
            }

            @Override
            public void onClickRight(DialogInterface dialog, int which) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_DELETE_CANCEL_TAP);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.top)
    protected void onClickTop(View view){
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_RESULT_EDIT_CLOSE_BTN);
        backActivity();
    }

    @OnClick(R.id.play)
    protected void onClickPlay(View view){
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_RESULT_EDIT_PLAY_BTN);
        startPlaying();
    }

    private void trackingWishFlg(){
        if (!wishFlg) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_WATCH_MARK_ON);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_WATCH_MARK_OFF);

        }
    }

    /**
     * Toggles between pause and play; when no player was prepared (for example an offline file
     * that was not found) the tap does nothing beyond tracking.
     */
    private void startPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setText(R.string.game_playback);
            playButton.setBackgroundResource(R.drawable.bg_button_register_red);
        }else {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                playButton.setText(R.string.game_pause);
                playButton.setBackgroundResource(R.drawable.bg_button_register_gray);
            }
        }
    }

    /**
     * On success the order matters: measuredDate is stored before getTreatmentStartDate starts,
     * because that call's callback parses it.
     */
    private void setVoiceResult(int id) {
        WBCallBackObserverAPI<WBGameVoiceResponse> callBackObserver = new WBCallBackObserverAPI<WBGameVoiceResponse>() {
            @Override
            public void onSuccess(WBGameVoiceResponse model) {
                wishFlg = model.result.mWishFlg;
                updateWishFlg();
                measuredDate = model.result.mMeasuredDate;
                getTreatmentStartDate();
                // Server dates are ISO 8601 and go through convertFromIso8601, while offline dates
                // use getDateWithFormat.
                setData(CalendarUtils.convertFromIso8601(measuredDate), model.result.mTimeCount, model.result.mEnvironmentSound, model.result.mMax, model.result.mAve);
                String voiceUrl = model.result.mFilePath;
                preparationMediaPlayer(voiceUrl);
                voiceUpdateLayout.setVisibility(View.VISIBLE);
                showLoadingProgress(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the layout stays hidden, so only the error dialog is seen.
                FileUtils.showDialogNetworkError(WBVoiceUpdateActivity.this);
                showLoadingProgress(false);
            }
        };
        WBGetGameResultVoiceApi api = new WBGetGameResultVoiceApi(id, callBackObserver);
        api.onExecute();
    }

    /**
     * Parses every matching row's JSON but keeps only the last, so the result is the final row, or
     * null when the list is empty; update and delete call it again to re-read the store.
     */
    private WBGameVoiceModel getVoiceOfflineResult(String localVoiceId){
        WBGameVoiceModel voiceModel = null;
        List<WBLocalGameVoiceDBEntity> localGameVoiceDBList = OffLineUtil.getOfflineVoiceList(localVoiceId);
        for (WBLocalGameVoiceDBEntity entity : localGameVoiceDBList) {
            String voiceData = entity.getVoiceData();
            Gson gson = new Gson();
            voiceModel = gson.fromJson(voiceData, WBGameVoiceModel.class);
        }
        return voiceModel;
    }

    /**
     * Offline records never set measuredDate or call getTreatmentStartDate, so the treatment-start
     * text keeps its layout value.
     */
    private void setVoiceOfflineResult(String localVoiceId){
        WBGameVoiceModel voiceData = getVoiceOfflineResult(localVoiceId);
        if (voiceData != null) {
            wishFlg = voiceData.mWishFlg;
            updateWishFlg();
            setData(CalendarUtils.getDateWithFormat(voiceData.mMeasuredDate), voiceData.mTimeCount, voiceData.mEnvironmentSound, voiceData.mMax, voiceData.mAve);
            String voiceUrl = voiceData.mFilePath;
            // Only the file name of the stored path is checked inside the app's voice folder, but
            // the full stored path is what the player receives.
            File voicePath = new File(voiceUrl);
            String voiceName = voicePath.getName();
            if (voiceFileExists(voiceName)){
                preparationMediaPlayer(voiceUrl);
            }
            voiceUpdateLayout.setVisibility(View.VISIBLE);
            showLoadingProgress(false);
        }
    }

    /**
     * Creates files/voice under the app's private storage on first use and returns its path.
     */
    private String getSaveVoicePath(){
        File voiceFolder = new File(getFilesDir().toString() + File.separator + "voice");
        if (!voiceFolder.exists()){
            voiceFolder.mkdirs();
        }
        return voiceFolder.toString();
    }

    private boolean voiceFileExists(String voiceName){
        File checkPath = new File(getSaveVoicePath() + File.separator + voiceName);
        if (checkPath.exists()){
            return true;
        }
        return false;
    }

    /**
     * Counts days from the user's treatment start to the measured day, with the measured time
     * reset to the start of its day before comparing.
     */
    private void getTreatmentStartDate() {
    showLoadingProgress(true);
    WBCallBackObserverAPI<WBUserGetStatusResponseModel> callBackObserverAPI =
        new WBCallBackObserverAPI<WBUserGetStatusResponseModel>() {
            @Override
            public void onSuccess(WBUserGetStatusResponseModel data) {
                // An empty start date leaves the treatment text untouched but still hides the
                // spinner.
                if (!TextUtils.isEmpty(data.getKey().getStartDate())) {
                    Calendar startDateCalendar = data.getKey().getDateCalendar();
                    Calendar measuredDateCalendar = CalendarUtils.getCalendarServerFromString(measuredDate);
                    CalendarUtils.resetDayStart(measuredDateCalendar);
                    long numberDate = CalendarUtils.daysBetween(startDateCalendar, measuredDateCalendar);

                    boolean isStartBeforeMeasured = startDateCalendar.getTimeInMillis() <= measuredDateCalendar.getTimeInMillis();
                    String dateText = CalendarUtils.treatmentDateSubtractFromFutureDate(WBVoiceUpdateActivity.this, startDateCalendar, measuredDateCalendar, numberDate, isStartBeforeMeasured);
                    mTreatmentStartDateText.setText(dateText);
                }
                showLoadingProgress(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                showLoadingProgress(false);
                FileUtils.showDialogNetworkError(WBVoiceUpdateActivity.this);
            }
        };
        WBGetUserStatusApi api = new WBGetUserStatusApi(callBackObserverAPI);
        api.onExecute();
    }

    /**
     * Wish toggle: sends the given flag with delete flag 0.
     */
    private void putApi(boolean wishFlg) {
        putApi(wishFlg, 0);
    }

    /**
     * Delete: keeps the current wishFlg and sends the given delete flag.
     */
    private void putApi(int mDeleteFlg) {
        putApi(wishFlg, mDeleteFlg);
    }

    /**
     * The parameter wishFlg shadows the field; onSuccess copies it into the field with the
     * qualified name, so the field changes only after the server accepts.
     */
    private void putApi(final boolean wishFlg, final int mDeleteFlg) {
        showLoadingProgress(true);
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        WBCallBackObserverAPI<WBGameBaseResponse> callBackObserver = new WBCallBackObserverAPI<WBGameBaseResponse>() {
            @Override
            public void onSuccess(WBGameBaseResponse model) {
                showLoadingProgress(false);
                WBVoiceUpdateActivity.this.wishFlg = wishFlg;
                isUpdate = true;
                // finish runs before updateWishFlg, so the wish views are still refreshed while
                // the activity closes.
                if (mDeleteFlg == 1) {
                    finish();
                }
                updateWishFlg();
            }

            @Override
            public void onFailure(int code, String msg) {
                FileUtils.showDialogNetworkError(WBVoiceUpdateActivity.this);
                showLoadingProgress(false);
            }
        };
        WBPutGameResultVoiceApi api = new WBPutGameResultVoiceApi(id, wishFlg, mDeleteFlg, callBackObserver);
        api.onExecute();
    }

    /**
     * Hands the stored record, re-read from the store, to updateLocalGameVoiceData; the field is
     * inverted only when the callback reports success.
     */
    private void updateOfflineWishFlg(String localVoiceId) {
        showLoadingProgress(true);
        OffLineUtil.updateLocalGameVoiceData(getVoiceOfflineResult(localVoiceId), new WBFinishCallBack() {
            @Override
            public void onFinish(boolean isSuccess) {
                showLoadingProgress(false);
                if (isSuccess) {
                    wishFlg = !wishFlg;
                    updateWishFlg();
                    isUpdate = true;
                }
            }
        });
    }

    /**
     * On success marks the screen as changed and closes it, so finish sends the update event.
     */
    private void deleteOfflineVoiceData(String localVoiceId) {
        showLoadingProgress(true);
        OffLineUtil.deleteLocalGameVoiceData(getVoiceOfflineResult(localVoiceId), new WBFinishCallBack() {
            @Override
            public void onFinish(boolean isSuccess) {
                showLoadingProgress(false);
                if (isSuccess) {
                    isUpdate = true;
                    finish();
                }
            }
        });
    }

    /**
     * Mirrors wishFlg in the icon and label; called after every load and confirmed change.
     */
    private void updateWishFlg() {
        if (wishFlg) {
            wishIcon.setImageResource(R.drawable.okiniiri_on);
            wishText.setText(R.string.game_wish_false);
        }else {
            wishIcon.setImageResource(R.drawable.okiniiri_off);
            wishText.setText(R.string.game_wish_true);
        }
    }

    /**
     * time is shown through String.valueOf, so 12.0 appears as "12.0"; the decibel values go
     * through format strings.
     */
    private void setData(String dateAndTime, double time, double voiceEnvironment, double maxDb, double aveDb) {
        dateAndTimeText.setText(dateAndTime);
        countResultText.setText(String.valueOf(time));
        environmentSoundText.setText(getString(R.string.game_voice_environment_explain, voiceEnvironment));
        maxAndAveText.setText(getString(R.string.game_db_text, maxDb, aveDb));
    }

    /**
     * prepare is synchronous and blocks until the source is ready. On an IOException the player is
     * released and left null, and the seek bar is not configured.
     */
    private void preparationMediaPlayer(String voiceUri) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(voiceUri);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(this);
        }catch (IOException ex) {
            ex.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags seek the player; the loop's setProgress calls arrive with fromUser
                // false, so they never seek back.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                    seekBar.setProgress(progress);
                    voiceStartTime.setText(FileUtils.getStringTimeDurationMinutes(mediaPlayer.getCurrentPosition()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekBar.setOnSeekBarChangeListener(changeListener);
        // Seek bar units are milliseconds: a 65000 ms recording gives max 65000, and progress
        // follows getCurrentPosition directly.
        seekBar.setMax(mediaPlayer.getDuration());
        voiceEndText.setText(FileUtils.getStringTimeDurationMinutes(mediaPlayer.getDuration()));
        // A new Handler is created on each call.
        handler = new Handler();
        // Keeps the seek bar and elapsed time in step with playback every 10 ms
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    voiceStartTime.setText(FileUtils.getStringTimeDurationMinutes(mediaPlayer.getCurrentPosition()));

                }
                // Re-posts itself, so the loop keeps running for the activity's life; the null
                // check above keeps it off a released player.
                handler.postDelayed(this, 10);
            }
        });
    }

}

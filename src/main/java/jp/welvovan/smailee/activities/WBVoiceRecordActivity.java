/*
 * Runs a timed voice game. After the microphone permission check and the Lottie asset load, a
 * start dialog appears. Public entry points then start an ambient-noise measurement and later a
 * 60-second capture. Each capture reads 16-bit mono PCM on a worker thread, turns the first 4096
 * samples of each block into a dB spectrum and keeps a running average of block peaks; the game
 * capture also streams the raw PCM to a file. Stopping by button or timer encodes the PCM to M4A
 * and opens the stop dialog, while pausing or backing out opens the interrupt dialog and deletes
 * the PCM file.
 */
package jp.welvovan.smailee.activities;

import android.content.DialogInterface;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.fragments.WBGameInterruptDialogFragment;
import jp.welvovan.smailee.fragments.WBVoiceCountDownFragment;
import jp.welvovan.smailee.fragments.WBVoiceStartDialogFragment;
import jp.welvovan.smailee.fragments.WBVoiceStopDialogFragment;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBGameVoiceModel;
import jp.welvovan.smailee.utils.EncodeUtils;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.RequestPermission;

import org.jtransforms.fft.DoubleFFT_1D;

public class WBVoiceRecordActivity extends WBAbstractActivity {

    @BindView(R.id.background_first_image)
    ImageView mBackgroundFirstImageView;

    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;

    @BindView(R.id.count_text)
    TextView mCountText;

    @BindView(R.id.stop)
    Button mStopButton;

    /**
     * Set in initView before the animation asset has loaded, so later play and pause calls act on
     * this same drawable even while its composition is still missing.
     */
    private LottieDrawable mLottieDrawable;

    /**
     * Shared by the ambient measurement and the game capture; startRecordingProcess stops and
     * releases the ambient one before the game one is created here.
     */
    private AudioRecord mAudioRec;

    /**
     * Worker that reads mAudioRec in a loop while bIsRecording is true; the stop methods join it
     * before releasing the recorder, so no read runs on a released object.
     */
    private Thread mThread;

    //最大デシベル基準値
    private double dB_baseline_minus;
    /**
     * Reference level for every dB value: this is 1e-5 of the value above, about 1898, so a bin
     * magnitude of 1898 reads as 0 dB and ten times that as 20 dB.
     */
    private double dB_baseline_plus;

    //サンプリング周波数(Hz)
    private static final int SAMPLING_RATE = 44100;
    //FFTに用いる点数
    private static final int FFT_SIZE = 4096;

    /**
     * Loop condition for the worker thread; volatile so that a false written on the UI thread
     * reaches the loop.
     */
    private volatile boolean bIsRecording = false;

    private int mBufSize;//バッファサイズ
    private CountDownTimer mCountDownTimer;//カウントダウンタイマー
    /**
     * Set once the game ends by the stop button or the timer; after that onPause no longer runs
     * the interrupt path, so the PCM file being encoded is not deleted.
     */
    private boolean finishCountFlg = false;

    private static final int TIME_60_SEC = 60;

    /**
     * Running average of per-block peak dB, truncated to one decimal; written by the worker and
     * read on the UI thread after the join in the stop methods.
     */
    private double mAveResult;
    /**
     * Highest block peak of the game capture; the ambient measurement does not touch it.
     */
    private double mMaxResult;
    /**
     * Elapsed seconds at the last timer tick, truncated to one decimal.
     */
    private double mCountResult;

    //PCMデータ用ファイル
    private File mPcmFile;
    private String mPcmFilePath;
    //Wavデータ用ファイル
    private File mWavFile;
    private String mWavFilePath;
    //M4Aデータ用ファイル
    private File mM4aFile;
    private String mM4aFilePath;

    /**
     * Singleton result holder; this activity writes the ambient level, max, average, elapsed time
     * and M4A path into it.
     */
    private WBGameVoiceModel mVoiceModel;

    public WBVoiceRecordActivity(){
        super();
        mVoiceModel = WBGameVoiceModel.getInstance();
        // 2^15 * 4096 * sqrt(2) = 32768 * 4096 * 1.4142, about 1.898e8; the next line scales it by
        // 1e-5.
        dB_baseline_minus = (Math.pow(2, 15) * FFT_SIZE * Math.sqrt(2));
        dB_baseline_plus = dB_baseline_minus * Math.pow(10, -5);
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //マイクの権限が取得されているか確認
        startVoiceRecordWithPermission();

        //ロッティーアニメーション準備
        settingLottieAnimation();

        // Paths must come first, because preparationFile builds its File objects from these path
        // fields.
        preparationFilePath();

        preparationFile();

        // バッファサイズ（BufferElements2Rec * BytesPerElement）。
        mBufSize = AudioRecord.getMinBufferSize(SAMPLING_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // Size of the FFT is 4096
        if (FFT_SIZE > mBufSize) {
            // getMinBufferSize gives a byte count or a negative error code; in either case the
            // size is raised to at least 4096, so the short buffer always holds one full FFT
            // frame.
            mBufSize = FFT_SIZE;
        }

        mCountText.setText( String.valueOf(0) );
        setButtonHandlers();
        // The stop button stays disabled until startRecordingProcess turns it on.
        enableButtons(false);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_voice_record;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Google Analytics
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(
                WBTrackingGoogleManager.TRACK_SCREEN.GAME1_PLAY_SCREEN, this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        bIsRecording = false;

        // Any pause before the game has finished counts as an interruption: the capture, timer and
        // animation are stopped and the PCM file is discarded.
        if(!finishCountFlg){
            interruptProcess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only tells a still-running worker loop to exit; the recorder itself is released only by
        // the stop methods.
        bIsRecording = false;

    }

    @Override
    public void onBackPressed(){
        // super is not called, so Back never closes the activity directly; it only starts the
        // interrupt path.
        bIsRecording = false;
        interruptProcess();
    }

    @OnClick(R.id.back)
    protected void onClickBack(){
        //Google Analytics
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(
                WBTrackingGoogleManager.TRACK_BUTTON.GAME1_PLAY_BACK1_TAP);

        bIsRecording = false;
        interruptProcess();
    }

    private void interruptProcess(){

        // Committed allowing state loss because this can run from onPause, after the activity
        // state may already be saved.
        WBGameInterruptDialogFragment dialogFragment = WBGameInterruptDialogFragment.newInstance(WBGameEnum.GameType.VOICE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, TAG);
        ft.commitAllowingStateLoss();

        // The countdown container may be empty, so the countdown is stopped only when a fragment
        // is found there.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.countdown_container);
        if(fragment != null){
            WBVoiceCountDownFragment wBVoiceCountDownFragment = (WBVoiceCountDownFragment) fragment;
            wBVoiceCountDownFragment.stopCount();
        }

        stopLottieAnimation();
        stopGameCount();
        // Acts on whichever capture owns mAudioRec, so this also ends an ambient measurement, and
        // it returns at once when none is running. It still stores results in the model before the
        // PCM file is deleted.
        stopRecording();

        EncodeUtils.deleteLocalVoiceFile(mPcmFile);
    }

    private View.OnClickListener btnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // Same end path as the timer's onFinish, except that the timer is cancelled and
                // the counter text is left at its current value.
                case R.id.stop: {
                    //Google Analytics
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(
                            WBTrackingGoogleManager.TRACK_BUTTON.GAME1_PLAY_STOP_BTN);

                    //処理終了フラグを立てる
                    finishCountFlg = true;

                    enableButtons(false);

                    stopLottieAnimation();
                    stopGameCount();
                    // Capture is stopped and its worker joined, and with that the PCM file is
                    // closed, before encoding starts, so the encoder reads a complete file.
                    stopRecording();

                    showLoadingProgress(true);

                    EncodeUtils.encodeFromRawToM4a(mPcmFile, mWavFile, mM4aFile, new WBFinishCallBack() {
                        @Override
                        public void onFinish(boolean result) {
                            showLoadingProgress(false);
                            // The stop dialog opens once encoding reports back, whatever the
                            // boolean result is.
                            moveDialogFragment();
                        }
                    });

                    break;
                }
                default:
                    break;
            }
        }
    };

    private void setButtonHandlers() {
        findViewById(R.id.stop).setOnClickListener(btnClick);
    }

    private void enableButton(int id, boolean isEnable) {
        findViewById(id).setEnabled(isEnable);
    }

    private void enableButtons(boolean isRecording) {
        // Only the stop button is toggled; it is on only while a game capture runs.
        enableButton(R.id.stop, isRecording);
    }

    private void preparationFilePath(){

        String pcmFilePath = EncodeUtils.createPcmFilePath(this);
        mPcmFilePath = pcmFilePath;

        String wavFilePath = EncodeUtils.createWavFilePath(this);
        mWavFilePath = wavFilePath;

        String m4aFilePath = EncodeUtils.createM4aFilePath(this);
        mM4aFilePath = m4aFilePath;
    }

    private void preparationFile(){

        // ファイル出力の準備
        File pcmFile = new File(mPcmFilePath);
        mPcmFile = pcmFile;

        File wavFile = new File(mWavFilePath);
        mWavFile = wavFile;

        File m4aFile = new File(mM4aFilePath);
        mM4aFile = m4aFile;
    }

    /**
     * Game capture: opens the mic at 44.1 kHz mono 16-bit with an internal buffer of mBufSize * 2
     * bytes, which is mBufSize samples, then starts a worker that analyses and saves each block.
     * It overwrites mAudioRec and mThread, so no other capture may be running.
     */
    private void startRecording() {
        // バッファサイズ（BufferElements2Rec * BytesPerElement）。
        // AudioRecord オブジェクトを生成。
        mAudioRec = new AudioRecord(MediaRecorder.AudioSource.MIC,
                SAMPLING_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, mBufSize * 2);

        // レコーディング開始
        mAudioRec.startRecording();

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int bufSize = mBufSize;
                short buf[] = new short[bufSize];
                double input[];
                DoubleFFT_1D fft_1d;
                double d;
                List<Double> db_list = new ArrayList<>();
                // Floor for the peaks: a block whose bins all fall below -120 dB, or are 0 and
                // give negative infinity, leaves max and maxdb at -120.
                double maxdb = -120;
                FileOutputStream out = null;
                // If the file cannot be opened, out stays null; analysis still runs and only the
                // PCM write is skipped.
                try {
                    out = new FileOutputStream(mPcmFilePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                while (bIsRecording) {
                    // Each pass analyses and writes the full buffer length.
                    mAudioRec.read(buf, 0, bufSize);
                    fft_1d = new DoubleFFT_1D(FFT_SIZE);
                    input = new double[FFT_SIZE];
                    // Only the first 4096 samples feed the FFT; the rest of a larger buffer is
                    // saved but not analysed.
                    for(int z = 0; z < FFT_SIZE; z++) {
                        input[z] = buf[z];
                    }

                    // realForward transforms in place; the loop below reads the 4096 results as
                    // 2048 (real, imaginary) pairs.
                    fft_1d.realForward(input);

                    double[] db_ary = new double[FFT_SIZE/2];
                    double max = -120;
                    for (int j = 0; j < FFT_SIZE; j += 2) {
                        d = Math.sqrt(Math.pow(input[j], 2) + Math.pow(input[j + 1], 2));
                        // The int cast truncates toward zero. A magnitude of 189800 gives
                        // 20*log10(100) = 40 dB, and 3000 gives 20*log10(1.58), about 3.98, stored
                        // as 3.
                        db_ary[j/2] = (int)(20*Math.log10(d/ dB_baseline_plus));

                        if (max < db_ary[j/2] ) {
                            max = db_ary[j/2];
                        }

                    }

                    if(maxdb < max) {
                        maxdb = max;
                    }
                    // One peak per block goes into the history, and the average is recomputed over
                    // the whole list each block, so its cost grows with recording length.
                    db_list.add(max);

                    double aveResult = ave(db_list);
                    BigDecimal resultBD = new BigDecimal(String.valueOf(aveResult));
                    // Parsing the double's string form and using ROUND_DOWN truncates toward zero
                    // to one decimal: 45.67 becomes 45.6, and -3.27 becomes -3.2.
                    mAveResult = resultBD.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                    mMaxResult = maxdb;

                    // The conversion also zeroes buf, which the next read refills.
                    byte[] m_dataBuf = shortToByte(buf);

                    if (null != out) {
                        try {
                            // mBufSize * 2 equals the byte array length, so the whole block is
                            // written.
                            out.write(m_dataBuf, 0, mBufSize * 2);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (null != out) {
                    try {
                        // Reached once the loop exits; stopRecording waits for this through
                        // joinThread.
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        // Raised before start so the loop does not see false and exit at once.
        bIsRecording = true;

        mThread.start();

    }

    /**
     * Order matters: clear the flag, join so the worker stops reading and closes the file, then
     * stop and release the recorder. A null recorder means nothing is running, so a repeat call
     * does nothing.
     */
    private void stopRecording() {
        if (mAudioRec != null) {
            bIsRecording = false;
            joinThread();
            // レコーディング停止
            mAudioRec.stop();
            mAudioRec.release();
            mAudioRec = null;
            // The thread has been joined, so the PCM file is written and closed.
            mThread = null;

            // Reads the worker's results on the UI thread, after the join.
            resultSetting();
        }
    }

    /**
     * Ambient measurement: the same capture and dB analysis as the game, but nothing goes to a
     * file and no maximum is kept; only mAveResult is updated.
     */
    private void startEnvironmentSound() {
        // バッファサイズ（BufferElements2Rec * BytesPerElement）。
        // AudioRecord オブジェクトを生成。
        mAudioRec = new AudioRecord(MediaRecorder.AudioSource.MIC,
                SAMPLING_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, mBufSize * 2);

        // レコーディング開始
        mAudioRec.startRecording();

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int bufSize = mBufSize;
                short buf[] = new short[bufSize];
                double input[];
                DoubleFFT_1D fft_1d;
                double d;
                List<Double> db_list = new ArrayList<>();

                while (bIsRecording) {
                    mAudioRec.read(buf, 0, bufSize);
                    fft_1d = new DoubleFFT_1D(FFT_SIZE);
                    input = new double[FFT_SIZE];
                    for(int z = 0; z < FFT_SIZE; z++) {
                        input[z] = buf[z];
                    }

                    fft_1d.realForward(input);

                    double[] db_ary = new double[FFT_SIZE/2];
                    double max = -120;
                    for (int j = 0; j < FFT_SIZE; j += 2) {
                        d = Math.sqrt(Math.pow(input[j], 2) + Math.pow(input[j + 1], 2));
                        db_ary[j/2] = (int)(20*Math.log10(d/ dB_baseline_plus));

                        if (max < db_ary[j/2] ) {
                            max = db_ary[j/2];
                        }

                    }

                    db_list.add(max);

                    double aveResult = ave(db_list);
                    BigDecimal resultBD = new BigDecimal(String.valueOf(aveResult));
                    mAveResult = resultBD.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();

                }

            }

        });

        bIsRecording = true;

        mThread.start();

    }

    /**
     * Blocks the caller until the worker exits. If the wait is interrupted, it restores the
     * interrupt flag and returns, and the caller stops the recorder anyway.
     */
    private void joinThread() {
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void stopEnvironmentSound() {
        if (mAudioRec != null) {
            bIsRecording = false;
            joinThread();
            // レコーディング停止
            mAudioRec.stop();
            mAudioRec.release();
            mAudioRec = null;
            mThread = null;
        }

        // Runs even when no measurement was active, storing whatever mAveResult holds at that
        // moment.
        mVoiceModel.setEnvironmentSound(mAveResult);
    }

    private void startGameCount() {

        // 60 000 ms countdown with a tick every 100 ms.
        mCountDownTimer = new CountDownTimer(1000 * TIME_60_SEC, 100){

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed seconds truncated to one decimal: with 42350 ms left, 60 - 42.35 =
                // 17.65, stored as 17.6.
                String countResultStr = String.valueOf(TIME_60_SEC - (double)millisUntilFinished / 1000  );
                BigDecimal countResultBD = new BigDecimal(countResultStr);
                mCountResult = countResultBD.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                mVoiceModel.setTimeCount(mCountResult);

                // The cast applies to millisUntilFinished before the integer division: 42350 gives
                // 42, shown as 60 - 42 - 1 = 17; early ticks near 59999 ms show 0.
                int num = TIME_60_SEC - (int)millisUntilFinished/1000 - 1;

                mCountText.setText( String.valueOf(num) );
            }

            @Override
            public void onFinish() {
                finishCountFlg = true;

                enableButtons(false);

                // Unlike the stop button, this also pins the counter and the model time at 60.
                finishCountSetting();
                stopLottieAnimation();
                stopRecording();

                showLoadingProgress(true);

                EncodeUtils.encodeFromRawToM4a(mPcmFile, mWavFile, mM4aFile, new WBFinishCallBack() {
                    @Override
                    public void onFinish(boolean result) {
                        showLoadingProgress(false);
                        moveDialogFragment();
                    }
                });
            }
        };
        mCountDownTimer.start();

    }

    private void stopGameCount() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void settingLottieAnimation(){

        // The loading spinner stays up until the asset is parsed, and the start dialog is added
        // only in the load callback, so it appears only once the animation is ready.
        showLoadingProgress(true);

        /*Lottieアニメーション準備*/
        mLottieDrawable = new LottieDrawable();
        mLottieDrawable.setImagesAssetsFolder("images/");

        LottieComposition.Factory.fromAssetFileName(this, "data.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {

                showLoadingProgress(false);

                mLottieDrawable.setComposition(composition);
                mLottieAnimationView.setImageDrawable(mLottieDrawable);

                // Width and height are scaled separately to fill the screen, so the aspect ratio
                // can change; for example, 1080 px over a 540 px wide drawable gives 2.0.
                mLottieAnimationView.setScaleX(getWidthScaleSize(mLottieDrawable));

                mLottieAnimationView.setScaleY(getHeightScaleSize(mLottieDrawable));

                // The view is lifted by the stop button's height in px.
                mLottieAnimationView.setTranslationY(-mStopButton.getHeight());

                WBVoiceStartDialogFragment dialogFragment = WBVoiceStartDialogFragment.newInstance();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(dialogFragment, TAG);
                ft.commitAllowingStateLoss();
            }
        });
    }

    private void startLottieAnimation(){
        mLottieDrawable.playAnimation();
    }

    private void stopLottieAnimation(){
        mLottieDrawable.pauseAnimation();
    }

    private float getWidthScaleSize(LottieDrawable lottieDrawable){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float scaling = (float)displayMetrics.widthPixels / (float) lottieDrawable.getMinimumWidth();

        return scaling;
    }

    private float getHeightScaleSize(LottieDrawable lottieDrawable){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float scaling = (float)displayMetrics.heightPixels / (float) lottieDrawable.getMinimumHeight();

        return scaling;
    }

    /**
     * Called only right after an add, so the list is never empty here; an empty list would give
     * 0/0, which is NaN.
     */
    private double ave(List<Double> db_list){
        double d = 0.0;
        for(double k: db_list){
            d += k;
        }
        return d/db_list.size();
    }

    /**
     * Little-endian split, low byte first: 0x1234 becomes 0x34 then 0x12, and -2 (0xFFFE) becomes
     * 0xFE then 0xFF. Each input sample is also set to 0.
     */
    private byte[] shortToByte(short[] data) {

        int arraySize = data.length;

        byte m_byte[] = new byte[arraySize * 2];

        for (int i = 0; i < arraySize; i++) {
            m_byte[i * 2] = (byte) (data[i] & 0x00FF);
            m_byte[(i * 2) + 1] = (byte) (data[i] >> 8);
            data[i] = 0;
        }
        return m_byte;
    }

    private boolean startVoiceRecordWithPermission(){

        boolean isPermission = RequestPermission.verifyStoragePermissions(this, new RequestPermission.RequestPermissionCallBack() {
            @Override
            public boolean onGrantAll(boolean isGatted) {
                // When isGatted is false, a dialog offers going back or opening the settings
                // screen.
                if(!isGatted){
                    FileUtils.showDialogMessageYesNo(WBVoiceRecordActivity.this, getString(R.string.text_permission_message_mic), getString(R.string.text_permission_denied), getString(R.string.text_permission_goto_setting), new DialogYesNoCallBack() {
                        @Override
                        public void onClickLeft(DialogInterface dialog, int which) {
                            backActivity();
                        }

                        @Override
                        public void onClickRight(DialogInterface dialog, int which) {
                            goToSettings();
                        }
                    });

                    return false;
                }
                return true;
            }
        });

        if(!isPermission){
            // finish() does not stop the rest of initView, which still runs after this returns.
            finish();
            return false;
        }

        return true;

    }

    private void finishCountSetting(){

        // Pins the time at exactly 60, since the last tick may have recorded slightly less.
        mVoiceModel.setTimeCount(TIME_60_SEC);

        mCountText.setText(String.valueOf(TIME_60_SEC));
    }

    private void resultSetting(){

        // Negative dB values are clamped to 0 before being stored; for example, an average of
        // -12.3 becomes 0.0.
        if(mMaxResult < 0.0){
            mMaxResult = 0.0;
        }

        if(mAveResult < 0.0){
            mAveResult = 0.0;
        }

        mVoiceModel.setMax(mMaxResult);
        mVoiceModel.setAve(mAveResult);

        // Saved now, before encoding has produced the M4A file at this path.
        mVoiceModel.setFilePath(mM4aFilePath);//ファイルパス保存
    }

    private void moveDialogFragment(){
        WBVoiceStopDialogFragment dialogFragment = WBVoiceStopDialogFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, TAG);
        // Committed allowing state loss because this runs from the encoding callback, possibly
        // after the activity state is saved.
        ft.commitAllowingStateLoss();
    }

    public void moveFragment(){
        replaceFragment(R.id.countdown_container, WBVoiceCountDownFragment.newInstance());
    }

    public void startEnvironmentSoundProcess(){
        // Runs until startRecordingProcess or the interrupt path stops it.
        startEnvironmentSound();
    }

    public void startRecordingProcess(){
        // Order matters: the ambient capture is stopped, joined and released and its average
        // stored before startRecording reuses mAudioRec and mThread; then the timer, animation and
        // stop button start together.
        stopEnvironmentSound();
        startRecording();
        startGameCount();
        startLottieAnimation();
        enableButtons(true);
    }
}

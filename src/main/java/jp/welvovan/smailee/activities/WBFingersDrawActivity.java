/*
 * Runs the timed finger-tracing screen and keeps its state in the shared WBGameFingersModel
 * singleton. On start it shows the time limit, draws the first image on the connect-dot view and
 * places the countdown fragment. startGameCount then runs the game timer from the model's current
 * time. When the timer ends it opens the end screen, stores the traced distance and closes. The
 * back key, the back button, or pausing before the timer ends instead show the interrupt dialog
 * and stop both the fragment's countdown and the game timer.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.fragments.WBFingersCountDownFragment;
import jp.welvovan.smailee.fragments.WBGameInterruptDialogFragment;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBGameFingersModel;
import jp.welvovan.smailee.utils.DrawUtils;
import jp.welvovan.smailee.widgets.WBConnectDotView;

public class WBFingersDrawActivity extends WBAbstractActivity {

    @BindView(R.id.connect_dot_view) WBConnectDotView mView;
    @BindView(R.id.image) ImageView mImageView;
    @BindView(R.id.count_text) TextView mCountText;

    private CountDownTimer mCountDownTimer;
    /**
     * Set by the back key and the back button and read through getBackKeyStatus; nothing here
     * resets it to false.
     */
    private boolean isBackPress = false;
    /**
     * Set when the timer ends, so the onPause that follows moving to the end screen does not raise
     * the interrupt dialog.
     */
    private boolean finishCountFlg = false;
    /**
     * Shared singleton that holds the time setting, the remaining time, the count state and the
     * distance across the game screens.
     */
    private WBGameFingersModel mFingersModel = WBGameFingersModel.getInstance();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);

        // The first label comes from the time-limit setting, not from the remaining time; onTick
        // overwrites it once the game timer runs.
        mCountText.setText(String.valueOf(WBGameEnum.TimeLimit.getTimeLimit(mFingersModel.getInitTime())));
        mView.drawImage(WBGameEnum.OrderDraw.FIRST_TIME);

        replaceFragment(R.id.countdown_container, WBFingersCountDownFragment.newInstance());
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_fingers_draw;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing mid-game counts as an interruption, but leaving after the timer has finished
        // does not.
        if (!finishCountFlg)
            interruptProcess();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the activity directly; it only opens
        // the interrupt dialog.
        isBackPress = true;
        interruptProcess();
    }

    /** onClick戻るボタン */
    @OnClick(R.id.back)
    protected void onClickBack(){
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_PLAY_BACK2_TAP);
        isBackPress = true;
        interruptProcess();
    }

    /** 計測処理中断処理　*/
    private void interruptProcess() {
        WBGameInterruptDialogFragment interruptDialog = WBGameInterruptDialogFragment.newInstance(WBGameEnum.GameType.FINGERS);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(interruptDialog, TAG);
        // interruptProcess also runs from onPause, where a plain commit() can throw if the
        // activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.countdown_container);
        // The container may be empty by now, and whatever it holds is assumed to be the countdown
        // fragment.
        if (fragment != null) {
            ((WBFingersCountDownFragment) fragment).stopCount();
        }
        stopGameCount();
    }

    /** 計測処理終了処理　*/
    private void finishProcess() {
        // Path tracking is switched off before the total distance is read and written to the model
        // for the next screens.
        mView.setPathStarted(false);
        mFingersModel.setDistance(mView.getSumDistance());
        stopGameCount();
        finish();
    }

    public Boolean getBackKeyStatus() {
        return isBackPress;
    }

    /** ドットの順番と画像を描画 */
    public void orderDrawImage(int image, int order) {
        DrawUtils.orderDrawImageType(this, mImageView, image, order);
    }

    /** 画像をクリア */
    public void clearImage() {
        if (mImageView != null)
            mImageView.setImageDrawable(null);
    }

    /** カウントダウンスタート */
    public void startGameCount() {
        mFingersModel.setCountState(true);
        // The timer starts from the model's remaining time, not from the full limit, and each 100
        // ms tick writes the remaining milliseconds back, so a later restart resumes where this
        // one stopped.
        mCountDownTimer = new CountDownTimer((long) mFingersModel.getCurrentTime(), 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                mFingersModel.setCurrentTime(millisUntilFinished);
                // The cast applies before the division, and integer division truncates: 12,340 ms
                // shows 12 and 999 ms shows 0.
                int countNumber = (int) millisUntilFinished / 1000;
                mCountText.setText(String.valueOf(countNumber));
            }

            @Override
            public void onFinish() {
                finishCountFlg = true;
                // Zero is stored so the model shows the time as used up rather than keeping the
                // last tick's value.
                mFingersModel.setCurrentTime(0);
                moveActivity();
            }
        }.start();
    }

    /** カウントダウンストップ処理 */
    public void stopGameCount() {
        // stopGameCount is reached from both the interrupt and the finish paths, possibly before
        // any timer exists; the count-state flag keeps cancel from running on a null or
        // already-cancelled timer.
        if (mFingersModel.getCountState()) {
            mCountDownTimer.cancel();
            mFingersModel.setCountState(false);
        }
    }

    /** 次の画面へ移動 */
    public void moveActivity() {
        startActivity(new Intent(this, WBFingersEndActivity.class));
        // The end screen is started first, then the distance is saved, the timer is stopped and
        // this screen is finished.
        finishProcess();
    }
}

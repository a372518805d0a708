/*
 * Asks which hand was used after the game. Each hand button logs a tap, writes that hand's value
 * to the shared model and shows the stop dialog. The back key does nothing on this screen.
 */
package jp.welvovan.smailee.activities;

import android.view.View;

import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.fragments.WBFingersStopDialogFragment;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBGameFingersModel;

public class WBFingersEndActivity extends WBAbstractActivity {

    private WBGameFingersModel mFingersModel = WBGameFingersModel.getInstance();

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_fingers_end;
    }

    @OnClick(R.id.left_hand)
    protected void onClickLeftHand(View view) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_PLAY_LEFTHAND_BTN);
        moveActivity(WBGameEnum.UsedHand.LEFT.getValue());
    }

    @OnClick(R.id.right_hand)
    protected void onClickRightHand(View view) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_PLAY_RIGHTHAND_BTN);
        moveActivity(WBGameEnum.UsedHand.RIGHT.getValue());
    }

    @Override
    public void onBackPressed() {
        // Cannot backPress
    }

    /** 使用した手を保存し、ダイアログを表示 */
    private void moveActivity(int gameUseHandNumber) {
        // The hand is written to the shared model before the dialog appears, so it is already set
        // whatever the dialog does next.
        mFingersModel.setUsedHand(gameUseHandNumber);
        WBFingersStopDialogFragment.newInstance().show(getSupportFragmentManager(), TAG);
    }
}

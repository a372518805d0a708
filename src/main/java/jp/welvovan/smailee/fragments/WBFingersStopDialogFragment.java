package jp.welvovan.smailee.fragments;

import android.content.Intent;

import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBFingersResultActivity;
import jp.welvovan.smailee.activities.WBGameTopActivity;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBGameFingersModel;

/**
 * Dialog after the hand is chosen at the end of the fingers game. Saving opens
 * WBFingersResultActivity, which reads the result from WBGameFingersModel and posts or stores it;
 * not saving clears the round and returns to the game tabs.
 */
public class WBFingersStopDialogFragment extends WBAbstractDialogFragment {

    public static WBFingersStopDialogFragment newInstance() {
        return new WBFingersStopDialogFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.dialog_game_stop;
    }

    @OnClick(R.id.btn_save_ok)
    protected void onClickSave() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_SAVE_OK_TAP);
        dismiss();
        // The end screen is closed; the result screen's "retry" returns to the time choice.
        mActivity.startActivity(new Intent(mActivity, WBFingersResultActivity.class));
        mActivity.finish();
    }

    @OnClick(R.id.btn_save_cancel)
    protected void onClickCancel() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_SAVE_CANCEL_TAP);
        dismiss();
        // Distance and illustrations accumulate in the model, so the dropped round is cleared.
        WBGameFingersModel.getInstance().init();
        Intent intent = new Intent(mActivity, WBGameTopActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}

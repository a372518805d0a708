package jp.welvovan.smailee.fragments;

import android.content.Intent;

import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBVoiceResultActivity;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBGameVoiceModel;

/**
 * End-of-recording dialog of the voice game. Saving opens WBVoiceResultActivity, which reads the
 * result from WBGameVoiceModel and posts or stores it; not saving drops the recording and goes
 * back to the game screen the recording was started from.
 */
public class WBVoiceStopDialogFragment extends WBAbstractDialogFragment {

    public static WBVoiceStopDialogFragment newInstance() {
        return new WBVoiceStopDialogFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.dialog_game_stop;
    }

    @OnClick(R.id.btn_save_ok)
    protected void onClickSave() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_SAVE_OK_TAP);
        dismiss();
        // The recording screen is closed: the result screen's "retry" starts a new one.
        mActivity.startActivity(new Intent(mActivity, WBVoiceResultActivity.class));
        mActivity.finish();
    }

    @OnClick(R.id.btn_save_cancel)
    protected void onClickCancel() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_SAVE_CANCEL_TAP);
        dismiss();
        WBGameVoiceModel voiceModel = WBGameVoiceModel.getInstance();
        voiceModel.deleteLocalVoiceFile();
        voiceModel.init();
        backActivity();
    }
}

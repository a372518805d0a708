package jp.welvovan.smailee.fragments;

import butterknife.OnClick;

import java.util.HashMap;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBVoiceRecordActivity;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBChildInfoModel;
import jp.welvovan.smailee.response_models.WBUserModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;

/**
 * Start dialog of the voice game, shown once the animation has loaded. Start begins the ambient
 * sound measurement on the host WBVoiceRecordActivity and puts up the countdown.
 */
public class WBVoiceStartDialogFragment extends WBAbstractDialogFragment {

    public static WBVoiceStartDialogFragment newInstance() {
        return new WBVoiceStartDialogFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.dialog_voice_start;
    }

    @OnClick(R.id.btn_voice_start)
    protected void onClickStart() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_PLAY_START_BTN);
        sendTrakingEvent();
        dismiss();

        // The ambient measurement runs during the countdown; the countdown's end stops it and
        // starts the game recording.
        WBVoiceRecordActivity voiceRecordActivity = (WBVoiceRecordActivity) mActivity;
        voiceRecordActivity.startEnvironmentSoundProcess();
        voiceRecordActivity.moveFragment();
    }

    /**
     * Same event as the fingers game sends on its start ("game2"), with the game-1 keys.
     */
    protected void sendTrakingEvent() {
        WBUserModel userModel = CustomSharedPreferences.getWrapUserPreferences(Constant.CONFIRM_KEYPATH).getUser();
        WBChildInfoModel childInfoModel = CustomSharedPreferences.getChildPreferences(Constant.CHILD_KEYPATH);

        HashMap<String, String> params = new HashMap<String, String>();

        if (userModel != null) {
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.GAME1_MEASURING_ID.getFirbaseTrakingKey(), WBUserModel.getHash(userModel.getId()));
        }

        if (childInfoModel != null) {
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.GAME1_MEASURING_SEX.getFirbaseTrakingKey(), String.valueOf(childInfoModel.sex));
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.GAME1_MEASURING_YEAR_OF_BIRTH.getFirbaseTrakingKey(), childInfoModel.birth_month);
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.GAME1_MEASURING_SMA_TYPE.getFirbaseTrakingKey(), String.valueOf(childInfoModel.sma_type));
            params.put(WBTrackingGoogleManager.FIRBASE_TRAKING_KEY.GAME1_MEASURING_TREATMENT_FLAG.getFirbaseTrakingKey(), String.valueOf(childInfoModel.treatment_flg));
        }

        WBTrackingGoogleManager.getInstance().onCustomTraking("game1", params);
    }
}

package jp.welvovan.smailee.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBFingersDrawActivity;
import jp.welvovan.smailee.activities.WBGameTopActivity;
import jp.welvovan.smailee.activities.WBVoiceRecordActivity;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBGameFingersModel;

/**
 * "Interrupt the game?" dialog, shown by the game screens on back or pause. The host has already
 * stopped its countdown and timer. Resume: the voice game has dropped its recording, so it starts
 * a new one; the fingers drawing screen runs the countdown again and continues with the time that
 * was left; the time choice screen just stays. Quit returns to the game tabs.
 */
public class WBGameInterruptDialogFragment extends WBAbstractDialogFragment {

    @BindView(R.id.tv_interrupt_message)
    TextView mMessageText;

    @BindView(R.id.btn_interrupt_resume)
    Button mResumeButton;

    private WBGameEnum.GameType mGameType;

    public static WBGameInterruptDialogFragment newInstance(WBGameEnum.GameType gameType) {
        WBGameInterruptDialogFragment fragment = new WBGameInterruptDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(Constant.IntentKey.GAME_TYPE, gameType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.dialog_game_interrupt;
    }

    @Override
    protected void initView() {
        super.initView();
        mGameType = (WBGameEnum.GameType) getArguments().getSerializable(Constant.IntentKey.GAME_TYPE);

        if (mGameType == WBGameEnum.GameType.VOICE) {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAME1_PLAY_DIALOG, mActivity);
            mMessageText.setText(R.string.games_interrupt_message_pause);
            mResumeButton.setText(R.string.games_interrupt_restart);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAME2_PLAY_DIALOG, mActivity);
            // On the drawing screen a pause (app left, screen off) interrupted the play without
            // the user asking; a back press asks whether to stop.
            if (mActivity instanceof WBFingersDrawActivity && !((WBFingersDrawActivity) mActivity).getBackKeyStatus()) {
                mMessageText.setText(R.string.games_interrupt_message_pause);
            } else {
                mMessageText.setText(R.string.games_interrupt_message_back);
            }
            mResumeButton.setText(R.string.games_interrupt_resume);
        }
    }

    @OnClick(R.id.btn_interrupt_resume)
    protected void onClickResume() {
        dismiss();
        if (mGameType == WBGameEnum.GameType.VOICE) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_RESTART_OK_TAP);
            mActivity.startActivity(new Intent(mActivity, WBVoiceRecordActivity.class));
            mActivity.finish();
        } else if (mActivity instanceof WBFingersDrawActivity) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_RESTART_OK_TAP);
            mActivity.replaceFragment(R.id.countdown_container, WBFingersCountDownFragment.newInstance());
        }
    }

    @OnClick(R.id.btn_interrupt_quit)
    protected void onClickQuit() {
        dismiss();
        if (mGameType == WBGameEnum.GameType.FINGERS) {
            // Illustrations finished before the interruption are in the model; the next round
            // starts without them.
            WBGameFingersModel.getInstance().init();
        }
        Intent intent = new Intent(mActivity, WBGameTopActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}

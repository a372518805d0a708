/*
 * Shows the intro page for one game type. newInstance stores the type in the fragment's arguments.
 * initView reads it back and hands it to the description list's adapter. The start button then
 * uses it to pick which screen to open. The arguments must hold the type before the view is set
 * up.
 */
package jp.welvovan.smailee.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBFingersTimeSelectActivity;
import jp.welvovan.smailee.activities.WBVoiceRecordActivity;
import jp.welvovan.smailee.adapters.WBGameIntroDescriptionAdapter;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;

/**
 * Intro page of one game (voice or fingers) in the game tabs: the game's picture, attention list
 * and how-to list, and a start button that opens the game's first screen.
 */
public class WBGameIntroFragment extends WBAbstractFragment {

    /**
     * Must be bound before initView runs, because initView sets its layout manager and adapter.
     */
    @BindView(R.id.rv_game_intro)
    RecyclerView mIntroRecyclerView;

    private WBGameEnum.GameType mGameType;

    public static Fragment newInstance(WBGameEnum.GameType gameType) {
        WBGameIntroFragment fragment = new WBGameIntroFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable, so initView has to cast it back to WBGameEnum.GameType.
        args.putSerializable(Constant.IntentKey.GAME_TYPE, gameType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_game_intro;
    }

    @Override
    protected void initView() {
        super.initView();
        // If the type is missing, this is null and is passed to the adapter as null; onClickStart
        // then takes the fingers branch.
        mGameType = (WBGameEnum.GameType) getArguments().getSerializable(Constant.IntentKey.GAME_TYPE);

        mIntroRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIntroRecyclerView.setAdapter(new WBGameIntroDescriptionAdapter(mGameType));
    }

    /**
     * Voice opens the recording screen; fingers opens the time-limit choice first.
     */
    @OnClick(R.id.btn_game_start)
    protected void onClickStart() {
        Intent intent;
        // Any type other than VOICE, null included, goes to the fingers time selection.
        if (mGameType == WBGameEnum.GameType.VOICE) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME1_EXPLAIN_START_BTN);
            intent = new Intent(mActivity, WBVoiceRecordActivity.class);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME2_EXPLAIN_START_BTN);
            intent = new Intent(mActivity, WBFingersTimeSelectActivity.class);
        }
        // The host activity is not finished here, so going back returns to this intro.
        mActivity.startActivity(intent);
    }
}

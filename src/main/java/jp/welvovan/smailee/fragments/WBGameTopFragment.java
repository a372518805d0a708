/*
 * Shows the game top screen, whose voice and finger tiles jump to the matching tab of the host
 * activity. onCreateView inflates the layout, wires both tiles to one shared click listener,
 * initialises shared preferences and takes the activity's tab bar. A tap logs a tracking event,
 * then selects the tab whose index is the ordinal of the matching screen.
 */
package jp.welvovan.smailee.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBGameTopActivity;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.utils.CustomSharedPreferences;

public class WBGameTopFragment extends WBAbstractFragment {

    @BindView(R.id.tabLayout)
    TabLayout mTabBarLayout;

    public static WBGameTopFragment newInstance() {
        return new WBGameTopFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_game_top, container, false);
        setLayoutClickHandlers(view);
        CustomSharedPreferences.init(getActivity());

        initTabBar();
        return view;
    }

    /**
     * Set on click handler to views
     *
     * @param mainView root view of the fragment
     */
    private void setLayoutClickHandlers(View mainView) {
        // Set views on click handlers
        mainView.findViewById(R.id.layout_voice).setOnClickListener(listener);
        mainView.findViewById(R.id.layout_finger).setOnClickListener(listener);
    }

    /**
     * Tab bar view
     */
    private void initTabBar() {
        // Overwrites the bound field with the host's tab bar, so the host must be a
        // WBGameTopActivity or this cast throws.
        mTabBarLayout = (TabLayout) ((WBGameTopActivity) getActivity()).getTabBar();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_voice: {
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAMETOP_GAME1_BTN);

                    // The tab index is the enum ordinal, so the activity's tabs must follow
                    // ScreenFragment order.
                    mTabBarLayout.getTabAt(WBGameTopActivity.ScreenFragment.FM_GAME_VOICE.ordinal()).select();
                }

                break;
                case R.id.layout_finger: {
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAMETOP_GAME2_BTN);

                    mTabBarLayout.getTabAt(WBGameTopActivity.ScreenFragment.FM_GAME_FINGER.ordinal()).select();
                }

                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_game_top;
    }
}

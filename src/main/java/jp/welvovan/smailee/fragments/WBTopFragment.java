/*
 * Builds the home top screen from a fixed list of four menu entries. WBTopMenuListAdapter turns
 * each entry into a row, and each row is added to a LinearLayout with a click action chosen by its
 * enum value. Most actions log a tap through WBTrackingGoogleManager and start another activity
 * with a START_ANIMATION extra, while the info link opens a URL from resources. The menu button
 * opens settings. When the fragment is created with pushFromGame true, initView opens the game
 * screen once.
 */
package jp.welvovan.smailee.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBGameTopActivity;
import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.activities.WBMedicalStaffConnectActivity;
import jp.welvovan.smailee.activities.WBSettingActivity;
import jp.welvovan.smailee.adapters.WBTopMenuListAdapter;
import jp.welvovan.smailee.common.WBEnum;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;

public class WBTopFragment extends WBAbstractFragment {

    /**
     * The order here is the order in which rows are displayed. Any constant that has no case in
     * addViews makes initView throw.
     */
    List<WBEnum.TopMenu> topMenuList = Arrays.asList(
            WBEnum.TopMenu.TIMELINE,
            WBEnum.TopMenu.INFO_LINK,
            WBEnum.TopMenu.GAME,
            WBEnum.TopMenu.CONNECT_MEDICAL_STAFF
    );

    @BindView(R.id.top_menu_container)
    LinearLayout menuContainer;

    public static Fragment newInstance(boolean pushFromGame) {
        Fragment createdFragment =  new WBTopFragment();
        Bundle args = new Bundle();
        args.putBoolean("PUSH_FROM_GAME", pushFromGame);
        createdFragment.setArguments(args);

        return createdFragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_top;
    }

    @Override
    protected void initView() {
        WBTopMenuListAdapter listAdapter = new WBTopMenuListAdapter(getActivity());
        listAdapter.setList(topMenuList);
        addViews(menuContainer, listAdapter);
        // Clearing the arguments consumes the flag, so a later initView on the same fragment, such
        // as after view recreation, does not open the game screen again.
        if (getArguments() != null && getArguments().getBoolean("PUSH_FROM_GAME")) {
            getArguments().clear();
            onClickGame();
        }
    }

    /**
     * All rows are built at once with a null convertView, so each getView call returns a new view,
     * which is added to parent in list order.
     */
    private void addViews(ViewGroup parent, ListAdapter listAdapter) {
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View row = listAdapter.getView(i, null, parent);
            // The cast holds because setList was given TopMenu values.
            WBEnum.TopMenu topMenuItem = (WBEnum.TopMenu) listAdapter.getItem(i);

            View.OnClickListener listener;
            switch (topMenuItem) {
                case TIMELINE:
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            preventDoubleTap(v);
                            onClickTimeline();
                        }
                    };
                    break;
                case INFO_LINK:
                    // Opens the resource URL with ACTION_VIEW, leaving the choice of handler to
                    // the system; this row logs no tap event.
                    listener = v -> {
                        String url = getString(R.string.introduce_link_uri);
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    };
                    break;
                case GAME:
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            preventDoubleTap(v);
                            onClickGame();
                        }
                    };
                    break;
                case CONNECT_MEDICAL_STAFF:
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            preventDoubleTap(v);
                            onClickMedicalStaffConnect();
                        }
                    };
                    break;
                default:
                    throw new IllegalStateException("topMenuList is invalid");
            }

            row.setOnClickListener(listener);
            parent.addView(row);
        }
    }

    private void preventDoubleTap(final View view) {
        // Disabling the tapped row for 500 ms absorbs a second tap made before the new activity
        // appears. The Handler posts back to the calling thread's looper, here the main thread.
        view.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 500);
    }

    @OnClick(R.id.goto_menu)
    protected void onClickMenu() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.NEWHOME_MENU_BTN);

        Bundle bundle = new Bundle();
        // Settings gets START_ANIMATION 0 while the three menu rows pass 2; the receiving
        // activities decide what each value means.
        bundle.putInt("START_ANIMATION", 0);
        Intent intent = new Intent(mActivity, WBSettingActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    protected void onClickTimeline() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.NEWHOME_MOVIE_BTN);

        Bundle bundle = new Bundle();
        bundle.putInt("START_ANIMATION", 2);
        Intent intent = new Intent(mActivity, WBHomeActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Also called directly from initView, where no view was tapped, so no double-tap guard applies
     * on that path.
     */
    protected void onClickGame() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.NEWHOME_GAME_BTN);

        Bundle bundle = new Bundle();
        bundle.putInt("START_ANIMATION", 2);
        Intent intent = new Intent(mActivity, WBGameTopActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    protected void onClickMedicalStaffConnect() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.NEWHOME_MEDICALPERSON_CONNECT_BTN);

        Bundle bundle = new Bundle();
        bundle.putInt("START_ANIMATION", 2);
        Intent intent = new Intent(mActivity, WBMedicalStaffConnectActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }
}

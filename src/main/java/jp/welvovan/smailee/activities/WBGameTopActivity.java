/*
 * Hosts the game area as a swipeable pager of six pages, one per ScreenFragment constant, with a
 * tab bar of custom icons bound to it. initView builds one fragment per constant in enum order and
 * hands the list to TabHomeAdapter. It then links the TabLayout, decorates the tabs, opens on the
 * game-top page and registers a connectivity receiver, which onDestroy unregisters. Each page
 * selection reports a screen view and shows the top bar, and tab taps report a button tap. The
 * first and last pages act as exits: landing on them selects the neighbouring tab and then either
 * closes this activity or starts the settings activity.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.controllers.WBTopBarController;
import jp.welvovan.smailee.fragments.WBGameIntroFragment;
import jp.welvovan.smailee.fragments.WBGameResultListFragment;
import jp.welvovan.smailee.fragments.WBGameTopFragment;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.recievers.WBNetWorkWatcherReceiver;

public class WBGameTopActivity extends WBAbstractActivity {

    /**
     * Both views must be bound before initView runs, since it dereferences the pager and the tab
     * bar straight away.
     */
    @BindView(R.id.tabPager)
    ViewPager mVpTimelineTab;

    @BindView(R.id.tabLayout)
    TabLayout mTabBarLayout;

    /**
     * Stays null until initView runs; getFragmentByScreen checks for that, while the page listener
     * and the network callback assume it is set.
     */
    TabHomeAdapter mAdapter;
    /**
     * Created on the first registration and reused afterwards, so the instance that is
     * unregistered is the one that was registered.
     */
    WBNetWorkWatcherReceiver netWorkWatcherReceiver;
    /**
     * Last screen passed to trackViewPage; it starts as the game-top page to match the page that
     * initView opens on.
     */
    ScreenFragment screenFragment;

    public WBGameTopActivity() {
        screenFragment = ScreenFragment.FM_GAME_TOP;
    }

    /**
     * Runs after every page selection, so the top bar is asked to show whichever page the user
     * lands on.
     */
    public void showTopBar() {
        WBTopBarController.getInstance(this).showViews(true);
    }

    /**
     * Returns the bound TabLayout, which the binding class sets to null again on unbind.
     */
    public View getTabBar() {
        return mTabBarLayout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // getFragments creates fresh instances here; after recreation, instantiateItem swaps each
        // list entry for the instance the fragment manager actually attaches.
        mAdapter = new TabHomeAdapter(getSupportFragmentManager(), getFragments());

        // The limit equals the page count (6), so the pager creates and keeps all six pages
        // attached, not only the neighbours of the current one.
        mVpTimelineTab.setOffscreenPageLimit(ScreenFragment.values().length);
        mVpTimelineTab.setAdapter(mAdapter);
        mVpTimelineTab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // A position maps straight to a constant because the adapter list was built in
                // enum order; for example, position 4 gives FM_RESULT_LIST.
                ScreenFragment screen = ScreenFragment.values()[i];
                // Also records the screen in screenFragment, besides sending the tracking event.
                trackViewPage(screen);
                Fragment fragment = mAdapter.getItem(i);
                switch (screen) {
                    default:
                        break;
                }
                showTopBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only once scrolling settles (state 0 is idle), so the redirect runs after a
                // swipe has fully landed on a page, not in the middle of a drag.
                if (state != 0) return;
                int position = mVpTimelineTab.getCurrentItem();
                ScreenFragment currentScreen = ScreenFragment.values()[position];
                // The home and menu pages are placeholders: swiping onto them jumps back and opens the real screen
                switch (currentScreen) {
                    case FM_HOME:
                        // FM_HOME.mPos is 0, so tab 1 (FM_GAME_TOP) is selected before the
                        // activity closes.
                        mTabBarLayout.getTabAt(ScreenFragment.FM_HOME.mPos + 1).select();
                        finish();
                        break;
                    case FM_MENU:
                        // FM_MENU.mPos is 5, so tab 4 (FM_RESULT_LIST) is selected, and it is
                        // still showing when the user comes back from settings.
                        mTabBarLayout.getTabAt(ScreenFragment.FM_MENU.mPos - 1).select();
                        openSetting();
                        break;
                    default:
                        break;
                }
            }
        });
        // Creates one tab per adapter page, so it must run before setupTabIcons, which fetches
        // tabs 0 to 5 by index.
        mTabBarLayout.setupWithViewPager(mVpTimelineTab);
        setupTabIcons();
        // Opens on position 1, the game-top page, instead of the placeholder page at position 0.
        mVpTimelineTab.setCurrentItem(ScreenFragment.FM_GAME_TOP.mPos);
        setupNetWorkWatcher(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra key and the value it must hold are the same string; any other value, or no
        // extra at all, leaves the current page unchanged.
        String selectTab = intent.getStringExtra("SELECT_GAME_RESULT");
        if (selectTab == null) return;

        switch (selectTab) {
            case "SELECT_GAME_RESULT":
                // Moves to position 4 through the pager, so onPageSelected tracks the result-list
                // view in the usual way.
                mVpTimelineTab.setCurrentItem(ScreenFragment.FM_RESULT_LIST.mPos);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made at the end of initView.
        setupNetWorkWatcher(false);
    }

    /**
     * Passing true registers for the platform's connectivity-change broadcasts and passing false
     * unregisters; the Boolean is auto-unboxed for the test.
     */
    private void setupNetWorkWatcher(Boolean isWatching) {
        if (isWatching) {
            if (netWorkWatcherReceiver == null) {
                netWorkWatcherReceiver = new WBNetWorkWatcherReceiver(new WBNetWorkWatcherReceiver.NetWorkCallback() {
                    @Override
                    public void onChangeNetWork(Boolean isConnectedNetWork) {
                        // The connected and disconnected branches both ask each result-list page
                        // to refresh with false, so the list reloads on any change in
                        // connectivity.
                        if (isConnectedNetWork) {
                            for (Fragment fragment : mAdapter.getFragments()) {
                                // List entries can be null or other fragment types; only
                                // WBGameResultListFragment instances are refreshed, and the enum
                                // holds one such page.
                                if (fragment == null || !(fragment instanceof WBGameResultListFragment)) continue;
                                WBGameResultListFragment topTabGameFragment = (WBGameResultListFragment)fragment;
                                topTabGameFragment.onPageRefresh(false);
                            }
                        }
                        else {
                            for (Fragment fragment : mAdapter.getFragments()) {
                                if (fragment == null || !(fragment instanceof WBGameResultListFragment)) continue;
                                WBGameResultListFragment topTabGameFragment = (WBGameResultListFragment)fragment;
                                topTabGameFragment.onPageRefresh(false);
                            }
                        }
                    }
                });
            }
            // The filter matches the platform broadcast sent when network connectivity changes.
            registerReceiver(netWorkWatcherReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        else {
            unregisterReceiver(netWorkWatcherReceiver);
        }
    }

    /**
     * Replaces each tab's default view with an inflated icon layout, and makes the selection
     * underline invisible by giving it a transparent colour.
     */
    private void setupTabIcons() {
        mTabBarLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WBGameTopActivity.ScreenFragment[] screenFragments = WBGameTopActivity.ScreenFragment.values();
        // index advances in step with values(), so tab i gets the constant whose ordinal is i.
        int index = 0;
        for (ScreenFragment screenFragment : screenFragments) {
            final LinearLayout tabLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_custom_tab, null);
            tabLinearLayout.setLayoutParams(layoutParams);
            ImageView imgTab = tabLinearLayout.findViewById(R.id.imvTab);
            // The constant is stored as the view's tag so the click listener can read which page
            // this tab stands for.
            tabLinearLayout.setTag(screenFragment);
            tabLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WBGameTopActivity.ScreenFragment screenFragment = (WBGameTopActivity.ScreenFragment) tabLinearLayout.getTag();
                    // Tapping the home or menu tab never moves the pager; any other tab jumps
                    // there without animation and then goes through onClickTab, which records the
                    // tap and sets the same page again.
                    switch (screenFragment) {
                        case FM_HOME:
                            finish();
                            break;
                        case FM_MENU:
                            openSetting();
                            break;
                        default:
                            // ordinal() and mPos are equal for every constant (0 to 5), so either
                            // one indexes the pager.
                            mVpTimelineTab.setCurrentItem(screenFragment.ordinal(), false);
                            onClickTab(screenFragment);
                            break;
                    }
                }
            });

            mTabBarLayout.getTabAt(index).setCustomView(tabLinearLayout);
            imgTab.setImageResource(screenFragment.drawableNormal);
            index++;
        }
    }

    /**
     * Records the screen in screenFragment and sends a view event for the four game pages; FM_HOME
     * and FM_MENU send no event.
     */
    public void trackViewPage(ScreenFragment screen) {
        screenFragment = screen;
        switch (screen) {
            case FM_RESULT_LIST:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAME_RESULT_LIST_SCREEN, this);
                break;
            case FM_GAME_TOP:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAMETOP_SCREEN, this);
                break;
            case FM_GAME_VOICE:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAME1_EXPLAIN_SCREEN, this);
                break;
            case FM_GAME_FINGER:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.GAME2_EXPLAIN_SCREEN, this);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the fragment by mPos in the adapter list, which holds the attached instance once
     * instantiateItem has run; returns null before initView.
     */
    public Fragment getFragmentByScreen(ScreenFragment screenFragment) {
        if (mAdapter != null) {
            Fragment fragment = mAdapter.getItem(screenFragment.mPos);
            if (fragment != null) return fragment;
        }
        return null;
    }

    /**
     * Sends a tap event for the given tab and moves the pager to its position with the default
     * smooth scroll; FM_HOME does neither. From the tab bar only the four middle tabs reach this
     * method, because the listener handles home and menu itself.
     */
    public void onClickTab(ScreenFragment item) {
        switch (item) {
            case FM_RESULT_LIST:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME_TABMENU_RESULTLIST);
                mVpTimelineTab.setCurrentItem(ScreenFragment.FM_RESULT_LIST.mPos);
                break;
            case FM_MENU:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME_TABMENU_MENU);
                mVpTimelineTab.setCurrentItem(ScreenFragment.FM_MENU.mPos);
                break;
            case FM_GAME_TOP:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME_TABMENU_GAMETOP);
                mVpTimelineTab.setCurrentItem(ScreenFragment.FM_GAME_TOP.mPos);
                break;
            case FM_GAME_VOICE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME_TABMENU_GAME1);
                mVpTimelineTab.setCurrentItem(ScreenFragment.FM_GAME_VOICE.mPos);
                break;
            case FM_GAME_FINGER:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.GAME_TABMENU_GAME2);
                mVpTimelineTab.setCurrentItem(ScreenFragment.FM_GAME_FINGER.mPos);
            default:
                break;
        }
    }

    /**
     * Starts the settings activity with START_ANIMATION set to 0 in its extras; this activity is
     * not finished and stays underneath.
     */
    protected void openSetting() {
        Intent intent = new Intent(this, WBSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("START_ANIMATION", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds one new fragment per constant in declaration order, so a list index equals the
     * constant's ordinal, which both the page listener and setupTabIcons rely on.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (WBGameTopActivity.ScreenFragment screenFragment : WBGameTopActivity.ScreenFragment.values()) {
            fragments.add(screenFragment.getFragment());
        }
        return fragments;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_game_top;
    }

    /**
     * Pager adapter over a list of fragments built once in initView; each entry is replaced by the
     * instance the pager actually attaches, including ones restored after recreation.
     */
    private class TabHomeAdapter extends FragmentPagerAdapter {
        /**
         * Starts as the list from getFragments and is then updated in place by instantiateItem;
         * getFragments hands out this same list.
         */
        private List<Fragment> fragments;
        private Fragment mCurrentFragment;

        public TabHomeAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the stored entry instead of creating one; FragmentPagerAdapter only calls it
            // when no fragment for this page is attached yet, and getFragmentByScreen uses it as a
            // plain lookup.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembers the page the pager reports as primary; getCurrentFragment returns it, and
            // it is null until the pager first sets one.
            if (this.mCurrentFragment != object) {
                this.mCurrentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        public List<Fragment> getFragments() {
            return fragments;
        }
    }

    /**
     * The order of the constants fixes the order of pages and tabs, and each mPos is kept equal to
     * its constant's ordinal.
     */
    public enum ScreenFragment {
        FM_HOME(R.drawable.bg_tab_home, 0) {
            @Override
            Fragment getFragment() {
                // An empty Fragment is enough here, since landing on this page or tapping its tab
                // only leads away from it.
                return new Fragment();
            }
        }, FM_GAME_TOP(R.drawable.bg_tab_game_top, 1) {
            @Override
            Fragment getFragment() {
                return WBGameTopFragment.newInstance();
            }
        }, FM_GAME_VOICE(R.drawable.bg_tab_game_voice, 2) {
            @Override
            Fragment getFragment() {
                return WBGameIntroFragment.newInstance(WBGameEnum.GameType.VOICE);
            }
        }, FM_GAME_FINGER(R.drawable.bg_tab_game_finger, 3) {
            @Override
            Fragment getFragment() {
                return WBGameIntroFragment.newInstance(WBGameEnum.GameType.FINGERS);
            }
        }, FM_RESULT_LIST(R.drawable.bg_tab_game_result, 4) {
            @Override
            Fragment getFragment() {
                return WBGameResultListFragment.newInstance();
            }
        }, FM_MENU(R.drawable.bg_tab_menu, 5) {
            @Override
            Fragment getFragment() {
                return new Fragment();
            }
        };

        int drawableNormal;

        /**
         * Pager position of the page; it must equal ordinal(), because the code mixes both and
         * indexes values() by pager position.
         */
        int mPos;

        ScreenFragment(int drawableNormal, int mPos) {
            this.drawableNormal = drawableNormal;
            this.mPos = mPos;
        }

        /**
         * Each call returns a new instance; getFragments calls it once per constant.
         */
        abstract Fragment getFragment();
    }
}

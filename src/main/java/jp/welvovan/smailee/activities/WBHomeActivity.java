/*
 * Runs the home screen: a ViewPager with six pages built from the ScreenFragment enum, a TabLayout
 * with custom tab views, and bottom bars that change with the page. Selecting a page goes through
 * onPageSelected to activeTab, which shows one bottom bar, logs a screen view and clears the edit
 * page's selection; the selected fragment is then refreshed. The first and last pages are empty
 * placeholders: landing on them moves the pager back and either finishes the activity or opens
 * settings. Deleting videos runs from the trash button through a confirm dialog. Offline, the
 * videos are deleted locally; online, each one gets a metadata edit followed by a delete request.
 * A connectivity receiver registered in initView and unregistered in onDestroy cancels uploads and
 * refreshes the pages when the network drops.
 */
package jp.welvovan.smailee.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.controllers.WBTopBarController;
import jp.welvovan.smailee.dialogs.WBRegisterTreatmentDialog;
import jp.welvovan.smailee.fragments.WBCalendarFragment;
import jp.welvovan.smailee.fragments.WBEditContainerFragment;
import jp.welvovan.smailee.fragments.WBTimeLineHospitalFragment;
import jp.welvovan.smailee.fragments.WBTopExerciseFragment;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBDeleteVideoCallback;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBApiEditMetadataVideo;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBDeleteCalendarApi;
import jp.welvovan.smailee.recievers.WBNetWorkWatcherReceiver;
import jp.welvovan.smailee.response_models.WBBaseResponse;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBEditMetadataResponse;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.ShowLog;
import jp.welvovan.smailee.utils.Utility;

/**
 * Overrides the base activity's initView and getViewLayoutId hooks, and binds the layout's views
 * through the ButterKnife annotations below.
 */
public class WBHomeActivity extends WBAbstractActivity implements View.OnClickListener {
    @BindView(R.id.tabPager)
    ViewPager mVpTimelineTab;
    @BindView(R.id.bottomBarTimeline)
    LinearLayout bottomBarTimeline;
    @BindView(R.id.bottomBarTimelineCalendar)
    LinearLayout bottomBarTimelineCalendar;
    @BindView(R.id.bottomBarEdit)
    LinearLayout bottomBarEdit;
    @BindView(R.id.iv_delete)
    ImageButton mIbDelete;
    @BindView(R.id.ln_merge_video)
    LinearLayout mLnMergeVideo;
    @BindView(R.id.tabLayout)
    TabLayout mTabBarLayout;
    @BindView(R.id.lnHospitalSetting)
    View mLnHospitalSetting;
    @BindView(R.id.tv_edit_video_merge)
    TextView mTvEditMerge;
    @BindView(R.id.bottomBarExercise)
    LinearLayout bottomBarExercise;
    @BindView(R.id.bottomBar)
    LinearLayout bottomBar;
    /**
     * Created in initView. onResume, onClickDeleteVideo, mergeVideo, onNewIntent and
     * refreshTopExercise use it without a null check, so they assume initView has already run.
     */
    TabHomeAdapter mAdapter;

    /**
     * Page last passed to activeTab. openCameraFree, onClickOpenCameraRoll and openSetting read it
     * to choose which tap event to log, and it holds FM_TIMELINE_HOSPITAL until a page is first
     * selected.
     */
    ScreenFragment screenFragment = ScreenFragment.FM_TIMELINE_HOSPITAL;

    /**
     * Category filter for the hospital timeline. A FILTER_ACTIVITY result replaces the whole list,
     * and the list is passed again each time the hospital page is selected; getListCategoryFilter
     * hands out this same list object.
     */
    ArrayList<WBCategoryModel> mListCategoryFilter = new ArrayList<>();

    public View getTabBar() {
        return mTabBarLayout;
    }

    public ArrayList<WBCategoryModel> getListCategoryFilter() {
        return mListCategoryFilter;
    }

    /**
     * Called after every page selection, so the top bar is shown again even if a page had hidden
     * it.
     */
    public void showTopBar() {
        WBTopBarController.getInstance(this).showViews(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Merge and delete start disabled; setSelectedEditList and enableDeleteButton enable them
        // once the edit page reports a selection.
        enableMergeButton(false);
        mIbDelete.setEnabled(false);

        // getFragments builds one fragment per enum constant in declaration order, so pager
        // position, enum ordinal and mPos all match (0 to 5).
        mAdapter = new TabHomeAdapter(getSupportFragmentManager(), getFragments());
        // The limit equals the page count, six, so every page stays within range and is never
        // destroyed on swipe. This keeps the fragments that other methods get from getItem
        // attached.
        mVpTimelineTab.setOffscreenPageLimit(ScreenFragment.values().length);
        mVpTimelineTab.setAdapter(mAdapter);
        mVpTimelineTab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indexes values() by pager position. This relies on each constant's ordinal
                // matching its page index.
                ScreenFragment screenFragment = ScreenFragment.values()[position];
                activeTab(screenFragment);
                // Each page type has its own refresh call. The placeholder pages (FM_HOME,
                // FM_MENU) hold a plain Fragment and match no branch.
                Fragment fragment = mAdapter.getItem(position);
                if (fragment != null) {
                    if (fragment instanceof WBTimeLineHospitalFragment) {
                        ((WBTimeLineHospitalFragment) fragment).setPageFilterAndRefresh(mListCategoryFilter);
                    } else if (fragment instanceof WBTopExerciseFragment) {
                        ((WBTopExerciseFragment) fragment).refreshData(true);
                    } else if (fragment instanceof WBEditContainerFragment) {
                        ((WBEditContainerFragment) fragment).getPageNumber();
                    } else if (fragment instanceof WBCalendarFragment) {
                        ((WBCalendarFragment) fragment).onPageRefresh(true);
                    }
                }
                //show top bar
                showTopBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only once scrolling settles. Example: swiping to position 0 (FM_HOME)
                // selects tab 1 and finishes the activity, and swiping to 5 (FM_MENU) selects tab
                // 4 and opens settings, so the pager never rests on an empty page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    ScreenFragment screenFragment = ScreenFragment.values()[mVpTimelineTab.getCurrentItem()];
                    switch (screenFragment) {
                        case FM_HOME:
                            mTabBarLayout.getTabAt(ScreenFragment.FM_HOME.mPos + 1).select();
                            finish();
                            break;
                        case FM_MENU:
                            mTabBarLayout.getTabAt(ScreenFragment.FM_MENU.mPos - 1).select();
                            openSetting();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Creates one tab per adapter page. This must run before setupTabIcons, which fills those
        // tabs by index and would get null from getTabAt without them.
        mTabBarLayout.setupWithViewPager(mVpTimelineTab);
        setupTabIcons();

        // The pager starts at 0 and the listener is already attached, so moving to page 1 or 3
        // fires onPageSelected, which runs activeTab for the first page shown.
        if (getTypePush() == Constant.PUSH_TIMELINE_EXERCISE) {
            mVpTimelineTab.setCurrentItem(ScreenFragment.FM_EXERCISE.mPos);
        } else {
            mVpTimelineTab.setCurrentItem(ScreenFragment.FM_TIMELINE_HOSPITAL.mPos);
        }
        // Registered once here and unregistered in onDestroy; the two calls must stay paired.
        setupNetWorkWatcher(true);
    }

    private void setupTabIcons() {
        // Hides the tab underline, so only the custom icon views mark the tabs.
        mTabBarLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int index = 0;
        for (ScreenFragment fragment : ScreenFragment.values()) {
            // The view is inflated without a parent, so the layout's own root params are not
            // applied; the explicit params set next provide wrap-width, full-height sizing.
            final LinearLayout tabLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_custom_tab, null);
            tabLinearLayout.setLayoutParams(params);
            final ImageView tabIcon = (ImageView) tabLinearLayout.findViewById(R.id.imvTab);
            // The enum constant is kept in the tag so the click handler can read back which page
            // this tab stands for.
            tabLinearLayout.setTag(fragment);
            tabLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenFragment fr = (ScreenFragment) tabLinearLayout.getTag();
                    switch (fr) {
                        case FM_HOME:
                            finish();
                            break;
                        case FM_MENU:
                            openSetting();
                            break;
                        default:
                            // Jumps without animation. For the exercise and edit pages, onClickTab
                            // then logs the tap; its own setCurrentItem targets the page that is
                            // already current.
                            mVpTimelineTab.setCurrentItem(fr.ordinal(), false);
                            onClickTab(fr);
                            break;
                    }
                }
            });
            // Tab at index matches the enum constant, because both the tabs and the loop follow
            // declaration order.
            mTabBarLayout.getTabAt(index).setCustomView(tabLinearLayout);
            tabIcon.setImageResource(fragment.drawableNormal);
            index++;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set TOP_CHILD_INFO_EXEC flag means one resume tries the start dialog and clears the
        // flag. showStart still checks START_TREATMENT, so the dialog may not appear even when
        // this flag is set.
        boolean showStartDialog = CustomSharedPreferences.getPreferences("TOP_CHILD_INFO_EXEC", false);
        if (showStartDialog) {
            showStart();
            CustomSharedPreferences.setPreferences("TOP_CHILD_INFO_EXEC", false);
        } else {
            // getCurrentFragment stays null until the pager first calls setPrimaryItem, so an
            // early resume skips the offline notice.
            Fragment fragment = mAdapter.getCurrentFragment();
            if (fragment != null) {
                if (fragment instanceof WBTimeLineHospitalFragment) {
                    needOfflineNavi();
                } else if (fragment instanceof WBTopExerciseFragment) {

                } else if (fragment instanceof WBEditContainerFragment) {

                } else if (fragment instanceof WBCalendarFragment) {
                    needOfflineNavi();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initView.
        setupNetWorkWatcher(false);
    }

    /**
     * Records the page, then shows exactly one bottom bar. Hospital and calendar share the
     * timeline-calendar bar and also show the offline notice. The default branch (FM_HOME,
     * FM_MENU) shows bottomBarTimeline.
     */
    public void activeTab(ScreenFragment screenFragment) {
        this.screenFragment = screenFragment;
        resetButtonBar();

        switch (screenFragment) {
            case FM_TIMELINE_HOSPITAL:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TIMELINE_HOSPITAL, this);
                bottomBarTimelineCalendar.setVisibility(View.VISIBLE);
                needOfflineNavi();
                break;
            case FM_CALENDAR:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TIMELINE_CALENDAR, this);
                bottomBarTimelineCalendar.setVisibility(View.VISIBLE);
                needOfflineNavi();
                break;
            case FM_EXERCISE:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_SCREEN, this);
                bottomBarExercise.setVisibility(View.VISIBLE);
                break;
            case FM_EDIT_VIDEO:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.CONNECT_TOP_SCREEN, this);
                bottomBarEdit.setVisibility(View.VISIBLE);
                break;
            default:
                bottomBarTimeline.setVisibility(View.VISIBLE);
                break;
        }

        // The hospital schedule button appears only on the hospital and calendar pages.
        mLnHospitalSetting.setVisibility(screenFragment == ScreenFragment.FM_TIMELINE_HOSPITAL
                || screenFragment == ScreenFragment.FM_CALENDAR ? View.VISIBLE : View.GONE);

        // Guards calls made before initView creates the adapter. Every page activation clears the
        // edit page's selection.
        if (mAdapter != null) {
            Fragment fragment = mAdapter.getItem(ScreenFragment.FM_EDIT_VIDEO.getPos());
            if (fragment != null && fragment instanceof WBEditContainerFragment) {
                ((WBEditContainerFragment) fragment).clearAllSelect();
            }
        }
    }

    /**
     * Hides all four bars so that the caller can show just one.
     */
    public void resetButtonBar() {
        bottomBarTimeline.setVisibility(View.GONE);
        bottomBarExercise.setVisibility(View.GONE);
        bottomBarEdit.setVisibility(View.GONE);
        bottomBarTimelineCalendar.setVisibility(View.GONE);
    }

    /**
     * Returns null only when the adapter does not exist yet; otherwise it returns the instance
     * held at the screen's position.
     */
    public Fragment getFragmentByScreen(ScreenFragment screen) {
        if (mAdapter != null) {
            Fragment fragment = mAdapter.getItem(screen.getPos());
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Only the exercise and edit pages log a tap; the other pages do nothing here.
     */
    public void onClickTab(ScreenFragment screenFragment) {
        switch (screenFragment) {
            case FM_EXERCISE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.HOME_TAB_EXERCISE);
                mVpTimelineTab.setCurrentItem(ScreenFragment.FM_EXERCISE.getPos());
                break;
            case FM_EDIT_VIDEO:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.HOME_TAB_EDIT);
                mVpTimelineTab.setCurrentItem(ScreenFragment.FM_EDIT_VIDEO.getPos());
                break;
            default:
                break;
        }
    }

    /**
     * The message shows the number of videos. The left button deletes and the right button does
     * nothing. Online, only the final item is sent with hideProgress true. Example: three videos
     * run deleteVideo with false, false, true, so the toast and hiding the progress depend on the
     * request for the third video alone.
     */
    public void onShowDialogDeleteVideo(final ArrayList<WBVideoModel> listVideo) {
        FileUtils.showDialogMessageYesNo(this, String.format(getString(R.string.text_top_edit_video_select), listVideo.size()),
                getString(R.string.text_delete_video), getString(R.string.text_cancel), new DialogYesNoCallBack() {
                    @Override
                    public void onClickLeft(DialogInterface dialog, int which) {
                        // The cast holds because FM_EDIT_VIDEO always builds a
                        // WBEditContainerFragment. The fragment's deleted list is cleared before
                        // any deletion starts.
                        WBEditContainerFragment fragment = (WBEditContainerFragment) mAdapter.getItem(ScreenFragment.FM_EDIT_VIDEO.getPos());
                        fragment.clearDeletedList();
                        // Offline, each video is deleted locally and the results are ignored. The
                        // edit page is then reloaded once with getPageNumber(true,false,false),
                        // without showing the progress indicator.
                        if (!Utility.isConnected(WBHomeActivity.this)) {
                            for (int i = 0; i < listVideo.size(); i++) {
                                OffLineUtil.deleteLocalData(listVideo.get(i), new WBFinishCallBack() {
                                    @Override
                                    public void onFinish(boolean success) {

                                    }
                                });
                            }

                            fragment.getPageNumber(true,false,false);
                            return;
                        }
                        showLoadingProgress(true);
                        for (int i = 0; i < listVideo.size(); i++) {
                            WBVideoModel videoModel = listVideo.get(i);
                            deleteVideo(videoModel, i == (listVideo.size() - 1));
                        }
                    }

                    @Override
                    public void onClickRight(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Wraps one video in a list so the single and multiple cases share one dialog.
     */
    public void onShowDialogDeleteVideo(final WBVideoModel videoModel) {
        ArrayList<WBVideoModel> listVideo = new ArrayList<>();
        listVideo.add(videoModel);
        onShowDialogDeleteVideo(listVideo);
    }

    /**
     * Sends a MOVIE-type delete for the video's id and reduces the API outcome to a boolean for
     * the callback; the failure code and message are dropped.
     */
    public void onDeleteVideoAtAnotherServer(final WBVideoModel videoModel, final WBDeleteVideoCallback callback) {
        WBDeleteCalendarApi apiDeleteCalendar = new WBDeleteCalendarApi(WBDeleteCalendarApi.DeleteType.MOVIE,
                videoModel.getId(), new WBCallBackObserverAPI<WBBaseResponse>() {
            @Override
            public void onSuccess(WBBaseResponse response) {
                callback.onDeleteSuccess(true);
            }

            @Override
            public void onFailure(int returnCode, String message) {
                callback.onDeleteSuccess(false);
            }
        });
        apiDeleteCalendar.onExecute();
    }

    /**
     * Offline, this falls back to deleteVideoForLocal. Online, a metadata edit must succeed before
     * the delete request is sent, and only a call with hideProgress true shows the toast or hides
     * the progress indicator.
     */
    public void deleteVideo(final WBVideoModel mVideoModel, final boolean hideProgress) {
        if (!Utility.isConnected(this)) {
            deleteVideoForLocal(mVideoModel, hideProgress);
            return;
        }

        // The flag is changed on the caller's own model object before the request, so it stays 0
        // even if the request fails.
        mVideoModel.setActiveFlg(0);
        new WBApiEditMetadataVideo(this, mVideoModel, new WBCallBackObserverAPI<WBEditMetadataResponse>() {
            @Override
            public void onSuccess(WBEditMetadataResponse response) {
                onDeleteVideoAtAnotherServer(mVideoModel, new WBDeleteVideoCallback() {
                    @Override
                    public void onDeleteSuccess(boolean success) {
                        if (hideProgress) {
                            Toast.makeText(WBHomeActivity.this, getString(R.string.text_toast_delete_video), Toast.LENGTH_SHORT).show();
                            showLoadingProgress(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int returnCode, String message) {
                if (hideProgress) {
                    // When the edit fails with code 11199, the delete request is still sent and
                    // the progress is hidden after it answers; any other failure code just hides
                    // the progress.
                    if (returnCode == 11199) {
                        onDeleteVideoAtAnotherServer(mVideoModel, new WBDeleteVideoCallback() {
                            @Override
                            public void onDeleteSuccess(boolean success) {
                                showLoadingProgress(false);
                            }
                        });
                    } else {
                        showLoadingProgress(false);
                    }
                }
            }
        }).onExecute();
    }

    /**
     * Deletes locally only when the model is marked as selected for deletion. The result is
     * ignored, and hideProgress is not used.
     */
    public void deleteVideoForLocal(WBVideoModel mVideoModel, final boolean hideProgress) {
        if (mVideoModel.isIsSelectToDelete()) {
            OffLineUtil.deleteLocalData(mVideoModel, new WBFinishCallBack() {
                @Override
                public void onFinish(boolean success) {
                }
            });
        }
    }

    @OnClick(R.id.iv_delete)
    void onClickDeleteVideo() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CONNECT_TOP_TRASH);
        WBEditContainerFragment fragment = (WBEditContainerFragment) mAdapter.getItem(ScreenFragment.FM_EDIT_VIDEO.getPos());
        if (fragment != null) {
            // Takes a shallow copy of the selection, so the dialog works on a snapshot that the
            // fragment's clearDeletedList call inside the dialog cannot empty. An empty selection
            // returns without a dialog.
            ArrayList<WBVideoModel> listVideoSelection = (ArrayList<WBVideoModel>) fragment.getListDeleteSelected().clone();
            if (listVideoSelection == null) return;
            if (listVideoSelection.isEmpty()) return;
            onShowDialogDeleteVideo(listVideoSelection);
        }
    }

    /**
     * A tap event is logged only on the exercise page. isLowMemory can stop the launch after the
     * tap has been logged.
     */
    @OnClick({R.id.iv_camera_free, R.id.ln_camera_free, R.id.iv_camera_free_exercise})
    public void openCameraFree() {
        switch (screenFragment) {
            case FM_EXERCISE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_FOOTER_FREEMOVIE);
                break;
            default:
                break;
        }

        if (isLowMemory()) return;

        startActivity(new Intent(this, WBFreeVideoRecordActivity.class));
    }

    /**
     * Logs like openCameraFree, then hands off to openCameraGallery, which does its own memory
     * check.
     */
    @OnClick({R.id.iv_camera_roll, R.id.ln_camera_roll, R.id.iv_camera_roll_exercise})
    void onClickOpenCameraRoll() {
        switch (screenFragment) {
            case FM_EXERCISE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_FOOTER_CAMERAROLL);
                break;
            default:
                break;
        }

        openCameraGallery();
    }

    /**
     * Logs the tap, then moves the pager to the exercise page; onPageSelected then does the
     * refresh.
     */
    @OnClick({R.id.ln_record_exercise, R.id.iv_record_exercise})
    public void onClickRecordExercise() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.HOME_FOOTER_EXERCISE);
        mVpTimelineTab.setCurrentItem(ScreenFragment.FM_EXERCISE.getPos());
    }

    @OnClick(R.id.lnHospitalSetting)
    void onClickHospitalSetting() {
        // Request code HOSPITAL_SCHEDULE has no case in onActivityResult, so its result is ignored
        // here.
        startActivityForResult(new Intent(this, WBRegisterHospitalScheduleActivity.class), Constant.RequestCode.HOSPITAL_SCHEDULE);
    }

    /**
     * Opens a chooser for any video type. Request code 200 ties the result to the matching case in
     * onActivityResult.
     */
    void openCameraGallery() {
        if (isLowMemory()) return;
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, ""), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled pickers and cancelled filter screens
        // change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // Turns the returned Uri into a file path. An empty path shows a toast and
                    // stops the import.
                    String absolutePath = FileUtils.generatePath(data.getData(), this);
                    if (!TextUtils.isEmpty(absolutePath)) {
                        try {
                            // Duration is read in seconds. Anything over 610 stops with an info
                            // dialog, and a failure to read the duration shows the import error
                            // dialog instead.
                            long times = FileUtils.getDurationVideoSecond(absolutePath);
                            if (times > 610L) {
                                FileUtils.showDialogMessageInfo(this, getString(R.string.text_video_import_video_max), null);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            String msg = getString(R.string.text_error_video_import) + "600";
                            FileUtils.showDialogMessageInfo(this, msg, null);
                            return;
                        }
                        // The resolved path reaches the import screen as the VIDEO_URL extra.
                        Intent intent = new Intent(this, WBImportVideoFromGallery.class);
                        intent.putExtra("VIDEO_URL", absolutePath);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "Get path error", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Request code FILTER_ACTIVITY returns the chosen category filter, which replaces
                // the stored filter and is pushed to the hospital timeline at once.
                case Constant.RequestCode.FILTER_ACTIVITY:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Replaces the list object instead of filling the old one, so callers that
                        // kept the earlier list from getListCategoryFilter still hold the old
                        // filter.
                        mListCategoryFilter = bundle.getParcelableArrayList("LIST_CATEGORY");
                        Fragment fragment = getFragmentByScreen(ScreenFragment.FM_TIMELINE_HOSPITAL);
                        if (fragment != null && fragment instanceof WBTimeLineHospitalFragment) {
                            ((WBTimeLineHospitalFragment) fragment).setPageFilterAndRefresh(mListCategoryFilter);
                        }
                        ShowLog.showLogDebug(TAG, "List filter:  " + mListCategoryFilter.toString());
                    }
                    break;
            }
        }
    }

    /**
     * Reached from a tap on the menu tab or from a swipe that settles on FM_MENU. It logs a
     * page-specific tap only on the exercise and edit pages, then opens settings with
     * START_ANIMATION set to 0.
     */
    protected void openSetting() {
        switch (screenFragment) {
            case FM_EXERCISE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_FOOTER_MENU);
                break;
            case FM_EDIT_VIDEO:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CONNECT_TOP_FOOTER_MENU);
                break;
            default:
                break;
        }

        Intent intent = new Intent(this, WBSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("START_ANIMATION", 0);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @OnClick(R.id.ln_tab_merge)
    void openMergeTab() {
        mVpTimelineTab.setCurrentItem(ScreenFragment.FM_EDIT_VIDEO.getPos());
    }

    /**
     * Opens trimming only when at least two videos are selected, passing them as LIST_VIDEO.
     * setSelectedEditList enables this button only at exactly two.
     */
    @OnClick(R.id.ln_merge_video)
    void mergeVideo() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CONNECT_TOP_CONNECT);
        WBEditContainerFragment fragment = (WBEditContainerFragment) mAdapter.getItem(ScreenFragment.FM_EDIT_VIDEO.getPos());
        if (fragment != null) {
            ArrayList<WBVideoModel> listVideoSelection = fragment.getListVideoSelection();
            if (listVideoSelection != null && listVideoSelection.size() >= 2) {
                Intent intent = new Intent(this, WBTrimVideoActivity.class);
                intent.putParcelableArrayListExtra("LIST_VIDEO", fragment.getListVideoSelection());
                startActivity(intent);
            }
        }
    }

    /**
     * Calls each constant's getFragment once, so the list holds one new instance per page in
     * ordinal order.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (ScreenFragment screenFragment : ScreenFragment.values()) {
            fragments.add(screenFragment.getFragment());
        }
        return fragments;
    }

    public void setSelectedEditList(ArrayList<WBVideoModel> listVideoSelection) {
        // Example: one or three selected videos disable merge, and two enable it; a null list
        // counts as none.
        enableMergeButton(listVideoSelection != null && listVideoSelection.size() == 2);
    }

    /**
     * Enables both the container and its label so that the two always agree.
     */
    public void enableMergeButton(boolean enable) {
        mLnMergeVideo.setEnabled(enable);
        enableMergeButtonStatus(enable);
    }

    public void enableDeleteButton(boolean enable) {
        mIbDelete.setEnabled(enable);
    }

    /**
     * With REFRESH_DATA set, the current page reloads if it is the edit or exercise page. With
     * REFRESH_DATA_INCLUDE_FILTER also set, the hospital timeline gets an empty filter;
     * mListCategoryFilter itself is not changed here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            boolean isRefresh = extras.getBoolean("REFRESH_DATA");
            boolean isRefreshAll = extras.getBoolean("REFRESH_DATA_INCLUDE_FILTER", false);
            if (isRefresh) {
                int currentPos = mVpTimelineTab.getCurrentItem();
                Fragment fragment = mAdapter.getItem(currentPos);
                if (fragment != null) {
                    if(fragment instanceof WBEditContainerFragment){
                        ((WBEditContainerFragment)fragment).clearAllAndReload();
                    }else if(fragment instanceof WBTopExerciseFragment){
                        ((WBTopExerciseFragment) fragment).refreshData();
                    }
                    if (isRefreshAll) {
                        fragment = getFragmentByScreen(ScreenFragment.FM_TIMELINE_HOSPITAL);
                        if (fragment != null && fragment instanceof WBTimeLineHospitalFragment) {
                            ((WBTimeLineHospitalFragment) fragment).setPageFilterAndRefresh(new ArrayList<WBCategoryModel>());
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards the given view to the exercise page so that it can refresh that part.
     */
    public void refreshTopExercise(WBTopExerciseFragment.ExerciseView view) {
        Fragment fragmentByScreen = mAdapter.getItem(ScreenFragment.FM_EXERCISE.getPos());
        if (fragmentByScreen != null && fragmentByScreen instanceof WBTopExerciseFragment) {
            ((WBTopExerciseFragment) fragmentByScreen).refreshFragment(view);
        }
    }

    public void enableMergeButtonStatus(boolean enable) {
        mTvEditMerge.setEnabled(enable);
    }

    /**
     * Makes sure the notification channel exists, then picks one path. Without child info, it
     * fetches child info through a new WBChildInfoActivity object; success opens the news screen
     * and failure checks for pending offline uploads. With child info but no treatment, it shows
     * the start dialog. With both, it checks for pending offline uploads.
     */
    public void checkTop() {
        createChannel();
        boolean isRegisteredChildInfo = CustomSharedPreferences.getPreferences("CHILD_INFO_REGIST", false);
        boolean isRegisteredTreatment = CustomSharedPreferences.getPreferences("START_TREATMENT", false);
        if (!isRegisteredChildInfo) {
            WBChildInfoActivity childInfoActivity = new WBChildInfoActivity();
            childInfoActivity.getChildInfo(this, true, new WBFinishCallBack() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        Intent intent = new Intent(WBHomeActivity.this, WBNewsActivity.class);
                        startActivity(intent);
                    }else{
                        checkOfflineUpload();
                    }
                }
            });
        } else if (!isRegisteredTreatment) {
            showStart();
        } else {
            checkOfflineUpload();
        }
    }

    /**
     * スタートダイアログを一回だけ表示する。
     */
    private void showStart() {
        // START_TREATMENT is set right after show(), not when the user taps start, so closing the
        // dialog also stops it from appearing again.
        boolean start = CustomSharedPreferences.getPreferences("START_TREATMENT", false);
        if (!start) {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TIMELINE_FIRST_DIALOG, this);
            new WBRegisterTreatmentDialog.Builder(this).setListener(new WBRegisterTreatmentDialog.TreatmentDialogCallback() {
                @Override
                public void onClickStartTreatment() {
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.TIMELINE_START_REGISTER_VISIT_DATE);
                    Intent intent = new Intent(WBHomeActivity.this, WBRegisterTreatmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("START_ANIMATION", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }).build().show();
            CustomSharedPreferences.setPreferences("START_TREATMENT", true);
        }
    }

    //SECTION start register network changed
    WBNetWorkWatcherReceiver netWorkWatcherReceiver;

    /**
     * On disconnect, this cancels uploads, shows the offline notice, and refreshes the hospital
     * and calendar pages with false and the edit page with getPageNumber(true,false,false).
     * Reconnection does nothing here.
     */
    private void setupNetWorkWatcher(Boolean add) {
        if (add) {
            if (netWorkWatcherReceiver == null) {
                netWorkWatcherReceiver = new WBNetWorkWatcherReceiver(new WBNetWorkWatcherReceiver.NetWorkCallback() {
                    @Override
                    public void onChangeNetWork(Boolean connected) {
                        if (!connected) {
                            OffLineUtil mInstance = OffLineUtil.getInstance(WBHomeActivity.this);
                            mInstance.uploadCancel();
                            mInstance.showOfflineNavi(WBHomeActivity.this);
                            for (Fragment fragment : mAdapter.fragments) {
                                if (fragment != null && fragment instanceof WBTimeLineHospitalFragment) {
                                    ((WBTimeLineHospitalFragment) fragment).onPageRefresh(false);
                                } else if (fragment != null && fragment instanceof WBEditContainerFragment) {
                                    ((WBEditContainerFragment) fragment).getPageNumber(true, false,false);
                                } else if (fragment != null && fragment instanceof WBCalendarFragment) {
                                    ((WBCalendarFragment) fragment).onPageRefresh(false);
                                }
                            }
                        }
                    }
                });
            }

            registerReceiver(netWorkWatcherReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            unregisterReceiver(netWorkWatcherReceiver);
        }
    }

    /**
     * Shows the offline notice only when there is no connection; it is called from activeTab and
     * onResume for the hospital and calendar pages.
     */
    public void needOfflineNavi() {
        if (!Utility.isConnected(this)) {
            OffLineUtil mInstance = OffLineUtil.getInstance(this);
            mInstance.showOfflineNavi(this);
        }
    }

    /**
     * Starts the pending offline upload check and ignores its result.
     */
    private void checkOfflineUpload() {
        OffLineUtil mInstance = OffLineUtil.getInstance(this);
        mInstance.checkOfflineUploadWithTop(new WBFinishCallBack() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    private void createChannel() {

        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.notification_channel_id);
            String channelName = getString(R.string.app_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);

            // The channel is created only when no channel with this id exists. Android does not
            // let an app change the vibration or lights of an existing channel, so edits here
            // reach only devices that do not have the channel yet.
            if (notificationManager.getNotificationChannel(getString(R.string.notification_channel_id)) == null) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(channelId, channelName,
                                NotificationManager.IMPORTANCE_HIGH);


                long[] VibrationForNotification = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(VibrationForNotification);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_home1;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each constant pairs a tab drawable with mPos. Code mixes ordinal() and mPos, so a new
     * constant must keep mPos equal to its ordinal. getFragment builds a new instance on every
     * call, and FM_HOME and FM_MENU return empty placeholders.
     */
    enum ScreenFragment {
        FM_HOME(R.drawable.bg_tab_home, 0) {
            @Override
            Fragment getFragment() {
                return new Fragment();
            }
        },
        FM_TIMELINE_HOSPITAL(R.drawable.bg_tab_time_line_hospital, 1) {
            @Override
            Fragment getFragment() {
                return WBTimeLineHospitalFragment.newInstance();
            }
        },
        FM_CALENDAR(R.drawable.bg_tab_calendar, 2) {
            @Override
            Fragment getFragment() {
                return WBCalendarFragment.newInstance();
            }
        },
        FM_EXERCISE(R.drawable.bg_tab_exercise_top, 3) {
            @Override
            Fragment getFragment() {
                return WBTopExerciseFragment.newInstance();
            }
        },
        FM_EDIT_VIDEO(R.drawable.bg_tab_edit_movie, 4) {
            @Override
            Fragment getFragment() {
                return WBEditContainerFragment.newInstance();
            }
        },
        FM_MENU(R.drawable.bg_tab_menu, 5) {
            @Override
            Fragment getFragment() {
                return new Fragment();
            }
        };
        /**
         * Set as each tab's icon image in setupTabIcons.
         */
        int drawableNormal = 0;
        private int mPos = 0;

        ScreenFragment(int normal, int pos) {
            this.drawableNormal = normal;
            this.mPos = pos;
        }

        public int getPos() {
            return mPos;
        }

        abstract Fragment getFragment();
    }

    /**
     * Pager adapter over the list built by getFragments. Pager position indexes the list directly,
     * and the network callback reads the list through the fragments field.
     */
    private class TabHomeAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private Fragment mCurrentFragment;

        public TabHomeAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the held instance; instantiateItem swaps in any copy the pager restores after
            // process recreation, so this matches the attached fragment.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writes the attached instance back to its slot. This needs a list that supports set,
            // which the ArrayList from getFragments does.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the page the pager currently treats as primary; onResume reads it through
            // getCurrentFragment.
            if (mCurrentFragment != object) {
                mCurrentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        /**
         * Returns the live list, not a copy, so changes made through it change what getItem
         * returns.
         */
        public List<Fragment> getFragments() {
            return fragments;
        }
    }
}

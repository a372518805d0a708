/*
 * Shows a paged timeline of videos: a pager whose page fragments come from subclasses, a
 * horizontal indicator list, first/previous/next/last buttons, pull-to-refresh and an empty-list
 * view. getPageNumber finds the video count, from the local offline list when there is no
 * connection or from a movie-info API call otherwise, and divides it by mPageSize to get a page
 * count. It rebuilds the pager only when that count changes or a clear-all is asked for, and
 * otherwise asks the subclass to reload the current page. Button taps, indicator taps and swipes
 * all go through moveToPage or onPageSelected, which keep mCurrentPage, the indicator selection
 * and the button visibility in step.
 */
package jp.welvovan.smailee.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBFreeVideoRecordActivity;
import jp.welvovan.smailee.adapters.WBPagingAdapter;
import jp.welvovan.smailee.network.WBApiGetWelvovanMovieInfo;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.response_models.WBJStreamGetInfoModel;
import jp.welvovan.smailee.response_models.WBWelvovanGetInfoModel;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.Utility;
import jp.welvovan.smailee.widgets.WBUnSwipeViewpager;

public abstract class WBContainerBaseFragment extends WBAbstractFragment implements WBPagingAdapter.PagingCallBack, ViewPager.OnPageChangeListener {

    @BindView(R.id.vgTimeline)
    WBUnSwipeViewpager vgTimeline;
    @BindView(R.id.swipeRefreshContainer)
    SwipeRefreshLayout swipeRefreshContainer;
    @BindView(R.id.btnNext)
    ImageButton btnNext;
    @BindView(R.id.btnReturn)
    ImageButton btnReturn;
    @BindView(R.id.btnStart)
    ImageButton btnStart;
    @BindView(R.id.btnFinish)
    ImageButton btnFinish;
    @BindView(R.id.rvIndicator)
    RecyclerView rvIndicator;
    @BindView(R.id.bottomIndicator)
    RelativeLayout rlIndicator;
    @BindView(R.id.btn_record_free)
    ImageButton btnRecordFree;
    @BindView(R.id.rlListEmpty)
    RelativeLayout rlEmpty;

    /**
     * Replaced by a new adapter each time the page count changes, and stays null until the first
     * non-empty load.
     */
    protected VPTimeLineTopAdapter mVPAdapter;
    private int mMovieSum = 0;
    private int mTotalPageNumber = 0;
    /**
     * Page count from the previous load, compared with the new count to decide whether the pager
     * must be rebuilt; it starts at 0, so the first load that finds videos always rebuilds.
     */
    private int mTotalPageBefore = 0;
    /**
     * Zero-based page index, set by onPageSelected and pulled back into range when the page count
     * shrinks.
     */
    protected int mCurrentPage = 0;
    /**
     * Set to true right after a rebuild so that the setCurrentItem done by the rebuild does not
     * also ask the subclass to reload the page; it goes back to false only when a load finds the
     * count unchanged with isRefreshAtPage false.
     */
    protected boolean mHasChangeData = false;

    protected WBPagingAdapter mPageAdapter;

    @Override
    protected void initView() {
        super.initView();

        rlIndicator.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.GONE);
        // Initial load with the progress indicator shown; isRefreshAtPage is false, so an
        // unchanged count only stops the loading indicators.
        getPageNumber(false, false,true);
        swipeRefreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
                onPageRefresh();
            }
        });

        // Removing the listener before adding it keeps a second initView on the same pager from
        // registering it twice.
        vgTimeline.removeOnPageChangeListener(this);
        vgTimeline.addOnPageChangeListener(this);

        // The indicator adapter is created once per fragment instance and reattached when the view
        // is rebuilt.
        if (mPageAdapter == null) {
            mPageAdapter = new WBPagingAdapter(getContext(), this);
        }
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvIndicator.setLayoutManager(llm);
        rvIndicator.setAdapter(mPageAdapter);
    }

    public int getCurrentPage() {
        return vgTimeline.getCurrentItem();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_base_container;
    }

    public void getPageNumber() {
        // Skipped while the fragment is detached; otherwise reloads the current page with progress
        // shown if the page count is unchanged.
        if (!isAdded()) return;

        getPageNumber(false, true,true);
    }

    public void refreshPage() {
        // Used by pull-to-refresh: no progress dialog, because the swipe spinner is already
        // visible, and an unchanged count only stops the spinner and clears mHasChangeData.
        getPageNumber(false, true, false);
    }

    /**
     * isClearAll forces a rebuild and a return to page 0; isRefreshAtPage decides whether an
     * unchanged count reloads the current page; showProgressLoading controls the loading indicator
     * and is passed on to onPageRefreshAtPos.
     */
    public void getPageNumber(boolean isClearAll, boolean isRefreshAtPage, boolean showProgressLoading) {
        if (mActivity == null) {
            return;
        }
        // Offline path: counts the locally stored videos and shows the indicator bar and empty
        // view first, hiding the empty view only when a video exists.
        if (!Utility.isConnected(mActivity)) {
            rlIndicator.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.VISIBLE);
            mMovieSum = OffLineUtil.getLocalVideoList().size();
            if (mMovieSum > 0) {
                rlEmpty.setVisibility(View.GONE);

                // Rounds up so a partly filled last page still counts: with 25 videos and a page
                // size of 10, 2.5 becomes 3 pages.
                mTotalPageNumber = (int) Math.ceil((double) mMovieSum / mPageSize);
                // ページ数が変わらない場合
                if (mTotalPageNumber == mTotalPageBefore && !isClearAll) {
                    // Both branches return before the shared hidePullToRefreshView below, so only
                    // the else branch stops the spinner here; mTotalPageBefore already equals the
                    // count, so skipping its update changes nothing.
                    if (isRefreshAtPage) {
                        onPageRefreshAtPos(mCurrentPage, showProgressLoading);
                    } else {
                        hidePullToRefreshView();
                        mHasChangeData = false;
                    }
                    return;
                }

                // Rebuild: the subclass supplies a fresh fragment list sized to the page count,
                // and a new adapter replaces the old pages.
                mVPAdapter = new VPTimeLineTopAdapter(getChildFragmentManager(), getFragments(mTotalPageNumber));
                vgTimeline.setAdapter(mVPAdapter);
                mHasChangeData = true;
                // ページが上で
                if (mCurrentPage >= mTotalPageNumber) {
                    // Keeps the index in range when pages disappear: at index 4 of 5 pages, a drop
                    // to 3 pages moves it to index 2.
                    mCurrentPage = mTotalPageNumber - 1;
                }
                // 全部を消す
                if (isClearAll) {
                    // Clear-all overrides the clamp above and always starts again from the first
                    // page.
                    mCurrentPage = 0;
                }
                // Previous buttons are hidden on the first page; next buttons are hidden on the
                // last page or when there is one page. For example, at index 2 of 3 pages,
                // previous is shown and next is hidden.
                showPreviousGroupButton(mCurrentPage > 0);
                showNextGroupButton(mTotalPageNumber > 1 && mCurrentPage < mTotalPageNumber - 1);
                if (mPageAdapter == null) {
                    mPageAdapter = new WBPagingAdapter(getContext(), this);
                }
                mPageAdapter.setSelection(mCurrentPage);
                mPageAdapter.setNumberPage(mTotalPageNumber);
                // Any onPageSelected this triggers sees mHasChangeData set to true and skips the
                // per-page reload.
                vgTimeline.setCurrentItem(mCurrentPage);
            } else {
                // With no videos, only the empty view changes; the pager and the counts keep their
                // earlier values.
                rlEmpty.setVisibility(View.VISIBLE);
            }

            hidePullToRefreshView();
            mTotalPageBefore = mTotalPageNumber;
            return;
        }

        // The progress indicator is shown only before a network request, never on the offline
        // path.
        if (showProgressLoading) {
            showLoading(true);
        }

        // On success, the subclass sees the model first, and then the server's movie sum goes
        // through the same paging logic as the offline path; on failure, only the spinner and
        // progress are cleared, and the pager and counts stay as they were.
        WBApiGetWelvovanMovieInfo authGetMovieInfo = new WBApiGetWelvovanMovieInfo(new WBCallBackObserverAPI<WBWelvovanGetInfoModel>() {
            @Override
            public void onSuccess(WBWelvovanGetInfoModel model) {
                onGetListVideoSuccess(model);
                rlIndicator.setVisibility(View.VISIBLE);
                mMovieSum = model.getMovieSum();
                if (mMovieSum > 0) {
                    rlEmpty.setVisibility(View.GONE);

                    mTotalPageNumber = (int) Math.ceil((double) mMovieSum / mPageSize);
                    // ページ数が変わらない場合
                    if (mTotalPageNumber == mTotalPageBefore && !isClearAll) {
                        if (isRefreshAtPage) {
                            onPageRefreshAtPos(mCurrentPage, showProgressLoading);
                        } else {
                            hidePullToRefreshView();
                            mHasChangeData = false;
                        }
                        return;
                    }

                    mVPAdapter = new VPTimeLineTopAdapter(getChildFragmentManager(), getFragments(mTotalPageNumber));
                    vgTimeline.setAdapter(mVPAdapter);
                    mHasChangeData = true;
                    // ページが上で
                    if (mCurrentPage >= mTotalPageNumber) {
                        mCurrentPage = mTotalPageNumber - 1;
                    }
                    // 全部を消す
                    if (isClearAll) {
                        mCurrentPage = 0;
                    }

                    showPreviousGroupButton(mCurrentPage > 0);
                    showNextGroupButton(mTotalPageNumber > 1 && mCurrentPage < mTotalPageNumber - 1);
                    mPageAdapter.setSelection(mCurrentPage);
                    mPageAdapter.setNumberPage(mTotalPageNumber);
                    vgTimeline.setCurrentItem(mCurrentPage);
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                }
                hidePullToRefreshView();
                mTotalPageBefore = mTotalPageNumber;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                hidePullToRefreshView();
            }
        }, 20);
        authGetMovieInfo.onExecute();
    }

    /**
     * Receives each successful API result before the page count is worked out from it.
     */
    public abstract void onGetListVideoSuccess(WBJStreamGetInfoModel model);

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @SuppressWarnings("WeakerAccess")
    public void hidePullToRefreshView() {
        if (swipeRefreshContainer.isRefreshing()) {
            swipeRefreshContainer.setRefreshing(false);
        }
        showLoading(false);
    }

    public void showPreviousGroupButton(boolean isShow) {
        btnStart.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        btnReturn.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void showNextGroupButton(boolean isShow) {
        btnNext.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        btnFinish.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (mPageAdapter != null) {
            mPageAdapter.setSelection(position);
        }
        mCurrentPage = position;
        showPreviousGroupButton(position != 0);
        showNextGroupButton(position != mVPAdapter.getCount() - 1);
        mPageAdapter.setSelection(mCurrentPage);

        if (!mHasChangeData) {
            onPageRefreshAtPos(position, true);
        }
    }

    @Override
    public void onClickAtPageItem(int page) {
        moveToPage(page);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_record_free)
    public void moveToCamera() {
        // Opening the camera is skipped while the activity reports low memory.
        if (mActivity.isLowMemory()) return;
        Intent intent = new Intent(getContext(), WBFreeVideoRecordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnFinish)
    void onClickFinish() {
        // Jumps to the last page, which already runs getPageNumber through moveToPage, and then
        // reloads the count once more.
        moveToPage(mVPAdapter.getCount() - 1);
        getPageNumber();
    }

    @OnClick(R.id.btnStart)
    void onClickStart() {
        moveToPage(0);
    }

    @OnClick(R.id.btnNext)
    void onClickNext() {
        moveNextPage();
    }

    @OnClick(R.id.btnReturn)
    void onClickPrevious() {
        movePreviousPage();
    }

    /**
     * At the last page it moves to the current page, which still runs getPageNumber, so the tap
     * reloads the current page instead of doing nothing.
     */
    public void moveNextPage() {
        int current = vgTimeline.getCurrentItem();
        int next = current + 1;
        if (next < mVPAdapter.getCount()) {
            moveToPage(next);
        } else {
            moveToPage(current);
        }
    }

    /**
     * Mirrors moveNextPage: on the first page it stays on page 0 and still reloads through
     * moveToPage.
     */
    public void movePreviousPage() {
        int current = vgTimeline.getCurrentItem();
        int previous = current - 1;
        if (previous >= 0) {
            moveToPage(previous);
        } else {
            moveToPage(current);
        }
    }

    /**
     * Shared navigation step: it moves the pager, scrolls the indicator to the same index, and
     * then re-checks the count so that an unchanged count reloads the page that is now shown.
     */
    public void moveToPage(int page) {
        vgTimeline.setCurrentItem(page);
        rvIndicator.scrollToPosition(page);
        getPageNumber();
    }

    /**
     * Pager adapter over a fixed fragment list; getCount is the list size, so the list must hold
     * exactly one fragment per page.
     */
    protected class VPTimeLineTopAdapter extends FragmentStatePagerAdapter {

        List<Fragment> listFragment;

        public VPTimeLineTopAdapter(FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            this.listFragment = listFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter can return a fragment restored from saved state instead of
            // the one in the list, so the slot is overwritten to keep getFragments pointing at the
            // live page.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            listFragment.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

        /**
         * Lets subclasses reach the live fragment for a page index.
         */
        public List<Fragment> getFragments() {
            return listFragment;
        }
    }

    /**
     * Must return exactly totalPage fragments, in page order.
     */
    public abstract List<Fragment> getFragments(int totalPage);

    /**
     * Reloads the page at currentPos; showPrg says whether to show progress while it loads.
     */
    public abstract void onPageRefreshAtPos(int currentPos, boolean showPrg);

    /**
     * Called on pull-to-refresh right after refreshPage has started the count reload.
     */
    public abstract void onPageRefresh();
}

/*
 * Shows a scrollable history of game results grouped under month headers, which the user can
 * narrow by game type or by month. initView builds the adapter once and starts the first load.
 * onGetDataFromServer fetches every result into mGameInfoModelList, or falls back to offline data
 * when the request fails. Filters never refetch: they rerun filter over the cached list using
 * mCurrentFilterType and mFilterMonth, then rebuild the rows through setValueResponse.
 * Pull-to-refresh, two EventBus events and an RxBus string all lead back to the same fetch, and
 * switchView chooses between the list and one of two empty messages.
 */
package jp.welvovan.smailee.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBFingersUpdateActivity;
import jp.welvovan.smailee.activities.WBVoiceUpdateActivity;
import jp.welvovan.smailee.adapters.WBGameResultListAdapter;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.common_libs.RecyclerScrollListener;
import jp.welvovan.smailee.controllers.WBTopBarController;
import jp.welvovan.smailee.dialogs.WBDatePickerDialog;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetGameResultsApi;
import jp.welvovan.smailee.response_models.WBBaseObject;
import jp.welvovan.smailee.response_models.WBGameInfoModel;
import jp.welvovan.smailee.response_models.WBGameResultsResponse;
import jp.welvovan.smailee.response_models.event_models.WBEvent;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.RxBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WBGameResultListFragment extends WBAbstractFragment implements RecyclerScrollListener.OnScrollListener {

    @BindView(R.id.notResultExplainText)
    TextView notResultExplainText;

    @BindView(R.id.notResultDbText)
    TextView notResultDbText;

    @BindView(R.id.rvTimeLineHospital)
    RecyclerView rvTimeLineHospital;

    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshContainer;

    /**
     * Kept for the life of the fragment, so a recreated view reuses it and its rows.
     */
    private WBGameResultListAdapter mAdapter;
    /**
     * Set at creation and whenever a full reload starts; onLoadMore fetches only while it is
     * false.
     */
    private boolean mReInitDataProcessing = true;
    /**
     * Every result from the last fetch or offline fallback, unfiltered; filter and
     * getDistinctMonthList both read from it.
     */
    private List<WBGameInfoModel> mGameInfoModelList = new ArrayList<>();
    private WBTopBarController mController;
    /**
     * Game type string that filter matches against each item's gameType; ALL keeps every type.
     */
    private String mCurrentFilterType = WBGameEnum.GameType.ALL.toString();
    /**
     * Month in yyyy-MM form, compared with the first seven characters of measuredDate; empty means
     * no month filter.
     */
    private String mFilterMonth = "";

    /**
     * RxBus subscription made in setRxEvents and disposed in onDestroyView.
     */
    private Disposable mDisposable = null;

    public static final WBGameResultListFragment newInstance() {
        return new WBGameResultListFragment();
    }

    @Override
    protected void initView() {
        boolean isNewAdapter = false;
        // A recreated view reuses the existing adapter and its rows instead of loading again.
        if (mAdapter == null) {

            mAdapter = new WBGameResultListAdapter(mActivity);

            // Paging starts off, so onLoadMore stays idle unless the adapter reports more data.
            mAdapter.setIsHasNext(false);

            mAdapter.setOnFilterChangedListener(mOnFilterChangedListener);

            mAdapter.setOnItemSelectListener(mOnItemClickListener);

            isNewAdapter = true;
        }

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvTimeLineHospital.setLayoutManager(llm);
        rvTimeLineHospital.setAdapter(mAdapter);

        RecyclerScrollListener recyclerScrollListener = new RecyclerScrollListener.Builder()
                .isLoadMore(true)
                .setLoadMoreListener(this)
                .isGetOlderOnLoadMore(false).build();

        rvTimeLineHospital.addOnScrollListener(recyclerScrollListener);

        // Moves the refresh spinner down by a third of the tab bar height; a 150 px tab bar shifts
        // both the start and end offsets by 50 px.
        int offsetY = mActivity.getResources().getDimensionPixelOffset(R.dimen.size_tab_bar_height) / 3;

        swipeRefreshContainer.setProgressViewOffset(false,
                swipeRefreshContainer.getProgressViewStartOffset() + offsetY,
                swipeRefreshContainer.getProgressViewEndOffset() + offsetY);

        swipeRefreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false because the swipe spinner already serves as the
                // loading indicator.
                onPageRefresh(false);
            }
        });

        // Only load from the server when the adapter was just created
        if (isNewAdapter) {
            // The first load is a full reload with the blocking progress shown.
            onGetDataFromServer(true, true);
        }

        // Hands the list to the shared top bar controller; onPageRefresh depends on mController
        // being set here.
        mController = WBTopBarController.getInstance(mActivity);
        mController.setRvRecyclerView(rvTimeLineHospital);

        // Runs on every initView and replaces mDisposable with a new subscription.
        setRxEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore() {
        // Fetches more only when the adapter reports a next page and no full reload is under way.
        if (mAdapter.isHasNext() && !mReInitDataProcessing) {

            onGetDataFromServer(false, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment becomes visible again, so this check prevents a
        // second registration; the matching unregister is in onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Both refresh events reload with the blocking progress shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WBEvent.RefreshAllData event) {
        onPageRefresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WBEvent.RefreshTimeLine event) {
        onPageRefresh(true);
    }

    /**
     * Success and failure both end here, so both indicators are cleared whichever one the load
     * started.
     */
    void hideRefreshLoading() {
        if (swipeRefreshContainer.isRefreshing()) {
            swipeRefreshContainer.setRefreshing(false);
        }

        mActivity.showLoadingProgress(false);
    }

    public void onPageRefresh(boolean isHasLoading) {

        // Before initView has run there is no controller and no view, so the refresh is ignored.
        if (mController == null) {
            return;
        }

        mController.showViews(true);
        onGetDataFromServer(true, isHasLoading);
    }

    /**
     * Flattens the list into adapter rows: one filter header first, then a month header whenever
     * the yyyy-MM prefix changes from the previous item, then a row typed by the item's game type.
     * Headers compare only with the previous item, so the input must already be grouped by month,
     * or a month gets more than one header. Three items across two months give six rows: filter,
     * month, item, item, month, item.
     */
    private void setValueResponse(List<WBGameInfoModel> responseChallengeList) {
        ArrayList<WBBaseObject> bodies = new ArrayList<>();
        bodies.add(new WBBaseObject(WBGameResultListAdapter.TYPE_FILTER, null));

        String monthTitle = "";
        for (WBGameInfoModel tlChallengeRes : responseChallengeList) {
            // Assumes measuredDate has at least seven characters in yyyy-MM-dd form.
            String startDate = tlChallengeRes.measuredDate.substring(0, 7);
            if (!startDate.equals(monthTitle)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.JAPAN);
                    SimpleDateFormat sdft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
                    // Replacing T lets the ISO-style timestamp parse with the space-separated
                    // pattern; the result is reformatted as a Japanese year and month label.
                    String monthLabel = sdf.format(sdft.parse(tlChallengeRes.measuredDate.replace("T", " ")));
                    bodies.add(new WBBaseObject(WBGameResultListAdapter.TYPE_DATE, monthLabel));

                } catch (Exception e) {
                    // If parsing fails, the raw yyyy-MM prefix becomes the header instead.
                    bodies.add(new WBBaseObject(WBGameResultListAdapter.TYPE_DATE, startDate));
                }

                // Stores the raw prefix rather than the label, so the next comparison uses the
                // same form.
                monthTitle = startDate;
            }

            bodies.add(new WBBaseObject(WBGameEnum.GameType.getValue(tlChallengeRes.gameType), tlChallengeRes));
        }

        mAdapter.setVideoList(bodies);
    }

    /**
     * Always requests every game type; type and month filters are applied locally afterwards.
     * reInitData only marks a full reload as in progress, and hasLoading decides whether the
     * blocking progress is shown.
     */
    void onGetDataFromServer(final boolean reInitData, boolean hasLoading) {
        if (reInitData) {
            mReInitDataProcessing = true;
        }

        showLoading(hasLoading);
        new WBGetGameResultsApi(WBGameEnum.GameType.ALL, new WBCallBackObserverAPI<WBGameResultsResponse>() {
            @Override
            public void onSuccess(WBGameResultsResponse response) {
                hideRefreshLoading();

                // Server results are stored in the order received; unlike the offline path, they
                // are not sorted here.
                mGameInfoModelList = response.result;
                setValueResponse(filter(mCurrentFilterType));

                // The per-filter empty message appears inside the list, while switchView below
                // handles the case where the whole list is empty.
                if (filter(mCurrentFilterType).isEmpty()) {
                    mAdapter.setFilterNotDataVisible(true);
                } else {
                    mAdapter.setFilterNotDataVisible(false);
                }

                if (mGameInfoModelList.isEmpty()) {
                    switchView(true,false);
                } else {
                    switchView(true,true);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                hideRefreshLoading();

                // Any failure replaces the cached list with locally built offline data, discarding
                // earlier server results.
                mGameInfoModelList = OffLineUtil.createOfflineData();

                if (filter(mCurrentFilterType).isEmpty()) {
                    mAdapter.setFilterNotDataVisible(true);
                } else {
                    mAdapter.setFilterNotDataVisible(false);
                }

                if (!mGameInfoModelList.isEmpty()) {
                    // Offline data is sorted newest first before rows are built, so month headers
                    // group correctly.
                    sortDate(mGameInfoModelList);
                    setValueResponse(filter(mCurrentFilterType));
                    switchView(false, true);
                } else {
                    // With no offline data the rows are not rebuilt; the list is hidden and the
                    // database message is shown.
                    switchView(false, false);
                }
            }
        }).onExecute();
    }

    /**
     * Sorts the given list by comparing measuredDate as strings, which puts same-format yyyy-MM-dd
     * timestamps in chronological order, then reverses mGameInfoModelList. When the argument is
     * mGameInfoModelList, as in onFailure, the result is newest first.
     */
    public void sortDate(List<WBGameInfoModel> responseChallengeList) {
        Collections.sort(responseChallengeList, new Comparator<WBGameInfoModel>() {
            @Override
            public int compare(WBGameInfoModel tlChallengeRes, WBGameInfoModel o) {
                return tlChallengeRes.measuredDate.compareTo(o.measuredDate);
            }
        });

        Collections.reverse(mGameInfoModelList);
    }

    /**
     * There are three outcomes: any result shows the list; no result while online shows the
     * explain text; no result while offline shows the database text.
     */
    private void switchView(boolean isOnlie, boolean isResult) {

        if (isResult) {
            rvTimeLineHospital.setVisibility(View.VISIBLE);
            notResultExplainText.setVisibility(View.GONE);
            notResultDbText.setVisibility(View.GONE);
        } else {
            rvTimeLineHospital.setVisibility(View.GONE);
            if (isOnlie) {
                notResultExplainText.setVisibility(View.VISIBLE);
                notResultDbText.setVisibility(View.GONE);
            } else {
                notResultExplainText.setVisibility(View.GONE);
                notResultDbText.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops RxBus events from reloading into a destroyed view.
        if (mDisposable != null) mDisposable.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mController.onDestroy();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_game_result_list;
    }

    /**
     * Each type button clears the month filter, so picking a type shows every month of that type.
     */
    private WBGameResultListAdapter.OnFilterChangedListener mOnFilterChangedListener = new WBGameResultListAdapter.OnFilterChangedListener() {
        @Override
        public void onAll() {
            mCurrentFilterType = WBGameEnum.GameType.ALL.toString();
            mFilterMonth = "";
            setValueResponse(filter(mCurrentFilterType));

            if (filter(mCurrentFilterType).isEmpty()) {
                mAdapter.setFilterNotDataVisible(true);
            } else {
                mAdapter.setFilterNotDataVisible(false);
            }
        }

        @Override
        public void onVoice() {
            mCurrentFilterType = WBGameEnum.GameType.VOICE.toString();
            mFilterMonth = "";
            setValueResponse(filter(mCurrentFilterType));

            if (filter(mCurrentFilterType).isEmpty()) {
                mAdapter.setFilterNotDataVisible(true);
            } else {
                mAdapter.setFilterNotDataVisible(false);
            }
        }

        @Override
        public void onFingers() {
            mCurrentFilterType = WBGameEnum.GameType.FINGERS.toString();
            mFilterMonth = "";
            setValueResponse(filter(mCurrentFilterType));

            if (filter(mCurrentFilterType).isEmpty()) {
                mAdapter.setFilterNotDataVisible(true);
            } else {
                mAdapter.setFilterNotDataVisible(false);
            }
        }

        @Override
        public void onMonth(boolean current) {
            // Saved so that cancelling the picker restores the type filter that was active before.
            final String previousFilterType = mCurrentFilterType;
            // A month filter always applies across all game types.
            mCurrentFilterType = WBGameEnum.GameType.ALL.toString();
            if (current) {
                // With no cached results there are no months to offer, so the date button is
                // switched off and the type stays ALL.
                if (getDistinctMonthList().size() == 0) {
                    mAdapter.setFilterDateActive(false);
                } else {
                    // The picker offers each month that has results and preselects the current
                    // month filter.
                    WBDatePickerDialog dialog = new WBDatePickerDialog(getActivity(), getDistinctMonthList(), mFilterMonth);
                    dialog.setListener(new WBDatePickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String selected) {
                            mFilterMonth = selected;
                            setValueResponse(filter(mCurrentFilterType));

                            // Only the date button stays highlighted, which matches the all-types
                            // filter set above.
                            mAdapter.setFilterAllActive(false);
                            mAdapter.setFilterVoiceActive(false);
                            mAdapter.setFilterFingersActive(false);
                            mAdapter.setFilterDateActive(true);

                            if (filter(mCurrentFilterType).isEmpty()) {
                                mAdapter.setFilterNotDataVisible(true);
                            } else {
                                mAdapter.setFilterNotDataVisible(false);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Only the type is restored; mFilterMonth and the rows are left
                            // unchanged.
                            mCurrentFilterType = previousFilterType;
                        }
                    });
                    dialog.show();
                }
            } else {
                // Turning the month filter off shows every result across all types.
                mFilterMonth = "";
                setValueResponse(filter(mCurrentFilterType));

                if (filter(mCurrentFilterType).isEmpty()) {
                    mAdapter.setFilterNotDataVisible(true);
                } else {
                    mAdapter.setFilterNotDataVisible(false);
                }
            }
        }
    };

    /**
     * Keeps an item when its month equals mFilterMonth (any month if that is empty) and its
     * gameType equals filterType (any type if filterType is ALL). With VOICE and an empty month,
     * every voice item is kept in cached order.
     */
    private List<WBGameInfoModel> filter(String filterType) {
        List<WBGameInfoModel> filteredList = new ArrayList<>();
        for (WBGameInfoModel item : mGameInfoModelList) {
            String date = item.measuredDate.substring(0, 7);
            if ((TextUtils.isEmpty(mFilterMonth) || date.equals(mFilterMonth)) && (item.gameType.equals(filterType) || WBGameEnum.GameType.ALL.toString().equals(filterType))) {
                filteredList.add(item);
            }
        }

        return filteredList;
    }

    /**
     * Collects each distinct yyyy-MM prefix in the order the items appear, so a newest-first list
     * gives newest-first months in the picker.
     */
    private List<String> getDistinctMonthList() {
        List<String> monthList = new ArrayList<>();
        for (WBGameInfoModel item : mGameInfoModelList) {
            String date = item.measuredDate.substring(0, 7);
            if (!monthList.contains(date)) {
                monthList.add(date);
            }
        }

        return monthList;
    }

    /**
     * Opens the edit screen for the tapped result's game type, passing its id and date.
     */
    private WBGameResultListAdapter.OnItemSelectListener mOnItemClickListener = new WBGameResultListAdapter.OnItemSelectListener() {
        @Override
        public void onVoice(int id, String date) {
            startActivity(WBVoiceUpdateActivity.newIntent(getContext(), id, date));
        }

        @Override
        public void onFingers(int id, String date) {
            startActivity(WBFingersUpdateActivity.newIntent(getContext(), id, date));
        }
    };

    /**
     * Listens on RxBus for the GAME_RESULT_UPDATE string and runs a full reload with progress on
     * the main thread; any other event is ignored.
     */
    private void setRxEvents() {
        mDisposable = RxBus.getInstance().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o instanceof String) {
                        if (o.toString().equals("GAME_RESULT_UPDATE")) {
                            onGetDataFromServer(true, true);
                        }
                    }
                });
    }
}

/*
 * Shows a paged timeline of calendar entries (hospital visits and dated movies) in a RecyclerView,
 * with rows grouped under month headers, or year headers for the visit-date filter. A load starts
 * in onGetDataFromServer, which fetches one calendar page, may also fetch in-progress movies, and
 * hands both to setValueResponse. setValueResponse merges those movies into calendar months, sorts
 * the entries and builds the adapter's row list. Both methods share mCurrentLoadDate:
 * setValueResponse moves it to the latest header date, and the next page request starts one month
 * or year before it. mReInitDataProcessing blocks scroll-triggered load-more while a refresh chain
 * runs, and pages keep chaining until the adapter holds 15 rows or a page comes back empty.
 */
package jp.welvovan.smailee.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBFilterActivity;
import jp.welvovan.smailee.activities.WBFreeVideoRecordActivity;
import jp.welvovan.smailee.activities.WBPlayVideoActivity;
import jp.welvovan.smailee.activities.WBRegisterHospitalScheduleActivity;
import jp.welvovan.smailee.adapters.WBTimelineHospitalAdapter;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.common.WBEnum;
import jp.welvovan.smailee.common_libs.RecyclerScrollListener;
import jp.welvovan.smailee.controllers.WBTopBarController;
import jp.welvovan.smailee.interfaces.ClickItemHospitalCallback;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetListCalendarApi;
import jp.welvovan.smailee.network.WBProgressApi;
import jp.welvovan.smailee.response_models.WBBaseObject;
import jp.welvovan.smailee.response_models.WBCalendarComparator;
import jp.welvovan.smailee.response_models.WBCalendarModel;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBGetListCalendarResponse;
import jp.welvovan.smailee.response_models.WBHospitalSettingDay;
import jp.welvovan.smailee.response_models.WBProgressResponse;
import jp.welvovan.smailee.response_models.WBVideoComparator;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.response_models.event_models.WBEvent;
import jp.welvovan.smailee.utils.CalendarUtils;
import jp.welvovan.smailee.utils.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives item taps from the adapter and load-more calls from the scroll listener, and
 * listens for EventBus refresh events between onStart and onDetach.
 */
public class WBTimeLineHospitalFragment extends WBAbstractFragment implements ClickItemHospitalCallback, RecyclerScrollListener.OnScrollListener {
    @BindView(R.id.rvTimeLineHospital)
    RecyclerView rvTimeLineHospital;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshContainer;
    @BindView(R.id.rlListEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.imvFilter)
    ImageView mImvFilter;
    @BindView(R.id.btn_record_free)
    ImageButton btnRecordFree;

    /**
     * Categories picked in the filter screen. Only the first element decides the filter type in
     * getTypeFilter, and an empty list means ALL. For the exercise filter, the names are sent to
     * the server as a comma-joined list.
     */
    ArrayList<WBCategoryModel> mFilterCategory = new ArrayList<>();
    private WBTimelineHospitalAdapter mAdapter;
    /**
     * Date of the most recently added month or year header, or null right after a refresh. It
     * decides whether the next group needs a new header and where the next page request starts.
     */
    private Calendar mCurrentLoadDate;
    private WBTopBarController mController;

    //True while a refresh request is in progress; blocks load more
    private boolean mReInitDataProcessing = true;

    public static final WBTimeLineHospitalFragment newInstance() {
        return new WBTimeLineHospitalFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_time_line_hospital;
    }

    @Override
    protected void initView() {
        // The adapter is created once and reused, so its rows survive when the view is rebuilt.
        if (mAdapter == null){
            mAdapter = new WBTimelineHospitalAdapter(mActivity, this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvTimeLineHospital.setLayoutManager(layoutManager);
        rvTimeLineHospital.setAdapter(mAdapter);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
        // Registers this fragment as the load-more listener, so scrolling reaches onLoadMore,
        // which checks hasNext and the refresh flag.
        rvTimeLineHospital.addOnScrollListener(new RecyclerScrollListener.Builder()
                .isLoadMore(true)
                .setLoadMoreListener(this)
                .isGetOlderOnLoadMore(false)
                .build());

        // Shifts both the start and end positions of the pull-to-refresh spinner down by a third
        // of the tab bar height; for example, a 150px bar moves it 50px.
        int offset = mActivity.getResources().getDimensionPixelOffset(R.dimen.size_tab_bar_height) / 3;
        swipeRefreshContainer.setProgressViewOffset(false, swipeRefreshContainer.getProgressViewStartOffset() + offset, swipeRefreshContainer.getProgressViewEndOffset() + offset);

        swipeRefreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPageRefresh(true);
            }
        });

        // Offline: show an empty list
        if (!Utility.isConnected(mActivity)) {
            hideRefreshLoading();
            WBGetListCalendarResponse response = new WBGetListCalendarResponse();
            response.setListCalendar(new ArrayList<>());
            setValueResponse(response, true, null, false);
            // Clearing the flag allows load-more again, but hasNext is set to false because the
            // list is empty, so onLoadMore still does nothing until a refresh succeeds.
            mReInitDataProcessing = false;
            mAdapter.setIsHasNext(response.getListCalendar().size() > 0);
            rlEmpty.setVisibility(View.VISIBLE); // Show layout empty
        }
        // The controller is set last. onPageRefresh and setPageFilterAndRefresh return early while
        // it is null, so calls made before initView are ignored.
        mController = WBTopBarController.getInstance(mActivity);
        mController.setRvRecyclerView(rvTimeLineHospital);
    }
    @Override
    public void onResume() {
        super.onResume();
        if(getTypeFilter() == WBEnum.FilterType.VISIT_HOSPITAL){
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TIMELINE_LIST_VISIT_DATE, getActivity());
        }else{
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TIMELINE_HOSPITAL, getActivity());
        }
        // Every resume runs a full refresh, which rebuilds the header row and shows the loading
        // indicator.
        onPageRefresh(true);
    }

    @Override
    public void onLoadMore() {
        // Needs both a server page known to follow and no refresh chain in flight; a refresh
        // resets mCurrentLoadDate, so a page started at the same time would compute its start date
        // from stale state.
        if (mAdapter.isHasNext() && mReInitDataProcessing == false) {
            onGetDataFromServer(false, false, false, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart can run again before onDetach, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WBEvent.RefreshAllData event) {
        onPageRefresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WBEvent.RefreshTimeLine event) {
        onPageRefresh(true);
    }

    /**
     * Stops both the swipe spinner and the activity-wide progress that showLoading turned on,
     * whichever one is showing.
     */
    void hideRefreshLoading() {
        if (swipeRefreshContainer.isRefreshing()) {
            swipeRefreshContainer.setRefreshing(false);
        }
        mActivity.showLoadingProgress(false);
        return;
    }

    /**
     * Refresh timeline, get timeline info again
     */
    public void onPageRefresh(boolean needShowLoading) {
        if (mController == null) {
            return;
        }
        // Makes the top bar views visible again before reloading.
        mController.showViews(true);

        if (!Utility.isConnected(mActivity)) {
            hideRefreshLoading();

            WBGetListCalendarResponse response = new WBGetListCalendarResponse();
            response.setListCalendar(new ArrayList<>());
            // Offline with needShowLoading true, the rows are replaced by the header alone. With
            // false, nothing is built and the adapter keeps its current rows.
            setValueResponse(response, needShowLoading, null, false);
            mReInitDataProcessing = false;
            mAdapter.setIsHasNext(response.getListCalendar().size() > 0);
            return;
        }
        // refresh=true resets the paging date and sets the busy flag; messageNearest=true allows
        // in-progress movies to be merged into this first page.
        onGetDataFromServer(true, needShowLoading, true, false);
    }

    /**
     * Builds adapter rows from one calendar page plus optional extra movies. needShowLoading also
     * chooses between replacing the adapter list (with a leading header row) and appending to it,
     * and loadMore=false updates the empty-state layout. The movie lists of the calendar entries
     * are changed in place.
     */
    private void setValueResponse(WBGetListCalendarResponse response, boolean needShowLoading, List<WBVideoModel> listMovies, boolean loadMore) {
        ArrayList<WBCalendarModel> listCalendar = response.getListCalendar();
        ArrayList<WBBaseObject> wbObjects = new ArrayList<>();
        WBEnum.FilterType type = getTypeFilter();

        boolean isVisitDate = (type == WBEnum.FilterType.VISIT_HOSPITAL);
        boolean isStillDownloadFile = false;

        // The empty layout is shown only for the ALL filter when the calendar page is empty and
        // there are no extra movies, where null counts as none; every other case hides it.
        if (!loadMore) {
            if (type == WBEnum.FilterType.ALL &&
                    response.getListCalendar().size() < 1 &&
                    listMovies == null) {
                rlEmpty.setVisibility(View.VISIBLE);
            } else if (type == WBEnum.FilterType.ALL &&
                    response.getListCalendar().size() < 1 &&
                    listMovies.size() < 1) {
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
        }
        if (needShowLoading) {
            if (type == WBEnum.FilterType.ALL) {
                // ALL gets a left-aligned header, and any other filter gets a centered one; both
                // show the filter's title text.
                wbObjects.add(new WBBaseObject(WBTimelineHospitalAdapter.TYPE_HEADER, mActivity.getString(type.getTitleId())));
            } else {
                wbObjects.add(new WBBaseObject(WBTimelineHospitalAdapter.TYPE_HEADER_CENTER, mActivity.getString(type.getTitleId())));
            }
        }

        //Remove duplicate movie
        if (listMovies != null) {
            // First pass: drops each extra movie whose id already appears in some calendar entry's
            // movie list, so the same movie is not listed twice.
            for (ListIterator<WBVideoModel> iterator = listMovies.listIterator(); iterator.hasNext(); ) {
                WBVideoModel videoModel = iterator.next();
                for (WBCalendarModel model : listCalendar) {
                    for (WBVideoModel videoModel1 : model.getListMovies()) {
                        if (videoModel1.getId().equals(videoModel.getId())) {
                            iterator.remove();
                        }
                    }
                }
            }

            // Second pass: puts a movie into the first calendar entry whose date lies in the
            // movie's display month. If other movies remain, that movie is removed and the scan
            // goes on. If it was the only one, listMovies becomes a new empty list and, since the
            // old iterator has nothing left, the third pass has nothing to do.
            for (ListIterator<WBVideoModel> iterator = listMovies.listIterator(); iterator.hasNext(); ) {
                WBVideoModel videoModel = iterator.next();
                for (WBCalendarModel model : listCalendar) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date d = null;
                    Date d1 = null;
                    try {
                        // A parse failure leaves that date null, so the pair is skipped rather
                        // than matched.
                        d = format.parse(videoModel.getDisplayDate());
                        d1 = format.parse(model.getDate());
                    } catch (Exception e) {
                    }

                    if (d != null && d1 != null && findThisMonth(d1, d)) {
                        ArrayList<WBVideoModel> wbVideoModels = model.getListMovies();
                        wbVideoModels.add(videoModel);
                        model.setListMovies(wbVideoModels);

                        if (listMovies.size() > 1) {
                            iterator.remove();
                            break;
                        }

                        listMovies = new ArrayList<>();
                        break;
                    }
                }

            }

            // Third pass: a remaining movie is appended to each calendar entry in the same month
            // and removed. One with no matching month gets a new calendar entry with no visit date
            // that holds just that movie.
            for (ListIterator<WBVideoModel> iterator = listMovies.listIterator(); iterator.hasNext(); ) {
                WBVideoModel videoModel = iterator.next();
                boolean isNeedAddNewRow = true;
                for (WBCalendarModel model : listCalendar) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date d = null;
                    Date d1 = null;
                    try {
                        d = format.parse(videoModel.getDisplayDate());
                        d1 = format.parse(model.getDate());
                    } catch (Exception e) {
                    }

                    if (d != null && d1 != null && findThisMonth(d1, d)) {
                        isNeedAddNewRow = false;
                        ArrayList<WBVideoModel> wbVideoModels = model.getListMovies();
                        wbVideoModels.add(videoModel);
                        model.setListMovies(wbVideoModels);

                        iterator.remove();
                        if (listMovies.size() < 1) {
                            break;
                        }
                    }
                }
                if (isNeedAddNewRow) {
                    WBCalendarModel model = new WBCalendarModel();
                    ArrayList<WBVideoModel> wbVideoModel = new ArrayList<>();
                    wbVideoModel.add(videoModel);
                    model.setListMovies(wbVideoModel);
                    iterator.remove();
                    listCalendar.add(model);
                }
            }
        }
        //sort items in array
        Collections.sort(listCalendar, new WBCalendarComparator());
        // For each sorted entry, the group date c is the visit date when present, otherwise the
        // display date of the first movie after sorting.
        for (WBCalendarModel calendarModel : listCalendar) {
            ArrayList<WBVideoModel> movieList = calendarModel.getListMovies();
            Collections.sort(movieList, new WBVideoComparator());
            Calendar c;
            // Reset per entry, so the flag only describes the current group.
            isStillDownloadFile = false;

            if (!TextUtils.isEmpty(calendarModel.getVisitDate())) {
                c = CalendarUtils.convertStringToCalendar(calendarModel.getVisitDate(), "yyyy/MM/dd HH:mm:ss");
            } else {
                if (movieList.get(0) != null) {
                    ArrayList<WBVideoModel> list = new ArrayList<>();
                    for (WBVideoModel m : movieList) {
                        if (m.getDownloadUrlSSL() == null) {
                            list.add(m);
                        } else {
                            if (m.getDownloadUrlSSL().length() < 1) {
                                list.add(m);
                            }
                        }
                    }
                    // True when no movie in the group has a download URL, counting null and empty
                    // alike; for example, 3 movies and 3 without URLs gives true.
                    isStillDownloadFile = movieList.size() == list.size();
                    c = CalendarUtils.convertStringToCalendar(movieList.get(0).getDisplayDate(), "yyyy/MM/dd HH:mm:ss");
                } else {
                    c = Calendar.getInstance();
                }
            }

            // A header is added for the first group after a refresh, and whenever the group's year
            // (visit filter) or month differs from the last header date.
            boolean isAddHeaderDate = false;
            if (mCurrentLoadDate != null) {
                if (isVisitDate) {
                    isAddHeaderDate = !CalendarUtils.isSameYear(mCurrentLoadDate, c);
                } else {
                    isAddHeaderDate = !CalendarUtils.isSameMonth(mCurrentLoadDate, c);
                }
            } else {
                isAddHeaderDate = true;
            }

            if (isAddHeaderDate) {
                // A group whose movies all lack download URLs still gets a header, but it does not
                // move mCurrentLoadDate, so it does not change where the next page request starts.
                if (!isStillDownloadFile) {
                    mCurrentLoadDate = c;
                }
                if (isVisitDate) {
                    // getString needs an attached fragment; while detached the header is left out
                    // but the group's rows are still added.
                    if (mActivity != null && isAdded()) {
                        wbObjects.add(new WBBaseObject(WBTimelineHospitalAdapter.TYPE_TIMELINE_DATE, getString(R.string.text_year_simple, c.get(Calendar.YEAR))));
                    }
                } else {
                    if (mActivity != null && isAdded()) {
                        // Calendar.MONTH counts from 0, so 1 is added to show months 1 to 12.
                        wbObjects.add(new WBBaseObject(WBTimelineHospitalAdapter.TYPE_TIMELINE_DATE, getString(R.string.text_month_simple, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)));
                    }
                }
            }

            if (movieList.size() > 0) {
                // Not add movie list when is in visited date tab
                if (type != WBEnum.FilterType.VISIT_HOSPITAL) {
                    for (WBVideoModel videoModel : movieList) {
                        wbObjects.add(new WBBaseObject(WBTimelineHospitalAdapter.TYPE_TIMELINE_MOVIE, videoModel));
                    }
                }
            }

            // An entry with a visit date adds one more row: a vaccination row for most filters, or
            // a date-note row for the visit-date filter, which shows no movies.
            if (!TextUtils.isEmpty(calendarModel.getVisitDate())) {
                WBHospitalSettingDay hospitalSettingDay = new WBHospitalSettingDay(calendarModel.getCalendarId(), calendarModel.getVisitDate(), calendarModel.getDosageCount(), calendarModel.getHospitalAddress(), calendarModel.getMemo(), calendarModel.getDosageFlag());

                if (type != WBEnum.FilterType.VISIT_HOSPITAL) {
                    wbObjects.add(new WBBaseObject(WBTimelineHospitalAdapter.TYPE_TIMELINE_VACCINATION, hospitalSettingDay));
                } else {
                    wbObjects.add(new WBBaseObject(WBTimelineHospitalAdapter.TYPE_TIMELINE_DATE_NOTE, hospitalSettingDay));
                }
            }

        }

        // The adapter is left alone when nothing was built, for example a load-more page with no
        // entries.
        if (wbObjects.size() > 0) {
            if (needShowLoading) {
                mAdapter.setVideoList(wbObjects);
            } else {
                mAdapter.addLoadMore(wbObjects);
            }
        }
    }

    /**
     * True when needCheck falls in the calendar month of startDate, bounds included. The bounds
     * run from midnight on the first day to 23:59:59 on the last day.
     */
    private boolean findThisMonth(Date startDate, Date needCheck) {
        // Uses the default time zone. For a 30-day month the range runs from day 1 00:00:00 to day
        // 30 23:59:59, and the millisecond field is kept from startDate.
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        startCal.set(Calendar.DAY_OF_MONTH, 1);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        Date month_start = startCal.getTime();
        startCal.set(Calendar.DAY_OF_MONTH, startCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        startCal.set(Calendar.HOUR_OF_DAY, 23);
        startCal.set(Calendar.MINUTE, 59);
        startCal.set(Calendar.SECOND, 59);
        Date month_end = startCal.getTime();
        return !month_start.after(needCheck) && !month_end.before(needCheck);
    }

    /**
     * Runs one page request. refresh resets paging and sets the busy flag, needShowLoading shows
     * progress, messageNearest allows the progress-movie fetch, and loadMore makes the result
     * append instead of replace.
     */
    void onGetDataFromServer(boolean refresh, boolean needShowLoading, boolean messageNearest, boolean loadMore) {
        if (refresh) {
            mReInitDataProcessing = true;
        }

        showLoading(needShowLoading);

        WBEnum.FilterType type = getTypeFilter();

        /********************************************
         * First event, get list calendar
         ********************************************/
        WBGetListCalendarApi api = new WBGetListCalendarApi(new WBCallBackObserverAPI<WBGetListCalendarResponse>() {
            @Override
            public void onSuccess(WBGetListCalendarResponse wbGetListCalendarResponse) {
                // The second request's result is merged with the calendar page captured here
                // before the rows are built.
                WBProgressApi callApi = new WBProgressApi(new WBCallBackObserverAPI<WBProgressResponse>() {
                    @Override
                    public void onSuccess(WBProgressResponse wbProgressResponse) {
                        setValueResponse(wbGetListCalendarResponse, needShowLoading, wbProgressResponse.getProgressMovieModelsAndSaveModels(), loadMore);
                        // Auto-chains pages: if the adapter holds fewer than 15 rows and this page
                        // had entries, the next page is requested as load-more. For example, a
                        // header plus 6 rows gives 7, so another page follows. Only when the chain
                        // stops is the busy flag cleared, the spinner hidden and hasNext set from
                        // the last page.
                        if (mAdapter.getVideoList().size() < 15 && wbGetListCalendarResponse.getListCalendar().size() > 0) {
                            onGetDataFromServer(false, false, messageNearest, true);
                        } else {
                            mReInitDataProcessing = false;
                            hideRefreshLoading();
                            mAdapter.setIsHasNext(wbGetListCalendarResponse.getListCalendar().size() > 0);
                        }
                    }

                    @Override
                    public void onFailure(int error, String message) {
                        // If the progress request fails, the calendar page is still shown, with no
                        // extra movies.
                        setValueResponse(wbGetListCalendarResponse, needShowLoading, null, loadMore);
                        if (mAdapter.getVideoList().size() < 15 && wbGetListCalendarResponse.getListCalendar().size() > 0) {
                            onGetDataFromServer(false, false, messageNearest, true);
                        } else {
                            mReInitDataProcessing = false;
                            hideRefreshLoading();
                            mAdapter.setIsHasNext(wbGetListCalendarResponse.getListCalendar().size() > 0);
                        }
                    }
                });

                // Progress movies are fetched only for the ALL and FREE filters, on a request that
                // is not a load-more, has messageNearest set and reports usable parameters;
                // otherwise the calendar page is used alone.
                if ((type == WBEnum.FilterType.ALL ||
                        type == WBEnum.FilterType.FREE) && callApi.haveParameters() == true && messageNearest && !loadMore) {
                    callApi.onExecute();
                } else {
                    // Passes refresh as needShowLoading, so the first page of a refresh replaces
                    // the list and chained pages (refresh=false) append to it.
                    setValueResponse(wbGetListCalendarResponse, refresh, null, loadMore);
                    if (mAdapter.getVideoList().size() < 15 && wbGetListCalendarResponse.getListCalendar().size() > 0) {
                        onGetDataFromServer(false, false, messageNearest, true);
                    } else {
                        mReInitDataProcessing = false;
                        hideRefreshLoading();
                        mAdapter.setIsHasNext(wbGetListCalendarResponse.getListCalendar().size() > 0);

                    }
                }
            }

            @Override
            public void onFailure(int error, String message) {
                // On a calendar failure the current rows and hasNext stay as they were; only the
                // loading state and busy flag are cleared.
                hideRefreshLoading();
                mReInitDataProcessing = false;
            }
        });

        // The visit-date filter pages by year. The exercise filter also sends the selected
        // category names joined by commas. All others page by month.
        switch (type) {
            case VISIT_HOSPITAL: {
                api.setResultType(WBGetListCalendarApi.DataResultType.NEWEST_YEAR);
            }
            break;
            case EXERCISE: {
                ArrayList<String> categoryList = new ArrayList<>();
                for (WBCategoryModel category : mFilterCategory) {
                    categoryList.add(category.getName());
                }
                api.setCategoryName(TextUtils.join(",", categoryList));
                api.setResultType(WBGetListCalendarApi.DataResultType.NEWEST_MONTH);
            }
            break;
            default: {
                api.setResultType(WBGetListCalendarApi.DataResultType.NEWEST_MONTH);
            }
            break;
        }
        api.setType(type);

        // On refresh the start date stays null and mCurrentLoadDate is cleared before the request
        // runs, so the first group of the reply gets a header. Otherwise the start is
        // mCurrentLoadDate passed through resetDayOfMonthToStart, then moved back one year for the
        // visit-date filter or one month for the others.
        Calendar createdFrom = null;
        if (refresh) {
            mCurrentLoadDate = null;
        } else if (mCurrentLoadDate != null) {
            createdFrom = Calendar.getInstance();
            createdFrom.setTimeInMillis(mCurrentLoadDate.getTimeInMillis());
            createdFrom = CalendarUtils.resetDayOfMonthToStart(createdFrom);
            if (type == WBEnum.FilterType.VISIT_HOSPITAL) {
                createdFrom.add(Calendar.YEAR, -1);
            } else {
                createdFrom.add(Calendar.MONTH, -1);
            }
        }
        api.setCreatedFrom(createdFrom);
        api.onExecute();

    }

    /**
     * Only the first category counts because of the break. An empty list gives ALL, and an id
     * matching none of the five listed categories gives EXERCISE.
     */
    public WBEnum.FilterType getTypeFilter() {
        WBEnum.FilterType type = WBEnum.FilterType.ALL;
        for (WBCategoryModel model : mFilterCategory) {
            if (model.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_VISITED_DATE.getId()) {
                type = WBEnum.FilterType.VISIT_HOSPITAL;
            } else if (model.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_VIDEO_EDIT.getId()) {
                type = WBEnum.FilterType.VIDEO_EDIT;
            } else if (model.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_FREE_ONLY.getId()) {
                type = WBEnum.FilterType.FREE;
            } else if (model.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_ALL.getId()) {
                type = WBEnum.FilterType.ALL;
            } else if (model.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_WISH.getId()) {
                type = WBEnum.FilterType.WISH;
            } else {
                type = WBEnum.FilterType.EXERCISE;
            }
            break;
        }
        return type;
    }

    /**
     * Set the filter categories and update the filter icon
     *
     * @param listCategoryFiltered list next category filtered
     */
    public void setPageFilterAndRefresh(ArrayList<WBCategoryModel> listCategoryFiltered) {
        // Keeps the caller's list reference, which later loads read through getTypeFilter, and
        // activates the filter icon when the list holds at least one category.
        if (mController == null) {
            return;
        }
        mController.showViews(true);
        this.mFilterCategory = listCategoryFiltered;
        mImvFilter.setActivated(listCategoryFiltered != null && listCategoryFiltered.size() > 0);
        if (!Utility.isConnected(mActivity)) {
            return;
        }
    }

    @OnClick(R.id.btn_record_free)
    public void moveToCamera() {
        // The record screen is not opened while the activity reports low memory.
        if (mActivity.isLowMemory()) {
            return;
        }
        Intent intent = new Intent(getContext(), WBFreeVideoRecordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.imvFilter)
    void onClickFilter() {
        Intent intent = new Intent(mActivity, WBFilterActivity.class);
        // The current categories go to the filter screen under "LIST_CATEGORY". Because the
        // activity starts it, the activity's own onActivityResult gets the result.
        intent.putParcelableArrayListExtra("LIST_CATEGORY", mFilterCategory);
        mActivity.startActivityForResult(intent, Constant.RequestCode.FILTER_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onClickMemoItem(WBHospitalSettingDay settingDay) {
        Intent intent = new Intent(mActivity, WBRegisterHospitalScheduleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("SETTING_DAY", settingDay);
        intent.putExtras(bundle);
        // Opens the schedule editor for the tapped visit. It is started from the fragment, so the
        // result comes back to this fragment under the HOSPITAL_SCHEDULE request code.
        startActivityForResult(intent, Constant.RequestCode.HOSPITAL_SCHEDULE);
    }

    @Override
    public void onClickVideoItem(WBVideoModel videoModel) {
        // Taps on videos that are not enabled are ignored.
        if (!videoModel.isEnable()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("VIDEO_OBJECT", videoModel);
        Intent intent = new Intent(mActivity, WBPlayVideoActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the top bar controller that initView bound to the list.
        mController.onDestroy();

    }


    /**
     * Adds the given space below the last item only. A first item that is not also the last gets a
     * bottom offset of 0; for example, with 5 items only position 4 gets space.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            int totalItemCount = state.getItemCount();

            boolean lastItemPostion = pos == totalItemCount - 1;
            if (lastItemPostion) {
                outRect.bottom = space;
            }
            boolean fisrtItemPostion = pos == 0;
            if (fisrtItemPostion && !lastItemPostion) {
                outRect.bottom = 0;
            }

        }
    }
}

/*
 * Shows a month calendar above a timeline list of the selected day's hospital note and videos. The
 * calendar view loads its own month and reports day taps and detail results back through
 * callbacks. When the selected day is outside the shown month, onPageRefresh fetches that day
 * directly: a calendar list request, then an optional progress request whose videos are merged in
 * before display. mSkipUpdateInfo keeps calendar-view results off the timeline during that fetch.
 * mFirstInit stops the timeline from scrolling on the first display after creation or a
 * pull-to-refresh.
 */
package jp.welvovan.smailee.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBPlayVideoActivity;
import jp.welvovan.smailee.activities.WBRegisterHospitalScheduleActivity;
import jp.welvovan.smailee.adapters.WBCalendarTimelineAdapter;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.interfaces.ClickItemHospitalCallback;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetListCalendarApi;
import jp.welvovan.smailee.network.WBProgressApi;
import jp.welvovan.smailee.response_models.WBBaseObject;
import jp.welvovan.smailee.response_models.WBCalendarModel;
import jp.welvovan.smailee.response_models.WBGetListCalendarResponse;
import jp.welvovan.smailee.response_models.WBHospitalSettingDay;
import jp.welvovan.smailee.response_models.WBProgressResponse;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.response_models.event_models.WBEvent;
import jp.welvovan.smailee.utils.CalendarUtils;
import jp.welvovan.smailee.utils.ShowLog;
import jp.welvovan.smailee.widgets.calendar_customize.WBCalendarDate;
import jp.welvovan.smailee.widgets.calendar_customize.WBCustomCalendarView;
import jp.welvovan.smailee.widgets.calendar_customize.WBOnDateClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the calendar view's date-click listener and data callback and as the timeline
 * adapter's item-click callback, so all three event sources act on the same selected-day and
 * adapter state.
 */
public class WBCalendarFragment extends WBAbstractFragment implements ClickItemHospitalCallback,
        WBOnDateClickListener, WBCustomCalendarView.GetCalendarDataCallback {
    @BindView(R.id.caCalendarHospital)
    WBCustomCalendarView calendarView;
    @BindView(R.id.rvCalendar)
    RecyclerView rvCalendar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Day last reported by onDayViewClick; onPageRefresh reads its calendar to decide whether a
     * direct single-day fetch is needed.
     */
    WBCalendarDate mCurrentSelectedDay;
    WBCalendarTimelineAdapter mAdapter;
    /**
     * False until the first scrollToInfo call, which only hides loading and sets it, so the first
     * timeline display after creation or a swipe refresh does not auto-scroll.
     */
    private boolean mFirstInit = false;
    /**
     * Set while this fragment fetches the selected day itself, so onGetDateDetailInfoSuccess from
     * the calendar view cannot overwrite the timeline with stale data. Every success and failure
     * path of onGetDataFromServer clears it.
     */
    private boolean mSkipUpdateInfo = false;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshContainer;
    public static final WBCalendarFragment newInstance() {
        return new WBCalendarFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    public void onClickMemoItem(WBHospitalSettingDay wbHospitalSettingDay) {
        Intent registerHospitalSchedule = new Intent(mActivity, WBRegisterHospitalScheduleActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("SETTING_DAY", wbHospitalSettingDay);
        registerHospitalSchedule.putExtras(b);
        // Request code HOSPITAL_SCHEDULE must match the check in onActivityResult, which reloads
        // only when that screen returns RESULT_OK.
        startActivityForResult(registerHospitalSchedule, Constant.RequestCode.HOSPITAL_SCHEDULE);
    }

    @Override
    public void onClickVideoItem(WBVideoModel model) {
        // Disabled videos lead to no navigation at all.
        if (!model.isEnable()) return;
        Bundle b = new Bundle();
        b.putParcelable("VIDEO_OBJECT", model);
        Intent playVideo = new Intent(mActivity, WBPlayVideoActivity.class);
        playVideo.putExtras(b);
        mActivity.startActivity(playVideo);
    }

    /**
     * Cancelled returns and any other request code are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.RequestCode.HOSPITAL_SCHEDULE) {
                onPageRefresh(true);
            }
        }
    }

    /**
     * Reloads the calendar's month, then also fetches the selected day when it is in a different
     * month from the one shown. Example: with March shown and the 28th of February selected,
     * mSkipUpdateInfo is set and the range from the 28th to the 1st of March is requested.
     * isRefresh decides whether that fetch shows the loading indicator.
     */
    public void onPageRefresh(boolean isRefresh) {
        // Views are null before binding and after unbinding, so a refresh arriving then, for
        // example from the event bus, is dropped.
        if (calendarView == null) return;
        calendarView.refreshData(isRefresh);
        if (!CalendarUtils.isSameMonth(calendarView.getCurrentMonth().getCalendar(),
                mCurrentSelectedDay.getCalender())) {
            mSkipUpdateInfo = true;
            onGetDataFromServer(mCurrentSelectedDay.getCalender(), isRefresh);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus throws when one subscriber is registered twice,
        // so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because onPageRefresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WBEvent.RefreshAllData refreshAllData) {
        onPageRefresh(true);
    }

    @Override
    public void onGetDateDetailInfoSuccess(WBCalendarModel dateDetailModel) {
        if (mSkipUpdateInfo) return;
        showCalendarDetailInfo(dateDetailModel);
    }

    /**
     * Shows the tapped day's cached event data with no network call; before initView creates the
     * adapter, only the selection is recorded.
     */
    @Override
    public void onDayViewClick(WBCalendarDate mCurrentDate) {
        mCurrentSelectedDay = mCurrentDate;

        if (mAdapter != null) {
            showCalendarDetailInfo(mCurrentSelectedDay.getEventData());
        }
    }

    /**
     * Rebuilds the whole timeline from one day. A note row is added only when a visit date is
     * present. Only when the day has videos, a date title row follows, then one row per video in
     * list order. A null model yields an empty list, which clears the timeline. mAdapter must
     * exist, so this runs only after initView.
     */
    public void showCalendarDetailInfo(WBCalendarModel eventData) {
        ArrayList<WBBaseObject> baseObjects = new ArrayList<>();
        if (eventData != null) {
            if (!TextUtils.isEmpty(eventData.getVisitDate())) {
                WBHospitalSettingDay hospitalDate = new WBHospitalSettingDay(eventData.getCalendarId(),
                        eventData.getVisitDate(), eventData.getDosageCount(),
                        eventData.getHospitalAddress(), eventData.getMemo(), eventData.getDosageFlag());
                WBBaseObject obj = new WBBaseObject(WBCalendarTimelineAdapter.TYPE_CALENDAR_DATE_NOTE_INFO, hospitalDate);
                baseObjects.add(obj);
            }
            // The placeholder model built in onGetDataFromServer gets an empty movie list, so this
            // size check works for it too.
            ArrayList<WBVideoModel> videoModels = eventData.getListMovies();
            if (videoModels.size() > 0) {
                // The title comes from a string resource holding the day in a Japanese
                // year-month-day pattern with the short weekday in parentheses.
                String formatCategory = mActivity.getString(R.string.text_date_calendar_title,
                        CalendarUtils.getDateStringWithFormat(eventData.getDateCalendar(), "yyyy年MM月dd日（EEE）"));
                Log.d("today", formatCategory);
                baseObjects.add(new WBBaseObject(WBCalendarTimelineAdapter.TYPE_MOVIE_TITLE, formatCategory));
                for (WBVideoModel dayView : videoModels) {
                    baseObjects.add(new WBBaseObject(WBCalendarTimelineAdapter.TYPE_CALENDAR_MOVIE, dayView));
                }
            }
        }
        // The data swap comes before the scroll so that scrollToInfo sees the new video count.
        mAdapter.setData(baseObjects);
        scrollToInfo();
    }

    /**
     * Requests calendar entries for a one-day window starting at dateSelected. If the progress API
     * has parameters, it then requests progress and merges those videos into the returned days.
     * The first day, or an empty placeholder, is then shown.
     */
    void onGetDataFromServer(Calendar dateSelected, boolean needToUpdate) {
        // Copies the date rather than changing dateSelected, which is also the start bound. Adding
        // one day gives an end one day later; the last day of a month or year rolls over to the
        // next.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateSelected.getTimeInMillis());
        cal.add(Calendar.DATE, 1);
        // needToUpdate only decides whether the loading indicator is shown.
        showLoading(needToUpdate);
        WBGetListCalendarApi api =
                new WBGetListCalendarApi(new WBCallBackObserverAPI<WBGetListCalendarResponse>() {
                    @Override
                    public void onSuccess(WBGetListCalendarResponse wbGetListCalendarResponse) {
                        WBProgressApi progressApi = new WBProgressApi(new WBCallBackObserverAPI<WBProgressResponse>() {
                            @Override
                            public void onSuccess(WBProgressResponse response) {
                                mSkipUpdateInfo = false;
                                ArrayList<WBCalendarModel> listCalendarModel = wbGetListCalendarResponse.getListCalendar();
                                // An empty response is replaced by one placeholder model with an
                                // empty movie list, so get(0) below always has an element to show.
                                if (listCalendarModel.size() < 1) {
                                    listCalendarModel = new ArrayList<>();
                                    WBCalendarModel model = new WBCalendarModel();
                                    model.setListMovies(new ArrayList<WBVideoModel>());
                                    listCalendarModel.add(model);
                                }

                                // Checking list video models
                                checkProgressAddVideoModels(listCalendarModel, response);

                                showCalendarDetailInfo(listCalendarModel.get(0));
                                // With videos present, loading is instead hidden by scrollToInfo,
                                // at once on a first display or after its delayed scroll.
                                if (mAdapter.getVideoList().size() == 0) showLoading(false);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                // On progress failure the calendar result is still shown, without
                                // merged progress videos; an empty result clears the timeline
                                // instead.
                                if (wbGetListCalendarResponse.getListCalendar().size() == 0) {
                                    mSkipUpdateInfo = false;
                                    showLoading(false);
                                    showCalendarDetailInfo(null);
                                    return;
                                }
                                mSkipUpdateInfo = false;
                                showCalendarDetailInfo(wbGetListCalendarResponse.getListCalendar().get(0));
                            }
                        });
                        // Without progress parameters, no progress request is made and the
                        // calendar result is shown exactly as on progress failure.
                        if (progressApi.haveParameters()) {
                            progressApi.onExecute();
                        } else {
                            if (wbGetListCalendarResponse.getListCalendar().size() == 0) {
                                mSkipUpdateInfo = false;
                                showLoading(false);
                                showCalendarDetailInfo(null);
                                return;
                            }
                            mSkipUpdateInfo = false;
                            showCalendarDetailInfo(wbGetListCalendarResponse.getListCalendar().get(0));
                        }


                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        mSkipUpdateInfo = false;
                        showLoading(false);
                    }
                });
        api.setCreatedFrom(dateSelected);
        api.setCreatedTo(cal);
        api.setResultType(WBGetListCalendarApi.DataResultType.SINGLE_MONTH);
        api.onExecute();
    }

    /**
     * For each day model, inserts at the front of its movie list every progress video whose
     * display date falls on that day and whose id is not yet in the list. Example: a day holding
     * ids 5 and 7, with progress videos 7 and 9 dated that day, ends as 9, 5, 7. The progress list
     * is requested from the response again for every day model.
     */
    private void checkProgressAddVideoModels(ArrayList<WBCalendarModel> listCalendarModel,
                                             WBProgressResponse response) {

        for (WBCalendarModel model : listCalendarModel) {
            ArrayList<WBVideoModel> progressModels = response.getProgressMovieModelsAndSaveModels();
            for (WBVideoModel m : progressModels) {
                // Display dates are parsed with the pattern yyyy/MM/dd hh:mm:ss in the default
                // locale; only the resulting calendar day is used below.
                DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
                Date date = null;
                try {
                    date = formatter.parse(m.getDisplayDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                int result = compareByDate(model.getDateCalendar(), cal);
                if (result == 0) {
                    boolean isHaveModel = false;
                    ArrayList<WBVideoModel> videoModels = model.getListMovies();
                    for (WBVideoModel videoModel : videoModels) {
                        // Matching by id keeps a video already on the day from being added twice.
                        if (m.getId().equals(videoModel.getId())) {
                            isHaveModel = true;
                            break;
                        }
                    }
                    if (!isHaveModel) {
                        // Index 0 puts progress videos ahead of the day's own videos; several new
                        // ones end up in reverse of their progress-list order.
                        videoModels.add(0, m);
                        model.setListMovies(videoModels);
                    }
                }
            }
        }
    }


    /**
     * Returns zero when both calendars share year and day of year; otherwise its sign is that of
     * the year difference, or of the day-of-year difference within one year. Time of day is
     * ignored, so 23:59 and 00:01 on one day compare equal.
     */
    private int compareByDate(Calendar date1, Calendar date2) {
        int result = (date1.get(Calendar.YEAR) - date2.get(Calendar.YEAR));
        if (result == 0) {
            result = (date1.get(Calendar.DAY_OF_YEAR) - date2.get(Calendar.DAY_OF_YEAR));
        }
        return result;
    }

    @Override
    public void showLoading(boolean isShow) {
        super.showLoading(isShow);
        if (!isShow) hideRefreshLoading();
    }

    public void scrollToInfo() {
        if (!mFirstInit) {
            ShowLog.showLogDebug("TuanTT", "Disable Scroll");
            showLoading(false);
            mFirstInit = true;
            return;
        }
        // With videos, the scroll is posted 350 ms later on the current looper, scrolls vertically
        // to the calendar view's bottom coordinate to bring the list into view, and only then
        // hides loading. With no videos nothing scrolls and loading is left as it is.
        if (mAdapter.getVideoList().size() > 0) {
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int heightCalendarView = calendarView.getBottom();
                    nestedScrollView.smoothScrollTo(0, heightCalendarView);
                    showLoading(false);
                }
            }, 350);
        }
    }

    @Override
    protected void initView() {
        rvCalendar.setNestedScrollingEnabled(false);
        calendarView.setOnDateSelectedListener(this);
        calendarView.setCallback(this);
        mAdapter = new WBCalendarTimelineAdapter(mActivity, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvCalendar.setLayoutManager(layoutManager);
        rvCalendar.setAdapter(mAdapter);
        swipeRefreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mFirstInit = false;
                onPageRefresh(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageRefresh(true);
    }

    @Override
    public void onGetDataFail() {
        hideRefreshLoading();
    }
    /**
     * setRefreshing(false) is called only while the spinner is active; the activity's progress
     * overlay is hidden every time.
     */
    void hideRefreshLoading() {
        if (swipeRefreshContainer.isRefreshing()) swipeRefreshContainer.setRefreshing(false);
        mActivity.showLoadingProgress(false);
    }
}

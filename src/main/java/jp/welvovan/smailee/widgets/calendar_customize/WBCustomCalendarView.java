/*
 * Shows a swipeable month calendar in a ViewPager and fills each page's days with event data
 * fetched from the server. buildCalendarView seeds the adapter with months around today, and more
 * months are appended as the user nears the end; the arrow and today buttons move pages through
 * setPage. A settled page triggers onGetDataFromServer, which loads one month of entries, may
 * merge progress videos from a second API, and passes the result to setUpdate only if that month
 * is still shown. The forceCallApi and isApiProgress flags, cleared by showLoading(false), block
 * page jumps while a forced load runs.
 */
package jp.welvovan.smailee.widgets.calendar_customize;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.dialogs.WBLoadingDialog;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetListCalendarApi;
import jp.welvovan.smailee.network.WBProgressApi;
import jp.welvovan.smailee.response_models.WBCalendarModel;
import jp.welvovan.smailee.response_models.WBGetListCalendarResponse;
import jp.welvovan.smailee.response_models.WBProgressResponse;
import jp.welvovan.smailee.response_models.WBVideoComparator;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.CalendarUtils;

public class WBCustomCalendarView extends FrameLayout implements View.OnClickListener {
    private WBCalendarViewPagerAdapter mViewPagerAdapter;
    private WBLoadingDialog mDialog;
    private ImageButton mBtnLeftArrow;
    private ImageButton mBtnRightArrow;
    private ImageButton mBtnCurrentDate;
    private ViewPager mViewPager;
    private TextView mPagerTextMonth;
    /**
     * Months built on each side of today: 36 before and 36 after give 73 pages with today at index
     * 36, and addNext2Year appends 17 more (i from 1 to 17, since 36 / 2 is 18).
     */
    private int mLimitUpdateCalendar = 36;
    private GetCalendarDataCallback mCallback;
    /**
     * When true, onPageSelected starts a load and sets isApiProgress; setPage sets it and
     * dismissing a shown dialog clears it, so after the first load plain swipes fetch only when
     * scrolling goes idle.
     */
    private boolean forceCallApi = true;
    /**
     * While true, setPage returns without moving; it is reset together with forceCallApi only when
     * a showing loading dialog is dismissed.
     */
    private boolean isApiProgress = false;
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mPagerTextMonth.setText(mViewPagerAdapter.getItemPageHeader(position));
            // Reaching the last page appends more months, so the pager keeps growing as the user
            // moves forward.
            if (position == (mViewPagerAdapter.getCount() - 1)) {
                addNext2Year();
            }
            if (forceCallApi) {
                WBCalendarMonth current = mViewPagerAdapter.getItem(position);
                onGetDataFromServer(current.getCalendar(), true);
                isApiProgress = true;
            }
            // The back arrow is hidden on page 0, the earliest month built.
            mBtnLeftArrow.setVisibility(position > 0 ? VISIBLE : INVISIBLE);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            int currentPosition = mViewPager.getCurrentItem();
            // Every settled scroll reloads the shown month, even when onPageSelected already
            // started the same load; appending at the second-to-last page adds months before a
            // swipe can reach the end.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                WBCalendarMonth current = mViewPagerAdapter.getItem(currentPosition);
                onGetDataFromServer(current.getCalendar(), true);
                if (currentPosition == (mViewPagerAdapter.getCount() - 2)) {
                    addNext2Year();
                }
            }
        }
    };

    public WBCustomCalendarView(Context context) {
        super(context);
        init();
    }

    public WBCustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WBCustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Get current month
     */
    public WBCalendarMonth getCurrentMonth() {
        return mViewPagerAdapter.getItem(mViewPager.getCurrentItem());
    }

    public void setCallback(GetCalendarDataCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Init View
     */
    private void init() {
        // Set default background color is transparent
        setBackgroundColor(Color.TRANSPARENT);
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // layout.
        inflate(getContext(), R.layout.layout_view_custom_calendar, this);

        mViewPager = (ViewPager) findViewById(R.id.activity_main_view_pager);
        mPagerTextMonth = (TextView) findViewById(R.id.tvMonthTitle);
        mBtnLeftArrow = (ImageButton) findViewById(R.id.imvPreviousMon);
        mBtnRightArrow = (ImageButton) findViewById(R.id.imvNextMon);
        mBtnCurrentDate = (ImageButton) findViewById(R.id.imvCurrentDate);

        mBtnLeftArrow.setOnClickListener(this);
        mBtnRightArrow.setOnClickListener(this);
        mBtnCurrentDate.setOnClickListener(this);

        // Must run after the pager is found, because it creates the adapter that every other
        // method reads.
        buildCalendarView();
    }

    public void setOnDateSelectedListener(WBOnDateClickListener mOnDateClickListener) {
        mViewPagerAdapter.setOnDateSelectedListener(mOnDateClickListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int currVpPos = mViewPager.getCurrentItem();
        switch (id) {
            case R.id.imvCurrentDate: {
                // The adapter reports the position of today's month, which setPage then shows
                // without animation.
                int currentMonthPos = mViewPagerAdapter.goToCurrentDate();
                setPage(currentMonthPos);
                break;
            }
            case R.id.imvNextMon: {
                setPage(currVpPos + 1);
                break;
            }
            case R.id.imvPreviousMon: {
                setPage(currVpPos - 1);
                break;
            }
            default:
                break;
        }
    }

    public void setPage(int page) {
        // Jumps are dropped while a forced load is running, so button taps during loading do
        // nothing.
        if (isApiProgress) {
            return;
        }
        forceCallApi = true;
        // onPageSelected then sees forceCallApi set and starts the load for the new month.
        mViewPager.setCurrentItem(page, false);
    }

    public void showLoading(boolean isLoading) {

        // The dialog is created on first use and reused afterwards.
        if (mDialog == null) {
            mDialog = new WBLoadingDialog(getContext());
        }
        if (isLoading) {
            mDialog.show();
        } else if (mDialog.isShowing()) {
            mDialog.dismiss();
            isApiProgress = false;
            forceCallApi = false;
        }
    }

    /**
     * Returns the first model whose date string, parsed with the pattern below, falls on the same
     * day as the given cell; returns null for a null or empty list or when nothing matches.
     */
    public WBCalendarModel hasEventData(ArrayList<WBCalendarModel> lstModels, WBCalendarDate date) {
        if (lstModels == null || lstModels.size() == 0)
            return null;
        for (WBCalendarModel calendarModel : lstModels) {
            Calendar getDate = CalendarUtils.convertStringToCalendar(calendarModel.getDate(), "yyyy/MM/dd HH:mm:ss");
            if (CalendarUtils.isSameDay(getDate, date.getCalender())) {
                return calendarModel;
            }
        }
        return null;
    }

    public void refreshData(boolean loading) {
        onGetDataFromServer(mViewPagerAdapter.getItem(mViewPager.getCurrentItem()).getCalendar(), loading);
    }


    /**
     * Both the success and failure paths end in showLoading(false) and setUpdateIfShown, so the
     * spinner closes and a response for a month no longer shown is dropped.
     */
    void onGetDataFromServer(Calendar curCal, boolean loading) {

        // Request range: from the given month up to one month later
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(curCal.getTimeInMillis());
        // For example a start of 15 March gives an end of 15 April; Calendar clamps the day, so 31
        // January gives the last day of February.
        endCal.add(Calendar.MONTH, 1);

        showLoading(loading);
        WBGetListCalendarApi api = new WBGetListCalendarApi(new WBCallBackObserverAPI<WBGetListCalendarResponse>() {
            @Override
            public void onSuccess(final WBGetListCalendarResponse wbGetListCalendarResponse) {
                //Check Api Progress
                WBProgressApi mApi = new WBProgressApi(new WBCallBackObserverAPI<WBProgressResponse>() {
                    @Override
                    public void onSuccess(WBProgressResponse wbProgressResponse) {
                        // An empty list is replaced by one model with no movies, so the leftover
                        // pass in checkProgressAddVideoModels has a model to iterate and can still
                        // place progress videos.
                        ArrayList<WBCalendarModel> lstCalendar = wbGetListCalendarResponse.getListCalendar();
                        if (lstCalendar.size() < 1) {
                            lstCalendar = new ArrayList<>();
                            WBCalendarModel mCalendarModel = new WBCalendarModel();
                            mCalendarModel.setListMovies(new ArrayList<WBVideoModel>());
                            lstCalendar.add(mCalendarModel);
                        }
                        checkProgressAddVideoModels(lstCalendar, wbProgressResponse);
                        setUpdateIfShown(curCal, lstCalendar);
                        showLoading(false);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        ArrayList<WBCalendarModel> lstCalendar = wbGetListCalendarResponse.getListCalendar();
                        setUpdateIfShown(curCal, lstCalendar);
                        showLoading(false);
                    }
                });
                // When the progress API has nothing to query, the calendar list is shown as
                // returned.
                if (mApi.haveParameters()) {
                    mApi.onExecute();
                } else {
                    ArrayList<WBCalendarModel> lstCalendar = wbGetListCalendarResponse.getListCalendar();
                    setUpdateIfShown(curCal, lstCalendar);
                    showLoading(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showLoading(false);
                if (mCallback != null) mCallback.onGetDataFail();
                // On failure the page is cleared with an empty list if it still shows the
                // requested month.
                ArrayList<WBCalendarModel> lstCalendar = new ArrayList<>();
                setUpdateIfShown(curCal, lstCalendar);
            }
        });
        api.setCreatedFrom(curCal);
        api.setCreatedTo(endCal);
        api.setResultType(WBGetListCalendarApi.DataResultType.SINGLE_MONTH);
        api.onExecute();
    }

    /**
     * Merges videos from the progress response into the calendar models in two passes. The first
     * pass puts each video on the model with the same date, at the front unless its id is already
     * there, and removes it from the progress list either way. The second pass handles what is
     * left: a video matching a model's date is appended, otherwise it gets a new one-video model
     * inserted after the current model. A null entry stops the scan for that model.
     */
    private void checkProgressAddVideoModels(ArrayList<WBCalendarModel> lstCalendar, WBProgressResponse wbProgressResponse) {
        ArrayList<WBVideoModel> lstVideoModels = wbProgressResponse.getProgressMovieModelsAndSaveModels();
        for (WBCalendarModel mCalendarModel : lstCalendar) {
            Iterator mIterator = lstVideoModels.iterator();
            while (mIterator.hasNext()) {
                WBVideoModel mVideoModel = (WBVideoModel) mIterator.next();
                if (mVideoModel == null) {
                    break;
                }
                DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
                Date date = null;
                try {
                    date = formatter.parse(mVideoModel.getDisplayDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar progressCalendar = Calendar.getInstance();
                progressCalendar.setTime(date);
                if (compareByDate(mCalendarModel.getDateCalendar(), progressCalendar) == 0) {
                    ArrayList<WBVideoModel> lstVideoInCalendar = mCalendarModel.getListMovies();
                    boolean isDuplicated = false;
                    //Check duplicate
                    for (WBVideoModel videoModel : lstVideoInCalendar) {
                        String id = mVideoModel.getId();
                        if (id.equals(videoModel.getId())) {
                            isDuplicated = true;
                            break;
                        }
                    }
                    if (!isDuplicated) {
                        lstVideoInCalendar.add(0, mVideoModel);
                        mCalendarModel.setListMovies(lstVideoInCalendar);
                    }
                    //remove progress data
                    mIterator.remove();
                }
            }
        }
        // Leftovers are all removed while the first model is visited, unless a null entry stops
        // the scan; for example two leftover videos on the same unmatched day end up in two
        // separate new models.
        if (lstVideoModels.size() > 0) {
            ListIterator<WBCalendarModel> mListIterator = lstCalendar.listIterator();
            while (mListIterator.hasNext()) {
                WBCalendarModel mCalendarModel = mListIterator.next();
                Iterator<WBVideoModel> mLeftIterator = lstVideoModels.iterator();
                while (mLeftIterator.hasNext()) {
                    WBVideoModel mVideoModel = mLeftIterator.next();
                    if (mVideoModel == null) {
                        break;
                    }
                    DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
                    Date date = null;
                    try {
                        date = formatter.parse(mVideoModel.getDisplayDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar progressCalendar = Calendar.getInstance();
                    progressCalendar.setTime(date);
                    if (compareByDate(mCalendarModel.getDateCalendar(), progressCalendar) == 0) {
                        ArrayList<WBVideoModel> lstModels = mCalendarModel.getListMovies();
                        lstModels.add(mVideoModel);
                        mLeftIterator.remove();
                        continue;
                    }
                    WBCalendarModel mCalendarModel2 = new WBCalendarModel();
                    ArrayList<WBVideoModel> lstVideoModels2 = new ArrayList<>();
                    lstVideoModels2.add(mVideoModel);
                    mCalendarModel2.setListMovies(lstVideoModels2);
                    // Inserted right after the current model, so the iterator does not visit it in
                    // this loop. The video is placed once, so later models do not copy it again.
                    mListIterator.add(mCalendarModel2);
                    mLeftIterator.remove();
                }
            }
        }
    }

    /**
     * Returns zero when both calendars agree on the two fields read; otherwise it returns the
     * difference of the first field, or of the second field when the first is equal.
     */
    private int compareByDate(Calendar date1, Calendar date2) {
        int year = 1;
        int day = 6;
        int yearDiff = date1.get(year) - date2.get(year);
        if (yearDiff == 0) {
            return date1.get(day) - date2.get(day);
        } else {
            return yearDiff;
        }
    }

    /**
     * Compares the year and month of the request with the page now shown, so a response that
     * arrives after the user has swiped away does not overwrite another month's cells.
     */
    private void setUpdateIfShown(Calendar requestCal, ArrayList<WBCalendarModel> lstCalendar) {
        Calendar shownCal = mViewPagerAdapter.getItem(mViewPager.getCurrentItem()).getCalendar();
        if (shownCal.get(Calendar.YEAR) == requestCal.get(Calendar.YEAR)
                && shownCal.get(Calendar.MONTH) == requestCal.get(Calendar.MONTH)) {
            setUpdate(lstCalendar);
        }
    }

    /**
     * Sorts each model's movies, gives each day of the shown month its matching model or null,
     * which clears old data, reports the selected date's model to the callback, then redraws that
     * page.
     */
    private void setUpdate(ArrayList<WBCalendarModel> lstCalendar) {
        for (WBCalendarModel mCalendarModel : lstCalendar) {
            ArrayList<WBVideoModel> lstVideoModels = mCalendarModel.getListMovies();
            Collections.sort(lstVideoModels, new WBVideoComparator());
            mCalendarModel.setListMovies(lstVideoModels);
        }
        WBCalendarMonth monthAdapter = mViewPagerAdapter.getItem(mViewPager.getCurrentItem());
        for (WBCalendarDate mCalendarDate : monthAdapter.getDays()) {
            WBCalendarModel mDateCalendarData = hasEventData(lstCalendar, mCalendarDate);
            mCalendarDate.setEventData(mDateCalendarData);
            // Only a selected day that belongs to the page's own month fires the callback, and it
            // fires with null when that day has no entry.
            if (mCalendarDate.equals(mViewPagerAdapter.getSelectedDate()) && monthAdapter.getMonth() == mCalendarDate.getMonth()) {
                if (mCallback != null)
                    mCallback.onGetDateDetailInfoSuccess(mDateCalendarData);
            }
        }
        mViewPagerAdapter.refreshAtPage(monthAdapter);
    }

    private void buildCalendarView() {
        List<WBCalendarMonth> months = new ArrayList<>();
        WBCalendarMonth now = new WBCalendarMonth(Calendar.getInstance());
        // Add previous months first
        for (int i = mLimitUpdateCalendar; i > 0; i--) {
            // i runs from 36 down to 1, so months are added oldest first and index 36 ends up as
            // the current month.
            months.add(new WBCalendarMonth(now, -1 * i));
        }
        months.add(now);
        // Add next month
        for (int i = 1; i <= mLimitUpdateCalendar; i++) {
            months.add(new WBCalendarMonth(now, i));
        }

        mViewPagerAdapter = new WBCalendarViewPagerAdapter(months, mViewPager);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // Starts on today's month, the middle page.
        mViewPager.setCurrentItem(mLimitUpdateCalendar);
    }

    /**
     * Append further months after the last page
     */
    private void addNext2Year() {
        // Counts on from the current last month with offsets 1 to 17; notifyDataSetChanged is
        // needed so the pager learns the new count.
        WBCalendarMonth nextCal = mViewPagerAdapter.getItem(mViewPagerAdapter.getCount() - 1);
        for (int i = 1; i < (mLimitUpdateCalendar / 2); i++) {
            mViewPagerAdapter.addMonth(new WBCalendarMonth(nextCal, i));
        }
        mViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a single month after the last page through the adapter.
     */
    private void addNext() {
        WBCalendarMonth nextCal = mViewPagerAdapter.getItem(mViewPagerAdapter.getCount() - 1);
        mViewPagerAdapter.addNext(new WBCalendarMonth(nextCal, 1));
    }

    /**
     * Prepends a single month before the first page through the adapter.
     */
    private void addPrev() {
        WBCalendarMonth prevCal = mViewPagerAdapter.getItem(0);
        mViewPagerAdapter.addPrev(new WBCalendarMonth(prevCal, -1));
    }

    /**
     * Receives the shown date's data from setUpdate and a notice when the calendar request fails.
     */
    public interface GetCalendarDataCallback {
        void onGetDateDetailInfoSuccess(WBCalendarModel data);

        void onGetDataFail();
    }
}

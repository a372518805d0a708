/*
 * Backs a ViewPager with a list of months, creating a WBCalendarMonthView for each page and
 * keeping live pages in a cache keyed by position. It holds the one selected date, starting at
 * today, hands it to each new page and acts as the click listener of every page. A click therefore
 * updates the selection, is forwarded to the outside listener and clears stale highlights on the
 * other cached pages. Months can be added at either end, and each page is tagged with its month so
 * getItemPosition can report where the page moved after the list changes.
 */
package jp.welvovan.smailee.widgets.calendar_customize;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.List;

import jp.welvovan.smailee.utils.CalendarUtils;

public class WBCalendarViewPagerAdapter extends PagerAdapter implements WBOnDateClickListener {
    private WBCalendarDate mSelectedDate;
    private WBOnDateClickListener mDateClickListener;
    private List<WBCalendarMonth> mData;
    private SparseArray<WBCalendarMonthView> cacheViews = new SparseArray<>();
    private ViewPager mViewPager;

    public WBCalendarDate getSelectedDate() {
        return mSelectedDate;
    }

    public WBCalendarViewPagerAdapter(List<WBCalendarMonth> data, ViewPager viewPager) {
        mData = data;
        mViewPager = viewPager;
        mSelectedDate = new WBCalendarDate(Calendar.getInstance());
    }

    /**
     * Returns the index of the month matching today's year and month, or 0 when no month in the
     * list matches.
     */
    public int goToCurrentDate() {
        int currentPos = 0;
        WBCalendarDate tMonth = new WBCalendarDate(Calendar.getInstance());
        for (int i = 0; i < mData.size(); i++) {
            WBCalendarMonth month = mData.get(i);
            if (month.getYear() == tMonth.getYear() && month.getMonth() == tMonth.getMonth()) {
                currentPos = i;
                break;
            }
        }
        return currentPos;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WBCalendarMonth monthData = mData.get(position);
        WBCalendarMonthView monthView = new WBCalendarMonthView(container.getContext());
        monthView.setSelectedDate(mSelectedDate);
        monthView.setOnDayClickListener(this);
        monthView.buildView(monthData);
        container.addView(monthView, 0);
        // The tag lets getItemPosition find this page's month again after months are inserted.
        monthView.setTag(monthData);
        // Cache keys are positions; addPrev shifts every position by one and moves the keys with
        // them, so keys keep matching mData.
        cacheViews.put(position, monthView);
        return monthView;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Keeps the cache limited to pages the ViewPager still holds, so decorateSelection and
        // refreshAtPage touch only live views.
        cacheViews.remove(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        WBCalendarMonth month = (WBCalendarMonth) ((View) object).getTag();
        int position = mData.indexOf(month);

        // Returning the new index keeps an existing page after the list shifts; POSITION_NONE
        // makes the ViewPager drop a page whose month is no longer in the list.
        if (position >= 0) {
            return position;
        } else {
            return POSITION_NONE;
        }
    }

    public void addNext(WBCalendarMonth monthData) {
        mData.add(monthData);
        notifyDataSetChanged();
    }

    public void addMonth(WBCalendarMonth transform) {
        // Unlike addNext this does not call notifyDataSetChanged, so the caller must call it
        // before the ViewPager next reads the count.
        mData.add(transform);
    }

    public void addPrev(WBCalendarMonth monthData) {
        mData.add(0, monthData);
        SparseArray<WBCalendarMonthView> shifted = new SparseArray<>();
        // Example: cached keys 0, 1 and 2 become 1, 2 and 3 after a month is inserted at index 0.
        for (int i = 0; i < cacheViews.size(); i++) {
            shifted.put(cacheViews.keyAt(i) + 1, cacheViews.valueAt(i));
        }
        cacheViews = shifted;
        notifyDataSetChanged();
    }

    public String getItemPageHeader(int currentItem) {
        WBCalendarMonth calendarMonth = mData.get(currentItem);
        return calendarMonth.toString();
    }

    public WBCalendarMonth getItem(int currentItem) {
        return mData.get(currentItem);

    }

    public void setOnDateSelectedListener(WBOnDateClickListener listener) {
        this.mDateClickListener = listener;
        if (mDateClickListener != null) {
            // A new listener gets the current selection at once, as a new WBCalendarDate built
            // from it.
            mDateClickListener.onDayViewClick(new WBCalendarDate(mSelectedDate));
        }
    }

    @Override
    public void onDayViewClick(WBCalendarDate date) {
        this.mSelectedDate = date;

        if (mDateClickListener != null) {
            mDateClickListener.onDayViewClick(date);
        }

        decorateSelection(date);
    }

    public void decorateSelection(WBCalendarDate selecteddate) {
        for (int i = 0; i < cacheViews.size(); i++) {
            WBCalendarMonthView monthView = cacheViews.valueAt(i);
            // The page whose month matches the clicked date is skipped because it already rebound
            // itself on the click, and only the month number is compared, not the year.
            if (selecteddate == null || (monthView.getCalendarMonth().getMonth() != selecteddate.getMonth())) {
                monthView.resetSelectedDate(mSelectedDate);
            }
        }
    }

    public void refreshAtPage(WBCalendarMonth month) {
        for (int i = 0; i < cacheViews.size(); i++) {
            WBCalendarMonthView monthView = cacheViews.valueAt(i);
            // Gives each matching page the current selection and rebinds all its cells.
            if (CalendarUtils.isSameMonth(monthView.getCalendarMonth().getCalendar(), month.getCalendar())) {
                monthView.setSelectedDate(mSelectedDate);
                monthView.refreshView();
            }
        }
    }

}

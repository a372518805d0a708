package jp.welvovan.smailee.widgets.calendar_customize;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.welvovan.smailee.utils.CalendarUtils;

/**
 * One page of the calendar pager: a month and its grid of 42 days (six weeks, Sunday first), which
 * starts with the last days of the previous month and ends with the first days of the next.
 */
public class WBCalendarMonth {
    private static final int GRID_SIZE = 42;

    private final Calendar mCalendar;
    private final List<WBCalendarDate> mDays = new ArrayList<>();

    /**
     * The month holding the given day.
     */
    public WBCalendarMonth(Calendar calendar) {
        mCalendar = CalendarUtils.resetDayOfMonthToStart((Calendar) calendar.clone());
        Calendar day = (Calendar) mCalendar.clone();
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < GRID_SIZE; i++) {
            mDays.add(new WBCalendarDate(day));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * The month monthOffset months after base (before it when negative).
     */
    public WBCalendarMonth(WBCalendarMonth base, int monthOffset) {
        this(shift(base.getCalendar(), monthOffset));
    }

    private static Calendar shift(Calendar calendar, int monthOffset) {
        Calendar shifted = (Calendar) calendar.clone();
        shifted.add(Calendar.MONTH, monthOffset);
        return shifted;
    }

    /**
     * The 42 cells of the grid, in display order.
     */
    public List<WBCalendarDate> getDays() {
        return mDays;
    }

    /**
     * Calendar.MONTH value, 0 = January.
     */
    public int getMonth() {
        return mCalendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return mCalendar.get(Calendar.YEAR);
    }

    /**
     * Midnight of the month's first day.
     */
    public Calendar getCalendar() {
        return mCalendar;
    }

    /**
     * The pager header, e.g. "2020年1月".
     */
    @Override
    public String toString() {
        return String.format(Locale.JAPAN, "%d年%d月", getYear(), getMonth() + 1);
    }
}

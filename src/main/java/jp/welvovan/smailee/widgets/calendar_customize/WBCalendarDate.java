package jp.welvovan.smailee.widgets.calendar_customize;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jp.welvovan.smailee.response_models.WBCalendarModel;
import jp.welvovan.smailee.utils.CalendarUtils;

/**
 * One day cell of the month grid: the day (at midnight) and the calendar data loaded for it.
 * Months are Calendar.MONTH values (0 = January), as in WBCalendarMonth. Equality is identity:
 * a selection matches only the very cell object that was clicked.
 */
public class WBCalendarDate {
    private final Calendar mCalendar;
    private WBCalendarModel mEventData;

    /**
     * Copies the given calendar, so later changes to it do not reach this date.
     */
    public WBCalendarDate(Calendar calendar) {
        mCalendar = CalendarUtils.resetDayStart((Calendar) calendar.clone());
    }

    /**
     * A distinct copy of the date with the same event data.
     */
    public WBCalendarDate(WBCalendarDate date) {
        this(date.getCalender());
        mEventData = date.getEventData();
    }

    public int getDay() {
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        return mCalendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return mCalendar.get(Calendar.YEAR);
    }

    public Calendar getCalender() {
        return mCalendar;
    }

    /**
     * Null when nothing is recorded for the day.
     */
    public WBCalendarModel getEventData() {
        return mEventData;
    }

    public void setEventData(WBCalendarModel eventData) {
        mEventData = eventData;
    }

    public boolean isToday() {
        return CalendarUtils.isSameDay(mCalendar, Calendar.getInstance());
    }

    /**
     * The date as "yyyy/MM/dd".
     */
    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(mCalendar.getTime());
    }
}

/*
 * Callback interface receiving the calendar date whose day was clicked.
 */
package jp.welvovan.smailee.widgets.calendar_customize;

public interface WBOnDateClickListener {
    void onDayViewClick(WBCalendarDate date);
}

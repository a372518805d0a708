/*
 * Callback interface notified with the calendar date that became selected.
 */
package jp.welvovan.smailee.widgets.calendar_customize;

public interface WBOnDateSelectedListener {
    void onDateSelected(WBCalendarDate date);
}

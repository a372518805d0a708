/*
 * Callback interface receiving the day view that the user clicked.
 */
package jp.welvovan.smailee.widgets.calendar_customize;

public interface WBOnDayViewClickListener {
    void onDayViewClick(WBCalendarDayView dayV);
}

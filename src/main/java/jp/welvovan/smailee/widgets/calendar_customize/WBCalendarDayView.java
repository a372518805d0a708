package jp.welvovan.smailee.widgets.calendar_customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * View of one day of the calendar, as reported to WBOnDayViewClickListener. The month grid draws
 * its days with WBCalendarDayViewHolder rows instead.
 */
public class WBCalendarDayView extends FrameLayout {
    public WBCalendarDayView(Context context) {
        super(context);
    }

    public WBCalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WBCalendarDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

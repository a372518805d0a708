/*
 * Shows one month as a seven-column RecyclerView grid of day cells and tracks which day is
 * selected. buildView only stores the month; the adapter reads it at bind time and always asks for
 * 42 cells, so the month's day list must hold at least 42 dates before the grid lays out. A click
 * on a cell records the date, forwards it to the listener set by setOnDayClickListener and rebinds
 * every cell so the highlight moves. resetSelectedDate and refreshView let an owner change the
 * selection or redraw the grid from outside.
 */
package jp.welvovan.smailee.widgets.calendar_customize;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.utils.ShowLog;

public class WBCalendarMonthView extends FrameLayout {
    private WBCalendarMonth mMonth;
    private RecyclerView rvDate;
    private CalendarMonthAdapter mMonAdapter;
    private WBOnDateClickListener mDateCallBack;
    /**
     * onBindViewHolder compares this with each day by reference, so only the exact object from the
     * day list is highlighted.
     */
    private WBCalendarDate mSelectedDate;
    public WBCalendarMonth getCalendarMonth() {
        return mMonth;
    }
    public WBCalendarMonthView(Context context) {
        super(context);
        init();
    }

    public WBCalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WBCalendarMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WBCalendarMonthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnDayClickListener(WBOnDateClickListener dateClickListener) {
        this.mDateCallBack = dateClickListener;
    }

    public void setSelectedDate(WBCalendarDate date) {
        this.mSelectedDate = date;
    }

    public void refreshView(){
        rvDate.getAdapter().notifyDataSetChanged();
    }


    public void resetSelectedDate(WBCalendarDate date) {
        // indexOf matches by equals, and only the cell that held the old selection is redrawn; for
        // example, with the old selection at index 12, cell 12 is rebound and loses its highlight.
        int oldPos = mMonth.getDays().indexOf(mSelectedDate);
        mSelectedDate = date;
        if (oldPos != -1) {
            mMonAdapter.notifyItemChanged(oldPos);
        }
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        inflate(getContext(), R.layout.layout_view_calendar_month, this);
        rvDate = findViewById(R.id.rvDate);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        // Turned off so the grid does not take part in nested scrolling with a scrolling parent.
        rvDate.setNestedScrollingEnabled(false);
        rvDate.setLayoutManager(manager);
        mMonAdapter = new CalendarMonthAdapter();
        rvDate.setAdapter(mMonAdapter);
        // With no item animator, the notify calls redraw cells without change animations.
        rvDate.setItemAnimator(null);

    }

    public void buildView(WBCalendarMonth monthData) {
        this.mMonth = monthData;
    }

    class CalendarMonthAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_view_calendar_day, parent, false);
            return new WBCalendarDayViewHolder(view,new WBOnDateClickListener() {
                @Override
                public void onDayViewClick(WBCalendarDate date) {
                    // The field is updated before notifyDataSetChanged so that the rebind of all
                    // 42 cells clears the old highlight and marks the new one in one pass.
                    mSelectedDate = date;
                    if (mDateCallBack != null) {
                        mDateCallBack.onDayViewClick(date);
                    }
                    notifyDataSetChanged();
                    ShowLog.showLogDebug("CalendarLog", "onDayViewClick: " + date.toString());
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof WBCalendarDayViewHolder) {
                // position runs from 0 to 41 and indexes the month's day list directly, so
                // buildView must have been called before the first bind.
                final WBCalendarDate calendarData = mMonth.getDays().get(position);
                ((WBCalendarDayViewHolder) holder).onBindHolder(calendarData, mMonth.getMonth(), (mSelectedDate == calendarData));
            }

        }

        // Six rows of seven days
        @Override
        public int getItemCount() {
            return 42;
        }
    }

}

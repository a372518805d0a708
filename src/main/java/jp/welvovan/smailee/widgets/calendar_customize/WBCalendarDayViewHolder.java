/*
 * Binds one day cell of a month grid: the day number, the enabled, selected and activated states
 * of its background, and a group of event icons driven by the day's WBCalendarModel. onBindHolder
 * stores the date and the shown month, and the click listener and setToday read both later, so a
 * bind must come before either is used. Cells from neighbouring months get white text, a disabled
 * background and a hidden icon group, and a click on the background reports the date bound at that
 * moment.
 */
package jp.welvovan.smailee.widgets.calendar_customize;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.response_models.WBCalendarModel;
import jp.welvovan.smailee.utils.CalendarUtils;

public class WBCalendarDayViewHolder extends RecyclerView.ViewHolder {

    private View mLayoutBackground;
    private TextView mTextDay;
    private ImageView mImvVisitHospital, mImvTreatment, mImvVideo;
    private WBOnDateClickListener mListener;
    /**
     * Last bound date; the click listener reads it at click time, and it is null until the first
     * bind.
     */
    private WBCalendarDate mCalendarDate;
    /**
     * Month number of the page being shown, compared with the date's month to tell cells of that
     * month from filler cells of neighbouring months.
     */
    private int mInStayInMonth;
    private View mGroup, mGroupIcon;

    public WBCalendarDayViewHolder(View itemView, WBOnDateClickListener listener) {
        super(itemView);
        this.mListener = listener;
        init();
    }

    public void onBindHolder(WBCalendarDate data, int inStayInMonth, boolean isSelect) {
        this.mCalendarDate = data;
        this.mInStayInMonth = inStayInMonth;
        mTextDay.setText(String.valueOf(data.getDay()));
        mTextDay.setTextColor(mCalendarDate.getMonth() != mInStayInMonth ? Color.WHITE : Color.BLACK);
        // A disabled background receives no clicks, so only days of the shown month can be chosen;
        // for example, a leading cell from the previous month is white and not clickable.
        mLayoutBackground.setEnabled(mCalendarDate.getMonth() == mInStayInMonth);
        mLayoutBackground.setSelected(isSelect);
        WBCalendarModel model = data.getEventData();

        // This visibility is overwritten by the month check below only for cells outside the
        // shown month, so a cell of the shown month without event data keeps the group hidden.
        mGroup.setVisibility(model == null ? View.INVISIBLE : View.VISIBLE);
        if (model != null) {
            // Each icon is set on every branch because holders are recycled, so an icon shown for
            // an earlier day does not stay visible.
            mImvTreatment.setVisibility(model.isDosageFlag() && model.getDosageCount() > 0 ? View.VISIBLE : View.GONE);
            mImvVideo.setVisibility(model.getListMovies().size() > 0 ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(model.getVisitDate())) {
                // The transparent filter for visits that are not in the past clears a gray tint
                // that a recycled holder may carry from an earlier bind.
                Calendar calServer = CalendarUtils.getCalendarServerFromString(model.getVisitDate());
                // Past visits are tinted gray
                mImvVisitHospital.setColorFilter(ContextCompat.getColor(mImvVisitHospital.getContext(),
                        CalendarUtils.compareDate(calServer, Calendar.getInstance()) < 0 ?
                                R.color.hospital_gray : android.R.color.transparent));
                mImvVisitHospital.setVisibility(View.VISIBLE);
            } else {
                mImvVisitHospital.setVisibility(View.GONE);
            }
        }
        if (mCalendarDate.getMonth() != inStayInMonth) {
            mGroup.setVisibility(View.INVISIBLE);
        } else if (model != null) {
            mGroup.setVisibility(View.VISIBLE);
        }
        setToday();
    }

    public int getInStayInMonth() {
        return mInStayInMonth;
    }

    /**
     * Only updates the stored month; nothing is redrawn until the next bind or setToday call.
     */
    public void setInStayInMonth(int inStayInMonth) {
        this.mInStayInMonth = inStayInMonth;
    }

    private void init() {
        mLayoutBackground = itemView.findViewById(R.id.view_calendar_day_layout_background);
        mTextDay = itemView.findViewById(R.id.view_calendar_day_text);
        mImvVisitHospital = itemView.findViewById(R.id.imvVisitHospital);
        mImvTreatment = itemView.findViewById(R.id.imvTreatment);
        mImvVideo = itemView.findViewById(R.id.imvVideo);
        mGroup = itemView.findViewById(R.id.lnIconGroup);

        mLayoutBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached once and reads mCalendarDate when clicked, so it always
                // reports the latest bound date; with a null listener a click does nothing.
                if (mListener != null) {
                    mListener.onDayViewClick(mCalendarDate);
                }

            }
        });
    }

    public WBCalendarDate getDate() {
        return mCalendarDate;
    }

    /**
     * Sets the activated state on every bind, so a recycled holder does not keep the today
     * highlight from an earlier bind.
     */
    public void setToday() {
        mLayoutBackground.setActivated(mCalendarDate.isToday() && mInStayInMonth == mCalendarDate.getMonth());
    }
}

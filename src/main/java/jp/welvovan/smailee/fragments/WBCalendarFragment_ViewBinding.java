/*
 * Connects WBCalendarFragment's four view fields to the views with matching ids in the given root.
 * It throws if any view is missing or has the wrong type. unbind clears the fields again.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.widgets.calendar_customize.WBCustomCalendarView;

public class WBCalendarFragment_ViewBinding implements Unbinder {
  private WBCalendarFragment target;

  public WBCalendarFragment_ViewBinding(WBCalendarFragment target, View source) {
    this.target = target;

    target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rvCalendar, "field 'rvCalendar'", RecyclerView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.caCalendarHospital, "field 'calendarView'", WBCustomCalendarView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WBCalendarFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the fragment's null checks, such as the one in onPageRefresh, see
    // the views as gone.
    target.rvCalendar = null;
    target.calendarView = null;
    target.nestedScrollView = null;
    target.swipeRefreshContainer = null;
  }
}

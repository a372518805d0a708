/*
 * Connects the timeline-hospital fragment to its layout. The constructor looks up five required
 * views in the given root view and assigns them to the fragment's fields. It also attaches
 * debounced click listeners to the filter image and the record button, which call onClickFilter
 * and moveToCamera. unbind undoes all of this in one pass, clearing the fragment's view fields and
 * both listeners so the fragment no longer holds the views. The constructor must run before
 * unbind, and unbind may run only once.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBTimeLineHospitalFragment_ViewBinding implements Unbinder {
  private WBTimeLineHospitalFragment target;

  /**
   * Kept so that unbind can detach the filter click listener; view7f090091 does the same for the
   * record button.
   */
  private View view7f090174;

  private View view7f090091;

  public WBTimeLineHospitalFragment_ViewBinding(final WBTimeLineHospitalFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvTimeLineHospital = Utils.findRequiredViewAsType(source, R.id.rvTimeLineHospital, "field 'rvTimeLineHospital'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imvFilter, "field 'mImvFilter' and method 'onClickFilter'");
    target.mImvFilter = Utils.castView(view, R.id.imvFilter, "field 'mImvFilter'", ImageView.class);
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlListEmpty, "field 'rlEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_record_free, "field 'btnRecordFree' and method 'moveToCamera'");
    target.btnRecordFree = Utils.castView(view, R.id.btn_record_free, "field 'btnRecordFree'", ImageButton.class);
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToCamera();
      }
    });
  }

  @Override
  public void unbind() {
    WBTimeLineHospitalFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimeLineHospital = null;
    target.mImvFilter = null;
    target.swipeRefreshContainer = null;
    target.rlEmpty = null;
    target.btnRecordFree = null;

    // The listeners are removed from the views held here rather than looked up again, because the
    // root view is not kept after construction.
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
  }
}

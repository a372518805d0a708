/*
 * Connects a WBContainerBaseFragment to its layout: the constructor looks up each view by id,
 * stores it in the fragment's fields, and gives the five buttons click listeners that call the
 * fragment's handler methods. The required lookups fail when a view is missing from the layout.
 * unbind reverses all of this by clearing the fragment's fields and detaching each listener, and
 * it may run only once per binding.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.widgets.WBUnSwipeViewpager;

public class WBContainerBaseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WBContainerBaseFragment target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener later;
   * these five fields hold the next, return, start, finish and record buttons in that order.
   */
  private View view2131296387;

  private View view2131296391;

  private View view2131296392;

  private View view2131296383;

  private View view2131296401;

  @UiThread
  public WBContainerBaseFragment_ViewBinding(final WBContainerBaseFragment target, View source) {
    this.target = target;

    View view;
    // Views that are only bound and never clicked are looked up and cast in one step.
    target.vgTimeline = Utils.findRequiredViewAsType(source, R.id.vgTimeline, "field 'vgTimeline'", WBUnSwipeViewpager.class);
    target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipeRefreshContainer, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
    // Clickable views are looked up first and then cast, because the same view is also needed for
    // the listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageButton.class);
    view2131296387 = view;
    // ButterKnife's debouncing listener ignores a tap that comes too soon after the last one,
    // which keeps double taps from running navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReturn, "field 'btnReturn' and method 'onClickPrevious'");
    target.btnReturn = Utils.castView(view, R.id.btnReturn, "field 'btnReturn'", ImageButton.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onClickStart'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", ImageButton.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onClickFinish'");
    target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", ImageButton.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
    target.rvIndicator = Utils.findRequiredViewAsType(source, R.id.rvIndicator, "field 'rvIndicator'", RecyclerView.class);
    target.rlIndicator = Utils.findRequiredViewAsType(source, R.id.bottomIndicator, "field 'rlIndicator'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_record_free, "field 'btnRecordFree' and method 'moveToCamera'");
    target.btnRecordFree = Utils.castView(view, R.id.btn_record_free, "field 'btnRecordFree'", ImageButton.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToCamera();
      }
    });
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlListEmpty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WBContainerBaseFragment target = this.target;
    // A second unbind throws instead of quietly clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views from a destroyed layout.
    target.vgTimeline = null;
    target.swipeRefreshContainer = null;
    target.btnNext = null;
    target.btnReturn = null;
    target.btnStart = null;
    target.btnFinish = null;
    target.rvIndicator = null;
    target.rlIndicator = null;
    target.btnRecordFree = null;
    target.rlEmpty = null;

    // Removing the listeners stops the views from keeping the fragment alive through the anonymous
    // listener classes.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}

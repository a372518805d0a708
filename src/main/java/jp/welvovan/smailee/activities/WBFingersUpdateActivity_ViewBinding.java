/*
 * Connects WBFingersUpdateActivity's annotated fields and click methods to views in its layout,
 * and disconnects them again. Butter Knife's required lookups fail with an exception naming the
 * field or method when an id is missing from the layout. The three clickable views are kept in
 * fields so that unbind can remove their listeners. unbind clears everything once, and a second
 * call throws.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBFingersUpdateActivity_ViewBinding implements Unbinder {
  private WBFingersUpdateActivity target;

  private View wishLayoutView;

  private View deleteView;

  private View topView;

  public WBFingersUpdateActivity_ViewBinding(WBFingersUpdateActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public WBFingersUpdateActivity_ViewBinding(final WBFingersUpdateActivity target, View source) {
    this.target = target;

    View view;
    // The description strings only appear in the exception message when the id is absent or the
    // view has the wrong type.
    target.mUpdateLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'mUpdateLayout'", LinearLayout.class);
    target.illustView = Utils.findRequiredViewAsType(source, R.id.illust_view, "field 'illustView'", RecyclerView.class);
    target.wishIcon = Utils.findRequiredViewAsType(source, R.id.wish_icon, "field 'wishIcon'", ImageView.class);
    target.wishText = Utils.findRequiredViewAsType(source, R.id.wish_text, "field 'wishText'", TextView.class);
    target.dateAndTimeText = Utils.findRequiredViewAsType(source, R.id.date_and_time, "field 'dateAndTimeText'", TextView.class);
    target.mTreatmentStartDateText = Utils.findRequiredViewAsType(source, R.id.treatment_start_date, "field 'mTreatmentStartDateText'", TextView.class);
    target.distanceResultText = Utils.findRequiredViewAsType(source, R.id.distance_result, "field 'distanceResultText'", TextView.class);
    target.timeLimitText = Utils.findRequiredViewAsType(source, R.id.time_limit, "field 'timeLimitText'", TextView.class);
    target.timeResultText = Utils.findRequiredViewAsType(source, R.id.time_result, "field 'timeResultText'", TextView.class);
    target.handResultText = Utils.findRequiredViewAsType(source, R.id.hand_result, "field 'handResultText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wish_layout, "method 'onClickWish'");
    wishLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start two
    // requests or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickWish(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClickDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDelete(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.top, "method 'onClickTop'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTop(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WBFingersUpdateActivity target = this.target;
    // Calling unbind twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.mUpdateLayout = null;
    target.illustView = null;
    target.wishIcon = null;
    target.wishText = null;
    target.dateAndTimeText = null;
    target.mTreatmentStartDateText = null;
    target.distanceResultText = null;
    target.timeLimitText = null;
    target.timeResultText = null;
    target.handResultText = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity, so the views
    // no longer keep it reachable.
    wishLayoutView.setOnClickListener(null);
    wishLayoutView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}

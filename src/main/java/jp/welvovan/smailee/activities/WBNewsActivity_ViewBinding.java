package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds wishText in WBNewsActivity and makes taps on btnChildInfo call goChildInfo. It keeps the
 * button view so unbind can detach its listener.
 */
public class WBNewsActivity_ViewBinding implements Unbinder {
  private WBNewsActivity target;

  private View view2131296376;

  @UiThread
  public WBNewsActivity_ViewBinding(WBNewsActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBNewsActivity_ViewBinding(final WBNewsActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming wishText if the layout has no such id or it is not a
    // TextView.
    target.wishText = Utils.findRequiredViewAsType(source, R.id.wish_hint_detail, "field 'wishText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnChildInfo, "method 'goChildInfo'");
    view2131296376 = view;
    // The debouncing listener drops repeated taps until it resets, so one quick double tap starts
    // WBChildInfoActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChildInfo();
      }
    });
  }

  @Override
  public void unbind() {
    WBNewsActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wishText = null;

    // Detaching the listener stops the button from holding the anonymous listener and, through it,
    // the activity.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
  }
}

/*
 * Connects a WBTopExerciseVideoBottomItemHolder to its inflated row. The constructor finds the
 * lnButton view, stores it as the holder's Button and gives it a debounced click that calls the
 * holder's onBottomClick. unbind later drops both references.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the footer button and sends its taps to onBottomClick.
 */
public class WBTopExerciseVideoBottomItemHolder_ViewBinding implements Unbinder {
  private WBTopExerciseVideoBottomItemHolder target;

  /**
   * Kept so unbind can remove the listener from the same view after the holder's field has been
   * cleared.
   */
  private View lnButtonView;

  @UiThread
  public WBTopExerciseVideoBottomItemHolder_ViewBinding(final WBTopExerciseVideoBottomItemHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no lnButton; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.lnButton, "field 'mButton' and method 'onBottomClick'");
    target.mButton = Utils.castView(view, R.id.lnButton, "field 'mButton'", Button.class);
    lnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBTopExerciseVideoBottomItemHolder target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;

    lnButtonView.setOnClickListener(null);
    lnButtonView = null;
  }
}

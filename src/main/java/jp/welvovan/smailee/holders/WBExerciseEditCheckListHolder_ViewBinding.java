/*
 * Wires the check-list button's debounced clicks to onClickCheckList. No holder field receives the
 * view, so only the listener is set here and later removed.
 */
package jp.welvovan.smailee.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBExerciseEditCheckListHolder_ViewBinding implements Unbinder {
  private WBExerciseEditCheckListHolder target;

  /**
   * The only reference to the button, needed by unbind to detach the listener.
   */
  private View mCheckListView;

  public WBExerciseEditCheckListHolder_ViewBinding(final WBExerciseEditCheckListHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCheckList, "method 'onClickCheckList'");
    mCheckListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCheckList();
      }
    });
  }

  @Override
  public void unbind() {
    // Checks the field directly rather than through a local copy; the effect is the same, and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mCheckListView.setOnClickListener(null);
    mCheckListView = null;
  }
}

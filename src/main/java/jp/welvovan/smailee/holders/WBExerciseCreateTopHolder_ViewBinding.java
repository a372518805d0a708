/*
 * Finds the create button in the row layout, stores it in the holder and routes its debounced
 * clicks to onCreateClick. unbind undoes both and throws if it is repeated.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBExerciseCreateTopHolder_ViewBinding implements Unbinder {
  private WBExerciseCreateTopHolder target;

  /**
   * A separate reference lets unbind remove the listener after the holder field has been cleared.
   */
  private View mBtnCreateView;

  public WBExerciseCreateTopHolder_ViewBinding(final WBExerciseCreateTopHolder target, View source) {
    this.target = target;

    View view;
    // A missing btnCreate id throws here, naming both the field and the click method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'mBtnCreate' and method 'onCreateClick'");
    target.mBtnCreate = Utils.castView(view, R.id.btnCreate, "field 'mBtnCreate'", Button.class);
    mBtnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateClick();
      }
    });
  }

  @Override
  public void unbind() {
    WBExerciseCreateTopHolder target = this.target;
    // A null target means the bindings were already cleared, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCreate = null;

    mBtnCreateView.setOnClickListener(null);
    mBtnCreateView = null;
  }
}

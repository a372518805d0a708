/*
 * Binds the checklist footer holder: Skip and OK are looked up by id, and each gets a debounced
 * click listener that calls its handler. unbind clears both fields and both listeners, and calling
 * it twice throws.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBExerciseCheckListBottomItemHolder_ViewBinding implements Unbinder {
  private WBExerciseCheckListBottomItemHolder target;

  private View mSkipView;

  private View mOkView;

  public WBExerciseCheckListBottomItemHolder_ViewBinding(final WBExerciseCheckListBottomItemHolder target,
      View source) {
    this.target = target;

    View view;
    // mSkip is declared as a plain View, so no cast is needed. The view is also kept so its
    // listener can be detached later.
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'mSkip' and method 'onSkipButtonClick'");
    target.mSkip = view;
    mSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'onOkButtonClick'");
    // The OK view is cast to Button because its field is a Button, so a view of a different type
    // fails here.
    target.mBtnOk = Utils.castView(view, R.id.btnOk, "field 'mBtnOk'", Button.class);
    mOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    WBExerciseCheckListBottomItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkip = null;
    target.mBtnOk = null;

    mSkipView.setOnClickListener(null);
    mSkipView = null;
    mOkView.setOnClickListener(null);
    mOkView = null;
  }
}

/*
 * Looks up the group header's arrow and title views by id and type through ButterKnife, and clears
 * both fields in unbind. There are no listeners to remove, because the holder declares no click
 * handlers.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBEditExerciseGroupHolder_ViewBinding implements Unbinder {
  private WBEditExerciseGroupHolder target;

  @UiThread
  public WBEditExerciseGroupHolder_ViewBinding(WBEditExerciseGroupHolder target, View source) {
    this.target = target;

    target.mArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'mArrow'", ImageView.class);
    target.mTvExerciseTitle = Utils.findRequiredViewAsType(source, R.id.tvExerciseTitle, "field 'mTvExerciseTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WBEditExerciseGroupHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrow = null;
    target.mTvExerciseTitle = null;
  }
}

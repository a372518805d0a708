/*
 * Binds a WBFilterItemHolder's checkbox field and sends each checked-state change to its
 * onCheckChange. unbind clears the field and removes that listener, and it may be called only
 * once.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBFilterItemHolder_ViewBinding implements Unbinder {
  private WBFilterItemHolder target;

  private View mCheckBoxView;

  public WBFilterItemHolder_ViewBinding(final WBFilterItemHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chbFilter, "field 'mCheckBox' and method 'onCheckChange'");
    // The view is found once and cast separately, so the same instance becomes both the field and
    // the listener target.
    target.mCheckBox = Utils.castView(view, R.id.chbFilter, "field 'mCheckBox'", CheckBox.class);
    // Kept so that unbind can still reach the checkbox after target.mCheckBox has been set to
    // null.
    mCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChange(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    WBFilterItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;

    ((CompoundButton) mCheckBoxView).setOnCheckedChangeListener(null);
    mCheckBoxView = null;
  }
}

/*
 * Sets WBSimpleTitleViewHolder.mTitle from the holder's item view and clears it on unbind, which
 * may run only once.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

/**
 * Binds the title row's tvTitle; every layout this holder is made with must contain it.
 */
public class WBSimpleTitleViewHolder_ViewBinding implements Unbinder {
  private WBSimpleTitleViewHolder target;

  /**
   * Marked for the UI thread, because the view lookups must run there.
   */
  @UiThread
  public WBSimpleTitleViewHolder_ViewBinding(WBSimpleTitleViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
  }

  /**
   * A subclass that overrides unbind must call this one, so that mTitle is still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    WBSimpleTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}

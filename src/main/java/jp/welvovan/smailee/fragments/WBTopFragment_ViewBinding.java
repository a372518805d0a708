/*
 * Connects the top fragment to its layout. The constructor assigns the required menu container and
 * makes the goto_menu view call onClickMenu through a debounced listener. unbind may be called
 * only once, and it clears the field and that listener.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBTopFragment_ViewBinding implements Unbinder {
  private WBTopFragment target;

  private View view7f090152;

  public WBTopFragment_ViewBinding(final WBTopFragment target, View source) {
    this.target = target;

    View view;
    target.menuContainer = Utils.findRequiredViewAsType(source, R.id.top_menu_container, "field 'menuContainer'", LinearLayout.class);
    // This id is bound only to a click handler and has no field on the fragment, so the view is
    // kept solely to detach its listener later.
    view = Utils.findRequiredView(source, R.id.goto_menu, "method 'onClickMenu'");
    view7f090152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
  }

  @Override
  public void unbind() {
    WBTopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuContainer = null;

    view7f090152.setOnClickListener(null);
    view7f090152 = null;
  }
}

/*
 * Extends the base binding: super binds the web view, progress bar and back button, and this class
 * then binds the bottom layout.
 */
package jp.welvovan.smailee.webviews;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBSMAWebActivity_ViewBinding extends WBBaseWebViewActivity_ViewBinding {
  private WBSMAWebActivity target;

  public WBSMAWebActivity_ViewBinding(WBSMAWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBSMAWebActivity_ViewBinding(WBSMAWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLnBottom = Utils.findRequiredViewAsType(source, R.id.ln_bottom, "field 'mLnBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WBSMAWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnBottom = null;

    // This class clears its own field first; super then clears the rest along with the click
    // listener.
    super.unbind();
  }
}

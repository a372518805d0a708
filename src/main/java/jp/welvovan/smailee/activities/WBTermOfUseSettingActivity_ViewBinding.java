/*
 * Adds binding for WBTermOfUseSettingActivity's bottom bar, top bar and title to what
 * WBBaseWebViewActivity_ViewBinding already binds. It has no click handlers, so unbind only clears
 * its three fields and then calls the base unbind.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.webviews.WBBaseWebViewActivity_ViewBinding;

public class WBTermOfUseSettingActivity_ViewBinding extends WBBaseWebViewActivity_ViewBinding {
  private WBTermOfUseSettingActivity target;

  public WBTermOfUseSettingActivity_ViewBinding(WBTermOfUseSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBTermOfUseSettingActivity_ViewBinding(WBTermOfUseSettingActivity target, View source) {
    // The base binding runs first and binds the fields it handles before this class adds its own
    // three.
    super(target, source);

    this.target = target;

    target.mLnBottom = Utils.findRequiredViewAsType(source, R.id.ln_bottom, "field 'mLnBottom'", RelativeLayout.class);
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.rlTopBar, "field 'mRlTopBar'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WBTermOfUseSettingActivity target = this.target;
    // This class keeps its own target, so a second unbind throws here before the base class is
    // reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnBottom = null;
    target.mRlTopBar = null;
    target.mTvTitle = null;

    // The base fields are cleared after this class's fields, in the reverse of the order they were
    // bound.
    super.unbind();
  }
}

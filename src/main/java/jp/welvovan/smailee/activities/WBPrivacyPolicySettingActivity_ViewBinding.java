/*
 * Binds the three views the privacy screen adds on top of the base web view binding. On unbind it
 * clears those views and then hands off to the base unbind.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.webviews.WBBaseWebViewActivity_ViewBinding;

public class WBPrivacyPolicySettingActivity_ViewBinding extends WBBaseWebViewActivity_ViewBinding {
  private WBPrivacyPolicySettingActivity target;

  @UiThread
  public WBPrivacyPolicySettingActivity_ViewBinding(WBPrivacyPolicySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBPrivacyPolicySettingActivity_ViewBinding(WBPrivacyPolicySettingActivity target,
      View source) {
    // The base binding runs first, so the base class's fields are filled before these three
    // lookups.
    super(target, source);

    // A separate reference from the base class's, used here only to detect a repeated unbind.
    this.target = target;

    target.mLnBottom = Utils.findRequiredViewAsType(source, R.id.ln_bottom, "field 'mLnBottom'", RelativeLayout.class);
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.rlTopBar, "field 'mRlTopBar'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WBPrivacyPolicySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnBottom = null;
    target.mRlTopBar = null;
    target.mTvTitle = null;

    // Subclass fields are cleared before the base ones; a repeated call already threw above and
    // never gets here.
    super.unbind();
  }
}

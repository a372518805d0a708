/*
 * Butter Knife binding for the edit container fragment. The superclass binds its own views first,
 * then the title layout and combine-title text are found in the source view and stored on the
 * target. unbind clears these two fields before handing over to the superclass.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBEditContainerFragment_ViewBinding extends WBContainerBaseFragment_ViewBinding {
  private WBEditContainerFragment target;

  public WBEditContainerFragment_ViewBinding(WBEditContainerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLnTitle = Utils.findRequiredViewAsType(source, R.id.ln_title, "field 'mLnTitle'", LinearLayout.class);
    target.mTvCombineTitle = Utils.findRequiredViewAsType(source, R.id.tv_combine_title, "field 'mTvCombineTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WBEditContainerFragment target = this.target;
    // A second unbind call throws, because the first call has already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnTitle = null;
    target.mTvCombineTitle = null;

    super.unbind();
  }
}

/*
 * Binds the game top fragment's mTabBarLayout field to the tabLayout view found by id in the given
 * source view. unbind clears that field and throws if the bindings were already cleared.
 */
package jp.welvovan.smailee.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.welvovan.smailee.R;

public class WBGameTopFragment_ViewBinding implements Unbinder {
  private WBGameTopFragment target;

  public WBGameTopFragment_ViewBinding(WBGameTopFragment target, View source) {
    this.target = target;

    target.mTabBarLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabBarLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WBGameTopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabBarLayout = null;
  }
}

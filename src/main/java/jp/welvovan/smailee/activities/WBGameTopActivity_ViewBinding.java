/*
 * Binds WBGameTopActivity's pager and tab layout from a root view, and clears them again. The
 * one-argument constructor searches the activity's window decor view, and findRequiredViewAsType
 * throws if an id is missing or has the wrong type. unbind sets both fields to null and can run
 * only once.
 */
package jp.welvovan.smailee.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.welvovan.smailee.R;

public class WBGameTopActivity_ViewBinding implements Unbinder {
  private WBGameTopActivity target;

  public WBGameTopActivity_ViewBinding(WBGameTopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WBGameTopActivity_ViewBinding(WBGameTopActivity target, View source) {
    this.target = target;

    target.mVpTimelineTab = Utils.findRequiredViewAsType(source, R.id.tabPager, "field 'mVpTimelineTab'", ViewPager.class);
    target.mTabBarLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabBarLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WBGameTopActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpTimelineTab = null;
    target.mTabBarLayout = null;
  }
}

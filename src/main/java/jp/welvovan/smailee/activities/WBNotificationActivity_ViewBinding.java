/*
 * Connects WBNotificationActivity's annotated fields and handlers to the views of its layout. The
 * constructor finds each required view by id, casts the three switches into the activity's fields,
 * and installs listeners that forward check changes and the back click to the activity's methods.
 * It keeps each view so that unbind can later detach those listeners and clear the fields, after
 * which this binding cannot be used again.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import jp.welvovan.smailee.R;

public class WBNotificationActivity_ViewBinding implements Unbinder {
  private WBNotificationActivity target;

  private View pushNormalView;
  private View gamePushView;
  private View visitRemindView;
  private View backButtonView;

  public WBNotificationActivity_ViewBinding(WBNotificationActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WBNotificationActivity_ViewBinding(final WBNotificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.sb_ios, "field 'mSbPushNormal' and method 'onCheckVideoChange'");
    target.mSbPushNormal = Utils.castView(view, R.id.sb_ios, "field 'mSbPushNormal'", SwitchButton.class);
    pushNormalView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckVideoChange(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_ios_game, "field 'mSbGamePushNormal' and method 'onCheckGameChange'");
    target.mSbGamePushNormal = Utils.castView(view, R.id.sb_ios_game, "field 'mSbGamePushNormal'", SwitchButton.class);
    gamePushView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckGameChange(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_remind, "field 'mSbVisitRemind' and method 'onCheckRemindChange'");
    target.mSbVisitRemind = Utils.castView(view, R.id.sb_remind, "field 'mSbVisitRemind'", SwitchButton.class);
    visitRemindView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckRemindChange(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_back, "method 'onBackClick'");
    backButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back runs
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    WBNotificationActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the cleanup is what lets the check above catch a repeated
    // call.
    this.target = null;

    // After this the activity holds no references to the switches, and removing the listeners
    // below drops the views' references to the anonymous classes that capture target.
    target.mSbPushNormal = null;
    target.mSbGamePushNormal = null;
    target.mSbVisitRemind = null;

    ((CompoundButton) pushNormalView).setOnCheckedChangeListener(null);
    pushNormalView = null;
    ((CompoundButton) gamePushView).setOnCheckedChangeListener(null);
    gamePushView = null;
    ((CompoundButton) visitRemindView).setOnCheckedChangeListener(null);
    visitRemindView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

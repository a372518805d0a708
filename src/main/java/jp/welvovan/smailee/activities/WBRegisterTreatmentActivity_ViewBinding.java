/*
 * Connects WBRegisterTreatmentActivity's view fields and click handlers to the views in its
 * layout, and unbind undoes this. The four clickable views are stored so their listeners can be
 * removed later. Each listener is a DebouncingOnClickListener that passes the click on to the
 * matching activity method.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBRegisterTreatmentActivity_ViewBinding implements Unbinder {
  private WBRegisterTreatmentActivity target;

  private View tvSkipView;
  private View ibBackView;
  private View lnRegisterView;
  private View btnRegisterView;

  public WBRegisterTreatmentActivity_ViewBinding(WBRegisterTreatmentActivity target) {
    // Searches the activity window's decor view, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WBRegisterTreatmentActivity_ViewBinding(final WBRegisterTreatmentActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvMessage01 = Utils.findRequiredViewAsType(source, R.id.tvMessage01, "field 'mTvMessage01'", TextView.class);
    target.mTvMessage02 = Utils.findRequiredViewAsType(source, R.id.tvMessage02, "field 'mTvMessage02'", TextView.class);
    // findRequiredView fails with the quoted description if the id is missing. castView then
    // checks the view's type before it is assigned.
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'mSkipButton' and method 'onSkipClick'");
    target.mSkipButton = Utils.castView(view, R.id.tvSkip, "field 'mSkipButton'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mBack' and method 'onBackClick'");
    target.mBack = Utils.castView(view, R.id.ib_back, "field 'mBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The date row only gets a click handler; no field is stored on the activity for it.
    view = Utils.findRequiredView(source, R.id.ln_register, "method 'onRegisterDate'");
    lnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onRegisterClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    WBRegisterTreatmentActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvMessage01 = null;
    target.mTvMessage02 = null;
    target.mSkipButton = null;
    target.mBack = null;

    // Removing the listeners drops their captured reference to the activity, and the stored views
    // are then released.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    lnRegisterView.setOnClickListener(null);
    lnRegisterView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}

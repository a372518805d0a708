/*
 * Connects the time-select layout to WBFingersTimeSelectActivity. Four buttons are each looked up
 * once, cast to Button and stored in the activity's fields. The same views get debouncing click
 * listeners that forward taps to the matching onClick methods. A fifth view, back, is only made
 * clickable. All five clickable views are kept here so that unbind can detach their listeners and
 * clear the fields, which it allows only once.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBFingersTimeSelectActivity_ViewBinding implements Unbinder {
  private WBFingersTimeSelectActivity target;

  private View view7f09012f;

  private View view7f0902fc;

  private View view7f0902ae;

  private View view7f0902c4;

  private View view7f090062;

  public WBFingersTimeSelectActivity_ViewBinding(WBFingersTimeSelectActivity target) {
    // Searches from the window's decor view, so the ids may sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public WBFingersTimeSelectActivity_ViewBinding(final WBFingersTimeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. findRequiredView throws if the id is
    // absent, and castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.fifteen_sec, "field 'mFifteenSecButton' and method 'onClickFifteen'");
    target.mFifteenSecButton = Utils.castView(view, R.id.fifteen_sec, "field 'mFifteenSecButton'", Button.class);
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, and the activity reads its id to choose the duration.
        target.onClickFifteen(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirty_sec, "field 'mThirtySecButton' and method 'onClickThirty'");
    target.mThirtySecButton = Utils.castView(view, R.id.thirty_sec, "field 'mThirtySecButton'", Button.class);
    view7f0902fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThirty(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sixty_sec, "field 'mSixtySecButton' and method 'onClickSixty'");
    target.mSixtySecButton = Utils.castView(view, R.id.sixty_sec, "field 'mSixtySecButton'", Button.class);
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSixty(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "field 'mStartButton' and method 'onClickStart'");
    target.mStartButton = Utils.castView(view, R.id.start, "field 'mStartButton'", Button.class);
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart(p0);
      }
    });
    // Only a listener is bound here, with no field, so the activity holds no reference to this
    // view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickBack takes no argument, so the clicked view is dropped.
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    WBFingersTimeSelectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFifteenSecButton = null;
    target.mThirtySecButton = null;
    target.mSixtySecButton = null;
    target.mStartButton = null;

    // Detaching the listeners drops the references that the anonymous classes hold to the activity
    // through the captured target.
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
  }
}

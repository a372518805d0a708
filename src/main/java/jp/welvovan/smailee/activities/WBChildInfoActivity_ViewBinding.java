/*
 * Binder for WBChildInfoActivity: it finds each form view by id, stores it in the activity's
 * fields, and forwards touch, click, focus and editor events to the activity's methods. The
 * constructor binds views and registers listeners in one pass. unbind undoes both by clearing the
 * activity's fields and detaching each listener from the views kept here. Each required view must
 * exist and have the expected type, or construction throws. A binder can be unbound only once.
 */
package jp.welvovan.smailee.activities;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.widgets.TableRadioGroup;

/**
 * Binds the child profile form of WBChildInfoActivity: its fields, the touch on the base layout,
 * the focus and editor actions of the text fields, and the clicks on the back row, the birth
 * fields, the radio buttons and the register button.
 */
public class WBChildInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private WBChildInfoActivity target;

  /**
   * Views that carry listeners are kept here so unbind can detach the listeners even after the
   * activity's fields are cleared.
   */
  private View childInfoBaseView;
  private View btnRegisterView;
  private View treatedYesView;
  private View treatedNoView;
  private View treatedTextView;
  private View firstNameView;
  private View lastNameView;
  private View radioButtonGirlView;
  private View radioButtonBoyView;
  private View birthYearView;
  private View birthMonthView;
  private View smaRadio1View;
  private View smaRadio2View;
  private View smaRadio3View;
  private View smaRadioNoneView;
  private View lnInfoBackView;

  @UiThread
  public WBChildInfoActivity_ViewBinding(WBChildInfoActivity target) {
    // The decor view covers the whole window, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBChildInfoActivity_ViewBinding(final WBChildInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method for that message.
    view = Utils.findRequiredView(source, R.id.child_info_base, "field 'baseLayout' and method 'onClickBaseLayout'");
    // castView fails with the field name when the found view is not a LinearLayout.
    target.baseLayout = Utils.castView(view, R.id.child_info_base, "field 'baseLayout'", LinearLayout.class);
    childInfoBaseView = view;
    // A touch listener rather than a click listener, so the activity gets the raw MotionEvent and
    // its return value decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onClickBaseLayout(p1);
      }
    });
    target.nameBottomlineView = Utils.findRequiredView(source, R.id.child_info_childname_bottom_view, "field 'nameBottomlineView'");
    target.ln_bottom = Utils.findRequiredViewAsType(source, R.id.ln_bottom, "field 'ln_bottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'registerBtn' and method 'register'");
    target.registerBtn = Utils.castView(view, R.id.btnRegister, "field 'registerBtn'", Button.class);
    btnRegisterView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // post, so a quick double tap calls register once. The flag is shared by all such listeners,
    // so a click on another debounced view in that window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.child_info_scroll, "field 'scrollView'", ScrollView.class);
    target.childTitleLayout = Utils.findRequiredViewAsType(source, R.id.childTitleLayout, "field 'childTitleLayout'", LinearLayout.class);
    target.radioGrouptTreated = Utils.findRequiredViewAsType(source, R.id.RadioGrouptTreated, "field 'radioGrouptTreated'", RadioGroup.class);
    // onTrack receives the clicked view, and it serves both treated buttons, both gender buttons
    // and the four SMA buttons.
    view = Utils.findRequiredView(source, R.id.treatedYes, "field 'treatedYes' and method 'onTrack'");
    target.treatedYes = Utils.castView(view, R.id.treatedYes, "field 'treatedYes'", RadioButton.class);
    treatedYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treatedNo, "field 'treatedNo' and method 'onTrack'");
    target.treatedNo = Utils.castView(view, R.id.treatedNo, "field 'treatedNo'", RadioButton.class);
    treatedNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrack(p0);
      }
    });
    target.radioGroupBoyGirl = Utils.findRequiredViewAsType(source, R.id.RadioGroupBoyGirl, "field 'radioGroupBoyGirl'", RadioGroup.class);
    target.radioGroupSMA = Utils.findRequiredViewAsType(source, R.id.RadioGroupSMA, "field 'radioGroupSMA'", TableRadioGroup.class);
    // Bound to focus changes, not clicks: onTreatedText gets the view and whether it gained focus,
    // and the first and last name fields share the same method.
    view = Utils.findRequiredView(source, R.id.treatedText, "field 'treatedText' and method 'onTreatedText'");
    target.treatedText = Utils.castView(view, R.id.treatedText, "field 'treatedText'", EditText.class);
    treatedTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onTreatedText(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.childinfo_firstname, "field 'firstName' and method 'onTreatedText'");
    target.firstName = Utils.castView(view, R.id.childinfo_firstname, "field 'firstName'", EditText.class);
    firstNameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onTreatedText(p0, p1);
      }
    });
    // lastName gets two listeners. Editor actions go to complateLastName, whose return value tells
    // the field whether the action was handled, and focus changes go to onTreatedText.
    view = Utils.findRequiredView(source, R.id.childinfo_lastName, "field 'lastName', method 'complateLastName', and method 'onTreatedText'");
    target.lastName = Utils.castView(view, R.id.childinfo_lastName, "field 'lastName'", EditText.class);
    lastNameView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.complateLastName(p0, p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onTreatedText(p0, p1);
      }
    });
    target.birthError = Utils.findRequiredViewAsType(source, R.id.birthError, "field 'birthError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.RadioButtonGirl, "field 'radioButtonGirl' and method 'onTrack'");
    target.radioButtonGirl = Utils.castView(view, R.id.RadioButtonGirl, "field 'radioButtonGirl'", RadioButton.class);
    radioButtonGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RadioButtonBoy, "field 'radioButtonBoy' and method 'onTrack'");
    target.radioButtonBoy = Utils.castView(view, R.id.RadioButtonBoy, "field 'radioButtonBoy'", RadioButton.class);
    radioButtonBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrack(p0);
      }
    });
    // Both birth fields call onClickBirth with the clicked view.
    view = Utils.findRequiredView(source, R.id.birthYear, "field 'birthYear' and method 'onClickBirth'");
    target.birthYear = Utils.castView(view, R.id.birthYear, "field 'birthYear'", TextView.class);
    birthYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthMonth, "field 'birthMonth' and method 'onClickBirth'");
    target.birthMonth = Utils.castView(view, R.id.birthMonth, "field 'birthMonth'", TextView.class);
    birthMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RadioButtonSMA1, "field 'smaRadio1' and method 'onTrack'");
    target.smaRadio1 = Utils.castView(view, R.id.RadioButtonSMA1, "field 'smaRadio1'", RadioButton.class);
    smaRadio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RadioButtonSMA2, "field 'smaRadio2' and method 'onTrack'");
    target.smaRadio2 = Utils.castView(view, R.id.RadioButtonSMA2, "field 'smaRadio2'", RadioButton.class);
    smaRadio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RadioButtonSMA3, "field 'smaRadio3' and method 'onTrack'");
    target.smaRadio3 = Utils.castView(view, R.id.RadioButtonSMA3, "field 'smaRadio3'", RadioButton.class);
    smaRadio3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RadioButtonSMANone, "field 'smaRadioNone' and method 'onTrack'");
    target.smaRadioNone = Utils.castView(view, R.id.RadioButtonSMANone, "field 'smaRadioNone'", RadioButton.class);
    smaRadioNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrack(p0);
      }
    });
    // The back row is bound only for its click; no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.ln_info_back, "method 'back'");
    lnInfoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local so the field can be cleared at once; a second call then finds
    // null and throws.
    WBChildInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity holding no bound views after unbind.
    target.baseLayout = null;
    target.nameBottomlineView = null;
    target.ln_bottom = null;
    target.registerBtn = null;
    target.scrollView = null;
    target.childTitleLayout = null;
    target.radioGrouptTreated = null;
    target.treatedYes = null;
    target.treatedNo = null;
    target.radioGroupBoyGirl = null;
    target.radioGroupSMA = null;
    target.treatedText = null;
    target.firstName = null;
    target.lastName = null;
    target.birthError = null;
    target.radioButtonGirl = null;
    target.radioButtonBoy = null;
    target.birthYear = null;
    target.birthMonth = null;
    target.smaRadio1 = null;
    target.smaRadio2 = null;
    target.smaRadio3 = null;
    target.smaRadioNone = null;

    // Each listener is removed from its kept view so the view no longer refers to the activity,
    // and then the reference to the view is dropped.
    childInfoBaseView.setOnTouchListener(null);
    childInfoBaseView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    treatedYesView.setOnClickListener(null);
    treatedYesView = null;
    treatedNoView.setOnClickListener(null);
    treatedNoView = null;
    treatedTextView.setOnFocusChangeListener(null);
    treatedTextView = null;
    firstNameView.setOnFocusChangeListener(null);
    firstNameView = null;
    ((TextView) lastNameView).setOnEditorActionListener(null);
    lastNameView.setOnFocusChangeListener(null);
    lastNameView = null;
    radioButtonGirlView.setOnClickListener(null);
    radioButtonGirlView = null;
    radioButtonBoyView.setOnClickListener(null);
    radioButtonBoyView = null;
    birthYearView.setOnClickListener(null);
    birthYearView = null;
    birthMonthView.setOnClickListener(null);
    birthMonthView = null;
    smaRadio1View.setOnClickListener(null);
    smaRadio1View = null;
    smaRadio2View.setOnClickListener(null);
    smaRadio2View = null;
    smaRadio3View.setOnClickListener(null);
    smaRadio3View = null;
    smaRadioNoneView.setOnClickListener(null);
    smaRadioNoneView = null;
    lnInfoBackView.setOnClickListener(null);
    lnInfoBackView = null;
  }
}

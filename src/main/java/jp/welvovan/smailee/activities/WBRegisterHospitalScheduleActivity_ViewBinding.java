/*
 * Connects the activity's view fields and handlers to its layout. The constructor finds each
 * required view by id inside source, assigns the activity's fields, and installs listeners that
 * forward to its annotated methods. Click listeners use DebouncingOnClickListener, which drops
 * rapid repeat clicks. Each view that receives a listener is also kept in a private field so that
 * unbind can detach it. unbind clears the target's fields and listeners, and throws if called a
 * second time.
 */
package jp.welvovan.smailee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBRegisterHospitalScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private WBRegisterHospitalScheduleActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners installed in the constructor.
   */
  private View etCommentView;
  private View lnTimeSettingView;
  private View btnDeleteView;
  private View cbHasTreatmentView;
  private View btnBackView;
  private View rlRootView;
  private View lnMemoView;
  private View lnDateSettingView;
  private View btnOkView;

  public WBRegisterHospitalScheduleActivity_ViewBinding(
      WBRegisterHospitalScheduleActivity target) {
    // Searches the window's decor view, so any id in the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  public WBRegisterHospitalScheduleActivity_ViewBinding(final WBRegisterHospitalScheduleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'mEtComment' and method 'onFocusChange'");
    target.mEtComment = Utils.castView(view, R.id.et_comment, "field 'mEtComment'", EditText.class);
    etCommentView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Casts the focus-change View to EditText to match the target method's signature.
        target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
      }
    });
    // Views without listeners are not stored here, so unbind only nulls the target's field for
    // them.
    target.mDateSetting = Utils.findRequiredViewAsType(source, R.id.tvDateSetting, "field 'mDateSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnTimeSetting, "field 'vTimeSetting' and method 'onClickTimeSetting'");
    target.vTimeSetting = view;
    lnTimeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeSetting();
      }
    });
    target.mTimeOfDay = Utils.findRequiredViewAsType(source, R.id.tvTimeOfDay, "field 'mTimeOfDay'", TextView.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'mEdtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'mBtnDelete' and method 'onClickDelete'");
    target.mBtnDelete = Utils.castView(view, R.id.btnDelete, "field 'mBtnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbHasTreatment, "field 'mCbHasTreatment' and method 'onCheckTreatmentChange'");
    target.mCbHasTreatment = Utils.castView(view, R.id.cbHasTreatment, "field 'mCbHasTreatment'", CheckBox.class);
    cbHasTreatmentView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Checked changes are forwarded without debouncing and also fire on programmatic
        // setChecked; the target filters these with isPressed.
        target.onCheckTreatmentChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onRootClick'");
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClick();
      }
    });
    // The memo row shares onRootClick with the root layout, so tapping that row outside the text
    // field also dismisses the keyboard.
    view = Utils.findRequiredView(source, R.id.lnMemo, "method 'onRootClick'");
    lnMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnDateSetting, "method 'onClickDateSetting'");
    lnDateSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClickOK'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK();
      }
    });
  }

  @Override
  public void unbind() {
    WBRegisterHospitalScheduleActivity target = this.target;
    // A second unbind throws instead of failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's view references.
    target.mEtComment = null;
    target.mDateSetting = null;
    target.vTimeSetting = null;
    target.mTimeOfDay = null;
    target.mEdtAddress = null;
    target.mBtnDelete = null;
    target.mCbHasTreatment = null;

    // Detaching each listener stops the views from holding callbacks that reference target.
    etCommentView.setOnFocusChangeListener(null);
    etCommentView = null;
    lnTimeSettingView.setOnClickListener(null);
    lnTimeSettingView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    ((CompoundButton) cbHasTreatmentView).setOnCheckedChangeListener(null);
    cbHasTreatmentView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    rlRootView.setOnClickListener(null);
    rlRootView = null;
    lnMemoView.setOnClickListener(null);
    lnMemoView = null;
    lnDateSettingView.setOnClickListener(null);
    lnDateSettingView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}

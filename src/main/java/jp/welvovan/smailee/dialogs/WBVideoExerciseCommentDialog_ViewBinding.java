/*
 * Wires a WBVideoExerciseCommentDialog to its layout. It finds each required view under a root
 * view, stores it in the dialog's fields, and attaches listeners that pass focus, check and click
 * events to the dialog's handler methods. The constructor does all binding at once. unbind
 * reverses it, clearing the dialog's fields and detaching every listener so neither side keeps the
 * other alive. The private *View fields exist only so unbind can reach the views whose listeners
 * it must remove, including the cancel button and root layout, which have no field in the dialog.
 */
package jp.welvovan.smailee.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.widgets.WBEditTextMaxLetter;

public class WBVideoExerciseCommentDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released, so a second unbind throws.
   */
  private WBVideoExerciseCommentDialog target;

  private View etCommentView;
  private View cbVideoOkView;
  private View cbWishOkView;
  private View btnUpdateMetadataView;
  private View btnCancelView;
  private View lnRootView;

  public WBVideoExerciseCommentDialog_ViewBinding(WBVideoExerciseCommentDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WBVideoExerciseCommentDialog_ViewBinding(final WBVideoExerciseCommentDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that depend on this id, so a missing view
    // fails at once with a message saying which binding broke.
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'mETComment' and method 'onFocusChange'");
    // castView checks that the found view really is a WBEditTextMaxLetter and fails with the same
    // kind of named error if the layout uses another type.
    target.mETComment = Utils.castView(view, R.id.et_comment, "field 'mETComment'", WBEditTextMaxLetter.class);
    etCommentView = view;
    ((View) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
        android.view.View p0, boolean p1) {
        // Forwards both focus gain and focus loss; p1 is true on gain.
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_video_ok, "field 'mCheckBoxOK' and method 'onCheckVideoChange'");
    target.mCheckBoxOK = Utils.castView(view, R.id.cb_video_ok, "field 'mCheckBoxOK'", CheckBox.class);
    cbVideoOkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0, boolean p1) {
        target.onCheckVideoChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_wish_ok, "field 'mWishCheckBox' and method 'onCheckWishChange'");
    target.mWishCheckBox = Utils.castView(view, R.id.cb_wish_ok, "field 'mWishCheckBox'", CheckBox.class);
    cbWishOkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0, boolean p1) {
        target.onCheckWishChange(p0, p1);
      }
    });
    // These two are bound only as fields and get no listener, so unbind only nulls them on the
    // dialog.
    target.mFmCheckBox = Utils.findRequiredViewAsType(source, R.id.fm_check_box, "field 'mFmCheckBox'", FrameLayout.class);
    target.mLNRight = Utils.findRequiredViewAsType(source, R.id.ln_right, "field 'mLNRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_update_metadata, "field 'mBtnUpdate' and method 'onClickUpdateMetadata'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update_metadata, "field 'mBtnUpdate'", Button.class);
    btnUpdateMetadataView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap calls onClickUpdateMetadata once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {

        target.onClickUpdateMetadata();
      }
    });
    // The dialog has no field for the cancel button; the view is kept here only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {

        target.onClickCancel();
      }
    });
    // A tap anywhere on the root layout that no child consumes goes to onClickHideKeyboard.
    view = Utils.findRequiredView(source, R.id.ln_root, "method 'onClickHideKeyboard'");
    lnRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {

        target.onClickHideKeyboard();
      }
    });
  }

  @Override
  public void unbind() {
    WBVideoExerciseCommentDialog target = this.target;
    // Makes unbind one-shot: a second call throws instead of dereferencing view references already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops referencing the dialog even though the views are
    // released below.
    this.target = null;

    target.mETComment = null;
    target.mCheckBoxOK = null;
    target.mWishCheckBox = null;
    target.mFmCheckBox = null;
    target.mLNRight = null;
    target.mBtnUpdate = null;

    ((View) etCommentView).setOnFocusChangeListener(null);
    etCommentView = null;
    ((CompoundButton) cbVideoOkView).setOnCheckedChangeListener(null);
    cbVideoOkView = null;
    ((CompoundButton) cbWishOkView).setOnCheckedChangeListener(null);
    cbWishOkView = null;
    btnUpdateMetadataView.setOnClickListener(null);
    btnUpdateMetadataView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    lnRootView.setOnClickListener(null);
    lnRootView = null;
  }
}

/*
 * Binds the question holder's views from its item view. It looks up the question text, padding
 * view, radio group and both radio buttons by id, then puts a checked-change listener on each
 * radio button that calls back into the holder. The constructor does all lookups and wiring once.
 * unbind reverses this by nulling the holder's fields and removing both listeners, and may run
 * only once per binding.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.welvovan.smailee.R;

public class WBExerciseCheckListQuestionHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private WBExerciseCheckListQuestionHolder target;

  /**
   * Kept so unbind can detach the listener after the holder's own mRdoLeft field has been nulled.
   */
  private View mRdoLeftView;

  private View mRdoRightView;

  public WBExerciseCheckListQuestionHolder_ViewBinding(final WBExerciseCheckListQuestionHolder target, View source) {
    this.target = target;

    View view;
    target.mQuestionName = Utils.findRequiredViewAsType(source, R.id.tv_question_name, "field 'mQuestionName'", TextView.class);
    target.mPaddingTop = Utils.findRequiredView(source, R.id.v_padding, "field 'mPaddingTop'");
    target.mRgQuestion = Utils.findRequiredViewAsType(source, R.id.rg_question, "field 'mRgQuestion'", RadioGroup.class);
    // findRequiredView throws if the id is missing from source, so a layout without these views
    // fails here rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.rdo_left, "field 'mRdoLeft' and method 'onRadioLeftButtonClicked'");
    target.mRdoLeft = Utils.castView(view, R.id.rdo_left, "field 'mRdoLeft'", RadioButton.class);
    mRdoLeftView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Fires on both checking and unchecking; isChecked is dropped, so the holder learns only
        // which button changed.
        target.onRadioLeftButtonClicked(Utils.<RadioButton>castParam(button, "onCheckedChanged", 0, "onRadioLeftButtonClicked", 0, RadioButton.class));
      }
    });
    // The right button also routes to onRadioLeftButtonClicked, so that method receives either
    // button and must tell them apart by its argument.
    view = Utils.findRequiredView(source, R.id.rdo_right, "field 'mRdoRight' and method 'onRadioLeftButtonClicked'");
    target.mRdoRight = Utils.castView(view, R.id.rdo_right, "field 'mRdoRight'", RadioButton.class);
    mRdoRightView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRadioLeftButtonClicked(Utils.<RadioButton>castParam(button, "onCheckedChanged", 0, "onRadioLeftButtonClicked", 0, RadioButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    WBExerciseCheckListQuestionHolder target = this.target;
    // A second unbind finds target already null and throws before touching the listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionName = null;
    target.mPaddingTop = null;
    target.mRgQuestion = null;
    target.mRdoLeft = null;
    target.mRdoRight = null;

    ((CompoundButton) mRdoLeftView).setOnCheckedChangeListener(null);
    mRdoLeftView = null;
    ((CompoundButton) mRdoRightView).setOnCheckedChangeListener(null);
    mRdoRightView = null;
  }
}

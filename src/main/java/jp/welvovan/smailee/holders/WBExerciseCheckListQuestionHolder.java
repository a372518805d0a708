/*
 * Shows one yes/no checklist question with a left and a right radio button. Binding copies the
 * titles and question text from the model and checks the button that matches the stored answer, or
 * checks none. When the user presses a button, the answer is written back to the model. The
 * optional callback is then told which side was picked, followed by a general change notice.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.response_models.WBQuestionChecklistModel;

public class WBExerciseCheckListQuestionHolder extends WBBaseHolder{
    @BindView(R.id.tv_question_name)
    TextView mQuestionName;

    @BindView(R.id.rdo_left)
    RadioButton mRdoLeft;

    @BindView(R.id.rdo_right)
    RadioButton mRdoRight;

    @BindView(R.id.v_padding)
    View mPaddingTop;

    @BindView(R.id.rg_question)
    RadioGroup mRgQuestion;

    /**
     * The model bound last. Press handling writes answers into it, so it must be bound before the
     * user can press a button.
     */
    WBQuestionChecklistModel mQuestion;

    private CheckedCallBack mCallback;

    public CheckedCallBack getCallback() {
        return mCallback;
    }

    public void setCallback(CheckedCallBack callback) {
        mCallback = callback;
    }

    public WBExerciseCheckListQuestionHolder(View itemView, WBAbstractActivity activity, CheckedCallBack callback) {
        super(itemView, activity);
        mCallback = callback;
    }

    @Override
    public void InitHolder(View rootView) {

    }

    @Override
    public void onBindHolder(Object entity) {
        if (entity instanceof WBQuestionChecklistModel) {
            mQuestion = (WBQuestionChecklistModel) entity;
            mRdoLeft.setText(mQuestion.getLeftTitle());
            mRdoRight.setText(mQuestion.getRightTitle());
            mQuestionName.setText(mQuestion.getQuestion());
            // Only the first row shows the top padding view.
            mPaddingTop.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

            // The right button means no and the left means yes. Any other answer clears the group,
            // so a recycled row shows no stale choice.
            switch (mQuestion.getAnswer()) {
                case WBQuestionChecklistModel.ANSWER_NO:
                    mRgQuestion.check(R.id.rdo_right);
                    break;
                case WBQuestionChecklistModel.ANSWER_YES:
                    mRgQuestion.check(R.id.rdo_left);
                    break;
                    default:
                        mRgQuestion.clearCheck();
            }


        }
    }

    @OnCheckedChanged({R.id.rdo_left, R.id.rdo_right})
    public void onRadioLeftButtonClicked(RadioButton button) {
        // isPressed filters out the check changes made by onBindHolder, so binding never rewrites
        // the answer or fires callbacks; only a user's touch counts.
        if (button.isPressed() && button.isChecked()) {
            // is checked
            switch (button.getId()) {
                case R.id.rdo_left:
                    mQuestion.setAnswer(WBQuestionChecklistModel.ANSWER_YES);
                    // The callback is optional; without one the answer is still stored.
                    if (mCallback != null) {
                        mCallback.onSelectLeft(true, getAdapterPosition());
                    }
                    break;
                // Unlike the left case, the callback runs before the answer is stored, so code in
                // onSelectLeft that reads the model still finds the previous answer.
                case R.id.rdo_right:
                    if (mCallback != null) {
                        mCallback.onSelectLeft(false, getAdapterPosition());
                    }
                    mQuestion.setAnswer(WBQuestionChecklistModel.ANSWER_NO);
                    break;
                default:
                    break;
            }
            // Fires after either side is chosen, always once the model holds the new answer.
            if (mCallback != null) {
                mCallback.onCheckedCallBack();
            }
        }
    }

    public interface CheckedCallBack {
        public void onSelectLeft(boolean isSelected, int pos);
        public void onCheckedCallBack();
    }
}

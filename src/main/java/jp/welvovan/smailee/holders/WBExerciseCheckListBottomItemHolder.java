/*
 * Footer row of the exercise checklist, with an OK button and a Skip control. Binding shows Skip
 * only when the holder was built for a first start, and sets whether OK is enabled from the bound
 * question model when one is given. Clicks go to the callback when one is set.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.interfaces.WBChecklistBottomItemCallBack;
import jp.welvovan.smailee.response_models.WBQuestionChecklistModel;

public class WBExerciseCheckListBottomItemHolder extends WBBaseHolder {
    @BindView(R.id.btnOk)
    Button mBtnOk;

    @BindView(R.id.tvSkip)
    View mSkip;

    /**
     * Fixed at construction, so every bind of this holder shows or hides Skip in the same way.
     */
    private boolean mFirstStart = false;

    WBChecklistBottomItemCallBack mCallBack;

    public WBExerciseCheckListBottomItemHolder(View itemView, WBAbstractActivity activity, WBChecklistBottomItemCallBack callBack, boolean firstStart) {
        super(itemView, activity);
        mCallBack = callBack;
        mFirstStart = firstStart;
    }

    @Override
    public void InitHolder(View rootView) {

    }

    @Override
    public void onBindHolder(Object entity) {
        if (mFirstStart) {
            mSkip.setVisibility(View.VISIBLE);
        } else {
            mSkip.setVisibility(View.GONE);
        }

        // Any other entity leaves OK in whatever enabled state it already had.
        if (entity instanceof WBQuestionChecklistModel) {
            mBtnOk.setEnabled(((WBQuestionChecklistModel) entity).isEnable());
        }
    }

    @OnClick(R.id.btnOk)
    void onOkButtonClick() {
        if (mCallBack != null) {
            mCallBack.onOkClick();
        }
    }

    @OnClick(R.id.tvSkip)
    void onSkipButtonClick() {
        if (mCallBack != null) {
            mCallBack.onSkipClick();
        }
    }

}

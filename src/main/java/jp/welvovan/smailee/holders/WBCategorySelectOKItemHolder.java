/*
 * Confirm button row for category selection. When the bound item is a non-empty string it replaces
 * the button label, and a tap on the button is passed to the exercise callback.
 */
package jp.welvovan.smailee.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.interfaces.WBTopExerciseItemCallBack;

public class WBCategorySelectOKItemHolder extends WBBaseHolder {

    @BindView(R.id.lnButton) Button mButton;

    WBTopExerciseItemCallBack mCallBack;
    WBAbstractActivity mActivity;

    public WBCategorySelectOKItemHolder(View itemView, WBAbstractActivity activity,
            WBTopExerciseItemCallBack callBack) {
        super(itemView);
        mCallBack = callBack;
        mActivity = activity;
        ButterKnife.bind(this, itemView);
    }

    public void onBindHolder(Object obj) {
        // Any other object, including null or an empty string, leaves the label unchanged, so a
        // recycled row keeps its previous text.
        if (obj instanceof String && !TextUtils.isEmpty(obj.toString())) {
            mButton.setText(obj.toString());
        }
    }

    @Override
    public void InitHolder(View itemView) {

    }

    @OnClick(R.id.lnButton)
    public void onOkButtonClick() {
        if (mCallBack != null) {
            mCallBack.onBottomClick();
        }
    }
}

/*
 * Shows one filter category as a checkbox and forwards user changes to a FilterCallBack. Binding a
 * WBCategoryModel sets the label, with an icon in front for the wish category, and then sets the
 * checked and enabled states from the model. The Butter Knife binding routes checkbox changes to
 * onCheckChange, which passes them on only when the change came from a press.
 */
package jp.welvovan.smailee.holders;

import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.response_models.WBCategoryModel;

public class WBFilterItemHolder extends WBBaseHolder {

    @BindView(R.id.chbFilter)
    CheckBox mCheckBox;

    WBFilterItemHolder.FilterCallBack mCallBack;

    public void setCallBack(FilterCallBack callBack) {
        this.mCallBack = callBack;
    }

    private WBCategoryModel mModel;

    public WBFilterItemHolder(View view, WBAbstractActivity activity) {
        super(view, activity);
    }

    @Override
    public void InitHolder(View parent) {
    }

    @Override
    public void onBindHolder(Object data) {
        if (data instanceof WBCategoryModel) {
            mModel = (WBCategoryModel) data;

            if (mModel.getCategoryId() == WBCategoryModel.SettingFilterCategory.CATEGORY_TYPE_WISH.getId()) {
                ImageSpan imageSpan = new ImageSpan(mActivity, R.drawable.okiniiri_on_instring);
                // The leading placeholder character is replaced by the icon span
                SpannableString spannableCategoryName = new SpannableString("●" + mModel.getName());
                // Start 0 and end 1 cover just the placeholder, so the rest of the name stays
                // plain text.
                spannableCategoryName.setSpan(imageSpan, 0, 1, 0);
                mCheckBox.setText(spannableCategoryName);
            } else {
                mCheckBox.setText(mModel.getName());
            }
            // setChecked also fires the checked-change listener, which is why onCheckChange
            // filters its calls.
            mCheckBox.setChecked(mModel.isSettingFilter());
            mCheckBox.setEnabled(mModel.isIsEnable());
        }
    }

    @OnCheckedChanged(R.id.chbFilter)
    void onCheckChange(CompoundButton view, boolean checked) {
        // Only a change made while the user is pressing the box counts, so setChecked during
        // binding or reuse does not reach the callback.
        if (view.isPressed()) {
            // Passes the bound model and the current adapter position along with the new checked
            // state.
            mCallBack.onChangeAt(mModel, getAdapterPosition(), checked);
        }
    }

    public interface FilterCallBack {
        void onChangeAt(WBCategoryModel model, int position, boolean isCheck);
    }
}

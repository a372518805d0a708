/*
 * Group header row that shows a single button and forwards its taps to the exercise callback;
 * nothing in it is filled from data.
 */
package jp.welvovan.smailee.holders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.interfaces.WBTopExerciseItemCallBack;

public class WBButtonGroupHeaderItemHolder extends GroupViewHolder {

    @BindView(R.id.lnButton) View mButton;

    WBTopExerciseItemCallBack mCallBack;
    WBAbstractActivity mActivity;

    public WBButtonGroupHeaderItemHolder(View itemView, WBAbstractActivity activity,
            WBTopExerciseItemCallBack callBack) {
        super(itemView);
        mCallBack = callBack;
        mActivity = activity;
        ButterKnife.bind(this, itemView);
    }

    public void onBindHolder(Object obj) {

    }

    @OnClick(R.id.lnButton)
    public void onOkButtonClick() {
        // mCallBack is read at tap time, so a holder built with a null callback simply ignores
        // taps.
        if (mCallBack != null) {
            mCallBack.onBottomClick();
        }
    }
}

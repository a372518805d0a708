package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.interfaces.WBTopExerciseItemCallBack;

/**
 * Footer row of the top exercise list with the "edit exercises" button; a tap is passed to the
 * callback's onBottomClick.
 */
public class WBTopExerciseVideoBottomItemHolder extends WBBaseHolder {

    @BindView(R.id.lnButton)
    Button mButton;

    private WBTopExerciseItemCallBack mCallBack;

    public WBTopExerciseVideoBottomItemHolder(View itemView, WBAbstractActivity activity, WBTopExerciseItemCallBack callBack) {
        super(itemView, activity);
        mCallBack = callBack;
    }

    @Override
    public void InitHolder(View itemView) {

    }

    @Override
    public void onBindHolder(Object obj) {

    }

    /**
     * Shows the button, or removes it from the layout (GONE).
     */
    public void btnVisibility(boolean isVisible) {
        mButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.lnButton)
    void onBottomClick() {
        if (mCallBack != null) {
            mCallBack.onBottomClick();
        }
    }
}

/*
 * Header row holding a create button. Its enabled state is fixed at construction and applied on
 * every bind. A tap logs a tracking event, then opens WBExerciseCreateActivity with extras marking
 * a new exercise.
 */
package jp.welvovan.smailee.holders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.activities.WBExerciseCreateActivity;
import jp.welvovan.smailee.interfaces.WBExerciseEditItemCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;

public class WBExerciseCreateTopHolder extends WBBaseHolder {
    @BindView(R.id.btnCreate)
    Button mBtnCreate;

    /**
     * Copied to the button in onBindHolder, so it takes effect only once the row has been bound.
     */
    private boolean mIsEnable = false;

    @Override
    public void InitHolder(View itemView) {

    }

    public WBExerciseCreateTopHolder(View itemView, WBAbstractActivity activity, boolean enable, WBExerciseEditItemCallBack callback) {
        super(itemView, activity);
        mIsEnable = enable;
    }

    @Override
    public void onBindHolder(Object data) {
        // Reapplied on each bind so a recycled button never keeps another row's enabled state.
        mBtnCreate.setEnabled(mIsEnable);
    }

    @OnClick(R.id.btnCreate)
    public void onCreateClick() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_CREATE_BTN);
        Intent intent = new Intent(mActivity, WBExerciseCreateActivity.class);
        Bundle data = new Bundle();
        // Both extras go into one Bundle attached with putExtras; the keys are plain strings, so
        // any reader must use the same spelling.
        data.putInt("START_ANIMATION", 0);
        data.putBoolean("CREATE_EXERCISE", true);
        intent.putExtras(data);
        mActivity.startActivity(intent);
    }
}

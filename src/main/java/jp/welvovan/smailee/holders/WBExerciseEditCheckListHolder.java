/*
 * Row with a single check-list button and nothing to display. Binding does nothing, and a tap logs
 * a tracking event and opens WBExerciseCheckListActivity with START_ANIMATION set to 0.
 */
package jp.welvovan.smailee.holders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.activities.WBExerciseCheckListActivity;
import jp.welvovan.smailee.interfaces.WBExerciseEditItemCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;

public class WBExerciseEditCheckListHolder extends WBBaseHolder {

    public WBExerciseEditCheckListHolder(View itemView, WBAbstractActivity activity, WBExerciseEditItemCallBack callback) {
        super(itemView, activity);
    }

    @Override
    public void InitHolder(View itemView) {

    }

    /**
     * Data is ignored; the row looks the same whatever it is bound to.
     */
    @Override
    public void onBindHolder(Object data) {

    }

    @OnClick(R.id.btnCheckList)
    void onClickCheckList() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CHECKLIST_RETRY_BTN);
        Intent intent = new Intent(mActivity, WBExerciseCheckListActivity.class);
        Bundle data = new Bundle();
        data.putInt("START_ANIMATION", 0);
        intent.putExtras(data);
        mActivity.startActivity(intent);
    }
}

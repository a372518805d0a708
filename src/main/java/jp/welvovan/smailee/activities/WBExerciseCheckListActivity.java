/*
 * Hosts the category checklist fragment, created with newInstance(false), inside frmMainChecklist.
 * Both the on-screen back button and the system back key go through backActivity(0).
 */
package jp.welvovan.smailee.activities;

import android.os.Bundle;

import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.fragments.WBCategoryCheckListFragment;
import jp.welvovan.smailee.interfaces.WBExerciseEditItemCallBack;

public class WBExerciseCheckListActivity extends WBAbstractActivity implements WBExerciseEditItemCallBack {

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        replaceFragment(R.id.frmMainChecklist, WBCategoryCheckListFragment.newInstance(false));
    }

    @OnClick(2131296558)
    void onBackClick() {
        backActivity(0);
    }

    /**
     * Replaces the default back handling, so the system key takes the same path as the on-screen
     * button.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_exercise_checklist;
    }

}

/*
 * Hosts WBSettingFragment in the fmMainContent container and sends the back key to backActivity(0)
 * instead of the default behaviour.
 */
package jp.welvovan.smailee.activities;

import android.os.Bundle;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.fragments.WBSettingFragment;

/**
 * Setting Activity
 */
public class WBSettingActivity extends WBAbstractActivity {
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A new fragment instance is put in the container each time initView runs.
        replaceFragment(R.id.fmMainContent, WBSettingFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        backActivity(0);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_setting;
    }
}

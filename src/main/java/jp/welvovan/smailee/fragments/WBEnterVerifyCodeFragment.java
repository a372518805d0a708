/*
 * Only supplies a layout resource id through the base fragment's layout hook.
 */
package jp.welvovan.smailee.fragments;

import jp.welvovan.smailee.R;

public class WBEnterVerifyCodeFragment extends WBAbstractFragment {
    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_splash_screen;
    }

}

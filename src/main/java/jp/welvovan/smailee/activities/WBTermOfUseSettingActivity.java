/*
 * Shows the terms of use inside WBBaseWebViewActivity with the top bar, bottom bar and a title
 * made visible. getUrl supplies the page address to the base class.
 */
package jp.welvovan.smailee.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.webviews.WBBaseWebViewActivity;

public class WBTermOfUseSettingActivity extends WBBaseWebViewActivity {

    @BindView(R.id.ln_bottom)
    RelativeLayout mLnBottom;
    @BindView(R.id.rlTopBar)
    RelativeLayout mRlTopBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Both bars are made visible after super.initView has run.
        mLnBottom.setVisibility(View.VISIBLE);
        mRlTopBar.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.text_title_term_of_use));
    }


    @Override
    protected String getUrl() {
        // The format string has no specifiers, so the result is the fixed address; getTokken() is
        // called, but its value does not appear in the result.
        return String.format("https://terms.example/agreement/", getTokken());
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.webview_termou_setting_activity;
    }
}

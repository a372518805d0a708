/*
 * Shows the privacy policy page in the shared web view screen, with its bottom area and top bar
 * made visible and a privacy-policy title set.
 */
package jp.welvovan.smailee.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.webviews.WBBaseWebViewActivity;

//Setting
public class WBPrivacyPolicySettingActivity extends WBBaseWebViewActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ln_bottom)
    RelativeLayout mLnBottom;
    @BindView(R.id.rlTopBar)
    RelativeLayout mRlTopBar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base setup runs first, so the visibility and title set below apply on top of it.
        super.initView(savedInstanceState);
        mLnBottom.setVisibility(View.VISIBLE);
        mRlTopBar.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.text_title_privacy_policy));
    }

    @Override
    protected int getViewLayoutId() {
        // The layout must contain tv_title, ln_bottom and rlTopBar, since the binding requires all
        // three.
        return R.layout.webview_termou_setting_activity;
    }

    @Override
    protected String getUrl() {
      return    String.format("https://www.app.example/privacy/",getTokken());
    }
}

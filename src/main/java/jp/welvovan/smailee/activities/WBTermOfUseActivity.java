/*
 * Shows the terms page from mUrl in a WebView. The agree button logs the tap, opens
 * WBRegisterActivity as a fresh task and closes this screen. The header back icon and the back key
 * both call backActivity().
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;

/**
 * TermOfUseActivity Activity
 */
public class WBTermOfUseActivity extends WBAbstractActivity {

    @BindView(R.id.wvTos)
    WebView mWebViewContent;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    String mUrl = "https://terms.example/agreement/";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initWebConfig();
    }

    private void initWebConfig() {
        // JavaScript is on, and pinch zoom is allowed while the on-screen zoom buttons stay
        // hidden.
        mWebViewContent.getSettings().setJavaScriptEnabled(true);
        mWebViewContent.getSettings().setBuiltInZoomControls(true);
        mWebViewContent.getSettings().setSupportZoom(true);
        mWebViewContent.getSettings().setDisplayZoomControls(false);
        mWebViewContent.loadUrl(mUrl);
    }

    @OnClick(R.id.btnRegister)
    public void register() {
        // Google Analytics tracking
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.KIYAKU_AGREE);

        Intent intent = new Intent(this, WBRegisterActivity.class);
        // CLEAR_TASK with NEW_TASK clears the existing task, so back from registration cannot
        // return to this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishActivity();
    }


    @OnClick(R.id.iv_back_header)
    public void backHeader() {
        backActivity();
    }

    @Override
    public void onBackPressed() {
        backActivity();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_term_of_use;
    }
}

/*
 * Activity that shows the page from getUrl in a WebView, with a back button and a loading bar.
 * initView configures the WebView with JavaScript, plugins and pinch zoom without on-screen
 * controls. It adds a chrome client for progress and a web view client for errors, HTTP auth and
 * link taps, then loads the page. Subclasses change getUrl and onSelectLink; failed loads go to
 * onLoadPageError, which calls logOutAccount for one status URL.
 */
package jp.welvovan.smailee.webviews;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;

public class WBBaseWebViewActivity extends WBAbstractActivity {

    @BindView(R.id.wv_content)
    WebView mWebViewContent;

    @BindView(R.id.pbReset)
    ProgressBar mProgressLoadingView;

    /**
     * Also read by isAppHost, so an override changes both the loaded page and the host that is
     * sent credentials.
     */
    protected String getUrl() {
        return "https://accounts.service.example/Users/password_reset_request";
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.webview_activity;
    }

    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initWebConfig();
    }

    /**
     * init web view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebConfig() {
        mWebViewContent.getSettings().setPluginState(PluginState.ON);
        mWebViewContent.getSettings().setJavaScriptEnabled(true);

        mWebViewContent.getSettings().setBuiltInZoomControls(true);
        mWebViewContent.getSettings().setSupportZoom(true);
        mWebViewContent.getSettings().setDisplayZoomControls(false);
        mWebViewContent.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                // In this class the bar is only hidden, never shown again, so later navigations in
                // the same view show no progress.
                if (progress > 50) {
                    mProgressLoadingView.setVisibility(View.GONE);
                }
            }
        });

        mWebViewContent.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                onLoadPageError(failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Reduces the newer callback to the legacy arguments, so both paths reach
                // onLoadPageError the same way.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

                // Credentials go only to the host of getUrl(). The super call runs only when
                // no credentials are sent.
                if (!TextUtils.isEmpty("WEB_VIEW_KEY_PLACEHOLDER") && isAppHost(host)) {
                    handler.proceed("WEB_VIEW_ID_PLACEHOLDER", "WEB_VIEW_KEY_PLACEHOLDER");
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            }

            // open link in web view
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; subclasses return true for
                // links they handle.
                return onSelectLink(view, url);
            }
        });

        // Runs after both clients are set, so they see the first request.
        loadUrl();
    }

    public void onLoadPageError(String url) {
        // Matched by exact string equality with the failing URL; other errors are ignored.
        if (TextUtils.equals(url, "smailee://status=401")) {
            // 401 login
            logOutAccount();
        }
    }

    public void loadUrl() {
        mWebViewContent.loadUrl(getUrl());
    }

    private boolean isAppHost(String host) {
        String appHost = Uri.parse(getUrl()).getHost();
        // Case-insensitive exact match: "ACCOUNTS.service.example" matches, but a subdomain such
        // as "x.accounts.service.example" does not, and a null host never matches.
        return appHost != null && appHost.equalsIgnoreCase(host);
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        backActivity();
    }

    public boolean onSelectLink(WebView view, String url) {
        return false;
    }
}

/*
 * Member web page screen. It shows the bottom layout and appends the result of getTokken to the
 * page URL. It also records a screen view on every resume and handles tel: and mailto: links
 * itself.
 */
package jp.welvovan.smailee.webviews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;

public class WBSMAWebActivity extends WBBaseWebViewActivity {

    @BindView(R.id.ln_bottom) RelativeLayout mLnBottom;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // set visibility bottom layout
        mLnBottom.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // tracking view page
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.CS_DIAL_SCREEN, this);
    }

    @Override
    protected String getUrl() {
        // With %s, a null token is written as the text "null".
        return String.format ("https://app.service.example/webview/member?token=%s", getTokken());
    }

    @Override
    public boolean onSelectLink(WebView view, String url) {
        // tracking tap button
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CS_CALL);
        // Tracking runs for every link tap, before the scheme is checked.
        if(url.toLowerCase().startsWith("tel:")){
            // ACTION_DIAL opens the dialer with the number filled in, and no call is placed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        else if(url.toLowerCase().startsWith("mailto:")){
            // Consumed without opening anything, so mailto links do nothing.
            return true;
        }
        // All other URLs load inside the WebView.
        return super.onSelectLink(view, url);
    }
}

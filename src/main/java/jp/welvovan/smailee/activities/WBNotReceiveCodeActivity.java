package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;

/**
 * Shows one tappable link that opens a help page in the browser, plus a return button that calls
 * backActivity.
 */
public class WBNotReceiveCodeActivity extends WBAbstractActivity {

    @BindView(R.id.linkEntry) TextView tvLinkEntry;

    @Override
    protected int getViewLayoutId() {
        return R.layout.acitivy_verify_error;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        String linkUrl = "http://www.service.example/faq/entry/page-169/";
        SpannableString content = new SpannableString(linkUrl);
        // The ClickableSpan covers the whole text, so a tap anywhere on it sends an ACTION_VIEW
        // intent for the same URL.
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                startActivity(httpIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call is made first so the link colour and underline set here replace
                // its defaults.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0081c1"));
                ds.setUnderlineText(true);
            }
        }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLinkEntry.setText(content);
        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan.
        tvLinkEntry.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a coloured box from showing behind the text while it is
        // pressed.
        tvLinkEntry.setHighlightColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.btnReturn)
    void onClickBack() {
        backActivity();
    }
}

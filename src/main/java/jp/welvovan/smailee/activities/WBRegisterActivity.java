/*
 * Registration screen: takes an email or phone and a password, sends them to the register API, and
 * on a successful status opens verification with the returned address. A failure shows the
 * server's message in the error text. A clickable link in the login text switches to the login
 * screen. Both exits close this screen through finishActivity, and page views and taps are
 * reported to the tracking manager.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBRegisterApi;
import jp.welvovan.smailee.response_models.WBCreateApiResponse;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.Utility;

public class WBRegisterActivity extends WBAbstractActivity {
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.edtPassword)
    EditText edtPass;
    @BindView(R.id.edtEmailPhone)
    EditText edtEmailPhone;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvError)
    TextView mTvError;

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked in onResume, so every return to this screen counts as a page view, not only its
        // first creation.
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.MEMBER_REG_SCREEN, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Each hint is built from the field's hint text, the text_login_need string and the
        // color_red color.
        edtEmailPhone.setHint(Utility.makePartTextColor(getString(R.string.text_login_email_hint),
                getString(R.string.text_login_need),
                ContextCompat.getColor(this, R.color.color_red)));
        edtPass.setHint(Utility.makePartTextColor(getString(R.string.text_login_password_register_hint),
                getString(R.string.text_login_need),
                ContextCompat.getColor(this, R.color.color_red)));
        // The whole text_here string, from index 0 to its length, becomes one clickable span.
        final SpannableString ss1 = new SpannableString(getString(R.string.text_here));
        ss1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEMBERREG_MEMBER_LOGIN);
                Intent intent = new Intent(WBRegisterActivity.this, WBLoginActivity.class);
                // Reuses a login screen already in the task and clears what sits above it, rather
                // than stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finishActivity();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Sets the link color after the default draw state is applied, and keeps the
                // underline.
                ds.setColor(getResources().getColor(android.R.color.tab_indicator_text));
                ds.setUnderlineText(true); // set to false to remove underline
            }
        }, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLogin.setText(ss1);
        // LinkMovementMethod is what lets the span's onClick receive taps; the transparent
        // highlight hides the press color.
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());
        tvLogin.setHighlightColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.btnRegister)
    public void register() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEMBERREG_CREATE_ACCOUNT);
        // When this returns true, the method stops before the loading indicator is shown or the
        // API is called.
        if (FileUtils.showDialogNetworkError(this))
            return;
        // Values are sent as typed; any rejection comes back through onFailure.
        String email = edtEmailPhone.getText().toString();
        String password = edtPass.getText().toString();
        showLoadingProgress(true);
        WBRegisterApi api = new WBRegisterApi(email, password);
        // The callback is set before onExecute, so a response cannot arrive with no handler
        // attached.
        api.setCallback(new WBCallBackObserverAPI<WBCreateApiResponse>() {
            @Override
            public void onSuccess(WBCreateApiResponse response) {
                showLoadingProgress(false);
                // Only status 1 moves on; any other status just hides the progress and leaves the
                // form as it is.
                if (response.getmRegistrationStatus() == 1) {
                    String email = response.getEmail();
                    // An empty or null email falls back to the phone, so verification gets
                    // whichever one the account used.
                    if (TextUtils.isEmpty(email)) {
                        email = response.getPhone();
                    }
                    Intent intent = new Intent(WBRegisterActivity.this, WBVerifyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("EMAIL", email);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finishActivity();
                }
            }

            @Override
            public void onFailure(int status, String error) {
                showLoadingProgress(false);
                // Shows the server-provided message as-is and makes the error line visible.
                mTvError.setText(error);
                mTvError.setVisibility(View.VISIBLE);
            }
        });
        api.onExecute();
    }

    @Override
    public void onBackPressed() {
        // Back goes through backActivity instead of the default finish behavior.
        backActivity();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_register;
    }
}

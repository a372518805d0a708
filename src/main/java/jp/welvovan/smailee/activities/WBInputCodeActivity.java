/*
 * Collects a four-character verification code for the email passed in the "EMAIL" extra and
 * confirms it with the server. The characters are typed into one hidden EditText: onTextChanged
 * copies them into four visible boxes, onKey handles delete, and focusing any box sends focus and
 * the keyboard back to the hidden field. After a successful confirm, the user id, access token and
 * push id from the response go into shared preferences. The Firebase token is then sent to the
 * server, and the next screen opens however that send ends. A failed confirm only reveals the
 * error text.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.helpers.WBDbHelper;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBConfirmUserApi;
import jp.welvovan.smailee.network.WBRegisterTokenToServerApi;
import jp.welvovan.smailee.response_models.WBConfirmModel;
import jp.welvovan.smailee.response_models.WBRegisterTokenResponseModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.ShowLog;
import jp.welvovan.smailee.utils.Utility;

/**
 * 認証コード入力画面
 */
public class WBInputCodeActivity extends WBAbstractActivity implements View.OnKeyListener, View.OnFocusChangeListener, TextWatcher, View.OnTouchListener {

    /**
     * Four display boxes that hold no input of their own, because onFocusChange passes focus
     * straight on to edtHidden.
     */
    @BindView(R.id.edt_code_1)
    EditText edtCode1;
    @BindView(R.id.edt_code_2)
    EditText edtCode2;
    @BindView(R.id.edt_code_3)
    EditText edtCode3;
    @BindView(R.id.edt_code_4)
    EditText edtCode4;
    /**
     * Holds the real code text; its length decides which box is filled and which box is marked
     * selected.
     */
    @BindView(R.id.hidden_input)
    EditText edtHidden;
    @BindView(R.id.textview_verify_error)
    TextView tvVerifyError;
    @BindView(R.id.tv_not_receive_code)
    TextView tvReceiveError;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    /**
     * Set from edtHidden, trimmed, at each confirm, and sent together with mEmail.
     */
    String mCode = "";
    /**
     * Read from the "EMAIL" extra; when it is absent or empty, confirm sends nothing.
     */
    private String mEmail;

    private String mMessage = "VERIFY ERROR";


    /**
     * Logs a screen view each time the activity comes to the front, including a return from the
     * no-code screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.MEMBER_REG_ENTERCODE_SCREEN, this);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mEmail = bundle.getString("EMAIL");
        }
        // INVISIBLE rather than GONE keeps the error line's space, so showing it after a failed
        // confirm does not shift the layout.
        tvVerifyError.setVisibility(View.INVISIBLE);
        // Without extras the code row gets fixed top and bottom margins. The left and right
        // margins keep their layout values.
        if (bundle == null) {
            ViewGroup.MarginLayoutParams s = (ViewGroup.MarginLayoutParams) llCode.getLayoutParams();
            // setMargins takes pixels, so 110 and 40 are not scaled for screen density.
            s.setMargins(s.leftMargin, 110, s.rightMargin, 40);
            llCode.setLayoutParams(s);
        }

        // The whole not-received text becomes a single link that opens WBNotReceiveCodeActivity.
        SpannableString ss = new SpannableString(getString(R.string.verify_code_not_receive));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEMBERREG_NOCODE);
                Intent intent = new Intent(WBInputCodeActivity.this, WBNotReceiveCodeActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link underlined in the platform tab indicator text colour instead of
                // the default link style.
                ds.setColor(getResources().getColor(android.R.color.tab_indicator_text));
                ds.setUnderlineText(true);
            }
        };
        ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReceiveError.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan; the
        // transparent highlight hides the tap flash.
        tvReceiveError.setMovementMethod(LinkMovementMethod.getInstance());
        tvReceiveError.setHighlightColor(Color.TRANSPARENT);
        setListener();

    }


    /**
     * コンファーム押下
     */
    @OnClick(R.id.button_confirm)
    protected void confirm() {
        // The tap is tracked before any check, so taps that end up sending nothing are counted
        // too.
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEMBERREG_ENTER_CODE);
        mCode = edtHidden.getText().toString().trim();
        // With no connection or no email the method returns without a message and without showing
        // progress.
        if (!(Utility.isConnected(this)))
            return;
        if (TextUtils.isEmpty(mEmail)) {
            return;
        }
        // The progress indicator is hidden first in both callbacks.
        showLoadingProgress(true);
        WBConfirmUserApi confirmUserApi = new WBConfirmUserApi(mEmail, mCode);
        confirmUserApi.setCallback(new WBCallBackObserverAPI<WBConfirmModel>() {
            @Override
            public void onSuccess(WBConfirmModel response) {
                showLoadingProgress(false);
                String mCurrentUserId = CustomSharedPreferences.getPreferences("USER_ID", "");
                // When the confirmed user differs from the stored one, every local table is
                // cleared so no rows carry over to the new account. When nothing was stored
                // before, the default "" also counts as different.
                if (!TextUtils.equals(mCurrentUserId, response.getUser().getId())) {
                    WBDbHelper.getHelper().clearTableAll();
                }
                CustomSharedPreferences.setPreferences("TOKEN_PUSH_USER_ID", response.getUser().getTokenPushUserId());
                CustomSharedPreferences.setPreferences("ACCESS_TOKEN", response.getAccessToken());
                CustomSharedPreferences.setPreferences("USER_ID", response.getUser().getId());
                // Runs after the three preference writes above; the whole response is then stored
                // under Constant.CONFIRM_KEYPATH.
                Constant.updateUserKeys();
                CustomSharedPreferences.setPreferences(Constant.CONFIRM_KEYPATH, response);
                // The next screen opens only once the token request has completed.
                registTokenToSever();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showLoadingProgress(false);
                // The typed code stays in the boxes, so the user can edit it and confirm again.
                tvVerifyError.setVisibility(View.VISIBLE);
            }
        });
        confirmUserApi.onExecute();


    }

    /**
     * Opens the completion screen; this activity is not finished here.
     */
    public void startNextScreen() {
        Intent intent = new Intent(this, WBVerifyCompleteActivity.class);
        startActivity(intent);
    }

    private void registTokenToSever() {
        // The current Firebase token is sent with the app package name; a failed send is only
        // logged and does not stop the move to the next screen.
        final String token = FirebaseInstanceId.getInstance().getToken();
        WBRegisterTokenToServerApi api = new WBRegisterTokenToServerApi(token, getPackageName());
        api.setCallback(new WBCallBackObserverAPI<WBRegisterTokenResponseModel>() {
            @Override
            public void onSuccess(WBRegisterTokenResponseModel response) {
                ShowLog.showLogDebug(TAG, "sendFireBaseRegistrationId OK");
                // The token is saved locally only after the server has accepted it.
                CustomSharedPreferences.setPreferences("FIREBASE_TOKEN", token);
                startNextScreen();

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ShowLog.showLogDebug(TAG, "sendFireBaseRegistrationId false");
                startNextScreen();
            }
        });
        api.onExecute();

    }


    /**
     * Empty body: the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {


    }

    private void hideSoftKeyboard(EditText target) {
        if (target == null)
            return;

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token of any view identifies the whole window, so hiding through edtCode4
        // closes the keyboard opened for edtHidden.
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    private void showSoftKeyboard(EditText target) {
        if (target == null)
            return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(target, 0);
    }

    private void setFocus(EditText target) {
        if (target == null)
            return;
        // The length is read first so the cursor lands at the end of the existing text and new
        // characters are appended.
        int len = target.length();
        target.setFocusable(true);
        target.setFocusableInTouchMode(true);
        target.requestFocus();
        target.setSelection(len);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Whichever box gains focus, focus moves to edtHidden and the keyboard opens, so all
        // typing lands in the hidden field; losing focus is ignored.
        switch (v.getId()) {
            case R.id.edt_code_1:
                if (hasFocus) {
                    setFocus(edtHidden);
                    showSoftKeyboard(edtHidden);
                }
                break;
            case R.id.edt_code_2:
                if (hasFocus) {
                    setFocus(edtHidden);
                    showSoftKeyboard(edtHidden);
                }
                break;
            case R.id.edt_code_3:
                if (hasFocus) {
                    setFocus(edtHidden);
                    showSoftKeyboard(edtHidden);
                }
                break;
            case R.id.edt_code_4:
                if (hasFocus) {
                    setFocus(edtHidden);
                    showSoftKeyboard(edtHidden);
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one press deletes one character and the matching key-up
        // passes through.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.hidden_input:
                    // Delete is handled here, not by the EditText: the box at the current length
                    // is cleared, then the last character is cut, which fires onTextChanged.
                    // Example: with "123", delete clears box 3, edtHidden becomes "12", and
                    // onTextChanged selects box 3. Returning true stops the default delete from
                    // removing a second character.
                    if (keyCode == KeyEvent.KEYCODE_DEL) { //delete
                        if (edtHidden.getText().length() == 4) {
                            edtCode4.setText("");
                        } else if (edtHidden.getText().length() == 3) {
                            edtCode3.setText("");
                        } else if (edtHidden.getText().length() == 2) {
                            edtCode2.setText("");
                        } else if (edtHidden.getText().length() == 1) {
                            edtCode1.setText("");
                        }
                        if (edtHidden.getText().length() > 0)
                            edtHidden.setText(edtHidden.getText().subSequence(0, edtHidden.length() - 1));
                        return true;
                    }
                    break;
            }
        }
        // Other keys, and any key pressed on the four boxes, return false and get normal handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each branch writes only the box for the newest character, clears the boxes after it and
        // selects the next empty box. Example: typing 1 sets box 1 to "1" and selects box 2;
        // typing 2 then sets box 2 to "2" and selects box 3.
        if (s.length() == 0) {
            edtCode1.setText("");
            edtCode2.setText("");
            edtCode3.setText("");
            edtCode4.setText("");
            setSelectionBackground(1);
        } else if (s.length() == 1) {
            edtCode1.setText("" + s.charAt(0));
            edtCode2.setText("");
            edtCode3.setText("");
            edtCode4.setText("");
            setSelectionBackground(2);
        } else if (s.length() == 2) {
            edtCode2.setText("" + s.charAt(1));
            edtCode3.setText("");
            edtCode4.setText("");
            setSelectionBackground(3);
        } else if (s.length() == 3) {
            edtCode3.setText("" + s.charAt(2));
            edtCode4.setText("");
            setSelectionBackground(4);
        } else if (s.length() == 4) {
            edtCode4.setText("" + s.charAt(3));
            hideSoftKeyboard(edtCode4);
            setSelectionBackground(4);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Must run after the views are bound. Text set on the boxes never touches edtHidden, so
     * onTextChanged does not trigger itself again.
     */
    public void setListener() {
        edtHidden.addTextChangedListener(this);
        edtCode1.setOnFocusChangeListener(this);
        edtCode2.setOnFocusChangeListener(this);
        edtCode3.setOnFocusChangeListener(this);
        edtCode4.setOnFocusChangeListener(this);

        edtCode1.setOnKeyListener(this);
        edtCode2.setOnKeyListener(this);
        edtCode3.setOnKeyListener(this);
        edtCode4.setOnKeyListener(this);


        edtHidden.setOnKeyListener(this);
        // Only edtCode1 gets the touch listener.
        edtCode1.setOnTouchListener(this);
    }

    /**
     * Marks exactly one of the four boxes as selected; positions outside 1 to 4 change nothing.
     */
    public void setSelectionBackground(int position) {
        switch (position) {
            case 1:
                edtCode1.setSelected(true);
                edtCode2.setSelected(false);
                edtCode3.setSelected(false);
                edtCode4.setSelected(false);


                break;
            case 2:
                edtCode1.setSelected(false);
                edtCode2.setSelected(true);
                edtCode3.setSelected(false);
                edtCode4.setSelected(false);

                break;
            case 3:
                edtCode1.setSelected(false);
                edtCode2.setSelected(false);
                edtCode3.setSelected(true);
                edtCode4.setSelected(false);

                break;
            case 4:
                edtCode1.setSelected(false);
                edtCode2.setSelected(false);
                edtCode3.setSelected(false);
                edtCode4.setSelected(true);
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // If nothing has been typed yet, touching marks box 1 selected. Returning false lets the
        // touch go on to normal handling, which focuses the box and, through onFocusChange, moves
        // focus to edtHidden.
        switch (v.getId()) {
            case R.id.edt_code_1:
                if (edtHidden.length() == 0) {
                    edtCode1.setSelected(true);
                }
                break;
            case R.id.edt_code_2:
                if (edtHidden.length() == 0) {
                    edtCode1.setSelected(true);
                }
                break;
            case R.id.edt_code_3:
                if (edtHidden.length() == 0) {
                    edtCode1.setSelected(true);
                }
                break;
            case R.id.edt_code_4:
                if (edtHidden.length() == 0) {
                    edtCode1.setSelected(true);
                }
                break;
        }
        return false;
    }
}

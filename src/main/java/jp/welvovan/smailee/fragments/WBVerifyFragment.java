/*
 * Lets the user enter a four-part activation code and confirms it with the server for the email
 * passed in the arguments. initView reads the email and styles the not-received notice as an
 * underlined link. It also chains the four boxes so that focus moves forward when a box gets one
 * character and back when a box is emptied. confirm joins the boxes and, when online with an email
 * present, calls WBConfirmUserApi. On success it stores the tokens and user id and opens the
 * completion screen; on failure it shows the error text.
 */
package jp.welvovan.smailee.fragments;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBVerifyCompleteActivity;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBConfirmUserApi;
import jp.welvovan.smailee.response_models.WBConfirmModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.Utility;

/**
 * @brief アクティベーションコード入力画面
 */
public class WBVerifyFragment extends WBAbstractFragment {

  @BindView(R.id.edt_code_1)
  EditText edtCode1;
  @BindView(R.id.edt_code_2)
  EditText edtCode2;
  @BindView(R.id.edt_code_3)
  EditText edtCode3;
  @BindView(R.id.edt_code_4)
  EditText edtCode4;
  @BindView(R.id.tv_not_receive_code)
  TextView tvReceiveError;
  @BindView(R.id.textview_verify_error)
  TextView tvVerifyError;
  @BindView(R.id.llCode)
  LinearLayout llCode;

  private String mEmail;
  private String mMessage = "VERIFY ERROR";

  /**
   * Holds the last code built by confirm; for example, boxes containing 1, 2, 3 and 4 give "1234".
   */
  String mCode = "";

  @Override
  protected int getViewLayoutId() {
    return R.layout.activity_input_code;
  }

  @Override
  protected void initView() {
    super.initView();

    Bundle bundle = getArguments();
    if (bundle != null) {
      mEmail = bundle.getString("EMAIL");
    }

    // The error text starts hidden and is shown only after a failed confirmation.
    tvVerifyError.setVisibility(View.GONE);

    // コード入力欄の位置を調整
    if (getArguments() == null) {
      // With no arguments, the code row gets a top margin of 110 and a bottom margin of 40, which
      // setMargins takes as raw pixels, and keeps its side margins.
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llCode.getLayoutParams();
      params.setMargins(params.leftMargin, 110, params.rightMargin, 40);
      llCode.setLayoutParams(params);
    }

    // 下線付きのリンク風表示を設定
    SpannableString spannableString = new SpannableString(getString(R.string.verify_code_not_receive));
    ClickableSpan clickableSpanExpert = new ClickableSpan() {
      @Override
      public void onClick(View widget) {

      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(getResources().getColor(android.R.color.tab_indicator_text));
        ds.setUnderlineText(true);
      }
    };
    // The span covers the whole string, so the entire notice is drawn underlined in the tab
    // indicator text color.
    spannableString.setSpan(clickableSpanExpert, 0, spannableString.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    tvReceiveError.setText(spannableString);
    // LinkMovementMethod is what routes taps to the span, and the transparent highlight hides the
    // background shown on press.
    tvReceiveError.setMovementMethod(LinkMovementMethod.getInstance());
    tvReceiveError.setHighlightColor(Color.TRANSPARENT);


    // 入力待ち受けを追加
    edtCode1.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The box's own text is read rather than s. Typing one digit gives length 1 and moves
        // focus to box 2. Box 1 has no backward move because it is the first box.
        if (edtCode1.getText().length() == 1)
          edtCode2.requestFocus();
      }
    });
    edtCode2.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable editable) {
        // Emptying box 2, for example by deleting its digit, returns focus to box 1 so that
        // deletion can continue backward.
        if (TextUtils.isEmpty(edtCode2.getText()))
          edtCode1.requestFocus();

      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (edtCode2.getText().length() == 1)
          edtCode3.requestFocus();
      }
    });
    edtCode3.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(edtCode3.getText()))
          edtCode2.requestFocus();
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (edtCode3.getText().length() == 1)
          edtCode4.requestFocus();
      }

    });
    // Box 4 is the last box, so it only moves focus back when it is emptied.
    edtCode4.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(edtCode4.getText()))
          edtCode3.requestFocus();
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
  }

  @OnClick(R.id.btn_confirm)
  protected void confirm() {
    mCode = edtCode1.getText().toString() +
            edtCode2.getText().toString() +
            edtCode3.getText().toString() +
            edtCode4.getText().toString();
    // trim removes whitespace only at the ends of the joined string, so spaces typed into a middle
    // box remain in the code.
    mCode = mCode.trim();
    // ネットワーク接続確認
    if (!Utility.isConnected(mActivity)) {
      return;
    }
    if (TextUtils.isEmpty(mEmail)) {
      return;
    }
    showLoading(true);
    WBConfirmUserApi api = new WBConfirmUserApi(mEmail, mCode);
    api.setCallback(new WBCallBackObserverAPI<WBConfirmModel>() {
      @Override
      public void onSuccess(WBConfirmModel model) {
        showLoading(false);
        // The preferences are written before Constant.updateUserKeys is called, so that call runs
        // after the new user id and tokens are stored.
        CustomSharedPreferences.setPreferences("TOKEN_PUSH_USER_ID", model.getUser().getTokenPushUserId());
        CustomSharedPreferences.setPreferences("ACCESS_TOKEN", model.getAccessToken());
        CustomSharedPreferences.setPreferences("USER_ID", model.getUser().getId());
        Constant.updateUserKeys();
        mActivity.startActivity(new Intent(mActivity, WBVerifyCompleteActivity.class));
        mActivity.finishActivity();
      }

      @Override
      public void onFailure(int errorId, String errorDescription) {
        showLoading(false);
        tvVerifyError.setVisibility(View.VISIBLE);
      }
    });
    api.onExecute();
  }
}

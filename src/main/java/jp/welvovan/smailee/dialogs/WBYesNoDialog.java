/*
 * Shows a message box with a left button and an optional right button, reports the pressed button
 * to a DialogYesNoCallBack, and then dismisses itself. Callers set the message, button labels,
 * text gravity and callback through setters before the dialog is first shown. onCreate binds the
 * views and copies those values into them only once, through InitScreen.
 */
package jp.welvovan.smailee.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;

public class WBYesNoDialog extends AlertDialog {
    @BindView(R.id.tv_message)
    TextView tvContent;
    @BindView(R.id.btn_left)
    Button btnLeftButton;

    @BindView(R.id.ln_right)
    LinearLayout mLLRightButton;

    @BindView(R.id.btn_right)
    Button btnRightButton;

    /**
     * Pending display values held until InitScreen applies them; a null label or message leaves
     * the layout's own text in place.
     */
    private String mTxtMessage = null;
    private Spanned mTxtFromHtmlMessage = null;
    private String mTxtLeft = null;
    private String mTxtRight = null;
    private int mGravitiy = Gravity.CENTER;

    private DialogYesNoCallBack mCallBack;

    /**
     * No title bar; the back key cancels but touches outside do not. The transparent window
     * background means only the layout's own drawing shows.
     */
    public WBYesNoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yes_no);
        // Binding must come before InitScreen, which writes into the bound views.
        ButterKnife.bind(this);
        InitScreen();
    }

    public void setTxtMessage(String mTxtMessage) {
        this.mTxtMessage = mTxtMessage;
    }

    public void setTxtFromHtmlMessage(Spanned mTxtFromHtmlMessage) {
        this.mTxtFromHtmlMessage = mTxtFromHtmlMessage;
    }

    /**
     * Public, so it can be called again after the dialog is showing to push changed setter values
     * into the views.
     */
    public void InitScreen() {

        // An HTML-derived message takes precedence; the plain message is used only when no Spanned
        // message was set.
        if (mTxtFromHtmlMessage != null) {
            tvContent.setText(mTxtFromHtmlMessage);
        } else {
            if (tvContent != null) {
                if (mTxtMessage != null) {
                    tvContent.setText(mTxtMessage);
                }
            }
        }
        if (btnLeftButton != null) {
            if (mTxtLeft != null) {
                btnLeftButton.setText(mTxtLeft);
            }
        }
        // The right-button container is hidden when the right label is null or empty. For example,
        // setButtonRightName("") gives GONE, leaving a single left button.
        mLLRightButton.setVisibility(TextUtils.isEmpty(mTxtRight) ? View.GONE : View.VISIBLE);
       if (btnRightButton != null) {
            if (mTxtRight != null) {
                btnRightButton.setText(mTxtRight);
            }
        }
        tvContent.setGravity(mGravitiy);
    }

    public void setButtonLeftName(String name) {
        this.mTxtLeft = name;
    }

    public void setButtonRightName(String name) {
        this.mTxtRight = name;
    }

    /**
     * Reports BUTTON_NEGATIVE, then dismisses whether or not a callback is set.
     */
    @OnClick(R.id.btn_left)
    void onLeftClick() {
        if (mCallBack != null) {
            mCallBack.onClickLeft(this, DialogInterface.BUTTON_NEGATIVE);
        }
        WBYesNoDialog.this.dismiss();
    }

    /**
     * Mirror of onLeftClick, reporting BUTTON_POSITIVE before dismissing.
     */
    @OnClick(R.id.btn_right)
    void onRightClick() {
        if (mCallBack != null  ) {
            mCallBack.onClickRight(this, DialogInterface.BUTTON_POSITIVE);
        }
        WBYesNoDialog.this.dismiss();
    }

    public void setCallBack(DialogYesNoCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setTextGravity(int gravitiy) {
        this.mGravitiy = gravitiy;
    }
}

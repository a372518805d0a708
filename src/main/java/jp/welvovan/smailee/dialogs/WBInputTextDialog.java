/*
 * Shows a dialog with one text field prefilled from a message. When OK is pressed, the edited text
 * is returned through DialogCallback. The message is copied into the field in onCreate, after
 * ButterKnife has bound the views.
 */
package jp.welvovan.smailee.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.utils.Utility;
import jp.welvovan.smailee.widgets.WBEditTextMaxLetter;

public class WBInputTextDialog extends Dialog {
    @BindView(R.id.et_comment)
    WBEditTextMaxLetter mETComment;
    private WBAbstractActivity mContext;
    private DialogCallback mCallback = null;
    /**
     * Read only by initView during onCreate, so calling setMessage after the first show leaves the
     * field unchanged.
     */
    private String mMessage = "";

    public WBInputTextDialog(WBAbstractActivity context, String message) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        WBInputTextDialog.this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.mContext = context;
        mMessage = message;
    }

    public void setMessage(String msg) {
        this.mMessage = msg;
    }

    @OnFocusChange(R.id.et_comment)
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the keyboard, the same action as the hide-keyboard click target.
        if (!hasFocus) {
            onClickHideKeyboard();
        }
    }


    public void setCallback(DialogCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_input_text);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        mETComment.setText(mMessage);
    }

    public interface DialogCallback {
        public void onSubmitText(String message);
    }

    @OnClick(R.id.btn_ok)
    void onClickOk() {
        // The text is read after dismiss; dismissing leaves the field's contents in place, so the
        // callback still receives what the user typed.
        dismiss();
        if (mCallback != null)
            mCallback.onSubmitText(mETComment.getText().toString());
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(2131296744)
    void onClickHideKeyboard() {
        Utility.hideInputKeyboardDialog(mETComment);
    }
}

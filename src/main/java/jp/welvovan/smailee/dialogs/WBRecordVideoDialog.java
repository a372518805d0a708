/*
 * Shows a one-button notice whose body text and button label come from the constructor; pressing
 * the button closes it. Clearing the dim-behind flag keeps the screen behind undimmed. The two
 * texts are stored at construction and pushed into the views by initDialog from onCreate.
 */
package jp.welvovan.smailee.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.welvovan.smailee.R;

public class WBRecordVideoDialog extends AlertDialog {

    @BindView(R.id.dialogContent) TextView tvContent;
    @BindView(R.id.dialogConfirm) Button btnConfirm;

    String description;
    String textButton;

    public WBRecordVideoDialog(Context context, String description, String textButton) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.description = description;
        this.textButton = textButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_video);
        ButterKnife.bind(this);

        initDialog(this.description, this.textButton);
    }

    /**
     * Works only after onCreate has bound the views; before that tvContent is null and this
     * throws.
     */
    public void setContent(String text){
        tvContent.setText(text);
    }

    /**
     * Like setContent, this needs the views bound by onCreate.
     */
    public void setConfirmText(String text){
        btnConfirm.setText(text);
    }

    /**
     * Can be called again after the dialog is shown to replace both texts.
     */
    public void initDialog(String content, String textButton){
        setContent(content);
        setConfirmText(textButton);
    }

    @OnClick(R.id.dialogConfirm)
    void confirmDialog(){
        dismiss();
    }
}

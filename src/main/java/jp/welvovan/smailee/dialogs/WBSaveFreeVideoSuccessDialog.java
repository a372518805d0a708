/*
 * Shows a titleless dialog that back presses and outside touches cannot dismiss, with a
 * transparent window background; on creation it inflates the save layout and puts a
 * caller-supplied message into its text view.
 */
package jp.welvovan.smailee.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.welvovan.smailee.R;

public class WBSaveFreeVideoSuccessDialog extends AlertDialog {
    /**
     * Read only once in onCreate, so setText must run before the dialog is first shown; empty
     * keeps the layout's own text.
     */
    String message = "";

    public WBSaveFreeVideoSuccessDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ダイアログ以外をタッチ不可にする
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // ダイアログのbackgroundをtransparentにする
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @BindView(R.id.save_text_id)
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_free_video);
        ButterKnife.bind(this);
        if (!message.equals("")) {
            text.setText(message);
        }
    }

    public void setText(String msg) {
        this.message = msg;
    }
}

/*
 * Shows a non-cancellable message dialog from the dialog_save_free_data layout. No button handler
 * is bound here, so the dialog closes only when code calls dismiss.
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

public class WBSaveFreeDataSuccessDialog extends AlertDialog {

    /**
     * An empty string keeps the layout's own text. setText must run before the first show, because
     * onCreate applies the message only once. Passing null makes onCreate throw at the equals
     * call.
     */
    String message = "";
    @BindView(R.id.save_text_id)
    TextView text;

    public WBSaveFreeDataSuccessDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_free_data);
        ButterKnife.bind(this);
        if(!message.equals("")){
            text.setText(message);
        }
    }

    public void setText(String ms){
        message = ms;
    }
}

/*
 * Shows a progress dialog with no title and a transparent window background, so only the progress
 * layout is visible. The one-argument constructor also blocks cancelling by back press or by
 * touching outside.
 */
package jp.welvovan.smailee.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import jp.welvovan.smailee.R;

/**
 * Simple progress dialog
 */
public class WBLoadingDialog extends AlertDialog {

    public WBLoadingDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Unlike the one-argument constructor, this constructor and the next apply none of the title,
     * cancel or background settings.
     */
    public WBLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    protected WBLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progess);
    }
}

/*
 * Shows a non-cancellable dialog with a progress bar, a percent label and an optional message.
 * setMessage must run before the dialog is first shown, because onCreate applies the message only
 * once. setMax and setProgress act only after onCreate has bound the views; before that they do
 * nothing.
 */
package jp.welvovan.smailee.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.welvovan.smailee.R;

public class WBProgressDialog extends Dialog {
    Context mContext;
    String mMessage;
    @BindView(R.id.pb_progress) ProgressBar pbLoading;
    @BindView(R.id.tv_progress) TextView tvPercent;
    @BindView(R.id.tv_message) TextView mTvMessage;
    /**
     * Last progress applied while the views were bound; getProgress returns 0 until then.
     */
    int value;
    /**
     * This constructor skips the window setup done by the public one, so the title feature, cancel
     * flags and background keep their defaults.
     */
    protected WBProgressDialog(Context context, int theme) {

        super(context, theme);
        this.mContext = context;
    }

    public WBProgressDialog(Context context) {

        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.mContext = context;

    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setMax(int max) {
        if (pbLoading != null) {
            pbLoading.setMax(max);
        }
    }

    public void setProgress(int progress) {
        if (tvPercent != null && pbLoading != null) {
            // The label shows the raw progress followed by a percent sign, so it is a true
            // percentage only when max is 100. Example: after setMax(200) and setProgress(50), the
            // label reads 50% while the bar is a quarter full.
            tvPercent.setText(String.valueOf(progress) + "%");
            pbLoading.setProgress(progress);
            value =  progress;
        }
    }

    public int getProgress() {
        return value;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customize_progress);
        ButterKnife.bind(this);
        // Starts the label at 0% so it is not blank before the first setProgress.
        if (tvPercent != null) {
            tvPercent.setText("0%");

        }

        if (!TextUtils.isEmpty(mMessage)) {
            mTvMessage.setText(mMessage);
        }

    }

}

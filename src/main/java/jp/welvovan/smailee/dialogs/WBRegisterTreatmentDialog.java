/*
 * Shows a single-button dialog whose start button closes it and then notifies a
 * TreatmentDialogCallback. The listener can only be set through the nested Builder, which copies
 * it into the new dialog's private field. The public constructor on its own leaves the listener
 * null.
 */
package jp.welvovan.smailee.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.welvovan.smailee.R;

public class WBRegisterTreatmentDialog extends AlertDialog {

    private TreatmentDialogCallback mCallBack;
    public WBRegisterTreatmentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_treatment);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnStart)
    void onStartTreatment() {
        // dismiss runs before the callback, so the callback is made while the dialog is already
        // closing.
        dismiss();
        if (mCallBack != null) mCallBack.onClickStartTreatment();
    }

    public static class Builder {

        private Context context;
        private TreatmentDialogCallback mCallBack;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Because Builder is nested in the dialog, it can write the dialog's private field
         * directly.
         */
        private void applyConfig(WBRegisterTreatmentDialog dialog) {
            dialog.mCallBack = mCallBack;
        }


        public Builder setListener(TreatmentDialogCallback callBack) {
            this.mCallBack = callBack;
            return this;
        }

        /**
         * Each build creates a new dialog holding the listener set at that moment. Later
         * setListener calls do not reach dialogs already built.
         */
        public WBRegisterTreatmentDialog build() {
            WBRegisterTreatmentDialog dialog = new WBRegisterTreatmentDialog(context);
            this.applyConfig(dialog);
            return dialog;
        }
    }

    public interface TreatmentDialogCallback {
        public void onClickStartTreatment();
    }

}

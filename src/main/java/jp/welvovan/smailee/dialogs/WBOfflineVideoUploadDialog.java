/*
 * Shows a two-button dialog from the dialog_offline_video_upload layout and reports which button
 * was pressed through an optional DialogYesNoCallBack before closing. The constructor sets up the
 * window. onCreate inflates the layout and lets ButterKnife wire the two clicks. setCallBack may
 * be called any time before a button is pressed.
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
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;

public class WBOfflineVideoUploadDialog extends AlertDialog {

    /**
     * Null until setCallBack runs; both click handlers then skip the callback but still dismiss.
     */
    private DialogYesNoCallBack mCallBack;

    public WBOfflineVideoUploadDialog(Context context) {

        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // The back key cancels the dialog, but a touch outside the window does not.
        setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline_video_upload);
        ButterKnife.bind(this);

    }


    @OnClick(R.id.offline_video_upload_ok)
    void onOkClick() {
        if (mCallBack != null) {
            // The OK button reports through onClickLeft and passes BUTTON_NEGATIVE as the which
            // value, so callers should tell the buttons apart by which method was called.
            mCallBack.onClickLeft(this, BUTTON_NEGATIVE);
        }
       
        dismiss();
    }

     @OnClick(R.id.offline_video_upload_cancel)
    void onCancelClick() {

        if (mCallBack != null) {
            // The cancel button reports through onClickRight and passes BUTTON_POSITIVE.
            mCallBack.onClickRight(this, BUTTON_POSITIVE);
        }
        
        dismiss();
    }

    public void setCallBack(DialogYesNoCallBack mCallBack){
        this.mCallBack = mCallBack;
    }

}

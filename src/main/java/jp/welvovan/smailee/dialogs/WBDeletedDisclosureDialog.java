/*
 * Shows a non-cancelable notice with a medical staff member's code, full name and facility, taken
 * from the model passed in. onCreate inflates the layout, binds the views and fills them through
 * initView. The close button dismisses the dialog and then runs the optional callback set by
 * setmCallback.
 */
package jp.welvovan.smailee.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.response_models.WBMedicalStaffModel;

public class WBDeletedDisclosureDialog extends Dialog {
    @BindView(R.id.ddd_code)
    TextView codeText;
    @BindView(R.id.ddd_name)
    TextView nameText;
    @BindView(R.id.ddd_facility)
    TextView facilityText;
    @BindView(R.id.ddd_closeButton)
    Button closeButton;
    
    private WBAbstractActivity  mContext;
    private WBMedicalStaffModel mMedicalStaffModel;
    /**
     * Stays null unless setmCallback is called, in which case closing runs no callback.
     */
    private DialogCallback mCallback = null;
    
    public WBDeletedDisclosureDialog(WBAbstractActivity context, WBMedicalStaffModel medicalStaffModel) {
        super(context);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mContext = context;
        mMedicalStaffModel = medicalStaffModel;
    }
    
    public interface DialogCallback {
        void onOKMetadataClick();
    }
    
    public void setmCallback(DialogCallback mCallback) {
        this.mCallback = mCallback;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_deleted_disclosure);
        ButterKnife.bind(this);
        
        initView();
    }
    
    /**
     * Needs the views bound first, as onCreate does; if called earlier, the text views are still
     * null.
     */
    public void initView() {
        codeText.setText(mMedicalStaffModel.staff_code);
        // Family and given names are joined with one space; a null part is written as "null".
        nameText.setText(mMedicalStaffModel.name_family + " " +  mMedicalStaffModel.name_given);
        facilityText.setText(mMedicalStaffModel.facility_name);
    }
    
    
    @OnClick(R.id.ddd_closeButton)
    void onCloseButtonClick() {
        // Dismissal is requested before the callback runs.
        dismiss();
        if (mCallback != null) {
            mCallback.onOKMetadataClick();
        }
    }
    
}

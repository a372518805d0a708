/*
 * Shows one connected medical staff entry and lets the user cancel the link. The constructor binds
 * the three text views and the cancel button; setData must be called with the row's model and
 * position before a cancel click, because unRegister passes those stored values, with the owning
 * activity, to the ClickMedicalStaffCallback.
 */
package jp.welvovan.smailee.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBMedicalStaffConnectActivity;
import jp.welvovan.smailee.interfaces.ClickMedicalStaffCallback;
import jp.welvovan.smailee.response_models.WBMedicalStaffModel;

public class WBMedicalStaffViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.medical_staff_id)
    public TextView medicalStaffIdView;

    @BindView(R.id.medical_staff_name)
    public TextView medicalStaffNameView;

    @BindView(R.id.medical_staff_factory_name)
    public TextView medicalStaffFactoryView;

    private WBMedicalStaffModel mData;
    private WBMedicalStaffConnectActivity mActivity;

    private int mPos;

    private ClickMedicalStaffCallback mCallBack;

    public WBMedicalStaffViewHolder(final View view,
                                    WBMedicalStaffConnectActivity activity,
                                    ClickMedicalStaffCallback callback) {
        super(view);
        ButterKnife.bind(this, view);
        mActivity = activity;
        mCallBack = callback;
    }

    /**
     * Only stores the values for the cancel click; it does not touch the text views.
     */
    public void setData(WBMedicalStaffModel data, int pos) {
        mData = data;
        mPos = pos;
    }

    @OnClick(R.id.medical_staff_cancel_btn)
    public void unRegister() {
        // Before setData, mData is null and mPos is 0.
        mCallBack.unRegisterMedicalStaff(mData, mPos, mActivity);
    }
}

package jp.welvovan.smailee.interfaces;

import android.content.Context;

import jp.welvovan.smailee.response_models.WBMedicalStaffModel;

/**
 * Release of a connected medical staff member from the list.
 */
public interface ClickMedicalStaffCallback {
    void unRegisterMedicalStaff(WBMedicalStaffModel staff, int position, Context context);
}

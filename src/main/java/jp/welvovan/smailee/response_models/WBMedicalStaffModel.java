/*
 * Describes a medical staff entry by family name, given name, facility, code and a deleted flag,
 * with empty-string and zero defaults.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBMedicalStaffModel {
    @SerializedName("name_family")
    public String name_family = "";
    @SerializedName("name_given")
    public String name_given = "";
    @SerializedName("facility_name")
    public String facility_name = "";
    @SerializedName("code")
    public String staff_code = "";
    @SerializedName("deleted")
    public int deleted = 0;

    /**
     * Inner class, so it needs an enclosing model. It copies staff_code when it is built and does
     * not see later changes to the outer code.
     */
    public class WBMedicalStaffRegisterModel {
        @SerializedName("user_id")
        public String user_id = "";
        @SerializedName("code")
        public String staff_code = WBMedicalStaffModel.this.staff_code;

        public WBMedicalStaffRegisterModel() {
        }
    }

    public WBMedicalStaffModel() {
    }
}

/*
 * Response that carries a list of staff entries under "disclosures" and a single entry under
 * "disclosure", plus a status, an error code and messages. Every object and string field starts
 * non-null.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WBMedicalStaffsModel {
    @SerializedName("disclosures")
    public List<WBMedicalStaffModel> staffs = new ArrayList<>();
    @SerializedName("disclosure")
    public WBMedicalStaffModel staff = new WBMedicalStaffModel();

    @SerializedName("status")
    public int status;
    @SerializedName("error_code")
    public String error_code = "";
    @SerializedName("error_message")
    public String error_message = "";
    @SerializedName("message")
    public String message = "";


    public WBMedicalStaffsModel() {

    }

}

/*
 * Holds a child profile from the server, plus status and error fields; the field initializers give
 * defaults for keys the JSON omits. The two inner classes are non-static: each copies the
 * enclosing object's current values when it is constructed and does not follow later changes. The
 * register form also includes user_id, and the edit form leaves it out.
 */
package jp.welvovan.smailee.response_models;

import com.google.gson.annotations.SerializedName;

public class WBChildInfoModel {
  @SerializedName("status")
  public int status = 0;
  @SerializedName("error_code")
  public String error_code = "";
  @SerializedName("error_message")
  public String error_message = "";
  @SerializedName("user_id")
  public int userId = 0;
  @SerializedName("id")
  public int childId = 0;
  @SerializedName("name_given")
  public String name_given = "";
  /**
   * Unlike the other strings, this field has no default, so it is null when the key is absent.
   */
  @SerializedName("name_family")
  public String name_family;
  @SerializedName("sex")
  public int sex = 1;
  @SerializedName("birth_month")
  public String birth_month = "";
  @SerializedName("sma_type")
  public int sma_type = 1;
  @SerializedName("treatment_flg")
  public boolean treatment_flg = true;
  @SerializedName("medicine_memo")
  public String medicine_memo = "";
  @SerializedName("created")
  public String createdStr = "";
  @SerializedName("modified")
  public String modifiedStr = "";

  /**
   * Must be created from a WBChildInfoModel instance (outer.new WBChildInfoRegisterModel()); its
   * fields snapshot that instance at that moment.
   */
  public class WBChildInfoRegisterModel {
    @SerializedName("user_id")
    public int userId = WBChildInfoModel.this.userId;
    @SerializedName("name_given")
    public String name_given = WBChildInfoModel.this.name_given;
    @SerializedName("name_family")
    public String name_family = WBChildInfoModel.this.name_family;
    @SerializedName("sex")
    public int sex = WBChildInfoModel.this.sex;
    @SerializedName("birth_month")
    public String birth_month = WBChildInfoModel.this.birth_month;
    @SerializedName("sma_type")
    public int sma_type = WBChildInfoModel.this.sma_type;
    @SerializedName("treatment_flg")
    public boolean treatment_flg = WBChildInfoModel.this.treatment_flg;
    @SerializedName("medicine_memo")
    public String medicine_memo = WBChildInfoModel.this.medicine_memo;

    /**
     * Returns this same instance, not a copy.
     */
    public WBChildInfoRegisterModel getPramsModel() {
      return this;
    }
  }

  /**
   * Snapshots the outer values the same way as the register form, without user_id.
   */
  public class WBChildInfoEditModel {
    @SerializedName("name_given")
    public String name_given = WBChildInfoModel.this.name_given;
    @SerializedName("name_family")
    public String name_family = WBChildInfoModel.this.name_family;
    @SerializedName("sex")
    public int sex = WBChildInfoModel.this.sex;
    @SerializedName("birth_month")
    public String birth_month = WBChildInfoModel.this.birth_month;
    @SerializedName("sma_type")
    public int sma_type = WBChildInfoModel.this.sma_type;
    @SerializedName("treatment_flg")
    public boolean treatment_flg = WBChildInfoModel.this.treatment_flg;
    @SerializedName("medicine_memo")
    public String medicine_memo = WBChildInfoModel.this.medicine_memo;

    public WBChildInfoEditModel getPramsModel() {
      return this;
    }
  }
}

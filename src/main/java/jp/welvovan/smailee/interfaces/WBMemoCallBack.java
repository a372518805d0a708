package jp.welvovan.smailee.interfaces;

import jp.welvovan.smailee.response_models.WBHospitalSettingDay;

/**
 * Tap on a hospital visit memo.
 */
public interface WBMemoCallBack {
    void onMemoClick(WBHospitalSettingDay settingDay);
}

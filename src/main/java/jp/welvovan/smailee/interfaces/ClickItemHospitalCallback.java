package jp.welvovan.smailee.interfaces;

import jp.welvovan.smailee.response_models.WBHospitalSettingDay;
import jp.welvovan.smailee.response_models.WBVideoModel;

/**
 * Taps on a timeline row: a hospital visit memo or a video.
 */
public interface ClickItemHospitalCallback {
    void onClickMemoItem(WBHospitalSettingDay settingDay);

    void onClickVideoItem(WBVideoModel videoModel);
}

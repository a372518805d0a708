/*
 * Each instance carries exactly one setting in mParams, filled by whichever constructor is used,
 * and sends that map unchanged when executed. The answer reaches the callback on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBSettingUserResponseModel;
import jp.welvovan.smailee.utils.CalendarUtils;

/**
 * Changes one user setting: one of the notification switches (sent as 0/1), or the treatment
 * start date (sent as yyyy/MM/dd).
 */
public class WBSettingUserInfoApi extends WBApiBase {

    /**
     * Which notification switch a request changes.
     */
    public enum SettingType {
        /**
         * Each constant holds the form field name that its switch is sent under, which
         * getParamName returns.
         */
        SETTING_PUSH_NORMAL("notification_flg"),
        SETTING_GAME_PUSH_NORMAL("game_notification_flg"),
        SETTING_TREATMENT_PUSH("visit_notification_flg");

        private String mParamName;

        SettingType(String paramName) {
            mParamName = paramName;
        }

        public String getParamName() {
            return mParamName;
        }
    }

    private WBCallBackObserverAPI<WBSettingUserResponseModel> mCallBack;
    private Map<String, String> mParams = new HashMap<>();

    public WBSettingUserInfoApi(SettingType type, boolean isOn, WBCallBackObserverAPI<WBSettingUserResponseModel> callBack) {
        mCallBack = callBack;
        // The key comes from the enum, so SETTING_TREATMENT_PUSH with isOn true sends
        // visit_notification_flg=1.
        mParams.put(type.getParamName(), isOn ? "1" : "0");
    }

    public WBSettingUserInfoApi(Calendar treatmentStart, WBCallBackObserverAPI<WBSettingUserResponseModel> callBack) {
        mCallBack = callBack;
        // Only the date part of the Calendar is formatted, so the time of day is dropped from what
        // is sent.
        mParams.put("start_date", CalendarUtils.getDateStringWithFormat(treatmentStart, "yyyy/MM/dd"));
    }

    @Override
    public void onExecute() {
        // mParams is sent as the constructor built it; nothing is added at execute time.
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .settingUser(getURL(), mParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        return WBApiManager.get().getBaseURL() + "/api/user/setting/";
    }
}

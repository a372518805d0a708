/*
 * Sends one calendar entry's edited visit date, dosage flag, hospital name and memo to the server,
 * addressed by the entry's id. The request is built from the WBHospitalSettingDay passed in, run
 * on the io scheduler, and its result is delivered to the caller's observer on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBBaseResponse;
import jp.welvovan.smailee.response_models.WBHospitalSettingDay;

/**
 * Updates a hospital visit entry (date, dosage flag, hospital, memo) under its calendar id.
 */
public class WBUpdateInfoHospitalSettingDayApi extends WBApiBase {
    private WBCallBackObserverAPI<WBBaseResponse> mCallBack;
    private WBHospitalSettingDay mSettingDay;

    public WBUpdateInfoHospitalSettingDayApi(WBHospitalSettingDay settingDay, WBCallBackObserverAPI<WBBaseResponse> callBack) {
        mSettingDay = settingDay;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        // The network call runs on Schedulers.io() and the observer receives its result on the
        // Android main thread, so mCallBack can update views directly.
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .updateHospitalSettingDay(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("visit_date", mSettingDay.getDateJST());
        // The dosage flag goes out as a number string, for example 1 becomes "1".
        params.put("dosage_flg", String.valueOf(mSettingDay.getDosageFlagInt()));
        // The hospital_name field is filled from getAddress, not from a name getter.
        params.put("hospital_name", mSettingDay.getAddress());
        params.put("memo", mSettingDay.getMemo());
        return params;
    }

    @Override
    protected String getURL() {
        // The id is put into the path with a trailing slash, for example id 12 gives base URL +
        // "/api/calendars/12/".
        return WBApiManager.get().getBaseURL() + "/api/calendars/" + mSettingDay.getId() + "/";
    }
}

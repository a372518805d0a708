/*
 * Each constructor fills mParams with one form shape. onExecute sends that map to createCalendar
 * on the app backend on the io scheduler, and mCallBack receives the result on the main thread.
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
import jp.welvovan.smailee.response_models.WBVideoModel;

/**
 * Adds a calendar entry: a hospital visit (date, dosage flag, hospital, memo), or the link of an
 * uploaded movie to its display date.
 */
public class WBCreateCalendarApi extends WBApiBase {
    private WBCallBackObserverAPI<WBBaseResponse> mCallBack;
    /**
     * Filled once by a constructor. The two constructors write disjoint keys, so a request carries
     * either the movie fields or the visit fields.
     */
    private Map<String, String> mParams = new HashMap<>();

    public WBCreateCalendarApi(WBVideoModel videoModel, WBCallBackObserverAPI<WBBaseResponse> callBack) {
        mCallBack = callBack;
        mParams.put("mid", videoModel.getId());
        // Values are copied when the request is constructed, so later changes to the model are not
        // sent.
        mParams.put("date", videoModel.getDisplayDate());
    }

    public WBCreateCalendarApi(WBHospitalSettingDay settingDay, WBCallBackObserverAPI<WBBaseResponse> callBack) {
        mCallBack = callBack;
        mParams.put("visit_date", settingDay.getDateJST());
        // The dosage flag goes as its int's decimal string, e.g. 1 gives "1".
        mParams.put("dosage_flg", String.valueOf(settingDay.getDosageFlagInt()));
        // The hospital name field is filled from the setting day's address value.
        mParams.put("hospital_name", settingDay.getAddress());
        mParams.put("memo", settingDay.getMemo());
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .createCalendar(getURL(), mParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        // Read through get(), which also refreshes the access_token header before the request is
        // made.
        return WBApiManager.get().getBaseURL() + "/api/calendars/";
    }
}

package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.common.WBEnum;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBGetListCalendarResponse;
import jp.welvovan.smailee.utils.CalendarUtils;

/**
 * Lists the calendar days (hospital visits and the movies of each day) for a date range, or for
 * the newest month or year with data at or before the start date. Dates are sent in UTC as
 * yyyy/MM/dd HH:mm:ss; unset setters send nothing.
 */
public class WBGetListCalendarApi extends WBApiBase {

    /**
     * SINGLE_MONTH: the days from createdFrom up to createdTo. NEWEST_MONTH / NEWEST_YEAR: every
     * day of the newest month / year with data, at or before createdFrom (newest overall when
     * createdFrom is null).
     */
    public enum DataResultType {
        SINGLE_MONTH, NEWEST_MONTH, NEWEST_YEAR
    }

    private WBCallBackObserverAPI<WBGetListCalendarResponse> mCallBack;
    private DataResultType mResultType = DataResultType.SINGLE_MONTH;
    private String mCategoryName;
    private WBEnum.FilterType mType;
    private Calendar mCreatedFrom;
    private Calendar mCreatedTo;

    public WBGetListCalendarApi(WBCallBackObserverAPI<WBGetListCalendarResponse> callBack) {
        mCallBack = callBack;
    }

    public void setResultType(DataResultType resultType) {
        mResultType = resultType;
    }

    /**
     * Comma-separated category names, used by the EXERCISE filter.
     */
    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public void setType(WBEnum.FilterType type) {
        mType = type;
    }

    public void setCreatedFrom(Calendar createdFrom) {
        mCreatedFrom = createdFrom;
    }

    public void setCreatedTo(Calendar createdTo) {
        mCreatedTo = createdTo;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .getListCalendar(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("result_type", mResultType.name());
        if (mCreatedFrom != null)
            params.put("created_from", CalendarUtils.createUTCTime(mCreatedFrom));
        if (mCreatedTo != null)
            params.put("created_to", CalendarUtils.createUTCTime(mCreatedTo));
        if (mCategoryName != null)
            params.put("category_name", mCategoryName);
        if (mType != null)
            params.put("filter_type", mType.name());
        return params;
    }

    @Override
    protected String getURL() {
        return WBApiManager.get().getBaseURL() + "/api/calendars/";
    }
}

/*
 * The delete type chosen at construction picks the path. onExecute sends deleteCalendar to that
 * path with no body, and mCallBack sees the result on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBBaseResponse;

/**
 * Deletes a calendar entry: a deleted movie's link (by mid), or a hospital visit (by calendar id).
 */
public class WBDeleteCalendarApi extends WBApiBase {

    /**
     * MOVIE targets /api/calendars/movie/{id}/ and CALENDAR targets /api/calendars/{id}/.
     */
    public enum DeleteType {
        MOVIE, CALENDAR
    }

    private WBCallBackObserverAPI<WBBaseResponse> mCallBack;
    private DeleteType mDeleteType;
    private String mId;

    public WBDeleteCalendarApi(DeleteType deleteType, String id, WBCallBackObserverAPI<WBBaseResponse> callBack) {
        mDeleteType = deleteType;
        mId = id;
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .deleteCalendar(getURL())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        // Any type other than MOVIE, null included, falls through to the calendar path; e.g.
        // CALENDAR with id "12" gives base + /api/calendars/12/.
        if (mDeleteType == DeleteType.MOVIE) {
            return WBApiManager.get().getBaseURL() + "/api/calendars/movie/" + mId + "/";
        }
        return WBApiManager.get().getBaseURL() + "/api/calendars/" + mId + "/";
    }
}

/*
 * Requests the current user's status with the stored access token in the query string, and
 * delivers the typed response to the callback given through the constructor or setCallBack.
 */
package jp.welvovan.smailee.network;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBUserApiResponse;
import jp.welvovan.smailee.utils.CustomSharedPreferences;

public class WBCheckStatusApi extends WBApiBase {

    private WBCallBackObserverAPI<WBUserApiResponse> mCallBack;

    public WBCheckStatusApi(WBCallBackObserverAPI<WBUserApiResponse> callBack) {
        this.mCallBack = callBack;
    }

    public WBCallBackObserverAPI<WBUserApiResponse> getCallBack() {
        return mCallBack;
    }

    public void setCallBack(WBCallBackObserverAPI<WBUserApiResponse> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onExecute() {
        // Runs the request on the IO scheduler and delivers the result on the Android main thread.
        // The callback must be non-null when this runs.
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .checkUserStatus(getURL())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallBack);
    }

    @Override
    protected String getURL() {
        // The relative path is returned only when cdApi is non-empty; otherwise the token is
        // formatted into the absolute URL.
        String accessToken = CustomSharedPreferences.getPreferences("ACCESS_TOKEN");
        String cdApi = "";
        if (!TextUtils.isEmpty(cdApi)) {
            return "v1/user/?access_token=" + accessToken;
        }
        return String.format("https://api.example/v1/user?access_token=%s", accessToken);
    }
}

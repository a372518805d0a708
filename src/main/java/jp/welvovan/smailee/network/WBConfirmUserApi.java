/*
 * Sends an email address and a confirmation code as a field map to the user-confirmation endpoint,
 * and delivers the result to the callback set through setCallback.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;

public class WBConfirmUserApi extends WBApiBase {
    private WBCallBackObserverAPI mCallback;
    private String mEmail;
    private String mCode;

    public WBConfirmUserApi(String email, String confirmCode) {
        mEmail = email;
        mCode = confirmCode;
    }

    public void setCallback(WBCallBackObserverAPI callback) {
        mCallback = callback;
    }

    /**
     * Call setCallback first, since the callback is passed straight to subscribe. The request runs
     * on the IO scheduler and results arrive on the main thread.
     */
    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .confirmUser(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallback);
    }

    public Map getParams() {
        Map params = new HashMap();

        params.put("email", mEmail);
        params.put("code", mCode);

        return params;
    }

    @Override
    protected String getURL() {
        return "https://api.example/v1/user/confirm";
    }
}

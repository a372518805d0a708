/*
 * Builds a form of four values and posts it through the service interface: the token and package
 * name captured at construction, a push user id read from preferences at execute time, and a fixed
 * os value. The answer reaches the callback on the main thread.
 */
package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBRegisterTokenResponseModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;

/**
 * Registers the device's push (FCM) token for the signed-in user, together with the app's package
 * name and the stored push user id. setCallback must be called before onExecute.
 */
public class WBRegisterTokenToServerApi extends WBApiBase {
    private WBCallBackObserverAPI<WBRegisterTokenResponseModel> mCallback;
    private String mToken;
    private String mPackageName;

    public WBRegisterTokenToServerApi(String token, String packageName) {
        mToken = token;
        mPackageName = packageName;
    }

    public void setCallback(WBCallBackObserverAPI<WBRegisterTokenResponseModel> callback) {
        mCallback = callback;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .registerToken(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallback);
    }

    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mToken);
        params.put("package_name", mPackageName);
        // This is read when the parameters are built, not at construction, so a push user id
        // stored after this object was created is still sent.
        params.put("welvovan_user_id", CustomSharedPreferences.getPreferences("TOKEN_PUSH_USER_ID"));
        // A fixed platform marker; it is the same on every request from this class.
        params.put("os", "android");
        return params;
    }

    @Override
    protected String getURL() {
        return WBApiManager.get().getBaseURL() + "/api/push_token/";
    }
}

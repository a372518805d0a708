package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBConfirmModel;

/**
 * Logs in with an email (or phone number) and a password. The answer has the same shape as the
 * code confirmation: the access token and the user, or registration status 1 when the account is
 * not verified yet. setCallback must be called before onExecute.
 */
public class WBLoginApi extends WBApiBase {
    private WBCallBackObserverAPI<WBConfirmModel> mCallback;
    private String mEmail;
    private String mPassword;

    public WBLoginApi(String email, String password) {
        mEmail = email;
        mPassword = password;
    }

    public void setCallback(WBCallBackObserverAPI<WBConfirmModel> callback) {
        mCallback = callback;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .login(getURL(), getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallback);
    }

    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("email", mEmail);
        params.put("password", mPassword);
        return params;
    }

    @Override
    protected String getURL() {
        return "https://api.example/v1/user/login";
    }
}

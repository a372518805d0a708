package jp.welvovan.smailee.network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.welvovan.smailee.api.WBAppServiceApi;
import jp.welvovan.smailee.manager.WBApiManager;
import jp.welvovan.smailee.response_models.WBCreateApiResponse;

/**
 * Registers a new member with an email (or phone number) and a password; the server answers with
 * the registration status and sends a confirm code. setCallback must be called before onExecute.
 */
public class WBRegisterApi extends WBApiBase {
    private WBCallBackObserverAPI<WBCreateApiResponse> mCallback;
    private String mEmail;
    private String mPassword;

    public WBRegisterApi(String email, String password) {
        mEmail = email;
        mPassword = password;
    }

    public void setCallback(WBCallBackObserverAPI<WBCreateApiResponse> callback) {
        mCallback = callback;
    }

    @Override
    public void onExecute() {
        WBApiManager.get().getApiCall(WBAppServiceApi.class)
                .register(getURL(), getParams())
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
        return "https://api.example/v1/user";
    }
}

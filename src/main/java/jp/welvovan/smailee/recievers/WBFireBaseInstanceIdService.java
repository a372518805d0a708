/*
 * Passes a refreshed Firebase push token on to the app's server, once a user id exists in shared
 * preferences. onTokenRefresh fetches the current token and hands it to
 * sendFireBaseRegistrationId. That method calls the registration API asynchronously with the token
 * and the package name. Only a successful reply stores the token under "FIREBASE_TOKEN", so a
 * failed call leaves the previously stored token in place.
 */
package jp.welvovan.smailee.recievers;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBRegisterTokenToServerApi;
import jp.welvovan.smailee.response_models.WBRegisterTokenResponseModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.ShowLog;

public class WBFireBaseInstanceIdService extends FirebaseInstanceIdService {

    String TAG = WBFireBaseInstanceIdService.class.getName();
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendFireBaseRegistrationId(refreshedToken);
    }

    /**
     * The token is final so the anonymous callback can capture it and save that same value on
     * success.
     */
    public void sendFireBaseRegistrationId(final String token) {
        // Without a stored push user id, or with an empty token, nothing is sent and nothing is
        // stored.
        String idLogin = CustomSharedPreferences.getPreferences("TOKEN_PUSH_USER_ID");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(idLogin)) {
            return;
        }
        WBRegisterTokenToServerApi registerTokenToServerApi = new WBRegisterTokenToServerApi(token, getPackageName());
        registerTokenToServerApi.setCallback(new WBCallBackObserverAPI<WBRegisterTokenResponseModel>() {
            @Override
            public void onSuccess(WBRegisterTokenResponseModel body) {
                ShowLog.showLogDebug(TAG, "sendFireBaseRegistrationId OK");
                CustomSharedPreferences.setPreferences("FIREBASE_TOKEN", token);
            }

            @Override
            public void onFailure(int code, String error) {
                ShowLog.showLogDebug(TAG, "sendFireBaseRegistrationId false");
            }
        });
        registerTokenToServerApi.onExecute();
    }
}

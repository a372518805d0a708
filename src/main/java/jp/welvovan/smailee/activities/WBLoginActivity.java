/*
 * Runs the log-in through a chain of callbacks. login checks the network, hides the old error and
 * sends both fields to WBLoginApi. A verified result is written to preferences, then
 * registTokenToSever runs, and only its callbacks lead to gotoTop, which replaces the whole task.
 * The progress indicator covers the log-in request alone, and a failed log-in shows the server's
 * message in mTvError.
 */
package jp.welvovan.smailee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import butterknife.BindView;
import butterknife.OnClick;
import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.helpers.WBDbHelper;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBLoginApi;
import jp.welvovan.smailee.network.WBRegisterTokenToServerApi;
import jp.welvovan.smailee.response_models.WBConfirmModel;
import jp.welvovan.smailee.response_models.WBRegisterTokenResponseModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.webviews.WBLoginResetActivity;

/**
 * Log-in with e-mail address (or phone number) and password. A verified account is stored as a
 * confirmed registration is, its push token registered, and the top screen opened; an account
 * not yet verified goes on to the code verification.
 */
public class WBLoginActivity extends WBAbstractActivity {
    @BindView(R.id.edtEmailPhone)
    EditText edtEmailPhone;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.tvError)
    TextView mTvError;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.LOGIN_SCREEN, this);
    }

    @OnClick(R.id.btnLogin)
    public void login() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.LOGIN_LOGIN);
        // A true result ends the tap here, before the error text or progress indicator change.
        if (FileUtils.showDialogNetworkError(this))
            return;
        // Hides any message left from an earlier attempt while the new request runs.
        mTvError.setVisibility(View.GONE);
        showLoadingProgress(true);
        WBLoginApi api = new WBLoginApi(edtEmailPhone.getText().toString(), edtPassword.getText().toString());
        api.setCallback(new WBCallBackObserverAPI<WBConfirmModel>() {
            @Override
            public void onSuccess(WBConfirmModel response) {
                showLoadingProgress(false);
                // An unverified account is handed on with its e-mail, or its phone number when the
                // e-mail is empty. Nothing is stored, and this screen stays behind the verify
                // screen.
                if (response.getRegistatus() == WBConfirmModel.NOT_VERIFY) {
                    Intent intent = new Intent(WBLoginActivity.this, WBVerifyActivity.class);
                    intent.putExtra("EMAIL", TextUtils.isEmpty(response.getUser().getEmail())
                            ? response.getUser().getPhoneNumber() : response.getUser().getEmail());
                    startActivity(intent);
                    return;
                }
                // Compares the stored id with the returned one before USER_ID is overwritten
                // below. A different account clears every local table, so cached data does not
                // carry over between users.
                String currentUserId = CustomSharedPreferences.getPreferences("USER_ID", "");
                if (!TextUtils.equals(currentUserId, response.getUser().getId())) {
                    WBDbHelper.getHelper().clearTableAll();
                }
                CustomSharedPreferences.setPreferences("TOKEN_PUSH_USER_ID", response.getUser().getTokenPushUserId());
                CustomSharedPreferences.setPreferences("ACCESS_TOKEN", response.getAccessToken());
                CustomSharedPreferences.setPreferences("USER_ID", response.getUser().getId());
                // Runs after USER_ID is written, and Constant.CONFIRM_KEYPATH is read only after
                // it on the next line.
                Constant.updateUserKeys();
                CustomSharedPreferences.setPreferences(Constant.CONFIRM_KEYPATH, response);
                registTokenToSever();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showLoadingProgress(false);
                // The server's message is shown as is, under the fields.
                mTvError.setText(errorMessage);
                mTvError.setVisibility(View.VISIBLE);
            }
        });
        api.onExecute();
    }

    /**
     * The top screen opens whether the push token registration succeeds or not.
     */
    private void registTokenToSever() {
        // The same token is stored as FIREBASE_TOKEN only when the server accepts it.
        final String token = FirebaseInstanceId.getInstance().getToken();
        WBRegisterTokenToServerApi api = new WBRegisterTokenToServerApi(token, getPackageName());
        api.setCallback(new WBCallBackObserverAPI<WBRegisterTokenResponseModel>() {
            @Override
            public void onSuccess(WBRegisterTokenResponseModel response) {
                CustomSharedPreferences.setPreferences("FIREBASE_TOKEN", token);
                gotoTop();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                gotoTop();
            }
        });
        api.onExecute();
    }

    private void gotoTop() {
        // Sends the event before the navigation.
        WBTopActivity.sendTrakingEvent();
        Intent intent = new Intent(this, WBTopActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back from the top screen
        // cannot return to log-in or verify screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishActivity();
    }

    @OnClick(R.id.tvPassForgotten)
    public void passwordForgotten() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.LOGIN_PASS_FORGOTTEN);
        startActivity(new Intent(this, WBLoginResetActivity.class));
    }

    @OnClick(R.id.tvFirstTime)
    public void firstTime() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.LOGIN_FIRSTTIME);
        startActivity(new Intent(this, WBTermOfUseActivity.class));
    }
}

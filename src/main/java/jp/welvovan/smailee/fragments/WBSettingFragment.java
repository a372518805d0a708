/*
 * Builds the settings menu screen, where each tappable row first logs a tap event through
 * WBTrackingGoogleManager and then either starts an in-app activity or hands a web address to
 * whatever app handles ACTION_VIEW. initView fills the version label and appends the external_site
 * text, in gray, to three labels. The terms, dial and logout rows first call
 * FileUtils.showDialogNetworkError and stop when it returns true. Logout runs two requests in a
 * chain, the logout call and then token deletion in deleteToken. Both outcomes of each request
 * carry on to the next step, so the account is always logged out locally whatever the server
 * answers.
 */
package jp.welvovan.smailee.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBChildInfoActivity;
import jp.welvovan.smailee.activities.WBDownloadManagementActivity;
import jp.welvovan.smailee.activities.WBMedicalStaffConnectActivity;
import jp.welvovan.smailee.activities.WBNotificationActivity;
import jp.welvovan.smailee.activities.WBRegisterTreatmentActivity;
import jp.welvovan.smailee.activities.WBTermOfUseSettingActivity;
import jp.welvovan.smailee.activities.WBTutorialsActivity;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBDeleteTokenFromSeverApi;
import jp.welvovan.smailee.network.WBLogoutApi;
import jp.welvovan.smailee.response_models.WBBaseResponse;
import jp.welvovan.smailee.response_models.WBLogoutResponseModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.Utility;
import jp.welvovan.smailee.webviews.WBSMAWebActivity;

public class WBSettingFragment extends WBAbstractFragment {

    @BindView(R.id.llUsingGuide)
    LinearLayout llUsingGuide;

    @BindView(R.id.llSpinLaza)
    RelativeLayout llSpinLaza;

    @BindView(R.id.llDial)
    LinearLayout llDial;

    @BindView(R.id.llLogout)
    LinearLayout llLogout;

    @BindView(R.id.ll_term_of_use)
    LinearLayout llTermOfUse;

    @BindView(R.id.llInfoSite)
    RelativeLayout llInfoSite;

    @BindView(R.id.tv_text_version)
    TextView mTextVersion;

    @BindView(R.id.tv_medical_treatment)
    TextView mTvMediaTreatment;

    @BindView(R.id.tv_setting_info)
    TextView mTvSettingInfo;

    @BindView(R.id.ll_privacy_text)
    TextView llPrivacy;


    /**
     * Web address opened by onClickSpinLaza. It is a plain instance field, unlike the literal
     * addresses used by the info-site and privacy handlers.
     */
    String mSpinLazaHomePage = "https://info.example/patient-site";

    /**
     * Takes no arguments and sets no argument bundle, so every instance starts out the same.
     */
    public static Fragment newInstance() {
        return new WBSettingFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any activity opened here logs the menu screen
        // view again.
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.MENU_SCREEN, mActivity);
    }

    @OnClick(R.id.ll_treatment)
    protected void onTreatmentClick() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MENU_TREATMENT);
        Intent intent = new Intent(mActivity, WBRegisterTreatmentActivity.class);
        Bundle bundle = new Bundle();
        // The target activity reads these extras. START_ANIMATION holds the same value 2 that
        // onClickChildInfo and onClickMedicalStaffConnect pass.
        bundle.putInt("START_ANIMATION", 2);
        bundle.putBoolean("SETTING_TREATMENT", true);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        // The version code from Utility is formatted into the text_version string resource, so
        // that resource must contain a matching format placeholder.
        mTextVersion.setText(String.format(getString(R.string.text_version), Utility.getAndroidVersionCode(mActivity)));

        // The gray color is resolved once and reused for all three labels below. Each gets its own
        // title, with the same external_site suffix drawn in that color.
        int colorGray = ContextCompat.getColor(mActivity, R.color.color_text_gray);
        mTvMediaTreatment.setText(Utility.makePartTextColorSize(getString((R.string.about_spin_laza)), getString(R.string.external_site), colorGray));
        mTvSettingInfo.setText(Utility.makePartTextColorSize(getString((R.string.about_setting_info)), getString(R.string.external_site), colorGray));
        llPrivacy.setText(Utility.makePartTextColorSize(getString((R.string.privacy_policy)), getString(R.string.external_site), colorGray));
    }

    /*
     * 使い方ガイド - Using Guide
     */
    @OnClick(R.id.llUsingGuide)
    protected void onClickUsingGuide() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MENU_TUTORIAL);
        Intent intent = new Intent(mActivity, WBTutorialsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_SETTING_PAGE", true);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @OnClick(R.id.llSpinLaza)
    protected void onClickSpinLaza() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MENU_SPINRAZAJP_SITE);
        // Implicit intent: the system picks the app that opens the address, so the user leaves
        // this app.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(mSpinLazaHomePage));
        mActivity.startActivity(i);
    }

    /*
     * その他情報サイト - Information Sites
     */
    @OnClick(R.id.llInfoSite)
    protected void onClickInfoSite() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MENU_TSMA_SITE);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://info.example/info-site"));
        mActivity.startActivity(i);
    }

    /*
     * 利用規約 - Terms of Use
     */
    @OnClick(R.id.ll_term_of_use)
    protected void onClickTermOfUse() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MENU_KIYAKU);
        // When the check returns true the handler returns before starting the activity. The tap
        // has already been logged, because tracking runs first.
        if (FileUtils.showDialogNetworkError(mActivity))
            return;

        Intent intent = new Intent(mActivity, WBTermOfUseSettingActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * The click is bound to the row with id llPrivacy, while the field named llPrivacy is the
     * TextView ll_privacy_text inside it, which only gets its text set in initView.
     */
    @OnClick(R.id.llPrivacy)
    protected void onClickPrivacy() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.SETTING_PRIVACYPOLICY_TAP);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://company.example/privacy/"));
        mActivity.startActivity(i);
    }

    /*
     * お問い合わせ - Dial
     */
    @OnClick(R.id.llDial)
    protected void onClickDial() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MENU_CS_DIAL);
        if (FileUtils.showDialogNetworkError(mActivity))
            return;

        Intent intent = new Intent(mActivity, WBSMAWebActivity.class);
        mActivity.startActivity(intent);
    }

    /*
     * ログアウト - Log Out
     */
    @OnClick(R.id.llLogout)
    protected void onClicklogOut() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MENU_LOGOUT);
        if (FileUtils.showDialogNetworkError(mActivity)) {
            return;
        }

        // The progress indicator goes up before the request. Neither callback below hides it; each
        // path ends in deleteToken and then mActivity.logOutAccount.
        mActivity.showLoadingProgress(true);
        WBCallBackObserverAPI<WBLogoutResponseModel> observer = new WBCallBackObserverAPI<WBLogoutResponseModel>() {

            @Override
            public void onSuccess(WBLogoutResponseModel result) {
                // Success and failure both continue to token deletion, so a failed server logout
                // still signs the user out on the device.
                deleteToken();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                deleteToken();
            }
        };
        // Set before onExecute so that it applies to this request. Whichever callback a null
        // result reaches, both call deleteToken, so the outcome is the same.
        observer.setNullResultHasSuccess(true);
        WBLogoutApi logoutApi = new WBLogoutApi(observer);
        logoutApi.onExecute();
    }

    /**
     * オフライン動画；- Offline Video
     */
    @OnClick(R.id.ll_offline_video)
    protected void onClickOfflinVideo() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.SETTING_DOWNLOAD_TAP);
        Intent intent = new Intent(mActivity, WBDownloadManagementActivity.class);
        mActivity.startActivity(intent);
    }


    /**
     * Second step of logout, called only from the logout observer. The app package name is passed
     * to the request. Both callbacks log the account out first and then remove the
     * CHILD_INFO_REGIST and START_TREATMENT preference keys, so those two saved entries are
     * cleared whether or not the server deleted the token.
     */
    public void deleteToken() {
        WBDeleteTokenFromSeverApi deleteTokenFromSeverApi = new WBDeleteTokenFromSeverApi(new WBCallBackObserverAPI<WBBaseResponse>() {
            @Override
            public void onSuccess(WBBaseResponse result) {
                mActivity.logOutAccount();
                CustomSharedPreferences.removePreferences("CHILD_INFO_REGIST");
                CustomSharedPreferences.removePreferences("START_TREATMENT");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mActivity.logOutAccount();
                CustomSharedPreferences.removePreferences("CHILD_INFO_REGIST");
                CustomSharedPreferences.removePreferences("START_TREATMENT");
            }
        }, mActivity.getPackageName());
        deleteTokenFromSeverApi.onExecute();
    }

    /*
     * プッシュ通知 - Push Notification
     */
    @OnClick(R.id.ll_notice)
    protected void onClickPushNotify() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.SETTING_BTN);
        Intent intent = new Intent(mActivity, WBNotificationActivity.class);
        mActivity.startActivity(intent);
    }

    @OnClick(R.id.child_info)
    protected void onClickChildInfo() {
        // Unlike the other row handlers, this one logs no tap event. CHILD_INFO_TOP is false here,
        // together with START_ANIMATION 2.
        Bundle bundle = new Bundle();
        bundle.putBoolean("CHILD_INFO_TOP",false);
        bundle.putInt("START_ANIMATION", 2);
        Intent intent = new Intent(mActivity, WBChildInfoActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @OnClick(R.id.medical_staff_connect)
    protected void onClickMedicalStaffConnect() {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.SETTING_MEDICALPERSON_CONNECT_TAP);
        Bundle bundle = new Bundle();
        bundle.putInt("START_ANIMATION", 2);
        Intent intent = new Intent(mActivity, WBMedicalStaffConnectActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /*
     * 戻る - Back
     */
    @OnClick(R.id.btn_back)
    protected void back() {
        // Leaves back handling to the host activity instead of popping a fragment here.
        mActivity.onBackPressed();
    }

    @Override
    protected int getViewLayoutId() {
        // Layout for this fragment; it must contain every id that WBSettingFragment_ViewBinding
        // requires, or binding fails.
        return R.layout.fragment_setting;
    }
}

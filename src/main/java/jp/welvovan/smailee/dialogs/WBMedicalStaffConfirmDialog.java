/*
 * Confirms registering or unregistering the link to a medical staff member. The dialog shows the
 * staff code, full name and facility. Pressing OK sends a network request, and the result either
 * swaps the OK and cancel buttons for a single close button with new title and detail text, or
 * shows an error message dialog. The CONFIRM_TYPE given at construction chooses the request and
 * the analytics event logged for each button. Response parsing and all view updates are posted
 * through a Handler created when the request starts, and the finish callback is told true only
 * after a successful response.
 */
package jp.welvovan.smailee.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBHttpAccesser;
import jp.welvovan.smailee.response_models.WBMedicalStaffModel;
import jp.welvovan.smailee.response_models.WBMedicalStaffsModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.Utility;

/**
 * 特定医療相談　登録確認ダイアログ
 */
public class WBMedicalStaffConfirmDialog extends Dialog {

    /**
     * Optional. The shown code calls it only with true and only after success, never on failure or
     * cancel.
     */
    private WBFinishCallBack callback;

    /**
     * 確認ダイアログタイプ
     */
    public enum CONFIRM_TYPE {
        /**
         * 登録
         */
        REGISTER,
        /**
         * 　登録削除
         */
        UN_REGISTER
    }

    /**
     * Used for string lookups, the connectivity check and the error dialog. It is the same context
     * the dialog was built with.
     */
    private Context context;
    private WBMedicalStaffModel data;
    /**
     * Set once in the constructor. onCreate, the button handlers and uiSetup all branch on it.
     */
    private WBMedicalStaffConfirmDialog.CONFIRM_TYPE type;
    /**
     * Recreated at the start of each request, so the response Runnables run on the thread that
     * pressed OK, which is the UI thread for a button tap.
     */
    private Handler handler_;

    @BindView(R.id.medical_staff_confirm_title)
    TextView titleText;

    @BindView(R.id.medical_staff_confirm_detail)
    TextView detailText;

    @BindView(R.id.medical_staff_confirm_code_text)
    TextView codeText;

    @BindView(R.id.medical_staff_confirm_name_text)
    TextView nameText;

    @BindView(R.id.medical_staff_confirm_factory_name)
    TextView factoryText;

    @BindView(R.id.medical_staff_confirm_ok)
    Button okBtn;

    @BindView(R.id.medical_staff_confirm_cancel)
    Button cancelBtn;

    @BindView(R.id.medical_staff_confirm_close)
    Button closeBtn;

    @BindView(R.id.medical_staff_confirm_ok_card)
    CardView okCard;

    @BindView(R.id.medical_staff_confirm_cancel_card)
    CardView cancelCard;

    @BindView(R.id.medical_staff_confirm_close_card)
    CardView closeCard;


    /**
     * コンストラクタ
     *
     * @param context  コンテキスト
     * @param data     スタッフデーター
     * @param type     ダイアログタイプ
     * @param callback コールバック
     */
    public WBMedicalStaffConfirmDialog(Context context, WBMedicalStaffModel data, WBMedicalStaffConfirmDialog.CONFIRM_TYPE type,
                                       final WBFinishCallBack callback) {
        super(context);
        this.data = data;
        this.context = context;
        this.callback = callback;
        this.type = type;
        // Back press can cancel the dialog, but touches outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Window features must be requested before any content is added, which is why this runs in
        // the constructor and not in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_medical_staff_confirm);
        // Binding has to follow setContentView, because it fills every @BindView field used below
        // and attaches the button handlers.
        ButterKnife.bind(this);

        // Starts in the confirm state, with OK and cancel shown and close hidden. uiSetup flips
        // this after a successful response.
        okCard.setVisibility(View.VISIBLE);
        cancelCard.setVisibility(View.VISIBLE);
        closeCard.setVisibility(View.GONE);

        // For REGISTER the detail text from the layout stays as it is; only UN_REGISTER replaces
        // it.
        if (type.equals(CONFIRM_TYPE.UN_REGISTER)) {
            detailText.setText(context.getString(R.string.text_medical_staff_confirm_detail1_unregister));
        }

        codeText.setText(data.staff_code);
        // Family name first, then a single space, then the given name, so family X and given Y
        // show as "X Y".
        nameText.setText(data.name_family + " " + data.name_given);
        factoryText.setText(data.facility_name);
    }

    /**
     * 登録クリック
     */
    @OnClick(R.id.medical_staff_confirm_ok)
    public void onOkConfirm() {
        // The type decides both the analytics event and which request is sent. The dialog stays
        // open until the response arrives.
        if (type.equals(WBMedicalStaffConfirmDialog.CONFIRM_TYPE.REGISTER)) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEDICALPERSON_CONNECT_OK_BTN);
            register(data.staff_code);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEDICALPERSON_RELEASE_BTN);
            unRegister(data);
        }
    }

    /**
     * キャンセルクリック
     */
    @OnClick(R.id.medical_staff_confirm_cancel)
    public void onCancelConfirm() {
        if (type.equals(WBMedicalStaffConfirmDialog.CONFIRM_TYPE.REGISTER)) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEDICALPERSON_CONNECT_CANCEL_BTN);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEDICALPERSON_RELEASE_CANCEL_BTN);
        }
        // Cancel only logs an event and closes; no request is sent and the callback is not called.
        this.dismiss();
    }

    /**
     * 閉じるクリック
     */
    @OnClick(R.id.medical_staff_confirm_close)
    public void onCloseConfirm() {
        // The close button is reachable only after a successful request, because uiSetup is the
        // only place that shows its card.
        this.dismiss();
    }

    /**
     * UI設定
     */
    private void uiSetup() {
        // Switches to the result state by hiding the choices and showing close. It is called only
        // from the success branch of a response.
        okCard.setVisibility(View.GONE);
        cancelCard.setVisibility(View.GONE);
        closeCard.setVisibility(View.VISIBLE);
        if (type.equals(CONFIRM_TYPE.REGISTER)) {
            titleText.setText(context.getString(R.string.text_medical_staff_confirm_title2));
            detailText.setText(context.getString(R.string.text_medical_staff_confirm_detail2));
        } else {
            titleText.setText(context.getString(R.string.text_medical_staff_confirm_title2_unregister));
            detailText.setText(context.getString(R.string.text_medical_staff_confirm_detail２_unregister));
        }
    }

    /**
     * エラ表示
     *
     * @param context
     */
    private void errorRegister(final Context context, String message) {
        // this.context hosts the message dialog, and the parameter is used only to look up the
        // button label. Both button callbacks are empty, so this dialog stays in its confirm state
        // and OK can be pressed again.
        FileUtils.showDialogMessageYes(this.context, message, context.getString(R.string.text_ok),
                new DialogYesNoCallBack() {
                    @Override
                    public void onClickLeft(DialogInterface dialog, int which) {
                    }

                    @Override
                    public void onClickRight(DialogInterface dialog, int which) {
                    }
                });

    }

    /**
     * 登録
     *
     * @param staffCode 　スタッフ番号
     */
    private void register(String staffCode) {

        // When offline, the no-network message is shown and neither a handler nor a request is
        // created.
        if (!Utility.isConnected(context)) {
            errorRegister(context, context.getString(R.string.text_no_network));
            return;
        }

        // Created here, on the thread handling the OK tap, so the posted Runnables below run on
        // that same thread.
        handler_ = new Handler();

        URL url = null;
        try {
            url = new URL("https://service.example/api/disclosures");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        WBHttpAccesser accesser = new WBHttpAccesser(context, url, 1, true,
                new WBHttpAccesser.HttpAccessResponse() {
                    @Override
                    public boolean result(final InputStream is, final Context context, WBHttpAccesser accesser, final int rcode, final String rmsg) {
                        try {
                            // The whole body is read inside the callback. A failure while reading
                            // takes the catch path below, which posts the no-network message.
                            final String rjson = Utility.inputStreamForJsonStr(is);
                            handler_.post(new Runnable() {
                                @Override
                                public void run() {

                                    Gson gson = new Gson();
                                    WBMedicalStaffsModel model = new WBMedicalStaffsModel();
                                    try {
                                        // A body that cannot be parsed leaves the freshly created
                                        // model in place, and the status check below still runs.
                                        model = gson.fromJson(rjson, WBMedicalStaffsModel.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Any status other than 200 shows the no-network message
                                    // whatever the body holds. With status 200, a non-empty
                                    // error_code shows the server's message. Only 200 with an
                                    // empty error_code leads to uiSetup and the callback.
                                    if (rcode != HttpURLConnection.HTTP_OK || model == null || model.error_code == null) {
                                        errorRegister(WBMedicalStaffConfirmDialog.this.context, WBMedicalStaffConfirmDialog.this.context.getString(R.string.text_no_network));
                                    } else {
                                        if (!model.error_code.equals("")) {
                                            errorRegister(WBMedicalStaffConfirmDialog.this.context, model.message);
                                        } else {
                                            uiSetup();
                                            // The callback is notified only after the view has
                                            // switched to the result state.
                                            if (WBMedicalStaffConfirmDialog.this.callback != null)
                                                WBMedicalStaffConfirmDialog.this.callback.onFinish(true);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Errors are also shown through handler_, so the message dialog is
                            // created on the request's starting thread.
                            handler_.post(new Runnable() {
                                @Override
                                public void run() {
                                    errorRegister(WBMedicalStaffConfirmDialog.this.context, WBMedicalStaffConfirmDialog.this.context.getString(R.string.text_no_network));
                                }
                            });
                        }
                        // Returns true on every path, failures included.
                        return true;
                    }

                    @Override
                    public void finished(String message, Context context, WBHttpAccesser accesser) {
                    }
                });

        HashMap<String, String>[] params = new HashMap[2];
        params[0] = new HashMap<String, String>();

        String appUserId = FileUtils.getAppUserId();

        // The body object is an inner-class instance tied to data. Only user_id is set explicitly
        // before Gson turns it into JSON.
        WBMedicalStaffModel.WBMedicalStaffRegisterModel r = data.new WBMedicalStaffRegisterModel();
        r.user_id = appUserId;

        Gson gson = new Gson();
        String registerInfo = gson.toJson(r);
        // The JSON string is the only entry in the first parameter map, and that map is what
        // execute receives.
        params[0].put("", registerInfo);

        accesser.execute(params);


    }

    /**
     * Follows the same flow as register, except that the user id and staff code travel in the
     * query string and no JSON body is built.
     */
    protected void unRegister(WBMedicalStaffModel s) {
        if (!Utility.isConnected(context)) {
            errorRegister(context, context.getString(R.string.text_no_network));
            return;
        }
        handler_ = new Handler();

        String appUserId = FileUtils.getAppUserId();

        // For example, user id u1 and staff code 42 give the query "user_id=u1&code=42".
        String url_s = "https://service.example/api/disclosures?user_id=" + appUserId + "&code=" + s.staff_code;
        URL url = null;
        try {
            url = new URL(url_s);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        WBHttpAccesser accesser = new WBHttpAccesser(context, url, 3, true,
                new WBHttpAccesser.HttpAccessResponse() {
                    @Override
                    public boolean result(final InputStream is, final Context context, WBHttpAccesser accesser, final int rcode, final String rmsg) {
                        try {
                            // As in register, a failure while reading posts the no-network message
                            // instead of parsing.
                            final String rjson = Utility.inputStreamForJsonStr(is);
                            handler_.post(new Runnable() {
                                @Override
                                public void run() {

                                    Gson gson = new Gson();
                                    WBMedicalStaffsModel model = new WBMedicalStaffsModel();
                                    try {
                                        model = gson.fromJson(rjson, WBMedicalStaffsModel.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The outcome rules are the same as in register. Here, context
                                    // is the value passed into result, which shadows the dialog's
                                    // field.
                                    if (rcode != HttpURLConnection.HTTP_OK || model == null || model.error_code == null) {
                                        errorRegister(context, context.getString(R.string.text_no_network));
                                    } else {
                                        if (!model.error_code.equals("")) {
                                            errorRegister(context, model.message);
                                        } else {
                                            uiSetup();
                                            if (callback != null)
                                                callback.onFinish(true);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler_.post(new Runnable() {
                                @Override
                                public void run() {
                                    errorRegister(context, context.getString(R.string.text_no_network));
                                }
                            });
                        }
                        // Like register, it reports the response as handled on every path.
                        return true;
                    }

                    @Override
                    public void finished(String message, Context context, WBHttpAccesser accesser) {
                    }
                });

        HashMap<String, String>[] params = new HashMap[]{new HashMap<String, String>()};

        params[0].put("", "");

        accesser.execute(params);

    }

}

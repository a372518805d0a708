/*
 * Shows an editable form for one child's profile (names, sex, birth year and month, SMA type,
 * treatment flag and memo), filled from a server fetch and sent back as a create or update
 * request. initView reads the CHILD_INFO_TOP extra into isTop_, which then picks the first-time or
 * regular tracking event in every handler and keeps the bottom bar hidden. getChildInfo fetches
 * the record, and syncChildInfoTreatment parses it and hands it to setChildInfo, which keeps it as
 * nowChild. register validates the birth fields, builds a model with setupModel, and
 * registerChildInfo creates or updates based on nowChild.childId. Network replies are re-posted
 * through handler_ before any view or preference is touched.
 */
package jp.welvovan.smailee.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.dialogs.WBChildInfoBirthDialog;
import jp.welvovan.smailee.interfaces.DialogChildInfoBirthComplate;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBHttpAccesser;
import jp.welvovan.smailee.response_models.WBChildInfoModel;
import jp.welvovan.smailee.response_models.WBChildrenInfoModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.Utility;
import jp.welvovan.smailee.widgets.TableRadioGroup;

public class WBChildInfoActivity extends WBAbstractActivity {

    /**
     * Replaced on every request in registerChildInfo and getChildInfo; a no-argument Handler binds
     * to the looper of the calling thread, so the response Runnables run there.
     */
    protected Handler handler_;
    /**
     * True when opened from first-time setup; selects FIRSTTIME_ tracking constants, keeps
     * ln_bottom hidden, and makes a successful save also record TOP_CHILD_INFO_EXEC.
     */
    private boolean isTop_ = false;

    @BindView(R.id.child_info_base)
    LinearLayout baseLayout;

    @BindView(R.id.child_info_childname_bottom_view)
    View nameBottomlineView;

    @BindView(R.id.ln_bottom)
    RelativeLayout ln_bottom;

    @BindView(R.id.btnRegister)
    Button registerBtn;

    @BindView(R.id.child_info_scroll)
    ScrollView scrollView;

    @BindView(R.id.childTitleLayout)
    LinearLayout childTitleLayout;

    @BindView(R.id.RadioGrouptTreated)
    RadioGroup radioGrouptTreated;

    @BindView(R.id.treatedYes)
    RadioButton treatedYes;

    @BindView(R.id.treatedNo)
    RadioButton treatedNo;

    @BindView(R.id.RadioGroupBoyGirl)
    RadioGroup radioGroupBoyGirl;

    @BindView(R.id.RadioGroupSMA)
    TableRadioGroup radioGroupSMA;

    @BindView(R.id.treatedText)
    EditText treatedText;

    @BindView(R.id.childinfo_firstname)
    EditText firstName;

    @BindView(R.id.childinfo_lastName)
    EditText lastName;

    @BindView(R.id.birthError)
    TextView birthError;

    /**
     * Record last loaded from the server; stays null until a fetch succeeds, and registerChildInfo
     * sends nothing while it is null. Its childId of 0 selects a new registration, any other value
     * an update of that id.
     */
    private WBChildInfoModel nowChild;

    @BindView(R.id.RadioButtonGirl)
    RadioButton radioButtonGirl;

    @BindView(R.id.RadioButtonBoy)
    RadioButton radioButtonBoy;

    @BindView(R.id.birthYear)
    TextView birthYear;

    @BindView(R.id.birthMonth)
    TextView birthMonth;

    @BindView(R.id.RadioButtonSMA1)
    RadioButton smaRadio1;
    @BindView(R.id.RadioButtonSMA2)
    RadioButton smaRadio2;
    @BindView(R.id.RadioButtonSMA3)
    RadioButton smaRadio3;
    @BindView(R.id.RadioButtonSMANone)
    RadioButton smaRadioNone;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_child_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getExtras() must return a bundle here or the next line throws; a bundle without
        // CHILD_INFO_TOP reads as false.
        super.initView(savedInstanceState);

        // 初期設定からの遷移チェック
        isTop_ = getIntent().getExtras().getBoolean("CHILD_INFO_TOP");
        // In first-time mode the bar is never shown again, because every delayed re-show below
        // checks isTop_ first.
        if (isTop_) {
            ln_bottom.setVisibility(View.GONE);
        }

        // 生年月エラーの初期化
        birthError.setVisibility(View.GONE);

        // 表示前の情報をサーバーから取得
        getChildInfo(this, false, null);
    }

    /**
     * The hardware back key is swallowed; the screen is left only through the ln_info_back control
     * or after a successful save.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @OnClick(R.id.ln_info_back)
    protected void back() {
        backActivity();
    }

    /**
     * Validation runs on the displayed text, so a missing year or month shows a toast, a future
     * month shows birthError, and in both cases no request is made.
     */
    @OnClick(R.id.btnRegister)
    protected void register() {
        // 入力情報のバリデーションチェック
        if (!execChildInfoValidate(birthYear.getText().toString(), birthMonth.getText().toString())) {
            return;
        }
        // 入力情報を保存
        registerChildInfo(setupModel());
    }

    /**
     * On Done, hides the keyboard and after 300 ms shows the bottom bar again outside first-time
     * mode. Returning true consumes every editor action, not only Done.
     */
    @OnEditorAction(R.id.childinfo_lastName)
    public boolean complateLastName(TextView v, int actionId, KeyEvent event) {
        Handler handler = new Handler();

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // キーボード閉じる
            Utility.hideInputKeyboard(this);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isTop_) {
                        ln_bottom.setVisibility(View.VISIBLE);
                    }
                }
            }, 300);
        }

        return true;
    }

    /**
     * Runs only on gaining focus: logs a tracking event for the focused field, hides the bottom
     * bar, then after 300 ms scrolls so the field's area sits just above the visible bottom edge.
     */
    @OnFocusChange({R.id.childinfo_firstname, R.id.childinfo_lastName, R.id.treatedText})
    protected void onTreatedText(final View v, boolean focus) {
        if (!focus) {
            return;
        }

        if (isTop_) {
            if (v.equals(firstName)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_INPUT_SURNAME);
            }
            if (v.equals(lastName)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_INPUT_NAME);
            }
            if (v.equals(treatedText)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_INPUT_MEMO);
            }
        }
        else {
            if (v.equals(firstName)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_INPUT_SURNAME);
            }
            if (v.equals(lastName)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_INPUT_NAME);
            }
            if (v.equals(treatedText)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_INPUT_MEMO);
            }
        }

        Handler handler = new Handler();
        ln_bottom.setVisibility(View.GONE);
        // The name fields scroll to the underline below the names; the memo field scrolls to the
        // register button so the button stays visible under it.
        final View target = !v.equals(treatedText) ? nameBottomlineView : registerBtn;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Display density converts the 10 dp margin into pixels.
                final float scale = getResources().getDisplayMetrics().density;
                // Distance from the viewport's bottom to a point 10 dp below the target. Example:
                // density 2, target bottom 1200, padding 0, scrollY 300, height 800 gives 1200 + 0
                // + 20 − 1100 = 120, so the view scrolls down 120 px; a negative result scrolls up
                // by that amount.
                int y = target.getBottom() + scrollView.getPaddingBottom() + (int) (10 * scale) - (scrollView.getScrollY() + scrollView.getHeight());
                scrollView.smoothScrollBy(0, y);
            }
        }, 300);
    }

    /**
     * Touching the background hides the keyboard, re-shows the bar after 300 ms outside first-time
     * mode, and moves focus to the base layout so the edited field loses focus; onTreatedText
     * ignores that loss. Returning true consumes the touch.
     */
    @OnTouch(R.id.child_info_base)
    public boolean onClickBaseLayout(MotionEvent event) {
        // キーボードを隠す
        Utility.hideInputKeyboard(WBChildInfoActivity.this);

        Handler handler = new Handler();
        // 時間後に実行させる処理をpostDelayedメソッドで指定する
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isTop_) {
                    ln_bottom.setVisibility(View.VISIBLE);
                }
            }
        }, 300);

        baseLayout.requestFocus();
        return true;
    }

    /**
     * Logs which birth field was tapped, then opens the picker dialog with a model built from the
     * current form by setupModel.
     */
    @OnClick({R.id.birthYear, R.id.birthMonth})
    public void onClickBirth(View v) {
        if (isTop_) {
            if (v.equals(birthYear)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_INPUT_YEAR);
            }
            if (v.equals(birthMonth)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_INPUT_MONTH);
            }
        }
        else {
            if (v.equals(birthYear)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_INPUT_YEAR);
            }
            if (v.equals(birthMonth)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_INPUT_MONTH);
            }
        }
        WBChildInfoBirthDialog dialog = new WBChildInfoBirthDialog(this, this.setupModel(), new DialogChildInfoBirthComplate() {
            @Override
            public void birthComplateCallback(int year, int month) {
                // The month is zero-padded to two digits, so year 2019 and month 3 become "2019"
                // and "03", the six-character shape execChildInfoValidate and setChildInfo expect.
                String strYear = String.format("%d", year);
                String strMonth = String.format("%02d", month);

                // The fields are written only if the pick passes validation; a future month leaves
                // them unchanged and shows birthError instead.
                if (execChildInfoValidate(strYear, strMonth)) {
                    birthYear.setText(strYear);
                    birthMonth.setText(strMonth);
                }
            }
        });
        dialog.show();
    }

    /**
     * Only records a tracking event for the tapped radio button; selection itself is left to the
     * radio groups.
     */
    @OnClick({R.id.RadioButtonBoy, R.id.RadioButtonGirl, R.id.RadioButtonSMA1, R.id.RadioButtonSMA2, R.id.RadioButtonSMA3, R.id.RadioButtonSMANone, R.id.treatedYes, R.id.treatedNo})
    public void onTrack(View v) {
        if (isTop_) {
            if (v.equals(radioButtonBoy)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_RADIOBTN_SEX_BOY);
            }
            if (v.equals(radioButtonGirl)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_RADIOBTN_SEX_GIRL);
            }
            if (v.equals(smaRadio1)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_RADIOBTN_SMA_1);
            }
            if (v.equals(smaRadio2)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_RADIOBTN_SMA_2);
            }
            if (v.equals(smaRadio3)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_RADIOBTN_SMA_3);
            }
            if (v.equals(smaRadioNone)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_RADIOBTN_SMA_0);
            }
            if (v.equals(treatedYes)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_RADIOBTN_TREATMENT_YES);
            }
            if (v.equals(treatedNo)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_RADIOBTN_TREATMENT_NO);
            }
        } else {
            if (v.equals(radioButtonBoy)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_RADIOBTN_SEX_BOY);
            }
            if (v.equals(radioButtonGirl)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_RADIOBTN_SEX_GIRL);
            }
            if (v.equals(smaRadio1)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_RADIOBTN_SMA_1);
            }
            if (v.equals(smaRadio2)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_RADIOBTN_SMA_2);
            }
            if (v.equals(smaRadio3)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_RADIOBTN_SMA_3);
            }
            if (v.equals(smaRadioNone)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_RADIOBTN_SMA_0);
            }
            if (v.equals(treatedYes)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_RADIOBTN_TREATMENT_YES);
            }
            if (v.equals(treatedNo)) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_RADIOBTN_TREATMENT_NO);
            }
        }
    }

    /**
     * Returns true when both parts are present and year followed by month is not later than the
     * current month. Month must already be two digits, because the check compares the concatenated
     * digits as one integer in year-month order.
     */
    private boolean execChildInfoValidate(String year, String month) {
        // 誕生月のエラーメッセージを非表示化
        birthError.setVisibility(View.GONE);

        // An empty year or month shows the text_child_info_sub_title string as a toast.
        if (year.length() == 0 || month.length() == 0 ) {
            String text = this.getString(R.string.text_child_info_sub_title);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        int today_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 months in the fields.
        int today_month = calendar.get(Calendar.MONTH) + 1;

        // Both sides have the form year × 100 + month; for example year 1234 and month "05" give
        // 123405. Equality passes, so the current month is accepted.
        if (Integer.parseInt(year + month) <= Integer.parseInt(String.format("%d", today_year) + String.format("%02d", today_month))) {
            return true;
        } else {
            birthError.setVisibility(View.VISIBLE);
            return false;
        }
    }




    // /////////////////////通信系////////////////////////

    private void registerChildInfo(WBChildInfoModel model) {
        // Save tracking fires before the connectivity check, so it is logged even when nothing is
        // sent.
        if (isTop_) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FIRSTTIME_CHILDINFO_SAVE_BTN);
        }
        else {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CHILDINFO_SAVE_BTN);
        }
        // ネットワークに接続されているか
        if (!Utility.isConnected(this)) {
            initDialogNoNetWork();
            return ;
        }

        handler_ = new Handler();

        URL url = null;
        final String response_key = "";
        int access_method;
        String url_ = "https://app.example/api/children";
        // 渡すドキュメントの作成
        HashMap<String, String>[] param = new HashMap[1];
        // The stored app user id must parse as an integer, otherwise NumberFormatException ends
        // the save.
        model.userId = Integer.parseInt(FileUtils.getAppUserId());
        param[0] = new HashMap<>();

        String json;
        Gson g = new Gson();
        // Without a loaded record there is no id to choose create or update, so the same dialog as
        // for a network failure is shown.
        if (nowChild == null) {
            initDialogNoNetWork();
            return ;
        }
        // A childId of 0 sends register parameters with method code 1 to the collection URL;
        // otherwise the id is appended to the URL and edit parameters go with method code 2.
        if (nowChild.childId == 0) {
            // 新規登録
            access_method = 1;
            // Created through model.new, so the inner instance is tied to this model object.
            WBChildInfoModel.WBChildInfoRegisterModel registerModel = model.new WBChildInfoRegisterModel();
            json = g.toJson(registerModel.getPramsModel());
        } else {
            // 既存の子供情報を更新
            url_ = "https://app.example/api/children/" + nowChild.childId;
            access_method = 2;
            WBChildInfoModel.WBChildInfoEditModel editModel = model.new WBChildInfoEditModel();
            json = g.toJson(editModel.getPramsModel());
        }

        // The whole JSON body travels as one entry in the single parameter map.
        param[0].put(response_key, json);

        // A MalformedURLException is only logged, leaving url null for the accesser.
        try {
            url = new URL(url_);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        WBHttpAccesser.HttpAccessResponse response = new WBHttpAccesser.HttpAccessResponse() {
            // Reads the reply body, then does parsing and all UI and preference work inside a
            // Runnable posted to handler_.
            public boolean result(InputStream inputStream, Context context, WBHttpAccesser accesser, final int rcode, String errorMessage) {
                try {
                    final String rJson = Utility.inputStreamForJsonStr(inputStream);
                    handler_.post(new Runnable() {
                        public void run() {

                            WBChildInfoModel m = new WBChildInfoModel();

                            Gson g = new Gson();
                            try {
                                // If parsing throws, m keeps the freshly built empty model instead
                                // of the server's reply.
                                m = g.fromJson(rJson, WBChildInfoModel.class);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            // A non-200 status, a null parse result or a missing error_code all
                            // count as failure and show the no-network dialog.
                            if (rcode != HttpURLConnection.HTTP_OK || m == null || m.error_code == null) {
                                initDialogNoNetWork();
                            } else if (!m.error_code.equals("")) {
                                initDialogNoNetWork();
                            } else {
                                // 子供情報のDBへの保存
                                CustomSharedPreferences.setPreferences(Constant.CHILD_KEYPATH, m);

                                // 登録したかフラグ
                                CustomSharedPreferences.setPreferences("CHILD_INFO_REGIST", true);
                                // 初期設定完了を記録
                                if (isTop_) {
                                    CustomSharedPreferences.setPreferences("TOP_CHILD_INFO_EXEC", true);
                                }

                                backActivity();
                            }
                        }
                    });
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                    handler_.post(new Runnable() {
                        public void run() {
                            initDialogNoNetWork();
                        }
                    });
                }

                return true;
            }

            public void finished(String errorMessage, Context c, WBHttpAccesser ac) {
            }
        };

        WBHttpAccesser accesser = new WBHttpAccesser(this, url, access_method, true, response);
        accesser.execute(param);
    }


    /**
     * With check false, connectivity is checked first and the reply fills the form; with check
     * true the check is skipped and the reply is judged by checkCallback for callBack. check is
     * unboxed, so null throws.
     */
    public void getChildInfo(final Context context, final Boolean check, final WBFinishCallBack callBack) {


        // ネットワークに接続されているか
        if (check == false && !Utility.isConnected(WBChildInfoActivity.this)) {
            initDialogNoNetWork();
            return ;
        }

        handler_ = new Handler();

        URL url = null;
        final String response_key = "user_id";
        String url_ = "https://app.example/api/children";

        try {
            url = new URL(url_);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        WBHttpAccesser.HttpAccessResponse response = new WBHttpAccesser.HttpAccessResponse() {
            public boolean result(InputStream inputStream, Context context, WBHttpAccesser accesser, final int rcode, String errorMessage) {
                final String rJson = Utility.inputStreamForJsonStr(inputStream);
                // The try covers only posting the Runnable; if posting throws, the same handler
                // runs with status false, which reports failure.
                try {
                            handler_.post(new Runnable() {
                                public void run() {
                                    if (check) {
                                        checkCallback(rJson, rcode, true, callBack);
                                    } else {
                                        syncChildInfoTreatment(rJson, rcode, true);
                                    }

                                }
                            });
                        }
                catch ( Exception e ) {
                    e.printStackTrace();
                    handler_.post(new Runnable() {
                        public void run() {
                            if (check) {
                                checkCallback(rJson, rcode, false, callBack);
                            } else {
                                syncChildInfoTreatment(rJson, rcode, false);
                            }
                        }
                    });
                }

                return true;
            }

            public void finished(String errorMessage, Context c, WBHttpAccesser ac) {
            }
        };

        // Fetches with method code 0, sending the stored app user id under the key user_id.
        WBHttpAccesser accesser = new WBHttpAccesser(context, url, 0, true, response);
        String userId = FileUtils.getAppUserId();
        HashMap<String, String>[] param = new HashMap[1];
        param[0] = new HashMap();
        param[0].put(response_key, userId);
        accesser.execute(param);
    }

    /**
     * Does nothing when callBack is null. Reports true only for a 200 reply with an empty error
     * code whose child has childId 0; every other outcome, including status false, reports false.
     */
    public void checkCallback(String rJson, int rcode, Boolean status, WBFinishCallBack callBack) {
        if (callBack == null) {
            return ;
        }
        if (status) {
            WBChildrenInfoModel m = new WBChildrenInfoModel();
            Gson g = new Gson();
            try {
                m = g.fromJson(rJson, WBChildrenInfoModel.class);

                // The parsed reply is stored before the error checks below, so it is saved even
                // when the result is reported as failure.
                CustomSharedPreferences.setPreferences(Constant.CHILD_KEYPATH, m);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (rcode != HttpURLConnection.HTTP_OK || m == null || m.error_code == null) {
                callBack.onFinish(false);
            } else if (!m.error_code.equals("")) {
                callBack.onFinish(false);
            } else if (m.child.childId == 0) {
                callBack.onFinish(true);
            } else {
                callBack.onFinish(false);
            }
        } else {
            callBack.onFinish(false);
        }
    }

    /**
     * Same parse-and-store steps as checkCallback, but success fills the form through setChildInfo
     * and every failure shows the no-network dialog.
     */
    private void syncChildInfoTreatment(String rJson, int rcode, Boolean status) {

                        if (status) {
                            WBChildrenInfoModel m = new WBChildrenInfoModel();
                            Gson g = new Gson();
                            try {
                                m = g.fromJson(rJson, WBChildrenInfoModel.class);

                                CustomSharedPreferences.setPreferences(Constant.CHILD_KEYPATH, m);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (rcode != HttpURLConnection.HTTP_OK || m == null || m.error_code == null) {
                                initDialogNoNetWork();
                            } else if (!m.error_code.equals("")) {
                                initDialogNoNetWork();
                            } else {
                                setChildInfo(m.child);
                            }
                        } else {
                            initDialogNoNetWork();
                        }
    }




    // 　////////////////////////子供画面動かすよう/////////////////////////


    private WBChildInfoModel setupModel() {
        // Builds a new model from the widgets on each call; nothing is kept between calls.
        WBChildInfoModel model = new WBChildInfoModel();


        // name_family is read from firstName and name_given from lastName, and setChildInfo writes
        // them back the same way, so the fields round-trip.
        model.name_family = firstName.getText().toString();
        model.name_given = lastName.getText().toString();
        // Sex is 1 only when the boy button is checked; any other state, including nothing
        // checked, gives 2.
        if (radioButtonBoy.isChecked()) {
            model.sex = 1;
        } else {
            model.sex = 2;
        }

        // Concatenates the two displayed fields; with "2019" and "03" this gives "2019" + "03" =
        // "201903".
        model.birth_month = birthYear.getText().toString() + birthMonth.getText().toString();
        radioGroupSMA.getCheckedRadioButtonId();

        // treatment_flg is true only when the yes button is checked.
        model.treatment_flg = treatedYes.isChecked();

        if (radioButtonBoy.isChecked()) {
            model.sex = 1;
        } else {
            model.sex = 2;
        }

        // sma_type defaults to 0, so the none button and no selection both give 0.
        model.sma_type = 0;
        if (smaRadio1.isChecked()) {
            model.sma_type = 1;
        } else if (smaRadio2.isChecked()) {
            model.sma_type = 2;
        } else if (smaRadio3.isChecked()) {
            model.sma_type = 3;
        }

        model.medicine_memo = treatedText.getText().toString();

        return model;
    }


    private void setChildInfo(WBChildInfoModel child) {
        // The loaded record becomes nowChild, which decides create or update on the next save, and
        // is written again under CHILD_KEYPATH.
        nowChild = child;

        // 子供情報のDBへの保存
        CustomSharedPreferences.setPreferences(Constant.CHILD_KEYPATH, nowChild);


        firstName.setText(child.name_family);
        lastName.setText(child.name_given);
        // A sex value other than 1 or 2 leaves the radio group as it was.
        if (child.sex == 1) {
            radioGroupBoyGirl.check(R.id.RadioButtonBoy);
        } else if (child.sex == 2) {
            radioGroupBoyGirl.check(R.id.RadioButtonGirl);
        }

        // Only an exactly six-character value is split into a four-digit year and two-digit month;
        // any other length leaves both fields unchanged.
        if (child.birth_month.length() == 6) {
            birthYear.setText(child.birth_month.substring(0, 4));
            birthMonth.setText(child.birth_month.substring(4, 6));
        }

        // An sma_type outside 0 to 3 leaves the SMA selection unchanged.
        if (child.sma_type == 0) {
            radioGroupSMA.check(R.id.RadioButtonSMANone);
        } else if (child.sma_type == 1) {
            radioGroupSMA.check(R.id.RadioButtonSMA1);
        } else if (child.sma_type == 2) {
            radioGroupSMA.check(R.id.RadioButtonSMA2);
        } else if (child.sma_type == 3) {
            radioGroupSMA.check(R.id.RadioButtonSMA3);
        }

        // The treatment group always gets one side checked, since the flag is a plain boolean.
        if (child.treatment_flg) {
            radioGrouptTreated.check(R.id.treatedYes);
        } else {
            radioGrouptTreated.check(R.id.treatedNo);
        }

        treatedText.setText(child.medicine_memo);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // トラッキング実行
        if (isTop_) {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.FIRSTTIME_CHILDINFO_SETUP_SCREEN, this);
        }
        else {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.CHILDINFO_SETUP_SCREEN, this);
        }
    }
}

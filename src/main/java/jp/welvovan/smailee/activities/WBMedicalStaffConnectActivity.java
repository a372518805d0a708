/*
 * Shows the user's medical staff list, takes a staff code typed into three boxes, and opens a
 * confirm dialog to register or release a staff member. Each resume fetches the user's disclosure
 * list through WBHttpAccesser. Entries are split by their deleted flag: live ones rebuild the
 * RecyclerView adapter, and each deleted one queues a notice dialog. The register button and a
 * row's release action both call getMedicalStaff with a code, and its response opens
 * WBMedicalStaffConfirmDialog in REGISTER or UN_REGISTER mode. When that dialog finishes, the
 * boxes are cleared and the list is fetched again. Network callbacks pass their JSON to the main
 * thread through the shared handler_ field.
 */
package jp.welvovan.smailee.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.adapters.WBMedicalStaffAdapter;
import jp.welvovan.smailee.dialogs.WBDeletedDisclosureDialog;
import jp.welvovan.smailee.dialogs.WBMedicalStaffConfirmDialog;
import jp.welvovan.smailee.interfaces.ClickMedicalStaffCallback;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBHttpAccesser;
import jp.welvovan.smailee.response_models.WBMedicalStaffModel;
import jp.welvovan.smailee.response_models.WBMedicalStaffsModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.Utility;

public class WBMedicalStaffConnectActivity extends WBAbstractActivity {

    @BindView(R.id.medical_staff_id1) EditText box1;
    @BindView(R.id.medical_staff_id2) EditText box2;
    @BindView(R.id.medical_staff_id3) EditText box3;
    @BindView(R.id.medicalStaffRecyclerView) RecyclerView listView;
    @BindView(R.id.wish_hint_detail) TextView wishText;
    @BindView(R.id.medical_staff_connect_error) TextView errorText;
    /**
     * Replaced by a new Handler() at the start of every request. Each request starts from onResume
     * or a click, both on the main thread, so posted runnables always run on the UI thread where
     * views may be touched.
     */
    protected Handler handler_;
    @Override
    protected void initView(Bundle savedInstanceState){
        super.initView(savedInstanceState);
        // Installs an empty adapter before any data arrives, so the list already has a layout
        // manager and a height of just the 10dp margin until the first response.
        setMedicalStaffAdapter(new ArrayList<WBMedicalStaffModel>());

        //start Hint文字列の前にicon付加 set
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.okiniiri_on_instring);
        String strHint = this.getString(R.string.text_new_30_top_point_detail);
        SpannableString spannable = new SpannableString(strHint);
        // The ImageSpan draws the icon in place of the single character at index 20 (start 20, end
        // 21 exclusive). The string resource must be at least 21 characters long, or setSpan
        // throws IndexOutOfBoundsException.
        spannable.setSpan(imageSpan, 20, 21, 0);
        wishText.setText(spannable);
        // hide error text.
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Bundle extra = intent.getExtras();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_medical_staff_connect;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.MEDICALPERSON_CONNECT_SCREEN , this);
        // Fetching here rather than in initView refreshes the list whenever the screen comes back
        // to the front.
        getMedicalStaffs();
    }

    private List<WBMedicalStaffModel> createDataset() {
        Gson gson = new Gson();
        WBMedicalStaffsModel msmodel = new WBMedicalStaffsModel();
        try {
            String sampleJson = "{\"status\": 200,\"error_code\": \"\",\"error_message\": \"\",\"disclosures\": [{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"},{\"facility_name\":\"田中クリニック\",\"name_family\":\"田中\",\"name_given\":\"太郎\",\"code\":\"R-12-3456\"}]}";
            msmodel = gson.fromJson(sampleJson, WBMedicalStaffsModel.class);

        } catch (Exception e) {
        }
        return msmodel.staffs;
    }


    /**
     * 画面上の「登録ボタン」タップ時の処理
     */
    @OnClick(R.id.btnRegisterMedicalStaff)
    protected void register(){
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEDICALPERSON_ID_REGISTRATION_BTN);
        // Joins the three boxes with hyphens: "R", "12" and "3456" become "R-12-3456". Empty boxes
        // still give "--", which is sent as is.
        String medicalStaffId = box1.getText().toString() + "-" + box2.getText().toString() + "-" + box3.getText().toString();
        // Clears any error from a previous attempt before the new lookup can show it again.
        errorText.setVisibility(View.GONE);
        // 確認画面表示
        getMedicalStaff(medicalStaffId, true);
    }


    @OnClick(R.id.btn_back)
    protected void back(){
        this.backActivity();
    }

    /**
     * Empty, so the system back key does nothing; the screen is left only through the btn_back
     * handler.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch before the event is passed on, so the keyboard closes yet the
        // touched view still gets the event.
        Utility.hideInputKeyboard(this);
        return super.dispatchTouchEvent(ev);
    }


    private void showConfirm(WBMedicalStaffModel staff, boolean isRegister){
        WBMedicalStaffConfirmDialog.CONFIRM_TYPE type;
        // The flag picks both the analytics screen name and the dialog mode; true comes from the
        // register button, false from a row's release action.
        if(isRegister){
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.MEDICALPERSON_CONNECT_CONFIRM_DIALOG_SCREEN , this);
            type = WBMedicalStaffConfirmDialog.CONFIRM_TYPE.REGISTER;
        }else{
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.MEDICALPERSON_CONNECT_RELEASE_DIALOG_SCREEN , this);
            type = WBMedicalStaffConfirmDialog.CONFIRM_TYPE.UN_REGISTER;
        }
        WBMedicalStaffConfirmDialog confirmDialog = new WBMedicalStaffConfirmDialog(this, staff, type, new WBFinishCallBack() {
            @Override
            public void onFinish(boolean allow) {
                // Called whatever the allow value is, so even a cancelled dialog resets the input
                // and reloads the list.
                ConfirmFinish();
            }
        });
        confirmDialog.show();
    }

    private void ConfirmFinish(){
        box1.setText("");
        box2.setText("");
        box3.setText("");
        // Reloading here is what makes a new registration or a release appear in the list.
        getMedicalStaffs();
    }


    public void getMedicalStaffs(){
        // Without a connection the no-network dialog is shown and no request is made, so the
        // current list stays as it is.
        if(!Utility.isConnected(this)) {
            initDialogNoNetWork();
            return;
        }
        handler_ = new Handler();
        URL urlToRequest = null;
        try {
            urlToRequest = new URL("https://service.example/api/disclosures");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The anonymous HttpAccessResponse reads the stream in result(); parsing and all view work
        // happen in the Runnable posted to handler_.
        WBHttpAccesser worker = new WBHttpAccesser(this,urlToRequest,0,true,new WBHttpAccesser.HttpAccessResponse(){
            @Override
            public boolean result(InputStream inputStream, Context context, WBHttpAccesser httpAccesser, final int rcode, String err) {
                boolean result = true;
                try{
                    final String rJson = Utility.inputStreamForJsonStr(inputStream);
                    handler_.post(new Runnable() {
                        public void run() {
                            Gson gson = new Gson();

                            WBMedicalStaffsModel msmodel = new WBMedicalStaffsModel();
                            try {
                                msmodel = gson.fromJson(rJson, WBMedicalStaffsModel.class);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            // The status is checked only after parsing. Any non-200 code, or an
                            // error_code that is not empty, shows the no-network dialog and leaves
                            // the list unchanged.
                            if(rcode != HttpURLConnection.HTTP_OK || msmodel == null || msmodel.error_code == null){
                                initDialogNoNetWork();
                                return;
                            }else if(!msmodel.error_code.equals("")){
                                initDialogNoNetWork();
                                return;
                            }
                            // 有効に医療機関リスト
                            List<WBMedicalStaffModel> result = new ArrayList<>();
                            // 無効の医療機関リスト
                            ArrayList<WBMedicalStaffModel> deletedResults = new ArrayList<>();

                            // 削除フラグにより、有効と無効の医療機関リストに振り分ける
                            for (WBMedicalStaffModel medicinfo: msmodel.staffs) {
                                if(medicinfo.deleted > 0){
                                    // 無効の医療機関リスト
                                    deletedResults.add(medicinfo);
                                    continue;
                                }
                                // 有効に医療機関リスト
                                result.add(medicinfo);
                            }
                            // The adapter is rebuilt first and the notices are opened after it, so
                            // the dialogs appear over an updated list.
                            setMedicalStaffAdapter(result);
                            setDeletedMedicalStaffDialogs(deletedResults);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    handler_.post(new Runnable() {
                        public void run() {
                            initDialogNoNetWork();
                        }
                    }) ;
                }
                return result;
            }
            @Override
            public void finished(String result, Context context, WBHttpAccesser httpAccesser) {
            }
        });
        // WBHttpAccesser.execute takes an array of maps; the single map carries the stored app
        // user id as user_id.
        HashMap<String,String>[] map = new HashMap[1];
        map[0] = new HashMap<String, String>();
        String userId = FileUtils.getAppUserId();
        map[0].put("user_id", userId);
        worker.execute(map);
    }


    /**
     * Looks up one staff member by code and shows a confirm dialog for it. isRegister is passed
     * through unchanged to showConfirm.
     */
    private void getMedicalStaff(final String code, final boolean isRegister) {
        if(!Utility.isConnected(this)) {
            initDialogNoNetWork();
            return;
        }
        handler_ = new Handler();
        URL url = null;
        // The code is added to the path exactly as typed, with no encoding.
        String newUrlStr = "https://service.example/api/disclosures/" + code;
        try {
            url = new URL(newUrlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        WBHttpAccesser worker = new WBHttpAccesser(this, url, 0, true, new WBHttpAccesser.HttpAccessResponse() {
            @Override
            public boolean result(InputStream inputStream, Context context, WBHttpAccesser httpAccesser, final int rCode, String err) {
                try{
                    final String rJson =  Utility.inputStreamForJsonStr(inputStream);
                    handler_.post(new Runnable(){
                        @Override
                        public void run() {

                            Gson gson = new Gson();

                            WBMedicalStaffsModel msmodel = new WBMedicalStaffsModel();
                            try {
                                msmodel = gson.fromJson(rJson, WBMedicalStaffsModel.class);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            if(rCode != HttpURLConnection.HTTP_OK || msmodel == null || msmodel.error_code == null){
                                initDialogNoNetWork();
                                return;
                            }else if(!msmodel.error_code.equals("")){
                                // An application error is shown inline under the input boxes,
                                // while a transport failure (non-200) uses the no-network dialog.
                                errorText.setVisibility(View.VISIBLE);
                                return;
                            }

                            // A single lookup fills the staff field of the model, not the staffs
                            // list that getMedicalStaffs reads.
                            showConfirm(msmodel.staff, isRegister);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    // If reading the stream throws, the no-network dialog is still shown on the UI
                    // thread.
                    handler_.post(new Runnable() {
                        @Override
                        public void run() {
                            initDialogNoNetWork();
                        }
                    });
                }
                return true;
            }
            @Override
            public void finished(String result, Context context, WBHttpAccesser httpAccesser) {
            }
        });
        HashMap<String,String>[] map = new HashMap[1];
        map[0] = new HashMap<String, String>();
        String userId = FileUtils.getAppUserId();
        map[0].put("user_id", userId);
        worker.execute(map);
    }
    /**
     * Builds a new adapter for every refresh. A row's release action goes back through
     * getMedicalStaff with isRegister false.
     */
    private void setMedicalStaffAdapter(List<WBMedicalStaffModel> staffs){
        WBMedicalStaffAdapter wBMedicalStaffAdapter =  new WBMedicalStaffAdapter(staffs, this, new ClickMedicalStaffCallback() {
            @Override
            public void unRegisterMedicalStaff(WBMedicalStaffModel medicinfo, int position, Context activity) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.MEDICALPERSON_RELEASE_BTN);
                getMedicalStaff(medicinfo.staff_code, false);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 10dpをpxに変換。
        final int marginTB = (int)(10 * getResources().getDisplayMetrics().density);
        // Sizes the list to show every card without scrolling: with a card height of 100px, three
        // staff and density 2.0 the height is 3 × 100 + 20 = 320px. An empty list gets only the
        // margin.
        listView.getLayoutParams().height = wBMedicalStaffAdapter.getCardHeight() *staffs.size() + marginTB;
        // Allowed because the height is set explicitly above, so changes to the content do not
        // resize the RecyclerView.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(wBMedicalStaffAdapter);
    }

    /**
     *  解除の通知のダイアログをオープン
     *
     */
    private void setDeletedMedicalStaffDialogs(ArrayList<WBMedicalStaffModel> deletedResults){
        // Works on a copy so removing shown entries never changes the caller's list. An empty list
        // shows nothing and ends the chain.
        final ArrayList<WBMedicalStaffModel> deletedData = (ArrayList<WBMedicalStaffModel>)deletedResults.clone();
        if (deletedData.size() > 0) {
            WBDeletedDisclosureDialog dialog = new WBDeletedDisclosureDialog(this, deletedData.get(0));
            dialog.setmCallback(new WBDeletedDisclosureDialog.DialogCallback() {
                @Override
                public void onOKMetadataClick() {
                    // Dialogs are shown one at a time: OK drops the entry just shown and recurses
                    // with the rest. Three deleted entries give three dialogs in turn, and the
                    // chain moves on only from onOKMetadataClick.
                    deletedData.remove(0);
                    setDeletedMedicalStaffDialogs(deletedData);
                }
            });
            dialog.show();
        }
    }
}

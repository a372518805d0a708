/*
 * Shows a message, two buttons and a number picker of category names, and hands the chosen name to
 * a DialogPickerCallback when the left button is pressed. onCreate binds the views and calls
 * InitScreen, which applies any texts set beforehand and starts getListCategoryFromServer. That
 * method reads categories from OffLineUtil when offline, or from WBGetListCategoryApi when online.
 * initDefaultCategory appends the category_array resource and finds the entry to preselect.
 * settingDefaultValue then loads the list into the picker.
 */
package jp.welvovan.smailee.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetListCategoryApi;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBGetListCategoryResponse;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.ShowLog;
import jp.welvovan.smailee.utils.Utility;
import jp.welvovan.smailee.widgets.WBMaterialNumberPicker;

public class WBPickerDialog extends AlertDialog {

    @BindView(R.id.tv_message) TextView tvContent;
    @BindView(R.id.btn_left) Button btnLeftButton;
    @BindView(R.id.btn_right) Button btnRightButton;
    @BindView(R.id.pk_select_category) WBMaterialNumberPicker mPkCategory;
    /**
     * These three stay null until their setters run, and InitScreen applies only the non-null
     * ones. They must therefore be set before the dialog is first shown.
     */
    private String mTxtMessage = null;
    private String mTxtLeft = null;
    private String mTxtRight = null;
    private DialogPickerCallback mCallBack;
    WBLoadingDialog mDialog;
    /**
     * Backing list for the picker labels. The picker's value is an index into this list, so the
     * list and the displayed values are replaced together.
     */
    private ArrayList<String> mPickerValue = new ArrayList<>();
    /**
     * Index to preselect; it stays 0 when no entry matches the constructor text.
     */
    private int mCurrentPos = 0;
    /**
     * Category name to preselect, compared exactly against each entry.
     */
    private String mTextPostInitTheFirst = "";

    public WBPickerDialog(Context context,String mTextPost) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTextPostInitTheFirst = mTextPost;
    }

    /**
     * Walks the ContextWrapper chain starting from the dialog's context, and returns null if no
     * WBAbstractActivity is found in it.
     */
    public WBAbstractActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            // Unwraps theme wrappers until the hosting activity is found.
            if (context instanceof WBAbstractActivity) {
                return (WBAbstractActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void getListCategoryFromServer() {

        // When offline, the stored category list is reversed in place and shown without any
        // network call.
        if (!Utility.isConnected(getContext())) {
            List<WBCategoryModel> categoryModels = OffLineUtil.localCategory().getListCategory();
            Collections.reverse(categoryModels);
            initDefaultCategory(categoryModels);

            return;
        }

        WBCallBackObserverAPI<WBGetListCategoryResponse> callBackObserverAPI = new WBCallBackObserverAPI<WBGetListCategoryResponse>() {
            @Override
            public void onSuccess(WBGetListCategoryResponse object) {
                // The response is stored through OffLineUtil, which is where the offline branch
                // reads from.
                OffLineUtil.saveCategory(object);
                List<WBCategoryModel> categoryModels = object.getListCategory();
                // The list is reversed in place before display, the same as on the offline branch.
                Collections.reverse(categoryModels);
                initDefaultCategory(categoryModels);
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the picker still gets the resource defaults, so it does not stay on
                // the blank placeholder. The server message is shown in a separate dialog.
                initDefaultCategory(new ArrayList<WBCategoryModel>());
                FileUtils.showDialogMessageInfo(WBPickerDialog.this.getContext(), message, null);
            }
        };

        WBGetListCategoryApi getListCategoryApi = new WBGetListCategoryApi(callBackObserverAPI);
        getListCategoryApi.onExecute();
    }

    /**
     * Example: server categories A, B and resource entries X, Y give [A, B, X, Y]. If the
     * constructor text is X, mCurrentPos becomes 2. Only the first match counts, so a name found
     * in both lists selects the server entry.
     */
    private void initDefaultCategory(List<WBCategoryModel> listCategory){
        String[] defaultsCategory = getContext().getResources().getStringArray(R.array.category_array);
        mPickerValue = new ArrayList<>();
        for (int i = 0 ; i < listCategory.size();++i) {
            mPickerValue.add(listCategory.get(i).getName());
        }

        mPickerValue.addAll(new ArrayList<>(Arrays.asList(defaultsCategory)));
        for (int i = 0;i < mPickerValue.size() ; i++) {
            if (TextUtils.equals(mPickerValue.get(i), mTextPostInitTheFirst)) {
                mCurrentPos = i;
                break;
            }
        }
        settingDefaultValue();
    }

    public void showDialogNetWork() {
        WBAbstractActivity activity = getActivity();
        if (activity != null) {
            activity.showDialogNetWork();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker);
        ButterKnife.bind(this);
        InitScreen();
    }

    public void setTxtMessage(String txtMessage) {
        mTxtMessage = txtMessage;
    }

    public void InitScreen() {

        if (tvContent != null && mTxtMessage != null) {
            tvContent.setText(mTxtMessage);
        }
        if (btnLeftButton != null && mTxtLeft != null) {
            btnLeftButton.setText(mTxtLeft);
        }
        if (btnRightButton != null && mTxtRight != null) {
            btnRightButton.setText(mTxtRight);
        }
        // A one-entry blank placeholder fills the picker until the category list arrives.
        mPkCategory.setDisplayedValues(new String[]{" "});
        getListCategoryFromServer();

    }

    private void settingDefaultValue() {
        mPkCategory.setMinValue(0);
        // Displayed values are set before the maximum because NumberPicker reads the array across
        // the whole min..max range. The placeholder array holds only one entry.
        mPkCategory.setDisplayedValues(mPickerValue.toArray(new String[mPickerValue.size()]));
        mPkCategory.setMaxValue(mPickerValue.size() - 1);
        mPkCategory.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ShowLog.showLogDebug("Tuantt::: ", newVal + "");
            }
        });
        mPkCategory.setValue(mCurrentPos);
    }

    @OnClick(R.id.btn_left)
    void onClickOK() {
        // The size check stops the get from running when the list is empty. The picker value is
        // used directly as the index into mPickerValue.
        if(mCallBack != null && mPickerValue.size() > 0){
            mCallBack.onDialogConfirmLeftClick(mPickerValue.get(mPkCategory.getValue()));
        }
        dismiss();
    }

    @OnClick(R.id.btn_right)
    void onClickCancel() {
        // The right button closes the dialog without calling the callback.
        dismiss();
    }

    public void setButtonLeftName(String nameLeft) {
        mTxtLeft = nameLeft;
    }

    public void setButtonRightName(String nameRight) {
        mTxtRight = nameRight;
    }

    public void setCallBack(DialogPickerCallback callback){
        this.mCallBack = callback;
    }

    /**
     * Receives the category name chosen with the left button.
     */
    public interface DialogPickerCallback{
        public void onDialogConfirmLeftClick(String value);
    }
}

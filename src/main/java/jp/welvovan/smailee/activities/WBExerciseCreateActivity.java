/*
 * Shows a screen for creating a new exercise category or editing an existing one, with a name and
 * a description. initView reads the create flag, the category being edited and a category list
 * from the intent extras. Saving rejects an empty name, then checks the name against the server
 * list and the list from Utility.getListCategory, then calls the create or update API. Deleting
 * asks for confirmation, deletes on the server and then from the local settings DB. Every
 * successful change returns to WBExerciseEditActivity with a refresh flag. The boolean
 * mIsActionButton is shared by the save and delete flows so that repeated taps are ignored while
 * one of them is running.
 */
package jp.welvovan.smailee.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.database_model.WBSettingCategoryControlModel;
import jp.welvovan.smailee.database_model.WBSettingCategoryDBEntity;
import jp.welvovan.smailee.dialogs.WBYesNoDialog;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBExerciseEditItemCallBack;
import jp.welvovan.smailee.interfaces.WBFinishCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBCreateCategoryApi;
import jp.welvovan.smailee.network.WBDeleteCategoryApi;
import jp.welvovan.smailee.network.WBGetListCategoryApi;
import jp.welvovan.smailee.network.WBUpdateInfoCategoryApi;
import jp.welvovan.smailee.response_models.WBCategoryModel;
import jp.welvovan.smailee.response_models.WBCreateCategoryResponse;
import jp.welvovan.smailee.response_models.WBGetListCategoryResponse;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.utils.ShowLog;
import jp.welvovan.smailee.utils.Utility;

public class WBExerciseCreateActivity extends WBAbstractActivity implements WBExerciseEditItemCallBack {
    @BindView(R.id.tvExerciseTitle)
    TextView mTvExerciseTitle;
    @BindView(R.id.ivArrow)
    ImageView mIvArrow;
    @BindView(R.id.et_category_name)
    EditText mEtCategoryName;
    @BindView(R.id.et_introduction)
    EditText mEtIntroduct;
    @BindView(R.id.imv_save)
    ImageView mImvSave;
    @BindView(R.id.btnDelete)
    Button mbtnDelete;
    @BindView(R.id.btnConfirm)
    Button mConfirm;
    /**
     * Read from the CREATE_EXERCISE extra. When true, the delete button is hidden and saving calls
     * the create API instead of the update API.
     */
    private boolean mIsCreateNew = false;
    /**
     * Category being edited. initView replaces it with an empty WBCategoryModel when no extra is
     * given, so later code calls its getters without a null check. Its name and description are
     * the baseline for the duplicate check and the unsaved-change check.
     */
    private WBCategoryModel mCategoryModel = null;
    /**
     * Busy flag for the save flow and the delete dialog. Every branch of both flows sets it back
     * to false, so the screen cannot stay locked.
     */
    private boolean mIsActionButton = false;
    /**
     * Category list from the LIST_CATEGORY extra. After a delete it is used only to tell the edit
     * screen, via indexOf, whether the removed category was in this list.
     */
    ArrayList<WBCategoryModel> mListCategoryFilter = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvExerciseTitle.setText(R.string.text_exercise_edit_create_top_title);
        // INVISIBLE, unlike GONE, hides the arrow but keeps its space in the layout.
        mIvArrow.setVisibility(View.INVISIBLE);
        mTvExerciseTitle.setTypeface(null, Typeface.BOLD);

        // Without extras, the defaults hold: edit mode with the delete button visible, a new empty
        // model and an empty list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsCreateNew = bundle.getBoolean("CREATE_EXERCISE", false);
            mCategoryModel = bundle.getParcelable("CATEGORY_MODEL");
            mListCategoryFilter = bundle.getParcelableArrayList("LIST_CATEGORY");
            // getParcelableArrayList returns null when the key is absent, so the list is reset to
            // empty to keep the indexOf call in deleteCategory working.
            if (mListCategoryFilter == null) {
                mListCategoryFilter = new ArrayList<>();
            }
        }
        mbtnDelete.setVisibility(mIsCreateNew ? View.GONE : View.VISIBLE);
        if (mCategoryModel != null) {
            mEtCategoryName.setText(mCategoryModel.getName());
            mEtIntroduct.setText(mCategoryModel.getDescription());
        } else {
            mCategoryModel = new WBCategoryModel();
        }
        // Setting the raw input type to plain text while requesting IME_ACTION_DONE lets the
        // keyboard offer a Done action for the description field.
        mEtIntroduct.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mEtIntroduct.setImeOptions(EditorInfo.IME_ACTION_DONE);
        WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.EXERCISE_CREATE_CATEGORY_SCREEN, this);
    }

    @OnClick(R.id.lnRoot)
    void onRootClick() {
        // Clearing focus from both fields also triggers onFocusChange for whichever field had
        // focus.
        mEtCategoryName.clearFocus();
        mEtIntroduct.clearFocus();
        Utility.hideInputKeyboard(this);
    }


    /**
     * Reports through the callback whether categoryName may be saved. If the name equals the
     * current model's name, it is accepted at once with no network call, so keeping a category's
     * own name never counts as a duplicate. Otherwise the server list is fetched and cached with
     * OffLineUtil.saveCategory. That list is appended to the list from Utility.getListCategory,
     * and the merged list is searched for an exact, case-sensitive match. For example, "Walk" does
     * not match "walk".
     */
    private void checkExistedCategory(final String categoryName, final CallBackCheckCategory callback) {
        if (TextUtils.equals(categoryName, mCategoryModel.getName())) {
            callback.onCheckCategory(true);
            return;
        }

        new WBGetListCategoryApi(new WBCallBackObserverAPI<WBGetListCategoryResponse>() {
            @Override
            public void onSuccess(WBGetListCategoryResponse response) {
                OffLineUtil.saveCategory(response);
                List<WBCategoryModel> listCategoryApi = response.getListCategory();
                ArrayList<WBCategoryModel> menuModels = Utility.getListCategory(WBExerciseCreateActivity.this);
                if (listCategoryApi != null && listCategoryApi.size() > 0) {
                    menuModels.addAll(listCategoryApi);
                }

                // The first match reports false and stops the loop. Reaching the end without a
                // match reports true, so the callback fires exactly once.
                boolean isExisted = false;
                for (WBCategoryModel categoryModel : menuModels) {
                    if (TextUtils.equals(categoryModel.getName(), categoryName)) {
                        callback.onCheckCategory(false);
                        isExisted = true;
                        break;
                    }
                }
                if (!isExisted) {
                    callback.onCheckCategory(true);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A fetch failure shows the server's message and saves nothing.
                mIsActionButton = false;
                showLoadingProgress(false);
                FileUtils.showDialogMessageInfo(WBExerciseCreateActivity.this, message, null);
            }
        }).onExecute();
    }


    @OnClick(R.id.frmConfirm)
    void onSaveInfo() {
        if (isFinishing()) {
            ShowLog.showLogDebug("TuanTT", "Is finishing!!");
            return;
        }
        // Ignores the tap while a save is already running; the flag is set before the asynchronous
        // check starts.
        if (mIsActionButton) return;
        showLoadingProgress(true);
        mIsActionButton = true;
        String categoryName = mEtCategoryName.getText().toString();
        // Only an empty string is rejected here. A name made only of spaces passes as typed,
        // without trimming.
        if (TextUtils.isEmpty(categoryName)) {
            mIsActionButton = false;
            showLoadingProgress(false);
            FileUtils.showDialogMessageInfo(this, getString(R.string.text_category_empty), null);
            return;
        }

        //validate category name
        checkExistedCategory(categoryName, new CallBackCheckCategory() {
            @Override
            public void onCheckCategory(boolean isCanUse) {
                if (isCanUse) {
                    // Newlines are stripped from the description before it is sent. The name is
                    // read from the field again when the check completes.
                    String description = FileUtils.removeNewLineCharacter(mEtIntroduct.getText().toString());

                    if (mIsCreateNew) {
                        createNewCategory(mEtCategoryName.getText().toString(), description);
                    } else {
                        // The update request identifies the category by the stored model's id,
                        // converted to a string.
                        updateCategory(mEtCategoryName.getText().toString(), description, String.valueOf(mCategoryModel.getCategoryId()));
                    }
                } else {
                    mIsActionButton = false;
                    FileUtils.showDialogMessageInfo(WBExerciseCreateActivity.this, getString(R.string.text_category_duplicate), null);
                    showLoadingProgress(false);
                }
            }
        });
        // The tap is tracked as soon as the check starts, whatever the result.
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.EXERCISE_EDIT_CREATE_NEW_BTN);
    }

    /**
     * On success, returns to the edit screen with REFRESH_DATA set. On failure, shows the server's
     * message, clears the busy flag and stays on this screen.
     */
    public void updateCategory(String categoryName, String description, String categoryId) {
        showLoadingProgress(true);
        new WBUpdateInfoCategoryApi(categoryName, description, categoryId, new WBCallBackObserverAPI<WBCreateCategoryResponse>() {
            @Override
            public void onSuccess(WBCreateCategoryResponse response) {
                showLoadingProgress(false);
                finishAndUpdateCategory();
                mIsActionButton = false;
            }

            @Override
            public void onFailure(int code, String message) {
                showLoadingProgress(false);
                mIsActionButton = false;
                FileUtils.showDialogMessageInfo(WBExerciseCreateActivity.this, message, null);
            }
        }).onExecute();
    }

    /**
     * On success, writes the id from the response to the local settings DB before navigating back.
     * On failure, shows the server's message.
     */
    public void createNewCategory(String categoryName, String description) {
        showLoadingProgress(true);
        new WBCreateCategoryApi(categoryName, description, new WBCallBackObserverAPI<WBCreateCategoryResponse>() {
            @Override
            public void onSuccess(WBCreateCategoryResponse response) {
                showLoadingProgress(false);
                mIsActionButton = false;
                updateCategoryToDB(response.getCategoryID());
                finishAndUpdateCategory();
            }

            @Override
            public void onFailure(int code, String message) {
                showLoadingProgress(false);
                mIsActionButton = false;
                FileUtils.showDialogMessageInfo(WBExerciseCreateActivity.this, message, null);
            }
        }).onExecute();
    }

    /**
     * Deletes on the server first. Only after that succeeds is the local row, keyed by id and id
     * type, removed. Progress is hidden and the screen navigates back only inside the DB callback.
     * REFRESH_DATA_INCLUDE_FILTER is true when the deleted category is found in
     * mListCategoryFilter, for example when the list passed in held this category. A server
     * failure shows the message and keeps the screen open.
     */
    public void deleteCategory(WBCategoryModel categoryModel) {
        showLoadingProgress(true);
        new WBDeleteCategoryApi(String.valueOf(categoryModel.getCategoryId()), new WBCallBackObserverAPI<WBCreateCategoryResponse>() {
            @Override
            public void onSuccess(WBCreateCategoryResponse response) {
                deleteCategoryFromDB(categoryModel, new WBFinishCallBack() {
                    @Override
                    public void onFinish(boolean isSuccess) {
                        showLoadingProgress(false);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("REFRESH_DATA_INCLUDE_FILTER", mListCategoryFilter.indexOf(categoryModel) != -1);
                        finishAndUpdateCategory(bundle);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                showLoadingProgress(false);
                FileUtils.showDialogMessageInfo(WBExerciseCreateActivity.this, message, null);
            }
        }).onExecute();
    }

    private void finishAndUpdateCategory() {
        finishAndUpdateCategory(new Bundle());
    }

    /**
     * Always adds REFRESH_DATA=true to the given extras, then starts WBExerciseEditActivity with
     * CLEAR_TOP and SINGLE_TOP. If an instance of that activity is already in the task, the
     * activities above it are cleared and it receives these extras through onNewIntent instead of
     * being recreated. backActivity then closes this screen.
     */
    private void finishAndUpdateCategory(Bundle extras) {
        extras.putBoolean("REFRESH_DATA", true);
        Intent intent = new Intent(this, WBExerciseEditActivity.class);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        backActivity();
    }

    private void updateCategoryToDB(int categoryID) {
        // The local row always records the SEVER type ordinal for a newly created category.
        WBSettingCategoryDBEntity categoryDBEntity = new WBSettingCategoryDBEntity(categoryID, WBCategoryModel.TypeCategory.SEVER.ordinal());
        WBSettingCategoryControlModel.getIns().writeToDb(categoryDBEntity);
    }

    private void deleteCategoryFromDB(WBCategoryModel categoryModel, WBFinishCallBack callBack) {
        WBSettingCategoryDBEntity categoryDBEntity = new WBSettingCategoryDBEntity(categoryModel.getCategoryId(), categoryModel.getCategoryIdType());
        WBSettingCategoryControlModel.getIns().deleteFromDB(categoryDBEntity, callBack);
    }

    @OnClick(R.id.btnDelete)
    void onDeleteInfo() {
        // The busy flag stops a second dialog from opening. Both dialog buttons clear the flag.
        if (mIsActionButton) return;
        mIsActionButton = true;

        WBYesNoDialog mDialogExercise = new WBYesNoDialog(this);
        mDialogExercise.setTxtMessage(getString(R.string.text_exercise_delete_category_message));
        mDialogExercise.setButtonLeftName(getString(R.string.text_delete_video));
        mDialogExercise.setButtonRightName(getString(R.string.text_cancel));
        mDialogExercise.setCallBack(new DialogYesNoCallBack() {
            @Override
            public void onClickLeft(DialogInterface dialogInterface, int i) {
                // The left button, labelled for deletion, starts the server delete.
                deleteCategory(mCategoryModel);
                mIsActionButton = false;
            }

            @Override
            public void onClickRight(DialogInterface dialogInterface, int i) {
                mIsActionButton = false;
            }
        });
        mDialogExercise.show();
    }

    @OnClick(R.id.fb_back)
    void onBackClick() {
        // Compares the trimmed field text with the stored model, and any difference asks for
        // confirmation before leaving. For example, if the model name is "Run" and the field holds
        // "Run ", the trimmed values are equal and the screen closes with no dialog.
        if (!TextUtils.equals(mCategoryModel.getName(), mEtCategoryName.getText().toString().trim())
                || !TextUtils.equals(mCategoryModel.getDescription(), mEtIntroduct.getText().toString().trim())) {
            WBYesNoDialog mDialogExercise = new WBYesNoDialog(this);
            mDialogExercise.setTxtMessage(getString(R.string.text_exercise_create_category_message));
            mDialogExercise.setButtonLeftName(getString(R.string.text_ok));
            mDialogExercise.setButtonRightName(getString(R.string.text_cancel));
            mDialogExercise.setCallBack(new DialogYesNoCallBack() {
                @Override
                public void onClickLeft(DialogInterface dialogInterface, int i) {
                    // OK discards the edits and leaves with RESULT_CANCELED. Cancel only closes
                    // the dialog.
                    backActivity(RESULT_CANCELED);
                }

                @Override
                public void onClickRight(DialogInterface dialogInterface, int i) {

                }
            });
            mDialogExercise.show();
        } else {
            backActivity(RESULT_CANCELED);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same unsaved-change check.
        onBackClick();
    }

    @OnFocusChange({R.id.et_category_name, R.id.et_introduction})
    public void onFocusChange(EditText view, boolean hasFocus) {
        // Only losing focus matters here; it hides the keyboard for the field that lost focus.
        if (!hasFocus) {
            Utility.hideInputKeyboardDialog(view);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_exercise_create;
    }

    /**
     * Single-result callback for checkExistedCategory; true means the name may be saved.
     */
    interface CallBackCheckCategory {
        void onCheckCategory(boolean isCanUse);
    }
}

/*
 * Shows a dialog where the user annotates a video before saving it. The user enters a comment and
 * a wish checkbox, and chooses between a free mode and an exercise mode; exercise mode unlocks a
 * category picker and a video-OK checkbox. Views are bound by ButterKnife in onCreate, and then
 * InitScreen puts the dialog in free mode and attaches the radio listener. The save button runs
 * isUpdateInfoOK, which copies the widget state into the WBVideoModel given to the constructor,
 * and calls the DialogYesNoCallBack only on success. The cancel button notifies the callback and
 * dismisses; screenType chooses which analytics events are sent.
 */
package jp.welvovan.smailee.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.Utility;
import jp.welvovan.smailee.widgets.WBEditTextMaxLetter;

public class WBDialogEditVideoSave extends Dialog {
    @BindView(R.id.tv_type_video)
    TextView mTxtTypeVideo;
    @BindView(R.id.edt_comment)
    WBEditTextMaxLetter mComment;
    @BindView(R.id.fl_combobox)
    FrameLayout mFLCombobox;
    @BindView(R.id.rdg_option)
    RadioGroup mRdgOption;
    @BindView(R.id.cb_video_ok)
    CheckBox mCheckBoxVideoOk;
    @BindView(R.id.cb_wish_ok)
    CheckBox mWishCheckBox;

    /**
     * The model is changed in place by isUpdateInfoOK, so the caller holding the same reference
     * sees the edits.
     */
    private WBVideoModel mVideoModel;
    private DialogYesNoCallBack mCallBack;
    @BindView(R.id.btn_left)
    Button btnLeftButton;
    @BindView(R.id.btn_right)
    Button btnRightButton;
    /**
     * Defaults to FREE_MOVIE. onCreate reads it to choose the page-view event, so SetScreenType
     * must be called before the dialog is first shown; it is also written into the extra info on
     * save and picks the button events.
     */
    ScreenType screenType = ScreenType.FREE_MOVIE;

    public void SetScreenType(ScreenType screenType) {
        this.screenType = screenType;
    }

    public enum ScreenType {
        FREE_MOVIE(0),
        CONNECTED_MOVIE(1),
        CAMERAROLL_MOVIE(2);
        /**
         * Mirrors declaration order, FREE_MOVIE 0 through CAMERAROLL_MOVIE 2, and is read only
         * through getPos.
         */
        private int mPos;

        ScreenType(int pos) {
            this.mPos = pos;
        }

        public int getPos() {
            return mPos;
        }
    }

    public WBDialogEditVideoSave(Context context, WBVideoModel videoModel) {
        super(context);
        // requestWindowFeature has to run before any content view is set, which is why it sits in
        // the constructor; back press cancels the dialog, but a touch outside it does not.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.mVideoModel = videoModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_video_save);
        // Binding must follow setContentView because the binder searches the window's decor view;
        // InitScreen and every handler dereference the bound fields.
        ButterKnife.bind(this);
        InitScreen();
        // One page-view event per creation; onCreate runs on the first show, so changing
        // screenType afterwards does not resend it.
        switch (screenType) {

            case FREE_MOVIE:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.FREE_SAVE_SCREEN, getOwnerActivity());
                break;
            case CONNECTED_MOVIE:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.CONNECT_SAVE_SCREEN, getOwnerActivity());
                break;
            case CAMERAROLL_MOVIE:
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.CAMERAROLL_SAVE_SCREEN, getOwnerActivity());
                break;
        }
    }

    @OnFocusChange(R.id.edt_comment)
    public void onFocusChange(View view, boolean focus) {
        // Losing focus hides the soft keyboard, the same action as tapping the container.
        if (!focus) {
            onClickToCloseKeyboard();
        }
    }

    public void InitScreen() {

        // This check runs before the listener is attached, so it fires no callback;
        // enableExerciseMode(false) is therefore called directly to disable the picker and the
        // video-OK checkbox to match.
        mRdgOption.check(R.id.rdb_free);
        enableExerciseMode(false);
        mWishCheckBox.setEnabled(true);

        // Every later change toggles exercise mode: the exercise button enables the two controls
        // and any other id disables them; enableExerciseMode also sends its own tap event.
        mRdgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdb_exercise) {
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_RADIO_FREE);
                    enableExerciseMode(true);
                } else {
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_RADIO_EXERCISE);
                    enableExerciseMode(false);
                }
            }
        });
    }

    /**
     * Only the enabled state changes; the checked state and the category text stay as they are. A
     * category picked earlier is therefore still saved after switching back to free mode.
     */
    public void enableExerciseMode(boolean enable) {
        if (enable) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_RADIO_EXERCISE);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_RADIO_FREE);
        }
        mFLCombobox.setEnabled(enable);
        mCheckBoxVideoOk.setEnabled(enable);
    }

    /**
     * Copies the widget state into the model and validates it; false means the input was rejected.
     * The description, the wish flag, both OK flags and screenType are written before the check,
     * so a failed call still leaves them in the model. Example: exercise mode with an empty
     * category shows the select-category message and returns false without calling
     * updateVideoExtraInfo. Free mode with an empty category passes and stores an empty string.
     */
    public boolean isUpdateInfoOK() {
        mVideoModel.setDescription(FileUtils.removeNewLineCharacter(mComment.getText().toString()));
        mVideoModel.setWishFlog(mWishCheckBox.isChecked());
        // Dereferenced without a null check, so the model must already carry an extra-info object.
        WBExtraVideoModel mVideoExtraInfo = mVideoModel.getVideoExtraInfo();
        mVideoExtraInfo.setVideoOK(mCheckBoxVideoOk.isChecked());
        mVideoExtraInfo.setWishOK(mWishCheckBox.isChecked());
        mVideoExtraInfo.setScreenType(screenType);
        // A category is required only in exercise mode; each mode stores its own fixed type
        // string.
        if (mRdgOption.getCheckedRadioButtonId() == R.id.rdb_exercise) {
            if (TextUtils.isEmpty(mTxtTypeVideo.getText().toString())) {
                FileUtils.showDialogMessageInfo(getContext(), getContext().getString(R.string.text_select_category), null);
                return false;
            }
            mVideoExtraInfo.setVideoType("参考");
        } else {
            mVideoExtraInfo.setVideoType("自由");
        }

        mVideoExtraInfo.setVideoCategoryLarge(mTxtTypeVideo.getText().toString());
        mVideoModel.updateVideoExtraInfo();
        return true;
    }

    @OnClick(R.id.btn_left)
    void onLeftClick() {
        // The save tap is tracked before validation, so it is counted even when the input is
        // rejected.
        switch (screenType) {

            case FREE_MOVIE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_SAVE);
                break;
            case CONNECTED_MOVIE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CONNECT_SAVE);
                break;
            case CAMERAROLL_MOVIE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CAMERAROLL_SAVE);
                break;
        }
        // On success the callback receives BUTTON_NEGATIVE for this left button; unlike the right
        // button, this handler never dismisses the dialog.
        if (isUpdateInfoOK()) {
            if (mCallBack != null) {
                mCallBack.onClickLeft(this, Dialog.BUTTON_NEGATIVE);
            }
        }
    }

    @OnClick(R.id.btn_right)
    void onOnRightClick() {
        switch (screenType) {
            case FREE_MOVIE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_CANCEL);
                break;
            case CONNECTED_MOVIE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CONNECT_SAVE_CANCEL);
                break;
            case CAMERAROLL_MOVIE:
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.CAMERAROLL_SAVE_CANCEL);
                break;
        }
        // The right button reports BUTTON_POSITIVE; dismiss runs after the callback and also runs
        // when no callback is set.
        if (mCallBack != null) {
            mCallBack.onClickRight(this, BUTTON_POSITIVE);
        }
        dismiss();
    }


    @OnCheckedChanged(R.id.cb_video_ok)
    void onCheckVideoChange(CompoundButton button, boolean checked) {
        // The label follows the checked state. The listener is attached at bind time, so
        // programmatic setChecked changes also relabel the box and send the event.
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_RADIO_EXERCISE_DONE);
        if (checked) {
            button.setText(getContext().getString(R.string.text_radio_is_ok));
        } else {
            button.setText(getContext().getString(R.string.text_radio_not_ok));
        }
    }

    @OnCheckedChanged(R.id.cb_wish_ok)
    void onCheckWishChange(CompoundButton button, boolean checked) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.SAVE_WATCH_MARK);
    }

    @OnClick(R.id.fl_combobox)
    void onSelectTypeVideo() {
        // The picker opens with the current category text as its starting value.
        WBPickerDialog dialog = new WBPickerDialog(getContext(), mTxtTypeVideo.getText().toString());
        dialog.setCallBack(new WBPickerDialog.DialogPickerCallback() {
            @Override
            public void onDialogConfirmLeftClick(String result) {
                // Each known category sends its own tap event; any other result sends none but is
                // still written to the label, which isUpdateInfoOK reads as the category.
                switch (result) {
                    case "つかむ":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_TSUKAMU);
                        break;
                    case "足をもちあげる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_ASHIMOCHI);
                        break;
                    case "くびがすわる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_KUBIGASUWARU);
                        break;
                    case "ころがる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_KOROGARU);
                        break;
                    case "すわる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_SUWARU);
                        break;
                    case "はう":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_HAU);
                        break;
                    case "たつ":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_TATSU);
                        break;
                    case "つたいあるきをする":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_TSUTAIARUKI);
                        break;
                    case "手をもちあげる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_TEMOCHIAGERU);
                        break;
                    case "すわる（座位の保持）":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_SAWARU2);
                        break;
                    case "ころがる（寝返りをうつ）":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_KOROGARU2);
                        break;
                    case "ひざだちをする":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_HIZADACHI);
                        break;
                    case "あるく":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_ARUKU);
                        break;
                    case "うでを高くあげる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_UDEAGERU);
                        break;
                    case "たちあがる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_TACHIAGARU);
                        break;
                    case "階段をのぼる・おりる":
                        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.FREE_SAVE_PULL_KAIDAN);
                        break;
                }
                mTxtTypeVideo.setText(result);
            }
        });
        dialog.show();
    }


    /**
     * Optional; with no callback, save only validates and cancel only dismisses.
     */
    public void setCallBack(DialogYesNoCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Both views are null until onCreate has bound them.
     */
    public TextView getTxtTypeVideo() {
        return mTxtTypeVideo;
    }

    public EditText getComment() {
        return mComment;
    }

    @OnClick(R.id.ll_container)
    void onClickToCloseKeyboard() {
        Utility.hideInputKeyboardDialog(mComment);
    }
}

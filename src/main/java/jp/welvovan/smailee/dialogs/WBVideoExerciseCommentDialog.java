/*
 * A dialog where the user edits a video's comment, its wish mark and, for exercise videos, its OK
 * mark, and then hands the edited model back through DialogCallback. The caller builds it with an
 * activity and a WBVideoModel, sets the callback and the exercise flag, and then shows it.
 * onCreate binds the views with ButterKnife and fills them from the model through initView. Each
 * handler first chooses an analytics event from the video's large category string and sends it
 * through WBTrackingGoogleManager, then does its own work. Saving writes the edited values into
 * the same model object the caller passed in, so the caller sees them through its own reference.
 */
package jp.welvovan.smailee.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.activities.WBAbstractActivity;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager.TRACK_BUTTON;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager.TRACK_SCREEN;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.Utility;
import jp.welvovan.smailee.widgets.WBEditTextMaxLetter;

/**
 * Extends the platform Dialog directly, so onCreate runs once, on the first show, and the bound
 * view fields stay null until then.
 */
public class WBVideoExerciseCommentDialog extends Dialog {

    /**
     * Filled from the model description in initView and read back on save, with newline characters
     * stripped by FileUtils.
     */
    @BindView(R.id.et_comment)
    WBEditTextMaxLetter mETComment;

    @BindView(R.id.ln_right)
    LinearLayout mLNRight;

    @BindView(R.id.btn_update_metadata)
    Button mBtnUpdate;

    /**
     * Holds the OK checkbox and is made visible only when mIsExercise is true; otherwise it is
     * GONE.
     */
    @BindView(R.id.fm_check_box)
    FrameLayout mFmCheckBox;

    /**
     * Its label switches between the OK and not-OK strings in onCheckVideoChange, not in initView.
     */
    @BindView(R.id.cb_video_ok)
    CheckBox mCheckBoxOK;

    @BindView(R.id.cb_wish_ok)
    CheckBox mWishCheckBox;

    /**
     * Stays null until setCallback is called; while it is null, save and cancel taps are still
     * tracked but leave the model unchanged and keep the dialog open.
     */
    private DialogCallback mCallback = null;
    private WBVideoModel mVideoModel;
    /**
     * Must be set through setIsExercise before the first show, because initView reads it only
     * once, in onCreate; changing it later does not update the views.
     */
    private boolean mIsExercise = false;
    /**
     * Kept as the activity type because onTrackingViewPage takes it, while string lookups go
     * through the Dialog's own getContext.
     */
    private WBAbstractActivity mContext;

    public WBVideoExerciseCommentDialog(WBAbstractActivity context, WBVideoModel videoModel) {
        super(context);
        // Window features must be requested before content is set, which happens later in
        // onCreate, so this has to stay in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // Back press still cancels the dialog, but that path skips onClickCancel, so it sends no
        // cancel event and no onCancelMetadataClick.
        setCanceledOnTouchOutside(false);
        // Makes the window background transparent so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.mContext = context;
        this.mVideoModel = videoModel;
    }

    public void setCallback(DialogCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exercise_comment);
        // Binding has to come before initView and the category switch, because both read the bound
        // views.
        ButterKnife.bind(this);

        initView();

        // Each known large category sends its own view-page event; an unknown string matches no
        // case and sends nothing. A null category throws NullPointerException here, because
        // switching on a String dereferences it, so the model's extra info must carry a non-null
        // category.
        switch (mVideoModel.getVideoExtraInfo().getVideoCategoryLarge()) {
            case "つかむ":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_TSUKAMU_SCREEN, mContext);
                break;

            case "足をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_ASHIMOCHI_SCREEN, mContext);
                break;

            case "くびがすわる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_KUBIGASUWARU_SCREEN, mContext);
                break;

            case "ころがる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_KOROGARU_SCREEN, mContext);
                break;

            case "すわる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_SUWARU_SCREEN, mContext);
                break;

            case "はう":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_HAU_SCREEN, mContext);
                break;

            case "たつ":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_TATSU_SCREEN, mContext);
                break;

            case "つたいあるきをする":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_TSUTAIARUKI_SCREEN, mContext);
                break;

            case "手をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_TEMOCHIAGERU_SCREEN, mContext);
                break;
            case "すわる（座位の保持）":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_SUWARU2_SCREEN, mContext);
                break;
            case "ころがる（寝返りをうつ）":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_KOROGARU2_SCREEN, mContext);
                break;
            case "ひざだちをする":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_HIZADACHI_SCREEN, mContext);
                break;
            case "あるく":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_ARUKU_SCREEN, mContext);
                break;
            case "うでを高くあげる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_UDEAGERU_SCREEN, mContext);
                break;
            case "たちあがる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_TACHIAGARU_SCREEN, mContext);
                break;
            case "階段をのぼる・おりる":
                WBTrackingGoogleManager.getInstance().onTrackingViewPage(TRACK_SCREEN.EXERCISE_SAVE_KAIDAN_SCREEN, mContext);
                break;
        }
    }

    /**
     * Public, but it must run after ButterKnife.bind in onCreate, since every field it touches is
     * a bound view.
     */
    public void initView() {
        mETComment.setText(mVideoModel.getDescription());
        // With the default mIsExercise of false, the OK frame is hidden and its checkbox is
        // neither loaded nor saved.
        mFmCheckBox.setVisibility(mIsExercise ? View.VISIBLE : View.GONE);
        mWishCheckBox.setVisibility(View.VISIBLE);

        if (mIsExercise) {
            // Any checked-change listener is attached at bind time, before this call, so a
            // setChecked that changes the state here can also run onCheckVideoChange and send its
            // tracking event.
            mCheckBoxOK.setChecked(mVideoModel.getVideoExtraInfo().isRecordOK());
        }
        mBtnUpdate.setText(getContext().getString(R.string.text_video_exercise_comment_save));
        // The wish checkbox is shown and loaded for every video, whatever the exercise flag says.
        mWishCheckBox.setChecked(mVideoModel.getWishFlog());
    }

    /**
     * Hides the soft keyboard as soon as the comment field loses focus, by reusing the same helper
     * the background tap calls.
     */
    @OnFocusChange(R.id.et_comment)
    public void onFocusChange(View view, boolean focused) {
        if (!focused) {
            onClickHideKeyboard();
        }
    }

    @OnClick(R.id.btn_update_metadata)
    void onClickUpdateMetadata() {
        // Uses the same category-to-event mapping as onCreate, here with the save-button events;
        // it runs even when no callback is set.
        switch (mVideoModel.getVideoExtraInfo().getVideoCategoryLarge()) {
            case "つかむ":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TSUKAMU_SAVE);
                break;

            case "足をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_ASHIMOCHI_SAVE);
                break;

            case "くびがすわる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KUBIGASUWARU_SAVE);
                break;

            case "ころがる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KOROGARU_SAVE);
                break;

            case "すわる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_SUWARU_SAVE);
                break;

            case "はう":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_HAU_SAVE);
                break;

            case "たつ":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TATSU_SAVE);
                break;

            case "つたいあるきをする":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TSUTAIARUKI_SAVE);
                break;

            case "手をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TEMOCHIAGERU_SAVE);
                break;

            case "すわる（座位の保持）":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_SUWARU2_SAVE);
                break;
            case "ころがる（寝返りをうつ）":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KOROGARU2_SAVE);
                break;
            case "ひざだちをする":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_HIZADACHI_SAVE);
                break;
            case "あるく":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_ARUKU_SAVE);
                break;
            case "うでを高くあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_UDEAGERU_SAVE);
                break;
            case "たちあがる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TACHIAGARU_SAVE);
                break;
            case "階段をのぼる・おりる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KAIDAN_SAVE);
                break;
        }
        if (mCallback != null) {
            // Newlines are removed before the text is stored, so the saved description never keeps
            // the line breaks typed into the field.
            mVideoModel.setDescription(FileUtils.removeNewLineCharacter(mETComment.getText().toString()));
            // The wish state is written twice, to the model's flag here and to the extra info
            // below, so both places hold the same value.
            mVideoModel.setWishFlog(mWishCheckBox.isChecked());
            WBExtraVideoModel extraInfo = mVideoModel.getVideoExtraInfo();
            // The OK checkbox is only loaded by initView when mIsExercise is true, so it is only
            // written back then; non-exercise videos keep their stored value.
            if (mIsExercise) {
                extraInfo.setVideoOK(mCheckBoxOK.isChecked());
            }
            extraInfo.setWishOK(mWishCheckBox.isChecked());
            // Runs only after the extra-info fields have been set, so it works on the new values.
            mVideoModel.updateVideoExtraInfo();
            // The dialog does not dismiss itself on save; it passes itself as a DialogInterface so
            // the receiver can decide when to dismiss it.
            mCallback.onUpdateMetadataClick(this);
        }
    }

    @OnCheckedChanged(R.id.cb_video_ok)
    void onCheckVideoChange(CompoundButton button, boolean checked) {
        // Uses the same category mapping, with the radio-done events, and tracks every state
        // change whether the box was checked or cleared.
        switch (mVideoModel.getVideoExtraInfo().getVideoCategoryLarge()) {
            case "つかむ":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TSUKAMU_RADIO_DONE);
                break;

            case "足をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_ASHIMOCHI_RADIO_DONE);
                break;

            case "くびがすわる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KUBIGASUWARU_RADIO_DONE);
                break;

            case "ころがる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KOROGARU_RADIO_DONE);
                break;

            case "すわる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_SUWARU_RADIO_DONE);
                break;

            case "はう":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_HAU_RADIO_DONE);
                break;

            case "たつ":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TATSU_RADIO_DONE);
                break;

            case "つたいあるきをする":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TSUTAIARUKI_RADIO_DONE);
                break;

            case "手をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TEMOCHIAGERU_RADIO_DONE);
                break;

            case "すわる（座位の保持）":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_SUWARU2_RADIO_DONE);
                break;
            case "ころがる（寝返りをうつ）":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KOROGARU2_RADIO_DONE);
                break;
            case "ひざだちをする":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_HIZADACHI_RADIO_DONE);
                break;
            case "あるく":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_ARUKU_RADIO_DONE);
                break;
            case "うでを高くあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_UDEAGERU_RADIO_DONE);
                break;
            case "たちあがる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TACHIAGARU_RADIO_DONE);
                break;
            case "階段をのぼる・おりる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KAIDAN_RADIO_DONE);
                break;
        }
        // The label follows the checked state on each change, so it shows the OK text when checked
        // and the not-OK text when cleared.
        if (checked) {
            button.setText(getContext().getString(R.string.text_radio_is_ok));
        } else {
            button.setText(getContext().getString(R.string.text_radio_not_ok));
        }
    }

    /**
     * Sends one fixed event on every change, with no category lookup, and leaves the model alone;
     * the wish value is read only on save.
     */
    @OnCheckedChanged(R.id.cb_wish_ok)
    void onCheckWishChange(CompoundButton button, boolean checked) {
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.SAVE_WATCH_MARK);
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {

        // Uses the same category mapping, with the cancel-button events.
        switch (mVideoModel.getVideoExtraInfo().getVideoCategoryLarge()) {
            case "つかむ":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TSUKAMU_CANCEL);
                break;

            case "足をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_ASHIMOCHI_CANCEL);
                break;

            case "くびがすわる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KUBIGASUWARU_CANCEL);
                break;

            case "ころがる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KOROGARU_CANCEL);
                break;

            case "すわる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_SUWARU_CANCEL);
                break;

            case "はう":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_HAU_CANCEL);
                break;

            case "たつ":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TATSU_CANCEL);
                break;

            case "つたいあるきをする":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TSUTAIARUKI_CANCEL);
                break;

            case "手をもちあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TEMOCHIAGERU_CANCEL);
                break;

            case "すわる（座位の保持）":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_SUWARU2_CANCEL);
                break;
            case "ころがる（寝返りをうつ）":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KOROGARU2_CANCEL);
                break;
            case "ひざだちをする":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_HIZADACHI_CANCEL);
                break;
            case "あるく":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_ARUKU_CANCEL);
                break;
            case "うでを高くあげる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_UDEAGERU_CANCEL);
                break;
            case "たちあがる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_TACHIAGARU_CANCEL);
                break;
            case "階段をのぼる・おりる":
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(TRACK_BUTTON.EXERCISE_SAVE_KAIDAN_CANCEL);
                break;
        }
        if (mCallback != null) {
            // Dismisses first and notifies the caller afterwards, so by the time
            // onCancelMetadataClick runs, the dialog is already closed.
            dismiss();
            mCallback.onCancelMetadataClick();
        }
    }

    /**
     * A tap on the background view only hides the keyboard; it does not dismiss the dialog.
     */
    @OnClick(R.id.fm_view)
    void onClickHideKeyboard() {
        Utility.hideInputKeyboardDialog(mETComment);
    }

    /**
     * Implemented by the caller: onUpdateMetadataClick gets the dialog after the model has been
     * updated, and onCancelMetadataClick runs after dismissal.
     */
    public interface DialogCallback {
        void onUpdateMetadataClick(DialogInterface dialogInterface);

        void onCancelMetadataClick();
    }

    public boolean isIsExercise() {
        return mIsExercise;
    }

    /**
     * Has an effect only if it is called before the dialog is first shown, as the field note
     * explains.
     */
    public void setIsExercise(boolean mIsExercise) {
        this.mIsExercise = mIsExercise;
    }
}

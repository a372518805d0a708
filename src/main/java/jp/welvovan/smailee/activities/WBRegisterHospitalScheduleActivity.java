/*
 * Lets the user register a new hospital visit, or edit or delete an existing one. initView reads
 * the parcelable "SETTING_DAY" extra. If it is present the screen runs in edit mode and the fields
 * are prefilled; otherwise an empty record is used and the delete button is hidden. The date and
 * time pickers both write into the shared mSelectedCalendar and refresh their labels. OK sends an
 * update or a create request, and delete asks for confirmation first; every success sets RESULT_OK
 * and calls backActivity. The mIsExecute flag stops repeated taps from starting overlapping
 * requests.
 */
package jp.welvovan.smailee.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import java.util.Calendar;
import java.util.Locale;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBToastCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBCreateCalendarApi;
import jp.welvovan.smailee.network.WBDeleteCalendarApi;
import jp.welvovan.smailee.network.WBUpdateInfoHospitalSettingDayApi;
import jp.welvovan.smailee.response_models.WBBaseResponse;
import jp.welvovan.smailee.response_models.WBHospitalSettingDay;
import jp.welvovan.smailee.utils.CalendarUtils;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.Utility;

public class WBRegisterHospitalScheduleActivity extends WBAbstractActivity {

    @BindView(R.id.et_comment) EditText mEtComment;
    @BindView(R.id.tvDateSetting) TextView mDateSetting;
    @BindView(R.id.lnTimeSetting) View vTimeSetting;
    @BindView(R.id.tvTimeOfDay) TextView mTimeOfDay;
    @BindView(R.id.edtAddress) EditText mEdtAddress;
    @BindView(R.id.btnDelete) Button mBtnDelete;
    @BindView(R.id.cbHasTreatment) CheckBox mCbHasTreatment;

    /**
     * Record being edited. After initView it is never null: in create mode it is an empty
     * instance, so the checkbox handler and onClickOK can always write into it.
     */
    WBHospitalSettingDay mSettingDay = null;
    /**
     * True only when the extra carried a record. It selects update versus create and picks which
     * tracking screen and button ids are sent.
     */
    boolean mIsEdit = false;
    /**
     * Set before any confirmation dialog or network call, and cleared in the success, failure and
     * cancel callbacks. While it is true, OK and delete taps are ignored.
     */
    boolean mIsExecute = false;
    /**
     * Holds the chosen date and time together. The date picker changes only year, month and day,
     * and the time picker only hour and minute, so each keeps the other's part. In create mode it
     * starts at the current moment.
     */
    Calendar mSelectedCalendar = Calendar.getInstance();

    @OnFocusChange(R.id.et_comment)
    public void onFocusChange(EditText editText, boolean isFocus){
        // Hides the keyboard only when the memo field loses focus; gaining focus does nothing
        // here.
        if(isFocus == false){
            Utility.hideInputKeyboardDialog(editText);
        }
    }

    @OnCheckedChanged(R.id.cbHasTreatment)
    void onCheckTreatmentChange(CompoundButton compoundButton, boolean checked){
        // Only react to changes made by the user, not programmatic ones
        if(compoundButton.isPressed()){
            // In create mode this writes into the empty placeholder record. onCreateNew reads the
            // checkbox state directly instead.
            mSettingDay.setDosageFlag(checked);
            // Only ticking the box is tracked; unticking sends no event.
            if(checked){
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(
                        mIsEdit ? WBTrackingGoogleManager.TRACK_BUTTON.VISIT_DATE_EDIT_CHECK_ON_BTN : WBTrackingGoogleManager.TRACK_BUTTON.VISIT_DATE_CHECK_ON_BTN);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key leaves through backActivity, the same call used after a successful save or
        // delete, and it sets no result.
        backActivity();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mSettingDay = bundle.getParcelable("SETTING_DAY");
        }

        if(mSettingDay != null){
            // In edit mode the record's own calendar replaces the current time, so both pickers
            // open at the stored visit.
            mSelectedCalendar = mSettingDay.getDateCalendar();
            mEtComment.setText(mSettingDay.getMemo());
            // This programmatic setChecked fails the isPressed test in onCheckTreatmentChange, so
            // it neither rewrites the record nor tracks a tap.
            mCbHasTreatment.setChecked(mSettingDay.getDosageFlag());
            mEdtAddress.setText(mSettingDay.getAddress());
            mIsEdit = true;
        }

        if(mSettingDay == null){
            mSettingDay = new WBHospitalSettingDay();
            // Delete is hidden in create mode because no record exists yet. This keeps
            // onClickDelete from running with the empty record's id.
            mBtnDelete.setVisibility(View.GONE);
        }
        // Both labels are filled from mSelectedCalendar in either mode, so the OK check on empty
        // labels passes from the start.
        setDateOnly();
        setTimeOnly();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mIsEdit){
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.VISIT_DATE_EDIT, this);
        }else{
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.VISIT_DATE_REGISTER, this);
        }
    }

    public void setDateOnly() {
        // The pattern gives year, month and day with 年/月/日 markers, followed by the weekday in
        // full-width parentheses.
        String dateStr = CalendarUtils.getDateStringWithFormat(mSelectedCalendar, "yyyy年MM月dd日（EEE）");
        mDateSetting.setText(dateStr);
    }

    public void setTimeOnly() {
        // Locale.ENGLISH keeps the digits ASCII. The output is zero-padded 24-hour time, so 9:05
        // becomes "09:05".
        String s = String.format(Locale.ENGLISH, "%02d:%02d", mSelectedCalendar.get(Calendar.HOUR_OF_DAY), mSelectedCalendar.get(Calendar.MINUTE));
        mTimeOfDay.setText(s);
    }

    @OnClick(R.id.btn_back)
    protected void back() {
        onBackPressed();
    }

    @OnClick({R.id.rl_root, R.id.lnMemo})
    protected void onRootClick() {
        mEtComment.clearFocus();
        Utility.hideInputKeyboardDialog(mEtComment);
    }

    @OnClick(R.id.lnDateSetting)
    protected void onClickDateSetting() {
        // Drops text focus and hides the keyboard before the dialog opens.
        this.clearFocus();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, as Calendar.MONTH expects, so it is stored
                // unchanged.
                mSelectedCalendar.set(Calendar.YEAR, year);
                mSelectedCalendar.set(Calendar.MONTH, month);
                mSelectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setDateOnly();
                vTimeSetting.setEnabled(true);
            }
        }, mSelectedCalendar.get(Calendar.YEAR), mSelectedCalendar.get(Calendar.MONTH), mSelectedCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar limit = CalendarUtils.getLimitDate();
        // The earliest selectable day comes from CalendarUtils.getLimitDate; days before it are
        // disabled in the picker.
        datePickerDialog.getDatePicker().setMinDate(limit.getTimeInMillis());
        datePickerDialog.show();
    }

    @OnClick(R.id.lnTimeSetting)
    protected void onClickTimeSetting() {
        this.clearFocus();
        // The picker opens at the current hour and minute, and the final true argument selects
        // 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        if (null != mSelectedCalendar) {
                            mSelectedCalendar.set(Calendar.MINUTE, minute);
                            mSelectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        }
                        setTimeOnly();
                    }
                }, mSelectedCalendar.get(Calendar.HOUR_OF_DAY), mSelectedCalendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    @OnClick(R.id.btnDelete)
    protected void onClickDelete(){
        // Proceeds only when no request is running, the activity is not closing, and
        // showDialogNetworkError returns false.
        if(mIsExecute == false && isFinishing() == false && FileUtils.showDialogNetworkError(this) == false){
            // Set before the confirmation so a second tap cannot open another dialog. Cancel or
            // the request's result clears it.
            mIsExecute = true;
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.VISIT_DATE_EDIT_DELETE_BTN);
            FileUtils.showDialogMessageYesNo(this, getString(R.string.text_hospital_delete_confirm)
                    , getString(R.string.text_delete_video)
                    , getString(R.string.text_cancel), new DialogYesNoCallBack() {
                        @Override
                        public void onClickLeft(DialogInterface dialog, int which) {
                            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.VISIT_DATE_EDIT_DELETE_OK_BTN);
                            // Deletes by the record's id. This is reachable only in edit mode,
                            // since the button is hidden otherwise.
                            new WBDeleteCalendarApi(WBDeleteCalendarApi.DeleteType.CALENDAR, mSettingDay.getId(), new WBCallBackObserverAPI<WBBaseResponse>() {
                                @Override
                                public void onSuccess(WBBaseResponse o) {
                                    mIsExecute = false;
                                    setResult(RESULT_OK);
                                    backActivity();
                                }
                                @Override
                                public void onFailure(int errorCode, String message) {
                                    // On failure the server message is shown and the screen stays
                                    // open, so the user can retry.
                                    FileUtils.showDialogMessageInfo(WBRegisterHospitalScheduleActivity.this, message, null);
                                    mIsExecute = false;
                                }
                            }).onExecute();
                        }
                        @Override
                        public void onClickRight(DialogInterface dialog, int which) {
                            mIsExecute = false;
                            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.VISIT_DATE_EDIT_DELETE_CANCEL_BTN);
                        }
            });
        }

    }

    @OnClick(R.id.btnOk)
    protected void onClickOK(){
        if(mIsExecute == false && isFinishing() == false
                && FileUtils.showDialogNetworkError(this) == false){
            mIsExecute = true;
            // Checks the labels rather than the calendar. Both labels are set during initView.
            if (!TextUtils.isEmpty(mDateSetting.getText().toString())
                    && !TextUtils.isEmpty(mTimeOfDay.getText().toString())) {
                // Memo and address are copied before branching. Update sends this object, while
                // create builds its own.
                mSettingDay.setMemo(mEtComment.getText().toString());
                mSettingDay.setAddress(mEdtAddress.getText().toString());
                if(mIsEdit){
                    this.onUpdateSchedule();
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.VISIT_DATE_EDIT_SAVE_BTN);
                }else{
                    this.onCreateNew();
                    WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.VISIT_DATE_SAVE_BTN);
                }
            } else{
                FileUtils.showDialogMessageInfo(this, getString(R.string.text_hospital_date_empty_field), null);
                mIsExecute = false;
            }
        }
    }

    private void onUpdateSchedule(){
        // Copies the selected date and time into the record just before sending it.
        mSettingDay.setDateCalendar(mSelectedCalendar);
        new WBUpdateInfoHospitalSettingDayApi(mSettingDay, new WBCallBackObserverAPI<WBBaseResponse>() {
            @Override
            public void onSuccess(WBBaseResponse o) {
                // The flag reset, RESULT_OK and exit wait until the toast hides. Until then,
                // mIsExecute stays true and further taps are ignored.
                Utility.showToast(WBRegisterHospitalScheduleActivity.this, null, new WBToastCallBack() {
                    @Override
                    public void onHideToast() {
                        mIsExecute = false;
                        setResult(RESULT_OK);
                        backActivity();
                    }
                });

            }
            @Override
            public void onFailure(int errorCode, String message) {
                FileUtils.showDialogMessageInfo(WBRegisterHospitalScheduleActivity.this, message, null);
                mIsExecute = false;
            }
        }).onExecute();
    }
    private void onCreateNew(){
        // Builds a fresh record with no id. Every field is read directly from the views and the
        // calendar, and the dosage flag comes from the checkbox state.
        WBHospitalSettingDay settingDay = new WBHospitalSettingDay();
        settingDay.setAddress(mEdtAddress.getText().toString());
        settingDay.setDateCalendar(mSelectedCalendar);
        settingDay.setDosageFlag(mCbHasTreatment.isChecked());
        settingDay.setMemo(mEtComment.getText().toString());

        new WBCreateCalendarApi(settingDay, new WBCallBackObserverAPI<WBBaseResponse>() {
            @Override
            public void onSuccess(WBBaseResponse o) {
                Utility.showToast(WBRegisterHospitalScheduleActivity.this, null, new WBToastCallBack() {
                    @Override
                    public void onHideToast() {
                        mIsExecute = false;
                        setResult(RESULT_OK);
                        backActivity();
                    }
                });

            }

            @Override
            public void onFailure(int errorCode, String message) {
                FileUtils.showDialogMessageInfo(WBRegisterHospitalScheduleActivity.this, message, null);
                mIsExecute = false;
            }
        }).onExecute();
    }

    /**
     * Both text fields lose focus and the keyboard closes. The picker handlers call this so the
     * keyboard does not stay over the dialogs.
     */
    public void clearFocus() {
        mEtComment.clearFocus();
        mEdtAddress.clearFocus();
        Utility.hideInputKeyboard(this);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_hospital_schedule;
    }
}

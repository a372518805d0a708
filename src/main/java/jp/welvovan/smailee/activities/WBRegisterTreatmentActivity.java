/*
 * Lets the user pick a treatment start date and save it to the server, either as a first-time step
 * or from the settings menu (the SETTING_TREATMENT extra chooses the mode). initView sets up the
 * mode and then loads the user's status so an existing start date fills the screen. The date
 * picker and that status load both store into mSelectedCalendar through setDate. onRegisterClick
 * sends the date and uses mIsProgressing to ignore taps while a save is under way. The mode also
 * decides which controls show, which tracking names are sent and what happens after a save.
 */
package jp.welvovan.smailee.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.dialogs.WBYesNoDialog;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.interfaces.WBToastCallBack;
import jp.welvovan.smailee.manager.WBTrackingGoogleManager;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBGetUserStatusApi;
import jp.welvovan.smailee.network.WBSettingUserInfoApi;
import jp.welvovan.smailee.response_models.WBSettingUserResponseModel;
import jp.welvovan.smailee.response_models.WBUserGetStatusResponseModel;
import jp.welvovan.smailee.response_models.event_models.WBEvent;
import jp.welvovan.smailee.utils.CalendarUtils;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.Utility;

import org.greenrobot.eventbus.EventBus;

public class WBRegisterTreatmentActivity  extends  WBAbstractActivity{
    @BindView(R.id.ib_back)
    ImageButton mBack;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvMessage01)
    TextView mTvMessage01;
    @BindView(R.id.tvMessage02)
    TextView mTvMessage02;
    @BindView(R.id.tvSkip)
    TextView mSkipButton;

    /**
     * Stays null until the status load or the date picker sets it. onRegisterClick refuses to save
     * while it is null.
     */
    Calendar mSelectedCalendar = null;
    private boolean mIsSettingPage = false;
    /**
     * Set when a save starts and cleared on failure or on first-time success. In settings mode it
     * is cleared only when the success toast hides, so taps before then are ignored.
     */
    private boolean mIsProgressing = false;

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            // With no extras, or no such key, the flag stays false and the first-time flow is
            // used.
            mIsSettingPage = bundle1.getBoolean("SETTING_TREATMENT", false);
        }
        mTvMessage01.setText(R.string.text_screen_treatment_message_3);
        // In settings mode the second message and the skip button are hidden and the back button
        // is shown; in first-time mode it is the other way round.
        mTvMessage02.setVisibility(mIsSettingPage ? View.GONE :  View.VISIBLE);
        mSkipButton.setVisibility(mIsSettingPage ? View.GONE :  View.VISIBLE);
        mBack.setVisibility(mIsSettingPage ? View.VISIBLE : View.GONE);
        getRegisterDayBefore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both modes log a page view on every resume, but under different screen names.
        if (mIsSettingPage) {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TREATMENT_REGISTER_MENU, this);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingViewPage(WBTrackingGoogleManager.TRACK_SCREEN.TREATMENT_FIRST_TIMES_REGISTER, this);
        }
    }

    private void getRegisterDayBefore() {
        // The progress indicator is hidden again on both success and failure.
        showLoadingProgress(true);
        WBGetUserStatusApi requestAPI = new WBGetUserStatusApi(new WBCallBackObserverAPI<WBUserGetStatusResponseModel>() {
            @Override
            public void onSuccess(WBUserGetStatusResponseModel responseModel) {

                // The date is filled only when the server has a start date. An empty one leaves
                // mSelectedCalendar and the date text unchanged.
                if (!TextUtils.isEmpty(responseModel.getKey().getStartDate())) {
                    setDate(responseModel.getKey().getDateCalendar());
                }
                showLoadingProgress(false);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showLoadingProgress(false);
                FileUtils.showDialogNetworkError(WBRegisterTreatmentActivity.this);
            }
        });
        requestAPI.onExecute();
    }

    @OnClick(R.id.tvSkip)
    public void onSkipClick() {
        // Here the left button is OK and the right button is Cancel. Only OK leaves the screen;
        // Cancel just logs the tap.
        WBYesNoDialog dialog = new WBYesNoDialog(this);
        dialog.setTxtMessage(getString(R.string.text_screen_treatment_skip_message));
        dialog.setButtonLeftName(getString(R.string.text_ok));
        dialog.setButtonRightName(getString(R.string.text_cancel));
        dialog.setCallBack(new DialogYesNoCallBack() {
            @Override
            public void onClickLeft(DialogInterface dialog, int which) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.TREATMENT_FIRST_TIMES_SKIP_OK_BTN);

                // Skip is only visible in first-time mode, so this takes the backActivity(0)
                // branch.
                onBackClick();
            }

            @Override
            public void onClickRight(DialogInterface dialog, int which) {
                WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.TREATMENT_FIRST_TIMES_SKIP_CANCEL_BTN);
            }
        });
        dialog.show();

        // Logged right after the dialog opens, before the user picks either button.
        WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.TREATMENT_FIRST_TIMES_SKIP_BTN);
    }

    @OnClick(R.id.ib_back)
    public void onBackClick() {
        if (mIsSettingPage) {
            backActivity(2);
        } else {
            backActivity(0);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key only works when opened from the settings menu
        if (mIsSettingPage) {
            onBackClick();
        }
    }

    private void setDate(Calendar start) {
        mSelectedCalendar = start;
        // Shows year, month, day and the short weekday name, with the fixed characters from the
        // pattern between them.
        mTvDate.setText(CalendarUtils.getDateStringWithFormat(start, "yyyy\u5e74MM\u6708dd\u65e5\uff08EEE\uff09"));
    }

    @OnClick(R.id.ln_register)
    public void onRegisterDate() {
        // The picker opens on the date already chosen, or on today when none is set yet.
        Calendar initialCalendar = mSelectedCalendar;
        if (initialCalendar == null) {
            initialCalendar = Calendar.getInstance();
        }
        DatePickerDialog date_picker_dialog = new DatePickerDialog(WBRegisterTreatmentActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {
                        // Starts from the current moment, so the time of day is kept and only
                        // year, month and day are replaced. DatePicker months are zero-based like
                        // Calendar.MONTH, so selectedmonth 0 stores January.
                        Calendar chooseDate = Calendar.getInstance();
                        chooseDate.set(Calendar.YEAR, selectedyear);
                        chooseDate.set(Calendar.MONTH, selectedmonth);
                        chooseDate.set(Calendar.DATE, selectedday);
                        setDate(chooseDate);
                    }
                }, initialCalendar.get(Calendar.YEAR), initialCalendar.get(Calendar.MONTH),
                initialCalendar.get(Calendar.DATE));

        // Days before CalendarUtils.getLimitDate() cannot be picked.
        date_picker_dialog.getDatePicker().setMinDate(CalendarUtils.getLimitDate().getTimeInMillis());
        date_picker_dialog.show();
    }

    @OnClick(R.id.btnRegister)
    public void onRegisterClick() {
        // Returns without saving when the activity is finishing, when a save is already in flight,
        // or when showDialogNetworkError returns true.
        if (isFinishing() || mIsProgressing || FileUtils.showDialogNetworkError(this)) {
            return;
        }

        if (mSelectedCalendar == null) {
            FileUtils.showDialogMessageInfo(this, getString(R.string.text_date_empty), null);
            return;
        }
        // Set before the request starts so that a second tap during the call is dropped by the
        // check above.
        mIsProgressing = true;

        showLoadingProgress(true);
        if (mIsSettingPage) {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.TREATMENT_INPUT_SAVE_BTN);
        } else {
            WBTrackingGoogleManager.getInstance().onTrackingTapButton(WBTrackingGoogleManager.TRACK_BUTTON.TREATMENT_FIRST_TIMES_SAVE_BTN);
        }

        WBSettingUserInfoApi requestAPI = new WBSettingUserInfoApi(mSelectedCalendar, new WBCallBackObserverAPI<WBSettingUserResponseModel>() {
            @Override
            public void onSuccess(WBSettingUserResponseModel responseModel) {
                showLoadingProgress(false);
                if (mIsSettingPage) {
                    // Settings mode stays on this screen. It shows a toast and posts
                    // RefreshTimeLine so EventBus subscribers can reload.
                    Utility.showToast(WBRegisterTreatmentActivity.this, getString(R.string.text_register_finished), new WBToastCallBack() {
                        @Override
                        public void onHideToast() {
                            mIsProgressing = false;
                        }
                    });
                    EventBus.getDefault().post(new WBEvent.RefreshTimeLine());
                } else {
                    // First-time mode closes the screen once the date is saved.
                    showLoadingProgress(false);
                    mIsProgressing = false;
                    finishActivity();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showLoadingProgress(false);
                mIsProgressing = false;
                // Shows the server's message and leaves the chosen date in place so the user can
                // try again.
                FileUtils.showDialogMessageInfo(WBRegisterTreatmentActivity.this, message, null);
            }
        });
        requestAPI.onExecute();

    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_register_treatment;
    }
}

/*
 * Drives the child profile and treatment start date screens under Robolectric against
 * ReplacementServer, checking both what the screens show and what the server stores. Each test
 * first signs a user up through AppHost. It then either follows the app's own path from the done
 * screen, or launches a screen directly with an extra or with preference flags set by hand.
 * Helpers click and then run the looper, fill the form through the birth dialog's pickers, and
 * poll with await until a condition holds. Input checks cover saving with no birth month, saving
 * after the form's fetch failed for lack of network, and saving with no date or after cancelling
 * the date picker. Each of these asserts the message shown and that nothing reached the server.
 */
package jp.welvovan.smailee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.welvovan.smailee.activities.WBChildInfoActivity;
import jp.welvovan.smailee.activities.WBNewsActivity;
import jp.welvovan.smailee.activities.WBRegisterTreatmentActivity;
import jp.welvovan.smailee.activities.WBSettingActivity;
import jp.welvovan.smailee.activities.WBTopActivity;
import java.util.function.BooleanSupplier;

import jp.welvovan.smailee.dialogs.WBChildInfoBirthDialog;
import jp.welvovan.smailee.dialogs.WBLoadingDialog;
import jp.welvovan.smailee.dialogs.WBRegisterTreatmentDialog;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import replacementserver.ReplacementServer;
import replacementserver.State;

/**
 * The child's profile (first run from the top screen, edit from settings) and the treatment start
 * date (the one-time dialog, saving, reopening from settings), with their input checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildTreatmentJobsTest {
    private final AppHost host = new AppHost();

    /**
     * Same intent as AppHost.screen: only the package and class are set, so tests add extras with
     * putExtra.
     */
    private static Intent screen(Class<? extends Activity> cls) {
        return new Intent().setClassName("jp.welvovan.smailee", cls.getName());
    }

    /** Signs a new user up through the app; ends on the done screen, which leads to the top screen. */
    private Activity signUp(String email) {
        return host.signUp(email, "secret77", true);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // AppHost.run never runs less than 300 ms, so each click gets at least that long for its
        // handlers and posted work.
        host.run(300);
    }

    /** Fills the child form: 山田 花子, a girl born in 2019/04. */
    private void fillChildForm(Activity form) {
        ((EditText) form.findViewById(R.id.childinfo_firstname)).setText("山田");
        ((EditText) form.findViewById(R.id.childinfo_lastName)).setText("花子");
        click(form, R.id.RadioButtonGirl);
        click(form, R.id.birthYear);
        // Clicking the year field shows the birth dialog, taken here as the latest dialog shown.
        WBChildInfoBirthDialog birth = (WBChildInfoBirthDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) birth.findViewById(R.id.child_info_yearNumberPicker)).setValue(2019);
        ((NumberPicker) birth.findViewById(R.id.child_info_monthNumberPicker)).setValue(4);
        // The pickers hold 2019 and 4; after OK the form shows 2019 and 04, and the server later
        // receives 201904.
        birth.findViewById(R.id.child_info_birth_ok).performClick();
        // Lets the OK click write the picked year and month back into the form.
        host.run(300);
    }

    /** Runs the app until the condition holds (at most 20 s). */
    private void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass really runs about 300 ms, since run raises any shorter time to 300.
            host.run(100);
        }
        // Checked again so that a timeout fails the test instead of falling through.
        assertTrue(condition.getAsBoolean());
    }

    /** The child form has been filled from the server (the treated group is always set then). */
    private void awaitChildLoaded(Activity form) {
        // View.NO_ID means no button is checked; the test takes any checked button in this group
        // as the sign that the server's data has arrived.
        await(() -> ((RadioGroup) form.findViewById(R.id.RadioGrouptTreated)).getCheckedRadioButtonId() != View.NO_ID);
    }

    /** The user status request has ended (its loading dialog is gone). */
    private void awaitStatusLoaded() {
        // True when the latest dialog is not a loading dialog, including when none was shown, or
        // when it is one that has been closed.
        await(() -> !(ShadowDialog.getLatestDialog() instanceof WBLoadingDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String latestDialogMessage() {
        // Reads the message view of the latest dialog, where the app's message dialogs put their
        // text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void firstRunLeadsToTheChildFormWhichSavesAndSettingsEdits() {
        Activity done = signUp("j7-first@example.com");
        done.findViewById(R.id.btnGoMain).performClick();
        assertTrue(host.follow(10000) instanceof WBTopActivity);
        // The top screen goes on to the news screen by itself, so the test follows a second start.
        Activity news = host.follow(10000);
        assertTrue(news instanceof WBNewsActivity);
        click(news, R.id.btnChildInfo);
        Activity form = host.follow(2000);
        assertTrue(form instanceof WBChildInfoActivity);
        // The form is filled only after its fetch from the server has ended.
        awaitChildLoaded(form);

        fillChildForm(form);
        assertEquals("2019", text(form, R.id.birthYear));
        assertEquals("04", text(form, R.id.birthMonth));
        click(form, R.id.RadioButtonSMA2);
        // Girl, SMA type 2 and the No treated button give sex 2, smaType 2 and treatmentFlg false
        // in the server record below.
        click(form, R.id.treatedNo);
        ((EditText) form.findViewById(R.id.treatedText)).setText("朝に1回");
        click(form, R.id.btnRegister);
        // The form finishing marks a successful save; a failed save would leave it open until
        // await times out.
        await(form::isFinishing);
        int userId = Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
        State.Child child = ReplacementServer.get().childOf(userId);
        assertEquals("山田", child.nameFamily);
        assertEquals("花子", child.nameGiven);
        assertEquals(2, child.sex);
        assertEquals("201904", child.birthMonth);
        assertEquals(2, child.smaType);
        assertFalse(child.treatmentFlg);
        assertEquals("朝に1回", child.medicineMemo);
        // These are the two flags the treatment test sets by hand to reproduce this state.
        assertTrue(CustomSharedPreferences.getPreferences("CHILD_INFO_REGIST", false));
        assertTrue(CustomSharedPreferences.getPreferences("TOP_CHILD_INFO_EXEC", false));

        // Edit from settings: the form loads the saved child and the change updates the same record.
        Activity settings = host.launch(screen(WBSettingActivity.class));
        host.run(500);
        click(settings, R.id.child_info);
        Activity edit = host.follow(2000);
        assertTrue(edit instanceof WBChildInfoActivity);
        // The edit form has its data only once the given-name field fills, so the test waits for
        // that before reading it.
        await(() -> text(edit, R.id.childinfo_lastName).length() > 0);
        assertEquals("花子", text(edit, R.id.childinfo_lastName));
        assertEquals("2019", text(edit, R.id.birthYear));
        assertTrue(((RadioButton) edit.findViewById(R.id.RadioButtonSMA2)).isChecked());
        ((EditText) edit.findViewById(R.id.childinfo_lastName)).setText("桜");
        click(edit, R.id.RadioButtonSMA3);
        click(edit, R.id.btnRegister);
        await(edit::isFinishing);
        State.Child edited = ReplacementServer.get().childOf(userId);
        // The same id shows that the edit updated the record instead of adding a new one.
        assertEquals(child.id, edited.id);
        assertEquals("桜", edited.nameGiven);
        assertEquals(3, edited.smaType);
    }

    @Test
    public void childFormWithoutBirthMonthAsksForItAndSendsNothing() {
        signUp("j7-empty@example.com");
        // Launched with the CHILD_INFO_TOP extra set to true, with no child saved before.
        Intent intent = screen(WBChildInfoActivity.class).putExtra("CHILD_INFO_TOP", true);
        Activity form = host.launch(intent);
        awaitChildLoaded(form);
        ((EditText) form.findViewById(R.id.childinfo_firstname)).setText("山田");
        click(form, R.id.btnRegister);
        // Without a birth month the save stops at a toast with the form's subtitle text, so the
        // form stays open and no child is created.
        assertEquals(form.getString(R.string.text_child_info_sub_title), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        int userId = Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
        assertNull(ReplacementServer.get().childOf(userId));
    }

    @Test
    public void childFormWhoseFetchFailedShowsTheNetworkDialogOnRegisterAndSendsNothing() {
        signUp("j7-offline@example.com");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is kept so it can be restored later; setting null makes the device
        // report no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity form = host.launch(screen(WBChildInfoActivity.class).putExtra("CHILD_INFO_TOP", true));
        host.run(500);
        // With no connection the form's fetch fails and the no-network dialog shows.
        assertEquals(form.getString(R.string.text_no_network), latestDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // Back online, the user fills the form and registers.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        fillChildForm(form);
        click(form, R.id.btnRegister);
        host.run(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Even back online, a form whose fetch failed answers the save with the same dialog and
        // sends nothing.
        assertEquals(form.getString(R.string.text_no_network), latestDialogMessage());
        assertFalse(form.isFinishing());
        int userId = Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
        assertNull(ReplacementServer.get().childOf(userId));
    }

    @Test
    public void treatmentDialogOnceThenTheChosenDateIsSavedAndShownAgain() {
        signUp("j8-date@example.com");
        // The state a first-run child save leaves: the top screen offers the treatment date once.
        CustomSharedPreferences.setPreferences("CHILD_INFO_REGIST", true);
        CustomSharedPreferences.setPreferences("TOP_CHILD_INFO_EXEC", true);
        host.launch(screen(WBTopActivity.class));
        host.run(500);
        // Exactly one treatment dialog is counted among all dialogs shown so far in this test.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WBRegisterTreatmentDialog).count());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof WBRegisterTreatmentDialog);
        offer.findViewById(R.id.btnStart).performClick();
        Activity treatment = host.follow(2000);
        assertTrue(treatment instanceof WBRegisterTreatmentActivity);
        awaitStatusLoaded();
        // A new user has no start date, so the field starts empty.
        assertEquals("", text(treatment, R.id.tvDate));

        click(treatment, R.id.ln_register);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 3 is April; 15 April 2020 was a Wednesday,
        // shown as （水）.
        picker.updateDate(2020, 3, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        assertEquals("2020年04月15日（水）", text(treatment, R.id.tvDate));
        click(treatment, R.id.btnRegister);
        await(treatment::isFinishing);
        // The server keeps the date as yyyy/MM/dd, unlike the form's display format.
        assertEquals("2020/04/15", ReplacementServer.get().findUserByEmail("j8-date@example.com").startDate);

        Activity settings = host.launch(screen(WBSettingActivity.class));
        host.run(500);
        click(settings, R.id.ll_treatment);
        Activity reopened = host.follow(2000);
        assertTrue(reopened instanceof WBRegisterTreatmentActivity);
        await(() -> text(reopened, R.id.tvDate).length() > 0);
        // Reopened from settings, the screen loads the saved date and shows it in the same format.
        assertEquals("2020年04月15日（水）", text(reopened, R.id.tvDate));

        // The top screen does not offer the dialog a second time.
        host.launch(screen(WBTopActivity.class));
        host.run(500);
        // Still one: getShownDialogs keeps every dialog shown in this test, so a second offer
        // would make the count two.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WBRegisterTreatmentDialog).count());
    }

    @Test
    public void savingTreatmentWithoutDateShowsDateEmpty() {
        signUp("j8-empty@example.com");
        // Opened as from settings, with the SETTING_TREATMENT extra set.
        Activity treatment = host.launch(screen(WBRegisterTreatmentActivity.class).putExtra("SETTING_TREATMENT", true));
        awaitStatusLoaded();
        click(treatment, R.id.btnRegister);
        assertEquals(treatment.getString(R.string.text_date_empty), latestDialogMessage());
        // A message with one button: the second button is not shown.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).isShown());
        // An empty startDate on the server means no save was sent.
        assertEquals("", ReplacementServer.get().findUserByEmail("j8-empty@example.com").startDate);
        assertFalse(treatment.isFinishing());
    }

    @Test
    public void cancellingTheDatePickerLeavesTheDateEmptyAndSavesNothing() {
        signUp("j8-cancel@example.com");
        Activity treatment = host.launch(screen(WBRegisterTreatmentActivity.class).putExtra("SETTING_TREATMENT", true));
        awaitStatusLoaded();
        click(treatment, R.id.ln_register);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Cancel leaves the date unset, so saving meets the same empty-date message as in the test
        // above.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(300);
        assertEquals("", text(treatment, R.id.tvDate));
        click(treatment, R.id.btnRegister);
        // Runs a full second so that any save request would have reached the server before it is
        // checked.
        host.run(1000);
        assertEquals("", ReplacementServer.get().findUserByEmail("j8-cancel@example.com").startDate);
        assertEquals(treatment.getString(R.string.text_date_empty), latestDialogMessage());
        assertFalse(treatment.isFinishing());
    }
}

/*
 * Drives the medical-staff connect screen in Robolectric against the replacement server. Each test
 * signs a user up, reaches the screen, types a code into three fields and submits it. The
 * seeded-code case then passes the confirm dialog twice, once to connect and once to release, and
 * after each pass checks both the server's disclosures for the user and the screen's list. The
 * unknown-code case checks that only an inline error appears and that nothing is stored on the
 * server.
 */
package jp.welvovan.smailee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.welvovan.smailee.activities.WBMedicalStaffConnectActivity;
import jp.welvovan.smailee.activities.WBTopActivity;
import jp.welvovan.smailee.adapters.WBMedicalStaffAdapter;
import jp.welvovan.smailee.common.WBEnum;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import replacementserver.ReplacementServer;

/**
 * Connect a medical staff code and release it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalStaffJobsTest {
    private final AppHost host = new AppHost();

    private static int userId() {
        // The user id the app stored at sign-up, read the way the app stores it, as a string; "0"
        // if sign-up stored none.
        return Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
    }

    private void enterCode(Activity screen, String code) {
        // The code must hold at least two dashes, or reading parts[2] throws; "Z-00-0000" gives
        // "Z", "00" and "0000".
        String[] parts = code.split("-");
        AppHost.type(screen, R.id.medical_staff_id1, parts[0]);
        AppHost.type(screen, R.id.medical_staff_id2, parts[1]);
        AppHost.type(screen, R.id.medical_staff_id3, parts[2]);
        screen.findViewById(R.id.btnRegisterMedicalStaff).performClick();
        // Lets the app send the code and show either the confirm dialog or the inline error before
        // the caller checks.
        host.run(2000);
    }

    private void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each button stands in the card the dialog shows or hides: OK and cancel first, close after.
        assertTrue(((TextView) dialog.findViewById(R.id.medical_staff_confirm_detail)).length() > 0);
        assertFalse(dialog.findViewById(R.id.medical_staff_confirm_close).isShown());
        dialog.findViewById(R.id.medical_staff_confirm_ok).performClick();
        host.run(2000);
        // After OK the app shows the result in a dialog again, so the latest dialog is fetched
        // anew rather than reusing the first one.
        Dialog done = ShadowDialog.getLatestDialog();
        assertFalse(done.findViewById(R.id.medical_staff_confirm_ok).isShown());
        done.findViewById(R.id.medical_staff_confirm_close).performClick();
        host.run(2000);
    }

    @Test
    public void seededCodeConnectsAndReleaseRemovesIt() {
        host.signUp("j30@example.com");
        // The first code the server was seeded with, so the connect succeeds without creating a
        // code first.
        String code = ReplacementServer.get().staffCodes().get(0);
        // Both flags are set before the top screen starts, because the top screen is built from
        // the stored preferences as it launches.
        CustomSharedPreferences.setPreferences("CHILD_INFO_REGIST", true);
        CustomSharedPreferences.setPreferences("START_TREATMENT", true);
        Activity top = host.launch(AppHost.screen(WBTopActivity.class));
        host.run(500);
        ViewGroup menu = top.findViewById(R.id.top_menu_container);
        // Relies on the menu's children being in the same order as WBEnum.TopMenu, so the enum
        // ordinal picks the connect row.
        menu.getChildAt(WBEnum.TopMenu.CONNECT_MEDICAL_STAFF.ordinal()).performClick();
        Activity screen = host.follow(2000);
        assertTrue(screen instanceof WBMedicalStaffConnectActivity);
        host.run(2000);

        enterCode(screen, code);
        confirmLatestDialog();
        assertEquals(1, ReplacementServer.get().disclosuresOf(userId()).size());
        RecyclerView list = screen.findViewById(R.id.medicalStaffRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The label uses a full-width colon, and the text must match it exactly.
        assertTrue(AppHost.visibleTexts(screen).contains("ID：" + code));
        // A row fits the height the screen gives each row, its release button on screen.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // getCardHeight is the row height the adapter hands out; a taller row would push its
        // release button off screen.
        assertTrue(row.getHeight() <= ((WBMedicalStaffAdapter) list.getAdapter()).getCardHeight());
        assertTrue(AppHost.onScreenTexts(screen).contains(screen.getString(R.string.text_medical_staff_release)));

        // Release: the row's release button, then the confirm dialog.
        row.findViewById(R.id.medical_staff_cancel_btn).performClick();
        host.run(2000);
        confirmLatestDialog();
        // Release is confirmed through the same two-step dialog, after which both the server and
        // the list must be empty again.
        assertTrue(ReplacementServer.get().disclosuresOf(userId()).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void unknownCodeShowsInlineError() {
        host.signUp("j30wrong@example.com");
        Activity screen = host.launch(AppHost.screen(WBMedicalStaffConnectActivity.class));
        host.run(2000);
        // The code has three parts, so it passes the split in enterCode, but the server knows no
        // such code.
        enterCode(screen, "Z-00-0000");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.medical_staff_connect_error).getVisibility());
        assertTrue(AppHost.onScreenTexts(screen).contains(screen.getString(R.string.text_medical_staff_connect_error)));
        assertTrue(ReplacementServer.get().disclosuresOf(userId()).isEmpty());
    }
}

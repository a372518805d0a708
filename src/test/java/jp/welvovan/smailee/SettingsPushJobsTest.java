/*
 * Checks the settings screens, their links and the handling of push messages in Robolectric
 * against the replacement server. Each started activity is built from its intent by open, through
 * an ActivityController, and recorded in screens. This lets tap and next walk sign-up and the
 * menus screen by screen, and lets leaveApp later pause and stop every one of them as pressing
 * home would. Push tests feed a RemoteMessage straight to the messaging service, read the one
 * notification it posts, fire its content intent and follow the activities that starts.
 */
package jp.welvovan.smailee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import jp.welvovan.smailee.activities.WBGameTopActivity;
import jp.welvovan.smailee.activities.WBNotificationActivity;
import jp.welvovan.smailee.activities.WBPushBackgroundActivity;
import jp.welvovan.smailee.activities.WBSettingActivity;
import jp.welvovan.smailee.activities.WBSplashActivity;
import jp.welvovan.smailee.activities.WBTermOfUseActivity;
import jp.welvovan.smailee.activities.WBTermOfUseSettingActivity;
import jp.welvovan.smailee.activities.WBTopActivity;
import jp.welvovan.smailee.recievers.WBFireBaseMessagingService;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.webviews.WBSMAWebActivity;
import replacementserver.ReplacementServer;
import replacementserver.State;

/**
 * Push switches, terms, contact page, external links, push notification.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPushJobsTest {
    private final AppHost host = new AppHost();
    /** Every screen this test started, so that the user can leave the app (home button). */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            // The intent must name its component; an implicit intent has none, and getComponent
            // returns null.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start and resume, and visible attaches the window, so the new
            // screen is laid out and clickable like one the system shows.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
            // Recorded so that leaveApp can stop this screen later.
            screens.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity next(long millis) {
        // Fails with a message instead of a null pointer when the tap started nothing in time.
        Intent intent = host.awaitNextStarted(millis);
        assertNotNull("no activity was started", intent);
        return open(intent);
    }

    private Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Ten seconds leaves time for screens that wait on the server before starting the next
        // one.
        return next(10000);
    }

    /** The user presses home: every screen of the app stops. */
    private void leaveApp() {
        for (ActivityController<? extends Activity> screen : screens) {
            // Pause comes before stop, the order the platform uses when the app goes to the
            // background.
            screen.pause().stop();
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs a new user up through the terms, register, verify and code screens; ends on the top screen. */
    private Activity signUp(String email) {
        Activity terms = open(new Intent().setClassName("jp.welvovan.smailee", WBTermOfUseActivity.class.getName()));
        Activity register = tap(terms, R.id.btnRegister);
        type(register, R.id.edtEmailPhone, email);
        // The password used by every user this class signs up.
        type(register, R.id.edtPassword, "secret12");
        Activity verify = tap(register, R.id.btnRegister);
        Activity input = tap(verify, R.id.btnEnterCode);
        // The server gives out the confirm code it sent for this address, so the code screen can
        // be filled in without mail.
        type(input, R.id.hidden_input, ReplacementServer.get().confirmCodeFor(email));
        Activity done = tap(input, R.id.button_confirm);
        // From the last sign-up screen the main button leads to the top screen.
        Activity top = tap(done, R.id.btnGoMain);
        assertTrue(top instanceof WBTopActivity);
        host.run(500);
        // Drains every intent still queued, so later checks of the next started activity see only
        // what the test's own taps start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the top screen opened by itself (the news of a first start) is left aside
        }
        return top;
    }

    private Activity settings(String email) {
        // goto_menu on the top screen opens settings; a failed assertion here means it opened
        // something else.
        Activity settings = tap(signUp(email), R.id.goto_menu);
        assertTrue(settings instanceof WBSettingActivity);
        host.run(300);
        return settings;
    }

    /** The intent the app starts after the view is tapped. */
    private Intent started(Activity activity, int id) {
        activity.findViewById(id).performClick();
        host.run(300);
        // Null when the tap started nothing, which the offline test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The message view of the app's dialog; the dialog must still be showing, so a dismissed
        // one from an earlier step fails here.
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void gameSwitchReachesTheServerAndStaysAfterReopening() {
        Activity settings = settings("j32@example.com");
        Activity notice = tap(settings, R.id.ll_notice);
        assertTrue(notice instanceof WBNotificationActivity);
        host.run(2000);
        SwitchButton game = notice.findViewById(R.id.sb_ios_game);
        // The game switch starts out on for a new user.
        assertTrue(game.isChecked());

        game.performClick();
        host.run(3000);
        State.User user = ReplacementServer.get().findUserByEmail("j32@example.com");
        // Only the game flag goes off on the server; the general notification flag stays at 1.
        assertEquals(0, user.gameNotificationFlg);
        assertEquals(1, user.notificationFlg);
        assertFalse(CustomSharedPreferences.getPreferences("PUSH_GAME_STATUS", true));

        notice.findViewById(R.id.fb_back).performClick();
        host.run(500);
        Activity again = tap(settings, R.id.ll_notice);
        // The switch is off as soon as the screen is opened again, from the stored preference, and
        // stays off after the screen has run for 2 s.
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_ios_game)).isChecked());
        host.run(2000);
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_ios_game)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_ios)).isChecked());
    }

    @Test
    public void refusedSwitchShowsTheServerMessageAndStoresNothing() {
        Activity notice = tap(settings("j32fail@example.com"), R.id.ll_notice);
        host.run(2000);
        // The token is replaced after the screen has loaded, so only the switch's request is
        // refused by the server.
        CustomSharedPreferences.setPreferences("ACCESS_TOKEN", "revoked");
        SwitchButton remind = notice.findViewById(R.id.sb_remind);
        remind.performClick();
        host.run(3000);

        // The dialog shows the server's own error text, which mentions the access token.
        assertTrue(latestDialogMessage().contains("access token"));
        // On a refused request the switch is back in its old state, and neither the preference nor
        // the server flag changes.
        assertTrue(remind.isChecked());
        assertTrue(CustomSharedPreferences.getPreferences("PUSH_VISIT_STATUS", true));
        assertEquals(1, ReplacementServer.get().findUserByEmail("j32fail@example.com").visitNotificationFlg);
    }

    @Test
    public void termsRowAsksTheWebViewForTheTermsPage() {
        Activity terms = tap(settings("j33@example.com"), R.id.ll_term_of_use);
        assertTrue(terms instanceof WBTermOfUseSettingActivity);
        WebView web = terms.findViewById(R.id.wv_content);
        // The terms page opens inside the app's WebView rather than in a browser.
        assertEquals("https://terms.example/agreement/", shadowOf(web).getLastLoadedUrl());
        assertTrue(AppHost.visibleTexts(terms).contains(terms.getString(R.string.text_title_term_of_use)));
    }

    @Test
    public void contactRowOpensTheMemberPageWithTheTokenAndTelLinksOpenTheDialer() {
        Activity contact = tap(settings("j34@example.com"), R.id.llDial);
        assertTrue(contact instanceof WBSMAWebActivity);
        WebView web = contact.findViewById(R.id.wv_content);
        String token = CustomSharedPreferences.getPreferences("ACCESS_TOKEN", "");
        // The member page gets the stored access token appended as its token parameter.
        assertEquals("https://app.service.example/webview/member?token=" + token, shadowOf(web).getLastLoadedUrl());
        assertTrue(AppHost.onScreenTexts(contact).contains(contact.getString(R.string.text_screen_back)));

        // A tel: link is handled by the app, which returns true and starts the dialer with the
        // same number.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0120000000"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0120000000", dial.getDataString());
        // A mailto: link is also handled, but starts no activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@example.com"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineTermsAndContactRowsShowTheNetworkDialogAndOpenNothing() {
        Activity settings = settings("j33offline@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int row : new int[]{R.id.ll_term_of_use, R.id.llDial}) {
            assertNull(started(settings, row));
            assertEquals(settings.getString(R.string.text_no_network), latestDialogMessage());
            // Dismissed so that latestDialogMessage's isShowing check fails if the next row shows
            // no dialog of its own.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void infoRowsSendTheirLinksAndSettingsShowsTheVersion() {
        Activity top = signUp("j35@example.com");
        ViewGroup menu = top.findViewById(R.id.top_menu_container);
        // The second child of the top menu sends the introduce link to the system as a view
        // intent.
        menu.getChildAt(1).performClick();
        host.run(300);
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, info.getAction());
        assertEquals(top.getString(R.string.introduce_link_uri), info.getDataString());

        Activity settings = tap(top, R.id.goto_menu);
        host.run(300);
        // The version label as the settings screen shows it for version 1.0.
        assertEquals("バージョン 1.0", ((TextView) settings.findViewById(R.id.tv_text_version)).getText().toString());
        // Each row's view id is kept as a string beside its expected link and parsed back when
        // tapped.
        String[][] rows = {
                {String.valueOf(R.id.llSpinLaza), "https://info.example/patient-site"},
                {String.valueOf(R.id.llInfoSite), "https://info.example/info-site"},
                {String.valueOf(R.id.llPrivacy), "https://company.example/privacy/"}};
        for (String[] row : rows) {
            Intent link = started(settings, Integer.parseInt(row[0]));
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(row[1], link.getDataString());
        }
    }

    private Notification receivePush(Bundle data) {
        // A fresh service each call; the notifications it posts all go to the same
        // NotificationManager.
        WBFireBaseMessagingService service = Robolectric.setupService(WBFireBaseMessagingService.class);
        // Calls the service's message handler directly, in place of a message delivered by
        // Firebase.
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be shown, even after a second push, so a later push
        // replaces the earlier one.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static Bundle pushData(String type, String message) {
        Bundle data = new Bundle();
        // from and google.message_id are RemoteMessage's own fields; type and message are the data
        // the app reads.
        data.putString("from", "123456789");
        data.putString("google.message_id", "0:1");
        data.putString("type", type);
        data.putString("message", message);
        return data;
    }

    @Test
    public void gamePushInTheBackgroundOpensTheGameArea() throws PendingIntent.CanceledException {
        Activity top = signUp("j36@example.com");
        // All screens are stopped, so the push arrives while the app is in the background.
        leaveApp();

        Notification notification = receivePush(pushData("game", "ゲームの時間です"));
        String channel = top.getString(R.string.notification_channel_id);
        assertEquals(channel, notification.getChannelId());
        NotificationManager manager = (NotificationManager) top.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel named on the notification must also have been created in the manager.
        assertNotNull(manager.getNotificationChannel(channel));
        assertEquals("ゲームの時間です", shadowOf(notification).getContentText());

        assertTapOpensTheGameArea(notification);
    }

    /** Taps the notification: the app comes up through its start screens and opens the game area. */
    private void assertTapOpensTheGameArea(Notification notification) throws PendingIntent.CanceledException {
        // Sends the notification's content intent, as a tap on it would.
        notification.contentIntent.send();
        assertTrue(next(2000) instanceof WBPushBackgroundActivity);
        assertTrue(next(2000) instanceof WBSplashActivity);
        // The push screen leads through the splash screen to the top screen, in that order; the
        // top screen may take up to 10 s.
        assertTrue(next(10000) instanceof WBTopActivity);
        Intent intent;
        // The top screen may start other screens first; their intents are skipped without being
        // opened until the game area is started, or no intent comes within 5 s.
        do {
            intent = host.awaitNextStarted(5000);
            assertNotNull("the game area was not opened", intent);
        } while (!intent.getComponent().getClassName().equals(WBGameTopActivity.class.getName()));
        assertTrue(open(intent) instanceof WBGameTopActivity);
    }

    @Test
    public void gamePushAfterAnUntappedMoviePushOpensTheGameArea() throws PendingIntent.CanceledException {
        signUp("j36two@example.com");
        leaveApp();

        // A movie push comes first and is left untapped; the game push's notification must take
        // its place and keep the game area as its target.
        receivePush(pushData("movie", "新しい動画があります"));
        Notification notification = receivePush(pushData("game", "ゲームの時間です"));
        assertEquals("ゲームの時間です", shadowOf(notification).getContentText());

        assertTapOpensTheGameArea(notification);
    }

    @Test
    public void pushTappedWhileTheAppIsShownOnlyClosesItsScreen() throws PendingIntent.CanceledException {
        // No leaveApp: the screens are still running, so the app is in the foreground when the
        // push comes.
        signUp("j36fg@example.com");
        Notification notification = receivePush(pushData("movie", "新しい動画があります"));
        notification.contentIntent.send();
        Activity tapped = next(2000);
        assertTrue(tapped instanceof WBPushBackgroundActivity);
        // The push screen finishes itself and starts nothing else within the second after.
        assertTrue(tapped.isFinishing());
        assertNull(host.awaitNextStarted(1000));
    }
}

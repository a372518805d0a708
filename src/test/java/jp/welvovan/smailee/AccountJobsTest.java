/*
 * Drives the app's account flows end to end under Robolectric, with ReplacementServer as the
 * backend. It covers sign-up with the right or a wrong code, login with a bad and then a good
 * password, the password-reset page, logout followed by a start with the revoked token, a start
 * with a live token, and push token registration. Each test clicks real views, then lets AppHost
 * run the main looper and follow the next started activity. It checks the screens reached, the
 * stored ACCESS_TOKEN and USER_ID preferences, and the server's records. Each test uses its own
 * email, and most register first because login, logout and the token checks need an account.
 */
package jp.welvovan.smailee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.welvovan.smailee.activities.WBInputCodeActivity;
import jp.welvovan.smailee.activities.WBLoginActivity;
import jp.welvovan.smailee.activities.WBSettingActivity;
import jp.welvovan.smailee.activities.WBTopActivity;
import jp.welvovan.smailee.recievers.WBFireBaseInstanceIdService;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.webviews.WBLoginResetActivity;
import replacementserver.ReplacementServer;

/**
 * The account jobs against the replacement server: register, log in, password reset, log out,
 * first start with a stored token, push token.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own AppHost, whose
     * constructor starts the server.
     */
    private final AppHost host = new AppHost();

    private static Intent screen(Class<? extends Activity> cls) {
        return AppHost.screen(cls);
    }

    private static void type(Activity activity, int id, String text) {
        AppHost.type(activity, id, text);
    }

    /**
     * With rightCode false, AppHost types the issued code plus one, taken mod 10000 and padded to
     * four digits (0042 becomes 0043, 9999 becomes 0000), and returns the code screen after
     * running 3 s; otherwise it returns the done screen.
     */
    private Activity register(String email, String password, boolean rightCode) {
        return host.signUp(email, password, rightCode);
    }

    @Test
    public void registerConfirmsWithTheMailedCodeAndOpensTop() {
        Activity done = register("j3@example.com", "secret1", true);
        assertFalse(CustomSharedPreferences.getPreferences("ACCESS_TOKEN", "").isEmpty());
        // The stored token must be one the server still accepts, not just any non-empty value.
        assertTrue(ReplacementServer.get().isTokenLive(CustomSharedPreferences.getPreferences("ACCESS_TOKEN", "")));
        done.findViewById(R.id.btnGoMain).performClick();
        assertTrue(host.follow(2000) instanceof WBTopActivity);
    }

    @Test
    public void registerWithWrongCodeShowsError() {
        Activity input = register("j3wrong@example.com", "secret1", false);
        assertTrue(input instanceof WBInputCodeActivity);
        assertEquals(View.VISIBLE, input.findViewById(R.id.textview_verify_error).getVisibility());
        String error = ((TextView) input.findViewById(R.id.textview_verify_error)).getText().toString();
        assertFalse(error.isEmpty());
        assertTrue(AppHost.onScreenTexts(input).contains(error));
        // The four code boxes stand side by side, all on screen.
        View first = input.findViewById(R.id.edt_code_1), last = input.findViewById(R.id.edt_code_4);
        assertEquals(first.getTop(), last.getTop());
        assertTrue(last.getGlobalVisibleRect(new android.graphics.Rect()));
        // A rejected code must leave no session behind.
        assertTrue(CustomSharedPreferences.getPreferences("ACCESS_TOKEN", "").isEmpty());
    }

    @Test
    public void loginOpensTopAndWrongPasswordShowsServerMessage() {
        register("j4@example.com", "secret4", true);
        // Dropping the token saved at registration makes the check at the end prove that the login
        // itself stored a fresh live token.
        CustomSharedPreferences.removePreferences("ACCESS_TOKEN");

        Activity login = host.launch(screen(WBLoginActivity.class));
        type(login, R.id.edtEmailPhone, "j4@example.com");
        type(login, R.id.edtPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // A failed login starts no activity, so the test runs a fixed 3 s for the reply to arrive
        // and the error to show.
        host.run(3000);
        TextView error = login.findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().contains("パスワード"));

        // The email field keeps its text, so only the password is retyped.
        type(login, R.id.edtPassword, "secret4");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(host.follow(10000) instanceof WBTopActivity);
        assertTrue(ReplacementServer.get().isTokenLive(CustomSharedPreferences.getPreferences("ACCESS_TOKEN", "")));
    }

    @Test
    public void eachUserLoginStoresTheAccountUnderThatUsersId() {
        register("j4a@example.com", "secret4", true);
        register("j4b@example.com", "secret4", true);
        // After two sign-ups the stored account is the later one, so the login below must switch
        // it back.
        assertEquals("j4b@example.com", storedAccountEmail());

        CustomSharedPreferences.removePreferences("ACCESS_TOKEN");
        Activity login = host.launch(screen(WBLoginActivity.class));
        type(login, R.id.edtEmailPhone, "j4a@example.com");
        type(login, R.id.edtPassword, "secret4");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(host.follow(10000) instanceof WBTopActivity);
        assertEquals("j4a@example.com", storedAccountEmail());
    }

    /** The account that the next start reads: the one stored under the logged-in user's id. */
    private static String storedAccountEmail() {
        String userId = CustomSharedPreferences.getPreferences("USER_ID", "");
        // The key joins the prefix with the user id, for example user id 7 gives confirmKeyPath7;
        // the chained calls expect an account to be stored under that key.
        return CustomSharedPreferences.getWrapUserPreferences("confirmKeyPath" + userId).getUser().getEmail();
    }

    @Test
    public void passwordResetAsksItsWebViewForTheResetPage() {
        Activity login = host.launch(screen(WBLoginActivity.class));
        login.findViewById(R.id.tvPassForgotten).performClick();
        Activity reset = host.follow(2000);
        assertTrue(reset instanceof WBLoginResetActivity);
        WebView web = reset.findViewById(R.id.wv_content);
        // The shadow records the URL the WebView was asked to load, so the check needs no page
        // content.
        assertEquals("https://accounts.service.example/Users/password_reset_request", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutRevokesTheTokenAndTheNextStartEndsOnLogin() {
        register("j6@example.com", "secret6", true);
        // Kept so the revoked token can be checked on the server and written back below.
        String token = CustomSharedPreferences.getPreferences("ACCESS_TOKEN", "");
        Activity settings = host.launch(screen(WBSettingActivity.class));
        // Lets the settings screen settle before the logout click.
        host.run(500);
        settings.findViewById(R.id.llLogout).performClick();
        Activity login = host.follow(10000);
        assertTrue(login instanceof WBLoginActivity);
        assertFalse(ReplacementServer.get().isTokenLive(token));

        // First start with the revoked token: the status check answers 401 and the app logs out.
        CustomSharedPreferences.setPreferences("ACCESS_TOKEN", token);
        // launcherIntent resolves the app's MAIN/LAUNCHER activity and takes the first match.
        host.launch(AppHost.launcherIntent());
        assertTrue(host.follow(10000) instanceof WBLoginActivity);
        assertTrue(CustomSharedPreferences.getPreferences("ACCESS_TOKEN", "").isEmpty());
    }

    @Test
    public void storedValidTokenOpensTop() {
        register("j1@example.com", "secret1", true);
        host.launch(AppHost.launcherIntent());
        assertTrue(host.follow(10000) instanceof WBTopActivity);
    }

    @Test
    public void tokenRefreshRegistersTheTokenWithTheServer() {
        register("j37@example.com", "secret37", true);
        // The default "0" keeps parseInt from failing if no user id were stored.
        int userId = Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
        WBFireBaseInstanceIdService service = org.robolectric.Robolectric.setupService(WBFireBaseInstanceIdService.class);
        // Calling onTokenRefresh directly starts the registration; the 3 s run lets its request
        // reach the server.
        service.onTokenRefresh();
        host.run(3000);
        String token = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        assertTrue(ReplacementServer.get().pushTokensOf(userId).contains(token));
        // The null default makes this fail unless the app stored a token.
        assertNotNull(CustomSharedPreferences.getPreferences("FIREBASE_TOKEN", null));
    }
}

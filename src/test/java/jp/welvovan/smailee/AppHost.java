package jp.welvovan.smailee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import jp.welvovan.smailee.activities.WBTermOfUseActivity;
import jp.welvovan.smailee.activities.WBVerifyActivity;
import jp.welvovan.smailee.activities.WBVerifyCompleteActivity;
import replacementserver.ReplacementServer;

import static org.junit.Assert.assertTrue;

/**
 * The host's part under Robolectric: starts the replacement server, launches activities as the
 * system would, lets the main looper and the network run, and follows each screen the app starts.
 */
public final class AppHost {
    private final List<ActivityController<? extends Activity>> mControllers = new ArrayList<>();

    public AppHost() {
        ReplacementServer.start();
    }

    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    /** Creates, starts, resumes and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
            mControllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for the given time of the app's clock, letting background work finish. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + Math.max(millis, 300);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        do {
            main.idleFor(java.time.Duration.ofMillis(50));
            sleep(20);
        } while (System.currentTimeMillis() < end);
        main.idle();
    }

    /** Runs until the app starts another activity (or the time is up); that intent, or null. */
    public Intent awaitNextStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        do {
            main.idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Follows the app to its next screen: the activity it starts next, launched. */
    public <T extends Activity> T follow(long millis) {
        Intent next = awaitNextStarted(millis);
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        return launch(next);
    }

    public static Intent screen(Class<? extends Activity> cls) {
        return new Intent().setClassName("jp.welvovan.smailee", cls.getName());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Signs a new user up through the terms, register, verify and code screens, entering the code
     * the server issued (or a wrong one); ends on the done screen (or the code screen).
     */
    public Activity signUp(String email, String password, boolean rightCode) {
        Activity terms = launch(screen(WBTermOfUseActivity.class));
        terms.findViewById(R.id.btnRegister).performClick();
        Activity register = follow(2000);
        type(register, R.id.edtEmailPhone, email);
        type(register, R.id.edtPassword, password);
        register.findViewById(R.id.btnRegister).performClick();
        Activity verify = follow(10000);
        assertTrue(verify instanceof WBVerifyActivity);
        verify.findViewById(R.id.btnEnterCode).performClick();
        Activity input = follow(2000);
        String code = ReplacementServer.get().confirmCodeFor(email);
        type(input, R.id.hidden_input, rightCode ? code : String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        input.findViewById(R.id.button_confirm).performClick();
        if (!rightCode) {
            run(3000);
            return input;
        }
        Activity done = follow(10000);
        assertTrue(done instanceof WBVerifyCompleteActivity);
        return done;
    }

    /** Signs a new user up; the app then holds that user's session. */
    public void signUp(String email) {
        signUp(email, "secret", true);
    }

    /** The texts of the activity's window whose views are visible, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity, false);
    }

    /** The texts the activity's window shows on the screen, in layout order. */
    public static List<String> onScreenTexts(Activity activity) {
        return texts(activity, true);
    }

    private static List<String> texts(Activity activity, boolean onScreenOnly) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), onScreenOnly, texts);
        return texts;
    }

    private static void collect(View view, boolean onScreenOnly, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && (!onScreenOnly || view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), onScreenOnly, texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

package jp.welvovan.smailee;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher would, with the replacement server running, and prints each
 * screen that comes up with its visible texts. Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        AppHost host = new AppHost();
        Intent next = AppHost.launcherIntent();
        for (int screen = 0; screen < 8 && next != null; screen++) {
            Activity activity = host.launch(next);
            host.run(500);
            System.out.println("== " + activity.getClass().getSimpleName());
            for (String text : AppHost.onScreenTexts(activity)) {
                System.out.println("   " + text);
            }
            next = host.awaitNextStarted(5000);
            if (next != null && next.getComponent() == null) {
                System.out.println("== (asks the system: " + next.getAction() + ")");
                next = host.awaitNextStarted(500);
            }
        }
    }
}

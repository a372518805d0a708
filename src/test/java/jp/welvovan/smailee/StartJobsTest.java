/*
 * Checks where the launcher leads on a first start, and how the tutorial pages and exit buttons
 * behave, under Robolectric. It uses AppHost to launch screens and to catch the activities they
 * start.
 */
package jp.welvovan.smailee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.welvovan.smailee.activities.WBLoginActivity;
import jp.welvovan.smailee.activities.WBTermOfUseActivity;
import jp.welvovan.smailee.activities.WBTutorialsActivity;

/**
 * First start and the tutorial, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void firstStartWithoutTokenShowsTutorial() {
        // A new host with no stored access token is launched from the launcher intent, and it must
        // land on the tutorial showing the first page's title.
        AppHost host = new AppHost();
        host.launch(AppHost.launcherIntent());
        Activity next = host.follow(5000);
        assertTrue(next instanceof WBTutorialsActivity);
        assertTrue(AppHost.visibleTexts(next).contains(next.getString(R.string.text_tutorial_title_1)));
    }

    @Test
    public void tutorialPagesThroughAndLeadsOn() {
        AppHost host = new AppHost();
        // The tutorial is started directly by class name, so the launcher's routing is not
        // involved here.
        Activity tutorial = host.launch(new Intent(Intent.ACTION_MAIN).setClassName("jp.welvovan.smailee", WBTutorialsActivity.class.getName()));
        ViewPager pager = tutorial.findViewById(R.id.tutorialPager);
        // The pager holds six pages, indexes 0 to 5. The loop moves to indexes 1 through 5 one at
        // a time and runs 100 ms after each step, so it stops on index 5, the last page.
        assertEquals(6, pager.getAdapter().getCount());
        for (int page = 1; page < 6; page++) {
            pager.setCurrentItem(page);
            host.run(100);
        }
        assertEquals(5, pager.getCurrentItem());

        // Register starts the terms-of-use screen and the same tutorial instance is then used for
        // the login tap. Login starts the login screen, and only after that tap is the tutorial
        // checked as finishing.
        tutorial.findViewById(R.id.btnRegister).performClick();
        host.run(100);
        assertEquals(WBTermOfUseActivity.class.getName(), host.awaitNextStarted(1000).getComponent().getClassName());

        tutorial.findViewById(R.id.btnLogin).performClick();
        host.run(100);
        assertEquals(WBLoginActivity.class.getName(), host.awaitNextStarted(1000).getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }
}

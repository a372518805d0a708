/*
 * Drives the home screen end to end under Robolectric against the replacement server. Each test
 * signs a fresh user up and seeds visits or movies over HTTP, as another device would. It then
 * opens home from the top screen and checks what the timeline, filter, calendar or visit screen
 * shows, and what the server holds afterwards. Screens that home starts are launched by hand:
 * leaveHomeFor stops home first, and backToHome must follow to hand back the result and resume
 * home. signUp fills token and userId, so it must run before any seeding helper.
 */
package jp.welvovan.smailee;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.welvovan.smailee.activities.WBFilterActivity;
import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.activities.WBRegisterHospitalScheduleActivity;
import jp.welvovan.smailee.activities.WBTopActivity;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.widgets.calendar_customize.WBCustomCalendarView;
import replacementserver.ReplacementServer;
import replacementserver.State;

/**
 * The home screen's jobs against the replacement server: timeline, filter, calendar, hospital
 * visits; the home screen is opened from the top screen's timeline row.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Every launch, wait and sign-up goes through this one host; JUnit builds a new test instance
     * per test method, so each test gets its own.
     */
    private final AppHost host = new AppHost();
    /**
     * Bearer token of the signed-up user, read back from preferences by signUp; postVisit sends it
     * so the visit is stored for that user.
     */
    private String token;
    /**
     * Numeric id of the signed-up user; uploadMovie puts it into the keywords as uid followed by
     * the id, and the server checks look visits and movies up by it.
     */
    private int userId;

    /**
     * An explicit intent naming the class inside the app's package, so a screen can be launched as
     * the system would launch it.
     */
    private static Intent screen(Class<? extends Activity> cls) {
        return new Intent().setClassName("jp.welvovan.smailee", cls.getName());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs a user up through the app's register screens; the child and treatment date count as set. */
    private void signUp(String email) {
        host.signUp(email, "secret1", true);
        // Read after host.signUp so the token and id are the ones the register screens stored; a
        // missing USER_ID falls back to "0" and parses to 0 instead of throwing.
        token = CustomSharedPreferences.getPreferences("ACCESS_TOKEN", "");
        userId = Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
        CustomSharedPreferences.setPreferences("CHILD_INFO_REGIST", true);
        CustomSharedPreferences.setPreferences("START_TREATMENT", true);
    }

    /** Top screen → timeline row → home (kept as a controller, so it can stop and come back). */
    private ActivityController<WBHomeActivity> openHome() {
        Activity top = host.launch(screen(WBTopActivity.class));
        // Gives the top screen time to lay out its menu before the on-screen text check below.
        host.run(300);
        // The menu rows stand one under another: the first rows' titles are on screen.
        assertTrue(AppHost.onScreenTexts(top).containsAll(Arrays.asList(top.getString(R.string.top_title_timeline),
                top.getString(R.string.top_title_game))));
        ((ViewGroup) top.findViewById(R.id.top_menu_container)).getChildAt(0).performClick();
        // Robolectric only records started intents, so the intent from the row click is fetched
        // here, waiting up to 3000 ms, and home is built from it by hand.
        Intent next = host.awaitNextStarted(3000);
        assertEquals(WBHomeActivity.class.getName(), next.getComponent().getClassName());
        // setup drives home through create to resume, so the screen is live before callers wait on
        // its first load.
        ActivityController<WBHomeActivity> home = Robolectric.buildActivity(WBHomeActivity.class, next).setup().visible();
        host.run(1000);
        return home;
    }

    /** The screen home has just started, opened while home stops, as the system would. */
    private <T extends Activity> T leaveHomeFor(ActivityController<WBHomeActivity> home, Class<T> cls) {
        // The intent must come from the click the caller just made; the class check catches a
        // click that opened some other screen.
        Intent next = host.awaitNextStarted(3000);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Home is paused and stopped before the next screen launches, in the order the system
        // uses, so home's own pause and stop code runs as on a device.
        home.pause().stop();
        return host.launch(next);
    }

    /** The closed screen's result goes back to home, which comes to the front again. */
    private void backToHome(ActivityController<WBHomeActivity> home, Activity closed) {
        // A screen that has not finished has no result to give, so this fails early instead of
        // replaying an empty result.
        assertTrue(closed.isFinishing());
        // Restart, then the result, then resume mirrors the system order: onActivityResult runs
        // before onResume, so home sees the result before it is shown again.
        home.restart();
        // The intent home recorded when it started the screen for a result; receiveResult uses it
        // to find the request code, so home's onActivityResult gets the right code.
        Intent request = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        shadowOf(home.get()).receiveResult(request, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        home.resume();
        host.run(300);
    }

    /** Lets the app run until the condition holds, or 20 s have passed. */
    private void until(BooleanSupplier done) {
        // A wall-clock deadline. The loop always runs at least one 100 ms step and returns quietly
        // on timeout, so callers assert the condition again afterwards.
        long end = System.currentTimeMillis() + 20000;
        do {
            host.run(100);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private static List<String> timeline(ActivityController<WBHomeActivity> home) {
        return texts(home.get().findViewById(R.id.rvTimeLineHospital));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Views that are INVISIBLE or GONE contribute nothing, their children included.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped, so list positions count only labels that show something.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        // Children are walked in index order, parent before children, so the list reads depth
        // first in layout order; the paging test relies on this when it looks two entries past a
        // month header.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one exactly, hidden
     * views included; a CheckBox matches too, being a TextView. Returns null when nothing matches.
     */
    private static View childWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = childWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Counts visible views carrying the id at any depth. Visibility is checked only on the
     * matching view itself, not on its parents.
     */
    private static int countIds(View root, int id) {
        int n = root.getId() == id && root.getVisibility() == View.VISIBLE ? 1 : 0;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += countIds(((ViewGroup) root).getChildAt(i), id);
        return n;
    }

    // ---- the server, as another device of the same user would reach it ----

    private static String http(String method, String url, String auth, String contentType, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // A null auth leaves the header off, as the video platform calls do.
        if (auth != null) c.setRequestProperty("Authorization", "Bearer " + auth);
        // The body must be written before getResponseCode is called, because that call sends the
        // request.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            c.getOutputStream().write(body);
        }
        // Codes of 400 and above are read from the error stream, so a failed call returns its
        // error body as text instead of throwing; callers do not check the status.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private void postVisit(String date, String hospital, String memo) throws IOException {
        // Fields are URL-encoded as UTF-8 so the Japanese hospital name and memo arrive intact;
        // dosage_flg is always 0 here.
        String form = "visit_date=" + URLEncoder.encode(date, "UTF-8") + "&dosage_flg=0&hospital_name="
                + URLEncoder.encode(hospital, "UTF-8") + "&memo=" + URLEncoder.encode(memo, "UTF-8");
        // The response is ignored, so a rejected post shows up only as a later timeline or
        // calendar check failing.
        http("POST", "https://app.example/api/calendars/", token, "application/x-www-form-urlencoded", form.getBytes(UTF_8));
    }

    /** Uploads a movie to the video platform (keywords: user;type;large category;small;ok) and lets it finish. */
    private void uploadMovie(String type, String category, String date) throws IOException {
        // The first call answers with an upload key; trim drops surrounding whitespace or a
        // trailing newline before the key becomes a path segment.
        String key = http("GET", "https://file-platform.stream.co.jp/WriteApiLocation.aspx?cid=1&API=1", null, null, null).trim();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Keywords are joined with commas as uid plus id, type, category, an empty field, then 0;
        // e.g. user 7 with 参考 and くびがすわる gives uid7,参考,くびがすわる,,0. The date goes in
        // custom_metadata1.
        String[][] fields = {{"api_keywords", "uid" + userId + "," + type + "," + category + ",,0"}, {"custom_metadata1", date}};
        for (String[] f : fields)
            body.write(("--b\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes(UTF_8));
        // The file part comes last, named movie, with an mp4 content type.
        body.write("--b\r\nContent-Disposition: form-data; name=\"movie\"; filename=\"video.mp4\"\r\nContent-Type: video/mp4\r\n\r\n".getBytes(UTF_8));
        body.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The closing delimiter --b-- ends the body.
        body.write("\r\n--b--\r\n".getBytes(UTF_8));
        String answer = http("POST", "https://file-platform.stream.co.jp/writeapi/upload/" + key, null, "multipart/form-data; boundary=b", body.toByteArray());
        // The upload answer's mid field names the new movie; finishProcessing is asked to complete
        // it on the replacement server, and the assertion requires it to report success.
        assertTrue(ReplacementServer.get().finishProcessing(JsonParser.parseString(answer).getAsJsonObject().get("mid").getAsString()));
    }

    /** yyyy/MM/dd HH:mm:ss of the given day of this month. */
    private static String thisMonth(int day, int hour, int minute) {
        return monthsAgo(0, day, hour, minute);
    }

    private static String monthsAgo(int months, int day, int hour, int minute) {
        // The day is set on the current month and the months are subtracted afterwards. Calendar
        // is lenient, so a day past the month's end rolls into the next month first.
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day, hour, minute, 0);
        // Subtraction carries into the year: 14 months back from a March is January of the year
        // before.
        c.add(Calendar.MONTH, -months);
        // Locale.JAPAN fixes the output regardless of the device locale.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN).format(c.getTime());
    }

    private static String shown(String date, String format) throws Exception {
        // Reformats a stored yyyy/MM/dd HH:mm:ss string into the pattern the app shows, with
        // Japanese weekday names for EEE. E.g. a visit on the 5th of March gives 03月05日 and the
        // weekday in brackets with MM月dd日（EEE）, and the year followed by 年3月 with yyyy年M月.
        return new SimpleDateFormat(format, Locale.JAPAN).format(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(date));
    }

    // ---- timeline ----

    @Test
    public void visitCreatedOnTheServerShowsOnTheTimeline() throws Exception {
        signUp("home-j9@example.com");
        String date = thisMonth(15, 10, 0);
        // Seeded before home opens, so home's first load must already include it.
        postVisit(date, "さくら病院", "定期健診");

        ActivityController<WBHomeActivity> home = openHome();
        // Home loads asynchronously, so this waits on the memo instead of sleeping for a fixed
        // time.
        until(() -> timeline(home).contains("定期健診"));
        List<String> timeline = timeline(home);
        assertTrue(timeline.toString(), timeline.contains("定期健診"));
        // The visit row shows its day with the weekday, and the month header is a label of its
        // own.
        assertTrue(timeline.contains(shown(date, "MM月dd日（EEE）")));
        assertTrue(timeline.contains(shown(date, "yyyy年M月")));
    }

    /**
     * A 1000dp-tall screen lets the RecyclerView lay out more rows at once, since only laid-out
     * rows reach the texts walk.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void timelineReachesBackOverEmptyMonthsNewestFirst() throws Exception {
        signUp("home-j9paging@example.com");
        // Posted out of order, with eleven empty months between two and fourteen months back, so
        // the timeline must page past months without visits to reach the oldest one.
        String[] dates = {monthsAgo(14, 15, 9, 0), thisMonth(15, 9, 0), monthsAgo(2, 15, 9, 0)};
        // The hospital is left empty and the memo carries the date, so each row's memo is unique.
        for (String date : dates) postVisit(date, "", "通院 " + date);

        ActivityController<WBHomeActivity> home = openHome();
        // Once the oldest visit shows, the paging has reached back over the empty months.
        until(() -> timeline(home).contains("通院 " + dates[0]));
        List<String> timeline = timeline(home);
        int previous = -1;
        // Expected newest first: this month, two months back, then fourteen months back; each
        // header's index must exceed the previous one.
        for (String date : new String[]{dates[1], dates[2], dates[0]}) {
            int header = timeline.indexOf(shown(date, "yyyy年M月"));
            assertTrue(timeline.toString(), header > previous);
            // One non-empty label sits between a month header and its visit's memo.
            assertEquals("通院 " + date, timeline.get(header + 2));
            previous = header;
        }
    }

    // ---- filter ----

    /** Ticks a filter row as a finger would (the row reacts only to pressed changes). */
    private void tick(WBFilterActivity filter, String name) {
        RecyclerView list = filter.findViewById(R.id.rv_filter);
        // Scrolls one position at a time until the row is bound, because a RecyclerView holds only
        // rows near the screen. A name never found leaves box null and the click below fails.
        for (int i = 0; i < list.getAdapter().getItemCount() && childWithText(list, name) == null; i++) {
            list.scrollToPosition(i);
            host.run(100);
        }
        CheckBox box = (CheckBox) childWithText(list, name);
        // Pressed is set before the click and cleared after it, so the checked change happens
        // while the box counts as pressed, as a finger would make it.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        host.run(100);
    }

    private void pressOk(WBFilterActivity filter) {
        RecyclerView list = filter.findViewById(R.id.rv_filter);
        // The list is scrolled to its last row first, so the bottom of the filter screen is laid
        // out before the OK button is looked up and clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(300);
        filter.findViewById(R.id.lnButton).performClick();
        host.run(300);
    }

    @Test
    public void categoryChosenInTheFilterNarrowsTheTimeline() throws Exception {
        signUp("home-j10@example.com");
        // One movie with a category and one free movie without one, two days apart, so a category
        // filter should leave exactly one thumbnail.
        uploadMovie("参考", "くびがすわる", thisMonth(10, 9, 0));
        uploadMovie("自由", "", thisMonth(12, 9, 0));
        ActivityController<WBHomeActivity> home = openHome();
        until(() -> countIds(home.get().findViewById(R.id.rvTimeLineHospital), R.id.thumbnail) == 2);
        assertEquals(2, countIds(home.get().findViewById(R.id.rvTimeLineHospital), R.id.thumbnail));

        home.get().findViewById(R.id.imvFilter).performClick();
        WBFilterActivity filter = leaveHomeFor(home, WBFilterActivity.class);
        // The filter list is filled asynchronously, so ticking waits until it has an adapter.
        until(() -> ((RecyclerView) filter.findViewById(R.id.rv_filter)).getAdapter() != null);
        tick(filter, "くびがすわる");
        pressOk(filter);
        backToHome(home, filter);

        until(() -> countIds(home.get().findViewById(R.id.rvTimeLineHospital), R.id.thumbnail) == 1);
        View timeline = home.get().findViewById(R.id.rvTimeLineHospital);
        assertEquals(1, countIds(timeline, R.id.thumbnail));
        assertTrue(texts(timeline).contains("くびがすわる"));
        // The kept row shows its category and the exercise group title, and the filter icon is
        // activated while a filter is in force.
        assertTrue(texts(timeline).contains(home.get().getString(R.string.text_filter_title_exercise)));
        assertTrue(home.get().findViewById(R.id.imvFilter).isActivated());
    }

    @Test
    public void visitFilterExcludesTheOthersAndListsVisitsByYear() throws Exception {
        signUp("home-j10visit@example.com");
        uploadMovie("自由", "", thisMonth(12, 9, 0));
        postVisit(thisMonth(15, 10, 0), "さくら病院", "定期健診");
        ActivityController<WBHomeActivity> home = openHome();
        until(() -> timeline(home).contains("定期健診"));

        home.get().findViewById(R.id.imvFilter).performClick();
        WBFilterActivity filter = leaveHomeFor(home, WBFilterActivity.class);
        until(() -> ((RecyclerView) filter.findViewById(R.id.rv_filter)).getAdapter() != null);
        // The category is ticked first, then the visit row. The checks below show that choosing
        // visits unticks and disables the categories, while the free-only option stays enabled.
        tick(filter, "くびがすわる");
        tick(filter, filter.getString(R.string.text_filter_list_visit));
        RecyclerView list = filter.findViewById(R.id.rv_filter);
        assertFalse(((CheckBox) childWithText(list, "くびがすわる")).isChecked());
        assertFalse(childWithText(list, "くびがすわる").isEnabled());
        assertTrue(childWithText(list, filter.getString(R.string.text_filter_ok_free_only)).isEnabled());
        pressOk(filter);
        backToHome(home, filter);

        String visits = home.get().getString(R.string.text_filter_list_visit);
        // Done once the visit heading is the first text shown, that is, once the timeline has
        // switched to listing visits.
        until(() -> timeline(home).indexOf(visits) == 0);
        View timeline = home.get().findViewById(R.id.rvTimeLineHospital);
        assertEquals(0, countIds(timeline, R.id.thumbnail));
        List<String> shownTexts = texts(timeline);
        assertEquals(home.get().getString(R.string.text_filter_list_visit), shownTexts.get(0));
        // Visits are grouped under a year heading built from text_year_simple; the visit was
        // posted this month, so the heading shows the current year.
        assertEquals(home.get().getString(R.string.text_year_simple, Calendar.getInstance().get(Calendar.YEAR)), shownTexts.get(1));
        assertTrue(shownTexts.contains("さくら病院"));
        assertTrue(shownTexts.contains("定期健診"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void trashOnTheEditTabStillDeletesAfterHomeIsRecreated() throws Exception {
        signUp("home-recreate@example.com");
        uploadMovie("参考", "くびがすわる", thisMonth(10, 9, 0));
        uploadMovie("自由", "", thisMonth(12, 9, 0));
        ActivityController<WBHomeActivity> home = openHome();
        // A configuration change: the fragment manager brings back the pager's fragments.
        home.recreate();
        // Gives the recreated screen time to bring back the pager's fragments before the tab is
        // used.
        host.run(1000);
        ((TabLayout) home.get().findViewById(R.id.tabLayout)).getTabAt(4).getCustomView().performClick();
        // Tab index 4 is the edit tab, and both uploaded movies must show a delete box before one
        // is ticked.
        until(() -> countIds(home.get().findViewById(R.id.videoEditList), R.id.chb_delete) == 2);
        ViewGroup rows = home.get().findViewById(R.id.videoEditList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Only the free movie has an empty category name, so only its box is ticked.
            if (((TextView) row.findViewById(R.id.tvCategoryName)).getText().length() == 0) row.findViewById(R.id.chb_delete).performClick();
        }
        host.run(300);
        home.get().findViewById(R.id.iv_delete).performClick();
        host.run(300);
        // btn_left of the confirmation dialog goes ahead with the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        // The server is checked rather than the screen: the fragments brought back after
        // recreation must still reach it.
        until(() -> ReplacementServer.get().moviesOf(userId).size() == 1);
        List<State.Movie> left = ReplacementServer.get().moviesOf(userId);
        assertEquals(1, left.size());
        // The remaining movie must be the category one, which proves the ticked row was the one
        // deleted; its keywords serve as the failure message.
        assertTrue(left.get(0).apiKeywords, left.get(0).apiKeywords.contains("くびがすわる"));
    }

    // ---- calendar ----

    /** The shown month's cell of the given day. */
    private static View dayCell(WBHomeActivity home, int day) {
        WBCustomCalendarView calendar = home.findViewById(R.id.caCalendarHospital);
        ViewPager months = calendar.findViewById(R.id.activity_main_view_pager);
        for (int i = 0; i < months.getChildCount(); i++) {
            View page = months.getChildAt(i);
            // The pager also keeps neighbouring months as children. Only the page whose tag is the
            // very object getCurrentMonth returns is searched, compared by reference, not by
            // equals.
            if (page.getTag() != calendar.getCurrentMonth()) continue;
            RecyclerView cells = page.findViewById(R.id.rvDate);
            for (int k = 0; k < cells.getChildCount(); k++) {
                View cell = cells.getChildAt(k);
                // Disabled cells are skipped even when they carry the same number; only an enabled
                // cell whose day text matches is returned.
                if (cell.isEnabled() && String.valueOf(day).equals(((TextView) cell.findViewById(R.id.view_calendar_day_text)).getText().toString()))
                    return cell;
            }
        }
        // Thrown rather than returning null; inside an until lambda this aborts the wait at once
        // instead of retrying.
        throw new AssertionError("no cell for day " + day);
    }

    @Test
    public void calendarShowsTheMonthsVisitOnItsDayAndTappingTheDayListsIt() throws Exception {
        signUp("home-j11@example.com");
        String date = thisMonth(15, 10, 30);
        postVisit(date, "みどり病院", "リハビリ相談");
        ActivityController<WBHomeActivity> controller = openHome();
        WBHomeActivity home = controller.get();

        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).getCustomView().performClick();
        // Tab index 2 is the calendar; the marker on the 15th appears once the month's visits have
        // loaded.
        until(() -> dayCell(home, 15).findViewById(R.id.imvVisitHospital).getVisibility() == View.VISIBLE);
        View cell = dayCell(home, 15);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.imvVisitHospital).getVisibility());
        // The 16th has no marker, and the list stays without the visit until a day is tapped.
        assertEquals(View.GONE, dayCell(home, 16).findViewById(R.id.imvVisitHospital).getVisibility());
        assertFalse(texts(home.findViewById(R.id.rvCalendar)).contains("リハビリ相談"));

        cell.performClick();
        host.run(500);
        List<String> listed = texts(home.findViewById(R.id.rvCalendar));
        assertTrue(listed.toString(), listed.contains("リハビリ相談"));
        assertTrue(listed.contains("みどり病院"));
        // The listed entry carries the full date with weekday and the visit's time, here 10:30.
        assertTrue(listed.contains(shown(date, "yyyy年MM月dd日（EEE）HH:mm")));

        // Tapping the listed visit opens the visit screen filled from that visit, with delete
        // shown.
        home.findViewById(R.id.rvCalendar).findViewById(R.id.lnContent).performClick();
        WBRegisterHospitalScheduleActivity edit = leaveHomeFor(controller, WBRegisterHospitalScheduleActivity.class);
        assertEquals("リハビリ相談", ((EditText) edit.findViewById(R.id.et_comment)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btnDelete).getVisibility());
    }

    // ---- hospital visits ----

    private static void pickDialogButton(int which) {
        // DatePickerDialog and TimePickerDialog are AlertDialogs, so their buttons are reached
        // through getButton.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(which).performClick();
    }

    /** The text of the toast the visit screen shows when it has saved. */
    private static String toastText() {
        // The toast uses a custom view, so its text is read from txtMessage.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtMessage)).getText().toString();
    }

    private WBRegisterHospitalScheduleActivity tapVisitRow(ActivityController<WBHomeActivity> home) {
        View timeline = home.get().findViewById(R.id.rvTimeLineHospital);
        // Clicks the first rl_root found depth-first; the tests that call this have one visit and
        // no movies on the timeline.
        timeline.findViewById(R.id.rl_root).performClick();
        WBRegisterHospitalScheduleActivity edit = leaveHomeFor(home, WBRegisterHospitalScheduleActivity.class);
        // A visit opened from the timeline carries it as the SETTING_DAY extra.
        assertNotNull(edit.getIntent().getParcelableExtra("SETTING_DAY"));
        return edit;
    }

    @Test
    public void visitIsCreatedEditedAndDeletedAndTheServerFollows() throws Exception {
        signUp("home-j12@example.com");
        ActivityController<WBHomeActivity> home = openHome();

        home.get().findViewById(R.id.lnHospitalSetting).performClick();
        WBRegisterHospitalScheduleActivity create = leaveHomeFor(home, WBRegisterHospitalScheduleActivity.class);
        // Delete is hidden when the screen opens to create a new visit.
        assertEquals(View.GONE, create.findViewById(R.id.btnDelete).getVisibility());
        Calendar now = Calendar.getInstance();
        create.findViewById(R.id.lnDateSetting).performClick();
        // Lets the date dialog show before it is fetched as the latest dialog.
        host.run(100);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 20);
        // updateDate set the picker to the 20th of this month, and the positive button hands that
        // date to the screen.
        pickDialogButton(DialogInterface.BUTTON_POSITIVE);
        create.findViewById(R.id.lnTimeSetting).performClick();
        host.run(100);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(14, 30);
        pickDialogButton(DialogInterface.BUTTON_POSITIVE);
        type(create, R.id.edtAddress, "さくら病院");
        type(create, R.id.et_comment, "初診");
        create.findViewById(R.id.btnOk).performClick();
        // The screen finishing marks the end of the save.
        until(create::isFinishing);
        assertEquals(create.getString(R.string.text_hospital_saved), toastText());
        List<State.Visit> visits = ReplacementServer.get().calendarVisitsOf(userId);
        assertEquals(1, visits.size());
        String visitDate = visits.get(0).visitDate;
        // Only the first 16 characters, yyyy/MM/dd HH:mm, are compared, so the stored seconds do
        // not matter.
        assertEquals(thisMonth(20, 14, 30).substring(0, 16), visitDate.substring(0, 16));
        assertEquals("さくら病院", visits.get(0).hospitalName);
        assertEquals("初診", visits.get(0).memo);
        backToHome(home, create);
        until(() -> timeline(home).contains("初診"));
        assertTrue(timeline(home).contains("初診"));

        WBRegisterHospitalScheduleActivity edit = tapVisitRow(home);
        assertEquals("初診", ((EditText) edit.findViewById(R.id.et_comment)).getText().toString());
        type(edit, R.id.et_comment, "再診");
        edit.findViewById(R.id.btnOk).performClick();
        until(edit::isFinishing);
        assertEquals(edit.getString(R.string.text_hospital_saved), toastText());
        visits = ReplacementServer.get().calendarVisitsOf(userId);
        assertEquals(1, visits.size());
        assertEquals("再診", visits.get(0).memo);
        // Editing the memo must keep the same visit: still one entry, with the date unchanged.
        assertEquals(visitDate, visits.get(0).visitDate);
        backToHome(home, edit);
        until(() -> timeline(home).contains("再診"));
        assertTrue(timeline(home).contains("再診"));

        WBRegisterHospitalScheduleActivity delete = tapVisitRow(home);
        // The delete button lies below the save button: the screen scrolls it fully into view.
        View deleteButton = delete.findViewById(R.id.btnDelete);
        // With immediate set to true, the enclosing views are asked to scroll the whole button
        // into view without animation.
        deleteButton.requestRectangleOnScreen(new Rect(0, 0, deleteButton.getWidth(), deleteButton.getHeight()), true);
        host.run(100);
        Rect shownPart = new Rect();
        // Fully shown means the visible rectangle is as tall as the button, not just a sliver of
        // it.
        assertTrue(deleteButton.getGlobalVisibleRect(shownPart) && shownPart.height() == deleteButton.getHeight());
        deleteButton.performClick();
        host.run(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(delete.getString(R.string.text_hospital_delete_confirm), ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        // btn_left confirms; the screen then deletes the visit and finishes.
        confirm.findViewById(R.id.btn_left).performClick();
        until(delete::isFinishing);
        assertTrue(ReplacementServer.get().calendarVisitsOf(userId).isEmpty());
        backToHome(home, delete);
        until(() -> !timeline(home).contains("再診"));
        assertFalse(timeline(home).contains("再診"));
    }

    @Test
    public void savingWithoutADateShowsTheEmptyFieldMessageAndSendsNothing() {
        signUp("home-j12empty@example.com");
        ActivityController<WBHomeActivity> home = openHome();
        home.get().findViewById(R.id.lnHospitalSetting).performClick();
        WBRegisterHospitalScheduleActivity create = leaveHomeFor(home, WBRegisterHospitalScheduleActivity.class);
        // The screen fills both labels when it opens and no control empties them, so the check is
        // reached here by emptying the date label.
        ((TextView) create.findViewById(R.id.tvDateSetting)).setText("");
        // Saving with an empty date label must open the message dialog instead of sending.
        create.findViewById(R.id.btnOk).performClick();
        host.run(300);
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(create.getString(R.string.text_hospital_date_empty_field), ((TextView) message.findViewById(R.id.tv_message)).getText().toString());
        // The screen stays open and the server holds no visit.
        assertFalse(create.isFinishing());
        assertTrue(ReplacementServer.get().calendarVisitsOf(userId).isEmpty());
    }
}

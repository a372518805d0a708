/*
 * Robolectric tests that drive the exercise screens end to end. Each test signs a new user up
 * through the app, opens the home screen's exercise tab and taps through the checklist, the
 * category list, a category's page, the recorder, the edit screen and the create screen. It then
 * checks both what the screens show and what ReplacementServer stored for that user. The shared
 * AppHost advances the app by time, so most helpers tap a view and then run the app for a few
 * hundred milliseconds, or poll with until, before the next lookup. Rows are found by their
 * visible texts rather than by position, and each list is scrolled so its view holders are bound.
 * Screens the app covered are brought back by replaying a single-top return in returnTo.
 */
package jp.welvovan.smailee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.welvovan.smailee.activities.WBExerciseCheckListActivity;
import jp.welvovan.smailee.activities.WBExerciseCreateActivity;
import jp.welvovan.smailee.activities.WBExerciseEditActivity;
import jp.welvovan.smailee.activities.WBFreeVideoRecordActivity;
import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.activities.WBListVideoExercise;
import jp.welvovan.smailee.activities.WBPreviewAfterRecordVideo;
import jp.welvovan.smailee.common.WBGroupLVQuestion;
import jp.welvovan.smailee.fragments.WBCategoryCheckListFragment;
import jp.welvovan.smailee.fragments.WBCategoryDetailFragment;
import jp.welvovan.smailee.fragments.WBExerciseFragment;
import jp.welvovan.smailee.fragments.WBTopExerciseFragment;
import jp.welvovan.smailee.response_models.WBQuestionChecklistModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import replacementserver.ReplacementServer;
import replacementserver.State;

/**
 * The exercise jobs against the replacement server: the exercise tab, a category's page and
 * recording from it, the checklist, the shown and the user's own categories.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {
    /**
     * Each test gets its own host: it runs the app for a given time (run), reports the activities
     * the app starts (awaitNextStarted, follow) and launches intents (launch).
     */
    private final AppHost host = new AppHost();

    /** A finger's tap: the view is pressed while its click runs (checked-change listeners ask). */
    private void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // The pause lets listeners and posted work triggered by the click run before the caller
        // looks at the screen.
        host.run(300);
    }

    /** Runs the app until the condition holds (at most 30 s). */
    private void until(BooleanSupplier condition) {
        // The deadline is wall-clock time: the app is advanced in 100 ms steps until the condition
        // holds or 30 s of real time pass.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(100);
        }
        // The condition is checked once more so that a timeout fails the test here, instead of
        // letting later steps run on a screen that never got ready.
        assertTrue(condition.getAsBoolean());
    }

    /** The next start of that activity the app makes (other starts on the way are passed by). */
    private Intent next(Class<? extends Activity> cls, long millis) {
        // Starts of other activities are consumed and dropped, so a caller waiting for
        // WBHomeActivity behind a chain of screens still gets it; each wait is given only the time
        // left before the deadline.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent intent = host.awaitNextStarted(end - System.currentTimeMillis());
            // A null result means no start arrived in the remaining time; the loop then ends at
            // the deadline and the method fails below.
            if (intent != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate and resume, and visible() attaches the window so
        // that views get a size and can be clicked.
        return Robolectric.buildActivity(cls, intent).setup().visible();
    }

    /** Back to a screen the app's later screens covered, by the (single-top) intent that brings it up. */
    private void returnTo(ActivityController<?> covered, Intent intent) {
        // Mirrors what Android does for a single-top activity brought to the front: it is paused
        // and stopped while covered, then restarted, handed the new intent through onNewIntent,
        // and resumed.
        covered.pause().stop().restart().newIntent(intent).resume();
        host.run(300);
    }

    /** Signs a new user up through the app, then opens the home screen from the top menu. */
    private ActivityController<WBHomeActivity> signUpToHome(String email) {
        // The sign-up chain ends on a screen with the go-main button; its tap leads, through
        // follow, to the top screen, and the first row of that screen's menu opens home.
        host.signUp(email, "secret7", true).findViewById(R.id.btnGoMain).performClick();
        Activity top = host.follow(2000);
        host.run(500);
        ((ViewGroup) top.findViewById(R.id.top_menu_container)).getChildAt(0).performClick();
        // Home is opened from the intent the app itself built, so its extras are the app's own.
        return open(WBHomeActivity.class, next(WBHomeActivity.class, 5000));
    }

    private static int userId() {
        // The app stores the signed-in user's id as a string preference; the "0" default applies
        // before anyone is signed in.
        return Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
    }

    /** Taps the home screen's exercise tab; the fragment the tab shows. */
    private Fragment exerciseTab(WBHomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // The exercise tab is the fourth tab, and its custom view is what takes the click.
        tabs.getTabAt(3).getCustomView().performClick();
        host.run(500);
        return shownInTab(home);
    }

    private static Fragment shownInTab(WBHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WBTopExerciseFragment) {
                // The tab hosts its current screen (checklist or list) as a child fragment in
                // fmMainContent, so the answer changes as the app swaps screens; it is null while
                // nothing is placed there.
                return f.getChildFragmentManager().findFragmentById(R.id.fmMainContent);
            }
        }
        throw new AssertionError("no exercise tab");
    }

    /** Each row of a list as the texts it shows, scrolling the list through. */
    private List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds view holders only for laid-out positions, so each row is
            // scrolled to and given 50 ms of layout before findViewHolderForAdapterPosition can
            // return it.
            list.scrollToPosition(i);
            host.run(50);
            List<String> texts = new ArrayList<>();
            collect(list.findViewHolderForAdapterPosition(i).itemView, texts);
            rows.add(texts);
        }
        return rows;
    }

    /** The row that shows the text, scrolled into view. */
    private View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(50);
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            List<String> texts = new ArrayList<>();
            collect(item, texts);
            if (texts.contains(text)) {
                return item;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void collect(View view, List<String> texts) {
        // Hidden subtrees are skipped, so the texts of GONE or INVISIBLE views never count as
        // shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first order keeps a row's texts in layout order; shownCategories relies on the
        // row's first text being the category name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the app until the exercise tab shows the list with that many categories. */
    private Fragment listOf(WBHomeActivity home, int categories) {
        // Three things must hold together: the tab first shows another fragment, the view exists
        // only once the fragment is added, and the adapter is filled after the server answers. The
        // adapter holds two rows besides the categories, so 16 categories give 18 items.
        until(() -> shownInTab(home) instanceof WBExerciseFragment && shownInTab(home).getView() != null
                && ((RecyclerView) shownInTab(home).getView().findViewById(R.id.rv_listVideo)).getAdapter().getItemCount() == categories + 2);
        return shownInTab(home);
    }

    /** Category name to its video-count text, as the exercise list shows them. */
    private Map<String, String> shownCategories(Fragment list) {
        Map<String, String> shown = new LinkedHashMap<>();
        for (List<String> row : rows(list.getView().findViewById(R.id.rv_listVideo))) {
            for (String text : row) {
                // Only rows that carry a video-count text are categories; other rows, such as the
                // edit button row, lack that text and are left out.
                if (text.matches("動画 \\d+本")) {
                    shown.put(row.get(0), text);
                }
            }
        }
        return shown;
    }

    /** The message of the dialog shown last, if it is a message dialog and still shown. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_message);
        // An empty string comes back, not null, when there is no dialog, when the last dialog has
        // no tv_message view, or when it was dismissed, so callers can compare with equals
        // directly.
        return message != null && dialog.isShowing() ? message.getText().toString() : "";
    }

    private void dialogLeftButton() {
        // In these flows the left button is the confirming one: skip, error messages, delete, and
        // leaving with edits.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        host.run(300);
    }

    /** Answers the checklist's questions in order (true = the left answer, "はい"). */
    private void answer(RecyclerView questions, boolean... yes) {
        // The questions are the yes.length rows just above the bottom row. With 6 answers and 8
        // adapter items, first is 8 - 1 - 6 = 1, so positions 1 to 6 are answered and row 0 is
        // left alone.
        int first = questions.getAdapter().getItemCount() - 1 - yes.length;
        for (int i = 0; i < yes.length; i++) {
            questions.scrollToPosition(first + i);
            host.run(50);
            // tap is used rather than performClick because the radio buttons' checked-change
            // listeners act only on a pressed view.
            tap(questions.findViewHolderForAdapterPosition(first + i).itemView.findViewById(yes[i] ? R.id.rdo_left : R.id.rdo_right));
        }
    }

    /** The checklist's last row: OK, and on first use the skip link. */
    private View bottomRow(RecyclerView questions) {
        questions.scrollToPosition(questions.getAdapter().getItemCount() - 1);
        host.run(100);
        return questions.findViewHolderForAdapterPosition(questions.getAdapter().getItemCount() - 1).itemView;
    }

    /** Skips the first-use checklist (which shows every category); the exercise list. */
    private Fragment skipChecklist(WBHomeActivity home) {
        Fragment checklist = exerciseTab(home);
        assertTrue(checklist instanceof WBCategoryCheckListFragment);
        // On first use the bottom row offers a skip link, and skipping asks for confirmation;
        // after that the list shows all 16 categories.
        tap(bottomRow(checklist.getView().findViewById(R.id.rvListQuestion)).findViewById(R.id.tvSkip));
        dialogLeftButton();
        return listOf(home, 16);
    }

    /** The exercise list's bottom button; the edit screen it opens. */
    private ActivityController<WBExerciseEditActivity> editScreen(Fragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.rv_listVideo);
        // The edit button is itself a row of the list, found by its label; lnButton inside it is
        // the clickable part.
        row(rv, list.getString(R.string.text_exercise_edit_button)).findViewById(R.id.lnButton).performClick();
        ActivityController<WBExerciseEditActivity> edit = open(WBExerciseEditActivity.class, next(WBExerciseEditActivity.class, 3000));
        // Passing null as the earlier adapter means that any adapter counts as loaded.
        groupsLoaded(edit.get(), null);
        return edit;
    }

    /** Runs the app until the edit screen shows (another set of) its groups. */
    private void groupsLoaded(Activity edit, RecyclerView.Adapter<?> before) {
        RecyclerView rv = edit.findViewById(R.id.rv_edit_category);
        // Comparing adapter identity detects a reload: when its groups arrive again the edit
        // screen installs a new adapter, so callers pass the adapter they saw before returning to
        // the screen.
        until(() -> rv.getAdapter() != null && rv.getAdapter() != before);
    }

    /** Taps a group header of the edit screen (it expands); the row of that group showing the text. */
    private View groupRow(Activity edit, int group, String text) {
        RecyclerView rv = edit.findViewById(R.id.rv_edit_category);
        // Groups start collapsed; tapping the header row inserts the group's rows, which the
        // second search then finds.
        tap(row(rv, edit.getString(group)));
        return row(rv, text);
    }

    /** A video the user uploaded from another device, through the video platform's own requests. */
    private static void uploadedElsewhere(int userId, String keywords) throws IOException {
        OkHttpClient http = new OkHttpClient();
        // The first call returns the upload key as a plain body; the second call posts the form to
        // an upload address built from that key.
        String key = http.newCall(new Request.Builder()
                .url("https://file-platform.stream.co.jp/WriteApiLocation.aspx?cid=other&API=other").build()).execute().body().string();
        // The keywords are separated by semicolons. The tests put the user tag first, then the
        // kind and the category; the fifth field is the OK flag. The callback path carries the key
        // and the user id, so the server files the video under that user.
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("api_keywords", keywords)
                .addFormDataPart("callback", "https://app-backend.example/api/save-uploadkey-eid/" + key + "/other/" + userId + "/0")
                .addFormDataPart("movie", "other.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[2048]))
                .build();
        String answer = http.newCall(new Request.Builder()
                .url("https://file-platform.stream.co.jp/writeapi/upload/" + key).post(form).build()).execute().body().string();
        // An uploaded movie stays unprocessed until finishProcessing marks it done, using the
        // movie id ("mid") from the upload answer.
        ReplacementServer.get().finishProcessing(JsonParser.parseString(answer).getAsJsonObject().get("mid").getAsString());
    }

    /** The category page the pager shows. */
    private static View shownPage(WBListVideoExercise pages) {
        ViewPager pager = pages.findViewById(R.id.vp_category);
        for (Fragment f : pages.getSupportFragmentManager().getFragments()) {
            // A ViewPager keeps neighbouring pages attached too. The page on screen is the detail
            // fragment whose user-visible hint is set and whose view sits directly in the pager.
            if (f instanceof WBCategoryDetailFragment && f.getUserVisibleHint() && f.getView().getParent() == pager) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void exerciseTabListsTheCategoriesWithTheirVideoCounts() throws IOException {
        ActivityController<WBHomeActivity> home = signUpToHome("j14@example.com");
        String me = "uid" + userId();
        // Two つかむ videos, only one with the OK flag set, plus one あるく video without the flag, and
        // a free video that must count under no category.
        uploadedElsewhere(userId(), me + ";参考;つかむ;null;1");
        uploadedElsewhere(userId(), me + ";参考;つかむ;null;0");
        uploadedElsewhere(userId(), me + ";参考;あるく;null;0");
        uploadedElsewhere(userId(), me + ";自由;null;null;0");

        Fragment list = skipChecklist(home.get());
        // The counts arrive after the list appears, so the test waits for the expected つかむ count
        // before reading the rest.
        until(() -> "動画 2本".equals(shownCategories(list).get("つかむ")));
        Map<String, String> shown = shownCategories(list);
        assertEquals(16, shown.size());
        assertEquals("動画 1本", shown.get("あるく"));
        assertEquals("動画 0本", shown.get("たつ"));
        RecyclerView rv = list.getView().findViewById(R.id.rv_listVideo);
        // The OK marker shows for a category with an OK-flagged video: つかむ has one and あるく has
        // none.
        assertEquals(View.VISIBLE, row(rv, "つかむ").findViewById(R.id.tv_ok_video).getVisibility());
        assertEquals(View.GONE, row(rv, "あるく").findViewById(R.id.tv_ok_video).getVisibility());
    }

    @Test
    public void recordingFromACategoryUploadsAVideoShownUnderIt() {
        ActivityController<WBHomeActivity> home = signUpToHome("j15@example.com");
        Fragment list = skipChecklist(home.get());
        // rl_root is the clickable body of the category row, and it opens the category pages.
        row(list.getView().findViewById(R.id.rv_listVideo), "つかむ").findViewById(R.id.rl_root).performClick();
        ActivityController<WBListVideoExercise> pages = open(WBListVideoExercise.class, next(WBListVideoExercise.class, 3000));
        host.run(500);
        View page = shownPage(pages.get());
        assertEquals("つかむ", ((TextView) page.findViewById(R.id.tv_category_name)).getText().toString());
        until(() -> page.findViewById(R.id.tv_no_video).getVisibility() == View.VISIBLE);
        // A category without videos shows the guide animation from the raw resource; shadowOf
        // reports which resource the drawable was created from.
        assertEquals(R.raw.exercise_guide, shadowOf(((ImageView) page.findViewById(R.id.iv_exercise)).getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.btnRecord).performClick();
        Activity recorder = host.launch(next(WBFreeVideoRecordActivity.class, 3000));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.iv_exercise).getVisibility());
        recorder.findViewById(R.id.btnCamera).performClick();
        // About 2.5 s pass between the two camera taps: the first starts recording, and the second
        // stops it and opens the preview.
        host.run(2500);
        recorder.findViewById(R.id.btnCamera).performClick();
        Intent previewIntent = next(WBPreviewAfterRecordVideo.class, 3000);
        // The recorded file's duration of 5000 ms is registered under its path, so the preview can
        // read it through MediaMetadataRetriever.
        ShadowMediaMetadataRetriever.addMetadata(previewIntent.getStringExtra("VIDEO_URL"), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        Activity preview = host.launch(previewIntent);
        preview.findViewById(R.id.ln_upload_server).performClick();
        host.run(500);
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("両手でつかめた");
        // Checking the video-ok box is what sets the OK flag, which is the fifth keyword asserted
        // below.
        tap(comment.findViewById(R.id.cb_video_ok));
        comment.findViewById(R.id.btn_update_metadata).performClick();
        // Upload and metadata update both go over the network, so the return to the category pages
        // is given up to 20 s.
        Intent back = next(WBListVideoExercise.class, 20000);

        List<State.Movie> movies = ReplacementServer.get().moviesOf(userId());
        assertEquals(1, movies.size());
        assertEquals(Arrays.asList("uid" + userId(), "参考", "つかむ"), movies.get(0).keywords().subList(0, 3));
        assertEquals("1", movies.get(0).keyword(4));
        // The new video shows under the category only after the server marks it processed.
        ReplacementServer.get().finishProcessing(String.valueOf(movies.get(0).mid));
        returnTo(pages, back);
        until(() -> page.findViewById(R.id.tv_no_video).getVisibility() == View.GONE);
        List<List<String>> videos = rows(page.findViewById(R.id.rv_listVideo));
        assertEquals(1, videos.size());
        assertTrue(videos.get(0).containsAll(Arrays.asList("つかむ", "両手でつかめた")));
    }

    @Test
    public void checklistAnswersChooseTheShownCategories() {
        ActivityController<WBHomeActivity> home = signUpToHome("j16@example.com");
        Fragment checklist = exerciseTab(home.get());
        RecyclerView questions = checklist.getView().findViewById(R.id.rvListQuestion);
        // OK stays disabled until the questions are answered.
        assertFalse(bottomRow(questions).findViewById(R.id.btnOk).isEnabled());
        // Mostly lying down, yet able to do each thing asked after: the first two groups.
        answer(questions, true, true, true, true, true, true);
        View ok = bottomRow(questions).findViewById(R.id.btnOk);
        assertTrue(ok.isEnabled());
        tap(ok);
        // With every answer yes, the list holds ten categories: くびがすわる and ひざだちをする are among them,
        // たつ is not.
        Fragment list = listOf(home.get(), 10);
        Map<String, String> shown = shownCategories(list);
        assertTrue(shown.containsKey("くびがすわる") && shown.containsKey("ひざだちをする") && !shown.containsKey("たつ"));

        // Again from the edit screen: not lying down, able to do everything: the standing group.
        Activity edit = editScreen(list).get();
        // The checklist group of the edit screen holds the button that reopens the checklist.
        groupRow(edit, R.string.text_checklist_top_title, edit.getString(R.string.text_exercise_edit_checklist_button))
                .findViewById(R.id.btnCheckList).performClick();
        Activity again = host.launch(next(WBExerciseCheckListActivity.class, 3000));
        // When reached from the edit screen, the checklist shows a back text.
        assertTrue(AppHost.onScreenTexts(again).contains(again.getString(R.string.text_screen_back)));
        questions = again.findViewById(R.id.rvListQuestion);
        answer(questions, false, true, true, true, true, true);
        tap(bottomRow(questions).findViewById(R.id.btnOk));
        // Saving the checklist brings home back, and home then lists the six categories of the
        // standing group.
        returnTo(home, next(WBHomeActivity.class, 5000));
        shown = shownCategories(listOf(home.get(), 6));
        assertTrue(shown.containsKey("たつ") && shown.containsKey("階段をのぼる・おりる") && !shown.containsKey("くびがすわる"));
    }

    @Test
    public void checklistLevelsPickTheirCategoryRanges() {
        // Each call gives the answers to the six questions in order, and the level read from them
        // decides the category id range. For example, a first answer of 1 with the rest 0 picks
        // ids 1 to 5, and no answers at all give all 16 ids.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), idsFor(1, 0, 0, 0, 0, 0));
        assertEquals(10, idsFor(1, 0, 1, 0, 0, 0).size());
        assertEquals(Arrays.asList(6, 7, 8, 9, 10), idsFor(0, 1, 1, 0, 0, 0));
        assertEquals(11, idsFor(0, 1, 1, 1, 0, 0).size());
        assertEquals(Arrays.asList(11, 12, 13, 14, 15, 16), idsFor(0, 1, 1, 1, 1, 1));
        assertEquals(16, idsFor().size());
    }

    private static List<Integer> idsFor(int... answers) {
        // Only the answer is set on each model, so getLevelCategory works from the answers alone.
        List<WBQuestionChecklistModel> list = new ArrayList<>();
        for (int a : answers) {
            WBQuestionChecklistModel question = new WBQuestionChecklistModel();
            question.setAnswer(a);
            list.add(question);
        }
        WBGroupLVQuestion.Level level = WBQuestionChecklistModel.getLevelCategory(list);
        return level.getListCategoryId();
    }

    @Test
    public void editScreenChecksChooseTheShownCategories() {
        ActivityController<WBHomeActivity> home = signUpToHome("j17show@example.com");
        Activity edit = editScreen(skipChecklist(home.get())).get();
        View tsukamu = groupRow(edit, R.string.text_exercise_edit_select_category_title, "つかむ");
        // With the checklist skipped, every category starts checked.
        assertTrue(((CheckBox) tsukamu.findViewById(R.id.chb_check)).isChecked());
        // Tapping the row body, not the checkbox, unchecks the category.
        tap(tsukamu.findViewById(R.id.rl_main_view));
        // The edit screen's OK row saves the choice and brings home back.
        tap(row(edit.findViewById(R.id.rv_edit_category), edit.getString(R.string.text_ok)).findViewById(R.id.lnButton));
        returnTo(home, next(WBHomeActivity.class, 5000));
        // One category fewer than before: 15.
        assertFalse(shownCategories(listOf(home.get(), 15)).containsKey("つかむ"));
    }

    @Test
    public void ownCategoryIsCreatedRenamedAndDeleted() {
        ActivityController<WBHomeActivity> home = signUpToHome("j17@example.com");
        ActivityController<WBExerciseEditActivity> edit = editScreen(skipChecklist(home.get()));
        groupRow(edit.get(), R.string.text_exercise_edit_create_top_title, edit.get().getString(R.string.text_exercise_edit_create_button))
                .findViewById(R.id.btnCreate).performClick();
        Activity create = host.launch(next(WBExerciseCreateActivity.class, 3000));
        // Confirming with an empty name shows the empty-name message.
        create.findViewById(R.id.frmConfirm).performClick();
        host.run(500);
        assertEquals(create.getString(R.string.text_category_empty), dialogMessage());
        dialogLeftButton();
        AppHost.type(create, R.id.et_category_name, "つかむ");
        create.findViewById(R.id.frmConfirm).performClick();
        // A name equal to an existing category is turned down; the message is polled for rather
        // than read after a fixed run.
        until(() -> create.getString(R.string.text_category_duplicate).equals(dialogMessage()));
        dialogLeftButton();
        AppHost.type(create, R.id.et_category_name, "ボール遊び");
        AppHost.type(create, R.id.et_introduction, "ボールを両手でもつ");
        create.findViewById(R.id.frmConfirm).performClick();
        // Saving returns to the edit screen, and only then is the server read.
        Intent back = next(WBExerciseEditActivity.class, 10000);
        List<State.Category> mine = ReplacementServer.get().categoriesOf(userId());
        assertEquals(1, mine.size());
        assertEquals("ボール遊び", mine.get(0).name);

        // The adapter is captured before the return so that groupsLoaded can wait for the reload
        // the return brings.
        RecyclerView.Adapter<?> groups = ((RecyclerView) edit.get().findViewById(R.id.rv_edit_category)).getAdapter();
        returnTo(edit, back);
        groupsLoaded(edit.get(), groups);
        // Own categories are listed under the create group; tapping a card reopens the create
        // screen filled in with that category.
        groupRow(edit.get(), R.string.text_exercise_edit_create_top_title, "ボール遊び").findViewById(R.id.card_view).performClick();
        Activity rename = host.launch(next(WBExerciseCreateActivity.class, 3000));
        assertEquals("ボール遊び", ((EditText) rename.findViewById(R.id.et_category_name)).getText().toString());
        // The filled boxes still say what they hold.
        assertTrue(AppHost.onScreenTexts(rename).containsAll(Arrays.asList(rename.getString(R.string.text_exercise_create_name_hint),
                rename.getString(R.string.text_exercise_create_description_hint))));
        AppHost.type(rename, R.id.et_category_name, "ボールあそび");
        rename.findViewById(R.id.frmConfirm).performClick();
        back = next(WBExerciseEditActivity.class, 10000);
        assertEquals("ボールあそび", ReplacementServer.get().categoriesOf(userId()).get(0).name);

        groups = ((RecyclerView) edit.get().findViewById(R.id.rv_edit_category)).getAdapter();
        returnTo(edit, back);
        groupsLoaded(edit.get(), groups);
        groupRow(edit.get(), R.string.text_exercise_edit_create_top_title, "ボールあそび").findViewById(R.id.card_view).performClick();
        Activity delete = host.launch(next(WBExerciseCreateActivity.class, 3000));
        // Delete asks first; the left button confirms, and the screen then goes back to the edit
        // screen.
        delete.findViewById(R.id.btnDelete).performClick();
        host.run(300);
        assertEquals(delete.getString(R.string.text_exercise_delete_category_message), dialogMessage());
        dialogLeftButton();
        // The started intent itself is not used; waiting for it ensures the delete has finished
        // before the server is read.
        next(WBExerciseEditActivity.class, 10000);
        assertTrue(ReplacementServer.get().categoriesOf(userId()).isEmpty());
    }

    @Test
    public void categoryNamesAreTheUsersOwn() {
        // The create screen is launched directly with the CREATE_EXERCISE extra, without going
        // through home or the edit screen.
        Intent createScreen = AppHost.screen(WBExerciseCreateActivity.class).putExtra("CREATE_EXERCISE", true);
        List<Integer> users = new ArrayList<>();
        for (String email : new String[] {"j17a@example.com", "j17b@example.com"}) {
            // Each pass signs up a new user, so on the second pass userId() reads the second
            // user's id.
            host.signUp(email);
            users.add(userId());
            Activity create = host.launch(createScreen);
            AppHost.type(create, R.id.et_category_name, "ボール遊び");
            create.findViewById(R.id.frmConfirm).performClick();
            next(WBExerciseEditActivity.class, 5000);
            // The second user's identical name is accepted as well, so names are only duplicates
            // within one user's categories.
            assertEquals("ボール遊び", ReplacementServer.get().categoriesOf(userId()).get(0).name);
        }
        // Without this check, both passes could have run as one user, and the name check above
        // would prove nothing.
        assertNotEquals(users.get(0), users.get(1));
    }

    @Test
    public void leavingTheCreateScreenWithEditsAsksFirst() {
        Intent createScreen = AppHost.screen(WBExerciseCreateActivity.class).putExtra("CREATE_EXERCISE", true);
        Activity untouched = host.launch(createScreen);
        untouched.findViewById(R.id.fb_back).performClick();
        host.run(300);
        // With nothing typed, back leaves at once.
        assertTrue(untouched.isFinishing());

        Activity typed = host.launch(createScreen);
        AppHost.type(typed, R.id.et_category_name, "ボール遊び");
        typed.findViewById(R.id.fb_back).performClick();
        host.run(300);
        assertEquals(typed.getString(R.string.text_exercise_create_category_message), dialogMessage());
        // The dialog holds the screen open until its left button confirms leaving.
        assertFalse(typed.isFinishing());
        dialogLeftButton();
        assertTrue(typed.isFinishing());
    }
}

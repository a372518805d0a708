/*
 * Robolectric tests of the game screens. They cover the voice game fed by a synthetic microphone,
 * the fingers game played by touch events along the dots the view draws, and the offline path
 * where a fingers result is kept on the device and later uploaded by the top screen's sync. They
 * also cover the time choice's start button and the result list with its month filter, wish and
 * delete. Tests sign a new user up through AppHost, walk the app's screens by following the
 * activities it starts, and check the records ReplacementServer holds for that user's id. Waiting
 * is done by polling with until, because the games run on real-time timers.
 */
package jp.welvovan.smailee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.welvovan.smailee.activities.WBFingersDrawActivity;
import jp.welvovan.smailee.activities.WBFingersEndActivity;
import jp.welvovan.smailee.activities.WBFingersResultActivity;
import jp.welvovan.smailee.activities.WBFingersTimeSelectActivity;
import jp.welvovan.smailee.activities.WBFingersUpdateActivity;
import jp.welvovan.smailee.activities.WBGameTopActivity;
import jp.welvovan.smailee.activities.WBNewsActivity;
import jp.welvovan.smailee.activities.WBTopActivity;
import jp.welvovan.smailee.activities.WBVoiceRecordActivity;
import jp.welvovan.smailee.activities.WBVoiceResultActivity;
import jp.welvovan.smailee.activities.WBVoiceUpdateActivity;
import jp.welvovan.smailee.adapters.WBGameResultListAdapter;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.dialogs.WBDatePickerDialog;
import jp.welvovan.smailee.dialogs.WBOfflineVideoUploadDialog;
import jp.welvovan.smailee.dialogs.WBSaveFreeDataSuccessDialog;
import jp.welvovan.smailee.fragments.WBFingersStopDialogFragment;
import jp.welvovan.smailee.fragments.WBVoiceStartDialogFragment;
import jp.welvovan.smailee.fragments.WBVoiceStopDialogFragment;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBPostGameResultFingersApi;
import jp.welvovan.smailee.network.WBPostGameResultVoiceApi;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;
import jp.welvovan.smailee.response_models.WBGameFingersModel;
import jp.welvovan.smailee.response_models.WBGameVoiceModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.OffLineUtil;
import jp.welvovan.smailee.widgets.WBConnectDotView;
import replacementserver.ReplacementServer;
import replacementserver.State;

/**
 * The game jobs against the replacement server: voice game, fingers game (and its offline
 * branch, uploaded later by the offline sync), result list, one result.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * Each test gets its own host: it advances the app (run), reports the activities it starts
     * (awaitNextStarted, follow) and launches intents (launch).
     */
    private final AppHost host = new AppHost();

    /**
     * The microphone as a device gives it: a steady tone at an exact bin of the app's 4096-point
     * FFT, delivered in real time. Half of full scale peaks at 16384 * 4096 / 2 against the app's
     * 2^15 * 4096 * sqrt(2) * 10^-5 baseline: 84.9 dB, which the app truncates to 84.
     */
    private static final class Tone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * This is bin 93 of a 4096-point FFT at 44.1 kHz, about 1001.3 Hz. A tone exactly on a bin
         * puts its energy into that one bin, which gives the peak worked out above.
         */
        static final double HZ = 93 * 44100.0 / 4096;
        private final double amplitude;

        Tone(double amplitude) {
            this.amplitude = amplitude;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++) {
                // The phase restarts at sample 0 on each read; with 4096-sample reads, exactly 93
                // whole cycles fit, so consecutive reads join without a jump.
                data[offset + i] = (short) Math.round(amplitude * Math.sin(2 * Math.PI * HZ * i / 44100));
            }
            try {
                // Sleeping for the samples' playing time (4096 samples take about 92 ms) delivers
                // reads at a device's pace.
                Thread.sleep(size * 1000L / 44100);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so that the reading thread can still see it.
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    @Before
    public void device() {
        // Permissions are granted up front so the recorder and camera screens do not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every media source reports a 3000 ms duration with no preparation delay, so the games'
        // sounds and animations can be prepared without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A fresh start of the app: the game models are process-wide and are reset when the result
        // screens are destroyed, which the host never does to a test's activities.
        WBGameFingersModel.getInstance().init();
        WBGameVoiceModel.getInstance().init();
    }

    private static Intent screen(Class<? extends Activity> cls) {
        // This builds an explicit intent by package and class name.
        return new Intent().setClassName("jp.welvovan.smailee", cls.getName());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(View view) {
        view.performClick();
        // The 300 ms run lets the click's posted work finish.
        host.run(300);
    }

    /** Runs the app until the condition holds (at most 30 s). */
    private void until(BooleanSupplier condition) {
        // The deadline is wall-clock time: the app is advanced in 100 ms steps for up to 30 s,
        // then the condition is asserted so a timeout fails here.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Signs a new user up through the app's screens; returns the user's id. */
    private int signUp(String email) {
        host.signUp(email, "secret26", true);
        // The user id is read back as the app stored it after sign-up.
        return Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
    }

    /** From the top screen's game row to the game tabs. */
    private WBGameTopActivity openGames() {
        Activity top = host.launch(screen(WBTopActivity.class));
        // A new user without a child profile is shown the news first; back on top, the game row.
        assertEquals(WBNewsActivity.class.getName(), host.awaitNextStarted(10000).getComponent().getClassName());
        // The game row is found by its title text, not by its position in the menu.
        click(rowShowing(top.findViewById(R.id.top_menu_container), top.getString(R.string.top_title_game)));
        Activity games = host.follow(10000);
        assertTrue(games instanceof WBGameTopActivity);
        host.run(500);
        return (WBGameTopActivity) games;
    }

    /** A view of the dialog fragment of that class the activity shows, once it shows one. */
    private View inDialog(Activity activity, Class<? extends DialogFragment> cls, int id) {
        // A one-element array is used because the lambda cannot assign a local variable; when
        // several fragments match, the last one with a created dialog wins.
        DialogFragment[] shown = new DialogFragment[1];
        until(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // The fragment exists before its dialog does, so a null dialog means the fragment
                // is not shown yet.
                if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                    shown[0] = (DialogFragment) f;
                }
            }
            return shown[0] != null;
        });
        return shown[0].getDialog().findViewById(id);
    }

    /** The row of the container that shows the text. */
    private static View rowShowing(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The search is depth-first over the children, and the loop condition stops at once for a
        // view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void voiceGameOnTheMicrophoneEndsWithAResultOnTheServer() throws Exception {
        int userId = signUp("j26@example.com");
        // The amplitude is half of full scale (16384 of 32767); Tone explains the 84 dB this
        // gives.
        ShadowAudioRecord.setSource(new Tone(16384));
        WBGameTopActivity games = openGames();
        click(games.findViewById(R.id.layout_voice));
        View intro = games.getFragmentByScreen(WBGameTopActivity.ScreenFragment.FM_GAME_VOICE).getView();
        click(intro.findViewById(R.id.btn_game_start));
        Activity record = host.follow(10000);
        assertTrue(record instanceof WBVoiceRecordActivity);

        click(inDialog(record, WBVoiceStartDialogFragment.class, R.id.btn_voice_start)); // once the animation has loaded
        View countDown = record.findViewById(R.id.tv_count_down);
        // The countdown must really be on screen: shown, and with a non-empty visible rectangle.
        until(() -> countDown.isShown() && countDown.getGlobalVisibleRect(new Rect())); // the 3-2-1 over the animation
        View stop = record.findViewById(R.id.stop);
        until(stop::isEnabled); // the countdown, measuring the room
        // While measuring, the stop and back labels are on screen.
        assertTrue(AppHost.onScreenTexts(record).containsAll(Arrays.asList(record.getString(R.string.games_stop), record.getString(R.string.games_back))));
        host.run(2000); // a few reads of the microphone
        click(stop);
        View save = inDialog(record, WBVoiceStopDialogFragment.class, R.id.btn_save_ok); // once the M4A is encoded
        File voiceDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice");
        // Before saving, exactly one M4A has been written to files/voice.
        assertEquals(1, voiceDir.list((dir, name) -> name.endsWith(".m4a")).length);
        click(save);
        Activity result = host.follow(10000);
        assertTrue(result instanceof WBVoiceResultActivity);
        assertTrue(AppHost.onScreenTexts(result).contains(result.getString(R.string.text_game_result_voice_length)));
        // Once the server has answered, the app deletes its M4A.
        until(() -> voiceDir.list((dir, name) -> name.endsWith(".m4a")).length == 0);

        List<State.Game> results = ReplacementServer.get().gameResultsOf(userId);
        assertEquals(1, results.size());
        State.Game voice = results.get(0);
        assertEquals("voice", voice.type);
        // A steady tone gives the same level at every read, so the maximum and the average are
        // both 84.
        assertEquals(84.0, voice.maxDb, 0.0);
        assertEquals(84.0, voice.averageDb, 0.0);
        assertTrue(voice.duration > 0);
        assertNotNull(voice.voiceFile);
        assertTrue(Files.size(voice.voiceFile) > 0);

        click(result.findViewById(R.id.wish_layout));
        // The wish reaches the server asynchronously, hence the polling.
        until(() -> serverResult(userId, "voice").wishFlg);
    }

    /** The dots of the shape the dot view shows now, in drawing order. */
    @SuppressWarnings("unchecked")
    private static List<Point> dots(WBConnectDotView view) throws Exception {
        // mPoints is private; reading it by reflection gives the dots at the pixel positions where
        // the view draws them, so the touches land on them.
        Field points = WBConnectDotView.class.getDeclaredField("mPoints");
        points.setAccessible(true);
        // The list is copied so the one the test walks does not change if the view changes its
        // own.
        return new ArrayList<>((List<Point>) points.get(view));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime equals eventTime and metaState is 0; the event is recycled once it has been
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The length the last playFingers traced, in cm. */
    private double tracedCm;

    /**
     * Plays the fingers game from the time choice: 15 s, whole shapes traced along their dots in
     * one stroke and half of the next, the hand, save. Returns the result screen.
     */
    private Activity playFingers(Activity select, int wholeShapes, int hand) throws Exception {
        click(select.findViewById(R.id.fifteen_sec));
        click(select.findViewById(R.id.start));
        Activity draw = host.follow(10000);
        assertTrue(draw instanceof WBFingersDrawActivity);
        // Before that, the time choice restarted itself (started intents come back newest first).
        assertEquals(WBFingersTimeSelectActivity.class.getName(), host.awaitNextStarted(100).getComponent().getClassName());
        WBConnectDotView view = draw.findViewById(R.id.connect_dot_view);
        until(() -> draw.findViewById(R.id.tv_count_down).getVisibility() == View.GONE); // the 3-2-1 countdown

        double traced = 0;
        Point last = null;
        // shape runs one past wholeShapes: the last pass traces only half of the next shape's
        // dots, so 7 dots give 3.
        for (int shape = 0; shape <= wholeShapes; shape++) {
            // The dots are read again for each shape, since completing a shape makes the view show
            // the next one.
            List<Point> dots = dots(view);
            int count = shape < wholeShapes ? dots.size() : dots.size() / 2;
            for (int i = 0; i < count; i++) {
                Point p = dots.get(i);
                // Everything is one stroke: only the first dot is a DOWN, and every later dot is a
                // MOVE, including the jump from the end of one shape to the start of the next.
                if (last == null) {
                    touch(view, MotionEvent.ACTION_DOWN, p.x, p.y);
                } else {
                    touch(view, MotionEvent.ACTION_MOVE, p.x, p.y);
                    // The straight-line pixel distance between consecutive dots, jumps included,
                    // is summed as the expected drawn length.
                    traced += Math.hypot(p.x - last.x, p.y - last.y);
                }
                last = p;
            }
        }
        touch(view, MotionEvent.ACTION_UP, last.x, last.y);

        // The game ends when its 15 s run out; the 60 s wait is the margin.
        Activity end = host.follow(60000); // the 15 s run out
        assertTrue(end instanceof WBFingersEndActivity);
        // The hand is chosen on the end screen through the view id the caller gives.
        click(end.findViewById(hand));
        click(inDialog(end, WBFingersStopDialogFragment.class, R.id.btn_save_ok));
        Activity result = host.follow(10000);
        assertTrue(result instanceof WBFingersResultActivity);
        host.run(500);
        // Pixels become cm through xdpi pixels per inch over 2.54 cm per inch: at 160 dpi, about
        // 63 px make 1 cm.
        tracedCm = traced / (draw.getResources().getDisplayMetrics().xdpi / 2.54);
        return result;
    }

    @Test
    public void fingersGameDrawnAlongTheDotsEndsWithAResultOnTheServer() throws Exception {
        int userId = signUp("j27@example.com");
        WBGameTopActivity games = openGames();
        click(games.findViewById(R.id.layout_finger));
        View intro = games.getFragmentByScreen(WBGameTopActivity.ScreenFragment.FM_GAME_FINGER).getView();
        click(intro.findViewById(R.id.btn_game_start));
        Activity select = host.follow(10000);
        assertTrue(select instanceof WBFingersTimeSelectActivity);
        Activity result = playFingers(select, 2, R.id.left_hand);
        assertTrue(AppHost.onScreenTexts(result).containsAll(Arrays.asList(result.getString(R.string.text_game_result_distance),
                result.getString(R.string.text_game_result_time_limit))));
        until(() -> !ReplacementServer.get().gameResultsOf(userId).isEmpty());

        List<State.Game> results = ReplacementServer.get().gameResultsOf(userId);
        assertEquals(1, results.size());
        State.Game fingers = results.get(0);
        assertEquals("fingers", fingers.type);
        // The test expects the 15 s choice to be stored as 1 and the left hand as 2.
        assertEquals(1, fingers.timeLimit);
        assertEquals(2, fingers.usedHand);
        // There is one illustration for each whole shape traced: two here.
        assertEquals(2, fingers.illustration.size());
        // The server holds the distance cut to one decimal, so 12.37 cm would be stored as 12.3.
        assertEquals(Math.floor(tracedCm * 10) / 10, fingers.distance, 1e-9);
    }

    @Test
    public void fingersResultPlayedOfflineIsKeptAndTheOfflineSyncUploadsIt() throws Exception {
        int userId = signUp("j27offline@example.com");
        // The current network is kept so online mode can be restored later.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection, so the result is kept through
        // OffLineUtil instead of being posted.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity result = playFingers(host.launch(screen(WBFingersTimeSelectActivity.class)), 1, R.id.right_hand);
        click(result.findViewById(R.id.wish_layout)); // kept on the device too
        // The wish is kept with the stored result, and the label then shows the wish_false text.
        assertEquals(result.getString(R.string.game_wish_false), ((TextView) result.findViewById(R.id.wish_text)).getText().toString());
        assertTrue(ReplacementServer.get().gameResultsOf(userId).isEmpty());
        assertEquals(1, OffLineUtil.getSyncFingersList().size());

        // Back online, the top screen of a user whose child profile and treatment start are set
        // (as the child profile and treatment date jobs leave them) offers the offline sync.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        CustomSharedPreferences.setPreferences("CHILD_INFO_REGIST", true);
        CustomSharedPreferences.setPreferences("START_TREATMENT", true);
        host.launch(screen(WBTopActivity.class));
        // The top screen offers the kept result in an upload dialog; OK uploads it, and a success
        // dialog follows.
        until(() -> ShadowDialog.getLatestDialog() instanceof WBOfflineVideoUploadDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.offline_video_upload_ok));
        until(() -> ShadowDialog.getLatestDialog() instanceof WBSaveFreeDataSuccessDialog);

        List<State.Game> results = ReplacementServer.get().gameResultsOf(userId);
        assertEquals(1, results.size());
        assertEquals("fingers", results.get(0).type);
        // The right hand is stored as 1 with one shape traced, and the kept wish arrives with the
        // upload.
        assertEquals(1, results.get(0).usedHand);
        assertEquals(1, results.get(0).illustration.size());
        assertTrue(results.get(0).wishFlg);
        // The kept list is emptied after the upload.
        assertTrue(OffLineUtil.getSyncFingersList().isEmpty());
    }

    @Test
    public void fingersStartStaysDisabledUntilATimeIsChosen() {
        Activity select = host.launch(screen(WBFingersTimeSelectActivity.class));
        View start = select.findViewById(R.id.start);
        assertFalse(start.isEnabled());
        // A raw down and up go to the disabled button, and no activity may start within 500 ms.
        touch(start, MotionEvent.ACTION_DOWN, 1, 1);
        touch(start, MotionEvent.ACTION_UP, 1, 1);
        assertNull(host.awaitNextStarted(500));
        click(select.findViewById(R.id.sixty_sec));
        assertTrue(start.isEnabled());
        // The chosen time's button turns disabled, which marks the choice.
        assertFalse(select.findViewById(R.id.sixty_sec).isEnabled());
    }

    /** Stores two results through the app's own requests: a voice one and a fingers one, measured when given. */
    private void postResults(int userId, String voiceDate, String fingersDate) throws Exception {
        File voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), "seed.m4a");
        // A short file in the app's files directory is sent as the voice recording with the
        // result.
        Files.write(voice.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Success is ignored, and any failure fails the test at once.
        WBCallBackObserverAPI<WBGameBaseResponse> ignore = new WBCallBackObserverAPI<WBGameBaseResponse>() {
            @Override
            public void onSuccess(WBGameBaseResponse model) {
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        };
        // The app's own request classes post the results, so the server receives exactly what the
        // app would send.
        new WBPostGameResultVoiceApi(voiceDate, 12.5, 80, 70.5, 40, voice, ignore).onExecute();
        new WBPostGameResultFingersApi(fingersDate, WBGameEnum.TimeLimit.TIME_30_SEC, 42.3, WBGameEnum.UsedHand.RIGHT,
                Arrays.asList(3, 7), ignore).onExecute();
        // The requests complete asynchronously, so the test waits until both results are stored.
        until(() -> ReplacementServer.get().gameResultsOf(userId).size() == 2);
    }

    /** The result tab of the game tabs, tapped. */
    private RecyclerView openResultList(WBGameTopActivity games) {
        TabLayout tabs = (TabLayout) games.getTabBar();
        // The result tab is found by the ordinal of FM_RESULT_LIST, and its custom view takes the
        // click.
        click(tabs.getTabAt(WBGameTopActivity.ScreenFragment.FM_RESULT_LIST.ordinal()).getCustomView());
        RecyclerView list = games.getFragmentByScreen(WBGameTopActivity.ScreenFragment.FM_RESULT_LIST).getView().findViewById(R.id.rvTimeLineHospital);
        // The list is filled from the server after the tab opens; a date row shows that it has
        // loaded.
        until(() -> rows(list, WBGameResultListAdapter.TYPE_DATE).size() > 0);
        return list;
    }

    /** Adapter positions of the rows of one view type. */
    private static List<Integer> rows(RecyclerView list, int type) {
        List<Integer> out = new ArrayList<>();
        // Rows are counted from the adapter's view types, so no scrolling is needed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                out.add(i);
            }
        }
        return out;
    }

    private void tapRow(RecyclerView list, int position) {
        // The row is scrolled into place and given time to bind before its holder is looked up.
        list.scrollToPosition(position);
        host.run(200);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static State.Game serverResult(int userId, String type) {
        // This returns the first stored result of that type, or null once none is left.
        for (State.Game g : ReplacementServer.get().gameResultsOf(userId)) {
            if (g.type.equals(type)) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void resultListShowsBothGamesAndTheMonthFilterNarrowsIt() throws Exception {
        postResults(signUp("j28@example.com"), "2025/11/12 10:00:00", "2025/12/10 10:00:00");
        RecyclerView list = openResultList(openGames());
        assertEquals(1, rows(list, WBGameResultListAdapter.TYPE_GAME_VOICE).size());
        assertEquals(1, rows(list, WBGameResultListAdapter.TYPE_GAME_FINGER).size());
        // The two results fall in different months, so each gets its own date row.
        assertEquals(2, rows(list, WBGameResultListAdapter.TYPE_DATE).size());

        // Row 0 carries the month filter button.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof WBDatePickerDialog);
        NumberPicker months = picker.findViewById(R.id.numberPicker);
        // The months are listed newest first.
        assertArrayEquals(new String[]{"2025年12月", "2025年11月"}, months.getDisplayedValues());
        // Value 1 is the second entry, the earlier month, and only the voice result falls in it.
        months.setValue(1);
        click(picker.findViewById(R.id.btn_left));
        assertEquals(1, rows(list, WBGameResultListAdapter.TYPE_GAME_VOICE).size());
        assertEquals(0, rows(list, WBGameResultListAdapter.TYPE_GAME_FINGER).size());
        assertEquals(1, rows(list, WBGameResultListAdapter.TYPE_DATE).size());
    }

    @Test
    public void wishAndDeleteOfOneResultReachTheServer() throws Exception {
        int userId = signUp("j29@example.com");
        postResults(userId, "2025/10/14 09:30:00", "2025/10/15 18:00:00");
        RecyclerView list = openResultList(openGames());

        tapRow(list, rows(list, WBGameResultListAdapter.TYPE_GAME_VOICE).get(0));
        Activity voice = host.follow(10000);
        assertTrue(voice instanceof WBVoiceUpdateActivity);
        // The layout turns visible once the result's details have loaded.
        until(() -> voice.findViewById(R.id.voice_update_layout).getVisibility() == View.VISIBLE);
        assertTrue(AppHost.onScreenTexts(voice).contains(voice.getString(R.string.text_game_result_voice_length)));
        click(voice.findViewById(R.id.wish_layout));
        until(() -> serverResult(userId, "voice").wishFlg);
        host.run(300);
        // With the wish set, the label shows the wish_false text, as on the result screen.
        assertEquals(voice.getString(R.string.game_wish_false), ((TextView) voice.findViewById(R.id.wish_text)).getText().toString());
        click(voice.findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left)); // the confirmation
        // The delete is checked on the server first, then the screen's closing.
        until(() -> serverResult(userId, "voice") == null);
        until(voice::isFinishing);
        // The list reloads on the app's update event: only the fingers result is left.
        until(() -> rows(list, WBGameResultListAdapter.TYPE_GAME_VOICE).isEmpty());
        assertEquals(1, rows(list, WBGameResultListAdapter.TYPE_GAME_FINGER).size());

        tapRow(list, rows(list, WBGameResultListAdapter.TYPE_GAME_FINGER).get(0));
        Activity fingers = host.follow(10000);
        assertTrue(fingers instanceof WBFingersUpdateActivity);
        until(() -> fingers.findViewById(R.id.update_layout).getVisibility() == View.VISIBLE);
        assertTrue(AppHost.onScreenTexts(fingers).contains(fingers.getString(R.string.text_game_result_time_limit)));
        click(fingers.findViewById(R.id.wish_layout));
        until(() -> serverResult(userId, "fingers").wishFlg);
        click(fingers.findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        // With both results deleted, the user has no results left.
        until(() -> ReplacementServer.get().gameResultsOf(userId).isEmpty());
        until(fingers::isFinishing);
    }
}

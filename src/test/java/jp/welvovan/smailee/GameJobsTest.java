package jp.welvovan.smailee;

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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.file.Files;
import java.util.List;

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
import jp.welvovan.smailee.activities.WBInputCodeActivity;
import jp.welvovan.smailee.activities.WBNewsActivity;
import jp.welvovan.smailee.activities.WBRegisterActivity;
import jp.welvovan.smailee.activities.WBTermOfUseActivity;
import jp.welvovan.smailee.activities.WBTopActivity;
import jp.welvovan.smailee.activities.WBVerifyActivity;
import jp.welvovan.smailee.activities.WBVerifyCompleteActivity;
import jp.welvovan.smailee.activities.WBVoiceRecordActivity;
import jp.welvovan.smailee.activities.WBVoiceResultActivity;
import jp.welvovan.smailee.activities.WBVoiceUpdateActivity;
import jp.welvovan.smailee.adapters.WBGameResultListAdapter;
import jp.welvovan.smailee.common.WBGameEnum;
import jp.welvovan.smailee.dialogs.WBDatePickerDialog;
import jp.welvovan.smailee.fragments.WBFingersStopDialogFragment;
import jp.welvovan.smailee.fragments.WBVoiceStartDialogFragment;
import jp.welvovan.smailee.fragments.WBVoiceStopDialogFragment;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBPostGameResultFingersApi;
import jp.welvovan.smailee.network.WBPostGameResultVoiceApi;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.widgets.WBConnectDotView;
import replacementserver.ReplacementServer;
import replacementserver.State;

/**
 * The game jobs against the replacement server: J26 voice game, J27 fingers game, J28 result
 * list, J29 one result.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private final AppHost host = new AppHost();

    /** The microphone as a device gives it: a steady tone at an exact FFT bin, delivered in real time. */
    private static final class Tone implements ShadowAudioRecord.AudioRecordSource {
        static final double HZ = 93 * 44100.0 / 4096;
        private final double amplitude;

        Tone(double amplitude) {
            this.amplitude = amplitude;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++) {
                data[offset + i] = (short) Math.round(amplitude * Math.sin(2 * Math.PI * HZ * i / 44100));
            }
            try {
                Thread.sleep(size * 1000L / 44100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static Intent screen(Class<? extends Activity> cls) {
        return new Intent().setClassName("jp.welvovan.smailee", cls.getName());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(View view) {
        view.performClick();
        host.run(300);
    }

    /** Runs the app until the condition holds (at most 10 s). */
    private void until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Signs a new user up through the app's screens; returns the user's id. */
    private int signUp(String email) {
        Activity terms = host.launch(screen(WBTermOfUseActivity.class));
        terms.findViewById(R.id.btnRegister).performClick();
        Activity register = host.follow(2000);
        assertTrue(register instanceof WBRegisterActivity);
        type(register, R.id.edtEmailPhone, email);
        type(register, R.id.edtPassword, "secret26");
        register.findViewById(R.id.btnRegister).performClick();
        Activity verify = host.follow(10000);
        assertTrue(verify instanceof WBVerifyActivity);
        verify.findViewById(R.id.btnEnterCode).performClick();
        Activity input = host.follow(2000);
        assertTrue(input instanceof WBInputCodeActivity);
        type(input, R.id.hidden_input, ReplacementServer.get().confirmCodeFor(email));
        input.findViewById(R.id.button_confirm).performClick();
        assertTrue(host.follow(10000) instanceof WBVerifyCompleteActivity);
        return Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
    }

    /** From the top screen's game row to the game tabs. */
    private WBGameTopActivity openGames() {
        Activity top = host.launch(screen(WBTopActivity.class));
        // A new user without a child profile is shown the news first; back on top, the game row.
        assertEquals(WBNewsActivity.class.getName(), host.awaitNextStarted(5000).getComponent().getClassName());
        ViewGroupRows rows = new ViewGroupRows(top.findViewById(R.id.top_menu_container));
        click(rows.withText(top.getString(R.string.top_title_game)));
        Activity games = host.follow(2000);
        assertTrue(games instanceof WBGameTopActivity);
        host.run(500);
        return (WBGameTopActivity) games;
    }

    private static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    private static View inDialog(DialogFragment fragment, int id) {
        Dialog dialog = fragment.getDialog();
        assertNotNull(dialog);
        return dialog.findViewById(id);
    }

    @Test
    public void voiceGameOnTheMicrophoneEndsWithAResultOnTheServer() throws Exception {
        int userId = signUp("j26@example.com");
        ShadowAudioRecord.setSource(new Tone(16384));
        WBGameTopActivity games = openGames();
        click(games.findViewById(R.id.layout_voice));
        View intro = games.getFragmentByScreen(WBGameTopActivity.ScreenFragment.FM_GAME_VOICE).getView();
        click(intro.findViewById(R.id.btn_game_start));
        Activity record = host.follow(2000);
        assertTrue(record instanceof WBVoiceRecordActivity);
        host.run(1500);

        click(inDialog(shown((FragmentActivity) record, WBVoiceStartDialogFragment.class), R.id.btn_voice_start));
        View stop = record.findViewById(R.id.stop);
        until(stop::isEnabled); // the countdown, measuring the room
        host.run(2000);
        click(stop);
        host.run(3000);

        click(inDialog(shown((FragmentActivity) record, WBVoiceStopDialogFragment.class), R.id.btn_save_ok));
        Activity result = host.follow(2000);
        assertTrue(result instanceof WBVoiceResultActivity);
        host.run(3000);

        List<State.Game> results = ReplacementServer.get().gameResultsOf(userId);
        assertEquals(1, results.size());
        State.Game voice = results.get(0);
        assertEquals("voice", voice.type);
        assertEquals(84.0, voice.maxDb, 0.0);
        assertEquals(84.0, voice.averageDb, 0.0);
        assertTrue(voice.duration > 0);
        assertNotNull(voice.voiceFile);
        assertTrue(Files.size(voice.voiceFile) > 0);

        click(result.findViewById(R.id.wish_layout));
        host.run(1500);
        assertTrue(serverResult(userId, "voice").wishFlg);
    }

    /** The dots of the shape the dot view shows now, in drawing order. */
    @SuppressWarnings("unchecked")
    private static List<Point> dots(WBConnectDotView view) throws Exception {
        Field points = WBConnectDotView.class.getDeclaredField("mPoints");
        points.setAccessible(true);
        return new ArrayList<>((List<Point>) points.get(view));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void fingersGameDrawnAlongTheDotsEndsWithAResultOnTheServer() throws Exception {
        int userId = signUp("j27@example.com");
        WBGameTopActivity games = openGames();
        click(games.findViewById(R.id.layout_finger));
        View intro = games.getFragmentByScreen(WBGameTopActivity.ScreenFragment.FM_GAME_FINGER).getView();
        click(intro.findViewById(R.id.btn_game_start));
        Activity select = host.follow(2000);
        assertTrue(select instanceof WBFingersTimeSelectActivity);
        click(select.findViewById(R.id.fifteen_sec));
        click(select.findViewById(R.id.start));
        Activity draw = host.follow(1000);
        assertTrue(draw instanceof WBFingersDrawActivity);
        // Before that, the time choice restarted itself (started intents come back newest first).
        assertEquals(WBFingersTimeSelectActivity.class.getName(), host.awaitNextStarted(100).getComponent().getClassName());
        WBConnectDotView view = draw.findViewById(R.id.connect_dot_view);
        until(() -> draw.findViewById(R.id.tv_count_down).getVisibility() == View.GONE); // the 3-2-1 countdown

        // Two whole shapes with one stroke, then half of the third.
        float density = draw.getResources().getDisplayMetrics().xdpi / 2.54f;
        double traced = 0;
        Point last = null;
        for (int shape = 0; shape < 3; shape++) {
            List<Point> dots = dots(view);
            int count = shape < 2 ? dots.size() : dots.size() / 2;
            for (int i = 0; i < count; i++) {
                Point p = dots.get(i);
                if (last == null) {
                    touch(view, MotionEvent.ACTION_DOWN, p.x, p.y);
                } else {
                    touch(view, MotionEvent.ACTION_MOVE, p.x, p.y);
                    traced += Math.hypot(p.x - last.x, p.y - last.y);
                }
                last = p;
            }
        }
        touch(view, MotionEvent.ACTION_UP, last.x, last.y);

        Activity end = host.follow(20000); // the 15 s run out
        assertTrue(end instanceof WBFingersEndActivity);
        click(end.findViewById(R.id.left_hand));
        click(inDialog(shown((FragmentActivity) end, WBFingersStopDialogFragment.class), R.id.btn_save_ok));
        assertTrue(host.follow(2000) instanceof WBFingersResultActivity);
        host.run(2000);

        List<State.Game> results = ReplacementServer.get().gameResultsOf(userId);
        assertEquals(1, results.size());
        State.Game fingers = results.get(0);
        assertEquals("fingers", fingers.type);
        assertEquals(1, fingers.timeLimit);
        assertEquals(2, fingers.usedHand);
        assertEquals(2, fingers.illustration.size());
        assertEquals(Math.floor(traced / density * 10) / 10, fingers.distance, 1e-9);
    }

    @Test
    public void fingersStartStaysDisabledUntilATimeIsChosen() {
        Activity select = host.launch(screen(WBFingersTimeSelectActivity.class));
        View start = select.findViewById(R.id.start);
        assertFalse(start.isEnabled());
        touch(start, MotionEvent.ACTION_DOWN, 1, 1);
        touch(start, MotionEvent.ACTION_UP, 1, 1);
        assertNull(host.awaitNextStarted(500));
        click(select.findViewById(R.id.sixty_sec));
        assertTrue(start.isEnabled());
        assertFalse(select.findViewById(R.id.sixty_sec).isEnabled());
    }

    /** Stores two results through the app's own requests: a voice one and a fingers one, measured when given. */
    private void postResults(String voiceDate, String fingersDate) throws Exception {
        File voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), "seed.m4a");
        Files.write(voice.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        WBCallBackObserverAPI<WBGameBaseResponse> ignore = new WBCallBackObserverAPI<WBGameBaseResponse>() {
            @Override
            public void onSuccess(WBGameBaseResponse model) {
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        };
        new WBPostGameResultVoiceApi(voiceDate, 12.5, 80, 70.5, 40, voice, ignore).onExecute();
        new WBPostGameResultFingersApi(fingersDate, WBGameEnum.TimeLimit.TIME_30_SEC, 42.3, WBGameEnum.UsedHand.RIGHT,
                Arrays.asList(3, 7), ignore).onExecute();
        host.run(1500);
    }

    /** The result tab of the game tabs, tapped. */
    private RecyclerView openResultList(WBGameTopActivity games) {
        TabLayout tabs = (TabLayout) games.getTabBar();
        click(tabs.getTabAt(WBGameTopActivity.ScreenFragment.FM_RESULT_LIST.ordinal()).getCustomView());
        host.run(500);
        return games.getFragmentByScreen(WBGameTopActivity.ScreenFragment.FM_RESULT_LIST).getView().findViewById(R.id.rvTimeLineHospital);
    }

    /** Adapter positions of the rows of one view type. */
    private static List<Integer> rows(RecyclerView list, int type) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                out.add(i);
            }
        }
        return out;
    }

    private void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.run(200);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static State.Game serverResult(int userId, String type) {
        for (State.Game g : ReplacementServer.get().gameResultsOf(userId)) {
            if (g.type.equals(type)) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void resultListShowsBothGamesAndTheMonthFilterNarrowsIt() throws Exception {
        signUp("j28@example.com");
        postResults("2025/11/12 10:00:00", "2025/12/10 10:00:00");
        RecyclerView list = openResultList(openGames());
        assertEquals(1, rows(list, WBGameResultListAdapter.TYPE_GAME_VOICE).size());
        assertEquals(1, rows(list, WBGameResultListAdapter.TYPE_GAME_FINGER).size());
        assertEquals(2, rows(list, WBGameResultListAdapter.TYPE_DATE).size());

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof WBDatePickerDialog);
        NumberPicker months = picker.findViewById(R.id.numberPicker);
        assertEquals(2, months.getDisplayedValues().length);
        months.setValue(1); // the older month, November
        click(picker.findViewById(R.id.btn_left));
        assertEquals(1, rows(list, WBGameResultListAdapter.TYPE_GAME_VOICE).size());
        assertEquals(0, rows(list, WBGameResultListAdapter.TYPE_GAME_FINGER).size());
        assertEquals(1, rows(list, WBGameResultListAdapter.TYPE_DATE).size());
    }

    @Test
    public void wishAndDeleteOfOneResultReachTheServer() throws Exception {
        int userId = signUp("j29@example.com");
        postResults("2025/10/14 09:30:00", "2025/10/15 18:00:00");
        RecyclerView list = openResultList(openGames());

        tapRow(list, rows(list, WBGameResultListAdapter.TYPE_GAME_VOICE).get(0));
        Activity voice = host.follow(2000);
        assertTrue(voice instanceof WBVoiceUpdateActivity);
        host.run(1500);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.voice_update_layout).getVisibility());
        click(voice.findViewById(R.id.wish_layout));
        host.run(1500);
        assertTrue(serverResult(userId, "voice").wishFlg);
        assertEquals(voice.getString(R.string.game_wish_false), ((TextView) voice.findViewById(R.id.wish_text)).getText().toString());
        click(voice.findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        host.run(1500);
        assertNull(serverResult(userId, "voice"));
        assertTrue(voice.isFinishing());
        // The list reloads on the app's update event: only the fingers result is left.
        assertEquals(0, rows(list, WBGameResultListAdapter.TYPE_GAME_VOICE).size());

        tapRow(list, rows(list, WBGameResultListAdapter.TYPE_GAME_FINGER).get(0));
        Activity fingers = host.follow(2000);
        assertTrue(fingers instanceof WBFingersUpdateActivity);
        host.run(1500);
        click(fingers.findViewById(R.id.wish_layout));
        host.run(1500);
        assertTrue(serverResult(userId, "fingers").wishFlg);
        click(fingers.findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        host.run(1500);
        assertTrue(ReplacementServer.get().gameResultsOf(userId).isEmpty());
        assertTrue(fingers.isFinishing());
    }

    /** The rows of a container, found by a text they show. */
    private static final class ViewGroupRows {
        private final android.view.ViewGroup group;

        ViewGroupRows(android.view.ViewGroup group) {
            this.group = group;
        }

        View withText(String text) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return group.getChildAt(i);
                }
            }
            throw new AssertionError("no row shows " + text);
        }

        private static boolean contains(View v, String text) {
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
                return true;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}

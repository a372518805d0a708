/*
 * Runs the merge flow end to end in Robolectric against the replacement server. Videos reach the
 * server through the app's own upload of a generated MP4 whose movie header gives its length. The
 * shadow metadata retriever is then told the same length for the path the app downloads each video
 * to. The tests pick two rows on the home screen's edit tab and tap thumbnail seconds on the trim
 * screen to mark ranges. They then either follow the merge into the preview and save it, or check
 * the refusal dialogs. Every wait goes through waitFor, which calls host.run between checks.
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
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veldetec.jp.library.file_action.WBUploadResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.welvovan.smailee.activities.WBEditVideoPreviewActivity;
import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.activities.WBTrimVideoActivity;
import jp.welvovan.smailee.network.WBApiUploadVideo;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.FileUtils;
import replacementserver.ReplacementServer;
import replacementserver.State;

/**
 * Merging: on the home screen's edit tab pick two videos, trim each on the trim screen, merge them,
 * save the merged movie and find it on the server; and the 2-minute limit of the merge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MergeVideoJobsTest {
    /**
     * Size in bytes of each file writeMp4 makes: a 20-byte ftyp box, the 8-byte moov header, the
     * 108-byte mvhd box, the 8-byte mdat header and 150 KiB of media data, 153744 bytes in all.
     */
    private static final int MP4_LENGTH = 20 + 8 + 108 + 8 + 150 * 1024;
    private final AppHost host = new AppHost();
    private final Context app = RuntimeEnvironment.getApplication();

    private static Intent screen(Class<? extends Activity> cls) {
        return new Intent().setClassName("jp.welvovan.smailee", cls.getName());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs a new user up through the terms, register, verify and code screens. */
    private void register(String email) {
        host.signUp(email, "secret9", true);
    }

    /**
     * Puts a recorded video of the given length on the server through the app's own upload, lets
     * the platform finish it, and has the device report its length once it is downloaded.
     */
    private String putVideoOnServer(int seconds, String comment) throws IOException {
        // nanoTime keeps each recording's file name apart, so a second upload in the same test
        // does not overwrite the first.
        File file = new File(app.getExternalFilesDir(null), "rec" + System.nanoTime() + ".mp4");
        writeMp4(file, seconds);
        WBVideoModel video = new WBVideoModel();
        video.setUrlLocal(file.getPath());
        video.setDescription(comment);
        video.setVideoExtraInfoForUpload(new WBExtraVideoModel());
        // A one-element array, because the anonymous callback can only write to an effectively
        // final local; waitFor polls it.
        final WBUploadResponse[] done = new WBUploadResponse[1];
        new WBApiUploadVideo(app, video, new WBApiUploadVideo.WBApiUploadForProgressCallBack() {
            @Override
            public void onProgress(int percentage) {
            }

            @Override
            public void onSuccess(WBUploadResponse response, String currentDate) {
                done[0] = response;
            }

            @Override
            public void onFailure(int code_error, String message) {
                // Fails the test from inside the callback as soon as the server refuses the
                // upload, instead of letting waitFor run out its 30 s.
                throw new AssertionError("upload failed: " + message);
            }

            @Override
            public void onCancel(boolean isCancel) {
            }
        }).onExecuteForBulk();
        waitFor("the upload", 30000, () -> done[0] != null);
        String mid = String.valueOf(done[0].getMid());
        // The server holds a new upload as unprocessed until this call; it returns false if it
        // knows no movie under that id.
        assertTrue(ReplacementServer.get().finishProcessing(mid));
        // The length is registered for the path the app downloads the movie to, not for the
        // recorded file, because that copy is the one the app measures.
        reportDuration(FileUtils.getAppVideoPath(app, mid), seconds * 1000L);
        return mid;
    }

    private static void reportDuration(String path, long millis) {
        // The shadow retriever answers only for paths given metadata this way; a rotation of 0 is
        // added as well so the app reads a plain upright video.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
    }

    /** A small MP4: ftyp, moov with the movie header giving the length, and media data. */
    private static void writeMp4(File file, int seconds) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(MP4_LENGTH);
        // Box sizes are written big-endian, ByteBuffer's default, as MP4 requires; the ftyp box is
        // 4 + 8 + 4 + 4 = 20 bytes.
        b.putInt(20).put("ftypisom".getBytes()).putInt(0x200).put("isom".getBytes());
        b.putInt(8 + 108).put("moov".getBytes());
        // Version and flags, creation time and modification time are zero; the timescale of 1000
        // makes the duration field count milliseconds, so 10 s is written as 10000.
        b.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
        // The seven ints just written take 28 bytes, so 80 zero bytes are skipped to close the
        // 108-byte mvhd box.
        b.position(b.position() + 108 - 28);
        b.putInt(8 + 150 * 1024).put("mdat".getBytes());
        // Fills the rest of the media data with a repeating byte pattern until the buffer, sized
        // exactly MP4_LENGTH, is full.
        for (int i = 0; b.hasRemaining(); i++) {
            b.put((byte) i);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }

    /** Runs the app until the condition holds; fails after the given time. */
    private void waitFor(String what, long millis, BooleanSupplier condition) {
        // The deadline is wall-clock time, so the limit counts real time spent running the app,
        // not the time host.run moves on.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            host.run(100);
        }
    }

    /** Opens the home screen's edit tab and picks the two videos; returns the trim screen. */
    private WBTrimVideoActivity pickTwoOnEditTab(String first, String second) {
        WBHomeActivity home = host.launch(screen(WBHomeActivity.class));
        host.run(500);
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(4).getCustomView().performClick();
        // After the fifth tab, index 4, is tapped, this waits for the edit list to show exactly
        // the two uploaded videos.
        waitFor("the edit list", 20000, () -> {
            RecyclerView list = home.findViewById(R.id.videoEditList);
            return list != null && list.getAdapter().getItemCount() == 2;
        });
        View merge = home.findViewById(R.id.ln_merge_video);
        // The merge button stays disabled until two videos are picked: not at first, not after one
        // pick, only after the second.
        assertFalse(merge.isEnabled());
        RecyclerView list = home.findViewById(R.id.videoEditList);
        tapRow(list, first);
        assertFalse(merge.isEnabled());
        tapRow(list, second);
        assertTrue(merge.isEnabled());
        // Drops activities started earlier, so the only ones left queued are those the merge tap
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        merge.performClick();
        Activity trim = host.follow(5000);
        assertTrue(trim instanceof WBTrimVideoActivity);
        RecyclerView videos = trim.findViewById(R.id.rv_listVideo);
        // The trim screen downloads both videos before listing them, so this waits for two rows
        // and not just for the screen.
        waitFor("the downloaded videos", 30000, () -> videos.getAdapter().getItemCount() == 2);
        assertTrue(AppHost.onScreenTexts(trim).contains(trim.getString(R.string.text_trim_guide)));
        return (WBTrimVideoActivity) trim;
    }

    private void tapRow(RecyclerView list, String comment) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to first, because findViewHolderForAdapterPosition returns
            // null for a row that is not laid out.
            list.scrollToPosition(i);
            host.run(100);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A row is matched by the comment given at upload, which this view shows; the first
            // matching row is tapped.
            if (row != null && comment.equals(((TextView) row.itemView.findViewById(R.id.tv_time_total_ok)).getText().toString())) {
                row.itemView.findViewById(R.id.rl_root).performClick();
                host.run(300);
                return;
            }
        }
        // Reached only when no row in the list shows the comment.
        throw new AssertionError("no row for video " + comment);
    }

    /** Taps the thumbnails of the given seconds in the trim screen's row of the video. */
    private void tapSeconds(WBTrimVideoActivity trim, int row, int... seconds) {
        RecyclerView videos = trim.findViewById(R.id.rv_listVideo);
        // row is the video's position in the trim list, 0 for the first picked video.
        videos.scrollToPosition(row);
        host.run(200);
        RecyclerView thumbnails = videos.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rv_thumbnail);
        for (int second : seconds) {
            // Thumbnails load one per second of video, so this waits until the adapter holds the
            // one for this second, for example at least 5 items to tap second 4.
            waitFor("thumbnail " + second, 20000, () -> thumbnails.getAdapter().getItemCount() > second);
            thumbnails.scrollToPosition(second);
            host.run(200);
            thumbnails.findViewHolderForAdapterPosition(second).itemView.findViewById(R.id.iv_thumbnail).performClick();
            host.run(100);
        }
    }

    /**
     * Reads the texts of a dialog, which lives in its own window and so is not reached from the
     * activity's views.
     */
    private static List<String> dialogTexts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only the view's own visibility is checked; Buttons and EditTexts are TextViews too, so
        // their texts are collected as well.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void twoTrimmedVideosAreMergedSavedAndUploadedWithTheirIds() throws IOException {
        register("j25@example.com");
        // The two lengths, 10 s and 8 s, are what the expected merged size below is worked out
        // from.
        String first = putVideoOnServer(10, "first");
        String second = putVideoOnServer(8, "second");

        WBTrimVideoActivity trim = pickTwoOnEditTab("first", "second");
        View merge = trim.findViewById(R.id.rl_merge);
        assertFalse(merge.isEnabled());
        // Tapping seconds 1 and 4 marks one range in the first video, and 2 and 5 one in the
        // second.
        tapSeconds(trim, 0, 1, 4);
        tapSeconds(trim, 1, 2, 5);
        // Merge is enabled only once each video has a range marked.
        assertTrue(merge.isEnabled());
        merge.performClick();
        Activity preview = host.follow(30000);
        assertTrue(preview instanceof WBEditVideoPreviewActivity);

        // The merged movie the preview screen received, read back to register its 8 s length (4 s
        // + 4 s) for its local file.
        WBVideoModel merged = preview.getIntent().getParcelableExtra("VIDEO_OBJECT");
        reportDuration(merged.getUrlLocal(), 8000);
        preview.findViewById(R.id.btn_upload_server).performClick();
        host.run(300);
        Dialog save = ShadowDialog.getLatestDialog();
        // btn_left is the save choice of the dialog; saving uploads the merged movie and then
        // returns to the home screen.
        save.findViewById(R.id.btn_left).performClick();
        Intent home = host.awaitNextStarted(30000);
        assertEquals(WBHomeActivity.class.getName(), home.getComponent().getClassName());

        int userId = Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
        State.Movie found = null;
        for (State.Movie m : ReplacementServer.get().moviesOf(userId)) {
            // Only the merged movie carries source ids in meta2; if more than one does, the last
            // one listed is kept.
            if (!m.meta2.isEmpty()) {
                found = m;
            }
        }
        assertNotNull(found);
        // The source ids are joined with a comma in the order the videos were picked.
        assertEquals(first + "," + second, found.meta2);
        // 1 s to 5 s of the 10 s video and 2 s to 6 s of the 8 s one
        assertEquals(MP4_LENGTH * 4 / 10 + MP4_LENGTH * 4 / 8, java.nio.file.Files.size(found.file), 2);
    }

    @Test
    public void overlappingThirdAndOverTwoMinutesOfRangesAreRefused() throws IOException {
        register("j25long@example.com");
        // Lengths of 100 s and 70 s let ranges add up to over two minutes.
        putVideoOnServer(100, "first");
        putVideoOnServer(70, "second");

        WBTrimVideoActivity trim = pickTwoOnEditTab("first", "second");
        // 0 and 69 mark a 70 s range, so the third tap at 10 falls inside it and must be refused
        // as a duplicate.
        tapSeconds(trim, 0, 0, 69, 10);
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains(trim.getString(R.string.text_trim_duplicate_video)));
        // 80 and 85 mark a second range of 6 s; the tap at 90 would start a third range in the
        // same video and is refused.
        tapSeconds(trim, 0, 80, 85, 90);
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains(trim.getString(R.string.text_trim_max_part)));
        // The second video's range from 0 to 59 adds 60 s.
        tapSeconds(trim, 1, 0, 59);
        // 70 s + 6 s + 60 s
        trim.findViewById(R.id.rl_merge).performClick();
        // The 136 s total exceeds the two-minute limit, so the tap shows the dialog checked next
        // instead of starting the preview.
        host.run(1000);
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains(trim.getString(R.string.text_trim_30sec_time)));
        // Nothing was started: the refused merge leaves the user on the trim screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

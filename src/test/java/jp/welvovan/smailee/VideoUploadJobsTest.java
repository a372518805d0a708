/*
 * Drives the app's video screens end to end under Robolectric and checks what reaches
 * ReplacementServer, the timeline list and the local sync store. Each test signs a fresh user up
 * through host, then records from home or picks a camera-roll file. It registers the duration the
 * media framework will report before the upload button is pressed, so that duration, not the
 * recording time, decides acceptance. saveWithCommentAndCategory fills the save dialog the upload
 * button opens. runUntil and timelineMovies poll by stepping host in 100 ms slices until a
 * condition holds or a wall-clock deadline passes.
 */
package jp.welvovan.smailee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.welvovan.smailee.activities.WBFreeVideoRecordActivity;
import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.activities.WBImportVideoFromGallery;
import jp.welvovan.smailee.activities.WBPreviewAfterRecordVideo;
import jp.welvovan.smailee.database_model.WBLocalVideoDBEntity;
import jp.welvovan.smailee.database_model.WBLocalVideoModel;
import jp.welvovan.smailee.dialogs.WBDialogEditVideoSave;
import jp.welvovan.smailee.dialogs.WBYesNoDialog;
import jp.welvovan.smailee.network.WBApiGetWelvovanMovieInfo;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.response_models.WBWelvovanGetInfoModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.FileUtils;
import replacementserver.ReplacementServer;
import replacementserver.State;

/**
 * Record a free video and save it with a comment and a category; import a video from the
 * camera roll; the duration rules both rest on. The camera stand-in writes the MP4; its duration,
 * and the imported file's, come from ShadowMediaMetadataRetriever as a device would report them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadJobsTest {
    private final AppHost host = new AppHost();

    /**
     * An explicit intent naming the activity by the app's package and the class's full name, as
     * host.launch expects.
     */
    private static Intent screen(Class<? extends Activity> cls) {
        return new Intent().setClassName("jp.welvovan.smailee", cls.getName());
    }

    /** Signs a new user up through the register screens; returns the user's id. */
    private int signUp(String email) {
        host.signUp(email, "secret6", true);
        // The id is read back from the USER_ID preference after sign-up; if none is stored, the
        // default "0" parses to 0.
        return Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
    }

    /** The duration the device's media framework reports for the file, opened by path or by Uri. */
    private static void reportDuration(File video, String durationMs) {
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(video).toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
    }

    /** From home: the free camera, its help closed, about two seconds recorded; the preview screen. */
    private Activity recordFromHome(String reportedDurationMs) {
        Activity home = host.launch(screen(WBHomeActivity.class));
        home.findViewById(R.id.ln_camera_free).performClick();
        Activity camera = host.follow(3000);
        assertTrue(camera instanceof WBFreeVideoRecordActivity);
        // The latest dialog here is the camera's help; confirming it closes it before the first
        // btnCamera click starts recording.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        camera.findViewById(R.id.btnCamera).performClick();
        // Host runs 2500 ms between the two btnCamera clicks; the duration the app later checks is
        // reportedDurationMs, registered below, not this time.
        host.run(2500);
        camera.findViewById(R.id.btnCamera).performClick();
        Activity preview = host.follow(3000);
        assertTrue(preview instanceof WBPreviewAfterRecordVideo);
        String path = preview.getIntent().getStringExtra("VIDEO_URL");
        // The recorded file must exist with content before its duration is registered under its
        // path.
        assertTrue(new File(path).length() > 0);
        reportDuration(new File(path), reportedDurationMs);
        return preview;
    }

    /** In the open save dialog: a comment, exercise mode, a category from the picker; then save. */
    private void saveWithCommentAndCategory(String comment, String category) {
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save instanceof WBDialogEditVideoSave);
        ((EditText) save.findViewById(R.id.edt_comment)).setText(comment);
        save.findViewById(R.id.rdb_exercise).performClick();
        save.findViewById(R.id.fl_combobox).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker categories = picker.findViewById(R.id.pk_select_category);
        // Waits until the picker lists more than one entry, because the choice below needs the
        // full category list.
        runUntil(() -> categories.getDisplayedValues().length > 1, 10000);
        // The category's index among the displayed values is used as the picker's value; a wrong
        // pick is caught by the tv_type_video check below.
        categories.setValue(Arrays.asList(categories.getDisplayedValues()).indexOf(category));
        picker.findViewById(R.id.btn_left).performClick();
        // Lets the picker's choice reach the save dialog before its label is compared.
        host.run(100);
        assertEquals(category, ((TextView) save.findViewById(R.id.tv_type_video)).getText().toString());
        save.findViewById(R.id.btn_left).performClick();
    }

    private void runUntil(BooleanSupplier done, long millis) {
        // Steps host 100 ms at a time until done holds or millis of wall-clock time pass; it never
        // fails on timeout, so callers check the outcome themselves.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            host.run(100);
        }
    }

    private static State.Movie onlyMovieOf(int userId) {
        List<State.Movie> movies = ReplacementServer.get().moviesOf(userId);
        // Exactly one movie per user, so both a duplicate upload and a missing one fail here.
        assertEquals(1, movies.size());
        return movies.get(0);
    }

    /** The movie list (/api/movies) as the timeline asks for it. */
    private List<WBVideoModel> timelineMovies() {
        List<WBVideoModel> found = new ArrayList<>();
        new WBApiGetWelvovanMovieInfo(new WBCallBackObserverAPI<WBWelvovanGetInfoModel>() {
            @Override
            public void onSuccess(WBWelvovanGetInfoModel model) {
                found.addAll(model.getMetaInfo());
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        }, 20, 1).onExecute();
        // Returns whatever arrived within 10 s; an empty list means no success came back, which
        // the caller's size check catches.
        runUntil(() -> !found.isEmpty(), 10000);
        return found;
    }

    /** The texts of the "saved" dialogs shown so far. */
    private static List<String> savedMessages() {
        List<String> texts = new ArrayList<>();
        // Scans every dialog shown so far, not only the latest, and keeps the text of those
        // holding save_text_id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView saved = dialog.findViewById(R.id.save_text_id);
            if (saved != null) texts.add(saved.getText().toString());
        }
        return texts;
    }

    private static String messageOf(Dialog dialog) {
        // Only a WBYesNoDialog is accepted; its tv_message text is returned to compare with a
        // string resource.
        assertTrue(dialog instanceof WBYesNoDialog);
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void recordedVideoIsUploadedWithCommentAndCategoryAndReachesTheTimeline() {
        int userId = signUp("j13@example.com");
        Activity preview = recordFromHome("2000");
        preview.findViewById(R.id.ln_upload_server).performClick();
        host.run(300);
        saveWithCommentAndCategory("はじめてつかめた", "つかむ");
        // After saving, the app must return to home within 15000 ms.
        assertTrue(host.follow(15000) instanceof WBHomeActivity);
        assertTrue(savedMessages().contains(preview.getString(R.string.text_save_video_saved)));

        State.Movie movie = onlyMovieOf(userId);
        assertEquals("はじめてつかめた", movie.description);
        assertEquals("参考", movie.keyword(1));
        assertEquals("つかむ", movie.keyword(2));
        // The upload must also link the movie into the user's calendar, matched by mid.
        assertTrue(ReplacementServer.get().calendarMovieLinksOf(userId).stream().anyMatch(l -> l.mid == movie.mid));
        // The movie is marked processed before its extra and the timeline are checked.
        ReplacementServer.get().finishProcessing(String.valueOf(movie.mid));
        assertEquals("つかむ", ReplacementServer.get().movieExtraOf(String.valueOf(movie.mid)).categoryName);

        List<WBVideoModel> timeline = timelineMovies();
        assertEquals(1, timeline.size());
        assertEquals(String.valueOf(movie.mid), timeline.get(0).getId());
        assertEquals("はじめてつかめた", timeline.get(0).getDescription());
    }

    @Test
    public void tooShortRecordingIsRefusedAndDeleted() {
        int userId = signUp("j13short@example.com");
        // 600 ms is reported here and refused, while 2000 ms passes in the other recording tests.
        Activity preview = recordFromHome("600");
        String path = preview.getIntent().getStringExtra("VIDEO_URL");
        preview.findViewById(R.id.ln_upload_server).performClick();
        host.run(300);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals(preview.getString(R.string.text_video_duration_error), messageOf(refusal));
        // Confirming the refusal deletes the recording and finishes the preview; the server gets
        // nothing.
        refusal.findViewById(R.id.btn_left).performClick();
        host.run(300);
        assertFalse(new File(path).exists());
        assertTrue(preview.isFinishing());
        assertTrue(ReplacementServer.get().moviesOf(userId).isEmpty());
    }

    @Test
    public void offlineRecordingIsKeptForSyncAndCopiedToTheCameraFolder() {
        int userId = signUp("j13offline@example.com");
        Activity preview = recordFromHome("2000");
        File recorded = new File(preview.getIntent().getStringExtra("VIDEO_URL"));
        // With no active network, saving keeps the video locally; only a comment is filled in,
        // with no category picked.
        shadowOf((ConnectivityManager) preview.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        preview.findViewById(R.id.ln_upload_server).performClick();
        host.run(300);
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.edt_comment)).setText("オフラインで撮った");
        save.findViewById(R.id.btn_left).performClick();
        host.run(300);
        TextView saved = ShadowDialog.getLatestDialog().findViewById(R.id.save_text_id);
        assertEquals(preview.getString(R.string.text_offline_video_save), saved.getText().toString());
        assertTrue(host.follow(5000) instanceof WBHomeActivity);

        WBLocalVideoModel local = new WBLocalVideoModel();
        local.readFromSyncDb();
        // One sync row of type UPLOAD must carry the comment in its video data, and a copy named
        // like the recording must sit in the camera folder.
        assertEquals(1, local.getSyncList().size());
        WBLocalVideoDBEntity row = local.getSyncList().get(0);
        assertEquals(WBLocalVideoModel.getSyncTypeInt(WBLocalVideoModel.SYNC_TYPE.UPLOAD), row.getSyncType());
        assertTrue(row.getVideoData().contains("オフラインで撮った"));
        assertTrue(new File(FileUtils.getCameraPath() + recorded.getName()).exists());
        assertTrue(ReplacementServer.get().moviesOf(userId).isEmpty());
    }

    /** A video in the device's camera folder, last changed at the given time, as the picker returns it. */
    private static Uri cameraRollVideo(String name, long lastModified, String reportedDurationMs) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        folder.mkdirs();
        File video = new File(folder, name);
        // The file starts with the same 24-byte file-type box the camera writes, then 4096 zero
        // bytes.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
            out.write("ftypmp42\0\0\0\0mp42isom".getBytes("US-ASCII"));
            out.write(new byte[4096]);
        }
        // The import test expects this last-modified time back as movie.meta1, formatted as
        // yyyy/MM/dd HH:mm:ss.
        video.setLastModified(lastModified);
        reportDuration(video, reportedDurationMs);
        return Uri.fromFile(video);
    }

    /** Home's camera-roll button, the system picker answering request 200 with the given video. */
    private Activity pickFromCameraRoll(Uri video) {
        Activity home = host.launch(screen(WBHomeActivity.class));
        home.findViewById(R.id.ln_camera_roll).performClick();
        assertEquals(Intent.ACTION_CHOOSER, host.awaitNextStarted(1000).getAction());
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        // Answers the request as the picker would, with RESULT_OK and the video's Uri as data.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(video));
        return home;
    }

    @Test
    public void importedVideoGoesThroughTheSameSaveAndUpload() throws Exception {
        int userId = signUp("j21@example.com");
        long taken = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2024/05/06 07:08:09").getTime();
        pickFromCameraRoll(cameraRollVideo("VID_20240506_070809.mp4", taken, "45000"));
        // A 45000 ms video is within the import limit, so the import screen opens within 3000 ms.
        Activity imported = host.follow(3000);
        assertTrue(imported instanceof WBImportVideoFromGallery);
        imported.findViewById(R.id.ln_upload_server).performClick();
        host.run(300);
        saveWithCommentAndCategory("おすわり", "すわる");
        // The import screen finishing within 15000 ms marks the save as done.
        runUntil(imported::isFinishing, 15000);
        assertTrue(imported.isFinishing());

        State.Movie movie = onlyMovieOf(userId);
        assertEquals("おすわり", movie.description);
        assertEquals("すわる", movie.keyword(2));
        assertEquals("2024/05/06 07:08:09", movie.meta1);
        assertTrue(ReplacementServer.get().calendarMovieLinksOf(userId).stream().anyMatch(l -> l.mid == movie.mid));
    }

    @Test
    public void importLongerThanTheLimitIsRefused() throws IOException {
        signUp("j21long@example.com");
        // 611000 ms is 10 min 11 s, above the import limit.
        Activity home = pickFromCameraRoll(cameraRollVideo("VID_long.mp4", System.currentTimeMillis(), String.valueOf(611_000)));
        host.run(300);
        assertEquals(home.getString(R.string.text_video_import_video_max), messageOf(ShadowDialog.getLatestDialog()));
        // No screen may start within 500 ms after the refusal.
        assertNull(host.awaitNextStarted(500));
    }
}

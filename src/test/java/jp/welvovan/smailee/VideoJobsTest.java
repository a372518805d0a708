/*
 * Drives the app's video screens under Robolectric against a replacement server and checks both
 * the server's state and the device's storage. Each test first signs a user up, then uploads
 * recordings through the app's own upload class, and only then opens home, so the timeline has
 * rows to tap. From there the tests play, edit, delete and download videos through the real views
 * and dialogs. Helpers build explicit intents, write tiny recordings whose length the shadowed
 * media retriever reports, switch the shadowed network on or off, and collect every view with a
 * given id. Offline cases queue work while disconnected, then reconnect and relaunch the top
 * screen so its sync dialog can push that work.
 */
package jp.welvovan.smailee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.material.tabs.TabLayout;
import com.veldetec.jp.library.file_action.WBUploadResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.welvovan.smailee.activities.WBDownloadManagementActivity;
import jp.welvovan.smailee.activities.WBHomeActivity;
import jp.welvovan.smailee.activities.WBPlayVideoActivity;
import jp.welvovan.smailee.activities.WBSettingActivity;
import jp.welvovan.smailee.activities.WBTopActivity;
import jp.welvovan.smailee.database_model.WBLocalVideoModel;
import jp.welvovan.smailee.dialogs.WBOfflineVideoUploadDialog;
import jp.welvovan.smailee.dialogs.WBSaveFreeDataSuccessDialog;
import jp.welvovan.smailee.network.WBApiEditMetadataVideo;
import jp.welvovan.smailee.network.WBApiUploadVideo;
import jp.welvovan.smailee.network.WBCallBackObserverAPI;
import jp.welvovan.smailee.network.WBSettingUserInfoApi;
import jp.welvovan.smailee.response_models.WBEditMetadataResponse;
import jp.welvovan.smailee.response_models.WBExtraVideoModel;
import jp.welvovan.smailee.response_models.WBSettingUserResponseModel;
import jp.welvovan.smailee.response_models.WBVideoModel;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.OffLineUtil;
import replacementserver.ReplacementServer;
import replacementserver.State;

/**
 * The video jobs against the replacement server: play, edit, delete, download, downloads list,
 * offline sync and guide. The screen is a tall phone's, so that the home screen's pager (a draft
 * layout) gets room for its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class VideoJobsTest {
    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own host.
     */
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an explicit intent for a screen in the app's package, with no action or extras.
     */
    private static Intent screen(Class<? extends Activity> cls) {
        return new Intent().setClassName("jp.welvovan.smailee", cls.getName());
    }

    /** Signs a new user up through the app's register screens; child and treatment count as set. */
    private int signUp(String email) {
        // Sign-up uses a fixed password and a true flag. The two flags set after it let later
        // screens treat this user as fully registered.
        host.signUp(email, "secret8", true);
        CustomSharedPreferences.setPreferences("CHILD_INFO_REGIST", true);
        CustomSharedPreferences.setPreferences("START_TREATMENT", true);
        // The user id is stored as a string, with "0" as the fallback. Integer.parseInt throws if
        // the stored value is not a number.
        return Integer.parseInt(CustomSharedPreferences.getPreferences("USER_ID", "0"));
    }

    /** A recorded MP4 whose length (ms) the device's media retriever reports. */
    private File recording(long durationMs) throws IOException {
        // The nanoTime suffix makes every call write a new file, so several uploads in one test do
        // not overwrite each other.
        File f = new File(app.getExternalFilesDir(null), "rec-" + System.nanoTime() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // These fixed bytes make a 24-byte file. The download test later expects a stored file
            // of exactly that size.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'});
        }
        // The bytes alone give the retriever no length, so the duration is registered for this
        // file explicitly.
        deviceKnowsDuration(f, durationMs);
        return f;
    }

    private void deviceKnowsDuration(File f, long durationMs) {
        // The shadow keys metadata by data source, so it only applies to this exact file URI. That
        // is why the downloaded copy, which has a different path, is registered again in
        // download().
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(f)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
    }

    /**
     * The comment goes into the description. The extra info is an empty model rather than null,
     * ready for the upload call to fill.
     */
    private static WBVideoModel freeVideo(File file, String comment) {
        WBVideoModel video = new WBVideoModel();
        video.setUrlLocal(file.getPath());
        video.setDescription(comment);
        video.setVideoExtraInfoForUpload(new WBExtraVideoModel());
        return video;
    }

    /**
     * Uploads a free video recorded on another phone with the app's own upload class (so no copy
     * stays here) and lets the platform finish it.
     */
    private String upload(String comment) throws IOException {
        // A one-element array lets the anonymous callback hand its result back, since captured
        // locals must be effectively final.
        String[] mid = {null};
        new WBApiUploadVideo(app, freeVideo(recording(3000), comment), new WBApiUploadVideo.WBApiUploadForProgressCallBack() {
            @Override public void onProgress(int percentage) { }
            @Override public void onSuccess(WBUploadResponse response, String path) { mid[0] = "" + response.getMid(); }
            // On failure the text starts with "failed" plus the code and message, so the assertion
            // below prints it as its message.
            @Override public void onFailure(int code, String message) { mid[0] = "failed " + code + " " + message; }
            @Override public void onCancel(boolean isCancel) { }
        }).onExecuteForBulk();
        // Polls at most 50 times with 200 ms of run time each, about 10 s in all, and stops as
        // soon as either callback has set a value.
        for (int i = 0; i < 50 && mid[0] == null; i++) host.run(200);
        // The upload only counts as a video on the timeline once the server has been told its
        // processing is done.
        assertTrue(mid[0], ReplacementServer.get().finishProcessing(mid[0]));
        // The upload leaves a local file named after the mid with a "_not_yet_transcode" suffix.
        // Asserting the delete makes the test fail if that file was never written.
        assertTrue(new File(FileUtils.getAppVideoPath(app, mid[0] + "_not_yet_transcode")).delete());
        return mid[0];
    }

    private void connected(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online sets a connected Wi-Fi network. Offline sets a null active network, which is what
        // the app reads as having no connection.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * A depth-first walk that collects every view with the id, the root included. List rows repeat
     * the same ids, and findViewById would only return the first one.
     */
    private static List<View> views(View root, int id, List<View> found) {
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), id, found);
        }
        return found;
    }

    private static List<View> views(Activity activity, int id) {
        // Starting from the decor view covers the whole window, not just the content layout.
        return views(activity.getWindow().getDecorView(), id, new ArrayList<>());
    }

    /** Taps a view of the dialog on top and lets the app work. */
    private void tapInDialog(int id, long ms) {
        // Only the most recent dialog is used, and it must still be showing, or the tap would go
        // to a dismissed window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        host.run(ms);
    }

    private Activity home() {
        Activity home = host.launch(screen(WBHomeActivity.class));
        // Home is given 3000 ms of run time before any caller searches its rows.
        host.run(3000);
        return home;
    }

    /** Home, timeline tab: taps the first video row and follows to the player. */
    private WBPlayVideoActivity playFirstOnTimeline() {
        List<View> rows = views(home(), R.id.rl_root);
        assertFalse(rows.isEmpty());
        // A zero height would mean the row is not laid out, and a tap on it would prove nothing.
        assertTrue(rows.get(0).getHeight() > 0);
        rows.get(0).performClick();
        Activity player = host.follow(3000);
        assertTrue(player instanceof WBPlayVideoActivity);
        // The player is given 1500 ms to load before callers look at its views.
        host.run(1500);
        return (WBPlayVideoActivity) player;
    }

    /** Download through the player: download button, confirm, the device reports the file's length. */
    private WBPlayVideoActivity download(String mid) {
        WBPlayVideoActivity player = playFirstOnTimeline();
        // The app's stored copy will live at this path. Registering 3000 ms here lets the app read
        // a duration for it, which is later stored as 3.
        deviceKnowsDuration(new File(FileUtils.getAppVideoPath(app, mid)), 3000);
        player.findViewById(R.id.iv_download).performClick();
        host.run(300);
        // The left button confirms the download dialog. The 3000 ms run lets the transfer finish.
        tapInDialog(R.id.btn_left, 3000);
        return player;
    }

    @Test
    public void timelineVideoPlaysFromTheServerAndShowsItsComment() throws IOException {
        signUp("video-j18@example.com");
        String mid = upload("はじめての寝返り");
        // Sets the treatment start 45 days back through the settings API, so the player shows the
        // elapsed-period label checked below. The callbacks are ignored, and the 1000 ms run lets
        // the request complete.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -45);
        new WBSettingUserInfoApi(start, new WBCallBackObserverAPI<WBSettingUserResponseModel>() {
            @Override public void onSuccess(WBSettingUserResponseModel result) { }
            @Override public void onFailure(int code, String message) { }
        }).onExecute();
        host.run(1000);
        WBPlayVideoActivity player = playFirstOnTimeline();
        VideoView video = player.findViewById(R.id.vv_video);
        // The path must point at the server's media URL for this mid, which shows the video
        // streams from the server and not from a local file.
        assertTrue(shadowOf(video).getVideoPath(), shadowOf(video).getVideoPath().endsWith("/media/" + mid + "/movie.mp4"));
        assertTrue(AppHost.visibleTexts(player).contains("はじめての寝返り"));
        assertTrue(AppHost.visibleTexts(player).contains("治療開始から1か月後"));
        // Tapping the video frame has to start playback.
        player.findViewById(R.id.fl_play_video).performClick();
        host.run(300);
        assertTrue(video.isPlaying());
    }

    @Test
    public void editedCommentAndFavouriteReachTheServer() throws IOException {
        int user = signUp("video-j19@example.com");
        String mid = upload("before");
        WBPlayVideoActivity player = playFirstOnTimeline();
        player.findViewById(R.id.btn_edit_comment).performClick();
        host.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is wide enough for its buttons' labels.
        float dp = app.getResources().getDisplayMetrics().density;
        assertTrue(dialog.findViewById(R.id.btn_cancel).getWidth() >= 100 * dp);
        assertTrue(dialog.findViewById(R.id.btn_update_metadata).getWidth() >= 100 * dp);
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("つかまり立ち");
        // Ticking this box is what sets wishFlg in the server's extra record.
        dialog.findViewById(R.id.cb_wish_ok).performClick();
        tapInDialog(R.id.btn_update_metadata, 3000);
        // The player closing is the app's sign that the update succeeded. Both the movie record
        // and its extra record must then carry the new comment.
        assertTrue(player.isFinishing());
        State.Movie movie = ReplacementServer.get().moviesOf(user).get(0);
        assertEquals(mid, String.valueOf(movie.mid));
        assertEquals("つかまり立ち", movie.description);
        assertTrue(ReplacementServer.get().movieExtraOf(mid).wishFlg);
        assertEquals("つかまり立ち", ReplacementServer.get().movieExtraOf(mid).description);
    }

    @Test
    public void editingTheCommentOfAFreeVideoKeepsItsOkFlag() throws IOException {
        int user = signUp("video-j19ok@example.com");
        String mid = upload("ひとりで座れた");
        // As the server holds a free video saved with the OK box ticked: the fifth keyword and the extra.
        State.Movie movie = ReplacementServer.get().moviesOf(user).get(0);
        // Only a trailing "0" is replaced with "1". A keyword string that does not end in "0"
        // stays unchanged.
        movie.apiKeywords = movie.apiKeywords.replaceFirst("0$", "1");
        ReplacementServer.get().movieExtraOf(mid).exerciseCheck = "1";
        WBPlayVideoActivity player = playFirstOnTimeline();
        player.findViewById(R.id.btn_edit_comment).performClick();
        host.run(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).setText("十秒座れた");
        tapInDialog(R.id.btn_update_metadata, 3000);
        assertTrue(player.isFinishing());
        assertEquals("十秒座れた", ReplacementServer.get().movieExtraOf(mid).description);
        // The flag set above must survive an edit that only changes the comment.
        assertEquals("1", ReplacementServer.get().movieExtraOf(mid).exerciseCheck);
    }

    @Test
    public void refusedExtraUpdateAfterACommentEditShowsTheServerMessageAndKeepsThePlayer() throws IOException {
        signUp("video-j19fail@example.com");
        String mid = upload("前のコメント");
        WBPlayVideoActivity player = playFirstOnTimeline();
        player.findViewById(R.id.btn_edit_comment).performClick();
        host.run(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).setText("新しいコメント");
        // An unusable token makes the server refuse the update, so the app takes its failure path.
        CustomSharedPreferences.setPreferences("ACCESS_TOKEN", "revoked");
        tapInDialog(R.id.btn_update_metadata, 3000);
        // On failure the player stays open and shows the server's message in a dialog. The extra
        // record keeps its old comment.
        assertFalse(player.isFinishing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("access token"));
        assertEquals("前のコメント", ReplacementServer.get().movieExtraOf(mid).description);
    }

    @Test
    public void deletedVideoLeavesTheServerAndTheTimeline() throws IOException {
        int user = signUp("video-j20@example.com");
        upload("消す動画");
        WBPlayVideoActivity player = playFirstOnTimeline();
        player.findViewById(R.id.iv_delete).performClick();
        host.run(300);
        // Confirms the delete dialog. Success closes the player and removes both the movie and its
        // calendar link on the server.
        tapInDialog(R.id.btn_left, 3000);
        assertTrue(player.isFinishing());
        assertTrue(ReplacementServer.get().moviesOf(user).isEmpty());
        assertTrue(ReplacementServer.get().calendarMovieLinksOf(user).isEmpty());
        // A fresh home screen must then show no rows and no trace of the comment.
        Activity home = home();
        assertTrue(views(home, R.id.rl_root).isEmpty());
        assertFalse(AppHost.visibleTexts(home).contains("消す動画"));
    }

    @Test
    public void downloadedVideoIsStoredAsFileAndRow() throws IOException {
        signUp("video-j22@example.com");
        String mid = upload("保存する動画");
        WBPlayVideoActivity player = download(mid);
        File file = new File(FileUtils.getAppVideoPath(app, mid));
        assertTrue(file.exists());
        // The file's size must equal the 24 bytes written by recording(), so the bytes arrived
        // unchanged.
        assertEquals(24, Files.size(file.toPath()));
        assertEquals(1, new WBLocalVideoModel().getVideo(mid).size());
        // The local row stores the duration in seconds: the registered 3000 ms becomes 3.
        assertEquals(3, OffLineUtil.getLocalVideoList().get(0).getDuration());
        // Once the file is stored, the download button is disabled and the completion message is
        // shown.
        assertFalse(player.findViewById(R.id.iv_download).isEnabled());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(app.getString(R.string.text_download_dialog_complate), message.getText().toString());
    }

    @Test
    public void downloadsListShowsPlaysOfflineAndDeletes() throws IOException {
        signUp("video-j23@example.com");
        String mid = upload("オフラインで見る");
        download(mid);
        // Goes offline before opening the list, so both the list and playback must work from local
        // storage alone.
        connected(false);
        Activity settings = host.launch(screen(WBSettingActivity.class));
        host.run(500);
        settings.findViewById(R.id.ll_offline_video).performClick();
        Activity downloads = host.follow(3000);
        assertTrue(downloads instanceof WBDownloadManagementActivity);
        host.run(500);
        assertTrue(AppHost.visibleTexts(downloads).contains("オフラインで見る"));

        views(downloads, R.id.rl_root).get(0).performClick();
        Activity player = host.follow(3000);
        assertTrue(player instanceof WBPlayVideoActivity);
        // Playback must use the exact local path, not a server URL.
        assertEquals(FileUtils.getAppVideoPath(app, mid), shadowOf((VideoView) player.findViewById(R.id.vv_video)).getVideoPath());

        View delete = downloads.findViewById(R.id.download_management_delete_btn);
        // Delete stays disabled until at least one row is ticked.
        assertFalse(delete.isEnabled());
        View tick = views(downloads, R.id.chb_delete).get(0);
        // The box is put in the pressed state first, as a touch would leave it, and then clicked.
        tick.setPressed(true);
        tick.performClick();
        host.run(300);
        assertTrue(delete.isEnabled());
        delete.performClick();
        host.run(300);
        tapInDialog(R.id.btn_left, 1000);
        // After confirming, the row, the file and the database row must all be gone.
        assertTrue(views(downloads, R.id.rl_root).isEmpty());
        assertFalse(new File(FileUtils.getAppVideoPath(app, mid)).exists());
        assertTrue(new WBLocalVideoModel().getVideo(mid).isEmpty());
    }

    @Test
    public void videoSavedOfflineIsUploadedWhenTheConnectionIsBack() throws IOException {
        int user = signUp("video-j24@example.com");
        connected(false);
        // What the record screen does with a recording when there is no connection.
        OffLineUtil.saveLocalMovieDataForSync(freeVideo(recording(4000), "電波のない公園で"), true, WBLocalVideoModel.SYNC_TYPE.UPLOAD, app);
        assertEquals(1, OffLineUtil.getSyncList().size());

        host.launch(screen(WBTopActivity.class));
        host.run(1000);
        // While offline, the top screen must not offer the upload dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WBOfflineVideoUploadDialog);

        connected(true);
        // Back online, relaunching the top screen shows the dialog. Tapping OK gets 8000 ms for
        // the upload.
        host.launch(screen(WBTopActivity.class));
        host.run(1000);
        tapInDialog(R.id.offline_video_upload_ok, 8000);
        List<State.Movie> movies = ReplacementServer.get().moviesOf(user);
        assertEquals(1, movies.size());
        assertEquals("電波のない公園で", movies.get(0).description);
        // Success leaves one movie with the comment on the server, shows the success dialog at
        // some point, and empties both the sync list and the local list.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof WBSaveFreeDataSuccessDialog));
        assertTrue(OffLineUtil.getSyncList().isEmpty());
        assertTrue(new WBLocalVideoModel().getLocalVideoList().isEmpty());
    }

    @Test
    public void deletingAVideoAlreadyGoneOnThePlatformStillDropsItsCalendarLink() throws IOException {
        int user = signUp("video-j20gone@example.com");
        String mid = upload("別の端末で消した");
        WBPlayVideoActivity player = playFirstOnTimeline();
        // Deactivates the movie on the server through the edit-metadata call, with activeFlg 0,
        // the way another device would. Its calendar link still exists afterwards.
        WBVideoModel elsewhere = new WBVideoModel();
        elsewhere.setId(mid);
        elsewhere.setActiveFlg(0);
        new WBApiEditMetadataVideo(app, elsewhere, new WBCallBackObserverAPI<WBEditMetadataResponse>() {
            @Override public void onSuccess(WBEditMetadataResponse result) { }
            @Override public void onFailure(int code, String message) { }
        }).onExecute();
        host.run(1500);
        assertEquals(1, ReplacementServer.get().calendarMovieLinksOf(user).size());

        player.findViewById(R.id.iv_delete).performClick();
        host.run(300);
        tapInDialog(R.id.btn_left, 3000);
        // Deleting from this player must still remove the link, even though the player does not
        // close in this case.
        assertTrue(ReplacementServer.get().calendarMovieLinksOf(user).isEmpty());
        assertFalse(player.isFinishing());
    }

    @Test
    public void trashOnTheEditTabDeletesTheTickedVideos() throws IOException {
        int user = signUp("video-j20many@example.com");
        upload("一本目");
        upload("二本目");
        upload("残す動画");
        Activity home = home();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(4).getCustomView().performClick();
        host.run(3000);
        for (View tick : views(home, R.id.chb_delete)) {
            // Each row's comment is read from the tick box's sibling. Every row except the one to
            // keep is ticked, so two of the three videos go.
            TextView comment = ((View) tick.getParent()).findViewById(R.id.tv_time_total_ok);
            if (!comment.getText().toString().equals("残す動画")) {
                tick.performClick();
                host.run(300);
            }
        }
        home.findViewById(R.id.iv_delete).performClick();
        host.run(300);
        tapInDialog(R.id.btn_left, 4000);
        List<State.Movie> left = ReplacementServer.get().moviesOf(user);
        assertEquals(1, left.size());
        assertEquals("残す動画", left.get(0).description);
    }

    @Test
    public void downloadWhileOfflineStoresNothing() throws IOException {
        signUp("video-j22off@example.com");
        String mid = upload("電波がない");
        WBPlayVideoActivity player = playFirstOnTimeline();
        // The network is cut after the player has opened, so the download confirm is the step that
        // meets no connection.
        connected(false);
        player.findViewById(R.id.iv_download).performClick();
        host.run(300);
        tapInDialog(R.id.btn_left, 1000);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        // The app must show the no-network message and store neither a file nor a database row.
        assertEquals(app.getString(R.string.text_download_dialog_no_network), message.getText().toString());
        assertFalse(new File(FileUtils.getAppVideoPath(app, mid)).exists());
        assertTrue(new WBLocalVideoModel().getVideo(mid).isEmpty());
    }

    @Test
    public void commentEditedOfflineOnADownloadReachesTheServerAtTheNextStart() throws IOException {
        int user = signUp("video-j19off@example.com");
        String mid = upload("前のコメント");
        download(mid);
        connected(false);
        Activity downloads = host.launch(screen(WBDownloadManagementActivity.class));
        host.run(500);
        views(downloads, R.id.rl_root).get(0).performClick();
        Activity player = host.follow(3000);
        host.run(500);
        player.findViewById(R.id.btn_edit_comment).performClick();
        host.run(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).setText("電車の中で書いた");
        // While offline, the edit goes into the sync list rather than to the server. That is why
        // 500 ms is enough and the server still holds the old comment.
        tapInDialog(R.id.btn_update_metadata, 500);
        assertTrue(player.isFinishing());
        assertEquals(1, OffLineUtil.getSyncList().size());
        assertEquals("前のコメント", ReplacementServer.get().moviesOf(user).get(0).description);

        connected(true);
        host.launch(screen(WBTopActivity.class));
        host.run(1000);
        // Back online, the top screen's sync dialog pushes the edit. The sync list empties, and
        // the downloaded copy stays in the local list.
        tapInDialog(R.id.offline_video_upload_ok, 6000);
        assertEquals("電車の中で書いた", ReplacementServer.get().moviesOf(user).get(0).description);
        assertTrue(OffLineUtil.getSyncList().isEmpty());
        assertEquals(1, OffLineUtil.getLocalVideoList().size());
    }

    @Test
    public void connectionLossOnHomeShowsTheOfflineGuideLeadingToDownloads() throws IOException {
        signUp("video-j24navi@example.com");
        home();
        connected(false);
        // The app only hears about the change through the platform's connectivity broadcast, so it
        // is sent by hand.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(1000);
        // The guide dialog's button must lead to the downloads screen.
        tapInDialog(R.id.offline_navi_donwlaod, 300);
        assertEquals(WBDownloadManagementActivity.class.getName(), host.awaitNextStarted(1000).getComponent().getClassName());
    }
}

/*
 * Static helpers for the screens, and none of them keeps any state of its own; the only shared
 * value is the user id read from preferences. Video files live in folders under the app's external
 * files directory, which falls back to internal storage, and are named by server id, by timestamp,
 * or by user tag plus timestamp. Video length and rotation are read with MediaMetadataRetriever,
 * which is released on every path, and a missing value counts as zero. Other helpers show one- or
 * two-button WBYesNoDialog popups, turn picked content into a readable file path by copying it
 * when needed, and copy files, including on a worker thread that reports back on the main thread.
 */
package jp.welvovan.smailee.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.common.Constant;
import jp.welvovan.smailee.dialogs.WBYesNoDialog;
import jp.welvovan.smailee.interfaces.CopyCallBack;
import jp.welvovan.smailee.interfaces.DialogYesNoCallBack;
import jp.welvovan.smailee.response_models.WBVideoModel;

/**
 * File, video and dialog helpers shared by the screens.
 */
public final class FileUtils {
    /** A saved video must last at least this long. */
    private static final long MIN_VIDEO_DURATION_MS = 1000;
    /** Recording stops at 10 minutes; 10 s of slack are allowed. */
    private static final long MAX_VIDEO_DURATION_MS = 610 * 1000;

    /**
     * The private constructor keeps the class static-only.
     */
    private FileUtils() {
    }

    // ---- user ----

    public static String getAppUserId() {
        // With no stored id this returns "", so getAppUserIdFormat then gives just "uid".
        return CustomSharedPreferences.getPreferences("USER_ID", "");
    }

    /**
     * The user id as written into file names and video keywords.
     */
    public static String getAppUserIdFormat() {
        return "uid" + getAppUserId();
    }

    // ---- dialogs ----

    /**
     * Shows the network error dialog when offline, and then returns true.
     */
    public static boolean showDialogNetworkError(Context context) {
        return showDialogNetworkError(context, null);
    }

    public static boolean showDialogNetworkError(Context context, DialogYesNoCallBack callBack) {
        // When connected, nothing is shown and false is returned, so callers go on only when the
        // result is false.
        if (Utility.isConnected(context)) {
            return false;
        }
        showDialogMessageInfo(context, context.getString(R.string.text_no_network), callBack);
        return true;
    }

    public static void showDialogMessageInfo(Context context, String message, DialogYesNoCallBack callBack) {
        // Uses the localized OK text; the overload below adds centered text.
        showDialogMessageYes(context, message, context.getString(R.string.text_ok), callBack);
    }

    public static void showDialogMessageYes(Context context, String message, String okText, DialogYesNoCallBack callBack) {
        showDialogMessageYes(context, message, okText, Gravity.CENTER, callBack);
    }

    public static void showDialogMessageYes(Context context, String message, String okText, int gravity, DialogYesNoCallBack callBack) {
        WBYesNoDialog dialog = new WBYesNoDialog(context);
        dialog.setTxtMessage(message);
        dialog.setButtonLeftName(okText);
        // Only the left button gets a label here; the right gets an empty name, unlike
        // showDialogMessageYesNo.
        dialog.setButtonRightName("");
        dialog.setTextGravity(gravity);
        dialog.setCallBack(callBack);
        dialog.show();
    }

    public static void showDialogMessageYesNo(Context context, String message, String leftText, String rightText, DialogYesNoCallBack callBack) {
        WBYesNoDialog dialog = new WBYesNoDialog(context);
        dialog.setTxtMessage(message);
        dialog.setButtonLeftName(leftText);
        dialog.setButtonRightName(rightText);
        dialog.setTextGravity(Gravity.CENTER);
        dialog.setCallBack(callBack);
        dialog.show();
    }

    public static void showDialogMessageFromHtmlYesNoForGravity(Context context, Spanned message, String leftText, String rightText, int gravity, DialogYesNoCallBack callBack) {
        WBYesNoDialog dialog = new WBYesNoDialog(context);
        // The message is already a Spanned and is set through the HTML setter, not as plain text.
        dialog.setTxtFromHtmlMessage(message);
        dialog.setButtonLeftName(leftText);
        dialog.setButtonRightName(rightText);
        dialog.setTextGravity(gravity);
        dialog.setCallBack(callBack);
        dialog.show();
    }

    // ---- video facts ----

    /**
     * True when the video lasts long enough to save and no longer than a recording may.
     */
    public static boolean chkVideoDuration(String path) {
        long duration;
        try {
            // Any runtime failure counts as an invalid video, whether an unreadable path in
            // setDataSource or non-numeric metadata in parseLong.
            duration = getDurationVideoMilisecond(path);
        } catch (RuntimeException e) {
            return false;
        }
        // Both bounds are inclusive: 999 ms fails, 1000 ms passes, 610000 ms passes, 610001 ms
        // fails.
        return duration >= MIN_VIDEO_DURATION_MS && duration <= MAX_VIDEO_DURATION_MS;
    }

    public static long getDurationVideoMilisecond(String path) {
        String duration = extractMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Missing duration metadata gives 0, which chkVideoDuration then rejects as shorter than
        // 1000 ms.
        return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
    }

    public static long getDurationVideoSecond(String path) {
        // Integer division truncates, so 1999 ms gives 1 s.
        return getDurationVideoMilisecond(path) / 1000;
    }

    public static int getVideoRotate(String path) {
        String rotation = extractMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // Missing rotation metadata is read as 0 degrees.
        return TextUtils.isEmpty(rotation) ? 0 : Integer.parseInt(rotation);
    }

    private static String extractMetadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // If setDataSource throws, the finally block still releases the retriever before the
            // exception reaches the caller.
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } finally {
            try {
                // The IOException that release may throw is dropped, so the caller sees either the
                // metadata value or the original exception.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The file's last change as "yyyy.MM.dd HH:mm:ss".
     */
    public static String getTimeCreateStamp(String path) {
        File file = new File(path);
        // For a missing file the current time is used, so the text is never the epoch.
        long time = file.exists() ? file.lastModified() : System.currentTimeMillis();
        // A new formatter is made on each call, so no SimpleDateFormat state is shared between
        // threads.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.JAPAN).format(new Date(time));
    }

    // ---- time texts ----

    /**
     * "mm:ss" of a duration in milliseconds.
     */
    public static String getStringTimeDuration(long milliseconds) {
        long seconds = milliseconds / 1000;
        // Minutes are not capped at 59: 125400 ms gives 125 s, which is "02:05", and 3600000 ms
        // gives "60:00".
        return String.format(Locale.JAPAN, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "m:ss" of a duration in milliseconds.
     */
    public static String getStringTimeDurationMinutes(int milliseconds) {
        int seconds = milliseconds / 1000;
        // The minute has no leading zero: 65000 ms gives "1:05", and 605000 ms gives "10:05".
        return String.format(Locale.JAPAN, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String getTimeDurationPerMilisecond(long milliseconds) {
        return getStringTimeDuration(milliseconds);
    }

    // ---- paths ----

    private static File appFolder(Context context, String name) {
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, name);
        // The result of mkdirs is ignored, because the folder often exists already.
        folder.mkdirs();
        return folder;
    }

    private static String timeStamp() {
        // Names are made from the date down to the millisecond, with underscores only, so they
        // stay valid in file names and sort in time order.
        return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.JAPAN).format(new Date());
    }

    /**
     * Where a video downloaded or uploaded under the given id is kept.
     */
    public static String getAppVideoPath(Context context, String videoId) {
        // The file name is the id followed by Constant.FILE_FORMAT, so the same id always maps to
        // the same file.
        return new File(appFolder(context, Constant.APP_FOLDER), videoId + Constant.FILE_FORMAT).getPath();
    }

    public static String getAppVideoTempPath(Context context) {
        // Temp names are made only from a timestamp; clearTempFolder removes the files later.
        return new File(appFolder(context, Constant.APP_TEMP_FOLDER), timeStamp() + Constant.FILE_FORMAT).getPath();
    }

    public static String getAppVideoGeneratePath(Context context) {
        // Constant.APP_VIDEO_FILE_NAME is filled first with "uid" plus the user id, then with the
        // timestamp.
        return new File(appFolder(context, Constant.APP_FOLDER),
                String.format(Constant.APP_VIDEO_FILE_NAME, getAppUserIdFormat(), timeStamp())).getPath();
    }

    /**
     * The public camera folder, ending with a separator.
     */
    public static String getCameraPath() {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return camera.getPath() + File.separator;
    }

    public static void clearTempFolder(Context context) {
        // listFiles returns null when the folder can't be listed, and that case is skipped.
        File[] files = appFolder(context, Constant.APP_TEMP_FOLDER).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * A readable file path for a picked content Uri; content that has no file is copied into the
     * temp folder first.
     */
    public static String generatePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // file: Uris already carry a real path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the media store for the DATA column, and uses it only when it names a file that
        // exists.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // not a media store Uri: copied below
        }
        // Otherwise the content is streamed into a new temp file, whose path is returned.
        File out = new File(getAppVideoTempPath(context));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null, and then there is no path to give.
            if (in == null) {
                return null;
            }
            copy(in, out);
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    // ---- file operations ----

    public static void copyFile(File in, File out) throws IOException {
        try (InputStream input = new FileInputStream(in)) {
            copy(input, out);
        }
    }

    private static void copy(InputStream in, File out) throws IOException {
        // The parent folders are created first so that opening FileOutputStream won't fail on a
        // missing folder.
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream; only the bytes read in each pass are
            // written.
            while ((read = in.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
    }

    /**
     * Copies in the background and reports on the main thread.
     */
    public static void copyByTask(final File in, final File out, final CopyCallBack callBack) {
        // The Handler is bound to the main looper, so the callback runs on the UI thread whatever
        // thread called this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String error = null;
            try {
                // Only IOException is caught, and its message is passed on as the error text.
                copyFile(in, out);
            } catch (IOException e) {
                error = e.getMessage();
            }
            final String result = error;
            // The callback gets (true, null) after a clean copy and (false, message) after an
            // IOException.
            handler.post(() -> callBack.callback(result == null, result));
        }).start();
    }

    public static boolean deleteFile(String path) {
        // A null or empty path gives false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * Renames the local video to the id the server gave it.
     */
    public static void renameFile(Context context, String path, String newName) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The new file is the app folder plus newName plus FILE_FORMAT, for example "abc" becomes
        // APP_FOLDER/abc with that suffix; the result of renameTo is not checked.
        new File(path).renameTo(new File(getAppVideoPath(context, newName)));
    }

    public static void notifyWithGallery(String path, Context context) {
        // The scan has no MIME types and no listener, so the media store picks up the file without
        // reporting back.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    // ---- resources and values ----

    public static int getIdFromDrawableName(Context context, String name) {
        // getIdentifier returns 0 when no drawable has that name; the same holds for raw below.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getRawIDFromName(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /**
     * Scales the bitmap to fit in the given size, keeping its ratio.
     */
    public static Bitmap resizeBitmapFollowRatio(Bitmap bitmap, int height, int width) {
        // Takes the smaller of the two scale factors so that both sides fit: 400x200 into 100x100
        // gives min(0.25, 0.5) = 0.25, which is 100x50. Smaller bitmaps are scaled up the same
        // way.
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The floor of 1 px stops a very thin bitmap from rounding to zero, which
        // createScaledBitmap rejects.
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public static String removeNewLineCharacter(String text) {
        // Both CR and LF are removed, so CRLF endings leave nothing behind; null passes through
        // unchanged.
        return text == null ? null : text.replace("\r", "").replace("\n", "");
    }

    public static void sortValueCustomizeTimeStamp(ArrayList<String> timeStamps) {
        // This is plain string order, which matches time order only when all the stamps share one
        // zero-padded format.
        Collections.sort(timeStamps);
    }

    public static void sortValueTrimValue(ArrayList<VideoTrimTime> trimTimes) {
        // Ordered by start time; Long.compare avoids the overflow that subtracting longs could
        // cause.
        Collections.sort(trimTimes, (a, b) -> Long.compare(a.getStartTimeLong(), b.getStartTimeLong()));
    }

    /**
     * A video without a title is given its display date as title.
     */
    public static void updateVideoTitleIfNull(WBVideoModel videoModel) {
        // Only a null title is replaced; an empty title is kept, and a null getmMetadata1 gives
        // "".
        if (videoModel.getTitle() == null) {
            videoModel.setTitle(videoModel.getmMetadata1() != null ? videoModel.getmMetadata1() : "");
        }
    }
}

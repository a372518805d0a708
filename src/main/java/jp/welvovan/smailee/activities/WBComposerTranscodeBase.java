/*
 * Trims, rotates, rescales and joins local video clips into one output file with the m4m
 * MediaComposer, and reports start, progress, retry, failure and success to a TrimCallBack. A
 * caller stores the clip list with setListVideoTrim and then calls startTranscode. That call goes
 * to transcode, which builds a fresh factory and composer, adds each source and its segments, sets
 * the encoder formats and starts the composer. When any clip needs rotation, each clip is first
 * transcoded alone to a temp file, taken one at a time from a queue, and its list entry is
 * replaced by that file before the whole job runs again. Progress events are posted to the UI
 * thread, and a Handler watchdog stops the job and asks for a retry when progress stays at 99 for
 * five seconds; mIsStopped, mCurrentRetry and mMediaInProgress carry that state between callbacks.
 */
package jp.welvovan.smailee.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.dialogs.WBLoadingDialog;
import jp.welvovan.smailee.interfaces.TrimCallBack;
import jp.welvovan.smailee.response_models.WBTrimModel;
import jp.welvovan.smailee.utils.FileUtils;
import jp.welvovan.smailee.utils.ShowLog;
import jp.welvovan.smailee.utils.VideoTrimTime;

import org.m4m.AudioFormat;
import org.m4m.IProgressListener;
import org.m4m.MediaComposer;
import org.m4m.MediaFile;
import org.m4m.MediaFileInfo;
import org.m4m.Uri;
import org.m4m.VideoFormat;
import org.m4m.android.AndroidMediaObjectFactory;
import org.m4m.android.AudioFormatAndroid;
import org.m4m.android.VideoFormatAndroid;
import org.m4m.domain.Pair;
import org.m4m.domain.SampleRate;
import org.m4m.effects.RotateEffect;

public class WBComposerTranscodeBase {

    /**
     * Chooses the branch in transcode: JOIN joins whole clips, TRANSCODE applies each clip's trim
     * ranges, and TRANSCODE_AND_TRIM_SINGLE handles only the first list entry.
     */
    public enum TYPE_PROGRESS_VIDEO {
        TRANSCODE,
        TRANSCODE_AND_TRIM_SINGLE,
        JOIN
    }

    // Video and audio encoder config
    protected final int VIDEO_BIT_RATE_IN_BYTES = 5000;
    protected final int VIDEO_FRAME_RATE = 30;
    protected final int VIDEO_IF_FRAME_INTERVAL = 1;
    protected final String VIDEO_MINE_TYPE = "video/avc";
    protected final String AUDIO_MINE_TYPE = "audio/mp4a-latm";
    /**
     * 96 * 1024 gives 98304, passed as the audio bitrate for both audio encoder setups.
     */
    protected final int AUDIO_BITRATE = 96 * 1024;

    private WBLoadingDialog mProgressDialog;
    private WBAbstractActivity mContext;
    protected MediaComposer mMediaComposer;
    private TrimCallBack mCallback;
    /**
     * Stored by reference and read by every setup method; the rotation pass overwrites its entries
     * with models for the temp files, so the caller's list changes too.
     */
    protected ArrayList<WBTrimModel> mListVideoTrim;
    protected AndroidMediaObjectFactory factory;
    // Path file ouput
    protected String mOutPutPath;
    /**
     * Last whole percent sent to the callback; it is compared with the new value so the watchdog
     * is posted only when progress first reaches 99, not on every repeated 99 event.
     */
    private int mMediaInProgress = -1;
    /**
     * Set by onDestroy and cleared by startTranscode; while it is true, the done callbacks return
     * early so a stopped job reports neither success nor the next queued clip.
     */
    private boolean mIsStopped = false;
    /**
     * Counts watchdog firings; it returns to 0 only in initView and after onMediaDone, so it grows
     * across retries that each stall at 99.
     */
    public int mCurrentRetry = 0;
    /**
     * Holds the clips still waiting for the per-clip rotation pass; it is filled only in the
     * TRANSCODE branch and emptied by poll in transcodeAndRotateVideo.
     */
    private Queue<WBTrimModel> mListVideoNeedTranscode;

    private int maxProgress = 100;
    private WBComposerTranscodeBase.TYPE_PROGRESS_VIDEO mTypeTranscode =
        WBComposerTranscodeBase.TYPE_PROGRESS_VIDEO.TRANSCODE;

    /**
     * initView runs here, so the output path and dialog exist before any transcode call; the clip
     * list still has to be set separately.
     */
    public WBComposerTranscodeBase(WBAbstractActivity context, TrimCallBack callback) {
        super();
        mContext = context;
        mCallback = callback;
        initView();
    }

    protected void initView() {
        mOutPutPath = FileUtils.getAppVideoGeneratePath(mContext);
        mProgressDialog = new WBLoadingDialog(mContext);
        mProgressDialog.setTitle(null);
        mProgressDialog.setMessage("Trim video");
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog stops the running composer through stopTranscode.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                stopTranscode();
            }
        });
        updateUI(false);
        // Resets progress and retry counts so a new instance starts a fresh watchdog cycle.
        mMediaInProgress = 0;
        mCurrentRetry = 0;
    }

    /**
     * Does nothing before the first composer exists; otherwise it stops it, marks the job stopped
     * so late done callbacks are ignored, and cancels a pending watchdog.
     */
    protected void onDestroy() {
        if (mMediaComposer != null) {
            mMediaComposer.stop();
            mIsStopped = true;
            mHanlerCheckLeakTrim.removeCallbacks(runnableCheckLeak);
        }
    }

    /**
     * Returns null when the factory or info constructor throws IOException, and an object without
     * a source when setUri throws, so callers must cope with missing formats.
     */
    public MediaFileInfo getMediaFileFileInfo(Uri sourceUri) {
        MediaFileInfo mediaFileInfo = null;
        try {
            mediaFileInfo = new MediaFileInfo(new AndroidMediaObjectFactory(mContext));
            mediaFileInfo.setUri(sourceUri);
        } catch (IOException e) {
            String mess = e.getMessage() != null ? e.getMessage() : e.toString();
            ShowLog.showLogDebug("HiroKK error:", mess);
        }
        return mediaFileInfo;
    }

    /**
     * Frame size comes from the caller, while frame rate, I-frame interval and bitrate come from
     * the class constants.
     */
    protected void configureVideoEncoder(MediaComposer mediaComposer, int targetWidth, int targetHeight) {
        VideoFormatAndroid videoFormat =
            new VideoFormatAndroid(VIDEO_MINE_TYPE, targetWidth, targetHeight);
        videoFormat.setVideoBitRateInKBytes(VIDEO_BIT_RATE_IN_BYTES);
        videoFormat.setVideoFrameRate(VIDEO_FRAME_RATE);
        videoFormat.setVideoIFrameInterval(VIDEO_IF_FRAME_INTERVAL);

        mediaComposer.setTargetVideoFormat(videoFormat);
    }

    /**
     * Fixed target of 44100 Hz with two channels, whatever the sources use.
     */
    protected void configureAudioEncoder(MediaComposer mediaComposer) {
        AudioFormatAndroid audioFormat =
            new AudioFormatAndroid(AUDIO_MINE_TYPE, SampleRate.SAMPLE_RATE_44100.getValue(),
                2);
        audioFormat.setAudioBitrateInBytes(AUDIO_BITRATE);
        audioFormat.setAudioProfile(2);

        mediaComposer.setTargetAudioFormat(audioFormat);
    }

    /**
     * Keeps the sample rate and channel count of the given source format and changes only the MIME
     * type, bitrate and profile.
     */
    protected void configureAudioEncoder(MediaComposer mediaComposer, AudioFormat audioFormat) {
        AudioFormatAndroid newAudioFormat =
            new AudioFormatAndroid(AUDIO_MINE_TYPE, audioFormat.getAudioSampleRateInHz(), audioFormat.getAudioChannelCount());
        newAudioFormat.setAudioBitrateInBytes(AUDIO_BITRATE);
        newAudioFormat.setAudioProfile(2);

        mediaComposer.setTargetAudioFormat(newAudioFormat);
    }

    /**
     * True only for 90 or 270 degrees, the cases where width and height trade places; 0 or 180
     * gives false.
     */
    public boolean checkVideoIsRevert(int rotation) {
        if (rotation == 90 || rotation == 270) {
            return true;
        } else {
            return false;
        }
    }

    //Config params for cut and scale model
    protected void setTranscodeParameters(MediaComposer mediaComposer, WBTrimModel trimModel, String urlOutPut) throws IOException {

        // Expects a composer with no earlier sources, because the segments are later added to
        // source index 0.
        Uri sourceFileToConcatenate = new Uri(trimModel.getUrlLocal());
        int targetWidth = 0;
        int targetHeight = 0;
        mediaComposer.addSourceFile(sourceFileToConcatenate);
        MediaFileInfo mediaFileInfo = getMediaFileFileInfo(sourceFileToConcatenate);
        // The probe's IOException is only logged, so an unreadable source has no video format and
        // is reported by the check below.
        VideoFormat videoFormat = (VideoFormat)mediaFileInfo.getVideoFormat();
        if (videoFormat == null) throw new IOException("Video format info unavailable");
        //set width, height for model video
        if (checkVideoIsRevert(mediaFileInfo.getRotation())) {
            // For a 1920x1080 source with rotation 90, targetWidth is 1920 and targetHeight 1080,
            // and the swapped call below sets the encoder to 1080x1920.
            targetWidth = videoFormat.getVideoFrameSize().width();
            targetHeight = videoFormat.getVideoFrameSize().height();
        } else {
            // For rotation 0 or 180 the values are stored crosswise, and the swapped arguments
            // below undo that, so a 1920x1080 source is encoded at 1920x1080.
            targetHeight = videoFormat.getVideoFrameSize().width();
            targetWidth = videoFormat.getVideoFrameSize().height();
        }

        AudioFormat audioFormat = (AudioFormat)mediaFileInfo.getAudioFormat();
        if (audioFormat == null) throw new IOException("Audio format info unavailable");
        // Index 0 is the file added a few lines above, since the composer was created fresh for
        // this clip.
        MediaFile sourcefile = mediaComposer.getSourceFiles().get(0);
        // Each trim range becomes one segment, so a clip with two ranges yields both pieces in the
        // output, in list order.
        for (VideoTrimTime videoTrimTime : trimModel.getListTrimTime()) {
            sourcefile.addSegment(new Pair<Long, Long>(videoTrimTime.getStartTimeLong(), videoTrimTime.getEndTimeLong()));
        }

        mediaComposer.setTargetFile(urlOutPut);
        // The source rotation is applied as a GL effect, which is why the frame size above is
        // swapped for 90 and 270.
        mediaComposer.addVideoEffect(new RotateEffect(mediaFileInfo.getRotation(), factory.getEglUtil()));
        configureVideoEncoder(mediaComposer, targetHeight, targetWidth);
        configureAudioEncoder(mediaComposer, audioFormat);
    }

    /**
     * Adds every listed clip as a source in list order, so source index i matches list index i
     * below; isTrimming chooses the clip's trim ranges or its whole length.
     */
    protected void setTranscodeJoinParameters(MediaComposer mediaComposer, boolean isTrimming) throws IOException {
        int videoWidth = 0;
        int videoHeight = 0;
        int videoRotate = 0;
        AudioFormat mainAudioFormat = null;
        for (int i = 0; i < mListVideoTrim.size(); i++) {
            WBTrimModel videoTrim = mListVideoTrim.get(i);
            Uri sourceFileToConcatenate = new Uri(videoTrim.getUrlLocal());
            mediaComposer.addSourceFile(sourceFileToConcatenate);
            MediaFileInfo mediaFileInfo = getMediaFileFileInfo(sourceFileToConcatenate);
            // Overwritten on each pass, so the rotate effect added after the loop uses the last
            // clip's rotation.
            videoRotate = mediaFileInfo.getRotation();
            ShowLog.showLogDebug("videoRotate", "videoRotate : " + videoRotate);
            VideoFormat videoFormat = (VideoFormat)mediaFileInfo.getVideoFormat();
            AudioFormat audioFormat = (AudioFormat)mediaFileInfo.getAudioFormat();
            if (audioFormat == null) throw new IOException("Audio format info unavailable");
            if (videoFormat == null) throw new IOException("Video format info unavailable");

            //Get width and height with max size between clips
            if (checkVideoIsRevert(videoRotate)) {
                // A rotated clip always replaces the stored size with its swapped frame, without
                // the height comparison used for the other clips.
                videoHeight = videoFormat.getVideoFrameSize().width();
                videoWidth = videoFormat.getVideoFrameSize().height();
            } else {
                // An unrotated clip replaces the size only when it is taller than the one kept so
                // far; e.g. 1280x720 then 1920x1080 keeps 1920x1080, and the reverse order keeps
                // it too.
                if (videoHeight < videoFormat.getVideoFrameSize().height() || videoHeight == 0) {
                    videoWidth = videoFormat.getVideoFrameSize().width();
                    videoHeight = videoFormat.getVideoFrameSize().height();
                }
            }
            //Get audio format with max channel count
            if (mainAudioFormat == null || audioFormat.getAudioChannelCount() > mainAudioFormat.getAudioChannelCount()) {
                // The first clip sets the audio format, and a later one replaces it only with more
                // channels, so mono then stereo ends as stereo.
                mainAudioFormat = audioFormat;
            }
            // Valid because sources were added in the same order as this loop on a fresh composer.
            MediaFile sourcefile = mediaComposer.getSourceFiles().get(i);
            // In case trimming
            if (isTrimming) {
                for (VideoTrimTime videoTrimTime : videoTrim.getListTrimTime()) {
                    // Addsegment value long (microseconds)
                    sourcefile.addSegment(new Pair<Long, Long>(videoTrimTime.getStartTimeLong(), videoTrimTime.getEndTimeLong()));
                }
            } else {
                // Whole clip from 0 to its reported duration in microseconds.
                sourcefile.addSegment(new Pair<Long, Long>((long)0, mediaFileInfo.getDurationInMicroSec()));
            }
        }

        mediaComposer.setTargetFile(mOutPutPath);
        // Output goes to mOutPutPath, not to a temp path, so this method is only for the final
        // joined file.
        mediaComposer.addVideoEffect(new RotateEffect(videoRotate, factory.getEglUtil()));
        configureVideoEncoder(mediaComposer, videoWidth, videoHeight);
        configureAudioEncoder(mediaComposer, mainAudioFormat);
    }

    /**
     * Same size and audio choice as the join setup but with no rotation handling and no rotate
     * effect; the isJoin flag decides between trim ranges and the whole clip.
     */
    protected void setTranscodeParameterWithSameVideoFormat(MediaComposer mediaComposer, boolean isJoin) throws IOException {
        int videoWidth = 0;
        int videoHeight = 0;
        AudioFormat mainAudioFormat = null;
        for (int i = 0; i < mListVideoTrim.size(); i++) {
            WBTrimModel videoTrim = mListVideoTrim.get(i);
            Uri sourceFileToConcatenate = new Uri(videoTrim.getUrlLocal());
            mediaComposer.addSourceFile(sourceFileToConcatenate);
            MediaFileInfo mediaFileInfo = getMediaFileFileInfo(sourceFileToConcatenate);
            VideoFormat videoFormat = (VideoFormat)mediaFileInfo.getVideoFormat();
            AudioFormat audioFormat = (AudioFormat)mediaFileInfo.getAudioFormat();
            if (audioFormat == null) throw new IOException("Audio format info unavailable");
            if (videoFormat == null) throw new IOException("Video format info unavailable");

            //Get width and height with max size between clips
            if (videoHeight < videoFormat.getVideoFrameSize().height() || videoHeight == 0) {
                videoWidth = videoFormat.getVideoFrameSize().width();
                videoHeight = videoFormat.getVideoFrameSize().height();
            }
            //Get audio format with max channel count
            if (mainAudioFormat == null || audioFormat.getAudioChannelCount() > mainAudioFormat.getAudioChannelCount()) {
                mainAudioFormat = audioFormat;
            }
            MediaFile sourcefile = mediaComposer.getSourceFiles().get(i);
            // In case trimming
            if (isJoin) {
                for (VideoTrimTime videoTrimTime : videoTrim.getListTrimTime()) {
                    sourcefile.addSegment(new Pair<Long, Long>(videoTrimTime.getStartTimeLong(), videoTrimTime.getEndTimeLong()));
                }
            } else {
                // Without the flag each clip is kept from 0 to its full length.
                sourcefile.addSegment(new Pair<Long, Long>((long)0, mediaFileInfo.getDurationInMicroSec()));
            }
        }

        mediaComposer.setTargetFile(mOutPutPath);
        configureVideoEncoder(mediaComposer, videoWidth, videoHeight);
        configureAudioEncoder(mediaComposer, mainAudioFormat);
    }

    /**
     * True when every clip reports the same rotation, or when the list is empty; a failure reading
     * any clip's rotation gives false.
     */
    protected boolean checkVideoSameFormat() {
        int videoRotate = -1;

        for (int i = 0; i < mListVideoTrim.size(); i++) {
            WBTrimModel videoTrim = mListVideoTrim.get(i);
            int currentRotate;
            try {
                currentRotate = FileUtils.getVideoRotate(videoTrim.getUrlLocal());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // The first clip sets the reference rotation that all later clips are compared with.
            if (i == 0) {
                videoRotate = currentRotate;
            } else if (videoRotate != currentRotate) {
                // the same video format is video has the same rotate
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one model asks for rotation; an empty list gives false.
     */
    protected boolean checkVideoRotate() {
        Boolean isrotate = false;

        for (int i = 0; i < mListVideoTrim.size(); i++) {
            WBTrimModel videoTrim = mListVideoTrim.get(i);
            if (videoTrim.isNeedRotate()) isrotate = true;
        }
        return isrotate;
    }

    /**
     * Each call replaces the factory and composer, so a rerun after the rotation pass starts from
     * a composer with no sources.
     */
    protected void transcode(WBComposerTranscodeBase.TYPE_PROGRESS_VIDEO typeTranscode) throws Exception {
        factory = new AndroidMediaObjectFactory(mContext);
        mMediaComposer = new MediaComposer(factory, progressListener);

        switch (typeTranscode) {
            case JOIN:
                setTranscodeJoinParameters(mMediaComposer, false);
                break;
            case TRANSCODE:
                // With any clip needing rotation, all clips go through the per-clip queue, and
                // this call returns before start; the final pass is started later by
                // nextTranscodeVideo.
                if (checkVideoRotate()) {
                    mListVideoNeedTranscode = new LinkedList<WBTrimModel>();
                    mListVideoNeedTranscode.addAll(mListVideoTrim);
                    transcodeAndRotateVideo();
                    return;
                } else {
                    // Passes true so each clip keeps only its trim ranges.
                    setTranscodeParameterWithSameVideoFormat(mMediaComposer, true);
                }
                break;
            case TRANSCODE_AND_TRIM_SINGLE:
                // Only the first list entry is used, and it is written straight to mOutPutPath.
                setTranscodeParameters(mMediaComposer, mListVideoTrim.get(0), mOutPutPath);
                break;
            default:
                break;
        }
        // The JOIN, plain TRANSCODE and single-clip branches reach here after setup; setup
        // IOExceptions skip it and go to the caller.
        mMediaComposer.start();
    }

    // Listen to the Progress event of MediaComposer when it transcode and trim video
    public IProgressListener progressListener = new IProgressListener() {
        // Shared listener for the final composer; each method posts its work to the UI thread and
        // swallows failures to post.
        @Override
        public void onMediaStart() {
            ShowLog.showLogDebug("HiroKK-Trim onMediaStart", "::::::");
            try {
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onStartTrim();
                        }
                        updateUI(true);
                    }
                });
            } catch (Exception e) {
            }
        }


        // Progress is a fraction; e.g. 0.995 times 100 cast to int gives 99.
        @Override
        public void onMediaProgress(final float progress) {
            try {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final int tempProgress = (int)(maxProgress * progress);
                        // Starts the five-second stall watchdog only when 99 is first reached, not
                        // for each later 99 event.
                        if (tempProgress == 99 && mMediaInProgress != tempProgress) {
                            mHanlerCheckLeakTrim.postDelayed(runnableCheckLeak, 5000);
                        }
                        // Reaching 100 means the job did not stall, so the pending watchdog is
                        // dropped.
                        if (tempProgress == 100) {
                            mHanlerCheckLeakTrim.removeCallbacks(runnableCheckLeak);
                        }
                        mMediaInProgress = tempProgress;

                        if (mCallback != null) {
                            mCallback.onProgress(mMediaInProgress, "");
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public void onMediaDone() {
            ShowLog.showLogDebug("HiroKK-Trim onMediaDone", "::::::");
            try {
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mIsStopped) {
                            return;
                        }
                        updateUI(false);
                        reportTranscodeDone();
                    }
                });
                // Cancelled here, outside the posted runnable, so a done event stops the watchdog
                // at once even before the UI post runs.
                mHanlerCheckLeakTrim.removeCallbacks(runnableCheckLeak);
            } catch (Exception e) {
            } finally {
                // Runs even when posting fails, so a finished job always clears the retry count.
                mCurrentRetry = 0;
            }

        }

        // The posted runnable reports the error on the UI thread; if posting throws, the same
        // report runs on the calling thread with the posting exception's message.
        @Override
        public void onError(Exception e) {
            ShowLog.showLogDebug("HiroKK-Trim error", "::::::");
            try {
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        updateUI(false);
                        String mess = e.getMessage() != null ? e.getMessage() : e.toString();
                        ShowLog.showLogDebug("Hirokk", mess);
                        if (mCallback != null) {
                            mCallback.onFail(mess, "");
                        }
                    }
                });
            } catch (Exception ex) {
                updateUI(false);
                String mess = ex.getMessage() != null ? ex.getMessage() : ex.toString();
                ShowLog.showLogDebug("Hirokk", mess);
                if (mCallback != null) {
                    mCallback.onFail(mess, "");
                }

            }
        }

        @Override
        public void onMediaPause() {

        }

        @Override
        public void onMediaStop() {

        }
    };

    /**
     * Lets composer callbacks, which may arrive off the UI thread, change the UI safely.
     */
    public void updateUIOnThread(final boolean isShow) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                updateUI(isShow);
            }
        });
    }

    /**
     * Handles one queued clip: trims and rotates it into a new temp file, then nextTranscodeVideo
     * takes the next clip or starts the final pass.
     */
    private void transcodeAndRotateVideo() {
        final String urlOuput = FileUtils.getAppVideoTempPath(mContext);
        // poll removes the clip; the same object is in mListVideoTrim, so tagging it with the temp
        // path lets onMediaDone find its index.
        WBTrimModel vVideoTrim = mListVideoNeedTranscode.poll();
        vVideoTrim.setUrlOutputTemp(urlOuput);
        // A separate listener is used because this per-clip job must not report success or start
        // the watchdog; progress is only logged.
        mMediaComposer = new MediaComposer(factory, new IProgressListener() {

            @Override
            public void onMediaStart() {
                updateUIOnThread(true);
            }

            @Override
            public void onMediaProgress(float progress) {
                ShowLog.showLogDebug("HiroKK", "Progress: " + String.valueOf(maxProgress * progress));
            }

            // The temp file already holds the trimmed, rotated clip, so its replacement model has
            // one range from 0 to the length FileUtils reads from that file.
            @Override
            public void onMediaDone() {
                if (mIsStopped) {
                    return;
                }
                ArrayList<VideoTrimTime> listTemp = new ArrayList<VideoTrimTime>();
                VideoTrimTime videoTemp = new VideoTrimTime();
                videoTemp.setStartTimeLong((long)0);
                videoTemp.setEndTimeLong(FileUtils.getDurationVideoMilisecond(urlOuput));
                listTemp.add(videoTemp);
                WBTrimModel vTemp = new WBTrimModel(listTemp, urlOuput);
                int index = -1;
                // Finds the entry tagged with this temp path; the lookup depends on each clip
                // getting its own temp path.
                for (int i = 0; i < mListVideoTrim.size(); i++) {
                    if (TextUtils.equals(mListVideoTrim.get(i).getUrlOutputTemp(), urlOuput)) {
                        index = i;
                        break;
                    }
                }
                // Replacing the entry makes the final pass read the temp file instead of the
                // original source.
                mListVideoTrim.set(index, vTemp);
                nextTranscodeVideo();

            }

            // Errors go straight to the callback with the final output path, then the dialog is
            // hidden.
            @Override
            public void onError(Exception exception) {
                mCallback.onFail(exception.getMessage(), mOutPutPath);
                updateUIOnThread(false);
            }

            @Override
            public void onMediaPause() {

            }

            @Override
            public void onMediaStop() {

            }
        });
        try {
            // A setup IOException is reported as a failure, and start() is not run on the partly
            // set up composer.
            setTranscodeParameters(mMediaComposer, vVideoTrim, urlOuput);
        } catch (IOException e) {
            e.printStackTrace();
            progressListener.onError(e);
            return;
        }

        // Start the data processing
        mMediaComposer.start();

    }

    // Show message trim fail
    public void showMessageTrimError() {
        // Shows the trim-fail string from resources in an info dialog.
        String error = mContext.getString(R.string.text_trim_fail);
        FileUtils.showDialogMessageInfo(mContext, error, null);
    }

    private void updateUI(boolean isShow) {
    }

    /**
     * Called after each per-clip job; an empty queue means every clip has its temp file, so the
     * full TRANSCODE setup runs again on the replaced list.
     */
    public void nextTranscodeVideo() {
        if (mListVideoNeedTranscode.size() > 0) {
            transcodeAndRotateVideo();
        } else {
            try {
                // This rerun is not wrapped by startTranscode, so its errors are reported here.
                transcode(WBComposerTranscodeBase.TYPE_PROGRESS_VIDEO.TRANSCODE);
            } catch (Exception e) {
                e.printStackTrace();
                progressListener.onError(e);
            }
        }
    }

    /**
     * Entry point for callers; the clip list must already be set.
     */
    public void startTranscode(WBComposerTranscodeBase.TYPE_PROGRESS_VIDEO typeTranscode) {
        try {
            mTypeTranscode = typeTranscode;
            // Cleared first so the done callbacks of this new run are not ignored after an earlier
            // onDestroy.
            mIsStopped = false;
            transcode(typeTranscode);
        } catch (final Exception e) {
            String mess = e.getMessage() != null ? e.getMessage() : e.toString();
            // Setup errors are shown in a dialog and not sent to the callback.
            FileUtils.showDialogMessageInfo(mContext, mess, null);
        }
    }

    // Method to stop transcoding and trimming event
    public void stopTranscode() {

        // Requires a composer to exist; unlike onDestroy it leaves mIsStopped and the watchdog as
        // they are.
        mMediaComposer.stop();
    }

    /**
     * A Handler made with no Looper argument binds to the thread that builds this object, so the
     * instance must be created on a thread with a Looper, such as the main thread.
     */
    public Handler mHanlerCheckLeakTrim = new Handler();

    /**
     * Runs five seconds after progress first hits 99 without reaching 100 or done; it stops the
     * job and asks for a retry, or reports failure.
     */
    Runnable runnableCheckLeak = new Runnable() {

        @Override
        public void run() {
            // Stopping through onDestroy also sets mIsStopped, so a done event arriving after the
            // stall reports nothing.
            onDestroy();
            mCurrentRetry = mCurrentRetry + 1;
            ShowLog.showLogDebug("HiroKK - ", "onRetry: " + mCurrentRetry);
            // Firings one and two call onRetry with 1 and 2; the third reaches 3 and reports
            // failure with the output path.
            if (mCallback != null && mCurrentRetry < 3) {
                mCallback.onRetry(mCurrentRetry);
            } else if (mCallback != null) {
                mCallback.onFail(mContext.getString(R.string.text_trim_fail), mOutPutPath);
            }
        }
    };

    /**
     * Dismisses the loading dialog before sending the output path to onSuccess.
     */
    private void reportTranscodeDone() {
        mProgressDialog.dismiss();
        if (mCallback != null) {
            mCallback.onSuccess(mOutPutPath);
        }
    }

    /**
     * Opens the generated file in an external viewer with an ACTION_VIEW intent typed video/mp4.
     */
    private void playResult() {
        //Open video just gen
        String videoPath = "file:///" + mOutPutPath;
        Intent intentView = new Intent(Intent.ACTION_VIEW);
        intentView.setDataAndType(android.net.Uri.parse(videoPath), "video/mp4");
        mContext.startActivity(intentView);
    }

    /**
     * Returns the stored list itself, so after a rotation pass it holds the temp-file models.
     */
    public ArrayList<WBTrimModel> getListVideoTrim() {
        return mListVideoTrim;
    }

    /**
     * Must be called before startTranscode, because every setup method reads this list.
     */
    public void setListVideoTrim(ArrayList<WBTrimModel> listVideoTrim) {
        this.mListVideoTrim = listVideoTrim;
    }

}

/*
 * Keeps a VideoView and a SeekBar in step. Progress and max are in milliseconds, so player
 * positions map directly onto the bar. When the video is prepared, the bar's max and the end time
 * are set, and the video is left paused at 0 or at a saved position. During playback, a Handler
 * runnable reposts itself and copies the current position into the bar. Dragging the bar pauses
 * playback and seeks on release. Every progress change is passed to the callback as formatted
 * elapsed time. onPauseApp saves the position and onResume marks that the next preparation should
 * return to it.
 */
package jp.welvovan.smailee.controllers;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.util.concurrent.ScheduledFuture;

import jp.welvovan.smailee.interfaces.SeekBarVideoViewInterface;
import jp.welvovan.smailee.utils.ShowLog;

public class WBSeekBarPlayerViewController implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener {

    private static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    private static final long PROGRESS_UPDATE_INTERNAL = 1000;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the runnable runs on
     * that thread.
     */
    private Handler mHandlerTimeUpdate = new Handler();
    private final Handler mHandler = new Handler();
    private VideoView mVideoView;
    private SeekBar mSeekBar;
    public void intView() {
        mVideoView.setOnPreparedListener(this);

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCallback.onCompletionVideo();
                // Forces the bar to its full length, because the last scheduled update may land
                // short of the duration.
                mSeekBar.setProgress(mVideoView.getDuration());
            }
        });

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returning false leaves info events unhandled.
                return false;
            }
        });

        mSeekBar.setOnSeekBarChangeListener(this);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ShowLog.showLogDebug("TuanTT", "Duration: " + DateUtils.formatElapsedTime(progress / 1000) + "----: " + progress);
        // Progress is in milliseconds, so it is divided into whole seconds: 75000 gives 75,
        // formatted as "01:15".
        mCallback.setStartTime(DateUtils.formatElapsedTime(progress / 1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing also removes the update runnable, so the thumb is not moved under the user's
        // finger while dragging.
        mCallback.onPause();
        onPauseVideo();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only on release; playback stays paused until onPlayVideo is called.
        mVideoView.seekTo(mSeekBar.getProgress());

    }

    public WBSeekBarPlayerViewController(SeekBarVideoViewInterface callback, VideoView videoView, SeekBar seekBar) {
        this.mSeekBar = seekBar;
        this.mVideoView = videoView;
        this.mCallback = callback;
        // The fields are assigned before intView so that the listeners it installs can use the
        // callback and views.
        intView();
    }

    public void onDestroy() {
        stopSeekBarUpdate();
    }

    private void updateProgress() {
        /**
         * Use this code for sync seekbar with video frame
         */
        ShowLog.showLogDebug("TuanTT", "mSeekBar progress: " + mVideoView.getCurrentPosition());
        mSeekBar.setProgress(mVideoView.getCurrentPosition());
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        // mIsResumeApp is set by onResume and cleared by onPauseApp, so only a preparation after a
        // resume returns to the saved position.
        if (mIsResumeApp) {
            mp.seekTo(mCurrentPlayPosition);
        } else {
            mp.seekTo(0);
        }
        mVideoView.start();
        // The start/pause pair leaves the video paused at the sought position; onPlayVideo is
        // needed to play.
        mVideoView.pause();

        mCallback.onPrepared(mp);

        mCallback.setEndTime(DateUtils.formatElapsedTime(mp.getDuration() / 1000));
        // Max is the duration in milliseconds, the same unit as getCurrentPosition used by
        // updateProgress.
        mSeekBar.setMax(mp.getDuration());
    }

    private void scheduleSeekBarUpdate() {
        // Removing any pending run first keeps a single update chain alive when play is called
        // repeatedly.
        stopSeekBarUpdate();
        mHandlerTimeUpdate.postDelayed(mUpdateProgressTask,PROGRESS_UPDATE_INITIAL_INTERVAL);
    }

    public void onPlayVideo() {
        mVideoView.start();
        scheduleSeekBarUpdate();
    }

    public void onPlayVideoAtPost(int currentPosition) {
        scheduleSeekBarUpdate();
        // Updates are scheduled before the seek, so the first update comes 100 ms later.
        mVideoView.seekTo(currentPosition);
        mVideoView.start();
    }

    public void onPauseVideo() {
        stopSeekBarUpdate();
        // The update chain is stopped even when the view reports it cannot pause.
        if (mVideoView.canPause()) {
            mVideoView.pause();
        }
    }

    private boolean mIsResumeApp = false;
    private int mCurrentPlayPosition = 0;

    public void onResume() {
        mIsResumeApp = true;
    }

    public void onPauseApp() {
        mIsResumeApp = false;
        onPauseVideo();
        if (mVideoView != null) {
            // The position is read after pausing and is reused by onPrepared when the app resumes.
            mCurrentPlayPosition = mVideoView.getCurrentPosition();
        }
    }

    private void stopSeekBarUpdate() {
        mHandlerTimeUpdate.removeCallbacks(mUpdateProgressTask);
    }

    private final Runnable mUpdateProgressTask = new Runnable() {
        public void run() {
            long pos = mVideoView.getCurrentPosition();
            long mod = pos % PROGRESS_UPDATE_INTERNAL;
            long delay = PROGRESS_UPDATE_INTERNAL;
            // Example: at 1700 ms mod is 700 > 500, so the delay is 100 + (700 - 1000 + 500) = 300
            // and the next update lands at 2000 ms; at 1300 ms mod is 300, so the delay stays
            // 1000.
            if(mod > PROGRESS_UPDATE_INTERNAL - 500){
                delay = PROGRESS_UPDATE_INITIAL_INTERVAL + (mod - PROGRESS_UPDATE_INTERNAL + 500);
            } ;
            ShowLog.showLogDebug("TuanTT","Time next update: " + delay);
            // The runnable reposts itself before updating, so the chain runs until
            // stopSeekBarUpdate removes it.
            mHandlerTimeUpdate.postDelayed(this, delay);
            updateProgress();
        }
    };
    private SeekBarVideoViewInterface mCallback;
    private Context mContext;
    private ScheduledFuture<?> mScheduleFuture;
    private String mVideoUrl;
}

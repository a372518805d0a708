package jp.welvovan.smailee.interfaces;

import android.media.MediaPlayer;

/**
 * Events of a video view driven by a seek bar.
 */
public interface SeekBarVideoViewInterface {
    void setStartTime(String time);

    void setEndTime(String time);

    void onPrepared(MediaPlayer mediaPlayer);

    void onPause();

    void onCompletionVideo();
}

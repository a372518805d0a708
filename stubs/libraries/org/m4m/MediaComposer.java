/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. It joins the segments asked of each source file
 * into the target file on its own thread, as the library does, but in place of decoding and
 * encoding with the device's codecs (which cannot run here) it copies bytes: a segment from start
 * to end microseconds takes the same share of the source file's bytes (the whole file when its
 * duration is unknown; a source with no segments is taken whole). The listener hears
 * onMediaStart, onMediaProgress from 0 to 1 (one step per segment), then onMediaDone; or onError
 * if a file can't be read or written; or onMediaStop after stop().
 */
package org.m4m;

import org.m4m.domain.IAndroidMediaObjectFactory;
import org.m4m.domain.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaComposer {
    private final IAndroidMediaObjectFactory mFactory;
    private final IProgressListener mListener;
    private final List<MediaFile> mSourceFiles = new ArrayList<>();
    private final List<IVideoEffect> mVideoEffects = new ArrayList<>();
    private String mTargetFile;
    private VideoFormat mTargetVideoFormat;
    private AudioFormat mTargetAudioFormat;
    private volatile boolean mStopped;
    private Thread mThread;

    public MediaComposer(IAndroidMediaObjectFactory factory, IProgressListener progressListener) {
        mFactory = factory;
        mListener = progressListener;
    }

    public void addSourceFile(Uri uri) throws IOException {
        MediaFileInfo info = new MediaFileInfo(mFactory);
        info.setUri(uri);
        mSourceFiles.add(new MediaFile(uri.toFile(), info.getDurationInMicroSec()));
    }

    public List<MediaFile> getSourceFiles() {
        return mSourceFiles;
    }

    public void setTargetFile(String fileName) throws IOException {
        mTargetFile = fileName;
    }

    public void setTargetVideoFormat(VideoFormat format) {
        mTargetVideoFormat = format;
    }

    public void setTargetAudioFormat(AudioFormat format) {
        mTargetAudioFormat = format;
    }

    public void addVideoEffect(IVideoEffect effect) {
        mVideoEffects.add(effect);
    }

    public void start() {
        mStopped = false;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                compose();
            }
        }, "m4m-composer");
        mThread.start();
    }

    public void stop() {
        mStopped = true;
    }

    private void compose() {
        mListener.onMediaStart();
        try {
            if (mTargetFile == null) {
                throw new IllegalStateException("Target file is not set");
            }
            if (mSourceFiles.isEmpty()) {
                throw new IllegalStateException("No source file");
            }
            int total = 0;
            for (MediaFile source : mSourceFiles) {
                total += Math.max(1, source.getSegments().size());
            }
            mListener.onMediaProgress(0f);
            File target = new File(mTargetFile);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            int done = 0;
            try (OutputStream out = new FileOutputStream(target)) {
                for (MediaFile source : mSourceFiles) {
                    byte[] bytes = Files.readAllBytes(source.getFile().toPath());
                    List<Pair<Long, Long>> segments = source.getSegments();
                    if (segments.isEmpty()) {
                        segments = Collections.singletonList(new Pair<Long, Long>(0L, source.getDurationInMicroSec()));
                    }
                    for (Pair<Long, Long> segment : segments) {
                        if (mStopped) {
                            mListener.onMediaStop();
                            return;
                        }
                        int from = 0;
                        int to = bytes.length;
                        long duration = source.getDurationInMicroSec();
                        if (duration > 0) {
                            from = share(bytes.length, segment.left, duration);
                            to = Math.max(from, share(bytes.length, segment.right, duration));
                        }
                        out.write(bytes, from, to - from);
                        done++;
                        mListener.onMediaProgress((float) done / total);
                    }
                }
            }
            if (mStopped) {
                mListener.onMediaStop();
                return;
            }
            mListener.onMediaDone();
        } catch (Exception e) {
            mListener.onError(e);
        }
    }

    /** The byte offset at the given time, kept within the file. */
    private static int share(int length, Long timeInMicroSec, long durationInMicroSec) {
        long time = timeInMicroSec == null ? 0 : Math.max(0, Math.min(timeInMicroSec, durationInMicroSec));
        return (int) (length * time / durationInMicroSec);
    }
}

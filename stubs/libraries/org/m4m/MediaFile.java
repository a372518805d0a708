/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. One source file of a composition and the segments
 * of it that go into the target.
 */
package org.m4m;

import org.m4m.domain.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaFile {
    private final File mFile;
    private final long mDurationInMicroSec;
    private final List<Pair<Long, Long>> mSegments = new ArrayList<>();

    MediaFile(File file, long durationInMicroSec) {
        mFile = file;
        mDurationInMicroSec = durationInMicroSec;
    }

    /**
     * Adds a part of the file, from start to end in microseconds.
     */
    public void addSegment(Pair<Long, Long> segment) {
        mSegments.add(segment);
    }

    File getFile() {
        return mFile;
    }

    long getDurationInMicroSec() {
        return mDurationInMicroSec;
    }

    List<Pair<Long, Long>> getSegments() {
        return mSegments;
    }
}

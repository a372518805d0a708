/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. The Android video format.
 */
package org.m4m.android;

import org.m4m.VideoFormat;

public class VideoFormatAndroid extends VideoFormat {
    public VideoFormatAndroid(String mimeType, int width, int height) {
        super(mimeType, width, height);
    }
}

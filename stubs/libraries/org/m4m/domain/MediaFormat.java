/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. A track format, named by its MIME type.
 */
package org.m4m.domain;

public abstract class MediaFormat {
    private final String mMimeType;

    protected MediaFormat(String mimeType) {
        mMimeType = mimeType;
    }

    public String getMimeType() {
        return mMimeType;
    }
}

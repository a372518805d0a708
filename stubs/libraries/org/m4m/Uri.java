/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. A media location: a file path, or a file:// URI.
 */
package org.m4m;

public class Uri {
    private final String mUri;

    public Uri(String uri) {
        mUri = uri;
    }

    public String getString() {
        return mUri;
    }

    /** The local file this URI names. */
    java.io.File toFile() {
        String path = mUri.startsWith("file://") ? mUri.substring("file://".length()) : mUri;
        return new java.io.File(path);
    }
}

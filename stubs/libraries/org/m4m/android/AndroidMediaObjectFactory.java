/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. The Android factory of the composer's platform objects.
 */
package org.m4m.android;

import android.content.Context;

import org.m4m.domain.IAndroidMediaObjectFactory;
import org.m4m.domain.graphics.IEglUtil;

public class AndroidMediaObjectFactory implements IAndroidMediaObjectFactory {
    private static final IEglUtil EGL_UTIL = new IEglUtil() {
    };

    private final Context mContext;

    public AndroidMediaObjectFactory(Context context) {
        mContext = context;
    }

    public IEglUtil getEglUtil() {
        return EGL_UTIL;
    }
}

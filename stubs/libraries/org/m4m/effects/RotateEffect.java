/*
 * Stand-in for the library Media for Mobile (org.m4m), which is not served here and whose codecs
 * cannot run here, with only the members the app calls. Turns each frame by an angle in degrees; the
 * stand-in composer copies bytes and draws no frames, so the effect only records its angle.
 */
package org.m4m.effects;

import org.m4m.IVideoEffect;
import org.m4m.domain.graphics.IEglUtil;

public class RotateEffect implements IVideoEffect {
    private final int mAngle;

    public RotateEffect(int angle, IEglUtil eglUtil) {
        mAngle = angle;
    }
}

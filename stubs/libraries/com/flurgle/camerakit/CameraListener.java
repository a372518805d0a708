/*
 * Stand-in for the library com.flurgle:camerakit (not served here), with only the members the app
 * calls: the camera's callbacks, each a no-op that subclasses may override.
 */
package com.flurgle.camerakit;

import java.io.File;

public abstract class CameraListener {
    public void onCameraOpened() {
    }

    public void onCameraClosed() {
    }

    public void onVideoTaken(File video) {
    }
}

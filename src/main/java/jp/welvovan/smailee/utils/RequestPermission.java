/*
 * Asks at runtime for the storage-write, microphone and camera permissions that are not yet
 * granted, using RxPermissions, and passes the user's combined answer to a callback.
 */
package jp.welvovan.smailee.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RequestPermission {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * Returns true only when all three checked permissions are already granted; then no request is
     * made and the callback is not invoked. Otherwise it returns false at once, and the callback
     * is called later with the result. The read-storage permission is not checked here.
     */
    public static boolean verifyStoragePermissions(Activity activity, final RequestPermissionCallBack callBack) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionAudio = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        int permissionCamera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        List<String> permissionList = new ArrayList<String>();
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission, so prompt the user
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionAudio != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        if (permissionList.size() > 0) {
            RxPermissions rxPermissions = new RxPermissions(activity);
            // RxPermissions emits a single boolean for the whole array, true only when every
            // requested permission was granted.
            rxPermissions.request(permissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (callBack != null) {
                                callBack.onGrantAll(granted);
                            }
                        }
                    });
        }
        return permissionList.isEmpty();
    }

    public interface RequestPermissionCallBack {
        /**
         * The boolean returned by this method is ignored by verifyStoragePermissions.
         */
        boolean onGrantAll(boolean allow);
    }
}

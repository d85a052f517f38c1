/*
 * Checks the two storage permissions and the audio-recording permission, and asks the system only
 * for those not yet granted.
 */
package com.garnevik.soundclip.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions (权限).
 */
public class qx {
    public static class PermissionUtils {
        private static final String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO};

        /**
         * Asks, with requestCode, for those of the storage and microphone permissions that are not
         * granted; true when all three already are.
         */
        public static boolean isGrantExternalRW(Activity activity, int requestCode) {
            List<String> missing = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                // Each permission is checked on its own, so a later call asks again only for the
                // ones still missing.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return true;
            }
            // The user's answer arrives later through the activity's onRequestPermissionsResult
            // under requestCode. The false returned here only means the request was started.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
            return false;
        }
    }
}

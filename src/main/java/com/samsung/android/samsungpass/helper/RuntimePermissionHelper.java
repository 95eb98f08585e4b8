package com.samsung.android.samsungpass.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The runtime permissions of the identity (CI) screens: the phone number is read from the SIM and
 * the SMS code from the incoming message.
 */
public final class RuntimePermissionHelper {
    public static final String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS};

    private RuntimePermissionHelper() {
    }

    /**
     * 0: all granted; 2: to be asked for (ActivityCompat.requestPermissions); 3: refused before,
     * so the reason is to be shown first.
     */
    public static int checkPermission(Activity activity) {
        boolean granted = true;
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        return granted ? 0 : rationale ? 3 : 2;
    }
}

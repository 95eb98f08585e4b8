/*
 * Provides two static checks that throw VasException. verifyManifest rejects a null context or a
 * missing INTERNET permission, and checkNull rejects any null among its arguments.
 */
package com.samsung.android.sdk.vas.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.sdk.vas.VasException;

/**
 * Checks that the log client can run: the app holds the INTERNET permission and the arguments are given.
 */
public class Verifier {

    public static void verifyManifest(Context context) throws VasException {
        // Checked first, since the permission call below would otherwise fail on a null context
        // with a different exception.
        if (context == null) {
            throw new VasException("context is null", VasException.INVALID_PARAMETERS);
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            throw new VasException("INTERNET permission is not declared", VasException.MANIFEST_VERIFICATION_FAIL);
        }
    }

    public static void checkNull(Object... args) throws VasException {
        // Stops at the first null. With no arguments nothing is checked and the call returns
        // normally.
        for (Object arg : args) {
            if (arg == null) {
                throw new VasException("null parameter", VasException.INVALID_PARAMETERS);
            }
        }
    }
}

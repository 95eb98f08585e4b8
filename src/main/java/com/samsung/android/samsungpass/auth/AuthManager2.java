package com.samsung.android.samsungpass.auth;

import android.os.ParcelFileDescriptor;

import com.samsung.android.authfw.pass.sdk.Pass;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

/**
 * The older screens' entry to the pass framework: each member hands on to the program's
 * FrameworkUtils, or to the framework's Pass interface where FrameworkUtils has no such call.
 */
public final class AuthManager2 {
    private AuthManager2() {
    }

    public static boolean isSignedUp() {
        return FrameworkUtils.isSignedUp();
    }

    /** The user is registered with the pass framework: the older intro page's name for isSignedUp. */
    public static boolean isRegistered() {
        return FrameworkUtils.isSignedUp();
    }

    /** The user registered that biometric type ("Fingerprint", "Iris") with the framework. */
    public static boolean isRegistered(String type) {
        return FrameworkUtils.findRegisteredType(type);
    }

    /** Resets the framework's data of the user. */
    public static void reset() {
        FrameworkUtils.reset();
    }

    /** Locks or unlocks the framework for find-my-mobile. */
    public static void setLocked(boolean locked) {
        FrameworkUtils.setFmmLockEnable(locked);
    }

    /** Hands a drawn signature (raw points, then the rendered image) to the framework. */
    public static void sendSignatureData(int rawPointsLength, ParcelFileDescriptor rawPoints, int imageLength,
                                         ParcelFileDescriptor image) {
        Pass.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .setDSVData(rawPointsLength, rawPoints, imageLength, image);
    }

    /** Resets the identity (TID) profile the framework keeps. */
    public static void resetProfile() {
        Pass.getInstance(SamsungPassApplicationContext.getApplicationContext()).resetTid();
    }
}

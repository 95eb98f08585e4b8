/*
 * Treats every user verification type the device supports as one combined authenticator. The
 * constructor builds one member operation per type, in the order getSupportedUserVerifications
 * returns them. Each call then walks that list. Feature and enrollment checks succeed when any
 * member does. Enroll goes to the first member that is not enrolled. Identify runs on the only
 * enrolled member, or on a new FingerprintIrisDeviceOperation when more than one is enrolled.
 * Cancel goes to every member. Each member receives the caller's userVerification argument, not
 * its own type.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Fingerprint or iris on a device that offers them together: the types of MultimodalUserVerification
 * count as one authenticator. It is enabled or enrolled when any of them is; identify lets the user
 * pick among the enrolled ones.
 */
public final class MultimodalableDeviceOperation implements AuthenticatorDeviceOperation {
    private static final String TAG = "MultimodalableDeviceOperation";
    /**
     * Filled only in the constructor; its order decides which member enroll chooses and which
     * member comes first in the enrolled list.
     */
    private final List<AuthenticatorDeviceOperation> mDeviceOperations = new ArrayList<>();

    public MultimodalableDeviceOperation(Context context) {
        for (Integer userVerification : MultimodalUserVerification.getSupportedUserVerifications()) {
            mDeviceOperations.add(AuthenticatorDeviceOperations.create(context, userVerification.intValue()));
        }
    }

    @Override
    public boolean isFeatureEnabled(Context context, int userVerification) {
        for (AuthenticatorDeviceOperation deviceOperation : mDeviceOperations) {
            // Stops at the first member that reports the feature enabled, so later members are not
            // asked.
            if (deviceOperation.isFeatureEnabled(context, userVerification)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEnrolled(Context context, int userVerification) {
        return !enrolledOperations(context, userVerification).isEmpty();
    }

    @Override
    public int enroll(Context context, Handler handler, int userVerification) {
        for (AuthenticatorDeviceOperation deviceOperation : mDeviceOperations) {
            // List order matters: with members [A, B] where A is enrolled and B is not, B enrolls
            // and B's return value is passed back.
            if (!deviceOperation.isEnrolled(context, userVerification)) {
                return deviceOperation.enroll(context, handler, userVerification);
            }
        }
        // Reached when every member is enrolled or the list is empty: no member is asked, the
        // handler gets message 16 directly, and 0 is returned.
        handler.sendEmptyMessage(16);
        return 0;
    }

    @Override
    public int identify(Context context, Handler handler, byte[] challenge, String callerPackageName, int userVerification) {
        List<AuthenticatorDeviceOperation> enrolled = enrolledOperations(context, userVerification);
        if (enrolled.isEmpty()) {
            PSLog.e(TAG, "nothing enrolled");
            // No handler message is sent here, so the caller learns of the failure only from the
            // returned 1.
            return 1;
        }
        // With two or more members enrolled, each call builds a new FingerprintIrisDeviceOperation
        // instead of reusing a member.
        AuthenticatorDeviceOperation deviceOperation = enrolled.size() == 1 ? enrolled.get(0) : new FingerprintIrisDeviceOperation(context);
        return deviceOperation.identify(context, handler, challenge, callerPackageName, userVerification);
    }

    @Override
    public int cancelIdentify(Context context, int userVerification) {
        // Results are ORed, so any nonzero member result makes the total nonzero (for example 0 |
        // 1 = 1); an empty list gives 0.
        int result = 0;
        for (AuthenticatorDeviceOperation deviceOperation : mDeviceOperations) {
            result |= deviceOperation.cancelIdentify(context, userVerification);
        }
        return result;
    }

    /**
     * Asks every member on each call and caches nothing, so isEnrolled and identify always see the
     * current enrollment state.
     */
    private List<AuthenticatorDeviceOperation> enrolledOperations(Context context, int userVerification) {
        List<AuthenticatorDeviceOperation> enrolled = new ArrayList<>();
        for (AuthenticatorDeviceOperation deviceOperation : mDeviceOperations) {
            if (deviceOperation.isEnrolled(context, userVerification)) {
                enrolled.add(deviceOperation);
            }
        }
        return enrolled;
    }
}

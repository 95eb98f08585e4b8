/*
 * Public contract for a biometric device operation: enrollment and feature queries, plus starting
 * enroll, identify and cancel flows that report progress through a Handler.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import android.content.Context;
import android.os.Handler;

public interface AuthenticatorDeviceOperation {
    boolean isEnrolled(Context context, int usage);
    boolean isFeatureEnabled(Context context, int usage);
    int enroll(Context context, Handler handler, int usage);
    int identify(Context context, Handler handler, byte[] challenge, String callerPackageName, int usage);
    int cancelIdentify(Context context, int usage);
}

/*
 * Static factory that maps a user-verification method, given as a string or an int mask value, to
 * a device-operation implementation, and returns null for unsupported methods. Multimodal support
 * can replace the single-sensor choice for fingerprint or iris.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class AuthenticatorDeviceOperations {
    private static final String TAG = AuthenticatorDeviceOperations.class.getSimpleName();

    public static AuthenticatorDeviceOperation create(Context context, String userVerificationMethod) {
        AuthenticatorDeviceOperation result;
        // Switching on a String throws NullPointerException if the method is null.
        switch (userVerificationMethod) {
        case "Fingerprint|Iris":
            result = new FingerprintIrisDeviceOperation(context);
            break;

        case "Fingerprint":
            // The multimodal operation is used only when the device feature is on and the
            // multimodal set contains 2. Iris uses the same test with 64.
            if (Feature.isSupportMultimodalAuthentication() && MultimodalUserVerification.contains(Integer.valueOf(2))) {
                result = new MultimodalableDeviceOperation(context);
            } else {
                result = new FingerprintDeviceOperation(context);
            }
            break;

        case "Faceprint":
            result = new FaceDeviceOperation(context);
            break;

        case "Iris":
            if (Feature.isSupportMultimodalAuthentication() && MultimodalUserVerification.contains(Integer.valueOf(64))) {
                result = new MultimodalableDeviceOperation(context);
            } else {
                result = new IrisDeviceOperation(context);
            }
            break;

        // Callers must handle the null result.
        default:
            PSLog.e(TAG, "Not Supported userVerificationMethod = " + userVerificationMethod);
            result = null;
        }

        return result;
    }

    /**
     * The int variant never chooses the multimodal or combined fingerprint-and-iris operation; it
     * maps 2, 16 and 64 directly.
     */
    public static AuthenticatorDeviceOperation create(Context context, int userVerificationMethod) {
        AuthenticatorDeviceOperation result;
        switch (userVerificationMethod) {
            case 2: // fingerprint
                result = new FingerprintDeviceOperation(context);
                break;

            case 16: // face
                result = new FaceDeviceOperation(context);
                break;

            case 64: // iris
                result = new IrisDeviceOperation(context);
                break;

            default:
                PSLog.e(TAG, "Not Supported userVerificationMethod = " + userVerificationMethod);
                result = null;
        }

        return result;
    }

    public static AuthenticatorDeviceOperation create(Context context, int userVerificationMethod, boolean needLiveness) {
        // Liveness takes precedence: the method value is ignored and a NoDeviceOperation is
        // returned.
        if (needLiveness) {
            return new NoDeviceOperation(context);
        }
        String userVerificationStr;
        // Converts the int to its string form so the string factory applies the multimodal rules.
        // For example, 64 becomes "Iris", then MultimodalableDeviceOperation or
        // IrisDeviceOperation.
        switch (userVerificationMethod) {
            case 0:
                userVerificationStr = "Fingerprint|Iris";
                break;

            case 2:
                userVerificationStr = "Fingerprint";
                break;

            case 16:
                userVerificationStr = "Faceprint";
                break;

            case 64:
                userVerificationStr = "Iris";
                break;

            default:
                PSLog.e(TAG, "Not Supported userVerificationMethod = " + userVerificationMethod);
                // "None" falls into the string factory's default branch, so the result is null and
                // the error is logged twice.
                userVerificationStr = "None";
        }

        return create(context, userVerificationStr);
    }

    private AuthenticatorDeviceOperations() {
        // Throwing here also blocks instantiation through reflection.
        throw new AssertionError();
    }
}

/*
 * Routes enrollment and feature-support queries for an authenticator type name to a device
 * operation object for that type. The singleton keeps at most one operation per type, created on
 * first request with the application context and reused afterwards. Both public queries go through
 * the same lookup, so an unknown name fails the same way in either one.
 */
package com.samsung.android.samsungpass.passservice.authenticator;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.authenticator.operation.AuthenticatorDeviceOperation;
import com.samsung.android.samsungpass.passservice.authenticator.operation.FaceDeviceOperation;
import com.samsung.android.samsungpass.passservice.authenticator.operation.FingerprintDeviceOperation;
import com.samsung.android.samsungpass.passservice.authenticator.operation.IrisDeviceOperation;

import androidx.annotation.NonNull;

public class DeviceAuthenticatorManager
{
    private static DeviceAuthenticatorManager mInstance;
    private FaceDeviceOperation mFaceDeviceOperation = null;
    private FingerprintDeviceOperation mFingerprintDeviceOperation = null;
    private IrisDeviceOperation mIrisDeviceOperation = null;

    private AuthenticatorDeviceOperation getAuthenticatorDeviceOperation(String authenticatorType)
    {
        // Names must match exactly, case included: "Iris", "Faceprint" or "Fingerprint". Any other
        // string throws IllegalArgumentException, and a null one throws NullPointerException from
        // the String switch.
        switch (authenticatorType)
        {
            case "Iris":
                if (mIrisDeviceOperation == null)
                {
                    mIrisDeviceOperation = new IrisDeviceOperation(SamsungPassApplicationContext.getApplicationContext());
                }
                return mIrisDeviceOperation;
            case "Faceprint":
                if (mFaceDeviceOperation == null)
                {
                    mFaceDeviceOperation = new FaceDeviceOperation(SamsungPassApplicationContext.getApplicationContext());
                }
                return mFaceDeviceOperation;
            case "Fingerprint":
                if (mFingerprintDeviceOperation == null)
                {
                    mFingerprintDeviceOperation = new FingerprintDeviceOperation(SamsungPassApplicationContext.getApplicationContext());
                }
                return mFingerprintDeviceOperation;
            default:
                throw new IllegalArgumentException("Not Support authenticator type");
        }
    }

    public static DeviceAuthenticatorManager getInstance()
    {
        // Lazy creation with no locking: the first caller creates the instance.
        if (mInstance == null)
        {
            mInstance = new DeviceAuthenticatorManager();
        }
        return mInstance;
    }

    public boolean isEnrolled(@NonNull String authenticatorType)
    {
        // Passes the application context and 0 to the operation's own check, and returns its
        // answer unchanged.
        return getAuthenticatorDeviceOperation(authenticatorType).isEnrolled(SamsungPassApplicationContext.getApplicationContext(), 0);
    }

    public boolean isSupported(@NonNull String authenticatorType)
    {
        // Support here means the operation's isFeatureEnabled answer, not a lookup in any list.
        return getAuthenticatorDeviceOperation(authenticatorType).isFeatureEnabled(SamsungPassApplicationContext.getApplicationContext(), 0);
    }
}

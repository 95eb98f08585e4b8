/*
 * Four device key kinds: three FIDO biometric modalities and a passkey.
 */
package com.samsung.android.authfw.sdk.pass.dkp;

public enum DeviceKeyType {
    FIDO_FINGERPRINT,
    FIDO_FACEPRINT,
    FIDO_IRIS,
    PASSKEY
}

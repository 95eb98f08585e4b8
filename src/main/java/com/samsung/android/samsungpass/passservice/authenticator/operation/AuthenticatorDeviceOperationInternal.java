/*
 * Adds the package-private initialize step that the implementations call before using the SDK.
 */
package com.samsung.android.samsungpass.passservice.authenticator.operation;

interface AuthenticatorDeviceOperationInternal extends AuthenticatorDeviceOperation {
    boolean initialize();
}

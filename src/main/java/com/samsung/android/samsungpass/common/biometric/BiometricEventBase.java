/*
 * Declares an empty abstract class with no members for subclasses to inherit.
 */
package com.samsung.android.samsungpass.common.biometric;

public abstract class BiometricEventBase {
}

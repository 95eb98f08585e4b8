/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.samsung.android.samsungpass.passservice.encryption;

public abstract class CryptoV1Marker {
}

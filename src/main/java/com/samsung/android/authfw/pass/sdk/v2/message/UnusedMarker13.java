/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

public abstract class UnusedMarker13 {
}

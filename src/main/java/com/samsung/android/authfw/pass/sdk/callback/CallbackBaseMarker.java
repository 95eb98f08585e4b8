/*
 * Declares an empty abstract class that adds no members or behavior.
 */
package com.samsung.android.authfw.pass.sdk.callback;

public abstract class CallbackBaseMarker {
}

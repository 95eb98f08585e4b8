/*
 * Declares an empty abstract class that has no members of its own.
 */
package com.samsung.android.samsungpass.sdk;

public abstract class ReservedSdkBase12 {}

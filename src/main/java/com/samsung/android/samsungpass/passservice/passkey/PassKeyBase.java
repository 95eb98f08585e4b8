/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.samsung.android.samsungpass.passservice.passkey;

public abstract class PassKeyBase {}

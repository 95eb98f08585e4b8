/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.samsung.android.samsungpass.common.util;

public abstract class UtilityBase {}

/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.samsung.android.samsungpass.common.activity;

public abstract class ActivityPlaceholderF {
}

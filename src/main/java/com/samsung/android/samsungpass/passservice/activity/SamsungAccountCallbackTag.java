/*
 * Empty abstract class with no members and no behaviour of its own.
 */
package com.samsung.android.samsungpass.passservice.activity;

public abstract class SamsungAccountCallbackTag {
}

/*
 * Declares an empty abstract base class with no members or behavior of its own.
 */
package com.samsung.android.samsungpass.view;

public abstract class AbstractViewBase {
}

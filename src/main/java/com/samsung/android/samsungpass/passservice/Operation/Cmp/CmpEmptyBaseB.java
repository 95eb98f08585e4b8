/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

public abstract class CmpEmptyBaseB {
}

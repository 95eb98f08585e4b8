/*
 * Extends QueryDelegate without adding methods, so it keeps that contract unchanged.
 */
package com.samsung.android.samsungpass.common.activity.delegate;

public interface QueryView<E> extends QueryDelegate<E> {
}

/*
 * Declares a single no-argument method returning a value of type E.
 */
package com.samsung.android.samsungpass.common.activity.delegate;

public interface CollectionSupplier<E> {

    E get();
}

/*
 * Forwards each QueryDelegate call to the QueryView obtained from the supplier. get() is called
 * again on every call and the result is not kept, so each call reaches whatever object the
 * supplier returns at that moment.
 */
package com.samsung.android.samsungpass.common.activity.delegate;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.function.Supplier;

public class CollectionDelegateImpl<E extends QueryView<Collection>> implements QueryDelegate<Collection> {

    private final Supplier<? extends E> mActivity;

    public CollectionDelegateImpl(Supplier<? extends E> activity) {
        mActivity = activity;
    }

    @Override
    public void onPreExecute() {
        mActivity.get().onPreExecute();
    }

    @Override
    public Collection queryDetails() {
        return mActivity.get().queryDetails();
    }

    @Override
    public void setData(@NonNull Collection data) {
        mActivity.get().setData(data);
    }
}

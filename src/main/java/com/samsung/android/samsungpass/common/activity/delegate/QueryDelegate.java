/*
 * Defines the query cycle: prepare, fetch details, then deliver the data.
 */
package com.samsung.android.samsungpass.common.activity.delegate;

import androidx.annotation.NonNull;

public interface QueryDelegate<E> {

    void onPreExecute();

    E queryDetails();

    void setData(@NonNull E data);
}

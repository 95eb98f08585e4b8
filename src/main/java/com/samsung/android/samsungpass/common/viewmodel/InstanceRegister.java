/*
 * Defines a keyed record store: add a record under a key, read the current one, and remove it.
 */
package com.samsung.android.samsungpass.common.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface InstanceRegister<E, M>
{
    void addRecord(@NonNull final E key, @NonNull final M record);
    
    @Nullable
    M getActiveRecord(final E key);
    
    @NonNull
    M removeRecord(final E key);
}

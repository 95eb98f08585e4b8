package com.samsung.android.samsungpass.common.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Keyed store of records: getActiveRecord returns what addRecord last stored for that key.
 */
public interface InstanceRegister<E, M>
{
    void addRecord(@NonNull final E p0, @NonNull final M p1);
    
    @Nullable
    M getActiveRecord(final E p0);
    
    @NonNull
    M removeRecord(final E p0);
}

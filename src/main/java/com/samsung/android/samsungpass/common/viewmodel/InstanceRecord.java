/*
 * Keeps keyed records in a HashMap inside a ViewModel, so stored values outlive configuration
 * changes of the owning screen and are dropped when that owner's ViewModel store clears it.
 */
package com.samsung.android.samsungpass.common.viewmodel;

import androidx.lifecycle.ViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class InstanceRecord<E, M> extends ViewModel implements InstanceRegister<E, M>
{
    private final Map<E, M> mRecordRegistry;
    
    public InstanceRecord() {
        this.mRecordRegistry = new HashMap<E, M>();
    }
    
    @Override
    public void addRecord(@NonNull final E key, @NonNull final M record) {
        this.mRecordRegistry.put(key, record);
    }
    
    @Override
    @Nullable
    public M getActiveRecord(final E key) {
        return this.mRecordRegistry.get(key);
    }
    
    /**
     * The owner's ViewModelStore calls this when the owner is finished for good, so emptying the
     * map releases every stored record with it.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        this.mRecordRegistry.clear();
    }
    
    @Override
    @NonNull
    public M removeRecord(final E key) {
        // Returns the value that was stored under the key and removes it.
        return this.mRecordRegistry.remove(key);
    }
}

package com.samsung.android.samsungpass.common.viewmodel;

import d.o0_2;
import d.q0_2;

/**
 * Keyed store of records: getActiveRecord returns what addRecord last stored for that key.
 */
public interface InstanceRegister<E, M>
{
    void addRecord(@o0_2 final E p0, @o0_2 final M p1);
    
    @q0_2
    M getActiveRecord(final E p0);
    
    @o0_2
    M removeRecord(final E p0);
}

/*
 * A HashMap from media ids to Transaction objects that logs each add, each remove through
 * remove(long), and each lookup that finds nothing.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.Transaction;

import java.util.HashMap;

public class TransactionMap extends HashMap<Object, Transaction>  {
    private final String TAG = TransactionMap.class.getSimpleName();

    public void add(Object id, Transaction t) {
        RLog.i("Add transaction reference, mediaId = " + id.toString(), TAG);
        this.put(id, t);
    }

    @Override
    public Transaction get(Object id) {
        Transaction t = super.get(id);
        if (t == null) {
            RLog.i("Transaction object does not exist, mediaId = " + id.toString(), TAG);
        }
        return t;
    }

    public Transaction remove(long mediaId) {
        RLog.i("Remove transaction reference, mediaId = " + mediaId, TAG);
        // Boxes to Long, so it finds only entries whose key was added as a Long; an Integer key
        // with the same number is not matched.
        return remove((Long) mediaId);
    }
}

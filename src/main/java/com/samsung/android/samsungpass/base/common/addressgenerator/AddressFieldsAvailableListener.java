/*
 * Callback contract through which a country's list of labelled address fields is delivered once
 * its data has loaded.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator;

import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;

public interface AddressFieldsAvailableListener {
    String TAG = "AddressFieldsAvailaleListener";

    /**
     * Only logs an error unless overridden, so an implementer must override it to receive the
     * list.
     */
    default void onFieldsAvailable(ListSerializedAddress address) {
        CommonLog.e(TAG, "this need to be immplemented to obtain fields available event");
    }
}

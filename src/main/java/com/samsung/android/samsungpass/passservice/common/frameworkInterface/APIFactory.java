/*
 * Lazily builds one shared IAPIInterface for the process. The first getAdapter call asks ApiType
 * which framework the device has, and every later call returns that same adapter.
 */
package com.samsung.android.samsungpass.passservice.common.frameworkInterface;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

public class APIFactory {
    private static IAPIInterface mAPIAdapter = null;

    public static IAPIInterface getAdapter() {
        if (mAPIAdapter == null) {
            if (ApiType.getType(SamsungPassApplicationContext.getApplicationContext()) == ApiType.API_TYPE_GED) {
                mAPIAdapter = new MiniAdapter();
            } else {
                mAPIAdapter = new SEPAdapter();
            }
        }
        return mAPIAdapter;
    }
}

/*
 * Declares one callback through which an int result is reported.
 */
package com.samsung.android.samsungpass.common.activity.delegate;

public interface ActivityFragmentInteracter {
    void onResult(int result);
}

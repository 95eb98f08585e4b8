/*
 * Result codes kept as strings for comparison with server responses; the two groups reuse "0" and
 * "1" with different meanings, so a code only makes sense alongside the request that returned it.
 */
package com.samsung.android.samsungpass.common.appupdate;

class StubCodes {
    static final String STUB_UPDATE_CHECK_NO_MATCHING_APPLICATION = "0";
    static final String STUB_UPDATE_CHECK_UPDATE_NOT_NECESSARY = "1";
    static final String STUB_UPDATE_CHECK_UPDATE_AVAILABLE = "2";
    static final String STUB_UPDATE_CHECK_STUB_DATA_IS_NULL = "-1";

    static final String DOWNLOAD_URI_NO_MATCHING_APPLICATION = "0";
    static final String DOWNLOAD_URI_CREATE_SUCCESS = "1";

}

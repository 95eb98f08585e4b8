/*
 * Holds the request path and the mid, uid and userdata values shared by custom content requests.
 * Subclasses supply the query map and a log string. checkValidation returns an error result when
 * uid is empty, or null when the request may go ahead.
 */
package com.samsung.android.sdk.smp.marketing.customcontent.entity;

import com.samsung.android.sdk.smp.common.util.SmpLog;
import com.samsung.android.sdk.smp.marketing.customcontent.CustomContentResult;

import java.util.Map;

/**
 * The CustomContentEntity defines a basic design for Custom content requests.
 */

public abstract class CustomContentEntity {
    private static final String TAG = CustomContentEntity.class.getSimpleName();
    public final String path, mid, uid, userdata;

    public CustomContentEntity(String path, String mid, String uid, String userdata) {
        this.path = path;
        this.mid = mid;
        this.uid = uid;
        this.userdata = userdata;
    }

    public abstract String printData();

    public abstract Map<String, String> getRequestQueries();

    /**
     * A null return means the request is valid, so callers must check for null before reading the
     * result.
     */
    public CustomContentResult checkValidation() {
        if (uid.isEmpty()) {
            SmpLog.e(TAG, "uid is empty. cannot request custom content");
            return new CustomContentResult(CustomContentResult.Error.EMPTY_UID, "empty_uid");
        }
        return null;
    }

}

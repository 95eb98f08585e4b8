/*
 * Builds a custom content request on the fixed /nudge path with no query parameters, so printData
 * shows mid, uid and an empty map.
 */
package com.samsung.android.sdk.smp.marketing.customcontent.entity;

import java.util.Collections;
import java.util.Map;

/**
 * Entity for nudge request
 */

public class NudgeEntity extends CustomContentEntity {

    /**
     * These keys are never added to this request: getRequestQueries always returns an empty map.
     */
    public static final String RANDOM_RANGE = "random";
    public static final String DISPLAY_TIME = "cardDisplayTime";
    public static final String DISPLAY_TIME_MIN = "cardDisplayTimeMin";

    private static final String TAG = NudgeEntity.class.getSimpleName();

    public NudgeEntity(String mid, String uid, String userdata) {
        super("/nudge", mid, uid, userdata);
    }

    @Override
    public String printData() {
        return TAG + ": {mid: " + mid
                + ", uid: " + uid
                + ", queries: " + getRequestQueries()
                + "}";
    }

    @Override
    public Map<String, String> getRequestQueries() {
        return Collections.emptyMap();
    }
}

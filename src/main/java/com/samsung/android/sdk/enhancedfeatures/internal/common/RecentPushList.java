/*
 * Filters out repeated push intents. It remembers the "timeStamp" extra of the last 20 distinct
 * pushes in a process-wide static list. isDuplicated reads the extra through getTimeStampExtra and
 * returns true if that value was already seen. Otherwise it records the value through put, which
 * evicts the oldest entry once the list is full.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.util.ArrayList;

public class RecentPushList {
    private static final String TAG = RecentPushList.class.getSimpleName();

    /**
     * Holds distinct timestamps in arrival order, with the oldest at index 0; the contains check
     * before put keeps duplicates out.
     */
    private static ArrayList<Long> mTimeStampList = new ArrayList<Long>();

    private static final int MAX_LIST_COUNT = 20;

    public static boolean isDuplicated(Intent intent) {

        if (intent == null) {
            CommonLog.i("intent is null, isDuplicated returns FALSE", TAG);
            return false;
        }

        long timeStamp = getTimeStampExtra(intent);

        // Zero or negative means the extra was missing, null, unparsable or of another type; such
        // intents are never treated as duplicates and are never recorded.
        if (timeStamp <= 0) {
            CommonLog.i("timeStamp is not available, isDuplicated returns FALSE", TAG);
            return false;
        }

        if (mTimeStampList.contains(timeStamp)) {
            CommonLog.i("isDuplicated returns TRUE", TAG);
            return true;
        } else {
            CommonLog.i("not duplicated, isDuplicated returns FALSE", TAG);
            put(timeStamp);
            return false;
        }
    }

    private static void put(long timeStamp) {
        if (mTimeStampList.size() >= MAX_LIST_COUNT) {
            // remove(Object) deletes the first equal entry, which is the oldest because entries
            // are unique; for example, the 21st distinct timestamp drops the first one, leaving
            // 20.
            mTimeStampList.remove(mTimeStampList.get(0));
        }
        mTimeStampList.add(timeStamp);
    }

    private static long getTimeStampExtra(Intent intent) {
        long timeStamp = 0;

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return timeStamp;
        }

        final String TIMESTAMP_KEY = "timeStamp";

        if (bundle.containsKey(TIMESTAMP_KEY)) {
            Object timeStampObj = bundle.get(TIMESTAMP_KEY);
            if (timeStampObj == null) {
                timeStamp = 0;
            } else if (timeStampObj instanceof String) {
                try {
                    timeStamp = Long.valueOf((String) timeStampObj);
                } catch (NumberFormatException e) {
                    timeStamp = 0;
                }
            } else if (timeStampObj instanceof Long) {
                timeStamp = (Long) timeStampObj;
            }
        }

        return timeStamp;
    }
}

/*
 * Holds the fixed set of service business codes that AuthHistory accepts and answers membership
 * checks against it.
 */
package com.samsung.android.samsungpass.passservice.statistics;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

class HistorySvcBizCode {

    private HistorySvcBizCode() {
        throw new AssertionError();
    }

    static final String SBC_OFFLINE_LOGIN = "702";
    static final String SBC_ONPREMISE_AUTH = "802";
    static final String SBC_DI_ONBOARDING = "901";
    static final String SBC_DI_CONSUMPTION = "902";

    /**
     * Filled once by the static block below and only read afterwards.
     */
    private static List<String> sCodes = new ArrayList<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface SvcBizCode {
    }

    static {
        sCodes.add(SBC_OFFLINE_LOGIN);
        sCodes.add(SBC_ONPREMISE_AUTH);
        sCodes.add(SBC_DI_ONBOARDING);
        sCodes.add(SBC_DI_CONSUMPTION);
    }

    /**
     * Null or empty input returns false before the lookup: "902" gives true, "" gives false.
     */
    public static boolean contains(String svcBizCode) {
        return !TextUtils.isEmpty(svcBizCode) && sCodes.contains(svcBizCode);
    }
}

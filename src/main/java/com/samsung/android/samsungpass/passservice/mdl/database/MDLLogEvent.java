/*
 * Names the event-type strings written to the type column of mdl_logs, plus a marker annotation
 * for them.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class MDLLogEvent {
    public static final String AUTHENTICATION_SUCCESS = "authenticationSuccess";
    public static final String AUTHENTICATION_FAILED = "authenticationFailed";
    public static final String ONBOARDING_FAILED = "onboardingFailed";
    public static final String ATTRIBUTES_ONBOARDED = "attributesOnboarded";
    public static final String ACCOUNT_CREATED = "accountCreated";
    public static final String DETAILS_SHARED_WITH_RP = "detailsSharedWithRP";
    public static final String DETAILS_SHARED_WITH_MDL = "detailsSharedWithMDL";
    public static final String DL_ADDED = "dlAdded";
    public static final String PP_ADDED = "ppAdded";
    public static final String SA_ADDED = "saAdded";
    public static final String TP_ADDED = "tpAdded";

    /**
     * SOURCE retention drops the annotation at compile time, so reflection never sees it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogType {
    }
}

/*
 * Holds the HTTP header name strings sent to the pass server, grouped under two empty marker
 * annotations. PassNetworkOperation.getCommonHeaders uses twelve of them as keys of its default
 * header set.
 */
package com.samsung.android.samsungpass.passservice.common.net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HeaderNames {
    public static final String USER_AGENT = "User-Agent";

    public static final String ACCEPT_MEDIA_TYPE = "Accept";

    public static final String X_SC_APPID = "x-sc-appId";

    // *****************************************************
    // FIDO Specification
    // *****************************************************
    @Retention(RetentionPolicy.SOURCE)
    public @interface FidoHeaders {
    }

    /**
     * The values are sent as written. From this group the common header set uses FWVER, CC2,
     * MODEL, USRID, DVCID, CSC and SACC2.
     */
    public static final String X_SPASS_HASH_DVCID = "x-spass-dvc-id-hash";
    public static final String X_SPASS_HASH_USRID = "x-spass-usr-id-hash";
    public static final String X_SPASS_APPCERTHASH = "x-spass-appCertHash";
    public static final String X_SPASS_CSC = "x-spass-csc";
    public static final String X_SPASS_CC2 = "x-spass-cc2";
    public static final String X_SPASS_WCC2 = "x-spass-wcc2";
    public static final String X_SPASS_FWVER = "x-spass-fwVer";
    public static final String X_SPASS_APPID = "x-spass-appId";
    public static final String X_SPASS_APPVER = "x-spass-appVer";
    public static final String X_SPASS_USRID = "x-spass-usrId";
    public static final String X_SPASS_DVCID = "x-spass-dvcId";
    public static final String X_SPASS_MODEL = "x-spass-model";
    public static final String X_SPASS_WMID = "x-spass-wmid";
    public static final String X_SPASS_WDID = "x-spass-wdid";
    public static final String X_SPASS_SACC2 = "x-spass-sacc2";

    // *****************************************************
    // SVC Server Specification
    // *****************************************************
    @Retention(RetentionPolicy.SOURCE)
    public @interface PassHeaders {
    }

    /**
     * All four names in this group go into the common header set.
     */
    public static final String X_SPASS_PDID = "x-spass-pDid";
    public static final String X_SPASS_PDID2 = "x-spass-pDid2";
    public static final String X_SPASS_DT = "x-spass-dt";
    public static final String X_SPASS_LDID = "x-spass-lDid";

    /**
     * Throwing here, not just being private, also stops instantiation by reflection, so the class
     * stays a holder of constants only.
     */
    private HeaderNames() {
        throw new AssertionError();
    }
}

package com.samsung.android.samsungpass.partner.connectioninfo;

import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants;

/**
 * The choices of the identity page, in the order of their buttons: the server's codes of each
 * (CiConstants) and the names of the three carriers.
 */
final class IdentityOptions {
    static final int[] genderOptions = CiConstants.LINED_UP_GENDER;
    static final int[] nationalityOptions = CiConstants.LINED_UP_NATIONALITY;
    static final String[] serviceProviders = {"SKT", "KT", "LG U+"};
    static final int[] mvnoOptions = CiConstants.LINED_UP_SUB_SERVICE_PROVIDER;

    private IdentityOptions() {
    }
}

package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants;

/**
 * The choices of the identity input, in the order they are shown (the program's CiConstants
 * codes, and the carriers' names).
 */
final class IdentityConstants {
    static final int[] GENDER_CODES = CiConstants.LINED_UP_GENDER;
    static final int[] NATIONALITY_CODES = CiConstants.LINED_UP_NATIONALITY;
    static final int[] SERVICE_PROVIDER_CODES = CiConstants.LINED_UP_MAIN_SERVICE_PROVIDER;
    static final int[] MVNO_CODES = CiConstants.LINED_UP_SUB_SERVICE_PROVIDER;
    static final String[] SERVICE_PROVIDERS = {"SKT", "KT", "LG U+"};

    private IdentityConstants() {
    }
}

package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import com.samsung.android.samsungpass.partner.connectioninfo.PhoneNumberFormatter;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiDataHelper;

import java.util.Map;

/**
 * The identity entered in simple login's CI flow, as the program keeps it (CiDataHelper): choices
 * by their position on screen, -1 for a carrier group with none; the birth date as
 * "yyyy / MM / dd".
 */
final class SavedIdentityInfo {
    private SavedIdentityInfo() {
    }

    /** The entered identity, or null when none was entered. */
    static Map<String, String> getSavedInfo() {
        return CiDataHelper.hasCurrentInputData() ? CiDataHelper.getInputData() : null;
    }

    static String getFirstName() {
        return CiDataHelper.getCurrentFirstName();
    }

    static String getLastName() {
        return CiDataHelper.getCurrentLastName();
    }

    static int getNationality() {
        return CiDataHelper.getCurrentNationality();
    }

    static int getGender() {
        return CiDataHelper.getCurrentGender();
    }

    static String getBirthDate() {
        return CiDataHelper.getCurrentBirth();
    }

    static int getServiceProvider() {
        return CiDataHelper.getCurrentMainProvider();
    }

    static int getMvno() {
        return CiDataHelper.getCurrentSubProvider();
    }

    static void clear() {
        CiDataHelper.clearConnectionInfoData();
    }

    static String formatPhoneNumber(String phoneNumber) {
        return PhoneNumberFormatter.format(phoneNumber);
    }
}

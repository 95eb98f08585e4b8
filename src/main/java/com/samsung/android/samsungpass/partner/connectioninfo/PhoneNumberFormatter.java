package com.samsung.android.samsungpass.partner.connectioninfo;

import android.telephony.PhoneNumberUtils;

import java.util.Locale;

/**
 * Writes a phone number the way the user's country writes it (e.g. "15555550100" in the US as
 * "1 555-555-0100"); a number the country's rules cannot read is shown as given.
 */
public final class PhoneNumberFormatter {
    private PhoneNumberFormatter() {
    }

    public static String format(String number) {
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted == null ? number : formatted;
    }
}

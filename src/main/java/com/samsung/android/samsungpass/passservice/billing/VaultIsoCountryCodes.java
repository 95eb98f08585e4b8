package com.samsung.android.samsungpass.passservice.billing;

import java.util.Locale;

/**
 * The ISO 3166 alpha-3 country codes that an account's country code must be one of before the
 * vault is offered.
 */
public final class VaultIsoCountryCodes {
    public static final String[] vaultIso3SupportedList = iso3Countries();

    private VaultIsoCountryCodes() {
    }

    private static String[] iso3Countries() {
        String[] countries = Locale.getISOCountries();
        String[] iso3 = new String[countries.length];
        for (int i = 0; i < countries.length; i++) {
            iso3[i] = new Locale("", countries[i]).getISO3Country();
        }
        return iso3;
    }
}

/*
 * Compares a locale's country with the given country code, using exact, case-sensitive equality.
 */
package com.samsung.android.samsungpass.common.appupdate

import java.util.Locale

internal class CountryCodeMatcher(private val saCountryCode: String) : Function1<Locale, Boolean> {
    override fun invoke(locale: Locale) = locale.country == saCountryCode
}

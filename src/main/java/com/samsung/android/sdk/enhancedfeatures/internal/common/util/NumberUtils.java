package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.samsung.android.sdk.enhancedfeatures.R;

/**
 * Phone number forms of the SDK, in the country of this device.
 */
public class NumberUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The number in international (E.164) form; a number that can't be read so is returned as given. */
    public static String convertMsisdnToInternational(String msisdn) {
        String e164 = PhoneNumberUtils.formatNumberToE164(msisdn, DeviceUtils.getCountryCode());
        return TextUtils.isEmpty(e164) ? msisdn : e164;
    }

    /**
     * The country calling code of the country of a mobile country code, e.g. "82" for "450";
     * "" when the code names no known country.
     */
    public static String convertMCC2CountryCode(String mcc) {
        CharSequence[] mccs = sContext.getResources().getTextArray(R.array.Account_SSO_MCC);
        CharSequence[] regions = sContext.getResources().getTextArray(R.array.Account_SSO_ISO2);
        for (int i = 0; i < mccs.length; i++) {
            if (mccs[i].toString().equals(mcc)) {
                int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(regions[i].toString());
                return code == 0 ? "" : String.valueOf(code);
            }
        }
        return "";
    }

    /**
     * The position, in the ef_ISO_country_code_Letter2 list, of the country of a mobile country
     * code; -1 when there is none.
     */
    public static int getPositionMCC2CountryCode(String mcc) {
        CharSequence[] mccs = sContext.getResources().getTextArray(R.array.Account_SSO_MCC);
        CharSequence[] regions = sContext.getResources().getTextArray(R.array.Account_SSO_ISO2);
        CharSequence[] countries = sContext.getResources().getTextArray(R.array.ef_ISO_country_code_Letter2);
        for (int i = 0; i < mccs.length; i++) {
            if (mccs[i].toString().equals(mcc)) {
                for (int j = 0; j < countries.length; j++) {
                    if (countries[j].toString().equals(regions[i].toString())) {
                        return j;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The number without the country calling code, e.g. "1012345678" for "+821012345678" and
     * "82"; a number given without the code is returned as it is.
     */
    public static String getNationalNumber(String msisdn, String countryCallingCode) {
        String digits = msisdn.startsWith("+") ? msisdn.substring(1) : msisdn;
        if (msisdn.startsWith("+") && digits.startsWith(countryCallingCode)) {
            return digits.substring(countryCallingCode.length());
        }
        return msisdn;
    }

    /** The number with its separators dropped (dialable characters only), e.g. "+8210123" for "+82 10-123". */
    public static String normalizeNumber(String msisdn) {
        return PhoneNumberUtils.normalizeNumber(msisdn);
    }
}

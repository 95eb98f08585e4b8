package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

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
}

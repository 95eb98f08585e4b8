package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.samsung.android.sdk.enhancedfeatures.R;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.NumberUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.RecipientInfo;
import com.samsung.android.sdk.ssf.share.io.PhoneNumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Helpers that turn user phone numbers into PhoneNumber entries, using a region looked up from the
 * SIM MCC.
 */
public class ContactUtil {
    private static final String TAG = "ContactUtil";

    /**
     * Get a list of phone numbers that can be sent to the server by parsing and formatting users
     * phone numbers.
     *
     * @param numbers A list of phone-numbers.
     * @param indexes A list of indexes.
     * @return list A list of phone numbers.
     */
    public static List<PhoneNumber> convertSharingListForServer(String[] numbers, String[] indexes) {

        int i = 0;
        List<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();
        Context context = CommonApplication.getContext();

        // "ZZ" is kept when the SIM MCC matches no entry of the MCC array.
        String myRegion = "ZZ";
        String mcc = SimUtil.getMCC(context, SimUtil.getIMSI());
        CharSequence[] sso_mcc_array = context.getResources().getTextArray(R.array.Account_SSO_MCC);
        CharSequence[] sso_iso2_array = context.getResources().getTextArray(R.array.Account_SSO_ISO2);
        // The two resource arrays are parallel: the ISO2 entry at the position of the first
        // matching MCC gives the region.
        for (int j = 0, sso_mcc_array_length = sso_mcc_array.length; j < sso_mcc_array_length; j++) {
            if (sso_mcc_array[j].equals(mcc)) {
                myRegion = sso_iso2_array[j].toString();
                break;
            }
        }
        RLog.i("rg=" + myRegion, TAG);

        for (String contact : numbers) {
            RLog.d("parsing number : " + contact, TAG);
            try {

                Phonenumber.PhoneNumber org = PhoneNumberUtil.getInstance().parse(contact, myRegion);

                RLog.i("Parsing number", TAG);
                RLog.d(String.format(Locale.US, "my region=%s org=%s cc = %d, num =%d",
                        myRegion, org, org.getCountryCode(), org.getNationalNumber()), TAG);
                // indexes is read in the same order as numbers, so it needs at least as many
                // entries. Both branches advance i, keeping each number paired with its index.
                phoneNumbers.add(new PhoneNumber(Integer.toString(org.getCountryCode()), Long.toString(org.getNationalNumber()), indexes[i++]));

            } catch (NumberParseException e) {
                RLog.e(Log.getStackTraceString(e), TAG);
                // Fallback: the country code comes from the MCC and the number is sent as given,
                // so every input still yields one entry.
                String ccc = NumberUtils.convertMCC2CountryCode(mcc);
                RLog.e(String.format(Locale.US, "rg=%s mcc=%s ccc=%s c.number=%s", myRegion, mcc, ccc, contact), TAG);
                phoneNumbers.add(new PhoneNumber(ccc, contact, indexes[i++]));
            }
        }

        return phoneNumbers;
    }

    /**
     * Get a list of phone numbers that can be sent to the server by parsing and formatting users
     * phone numbers.
     *
     * @param numbers A list of {@link RecipientInfo}.
     * @return list A list of phone numbers {@link PhoneNumber}.
     */
    public static List<PhoneNumber> convertSharingListForServer(ArrayList<RecipientInfo> numbers) {
        int len = numbers.size();
        String[] converted = new String[len];
        String[] indexes = new String[len];
        int i = 0;

        // Each recipient's index is stored at the same position as its number.
        for (RecipientInfo info : numbers) {
            converted[i] = info.getPhoneNumber();
            indexes[i++] = Integer.toString(info.getIndex());
        }
        return convertSharingListForServer(converted, indexes);
    }

    /**
     * Get a list of phone numbers that can be sent to the server by parsing and formatting users
     * phone numbers.
     *
     * @param numbers A list of phone-numbers.
     * @return list A list of phone numbers.
     */
    public static List<PhoneNumber> convertSharingListForServer(String[] numbers) {
        String[] indexes = new String[numbers.length];
        // Without indexes, every number is given "0".
        Arrays.fill(indexes, "0");
        return convertSharingListForServer(numbers, indexes);
    }

    /**
     * Returns {@code true} the user input number have valid format.
     *
     * @param number The number that want to know valid format.
     * @return {@code true} the user input number have valid format, otherwise return {@code false}
     */
    public static boolean isValidateNumber(String number) {

        // Null or empty input is rejected before any resource or SIM lookup.
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        Context context = CommonApplication.getContext();
        CharSequence[] sso_mcc_array = context.getResources().getTextArray(R.array.Account_SSO_MCC);
        CharSequence[] sso_iso2_array = context.getResources().getTextArray(R.array.Account_SSO_ISO2);

        String mcc = SimUtil.getMCC(context, SimUtil.getIMSI());
        String myRegion = "ZZ";

        int i = 0;
        for (CharSequence mm : sso_mcc_array) {
            if (mm.equals(mcc)) {
                myRegion = sso_iso2_array[i].toString();
                break;
            }
            i++;
        }

        // The number counts as valid when PhoneNumberUtil.parse accepts it for the region without throwing NumberParseException.
        // The parsed result is not used.
        try {
            PhoneNumberUtil.getInstance().parse(number, myRegion);
            return true;
        } catch (NumberParseException e) {
            RLog.d("isValidateNumber parsing error, wrong number", TAG);
        }

        return false;
    }
}

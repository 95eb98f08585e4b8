/*
 * Holds a phone number together with a country code index and a list of CountryCodeInfo entries,
 * each giving a country name, ISO country code and calling code. All values are set at
 * construction and read through getters.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

import java.util.ArrayList;

public class MtAuthInfo {
    private String mPhoneNumber;
    private int mCountryCodeIndex;
    private ArrayList<CountryCodeInfo> mCountryCodeInfos;
    /**
     * Nothing here checks that the index falls within the list, and the list is stored by
     * reference, so later changes by the caller show through getCountryCodeInfos.
     */
    public MtAuthInfo(String phoneNumber, int countryCodeIndex, ArrayList<CountryCodeInfo> countryCodeInfos) {
        mPhoneNumber = phoneNumber;
        mCountryCodeIndex = countryCodeIndex;
        mCountryCodeInfos = countryCodeInfos;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public int getCountryCodeIndex() {
        return mCountryCodeIndex;
    }

    public ArrayList<CountryCodeInfo> getCountryCodeInfos() {
        return mCountryCodeInfos;
    }

    public static class CountryCodeInfo {
        private String mCountryName;
        private String mIsoCountryCode;
        private String mCountryCallingCode;

        public CountryCodeInfo(String countryName, String isoCountryCode, String countryCallingCode) {
            mCountryName = countryName;
            mIsoCountryCode = isoCountryCode;
            mCountryCallingCode = countryCallingCode;
        }

        public String getCountryName() {
            return mCountryName;
        }

        public String getIsoCountryCode() {
            return mIsoCountryCode;
        }

        public String getCountryCallingCode() {
            return mCountryCallingCode;
        }
    }
}

package com.samsung.android.sdk.smp.marketing;

import android.content.Context;

import com.samsung.android.sdk.smp.common.network.NetworkRequest;

/**
 * Asks the SMP domain server for the base url of the device's country (answered as "baseUrl").
 */
public class GetBaseUrlRequest extends NetworkRequest {
    private final String mCountryIso;

    public GetBaseUrlRequest(String countryIso) {
        mCountryIso = countryIso;
    }

    @Override
    public String getServerUrl(Context context) {
        return getBDomain(context).buildUpon().appendQueryParameter("country", mCountryIso).build().toString();
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public String getRequestBody() {
        return null;
    }
}

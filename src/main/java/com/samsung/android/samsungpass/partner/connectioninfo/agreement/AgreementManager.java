/*
 * Finds the CI terms address and hands the download to AgreementDataLoader. A non-empty address
 * kept in SPassPref under "key_ci_agreement_url" is used directly. Otherwise a CiExistRequest for
 * the site fetches the CI status, and its agreement address is stored and then loaded, so later
 * calls skip the status request. A failed status request reaches the listener as onLoaded(null),
 * and download failures come back the same way through the loader.
 */
package com.samsung.android.samsungpass.partner.connectioninfo.agreement;

import android.app.Activity;
import android.text.TextUtils;

import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.network.CiExistRequest;
import com.samsung.android.samsungpass.common.network.RequestError;
import com.samsung.android.samsungpass.common.network.RequestManager2;
import com.samsung.android.samsungpass.common.network.ResponseListener2;
import com.samsung.android.samsungpass.common.tnc.data.AgreementLoadListener;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.remote.server.encryptor.DataEncryptor;

/**
 * Loads the CI terms of the identity page: from the address the CI status gave
 * ("key_ci_agreement_url"), asking the CI status for it first when none is kept.
 */
public final class AgreementManager {
    private static final String TAG = "AgreementManager";
    private static final AgreementManager INSTANCE = new AgreementManager();

    private AgreementManager() {
    }

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public void load(final Activity activity, DataEncryptor session, String siteId, final AgreementLoadListener listener) {
        // Nothing here clears the kept address, so once it is stored it is reused on every later
        // call.
        String url = SPassPref.getString("key_ci_agreement_url");
        if (!TextUtils.isEmpty(url)) {
            AgreementDataLoader.getInstance().loadAgreementData(activity, url, listener);
            return;
        }
        RequestManager2.getInstance().addRequest(new CiExistRequest(activity, "none", "", siteId,
                new ResponseListener2<CiExistRequest.CiExistResponse>() {
                    @Override
                    public void onSuccess(CiExistRequest.CiExistResponse response) {
                        // The address is stored before the download starts, so it is kept even if
                        // the download then fails.
                        SPassPref.set("key_ci_agreement_url", response.getAgreementUrl());
                        AgreementDataLoader.getInstance().loadAgreementData(activity, response.getAgreementUrl(), listener);
                    }

                    @Override
                    public void onError(RequestError error) {
                        Logger2.info(TAG, "load - " + error);
                        // A failed status request stores nothing, so the next call asks for the
                        // status again.
                        listener.onLoaded(null);
                    }
                }));
    }
}

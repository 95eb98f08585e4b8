/*
 * Serves a binder interface that passes pass-authentication preparation and authentication
 * requests to PassOperations, and answers certificate-name and contact requests. When a request
 * starts, the caller's listener is stored in a field. One shared IAuthenticateListener receives
 * every result and forwards it to whichever listener of that kind was stored last. A prepare
 * result also refreshes the cached challenge and token. A certificate-name request reads a
 * filtered certificate chain through a data source stream, parses a name from the subject DN, and
 * replies with a Bundle whose result code is 0 or -1.
 */
package com.samsung.android.samsungpass.passservice.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.pass.ICertificateListener;
import com.samsung.android.pass.IPassAuthListener;
import com.samsung.android.pass.IPassPrepareAuthListener;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.pass.PassOperations;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.ContactUs;
import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSource;
import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSourceImpl;
import com.samsung.android.samsungpass.sdk.IDigitalWalletPassService;

import androidx.annotation.Nullable;

import java.security.cert.X509Certificate;
import java.util.List;

public class DigitalWalletPassServiceImpl extends IDigitalWalletPassService.Stub {
    private static final String TAG = "DigitalWalletPassServiceImpl";

    private final Context mContext;

    /**
     * Reset to null on each prepare result, then filled from prepareInfo when it is present.
     */
    private byte[] challenge = null;
    private String prepareToken = null;
    /**
     * Each holds only the latest caller; a newer request overwrites it, so an earlier pending
     * result goes to the newer listener.
     */
    private IPassAuthListener mPassAuthenticationListener;
    private IPassPrepareAuthListener mPreparePassAuthenticationListener;

    public DigitalWalletPassServiceImpl(Context context) {
        PSLog.i(TAG, "Start DigitalWalletStateChecker");
        mContext = context;
    }

    /**
     * Passed to PassOperations by both request kinds; contextId is used only for logging.
     */
    private final IAuthenticateListener mAuthenticateListener = new IAuthenticateListener() {
        @Override
        public void onAuthenticationFinished(int contextId, int resultCode, @Nullable AuthenticationResult resultData) {
            PSLog.i(TAG, "[" + contextId + "] Complete ");
            try {
                // Only resultCode reaches the caller; the AuthenticationResult data is not
                // forwarded and both extra arguments are null.
                mPassAuthenticationListener.onFinished(resultCode, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPrepareFinished(int contextId, int resultCode, @Nullable PrepareAuthResult prepareInfo) {
            PSLog.i(TAG, "[" + contextId + "] Complete");
            // Clearing first means a null prepareInfo reports a null challenge and token, not the
            // values from an earlier prepare.
            challenge = null;
            prepareToken = null;

            // With no stored listener, the result is dropped and both cached fields stay null.
            if (mPreparePassAuthenticationListener != null) {
                if (prepareInfo != null) {
                    challenge = prepareInfo.getChallenge();
                    prepareToken = prepareInfo.getPreToken();
                }

                try {
                    mPreparePassAuthenticationListener.onFinished(resultCode, challenge, prepareToken);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void prepareForAuthenticate(int contextId, int passType, IPassPrepareAuthListener listener) {
        PSLog.i(TAG, "[" + contextId + "] Start");
        // Stored before the operation starts, so a result delivered during the call still finds
        // this listener.
        this.mPreparePassAuthenticationListener = listener;
        PassOperations.prepareForAuthenticate(contextId, passType, mAuthenticateListener);
    }

    @Override
    public void authenticate(int contextId, int passType, String reason, byte[] securityContext, IPassAuthListener listener) {
        PSLog.i(TAG, "[" + contextId + "] Start");
        // Stored before starting, as in prepareForAuthenticate, so mAuthenticateListener can
        // forward to it.
        this.mPassAuthenticationListener = listener;
        PassOperations.authenticate(contextId, passType, reason, securityContext, mAuthenticateListener);
    }

    @Override
    public boolean getState() throws RemoteException {
        return false;
    }

    @Override
    public boolean contactUs() throws RemoteException {
        // Returns false without launching anything when unsupported; otherwise returns whatever
        // launchActivity reports.
        if (ContactUs.isSupported()) {
            return ContactUs.launchActivity(mContext);
        }
        return false;
    }

    @Override
    public void requestCertificateName(int requestCode, ICertificateListener listener) throws RemoteException {
        // A fresh data source is built for every request.
        CertificateTADataSource certificateTADataSource = new CertificateTADataSourceImpl(mContext);

        // The filter selects certificates by the CA flag and DN string exactly as given here.
        CertificateUtil.CertificateFilter filter = new CertificateUtil.CertificateFilter();
        filter.setCa(1);
        filter.setDn("o=Korea Information Certificate Authority");

        // Use the last certificate of the returned chain
        certificateTADataSource.getCertificate(filter).map(s -> {
                // The chain arrives as a raw List and needs at least one element; an exception
                // here, for example from get(-1) on an empty list, goes to the error callback
                // below.
                List certificates = (List) s;
                return ((SCertificate) certificates.get(certificates.size() - 1)).getCertificate();
            }
        ).subscribe(certificate -> {
                            // getName returns "" when parsing fails, so a success response can
                            // carry an empty name with RESULT_CODE 0.
                            String name = getName(((X509Certificate) certificate).getSubjectDN().getName());
                            PSLog.d(TAG, "requestCertificateName " + name);
                            Bundle response = new Bundle();
                            response.putInt("REQUEST_CODE", requestCode);
                            response.putString("CERTIFICATE_NAME", name);
                            response.putInt("RESULT_CODE", 0);
                            listener.onComplete(response);
                        }, throwable -> {
                            // The failure response has RESULT_CODE -1 and no CERTIFICATE_NAME key,
                            // so callers must check the code before reading the name.
                            Bundle response = new Bundle();
                            response.putInt("REQUEST_CODE", requestCode);
                            response.putInt("RESULT_CODE", -1);
                            listener.onComplete(response);
                        }
                );
    }

    // Returns the common name of a subject DN up to its first '-', or "" if it cannot be parsed
    private static String getName(String cn) {
        // Example: "CN=abc-123,OU=x" gives "abc-123" (from after "CN=" to the first ','), then
        // "abc". With no ',' or no '-', indexOf returns -1, substring throws, and "" is returned.
        try{
            String dnStr;
            if (cn.startsWith("CN=")) {
                dnStr = cn.substring(cn.indexOf("CN=")+3 ,cn.indexOf(","));
            } else {
                dnStr = cn.substring(cn.indexOf("cn=")+3 ,cn.indexOf(","));
            }
            return dnStr.substring(0, dnStr.indexOf("-"));
        } catch (Exception e) {
            return "";
        }
    }
}

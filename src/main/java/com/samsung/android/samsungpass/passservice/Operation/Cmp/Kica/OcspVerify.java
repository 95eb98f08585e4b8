/*
 * Checks a certificate's revocation status. run verifies the PKCS#7 signed data, extracts the
 * signer certificate and remembers its subject DN. It then posts a JSON request holding the Base64
 * certificate and the parsed additional data to the OCSP address. The answer comes back through
 * OcspKicaServerResponseListener, which maps the server's result code to the value passed to
 * sendResult. Only on "0200" does it record the remembered subject DN as the latest one. The
 * constructor parses the additional data, and run relies on that outcome.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica;

import android.util.Base64;

import com.samsung.android.authfw.pass.common.args.OcspAdditionalData;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica.Network.KicaOcspRequest;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica.Network.KicaOcspResponse;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Operation;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.P7Verify;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.ocsp.OcspNetworkOperations;

import androidx.annotation.NonNull;

import java.security.cert.CertificateEncodingException;

public class OcspVerify extends Operation {

    private static final String TAG = OcspVerify.class.getSimpleName();
    private static final int mOpCode = 52;
    private byte[] mP7SignedData;
    private String mOcspAddress;
    private OcspAdditionalData mOcspAdditionalData;

    /**
     * A non-static inner class, so mSubjectDN in onResult is the field of the enclosing OcspVerify
     * that created it, while results go through mParent, the instance passed in.
     */
    public class OcspKicaServerResponseListener implements NetworkOperationResponseListener {

        OcspVerify mParent;

        public OcspKicaServerResponseListener(OcspVerify ocspVerify) {
            mParent = ocspVerify;
        }

        @Override
        public void onError(int error) {
            PSLog.e(TAG, "transaction error." + error);
            // Every network error is reported as 255.
            mParent.sendResult(255);
        }

        @Override
        public void onResult(@NonNull String response) {
            PSLog.v(TAG, "response:" + response);

            KicaOcspResponse ocspResponse;
            try {
                ocspResponse = KicaOcspResponse.fromJson(response);
            } catch (IllegalArgumentException e) {
                PSLog.e(TAG, "argument error. " + e.getMessage());
                mParent.sendResult(255);
                return;
            }

            String resultCode = ocspResponse.getResultCode();
            // Only "0200" updates the latest subject DN. Any code not listed, for example "0400",
            // reports 255.
            switch (resultCode) {
                case "0200":
                    if (mSubjectDN != null) {
                        BaseUtil.setLatestSubjectDN(mSubjectDN);
                        // Cleared after use, so one stored DN is recorded at most once.
                        mSubjectDN = null;
                    }
                    mParent.sendResult(0);
                    break;
                case "0301":
                    mParent.sendResult(67);
                    break;
                case "0302":
                    mParent.sendResult(68);
                    break;
                case "0500":
                    mParent.sendResult(17);
                    break;
                default:
                    mParent.sendResult(255);
            }
        }
    }

    /**
     * Set in run from the signer certificate before the request is posted; read and cleared by the
     * listener.
     */
    private String mSubjectDN = null;

    public OcspVerify(int operationId, ICertificateListener listener, byte[] p7SignedData, String ocspAddress,
            String ocspAdditionalData) {
        super(operationId, listener);
        this.mP7SignedData = p7SignedData;
        this.mOcspAddress = ocspAddress;
        // A failed parse (IllegalArgumentException or NullPointerException) reports 255 right away
        // and leaves mOcspAdditionalData null, so run returns without reporting a second time.
        try {
            this.mOcspAdditionalData = OcspAdditionalData.fromJson(ocspAdditionalData);
        } catch (IllegalArgumentException|NullPointerException e) {
            PSLog.w(TAG, "ocspAdditionalData is invalid");
            sendResult(255);
        }
    }

    @Override
    public int getOpCode() {
        return mOpCode;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void run() {
        PSLog.i(TAG, "kov");

        // The constructor has already reported 255 when the additional data could not be parsed.
        if (mOcspAdditionalData == null) {
            PSLog.e(TAG, "ocspAdditionalData error");
            return;
        }

        if (mP7SignedData == null || mP7SignedData.length == 0) {
            PSLog.e(TAG, "p7SignedData error");
            sendResult(255);
            return;
        }

        // P7Verify gets null as its second argument. Null or empty plain data is treated as a
        // failed verification and reported as 66.
        P7Verify p7Verify = new P7Verify(this.mP7SignedData, null);
        byte[] signedData = p7Verify.getPlainData();
        if (signedData == null || signedData.length == 0) {
            PSLog.e(TAG, "pkcs#7 verify fail");
            sendResult(66);
            return;
        }

        String requestBase64;
        try {
            // A missing signer certificate and a failed encoding both report 65.
            if (p7Verify.getX509Certificate() == null) {
                PSLog.e(TAG, "[fail] getX509Certificate is null." );
                sendResult(65);
                return;
            }
            byte[] cer = p7Verify.getX509Certificate().getEncoded();
            // The DN comes from the same encoded bytes that are sent, so the DN recorded on
            // success belongs to the certificate that was checked.
            mSubjectDN = BaseUtil.getCertificateSubjectDN(cer);
            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON value.
            requestBase64 = Base64.encodeToString(cer, Base64.NO_WRAP);
        } catch (CertificateEncodingException e) {
            PSLog.e(TAG, "cert encode fail. " + e.getMessage());
            sendResult(65);
            return;
        }

        String requestBody;
        try {
            // The builder takes the certificate and six fields of the additional data. An
            // IllegalArgumentException while building reports 255.
            requestBody = KicaOcspRequest.newBuilder(
                    requestBase64,
                    mOcspAdditionalData.getBankCode(),
                    mOcspAdditionalData.getAppId(),
                    mOcspAdditionalData.getBankId(),
                    mOcspAdditionalData.getCommandCode(),
                    mOcspAdditionalData.getAuthenticator(),
                    mOcspAdditionalData.getAuthToken())
                    .build().toJson();
        } catch (IllegalArgumentException e) {
            PSLog.e(TAG, "illegal argument exception. " + e.getMessage());
            sendResult(255);
            return;
        }

        PSLog.v(TAG,"address:" + mOcspAddress);
        // the body carries the auth token, so only its size is logged
        PSLog.v(TAG,"body length:" + requestBody.length());

        NetworkOperationResponseListener responseListener = new OcspKicaServerResponseListener(this);
        // The final result for a posted request is sent from the listener, not from run.
        OcspNetworkOperations.postKicaOcsp(mOcspAddress, requestBody, responseListener);
    }

}

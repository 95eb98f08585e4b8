/*
 * Starts one of five certificate actions (issue, update, re-issue, revoke, online verify) from a
 * two-level JSON request. The public request method parses the outer CertificateRequest, picks a
 * handler by its code string, and passes that handler the inner certificate-info JSON. Each
 * handler parses the inner JSON into its own message type, asks OperationManagerFactory for a
 * manager by CA code, builds the matching Operation and calls execute on it. A false return means
 * nothing was started, either because parsing failed or because the code was unknown. A true
 * return only means execute was called, and any result is left to the Operation and the listener.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.manager;

import com.samsung.android.authfw.pass.sdk.v2.message.CertificateIssueInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateOnlineVerifyInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRevokeInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateUpdateInfo;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

public class CertificateOperations {
    private static final String TAG = CertificateOperations.class.getSimpleName();

    /**
     * Issue path: the CA code comes from the parsed issue info itself, not from a certificate,
     * because no certificate exists yet. Note the argument order: the manager takes requestId
     * first and operationId near the end.
     */
    private static boolean issueCertificate(int operationId, int requestId, @NonNull String parameter, @NonNull ICertificateListener listener) {
        CertificateIssueInfo certificateIssueInfo = null;
        try {
            certificateIssueInfo = CertificateIssueInfo.fromJson(parameter);
        } catch (IllegalArgumentException e) {
            PSLog.w(TAG, "CertificateIssueInfo parsing failed.");
            return false;
        }

        final String algorithm = certificateIssueInfo.getAlgorithm();
        final String refNumber = certificateIssueInfo.getRefNumber();
        final String authCode = certificateIssueInfo.getAuthCode();
        final String caAddress = certificateIssueInfo.getCaAddress();
        final byte[] magicCode = certificateIssueInfo.getMagicCode();
        final String certificationToken = certificateIssueInfo.getCertificationToken();

        // The factory never returns null. An unrecognised CA code yields ErrorOperationManager, so
        // this method still returns true and the error operation does the reporting.
        OperationManagerFactory.makeCmpOperation(certificateIssueInfo.getCaCode()).IssueCertificate(
                requestId,
                listener,
                algorithm,
                refNumber,
                authCode,
                caAddress,
                magicCode,
                operationId,
                certificationToken
        ).execute();

        return true;
    }

    /**
     * Online verification is the only handler without an operationId, because OcspVerify takes
     * just the requestId, the listener and the three parsed fields.
     */
    private static boolean ocspVerify(int requestId, @NonNull String parameter, @NonNull ICertificateListener listener) {
        CertificateOnlineVerifyInfo certificateOnlineVerifyInfo = null;
        try {
            certificateOnlineVerifyInfo = CertificateOnlineVerifyInfo.fromJson(parameter);
        } catch (IllegalArgumentException e) {
            PSLog.w(TAG, "CertificateOnlineVerifyInfo parsing failed.");
            return false;
        }
        final byte[] p7SignedData = certificateOnlineVerifyInfo.getP7SignedData();
        final String ocspAddress = certificateOnlineVerifyInfo.getOcspAddress();
        final String additionalDataJson = certificateOnlineVerifyInfo.getAdditionalDataJson();
        // The CA code is read from the message here, as in the issue and re-issue paths, not
        // derived from the signed data.
        OperationManagerFactory.makeCmpOperation(certificateOnlineVerifyInfo.getCaCode()).OcspVerify(requestId, listener, p7SignedData, ocspAddress, additionalDataJson).execute();

        return true;
    }

    /**
     * Parses the same CertificateIssueInfo as issueCertificate and passes the same arguments in
     * the same order. It differs only in calling ReissueCertificate on the manager.
     */
    private static boolean reIssueCertificate(int operationId, int requestId, @NonNull String parameter, @NonNull ICertificateListener listener) {
        CertificateIssueInfo certificateIssueInfo = null;
        try {
            certificateIssueInfo = CertificateIssueInfo.fromJson(parameter);
        } catch (IllegalArgumentException e) {
            PSLog.w(TAG, "CertificateIssueInfo parsing failed.");
            return false;
        }

        final String algorithm = certificateIssueInfo.getAlgorithm();
        final String refNumber = certificateIssueInfo.getRefNumber();
        final String authCode = certificateIssueInfo.getAuthCode();
        final String caAddress = certificateIssueInfo.getCaAddress();
        final byte[] magicCode = certificateIssueInfo.getMagicCode();
        final String certificationToken = certificateIssueInfo.getCertificationToken();

        OperationManagerFactory.makeCmpOperation(certificateIssueInfo.getCaCode()).ReissueCertificate(
                requestId,
                listener,
                algorithm,
                refNumber,
                authCode,
                caAddress,
                magicCode,
                operationId,
                certificationToken
        ).execute();

        return true;
    }

    /**
     * Public entry point, and the only method here that callers can reach. The parameter holds the
     * outer request, and getCertificateInfo supplies the inner JSON string that the chosen handler
     * parses a second time.
     */
    public static boolean request(final int operationId, final int requestId, @NonNull final String parameter, @NonNull final ICertificateListener listener) {
        CertificateRequest certificateRequest = null;
        try {
            certificateRequest = CertificateRequest.fromJson(parameter);
        } catch (IllegalArgumentException e) {
            PSLog.w(TAG, "CertificateRequest parsing failed.");
            return false;
        }

        final String certificateCode = certificateRequest.getCertificateCode();
        // Codes are matched exactly and case-sensitively, so for example "Certificate_Issue" falls
        // through to the default branch and returns false.
        switch (certificateCode) {
            case "certificate_issue":
                return issueCertificate(operationId, requestId, certificateRequest.getCertificateInfo(), listener);
            case "certificate_update":
                return updateCertificate(operationId, requestId, certificateRequest.getCertificateInfo(), listener);
            case "certificate_re_issue":
                return reIssueCertificate(operationId, requestId, certificateRequest.getCertificateInfo(), listener);
            case "certificate_revoke":
                return revokeCertificate(operationId, requestId, certificateRequest.getCertificateInfo(), listener);
            case "certificate_online_verify":
                // operationId is not forwarded on this branch, since ocspVerify has no use for it.
                return ocspVerify(requestId, certificateRequest.getCertificateInfo(), listener);
            default:
                // An unknown code is logged and rejected here, before any manager is created.
                PSLog.w(TAG, "invalid request : " + certificateRequest.getCertificateCode());
                return false;
        }
    }

    /**
     * Revocation does not carry a CA code in its message. Instead the code is derived from the
     * encoded X.509 certificate bytes through BaseUtil.getCaCode.
     */
    private static boolean revokeCertificate(int operationId, int requestId, @NonNull String parameter, @NonNull ICertificateListener listener) {
        CertificateRevokeInfo certificateRevokeInfo = null;
        try {
            certificateRevokeInfo = CertificateRevokeInfo.fromJson(parameter);
        } catch (IllegalArgumentException e) {
            PSLog.w(TAG, "CertificateRevokeInfo parsing failed.");
            return false;
        }

        final byte[] certificate = certificateRevokeInfo.getEncodedX509Certificate();
        final int revokeReason = certificateRevokeInfo.getRevokeReason();
        final String caAddress = certificateRevokeInfo.getCaAddress();
        final byte[] magicCode = certificateRevokeInfo.getMagicCode();
        final String certificationToken = certificateRevokeInfo.getCertificationToken();

        // revokeReason is passed on as the raw int from the message, without any range check in
        // this method.
        OperationManagerFactory.makeCmpOperation(BaseUtil.getCaCode(certificate)).RevokeCertificate(
                requestId,
                listener,
                certificate,
                revokeReason,
                caAddress,
                magicCode,
                operationId,
                certificationToken
        ).execute();

        return true;
    }

    /**
     * Like revocation, the update path selects its manager from the CA code of the existing
     * certificate. The algorithm field describes the renewed key.
     */
    private static boolean updateCertificate(int operationId, int requestId, @NonNull String parameter, @NonNull ICertificateListener listener) {
        CertificateUpdateInfo certificateUpdateInfo = null;
        try {
            certificateUpdateInfo = CertificateUpdateInfo.fromJson(parameter);
        } catch (IllegalArgumentException e) {
            PSLog.w(TAG, "CertificateUpdateInfo parsing failed.");
            return false;
        }

        final String algorithm = certificateUpdateInfo.getAlgorithm();
        final byte[] certificate = certificateUpdateInfo.getEncodedX509Certificate();
        final String caAddress = certificateUpdateInfo.getCaAddress();
        final byte[] magicCode = certificateUpdateInfo.getMagicCode();
        final String certificationToken = certificateUpdateInfo.getCertificationToken();

        // The certificate bytes serve two purposes: they choose the manager and they are passed
        // into UpdateCertificate itself.
        OperationManagerFactory.makeCmpOperation(BaseUtil.getCaCode(certificate)).UpdateCertificate(
                requestId,
                listener,
                algorithm,
                certificate,
                caAddress,
                magicCode,
                operationId,
                certificationToken
        ).execute();

        return true;
    }
}

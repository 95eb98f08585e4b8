/*
 * Each call returns a new Operation instance, and nothing is kept between calls.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Zenbevex;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.IOperationManager;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Operation;

/**
 * Factory that maps each IOperationManager request to its zenbevex Operation. It only constructs
 * the operation, passing the arguments through unchanged. The work happens when the returned
 * operation runs.
 */
public class ZenbevexOperationManager implements IOperationManager {

    /**
     * The second-step password is passed as given to IssueCertificate, along with the magic code
     * and certification token.
     */
    @Override
    public Operation IssueCertificate(int uid, ICertificateListener listener, String algorithm,
                                      String CommonName, String SecondStepPW, String CaAddress,
                                      byte[] magicCode, int verificationType, String certTokenJson) {
        return new IssueCertificate(uid, listener, algorithm, CommonName, SecondStepPW,
                CaAddress, magicCode, verificationType, certTokenJson);
    }

    /**
     * OCSP verification takes only the certificate, the responder address and the issuer, with no
     * magic code, algorithm or certification token.
     */
    @Override
    public Operation OcspVerify(int uid, ICertificateListener listener, byte[] certificate,
                                String ocspAddress, String issuer) {
        return new OcspVerify(uid, listener, certificate, ocspAddress, issuer);
    }

    /**
     * The OTP takes the place that the second-step password holds in the issue request.
     */
    @Override
    public Operation ReissueCertificate(int uid, ICertificateListener listener, String algorithm,
                                        String CommonName, String OTP, String CaAddress,
                                        byte[] magicCode, int verificationType, String certTokenJson) {
        return new ReissueCertificate(uid, listener, algorithm, CommonName, OTP, CaAddress,
                magicCode, verificationType, certTokenJson);
    }

    /**
     * The arguments keep RevokeCertificate's constructor order, with verificationType before
     * CaAddress, and add a revocation reason.
     */
    @Override
    public Operation RevokeCertificate(int uid, ICertificateListener listener,
                                       byte[] Certificate, int verificationType,
                                       String CaAddress, byte[] magicCode, int reason,
                                       String certTokenJson) {
        return new RevokeCertificate(uid, listener, Certificate, verificationType, CaAddress,
                magicCode, reason, certTokenJson);
    }

    /**
     * UpdateCertificate keeps verificationType as the identifier it checks and uses for wrapping,
     * while uid goes to its base class.
     */
    @Override
    public Operation UpdateCertificate(int uid, ICertificateListener listener, String algorithm,
                                       byte[] Certificate, String CaAddress, byte[] magicCode,
                                       int verificationType, String certTokenJson) {
        return new UpdateCertificate(uid, listener, algorithm, Certificate, CaAddress,
                magicCode, verificationType, certTokenJson);
    }

}

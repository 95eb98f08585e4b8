/*
 * Verifies a PKCS#7/CMS signed message with BouncyCastle and returns its signed content. The
 * constructor takes the encoded message and, when a file descriptor is given, reads detached
 * content from it. getPlainData parses the message, checks each signer against its certificate
 * from the message's own certificate store, and records that certificate; getX509Certificate
 * returns the recorded certificate, so getPlainData must be called first.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.util.Store;

import android.os.ParcelFileDescriptor;

import com.samsung.android.samsungpass.base.common.utils.FileUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;

public class P7Verify {
    private static final String TAG = "P7Verify";
    private byte[] mP7SignedData = null;
    private byte[] mPlainData = null;
    /**
     * Certificate of the last signer examined in getPlainData; null until then.
     */
    private X509Certificate mX509Certificate = null;

    /**
     * Returns an empty array for missing input or a crypto error, but null when no signer
     * verifies, so callers must treat both as failure.
     */
    public byte[] getPlainData() {
        byte[] plainData = null;
        if (this.mP7SignedData == null || this.mP7SignedData.length == 0) {
            PSLog.e(TAG, "p7SignedData error");
            return new byte[0];
        }
        PSLog.v(TAG, "p7v");
        Security.addProvider(new BouncyCastleProvider());
        try {
            CMSSignedData signedData = null;
            byte[] detachedData = this.mPlainData;
            // Without detached data the content must be encapsulated in the message; with it, the
            // data becomes the external content being verified.
            if (detachedData == null || detachedData.length <= 0) {
                signedData = new CMSSignedData(this.mP7SignedData);
            } else {
                signedData = new CMSSignedData(new CMSProcessableByteArray(detachedData), this.mP7SignedData);
            }
            Store certStore = signedData.getCertificates();
            Iterator it = signedData.getSignerInfos().getSigners().iterator();
            while (it.hasNext()) {
                SignerInformation signer = (SignerInformation) it.next();
                // The signer's certificate comes from the certificates embedded in the message,
                // matched by signer identifier.
                X509CertificateHolder certHolder = (X509CertificateHolder) certStore.getMatches(signer.getSID()).iterator().next();
                this.mX509Certificate = new JcaX509CertificateConverter().getCertificate(certHolder);
                if (signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(this.mX509Certificate))) {
                    PSLog.v(TAG, "verify success");
                    plainData = (byte[]) signedData.getSignedContent().getContent();
                } else {
                    PSLog.e(TAG, "verify fail");
                }
            }
            return plainData;
        } catch (CMSException | CertificateException | OperatorCreationException e) {
            PSLog.e(TAG, "crypto engine error. " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * A null descriptor means the content is expected inside the message itself.
     */
    public P7Verify(byte[] data, ParcelFileDescriptor plainData) {
        this.mP7SignedData = data;
        if (plainData != null) {
            PSLog.d(TAG, "p7verify large data");
            this.mPlainData = FileUtil.readPacelFd(plainData);
        }
    }

    public X509Certificate getX509Certificate() {
        return this.mX509Certificate;
    }
}

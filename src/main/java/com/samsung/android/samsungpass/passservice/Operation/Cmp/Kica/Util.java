/*
 * Runs certificate management exchanges over a TcpTransport: revocation, first issuance, recovery
 * and update. Each do method opens the connection, fetches the issuer certificate with
 * getIssuerCert over that same open connection, sets it and the transport on the request, runs the
 * request, and closes the connection in a finally block even when a step throws. The issuance,
 * recovery and update callbacks pass the returned CA bytes and certificates to saveCertificate. It
 * wraps the user's nonce, records the encoded signing certificate in mCertificate and hands
 * everything to BaseUtil.saveCertificate for storage.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Crypto;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import pki.SecureCertificate;
import pki.SecurePrivateKey;

import pki.cmp.PkiException;
import pki.cmp.PkiMessageInfo;
import cmp.ResponseCallback;
import pki.cmp.TcpTransport;

import request.InitializeRequest;
import request.IssuerCertRequest;
import request.RecoveryRequest;
import request.RevocationRequest;
import request.UpdateRequest;

public class Util {

    private static final String TAG = Util.class.getSimpleName();

    /**
     * Each do method opens and closes this connection, and getIssuerCert also uses it, expecting
     * it to be open already.
     */
    private TcpTransport conn;
    private byte[] mMagicCode;
    private int mUid;
    private final Context mContext;
    /**
     * Stays null until saveCertificate reaches its storage step.
     */
    private byte[] mCertificate;
    private String baseDir = "/sdcard/NPKI/";
    private CertificationToken mCertificationToken;

    /**
     * saveCertificate reads the uid, magic code and token set here; the other constructor leaves
     * them at 0 and null.
     */
    public Util(Context context, TcpTransport conn, int uid, byte[] magicCode, CertificationToken token) {
        this.conn = conn;
        this.mMagicCode = magicCode;
        this.mUid = uid;
        mContext = context;
        mCertificationToken = token;
    }

    /**
     * Sets the storage directory but not the uid, magic code or certification token.
     */
    public Util(Context context, TcpTransport conn, String baseDir) {
        this.conn = conn;
        this.baseDir = baseDir;
        mContext = context;
    }

    /**
     * Revokes without a reason; the callback only logs the result map.
     */
    public void doRevocation(final PkiMessageInfo userInfo) throws PkiException, IOException {
        conn.connect();
        try {
            RevocationRequest ic = new RevocationRequest(userInfo);
            ic.setIssuerCert(getIssuerCert(userInfo));
            ic.setTransport(conn);
            ic.setCallback(new ResponseCallback() {
                @Override
                public void onSuccess(Object result) throws PkiException {
                    Map<String, Object> res = (Map<String, Object>) result;
                    PSLog.v(TAG, "doRevocation onSuccess " + res);
                }
            });
            ic.execute();
        } finally {
            conn.close();
        }
    }

    /**
     * Same exchange as the other overload, except that the reason is set on the request before it
     * runs.
     */
    public void doRevocation(final PkiMessageInfo userInfo, int reason) throws PkiException, IOException {
        conn.connect();
        try {
            RevocationRequest ic = new RevocationRequest(userInfo);
            ic.setIssuerCert(getIssuerCert(userInfo));
            ic.setTransport(conn);
            ic.setReason(reason);

            ic.setCallback(new ResponseCallback() {
                @Override
                public void onSuccess(Object result) throws PkiException {
                    Map<String, Object> res = (Map<String, Object>) result;
                    PSLog.v(TAG, "doRevocation onSuccess " + res);
                }
            });
            ic.execute();
        } finally {
            conn.close();
        }
    }

    public void doInitialize(final PkiMessageInfo userInfo) throws PkiException, IOException {
        PSLog.v(TAG, "doInitialize");
        conn.connect();
        try {
            InitializeRequest ic = new InitializeRequest(userInfo);
            ic.setIssuerCert(getIssuerCert(userInfo));
            ic.setFlag(false);
            ic.setTransport(conn);

            // Calling getIssuerCert again here runs a second issuer certificate exchange on the
            // open connection before execute.
            PSLog.v(TAG,"=== getIssuerCert(userInfo): "+getIssuerCert(userInfo));
            ic.setCallback(new ResponseCallback() {
                @Override
                public void onSuccess(Object result) throws PkiException {
                    PSLog.v(TAG,"=== onSuccess ===");
                    Map<String, Object> res = (Map<String, Object>) result;
                    byte[] rootKey = (byte[]) res.get("caPubs");
                    SecureCertificate signCert = (SecureCertificate) res.get("signCert");
                    PSLog.v(TAG,"=== signCert : "+signCert);
                    SecureCertificate keyCert = (SecureCertificate) res.get("kmCert");

                    try {
                        PSLog.v(TAG,"=== userInfo.idn2 : "+userInfo.getTransactionId());
                        saveCertificate(getBaseDir(Util.this), userInfo, rootKey, signCert, keyCert);

                        PSLog.v(TAG,"=== userInfo.idn3 : "+userInfo.getTransactionId());
                    } catch (IOException e) {
                        throw new PkiException(e);
                    }
                }
            });
            PSLog.v(TAG, "before ic.execute()");
            ic.execute();
        } finally {
            conn.close();
        }
    }

    /**
     * Uses the same order as doInitialize (connect, issuer lookup, execute, close) and stores the
     * returned certificates the same way.
     */
    public void doRecovery(final PkiMessageInfo userInfo) throws PkiException, IOException {
        conn.connect();
        try {
            RecoveryRequest ic = new RecoveryRequest(userInfo);
            ic.setIssuerCert(getIssuerCert(userInfo));
            ic.setFlag(false);
            ic.setTransport(conn);
            ic.setCallback(new ResponseCallback() {
                @Override
                public void onSuccess(Object result) throws PkiException {
                    Map<String, Object> res = (Map<String, Object>) result;
                    byte[] rootKey = (byte[]) res.get("caPubs");
                    SecureCertificate signCert = (SecureCertificate) res.get("signCert");
                    SecureCertificate keyCert = (SecureCertificate) res.get("kmCert");
                    try {
                        saveCertificate(getBaseDir(Util.this), userInfo, rootKey, signCert, keyCert);
                    } catch (IOException e) {
                        throw new PkiException(e);
                    }
                }
            });
            ic.execute();
        } finally {
            conn.close();
        }
    }

    /**
     * Same flow as doRecovery, using an UpdateRequest.
     */
    public void doUpdate(final PkiMessageInfo userInfo) throws PkiException, IOException {
        conn.connect();
        try {
            UpdateRequest ic = new UpdateRequest(userInfo);
            ic.setIssuerCert(getIssuerCert(userInfo));
            ic.setFlag(false);
            ic.setTransport(conn);
            ic.setCallback(new ResponseCallback() {
                @Override
                public void onSuccess(Object result) throws PkiException {
                    Map<String, Object> res = (Map<String, Object>) result;
                    byte[] rootKey = (byte[]) res.get("caPubs");
                    SecureCertificate signCert = (SecureCertificate) res.get("signCert");
                    SecureCertificate keyCert = (SecureCertificate) res.get("kmCert");
                    try {
                        saveCertificate(getBaseDir(Util.this), userInfo, rootKey, signCert, keyCert);
                    } catch (IOException e) {
                        throw new PkiException(e);
                    }
                }
            });
            ic.execute();
        } finally {
            conn.close();
        }
    }

    public byte[] getCertificate() {
        return mCertificate;
    }

    /**
     * Neither connects nor closes conn, so callers must open it first. Each call runs a full
     * request and then reads the issuer certificate from it.
     */
    public SecureCertificate getIssuerCert(PkiMessageInfo userInfo) throws PkiException, IOException {
        IssuerCertRequest ic = new IssuerCertRequest(userInfo);
        ic.setTransport(conn);
        ic.execute();

        return ic.getIssuerCert();
    }

    /**
     * The signing private key is read first, so userInfo must carry a signing certificate. The
     * nonce is then wrapped with CERT_RANDOM_KEY, the uid and the certification token; a null or
     * empty result stops the save with IllegalStateException before mCertificate is set.
     */
    public void saveCertificate(String baseDir, PkiMessageInfo userInfo, byte[] caPubs, SecureCertificate signCert, SecureCertificate keyCert)
            throws IOException {
        SecurePrivateKey signPrivateKey;

        PSLog.v(TAG, "getPrivateKey");
        signPrivateKey = userInfo.getSigningCert().getPrivateKey();

        // An issued key management certificate ends this method with an exception before the
        // nonce is wrapped or anything is stored.
        if (keyCert != null && userInfo.getExtraCert() != null) {
            SecurePrivateKey keyPrivateKey = userInfo.getExtraCert().getPrivateKey();
            if (keyPrivateKey.getKeyType().toUpperCase(Locale.US).equals("RAW")) {
                // a raw key management key always ends in a NullPointerException
                android.support.v4.media.a_2.a(keyPrivateKey);
                throw null;
            } else {
                // The key type is upper-cased with Locale.US before the comparison, so "raw" in
                // any case is treated as RAW; any other type is rejected here.
                throw new IllegalStateException("km private key is not raw");
            }
        }
        PSLog.v(TAG, "generated random");
        byte[] wrappedRandomKey = Crypto.wrapNwData(userInfo.getNonce(), Crypto.CERT_RANDOM_KEY, mUid, mCertificationToken);
        if (wrappedRandomKey == null || wrappedRandomKey.length == 0) {
            PSLog.e(TAG, "random wrap fail");
            throw new IllegalStateException("random wrapping fail");
        } else {
            // mCertificate is set before storage, so it holds the signing certificate even if
            // BaseUtil.saveCertificate then fails.
            mCertificate = signCert.getEncoded();
            BaseUtil.saveCertificate(mCertificate, signPrivateKey.getEncoded(), wrappedRandomKey, caPubs,
                    mCertificationToken.getVerificationType(), mMagicCode);
        }
    }

    /**
     * Static accessor that the anonymous callbacks call through Util.this.
     */
    public static String getBaseDir(Util instance) {
        return instance.baseDir;
    }

    public static String getTag() {
        return TAG;
    }

}

/*
 * Builds a PKCS#7/CMS signed message over the caller's data with BouncyCastle's
 * CMSSignedDataGenerator, signing through a wrapped private key handed to BaseTeeSigner. The
 * constructor stores the request and parses the certification token and additional data from JSON.
 * getP7Signature validates them, picks a certificate directly or by matching the authenticator
 * among stored certificates, and calls doSign. doSign plugs a TeeContentSigner into the generator;
 * its output stream feeds bytes to BaseTeeSigner, and when the additional data requires it, its
 * getSignature obtains and stores a new avt before releasing the signature. On success the
 * unwrapped R value for the certificate is placed in RValueCache.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenResponse;
import com.samsung.android.samsungpass.base.common.utils.CryptoUtil;
import com.samsung.android.samsungpass.base.common.utils.FileUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;
import com.samsung.android.samsungpass.passservice.common.storage.KeyInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.samsung.android.samsungpass.passservice.signature.Signer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import com.google.common.base.Preconditions;

public class P7Sign {
    private static final int ERROR_LENGTH = 4;
    private static final String TAG = "P7Sign";
    private String mAlgorithm = null;
    private boolean mAllowMultiMatch = false;
    private AdditionalData mAdditionalData = null;
    private CertificationToken mCertificationToken = null;
    private final Context mContext;
    /**
     * When true, generate gets false as its encapsulate flag, so the content is left out of the
     * output.
     */
    private boolean mDetachedMode = false;
    private String mAuthenticator = null;
    /**
     * Set only when the data arrived through the file descriptor; passed to the signer just before
     * signing.
     */
    private boolean mNeedPreHash = false;
    /**
     * May be null on entry, in which case mAuthenticator selects a stored certificate and
     * getP7Signature fills this field.
     */
    private byte[] mCertificate = null;
    private byte[] mPlainData = null;
    /**
     * Passed to Crypto.unwrapNwData when recovering the R value after a successful signature.
     */
    private int mUid;

    /**
     * BouncyCastle's generator writes the bytes to be signed to getOutputStream and then calls
     * getSignature, so the TeeOutputStream must exist before generate runs; the constructor
     * creates it.
     */
    public class TeeContentSigner implements ContentSigner {
        private BaseTeePrivateKey mWrappedPrivateKey;
        private byte[] mRawPublicKey = null;
        private BaseTeeSigner mSigner = null;
        private TeeOutputStream mOutputStream = null;

        /**
         * A null or empty signer result passes straight through. Any non-empty result, a 4-byte
         * error code included, is released only after the avt step succeeds; otherwise an empty
         * array replaces it.
         */
        @Override
        public byte[] getSignature() {
            byte[] signatureBytes = this.mOutputStream.getSignature();
            if (signatureBytes == null || signatureBytes.length <= 0) {
                return signatureBytes;
            }
            if (!tryStoreAuthVerifyToken(this.mWrappedPrivateKey.getWrappedPrivateKey())) {
                PSLog.e(P7Sign.getTag(), "avt store fail");
                return new byte[0];
            }
            return signatureBytes;
        }

        /**
         * Each failed check throws IllegalArgumentException, which doSign catches and turns into
         * an empty result. The nonce is the hash of the Samsung event id followed by the service
         * event id; ids "s1" and "v1" hash the string "s1v1". The nonce and the stored avt go to
         * BaseTeeSigner together with the algorithm and the raw public key.
         */
        public TeeContentSigner(BaseTeePrivateKey wrappedPrivateKey, byte[] rawPublicKey) throws IllegalArgumentException {
            this.mWrappedPrivateKey = null;
            PSLog.v(P7Sign.getTag(), "TeeContentSigner");
            if (wrappedPrivateKey == null) {
                throw new IllegalArgumentException("Illegal wrapped privateKey");
            } else if (rawPublicKey == null || rawPublicKey.length == 0) {
                throw new IllegalArgumentException("Illegal rawPublickey");
            } else {
                this.mWrappedPrivateKey = wrappedPrivateKey;
                this.mRawPublicKey = rawPublicKey;
                if (P7Sign.getCertificationToken(P7Sign.this) == null) {
                    PSLog.e(P7Sign.getTag(), "aop is null");
                    throw new IllegalArgumentException("aop is null");
                }
                byte[] nonce = Encoding.hash((P7Sign.getCertificationToken(P7Sign.this).getSamsungEventId() + P7Sign.getCertificationToken(P7Sign.this).getSvcEventId()).getBytes(Charset.defaultCharset()));
                if (nonce == null) {
                    PSLog.e(P7Sign.getTag(), "nonce is null");
                    throw new IllegalArgumentException("nonce is null");
                }
                byte[] avt = P7Sign.getCertificationToken(P7Sign.this).getFidoAuthVerifyToken();
                if (avt == null || avt.length == 0) {
                    PSLog.e(P7Sign.getTag(), "avt is null");
                    throw new IllegalArgumentException("avt is null");
                }
                this.mSigner = new BaseTeeSigner(P7Sign.getAlgorithm(P7Sign.this), this.mRawPublicKey, nonce, avt);
                this.mOutputStream = new TeeOutputStream(this.mSigner, this.mWrappedPrivateKey);
            }
        }

        /**
         * Returns true without further work when
         * Signer.isNotNonVolatileFidoAuthVerifyTokenRequired says so for the additional data.
         * Otherwise it hashes the wrapped private key into hakkh, gets a new avt from
         * verifyAuthAuthToken and returns the result of storing that avt with
         * KeyInfoStorage.update. Additional data that failed to parse in the constructor is null
         * here, which makes every signature empty.
         */
        private boolean tryStoreAuthVerifyToken(byte[] wrappedPrivateKey) {
            if (P7Sign.getAdditionalData(P7Sign.this) == null) {
                PSLog.e(P7Sign.getTag(), "additionalData is null");
                return false;
            } else if (Signer.isNotNonVolatileFidoAuthVerifyTokenRequired(P7Sign.getAdditionalData(P7Sign.this))) {
                return true;
            } else {
                byte[] hakkh = Encoding.hash(wrappedPrivateKey);
                if (hakkh == null || hakkh.length == 0) {
                    PSLog.e(P7Sign.getTag(), "hakkh is null");
                    return false;
                }
                byte[] avt = verifyAuthAuthToken(hakkh);
                if (avt != null && avt.length != 0) {
                    return KeyInfoStorage.update(P7Sign.getCertificationToken(P7Sign.this), avt);
                }
                PSLog.e(P7Sign.getTag(), "avt is invalid");
                return false;
            }
        }

        /**
         * Guava Preconditions throw IllegalArgumentException when an event id is empty, when the
         * auth token or its signature is missing, or when hakkh is not exactly 32 bytes; doSign's
         * catch ends that path. Other failures return an empty array.
         */
        private byte[] verifyAuthAuthToken(byte[] hakkh) {
            Preconditions.checkArgument(P7Sign.getCertificationToken(P7Sign.this).getSamsungEventId().length() > 0);
            Preconditions.checkArgument(P7Sign.getCertificationToken(P7Sign.this).getSvcEventId().length() > 0);
            Preconditions.checkArgument(P7Sign.getCertificationToken(P7Sign.this).getFidoAuthAuthToken() != null && P7Sign.getCertificationToken(P7Sign.this).getFidoAuthAuthToken().length > 0);
            Preconditions.checkArgument(P7Sign.getCertificationToken(P7Sign.this).getFidoAuthAuthTokenSignature() != null && P7Sign.getCertificationToken(P7Sign.this).getFidoAuthAuthTokenSignature().length > 0);
            Preconditions.checkArgument(hakkh != null && 32 == hakkh.length);
            // Same concatenation as the constructor's nonce, but encoded as UTF-8, and it must
            // hash to exactly 32 bytes.
            byte[] fullNonce = Encoding.hash((P7Sign.getCertificationToken(P7Sign.this).getSamsungEventId() + P7Sign.getCertificationToken(P7Sign.this).getSvcEventId()).getBytes(Charset.forName("UTF-8")));
            if (fullNonce == null || 32 != fullNonce.length) {
                PSLog.e(P7Sign.getTag(), "fullNonce is null");
                return new byte[0];
            }
            WhiteListAppInfo appInfo = AppInfoStorage.get(P7Sign.getCertificationToken(P7Sign.this).getAppId());
            if (appInfo == null) {
                PSLog.e(P7Sign.getTag(), "appInfo is null");
                return new byte[0];
            }
            // Joins the whitelisted app's certificate hash, its group id and the service user id
            // into one UTF-8 string before hashing.
            byte[] accessToken = Encoding.hash((appInfo.getAppCertHash() + appInfo.getAppGroupId() + P7Sign.getCertificationToken(P7Sign.this).getSvcUserId()).getBytes(Charset.forName("UTF-8")));
            if (accessToken == null || accessToken.length == 0) {
                PSLog.e(P7Sign.getTag(), "accessToken is null");
                return new byte[0];
            }
            // Holds accessToken followed by hakkh: with a 32-byte accessToken, hakkh occupies
            // bytes 32 to 63, and continuousNonce is the hash of all 64 bytes.
            byte[] pggsdomn = new byte[64];
            System.arraycopy(accessToken, 0, pggsdomn, 0, accessToken.length);
            System.arraycopy(hakkh, 0, pggsdomn, accessToken.length, hakkh.length);
            byte[] continuousNonce = Encoding.hash(pggsdomn);
            if (continuousNonce == null || 32 != continuousNonce.length) {
                PSLog.e(P7Sign.getTag(), "continuousNonce is null");
                return new byte[0];
            }
            byte[] avt = new byte[0];
            // Any exception from the call is logged and leaves avt empty, and so does a null
            // response; a returned token may itself be null, which tryStoreAuthVerifyToken checks.
            try {
                VerifyAuthAuthTokenResponse response = PassOperation.getInstance().verifyAuthAuthToken(SettingStorage.getServerCert(), SettingStorage.getServiceRootCert(), P7Sign.getCertificationToken(P7Sign.this).getFidoAuthAuthTokenSignature(), P7Sign.getCertificationToken(P7Sign.this).getSamsungEventId(), fullNonce, P7Sign.getCertificationToken(P7Sign.this).getFidoAuthAuthToken(), continuousNonce);
                if (response != null) {
                    avt = response.getAuthVerifyToken();
                }
            } catch (Exception e) {
                PSLog.e(P7Sign.getTag(), "verifyAuthAuthToken fail");
            }
            return avt;
        }

        /**
         * Forwards generator writes to BaseTeeSigner.engineUpdate; only the array forms are
         * supported, so single-byte writes fail with IOException.
         */
        public class TeeOutputStream extends OutputStream {
            private BaseTeeSigner mSigner;

            public TeeOutputStream(BaseTeeSigner teeSigner, BaseTeePrivateKey wrappedPrivateKey) {
                this.mSigner = teeSigner;
                // An IllegalArgumentException from engineInit is logged and swallowed, so
                // construction continues.
                try {
                    this.mSigner.engineInit(wrappedPrivateKey);
                } catch (IllegalArgumentException e) {
                    PSLog.e(P7Sign.getTag(), "engine init fail");
                }
            }

            /**
             * The pre-hash and multi-match flags are read from the outer P7Sign at signing time
             * and set before engineSign; engineDoFinal runs only after the signature has been
             * taken.
             */
            public byte[] getSignature() {
                this.mSigner.setNeedPreHash(P7Sign.getNeedPreHash(P7Sign.this));
                this.mSigner.setAllowMultiMatch(P7Sign.getAllowMultiMatch(P7Sign.this));
                byte[] signature = this.mSigner.engineSign();
                this.mSigner.engineDoFinal();
                return signature;
            }

            @Override // java.io.OutputStream
            public void write(byte[] data, int start, int length) throws IOException {
                this.mSigner.engineUpdate(data, start, length);
            }

            @Override // java.io.OutputStream
            public void write(byte[] buffer) throws IOException {
                this.mSigner.engineUpdate(buffer);
            }

            @Override // java.io.OutputStream
            public void write(int b) throws IOException {
                throw new IOException("not support");
            }
        }

        /**
         * Maps the algorithm name, such as "SHA256withECDSA", to its identifier; a name the finder
         * does not know raises IllegalArgumentException, which doSign catches.
         */
        @Override
        public AlgorithmIdentifier getAlgorithmIdentifier() {
            return new DefaultSignatureAlgorithmIdentifierFinder().find(P7Sign.getAlgorithm(P7Sign.this));
        }

        @Override
        public OutputStream getOutputStream() {
            return this.mOutputStream;
        }
    }

    public static String getTag() {
        return TAG;
    }

    private void finishFlow() {
    }

    /**
     * These static accessors expose the outer instance's fields to the inner classes, which call
     * them with P7Sign.this.
     */
    public static CertificationToken getCertificationToken(P7Sign sign) {
        return sign.mCertificationToken;
    }

    public static String getAlgorithm(P7Sign sign) {
        return sign.mAlgorithm;
    }

    public static boolean getNeedPreHash(P7Sign sign) {
        return sign.mNeedPreHash;
    }

    public static AdditionalData getAdditionalData(P7Sign sign) {
        return sign.mAdditionalData;
    }

    public static boolean getAllowMultiMatch(P7Sign sign) {
        return sign.mAllowMultiMatch;
    }

    /**
     * Same as getP7Signature(false), so a signer error code comes back as an empty array.
     */
    public synchronized byte[] getP7Signature() {
        return getP7Signature(false);
    }

    /**
     * Returns the encoded CMS structure on success and an empty array on failure; with
     * returnSignWithCode, a result of four bytes or less is returned as is. Checks run in order:
     * token, algorithm, plain data, then at least one of certificate or authenticator.
     * Synchronized because a lookup may set mCertificate.
     */
    public synchronized byte[] getP7Signature(boolean returnSignWithCode) {
        byte[] result = new byte[0];
        if (this.mCertificationToken == null) {
            PSLog.e(TAG, "certToken is null");
            finishFlow();
            return new byte[0];
        } else if (this.mAlgorithm == null || this.mAlgorithm.length() == 0) {
            PSLog.e(TAG, "algorithm is null");
            finishFlow();
            return new byte[0];
        } else if (this.mPlainData == null || this.mPlainData.length == 0) {
            PSLog.e(TAG, "plain data error");
            finishFlow();
            return new byte[0];
        } else {
            if ((this.mCertificate == null || this.mCertificate.length == 0) && (this.mAuthenticator == null || this.mAuthenticator.length() == 0)) {
                PSLog.e(TAG, "certificate or authenticator is null");
                finishFlow();
                return new byte[0];
            }
            // Each stored entry is split on ':', where field 0 is a Base64 certificate and field 2
            // its authenticator; an entry "c:x:a1" matches when mAuthenticator is "a1". The first
            // match that signs to more than four bytes becomes mCertificate. If nothing matches,
            // result stays empty and the error branch below runs.
            if (this.mCertificate == null) {
                String[] claimResult = BaseUtil.getCertificates(false).toArray(new String[0]);
                for (String storedCertEntry : claimResult) {
                    String[] storedCert = storedCertEntry.split(":");
                    String certAuthenticator = null;
                    if (storedCert[2] != null) {
                        certAuthenticator = storedCert[2].toString();
                        PSLog.d(TAG, "certAuthenticator:" + certAuthenticator);
                    }
                    if (certAuthenticator == null || this.mAuthenticator.compareTo(certAuthenticator) != 0) {
                        PSLog.d(TAG, "continue");
                    } else {
                        byte[] certificate = Encoding.Base64.decode(storedCert[0]);
                        result = doSign(certificate);
                        if (result != null && result.length > 4) {
                            this.mCertificate = certificate;
                            break;
                        }
                    }
                }
            } else {
                result = doSign(this.mCertificate);
            }
            if (result == null) {
                PSLog.d(TAG, "p7sign fail : result is null");
                finishFlow();
                return new byte[0];
            } else if (result.length <= 4) {
                // a result of four bytes or less is an error code from the signer
                PSLog.d(TAG, "p7sign fail : result is error code");
                finishFlow();
                if (returnSignWithCode) {
                    return result;
                }
                return new byte[0];
            } else {
                // A signature alone does not count as success; the R value wrapped for this
                // certificate must also unwrap. It is then cached under the certificate's subject
                // DN so RValueCache.getRValue can hand it out once.
                byte[] rValue = Crypto.unwrapNwData(BaseUtil.getWrappedRValue(this.mCertificate), Crypto.CERT_RANDOM_KEY, this.mUid, this.mCertificationToken);
                if (rValue == null || rValue.length == 0) {
                    PSLog.e(TAG, "get rvalue fail");
                    return new byte[0];
                }
                RValueCache.setRValue(BaseUtil.getCertificateSubjectDN(this.mCertificate), rValue);
                finishFlow();
                return result;
            }
        }
    }

    /**
     * Returns the encoded signed data, a 4-byte signer error code, or an empty array for every
     * other failure and for any exception.
     */
    private byte[] doSign(byte[] certificate) {
        PSLog.i(TAG, "p7s");
        PSLog.d(TAG, "BaseUtil.getCertificateSubjectDN(certificate):" + BaseUtil.getCertificateSubjectDN(certificate));
        // Security.addProvider leaves an already installed provider in place, so repeated calls
        // register it only once.
        Security.addProvider(new BouncyCastleProvider());
        try {
            PSLog.v(TAG, "execute(). mPlainData.length:" + this.mPlainData.length);
            CMSProcessableByteArray plainData = new CMSProcessableByteArray(this.mPlainData);
            X509Certificate x509Certificate = CryptoUtil.toX509Certificate(certificate);
            ArrayList<X509Certificate> certList = new ArrayList<>();
            certList.add(x509Certificate);
            JcaCertStore certs = new JcaCertStore(certList);
            byte[] mpk = BaseUtil.getRawPublicKey(certificate);
            BaseTeePrivateKey wrappedPrivateKey = BaseUtil.getWrappedPrivateKey(certificate);
            // Constructing the content signer checks the token and builds BaseTeeSigner; its
            // failures land in the catch below.
            TeeContentSigner teeContentSigner = new TeeContentSigner(wrappedPrivateKey, mpk);
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build()).build(teeContentSigner, x509Certificate));
            generator.addCertificates(certs);
            // The second argument is the encapsulate flag. In detached mode the output lacks the
            // content, so a verifier must supply the content separately, as P7Verify does with
            // data read from its file descriptor.
            CMSSignedData result = generator.generate(plainData, !this.mDetachedMode);
            ArrayList signerInfos = (ArrayList) result.getSignerInfos().getSigners();
            if (signerInfos == null || signerInfos.size() == 0) {
                PSLog.e(TAG, "signature is null");
                return new byte[0];
            } else if (signerInfos.size() > 1) {
                PSLog.e(TAG, "signer size is over then 1. size:" + signerInfos.size());
                return new byte[0];
            } else if (((SignerInformation) signerInfos.get(0)).getSignature().length == 4) {
                PSLog.e(TAG, "sign fail. errorCode:" + Integer.toHexString(ByteBuffer.wrap(((SignerInformation) signerInfos.get(0)).getSignature()).getInt()));
                return ((SignerInformation) signerInfos.get(0)).getSignature();
            } else {
                // "DL" selects definite-length encoding; the latest subject DN is recorded only on
                // this path.
                byte[] encoded = result.toASN1Structure().getEncoded("DL");
                BaseUtil.setLatestSubjectDN(BaseUtil.getCertificateSubjectDN(certificate));
                return encoded;
            }
        } catch (CertificateException | OperatorCreationException | CMSException | IOException | NullPointerException | IllegalArgumentException e) {
            PSLog.e(TAG, "crypto fail. " + e.getMessage());
            return new byte[0];
        } catch (Exception e) {
            PSLog.e(TAG, "unhandled exception. " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * An empty plainData means the data is read whole from plainFd, and the signer is then told to
     * pre-hash. Unparsable JSON leaves the token or the additional data null. getP7Signature then
     * returns empty for a missing token, and tryStoreAuthVerifyToken fails for missing additional
     * data.
     */
    public P7Sign(Context context, String algorithm, byte[] plainData, byte[] certificate, String authenticator, boolean detachedMode, ParcelFileDescriptor plainFd, int uid, boolean allowMultiMatch, String certTokenJson, String additionalDataJson) {
        this.mContext = context;
        this.mAlgorithm = algorithm;
        this.mPlainData = plainData;
        this.mCertificate = certificate;
        this.mAuthenticator = authenticator;
        this.mDetachedMode = detachedMode;
        this.mUid = uid;
        this.mAllowMultiMatch = allowMultiMatch;
        if (plainData.length == 0) {
            PSLog.d(TAG, "p7sign large data");
            this.mPlainData = FileUtil.readPacelFd(plainFd);
            this.mNeedPreHash = true;
        }
        try {
            this.mCertificationToken = CertificationToken.fromJson(certTokenJson);
        } catch (IllegalArgumentException e) {
            PSLog.e(TAG, "CertToken is invalid");
        }
        try {
            this.mAdditionalData = AdditionalData.fromJson(additionalDataJson);
        } catch (IllegalArgumentException | NullPointerException e) {
            PSLog.e(TAG, "additionalData is invalid");
        }
    }
}

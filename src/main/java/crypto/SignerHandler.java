/*
 * Verifies signatures by delegating to a SignatureVerifier picked from the certificate's type.
 * initSign must be called first to choose and initialize the verifier; update then feeds data and
 * verify checks a signature through it, and both refuse to run before a verifier exists.
 */
package crypto;

import app.util.ReflectionUtil;
import crypto.signature.GpkiVerifier;
import crypto.signature.NpkiSignVerifier;
import crypto.signature.RawSignVerifier;
import exception.VerificationException;
import pki.SecureCertificate;

public class SignerHandler {
	public static logging.Logger LOG = logging.LoggerFactory.getInstance().getLogger(SignerHandler.class);

	public String name = null;
	public SignatureVerifier signer = null;

	public SignerHandler(String name) {
		this.name = name;
	}

	public final void checkInitialized() {
		if (this.signer == null) {
			throw new IllegalStateException("not initialized!!");
		}
	}

	public void initSign(SecureCertificate x509certificate)
			throws VerificationException {
		this.selectSigner(x509certificate);
		this.signer.init(x509certificate);
	}

	/**
	 * NPKI, EPKI and HSM share NpkiSignVerifier, and RAW uses RawSignVerifier. GPKI is accepted
	 * only when ReflectionUtil reports the named class present; otherwise it is reported as
	 * unsupported like any unknown type.
	 */
	public final void selectSigner(SecureCertificate x509certificate) {
		if (x509certificate.getType().equals("NPKI")) {
			this.signer = new NpkiSignVerifier(this.name);
		} else if (x509certificate.getType().equals("EPKI")) {
			this.signer = new NpkiSignVerifier(this.name);
		} else if (x509certificate.getType().equals("HSM")) {
			this.signer = new NpkiSignVerifier(this.name);
		} else if (x509certificate.getType().equals("RAW")) {
			this.signer = new RawSignVerifier(this.name);
		} else if (x509certificate.getType().equals("GPKI")) {
			if (ReflectionUtil.isClassPresent("com.sg.openews.api.crypto.impl.GPKISignVerifier")) {
				this.signer = new GpkiVerifier(this.name);
			} else {
				this.signer = null;
			}
		} else {
			this.signer = null;
		}
		if (this.signer == null) {
			throw new IllegalStateException("not supported key type: "
					+ x509certificate.getType());
		}
	}

	public void update(byte aData[]) throws VerificationException {
		checkInitialized();
		// The length is logged only at debug level and skipped for null input, which is still
		// passed on to the verifier.
		if (LOG.isDebugEnabled()) {
			if (aData != null) {
				LOG.debug("Data Length : " + aData.length);
			}
		}
		this.signer.update(aData);
	}

	public boolean verify(byte aSignature[]) throws VerificationException {
		checkInitialized();
		return this.signer.verify(aSignature);
	}

}

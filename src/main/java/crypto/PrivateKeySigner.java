/*
 * Signs data with a private key by delegating to a SignerSpi chosen from the key's type string.
 * initSign must come first: it picks the signer and initializes it with the key, after which
 * update feeds data and sign produces the signature through that same signer. Each initSign
 * replaces any previous signer.
 */
package crypto;

import app.util.ReflectionUtil;
import crypto.signature.JceSignature;
import crypto.signature.KmSignature;
import crypto.signature.PrivateKeySignature;
import crypto.signature.RawPrivateKeySignature;
import errors.SigningException;
import pki.SecurePrivateKey;
import zenvetia.core.javax.crypto.SignatureBase;

public class PrivateKeySigner {

	public static logging.Logger LOG = logging.LoggerFactory.getInstance().getLogger(PrivateKeySigner.class);

	public String name = null;
	public SignatureBase engine = null;
	public SecurePrivateKey privateKey = null;
	public SignerSpi signer = null;

	public PrivateKeySigner(String name) {
		this.name = name;
	}

	/**
	 * Only checks that a signer has been chosen; a signer whose engineInit threw still passes this
	 * check.
	 */
	public final void checkInitialized() {
		if (this.signer == null) {
			throw new IllegalStateException("not initialized!!");
		}
	}

	public void initSign(SecurePrivateKey securePrivateKey)
			throws SigningException {
		// Selection precedes engineInit so the init call reaches the implementation matching the
		// key type.
		this.selectSigner(securePrivateKey);
		this.signer.engineInit(securePrivateKey);
	}

	/**
	 * The type is matched with case-sensitive equals, so a null key or null type throws
	 * NullPointerException. NPKI and EPKI share PrivateKeySignature; RAW, KM and JCE use local
	 * classes; the remaining listed types load a class by name through ReflectionUtil, passing
	 * name. An unknown type, or any branch yielding null, leaves signer null and throws
	 * IllegalStateException, so later sign or update calls also fail.
	 */
	public final void selectSigner(SecurePrivateKey securePrivateKey) {
		if (securePrivateKey.getKeyType().equals("NPKI")) {
			this.signer = new PrivateKeySignature(this.name);
		} else if (securePrivateKey.getKeyType().equals("EPKI")) {
			this.signer = new PrivateKeySignature(this.name);
		} else if (securePrivateKey.getKeyType().equals("HSM")) {
			this.signer = (SignerSpi) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.HSMSigner",
					this.name);
		} else if (securePrivateKey.getKeyType().equals("GPKI")) {
			this.signer = (SignerSpi) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.GPKISigner",
					this.name);
		} else if (securePrivateKey.getKeyType().equals("BIO")) {
			this.signer = (SignerSpi) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.BIOSigner",
					this.name);
		} else if (securePrivateKey.getKeyType().equals("RAW")) {
			this.signer = new RawPrivateKeySignature(this.name);
		} else if (securePrivateKey.getKeyType().equals("TZ")) {
			this.signer = (SignerSpi) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.TZSigner",
					this.name);
		} else if (securePrivateKey.getKeyType().equals("NFC")) {
			this.signer = (SignerSpi) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.NFCSigner",
					this.name);
		} else if (securePrivateKey.getKeyType().equals("SS_TEE")) {
			this.signer = (SignerSpi) ReflectionUtil.newInstanceByName("com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica.TeeSigner",
					this.name);
			//this work for Luna HSM
		} else if (securePrivateKey.getKeyType().equals("LUNA_HSM")) {
			this.signer = (SignerSpi) ReflectionUtil.newInstanceByName("com.ellazo.security.hsm.LunaHSMSigner",
					this.name);			
		} else if (securePrivateKey.getKeyType().equals("KM")) {
			this.signer = new KmSignature(this.name);
		} else if (securePrivateKey.getKeyType().equals("JCE")) {
			this.signer = new JceSignature(this.name);
		} else {
			this.signer = null;
		}
		if (this.signer == null) {
			throw new IllegalStateException("not supported key type:"
					+ securePrivateKey.getKeyType());
		}
	}

	/**
	 * sign and update both go through checkInitialized, so calling them before a signer is chosen
	 * throws IllegalStateException rather than NullPointerException.
	 */
	public byte[] sign() throws SigningException {
		checkInitialized();
		return this.signer.engineSign();
	}

	public void update(byte aData[]) throws SigningException {
		checkInitialized();
		this.signer.engineUpdate(aData);
	}

}

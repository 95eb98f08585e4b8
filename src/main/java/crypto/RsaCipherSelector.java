/*
 * Chooses and drives a CipherBase for RSA operations based on a certificate type or a private key
 * type. init or initPrivate must run first: each picks a fresh cipher for the current algorithm
 * name and initializes it, and the encrypt overloads then call doFinal on that cipher. The
 * algorithm defaults to the first ALGORITHMS entry, and a constructor argument replaces it before
 * any cipher is created.
 */
package crypto;

import app.util.ReflectionUtil;
import crypto.signature.JceRsaCipher;
import crypto.signature.KmRsaCipher;
import crypto.signature.NpkiRsaCipher;
import errors.SigningException;
import pki.SecureCertificate;
import pki.SecurePrivateKey;

public class RsaCipherSelector {

	/**
	 * Known algorithm names; index 0 supplies the default used when the no-argument constructor is
	 * called.
	 */
	public static final String ALGORITHMS[] = { "RSA", "RSA-OAEPv2_1" };
	public String algorithm = RsaCipherSelector.ALGORITHMS[0];
	public String PROVIDER = "ZenveTia_advance";
	public CipherBase cipher = null;

	public RsaCipherSelector() {}

	public RsaCipherSelector(String name) {
		this.algorithm = name;
	}

	/**
	 * Without a prior init or initPrivate, cipher is still null and this throws
	 * NullPointerException; a null input array fails the same way.
	 */
	public byte[] encrypt(byte[] aBytes)
			throws SigningException {
		return this.cipher.doFinal(aBytes, 0, aBytes.length);
	}

	/**
	 * off and len are passed unchanged to doFinal, so range checks are left to the cipher.
	 */
	public byte[] encrypt(byte[] aBytes, int off, int len)
			throws SigningException {
		return this.cipher.doFinal(aBytes, off, len);
	}

	public void init(SecureCertificate x509certificate) {
		this.selectCipher(x509certificate);
		this.cipher.init(x509certificate);
	}

	public void initPrivate(SecurePrivateKey securePrivateKey)
			throws SigningException {
		this.selectPrivateCipher(securePrivateKey);
		this.cipher.initPrivate(securePrivateKey);
	}

	/**
	 * Certificate types map differently from key types: RAW gets JceRsaCipher here but
	 * NpkiRsaCipher in selectPrivateCipher, and EPKI is not listed, so an EPKI certificate throws
	 * IllegalStateException. There is no null guard, so a null certificate throws
	 * NullPointerException.
	 */
	public final void selectCipher(SecureCertificate x509certificate) {
		if (x509certificate.getType().equals("NPKI")) {
			this.cipher = new NpkiRsaCipher(this.algorithm);
		} else if (x509certificate.getType().equals("RAW")) {
			this.cipher = new JceRsaCipher(this.algorithm);
		} else if (x509certificate.getType().equals("HSM")) {
			this.cipher = new NpkiRsaCipher(this.algorithm);
		} else if (x509certificate.getType().equals("GPKI")) {
			this.cipher = (CipherBase) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.GPKIRsaCipher",
					this.algorithm);
		} else if (x509certificate.getType().equals("BIO")) {
			this.cipher = (CipherBase) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.BIORsaCipher",
					this.algorithm);
		} else {
			this.cipher = null;
		}
		if (this.cipher == null) {
			throw new IllegalStateException("not supported key type: "
					+ x509certificate.getType());
		}
	}

	/**
	 * Unlike selectCipher, a null key is rejected up front with a checked SigningException. NPKI,
	 * EPKI and RAW share NpkiRsaCipher, JCE and KM use local classes, and the other listed types
	 * load a class by name via ReflectionUtil; any branch yielding null, or an unknown type, ends
	 * in IllegalStateException.
	 */
	public final void selectPrivateCipher(
			SecurePrivateKey securePrivateKey) throws SigningException {
		if (securePrivateKey == null) {
			throw new SigningException("private key cannot be null.");
		}
		if (securePrivateKey.getKeyType().equals("NPKI")) {
			this.cipher = new NpkiRsaCipher(this.algorithm);
		} else if (securePrivateKey.getKeyType().equals("EPKI")) {
			this.cipher = new NpkiRsaCipher(this.algorithm);
		} else if (securePrivateKey.getKeyType().equals("RAW")) {
			this.cipher = new NpkiRsaCipher(this.algorithm);
		} else if (securePrivateKey.getKeyType().equals("JCE")) {
			this.cipher = new JceRsaCipher(this.algorithm);
		} else if (securePrivateKey.getKeyType().equals("HSM")) {
			this.cipher = (CipherBase) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.HSMRsaCipher",
					this.algorithm);
		} else if (securePrivateKey.getKeyType().equals("TZ")) {
			this.cipher = (CipherBase) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.TZRsaCipher",
					this.algorithm);
		} else if (securePrivateKey.getKeyType().equals("NFC")) {
			this.cipher = (CipherBase) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.NFCRsaCipher",
					this.algorithm);
		} else if (securePrivateKey.getKeyType().equals("SS_TEE")) {

			this.cipher = (CipherBase) ReflectionUtil.newInstanceByName("com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica.TeeSigner"
					, this.algorithm);
			//this work for Luna HSM
		} else if (securePrivateKey.getKeyType().equals("LUNA_HSM")) {
			this.cipher = (CipherBase) ReflectionUtil.newInstanceByName("com.ellazo.security.hsm.LunaHSMRsaCipher",
					this.algorithm);			
		} else if (securePrivateKey.getKeyType().equals("GPKI")) {
			this.cipher = (CipherBase) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.GPKIRsaCipher",
					this.algorithm);
		} else if (securePrivateKey.getKeyType().equals("BIO")) {
			this.cipher = (CipherBase) ReflectionUtil.newInstanceByName("com.sg.openews.api.crypto.impl.BIORsaCipher",
					this.algorithm);
		} else if (securePrivateKey.getKeyType().equals("KM")) {
			this.cipher = new KmRsaCipher(this.algorithm);
		} else {
			this.cipher = null;
		}
		if (this.cipher == null) {
			throw new IllegalStateException("not supported key type: "
					+ securePrivateKey.getKeyType());
		}
	}
}

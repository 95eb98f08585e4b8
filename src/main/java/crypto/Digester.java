/*
 * Wraps a provider digest engine looked up by algorithm name: construction selects the engine,
 * update feeds bytes into it, getDigest returns the engine's result, and reset delegates to the
 * engine so the object can be reused.
 */
package crypto;

import errors.SigningException;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import zenvetia.core.javax.crypto.Digest;

public class Digester {

	public byte[] digest = null;
	public String algorithm = "SHA1";
	public Digest engine = null;

	public Digester(String name) throws SigningException {
		this.setAlgorithm(name);
	}

	/**
	 * The name is stored before the lookup, so after a failed lookup algorithm shows the rejected
	 * name while engine keeps its previous value, which is null when called from the constructor.
	 */
	public final void setAlgorithm(String name) throws SigningException {
		this.algorithm = name;
		try {
			this.engine = Digest.getInstance(this.algorithm,
					"ZenveTia_advance");
		} catch (NoSuchAlgorithmException ex) {
			Object args[] = { this.algorithm };
			throw new SigningException("sg.cipher.invalidAlgorithm", args, ex);
		} catch (NoSuchProviderException ex) {
			throw new SigningException("sg.common.noSuchPadding", ex);
		}
	}

	public void reset() {
		this.engine.reset();
	}

	public void update(byte[] inBytes) {
		this.update(inBytes, 0, inBytes.length);
	}

	public void update(byte[] inBytes, int offset, int length) {
		this.engine.update(inBytes, offset, length);
	}

	public byte[] getDigest() {
		return this.engine.digest();
	}
}

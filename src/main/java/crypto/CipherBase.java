/*
 * Cipher contract: set up from a certificate (init) or a private key (initPrivate), then doFinal
 * processes one byte range.
 */
package crypto;

import errors.SigningException;
import pki.SecureCertificate;
import pki.SecurePrivateKey;

public abstract class CipherBase {
	public abstract void init(SecureCertificate x509certificate);
	public abstract void initPrivate(SecurePrivateKey securePrivateKey)
	    throws SigningException;
	public abstract byte[] doFinal(byte data[], int offset, int length)
	    throws SigningException;
}

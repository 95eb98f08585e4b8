/*
 * Signing engine contract: engineInit binds a private key, engineUpdate adds data, engineSign
 * returns the signature bytes.
 */
package crypto;

import errors.SigningException;
import pki.SecurePrivateKey;

public abstract class SignerSpi {
    public abstract void engineInit(SecurePrivateKey securePrivateKey)
        throws SigningException;
    public abstract void engineUpdate(byte aData[]) throws SigningException;
    public abstract byte[] engineSign() throws SigningException;
}

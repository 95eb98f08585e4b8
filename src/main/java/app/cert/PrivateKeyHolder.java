/*
 * Base for SecurePrivateKey types that expose their key as a JCA PrivateKey.
 */
package app.cert;

import pki.SecurePrivateKey;

import java.security.PrivateKey;

public abstract class PrivateKeyHolder implements SecurePrivateKey {

    public abstract PrivateKey getPrivateKey();

}

/*
 * Contract for producing an RSA public key spec, returning bytes for an identifier, and signing a
 * hashed challenge under an alias.
 */
package com.zenbevex.fido.spass;

import java.io.IOException;
import java.security.spec.RSAPublicKeySpec;

public interface SpassHandler {
    RSAPublicKeySpec generateKeyPair() throws SpassException, IOException;

    byte[] getVidRandom(final byte[] identifier) throws SpassException, IOException;

    byte[] sign(final byte[] alias, final byte[] hashedChallenge) throws SpassException, IOException;
}

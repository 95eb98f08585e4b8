package com.zenbevex.fido.jce.interfaces;

import java.math.BigInteger;
import java.security.PublicKey;

/**
 * Interface for a KCDSA public key.
 */
public interface KCDSAPublicKey
    extends PublicKey
{
   /**
    * Return the parameters for this KCDSA key.
    * 
    * @return the parameters relevant to this key.
    */
    public KCDSAParams getParams();

    /**
     * Return the value Y associated with this KCDSA key.
     * 
     * @return the y value for the key.
     */
    public BigInteger getY();
}

package com.zenbevex.fido.jce.interfaces;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * Interface for a KCDSA private key.
 */
public interface KCDSAPrivateKey
    extends PrivateKey
{
   /**
    * Return the parameters for this KCDSA key.
    * 
    * @return the parameters relevant to this key.
    */
    public KCDSAParams getParams();

    /**
     * Return the value X associated with this KCDSA key.
     * 
     * @return the x value for the key.
     */
    public BigInteger getX();
}

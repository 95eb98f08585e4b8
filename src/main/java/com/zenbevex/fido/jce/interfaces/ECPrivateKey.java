package com.zenbevex.fido.jce.interfaces;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * An ECPrivateKey is an ECKey which also holds the secret private value D.
 */
public interface ECPrivateKey 
    extends ECKey, PrivateKey
{
    /**
     * Returns the private value associated with this key.
     *
     * @return the private value.
     */
    public BigInteger getD();
}

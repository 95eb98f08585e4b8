package com.zenbevex.fido.jce.interfaces;

import org.bouncycastle.math.ec.ECPoint;

import java.security.PublicKey;

/**
 * An ECPublicKey is a ECKey which contains a public point Q.
 * It extends the public java.security.PublicKey interface
 */
public interface ECPublicKey extends ECKey, PublicKey
{
    /**
     * Return the public value Q associated with this key. The value is
     * a point on the curve.
     *
     * @return the public value.
     */
    public ECPoint getQ();
}

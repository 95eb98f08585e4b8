package com.zenbevex.fido.jce.interfaces;

import org.bouncycastle.jce.spec.ECParameterSpec;

/**
 * Declares the same domain-parameter accessor under two names, getParameters and getParams.
 */
public interface ECKey {
    /**
     * Returns the EC Domain Parameters for elliptic curve operation.
     *
     * @return the parameters.
     */
    public ECParameterSpec getParameters();

    /**
     * Returns the EC Domain Parameters for elliptic curve operation.
     *
     * @return the parameters.
     */
    public ECParameterSpec getParams();
}

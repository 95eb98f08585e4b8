package com.zenbevex.fido.jce.interfaces;

import com.zenbevex.fido.crypto.params.KCDSAValidationParameters;

import java.math.BigInteger;

/**
 * Interface to a set of KCDSA domain parameters.
 */
public interface KCDSAParams
{
    /**
     * @return the value of the KCDSA parameter P.
     */
    public BigInteger getP();

    /**
     * @return the value of the KCDSA parameter Q.
     */
    public BigInteger getQ();

    /**
     * @return the value of the KCDSA parameter G.
     */
    public BigInteger getG();
    
    /**
     * @return the value of the KCDSA parameter J.
     */
    public BigInteger getJ();

    /**
     * @return the value of the KCDSA parameter Z.
     */
    public byte[] getZ();
    
    /**
     * @return the validation parameters used for the parameter generation.
     */
    public KCDSAValidationParameters getValidationParameters();
}

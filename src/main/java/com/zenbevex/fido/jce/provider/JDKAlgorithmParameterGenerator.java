/*
 * Builds JCA algorithm parameters for ARIA, SEED, DES and KCDSA through the
 * AlgorithmParameterGeneratorSpi hooks. Callers set a strength and a random source through
 * engineInit(int, SecureRandom), which fills fields that the nested generators read later in
 * engineGenerateParameters. The three block-cipher generators draw a random IV from that source
 * and wrap it in a provider AlgorithmParameters object. The KCDSA generator turns the strength
 * into prime sizes, runs KCDSAParametersGenerator and wraps the result. All four reject spec-based
 * initialisation.
 */
package com.zenbevex.fido.jce.provider;

import com.zenbevex.fido.crypto.generators.KCDSAParametersGenerator;
import com.zenbevex.fido.crypto.params.KCDSAParameters;
import com.zenbevex.fido.jce.spec.KCDSAParameterSpec;

import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;

public abstract class JDKAlgorithmParameterGenerator
    extends AlgorithmParameterGeneratorSpi
{
    /**
     * Stays null until engineInit supplies a source; the generators then create one on demand.
     */
    protected SecureRandom random;
    /**
     * Used only by the KCDSA generator as the prime size; it stays 1024 when engineInit is never
     * called.
     */
    protected int keySize = 1024;

    /**
     * Stores both values as given, with no range check; a null random is allowed and handled at
     * generation time.
     */
    public void engineInit(
        int                 strength,
        SecureRandom        random)
    {
        this.keySize = strength;
        this.random = random;
    }
    
    /**
     * Produces a fresh 16-byte random IV per call; keySize is not read here, so the strength
     * passed to engineInit has no effect on the result.
     */
    public static class ARIA
    extends JDKAlgorithmParameterGenerator
{
    public ARIA()
    {
    }

    public void engineInit(
        AlgorithmParameterSpec genParamSpec, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        // Only strength-based initialisation is accepted, so every spec, including null, is
        // rejected here.
        throw new InvalidAlgorithmParameterException("AlgorithmParameterSpec을 이용한 ARIA init은 지원하지 않음");
    }

    public AlgorithmParameters engineGenerateParameters()
    {
        byte[] iv = new byte[16];
        // The new SecureRandom is stored in the field, so later calls on the same instance reuse
        // it instead of building another.
        if (this.random == null)
        {
            this.random = new SecureRandom();
        }
        this.random.nextBytes(iv);
        try {
            AlgorithmParameters params = AlgorithmParameters.getInstance("ARIA", zenbevexProvider.PROVIDER);
            params.init(new IvParameterSpec(iv));
            return params;
        } catch (Exception e){
            // Checked provider failures are rethrown unchecked, carrying over only the message
            // text.
            throw new RuntimeException(e.getMessage());
        }
    }
}

/**
 * Same flow as the ARIA generator, with a 16-byte IV and "SEED" parameters from the provider.
 */
public static class SEED
    extends JDKAlgorithmParameterGenerator
{
    public SEED()
    {
    }

    public void engineInit(
        AlgorithmParameterSpec genParamSpec, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        throw new InvalidAlgorithmParameterException("AlgorithmParameterSpec을 이용한 SEED init은 지원하지 않음");
    }

    public AlgorithmParameters engineGenerateParameters()
    {
        byte[] iv = new byte[16];
        if (this.random == null)
        {
            this.random = new SecureRandom();
        }
        this.random.nextBytes(iv);
        try {
            AlgorithmParameters params = AlgorithmParameters.getInstance("SEED", zenbevexProvider.PROVIDER);
            params.init(new IvParameterSpec(iv));
            return params;
        } catch (Exception e){
            throw new RuntimeException(e.getMessage());
        }
    }
}

public static class DES
    extends JDKAlgorithmParameterGenerator
{
    public DES()
    {
    }

    public void engineInit(
        AlgorithmParameterSpec genParamSpec, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        throw new InvalidAlgorithmParameterException("AlgorithmParameterSpec을 이용한 DES init은 지원하지 않음");
    }

    public AlgorithmParameters engineGenerateParameters()
    {
        // DES uses an 8-byte block, so the IV is half the ARIA and SEED length.
        byte[]  iv = new byte[8];

        if (random == null)
        {
            random = new SecureRandom();
        }

        random.nextBytes(iv);

        try
        {
            // Unlike the ARIA and SEED generators, the provider is named here by a string literal
            // instead of the PROVIDER constant.
            AlgorithmParameters params = AlgorithmParameters.getInstance("DES", "yessgin");
            params.init(new IvParameterSpec(iv));

            return params;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }
}

    public static class KCDSA
        extends JDKAlgorithmParameterGenerator
    {
        /**
         * Subgroup size in bits; it starts at 160 to match the default keySize of 1024.
         */
        protected int qBits = 160;
        public KCDSA()
        {
        }

        public void engineInit(
            int            strength,
            SecureRandom   random)
        {
            super.engineInit(strength, random);
            // Only 1024 and 2048 change qBits; any other strength, for example 3072, keeps
            // whatever value was set before, which is 160 on a fresh instance.
            if(strength == 1024){
            	qBits = 160;
            }
            else if (strength == 2048){
            	qBits = 256;
            }
        }

        public void engineInit(
            AlgorithmParameterSpec  genParamSpec,
            SecureRandom            random)
            throws InvalidAlgorithmParameterException
        {
            throw new
                InvalidAlgorithmParameterException("AlgorithmParameterSpec을 이용한 KCDSA init은 지원하지 않음");
        }

        public AlgorithmParameters engineGenerateParameters()
        {
            KCDSAParametersGenerator    pGen = new KCDSAParametersGenerator();

            // A missing random source is filled by a local SecureRandom that is not stored, unlike
            // the IV generators, so each call without one builds its own.
            if (random != null)
            {
                pGen.init(keySize, qBits, random);
            }
            else
            {
                pGen.init(keySize, qBits, new SecureRandom());
            }

            KCDSAParameters p = pGen.generateParameters();

            // A null result from the parameter generator is turned into a RuntimeException instead
            // of being returned.
            if(p != null){
	            try
	            {
	                AlgorithmParameters params = AlgorithmParameters.getInstance("KCDSA", zenbevexProvider.PROVIDER);
	                params.init(new KCDSAParameterSpec(p));
	
	                return params;
	            }
	            catch (Exception e)
	            {
	                throw new RuntimeException(e.getMessage());
	            }
            }else{
           	 	throw new RuntimeException("AlgorithmParameterSpec을 이용한 KCDSA init은 지원하지 않음");
            }
        }

    }

}

/*
 * Holds an RSA private key with its Chinese Remainder Theorem values, and the object is also the
 * ASN.1 sequence that encodes it, so the children list is the encoding. The five-value constructor
 * derives the CRT values and adds nine children, while the byte constructor decodes either a bare
 * nine-field sequence or a wrapper around one. getEncoded uses the child count to choose between
 * adding the PrivateKeyInfo wrapper and returning the sequence as it is. Getters return the stored
 * fields, and these stay null for whatever a constructor does not set.
 */
package zenvetia.core.provider.rsa;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.util.Vector;

import zenvetia.core.crypto.asn1.Asn1Exception;
import zenvetia.core.crypto.asn1.Asn1Integer;
import zenvetia.core.crypto.asn1.Asn1Object;
import zenvetia.core.crypto.asn1.Asn1OctetString;
import zenvetia.core.crypto.asn1.Asn1Sequence;

import ur.PrivateKeyInfo;
import wr.AlgorithmIdentifier;

public class RSAPrivateCrtKey extends Asn1Sequence  implements PrivateKey, java.security.interfaces.RSAPrivateCrtKey {
    
    private static BigInteger ONE		= BigInteger.valueOf(1);

    private BigInteger modulus   = null;
    private BigInteger privateExponent = null;
    private BigInteger publicExponent = null;
    private BigInteger primeP = null;
    private BigInteger primeQ = null;
    private BigInteger primeExponentP = null;
    private BigInteger primeExponentQ = null;
    private BigInteger crtCoefficient = null;

    /**
     * Adds no ASN.1 children and leaves the public exponent, primes and CRT fields null, so
     * getEncoded takes the short-sequence branch.
     */
    public RSAPrivateCrtKey(BigInteger modulus, BigInteger privateExponent) {
        
        this.modulus = modulus;
        this.privateExponent = privateExponent;
    }
    
    public RSAPrivateCrtKey(BigInteger modulus,
            		 BigInteger publicExponent,
                         BigInteger privateExponent,
                         BigInteger primeP,
                         BigInteger primeQ) {
        
        // Version 0 comes first, which puts modulus at index 1 and crtCoefficient at index 8, the
        // positions the byte constructor reads.
        addChild(new Asn1Integer(BigInteger.valueOf(0)));
        
        this.modulus = modulus;
        addChild(new Asn1Integer(modulus));
        this.publicExponent = publicExponent;
        addChild(new Asn1Integer(publicExponent));
        this.privateExponent = privateExponent;
        addChild(new Asn1Integer(privateExponent));
        this.primeP = primeP;
        addChild(new Asn1Integer(primeP));
        this.primeQ = primeQ;
        addChild(new Asn1Integer(primeQ));
        // Worked example with p=61, q=53, d=2753: primeExponentP = 2753 mod 60 = 53,
        // primeExponentQ = 2753 mod 52 = 49, and crtCoefficient = 53^-1 mod 61 = 38, since 53*38 =
        // 2014 = 33*61 + 1.
        this.primeExponentP = privateExponent.mod(primeP.subtract(ONE));
        addChild(new Asn1Integer(primeExponentP));
        this.primeExponentQ = privateExponent.mod(primeQ.subtract(ONE));
        addChild(new Asn1Integer(primeExponentQ));
        // modInverse throws ArithmeticException when q has no inverse modulo p, for example when p
        // equals q, and in that case no key is built.
        this.crtCoefficient = primeQ.modInverse(primeP);
        addChild(new Asn1Integer(crtCoefficient));
    }
    
    public RSAPrivateCrtKey(byte[] buffer) throws Asn1Exception {
	
    	decode(buffer);
      Vector keyFields = children;
      // A short sequence is a wrapper holding the key sequence in an octet string
      if(children.size() <= 3) {
	      // children still holds the wrapper's own entries, so getEncoded later sees three or
	      // fewer and returns the wrapper's encoding without wrapping it again.
	      Asn1Sequence pKeyCtx = (Asn1Sequence)Asn1Object.decodeWhole(((Asn1OctetString)children.elementAt(2)).getContent());
	      keyFields = pKeyCtx.getChildren();
      }
	    // Index 0 is the version and is skipped; with fewer than nine fields, or a non-integer at
	    // a read index, elementAt or the cast throws a runtime exception rather than
	    // Asn1Exception.
	    this.modulus         = ((Asn1Integer)keyFields.elementAt(1)).getValue();
	    this.publicExponent  = ((Asn1Integer)keyFields.elementAt(2)).getValue();
	    this.privateExponent = ((Asn1Integer)keyFields.elementAt(3)).getValue();
	    this.primeP          = ((Asn1Integer)keyFields.elementAt(4)).getValue();
	    this.primeQ          = ((Asn1Integer)keyFields.elementAt(5)).getValue();
	    this.primeExponentP  = ((Asn1Integer)keyFields.elementAt(6)).getValue();
	    this.primeExponentQ  = ((Asn1Integer)keyFields.elementAt(7)).getValue();
	    this.crtCoefficient  = ((Asn1Integer)keyFields.elementAt(8)).getValue();
    }

    public String getAlgorithm() {
        
        return "RSA";
    }

    public BigInteger getCrtCoefficient() {
        return this.crtCoefficient;
    }

    public byte[] getEncoded() {
    	try {
    		// Nine children mean a bare key sequence that still needs the PrivateKeyInfo wrapper;
    		// three or fewer mean the wrapper decoded by the byte constructor, or no children at
    		// all after the two-value constructor.
    		if (children.size() <= 3) {
    			return super.getEncoded2();
    		}
    		return new PrivateKeyInfo(new AlgorithmIdentifier("1.2.840.113549.1.1.1", null), super.getEncoded2()).getEncoded2();
    		
      } catch (Exception e) {
      	e.printStackTrace();
        return null;
      }
    }

    public String getFormat() {
        
        return "PKCS#8";
    }

    public BigInteger getModulus() {
        
        return this.modulus;
    }

    public BigInteger getPrimeExponentP() {
        
        return this.primeExponentP;
    }

    public BigInteger getPrimeExponentQ() {
        
        return this.primeExponentQ;
    }

    public BigInteger getPrimeP() {
        
        return this.primeP;
    }

    public BigInteger getPrimeQ() {
        
        return this.primeQ;
    }

    public BigInteger getPrivateExponent() {
        
        return this.privateExponent;
    }

    public BigInteger getPublicExponent() {

        return this.publicExponent;
    }
}

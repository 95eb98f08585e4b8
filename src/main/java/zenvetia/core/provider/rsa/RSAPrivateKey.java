/*
 * Holds an RSA private key that exposes only the modulus and private exponent, and the object is
 * also an ASN.1 sequence laid out as a full nine-field key. Each constructor adds the children
 * version first, and getEncoded always wraps the re-encoded sequence in PrivateKeyInfo.
 */
package zenvetia.core.provider.rsa;

import java.math.BigInteger;
import java.security.PrivateKey;

import zenvetia.core.crypto.asn1.Asn1Exception;
import zenvetia.core.crypto.asn1.Asn1Integer;
import zenvetia.core.crypto.asn1.Asn1Sequence;

import ur.PrivateKeyInfo;
import wr.AlgorithmIdentifier;

public class RSAPrivateKey extends Asn1Sequence implements PrivateKey, java.security.interfaces.RSAPrivateKey {
    
    private static BigInteger ONE		= BigInteger.valueOf(1);

    private BigInteger modulus   = null;

    private BigInteger privateExponent = null;

    private BigInteger publicExponent = null;

    private BigInteger primeP = null;

    private BigInteger primeQ = null;

    /**
     * Keeps only the modulus and private exponent; the other PKCS#1 fields are encoded as zero.
     */
    public RSAPrivateKey(BigInteger modulus, BigInteger privateExponent) {
        // A zero at index 2 stands in the public exponent's place, and five zeros fill indices 4
        // to 8, giving the nine-entry layout that readers by index expect; the publicExponent
        // field itself stays null.
        addChild(new Asn1Integer(BigInteger.valueOf(0)));
        this.modulus = modulus;
        addChild(new Asn1Integer(modulus));
        addChild(new Asn1Integer(BigInteger.valueOf(0)));
        this.privateExponent = privateExponent;
        addChild(new Asn1Integer(privateExponent));
        for (int i = 0; i < 5; i++) {
            addChild(new Asn1Integer(BigInteger.valueOf(0)));
        }
    }
    
    public RSAPrivateKey(BigInteger modulus,
            		 BigInteger publicExponent,
                         BigInteger privateExponent,
                         BigInteger primeP,
                         BigInteger primeQ) {
        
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
        // The CRT values go only into the encoding and are kept in no field; they are derived as
        // in RSAPrivateCrtKey, including its ArithmeticException when q has no inverse modulo p.
        addChild(new Asn1Integer(privateExponent.mod(primeP.subtract(ONE))));
        addChild(new Asn1Integer(privateExponent.mod(primeQ.subtract(ONE))));
        addChild(new Asn1Integer(primeQ.modInverse(primeP)));
    }
        
    public RSAPrivateKey(byte[] buffer) throws Asn1Exception {
		
        // Expects the bare key sequence: there is no wrapper check as in RSAPrivateCrtKey(byte[]),
        // so a PrivateKeyInfo buffer fails at the first Asn1Integer cast.
        decode(buffer);

        // Only indices 1 to 5 are read; the CRT values at 6 to 8 stay in children and show up
        // again in getEncoded.
        this.modulus         = ((Asn1Integer)children.elementAt(1)).getValue();
        this.publicExponent  = ((Asn1Integer)children.elementAt(2)).getValue();
        this.privateExponent = ((Asn1Integer)children.elementAt(3)).getValue();
        this.primeP          = ((Asn1Integer)children.elementAt(4)).getValue();
        this.primeQ          = ((Asn1Integer)children.elementAt(5)).getValue();        
    }
	
    public String getAlgorithm() {
        return "RSA";
    }

    public byte[] getEncoded() {
        
    	try {
            // Applies to keys decoded from bytes too: the decoded sequence is re-encoded and then
            // wrapped, and any failure is printed and returns null instead of throwing.
            return (new PrivateKeyInfo(
        			new AlgorithmIdentifier("1.2.840.113549.1.1.1", null)
        			, super.getEncoded2()
                ).getEncoded2()
            );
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

    public BigInteger getPrivateExponent() {
        return this.privateExponent;
    }
}

/*
 * Holds an RSA public key as a modulus and exponent, and the object is also the ASN.1 sequence
 * that encodes it. Built from numbers, it holds a two-integer sequence that getEncoded wraps in
 * SubjectPublicKeyInfo. Built from bytes, it accepts either that bare sequence or a full
 * SubjectPublicKeyInfo, and getEncoded then returns the decoded form unchanged.
 */
package zenvetia.core.provider.rsa;

import java.math.BigInteger;
import java.security.PublicKey;

import zenvetia.core.crypto.asn1.Asn1Exception;
import zenvetia.core.crypto.asn1.Asn1Integer;
import zenvetia.core.crypto.asn1.Asn1Object;
import zenvetia.core.crypto.asn1.Asn1Sequence;
import zenvetia.core.crypto.asn1.BitString;

import wr.SubjectPublicKeyInfo;
import wr.AlgorithmIdentifier;

public class RSAPublicKey extends Asn1Sequence 
        					implements PublicKey, java.security.interfaces.RSAPublicKey {
	
    private BigInteger modulus		= null;
    private BigInteger publicExponent	= null;
	
    public RSAPublicKey(BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.publicExponent = exponent;
        addChild(new Asn1Integer(modulus));
        addChild(new Asn1Integer(exponent));
    }
    
    public RSAPublicKey(byte[] buffer) throws Asn1Exception {
        try {
            decode(buffer);
            
            // The first child's type tells the two forms apart: an integer means the bare modulus
            // and exponent, and a sequence means the algorithm identifier at the start of a
            // SubjectPublicKeyInfo.
            Object child = children.elementAt(0);
            
            if (child instanceof Asn1Integer) {
            	this.modulus = ((Asn1Integer)children.elementAt(0)).getValue();
            	this.publicExponent = ((Asn1Integer)children.elementAt(1)).getValue();
            } else
            if (child instanceof Asn1Sequence) {
            	// Subject public key info: the key sequence sits inside the bit string
            	Asn1Sequence rsaKey = (Asn1Sequence)Asn1Object.decodeWhole(((BitString)children.elementAt(1)).getContent());
            	this.modulus = ((Asn1Integer)rsaKey.getChildren().elementAt(0)).getValue();
            	this.publicExponent = ((Asn1Integer)rsaKey.getChildren().elementAt(1)).getValue();
            } else {
                // Any other first child leaves both fields null and raises no error.
                return;
            }
            
        } catch (Exception e) {
            // Every failure, including a short sequence, a wrong cast or an error from decode
            // itself, is reported as this single Asn1Exception.
            throw new Asn1Exception("PublicKey decoding fail...");
        }
    }
    
	public RSAPublicKey(byte[] buffer, String format) throws Asn1Exception {
		// The format string is ignored, so decoding depends only on the bytes.
		this(buffer);				
	}

	public String getAlgorithm() {
        return "RSA";
    }

    public byte[] getEncoded() {
    	
    	try {
    		// A sequence as the first child means the key was decoded from a SubjectPublicKeyInfo,
    		// which is re-encoded as it is and not wrapped a second time.
    		if (children.elementAt(0) instanceof Asn1Sequence) {
    			return super.getEncoded2();
    		}
    		return (new SubjectPublicKeyInfo( 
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
        return "X.509";
    }

    public BigInteger getModulus() {
        return this.modulus;
    }

	public BigInteger getPublicExponent() {
		return this.publicExponent;
	}
}

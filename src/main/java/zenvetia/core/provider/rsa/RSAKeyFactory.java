/*
 * Implements the provider side of an RSA KeyFactory, turning key specs into this package's key
 * classes and keys back into specs. engineGeneratePrivate and engineGeneratePublic test the spec's
 * runtime type in a fixed order and pick one constructor: numeric specs pass their BigIntegers,
 * and encoded specs hand their bytes to a constructor that parses ASN.1. engineGetKeySpec goes the
 * other way, either wrapping the key's getEncoded() bytes or reading its numeric components. The
 * class has no fields, so calls do not affect each other.
 */
package zenvetia.core.provider.rsa;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.EncodedKeySpec;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import wr.SubjectPublicKeyInfo;

public class RSAKeyFactory extends KeyFactorySpi {

    public RSAKeyFactory() {
        super();
    }

    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {

        PrivateKey pKey = null;
        
        // RSAPrivateCrtKeySpec extends RSAPrivateKeySpec, so it must be tested first; in the
        // reverse order a CRT spec would match the plain branch and come back as a key without its
        // primes.
        if (keySpec instanceof RSAPrivateCrtKeySpec) {
            
            RSAPrivateCrtKeySpec Spec = (RSAPrivateCrtKeySpec)keySpec;
            
            // Only p and q are taken from the spec for the CRT part; the constructor recomputes
            // both prime exponents and the coefficient from d, p and q, so the spec's own CRT
            // values are not read.
            pKey = new
                    RSAPrivateCrtKey(
                            Spec.getModulus(),
                            Spec.getPublicExponent(),
                            Spec.getPrivateExponent(),
                            Spec.getPrimeP(),
                            Spec.getPrimeQ()
                    );
        } else
        if (keySpec instanceof RSAPrivateKeySpec) {
            
            RSAPrivateKeySpec Spec = (RSAPrivateKeySpec)keySpec;
            
            // Builds the reduced key class rather than RSAPrivateCrtKey, since this spec has no
            // primes to derive CRT values from.
            pKey = new
                    RSAPrivateKey(
                            Spec.getModulus(),
                            Spec.getPrivateExponent()
                    );
            
        } else
        if (keySpec instanceof PKCS8EncodedKeySpec || keySpec instanceof X509EncodedKeySpec) {
            try {
                EncodedKeySpec Spec = (EncodedKeySpec)keySpec;
                // RSAPrivateCrtKey(byte[]) accepts either a bare nine-field key sequence or a
                // short wrapper whose third element is an octet string holding it; any parse,
                // index or cast failure lands in the catch.
                pKey = new RSAPrivateCrtKey(Spec.getEncoded());
            } catch (Exception eex) {
                eex.printStackTrace();
                throw new InvalidKeySpecException("Bad key spec");
            }
        }
        else {
            // Any other spec type ends here, and so does a null spec, because instanceof is false
            // for null.
            throw new InvalidKeySpecException("Cannot convert to RSA Private Key");
        }
        
        return pKey;
    }

    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        
        PublicKey pKey = null;
        
        if (keySpec instanceof RSAPublicKeySpec) {
            
            RSAPublicKeySpec Spec = (RSAPublicKeySpec)keySpec;
         
            pKey = new RSAPublicKey(Spec.getModulus(), Spec.getPublicExponent());
         
        } else
        if (keySpec instanceof X509EncodedKeySpec) {
            // The bytes go through SubjectPublicKeyInfo, and its content is parsed by
            // RSAPublicKey(byte[]). That constructor accepts either a bare modulus and exponent
            // sequence, or a sequence followed by a bit string.
            try {
                X509EncodedKeySpec Spec = (X509EncodedKeySpec)keySpec;
                SubjectPublicKeyInfo Asn = new SubjectPublicKeyInfo(Spec.getEncoded());
                pKey = new RSAPublicKey(Asn.getContent());
            } catch (Exception eex) {
                eex.printStackTrace();
                throw new InvalidKeySpecException("Bad key spec");
            }
        }
        
        else {
            throw new InvalidKeySpecException("Cannot convert to RSA Public Key");
        }
        
        return pKey;
    }

    public KeySpec engineGetKeySpec(Key key, Class c) throws InvalidKeySpecException {

        KeySpec keySpec = null;
        
        // A null key throws NullPointerException here, because getAlgorithm is called on it before
        // any other check.
        if (key.getAlgorithm().equals("RSA")) {
            
            // Classes are compared by exact name, so a subclass of one of these spec types matches
            // none of the names.
            if (c.getName().equals("java.security.spec.X509EncodedKeySpec") && key instanceof PublicKey) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
            else
            if (c.getName().equals("java.security.spec.PKCS8EncodedKeySpec") && key instanceof PrivateKey) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
            else
            if (c.getName().equals("java.security.spec.RSAPrivateKeySpec") && key instanceof java.security.interfaces.RSAPrivateKey) {
                // Goes through the standard interface, so any RSA private key, CRT or not, yields
                // a plain modulus and exponent spec; a request for RSAPrivateCrtKeySpec matches no
                // branch and is rejected.
                java.security.interfaces.RSAPrivateKey pKey = (java.security.interfaces.RSAPrivateKey)key;
                keySpec = new RSAPrivateKeySpec(pKey.getModulus(), pKey.getPrivateExponent());
            }
            else
            if (c.getName().equals("java.security.spec.RSAPublicKeySpec")) {
                
                RSAPublicKey pKey = (RSAPublicKey)key;
                keySpec = new RSAPublicKeySpec(pKey.getModulus(), pKey.getPublicExponent());
             
            } else {
                throw new InvalidKeySpecException("Cannot convert to this key spec");
            }
            
        } else {
            throw new InvalidKeySpecException("Not an RSA Key");
        }

        return keySpec;
    }

    public Key engineTranslateKey(Key key) throws InvalidKeyException {
        
        throw new InvalidKeyException("Not yet supported");
    }
}

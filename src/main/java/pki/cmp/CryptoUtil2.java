/*
 * Static cipher helpers used when unwrapping CMP encrypted values. They cover DES in OFB mode
 * under a fixed IV, RSA through RsaCipherSelector initialised with a private key, and RSA under a
 * public key from a named provider. CertResponse2 chains rsaEncrypt and desDecrypt: the first
 * turns a wrapped symmetric key into a session key, and the second turns the encrypted value into
 * plaintext.
 */
package pki.cmp;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;

import javax.crypto.Cipher;

import pki.SecurePrivateKey;
import crypto.CipherParams;
import crypto.Encryptor;
import crypto.RsaCipherSelector;
import errors.SigningException;

public abstract class CryptoUtil2 {
    public static byte[] desEncrypt(byte[] key, byte[] payload) throws SigningException {
        // desDecrypt uses the same IV literal, so data from desEncrypt comes back only through
        // desDecrypt with the same key.
        byte[] iv = "012345678901245".getBytes();
        Encryptor enc = new Encryptor("DES/OFB/PKCS5");
        enc.update(Cipher.ENCRYPT_MODE, new CipherParams(key, iv));
        payload = enc.encrypt(payload);
        return payload;
    }

    public static byte[] desDecrypt(byte[] key, byte[] payload) throws SigningException {
        byte[] iv = "012345678901245".getBytes();
        Encryptor enc = new Encryptor("DES/OFB/PKCS5");
        enc.update(Cipher.DECRYPT_MODE, new CipherParams(key, iv));
        // Differs from desEncrypt only in the mode given to update; the same encrypt call then
        // runs the cipher in that mode.
        payload = enc.encrypt(payload);
        return payload;
    }

    public static byte[] rsaEncrypt(SecurePrivateKey key, byte[] payload) throws SigningException {
        RsaCipherSelector rsa = new RsaCipherSelector("RSA");
        rsa.initPrivate(key);
        payload = rsa.encrypt(payload);
        return payload;
    }

    public static byte[] rsaEncryptWithProvider(PublicKey key, byte[] payload) {
        try {
            zenvetia.core.javax.crypto.b_2 c = zenvetia.core.javax.crypto.b_2.h(
                    "RSA", "ZenveTia_advance");
            c.j(Cipher.ENCRYPT_MODE, key);
            return c.c(payload);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (zenvetia.core.javax.crypto.i_2 e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (zenvetia.core.javax.crypto.d_2 e) {
            e.printStackTrace();
        } catch (zenvetia.core.javax.crypto.a_2 e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions has been printed. Every failure in the
        // try, including an IllegalStateException raised inside it, therefore surfaces as this
        // single exception.
        throw new IllegalStateException("RSA encryption failed");
    }

}

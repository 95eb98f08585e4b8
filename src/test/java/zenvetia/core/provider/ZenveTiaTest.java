/*
 * Compares the ZenveTia JCE provider with the JDK's SunJCE and SunRsaSign. It covers HMAC, DES and
 * Triple DES in several modes and paddings, DES key parity, RSA key generation, encoding and
 * parsing, and an ASN.1 decoding failure. Most tests run the same operation through both providers
 * and compare the bytes. Keys and encodings are also passed from one provider to the other, so
 * each must accept the other's output. install() replaces any ZenveTia already registered before
 * the class runs, and every lookup names the provider explicitly.
 */
package zenvetia.core.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

import zenvetia.core.crypto.asn1.Asn1Exception;
import zenvetia.core.crypto.asn1.Asn1Object;
import zenvetia.core.provider.rsa.RSAPublicKey;
import zenvetia.javax.crypto.spec.IvSpec;

public class ZenveTiaTest {

    /**
     * 24 ASCII bytes form a three-key DESede key. Its first 8 bytes serve as the DES key, and the
     * whole array is also a short HMAC key.
     */
    private static final byte[] KEY = "0123456789abcdef01234567".getBytes(StandardCharsets.US_ASCII);
    /**
     * 31 bytes is no multiple of the 8-byte block, so padding and partial blocks come into play.
     */
    private static final byte[] MSG = "a message of thirty-one bytes!!".getBytes(StandardCharsets.US_ASCII);
    /**
     * 8 bytes, the DES block size.
     */
    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    @BeforeClass
    public static void install() {
        // a provider of that name that an earlier test's sandbox installed has classes of another loader
        Security.removeProvider(ZenveTia.PROVIDER_NAME);
        // addProvider appends at the lowest priority. That is enough here, since every test asks
        // for the provider by name.
        Security.addProvider(new ZenveTia());
    }

    @Test
    public void hmacMatchesReferenceForBothBlockSizes() throws Exception {
        // SHA-256 has a 64-byte block and SHA-512 a 128-byte block. The 24-byte key is padded up
        // in both.
        for (String alg : new String[] {"HmacSHA256", "HmacSHA512"}) {
            Mac mac = Mac.getInstance(alg, ZenveTia.PROVIDER_NAME);
            mac.init(new SecretKeySpec(KEY, alg));
            Mac ref = Mac.getInstance(alg, "SunJCE");
            ref.init(new SecretKeySpec(KEY, alg));
            assertArrayEquals(alg, ref.doFinal(MSG), mac.doFinal(MSG));
        }
    }

    @Test
    public void hmacMatchesReferenceAfterReinitAndRepeat() throws Exception {
        for (String alg : new String[] {"HmacSHA256", "HmacSHA512"}) {
            // longer than either block, so init hashes the key first
            SecretKeySpec key = new SecretKeySpec(new byte[200], alg);
            Mac mac = Mac.getInstance(alg, ZenveTia.PROVIDER_NAME);
            mac.init(key);
            // The bytes fed before the second init must be discarded. Otherwise the MAC would
            // differ from the freshly initialized reference.
            mac.update(IV);
            mac.init(key);
            Mac ref = Mac.getInstance(alg, "SunJCE");
            ref.init(key);
            byte[] expected = ref.doFinal(MSG);
            assertArrayEquals(alg, expected, mac.doFinal(MSG));
            // doFinal must reset the Mac to its initialized state, so a second call on the same
            // input gives the same bytes.
            assertArrayEquals(alg, expected, mac.doFinal(MSG));
        }
    }

    @Test
    public void tripleDesCbcMatchesReferenceAndDecrypts() throws Exception {
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding", ZenveTia.PROVIDER_NAME);
        // IvSpec is the provider's own IV class. The reference uses the standard IvParameterSpec
        // with the same bytes.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"), new IvSpec(IV));
        byte[] ct = c.doFinal(MSG);
        Cipher ref = Cipher.getInstance("DESede/CBC/PKCS5Padding", "SunJCE");
        ref.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"), new IvParameterSpec(IV));
        assertArrayEquals(ref.doFinal(MSG), ct);
        // The same Cipher instance is re-initialized for decryption, so init must replace the
        // earlier mode and chaining state.
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"), new IvSpec(IV));
        assertArrayEquals(MSG, c.doFinal(ct));
    }

    @Test
    public void feedbackModesMatchReference() throws Exception {
        for (String tr : new String[] {"DESede/CFB/NoPadding", "DESede/OFB/NoPadding", "DES/ECB/PKCS5Padding"}) {
            String alg = tr.substring(0, tr.indexOf('/'));
            // DES takes only the first 8 key bytes; DESede takes all 24.
            byte[] key = alg.equals("DES") ? java.util.Arrays.copyOf(KEY, 8) : KEY;
            boolean ecb = tr.contains("ECB");
            Cipher c = Cipher.getInstance(tr, ZenveTia.PROVIDER_NAME);
            // ECB needs no IV, so the provider gets a null spec and SunJCE the two-argument init.
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, alg), ecb ? null : new IvSpec(IV));
            Cipher ref = Cipher.getInstance(tr, "SunJCE");
            if (ecb) ref.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, alg));
            else ref.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, alg), new IvParameterSpec(IV));
            // CFB and OFB without padding yield 31 bytes, and ECB with PKCS5 yields 32.
            assertArrayEquals(tr, ref.doFinal(MSG), c.doFinal(MSG));
        }
    }

    @Test
    public void cfbRestartsFromIvAfterPartialBlock() throws Exception {
        Cipher c = Cipher.getInstance("DESede/CFB/NoPadding", ZenveTia.PROVIDER_NAME);
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"), new IvSpec(IV));
        // 31 bytes end inside a block; doFinal must leave the cipher as init did
        byte[] first = c.doFinal(MSG);
        assertArrayEquals(first, c.doFinal(MSG));
    }

    @Test
    public void paddingErrors() throws Exception {
        Cipher none = Cipher.getInstance("DESede/ECB/NoPadding", ZenveTia.PROVIDER_NAME);
        none.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
        try {
            none.doFinal(MSG);
            fail("31 bytes are no whole block");
        } catch (IllegalBlockSizeException expected) {
        }
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding", ZenveTia.PROVIDER_NAME);
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
        byte[] ct = c.doFinal(MSG);
        byte[] other = KEY.clone();
        // 0x10 is not a DES parity bit, so flipping it really changes the first of the three DES
        // keys.
        other[0] ^= 0x10;
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(other, "DESede"));
        try {
            // A 1/256 chance of a valid-looking pad byte exists; this key and message give none.
            c.doFinal(ct);
            fail("wrong key must not unpad");
        } catch (BadPaddingException expected) {
        }
    }

    @Test
    public void zeroLastByteIsBadPadding() throws Exception {
        Cipher none = Cipher.getInstance("DESede/ECB/NoPadding", ZenveTia.PROVIDER_NAME);
        none.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
        // Eight zero bytes encrypted without padding decrypt to a block whose last byte is 0. A
        // pad length of 0 is never valid for PKCS5.
        byte[] ct = none.doFinal(new byte[8]);
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding", ZenveTia.PROVIDER_NAME);
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
        try {
            c.doFinal(ct);
            fail("a pad length of 0");
        } catch (BadPaddingException expected) {
        }
    }

    @Test
    public void cbcDecryptsWithAlgorithmParameters() throws Exception {
        // three distinct DES keys, so that the order of the stages shows
        SecretKeySpec key = new SecretKeySpec("0123456789abcdefABCDEFGH".getBytes(StandardCharsets.US_ASCII), "DESede");
        // The IV reaches the provider only inside SunJCE's AlgorithmParameters, so the provider
        // must extract it from there.
        java.security.AlgorithmParameters params = java.security.AlgorithmParameters.getInstance("DESede", "SunJCE");
        params.init(new IvParameterSpec(IV));
        Cipher ref = Cipher.getInstance("DESede/CBC/PKCS5Padding", "SunJCE");
        ref.init(Cipher.ENCRYPT_MODE, key, params);
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding", ZenveTia.PROVIDER_NAME);
        c.init(Cipher.DECRYPT_MODE, key, params);
        // SunJCE encrypts and ZenveTia decrypts, so the two must agree on the order of the three
        // DES stages.
        assertArrayEquals(MSG, c.doFinal(ref.doFinal(MSG)));
    }

    @Test
    public void generatedDesKeysHaveOddParity() throws Exception {
        byte[] des = javax.crypto.KeyGenerator.getInstance("DES", ZenveTia.PROVIDER_NAME).generateKey().getEncoded();
        // Every key byte must have odd parity, in the DES key and in all 24 bytes of the DESede
        // key.
        assertTrue(javax.crypto.spec.DESKeySpec.isParityAdjusted(des, 0));
        byte[] ede = javax.crypto.KeyGenerator.getInstance("DESede", ZenveTia.PROVIDER_NAME).generateKey().getEncoded();
        assertTrue(javax.crypto.spec.DESedeKeySpec.isParityAdjusted(ede, 0));
    }

    @Test
    public void rsaKeysEncodeAndParse() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", ZenveTia.PROVIDER_NAME);
        g.initialize(1024);
        KeyPair kp = g.generateKeyPair();
        // The public key is re-parsed from its X.509 encoding by ZenveTia. A signature made with
        // the generated private key must then verify against the parsed key.
        PublicKey pub = KeyFactory.getInstance("RSA", ZenveTia.PROVIDER_NAME)
            .generatePublic(new X509EncodedKeySpec(kp.getPublic().getEncoded()));
        Signature s = Signature.getInstance("SHA256withRSA", "SunRsaSign");
        s.initSign(kp.getPrivate());
        s.update(MSG);
        byte[] sig = s.sign();
        s.initVerify(pub);
        s.update(MSG);
        assertTrue(s.verify(sig));
        java.security.interfaces.RSAPublicKey ref = (java.security.interfaces.RSAPublicKey)
            KeyFactory.getInstance("RSA", "SunRsaSign").generatePublic(new X509EncodedKeySpec(pub.getEncoded()));
        // SunRsaSign must read ZenveTia's encoding back to the original modulus.
        assertEquals(((java.security.interfaces.RSAPublicKey) kp.getPublic()).getModulus(), ref.getModulus());
    }

    @Test
    public void rsaPrivateKeyFromPkcs8GivesItsSpecs() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        g.initialize(1024);
        PrivateKey ref = g.generateKeyPair().getPrivate();
        KeyFactory f = KeyFactory.getInstance("RSA", ZenveTia.PROVIDER_NAME);
        PrivateKey priv = f.generatePrivate(new PKCS8EncodedKeySpec(ref.getEncoded()));
        // Going from PKCS#8 to a key and back must give the same bytes.
        assertArrayEquals(ref.getEncoded(), f.getKeySpec(priv, PKCS8EncodedKeySpec.class).getEncoded());
        RSAPrivateKeySpec spec = f.getKeySpec(priv, RSAPrivateKeySpec.class);
        assertEquals(((java.security.interfaces.RSAPrivateKey) ref).getPrivateExponent(), spec.getPrivateExponent());
    }

    @Test
    public void rsaPrivateKeyFromModulusAndExponentSignsAsReference() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        g.initialize(1024);
        KeyPair kp = g.generateKeyPair();
        java.security.interfaces.RSAPrivateKey ref = (java.security.interfaces.RSAPrivateKey) kp.getPrivate();
        byte[] encoded = KeyFactory.getInstance("RSA", ZenveTia.PROVIDER_NAME)
            .generatePrivate(new RSAPrivateKeySpec(ref.getModulus(), ref.getPrivateExponent())).getEncoded();
        Signature s = Signature.getInstance("SHA256withRSA", "SunRsaSign");
        s.initSign(KeyFactory.getInstance("RSA", "SunRsaSign").generatePrivate(new PKCS8EncodedKeySpec(encoded)));
        s.update(MSG);
        byte[] sig = s.sign();
        s.initVerify(kp.getPublic());
        s.update(MSG);
        assertTrue(s.verify(sig));
    }

    @Test
    public void rsaPublicKeyFromKeyInfoEncodesTheSame() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        g.initialize(1024);
        byte[] info = g.generateKeyPair().getPublic().getEncoded();
        // RSAPublicKey built from SubjectPublicKeyInfo bytes must re-encode them exactly.
        assertArrayEquals(info, new RSAPublicKey(info).getEncoded());
    }

    @Test
    public void rsaKeyPairWorksWhenFirstPrimeMeetsExponent() throws Exception {
        // 0x80128013 = 65537 * 32786 + 1 is prime: drawn first, e divides p - 1
        SecureRandom random = new SecureRandom() {
            // Only the first nextBytes call is altered; all later draws stay random.
            private boolean first = true;

            @Override
            public synchronized void nextBytes(byte[] bytes) {
                super.nextBytes(bytes);
                if (first) {
                    first = false;
                    // The first four random bytes are overwritten with the prime named above.
                    System.arraycopy(new byte[] {(byte) 0x80, 0x12, (byte) 0x80, 0x13}, 0, bytes, 0, 4);
                }
            }
        };
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", ZenveTia.PROVIDER_NAME);
        // A 64-bit modulus keeps generation quick.
        g.initialize(64, random);
        java.security.interfaces.RSAPrivateCrtKey k = (java.security.interfaces.RSAPrivateCrtKey) g.generateKeyPair().getPrivate();
        BigInteger m = BigInteger.valueOf(2);
        // Encrypting 2 with e and decrypting with d returns 2 only if d inverts e. No such d
        // exists when p - 1 is a multiple of e, so that prime must not end up in the key.
        assertEquals(m, m.modPow(k.getPublicExponent(), k.getModulus()).modPow(k.getPrivateExponent(), k.getModulus()));
    }

    @Test
    public void malformedDerFailsAndLeavesStatus() {
        try {
            // Tag 0x02 announces an INTEGER of 5 bytes, but only one content byte follows.
            Asn1Object.decodeWhole(new byte[] {0x02, 0x05, 0x01});
            fail("truncated INTEGER");
        } catch (Asn1Exception | ArrayIndexOutOfBoundsException expected) {
        }
        // The provider status must still read "Status_0002" after the failed decode.
        assertEquals("Status_0002", ZenveTia.getStatus());
    }
}

// Host stand-in for the device's Android keystore (the "AndroidKeyStore" JCA provider): keys live in memory for the process.
package androidkeystore;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Registered by build/host/keystore.security (surefire's argLine). Offers what the app asks of the
 * provider: the KeyStore, AES keys and EC key pairs made from a KeyGenParameterSpec. The spec is
 * read by reflection, as it comes from the sandbox's class loader.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** Alias -> entry, shared by the whole process as the device's keystore is. */
    private static final Map<String, Stored> KEYS = new ConcurrentHashMap<>();

    /**
     * Offers only the keystore, AES keys and EC key pairs; the device's provider also makes RSA
     * key pairs and HMAC keys, so a request for those that names this provider fails.
     */
    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Host stand-in for the Android keystore");
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null));
        putService(new Service(this, "KeyGenerator", "AES", AesGenerator.class.getName(), null, null));
        putService(new Service(this, "KeyPairGenerator", "EC", EcGenerator.class.getName(), null, null));
    }

    /**
     * Entries live only in this process's memory and are gone when it ends, whereas the device's
     * keystore keeps keys across app restarts.
     */
    private static final class Stored {
        final KeyStore.Entry entry;
        final Date created = new Date();

        Stored(KeyStore.Entry entry) {
            this.entry = entry;
        }
    }

    private static Object spec(AlgorithmParameterSpec params, String getter) throws InvalidAlgorithmParameterException {
        if (params == null || !"android.security.keystore.KeyGenParameterSpec".equals(params.getClass().getName())) {
            throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
        }
        try {
            return params.getClass().getMethod(getter).invoke(params);
        } catch (ReflectiveOperationException e) {
            throw new InvalidAlgorithmParameterException(e);
        }
    }

    private static int keySize(AlgorithmParameterSpec params, int def) throws InvalidAlgorithmParameterException {
        int size = (Integer) spec(params, "getKeySize");
        return size < 0 ? def : size;
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public void engineLoad(java.io.InputStream stream, char[] password) {
        }

        @Override
        public void engineStore(java.io.OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the Android keystore is not stored to a stream");
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            Stored stored = KEYS.get(alias);
            return stored == null ? null : stored.entry;
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.Entry entry = engineGetEntry(alias, null);
            if (entry instanceof KeyStore.SecretKeyEntry) {
                return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            }
            return entry instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) entry).getPrivateKey() : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.Entry entry = engineGetEntry(alias, null);
            return entry instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) entry).getCertificateChain() : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null ? null : chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Stored stored = KEYS.get(alias);
            return stored == null ? null : stored.created;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            // The device's keystore accepts imported keys, here and through setEntry with
            // KeyProtection; in this stub every import throws, so only keys made by the generators
            // below exist.
            throw new KeyStoreException("keys are made by this provider's generators");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("keys are made by this provider's generators");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // The device's keystore can hold trusted certificate entries; here none are kept,
            // which is why engineIsCertificateEntry is always false.
            throw new KeyStoreException("certificate entries are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Stored> e : KEYS.entrySet()) {
                if (cert.equals(engineGetCertificate(e.getKey()))) {
                    return e.getKey();
                }
            }
            return null;
        }
    }

    /** AES key of the spec's size (128 bits when it names none), kept under the spec's alias. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size;
        private SecureRandom random;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = (String) spec(params, "getKeystoreAlias");
            size = keySize(params, 128);
            this.random = random;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("init with a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("init with a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("not initialized");
            }
            byte[] bytes = new byte[size / 8];
            (random != null ? random : new SecureRandom()).nextBytes(bytes);
            // A plain SecretKeySpec: getEncoded gives the raw bytes and the key works with any
            // mode, padding or purpose, whereas a device key returns null from getEncoded and is
            // held to the spec's block modes, paddings and purposes, none of which are read here.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, new Stored(new KeyStore.SecretKeyEntry(key)));
            return key;
        }
    }

    /** EC key pair (256 bits unless the spec says) with a self-signed certificate from the spec's subject, serial and dates. */
    public static final class EcGenerator extends KeyPairGeneratorSpi {
        private AlgorithmParameterSpec spec;
        private SecureRandom random;

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec(params, "getKeystoreAlias");
            this.spec = params;
            this.random = random;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new IllegalStateException("initialize with a KeyGenParameterSpec");
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("not initialized");
            }
            try {
                // The JDK's own EC generator: this provider comes after the JDK's in the list.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(keySize(spec, 256), random != null ? random : new SecureRandom());
                // The pair is an ordinary in-memory JDK pair, so its private key can be exported
                // and is not limited by the spec's purposes or digests, unlike a device key.
                KeyPair pair = generator.generateKeyPair();
                Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                        (X500Principal) spec(spec, "getCertificateSubject"),
                        (BigInteger) spec(spec, "getCertificateSerialNumber"),
                        (Date) spec(spec, "getCertificateNotBefore"),
                        (Date) spec(spec, "getCertificateNotAfter"),
                        (X500Principal) spec(spec, "getCertificateSubject"),
                        pair.getPublic()).build(new JcaContentSignerBuilder("SHA256withECDSA").build(pair.getPrivate())));
                KEYS.put((String) spec(spec, "getKeystoreAlias"),
                        new Stored(new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] {cert})));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException("EC key generation failed", e);
            }
        }
    }
}

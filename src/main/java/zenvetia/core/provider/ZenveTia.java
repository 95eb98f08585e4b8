package zenvetia.core.provider;

import java.security.Provider;

/**
 * The "ZenveTia_advance" security provider: RSA key pairs and key factory, HMAC, and the DES,
 * triple DES and IDEA block ciphers with their key generators and secret-key factories. The
 * library's engines also keep the status of the last operation here.
 */
public final class ZenveTia extends Provider {

    public static final String PROVIDER_NAME = "ZenveTia_advance";

    private static volatile String status = "Status_0002";

    public ZenveTia() {
        super(PROVIDER_NAME, 1.0, "ZenveTia crypto provider");
        String p = "zenvetia.core.provider.";
        put("KeyPairGenerator.RSA", p + "rsa.RSAKeyPairGenerator");
        put("KeyFactory.RSA", p + "rsa.RSAKeyFactory");
        put("Mac.HmacMD5", p + "hmac.HMACwithMD5");
        put("Mac.HmacSHA1", p + "hmac.HMACwithSHA1");
        put("Mac.HmacSHA224", p + "hmac.HMACwithSHA224");
        put("Mac.HmacSHA256", p + "hmac.HMACwithSHA256");
        put("Mac.HmacSHA384", p + "hmac.HMACwithSHA384");
        put("Mac.HmacSHA512", p + "hmac.HMACwithSHA512");
        put("KeyGenerator.HMAC", p + "cipher.HMACKeyGenerator");
        put("KeyGenerator.DES", p + "cipher.DESKeyGenerator");
        put("KeyGenerator.DESede", p + "cipher.TripleDESKeyGenerator");
        put("KeyGenerator.IDEA", p + "cipher.IDEAKeyGenerator");
        put("SecretKeyFactory.DES", p + "cipher.DESSecretKeyFactory");
        put("SecretKeyFactory.SEED", p + "cipher.SEEDSecretKeyFactory");
        put("SecretKeyFactory.ARIA", p + "cipher.ARIASecretKeyFactory");
        put("SecretKeyFactory.HMAC", p + "hmac.HMACSecretKeyFactory");
        put("Cipher.DES", p + "cipher.BlockCipherEngine$DES");
        put("Cipher.DESede", p + "cipher.BlockCipherEngine$DESede");
        put("Cipher.IDEA", p + "cipher.BlockCipherEngine$IDEA");
    }

    public static void setStatus(String value) {
        status = value;
    }

    public static String getStatus() {
        return status;
    }
}

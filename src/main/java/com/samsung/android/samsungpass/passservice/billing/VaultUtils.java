/*
 * Provides the cryptographic helpers for the card vault exchange. It offers AES encryption and
 * decryption of card JSON with the IV stored in front of the ciphertext, RSA-OAEP wrapping of a
 * cipher-suite JSON under a Base64 X.509 public key, and a Base64 HMAC over a pipe-delimited field
 * string. The public methods take Base64 keys, transformation names and the sign algorithm from
 * the caller, so the same code serves whichever modes the caller chooses. Encoded results use
 * Base64 without line wraps.
 */
package com.samsung.android.samsungpass.passservice.billing;

import android.util.Base64;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

class VaultUtils {

    private static String TAG = "VaultUtils";

    public VaultUtils() {
    }

    /**
     * Values for getHmac's type argument; any other non-null type adds nothing after the country
     * id.
     */
    public @interface HMAC_TYPE {
        String SAVE_CARD = "SAVE_CARD";
        String GET_CARD_LIST = "GET_CARD_LIST";
    }

    /**
     * Inverse of encryptAES. The caller's key array is zeroed only after doFinal succeeds, so an
     * exception leaves it untouched.
     */
    private static String decryptAES(String base64Data, byte[] decryptionKey,
                                     String transformation) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(decryptionKey, 0, decryptionKey.length,
                "AES");         // Create AES Secret Key
        Cipher cipher = Cipher.getInstance(transformation);

        // The IV is the first block of the decoded data, the payload follows it
        ByteBuffer buffer = ByteBuffer.wrap(Base64.decode(base64Data, Base64.NO_WRAP));
        int ivSize = cipher.getBlockSize();
        byte[] iv = new byte[ivSize];
        buffer.get(iv, 0, iv.length);

        // capacity() is the full decoded length, so 64 decoded bytes with AES's 16-byte block give
        // a 48-byte payload; input shorter than one block makes the IV read throw
        // BufferUnderflowException.
        byte[] payload = new byte[buffer.capacity() - ivSize];
        buffer.get(payload);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        byte[] decryptedData = cipher.doFinal(payload); // Decrypted data
        Arrays.fill(decryptionKey, (byte)0); // For security thing is filling the decryptionKey using empty bytes after use
        // Decoded with the platform default charset, while encryptAES encodes plaintext as UTF-8.
        return new String(decryptedData, Charset.defaultCharset());
    }

    /**
     * The cipher generates its own IV at init, which is prepended to the ciphertext so that
     * decryptAES can read it back as the first block; the transformation must use an IV, because
     * otherwise getParameters() yields null and the chain throws.
     */
    private static String encryptAES(String mJsonObject, byte[] decryptionKey,
                                     String transformation) throws Exception {

        SecretKeySpec secretKey = new SecretKeySpec(decryptionKey, 0,
                decryptionKey.length, "AES");
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] ivVector = cipher.getParameters()
                .getParameterSpec(IvParameterSpec.class).getIV();

        byte[] encryptedJSonData = cipher.doFinal(mJsonObject.getBytes(StandardCharsets.UTF_8));

        byte[] encryptedData = new byte[ivVector.length + encryptedJSonData.length];

        // SecretKeySpec keeps its own copy of the key bytes, so zeroing the caller's array here
        // does not affect the doFinal already done.
        Arrays.fill(decryptionKey, (byte)0);
        System.arraycopy(ivVector, 0, encryptedData, 0, ivVector.length);
        System.arraycopy(encryptedJSonData, 0, encryptedData, ivVector.length,
                encryptedJSonData.length);
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    /**
     * Uses OAEP with a SHA-256 digest and SHA-1 for MGF1. The JSON must fit in one RSA block: with
     * a 2048-bit key that is at most 256 − 2·32 − 2 = 190 bytes.
     */
    private static String encryptRSA(String mJsonObject, PublicKey publicKey,
                                     String transformation) throws NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException,
            BadPaddingException {

        OAEPParameterSpec oaepParameterSpec = new OAEPParameterSpec("SHA-256",
                "MGF1", new MGF1ParameterSpec("SHA-1"),
                PSource.PSpecified.DEFAULT);

        Cipher c = Cipher.getInstance(transformation);
        try {
            c.init(Cipher.ENCRYPT_MODE, publicKey, oaepParameterSpec);
        } catch (Exception e) {
            Log.d(TAG, "[VaultUtils] encryptRSA: " + e.toString());
        }
        byte[] encodedBytes = c.doFinal(mJsonObject.getBytes(Charset.defaultCharset()));
        return Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
    }

    /**
     * The key is the shared secret's default-charset bytes and the data is UTF-8. Any failure is
     * logged and returns an empty string, which getHmac passes on unchanged rather than throwing.
     */
    private static String generateHmacOnData(String hmacData, String sharedSecret, String signAlgorithm)
            throws IllegalStateException {
        String vaultData = "";

        try {
            Mac sha = Mac.getInstance(signAlgorithm);
            SecretKeySpec secret_key = new SecretKeySpec(sharedSecret.getBytes(Charset.defaultCharset()),
                    signAlgorithm);
            sha.init(secret_key);
            byte[] sha_encodedBytes = sha.doFinal(hmacData.getBytes(StandardCharsets.UTF_8));
            vaultData = Base64.encodeToString(sha_encodedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.d(TAG, "[VaultUtils] generateHmacOnData::: " + e.toString());
        }
        return vaultData;
    }

    /**
     * Packs the data-encryption algorithm and key into a two-field JSON object and RSA-encrypts it
     * with the given public key; transformation names the RSA cipher, not the AES one.
     */
    public static String getCipherSuite(String encryptionKey, String algorithm, String publicKey,
                                        String transformation) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            IllegalBlockSizeException, BadPaddingException {

        PublicKey pubKey = loadPublicKey(publicKey);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataEncryptionAlgo", algorithm);
            jsonObject.put("dataEncryptionKey", encryptionKey);
        } catch (Exception e) {
            Log.d(TAG, "[VaultUtils] getCipherSuite json error: " + e.toString());
        }

        Log.d(TAG, "[VaultUtils] getCipherSuite json");

        return encryptRSA(jsonObject.toString(), pubKey, transformation);
    }

    /**
     * encryptionKey is Base64 of the raw AES key bytes, and algorithm is a full Cipher
     * transformation string passed to Cipher.getInstance.
     */
    public static String getDecryptedCreditCard(String encryptionKey,
                                                String algorithm, String encryptedCard) throws Exception {
        byte[] key = Base64.decode(encryptionKey, Base64.NO_WRAP);
        return decryptAES(encryptedCard, key, algorithm);
    }

    public static String getEncryptedCreditCard(String encryptionKey,
                                                String algorithm, String cardInfo) throws Exception {
        byte[] key = Base64.decode(encryptionKey, Base64.NO_WRAP);
        return encryptAES(cardInfo, key, algorithm);
    }

    /**
     * Builds a pipe-delimited string whose layout depends on type, signs it with
     * generateHmacOnData, and returns the Base64 HMAC, or an empty string if signing failed.
     */
    public static String getHmac(String type, String appId, String userId,
                                 String cId, String jsonString, String session, String cipherSuite, String requestMoreData, String continuationToken,
                                 String sharedSecret, String signAlgorithm) throws IllegalStateException  {

        // decode the JSON string from the input (which will be in base64 encoded format) and log its key count
        if (jsonString != null && !jsonString.isEmpty()) {
            restoreJsonData(jsonString);
        }

        StringBuilder hmacData = new StringBuilder();

        hmacData.append(appId);            // Append "app id"
        hmacData.append("|");            // Append "delimiter"
        hmacData.append(userId);        // Append "user id"
        hmacData.append("|");            // Append "delimiter" again
        hmacData.append(cId);            // Append "country id"
        //Continuation token accepted only for GET_CARD_LIST
        switch (type) {
            case HMAC_TYPE.SAVE_CARD:
                hmacData.append("|");
                hmacData.append(session);
                hmacData.append("|");
                if (jsonString != null && !jsonString.isEmpty()) {
                    hmacData.append(jsonString);// Note: In case of  payload is NULL or empty then no data is there for adding to HMAC calculation
                    hmacData.append("|");
                }
                hmacData.append(cipherSuite);
                break;
            case HMAC_TYPE.GET_CARD_LIST:
                hmacData.append("|");
                hmacData.append(requestMoreData);
                if (continuationToken != null && !continuationToken.isEmpty()) {
                    hmacData.append("|");
                    hmacData.append(continuationToken);
                }
                if ("Y".equalsIgnoreCase(requestMoreData)) {
                    hmacData.append("|");
                    hmacData.append(cipherSuite);
                }
                break;
        }

        Log.d(TAG, "[VaultUtils] Processing Type::: " + type);
        Log.d(TAG, "[VaultUtils] Concatenated Data length: " + hmacData.length());

        String vaultData = generateHmacOnData(hmacData.toString(), sharedSecret, signAlgorithm);
        Log.d(TAG, "[VaultUtils] hmacVaultData generated::: " + !vaultData.isEmpty());

        return vaultData;
    }

    private static PublicKey loadPublicKey(String publicKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Expects Base64 of an X.509 SubjectPublicKeyInfo encoding; a key that does not parse as
        // RSA raises InvalidKeySpecException to the caller.
        byte[] byteGoKey = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(byteGoKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509KeySpec);
    }

    private static void restoreJsonData(String jsonString) {
        // Decoding happens outside the try, so invalid Base64 throws IllegalArgumentException out
        // of getHmac; only a JSON parse failure is caught and logged.
        byte[] jsonData = Base64.decode(jsonString, Base64.NO_WRAP);
        String mJsonObject = new String(jsonData, StandardCharsets.UTF_8);
        JSONObject newJSON;
        try {
            newJSON = new JSONObject(mJsonObject);
            Log.d(TAG, "[VaultUtils] restoreJsonData parsed keys::: " + newJSON.length());
        } catch (Exception e) {
            Log.d(TAG, "[VaultUtils] restoreJsonData::: " + e.toString());
        }
    }
}

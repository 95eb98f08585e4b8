/*
 * Static front for one shared SamsungPassService instance, through which the keyboard plugin
 * reaches the pass service and its crypto service. initialize creates the instance on first use
 * and starts its connection. Every method except isInitialized and terminate dereferences the
 * field directly, so initialize must run before them. decrypt gets a fresh nonce through getNonce,
 * decrypts under the "PIN" type, decodes the bytes as UTF-8 and passes that text through
 * simpleDecrypt, so each call applies two layers of decryption.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.logging.Log;
import com.samsung.android.samsungpass.sdk.SamsungPassCryptoService;
import com.samsung.android.samsungpass.sdk.SamsungPassService;
import com.samsung.android.samsungpass.sdk.SamsungPassState;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class FrameworkUtils {
    private static final String TAG = "FrameworkUtils";
    @SuppressLint("StaticFieldLeak")
    private static SamsungPassService mSamsungPassService;
    private static final SecureRandom sRandom = new SecureRandom();

    public static String getTag() {
        return TAG;
    }

    public static void activateSamsungPass() {
        mSamsungPassService.activateSamsungPass();
    }

    /**
     * Returns null when the input is null or empty or no nonce could be obtained. Returns an empty
     * string when the crypto service is missing or yields no bytes. Otherwise returns whatever
     * simpleDecrypt gives, which may itself be null.
     */
    public static String decrypt(byte[] iv) {
        if (iv == null || iv.length == 0) {
            Log.e("HBDPI", TAG, "decrypt - input data is empty");
            return null;
        }

        String decryptedPassword = "";
        // The nonce is the second argument of the crypto decrypt call; a null or empty nonce ends
        // the call with null.
        byte[] nonce = getNonce();

        if (nonce != null && nonce.length != 0) {
            SamsungPassCryptoService cryptoService = mSamsungPassService.getCryptoService();
            if (cryptoService != null) {
                byte[] decryptedBytes = cryptoService.decrypt(iv, nonce, "PIN", null);
                if (decryptedBytes != null && decryptedBytes.length > 0) {
                    Log.i("HBDPI", TAG, "decrypt success");
                    String decryptedStr = new String(decryptedBytes, StandardCharsets.UTF_8);
                    decryptedPassword = FrameworkUtils.simpleDecrypt(decryptedStr);
                }
            }
        } else {
            Log.e("HBDPI", TAG, "decrypt - nonce is empty");
            return null;
        }
        // TextUtils.isEmpty also covers a null from simpleDecrypt, so both kinds of failure are
        // logged the same way.
        if (TextUtils.isEmpty(decryptedPassword)){
            Log.i("HBDPI", TAG, "decrypt failed");
        }
        return decryptedPassword;
    }

    /**
     * Returns null when the crypto service is unavailable; otherwise the crypto service derives
     * the nonce from 32 fresh random bytes for the "PIN" type.
     */
    private static byte[] getNonce() {
        SamsungPassCryptoService cryptoService = mSamsungPassService.getCryptoService();
        if (cryptoService == null) {
            Log.e("HBDPI", TAG, "CryptoService is null");
            return null;
        }
        byte[] nonceRnd = new byte[32];
        sRandom.nextBytes(nonceRnd);
        return cryptoService.getNonce(nonceRnd, "PIN");
    }

    public static SamsungPassState getSamsungPassState() {
        return mSamsungPassService.getSamsungPassState();
    }

    public static void initialize(@NonNull Context context) {
        if (mSamsungPassService == null) {
            mSamsungPassService = SamsungPassService.createInstance(context);
        }
        // This runs on every call, even when the instance already existed; the listener only logs
        // connection changes and keeps no state.
        mSamsungPassService.initialize(new SamsungPassService.ServiceInitListener() {
                                           @Override
                                           public void onConnected() {
                                               Log.i("HBDPI", TAG, "SamsungPass Service connected");
                                           }

                                           @Override
                                           public void onDisconnected() {
                                               Log.i("HBDPI", TAG, "SamsungPass Service disconnected");
                                           }
                                       }
        );
    }

    public static boolean isInitialized() {
        if (mSamsungPassService == null) {
            Log.w("HBDPI", TAG, "Samsung pass service is null");
            return false;
        }

        Log.i("HBDPI", TAG, "Service initialized " + mSamsungPassService.isInitialized());
        return mSamsungPassService.isInitialized();
    }

    public static void registerAuthenticator(String identifier) {
        mSamsungPassService.registerAuthenticator(identifier);
    }

    public static void registerAuthenticatorForPlugin(String pluginPrefix, boolean checkInstalled) {
        mSamsungPassService.registerAuthenticatorForPlugin(pluginPrefix, checkInstalled);
    }

    /**
     * Wraps the crypto service's simpleDecrypt; a missing crypto service or any thrown exception
     * yields null instead of propagating.
     */
    public static String simpleDecrypt(String password) {
        try {
            SamsungPassCryptoService cryptoService = mSamsungPassService.getCryptoService();
            if (cryptoService == null) {
                Log.e("HBDPI", TAG, "simpleEncrypt - Fail: getCryptoService is null");
                return null;
            }
            return cryptoService.simpleDecrypt(password);
        } catch (Exception e) {
            Log.e("HBDPI", TAG, "simpleEncrypt Exception: " + e.toString());
            return null;
        }
    }

    /**
     * Does nothing when initialize never ran.
     */
    public static void terminate() {
        if (mSamsungPassService != null) {
            mSamsungPassService.terminate();
        }
    }
}

package com.samsung.android.samsungpass.partner;

import android.util.Base64;

import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hashes (SHA-256, Base64) of the SIM and device ids that a CI status request carries
 * instead of the ids themselves.
 */
class SimHasher {

    String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String getDeviceHash() {
        return hash(String.valueOf(DeviceUtil.getDeviceId()));
    }
}

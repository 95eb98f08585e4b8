/*
 * Holds one key record: app id, cert hash, a user-data value, key handle, timestamp, optional auth
 * token and four reserved strings. The first constructor builds a new record, stamping the current
 * UTC time and deriving user data from a hash of the user and device ids. The second rebuilds a
 * record read from storage. App id, cert hash and user data are final and together form the lookup
 * key that KeyInfoDBOperation matches on.
 */
package com.samsung.android.samsungpass.passservice.common.storage.db;

import com.samsung.android.authfw.pass.common.utils.Encoding;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class KeyInfo {

    private final String mAppId;
    private final String mAppCertHash;
    /**
     * Base64 of a hash, or an empty string when Encoding.hash returned null.
     */
    private final String mUserData;
    /**
     * Left null by the four-argument constructor until setKeyHandle is called, although the key
     * table declares key_handle NOT NULL.
     */
    private String mKeyHandle;
    private String mTimeStamp;
    private String mAuthToken = null;
    private String mReserved01 = null;
    private String mReserved02 = null;
    private String mReserved03 = null;
    private String mReserved04 = null;


    public KeyInfo(@NonNull String appId, @NonNull String appCertHash,
                   @NonNull String userId, @NonNull String deviceId) {
        mAppId = appId;
        mAppCertHash = appCertHash;
        long now = System.currentTimeMillis();
        // The Z pattern prints the zone offset, which is +0000 because the formatter is set to UTC
        // below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mTimeStamp = simpleDateFormat.format(now);

        // The two ids are joined without a separator and encoded with the default charset, so only
        // the joined text matters: userId "ab" with deviceId "c" gives the same value as "a" with
        // "bc".
        byte[] sideData = Encoding.hash((userId + deviceId).getBytes(Charset.defaultCharset()));
        String sideDataString = "";
        if (sideData != null) {
            sideDataString = Encoding.Base64.encode(sideData);
        }
        mUserData = sideDataString;
    }

    /**
     * Used by search to rebuild a stored record; the auth token and reserved fields stay null
     * until their setters are called.
     */
    public KeyInfo(@NonNull String appId, @NonNull String appCertHash, @NonNull String userData, String keyHandle, String timeStamp) {
        mAppId = appId;
        mAppCertHash = appCertHash;
        mUserData = userData;
        mKeyHandle = keyHandle;
        mTimeStamp = timeStamp;
    }

    public String getAppCertHash() {
        return mAppCertHash;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public String getKeyHandle() {
        return mKeyHandle;
    }

    public String getReserved01() {
        return mReserved01;
    }

    public String getReserved02() {
        return mReserved02;
    }

    public String getReserved03() {
        return mReserved03;
    }

    public String getReserved04() {
        return mReserved04;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public String getUserData() {
        return mUserData;
    }

    public void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }

    public void setKeyHandle(String keyHandle) {
        mKeyHandle = keyHandle;
    }

    public void setReserved01(String reserved01) {
        mReserved01 = reserved01;
    }

    public void setReserved02(String reserved02) {
        mReserved02 = reserved02;
    }

    public void setReserved03(String reserved03) {
        mReserved03 = reserved03;
    }

    public void setReserved04(String reserved04) {
        mReserved04 = reserved04;
    }

    public void setTimeStamp(String timeStamp) {
        mTimeStamp = timeStamp;
    }

    /**
     * Masks the auth token as "****" and prints null when it is absent; every other field appears
     * as stored, and this text is written to verbose logs by KeyInfoDBOperation.
     */
    @Override
    public String toString() {
        return "KeyInfo{ " +
                "appId = " + mAppId +
                ", appCertHash = " + mAppCertHash +
                ", mUserData = " + mUserData +
                ", keyHandle = " + mKeyHandle +
                ", timeStamp = " + mTimeStamp +
                ", authToken = " + (mAuthToken == null ? null : "****") +
                ", reserved01 = " + mReserved01 +
                ", reserved02 = " + mReserved02 +
                ", reserved03 = " + mReserved03 +
                ", reserved04 = " + mReserved04 +
                " }";
    }
}

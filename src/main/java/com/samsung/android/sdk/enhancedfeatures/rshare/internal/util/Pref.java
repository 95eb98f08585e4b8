/*
 * Keeps the RShare module's process-wide configuration in one singleton. Persistent values (device
 * id, push registration id, migration flag) come from the private "rshare_pref" shared
 * preferences. Tokens, the DUID and server addresses are held only in memory. getInstance binds
 * the shared application context on first use, and every other method reads through it, so
 * getInstance must run before any instance call. setAuthInfo and setServer fill the in-memory
 * values from EasySignUpInterface and skip the fetch while a value is already cached;
 * clearAuthInfo and clearServer reset those values so the next call fetches again.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.DeviceUtils;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.Feature;
import com.samsung.android.sdk.ssf.account.io.ServerInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Pref {
    private final static String TAG = Pref.class.getSimpleName();
    /**
     * Created eagerly when the class loads; it has no context until getInstance binds one.
     */
    private static Pref sPref = new Pref();

    /**
     * Static and shared by all callers; null until getInstance binds the application context, and
     * every preference, system-service and sign-up call here dereferences it.
     */
    static Context sCtx;
    private String sDeviceId = null;
    private String sCoreAppsAccessToken = null;
    private String sOnCircleAccessToken = null;
    private String sSppRegId = null;

    private RUtil sRUtil = RUtil.getInstance();
    private String sOrcaDuid = null;
    private String sServerOrs = null;
    private String sServerOrcaProxy = null;
    private String sServerQuota = null;
    private String sDeviceImsi = null;

    private ServerInfo mOrsServerInfo;

    private final static String PREF_FILE = "rshare_pref";
    private final static String DEVICE_ID = "device_id";
    private final static String SPP_REG_ID = "spp_reg_id";
    private final static String HIDDEN_RS_CONFIG_ORS = ".hidden_rs_config_ors";
    private final static String DB_MIGRATION_DONE = "db_migration_done";

    private Pref() {

    }

    private void init(Context ctx) {
        sCtx = ctx;
    }

    /**
     * Binds the context only while it is still null, so the first context obtained from
     * CommonApplication stays for the life of the process.
     */
    public static Pref getInstance() {
        if (sCtx == null) {
            sPref.init(CommonApplication.getContext());
        }
        return sPref;
    }

    /**
     * Returns the value last stored under spp_reg_id, or null if none was stored; only a non-null
     * result is cached, so a missing value is read from preferences again on every call.
     */
    public String getSppRegId() {

        if (sSppRegId == null) {
            // Double-checked under the class lock so that concurrent first callers read
            // preferences only once.
            synchronized (Pref.class) {
                if (sSppRegId == null) {
                    SharedPreferences prefs = sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                    sSppRegId = prefs.getString(SPP_REG_ID, null);
                }
            }
        }

        return sSppRegId;
    }

    /**
     * Returns true when a type-2 token is already cached or was just loaded, and false only when
     * sign-up yields an empty type-2 token or an empty DUID, in which case nothing is changed.
     */
    public boolean setAuthInfo() {
        boolean r = true;
        if (Pref.getInstance().getAccessToken(2) == null) {
            String rsToken = EasySignUpInterface.getAccessToken(sCtx, 2);
            String ocToken = EasySignUpInterface.getAccessToken(sCtx, 5);
            String duid = EasySignUpInterface.getDuid(sCtx);

            RLog.i(String.format("Get RS auth info from ESU token=%s duid=%s", TextUtils.isEmpty(rsToken) ? rsToken : "***", duid), TAG);
            RLog.i(String.format("Get OC auth info from ESU token=%s duid=%s", TextUtils.isEmpty(ocToken) ? ocToken : "***", duid), TAG);

            if (!TextUtils.isEmpty(rsToken) && !TextUtils.isEmpty(duid)) {
                setOrcaDuid(duid);
                setAccessToken(rsToken, 2);
                // The type-5 token is stored even when empty; only the type-2 token and the DUID
                // decide whether the update happens.
                setAccessToken(ocToken, 5);
            } else {
                r = false;
            }
        }
        return r;
    }

    /**
     * Dropping the type-2 token makes the next setAuthInfo call fetch fresh values from sign-up.
     */
    public void clearAuthInfo() {
        RLog.i("Clear auth info", TAG);
        setOrcaDuid(null);
        setAccessToken(null, 2);
        setAccessToken(null, 5);
    }

    /**
     * Generates the id on the first call ever and persists it, so later calls and later processes
     * reuse the same value instead of asking DeviceUtils again.
     */
    public String getDeviceId() {
        if (sDeviceId == null) {
            synchronized (Pref.class) {
                if (sDeviceId == null) {
                    SharedPreferences prefs = sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                    String dId = prefs.getString(DEVICE_ID, null);
                    if (dId != null) {
                        sDeviceId = dId;
                    } else {
                        dId = DeviceUtils.getDeviceId();
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(DEVICE_ID, dId);
                        // apply writes asynchronously, but the cached field already holds the id,
                        // so callers in this process see it at once.
                        editor.apply();
                        sDeviceId = dId;
                    }
                }
            }
        }

        return sDeviceId;
    }

    /**
     * Reads the subscriber id from TelephonyManager on first use and caches it for the rest of the
     * process.
     */
    public String getDeviceImsi() {
        if (sDeviceImsi == null) {
            synchronized (Pref.class) {
                TelephonyManager tm = (TelephonyManager) sCtx.getSystemService(Context.TELEPHONY_SERVICE);
                sDeviceImsi = tm.getSubscriberId();

                // A null or empty subscriber id is replaced with a fixed constant, so this method
                // never returns null or empty.
                if (TextUtils.isEmpty(sDeviceImsi)) {
                    sDeviceImsi = "000000000000000";
                }
            }
        }

        return sDeviceImsi;
    }

    /**
     * Returns the SHA-1 digest of the input's UTF-8 bytes as 40 upper-case hex characters, or null
     * when the algorithm or encoding is unavailable; the input must not be null.
     */
    public String sha1Hash(String inp) {
        String input = inp;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            byte[] utf8Test = input.getBytes("UTF-8");
            digest.update(utf8Test, 0, utf8Test.length);
            byte[] resultByte = digest.digest();
            return bytesToHex(resultByte);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lookup table indexed by a 4-bit value from 0 to 15.
     */
    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Each byte becomes two characters, high nibble first; for 0xAB, v is 171, 171 >>> 4 is 10
     * giving 'A', and 171 & 0x0F is 11 giving 'B'.
     */
    private String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns a negative byte into 0..255; without it, byte -1 would shift
            // to a negative index, and with it the byte gives 255 and then "FF".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    private void setOrcaDuid(String duid) {
        this.sOrcaDuid = duid;
    }

    public String getOrcaDuid() {
        return this.sOrcaDuid;
    }

    /**
     * Type 2 sets sCoreAppsAccessToken and type 5 sets sOnCircleAccessToken; any other type is
     * ignored.
     */
    public void setAccessToken(String accessToken, int type) {
        if (2 == type) {
            this.sCoreAppsAccessToken = accessToken;
        } else if (5 == type) {
            this.sOnCircleAccessToken = accessToken;
        }
    }

    /**
     * Any type other than 5, not just 2, returns sCoreAppsAccessToken.
     */
    public String getAccessToken(int type) {
        String token = this.sCoreAppsAccessToken;
        if (5 == type) {
            token = this.sOnCircleAccessToken;
        }
        RLog.i("getAccessToken : serviceId = [ " + type + " ], token = [ " + (TextUtils.isEmpty(token) ? token : "***") + " ]", TAG);
        return token;
    }

    private void setOrcaProxyServer(String orca) {
        this.sServerOrcaProxy = orca;
    }

    public String getOrcaProxyServer() {
        return this.sServerOrcaProxy;
    }

    private void setOrsServer(String ors) {
        this.sServerOrs = ors;
    }

    public String getOrsServer() {
        return this.sServerOrs;
    }

    /**
     * Fetches the orca proxy and ORS addresses only while the proxy address is unset. Returns true
     * if the proxy was already set or both fetched addresses are non-empty; otherwise returns
     * false and leaves both unchanged. The quota address is fetched but only logged.
     */
    public boolean setServer() {
        boolean r = true;
        if (getOrcaProxyServer() == null) {
            String orca = EasySignUpInterface.getUrl(sCtx, "orca");
            String ors = EasySignUpInterface.getUrl(sCtx, "ors");
            String quota = EasySignUpInterface.getUrl(sCtx, "quota");

            RLog.d("orca = " + orca + " ors = " + ors + " quota = " + quota, TAG);

            if (!TextUtils.isEmpty(orca) && !TextUtils.isEmpty(ors)) {
                setOrcaProxyServer(orca);
                setOrsServer(ors);

                // A hidden file in app-private storage overrides the ORS address with its first line
                File customOrs = new File(sCtx.getFilesDir(), HIDDEN_RS_CONFIG_ORS);
                // The override is read after the sign-up ORS address is stored, so it replaces
                // that value.
                if (customOrs.exists()) {

                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(customOrs)))) {
                        String content = reader.readLine();
                        // readLine returns null for an empty file, which leaves the ORS address
                        // null; an IOException keeps the sign-up value.
                        setOrsServer(content);

                        RLog.i("use custom ors " + content, TAG);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                r =  false;
            }
        }
        return r;
    }

    /**
     * Returns an id built from the current epoch milliseconds, with the Feature flag choosing
     * either a nano-time suffix or a device-id prefix.
     */
    public String generateTdkApiId() {
        String apiID;
        if (Feature.getEnabledTdkNanoId()) {
            String nanoTime = Long.toString(System.nanoTime());
            if (nanoTime != null && nanoTime.length() >= 4) {
                // Keeps the last four digits of System.nanoTime; for a nanoTime of 987654321 the
                // suffix is "4321", and the id is "2" followed by the milliseconds and then
                // "4321".
                nanoTime = nanoTime.substring(nanoTime.length() - 4);
            }
            apiID = String.format("%d%d%s", 2, System.currentTimeMillis(), nanoTime);
        } else {
            // Without the feature, the id is the device id, then "2", then the milliseconds, so
            // this branch also triggers device-id generation on first use.
            apiID = getDeviceId() + "2" + System.currentTimeMillis();
        }
        return apiID;
    }

    /**
     * Leaves the proxy address null, so the next setServer call fetches both addresses again.
     */
    public void clearServer() {
        setOrcaProxyServer(null);
        setOrsServer(null);
    }

    /**
     * A status of 1 means enabled; this overload always asks about service id 2, the same as
     * getServiceEnabled(2).
     */
    public boolean getServiceEnabled() {
        int status = EasySignUpInterface.getServiceStatus(sCtx, 2);
        boolean r = (status == 1);
        RLog.i(String.format("[getServiceEnabled] status = %d r =%s", status, r), TAG);
        return r;
    }

    public boolean getServiceEnabled(int serviceId) {
        int status = EasySignUpInterface.getServiceStatus(sCtx, serviceId);
        boolean r = (status == 1);
        RLog.i(String.format("[getServiceEnabled] status = %d r =%s", status, r), TAG);
        return r;
    }

    /**
     * Returns false until db_migration_done has been stored as true; nothing in this class writes
     * that key.
     */
    public boolean getDbMigrationDone() {
        synchronized (Pref.class) {
            SharedPreferences prefs = sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            return prefs.getBoolean(DB_MIGRATION_DONE, false);
        }
    }
}

/*
 * Asks the trusted application for its version and for a tamper verdict. Each request is built as
 * a TLV command, sent through TzApp.execSecurely, and the reply is decoded as a TLV response. The
 * version is cached in a static field after the first successful read, and setTaVersion can
 * overwrite it. The tamper check combines the TA's status reply with an integrity query through
 * IcccClient, and either source can mark the device tampered. The integrity query needs TzContext
 * to be set.
 */
package com.samsung.android.authfw.trustzone;

import android.os.Build;
import android.os.RemoteException;

import com.samsung.android.authfw.trustzone.tlv.TlvIsDeviceTamperedCommand;
import com.samsung.android.authfw.trustzone.tlv.TlvIsDeviceTamperedResponse;
import com.samsung.android.authfw.trustzone.tlv_common.TlvGetTaVersionCommand;
import com.samsung.android.authfw.trustzone.tlv_common.TlvGetTaVersionResponse;
import com.samsung.android.authfw.trustzone.util.Log;
import com.samsung.android.authfw.trustzone.util.SystemProperties;

import java.nio.charset.StandardCharsets;

import iccc.IcccClient;
import iccc.IcccException;
import iccc.IcccResult;

public final class TzUtil {
    private static final String TAG = TzUtil.class.getSimpleName();
    /**
     * Cached version; null or empty means not read yet. The fallback "0" is never stored, so a
     * failed read is retried on the next call.
     */
    private static String sTaVersion = null;

    /* private constructor to prevent instantiation */
    private TzUtil() {
    }

    /**
     * Returns "0" in every failure case: TA not installed while download is in use, an empty
     * command, an empty reply, a nonzero status, or any exception. Only a successful read fills
     * the cache.
     */
    public static String getTaVersion(TzApp tzApp) {
        Log.d(TAG, "tagv");
        if (sTaVersion != null && !sTaVersion.isEmpty()) {
            Log.d(TAG, "ctav:" + sTaVersion);
            return sTaVersion;
        }
        // When TA download is in use the TA may be absent, so no command is sent until it is
        // installed.
        if (tzApp.isTaDownloadUsing()) {
            if (!tzApp.isTaInstalled()) {
                Log.w(TAG, "TA is not installed");
                return "0";
            }
        }

        try {
            byte[] reqFdoById = TlvGetTaVersionCommand.newBuilder()
                    .build()
                    .encode();
            if (reqFdoById == null || reqFdoById.length == 0) {
                Log.e(TAG, "getting command failed");
                return "0";
            }

            byte[] retFdoById = tzApp.execSecurely(reqFdoById);
            if (retFdoById == null || retFdoById.length == 0) {
                Log.e(TAG, "failed to securely tz-execute");
                return "0";
            }

            TlvGetTaVersionResponse fTlvRes =
                    new TlvGetTaVersionResponse(retFdoById);

            // A nonzero status means the command did not succeed, and the version bytes are then
            // left unread.
            short status = fTlvRes.getTlvStatusCode().getStatusCode();
            if (status != 0) {
                Log.e(TAG, "process failed : " + status);
                return "0";
            }

            Log.showByteArray(TAG, "getTaVersion response", fTlvRes.encode());

            // The version bytes are decoded as UTF-8 and kept for later calls.
            sTaVersion = new String(fTlvRes.getTlvVersion().getVersion(),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            Log.e(TAG, "getTaVersion failed : " + e.getMessage());
            return "0";
        }
        Log.d(TAG, "TA VERSION:" + sTaVersion);
        return sTaVersion;
    }

    /**
     * Overwrites the cache directly; passing null or an empty string makes the next getTaVersion
     * query the TA again.
     */
    public static void setTaVersion(String taversion) {
        sTaVersion = taversion;
    }

    private static boolean isSemAvailable() {
        return TzContext.get().getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile");

    }

    /**
     * Returns true only when the integrity query actually runs and either reports a nonzero result
     * or throws; every unsupported setup returns false. The query is skipped when the first API
     * level is Q or later, when the system feature is absent or SEM_INT is below the required
     * level, and when no ICCC version is set.
     */
    private static boolean isBlown() {
        /* check ic-cc */
        int osApilevel = SystemProperties.getFirstApiLevel();
        if (osApilevel >= Build.VERSION_CODES.Q) {
            /* not supported on Q */
            Log.i(TAG, "nic is not supported on Q");
            return false;
        }
        if (!isSemAvailable() || (Build.VERSION.SEM_INT < 2601)) {
            Log.i(TAG, "ic not support. " + Build.VERSION.SEM_INT);
            return false;
        }
        String version = SystemProperties.getIcccVersion();
        if (version == null || version.length() == 0) {
            Log.i(TAG, "ic not support");
            return false;
        }

        try {
            IcccClient client = new IcccClient(TzContext.get());
            // Any nonzero result counts as blown, and so does any exception from creating the
            // client or querying it.
            IcccResult result = client.queryDeviceStatus(2);
            if (result.getResult() != 0) {
                Log.e(TAG, "softIntegrity check is failed. " + result.getResultMessage() + "(" + result.getResult() + ")");
                return true;
            }
        } catch (SecurityException e) {
            Log.w(TAG, "exception." + e.getMessage());
            return true;
        } catch (Exception e) {
            Log.w(TAG, "unknown exception." + e.getMessage());
            return true;
        }

        return false;
    }

    /**
     * Returns true if either check flags tampering. The ICCC check runs even when the TLV step
     * failed or threw. A failed TLV step alone leaves the result false. Uses the TzApp singleton
     * rather than taking a TzApp argument.
     */
    public static Boolean isDeviceTampered() {
        Log.i(TAG, "idt start");
        Boolean tampered = false;
        try {
            byte[] requestBytes = TlvIsDeviceTamperedCommand.newBuilder()
                    .build()
                    .encode();
            if (requestBytes == null || requestBytes.length == 0) {
                Log.e(TAG, "getting command failed");
                return tampered;
            }

            byte[] responseBytes = TzApp.getInstance().execSecurely(requestBytes);
            if (responseBytes.length == 0) {
                Log.e(TAG, "failed to securely tz-execute");
                return tampered;
            }

            TlvIsDeviceTamperedResponse TlvResponsePayload =
                    new TlvIsDeviceTamperedResponse(responseBytes);

            short status = TlvResponsePayload.getTlvStatusCode().getStatusCode();
            // status 2: device is tampered
            if (status == 2) {
                Log.i(TAG, "this device is tampered");
                tampered = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "idt failed : " + e.getMessage());
        }

        if (isBlown()) {
            Log.e(TAG, "wb is blown");
            tampered = true;
        }

        return tampered;
    }
}

/*
 * Resolves the numeric user id and device id in three tiers: a cached preference, then the
 * encrypted userInfo table, then the ids kept by SettingHelper. Any value found in the table or
 * SettingHelper is written back through the setters, so later calls stop at the preference. Hashed
 * forms are the Base64 text of a SHA-256 digest of the decimal id. The file also reads and writes
 * the OAID preference. It can push the user id, device id and country code to FrameworkUtils.
 */
package com.samsung.android.samsungpass.common.deviceinfo;

import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SPassException;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.common.db.userinfodb.SamsungAccountUserInfoDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.authfw.util.TelephonyUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class DeviceInfoUtils {
    private static final String TAG = DeviceInfoUtils.class.getSimpleName();

    /**
     * Returns -1 when no tier yields a parsable number; a found value is cached before it is
     * returned.
     */
    public static long getDvcId() throws SPassException {
        // -1 means nothing is cached, so the table and SettingHelper are tried next.
        long prefInDeviceId = SPassPref.getLong("KEY_DUID", -1);
        if (prefInDeviceId != -1) {
            return prefInDeviceId;
        }

        String duidFromSaDB = SamsungAccountUserInfoDBManager.getInstance().getUserData("deviceId");
        if (duidFromSaDB != null && !duidFromSaDB.equals("-1")) {
            try {
                // setDvcId caches the parsed value in preferences and rewrites the table row
                // before the value is returned.
                setDvcId(Long.parseLong(duidFromSaDB));
                return Long.parseLong(duidFromSaDB);
            } catch (Exception e) {
                // A stored string that is not a number falls through to the SettingHelper value
                // instead of failing.
                AppLog.i(TAG, "parseLong fail : " + duidFromSaDB);
                // Do nothing and try to get SamsungPass Duid
            }
        }

        String uidFromSpassDB = SettingHelper.getSamsungPassDeviceId();
        if (!TextUtils.isEmpty(uidFromSpassDB)) {
            try {
                // A non-numeric SettingHelper value is ignored, and the method then returns -1.
                long result = Long.parseLong(uidFromSpassDB);
                setDvcId(result);
                return result;
            } catch (Exception e) {
            }
        }

        // Reached only when every tier failed, so this is always -1.
        return prefInDeviceId;
    }

    public static String getHashedDvcId() throws SPassException {
        long duid = getDvcId();
        return getHashedValue(duid);
    }

    public static String getHashedUsrId() throws SPassException {
        long uid = getUsrId();
        return getHashedValue(uid);
    }

    /**
     * For example, id 42 becomes the UTF-8 bytes of "42", then a 32-byte SHA-256 digest, then a
     * 44-character Base64 string.
     */
    private static String getHashedValue(long uid) throws SPassException {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            AppLog.e(TAG, e.getMessage() + "Device does not support SHA-256 hash algorithm");
        }
        if (messageDigest != null) {
            String uidString = Long.toString(uid);
            byte[] byteOfUid = uidString.getBytes(StandardCharsets.UTF_8);
            byte[] hashedUid = messageDigest.digest(byteOfUid);
            return Base64.getEncoder().encodeToString(hashedUid);
        }
        // Reached only when the SHA-256 digest could not be obtained.
        throw new SPassException("getHashedUsrId error : digest is null");
    }

    public static String getOAID() {
        // Returns an empty string when no OAID has been stored.
        return SPassPref.getString("CN_OAID", "");
    }

    /**
     * Uses the same lookup as getDvcId, with the KEY_UID preference and the "user_id" column.
     */
    public static long getUsrId() throws SPassException {
        long prefInUserId = SPassPref.getLong("KEY_UID", -1);
        if (prefInUserId != -1) {
            return prefInUserId;
        }

        String uidFromSaDB = SamsungAccountUserInfoDBManager.getInstance()
                .getUserData("user_id");
        if (uidFromSaDB != null && !uidFromSaDB.equals("-1")) {
            try {
                setUsrId(Long.parseLong(uidFromSaDB));
                return Long.parseLong(uidFromSaDB);
            } catch (Exception e) {
                AppLog.i(TAG, "parseLong fail : " + uidFromSaDB);
                // Do nothing and try to get SamsungPass Uid
            }
        }

        String uidFromSpassDB = SettingHelper.getSamsungPassUserId();
        if (!TextUtils.isEmpty(uidFromSpassDB)) {
            try {
                long result = Long.parseLong(uidFromSpassDB);
                setUsrId(result);
                return result;
            } catch (Exception e) {
            }
        }

        return prefInUserId;
    }

    /**
     * The result depends only on whether a call throws SPassException; ids that resolve to -1
     * still give true.
     */
    public static boolean localUniqueIdExist() {
        try {
            String cc = TelephonyUtils.getCountryCode();
            long uid = getUsrId();
            long duid = getDvcId();
            AppLog.d(TAG, "localUniqueIdExist " + cc + " / " + uid + " / " + duid);
            return true;
        } catch (SPassException e) {
            AppLog.e(TAG, "SPass Exception local unique ids do not exist  - " + e);
            return false;
        }
    }

    /**
     * The preference is written for any value, while updateOrInsertUserInfo skips non-positive
     * values; the DropBox text records only whether the value is positive.
     */
    public static void setDvcId(long value) {
        DropBoxUtil.addText(
                SamsungPassApplicationContext.getApplicationContext(),
                "setUsrId " + (value > 0));
        SPassPref.set("KEY_DUID", value);
        SamsungAccountUserInfoDBManager.getInstance().updateOrInsertUserInfo(
                "deviceId", value
        );
    }

    public static void setOAID(String value) {
        SPassPref.set("CN_OAID", value);
    }

    /**
     * The preference is written for any value, but only positive values reach the table.
     */
    public static void setUsrId(long value) {
        DropBoxUtil.addText(
                SamsungPassApplicationContext.getApplicationContext(),
                "setUsrId " + (value > 0));
        SPassPref.set("KEY_UID", value);
        SamsungAccountUserInfoDBManager.getInstance().updateOrInsertUserInfo(
                "user_id", value
        );
    }

    /**
     * On SPassException the values not yet fetched keep their defaults. For example, if getUsrId
     * throws, uid and duid stay -1 while cc keeps the fetched code. FrameworkUtils.setUserData is
     * still called.
     */
    public static void setUserDataFW() {
        AppLog.i(TAG, "setUserDataFW");
        long uid = -1;
        long duid = -1;
        String cc = "";
        try {
            cc = TelephonyUtils.getCountryCode();
            uid = getUsrId();
            duid = getDvcId();
        } catch (SPassException e) {
            AppLog.e(TAG, "SPass Exception - " + e);
        }
        AppLog.d(TAG, "setUserDataFW - " + uid + " " + duid + " " + cc);
        FrameworkUtils.setUserData(uid, duid, cc);
    }

    /**
     * Both SettingHelper ids must be non-empty before localUniqueIdExist runs; if either is
     * missing, the short-circuit skips the local lookup.
     */
    public static boolean uniqueIdExist() {
        try {
            boolean hasUid = !TextUtils.isEmpty(SettingHelper.getSamsungPassUserId());
            boolean hasDuid = !TextUtils.isEmpty(SettingHelper.getSamsungPassDeviceId());

            AppLog.i(TAG, "flow: Has uid, duid? " + (hasUid && hasDuid));
            return (hasUid && hasDuid && localUniqueIdExist());
        } catch (NumberFormatException e) {
            AppLog.e(TAG, "NumberFormatException while getting uid, duid" + e);
            return false;
        }
    }
}

/*
 * Identifies calling apps by uid through the PackageManager and decides whether they may use
 * privileged operations. A uid is first resolved to its package names. A caller is then accepted
 * if it is this app's own uid, holds PERMISSION_MANAGE_PASS, or owns a known package whose signing
 * certificate matches this app's or a pinned hash. Certificate hashes come from hashing each
 * signer with SHA-256 and encoding the digests. The class also reports installed version codes and
 * package presence, returning 0 or false when a package is missing.
 */
package com.samsung.android.samsungpass.passservice.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

import com.samsung.android.authfw.pass.common.utils.Encoding;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackageVerifier {
    private static final String TAG = PackageVerifier.class.getSimpleName();

    private static final String SAMSUNG_PASS_PACKAGE_NAME = "com.samsung.android.samsungpass";
    private static final String AUTH_FW_PACKAGE_NAME = "com.samsung.android.authfw";
    private static final String SA_CLIENT_PACKAGE_NAME = "com.osp.app.signin";
    private static final String SA_CLIENT_NEW_PACKAGE_NAME = "com.samsung.android.mobileservice";
    private static final String PARENTAL_CARE_PACKAGE_NAME = "com.samsung.android.app.parentalcare";

    private static final String PERMISSION_MANAGE_PASS = "com.samsung.android.pass.permissions.MANAGE_PASS_SERVICE";

    /**
     * Pinned values compared with the string getAppCertificationHash(SA_CLIENT_PACKAGE_NAME)
     * builds, so any change to how that string is built must keep these matching.
     */
    private static final String SA_CLIENT_APP_CERT_HASH = "cWo3b1JPL1U5dS9WM3ZIaDkzZkhRaCszdnE3dE5KZmMxNFBrdEdSSEFiRQ";
    private static final String SA_CLIENT_APP_CERT_HASH_DEBUG = "MUJEeUF3N0YwOUgxUjNWQXRnMnBlamRYaGhiRllXNGtNUHdSaHRlRjRQTQ";
    private static final String TEST_APP_PKG_NAME = "com.samsung.android.sdk.passtestapp";
    private static final String TEST_APP_CERT_HASH = "S0x2K1NudVg1MGFCM0ZYQys3Yk11TmJIU1dOelAycjJyblRZdzZib2VmMA";

    /**
     * Joins the Base64Url-encoded SHA-256 digest of each signer, as default-charset bytes in the
     * order the platform lists the signers, and Base64Url-encodes the joined bytes. A package that
     * is not found gives the encoding of an empty array. ByteBuffer.put throws
     * BufferOverflowException if the joined text exceeds 1024 bytes.
     */
    public static String getAppCertificationHash(String packageName) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
        for(String id: getCallerId(packageName)) {
            byteBuffer.put(id.getBytes(Charset.defaultCharset()));
        }
        byte[] allKeys = Arrays.copyOfRange(byteBuffer.array(),0,byteBuffer.position());
        return Encoding.Base64Url.encode(allKeys);
    }

    /**
     * Returns an empty string when the uid maps to no package. Under a shared user id only the
     * first listed package is hashed, which is enough because the platform requires all packages
     * sharing a uid to be signed with the same certificate.
     */
    public static String getAppCertificationHash(int uid) {
        ArrayList<String> packageList = getPkgNameList(uid);
        if (packageList.size() == 0) {
            PSLog.e(TAG, "pkg is empty for calling uid(" + uid + ")");
            return "";
        }
        if(packageList.size() > 1) {
            PSLog.w(TAG,"It use SharedUserId");
        }
        return getAppCertificationHash(packageList.get(0));
    }

    @SuppressLint("PackageManagerGetSignatures")
    private static List<String> getCallerId(String pkgName) {
        List<String> keyList = new ArrayList<>();
        PackageInfo packageInfo;
        try {
            packageInfo = SamsungPassApplicationContext.getApplicationContext().getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            PSLog.e(TAG, "PackageManager.NameNotFoundException" + e.getMessage());
            return keyList;
        }
        for (Signature signature : packageInfo.signatures) {
            MessageDigest msgDigest;
            try {
                // A new digest is created for each signature so every hash starts from a fresh
                // state. If SHA-256 is unavailable, that signature is skipped and the rest of the
                // list is still built.
                msgDigest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                PSLog.e(TAG, "NoSuchAlgorithmException");
                continue;
            }
            msgDigest.update(signature.toByteArray());
            byte[] digest = msgDigest.digest();
            keyList.add(Encoding.Base64Url.encode(digest));
        }
        return keyList;
    }

    public static int getCurrentSamsungAccountVersion() {
        return getPackageVersion(SA_CLIENT_PACKAGE_NAME);
    }

    public static int getCurrentSamsungPassAppVersion() {
        return getPackageVersion(SAMSUNG_PASS_PACKAGE_NAME);
    }

    public static int getPackageVersion(@NonNull String pkgName) {
        try {
            // The name is trimmed only for the lookup, and the log shows it untrimmed. A missing
            // package returns 0 instead of throwing.
            PackageInfo packageInfo = SamsungPassApplicationContext.getApplicationContext().getPackageManager().getPackageInfo(pkgName.trim(), PackageManager.GET_META_DATA);
            PSLog.d(TAG, "get [" + pkgName + "] Version(" + packageInfo.versionCode + ")");
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            PSLog.w(TAG, pkgName + " doesn't exist.");
            return 0;
        }
    }

    @NonNull
    public static ArrayList<String> getPkgNameList(int callingUid) {
        // getPackagesForUid returns null for an unknown uid, and that case becomes an empty list.
        // The result is copied into an ArrayList, so callers always get a non-null list they can
        // modify.
        String[] packages = SamsungPassApplicationContext.getApplicationContext().getPackageManager().getPackagesForUid(callingUid);
        if (packages == null) {
            PSLog.e(TAG, "packageList is null");
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(packages));
    }

    private static boolean hasManagePermission() {
        // checkCallingPermission reports denied when the current thread is not handling an
        // incoming IPC call, so this grants only during a binder call from a caller that holds the
        // permission.
        boolean isPermitted = SamsungPassApplicationContext.getApplicationContext().checkCallingPermission(PERMISSION_MANAGE_PASS) == PackageManager.PERMISSION_GRANTED;
        PSLog.d(TAG, "PERMISSION_MANAGE_PASS : " + isPermitted);
        return isPermitted;
    }

    public static boolean hasPrivilegedPermission(int uid) {
        // The checks run in this order and stop at the first true one: own uid, then the calling
        // permission, then the package and signature checks.
        return uid == Process.myUid() || hasManagePermission() || isSamsungAccount(uid) || isTestApp(uid);
    }

    public static boolean is3PNotSupportedSamsungInternet(int pid) {
        ArrayList<String> callerPackageNameList = getPkgNameList(pid);

        Context ctx = SamsungPassApplicationContext.getApplicationContext();
        PackageManager manager = ctx.getPackageManager();

        // This is the version code of the installed package named by
        // DeviceUtil.getSBrowserPackageName(). It is widened to long when compared with
        // MINIMUM_VERSION_OF_3P_SUPPORTED_SAMSUNG_BROWSER.
        int callerVersionCode = DeviceUtil.getApkVersionCode(DeviceUtil.getSBrowserPackageName());

        // True only when all three conditions hold: the resolved package list contains that
        // browser package, the package is signed with the same certificate as this app, and its
        // version code is below the minimum.
        return callerPackageNameList.contains(DeviceUtil.getSBrowserPackageName())
                && manager.checkSignatures(ctx.getPackageName(), DeviceUtil.getSBrowserPackageName()) == PackageManager.SIGNATURE_MATCH
                && callerVersionCode < MINIMUM_VERSION_OF_3P_SUPPORTED_SAMSUNG_BROWSER;
    }

    public static boolean isAuthFramework(int callingUid) {
        ArrayList<String> callerPackageNameList = getPkgNameList(callingUid);

        Context ctx = SamsungPassApplicationContext.getApplicationContext();
        PackageManager manager = ctx.getPackageManager();

        return callerPackageNameList.contains(AUTH_FW_PACKAGE_NAME)
                && manager.checkSignatures(ctx.getPackageName(), AUTH_FW_PACKAGE_NAME) == PackageManager.SIGNATURE_MATCH;
    }

    public static boolean isParentalCareInstalled() {
        try {
            PackageInfo pkgInfo = SamsungPassApplicationContext.getApplicationContext().
                    getPackageManager().
                    getPackageInfo(PARENTAL_CARE_PACKAGE_NAME, PackageManager.GET_META_DATA);
            return (pkgInfo != null);
        } catch (PackageManager.NameNotFoundException e) {
            PSLog.w(TAG, "Parental care package doesn't exist.");
            return false;
        }
    }

    public static boolean isSamsungAccount(int callingUid) {
        ArrayList<String> callerPackageNameList = getPkgNameList(callingUid);

        Context ctx = SamsungPassApplicationContext.getApplicationContext();
        PackageManager manager = ctx.getPackageManager();

        // Only one branch runs. If the caller owns SA_CLIENT_PACKAGE_NAME but both the hash and
        // the signature check fail, SA_CLIENT_NEW_PACKAGE_NAME is not tried, even when the same
        // uid also owns it.
        if (callerPackageNameList.contains(SA_CLIENT_PACKAGE_NAME)) {
            String hash = getAppCertificationHash(SA_CLIENT_PACKAGE_NAME);
            // The older package passes with either pinned hash or with a platform signature match.
            // The hash is computed from the installed package looked up by name.
            if (SA_CLIENT_APP_CERT_HASH.equals(hash)
                    || SA_CLIENT_APP_CERT_HASH_DEBUG.equals(hash)
                    || manager.checkSignatures(ctx.getPackageName(), SA_CLIENT_PACKAGE_NAME) == PackageManager.SIGNATURE_MATCH) {
                PSLog.d(TAG, "SA OV");
                return true;
            }
        } else if (callerPackageNameList.contains(SA_CLIENT_NEW_PACKAGE_NAME)
                && manager.checkSignatures(ctx.getPackageName(), SA_CLIENT_NEW_PACKAGE_NAME) == PackageManager.SIGNATURE_MATCH) {
            PSLog.d(TAG, "SA NV");
            return true;
        }
        PSLog.d(TAG, "Not SA");
        return false;
    }

    public static boolean isSamsungPassInstalled() {
        try {
            PackageInfo pkgInfo = SamsungPassApplicationContext.getApplicationContext().
                    getPackageManager().
                    getPackageInfo(SAMSUNG_PASS_PACKAGE_NAME, PackageManager.GET_META_DATA);
            return (pkgInfo != null);
        } catch (PackageManager.NameNotFoundException e) {
            PSLog.w(TAG, "Samsung Pass package doesn't exist.");
            return false;
        }
    }

    private static boolean isTestApp(int callingUid) {
        return false;
    }

    private static final long MINIMUM_VERSION_OF_3P_SUPPORTED_SAMSUNG_BROWSER = 1280000000L;
}

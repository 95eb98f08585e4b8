/*
 * Background service that downloads an updated billing package and hands it to the system
 * installer. A start command with the download action runs startUpdateApps, which asks
 * StubServerManager for a download URL for the installed billing package name and version code.
 * Only on the success code does it download the APK into the app's private Download folder, then
 * check the archive's first signing certificate against the signature the server sent, launching
 * the installer when they match. mState blocks a second run while one is in progress, and the
 * static StubUtil.underUpdating flag mirrors that for other code. The static helpers build device
 * identifiers and an ABI label.
 */
package com.samsung.android.samsungpass.common.appupdate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Pair;

import androidx.core.content.FileProvider;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class StubDownloadService extends Service {
    private static final String TAG = "DMT-StubDownloadService";
    /**
     * A fixed name means each download lands on the same path, which is also the one clearApk
     * deletes.
     */
    private static final String DOWNLOAD_FILE_NAME = "Billing.apk";
    private static final String ERROR_FAIL_TO_DOWNLOAD_URL = "ERROR_FAIL_TO_DOWNLOAD_URL";
    private static final String ERROR_FAIL_STUB_IS_NULL = "ERROR_FAIL_STUB_IS_NULL";

    /**
     * Only IDLE lets a new update start; the other states mark progress from URL check through
     * installer launch.
     */
    public enum STATE {IDLE, CHECKING_DL_URL, DOWNLOADING, INSTALLING}
    private STATE mState = STATE.IDLE;
    private Context mContext;
    private String mDownloadDir;

    /**
     * Holds the update subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final StubServerManager mStubServerManager = new StubServerManager();

    @Override
    public void onCreate() {
        AppLog.i(TAG, "onCreate");
        super.onCreate();

        mContext = getApplicationContext();
        // The trailing separator lets callers append the file name directly, giving
        // dataDir/Download/Billing.apk.
        mDownloadDir = mContext.getApplicationInfo().dataDir + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator;
    }

    @Override
    public void onDestroy() {
        AppLog.i(TAG, "onDestroy");
        super.onDestroy();
        // Disposing cancels any URL check or download still running when the service is destroyed.
        mCompositeDisposable.dispose();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is tolerated because the system can restart a service without one.
        String action = intent != null ? intent.getAction() : null;
        AppLog.d(TAG, "action : " + action);

        if ("com.sec.android.app.samsungapps.update.REQ_START_DOWNLOAD".equals(action)) {
            startUpdateApps();
        } else if (intent == null) {
            // restarted service
            AppLog.d(TAG, "restart service - close service");
            // A restarted instance has no request to resume, so it deletes any leftover APK and
            // stops itself.
            closeService();
        }

        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        return START_NOT_STICKY;
    }

    private void startUpdateApps() {
        AppLog.i(TAG, "updateApps started.");
        SharedPreferences sharedPreferences = getSharedPreferences("billing_pref", Context.MODE_PRIVATE);
        // The flag is cleared before the state check, so even a rejected duplicate request resets
        // it to false until installAPK sets it again.
        sharedPreferences.edit().putBoolean("isBillingUpdated", false).apply();

        if (!STATE.IDLE.equals(mState)) {
            AppLog.i(TAG, "already Started");
            // already started..
            return;
        }

        // Removes an APK left by an earlier run before the new download writes to the same path.
        clearApk();

        mState = STATE.CHECKING_DL_URL;
        StubUtil.underUpdating = true;

        mCompositeDisposable.add(
                mStubServerManager.requestDownloadCheck(DeviceUtils.getBillingAppPackageName(), DeviceUtils.getBillingAppVersionCode())
                .subscribeOn(Schedulers.io())
                        .flatMap(stubData -> {
                            // A missing response and a non-success code become errors with
                            // distinct messages so the error handler can tell them apart.
                            if (stubData == null) {
                                return Single.error(new Throwable(ERROR_FAIL_STUB_IS_NULL));
                            }
                            if (StubCodes.DOWNLOAD_URI_CREATE_SUCCESS.equals(stubData.getResultCode())) {
                                AppLog.d(TAG, "Success to get Download Url.");
                                mState = STATE.DOWNLOADING;
                                // The downloaded file path is paired with the response so the
                                // subscriber has both the path and the expected signature.
                                return mStubServerManager.downloadApk(stubData, mDownloadDir, DOWNLOAD_FILE_NAME).map(s2 -> new Pair<>(stubData , s2));
                            } else {
                                AppLog.d(TAG, "Failed to get Download Url. " + stubData.getResultCode());
                                return Single.error(new Throwable(ERROR_FAIL_TO_DOWNLOAD_URL));
                            }
                        })
                        .subscribe(stubDataStringPair -> {
                            if (isSignatureMatch(mContext, stubDataStringPair.second, stubDataStringPair.first.getSignature())) {
                                AppLog.i(TAG, "signature match");
                                mState = STATE.INSTALLING;
                                if (stubDataStringPair.second != null && !stubDataStringPair.second.isEmpty()) {
                                    installAPK(stubDataStringPair.second);
                                } else {
                                    startUpdateApps();
                                }
                            } else {
                                AppLog.i(TAG, "signature not match");
                                // A mismatch ends the run without installing; the file stays until
                                // clearApk runs at the next start or on service close.
                                mState = STATE.IDLE;
                                StubUtil.underUpdating = false;
                            }
                }, throwable -> {
                    AppLog.e(TAG, "requestDownloadCheck " + throwable);
                    // Any failure, including one from the download itself, returns to IDLE so a
                    // later request can start again.
                    mState = STATE.IDLE;
                    StubUtil.underUpdating = false;
                    if (ERROR_FAIL_STUB_IS_NULL.equals(throwable.getMessage())) {
                        AppLog.d(TAG, "Failed to get Download Url.");
                    } else if (ERROR_FAIL_TO_DOWNLOAD_URL.equals(throwable.getMessage())) {
                        AppLog.d(TAG, "Failed to get Download Url.");
                    }
                })
        );
    }

    /**
     * Returns a SHA-256 hex digest of the device IMEI, or of the hardware serial when no IMEI is
     * available; on API 34 and newer the primary IMEI replaces the value read first. A null
     * context or any exception, such as a missing permission, gives an empty string.
     */
    public static String getStduk(Context context) {
        if (context == null) {
            return "";
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                imei = tm.getPrimaryImei();
            }
            if (null == imei || imei.isEmpty()) {
                return getHash(Build.getSerial());
            } else {
                return getHash(imei);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "getStduk error : " + e.getMessage());
            return "";
        }
    }

    /**
     * Appends a fixed suffix to the input before hashing, then writes each of the 32 digest bytes
     * as two lowercase hex digits, giving 64 characters, or an empty string on failure.
     */
    private static String getHash(String str) {
        String hashString = "<HASH_SALT>";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((str + hashString).getBytes(Charset.defaultCharset()));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Adding 256 forces three hex digits so substring(1) keeps a zero-padded pair:
                // byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 511, "1ff", then "ff".
                hexString.append(Integer.toString(256 + (b & 255), 16).substring(1));
            }
            return hexString.toString();
        } catch (Exception e) {
            AppLog.e(TAG, "getHash error : " + e.getMessage());
            return "";
        }
    }

    /**
     * Reads the platform ANDROID_ID through the application context.
     */
    public static String getSecondaryUniqueId() {
        return Settings.Secure.getString(SamsungPassApplicationContext.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getAbiType() {
        String abi;

        // Any 64-bit ABI wins even when 32-bit ones are also listed; "ex" comes back only when
        // both lists are empty.
        if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            abi = "64";
        } else if (Build.SUPPORTED_32_BIT_ABIS.length > 0) {
            abi = "32";
        } else {
            abi = "ex";
        }

        return abi;
    }

    private void clearApk() {
        File file = new File(mDownloadDir + DOWNLOAD_FILE_NAME);
        // isFile skips a directory of the same name; the delete result is only logged.
        if (file.isFile()) {
            AppLog.d(TAG, "clearApk " + file.delete());
        }
    }

    private void installAPK(final String downloadFullFileName) {
        File file = new File(downloadFullFileName);
        // Makes the file readable by everyone, not only the owner, before the installer opens it.
        file.setReadable(true, false);
        Intent intent =new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared for this app, or getUriForFile throws.
        Uri apkUri = FileProvider.getUriForFile(mContext, "com.samsung.android.samsungpass.fileprovider", file);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // NEW_TASK is required because the activity is started from a Service rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);

        // State returns to IDLE as soon as the installer is launched, not when installation
        // finishes, and the preference records that the package was handed off.
        mState = STATE.IDLE;
        StubUtil.underUpdating = false;
        SharedPreferences sharedPreferences = getSharedPreferences("billing_pref", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isBillingUpdated", true).apply();
        AppLog.i(TAG, "isBillingUpdated: " + sharedPreferences.getBoolean("isBillingUpdated", false));
    }

    /**
     * Leaves foreground state, removes the downloaded APK and stops the service.
     */
    private synchronized void closeService() {
        stopForeground(true);
        clearApk();
        stopSelf();
    }

    /**
     * Reads the archive's first signature as an X.509 certificate and compares that certificate's
     * own signature bytes, written as signed decimals with no separators, to signatureString:
     * bytes {12, -3, 7} become "12-37". Returns false when the archive cannot be parsed, the
     * strings differ or anything throws, including a null signatureString.
     */
    public static boolean isSignatureMatch(Context context, String filePath, String signatureString) {
        boolean result = false;
        try{
            PackageInfo info = context.getPackageManager()
                    .getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            if (info != null) {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                ByteArrayInputStream in = new ByteArrayInputStream(info.signatures[0].toByteArray());
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(in);
                if (cert != null) {
                    StringBuffer sb = new StringBuffer();
                    byte[] sigBytes = cert.getSignature();
                    for (int i = 0; i < sigBytes.length; i++) {
                        sb.append(sigBytes[i]);
                    }

                    if (!signatureString.equals(sb.toString())) {
                        AppLog.e(TAG, "signature mismatch !!");
                    } else {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.e(TAG, "isSignatureMatch: " + e.toString());
        }
        return result;
    }
}

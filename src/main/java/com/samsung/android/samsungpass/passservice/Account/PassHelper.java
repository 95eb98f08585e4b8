/*
 * Stores a hashed client password as Base64 in the "pass_permanent_storage" preferences, alongside
 * a millisecond timestamp, and serves it to other code through static methods and to bound clients
 * through a binder. Bound callers reach PassHelperImpl, which checks the calling UID with
 * PackageVerifier, rejects null or empty input and then hands off to the static setter. Readers
 * call getHashedPassword, which decodes the stored string. isHashedPasswordExpired compares the
 * stored timestamp with the clock against a ten-minute window. The hash and its timestamp live
 * under two keys that are written and removed together.
 */
package com.samsung.android.samsungpass.passservice.Account;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.pass.IPassHelper;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.logging.LogExtension;
import com.samsung.android.samsungpass.base.common.utils.DebugUtils;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PassHelper extends Service {
    private static final String TAG = PassHelper.class.getSimpleName();
    public static final String KEY_SA_HASHED_PASSWORD = "key_sa_hashed_password";
    public static final String KEY_SA_HASHED_PASSWORD_TIMESTAMP = "key_sa_hashed_password_timestamp";
    /**
     * Byte length a hash must have for setHashedPassword(byte[]) to stamp it with the current
     * time; any other length is stored with timestamp 0.
     */
    public static final int PASSWORD_HASHED_LENGTH = 44;

    /**
     * Created once in onCreate and returned for every bind, so all clients share one stub.
     */
    private PassHelperImpl mPassHelperImpl;

    /**
     * A null array counts as length 0, so it is stored as an empty string with timestamp 0.
     */
    public static void setHashedPassword(byte[] hashedClientPass) {
        int length = 0;
        if (hashedClientPass != null) {
            length = hashedClientPass.length;
        }
        // Only a full-length hash gets a timestamp
        long timestamp = (length == PASSWORD_HASHED_LENGTH) ? System.currentTimeMillis() : 0L;
        setHashedPassword(hashedClientPass, timestamp);
    }

    public static void setHashedPassword(byte[] hashedClientPass, long timestamp) {
        // An empty string marks "no password"; getHashedPassword skips decoding it and returns
        // null.
        String password = hashedClientPass == null ? "" : Encoding.Base64.encode(hashedClientPass);
        LogExtension.INSTANCE.printLog(password, "setHashedPassword", getTag(), "PASS");
        putString(KEY_SA_HASHED_PASSWORD, password);
        // Kept as a decimal string because isHashedPasswordExpired reads it back with
        // Long.parseLong.
        putString(KEY_SA_HASHED_PASSWORD_TIMESTAMP, String.valueOf(timestamp));
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Debug builds log a full stack trace. Otherwise only frame 1, the direct caller, is logged,
     * because frame 0 is this method.
     */
    public static void clearHashedPassword() {
        if (DebugUtils.isEnabled()) {
            PSLog.w(TAG, "clearHashedPassword", new Throwable("clearHashedPassword"));
        } else {
            PSLog.i(TAG, "clearHashedPassword " + new Throwable().getStackTrace()[1].toString());
        }
        remove(KEY_SA_HASHED_PASSWORD);
        remove(KEY_SA_HASHED_PASSWORD_TIMESTAMP);
    }

    /**
     * Returns null when the stored string is empty. If decoding throws, both keys are cleared and
     * null is returned, so a corrupt value is not read twice.
     */
    public static byte[] getHashedPassword() {
        byte[] hashedPassword = null;
        String hashedPasswordBase64 = getString(KEY_SA_HASHED_PASSWORD);
        LogExtension.INSTANCE.printLog(hashedPasswordBase64, "getHashedPassword", getTag(), "PASS");

        try {
            if (!hashedPasswordBase64.isEmpty()) {
                hashedPassword = Encoding.Base64.decode(hashedPasswordBase64);
            }
        } catch (Exception e) {
            clearHashedPassword();
        }

        return hashedPassword;
    }

    /**
     * No stored hash means "not expired". Example: stored 1,000,000 and now 1,700,000 gives
     * 700,000 ms, which is more than 600,000 ms, so the result is true. A hash stored with
     * timestamp 0 counts as expired once the clock is past ten minutes.
     */
    public static boolean isHashedPasswordExpired() {
        long currentTimeMills = System.currentTimeMillis();
        byte[] password = getHashedPassword();
        if (password == null || password.length == 0) {
            return false;
        }
        long lastUpdateTimeMills = Long.parseLong(getString(KEY_SA_HASHED_PASSWORD_TIMESTAMP));
        PSLog.i(TAG, "last updated time : " + new Date(lastUpdateTimeMills));
        if (password != null && password.length != 0 && currentTimeMills - lastUpdateTimeMills > TimeUnit.MINUTES.toMillis(10L)) {
            return true;
        }
        return false;
    }

    /**
     * All three helpers use the same preferences file, so the two keys always stay side by side.
     */
    private static String getString(String key) {
        return SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(),
                "pass_permanent_storage", key);
    }

    private static boolean putString(String key, String value) {
        return SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(),
                "pass_permanent_storage", key, value);
    }

    private static boolean remove(String key) {
        return SharedPreferenceUtil.remove(SamsungPassApplicationContext.getApplicationContext(),
                "pass_permanent_storage", key);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The stub was built in onCreate, which the Service lifecycle runs before any bind.
        return mPassHelperImpl;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PSLog.i(TAG, "Start PassHelper");
        if (mPassHelperImpl == null) {
            mPassHelperImpl = new PassHelperImpl();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is not recreated after being killed; its work happens through binding.
        return Service.START_NOT_STICKY;
    }

    public class PassHelperImpl extends IPassHelper.Stub {
        private PassHelperImpl() {
        }

        @Override
        public boolean setHashedPassword(byte[] hashedClientPass) {
            PSLog.d(getTag(), "setHashedPassword");
            // The UID comes from the current binder transaction, so it identifies the remote
            // caller.
            if (!PackageVerifier.isSamsungAccount(Binder.getCallingUid()) && !PackageVerifier.isAuthFramework(Binder.getCallingUid())) {
                PSLog.e(getTag(), "invalid package");
                return false;
            } else if (hashedClientPass == null || hashedClientPass.length == 0) {
                PSLog.e(getTag(), "invalid input. hashed client pass = null or 0");
                return false;
            } else {
                PSLog.i(getTag(), "hashedPassword length : " + hashedClientPass.length);
                // Goes through the one-argument setter so the length-based timestamp rule applies.
                PassHelper.setHashedPassword(hashedClientPass);
                return true;
            }
        }
    }
}

/*
 * Process-wide singleton that keeps the signed-in Samsung account data in SettingStorage, decides
 * whether the account and its tokens are still usable, and coordinates token refreshes. A refresh
 * caller registers a SamsungAccountListener, and either SamsungAccountHelperActivity or
 * SamsungAccountBinder is started. Their outcome arrives in onRefreshSuccess, which persists the
 * account and clears the expiry flags, or in onError; either way each waiting listener is told
 * once and dropped. Account state comes from AccountManager up to Android 11 and from the account
 * content provider above it. Reads go through getStoredSamsungAccount, which reparses the stored
 * JSON on each call.
 */
package com.samsung.android.samsungpass.passservice.common.samsungaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class SamsungAccountManager {
    static final String ACCOUNT_PROVIDER_URI = "content://com.samsung.android.samsungaccount.accountmanagerprovider";
    static final String BUNDLE_NAME_ADDITIONAL_DATA = "additional";
    static final String BUNDLE_NAME_EXPIRED_ACCESS_TOKEN = "expired_access_token";
    public static final String CLIENT_ID = "CLIENT_ID_PLACEHOLDER";
    static final String CLIENT_SECRET = "";
    private static SamsungAccountManager INSTANCE = null;
    /**
     * 24 hours in milliseconds (24 × 60 × 60 × 1000); isSamsungAccountAccessTokenExpired uses the
     * same value as a literal.
     */
    private static final int REFRESH_PERIOD = 86400000;
    static final String SAMSUNG_ACCOUNT_PKG_NAME = "com.osp.app.signin";
    /**
     * Setting keys are prefixed with this class's canonical name, e.g.
     * "<package>.SamsungAccountManager.key_token_expired".
     */
    private static final String SETTING_KEY_TOKEN_EXPIRED = (SamsungAccountManager.class.getCanonicalName() + ".key_token_expired");
    private static final String SETTING_KEY_TOKEN_REFRESH_TIME = (SamsungAccountManager.class.getCanonicalName() + ".key_token_refresh_time");
    private static final String SP_KEY_SAMSUNG_ACCOUNT_DATA = (SamsungAccountManager.class.getCanonicalName() + ".samsung_account_data");
    public static final String TAG = "SamsungAccountManager";
    /**
     * Held in memory only, unlike the persisted auth-token flag; storeSamsungAccount resets it.
     */
    private boolean mIsAccessTokenExpired = false;
    /**
     * Listeners waiting on the pending refresh; an empty list means none is pending, and adding or
     * draining is done under this object's lock.
     */
    private final CopyOnWriteArrayList<SamsungAccountListener> mSamsungAccountListenerList = new CopyOnWriteArrayList<>();
    private SignedSamsungAccount mSamsungAccount = null;

    public interface SamsungAccountListener {
        void onError(String errorCode);

        void onSuccess();
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * object.
     */
    public static synchronized SamsungAccountManager getInstance() {
        SamsungAccountManager samsungAccountManager;
        synchronized (SamsungAccountManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new SamsungAccountManager();
            }
            samsungAccountManager = INSTANCE;
        }
        return samsungAccountManager;
    }

    /**
     * INSTANCE is dereferenced directly, so getInstance must have run first; waiting listeners are
     * dropped without being notified.
     */
    public static void reset() {
        INSTANCE.mSamsungAccount = null;
        INSTANCE.mSamsungAccountListenerList.clear();
    }

    @NonNull
    public SignedSamsungAccount getStoredSamsungAccount() {
        try {
            this.mSamsungAccount = SignedSamsungAccount.fromJson(SettingStorage.getStringSettings(SP_KEY_SAMSUNG_ACCOUNT_DATA));
            PSLog.d(TAG, "getStoredSamsungAccount " + this.mSamsungAccount);
        } catch (IllegalArgumentException unused) {
            PSLog.w(TAG, "Samsung account is empty");
            this.mSamsungAccount = SignedSamsungAccount.getEmptyAccount();
        }
        return this.mSamsungAccount;
    }

    public boolean isAuthTokenExpired() {
        // Persisted flag set by setAuthTokenExpired and cleared by storeSamsungAccount.
        return SettingStorage.getBooleanSettings(SETTING_KEY_TOKEN_EXPIRED);
    }

    public boolean isKidsAccount() {
        // The provider is asked only when parental care is supported; a thrown call, a null
        // bundle, a non-zero result_code (a missing one defaults to 1) or any message other than
        // "true" all give false.
        if (!isParentalCareSupport()) {
            return false;
        }
        Context applicationContext = SamsungPassApplicationContext.getApplicationContext();
        Uri providerUri = Uri.parse(ACCOUNT_PROVIDER_URI);
        Bundle result;
        try {
            result = applicationContext.getContentResolver().call(providerUri, "isChildAccount", CLIENT_ID, null);
        } catch (Exception e) {
            PSLog.e(TAG, "isKidsAccount - error : " + e.getMessage());
            return false;
        }
        if (result != null) {
            int resultCode = result.getInt("result_code", 1);
            String resultMessage = result.getString("result_message", "");
            PSLog.i(TAG, "isKidsAccount - result : " + result.toString());
            if (resultCode == 0 && "true".equals(resultMessage)) {
                return true;
            }
        }
        return false;
    }

    public boolean isParentalCareSupport() {
        try {
            boolean supported = false;
            // Needs One UI 5.1 support and an account app version of at least 1400000, and then
            // either parental care installed or a China device; any exception gives false.
            if (SystemFeature.isSupportOneUI5_1() && PackageVerifier.getCurrentSamsungAccountVersion() >= 1400000) {
                if (PackageVerifier.isParentalCareInstalled() || DeviceFeature.isChinaDevice()) {
                    supported = true;
                }
                return supported;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    public boolean isSamsungAccountAccessTokenExpired() {
        // Expired when more than 86400000 ms have passed since the last stored refresh, when any
        // of token, IMEI or cc is empty, or when the in-memory flag is set. E.g. a refresh at T
        // checked at T + 86400001 returns true, and each of the empty checks reparses the stored
        // account.
        if (System.currentTimeMillis() - SettingStorage.getLongSettings(SETTING_KEY_TOKEN_REFRESH_TIME) <= 86400000 && !TextUtils.isEmpty(getStoredSamsungAccount().getAccessToken()) && !TextUtils.isEmpty(getStoredSamsungAccount().getDeviceIMEI()) && !TextUtils.isEmpty(getStoredSamsungAccount().getCc()) && !this.mIsAccessTokenExpired) {
            return false;
        }
        PSLog.w(TAG, "isSamsungAccountAccessTokenExpired - Samsung account access token is expired");
        return true;
    }

    public boolean isSamsungAccountSignedIn() {
        // Only NOT_SIGNED_IN (1) and DIFFERENT (2) count as signed out, so VALID (0),
        // STORED_ACCOUNT_EMPTY (3) and NONE (4) all return true.
        int state = isSamsungAccountValid();
        return (state == 1 || state == 2) ? false : true;
    }

    /**
     * True only when signed in, the persisted auth-token flag is set, and the uid's packages
     * include the browser or the autofill package; every other case returns false.
     */
    public boolean isSamsungAccountTokenExpired(int uid) {
        if (!isSamsungAccountSignedIn()) {
            PSLog.w(TAG, "isSamsungAccountTokenExpired - Samsung account is empty");
            return false;
        } else if (!isAuthTokenExpired()) {
            return false;
        } else {
            if (!PackageVerifier.getPkgNameList(uid).contains("com.sec.android.app.sbrowser")) {
                if (!PackageVerifier.getPkgNameList(uid).contains("com.samsung.android.samsungpassautofill")) {
                    return false;
                }
            }
            PSLog.w(TAG, "isSamsungAccountTokenExpired - Samsung account auth token is expired");
            return true;
        }
    }

    /** Returns one of the SamsungAccountConstants states by comparing the stored login id with the signed-in account. */
    public int isSamsungAccountValid() {
        Context applicationContext = SamsungPassApplicationContext.getApplicationContext();
        String loginId = getStoredSamsungAccount().getLoginId();
        PSLog.i(TAG, "isSamsungAccountValid stored id : " + Objects.hash(new Object[]{loginId}));
        // Up to Android 11: a null manager gives NONE (4) and no accounts gives NOT_SIGNED_IN (1).
        // A name equal to the stored id gives VALID (0), otherwise an empty stored id gives 3 and
        // any other id gives 2. E.g. with account "a@x", a stored "" returns 3 and a stored "b@x"
        // returns 2.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            AccountManager accountManager = AccountManager.get(applicationContext);
            if (accountManager == null) {
                PSLog.w(TAG, "isSamsungAccountValid - accountManager is null");
                return 4;
            }
            Account[] accountsByType = accountManager.getAccountsByType(SAMSUNG_ACCOUNT_PKG_NAME);
            if (accountsByType.length < 1) {
                return 1;
            }
            for (Account account : accountsByType) {
                PSLog.i(TAG, "isSamsungAccountValid account manager id : " + Objects.hash(new Object[]{account.name}));
                if (TextUtils.equals(account.name, loginId)) {
                    return 0;
                }
            }
            if (TextUtils.isEmpty(loginId)) {
                return 3;
            }
            return 2;
        }
        // Above Android 11 the id comes from the provider: an exception, a null bundle or a
        // non-zero result_code falls through to NONE (4), an empty id gives NOT_SIGNED_IN (1), and
        // the rest is compared as above.
        ContentResolver contentResolver = applicationContext.getContentResolver();
        Uri providerUri = Uri.parse(ACCOUNT_PROVIDER_URI);
        Bundle bundle = null;
        try {
            bundle = contentResolver.call(providerUri, "getSamsungAccountId", CLIENT_ID, null);
        } catch (Exception e) {
            PSLog.w(TAG, "Can not get id from SA provider " + e);
        }
        if (bundle != null) {
            int resultCode = bundle.getInt("result_code", 1);
            String accountId = bundle.getString("result_message", "");
            if (resultCode == 0) {
                PSLog.d(TAG, "isSamsungAccountValid SA provider id : " + accountId);
                if (TextUtils.isEmpty(accountId)) {
                    return 1;
                }
                PSLog.i(TAG, "isSamsungAccountValid SA provider id : " + Objects.hash(accountId.hashCode()));
                if (TextUtils.equals(accountId, loginId)) {
                    return 0;
                }
                if (TextUtils.isEmpty(loginId)) {
                    return 3;
                }
                return 2;
            }
        }
        return 4;
    }

    public boolean isSupportedKidsAccountCountry() {
        // Each comparison reparses the stored account and checks its sacc2 value.
        return "KR".equals(getStoredSamsungAccount().getSacc2()) || "US".equals(getStoredSamsungAccount().getSacc2()) || "CN".equals(getStoredSamsungAccount().getSacc2());
    }

    public boolean isWalletSupportedKidsAccountCountry() {
        return "KR".equals(getStoredSamsungAccount().getSacc2());
    }

    /**
     * Every waiting listener is told once and then dropped. A listener added during a callback
     * waits for a new refresh.
     */
    public void onError(String errorCode) {
        Iterator<SamsungAccountListener> it = takeListeners().iterator();
        while (it.hasNext()) {
            it.next().onError(errorCode);
        }
    }

    /** Hands out the waiting listeners and drops them, so each is told once. */
    private synchronized List<SamsungAccountListener> takeListeners() {
        List<SamsungAccountListener> listeners = new ArrayList<>(this.mSamsungAccountListenerList);
        this.mSamsungAccountListenerList.clear();
        return listeners;
    }

    /**
     * The account is stored before notifying, so listeners that read the stored account in
     * onSuccess see the new token and cleared expiry flags.
     */
    public void onRefreshSuccess(SignedSamsungAccount signedSamsungAccount) {
        storeSamsungAccount(signedSamsungAccount);
        Iterator<SamsungAccountListener> it = takeListeners().iterator();
        while (it.hasNext()) {
            it.next().onSuccess();
        }
    }

    /**
     * Only a caller that finds no one waiting starts the activity; later callers, including ones
     * waiting on a binder refresh, join the pending request. FLAG_ACTIVITY_NEW_TASK is required
     * because the start comes from the application context rather than an activity.
     */
    public synchronized void refreshAccessTokenByActivity(@NonNull SamsungAccountListener samsungAccountListener) {
        if (this.mSamsungAccountListenerList.isEmpty()) {
            Intent intent = new Intent(SamsungPassApplicationContext.getApplicationContext(), SamsungAccountHelperActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            SamsungPassApplicationContext.getApplicationContext().startActivity(intent);
        }
        this.mSamsungAccountListenerList.add(samsungAccountListener);
    }

    public void refreshAccessTokenByService(@NonNull SamsungAccountListener samsungAccountListener) {
        boolean isEmpty;
        synchronized (this) {
            // Reading emptiness and adding in one locked step means two concurrent callers cannot
            // both see an empty list.
            isEmpty = this.mSamsungAccountListenerList.isEmpty();
            this.mSamsungAccountListenerList.add(samsungAccountListener);
        }
        // A new binder request starts when no one is waiting or the binder is not already
        // refreshing. The binder is called outside this lock, since it reports back under its own.
        if (isEmpty || !SamsungAccountBinder.getInstance().isRefreshingAccessToken()) {
            SamsungAccountBinder.getInstance().getAccessToken();
        }
    }

    /**
     * Memory-only; it feeds isSamsungAccountAccessTokenExpired until the next storeSamsungAccount.
     */
    public void setAccessTokenExpired(boolean expired) {
        this.mIsAccessTokenExpired = expired;
    }

    public void setAuthTokenExpired() {
        SettingStorage.setSettings(SETTING_KEY_TOKEN_EXPIRED, true);
    }

    /**
     * Persists the JSON, clears both expiry flags and stamps the refresh time used by the 24-hour
     * check.
     */
    public void storeSamsungAccount(@NonNull SignedSamsungAccount signedSamsungAccount) {
        this.mSamsungAccount = signedSamsungAccount;
        SettingStorage.setSettings(SP_KEY_SAMSUNG_ACCOUNT_DATA, signedSamsungAccount.toJson());
        SettingStorage.setSettings(SETTING_KEY_TOKEN_EXPIRED, false);
        SettingStorage.setSettings(SETTING_KEY_TOKEN_REFRESH_TIME, System.currentTimeMillis());
        this.mIsAccessTokenExpired = false;
    }
}

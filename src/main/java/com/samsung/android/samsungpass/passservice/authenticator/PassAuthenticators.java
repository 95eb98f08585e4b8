/*
 * Keeps the list of supported biometric authenticator types and each type's registered, enabled
 * and preferred flags, and saves both to SettingStorage. The constructor loads the supported list,
 * checking it against device support, then loads per-type entries, migrating the old format if
 * needed. It then starts a FIDO UAF discovery whose callback adds newly reported types on a
 * background thread and saves the list again. The flags build on each other: registered needs the
 * type to be supported and enrolled plus a stored registered flag, enabled needs registered, and
 * preferred needs enabled. Each setter checks the level below it through Preconditions.
 */
package com.samsung.android.samsungpass.passservice.authenticator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.common.collect.ImmutableList;
import com.samsung.android.authfw.client.common.message.Authenticator;
import com.samsung.android.authfw.client.common.message.DiscoveryData;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.client.sdk.operation.ResponseCallback;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.samsung.android.samsungpass.passservice.mdl.MdlCryptoHelper;

import androidx.annotation.NonNull;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

class PassAuthenticators {
    private static final String AUTHENTICATOR_PREFIX = "authenticator_information_";
    private static final String KEY_AUTHENTICATOR_MANAGER_VERSION = "authenticator_manager_version";
    private static final String SP_ID_AUTHENTICATOR_LIST_ENABLED = "enabled_authenticator";
    private static final String SP_ID_AUTHENTICATOR_LIST_SUPPORTED = "sp_id_supported_authenticator_list";
    private static final String TAG = PassAuthenticators.class.getSimpleName();
    private static final int VERSION = 1;
    /**
     * Supplies the random request code that ties a discovery response to the request that started
     * it.
     */
    private static final SecureRandom sRandom = new SecureRandom();
    /**
     * Written by the discovery runner's thread and read from other threads; copy-on-write lets
     * getSupportedAuthenticatorList take a snapshot without locking.
     */
    private final CopyOnWriteArrayList<String> mSupportedAuthenticatorList = new CopyOnWriteArrayList<>();
    /**
     * Keyed by type string and holding only types that were enrolled at load time or were later
     * passed to setRegister.
     */
    private final ConcurrentHashMap<String, AuthenticatorInfo> mAuthenticatorInfoMap;

    public static class FidoDiscoveryCallback implements ResponseCallback {
        private final PassAuthenticators mPassAuthenticators;
        private final int mRequestCode;

        public FidoDiscoveryCallback(PassAuthenticators authenticators, int requestCode, SyntheticCallbackTag anonymous) {
            this(authenticators, requestCode);
        }

        private FidoDiscoveryCallback(@NonNull PassAuthenticators passAuthenticators, int requestCode) {
            this.mPassAuthenticators = passAuthenticators;
            this.mRequestCode = requestCode;
        }

        @Override
        public void onReceived(Intent intent, int ret) {
            if (this.mRequestCode != ret) {
                PSLog.e(PassAuthenticators.getTag(), "RequestCode is invalid");
            } else if (intent == null) {
                PSLog.e(PassAuthenticators.getTag(), "fido discovery failed");
            } else if (!"DISCOVER_RESULT".equals(intent.getStringExtra("UAFIntentType"))) {
                PSLog.e(PassAuthenticators.getTag(), "RequestType is invalid");
            } else {
                String discoveryResponse = intent.getStringExtra("discoveryData");
                if (TextUtils.isEmpty(discoveryResponse)) {
                    PSLog.e(PassAuthenticators.getTag(), "discovery response is invalid");
                } else {
                    // Each accepted response gets its own single-thread executor; calling shutdown
                    // right after execute still lets the queued runner finish, then the thread
                    // ends.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new FidoDiscoveryRunner(this.mPassAuthenticators, discoveryResponse, null));
                    executor.shutdown();
                }
            }
        }
    }

    public static class FidoDiscoveryRunner implements Runnable {
        private final PassAuthenticators mPassAuthenticators;
        private final String mResponse;

        public FidoDiscoveryRunner(PassAuthenticators authenticators, String response, SyntheticRunnerTag anonymous) {
            this(authenticators, response);
        }

        private FidoDiscoveryRunner(@NonNull PassAuthenticators passAuthenticators, @NonNull String response) {
            this.mPassAuthenticators = passAuthenticators;
            this.mResponse = response;
        }

        @Override
        public void run() {
            DiscoveryData discoveryData;
            try {
                // Malformed JSON throws IllegalArgumentException, which is turned into null so the
                // run ends without changing the list.
                discoveryData = DiscoveryData.fromJson(this.mResponse);
            } catch (IllegalArgumentException e) {
                PSLog.w(PassAuthenticators.getTag(), "DiscoveryData failed");
                discoveryData = null;
            }
            if (discoveryData != null) {
                for (Authenticator authenticator : discoveryData.getAvailableAuthenticatorList()) {
                    PSLog.v(PassAuthenticators.getTag(), "Discovery Authenticator :  " + authenticator.getUserVerification());
                    String authenticatorType = AuthenticatorType.stringValueOf(authenticator.getUserVerification());
                    // Checks against a fresh snapshot, so a type already in the list is not added
                    // twice.
                    if (!this.mPassAuthenticators.getSupportedAuthenticatorList().contains(authenticatorType)) {
                        PSLog.i(PassAuthenticators.getTag(), "Add new authenticator[" + authenticatorType + "]");
                        PassAuthenticators.addSupportedType(this.mPassAuthenticators, authenticatorType);
                        // Saves after each addition, so storage holds every type added so far.
                        PassAuthenticators.storeSupportedAuthenticators(this.mPassAuthenticators);
                    }
                }
            }
        }
    }

    public static void addSupportedType(PassAuthenticators authenticators, String type) {
        authenticators.addSupportedAuthenticatorType(type);
    }

    public static void storeSupportedAuthenticators(PassAuthenticators authenticators) {
        authenticators.storeSupportedAuthenticatorListToStorage();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The supported list must be filled before the per-type entries load, because loading calls
     * isEnrolled, which rejects any type not yet in that list. Discovery starts last, and its
     * result may change the list after the constructor returns.
     */
    public PassAuthenticators() {
        this.mSupportedAuthenticatorList.addAll(loadSupportedAuthenticatorListFromStorage());
        this.mAuthenticatorInfoMap = new ConcurrentHashMap();
        this.mAuthenticatorInfoMap.putAll(loadRegisteredAuthenticatorFromStorage());
        updateFidoAuthenticator();
    }

    private void addSupportedAuthenticatorType(@NonNull String type) {
        this.mSupportedAuthenticatorList.add(type);
    }

    /**
     * A type missing from the supported list is reported as not enrolled, and the device manager
     * is not asked.
     */
    private boolean isEnrolled(@NonNull String type) {
        if (getSupportedAuthenticatorList().contains(type)) {
            return DeviceAuthenticatorManager.getInstance().isEnrolled(type);
        }
        PSLog.w(TAG, "Not Supported authenticator [" + type + "]");
        return false;
    }

    public boolean isRegistered(@NonNull String type) {
        // For example, Fingerprint can be supported and enrolled but has no stored entry until
        // setRegister runs; until then this returns false.
        return isEnrolled(type) && this.mAuthenticatorInfoMap.get(type) != null && this.mAuthenticatorInfoMap.get(type).isRegistered();
    }

    public boolean isEnabled(@NonNull String type) {
        return isRegistered(type) && this.mAuthenticatorInfoMap.get(type).isEnabled();
    }

    public boolean isPreferred(@NonNull String type) {
        return isEnabled(type) && this.mAuthenticatorInfoMap.get(type).isPreferred();
    }

    /**
     * Registering also enables the type; unregistering clears enabled and preferred. An entry is
     * created on first use and saved under its own key.
     */
    public void setRegister(@NonNull String type, boolean isRegistered) {
        boolean isSupported = this.mSupportedAuthenticatorList.contains(type);
        Preconditions.check(isSupported, "Not support authenticator type [" + type + "]");
        AuthenticatorInfo authenticatorInfo = this.mAuthenticatorInfoMap.get(type);
        if (authenticatorInfo == null) {
            authenticatorInfo = new AuthenticatorInfo(type);
            this.mAuthenticatorInfoMap.put(type, authenticatorInfo);
        }
        authenticatorInfo.setRegistered(isRegistered);
        authenticatorInfo.setEnabled(isRegistered);
        if (!isRegistered) {
            authenticatorInfo.setPreferred(false);
        }
        setAuthenticatorInfoToStorage(authenticatorInfo);
        // Only a successful Faceprint registration calls MdlCryptoHelper.mdlSecureRemoveAll;
        // unregistering, and other types, leave it alone.
        if (isRegistered && !TextUtils.isEmpty(type) && "Faceprint".equals(type)) {
            MdlCryptoHelper.mdlSecureRemoveAll();
        }
    }

    /**
     * The isRegistered precondition means the map entry exists, so the get below is non-null.
     * Disabling keeps the stored preferred flag, but isPreferred still returns false because it
     * requires enabled.
     */
    public void setEnable(@NonNull String type, boolean isEnabled) {
        boolean isRegistered = isRegistered(type);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Not registered authenticator type [").append(type).append("]");
        Preconditions.check(isRegistered, stringBuilder.toString());
        AuthenticatorInfo authenticatorInfo = this.mAuthenticatorInfoMap.get(type);
        authenticatorInfo.setEnabled(isEnabled);
        setAuthenticatorInfoToStorage(authenticatorInfo);
    }

    /**
     * Only one entry stays preferred. If Fingerprint is preferred and Iris is enabled,
     * setPrefer("Iris") clears Fingerprint, sets Iris and saves both entries.
     */
    public void setPrefer(@NonNull String type) {
        boolean isEnabled = isEnabled(type);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Not enabled authenticator type [").append(type).append("]");
        Preconditions.check(isEnabled, stringBuilder.toString());
        for (AuthenticatorInfo authenticatorInfo : this.mAuthenticatorInfoMap.values()) {
            if (type.equals(authenticatorInfo.getAuthenticatorTypeString())) {
                authenticatorInfo.setPreferred(true);
            } else {
                authenticatorInfo.setPreferred(false);
            }
            setAuthenticatorInfoToStorage(authenticatorInfo);
        }
    }

    /**
     * A missing or empty setting returns null, and so does JSON that fails to parse, which is
     * logged as not registered.
     */
    private static AuthenticatorInfo getAuthenticatorInfoFromStorage(String authenticatorType) {
        String value = SettingStorage.getStringSettings(AUTHENTICATOR_PREFIX + authenticatorType);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return AuthenticatorInfo.fromJson(value);
        } catch (IllegalArgumentException e) {
            PSLog.w(TAG, "[" + authenticatorType + "] is not registered");
            return null;
        }
    }

    // Migrates the old enabled-list setting to per-authenticator entries.
    private HashMap<String, AuthenticatorInfo> loadRegisteredAuthenticatorFromStorageV0() {
        // The version is written as 1 before the loop, so the next load takes the V1 path. Only
        // types that are both in the old enabled list and enrolled now get an entry, marked
        // registered and enabled but not preferred.
        PSLog.v(TAG, "loadRegisteredAuthenticatorFromStorageV0");
        HashMap<String, AuthenticatorInfo> map = new HashMap();
        List<String> enabledList = SettingStorage.getStringArraySettingsForMigration(SP_ID_AUTHENTICATOR_LIST_ENABLED);
        PSLog.w(TAG, "saved enabled list is " + enabledList);
        SettingStorage.setSettings(KEY_AUTHENTICATOR_MANAGER_VERSION, 1);
        for (String authenticatorType : AuthenticatorType.getPassAuthenticators()) {
            AuthenticatorInfo authenticatorInfo;
            if (enabledList.contains(authenticatorType) && isEnrolled(authenticatorType)) {
                authenticatorInfo = new AuthenticatorInfo(authenticatorType);
                authenticatorInfo.setRegistered(true);
                authenticatorInfo.setEnabled(true);
                map.put(authenticatorType, authenticatorInfo);
                setAuthenticatorInfoToStorage(authenticatorInfo);
            }
        }
        return map;
    }

    /**
     * A stored entry for a type that is no longer enrolled is left out of the map but stays in
     * storage.
     */
    private HashMap<String, AuthenticatorInfo> loadRegisteredAuthenticatorFromStorageV1() {
        PSLog.v(TAG, "loadRegisteredAuthenticatorFromStorageV1");
        HashMap<String, AuthenticatorInfo> map = new HashMap();
        for (String authenticatorType : AuthenticatorType.getPassAuthenticators()) {
            AuthenticatorInfo authenticatorInfo = getAuthenticatorInfoFromStorage(authenticatorType);
            if (authenticatorInfo != null && isEnrolled(authenticatorType)) {
                PSLog.v(TAG, authenticatorInfo.toString());
                map.put(authenticatorType, authenticatorInfo);
            }
        }
        return map;
    }

    private void setAuthenticatorInfoToStorage(AuthenticatorInfo authenticatorInfo) {
        // The key is the prefix plus the type string, so each save replaces that type's previous
        // value.
        String key = AUTHENTICATOR_PREFIX + authenticatorInfo.getAuthenticatorTypeString();
        PSLog.v(TAG, "key{" + key + "}");
        String saveInstance = authenticatorInfo.toJson();
        PSLog.v(TAG, "saveInstance{" + saveInstance + "}");
        SettingStorage.setSettings(key, saveInstance);
    }

    private HashMap<String, AuthenticatorInfo> loadRegisteredAuthenticatorFromStorage() {
        // With no stored version the default 0 triggers migration. Any value other than 0 or 1
        // throws from the constructor.
        switch (SettingStorage.getIntSettings(KEY_AUTHENTICATOR_MANAGER_VERSION, 0)) {
            case 0:
                return loadRegisteredAuthenticatorFromStorageV0();
            case 1:
                return loadRegisteredAuthenticatorFromStorageV1();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Checks three types against device support and leaves any other stored types alone. For
     * example, stored ["Iris"] on a device that supports only Fingerprint gives
     * ["Iris","Fingerprint"], then ["Fingerprint"]. The result is not written back here.
     */
    private List<String> loadSupportedAuthenticatorListFromStorage() {
        PSLog.v(TAG, "loadSupportedAuthenticatorListFromStorage");
        List<String> supportedList = SettingStorage.getStringListSettings(SP_ID_AUTHENTICATOR_LIST_SUPPORTED);
        if (DeviceAuthenticatorManager.getInstance().isSupported("Fingerprint")) {
            if (!supportedList.contains("Fingerprint")) {
                supportedList.add("Fingerprint");
            }
        } else {
            supportedList.remove("Fingerprint");
        }
        if (DeviceAuthenticatorManager.getInstance().isSupported("Iris")) {
            if (!supportedList.contains("Iris")) {
                supportedList.add("Iris");
            }
        } else {
            supportedList.remove("Iris");
        }
        if (DeviceAuthenticatorManager.getInstance().isSupported("Faceprint")) {
            if (!supportedList.contains("Faceprint")) {
                supportedList.add("Faceprint");
            }
        } else {
            supportedList.remove("Faceprint");
        }
        return supportedList;
    }

    private void storeSupportedAuthenticatorListToStorage() {
        SettingStorage.setSettings(SP_ID_AUTHENTICATOR_LIST_SUPPORTED, getSupportedAuthenticatorList());
    }

    private void updateFidoAuthenticator() {
        // The same code goes into the callback, which rejects a response carrying any other code.
        int requestCode = sRandom.nextInt();
        UafClient.discover(SamsungPassApplicationContext.getApplicationContext(), requestCode, new FidoDiscoveryCallback(this, requestCode, null));
    }

    /**
     * Keeps the order of the supported list.
     */
    public ImmutableList<String> getEnrolledAuthenticatorList() {
        List<String> enrolledList = new ArrayList();
        for (String type : getSupportedAuthenticatorList()) {
            if (isEnrolled(type)) {
                enrolledList.add(type);
            }
        }
        PSLog.v(TAG, "enrolled authenticator list is " + enrolledList);
        return ImmutableList.copyOf(enrolledList);
    }

    /**
     * Reads per-type switches from a content provider through ContentResolver.call, separate from
     * this object's map. A missing key reads as false, a null bundle gives an empty list, and an
     * exception is logged and returns whatever was collected.
     */
    public ImmutableList<String> getEnabledLocalAuthenticatorList() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        List<String> enabledList = new ArrayList();
        try {
            BaseBundle bundle = context.getContentResolver().call(Uri.parse("content://com.samsung.android.samsungpass.walletsettings"), "getPassBiometricSwitchEnabled", null, null);
            if (bundle != null) {
                if (bundle.getBoolean("Fingerprint")) {
                    enabledList.add("Fingerprint");
                }
                if (bundle.getBoolean("Iris")) {
                    enabledList.add("Iris");
                }
                if (bundle.getBoolean("Faceprint")) {
                    enabledList.add("Faceprint");
                }
                if (bundle.getBoolean("ppp")) {
                    enabledList.add("ppp");
                }
            }
        } catch (Exception e) {
            PSLog.e(TAG, "getEnabledLocalAuthenticatorList Exception: " + e.getMessage());
        }
        return ImmutableList.copyOf(enabledList);
    }

    /**
     * The preferred type is put at index 0 and the rest follow the map's iteration order. For
     * example, Iris preferred and Fingerprint enabled give [Iris, Fingerprint].
     */
    public ImmutableList<String> getEnabledAuthenticatorList() {
        List<String> enabledList = new ArrayList();
        for (AuthenticatorInfo authenticatorInfo : this.mAuthenticatorInfoMap.values()) {
            if (isEnabled(authenticatorInfo.getAuthenticatorTypeString())) {
                if (authenticatorInfo.isPreferred()) {
                    enabledList.add(0, authenticatorInfo.getAuthenticatorTypeString());
                } else {
                    enabledList.add(authenticatorInfo.getAuthenticatorTypeString());
                }
            }
        }
        return ImmutableList.copyOf(enabledList);
    }

    public ImmutableList<String> getRegisteredAuthenticatorList() {
        List<String> registeredList = new ArrayList();
        // Each entry is checked again through isRegistered, so types that are no longer enrolled
        // or supported drop out.
        for (AuthenticatorInfo authenticatorInfo : this.mAuthenticatorInfoMap.values()) {
            if (isRegistered(authenticatorInfo.getAuthenticatorTypeString())) {
                registeredList.add(authenticatorInfo.getAuthenticatorTypeString());
            }
        }
        return ImmutableList.copyOf(registeredList);
    }

    public ImmutableList<String> getSupportedAuthenticatorList() {
        // Returns a snapshot, so later discovery additions do not change a list the caller already
        // holds.
        return ImmutableList.copyOf(this.mSupportedAuthenticatorList);
    }
}

/*
 * Carries out the public SMP calls. init stores the options and starts the push platform. It then
 * registers for push, or, when registration is already complete, checks the platform and may queue
 * the first client upload on DataManager's worker thread. Client state (SMP id, push type and
 * token, guid, opt-in) lives in PrefManager, and changing the guid or opt-in re-uploads the client
 * once the first upload is done. App filters, app referrers and notification settings live in
 * three SharedPreferences files of their own. Most callback overloads call their plain twin and
 * hand the result to the callback.
 */
package com.samsung.android.sdk.smp.interfaceimpl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.SmpCallback;
import com.samsung.android.sdk.smp.SmpConfiguration;
import com.samsung.android.sdk.smp.SmpConstants;
import com.samsung.android.sdk.smp.SmpInitOptions;
import com.samsung.android.sdk.smp.SmpListeners;
import com.samsung.android.sdk.smp.SmpResult;
import com.samsung.android.sdk.smp.common.preference.InitOptionsHolder;
import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.SmpLog;
import com.samsung.android.sdk.smp.data.DataManager;
import com.samsung.android.sdk.smp.push.PushHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * What the public SMP calls do: init starts push registration (then the client upload), and the
 * getters and setters read and write the client's stored state, the app filter, the app
 * referrer and the look of the notifications it shows.
 */
public class SmpInterfaceImpl {

    private static final String TAG = SmpInterfaceImpl.class.getSimpleName();

    /**
     * Held statically and read by BroadcastUtil when a registration or init result arrives. Every
     * access is synchronized on the class, so a listener set on the app's thread is seen by the
     * upload worker thread.
     */
    private static SmpListeners.SmpInitResultListener sInitResultListener;
    private static SmpListeners.SmpPushResultListener sPushResultListener;

    public static void init(Context context, String appId, SmpConstants.PushModeForHkAndMo pushMode,
            SmpInitOptions options) {
        // Debug logging is switched first, so the hi and he lines written during the rest of init
        // already follow the app's option.
        SmpLog.setDebug(options.isEnableDebugLog());
        SmpLog.i(TAG, "init");
        InitOptionsHolder.getInstance().setOptions(context, appId, pushMode, options);
        PushHelper pushHelper = PushHelper.getInstance();
        pushHelper.initializePushPlatform(context);
        // Without a completed push registration, init registers and triggers no upload here. With
        // one, an upload is queued only when validateAndSwitchPushPlatform returns false and no
        // upload has yet succeeded. That upload passes isInitialize true, so its result goes out
        // as SMP_INITIALIZE_RESULT_ACTION.
        if (!PushHelper.isPushRegComplete(context)) {
            pushHelper.register(context);
        } else if (!pushHelper.validateAndSwitchPushPlatform(context) && !DataManager.isInitialUploadDone(context)) {
            DataManager.triggerUploadClientsNow(context, true);
        }
    }

    public static synchronized void setSmpInitResultListener(SmpListeners.SmpInitResultListener listener) {
        sInitResultListener = listener;
    }

    public static synchronized void removeSmpInitResultListener() {
        sInitResultListener = null;
    }

    public static synchronized void setSmpPushResultListener(SmpListeners.SmpPushResultListener listener) {
        sPushResultListener = listener;
    }

    public static synchronized void removeSmpPushResultListener() {
        sPushResultListener = null;
    }

    public static synchronized SmpListeners.SmpInitResultListener getSmpInitResultListener() {
        return sInitResultListener;
    }

    public static synchronized SmpListeners.SmpPushResultListener getSmpPushResultListener() {
        return sPushResultListener;
    }

    public static String getSmpID(Context context) {
        return PrefManager.getInstance(context).getSmpId();
    }

    /**
     * Calls back at once on the caller's thread. Unlike the deliver-based overloads, the callback
     * must not be null here.
     */
    public static void getSmpId(Context context, SmpCallback.Success<String> callback) {
        callback.onSuccess(getSmpID(context));
    }

    public static String getPushType(Context context) {
        return PrefManager.getInstance(context).getPushType();
    }

    public static void getPushType(Context context, SmpCallback.Success<String> callback) {
        callback.onSuccess(getPushType(context));
    }

    public static String getPushToken(Context context) {
        return PrefManager.getInstance(context).getPushToken();
    }

    public static void getPushToken(Context context, SmpCallback.Success<String> callback) {
        callback.onSuccess(getPushToken(context));
    }

    /** A changed guid is uploaded with the client once the first upload is done. */
    public static void setGuid(Context context, String guid) {
        PrefManager pref = PrefManager.getInstance(context);
        // guid must not be null, as equals is called on it; an unchanged guid returns before any
        // write or upload.
        if (guid.equals(pref.getGuid())) {
            return;
        }
        pref.setGuid(guid);
        // Before the first successful upload the new guid is only stored, and the first upload
        // reads it from PrefManager when it runs. After that, a re-upload is queued with
        // isInitialize false.
        if (DataManager.isInitialUploadDone(context)) {
            DataManager.triggerUploadClientsNow(context, false);
        }
    }

    public static void setGuid(Context context, String guid, SmpCallback.Success<Void> callback) {
        setGuid(context, guid);
        callback.onSuccess(null);
    }

    public static String getGuid(Context context) {
        return PrefManager.getInstance(context).getGuid();
    }

    public static void getGuid(Context context, SmpCallback.Success<String> callback) {
        callback.onSuccess(getGuid(context));
    }

    public static SmpResult getOptIn(Context context, int timeOut) {
        return new SmpResult(true, null, null, PrefManager.getInstance(context).getOptIn());
    }

    /** The opt-in is kept with its time and uploaded with the client. */
    public static SmpResult setOptIn(Context context, boolean optIn, long timeOut, int requestTimeOut) {
        // The value is stored before the upload is queued, because the upload reads PrefManager on
        // the worker thread and so sends the new value.
        PrefManager.getInstance(context).setOptIn(optIn, timeOut);
        if (DataManager.isInitialUploadDone(context)) {
            DataManager.triggerUploadClientsNow(context, false);
        }
        // Success is reported as soon as the value is stored; the upload's outcome arrives later
        // through the init broadcast and listener.
        return new SmpResult(true, null, null, optIn);
    }

    public static void appUpdated(Context context) {
        handleBootOrUpdate(context);
    }

    public static void bootCompleted(Context context) {
        handleBootOrUpdate(context);
    }

    private static void handleBootOrUpdate(Context context) {
        if (PrefManager.getInstance(context).getAppId() == null) {
            SmpLog.hi(TAG, "not initialized. do nothing");
            return;
        }
        PushHelper pushHelper = PushHelper.getInstance();
        // The push helper handles the event before registration is checked. A complete
        // registration is then only validated, while an incomplete one is registered again; unlike
        // init, no client upload is queued here.
        pushHelper.handleBootOrUpdateEvent(context);
        if (PushHelper.isPushRegComplete(context)) {
            pushHelper.validateAndSwitchPushPlatform(context);
        } else {
            pushHelper.register(context);
        }
    }

    public static void feedback(Context context, String messageId, String event) {
        DataManager.feedback(context, messageId, event);
    }

    public static SmpResult clearData(Context context, int timeOut) {
        PrefManager.getInstance(context).clear();
        return new SmpResult(true, null, null, null);
    }

    private static final String APP_FILTER_STORE = "smp_app_filter";
    private static final String APP_REFERRER_STORE = "smp_app_referrer";

    public static Set<String> getAppFilterKeySet(Context context) {
        // The map from getAll belongs to SharedPreferences and must not be changed, so its keys
        // are copied into a new set the caller may modify.
        return new HashSet<>(store(context, APP_FILTER_STORE).getAll().keySet());
    }

    public static String getAppFilter(Context context, String key) {
        return store(context, APP_FILTER_STORE).getString(key, null);
    }

    public static void setAppFilter(Context context, String key, String value) {
        store(context, APP_FILTER_STORE).edit().putString(key, value).apply();
    }

    public static void setAppFilter(Context context, Map<String, String> values) {
        putAll(store(context, APP_FILTER_STORE), values);
    }

    public static void clearAppFilter(Context context, String key) {
        store(context, APP_FILTER_STORE).edit().remove(key).apply();
    }

    public static void clearAllAppFilter(Context context) {
        store(context, APP_FILTER_STORE).edit().clear().apply();
    }

    public static Set<String> getAppReferrerKeySet(Context context) {
        return new HashSet<>(store(context, APP_REFERRER_STORE).getAll().keySet());
    }

    public static String getAppReferrer(Context context, String key) {
        return store(context, APP_REFERRER_STORE).getString(key, null);
    }

    public static void setAppReferrer(Context context, String key, String value) {
        store(context, APP_REFERRER_STORE).edit().putString(key, value).apply();
    }

    public static void setAppReferrer(Context context, Map<String, String> values) {
        putAll(store(context, APP_REFERRER_STORE), values);
    }

    public static void clearAppReferrer(Context context, String key) {
        store(context, APP_REFERRER_STORE).edit().remove(key).apply();
    }

    public static void clearAllAppReferrer(Context context) {
        store(context, APP_REFERRER_STORE).edit().clear().apply();
    }

    /**
     * The keys and values of the landing intent's "referrer" extra, a query string such as
     * "utm_source=push&utm_campaign=spring"; empty without one.
     */
    public static Map<String, String> getParsedReferrerMap(Intent landingIntent) {
        Map<String, String> parsed = new HashMap<>();
        String referrer = landingIntent.getStringExtra("referrer");
        if (referrer != null) {
            // The made-up scheme and host turn the raw referrer into a hierarchical URI so Uri can
            // split and decode its query; "a=1&b=x%20y" gives {a=1, b=x y}.
            Uri uri = Uri.parse("smp://referrer?" + referrer);
            // Each name comes back once, and getQueryParameter returns a name's first value, so
            // "a=1&a=2" yields {a=1}.
            for (String name : uri.getQueryParameterNames()) {
                parsed.put(name, uri.getQueryParameter(name));
            }
        }
        return parsed;
    }

    private static SharedPreferences store(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void putAll(SharedPreferences store, Map<String, String> values) {
        SharedPreferences.Editor editor = store.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // A null value is stored as the empty string, so a later get returns "" for it rather
            // than null; every entry is written in one apply.
            editor.putString(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        editor.apply();
    }

    private static final String NOTIFICATION_STORE = "smp_notification";

    /** The channel the app chose for the type, else the SDK's own ("smp_notice", "smp_marketing"). */
    public static String getNotifChannelId(Context context, SmpConfiguration.ChannelInfo.Type type) {
        // The key is built from the enum constant's name, such as channel_MARKETING. Locale.US
        // keeps the lower-cased default free of locale rules such as the Turkish dotted i.
        return store(context, NOTIFICATION_STORE).getString("channel_" + type.name(),
                "smp_" + type.name().toLowerCase(Locale.US));
    }

    public static void getNotifChannelId(Context context, SmpConfiguration.ChannelInfo.Type type,
                                         SmpCallback.Success<String> callback) {
        deliver(callback, getNotifChannelId(context, type));
    }

    public static void setNotifChannel(Context context, Map<SmpConfiguration.ChannelInfo.Type, String> channels) {
        SharedPreferences.Editor editor = store(context, NOTIFICATION_STORE).edit();
        for (Map.Entry<SmpConfiguration.ChannelInfo.Type, String> entry : channels.entrySet()) {
            // A null id removes the key, as putString with null does in SharedPreferences, so that
            // type falls back to the SDK's channel.
            editor.putString("channel_" + entry.getKey().name(), entry.getValue());
        }
        editor.apply();
    }

    /** A channel id is the app's to create; an empty one is refused. */
    public static void setNotifChannel(Context context, Map<SmpConfiguration.ChannelInfo.Type, String> channels,
                                       SmpCallback.Success<Void> success, SmpCallback.Error error) {
        // Every id is checked before any is written, so one empty id leaves all stored channels as
        // they were. TextUtils.isEmpty also counts null as empty.
        for (String id : channels.values()) {
            if (TextUtils.isEmpty(id)) {
                if (error != null) {
                    // Without an error callback the refusal is silent, and success is not called
                    // either.
                    error.onError("E1002", "empty channel id");
                }
                return;
            }
        }
        setNotifChannel(context, channels);
        deliver(success, null);
    }

    /** 0 when the app set no color. */
    public static int getNotifColor(Context context) {
        return store(context, NOTIFICATION_STORE).getInt("color", 0);
    }

    public static void getNotifColor(Context context, SmpCallback.Success<Integer> callback) {
        deliver(callback, getNotifColor(context));
    }

    public static void setNotifColor(Context context, int color) {
        store(context, NOTIFICATION_STORE).edit().putInt("color", color).apply();
    }

    public static void setNotifColor(Context context, int color, SmpCallback.Success<Void> callback) {
        setNotifColor(context, color);
        deliver(callback, null);
    }

    public static String getNotifGroup(Context context) {
        return store(context, NOTIFICATION_STORE).getString("group", null);
    }

    public static void getNotifGroup(Context context, SmpCallback.Success<String> callback) {
        deliver(callback, getNotifGroup(context));
    }

    public static void setNotifGroup(Context context, String group) {
        store(context, NOTIFICATION_STORE).edit().putString("group", group).apply();
    }

    public static void setNotifGroup(Context context, String group, SmpCallback.Success<Void> callback) {
        setNotifGroup(context, group);
        deliver(callback, null);
    }

    /** The app's sound, else the device's default notification sound. */
    public static Uri getSound(Context context) {
        String sound = store(context, NOTIFICATION_STORE).getString("sound", null);
        // setSound(null) removes the key, so a cleared sound reads back as the device default
        // rather than null.
        return sound == null ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(sound);
    }

    public static void getSound(Context context, SmpCallback.Success<Uri> callback) {
        deliver(callback, getSound(context));
    }

    public static void setSound(Context context, Uri sound) {
        store(context, NOTIFICATION_STORE).edit().putString("sound", sound == null ? null : sound.toString()).apply();
    }

    public static void setSound(Context context, Uri sound, SmpCallback.Success<Void> callback) {
        setSound(context, sound);
        deliver(callback, null);
    }

    public static boolean getSoundEnabled(Context context) {
        // Sound and vibration count as on until the app turns them off.
        return store(context, NOTIFICATION_STORE).getBoolean("sound_enabled", true);
    }

    public static void getSoundEnabled(Context context, SmpCallback.Success<Boolean> callback) {
        deliver(callback, getSoundEnabled(context));
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        store(context, NOTIFICATION_STORE).edit().putBoolean("sound_enabled", enabled).apply();
    }

    public static void setSoundEnabled(Context context, boolean enabled, SmpCallback.Success<Void> callback) {
        setSoundEnabled(context, enabled);
        deliver(callback, null);
    }

    public static boolean getVibrateEnabled(Context context) {
        return store(context, NOTIFICATION_STORE).getBoolean("vibrate_enabled", true);
    }

    public static void getVibrateEnabled(Context context, SmpCallback.Success<Boolean> callback) {
        deliver(callback, getVibrateEnabled(context));
    }

    public static void setVibrateEnabled(Context context, boolean enabled) {
        store(context, NOTIFICATION_STORE).edit().putBoolean("vibrate_enabled", enabled).apply();
    }

    public static void setVibrateEnabled(Context context, boolean enabled, SmpCallback.Success<Void> callback) {
        setVibrateEnabled(context, enabled);
        deliver(callback, null);
    }

    /** The app's vibration pattern in milliseconds, or null for the device's default. */
    public static long[] getVibratePattern(Context context) {
        String pattern = store(context, NOTIFICATION_STORE).getString("vibrate_pattern", null);
        // An empty stored string, which setVibratePattern writes for a null or empty array, reads
        // back as null.
        if (TextUtils.isEmpty(pattern)) {
            return null;
        }
        // The stored form is comma-joined milliseconds; "0,250,100" becomes {0, 250, 100}.
        String[] parts = pattern.split(",");
        long[] values = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Long.parseLong(parts[i]);
        }
        return values;
    }

    public static void getVibratePattern(Context context, SmpCallback.Success<Long[]> callback) {
        long[] pattern = getVibratePattern(context);
        // Boxed one by one for the Long[] callback; a null pattern is delivered as null.
        Long[] boxed = null;
        if (pattern != null) {
            boxed = new Long[pattern.length];
            for (int i = 0; i < pattern.length; i++) {
                boxed[i] = pattern[i];
            }
        }
        deliver(callback, boxed);
    }

    public static void setVibratePattern(Context context, long[] pattern) {
        StringBuilder joined = new StringBuilder();
        if (pattern != null) {
            for (long value : pattern) {
                // A comma goes before every value but the first, so {0, 250, 100} becomes
                // "0,250,100"; with null or no values the empty string is stored.
                joined.append(joined.length() == 0 ? "" : ",").append(value);
            }
        }
        store(context, NOTIFICATION_STORE).edit().putString("vibrate_pattern", joined.toString()).apply();
    }

    public static void setVibratePattern(Context context, long[] pattern, SmpCallback.Success<Void> callback) {
        setVibratePattern(context, pattern);
        deliver(callback, null);
    }

    public static void setDebug(Context context, boolean enabled) {
        // The same switch init sets from its options; a later call overrides it, and context is
        // not used.
        SmpLog.setDebug(enabled);
    }

    private static <T> void deliver(SmpCallback.Success<T> callback, T value) {
        // A null callback is allowed here, and the value is then dropped.
        if (callback != null) {
            callback.onSuccess(value);
        }
    }
}

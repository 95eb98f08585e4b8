/*
 * Static entry points that start one whitelist download for app info or channel info, plus the
 * stored refresh times that tell callers when a list is stale. Each call builds a new updater with
 * its own handler thread, so no state from a previous run is reused. The updaters write the
 * refresh times when a run finishes.
 */
package com.samsung.android.samsungpass.passservice.common.permission.whitelist;

import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import androidx.annotation.NonNull;

public class WhiteListManager {
    private static final String KEY_APP_INFO_UPDATE_TIME_STAMP = WhiteListManager.class.getSimpleName() + ".key_app_info_update_time_stamp";
    private static final String KEY_CHANNEL_INFO_UPDATE_TIME_STAMP = WhiteListManager.class.getSimpleName() + ".key_channel_info_update_time_stamp";
    private static final int TIME_PERIOD = 86400000;
    private static final String TAG = WhiteListManager.class.getSimpleName();

    public interface WhiteListCallback {
        void onError(int errorCode);

        void onSuccess();
    }

    public static void refreshAppInfo(@NonNull WhiteListCallback callback) {
        // refresh resumes from the stored mark, while get below first resets it to 0 so the whole
        // list is fetched.
        new AppInfoUpdater(callback).refresh();
    }

    public static void refreshChannelInfo(@NonNull WhiteListCallback callback) {
        new ChannelInfoUpdater(callback).refresh();
    }

    public static void getAppInfo(@NonNull WhiteListCallback callback) {
        new AppInfoUpdater(callback).get();
    }

    public static void getChannelInfo(@NonNull WhiteListCallback callback) {
        new ChannelInfoUpdater(callback).get();
    }

    public static boolean isAppInfoExpired() {
        // A list is stale once more than 86,400,000 ms (24 hours) have passed since the last
        // completed run; at exactly 24 hours it is not yet stale.
        return System.currentTimeMillis() - getAppInfoUpdateTimeStamp() > 86400000;
    }

    public static boolean isChannelInfoExpired() {
        return System.currentTimeMillis() - getChannelInfoUpdateTimeStamp() > 86400000;
    }

    private static long getAppInfoUpdateTimeStamp() {
        return SettingStorage.getLongSettings(KEY_APP_INFO_UPDATE_TIME_STAMP);
    }

    public static void setAppInfoUpdateTimeStamp(long timeStamp) {
        SettingStorage.setSettings(KEY_APP_INFO_UPDATE_TIME_STAMP, timeStamp);
    }

    private static long getChannelInfoUpdateTimeStamp() {
        return SettingStorage.getLongSettings(KEY_CHANNEL_INFO_UPDATE_TIME_STAMP);
    }

    public static void setChannelInfoUpdateTimeStamp(long timeStamp) {
        SettingStorage.setSettings(KEY_CHANNEL_INFO_UPDATE_TIME_STAMP, timeStamp);
    }
}

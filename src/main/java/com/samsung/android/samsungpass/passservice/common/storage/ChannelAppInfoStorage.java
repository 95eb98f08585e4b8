/*
 * Caches channel app records in two maps, keyed by app id and by package name, backed by a
 * database reached through ChannelAppInfoDBOperation. Reads check the cache and on a miss load the
 * row from the database into both maps. Writes and removals update both maps first and return the
 * database result. Each map keeps one entry per key, so an app id loaded under a second channel
 * replaces the earlier entry. Every method is static and synchronized on the class.
 */
package com.samsung.android.samsungpass.passservice.common.storage;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.db.ChannelAppInfoDBOperation;
import com.samsung.android.samsungpass.passservice.common.storage.message.ChannelAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public class ChannelAppInfoStorage {
    private static final String TAG = ChannelAppInfoStorage.class.getSimpleName();
    private static final ConcurrentHashMap<String, ChannelAppInfo> mAppInfoMapByAppId = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, ChannelAppInfo> mAppInfoMapByPkgName = new ConcurrentHashMap<>();

    /**
     * A cached entry is used only while its hash matches the installed package's current
     * certificate hash; otherwise the database is searched by package name.
     */
    @Nullable
    public static synchronized ChannelAppInfo get(@NonNull String pkgName) {
        ChannelAppInfo cacheResult = mAppInfoMapByPkgName.get(pkgName);
        if (cacheResult != null) {
            if (cacheResult.getAppCertHash().equals(PackageVerifier.getAppCertificationHash(pkgName))) {
                PSLog.v(TAG, "cached value by pkgName");
                return cacheResult;
            }
        }
        ChannelAppInfo dbResult = ChannelAppInfoDBOperation.getInstance().searchByPkgName(pkgName);
        if (dbResult != null) {
            mAppInfoMapByAppId.put(dbResult.getAppId(), dbResult);
            mAppInfoMapByPkgName.put(dbResult.getPackageName(), dbResult);
        }
        return dbResult;
    }

    public static synchronized boolean isCached(@NonNull String pkgName) {
        ChannelAppInfo result = mAppInfoMapByPkgName.get(pkgName);
        return result != null && result.getAppCertHash().equals(PackageVerifier.getAppCertificationHash(pkgName));
    }

    public static synchronized boolean set(@NonNull ChannelAppInfo appInfo) {
        mAppInfoMapByAppId.put(appInfo.getAppId(), appInfo);
        mAppInfoMapByPkgName.put(appInfo.getPackageName(), appInfo);
        return ChannelAppInfoDBOperation.getInstance().add(appInfo);
    }

    /**
     * The database row is removed by app id and channel id, while the maps are cleared by app id
     * and package name whatever the database returns.
     */
    public static synchronized boolean remove(@NonNull ChannelAppInfo appInfo) {
        mAppInfoMapByAppId.remove(appInfo.getAppId());
        mAppInfoMapByPkgName.remove(appInfo.getPackageName());
        return ChannelAppInfoDBOperation.getInstance().remove(appInfo.getAppId(), appInfo.getChannelId());
    }

    public static synchronized boolean removeAll() {
        mAppInfoMapByAppId.clear();
        mAppInfoMapByPkgName.clear();
        return ChannelAppInfoDBOperation.getInstance().deleteAll();
    }

    /**
     * A cached entry counts as a hit only if its channel id equals the one asked for. For example,
     * an entry cached for channel A is skipped when channel B is requested, and the database row
     * for B then overwrites it in both maps.
     */
    @Nullable
    public static synchronized ChannelAppInfo get(@NonNull String channelId, @NonNull String appId) {
        ChannelAppInfo cacheResult = mAppInfoMapByAppId.get(appId);
        if (cacheResult != null && cacheResult.getChannelId().equals(channelId)) {
            PSLog.v(TAG, "cached value by app id");
            return cacheResult;
        }
        ChannelAppInfo dbResult = ChannelAppInfoDBOperation.getInstance().searchByAppId(appId, channelId);
        if (dbResult != null) {
            mAppInfoMapByAppId.put(dbResult.getAppId(), dbResult);
            mAppInfoMapByPkgName.put(dbResult.getPackageName(), dbResult);
        }
        return dbResult;
    }
}

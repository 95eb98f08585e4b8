/*
 * Keeps whitelisted app records in two in-memory maps, one keyed by app id and one by package
 * name, in front of a database reached through AppInfoDBOperation. Lookups try the cache first. On
 * a miss they read the database and put the row into both maps, so the two maps are filled
 * together. Writes and removals change both maps and then the database, and return only the
 * database result. All methods are static and synchronized on the class.
 */
package com.samsung.android.samsungpass.passservice.common.storage;

import android.text.TextUtils;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.db.AppInfoDBOperation;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public class AppInfoStorage {
    private static final String TAG = AppInfoStorage.class.getSimpleName();
    private static final ConcurrentHashMap<String, WhiteListAppInfo> mAppInfoMapByAppId = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, WhiteListAppInfo> mAppInfoMapByPkgName = new ConcurrentHashMap<>();

    /**
     * Returns a cached entry only while its stored certificate hash equals the hash
     * PackageVerifier computes for the installed package now, so a package re-signed with another
     * certificate falls through to the database. If the database has no row, null is returned and
     * the older cache entry stays in both maps.
     */
    @Nullable
    public static synchronized WhiteListAppInfo getByPkgName(@NonNull String pkgName) {
        WhiteListAppInfo cacheResult = mAppInfoMapByPkgName.get(pkgName);
        if (cacheResult != null) {
            if (cacheResult.getAppCertHash().equals(PackageVerifier.getAppCertificationHash(pkgName))) {
                PSLog.v(TAG, "cached value by pkgName");
                return cacheResult;
            }
        }
        WhiteListAppInfo dbResult = AppInfoDBOperation.getInstance().searchByPkgName(pkgName);
        if (dbResult != null) {
            mAppInfoMapByAppId.put(dbResult.getAppId(), dbResult);
            mAppInfoMapByPkgName.put(dbResult.getPackageName(), dbResult);
        }
        return dbResult;
    }

    /**
     * True only when the package-name map holds an entry whose certificate hash matches the one
     * computed now; the database is never read here.
     */
    public static synchronized boolean isCached(@NonNull String pkgName) {
        WhiteListAppInfo result = mAppInfoMapByPkgName.get(pkgName);
        return result != null && result.getAppCertHash().equals(PackageVerifier.getAppCertificationHash(pkgName));
    }

    /**
     * Both maps are updated before the database add, so they hold the entry even when the returned
     * database result is false.
     */
    public static synchronized boolean set(@NonNull WhiteListAppInfo appInfo) {
        mAppInfoMapByAppId.put(appInfo.getAppId(), appInfo);
        mAppInfoMapByPkgName.put(appInfo.getPackageName(), appInfo);
        return AppInfoDBOperation.getInstance().add(appInfo);
    }

    public static synchronized boolean remove(@NonNull WhiteListAppInfo appInfo) {
        mAppInfoMapByAppId.remove(appInfo.getAppId());
        mAppInfoMapByPkgName.remove(appInfo.getPackageName());
        return AppInfoDBOperation.getInstance().remove(appInfo.getAppId(), appInfo.getPackageName(), appInfo.getAppCertHash());
    }

    public static synchronized boolean removeAll() {
        mAppInfoMapByAppId.clear();
        mAppInfoMapByPkgName.clear();
        return AppInfoDBOperation.getInstance().deleteAll();
    }

    /**
     * A null or empty app id returns null before any lookup. Unlike getByPkgName, a cache hit here
     * is returned without checking the certificate hash.
     */
    @Nullable
    public static synchronized WhiteListAppInfo get(@NonNull String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        WhiteListAppInfo cacheResult = mAppInfoMapByAppId.get(appId);
        if (cacheResult != null) {
            PSLog.v(TAG, "cached value by app id");
            return cacheResult;
        }
        WhiteListAppInfo dbResult = AppInfoDBOperation.getInstance().searchByAppId(appId);
        if (dbResult != null) {
            mAppInfoMapByAppId.put(dbResult.getAppId(), dbResult);
            mAppInfoMapByPkgName.put(dbResult.getPackageName(), dbResult);
        }
        return dbResult;
    }
}

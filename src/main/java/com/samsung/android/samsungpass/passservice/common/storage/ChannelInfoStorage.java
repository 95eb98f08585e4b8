/*
 * Caches channel records in one map keyed by channel id, in front of ChannelInfoDBOperation. get
 * returns a cached channel or loads it from the database and caches it. set, remove and removeAll
 * change the map first and then return the database result. All methods are static and
 * synchronized on the class.
 */
package com.samsung.android.samsungpass.passservice.common.storage;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.db.ChannelInfoDBOperation;
import com.samsung.android.samsungpass.passservice.common.storage.message.Channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public class ChannelInfoStorage {
    private static final String TAG = ChannelInfoStorage.class.getSimpleName();
    private static final ConcurrentHashMap<String, Channel> mChannelInfoMap = new ConcurrentHashMap<>();

    /**
     * A channel found neither in the map nor in the database yields null and nothing is cached, so
     * the next call queries the database again.
     */
    @Nullable
    public static synchronized Channel get(@NonNull String channelId) {
        Channel cacheResult = mChannelInfoMap.get(channelId);
        if (cacheResult != null) {
            PSLog.v(TAG, "cached channel");
            return cacheResult;
        }
        Channel dbResult = ChannelInfoDBOperation.getInstance().search(channelId);
        if (dbResult != null) {
            mChannelInfoMap.put(dbResult.getChannelId(), dbResult);
        }
        return dbResult;
    }

    public static synchronized boolean set(@NonNull Channel channel) {
        mChannelInfoMap.put(channel.getChannelId(), channel);
        return ChannelInfoDBOperation.getInstance().add(channel);
    }

    public static synchronized boolean remove(@NonNull Channel channel) {
        mChannelInfoMap.remove(channel.getChannelId());
        return ChannelInfoDBOperation.getInstance().remove(channel.getChannelId());
    }

    public static synchronized boolean removeAll() {
        mChannelInfoMap.clear();
        return ChannelInfoDBOperation.getInstance().deleteAll();
    }
}

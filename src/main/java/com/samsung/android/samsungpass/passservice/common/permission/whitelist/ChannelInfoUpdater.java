/*
 * Fetches the channel whitelist page by page and mirrors both lists it carries: channel app
 * entries go into ChannelAppInfoStorage and channels into ChannelInfoStorage, as the channel
 * variant of the WhiteListUpdater cycle. Each page arrives as raw JSON on the updater's handler
 * thread, and deleted entries are removed while the others are stored. The highest app entry time
 * is carried across pages and saved only after the last page, together with the refresh time,
 * before success is posted.
 */
package com.samsung.android.samsungpass.passservice.common.permission.whitelist;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.message.ChannelWhiteListResponse;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.storage.ChannelAppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.ChannelInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.Channel;
import com.samsung.android.samsungpass.passservice.common.storage.message.ChannelAppInfo;
import com.samsung.android.samsungpass.passservice.common.storage.message.PagingInfo;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import androidx.annotation.NonNull;

import java.util.List;

class ChannelInfoUpdater extends WhiteListUpdater {
    private static final String KEY_CHANNEL_INFO_LATEST_TIME_STAMP = ChannelInfoUpdater.class.getSimpleName() + ".key_channel_info_latest_time_stamp";
    private static final String TAG = ChannelInfoUpdater.class.getSimpleName();

    // Highest item time seen on the earlier pages of the current run.
    private long runLatestTimeStamp;

    public ChannelInfoUpdater(@NonNull WhiteListManager.WhiteListCallback callback) {
        super(callback);
    }

    @Override
    public void doUpdateList(@NonNull String resultRaw) {
        ChannelWhiteListResponse result;
        try {
            result = ChannelWhiteListResponse.fromJson(resultRaw);
        } catch (IllegalArgumentException | NullPointerException e) {
            PSLog.e(TAG, "ChannelWhiteListResponse Result {" + resultRaw + "} is invalid");
            // A parse failure here maps to error 255. Other runtime exceptions, such as one from a
            // null page info, get the same code through handleMessage because this runs as message
            // 5.
            getEventHandler().obtainMessage(2, 255).sendToTarget();
            return;
        }
        // Starts from the stored mark and the earlier pages of this run, so the saved value only
        // moves forward.
        long latestTimeStamp = Math.max(getLatestTimeStamp(), runLatestTimeStamp);
        PSLog.d(TAG, "getChannelInfoLatestTimeStamp(" + latestTimeStamp + ")");
        List<ChannelAppInfo> channelAppInfoList = result.getChannelAppInfoList();
        if (channelAppInfoList != null) {
            for (ChannelAppInfo appInfo : channelAppInfoList) {
                PSLog.v(TAG, "[appInfo]" + appInfo.toString());
                if (appInfo.isDeleted()) {
                    ChannelAppInfoStorage.remove(appInfo);
                } else {
                    ChannelAppInfoStorage.set(appInfo);
                }
                if (appInfo.getTime() > latestTimeStamp) {
                    latestTimeStamp = appInfo.getTime();
                }
            }
        }
        List<Channel> channelInfoList = result.getChannelInfoList();
        // Channel entries are applied like app entries, but their times never move the saved mark.
        if (channelInfoList != null) {
            for (Channel channelInfo : channelInfoList) {
                PSLog.v(TAG, "[Channel]" + channelInfo.toString());
                if (channelInfo.isDeleted()) {
                    ChannelInfoStorage.remove(channelInfo);
                } else {
                    ChannelInfoStorage.set(channelInfo);
                }
            }
        }
        // Read after both lists are applied, so the last page's data is stored before success is
        // reported.
        PagingInfo pageInfo = result.getPageInfo();
        // Same zero-based paging as the app updater: with 2 total pages, page 0 posts page 1 and
        // page 1 ends the run.
        if (pageInfo.getPageNum() < pageInfo.getTotalPages() - 1) {
            runLatestTimeStamp = latestTimeStamp;
            getEventHandler().obtainMessage(4, Integer.valueOf(pageInfo.getPageNum() + 1)).sendToTarget();
            return;
        }
        // The mark saved here becomes the since-time for the next refresh; get() resets it to 0
        // first.
        setLatestTimeStamp(latestTimeStamp);
        WhiteListManager.setChannelInfoUpdateTimeStamp(System.currentTimeMillis());
        getEventHandler().obtainMessage(1).sendToTarget();
    }

    @Override
    public long getLatestTimeStamp() {
        return SettingStorage.getLongSettings(KEY_CHANNEL_INFO_LATEST_TIME_STAMP);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void sendRequest(int page) {
        // Uses the stored mark, not runLatestTimeStamp, so all pages of one run ask from the same
        // time.
        SamsungPassNetworkOperations.getChannelListRequest(page, getLatestTimeStamp(), new WhiteListUpdater.NetworkOperationListener(this, page));
    }

    @Override
    public void setLatestTimeStamp(long timeStamp) {
        SettingStorage.setSettings(KEY_CHANNEL_INFO_LATEST_TIME_STAMP, timeStamp);
    }
}

/*
 * Fetches the partner app list page by page and mirrors it into AppInfoStorage, as the app-list
 * variant of the WhiteListUpdater cycle. Each page response arrives as raw JSON on the updater's
 * handler thread. Items flagged deleted are removed and the rest are stored, while the highest
 * item time is carried across pages. Only after the last page is that time saved as the mark for
 * the next incremental request; the refresh time is then recorded and success is posted.
 */
package com.samsung.android.samsungpass.passservice.common.permission.whitelist;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.message.WhiteListResponse;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.PagingInfo;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import androidx.annotation.NonNull;

import java.util.List;

class AppInfoUpdater extends WhiteListUpdater {
    private static final String KEY_APP_INFO_LATEST_TIME_STAMP = AppInfoUpdater.class.getSimpleName() + ".key_app_info_latest_time_stamp";
    private static final String TAG = AppInfoUpdater.class.getSimpleName();

    // Highest item time seen on the earlier pages of the current run.
    private long runLatestTimeStamp;

    public AppInfoUpdater(@NonNull WhiteListManager.WhiteListCallback callback) {
        super(callback);
    }

    @Override
    public void doUpdateList(@NonNull String resultRaw) {
        WhiteListResponse result;
        try {
            result = WhiteListResponse.fromJson(resultRaw);
        } catch (IllegalArgumentException | NullPointerException e) {
            PSLog.e(TAG, "WhiteListResponse Result {" + resultRaw + "} is invalid");
            // Message 2 is EVENT_ERROR. Any other runtime exception below, such as one from a null
            // page info, reaches handleMessage, which posts the same 255 code because this runs as
            // message 5.
            getEventHandler().obtainMessage(2, 255).sendToTarget();
            return;
        }
        PagingInfo pageInfo = result.getPage();
        // Starts from the stored mark and the earlier pages of this run, so the saved value only
        // moves forward and never back to an older item time.
        long latestTimeStamp = Math.max(getLatestTimeStamp(), runLatestTimeStamp);
        List<WhiteListAppInfo> appInfoList = result.getAppInfoList();
        if (appInfoList != null) {
            for (WhiteListAppInfo appInfo : appInfoList) {
                PSLog.v(TAG, appInfo.toString());
                if (appInfo.isDeleted()) {
                    AppInfoStorage.remove(appInfo);
                } else {
                    AppInfoStorage.set(appInfo);
                }
                if (appInfo.getTime() > latestTimeStamp) {
                    latestTimeStamp = appInfo.getTime();
                }
            }
        }
        // Page numbers are treated as zero-based: with 3 total pages, pages 0 and 1 post pages 1
        // and 2, and page 2 finishes; a total of 0 or 1 finishes at once.
        if (pageInfo.getPageNum() < pageInfo.getTotalPages() - 1) {
            runLatestTimeStamp = latestTimeStamp;
            // Goes straight to EVENT_SEND_REQUEST, so the access token is not rechecked between
            // pages.
            getEventHandler().obtainMessage(4, Integer.valueOf(pageInfo.getPageNum() + 1)).sendToTarget();
            return;
        }
        PSLog.d(TAG, "setLatestTimeStamp(" + latestTimeStamp + ")");
        // Written only here, so every page of a run is requested with the same stored since-time;
        // with a stored 100 and page items at 150 and then 130, 150 is saved.
        setLatestTimeStamp(latestTimeStamp);
        WhiteListManager.setAppInfoUpdateTimeStamp(System.currentTimeMillis());
        getEventHandler().obtainMessage(1).sendToTarget();
    }

    @Override
    public long getLatestTimeStamp() {
        return SettingStorage.getLongSettings(KEY_APP_INFO_LATEST_TIME_STAMP);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void sendRequest(int page) {
        SamsungPassNetworkOperations.getPartnerListRequest(page, getLatestTimeStamp(), new WhiteListUpdater.NetworkOperationListener(this, page));
    }

    @Override
    public void setLatestTimeStamp(long timeStamp) {
        SettingStorage.setSettings(KEY_APP_INFO_LATEST_TIME_STAMP, timeStamp);
    }
}

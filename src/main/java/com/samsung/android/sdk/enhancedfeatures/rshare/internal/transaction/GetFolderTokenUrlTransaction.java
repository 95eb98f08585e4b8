package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.ContentValues;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShareApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.ssf.share.ShareManager;
import com.samsung.android.sdk.ssf.share.io.CreateFolderShareItemsRequest;
import com.samsung.android.sdk.ssf.share.io.CreateFolderShareItemsResponse;

import java.util.concurrent.ExecutionException;

/**
 * Fetches a group's folder token and ORS address from the share server and keeps them in the
 * share store's group_info, where the folder uploads read them.
 */
public class GetFolderTokenUrlTransaction {
    private static final String TAG = "GetFolderTokenUrlTransaction";

    /** Blocks until the server answers; true when a token was stored for the group. */
    public boolean updateFolderToken(String groupId) throws ExecutionException, InterruptedException {
        CreateFolderShareItemsResponse response = ShareManager.createFolderShareItemSync(
                CommonApplication.getSsfClient(null), -1, groupId, true, new CreateFolderShareItemsRequest(null), null);
        if (response == null || response.folder_token == null) {
            RLog.i("no folder token for the group", TAG);
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("folder_token", response.folder_token);
        values.put("ors_region_url", response.ors_region_url);
        RShareApplication.getRShareDbHandler().insert(RShare.GroupInfo.CONTENT_URI, values);
        return true;
    }
}

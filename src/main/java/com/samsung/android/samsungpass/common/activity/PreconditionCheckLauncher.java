/*
 * Static entry points that start PreconditionCheckActivity for a result with request code 1001.
 * startPreconditionCheckForResult first drops checks that need no work: storage when group 0 is
 * already granted, and the account update when not signed in. If nothing is left it calls
 * NoCheckCallback directly; otherwise it sends the list, the caller's orientation and, when a
 * permission check remains, a popup title. startAccountInfoUpdateForResult always queues just the
 * account update, with no refinement, title or orientation.
 */
package com.samsung.android.samsungpass.common.activity;

import android.app.Activity;
import android.content.Intent;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.PermissionChecker;

import androidx.annotation.NonNull;

public class PreconditionCheckLauncher {
    /**
     * Both start methods pass the literal 1001, so callers' onActivityResult must match this
     * value.
     */
    public static final int ACTIVITY_REQUEST_PRECONDITION_CHECK = 1001;
    public static final String EXTRA_CHECK_LIST = "ExtraCheckList";
    private static final String TAG = "PreconditionCheckLauncher";

    public interface NoCheckCallback {
        void onResult();
    }

    /**
     * Throwing here also stops instances from being made through reflection.
     */
    private PreconditionCheckLauncher() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    private static PreconditionCheckList getRefinedPreconditionCheckList(@NonNull PreconditionCheckList checkList) {
        // Checks permission group 0 only when the storage check is queued; see
        // isAlreadyGrantedPermissionGroup.
        if (isAlreadyGrantedPermissionGroup(checkList, PreconditionCheckList.CheckType.STORAGE_RUNTIME_PERMISSION, 0)) {
            AppLog.i(TAG, "Remove storage runtime permission check.");
            checkList.removePrecondition(PreconditionCheckList.CheckType.STORAGE_RUNTIME_PERMISSION);
        }
        // Without sign-in there is no token to refresh, so this check is removed.
        if (checkList.hasPrecondition(PreconditionCheckList.CheckType.ACCOUNT_INFO_UPDATE) && !SamsungAccountHelper.getInstance().isSignedIn()) {
            AppLog.i(TAG, "Remove account info update check.");
            checkList.removePrecondition(PreconditionCheckList.CheckType.ACCOUNT_INFO_UPDATE);
        }
        return checkList;
    }

    /**
     * The activity argument is not used; the title is always the app name.
     */
    private static String getTitleForPermissionPopup(@NonNull Activity activity) {
        return FeaturedString.getSPassAppName();
    }

    private static boolean isAlreadyGrantedPermissionGroup(@NonNull PreconditionCheckList checkList, @PreconditionCheckList.CheckTypes @NonNull String checkType, int manifestPermissionGroup) {
        // Short-circuits, so the permission state is queried only when checkType is queued.
        return checkList.hasPrecondition(checkType) && PermissionChecker.isPermissionGroupGranted(manifestPermissionGroup);
    }

    public static void startAccountInfoUpdateForResult(Activity activity) {
        AppLog.i(TAG, "startAccountInfoUpdateForResult : " + activity.getClass().getSimpleName());
        PreconditionCheckList preconditionCheckList = new PreconditionCheckList();
        preconditionCheckList.addPrecondition(PreconditionCheckList.CheckType.ACCOUNT_INFO_UPDATE);
        Intent intent = new Intent(activity, PreconditionCheckActivity.class);
        intent.putExtra(EXTRA_CHECK_LIST, preconditionCheckList);
        activity.startActivityForResult(intent, 1001);
    }

    public static void startPreconditionCheckForResult(Activity activity, @NonNull PreconditionCheckList checkList, @NonNull NoCheckCallback noCheckCallback) {
        AppLog.i(TAG, "startPreconditionCheckForResult : " + activity.getClass().getSimpleName());
        // An empty input list returns with neither a callback nor an activity, unlike a list that
        // becomes empty after refinement.
        if (checkList.isCheckListEmpty()) {
            AppLog.i(TAG, "Skip all precondition check");
            return;
        }
        // Refinement removes entries from the caller's own list object and returns that same
        // object.
        PreconditionCheckList refinedPreconditionCheckList = getRefinedPreconditionCheckList(checkList);
        if (refinedPreconditionCheckList.isCheckListEmpty()) {
            AppLog.i(TAG, "Skip all precondition check with NoCheckCallback result.");
            noCheckCallback.onResult();
            return;
        }
        Intent intent = new Intent(activity, PreconditionCheckActivity.class);
        intent.putExtra(EXTRA_CHECK_LIST, refinedPreconditionCheckList);
        // The title is only needed by the permission screens, so it is sent only when one of them
        // is queued.
        if (refinedPreconditionCheckList.hasPrecondition(PreconditionCheckList.CheckType.SMS_RUNTIME_PERMISSION) || refinedPreconditionCheckList.hasPrecondition(PreconditionCheckList.CheckType.STORAGE_RUNTIME_PERMISSION)) {
            intent.putExtra(PermissionCheckActivity.EXTRA_REQUESTED_TITLE, getTitleForPermissionPopup(activity));
        }
        // Forwarded down to the permission screen so it keeps the caller's orientation.
        intent.putExtra(PermissionCheckActivity.EXTRA_CALLING_ACTIVITY_ORIENTATION, activity.getRequestedOrientation());
        activity.startActivityForResult(intent, 1001);
    }
}

/*
 * Asks the user for the runtime permissions of a type given in the launching intent, and finishes
 * with RESULT_OK or RESULT_CANCELED. onStart runs the check each time the activity becomes
 * visible. If the permissions are already granted it finishes at once; if a request is needed it
 * goes to the system, whose answer arrives in onRequestPermissionsResult. When a denied permission
 * would get no rationale, a PermissionDialog offers the app settings screen. On return from
 * settings, onStart repeats the check, and the dialog's own resume check can also report success.
 */
package com.samsung.android.samsungpass.common.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.google.common.base.Strings;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckActivity extends SPassLockBaseActivity {
    private int permissionType;

    @Override
    public void onStart() {
        super.onStart();
        handlePermissionRequest();
    }

    public void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * Check if permissions are granted before requesting.
     **/
    private void handlePermissionRequest() {
        // A missing extra gives -1, which is passed to PermissionHelper unchanged.
        permissionType = getIntent().getIntExtra("extra_permission_type", -1);

        int result = PermissionHelper.checkPermission(this, permissionType);
        // Only 2 triggers a system request and only 0 finishes with RESULT_OK; any other value
        // cancels. Request code 1 must match the check in onRequestPermissionsResult.
        switch (result) {
            case 2:
                ActivityCompat.requestPermissions(
                        this,
                        PermissionHelper.getPermissions(permissionType),
                        1);
                break;
            case 0:
                finishWithResult(Activity.RESULT_OK);
                break;
            default:
                Logger2.info("PermissionCheckActivity",
                        "CANCEL or unhandled case : " + result);
                finishWithResult(Activity.RESULT_CANCELED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Logger2.info("PermissionCheckActivity", "onRequestPermissionsResult - requestCode : " + requestCode);
        if (requestCode != 1) {
            return;
        }

        // With empty arrays the activity stays open and no result is set.
        if (permissions.length == 0 || grantResults.length == 0) {
            Logger2.info("PermissionCheckActivity", "onRequestPermissionsResult - abnormal case.");
            return;
        }

        boolean isNotGranted = false;
        // A single denied entry is enough to treat the whole request as not granted.
        for (int granted : grantResults) {
            if (granted == PackageManager.PERMISSION_DENIED) {
                isNotGranted = true;
                break;
            }
        }

        if (isNotGranted) {
            Logger2.info("PermissionCheckActivity", "onRequestPermissionsResult - Permission denied.");
            if (PermissionHelper.isSettingsPromptDisabled()) {
                finishWithResult(Activity.RESULT_CANCELED);
            } else {
                List<String> blockedPermissions = new ArrayList<>();
                // Collects the denied permissions for which no rationale would be shown. Example:
                // permissions [A, B] with results [GRANTED, DENIED] and no rationale for B give
                // [B], so the dialog is shown; if B still has a rationale, the list is empty and
                // the activity cancels.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && !shouldShowRequestPermissionRationale(permission)) {
                        blockedPermissions.add(permission);
                    }
                }

                if (blockedPermissions.isEmpty()) {
                    finishWithResult(Activity.RESULT_CANCELED);
                } else {
                    showPermissionDialog();
                }
            }
        } else {
            Logger2.info("PermissionCheckActivity", "onRequestPermissionsResult - Permission granted.");
            finishWithResult(Activity.RESULT_OK);
        }
    }

    private void showPermissionDialog() {
        // The request code is also stored in the bundle below. A repeated onStart does not stack a
        // second dialog.
        if (DialogFactory.isDialogVisible(getSupportFragmentManager(),
                "PermissionDialog", DialogFactory.RequestCode.REQUEST_PERMISSION_POPUP_FOR_SETTINGS)) {
            // do nothing
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("request_code", DialogFactory.RequestCode.REQUEST_PERMISSION_POPUP_FOR_SETTINGS);
            String title = getIntent().getStringExtra("extra_requested_title");
            // A null or empty title extra falls back to the app name.
            bundle.putString("title_string", Strings.isNullOrEmpty(title) ?
                    FeaturedString.getSPassAppName() : title);
            bundle.putInt("permission_type", permissionType);
            DialogFactory.show(getSupportFragmentManager(),
                    "PermissionDialog",
                    bundle,
                    new DialogFactory.DialogResultListener() {
                        @Override
                        public void onDialogResult(DialogFragment dialog, Bundle extra) {
                            // With no extras nothing is finished, so the activity stays open.
                            if (extra == null) {
                                Logger2.error("PermissionCheckActivity",
                                        "onDialogResult bundle is null");
                                return;
                            }

                            int resultCode = extra.getInt("result_code");
                            // The positive button leaves the activity open while settings is
                            // shown. Any other code is mapped: 0, which PermissionDialog sends
                            // from its granted check, becomes RESULT_OK, and the negative button's
                            // value becomes RESULT_CANCELED.
                            if (resultCode == Dialog.BUTTON_POSITIVE) {
                                openAppSettings();
                            } else {
                                finishWithResult(resultCode == 0
                                        ? Activity.RESULT_OK
                                        : Activity.RESULT_CANCELED);
                            }
                        }
                    });
        }
    }

    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // If no settings screen can be resolved, the error is only logged and the activity
            // stays open with no result.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            Logger2.error("PermissionCheckActivity", "ActivityNotFoundException:" + e);
        }
    }
}

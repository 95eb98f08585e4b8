/*
 * Activity that settles one runtime permission group, given as an int extra, and finishes with
 * RESULT_OK or RESULT_CANCELED. onCreate takes the caller's orientation and calls
 * checkRuntimePermission, which finishes at once or asks the system with request code 1. When a
 * denied permission can no longer be asked for, a dialog offers the app's settings page, and on
 * return from it (request code 2) the status is checked again. shouldShowPermissionDialog lets
 * onResume show that dialog again if it was shown but is no longer visible.
 */
package com.samsung.android.samsungpass.common.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.PermissionChecker;

import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import com.google.common.base.Strings;

public class PermissionCheckActivity extends SPassLockBaseActivity {
    public static final String EXTRA_CALLING_ACTIVITY_ORIENTATION = "extra_orientation";
    public static final String EXTRA_PERMISSION_TYPE = "extra_permission_type";
    public static final String EXTRA_REQUESTED_TITLE = "extra_requested_title";
    private static final String TAG = "PermissionCheckActivity";
    /**
     * Set from the intent on every check and reused for the dialog's permission_type; -1 when the
     * extra is missing.
     */
    private int mPermissionType;
    /**
     * True once the settings dialog has been shown; cleared when showPermissionDialog finds it
     * still visible.
     */
    private boolean shouldShowPermissionDialog = false;

    private void checkRuntimePermission() {
        this.mPermissionType = getIntent().getIntExtra(EXTRA_PERMISSION_TYPE, -1);
        int runtimePermissionStatus = PermissionChecker.getRuntimePermissionStatus(this, this.mPermissionType);
        // 0: already granted, 2: permission has to be requested
        if (runtimePermissionStatus == 0) {
            setPermissionActivityResult(RESULT_OK);
        } else if (runtimePermissionStatus != 2) {
            AppLog.i(TAG, "CANCEL or unhandled case : " + runtimePermissionStatus);
            setPermissionActivityResult(RESULT_CANCELED);
        } else {
            // Request code 1 is the one onRequestPermissionsResult handles; others go to super.
            ActivityCompat.requestPermissions(this, PermissionChecker.getPermissionGroupByType(this.mPermissionType), 1);
        }
    }

    private void showPermissionDialog() {
        // Keeps a second copy of the dialog from stacking on one that is already visible, such as
        // on resume.
        if (DialogFactory.isDialogVisible(getSupportFragmentManager(), "PermissionDialog", DialogFactory.RequestCode.REQUEST_PERMISSION_POPUP_FOR_SETTINGS)) {
            this.shouldShowPermissionDialog = false;
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", DialogFactory.RequestCode.REQUEST_PERMISSION_POPUP_FOR_SETTINGS);
        String stringExtra = getIntent().getStringExtra(EXTRA_REQUESTED_TITLE);
        // Falls back to the app name when the caller gave no title or an empty one.
        if (Strings.isNullOrEmpty(stringExtra)) {
            stringExtra = FeaturedString.getSPassAppName();
        }
        bundle.putString("title_string", stringExtra);
        bundle.putInt("permission_type", this.mPermissionType);
        DialogFactory.show(getSupportFragmentManager(), "PermissionDialog", bundle, new DialogFactory.DialogResultListener() {
            @Override
            public final void onDialogResult(DialogFragment dialogFragment, Bundle bundle2) {
                PermissionCheckActivity.this.onDialogResult(dialogFragment, bundle2);
            }
        });
        // Lets onResume show the dialog again if it was dismissed without a result.
        this.shouldShowPermissionDialog = true;
    }

    private void startSettingsForPermission() {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: URI opens this app's own details page; request code 2 makes
            // onActivityResult run the check again.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            // Only logged: no result is set and the activity stays open.
            AppLog.e(TAG, "ActivityNotFoundException:" + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The settings page's result code is ignored; the permission status is read again because
        // the user may have changed it there.
        if (requestCode != 2) {
            return;
        }
        checkRuntimePermission();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, used when the caller sent no orientation.
        setRequestedOrientation(getIntent().getIntExtra(EXTRA_CALLING_ACTIVITY_ORIENTATION, -1));
        checkRuntimePermission();
    }

    @Override
    public void onDialogResult(@NonNull DialogFragment currentDialog, Bundle extraData) {
        super.onDialogResult(currentDialog, extraData);
        if (extraData == null) {
            AppLog.e(TAG, "onDialogResult bundle is null");
            return;
        }
        int resultCode = extraData.getInt("result_code");
        // -1 is the dialog's positive result and opens settings. Any other value is mapped: 0
        // finishes with -1 (RESULT_OK) and every other value with 0 (RESULT_CANCELED). A bundle
        // without result_code reads as 0.
        if (resultCode == -1) {
            startSettingsForPermission();
        } else {
            setPermissionActivityResult(resultCode != 0 ? 0 : -1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppLog.i(TAG, "onRequestPermissionsResult - requestCode : " + requestCode);
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Empty arrays are only logged; no result is set and the activity stays open.
        if (permissions.length != 0 && grantResults.length != 0) {
            // The first denied entry decides the outcome.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    AppLog.i(TAG, "onRequestPermissionsResult - Permission denied.");
                    // When PermissionChecker's flag is set, a denial cancels right away, without
                    // the settings dialog.
                    if (PermissionChecker.getShouldShowPermissionPopup()) {
                        setPermissionActivityResult(RESULT_CANCELED);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        return;
                    }
                    // Permissions denied with "don't ask again" can only be granted from the settings
                    ArrayList arrayList = new ArrayList();
                    // Example: permissions [A, B] with results [granted, denied], where B has no
                    // rationale, gives [B], so the settings dialog is shown; the list only matters
                    // for its emptiness.
                    for (int j = 0; j < permissions.length; j++) {
                        if (grantResults[j] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permissions[j])) {
                            arrayList.add(permissions[j]);
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        showPermissionDialog();
                        return;
                    }
                    // Every denied permission can still be asked for again, so this request counts
                    // as cancelled.
                    setPermissionActivityResult(RESULT_CANCELED);
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    return;
                }
            }
            AppLog.i(TAG, "onRequestPermissionsResult - Permission granted.");
            // Reached only when no entry in grantResults was denied.
            setPermissionActivityResult(RESULT_OK);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            AppLog.i(TAG, "onRequestPermissionsResult - abnormal case.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.shouldShowPermissionDialog) {
            showPermissionDialog();
        }
    }

    public void setPermissionActivityResult(int result) {
        // Every outcome path ends here; finishing hands the result to the activity that started
        // this one.
        setResult(result);
        finish();
    }
}

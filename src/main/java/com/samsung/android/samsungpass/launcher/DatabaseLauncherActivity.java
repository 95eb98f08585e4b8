/*
 * Deletes one stored item picked by intent extras, then closes. The "db_type" extra chooses the
 * store and the "itemID" extra names the row. Sign-in rows are removed through the injected
 * manager, and autofill rows through the shared AutoFillFormDBManager instance.
 */
package com.samsung.android.samsungpass.launcher;

import android.os.Bundle;

import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DatabaseLauncherActivity extends Hilt_DatabaseLauncherActivity {
    private static final String TAG = "DatabaseLauncherActivity";

    @Inject
    WebSigninDBManager mWebSigninDBManager;

    private long mItemId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.i(TAG, "onCreate : " + savedInstanceState);

        // Missing extras yield -1 for both values, and a type of -1 falls through to the logging
        // branch.
        mItemId = getIntent().getLongExtra("itemID", -1L);
        int dbType = getIntent().getIntExtra("db_type", -1);

        // Type 0 is sign-in, 1 is note, 2 is address and 3 is card; only these four cases call
        // finish().
        switch (dbType) {
            case 0:
                // A returned count of zero or less is treated as failure and only logged; the
                // activity still finishes.
                if (mWebSigninDBManager.deleteLocalAndServer(mItemId) <= 0) {
                    AppLog.e(TAG, "signin delete failed please check");
                }
                finish();
                break;
            case 3:
                AutoFillFormDBManager.getInstance().deleteAutoFillCardData(mItemId);
                finish();
                break;
            case 2:
                AutoFillFormDBManager.getInstance().deleteAutoFillAddressData(mItemId);
                finish();
                break;
            case 1:
                AutoFillFormDBManager.getInstance().deleteAutoFillNoteData(mItemId);
                finish();
                break;
            case -1:
            default:
                AppLog.e(TAG, "delete failed please check");
                break;
        }
    }
}

/*
 * Hosts AccountFragment under a toolbar and marks sync as allowed through SCloudSyncManager when
 * the screen is created. The fragment is added only on a fresh start, and the container width is
 * adjusted for tablets. The home button closes the screen and logs an analytics event.
 */
package com.samsung.android.samsungpass.settings.samsungaccount;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.UiUtils;

public class AccountActivity
extends SPassLockBaseActivity {
    private static final String TAG = AccountActivity.class.getSimpleName();
    private Toolbar toolbar;

    /**
     * Returns null until onCreate has set the content view.
     */
    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SCloudSyncManager.setIsSyncable(true);
        this.setContentView(R.layout.activity_account);
        this.toolbar = (Toolbar)this.findViewById(R.id.app_bar_toolbar);
        UiUtils.setDisplayCutoutBackgroundColor(this.getWindow().getDecorView(), this.getColor(R.color.background_color));
        if (bundle != null) {
            this.getSupportFragmentManager().findFragmentByTag(AccountFragment.TAG);
        } else {
            // This runs only on a fresh start. With saved state, the fragment manager restores the
            // existing fragment, so no new one is created.
            AccountFragment accountFragment = new AccountFragment();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.root_id, accountFragment, AccountFragment.class.getSimpleName()).commit();
        }
        UiUtils.changeLayoutWidthForTablet(this, this.findViewById(R.id.root_id));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        AppLog.i(TAG, "onOptionsItemSelected : " + menuItem.getTitle());
        // Only the toolbar's home button is handled here; other items go to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
            SamsungAnalyticsLog.insertEvent("104", "1039");
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

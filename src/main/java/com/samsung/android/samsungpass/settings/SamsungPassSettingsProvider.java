/*
 * Publishes one dynamic menu entry, under the key samsung_pass_app, to an external settings host
 * through ExternalSettingsProvider. onCreateData adds the entry. Each get_menu_list call rebuilds
 * it from the current state and reports the change before the superclass answers. The entry is
 * visible and enabled only from API level S up to below VANILLA_ICE_CREAM for non-guest users, and
 * its title is picked between two app-name strings by a feature check.
 */
package com.samsung.android.samsungpass.settings;

import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.platform.reflection.RefUserManager;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.settings.external.DynamicMenuData;
import com.samsung.android.settings.external.ExternalSettingsProvider;

import androidx.annotation.NonNull;

public class SamsungPassSettingsProvider extends ExternalSettingsProvider {
    private static final String SETTINGS_KEY_HINT = "samsung_pass_app";
    private final String TAG = getClass().getSimpleName();
    private boolean mVisiblePassMenu;

    @Override
    public void onCreateData() {
        AppLog.i(this.TAG, "onCreateData");
        this.mVisiblePassMenu = checkCondition();
        addMenuData(new DynamicMenuData.Builder().setKey(SETTINGS_KEY_HINT).setTitleRes(getAppName()).setSummaryRes(R.string.app_summary).setColorPrimaryDark(false).setVisible(this.mVisiblePassMenu).setEnabled(this.mVisiblePassMenu).build());
    }

    @Override
    public Bundle call(@NonNull String method, String arg, Bundle bundle) {
        if ("get_menu_list".equals(method)) {
            // Refreshing before delegating makes the list returned by super.call reflect the
            // current user and build, not the state captured in onCreateData.
            updateData();
        }
        return super.call(method, arg, bundle);
    }

    @Override
    public boolean onCheckedChanged(String key, boolean checked) {
        // Always reports the change as not handled.
        return false;
    }

    private void updateData() {
        AppLog.i(this.TAG, "updateData");
        this.mVisiblePassMenu = checkCondition();
        // Starts from the stored entry, so fields not set here keep their values, then overwrites
        // the title, summary and visibility.
        addMenuData(new DynamicMenuData.Builder(getMenuData(SETTINGS_KEY_HINT)).setKey(SETTINGS_KEY_HINT).setTitleRes(getAppName()).setSummaryRes(R.string.app_summary).setColorPrimaryDark(false).setVisible(this.mVisiblePassMenu).setEnabled(this.mVisiblePassMenu).build());
        reportDataChange(SETTINGS_KEY_HINT);
    }

    private boolean checkCondition() {
        // For example, API 33 passes this range check and then depends on the guest check, while
        // API 30 or 35 hides the entry without querying the user.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return false;
        }
        boolean isGuest = RefUserManager.getInstance(getContext()).isGuest();
        AppLog.i(this.TAG, "checkCondition - Build.Version:" + Build.VERSION.SDK_INT + ", UserId:" + UserHandle.semGetMyUserId() + ", UserIsGuest:" + isGuest);
        return !isGuest;
    }

    private int getAppName() {
        boolean needGalaxyBrand = false;
        try {
            needGalaxyBrand = Feature.needGalaxyBrand();
        } catch (Exception e) {
            AppLog.e(this.TAG, "cannot read CSC.", e);
        }
        return needGalaxyBrand ? R.string.app_name_for_jpn : R.string.app_name;
    }
}

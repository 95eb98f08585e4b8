/*
 * Looks up on-screen names through the application context, choosing between a regular resource
 * and a Japan resource by a flag fixed at class load. On China devices the cloud name uses its
 * no-brand resource instead of either. Composite names fill a format template with another
 * looked-up name, so they follow the same market rules.
 */
package com.samsung.android.samsungpass.common.util;

import android.content.Context;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;

/**
 * Names shown on screen that depend on the device's market: the brand names change on devices sold
 * in Japan, and the cloud service has no brand on China devices.
 */
public class FeaturedString {
    /**
     * Computed once when the class loads, so a later country change is not seen. The
     * case-insensitive compare also accepts "jp".
     */
    public static final boolean FLAG_SUPPORT_JPN_GALAXY = "JP".equalsIgnoreCase(DeviceFeature.getCountryIsoCode());
    public static final boolean IS_NO_BRAND_CLOUD = DeviceFeature.isChinaDevice();

    private FeaturedString() {
    }

    private static String get(int resId) {
        return SamsungPassApplicationContext.getApplicationContext().getString(resId);
    }

    private static String branded(int resId, int jpnResId) {
        // For example, getSA reads featured_account_jp when the Japan flag is set and
        // featured_account otherwise.
        return get(FLAG_SUPPORT_JPN_GALAXY ? jpnResId : resId);
    }

    public static String getAppName() {
        return get(R.string.app_name);
    }

    /**
     * Reads the same resource as getAppName.
     */
    public static String getSPassAppName() {
        return get(R.string.app_name);
    }

    public static String getBrandName() {
        return branded(R.string.featured_brand, R.string.featured_brand_jp);
    }

    public static String getSA() {
        return branded(R.string.featured_account, R.string.featured_account_jp);
    }

    public static String getSASign() {
        return branded(R.string.featured_account_sign, R.string.featured_account_sign_jp);
    }

    public static String getSamsungInternet() {
        return branded(R.string.featured_internet, R.string.featured_internet_jp);
    }

    public static String getSamsungCloud() {
        // The China check comes first, so the no-brand name wins even when the Japan flag is also
        // set.
        return IS_NO_BRAND_CLOUD ? get(R.string.featured_cloud_no_brand) : branded(R.string.featured_cloud, R.string.featured_cloud_jp);
    }

    public static String getSyncWithCloudName() {
        // The template receives getSamsungCloud's result, so this text follows both the China rule
        // and the Japan rule.
        return String.format(get(R.string.featured_sync_with_cloud), getSamsungCloud());
    }

    public static String getWalletAppName() {
        return branded(R.string.featured_wallet, R.string.featured_wallet_jp);
    }

    public static String getAutoFillServiceName() {
        return String.format(get(R.string.featured_autofill_service), getAppName());
    }

    public static String getDeviceMenuName() {
        return get(R.string.featured_devices);
    }

    public static String getTwiceBackKeyGuide() {
        return get(R.string.featured_twice_back_key);
    }

    public static String getKeyboardAutofillTitle(Context context) {
        // The template comes from the caller's context, but the brand name inside it comes from
        // the application context.
        return String.format(context.getString(R.string.featured_keyboard_autofill), getBrandName());
    }
}

package com.samsung.android.samsungpass.ui;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.appicon.IconBadgeUtil;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.framework.SPassPref;

/**
 * App-wide look of the launcher icon for the update receivers: the badge count on the app icon.
 */
public final class ActivityStyler {
    private static boolean dimmed;

    private ActivityStyler() {
    }

    public static void setBadgeCount(int count) {
        IconBadgeUtil.updateAppIconBadgeCount(count);
    }

    /** A screen's action bar shows the Up button. */
    public static void applyStyle(Activity activity) {
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** A screen that verifies first makes sure of the authentication framework app while it is missing. */
    public static boolean needsFrameworkAuthManager(Activity activity) {
        return !DeviceUtils.isPackageInstalled(DeviceUtils.AUTHFW_PACKAGE_NAME);
    }

    /** The screen's action bar, where its menu shows; null on a screen without one. */
    public static View getMenuLayout(Activity activity) {
        return activity.findViewById(androidx.appcompat.R.id.action_bar);
    }

    public static void setActionBarTitle(Activity activity, String title) {
        activity.setTitle(title);
    }

    /** The screen's action bar: its title and the Up button. */
    public static void initActionBar(Activity activity, String title) {
        setActionBarTitle(activity, title);
        applyStyle(activity);
    }

    public static void setHomeAsUpEnabled(Activity activity, boolean enabled) {
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /** The user's choice to put the app's icon on the home screen, read by the home page's switch. */
    public static void saveAddAppIcon(boolean add) {
        SPassPref.setBool("add_icon_home_screen", add);
    }

    /** Screens opened over the app dim what lies behind them while dimmed is set. */
    public static void setDimmed(boolean dimmed) {
        ActivityStyler.dimmed = dimmed;
    }

    /** Lays the screen out again, after its size or orientation changed. */
    public static void refreshLayout(Activity activity) {
        activity.getWindow().getDecorView().requestLayout();
    }

    /** The device has more than one camera on its back. */
    public static boolean isDualCamera() {
        CameraManager cameraManager = (CameraManager) SamsungPassApplicationContext.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        int backCameras = 0;
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    backCameras++;
                }
            }
        } catch (CameraAccessException e) {
            return false;
        }
        return backCameras > 1;
    }
}

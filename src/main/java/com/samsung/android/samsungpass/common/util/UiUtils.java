/*
 * Static helpers shared by the app's activities. They size tablet layouts, set up the support
 * action bar and system bar colours, and compute margins that keep content clear of an in-display
 * fingerprint sensor. They also switch enabled state across view trees and apply window flags,
 * blur filters and accessibility hooks. Most methods act only on the activity, view, window or
 * context passed in; the rest read the application context from SamsungPassApplicationContext or
 * keep process-wide static state (the consent flag and the fingerprint help drawable). The
 * sensor-margin helpers all build a "gap" from three values, the full screen size, the usable
 * portrait or landscape size and, on devices with a display cutout, the status bar height, and
 * subtract it from the sensor rectangle's coordinates. The tablet helpers pick the visible child
 * of the content frame and give it equal start and end margins from TabletLayoutUtils.
 */
package com.samsung.android.samsungpass.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.graphics.SemGfxImageFilter;
import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.PlatformUtils;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.DebugUtils;
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.base.common.utils.UiUtil;
import com.samsung.android.samsungpass.common.SystemViewProvider;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.view.SemWindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;

import androidx.core.util.Pair;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import androidx.window.embedding.SplitController;

public class UiUtils {
    private static final String TAG = UiUtils.class.getSimpleName();
    private static final String HOME_SCREEN_SETTING_URI = "content://com.sec.android.app.launcher.settings/settings";
    private static final String METHOD_HOME_MODE = "get_home_mode";
    private static final String KEY_HOME_MODE = "home_mode";
    private static final String HOME_SCREEN_ONLY_MODE = "home_only_mode";
    /**
     * Process-wide consent flag that starts as true and is changed only through setShowConsent;
     * every caller in the process sees the same value, and nothing synchronizes access to it.
     */
    private static boolean mShowConsent = true;
    public static String mTipCardTitle;
    /**
     * Four tip card keys, held in a public mutable array, so callers can read or replace its
     * entries.
     */
    public static String[] mTipCardTitleArray = new String[]{
            "download_browser",
            "enable_autofill_service",
            "auto_sync",
            "empty_web_list"};

    /**
     * Held statically, so it outlives any one screen; it is null until setFingerprintHelpDrawable
     * is called and is handed out only for the "Fingerprint" model type.
     */
    private static Drawable mHelpDrawable = null;

    /**
     * Picks the visible child of android.R.id.content and gives it equal left and right margins
     * from TabletLayoutUtils; for example, a margin of 120 gives leftMargin = rightMargin = 120.
     * The cast to MarginLayoutParams relies on the content frame giving its children
     * margin-capable params.
     */
    public static void changeLayoutWidthForTablet(Activity activity) {
        View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View activityMainView = getVisibleMainView(contentView);
        Resources res = activity.getResources();

        if (activityMainView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activityMainView.getLayoutParams();
            if (params != null) {
                DisplayMetrics metrics = res.getDisplayMetrics();
                // The content view is painted with background_color so that the new margin strips
                // show the app background.
                contentView.setBackgroundColor(res.getColor(R.color.background_color, null));
                int margin = TabletLayoutUtils.getTabletListMargin(activity);
                AppLog.d(TAG, "changeLayoutWidthForTablet - width: " + metrics.widthPixels + ", height: " + metrics.heightPixels + ", margin: " + margin);
                params.leftMargin = margin;
                params.rightMargin = margin;
                // The params are set back on the view so that it lays out again with the new
                // margins.
                activityMainView.setLayoutParams(params);
            }
        }
    }

    /**
     * Expects the visible main view to contain views with the ids space_start, space_end and
     * activity_main_view, because the three lookups are used without a null check. The spacers
     * become margin wide and the content takes the rest of the screen width; for example, width
     * 1600 with margin 200 gives content width 1600 - 400 = 1200.
     */
    public static void appendStartEndMarginViewForTablet(Activity activity) {
        View activityMainView = getVisibleMainView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        if (activityMainView == null) {
            return;
        }
        Resources res = activity.getResources();

        View startMarginView = activityMainView.findViewById(R.id.space_start);
        View endMarginView = activityMainView.findViewById(R.id.space_end);
        View contentMainView = activityMainView.findViewById(R.id.activity_main_view);

        ViewGroup.LayoutParams start = startMarginView.getLayoutParams();
        ViewGroup.LayoutParams end = endMarginView.getLayoutParams();
        ViewGroup.LayoutParams content = contentMainView.getLayoutParams();
        if (start != null && end != null && content != null) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            int width = res.getDisplayMetrics().widthPixels;
            int margin = TabletLayoutUtils.getTabletListMargin(activity);
            AppLog.d(TAG, "appendStartEndMarginViewForTablet - width: " + metrics.widthPixels + ", height: " + metrics.heightPixels + ", margin: " + margin);
            // Both spacers are made visible here; the widths are then written into the existing
            // params objects in place.
            endMarginView.setVisibility(View.VISIBLE);
            startMarginView.setVisibility(View.VISIBLE);
            start.width = margin;
            end.width = margin;
            content.width = width - (margin * 2);
        }
    }

    /**
     * With a list view, its margins come from the tablet margin when that is non-zero, and
     * otherwise from the list_layout_margin_horizontal dimension; for example, a phone where
     * getTabletListMargin returns 0 gets the dimension value. A null listView falls back to the
     * one-argument overload, which adjusts the whole main view instead.
     */
    public static void changeLayoutWidthForTablet(Activity activity, View listView) {
        if (listView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
            if (params != null) {
                int margin = 0;
                int tabletMargin = TabletLayoutUtils.getTabletListMargin(activity);
                if (tabletMargin != 0 || activity == null) {
                    margin = tabletMargin;
                } else {
                    margin = activity.getResources()
                            .getDimensionPixelSize(R.dimen.list_layout_margin_horizontal);
                }
                params.leftMargin = margin;
                params.rightMargin = margin;
                listView.setLayoutParams(params);
            }
        } else {
            changeLayoutWidthForTablet(activity);
        }
    }

    /**
     * Throws so that the class cannot be instantiated, even through reflection.
     */
    private UiUtils() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    /**
     * Both system bars become fully transparent so the window content shows behind them; the call
     * does nothing when the activity has no window.
     */
    public static void applyTransparentOnStatusBarAndNavigationBar(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Resolves the colour once through the provider, then applies it to the navigation bar, the
     * status bar, the decor background and the action bar background. Each target is skipped when
     * the provider returns null for it.
     */
    public static void changeBackgroundAndSystemBarColor(@ColorRes int id, @NonNull SystemViewProvider systemViewProvider) {
        int color = systemViewProvider.getColor(id);
        Window window = systemViewProvider.getWindow();
        ActionBar actionBar = systemViewProvider.getSupportActionBar();
        if (window != null) {
            window.setNavigationBarColor(color);
            window.setStatusBarColor(color);
            window.getDecorView().setBackgroundColor(color);
        }
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * The window type is switched to an application overlay only when the app may draw over other
     * apps; otherwise the window keeps its current type.
     */
    public static void applyApplicationOverlay(Window window) {
        if (window != null &&
                Settings.canDrawOverlays(SamsungPassApplicationContext.getApplicationContext())) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
    }

    /**
     * For an invalid activity it only logs an error. Otherwise it resets the action bar to a plain
     * title with an up arrow and shows it. The activity title is set as well, so it is updated
     * even when there is no support action bar.
     */
    public static void setActionTitle(@NonNull AppCompatActivity activity, String title) {
        if (UiUtil.isActivityNotValid(activity)) {
            AppLog.e(TAG, "setActionTitle - Activity is not valid");
        } else {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                // The one-argument setDisplayOptions replaces every option with
                // DISPLAY_SHOW_TITLE, and the next line adds home-as-up back; doing the two steps
                // in the other order would clear the up arrow.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(title);
                actionBar.show();
            }
            activity.setTitle(title);
        }
    }

    /**
     * Unlike setActionTitle, this method does no validity check. When there is an action bar, only
     * the bar's title is cleared; the activity title is cleared only when the bar is absent.
     */
    public static void setEmptyTitle(@NonNull AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle("");
            actionBar.show();
        } else {
            activity.setTitle("");
        }
    }

    /**
     * For an invalid activity it only logs an error.
     */
    public static void setActionHomeButton(@NonNull AppCompatActivity activity, boolean enabled) {
        if (UiUtil.isActivityNotValid(activity)) {
            AppLog.e(TAG, "setActionHomeButton - Activity is not valid");
        } else {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                if (enabled) {
                    // The masked form changes only the home-as-up bit and leaves the other display
                    // options as they were.
                    actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
                }
                actionBar.setDisplayHomeAsUpEnabled(enabled);
            }
        }
    }

    public static boolean isSupportSplitScreen(Context context) {
        // The answer comes from the SplitController singleton of the androidx window library.
        return SplitController.getInstance().isSplitSupported();
    }

    /**
     * Builds a squircle-shaped drawable from the raw icon bytes, keyed by Arrays.hashCode so equal
     * byte contents give the same key, and runs it through RxUtils.asyncSingle. On success the
     * icon is shown and the placeholder hidden; a null icon or an error leaves both views as they
     * were. The returned Disposable lets the caller cancel the work when the views go away.
     */
    public static io.reactivex.rxjava3.disposables.Disposable setSquircleIcon(Context context, @NonNull byte[] iconVaule, @NonNull ImageView iconView, @NonNull View placeholder) {
        return IconUtils.getSquircle(context, iconVaule, Arrays.hashCode(iconVaule))
                .compose(RxUtils.asyncSingle())
                .subscribe(icon -> {
                    if (icon != null) {
                        iconView.setImageDrawable(icon);
                        iconView.setVisibility(View.VISIBLE);
                        placeholder.setVisibility(View.GONE);
                    }
                }, throwable -> {
                });
    }

    public static View getActionbarContainer(@NonNull AppCompatActivity activity) {
        if (UiUtil.isActivityNotValid(activity)) {
            AppLog.e(TAG, "getActionbarContainer - Activity is not valid");
            return null;
        }
        // The framework id is looked up by name at runtime; getIdentifier returns 0 when no such
        // id exists, and this method then returns null.
        int actionbarContainerId = activity.getResources().getIdentifier("action_bar_container", "id", "android");
        if (actionbarContainerId != 0) {
            return activity.findViewById(actionbarContainerId);
        }
        return null;
    }

    /**
     * The current content view must already contain the app_bar_toolbar Toolbar, because it is
     * installed as the support action bar before the up arrow is turned on.
     */
    public static void setSupportActionBar(AppCompatActivity activity) {
        activity.setSupportActionBar((Toolbar) activity.findViewById(R.id.app_bar_toolbar));
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void setSupportActionBar(AppCompatActivity activity, String title) {
        activity.setSupportActionBar((Toolbar) activity.findViewById(R.id.app_bar_toolbar));
        // The title and display options are then applied through setActionTitle, including its
        // validity check.
        setActionTitle(activity, title);
    }

    /**
     * Sets the same title on the collapsing layout, when one with id collapsing_app_bar exists, so
     * the expanded and collapsed states agree.
     */
    public static void setSupportCollapsingActionBar(AppCompatActivity activity, String title) {
        setSupportActionBar(activity, title);

        CollapsingToolbarLayout collapsingToolbarLayout = activity.findViewById(R.id.collapsing_app_bar);
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setTitle(title);
        }
    }

    public static void setFingerprintHelpDrawable(Drawable drawable) {
        mHelpDrawable = drawable;
    }

    public static Drawable getFingerprintHelpDrawable(String modelType) {
        // The match is exact and case-sensitive; any other model type is logged and gets null.
        if ("Fingerprint".equals(modelType)) {
            return mHelpDrawable;
        } else {
            AppLog.e(TAG, "getFingerprintHelpDrawable() can't support with " + modelType);
            return null;
        }
    }

    /**
     * Asks FrameworkUtils to update the navigation bar for a device with an on-screen fingerprint
     * sensor, passing whether the sensor overlaps that bar. The framework integer
     * config_navBarInteractionMode is read by name, and the values 2 and 3 are treated as a hidden
     * navigation bar, in which case nothing is updated.
     */
    public static void modifyNavBar(Context context, boolean needFingerPrintCheck, boolean useFingerprintManager) {
        boolean isOnFingerPrintSensorOverlapped;
        boolean isHideNavBar = false;
        // The && short-circuits, so isFingerprintSensorOverlapped, which casts the context to
        // Activity, runs only when needFingerPrintCheck is true.
        isOnFingerPrintSensorOverlapped =
                (needFingerPrintCheck && isFingerprintSensorOverlapped(context, useFingerprintManager));
        try {
            int configNaviBarInteractionMode = context.getResources()
                    .getInteger(context.getResources()
                            .getIdentifier("config_navBarInteractionMode", "integer", "android"));
            isHideNavBar = (configNaviBarInteractionMode == 2 ||
                    configNaviBarInteractionMode == 3);
            if (SystemFeature.isOnScreenFingerPrintDevice(context) &&
                    !isHideNavBar) {
                FrameworkUtils.updateNavigationBar(isOnFingerPrintSensorOverlapped);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource makes getIdentifier return 0, and getInteger(0) then throws; the
            // exception is only logged and the navigation bar is left unchanged.
            AppLog.e(TAG, "Resources NotFoundException " + e);
        }
    }

    /**
     * Bottom margin for the wallet sign-up layout, so that its content ends above the sensor. It
     * is computed only for rotations 0 and 180; landscape or a missing sensor gives 0. Example:
     * real height 2400, usable portrait height 2280 and a cutout status bar of 80 give gap = 2400
     * - 2280 - 80 = 40; a sensor top of 2000 gives 2400 - 2000 - 40 = 360, plus the description
     * bottom margin dimension.
     */
    public static int getLayoutMarginForWalletProvision(Context context, int rotation) {
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            Rect sensorArea = SystemFeature.getFingerPrintSensorAreaInDisplay(context);
            if (sensorArea == null) {
                return 0;
            }
            int realHeight = ScreenSizeUtils.getFullScreenHeight(context);
            boolean isNotchSupported = isNotchSupported(context);
            int displayAreaFixedNaviHeight = ScreenSizeUtils.getScreenHeightOnlyPortrait(context);
            int gapBetweenDisplayMetricAndRealSize = realHeight - displayAreaFixedNaviHeight - (isNotchSupported ? getStatusBarHeight(context) : 0);
            int spaUserVerifyPasswordLayoutMarginBottom = realHeight - sensorArea.top - gapBetweenDisplayMetricAndRealSize;
            spaUserVerifyPasswordLayoutMarginBottom += context.getResources().getDimensionPixelSize(R.dimen.wallet_signup_guide_description_bottom_margin);
            return spaUserVerifyPasswordLayoutMarginBottom;
        }
        return 0;
    }

    /**
     * Bottom margin that places the progress bar's centre level with the sensor's centre, measured
     * from the usable portrait height; for example, 2280 - centerY 2100 = 180. Landscape or a
     * missing sensor gives 0.
     */
    public static int getProgressbarLayoutMarginForWalletProvision(Context context, int rotation) {
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            Rect sensorArea = SystemFeature.getFingerPrintSensorAreaInDisplay(context);
            if (sensorArea == null) {
                return 0;
            }
            int displayAreaFixedNaviHeight = ScreenSizeUtils.getScreenHeightOnlyPortrait(context);
            int spaUserVerifyPasswordLayoutMarginBottom = displayAreaFixedNaviHeight - sensorArea.centerY();
            return spaUserVerifyPasswordLayoutMarginBottom;
        }
        return 0;
    }

    /**
     * Distance from the edge of the usable screen to the sensor, used as a margin; a null context
     * or a missing sensor gives 0. In landscape, the gap uses widths instead of heights: with
     * ROTATION_90 the margin runs from the sensor's left edge to the right side, and with
     * ROTATION_270 it is the sensor's right edge. Example for ROTATION_90: real width 2400, usable
     * landscape width 2280 and a status bar of 80 give gap 40, so a left edge of 2000 gives 2400 -
     * 2000 - 40 = 360.
     */
    public static int getLayoutMarginForDisplaySensor(Context context, int rotation) {
        if (context == null) {
            AppLog.e(TAG, "getToastHeightForDisplaySensor : context or fingerprintManager is null!");
            return 0;
        }
        final int realHeight, gapBetweenDisplayMetricAndRealSize, realWidth, gapBetweenDisplayMetricAndRealWidth;
        boolean isNotchSupported = isNotchSupported(context);
        Rect rect = SystemFeature.getFingerPrintSensorAreaInDisplay(context);

        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            realWidth = ScreenSizeUtils.getFullScreenWidth(context);
            gapBetweenDisplayMetricAndRealWidth = realWidth - ScreenSizeUtils.getScreenWidthOnlyLandScape(context)
                    - (isNotchSupported ? getStatusBarHeight(context) : 0);
            if (rotation == Surface.ROTATION_90) {
                return rect == null ? 0 :
                        realWidth - rect.left - gapBetweenDisplayMetricAndRealWidth;
            } else {
                return rect == null ? 0 :
                        rect.right - gapBetweenDisplayMetricAndRealWidth;
            }

        } else {
            // Every non-landscape rotation uses the portrait formula, which matches the wallet
            // margin without its extra dimension.
            realHeight = ScreenSizeUtils.getFullScreenHeight(context);
            gapBetweenDisplayMetricAndRealSize = realHeight - ScreenSizeUtils.getScreenHeightOnlyPortrait(context)
                    - (isNotchSupported ? getStatusBarHeight(context) : 0);
            return rect == null ? 0 :
                    realHeight - rect.top - gapBetweenDisplayMetricAndRealSize;
        }
    }

    /**
     * Width and height from the default display's metrics, which can be smaller than the physical
     * size; getHeightNaviBar uses the height as the usable height.
     */
    private static Pair<Integer, Integer> getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int realWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        return Pair.create(realWidth, screenHeight);
    }

    public static boolean isNotchSupported(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        // A cutout is assumed when the framework string config_mainBuiltInDisplayCutout exists and
        // is non-empty; a missing resource id counts as no cutout.
        String displayCutoutRes = (resourceId > 0) ? resources.getString(resourceId) : null;
        return !TextUtils.isEmpty(displayCutoutRes);
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // The framework dimension is looked up by name; the method returns 0 when it does not
        // exist.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * The colour is applied only when ApplicationUtils.isBeyondGuiModel is true; exceptions thrown
     * by the platform view method are logged and otherwise ignored.
     */
    public static void setDisplayCutoutBackgroundColor(View view, int color) {
        if (ApplicationUtils.isBeyondGuiModel()) {
            try {
                view.semSetDisplayCutoutBackgroundColor(color);
            } catch (Exception e) {
                AppLog.e(TAG, "refelector semSetDisplayCutoutBackgroundColor exception:" + e);
            }
        }
    }

    /**
     * Prefers the framework navigation_bar_height dimension. Without it, the height is worked out
     * as the longer side of the real display size minus the metrics height; for example, a
     * 1080x2400 display with metrics height 2280 gives 120. The result never goes below 0.
     */
    public static int getHeightNaviBar() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        Resources resources = context.getResources();
        int iHeight = 0;

        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            iHeight = resources.getDimensionPixelSize(resourceId);
        } else {
            Pair<Integer, Integer> displayAreaFixedNaviSize = getScreenSize(context);
            Point realSize = new Point();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(realSize);
            int realMaxValue = Math.max(realSize.x, realSize.y);
            int displayAreaFixedNavi = displayAreaFixedNaviSize.second;
            iHeight = realMaxValue > displayAreaFixedNavi ? realMaxValue - displayAreaFixedNavi : 0;
        }
        return iHeight;
    }

    public static int getScreenHeight(Context context) {
        // Usable portrait height minus the status bar height.
        return ScreenSizeUtils.getScreenHeightOnlyPortrait(context) - getStatusBarHeight(context);
    }

    public static int getHeightFixedNaviBar() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        Resources resources = context.getResources();
        // Comes from the app's own soft_navigation_bar_height dimension, not from the framework.
        return resources.getDimensionPixelSize(R.dimen.soft_navigation_bar_height);
    }

    public static boolean checkRtlSupport() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        // Reads the layout direction from the application context's configuration, not from any
        // particular activity.
        return (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    public static void disablePersonaShortcut() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        String packageName = context.getPackageName();
        Bundle info = SemPersonaManager.getKnoxInfoForApp(context);
        int userId = info.getInt("userId");

        ComponentName component = UiTextUtils.getOldComponentName();
        Bundle extras = new Bundle();
        extras.putString("package", packageName);
        extras.putInt("personaId", userId);
        extras.putParcelable("component", component);
        extras.putString("commandType", "deleteShortcut");
        Intent intent = new Intent("com.samsung.intent.action.LAUNCH_PERSONA_SHORTCUT");
        intent.setData(Uri.parse("persona_shortcut://"));

        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    /**
     * Recursively turns interaction on or off across parent's subtree; the parent itself is left
     * unchanged. Nested groups are never enabled or disabled themselves: the autofill edit group
     * is shown only when enabled and the autofill view group only when disabled, the vault_feature
     * subtree is skipped whole, and every other group is only walked into. Leaf views go to the
     * private overload, except the two password toggle icons, which stay usable either way.
     */
    public static void enableDisableView(ViewGroup parent, boolean enabled) {
        AppLog.i(TAG, "enableDisableView - enable" + enabled);

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            if (child instanceof ViewGroup) {
                if (child.getId() == R.id.autofill_form_edit) {
                    child.setVisibility(enabled ? View.VISIBLE : View.GONE);
                } else if (child.getId() == R.id.autofill_form_view) {
                    child.setVisibility(enabled ? View.GONE : View.VISIBLE);
                } else if (child.getId() == R.id.vault_feature) {
                    continue;
                }
                // Groups whose visibility was just switched are still walked into, so their
                // children follow the enabled state too.
                enableDisableView((ViewGroup) child, enabled);
            } else {
                if (child.getId() != R.id.manualPasswordToggleIconOff) {
                    if (child.getId() != R.id.manualPasswordToggleIconOn) {
                        enableDisableView(child, enabled);
                    }
                }
            }
        }
    }

    /**
     * Views that have click listeners keep their focusable-in-touch-mode setting, so only views
     * without listeners lose or regain touch focus.
     */
    private static void enableDisableView(View view, boolean enabled) {
        view.setFocusable(enabled);
        view.setEnabled(enabled);

        if (!view.hasOnClickListeners()) {
            view.setFocusableInTouchMode(enabled);
        }
    }

    /**
     * Walks the whole subtree but disables only the leaf views for the full address and postal
     * code; every other view keeps its state, and there is no matching method here to re-enable
     * them.
     */
    public static void disableView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            if (child instanceof ViewGroup) {
                disableView((ViewGroup) child);
            } else {
                if (child.getId() == R.id.autofill_form_edit_item_full_addr ||
                        child.getId() == R.id.autofill_form_edit_item_postal_code) {
                    child.setFocusable(false);
                    child.setEnabled(false);
                }
            }
        }
    }

    public static boolean showNoteTipCard() {
        // The tip shows while the stored "don't show" flag reads false.
        return !SPassPref.getBoolean("key_37_boolean__dnt_show_ad_note");
    }

    public static boolean showAutofillTip() {
        // True only when autofill is installed but not active, and the user has not turned off the
        // activation tip.
        boolean result = DeviceUtils.isAutofillInstalled() && !DeviceUtils.isAutofillActivated() &&
                !SPassPref.getBoolean("key_16_boolean__dnt_show_activate_autofill");
        return result;
    }

    public static void hideHomeAsUpKey(AppCompatActivity activity) {
        if (UiUtil.isActivityNotValid(activity)) {
            AppLog.e(TAG, "hideHomeAsUpKey - Activity is not valid");
        } else {
            // Unlike the other action bar helpers, this throws NullPointerException when a valid
            // activity has no support action bar, instead of skipping.
            ActionBar actionbar = Objects.requireNonNull(activity.getSupportActionBar());
            actionbar.setDisplayHomeAsUpEnabled(false);
        }
    }

    public static void setRequestedOrientationPortrait(Activity act) {
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean isSupportPopOverMode() {
        // Depends only on the API level: R or later.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
    }

    public static boolean getShowConsent() {
        return mShowConsent;
    }

    public static void setShowConsent(boolean isShowConsent) {
        mShowConsent = isShowConsent;
    }

    /**
     * Reports whether the sensor rectangle reaches into the strip that the gap reserves along the
     * screen edge, and returns false when there is no rectangle. The context is cast to Activity
     * to read the rotation, so it must be an activity. Portrait example: real height 2400 and gap
     * 40 give a threshold of 2360, so a sensor bottom of 2380 counts as overlapped.
     */
    public static boolean isFingerprintSensorOverlapped(Context context, boolean useFingerprintManager) {
        final int realHeight, realWidth, gapBetweenDisplayMetricAndRealSize, gapBetweenDisplayMetricAndRealWidth;
        Rect rect = null;
        boolean isNotchSupported = isNotchSupported(context);

        // The sensor area comes either straight from the fingerprint manager or from
        // SystemFeature; requireNonNull turns a missing manager into an immediate exception.
        if (useFingerprintManager) {
            SemFingerprintManager semFingerprintManager = SemFingerprintManager.createInstance(context);
            Objects.requireNonNull(semFingerprintManager);
            rect = semFingerprintManager.getCharacteristics().getSensorAreaInDisplay();
        } else {
            rect = SystemFeature.getFingerPrintSensorAreaInDisplay(context);
        }
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();

        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            realWidth = ScreenSizeUtils.getFullScreenWidth(context);
            gapBetweenDisplayMetricAndRealWidth = realWidth - ScreenSizeUtils.getScreenWidthOnlyLandScape(context) -
                    (isNotchSupported ? getStatusBarHeight(context) : 0);
            if (rotation == Surface.ROTATION_270) {
                // With ROTATION_270 the strip is on the left, so the sensor overlaps when its left
                // edge lies inside the gap; for example, gap 40 and left 20 gives true.
                return rect != null ? rect.left < gapBetweenDisplayMetricAndRealWidth : false;
            }
            return rect != null ? (int) rect.right > realWidth - (int) gapBetweenDisplayMetricAndRealWidth : false;
        } else {
            realHeight = ScreenSizeUtils.getFullScreenHeight(context);
            gapBetweenDisplayMetricAndRealSize = realHeight - ScreenSizeUtils.getScreenHeightOnlyPortrait(context)
                    - (isNotchSupported ? getStatusBarHeight(context) : 0);
            return rect != null ? (int) rect.bottom > realHeight - (int) gapBetweenDisplayMetricAndRealSize : false;
        }
    }

    /**
     * Asks the launcher settings provider for its home mode through ContentResolver.call and
     * returns true only when the answer is home_only_mode. A null context, a null result, or a
     * provider that rejects the call with IllegalArgumentException gives false. The method is
     * synchronized on the class, so concurrent callers are serialized.
     */
    public static synchronized boolean isHomeScreenOnly(Context context) {
        boolean isHomeOnly = false;
        if (context == null) {
            AppLog.d(TAG, "isHomeScreenOnly but context is false");
            return false;
        }
        try {
            Bundle result = context.getContentResolver()
                    .call(Uri.parse(HOME_SCREEN_SETTING_URI), METHOD_HOME_MODE, KEY_HOME_MODE, null);
            if (result != null) {
                isHomeOnly = HOME_SCREEN_ONLY_MODE.equals(result.getString(KEY_HOME_MODE));
            }
        } catch (IllegalArgumentException e) {
            AppLog.e(TAG, "not supporting home screen only setting");
        } catch (NullPointerException e) {
            AppLog.e(TAG, "NullPointerException " + e.getMessage());
        }
        AppLog.i(TAG, "isHomeScreenOnly" + isHomeOnly);
        return isHomeOnly;
    }

    /**
     * Casts the content view to FrameLayout and returns its first visible child. When no child is
     * visible it returns the last child, and it returns null when there are no children or the
     * view is null.
     */
    private static View getVisibleMainView(View contentView) {
        View visibleChild = null;

        if (contentView != null) {
            int childCount = ((FrameLayout) contentView).getChildCount();
            for (int i = 0; i < childCount; i++) {
                visibleChild = ((FrameLayout) contentView).getChildAt(i);
                if (visibleChild.getVisibility() == View.VISIBLE) {
                    break;
                }
            }

        }
        return visibleChild;
    }

    /**
     * An invalid activity is only logged. Tablets and unfolded foldables always have the
     * fullscreen flag cleared; any other device is fullscreen only in landscape.
     */
    public static void applyFlagOfFullScreen(@NonNull Activity activity) {
        if (UiUtil.isActivityNotValid(activity)) {
            AppLog.e(TAG, "applyFlagOfFullScreen - Activity is not valid");
        } else if (SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())
                || (DeviceUtil.isDisplaySwitchFoldableDevice()
                && !SemWindowManager.getInstance().isFolded())) {
            // Do not full screen when foldable device is unfolded state.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public static void setEmptyWebView(WebView webView) {
        // Loading about:blank replaces whatever page the WebView was showing with an empty page.
        webView.loadUrl("about:blank");
    }

    /**
     * Sends a spoken announcement only when accessibility is enabled and desc is non-empty. The
     * event text is cleared first so that only desc is read out, and the app name from
     * FeaturedString is set as its package name.
     */
    public static void sendTalkback(Context context, String desc) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled() && !TextUtils.isEmpty(desc)) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().clear();
            event.getText().add(desc);
            event.setPackageName(FeaturedString.getAppName());
            am.sendAccessibilityEvent(event);
        }
    }

    /**
     * resMaxSize is a dimension resource id, not a pixel count; it is resolved through the
     * application context and used for both width and height, so the view becomes square.
     */
    public static void setFaviIconParams(View imageView, int resMaxSize) {
        int maxSize = SamsungPassApplicationContext.getApplicationContext().getResources()
                .getDimensionPixelSize(resMaxSize);
        ViewGroup.LayoutParams layout = imageView.getLayoutParams();
        layout.width = maxSize;
        layout.height = maxSize;
        imageView.setLayoutParams(layout);
    }

    public static void setToolTipWithoutHoverEnable(View view, CharSequence toolTipText) {
        if (PlatformUtils.isSepDevice()) {
            // On SEP devices the hover popup type is set to 0 before the tooltip is installed
            // through TooltipCompat.
            view.semSetHoverPopupType(0);
        }
        TooltipCompat.setTooltipText(view, toolTipText);
    }

    /**
     * Applies a blur to the view with radius 153. When SEM_PLATFORM_INT is at least 130000 it uses
     * SemGfxImageFilter directly. Otherwise it reaches the older filter API by reflection: the
     * static createImageFilter(1), then setRadius, then View.semSetImageFilter. Any reflection
     * failure is logged as a warning and leaves the view without a filter.
     */
    public static void setGaussianFilter(View targetView) {
        if (Build.VERSION.SEM_PLATFORM_INT >= 130000) {
            SemGfxImageFilter semGfxImageFilter = new SemGfxImageFilter();
            semGfxImageFilter.setBlurRadius(153);
            targetView.semSetGfxImageFilter(semGfxImageFilter);
        } else {
            try {
                Class<?> semImageFilterClass = Class.forName("com.samsung.android.graphics.SemImageFilter");
                Class<?> semGaussianBlurFilterClass = Class.forName("com.samsung.android.graphics.SemGaussianBlurFilter");
                Method setRadiusMethod = semGaussianBlurFilterClass.getMethod("setRadius", float.class);
                Method createImageFilterMethod = semImageFilterClass.getMethod("createImageFilter", int.class);
                Object gaussianBlurImageFilterObj = createImageFilterMethod.invoke(null, 1);
                setRadiusMethod.invoke(gaussianBlurImageFilterObj, 153.0F);
                Class<?>[] trgArgsOfSetImageFilter = new Class<?>[]{semImageFilterClass};
                Method setImageFilterMethod = View.class.getMethod("semSetImageFilter", trgArgsOfSetImageFilter);
                setImageFilterMethod.invoke(targetView, gaussianBlurImageFilterObj);
            } catch (ClassNotFoundException | NoSuchMethodException |
                    IllegalAccessException | InvocationTargetException e) {
                AppLog.w(TAG, "setGaussianFilter error under S " + e, e);
            }
        }
    }

    public static boolean checkLandscapeOrientationSupport(Context context, String request) {
        // Only an "Iris" request (case-insensitive) under the is_landscape boolean resource is
        // refused; it shows a toast and returns false, and everything else returns true.
        if (context.getResources().getBoolean(R.bool.is_landscape) && "Iris".equalsIgnoreCase(request)) {
            AppLog.i(TAG, "Not Supported in Landscape Mode");
            Toast.makeText(context, context.getResources().getString(R.string.verifier_landscape_not_supported_partner), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Adds extension flag 1 to the window attributes in landscape and clears it otherwise. The
     * changed attributes only take effect once setAttributes is called with them. Platforms
     * without the method throw NoSuchMethodError, which is caught and logged.
     */
    public static void setStatusbarForLandscape(@NonNull Activity activity) {
        if(activity.getWindow() == null) {
            AppLog.e(TAG, "semAddExtensionFlags - Activity is not valid");
            return;
        }
        try {
            WindowManager.LayoutParams semAttrs = activity.getWindow().getAttributes();
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                semAttrs.semAddExtensionFlags(1);
            } else {
                semAttrs.semClearExtensionFlags(1);
            }
            activity.getWindow().setAttributes(semAttrs);
        } catch(NoSuchMethodError e) {
            AppLog.e(TAG, "NoSuchMethodError semAddExtensionFlags");
        }
    }

    /**
     * Shows the app bar divider only while a move or hover-move event arrives on a view that can
     * scroll in either direction; any other action, such as down or up, hides it. The listener
     * returns false so that the view still handles the touch and scrolls.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setScrollListenerForDivider(View view, View appbarDivider) {
        view.setOnTouchListener((v, ev) -> {
            int action = ev.getAction();
            boolean canScrollUp = (v != null && (v.canScrollVertically(-1) || v.canScrollVertically(1)));
            boolean isHoverOrMove = (action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_MOVE);
            appbarDivider.setVisibility(canScrollUp && isHoverOrMove ? View.VISIBLE : View.GONE);
            return false;
        });
    }

    public static void setRoleDescription(View view, String desc) {
        // Installing this delegate replaces any accessibility delegate the view already had, so
        // that delegate's behaviour no longer applies.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setRoleDescription(desc);
            }
        });
    }

    /**
     * The debug split view setting must be on. Because && binds tighter than ||, the rest reads as
     * (unfolded foldable) or (tablet).
     */
    public static boolean isSplitScreenToolBar(Activity activity) {
        return DebugUtils.getInstance().isSplitViewEnabled() &&
                (DeviceUtil.isDisplaySwitchFoldableDevice()
                        && !SemWindowManager.getInstance().isFolded()
                        || SystemFeature.isTabletDevice(activity));
    }

}

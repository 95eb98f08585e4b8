/*
 * Builds the fingerprint-registration verification screen and keeps its guide area placed clear of
 * the fingerprint sensor. The constructor inflates one of three layouts once, picked by the wallet
 * migration flags and a foldable-device check. The guide text then shows errors in the no-match
 * color, and mSetDefaultRunnable restores the default text after a delay. alignGuideView reapplies
 * landscape margins and sensor-avoidance offsets on attach, display change, progress hiding and
 * window focus. Every method that touches optional views reads the same wallet flags again, so it
 * takes the same branch that initView took.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiTextUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;

public class FingerprintRegView extends FrameLayout implements VerifierViewListener.VerifierView {
    /**
     * Time in milliseconds that an error message stays on screen before mSetDefaultRunnable
     * restores the default guide.
     */
    private static final long DISPLAY_TIMEOUT_MILLIS = 2000;
    private static final String TAG = "FingerprintRegView";
    private final Context mContext;
    private FrameLayout mVerifyLoadingLayout;
    /**
     * Stays null when the one-argument constructor is used. It is read only in the landscape
     * branch guarded by mIsOnScreenFpDevice, which only the two-argument constructor can set to
     * true.
     */
    WindowManager mWindowManager;
    private SeslProgressBar mProgressBar;
    private ScrollView mDefaultLayout;
    private TextView mGuideText;
    private ImageView mGuideImage;
    /**
     * Set only by the two-argument constructor and used for the wallet margins and the landscape
     * layout. The portrait sensor check in alignGuideView queries SystemFeature directly instead.
     */
    private boolean mIsOnScreenFpDevice = false;

    public FingerprintRegView(Context context) {
        super(context);
        mContext = context;
        initView(Display.DEFAULT_DISPLAY);
    }

    public FingerprintRegView(Context context, WindowManager windowManager) {
        super(context);
        mContext = context;
        mWindowManager = windowManager;
        mIsOnScreenFpDevice = SystemFeature.isOnScreenFingerPrintDevice(context);
        initView(windowManager.getDefaultDisplay().getRotation());
    }

    @Override
    public void updateGuideOnFingerprint(String text, Drawable guideImage) {
        int errMsgId = -1;
        // A code of -1 is non-zero, so this path always takes the timed revert to the default
        // guide and never the abort branch.
        updateGuideOnFingerprint(errMsgId, text, guideImage);
    }

    public void updateGuideOnFingerprint(int errMsgId, String text, Drawable guideImage) {
        mGuideText.setText(text);
        mGuideText.setTextColor(getResources().getColor(R.color.auth_no_match_text_color));

        // Cancels any pending revert first, so repeated errors restart the two-second timer
        // instead of letting an earlier timer cut a newer message short.
        mGuideText.removeCallbacks(mSetDefaultRunnable);

        // A code of 0 ends registration: it resets the fail counter, closes activities through
        // SPassActivityManager and shows the failure toast, and no revert is scheduled.
        if (errMsgId != 0) {
            mGuideText.postDelayed(mSetDefaultRunnable, DISPLAY_TIMEOUT_MILLIS);
        } else {
            FrameworkUtils.resetRegFailCount();
            SPassActivityManager.killAllActivityAndRemoveTask(0, 16);
            Toast.makeText(mContext, R.string.fingerprint_auth_failed_toast, Toast.LENGTH_LONG).show();
        }

        if (!WalletUtil.getWalletOnMigration() && !WalletUtil.getWalletMigrated()) {
        }
    }

    @Override
    public void success(String text) {
        AppLog.d(TAG, "success() is the empty override function in FingerprintRegScreen");
    }

    @Override
    public View getDisplayView() {
        return null;
    }

    @Override
    public void verifying() {
        // mDefaultLayout and mVerifyLoadingLayout are only looked up in the non-wallet branch of
        // initView, so the same flag check keeps them from being used while still null.
        if (!WalletUtil.getWalletOnMigration() && !WalletUtil.getWalletMigrated()) {
            mDefaultLayout.setVisibility(GONE);
            mVerifyLoadingLayout.setVisibility(VISIBLE);
            SamsungAnalyticsLog.insertScreenView("065");
        }
    }

    public void hideProgressbar() {
        // Guards against the progress bar id being absent from the inflated layout.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLog.i(TAG, "onAttachedToWindow");
        // The screen position of the guide layout is only meaningful once attached, so alignment
        // runs again here and in each callback below.
        alignGuideView();
    }

    @Override
    public void onDisplayChanged() {
        alignGuideView();
    }

    @Override
    public void onProgressHidden() {
        AppLog.i(TAG, "onProgressHidden ");
        alignGuideView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        AppLog.i(TAG, "onwindowFocus Changed " + hasWindowFocus);
        if (hasWindowFocus) {
            alignGuideView();
        }
    }

    private void initView(int rotation) {
        AppLog.d(TAG, "initView");
        View rootView;
        // Inflating with this view as parent but attachToRoot false lets the root's XML layout
        // attributes resolve as FrameLayout params. The finished tree is then added once, at the
        // end of initView.
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The wallet layout gives values only to mProgressBar, mGuideImage and mGuideText, and
        // leaves the loading and scroll views null.
        if (WalletUtil.getWalletOnMigration() || WalletUtil.getWalletMigrated()) {
            rootView = inflater.inflate(R.layout.fragment_fingerprint_reg_wallet, this, false);
            mProgressBar = rootView.findViewById(R.id.progressbar);
            mGuideImage = rootView.findViewById(R.id.fingerprint_reg_guide_image_wallet);
            setGuideImageForWallet();
            mGuideText = rootView.findViewById(R.id.fingerprint_reg_description);
            // On on-screen sensor devices, the bottom margins of the progress bar and guide text
            // come from UiUtils for the current rotation, which keeps them above the sensor.
            if (mIsOnScreenFpDevice) {
                MarginLayoutParams param = (MarginLayoutParams) mProgressBar.getLayoutParams();
                param.setMargins(0, 0, 0, UiUtils.getProgressbarLayoutMarginForWalletProvision(mContext, rotation));
                mProgressBar.setLayoutParams(param);

                param = (MarginLayoutParams) mGuideText.getLayoutParams();
                param.setMargins(0, 0, 0, UiUtils.getLayoutMarginForWalletProvision(mContext, rotation));
                mGuideText.setLayoutParams(param);
            }
        }
        else {
            int layoutId;
            if (DeviceUtil.isDisplaySwitchFoldableDevice()) {
                layoutId = R.layout.fragment_fingerprint_reg_winner;
            } else {
                layoutId = R.layout.fragment_fingerprint_reg;
            }
            rootView = inflater.inflate(layoutId, this, false);

            mProgressBar = rootView.findViewById(R.id.progressbar);
            mDefaultLayout = rootView.findViewById(R.id.scroll_view_layout);

            TextView textConfirmationNotice = rootView.findViewById(R.id.fingerprint_reg_notice);
            // The notice string is a format pattern filled with the app name and the cloud service
            // name, in that order.
            String noticeText = String.format(mContext.getString(R.string.fingerprint_register_description),
                    FeaturedString.getAppName(), FeaturedString.getSamsungCloud());
            textConfirmationNotice.setText(noticeText);
            mGuideText = rootView.findViewById(R.id.fingerprint_reg_description);

            mVerifyLoadingLayout = rootView.findViewById(R.id.verify_loading_layout);
            TextView verifyLoadingText = rootView.findViewById(R.id.verify_loading_text);
            TextView verifyAppbarText = rootView.findViewById(R.id.splash_screen_samsung_pass_logo);
            TextView verifyLoadingAppbarText = rootView.findViewById(R.id.splash_screen_samsung_pass_verify_logo);

            verifyAppbarText.requestLayout();
            String appName = FeaturedString.getAppName();
            verifyAppbarText.setText(appName);
            verifyLoadingAppbarText.setText(appName);
            String verifyingText = String.format(mContext.getString(R.string.biometric_registration), appName);
            // The formatted app-name string goes through UiTextUtils.getRTLString before display,
            // so right-to-left locales get adjusted text.
            verifyingText = UiTextUtils.getRTLString(getContext(), verifyingText);
            verifyLoadingText.setText(verifyingText);
        }
        // Runs for both branches, so the guide always starts with the verify-fingerprint prompt.
        String descText = mContext.getString(R.string.dl_registration_verify_fingerprint);
        mGuideText.setText(descText);
        addView(rootView);
    }

    private void setGuideImageForWallet() {
        if (mGuideImage != null) {
            // Positions other than 3 and 4 fall back to the generic illustration.
            int sensorPosition = SystemFeature.getFingerprintSensorPosition(mContext);
            int sLayoutResId;

            // 3: sensor on the back, 4: sensor on the side
            switch (sensorPosition) {
                case 3:
                    sLayoutResId = R.drawable.wallet_illust_provisioning_home_fingerprint_register_back;
                    break;
                case 4:
                    sLayoutResId = R.drawable.wallet_illust_provisioning_home_fingerprint_register_side;
                    break;
                default:
                    sLayoutResId = R.drawable.wallet_illust_provisioning_home_fingerprint_register;
                    break;
            }

            mGuideImage.setImageResource(sLayoutResId);
        }
    }

    private void alignGuideView() {
        // Wallet layouts are positioned entirely in initView and need no runtime realignment.
        if (WalletUtil.getWalletOnMigration() || WalletUtil.getWalletMigrated()) {
            return;
        }

        View linearLayout = findViewById(R.id.fingerprint_reg_default_layout);
        // In desktop mode the XML layout is left as inflated.
        if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode()) {
            return;
        }

        if (!SystemFeature.isTabletDevice(getContext())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lay.gravity = Gravity.CENTER_HORIZONTAL;
                if (!mIsOnScreenFpDevice) {
                    // 40 dp converted to pixels; at a density of 3.0 each side margin becomes 120
                    // px.
                    lay.leftMargin = (int) (40 * getResources().getDisplayMetrics().density);
                    lay.rightMargin = (int) (40 * getResources().getDisplayMetrics().density);
                } else {
                    TextView description = linearLayout.findViewById(R.id.fingerprint_reg_description);
                    description.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dashboard_convertible_48dp), 0, 0);
                    LinearLayout knoxIconLayout = findViewById(R.id.knox_icon_layout);
                    // Any rotation other than ROTATION_90 takes the START branch, not only 270
                    // degrees.
                    if (mWindowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
                        AppLog.i(TAG, "rotation to 90 degrees");
                        knoxIconLayout.setGravity(Gravity.END | Gravity.BOTTOM);
                    } else {
                        AppLog.i(TAG, "rotation to 270 degrees");
                        knoxIconLayout.setGravity(Gravity.START | Gravity.BOTTOM);
                    }
                }
                // The new params replace any margins set by a previous portrait sensor adjustment.
                linearLayout.setLayoutParams(lay);
                linearLayout.requestLayout();
            }
        }

        if (SystemFeature.isOnScreenFingerPrintDevice(getContext()) &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Rect fpSensorRect = SystemFeature.getFingerPrintSensorAreaInDisplay(getContext());
            // With an empty Rect at the origin, intersects fails whenever the layout's left edge
            // is not negative. The else branch also fails because its gap is negative, so a
            // missing sensor area leaves the layout unchanged.
            if (fpSensorRect == null) {
                fpSensorRect = new Rect();
            }

            int[] layoutLocation = new int[2];
            View ll = linearLayout.findViewById(R.id.fingerprint_reg_linear_layout);
            // getLocationOnScreen gives absolute coordinates, so the layout and the sensor
            // rectangle share a coordinate space.
            ll.getLocationOnScreen(layoutLocation);
            Rect linearLayoutRect = new Rect(layoutLocation[0], layoutLocation[1],
                    (layoutLocation[0] + ll.getWidth()), (layoutLocation[1] + ll.getHeight()));

            MarginLayoutParams margin = (MarginLayoutParams) linearLayout.getLayoutParams();
            if (fpSensorRect.intersects(linearLayoutRect.left, linearLayoutRect.top, linearLayoutRect.right, linearLayoutRect.bottom)) {
                // Shifts the layout up by exactly its overlap with the sensor. With the sensor top
                // at 2000 and the layout bottom at 2100, topMargin drops by 100 and bottomMargin
                // grows by 100.
                margin.topMargin -= (linearLayoutRect.bottom - fpSensorRect.top);
                margin.bottomMargin += (linearLayoutRect.bottom - fpSensorRect.top);
                linearLayout.setLayoutParams(margin);
                linearLayout.requestLayout();
            } else if (linearLayoutRect.bottom > 0 && (fpSensorRect.top - linearLayoutRect.bottom) > getResources().getDimensionPixelSize(R.dimen.dashboard_convertible_23dp)) {
                TextView description = linearLayout.findViewById(R.id.fingerprint_reg_description);
                description.setPadding(0, fpSensorRect.top - linearLayoutRect.bottom - getResources().getDimensionPixelSize(R.dimen.dashboard_convertible_23dp), 0, getResources().getDimensionPixelSize(R.dimen.dashboard_convertible_23dp));
                linearLayout.setLayoutParams(margin);
                linearLayout.requestLayout();
            }
        }
    }

    /**
     * Undoes an error display: it restores the notice color and the default prompt, and refreshes
     * the wallet illustration for wallet layouts without an on-screen sensor. It then realigns,
     * because the text change can alter the layout's height relative to the sensor.
     */
    private final Runnable mSetDefaultRunnable = new Runnable() {
        public void run() {
            AppLog.d(TAG, "mSetDefaultRunnable");
            mGuideText.setTextColor(getResources().getColor(R.color.biometrics_reg_notice_color));
            if (!mIsOnScreenFpDevice &&
                ((WalletUtil.getWalletOnMigration() || WalletUtil.getWalletMigrated()))) {
                setGuideImageForWallet();
            }
            mGuideText.setText(R.string.dl_registration_verify_fingerprint);
            alignGuideView();
        }
    };
}

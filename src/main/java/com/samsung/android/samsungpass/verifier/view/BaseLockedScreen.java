/*
 * Builds a locked-screen panel for biometric verification by inflating one layout into this
 * LinearLayout and switching its views between an iris preview state, a retry state and a
 * verifying state. The constructors store the retry listener and any orientation and rotation
 * values, then run initView, which fetches the views and applies the mirroring rules. Callers then
 * drive the state through the VerifierView callbacks. updateGuideOnIris shows the retry icon, and
 * a tap on that icon runs clickRetryIcon, which restores the preview and notifies the listener.
 * verifying hides the iris views and shows the progress bar.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activity.SecureView;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.biometric.BiometricUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.FeaturedString;

import androidx.annotation.StringRes;

@SuppressLint("ViewConstructor")
@SecureScreen
public abstract class BaseLockedScreen extends LinearLayout implements VerifierViewListener.VerifierView, SecureView {

    /**
     * Uses the runtime class, so log lines carry the concrete subclass name rather than this base
     * class.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected final Context mContext;
    private final VerifierViewListener.OnRetryClickListener mRetryListener;

    private SeslProgressBar mGuideVerifying;

    protected TextView mGuide;
    protected ImageView mSamsungPassLogo;

    private LinearLayout mIrisLayout;
    private FrameLayout mIrisPreviewLayout;
    private View mIrisPreview;
    private ImageView mIrisRetryImage;
    protected TextView mIrisRetryGuide;
    private int mOrientation;
    private int mRotation;

    /**
     * Orientation and rotation must be stored before initView runs, because it reads both to
     * decide logo visibility and mirroring.
     */
    public BaseLockedScreen(Context context, VerifierViewListener.OnRetryClickListener listener, int orientation, int rotation) {
        super(context);
        mContext = context;
        mRetryListener = listener;
        mOrientation = orientation;
        mRotation = rotation;
        initView();
    }

    /**
     * Leaves orientation and rotation at 0, and 0 equals Surface.ROTATION_0, so the logo starts
     * hidden and neither mirroring branch in initView applies.
     */
    public BaseLockedScreen(Context context, VerifierViewListener.OnRetryClickListener listener) {
        super(context);
        mContext = context;
        mRetryListener = listener;
        initView();
    }

    /**
     * Called from initView while this base constructor is still running, before any subclass field
     * initialisers have run, so implementations must not depend on their own fields.
     * clickRetryIcon also calls it to restore the guide text.
     */
    public abstract @StringRes int getAuthGuideTextResource();

    /**
     * Reverses the retry state set by updateGuideOnIris. It hides the retry icon and guide, hides
     * the logo again for rotation 0 or 180 as initView does, restores the preview and the default
     * guide text, and calls the listener last.
     */
    private void clickRetryIcon() {
        mIrisRetryImage.setVisibility(View.GONE);
        mIrisRetryGuide.setVisibility(View.GONE);
        if ((mRotation == Surface.ROTATION_0) || (mRotation == Surface.ROTATION_180)) {
            mSamsungPassLogo.setVisibility(View.GONE);
        }
        mIrisPreviewLayout.setVisibility(View.VISIBLE);
        mIrisPreview.setVisibility(View.VISIBLE);
        mGuide.setText(getAuthGuideTextResource());
        mRetryListener.onRetryClicked();
    }

    private void initView() {
        AppLog.d(TAG, "initView");
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, so the root can be configured and mirrored before
        // addView attaches it at the end of this method.
        View addedViewRoot = layoutInflater.inflate(R.layout.fragment_locked_screen, this, false);

        mSamsungPassLogo = addedViewRoot.findViewById(R.id.locked_screen_samsung_pass_logo);

        // With rotation 0 or 180 the logo starts hidden; verifying and updateGuideOnIris make it
        // visible again.
        if ((mRotation == Surface.ROTATION_0) || (mRotation == Surface.ROTATION_180)) {
            mSamsungPassLogo.setVisibility(View.GONE);
        }

        TextView description = addedViewRoot.findViewById(R.id.locked_screen_description);
        description.setText(String.format(mContext.getString(R.string.locked_screen_description), FeaturedString.getAppName()));
        // The description text is formatted with the app name but is hidden from the start.
        description.setVisibility(View.GONE);

        mIrisPreviewLayout = addedViewRoot.findViewById(R.id.locked_screen_iris_preview_layout);
        mIrisPreviewLayout.setVisibility(View.VISIBLE);

        mIrisPreview = addedViewRoot.findViewById(R.id.iris_preview);
        mIrisRetryImage = addedViewRoot.findViewById(R.id.locked_screen_iris_retry_image);
        mIrisRetryImage.setOnClickListener(v -> clickRetryIcon());

        mGuideVerifying = addedViewRoot.findViewById(R.id.locked_screen_guide_verifying);

        mGuide = addedViewRoot.findViewById(R.id.locked_screen_guide);
        mGuide.setText(getAuthGuideTextResource());
        // Forced visible only when fingerprint local authentication is enabled; otherwise the
        // guide keeps the visibility the layout gives it.
        if (BiometricUtils.isEnabledStateForLocalAuth("Fingerprint")) {
            mGuide.setVisibility(View.VISIBLE);
        }

        mIrisRetryGuide = addedViewRoot.findViewById(R.id.locked_screen_iris_retry_guide);
        mIrisLayout = addedViewRoot.findViewById(R.id.iris_layout);
        LinearLayout descriptionLayout = addedViewRoot.findViewById(R.id.locked_screen_description_layout);
        mIrisRetryGuide.setVisibility(View.GONE);

        // Mirroring applies only when both optional layouts exist and the orientation is strictly
        // between 55 and 125 (for example 90), or is exactly 40 with ROTATION_270. The root is
        // flipped about its Y axis, and the iris and description layouts are flipped back by -180.
        // They land on the mirrored side, while their own content keeps a net rotation of 0.
        if (mIrisLayout != null && descriptionLayout != null && mOrientation > 55 && mOrientation < 125) {
            AppLog.e(TAG, "rotation from 90 to 270 degrees");
            addedViewRoot.setRotationY(180);
            mIrisLayout.setRotationY(-180);
            descriptionLayout.setRotationY(-180);
        } else if (mIrisLayout != null && descriptionLayout != null && mOrientation == 40 && mRotation == Surface.ROTATION_270) {
            AppLog.e(TAG, "rotation from 0 to 270 degrees");
            addedViewRoot.setRotationY(180);
            mIrisLayout.setRotationY(-180);
            descriptionLayout.setRotationY(-180);
        }

        WalletUtil.updateLogoImage(getContext(), mSamsungPassLogo, true, true);

        addView(addedViewRoot);
        // secureScreen comes from SecureView and runs last, once the inflated tree has been added
        // to this view.
        secureScreen(this);
    }

    @Override
    public View getDisplayView() {
        return this;
    }

    @Override
    public void success(String packageName) {
        AppLog.d(TAG, "success() is the empty override function in LockedScreen");
    }

    @Override
    public void biometricChanged(int deviceStatus) {
        // Replaces the progress bar with an error message in the no-match colour. The app name
        // fills both placeholders, and deviceStatus is not read.
        mGuideVerifying.setVisibility(View.GONE);

        mGuide.setVisibility(View.VISIBLE);
        String appName = FeaturedString.getAppName();
        String guideMessage = String.format(mContext.getString(R.string.locked_screen_biometric_changed),
                appName, appName);
        mGuide.setText(guideMessage);
        mGuide.setTextColor(getResources().getColor(R.color.auth_no_match_text_color));
    }

    @Override
    public void verifying() {
        // mIrisLayout is null-checked because initView tolerates its absence; the other views are
        // used without a check.
        if (mIrisLayout != null) {
            mIrisLayout.setVisibility(View.GONE);
        }
        mIrisPreviewLayout.setVisibility(View.GONE);
        mIrisRetryImage.setVisibility(View.GONE);
        mIrisRetryGuide.setVisibility(View.GONE);
        mSamsungPassLogo.setVisibility(View.VISIBLE);
        mGuideVerifying.setVisibility(View.VISIBLE);

        mGuide.setText(R.string.biometric_authentication);
        mGuide.setTextColor(getResources().getColor(R.color.locked_screen_guide_text_color));
    }

    @Override
    public void updateGuideOnIris(String message, int irisStatus, boolean isDarkTheme) {
        // Ignores all three arguments. Outside desktop mode it swaps the preview for the retry
        // icon and guide and shows the logo. In desktop mode it leaves the screen unchanged.
        if (!DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode()) {
            mIrisPreviewLayout.setVisibility(View.GONE);
            mIrisPreview.setVisibility(View.GONE);
            mSamsungPassLogo.setVisibility(View.VISIBLE);
            mIrisRetryGuide.setVisibility(View.VISIBLE);
            mIrisRetryImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setIrisPreview() {
        BiometricHelper.getInstance().setIrisPreview("Iris", mIrisPreview);
    }

    @Override
    public void onProgressShown() {
        // INVISIBLE rather than GONE keeps the preview's space, so the surrounding layout does not
        // shift; onProgressHidden makes it visible again.
        mIrisPreview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressHidden() {
        mIrisPreview.setVisibility(View.VISIBLE);
    }

    @Override
    public Window getWindow() {
        // Returns null when the view was built with a context that is not an Activity, so callers
        // must handle null.
        Context windowContext = getContext();
        if (windowContext instanceof Activity) {
            return ((Activity) windowContext).getWindow();
        }
        return null;
    }
}

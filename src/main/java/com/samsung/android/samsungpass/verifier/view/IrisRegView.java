/*
 * Builds the iris registration screen as a FrameLayout. It inflates one layout, keeps references
 * to its sections and switches their visibility as the VerifierView callbacks arrive. A failed
 * capture shows the retry panel and possibly a skip button, clickRetryIcon returns to the preview,
 * verifying shows the loading panel, and success shows the animated result. Retry and skip taps go
 * out through the OnIrisRegListener, and the orientation and rotation given at construction decide
 * once whether the layout is mirrored.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.common.activity.SecureView;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiTextUtils;

@SecureScreen
@SuppressLint("ViewConstructor")
public class IrisRegView extends FrameLayout implements VerifierViewListener.VerifierView, SecureView {

    /**
     * From this many failures on, the no-match texts replace the defaults: a failCount of 1 keeps
     * them, and 2 or more switches them.
     */
    private static final int REG_FAIL_COUNT_FOR_NO_MATCH_NOTICE = 2;
    private static final String TAG = "IrisRegView";
    private final VerifierViewListener.OnIrisRegListener mIrisRegListener;
    private View mIrisPreview;
    private TextView mIrisRetryText;
    private LinearLayout mIrisRetryLayout;
    private LinearLayout mDefaultLayout;
    private FrameLayout mVerifyLoadingLayout;
    private LinearLayout mVerifySuccessLayout;
    private LinearLayout mIrisSkipBtnLayout;
    private TextView mNotice;
    private TextView mDescription;
    private final Context mContext;
    private ImageView mVerifySuccessImage;
    private TextView mVerifySuccessText;
    private int mRotation;
    private int mOrientation;

    /**
     * The fields are set before initView because it reads the listener, context, orientation and
     * rotation.
     */
    public IrisRegView(Context context, VerifierViewListener.OnIrisRegListener onIrisRegListener, int orientation, int rotation) {
        super(context);
        mContext = context;
        mIrisRegListener = onIrisRegListener;
        mRotation = rotation;
        mOrientation = orientation;
        initView();
    }

    /**
     * Reverses updateGuideOnIris by hiding the retry and skip panels and showing the preview
     * again. It also restores the default texts, which clears any no-match texts, and only then
     * asks the listener for a new attempt.
     */
    private void clickRetryIcon() {
        mIrisRetryLayout.setVisibility(GONE);
        mIrisSkipBtnLayout.setVisibility(GONE);
        mIrisPreview.setVisibility(VISIBLE);
        setDefaultString();
        mIrisRegListener.onRetryClicked();
    }

    private void initView() {
        AppLog.d(TAG, "initView rotation: " + mRotation + " orientation: " + mOrientation);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The tree is inflated unattached so the mirroring below applies before addView makes it
        // this view's only child.
        View view = inflater.inflate(R.layout.fragment_iris_reg, this, false);

        mDefaultLayout = view.findViewById(R.id.iris_reg_default_layout);
        mIrisPreview = view.findViewById(R.id.iris_preview);
        mIrisRetryText = view.findViewById(R.id.iris_retry_text);
        ((ImageView) view.findViewById(R.id.iris_retry_image)).setOnClickListener(view1 -> clickRetryIcon());
        mIrisRetryLayout = view.findViewById(R.id.iris_retry_layout);
        mNotice = view.findViewById(R.id.iris_reg_notice);
        mDescription = view.findViewById(R.id.iris_reg_description);
        // Needs mNotice and mDescription, so it must come after those lookups.
        setDefaultString();
        mIrisSkipBtnLayout = view.findViewById(R.id.iris_skip_btn_layout);
        Button skipBtn = view.findViewById(R.id.iris_skip_btn);
        skipBtn.setOnClickListener(v -> mIrisRegListener.onSkipClicked());
        if (DeviceUtils.isEnabledShowButtonBG()) {
            skipBtn.setBackgroundResource(R.drawable.show_button_background);
        }

        mVerifyLoadingLayout = view.findViewById(R.id.verify_loading_layout);
        final TextView verifyLoadingText = view.findViewById(R.id.verify_loading_text);
        verifyLoadingText.setText(
                UiTextUtils.getRTLString(getContext(),
                        String.format(mContext.getString(R.string.biometric_registration),
                                FeaturedString.getAppName())));

        mVerifySuccessLayout = view.findViewById(R.id.verify_success_layout);
        mVerifySuccessImage = view.findViewById(R.id.verify_success_img);
        mVerifySuccessText = view.findViewById(R.id.verify_success_text);

        View surfaceView = view.findViewById(R.id.iris_surface_layout);
        View description = view.findViewById(R.id.iris_description_layout);
        // Both branches need the surface and description views. An orientation strictly between 55
        // and 125, such as 90, mirrors the root with a 180 degree Y rotation and turns those two
        // children back by -180, so their content reads normally in mirrored places. Orientation
        // exactly 40 with rotation 3 does the same and also counter-rotates the loading and
        // success panels. Any other pair, such as 40 with rotation 1, leaves the layout
        // unmirrored.
        if (surfaceView != null && description != null &&
                mOrientation > 55 && mOrientation < 125) {
            AppLog.e(TAG, "rotation from 90 to 270 degrees");
            view.setRotationY(180);
            surfaceView.setRotationY(-180);
            description.setRotationY(-180);
        } else if (surfaceView != null && description != null &&
                mOrientation == 40 && mRotation == 3) {
            AppLog.i(TAG, "rotation from 0 to 270 degrees");
            view.setRotationY(180);
            surfaceView.setRotationY(-180);
            description.setRotationY(-180);
            mVerifyLoadingLayout.setRotationY(-180);
            mVerifySuccessLayout.setRotationY(-180);
        }

        addView(view);
        secureScreen(this);
    }

    /**
     * Formats the description with two FeaturedString values. clickRetryIcon calls this again to
     * replace the no-match texts.
     */
    private void setDefaultString() {
        mNotice.setText(R.string.iris_register_notice);
        String description = String.format(mContext.getString(R.string.iris_register_description),
                FeaturedString.getAppName(), FeaturedString.getSamsungCloud());
        mDescription.setText(description);
    }

    @Override
    public View getDisplayView() {
        return null;
    }

    @Override
    public Window getWindow() {
        Context context = getContext();
        if (context instanceof Activity) {
            return ((Activity) context).getWindow();
        }
        return null;
    }

    @Override
    public void onProgressHidden() {
        mIrisPreview.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the preview's space, so the layout does not shift while
     * progress shows.
     */
    @Override
    public void onProgressShown() {
        mIrisPreview.setVisibility(INVISIBLE);
    }

    @Override
    public void setIrisPreview() {
        BiometricHelper.getInstance().setIrisPreview("Iris", mIrisPreview);
    }

    /**
     * The success image must hold an AnimationDrawable, or the cast fails. Unlike the
     * multi-biometric dialogs, no listener is notified here.
     */
    @Override
    public void success(String message) {
        mVerifyLoadingLayout.setVisibility(GONE);
        mVerifySuccessLayout.setVisibility(VISIBLE);
        AnimationDrawable successAnimation = (AnimationDrawable) mVerifySuccessImage.getDrawable();
        successAnimation.start();
        mVerifySuccessText.setText(message);
    }

    /**
     * The skip panel follows isSkip on every call, so a later false hides a skip button shown
     * earlier.
     */
    @Override
    public void updateGuideOnIris(String message, int failCount, boolean isSkip) {
        mIrisPreview.setVisibility(GONE);
        mIrisRetryText.setText(message);
        mIrisRetryLayout.setVisibility(VISIBLE);
        if (failCount >= REG_FAIL_COUNT_FOR_NO_MATCH_NOTICE) {
            mNotice.setText(R.string.iris_no_match_notice);
            mDescription.setText(R.string.iris_no_match_description);
        }
        mIrisSkipBtnLayout.setVisibility(isSkip ? VISIBLE : GONE);
    }

    /**
     * Hides the whole default section, not just the preview.
     */
    @Override
    public void verifying() {
        mDefaultLayout.setVisibility(View.GONE);
        mVerifyLoadingLayout.setVisibility(VISIBLE);
    }
}

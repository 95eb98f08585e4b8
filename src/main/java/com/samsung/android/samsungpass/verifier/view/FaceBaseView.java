/*
 * Shared base for face verification views. Subclasses inflate a layout, assign the protected view
 * fields, then call setDefaultString, setLayoutParamsOnFace and setFaceAnimation. While the view
 * waits, the guide image pulses. updateGuideOnFace stops the pulse, turns the image into an
 * enabled retry button and may swap in no-match text. clickRetryIcon notifies the retry listener
 * and restores the default state. verifying and success move from the default layout to a loading
 * view and then a success animation, and detaching from the window cancels and drops the animator.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;

public abstract class FaceBaseView extends FrameLayout implements VerifierViewListener.VerifierView {
    private static final String TAG = "FaceBaseView";

    private static final String FACE_ANIMATION_PROPERTY_NAME = "alpha";
    /**
     * With REVERSE mode and INFINITE repeats, one fade from alpha 1 to 0.2 takes 1006 ms, and a
     * full dim-and-back cycle takes 2012 ms.
     */
    private static final long FACE_ANIMATION_DURATION = 1006L;
    /**
     * A faceStatus of 1 changes only the guide text. A faceStatus of 2 or more also replaces the
     * notice and description with the no-match texts.
     */
    private static final int REG_FAIL_COUNT_FOR_NO_MATCH_NOTICE = 2;
    private static final float FACE_ANIMATION_FROM_ALPHA = 1f;
    private static final float FACE_ANIMATION_TO_ALPHA = 0.2f;
    /**
     * A cubic Bezier curve with control points (0.33, 0) and (0.67, 1), which gives a symmetric
     * ease-in and ease-out.
     */
    private static final PathInterpolator SINE_IN_OUT_33 = new PathInterpolator(0.33f, 0, 0.67f, 1);

    protected PercentRelativeLayout mDefaultLayout;
    protected TextView mNotice;
    protected TextView mDescription;

    protected ImageView mGuideImage;
    protected TextView mGuide;

    protected View mVerifyLoadingLayout;
    protected LinearLayout mVerifySuccessLayout;
    protected ImageView mVerifySuccessImage;
    protected TextView mVerifySuccessText;

    protected final Context mContext;
    protected final VerifierViewListener.OnRetryClickListener mRetryListener;
    protected ObjectAnimator mFaceAnimator;

    public FaceBaseView(Context context, VerifierViewListener.OnRetryClickListener retryListener) {
        super(context);
        mContext = context;
        mRetryListener = retryListener;
    }

    /**
     * The listener is notified first, then the texts and face icon are restored. The image is then
     * disabled, so taps are ignored until updateGuideOnFace enables it again. Last, the pulse
     * restarts from alpha 1 if the animator still exists, since it is null after detach.
     */
    public void clickRetryIcon() {
        mRetryListener.onRetryClicked();
        setDefaultString();
        mGuideImage.setImageResource(R.drawable.sec_ic_biometric_type_face);
        UiUtils.setFaviIconParams(mGuideImage, R.dimen.face_reg_guide_image_size);
        mGuideImage.setEnabled(false);
        if (mFaceAnimator != null) {
            mFaceAnimator.start();
        }
    }

    public void setDefaultString() {
        mNotice.setText(R.string.face_register_notice);
        String descriptionText = String.format(mContext.getString(R.string.face_register_description), FeaturedString.getAppName(), FeaturedString.getSamsungCloud());
        mDescription.setText(descriptionText);
        mGuide.setText(R.string.face_guide);
    }

    public void setLayoutParamsOnFace() {
        int verticalMargin;
        // The cast requires the guide image's parent to supply MarginLayoutParams. Horizontal
        // margins are always set to 0. The vertical margin uses the mobile-keyboard dimension
        // first, then the foldable one, then the default.
        MarginLayoutParams guideImageLayoutParams = (MarginLayoutParams) mGuideImage.getLayoutParams();
        if (DeviceUtils.getMobileKeyboardCovered()) {
            verticalMargin = getResources().getDimensionPixelSize(R.dimen.face_reg_guide_image_top_bottom_margin_mkeyboard);
        } else {
            verticalMargin = getResources().getDimensionPixelSize(DeviceUtil.isDisplaySwitchFoldableDevice() ? R.dimen.face_reg_guide_image_top_bottom_margin_winner : R.dimen.face_reg_guide_image_top_bottom_margin);
        }
        int horizontalMargin = 0;
        guideImageLayoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        mGuideImage.setLayoutParams(guideImageLayoutParams);
    }

    public void setFaceAnimation() {
        // Each call builds a new animator, stores it in mFaceAnimator and starts it.
        mFaceAnimator = ObjectAnimator.ofFloat(mGuideImage, FACE_ANIMATION_PROPERTY_NAME, FACE_ANIMATION_FROM_ALPHA, FACE_ANIMATION_TO_ALPHA);
        mFaceAnimator.setDuration(FACE_ANIMATION_DURATION);
        mFaceAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mFaceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mFaceAnimator.setInterpolator(SINE_IN_OUT_33);
        mFaceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                AppLog.d(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AppLog.d(TAG, "onAnimationEnd");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                AppLog.d(TAG, "onAnimationRepeat");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel is the only place alpha is reset, so the retry icon shown by
                // updateGuideOnFace is fully opaque rather than stuck mid-fade.
                mGuideImage.setAlpha(1f);
            }
        });
        mFaceAnimator.start();
    }

    @Override
    public void success(String packageName) {
        mVerifyLoadingLayout.setVisibility(View.GONE);
        mVerifySuccessLayout.setVisibility(View.VISIBLE);
        // Requires the success image's drawable to be an AnimationDrawable, otherwise the cast
        // throws. The packageName argument is shown as the success text.
        AnimationDrawable animationDrawable = (AnimationDrawable) mVerifySuccessImage.getDrawable();
        animationDrawable.start();
        mVerifySuccessText.setText(packageName);
    }

    @Override
    public void verifying() {
        // Hides the default layout in favour of the loading view; success later replaces the
        // loading view with the success layout.
        mDefaultLayout.setVisibility(View.GONE);
        mVerifyLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void biometricChanged(int deviceStatus) {
        AppLog.d(TAG, "biometricChanged() is the empty override function in FaceRegScreen");
    }

    @Override
    public void updateGuideOnFingerprint(String message, Drawable icon) {
        AppLog.d(TAG, "updateGuideOnFingerprint() is the empty override function in FaceRegScreen");
    }

    @Override
    public void updateGuideOnIris(String message, int irisStatus, boolean isDarkTheme) {
        AppLog.d(TAG, "updateGuideOnIris() is the empty override function in FaceRegScreen");
    }

    @Override
    public void updateGuideOnFace(String message, int faceStatus) {
        if (mFaceAnimator != null) {
            // Cancelling triggers onAnimationCancel, which restores full alpha before the retry
            // selector is shown and enabled.
            mFaceAnimator.cancel();
        }
        mGuideImage.setImageResource(R.drawable.face_retry_selector);
        mGuideImage.setEnabled(true);
        mGuide.setText(message);
        // Only raises the notice and never lowers it. A later status below 2 keeps whatever notice
        // text is already shown, until clickRetryIcon resets it.
        if (faceStatus >= REG_FAIL_COUNT_FOR_NO_MATCH_NOTICE) {
            mNotice.setText(R.string.face_no_match_notice);
            mDescription.setText(R.string.face_no_match_description);
        }
    }

    @Override
    public void setIrisPreview() {
        AppLog.d(TAG, "setIrisPreview() is the empty override function in FaceRegScreen");
    }

    @Override
    public void hidePartnerAuthView() {
        AppLog.d(TAG, "hidePartnerAuthView() is the empty override function in FaceRegScreen");
    }

    @Override
    public void dismissPartnerAuthView() {
        AppLog.d(TAG, "dismissPartnerAuthView() is the empty override function in FaceRegScreen");
    }

    @Override
    public void redrawPartnerAuthView() {
        AppLog.d(TAG, "redrawPartnerAuthView() is the empty override function in FaceRegScreen");
    }

    @Override
    public void onDetachedFromWindow() {
        AppLog.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Cancel runs first so the alpha reset happens, then the field is cleared. clickRetryIcon
        // and updateGuideOnFace check for null, so no pulse restarts after detach.
        if (mFaceAnimator != null) {
            mFaceAnimator.cancel();
            mFaceAnimator.removeAllUpdateListeners();
            mFaceAnimator = null;
        }
    }
}

/*
 * Builds the registration variant of the face view by choosing a layout, inflating it and binding
 * the default, guide, loading and success views inherited from FaceBaseView. All setup happens in
 * the constructor, and the inflated view is attached as this view's child only at the end.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiTextUtils;

/**
 * Face view class for registration
 */
@SuppressLint("ViewConstructor")
public class FaceRegView extends FaceBaseView {
    private static final String TAG = "FaceRegView";

    public FaceRegView(Context context, VerifierViewListener.OnRetryClickListener retryClickListener) {
        super(context, retryClickListener);
        initView();
    }

    private void initView() {
        AppLog.d(TAG, "initView");
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /** select layout according to device */
        int layoutId = R.layout.fragment_face_reg;
        // Display-switch foldables use their own registration layout; all other devices use the
        // default one.
        if (DeviceUtil.isDisplaySwitchFoldableDevice()) {
            layoutId = R.layout.fragment_face_reg_winner;
        }

        // Inflated without attaching, so the fields can be bound first; addView attaches it at the
        // end.
        View view = inflater.inflate(layoutId, this, false);

        // set layout
        mDefaultLayout = view.findViewById(R.id.face_reg_default_layout);
        // On phones in landscape, the default layout gets centered wrap_content frame params,
        // replacing those from the XML.
        if (!SystemFeature.isTabletDevice(getContext())
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mDefaultLayout.setLayoutParams(layoutParams);
        }
        mNotice = view.findViewById(R.id.face_reg_notice);
        mDescription = view.findViewById(R.id.face_reg_description);
        mGuide = view.findViewById(R.id.face_reg_guide);
        mGuideImage = view.findViewById(R.id.face_reg_guide_image);
        mGuideImage.setOnClickListener(v -> clickRetryIcon());
        // The retry image routes taps to clickRetryIcon but starts disabled, so taps do nothing
        // until it is enabled elsewhere.
        mGuideImage.setEnabled(false);

        // Runs only after the notice, description and guide fields are assigned.
        setDefaultString();
        setLayoutParamsOnFace();

        mVerifyLoadingLayout = view.findViewById(R.id.verify_loading_layout);
        TextView tvVerify = view.findViewById(R.id.verify_loading_text);
        // The app name is inserted into the registration string, and the result is passed through
        // getRTLString before display.
        @SuppressLint("StringFormatInvalid") String text = String.format(mContext.getString(R.string.biometric_registration),
                FeaturedString.getAppName());
        tvVerify.setText(UiTextUtils.getRTLString(getContext(), text));

        mVerifySuccessLayout = view.findViewById(R.id.verify_success_layout);
        mVerifySuccessImage = view.findViewById(R.id.verify_success_img);
        mVerifySuccessText = view.findViewById(R.id.verify_success_text);
        /* Set the app name on the logo text */
        ((TextView) view.findViewById(R.id.splash_screen_samsung_pass_verify_logo))
                .setText(FeaturedString.getAppName());

        // Added last, so the view is attached only after every field is bound.
        addView(view);
    }
}

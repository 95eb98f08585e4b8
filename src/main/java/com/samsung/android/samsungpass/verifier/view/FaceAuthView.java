/*
 * Concrete face verification view that inflates the face layout into the FaceBaseView frame and
 * fills the protected fields that the base class's state methods read.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

@SuppressLint("ViewConstructor")
public class FaceAuthView extends FaceBaseView {

    private static final String TAG = "FaceAuthView";

    /**
     * initView runs after the super constructor has returned, so mContext and mRetryListener are
     * already set when it uses them.
     */
    public FaceAuthView(Context context, VerifierViewListener.OnRetryClickListener retryListener) {
        super(context, retryListener);
        initView();
    }

    private void initView() {
        AppLog.d(TAG, "initView");
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addedViewRoot = layoutInflater.inflate(R.layout.fragment_face_reg, this, false);

        mDefaultLayout = addedViewRoot.findViewById(R.id.face_reg_default_layout);
        mNotice = addedViewRoot.findViewById(R.id.face_reg_notice);
        mDescription = addedViewRoot.findViewById(R.id.face_reg_description);
        mDescription.setVisibility(View.GONE);
        mGuide = addedViewRoot.findViewById(R.id.face_reg_guide);
        mGuideImage = addedViewRoot.findViewById(R.id.face_reg_guide_image);
        // The image only acts as a retry button once updateGuideOnFace enables it; until then it
        // is a disabled, pulsing face icon.
        mGuideImage.setOnClickListener(v -> clickRetryIcon());
        mGuideImage.setEnabled(false);

        // These three calls read mNotice, mDescription, mGuide and mGuideImage, so those fields
        // must be assigned first. setFaceAnimation also starts the pulse at once.
        setDefaultString();
        setLayoutParamsOnFace();
        setFaceAnimation();

        // The loading and success views stay null until here, and verifying and success
        // dereference them.
        mVerifyLoadingLayout = addedViewRoot.findViewById(R.id.verify_loading_layout);
        TextView loadingText = addedViewRoot.findViewById(R.id.verify_loading_text);
        loadingText.setText(mContext.getString(R.string.biometric_authentication));
        mVerifySuccessLayout = addedViewRoot.findViewById(R.id.verify_success_layout);
        mVerifySuccessImage = addedViewRoot.findViewById(R.id.verify_success_img);
        mVerifySuccessText = addedViewRoot.findViewById(R.id.verify_success_text);

        addView(addedViewRoot);
    }

}

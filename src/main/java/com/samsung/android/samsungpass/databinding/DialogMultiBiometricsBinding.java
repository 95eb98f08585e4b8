/*
 * Holds typed references into a multi-biometric verification dialog: a guide text, an iris preview
 * view, and included multi-recognize, verifier, loading and success sections held as nested
 * bindings. Both inflate overloads reach bind, which requires all six children in a fixed order
 * and throws on the first absent one. Unlike the iris-only dialog, irisPreview is mandatory here.
 * The finished object is immutable, and getRoot returns the same LinearLayout as getRootLayout.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

public final class DialogMultiBiometricsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxLargeSizeTextView biometricGuide;

  /**
   * Nested binding for the included image section, created by MultiRecognizeBinding.bind on that
   * section's root.
   */
  @NonNull
  public final MultiRecognizeBinding dialogMultiAuthImage;

  @NonNull
  public final DialogVerifierBiBinding dialogVerifierBi;

  @NonNull
  public final View irisPreview;

  @NonNull
  public final DialogVerifyLoadingBinding verifyLoadingLayout;

  @NonNull
  public final DialogVerifySuccessBinding verifySuccessLayout;

  @NonNull
  public static DialogMultiBiometricsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static DialogMultiBiometricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root, not parent; this keeps bind's argument
    // the right view, and addView handles attaching.
    View root = inflater.inflate(R.layout.dialog_multi_biometrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogMultiBiometricsBinding(@NonNull LinearLayout rootView,
      @NonNull MaxLargeSizeTextView biometricGuide,
      @NonNull MultiRecognizeBinding dialogMultiAuthImage,
      @NonNull DialogVerifierBiBinding dialogVerifierBi, @NonNull View irisPreview,
      @NonNull DialogVerifyLoadingBinding verifyLoadingLayout,
      @NonNull DialogVerifySuccessBinding verifySuccessLayout) {
    this.rootView = rootView;
    this.biometricGuide = biometricGuide;
    this.dialogMultiAuthImage = dialogMultiAuthImage;
    this.dialogVerifierBi = dialogVerifierBi;
    this.irisPreview = irisPreview;
    this.verifyLoadingLayout = verifyLoadingLayout;
    this.verifySuccessLayout = verifySuccessLayout;
  }

  @NonNull
  public static DialogMultiBiometricsBinding bind(@NonNull View view) {
    int id;
    // The lookup order fixes which name is reported: if both biometric_guide and iris_preview are
    // absent, id still equals R.id.biometric_guide at the break.
    missingId: {
      id = R.id.biometric_guide;
      MaxLargeSizeTextView biometricGuide = ViewBindings.findChildViewById(view, id);
      if (biometricGuide == null) {
        break missingId;
      }

      id = R.id.dialog_multi_auth_image;
      View dialogMultiAuthImage = ViewBindings.findChildViewById(view, id);
      if (dialogMultiAuthImage == null) {
        break missingId;
      }
      // The image section is bound before the verifier section is searched.
      MultiRecognizeBinding binding_dialogMultiAuthImage = MultiRecognizeBinding.bind(dialogMultiAuthImage);

      id = R.id.dialog_verifier_bi;
      View dialogVerifierBi = ViewBindings.findChildViewById(view, id);
      if (dialogVerifierBi == null) {
        break missingId;
      }
      DialogVerifierBiBinding binding_dialogVerifierBi = DialogVerifierBiBinding.bind(dialogVerifierBi);

      id = R.id.iris_preview;
      View irisPreview = ViewBindings.findChildViewById(view, id);
      if (irisPreview == null) {
        break missingId;
      }

      id = R.id.verify_loading_layout;
      View verifyLoadingLayout = ViewBindings.findChildViewById(view, id);
      if (verifyLoadingLayout == null) {
        break missingId;
      }
      DialogVerifyLoadingBinding binding_verifyLoadingLayout = DialogVerifyLoadingBinding.bind(verifyLoadingLayout);

      id = R.id.verify_success_layout;
      View verifySuccessLayout = ViewBindings.findChildViewById(view, id);
      if (verifySuccessLayout == null) {
        break missingId;
      }
      DialogVerifySuccessBinding binding_verifySuccessLayout = DialogVerifySuccessBinding.bind(verifySuccessLayout);

      // All six children are non-null here; the cast requires the root to be a LinearLayout.
      return new DialogMultiBiometricsBinding((LinearLayout) view, biometricGuide,
          binding_dialogMultiAuthImage, binding_dialogVerifierBi, irisPreview,
          binding_verifyLoadingLayout, binding_verifySuccessLayout);
    }
    // Reached only through a break; the resource name of the failed id becomes part of the
    // NullPointerException message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

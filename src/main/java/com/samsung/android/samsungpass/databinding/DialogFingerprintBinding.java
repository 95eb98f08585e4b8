/*
 * Holds typed references into a fingerprint verification dialog layout: a guide text, an icon, a
 * default layout and four included sections (verifier, loading, processing and success), each kept
 * as a nested binding. Either inflate overload inflates the layout and passes its root to bind.
 * bind looks up seven children in a fixed order, binds each included section as it is found, and
 * throws on the first absent child. The finished object is immutable, and getRoot and
 * getRootLayout return the same LinearLayout.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

public final class DialogFingerprintBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogVerifierBiBinding dialogVerifierBi;

  @NonNull
  public final MaxLargeSizeTextView fingerprintGuide;

  @NonNull
  public final ImageView fingerprintIcon;

  @NonNull
  public final LinearLayout verifierDefaultLayout;

  /**
   * Included sections are held as nested bindings; the loading, processing and success sections
   * each get their own bind call during this class's bind.
   */
  @NonNull
  public final DialogVerifyLoadingBinding verifyLoadingLayout;

  @NonNull
  public final DialogVerifyProcessingBinding verifyProcessingLayout;

  @NonNull
  public final DialogVerifySuccessBinding verifySuccessLayout;

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return this layout's root instead of
    // parent, which bind needs as its argument; the optional addView attaches it afterwards.
    View root = inflater.inflate(R.layout.dialog_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  private DialogFingerprintBinding(@NonNull LinearLayout rootView,
      @NonNull DialogVerifierBiBinding dialogVerifierBi,
      @NonNull MaxLargeSizeTextView fingerprintGuide, @NonNull ImageView fingerprintIcon,
      @NonNull LinearLayout verifierDefaultLayout,
      @NonNull DialogVerifyLoadingBinding verifyLoadingLayout,
      @NonNull DialogVerifyProcessingBinding verifyProcessingLayout,
      @NonNull DialogVerifySuccessBinding verifySuccessLayout) {
    this.rootView = rootView;
    this.dialogVerifierBi = dialogVerifierBi;
    this.fingerprintGuide = fingerprintGuide;
    this.fingerprintIcon = fingerprintIcon;
    this.verifierDefaultLayout = verifierDefaultLayout;
    this.verifyLoadingLayout = verifyLoadingLayout;
    this.verifyProcessingLayout = verifyProcessingLayout;
    this.verifySuccessLayout = verifySuccessLayout;
  }

  @NonNull
  public static DialogFingerprintBinding bind(@NonNull View view) {
    int id;
    // The seven lookups run in field order, and id is updated before each one, so the exception
    // names the first missing view; for example, an absent fingerprint_icon gives a name ending in
    // id/fingerprint_icon even if later views are also absent.
    missingId: {
      id = R.id.dialog_verifier_bi;
      View dialogVerifierBi = ViewBindings.findChildViewById(view, id);
      if (dialogVerifierBi == null) {
        break missingId;
      }
      DialogVerifierBiBinding binding_dialogVerifierBi = DialogVerifierBiBinding.bind(dialogVerifierBi);

      id = R.id.fingerprint_guide;
      MaxLargeSizeTextView fingerprintGuide = ViewBindings.findChildViewById(view, id);
      if (fingerprintGuide == null) {
        break missingId;
      }

      id = R.id.fingerprint_icon;
      ImageView fingerprintIcon = ViewBindings.findChildViewById(view, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.id.verifier_default_layout;
      // The view found for verifier_default_layout is assigned as a LinearLayout; if the view with
      // that id has another type, the assignment throws ClassCastException.
      LinearLayout verifierDefaultLayout = ViewBindings.findChildViewById(view, id);
      if (verifierDefaultLayout == null) {
        break missingId;
      }

      id = R.id.verify_loading_layout;
      View verifyLoadingLayout = ViewBindings.findChildViewById(view, id);
      if (verifyLoadingLayout == null) {
        break missingId;
      }
      DialogVerifyLoadingBinding binding_verifyLoadingLayout = DialogVerifyLoadingBinding.bind(verifyLoadingLayout);

      id = R.id.verify_processing_layout;
      View verifyProcessingLayout = ViewBindings.findChildViewById(view, id);
      if (verifyProcessingLayout == null) {
        break missingId;
      }
      // The processing section is bound right after it is found, before the success section is
      // searched.
      DialogVerifyProcessingBinding binding_verifyProcessingLayout = DialogVerifyProcessingBinding.bind(verifyProcessingLayout);

      id = R.id.verify_success_layout;
      View verifySuccessLayout = ViewBindings.findChildViewById(view, id);
      if (verifySuccessLayout == null) {
        break missingId;
      }
      DialogVerifySuccessBinding binding_verifySuccessLayout = DialogVerifySuccessBinding.bind(verifySuccessLayout);

      // The cast requires the bound root to be a LinearLayout, and the constructor order must
      // match the field list.
      return new DialogFingerprintBinding((LinearLayout) view, binding_dialogVerifierBi,
          fingerprintGuide, fingerprintIcon, verifierDefaultLayout, binding_verifyLoadingLayout,
          binding_verifyProcessingLayout, binding_verifySuccessLayout);
    }
    // Reached only after a break, with id still holding the failed lookup. Its resource name is
    // appended to the message of a NullPointerException.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

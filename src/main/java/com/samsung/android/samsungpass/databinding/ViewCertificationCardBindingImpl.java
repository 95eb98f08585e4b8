/*
 * Fills the certificate card from a CertificateDataModel. setCert stores the model, sets dirty bit
 * 0x1 and requests a rebind, and executeBindings later copies the model's name, serial, issuer and
 * expiry into text views. The same pass derives visibility and alpha from the model's validate
 * state and SIM-changed flag. invalidateAll sets bit 0x2 instead, and both bits lead into one
 * update block, so a full refresh and a new model produce the same view writes. mDirtyFlags is
 * only touched under synchronized(this), and executeBindings snapshots and clears it before
 * reading mCert, so a setCert that arrives during a pass sets the bit again.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel;
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewCertificationCardBindingImpl extends ViewCertificationCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  /**
   * cardView and certificateHomeSubtitle are kept here rather than in the base class, and of the
   * two only the subtitle is updated, from the SIM-changed flag.
   */
  @NonNull
  private final CardView cardView;

  @NonNull
  private final MaxSizeTextView certificateHomeSubtitle;

  static  {
    // Views located by id take slots 11 to 15, and slots 0 to 10 hold the views found by their
    // binding tags, which gives the 16 slots passed to mapBindings.
    sViewsWithIds.put(R.id.certificateHomeTitle, 11);
    sViewsWithIds.put(R.id.certificateLogoImage, 12);
    sViewsWithIds.put(R.id.certificateHomeSignButtonLayout, 13);
    sViewsWithIds.put(R.id.certificateHomeSignButton, 14);
    sViewsWithIds.put(R.id.certificateHomeNewBadge, 15);
  }

  public ViewCertificationCardBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
  }

  private ViewCertificationCardBindingImpl(DataBindingComponent bindingComponent, View root, 
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaxSizeTextView) bindings[9]
        , (MaxSizeTextView) bindings[5]
        , (MaxSizeTextView) bindings[6]
        , (MaxSizeTextView) bindings[7]
        , (MaxSizeTextView) bindings[8]
        , (MaxSizeTextView) bindings[1]
        , (ImageView) bindings[15]
        , (MaxSizeTextView) bindings[2]
        , (MaxSizeTextView) bindings[14]
        , (ConstraintLayout) bindings[13]
        , (MaxSizeTextView) bindings[11]
        , (ImageView) bindings[12]
        , (ImageView) bindings[3]
        , (LottieAnimationView) bindings[4]
        );
    // Only the tag-located views have their tags cleared here; the five views located by id are
    // left as they are.
    this.certificateHomeExpireMessage.setTag(null);
    this.certificateHomeExpiryTitle.setTag(null);
    this.certificateHomeExpiryValue.setTag(null);
    this.certificateHomeIssuerTitle.setTag(null);
    this.certificateHomeIssuerValue.setTag(null);
    this.certificateHomeName.setTag(null);
    this.certificateHomeSerial.setTag(null);
    this.certificatePassIcon.setTag(null);
    this.dlRegistrationCompleteMark.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.certificateHomeSubtitle = (MaxSizeTextView) bindings[10];
    this.certificateHomeSubtitle.setTag(null);
    setRootTag(root);
    
    // Runs last so that the first rebind sees every view field already assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 5 is the only variable this binding accepts, and it is the same id that setCert reports
    // through notifyPropertyChanged. Any other id returns false without a change.
    if (5 == variableId) {
      setCert((CertificateDataModel) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCert(@Nullable CertificateDataModel Cert) {
    this.mCert = Cert;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of id 5 are notified before the rebind is requested, so they learn of the new
    // model before the views are updated.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CertificateDataModel cert = mCert;
    String expireMessage = null;
    String certSerialNumber = null;
    String certExpiryDate = null;
    String certName = null;
    String certPublisher = null;
    int expireMessageVisibility = 0;
    int passIconVisibility = 0;
    int completeMarkVisibility = 0;
    int simChangedVisibility = 0;
    float infoAlpha = 0.0f;

    // Either the model changed (0x1) or everything was invalidated (0x2); when neither bit is set,
    // nothing is recomputed or written.
    if ((dirtyFlags & 0x3L) != 0) {
      int certValidate = 0;
      boolean certPreferredSimChanged = false;

      // A null model leaves validate at 0 and every text null, so the card shows as valid with
      // empty fields. For example, validate 0 gives message GONE, complete mark VISIBLE, pass icon
      // INVISIBLE and alpha 1.0, while validate 2 gives message VISIBLE, mark GONE, icon VISIBLE
      // and alpha 0.3.
      if (cert != null) {
        certValidate = cert.getValidate();
        certPreferredSimChanged = cert.isPreferredSimChanged();
        certSerialNumber = cert.getSerialNumber();
        certExpiryDate = cert.getExpiryDate();
        certName = cert.getName();
        certPublisher = cert.getPublisher();
      }

      if ((dirtyFlags & 0x3L) != 0) {
        if (certPreferredSimChanged) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }
      int certValidateString = CertificateViewModel.getValidateString(certValidate);
      // a non-zero validate state shows the expiry message and dims the certificate details
      boolean certInvalid = certValidate != 0;
      simChangedVisibility = certPreferredSimChanged ? View.VISIBLE : View.GONE;
      if ((dirtyFlags & 0x3L) != 0) {
        if (certInvalid) {
            dirtyFlags |= 0xa28L;
        }
        else {
            dirtyFlags |= 0x514L;
        }
      }
      // The message is resolved even for a valid certificate, so getValidateString(0) must return
      // a usable string resource id; in that case the text is only hidden by GONE.
      expireMessage = getRoot().getContext().getString(certValidateString);
      expireMessageVisibility = certInvalid ? View.VISIBLE : View.GONE;
      completeMarkVisibility = certInvalid ? View.GONE : View.VISIBLE;
      passIconVisibility = certInvalid ? View.VISIBLE : View.INVISIBLE;
      infoAlpha = certInvalid ? 0.3f : 1.0f;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.certificateHomeExpireMessage, expireMessage);
      this.certificateHomeExpireMessage.setVisibility(expireMessageVisibility);
      TextViewBindingAdapter.setText(this.certificateHomeExpiryValue, certExpiryDate);
      TextViewBindingAdapter.setText(this.certificateHomeIssuerValue, certPublisher);
      TextViewBindingAdapter.setText(this.certificateHomeName, certName);
      TextViewBindingAdapter.setText(this.certificateHomeSerial, certSerialNumber);
      this.certificatePassIcon.setVisibility(passIconVisibility);
      this.dlRegistrationCompleteMark.setVisibility(completeMarkVisibility);
      this.certificateHomeSubtitle.setVisibility(simChangedVisibility);
      // Alpha is applied only when the build SDK is 11 or later; below that, the detail views keep
      // their current alpha.
      if (getBuildSdkInt() >= 11) {
        this.certificateHomeExpiryTitle.setAlpha(infoAlpha);
        this.certificateHomeExpiryValue.setAlpha(infoAlpha);
        this.certificateHomeIssuerTitle.setAlpha(infoAlpha);
        this.certificateHomeIssuerValue.setAlpha(infoAlpha);
        this.certificateHomeName.setAlpha(infoAlpha);
        this.certificateHomeSerial.setAlpha(infoAlpha);
      }
    }
  }
}

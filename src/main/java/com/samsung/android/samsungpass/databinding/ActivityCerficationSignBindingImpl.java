/*
 * Implements the signing screen binding. It maps the inflated layout's views into a 31-slot array,
 * hands them to the superclass, then pushes values from the certificate and push request variables
 * into seven card views. setCert and setSign each store the value, set one dirty bit and request a
 * rebind. executeBindings later reads and clears the bits under the object lock and recomputes
 * only the views tied to what changed. Bit 0x1 marks the certificate, 0x2 the push request and 0x4
 * a full refresh, so mask 0x5 selects certificate work and 0x6 push request work, each on its own
 * change or a full refresh.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel;
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCerficationSignBindingImpl extends ActivityCerficationSignBinding  {

    /**
     * No included layouts exist here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, slots 8 to 30. Slots 0 to 7 are
        // absent from this map; those are exactly the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.signVerifyLayout, 8);
        sViewsWithIds.put(R.id.signDottedLineView, 9);
        sViewsWithIds.put(R.id.signProceedButton, 10);
        sViewsWithIds.put(R.id.signConfirmButton, 11);
        sViewsWithIds.put(R.id.locked_screen_knox_bi, 12);
        sViewsWithIds.put(R.id.signAllCheckBox, 13);
        sViewsWithIds.put(R.id.signAllText, 14);
        sViewsWithIds.put(R.id.signScrollView, 15);
        sViewsWithIds.put(R.id.signActionBar, 16);
        sViewsWithIds.put(R.id.signSamsungPassLogo, 17);
        sViewsWithIds.put(R.id.signCompleteMark, 18);
        sViewsWithIds.put(R.id.signTitle, 19);
        sViewsWithIds.put(R.id.signMessage, 20);
        sViewsWithIds.put(R.id.signCardLayout, 21);
        sViewsWithIds.put(R.id.signCardLogo, 22);
        sViewsWithIds.put(R.id.signCardNameTitle, 23);
        sViewsWithIds.put(R.id.signCardEndTitle, 24);
        sViewsWithIds.put(R.id.signPrivacyProvideCheckBox, 25);
        sViewsWithIds.put(R.id.signPrivacyText, 26);
        sViewsWithIds.put(R.id.signPrivacyDetail, 27);
        sViewsWithIds.put(R.id.signConnectionCheckBox, 28);
        sViewsWithIds.put(R.id.signConnectionText, 29);
        sViewsWithIds.put(R.id.signConnectionDetail, 30);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * 31 is the slot count, one above the highest index used (30); it has to grow if the layout
     * gains views that need slots, or mapBindings would have nowhere to put them.
     */
    public ActivityCerficationSignBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and passes it in the superclass parameter order. The 0 says
     * no observable fields are tracked, in line with onFieldChange ignoring every change.
     */
    private ActivityCerficationSignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            , (android.widget.CheckBox) bindings[13]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[14]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[3]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[7]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[2]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[4]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[24]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[23]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[5]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[11]
            , (android.widget.CheckBox) bindings[28]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[30]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[29]
            , (com.samsung.android.samsungpass.view.DottedLineView) bindings[9]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[20]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[27]
            , (android.widget.CheckBox) bindings[25]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[26]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            );
        // Slot 0 is the layout root; it is kept here because the superclass has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and on the seven views executeBindings updates, which sit in
        // slots 1 to 7.
        this.mboundView0.setTag(null);
        this.signCardCSTitle.setTag(null);
        this.signCardCSValue.setTag(null);
        this.signCardCategoryTitle.setTag(null);
        this.signCardCategoryValue.setTag(null);
        this.signCardEndValue.setTag(null);
        this.signCardNameValue.setTag(null);
        this.signCardTitle.setTag(null);
        // Tags the root with this binding so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Schedules a first full pass, so the card views are set even if no setter is ever called:
        // texts null, category rows GONE and CS rows INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags, because 0x4 alone is matched by both masks
                // 0x5 and 0x6.
                mDirtyFlags = 0x4L;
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
        if (5 == variableId) {
            setCert((CertificateDataModel) variable);
        }
        else if (19 == variableId) {
            setSign((CertificatePushModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, sets bit 0x1 under the lock, notifies listeners of property 5 and
     * schedules a rebind; views change only when executeBindings runs. Two calls before a rebind
     * leave one pending pass that uses the latest value.
     */
    public void setCert(@Nullable CertificateDataModel Cert) {
        this.mCert = Cert;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Same sequence as setCert, using bit 0x2 and property id 19.
     */
    public void setSign(@Nullable CertificatePushModel Sign) {
        this.mSign = Sign;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; a setter that runs during the rest of
        // this pass sets fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardName = null;
        // Each variable is read once into a local, so the whole pass works from one value even if
        // a setter replaces the field meanwhile.
        com.samsung.android.samsungpass.certificate.model.CertificateDataModel cert = mCert;
        java.lang.String categoryValue = null;
        long sDKRequestEndTimeStamp = 0;
        java.lang.String formatDate = null;
        java.lang.String sDKCSText = null;
        java.lang.String sDKRequestSource = null;
        java.lang.String sDKRequestContent = null;
        boolean requestContentEmpty = false;
        boolean csTextEmpty = false;
        int categoryVisibility = 0;
        int csTextVisibility = 0;
        com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel sign = mSign;
        com.samsung.android.samsungpass.passservice.db.certificate.CertificateRequestContent sDKRequestContentObject = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // Only the certificate's name is used; a null certificate leaves cardName null,
                // which clears the name text.
                if (cert != null) {
                    // read cert.name
                    cardName = cert.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null push request or a null request content leaves the timestamp at 0 and all
                // four strings null, so both optional rows below count as empty.
                if (sign != null) {
                    // read sign.requestContentObject
                    sDKRequestContentObject = sign.getRequestContentObject();
                }

                if (sDKRequestContentObject != null) {
                    // read sign.requestContentObject.requestEndTimestamp
                    sDKRequestEndTimeStamp = sDKRequestContentObject.getRequestEndTimestamp();
                    // read sign.requestContentObject.requestSource
                    sDKRequestSource = sDKRequestContentObject.getRequestSource();
                    // read sign.requestContentObject.requestContent
                    sDKRequestContent = sDKRequestContentObject.getRequestContent();
                    // read sign.requestContentObject.csText
                    sDKCSText = sDKRequestContentObject.getCsText();
                }

                // Formatted even when no request content exists, in which case the timestamp
                // passed is 0.
                formatDate = com.samsung.android.samsungpass.common.util.UiTextUtils.getFormattedDate("yyyy/MM/dd", true, sDKRequestEndTimeStamp);
                // read sign.requestContentObject.requestContent.empty
                requestContentEmpty = android.text.TextUtils.isEmpty(sDKRequestContent);
                // read sign.requestContentObject.csText.empty
                csTextEmpty = android.text.TextUtils.isEmpty(sDKCSText);
                // TextUtils.isEmpty treats null and "" alike. Empty request content hides the
                // category rows with GONE, which removes their space, while empty CS text uses
                // INVISIBLE, which keeps its rows' space.
                if (requestContentEmpty) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                if (csTextEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                // read sign.requestContentObject.requestContent.empty ? View.GONE : View.VISIBLE
                categoryVisibility = (requestContentEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read sign.requestContentObject.csText.empty ? View.INVISIBLE : View.VISIBLE
                csTextVisibility = (csTextEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
        }
        // Maps empty content to "" so the category value never gets null. Example: null content
        // gives "" and GONE, while "Login" gives "Login" and VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
                // read sign.requestContentObject.requestContent.empty ? "" : sign.requestContentObject.requestContent
                categoryValue = (requestContentEmpty) ? "" : sDKRequestContent;
        }
        // Applies every push request value together. The CS value gets the raw text, null
        // included, and its visibility follows csTextVisibility; for example, csText "" sets ""
        // and INVISIBLE on both CS views.
        if ((dirtyFlags & 0x6L) != 0) {

            this.signCardCSTitle.setVisibility(csTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signCardCSValue, sDKCSText);
            this.signCardCSValue.setVisibility(csTextVisibility);
            this.signCardCategoryTitle.setVisibility(categoryVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signCardCategoryValue, categoryValue);
            this.signCardCategoryValue.setVisibility(categoryVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signCardEndValue, formatDate);
            // The card title shows the request source.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signCardTitle, sDKRequestSource);
        }
        // Runs on a certificate change or a full refresh, independent of the push request block
        // above.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signCardNameValue, cardName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

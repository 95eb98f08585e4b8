/*
 * Binds the blurred certificate home screen: it maps the inflated view tree into the base class's
 * view fields, holds the certification card's own binding as a nested binding, and keeps dirty
 * bits that drive rebinding. Invalidation, pending-binding checks, the lifecycle owner and bind
 * execution are all passed on to that nested card binding, so the card refreshes along with this
 * screen. A change reported by the card sets a local dirty bit. executeBindings clears the bits
 * and runs the card's pending bindings, and no view here reads the stored cert.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.samsung.android.samsungpass.R;

public class ActivityCertificateHomeBlurBindingImpl extends ActivityCertificateHomeBlurBinding   {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: slot 0 is the root layout, slot 1 is the included card layout placed
        // inside it, and slots 2 to 4 are the views located by id below.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_certification_card"},
            new int[] {1},
            new int[] {R.layout.view_certification_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blur_background, 2);
        sViewsWithIds.put(R.id.certificateHomeActionBar, 3);
        sViewsWithIds.put(R.id.certificateHomeWhereToUse, 4);
    }

    public ActivityCertificateHomeBlurBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a five-element array in the slot order set in the
        // static block, and the private constructor then hands that array to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCertificateHomeBlurBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves local field 0 for the nested card binding, which is the
        // only case onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.samsung.android.samsungpass.databinding.ViewCertificationCardBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[4]
            );
        // Links the card binding to this one as its container, so card changes can reach
        // onFieldChange.
        setContainedBinding(this.certificateHomeCard);
        this.certificateHomeMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full invalidation, and it is assigned rather than ORed, so it
                // replaces any earlier bits.
                mDirtyFlags = 0x4L;
        }
        certificateHomeCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the card counts too, so this stays true while either binding still has
        // dirty bits.
        if (certificateHomeCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only id accepted here; any other id returns false, so the caller
        // learns the variable was not set.
        if (5 == variableId) {
            setCert((com.samsung.android.samsungpass.certificate.model.CertificateDataModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCert(@Nullable com.samsung.android.samsungpass.certificate.model.CertificateDataModel Cert) {
        this.mCert = Cert;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        certificateHomeCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCertificateHomeCard((com.samsung.android.samsungpass.databinding.ViewCertificationCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCertificateHomeCard(ViewCertificationCardBinding CertificateHomeCard, int fieldId) {
        // Only field id 0 from the card sets bit 0x1 and returns true; any other field id leaves
        // the bits alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The bits are cleared before the card runs, so a change that arrives while the card is
        // binding is recorded afresh rather than lost.
        executeBindingsOn(certificateHomeCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

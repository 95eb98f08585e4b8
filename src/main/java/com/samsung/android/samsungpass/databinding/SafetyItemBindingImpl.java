/*
 * Binds one safety list row to a SafetyScoreModel. The constructor collects the row's views into
 * an array, hands them to the superclass and schedules a first bind. setScoreModel, or setVariable
 * with id 16, stores the model and marks it dirty. executeBindings later writes the model's name
 * and id into two text views and passes the whole model to setSafetyItem for the frame layout. A
 * single long of dirty bits, guarded by synchronizing on this, is shared between the setters and
 * executeBindings, so bits set while a bind runs wait for the next pass.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SafetyItemBindingImpl extends SafetyItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the 16-entry array that mapBindings fills. Slots 0 to 3 are
        // not listed here; they are the root and the three views whose tags the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.safetyItemSubHeader, 4);
        sViewsWithIds.put(R.id.safetyItemBackgroundLayout, 5);
        sViewsWithIds.put(R.id.safetyItemAlphabet, 6);
        sViewsWithIds.put(R.id.safetyItemImage, 7);
        sViewsWithIds.put(R.id.safetyItemIdLayout, 8);
        sViewsWithIds.put(R.id.safetyItemPasswordLayout, 9);
        sViewsWithIds.put(R.id.safetyItemPassword, 10);
        sViewsWithIds.put(R.id.safetyItemPasswordVisible, 11);
        sViewsWithIds.put(R.id.passwordToggleIconOff, 12);
        sViewsWithIds.put(R.id.passwordToggleIconOn, 13);
        sViewsWithIds.put(R.id.safetyItemMessage, 14);
        sViewsWithIds.put(R.id.safetyItemEditButton, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SafetyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 must cover the largest slot index used in the table above, which is 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SafetyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle. Each array slot is cast to the view type the superclass expects in that argument
        // position.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[15]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the root and on the three views that carry expressions, then records
        // the binding on the root and schedules the first bind.
        this.mboundView0.setTag(null);
        this.safetyItemFrameLayout.setTag(null);
        this.safetyItemTitle.setTag(null);
        this.safetyItemUserId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with 0x2 rather than OR-ing it in. When called from the
                // constructor, this overwrites the all-ones initial value, and because
                // executeBindings tests 0x3, this bit alone forces a full rebind.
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
            // 16 is the same id that setScoreModel notifies; any other id returns false, so the
            // caller knows this layout has no such variable.
            if (16 == variableId) {
                setScoreModel((com.samsung.android.samsungpass.safety.model.SafetyScoreModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setScoreModel(@Nullable com.samsung.android.samsungpass.safety.model.SafetyScoreModel ScoreModel) {
        this.mScoreModel = ScoreModel;
        synchronized(this) {
            // Bit 0x1 marks scoreModel as changed. Setting it under the lock keeps it from being
            // lost if executeBindings is clearing the flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are passed to the superclass, so no field change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs after this point
        // sets its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String scoreModelName = null;
        java.lang.String scoreModelId = null;
        com.samsung.android.samsungpass.safety.model.SafetyScoreModel scoreModel = mScoreModel;

        if ((dirtyFlags & 0x3L) != 0) {



            // A null model leaves name and id null; those nulls are still written to the two text
            // views, and setSafetyItem receives the null model itself.
            if (scoreModel != null) {
                // read scoreModel.name
                scoreModelName = scoreModel.getName();
                // read scoreModel.id
                scoreModelId = scoreModel.getId();
            }
        }
        // Uses the same 0x3 test as above. For example, after setScoreModel the flags are 0x1 and
        // after invalidateAll they are 0x2, and either value makes all three views update.
        if ((dirtyFlags & 0x3L) != 0) {

            com.samsung.android.samsungpass.safety.view.SafetyBindAdaptersKt.setSafetyItem(this.safetyItemFrameLayout, scoreModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.safetyItemTitle, scoreModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.safetyItemUserId, scoreModelId);
        }
    }
    /**
     * One bit per reason to rebind, as listed below; the 0x2 bit is set only by invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scoreModel
        flag 1 (0x2L): null
    flag mapping end*/
}

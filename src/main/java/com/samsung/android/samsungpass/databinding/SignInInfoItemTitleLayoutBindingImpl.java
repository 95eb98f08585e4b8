/*
 * Generated binding for the sign-in info title layout, which has no variables or expressions and
 * only exposes its views. The layout can inflate to several root views, so mapping runs over an
 * array of roots. Slot 0 holds the outer linear layout, and slots 1 to 10 hold the id-mapped
 * children. The dirty flag exists only to meet the binding contract: it is set on invalidation and
 * cleared when bindings execute, with no view changes.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SignInInfoItemTitleLayoutBindingImpl extends SignInInfoItemTitleLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Only bit 1 is used, set by invalidateAll and cleared by executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Each child is found by its id and stored at the slot given here; slot 0 is left for the
        // tagged outer layout.
        sViewsWithIds.put(R.id.title_sub_header, 1);
        sViewsWithIds.put(R.id.title_container, 2);
        sViewsWithIds.put(R.id.default_title, 3);
        sViewsWithIds.put(R.id.user_input_title, 4);
        sViewsWithIds.put(R.id.icon_container, 5);
        sViewsWithIds.put(R.id.letter_icon, 6);
        sViewsWithIds.put(R.id.app_icon, 7);
        sViewsWithIds.put(R.id.user_input_text, 8);
        sViewsWithIds.put(R.id.main_text, 9);
        sViewsWithIds.put(R.id.web_url, 10);
    }

    public SignInInfoItemTitleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Eleven slots cover the outer layout plus the ten id-mapped views.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 11, sIncludes, sViewsWithIds));
    }

    private SignInInfoItemTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root, while setRootTag below tags every root so each can
        // be traced back to this binding.
        super(bindingComponent, roots[0], 0, (ImageView) bindings[7], (TextView) bindings[3], (FrameLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[9], (SeslLinearLayout) bindings[2], (TextView) bindings[1], (LinearLayout) bindings[8], (ConstraintLayout) bindings[4], (TextView) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no bound expressions, so a pass only clears the flag so hasPendingBindings
        // reports false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}

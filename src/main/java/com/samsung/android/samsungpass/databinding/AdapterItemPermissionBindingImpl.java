/*
 * Binds one permission row to a PermissionItem: the item's name and description fill two text
 * views, and its optional icon resource fills an image view. setItem and invalidateAll record what
 * changed as bits in mDirtyFlags and ask for a rebind. executeBindings later snapshots and clears
 * those bits, then pushes the item's values into the views. Bit 1 marks a new item and bit 2 a
 * full refresh, and the views are written only when one of them is set. Every read and write of
 * mDirtyFlags happens under the object's lock.
 */
package com.samsung.android.samsungpass.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.common.DataBindingAdapter;
import com.samsung.android.samsungpass.settings.permission.PermissionItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class AdapterItemPermissionBindingImpl extends AdapterItemPermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout boundRoot;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AdapterItemPermissionBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills four slots: 0 is the root, 1 the title, 2 the description and 3 the
        // icon, matching the casts in the private constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private AdapterItemPermissionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (MaxLargeSizeTextView) bindings[2], (ImageView) bindings[3], (MaxLargeSizeTextView) bindings[1]);
        this.boundRoot = (ConstraintLayout) bindings[0];
        this.boundRoot.setTag((Object) null);
        this.permissionDesc.setTag((Object) null);
        this.permissionIc.setTag((Object) null);
        this.permissionTitle.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending item bit is replaced by the full-refresh bit,
            // which executeBindings treats the same way.
            this.mDirtyFlags = 2;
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
        // Only variable id 12 is accepted; any other id returns false, which tells the caller that
        // this binding does not hold that variable.
        if (12 != variableId) {
            return false;
        }
        setItem((PermissionItem) variable);
        return true;
    }

    @Override
    public void setItem(@Nullable PermissionItem permissionItem) {
        // The field is stored before the flag is raised, so the rebind that follows reads the new
        // item.
        this.mItem = permissionItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        Drawable iconDrawable;
        int iconVisibility;
        String description;
        String title;
        Integer iconRes;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared under the lock before any view is touched, so a setItem that
            // arrives during binding sets fresh bits for the next pass and is not lost.
            this.mDirtyFlags = 0;
        }
        PermissionItem permissionItem = this.mItem;
        boolean iconMissing = false;
        if ((dirtyFlags & 3) != 0) {
            // A null item clears both texts, and because its icon resource then counts as missing,
            // the icon is hidden.
            if (permissionItem != null) {
                String name = permissionItem.getName();
                Integer icon = permissionItem.getIcon();
                description = permissionItem.getDescription();
                iconRes = icon;
                title = name;
            } else {
                description = null;
                title = null;
                iconRes = null;
            }
            iconMissing = iconRes == null;
            if ((dirtyFlags & 3) != 0) {
                // Bit 32 marks a missing icon and bit 16 a present one, and only bit 16 leads to a
                // drawable lookup. Example: setItem with an item that has an icon raises the flags
                // to 1, which becomes 17 here, so getDrawable runs and the visibility stays 0.
                dirtyFlags |= iconMissing ? 32 : 16;
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so a row without an icon drops the image view
            // from the layout.
            iconVisibility = iconMissing ? 8 : 0;
        } else {
            iconVisibility = 0;
            description = null;
            title = null;
            iconRes = null;
        }
        // The drawable is only resolved when the item has an icon resource
        if ((dirtyFlags & 16) != 0) {
            iconDrawable = getRoot().getContext().getDrawable(ViewDataBinding.safeUnbox(iconRes));
        } else {
            iconDrawable = null;
        }
        // The drawable passed on is null when nothing relevant changed or when the icon is
        // missing.
        Drawable shownDrawable = (dirtyFlags & 3) == 0 ? null : !iconMissing ? iconDrawable : null;
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.permissionDesc, description);
            this.permissionIc.setVisibility(iconVisibility);
            DataBindingAdapter.setImageSource(this.permissionIc, shownDrawable);
            TextViewBindingAdapter.setText(this.permissionTitle, title);
        }
    }
}

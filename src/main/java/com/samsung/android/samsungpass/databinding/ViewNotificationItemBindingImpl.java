/*
 * Binds a notification row to a NotificationItem. setItem sets dirty bit 0x1, and invalidateAll
 * sets 0x2. executeBindings takes a snapshot of the flags and clears them under the lock. When
 * either low bit is set, it reads the item's title and description and writes them to the text
 * views. The description view is hidden with GONE when its text is null and shown otherwise. The
 * divider is the only view looked up through the id table.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewNotificationItemBindingImpl extends ViewNotificationItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is found by id. Slots 1 and 2, which the constructor casts to the
        // description and title, get no entry here; mapBindings fills them from the inflated tree.
        sViewsWithIds.put(R.id.divider, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewNotificationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers the root plus the title, description and divider slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewNotificationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[2]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the title and description as well as the root, since these two views
        // carry bound expressions.
        this.notificationDescription.setTag(null);
        this.notificationTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 differs from setItem's 0x1, and both fall under the 0x3 mask that
                // executeBindings tests.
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
        // Id 12 is the same property id setItem announces through notifyPropertyChanged.
        if (12 == variableId) {
            setItem((com.samsung.android.samsungpass.settings.notification.NotificationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.samsung.android.samsungpass.settings.notification.NotificationItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any other pending bit, such as 0x2 from invalidateAll, set alongside the
            // item bit.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 12 hear of the change first; requestRebind then schedules
        // executeBindings to push the new values.
        notifyPropertyChanged(12);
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
            // Copying and then zeroing under the lock means a setItem arriving during the rest of
            // the pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once into a local, so all values in this pass come from the same item.
        com.samsung.android.samsungpass.settings.notification.NotificationItem Item = mItem;
        int ItemDescriptionJavaLangObjectNullViewGoneViewVisible = 0;
        java.lang.String ItemDescription = null;
        java.lang.String ItemTitle = null;

        // Mask 0x3 matches an item change (0x1) or a full invalidate (0x2); the initial all-ones
        // flags pass too, so the first pass always writes the views.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, so the description is hidden and the title
                // gets null text.
                if (Item != null) {
                    // read item.description
                    ItemDescription = Item.getDescription();
                    // read item.title
                    ItemTitle = Item.getTitle();
                }


                // read item.description == null
            boolean ItemDescriptionJavaLangObjectNull = ItemDescription == null;
            if((dirtyFlags & 0x3L) != 0) {
                if(ItemDescriptionJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.description == null ? View.GONE : View.VISIBLE
            ItemDescriptionJavaLangObjectNullViewGoneViewVisible = ((ItemDescriptionJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: an item with title "A" and description null sets the title to "A", the
        // description text to null, and the description visibility to GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter returns early when the text is unchanged, including null text on an
            // already empty view, so repeated passes do not reset the view.
            TextViewBindingAdapter.setText(this.notificationDescription, ItemDescription);
            // Visibility follows the description: GONE when it is null, so an empty string still
            // leaves the view VISIBLE.
            this.notificationDescription.setVisibility(ItemDescriptionJavaLangObjectNullViewGoneViewVisible);
            TextViewBindingAdapter.setText(this.notificationTitle, ItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

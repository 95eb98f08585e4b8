/*
 * Fills the announcement row from an AnnouncementListItem: the title view gets the subject, the
 * description view gets the time, and both badge views are shown only when newStatus is true.
 * setItem and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock and writes the views only when bit 0x1 or 0x2
 * is set. The constructor ends with invalidateAll, so the first pass runs even before any item is
 * set.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.settings.notices.AnnouncementListItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AdapterItemAnnouncementBindingImpl extends AdapterItemAnnouncementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings finds views that carry binding expressions by their tags. The divider has
        // none, so it is located by its id and stored at index 5 of the bindings array.
        sViewsWithIds.put(R.id.notices_list_divider, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 means the item changed and 0x2 means everything must be redrawn; the mask 0x3 used
     * in executeBindings covers both.
     */
    private long mDirtyFlags = -1L;

    public AdapterItemAnnouncementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array layout: 0 root, 1 title, 2 description, 3 badge image, 4 badge text, 5 divider,
        // giving the size of 6 passed here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AdapterItemAnnouncementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (View) bindings[5]);
        // view
        this.announcementBadge.setTag(null);
        this.announcementBadgeText.setTag(null);
        this.announcementItemDescription.setTag(null);
        this.announcementItemTitle.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // start
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
        }
        requestRebind();

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the binding-variable id for item. Any other id is reported as not handled by
        // returning false.
        if (12 == variableId) {
            setItem((AnnouncementListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AnnouncementListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that property 12 changed before the view update is
        // scheduled.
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
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a setItem arriving during this pass
            // sets fresh bits and triggers another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        AnnouncementListItem item = mItem;
        String item_subject = null;
        boolean item_newStatus = false;
        String itemItem_time = null;
        int badgeVisibility = 0;

        // Example: an item with newStatus true gives badgeVisibility VISIBLE. A null item leaves
        // both strings null and newStatus false, so both badges become GONE and both texts are set
        // from null.
        if ((dirtyFlags & 0x3L) != 0) {

            // read item
            if (item != null) {
                // read item.subject
                item_subject = item.getSubject();
                // read item.time
                itemItem_time = item.getTime();
                // read item.newStatus
                item_newStatus = item.getNewStatus();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(item_newStatus) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read item.newStatus ? View.VISIBLE : View.GONE
            badgeVisibility = item_newStatus ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.announcementBadge.setVisibility(badgeVisibility);
            this.announcementBadgeText.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(this.announcementItemDescription, itemItem_time);
            TextViewBindingAdapter.setText(this.announcementItemTitle, item_subject);
        }
    }
}

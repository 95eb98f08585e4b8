/*
 * Implements the header binding. Each of the three setters stores its item, sets its own dirty bit
 * and requests a rebind; executeBindings then turns the items into one title string. The title
 * comes from the web item if present, else the autofill item, else the search item, else the empty
 * string. It is written to categoryTitle along with a content description derived from it. The
 * branch taken is recorded as extra bits in a local copy of the dirty flags, so only the needed
 * getters are called, and the stored flags are shared with the setters under a lock on this.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchResultsHeaderBindingImpl extends SearchResultsHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is needed: the 2-slot array holds just the root and the title.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchResultsHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchResultsHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.categoryTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first bind is scheduled so the title gets set even if no item is ever assigned. With
        // all three items null, the flags go 0x8, then 0x100, 0x40 and 0x10, and the title becomes
        // the empty string.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit; it lies inside the 0xf mask, so on its own it makes
                // executeBindings recompute the title.
                mDirtyFlags = 0x8L;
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
            // Ids 17, 25 and 4 are the property ids that the setters for search, webItem and
            // autofill notify; any other id returns false.
            if (17 == variableId) {
                setSearch((com.samsung.android.samsungpass.main.search.SearchItem) variable);
            }
            else if (25 == variableId) {
                setWebItem((com.samsung.android.samsungpass.websignin.model.WebItem) variable);
            }
            else if (4 == variableId) {
                setAutofill((com.samsung.android.samsungpass.websignin.model.AutoFillFormItem) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setAutofill(@Nullable com.samsung.android.samsungpass.websignin.model.AutoFillFormItem Autofill) {
        this.mAutofill = Autofill;
        synchronized(this) {
            // Each setter sets its own bit (0x4 for autofill, 0x1 for search, 0x2 for webItem),
            // but executeBindings tests them together, so any one of them recomputes the whole
            // title chain.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setSearch(@Nullable com.samsung.android.samsungpass.main.search.SearchItem Search) {
        this.mSearch = Search;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setWebItem(@Nullable com.samsung.android.samsungpass.websignin.model.WebItem WebItem) {
        this.mWebItem = WebItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing outside the setters triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock; bits set afterwards belong to the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.samsung.android.samsungpass.main.search.SearchItem search = mSearch;
        com.samsung.android.samsungpass.websignin.model.WebItem webItem = mWebItem;
        com.samsung.android.samsungpass.websignin.model.AutoFillFormItem autofill = mAutofill;
        java.lang.String webItemTextTitle = null;
        java.lang.String autofillTextTitle = null;
        java.lang.String searchTextTitle = null;
        boolean webItemNotNull = false;
        boolean autofillNotNull = false;
        boolean searchNotNull = false;
        java.lang.String searchTitleOrEmpty = null;
        java.lang.String autofillOrSearchTitle = null;
        java.lang.String headerTitle = null;
        java.lang.String headerDescription = null;

        // Any of the four low bits starts the chain. The branch bits 0x10 to 0x200 are added only
        // to this local copy and never stored in the field, so they steer just this one pass.
        if ((dirtyFlags & 0xfL) != 0) {
            // read webItem != null
            webItemNotNull = (webItem) != (null);
            if (webItemNotNull) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
        }

        // A web item that is present but has a null textTitle yields a null header; there is no
        // fallback to autofill in that case.
        if ((dirtyFlags & 0x200L) != 0) {

                if (webItem != null) {
                    // read webItem.textTitle
                    webItemTextTitle = webItem.getTextTitle();
                }
        }

        // Reached only when webItem is null, so a present web item skips the autofill and search
        // reads entirely.
        if ((dirtyFlags & 0x100L) != 0) {
            // read autofill != null
            autofillNotNull = (autofill) != (null);
            if (autofillNotNull) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
        }

        // Example: with webItem and autofill null and search set, the flags gain 0x100, 0x40 and
        // 0x20, and the header becomes search.getTextTitle().
        if ((dirtyFlags & 0x40L) != 0) {
            // read search != null
            searchNotNull = (search) != (null);
            if (searchNotNull) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }

        if ((dirtyFlags & 0x80L) != 0) {

                if (autofill != null) {
                    // read autofill.textTitle
                    autofillTextTitle = autofill.getTextTitle();
                }
        }

        if ((dirtyFlags & 0x20L) != 0) {

                if (search != null) {
                    // read search.textTitle
                    searchTextTitle = search.getTextTitle();
                }
        }

        // Runs only when autofill is null, so the empty string is the final fallback when all
        // three items are null.
        if ((dirtyFlags & 0x40L) != 0) {
                // read search != null ? search.textTitle : ""
                searchTitleOrEmpty = ((searchNotNull) ? (searchTextTitle) : (""));
        }

        if ((dirtyFlags & 0x100L) != 0) {
                // read autofill != null ? autofill.textTitle : (search != null ? search.textTitle : "")
                autofillOrSearchTitle = ((autofillNotNull) ? (autofillTextTitle) : (searchTitleOrEmpty));
        }

        // headerTitle may be null here and is still passed both to the description helper and to
        // setText.
        if ((dirtyFlags & 0xfL) != 0) {
                // read webItem != null ? webItem.textTitle : (autofill != null ? autofill.textTitle : (search != null ? search.textTitle : ""))
                headerTitle = ((webItemNotNull) ? (webItemTextTitle) : (autofillOrSearchTitle));
                headerDescription = com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator.getHeaderDescriptionForTalkback(headerTitle);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryTitle, headerTitle);
            // setContentDescription exists from SDK level 4, so this guard skips the call only on
            // older platforms.
            if (getBuildSdkInt() >= 4) {
                this.categoryTitle.setContentDescription(headerDescription);
            }
        }
    }
    /**
     * Starts as all ones, but the constructor resets it to 0x8 through invalidateAll; only bits
     * 0x1 to 0x8 are ever stored here.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): search
        flag 1 (0x2L): webItem
        flag 2 (0x4L): autofill
        flag 3 (0x8L): null
        flag 4 (0x10L): search == null
        flag 5 (0x20L): search != null
        flag 6 (0x40L): autofill == null
        flag 7 (0x80L): autofill != null
        flag 8 (0x100L): webItem == null
        flag 9 (0x200L): webItem != null
    flag mapping end*/
}

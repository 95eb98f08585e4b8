/*
 * Concrete binding for favorite_header that writes the category title text and its content
 * description from whichever item is set. Each setter stores its item, sets one dirty bit (search
 * 0x1, web item 0x2, autofill 0x4) and requests a rebind; invalidateAll sets 0x8. executeBindings
 * takes and clears those bits under the lock and then picks the title: web item, else autofill
 * item, else search item, else an empty string. The chosen title also passes through
 * VoiceAssistantStrGenerator to build the accessibility description.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;
import com.samsung.android.samsungpass.main.search.SearchItem;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;
import com.samsung.android.samsungpass.websignin.model.WebItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FavoriteHeaderBindingImpl extends FavoriteHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // header_star_icon has an id but no binding expression, so it is mapped by id into slot 2
        // of the three-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_star_icon, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FavoriteHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the category title, 2 the star icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FavoriteHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (AppCompatImageView) bindings[2]
            );
        // Clears the lookup tags on the bound views so that only the root holds a binding tag.
        this.categoryTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xf mask that executeBindings tests, so the title is
                // recomputed although no item bit is set.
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
        // These ids match the ones each setter passes to notifyPropertyChanged; an unknown id
        // returns false and leaves every item unchanged.
        if (17 == variableId) {
            setSearch((SearchItem) variable);
        }
        else if (25 == variableId) {
            setWebItem((WebItem) variable);
        }
        else if (4 == variableId) {
            setAutofill((AutoFillFormItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearch(@Nullable SearchItem Search) {
        this.mSearch = Search;
        synchronized(this) {
            // The bit is set under the lock because executeBindings reads and clears the flags
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        // Only schedules a rebind, so several setters called in a row lead to a single pass.
        super.requestRebind();
    }
    @Override
    public void setWebItem(@Nullable WebItem WebItem) {
        this.mWebItem = WebItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setAutofill(@Nullable AutoFillFormItem Autofill) {
        this.mAutofill = Autofill;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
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
            // Copying and clearing in one locked step means a setter that runs during this pass
            // sets its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchItem search = mSearch;
        WebItem webItem = mWebItem;
        AutoFillFormItem autofill = mAutofill;
        boolean webItemNotNull = false;
        boolean autofillNotNull = false;
        boolean searchNotNull = false;
        String headerDescription = null;
        String webItemTitle = null;
        String autofillTitle = null;
        String searchTitle = null;

        // the title comes from the web item, else the autofill item, else the search item, else ""
        if ((dirtyFlags & 0xfL) != 0) {
            // Bits above 0xf are used only inside this call to mark branches: 0x200 or 0x100 for
            // web item present or absent, 0x80 or 0x40 for autofill, 0x20 or 0x10 for search.
            webItemNotNull = webItem != null;
            if (webItemNotNull) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0x200L) != 0 && webItem != null) {
            webItemTitle = webItem.getTextTitle();
        }
        // The autofill item is checked only when the web item is null (0x100).
        if ((dirtyFlags & 0x100L) != 0) {
            autofillNotNull = autofill != null;
            if (autofillNotNull) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        // The search item is checked only when both the web item and the autofill item are null
        // (0x40).
        if ((dirtyFlags & 0x40L) != 0) {
            searchNotNull = search != null;
            if (searchNotNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x80L) != 0 && autofill != null) {
            autofillTitle = autofill.getTextTitle();
        }
        if ((dirtyFlags & 0x20L) != 0 && search != null) {
            searchTitle = search.getTextTitle();
        }
        // Example with all three items null: 0x100, 0x40 and 0x10 are set, so searchTitle becomes
        // "" and flows into autofillTitle and webItemTitle, giving an empty header.
        if ((dirtyFlags & 0x40L) != 0) {
            if (!searchNotNull) {
                searchTitle = "";
            }
        }
        else {
            searchTitle = null;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            if (!autofillNotNull) {
                // Example with web item null and autofill titled "A": 0x100 and 0x80 are set, this
                // branch is skipped, autofillTitle stays "A" and becomes webItemTitle below.
                autofillTitle = searchTitle;
            }
        }
        else {
            autofillTitle = null;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            if (!webItemNotNull) {
                webItemTitle = autofillTitle;
            }
            // The talkback description is built from the same chosen title, so it is refreshed
            // whenever the text is.
            headerDescription = VoiceAssistantStrGenerator.getHeaderDescriptionForTalkback(webItemTitle);
        }
        else {
            webItemTitle = null;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The content description is written before the text, and only when the build SDK
            // level is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.categoryTitle.setContentDescription(headerDescription);
            }
            TextViewBindingAdapter.setText(this.categoryTitle, webItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the single text view with a title chosen from two inputs: the WebItem's title when a
 * WebItem is set, otherwise the AutoFillFormItem's title, otherwise an empty string. Each setter
 * sets its own bit in mDirtyFlags and requests a rebind, and executeBindings consumes the bits
 * under the object lock. Inside executeBindings, extra bits on the local copy record which side of
 * each null check was taken, so only the getter on the chosen branch is called.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;
import com.samsung.android.samsungpass.websignin.model.WebItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AdapterItemAutofillFormInfoBindingImpl extends AdapterItemAutofillFormInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; the layout's only view is its root, which becomes itemInfo
        // at index 0.
        sViewsWithIds = null;
    }
    /**
     * 0x1 means autoFill changed, 0x2 means webItem changed and 0x4 is the full invalidation set
     * by invalidateAll; the mask 0x7 covers all three.
     */
    private long mDirtyFlags = -1L;

    public AdapterItemAutofillFormInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AdapterItemAutofillFormInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0]);
        // view
        this.itemInfo.setTag(null);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id for autoFill and 25 the id for webItem; other ids return false.
        if (3 == variableId) {
            setAutoFill((AutoFillFormItem) variable);
        }
        else if (25 == variableId) {
            setWebItem((WebItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAutoFill(@Nullable AutoFillFormItem AutoFill) {
        this.mAutoFill = AutoFill;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
        // localize variables for thread safety
        // autoFill
        AutoFillFormItem autoFill = mAutoFill;
        // webItem
        WebItem webItem = mWebItem;
        String autoFillTextTitle = null;
        String webItemTextTitle = null;
        boolean autoFillInfoJavaLangObjectNull = false;
        boolean webItemJavaLangObjectNull = false;

        // 0x40 marks that webItem is non-null and 0x20 that it is null. These bits live only in
        // the local copy and steer which title is read below.
        if ((dirtyFlags & 0x7L) != 0) {

                // read webItem != null
                webItemJavaLangObjectNull = (webItem) != (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(webItemJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // The autoFill title is computed only on the null-webItem path, since a present webItem
        // hides it.
        if ((dirtyFlags & 0x20L) != 0) {

                // read autoFill != null
                autoFillInfoJavaLangObjectNull = (autoFill) != (null);
            if((dirtyFlags & 0x20L) != 0) {
                if(autoFillInfoJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read autoFill != null ? autoFill.getTextTitle() : ""
                autoFillTextTitle = ((autoFillInfoJavaLangObjectNull) ? (autoFill.getTextTitle()) : (""));
        }
        if ((dirtyFlags & 0x40L) != 0) {

                if(webItem != null) {
                    // read webItem.getTextTitle()
                    webItemTextTitle = webItem.getTextTitle();
                }
        }
        String autoFillInfoJavaLangObjectNullTextTitle1 = null;
        // Example: webItem null and autoFill with title T gives T; both null gives an empty
        // string; a non-null webItem gives its own title whatever autoFill holds.
        if ((dirtyFlags & 0x7L) != 0) {

                // read webItem != null ? webItem.getTextTitle() : autoFillTextTitle
                autoFillInfoJavaLangObjectNullTextTitle1 = ((webItemJavaLangObjectNull) ? (webItemTextTitle) : (autoFillTextTitle));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

                TextViewBindingAdapter.setText(this.itemInfo, autoFillInfoJavaLangObjectNullTextTitle1);
        }
    }
}

/*
 * Binds an app row: it shows the AppInfo's icon and title, and a click on the root reports the
 * app's package name to the view model. The setters mark dirty bits and request a rebind.
 * executeBindings redraws the icon and title when the app info or a full invalidation is pending,
 * and attaches the click listener only on a full invalidation. The click handler reads both fields
 * at click time rather than at bind time.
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
import com.samsung.android.samsungpass.generated.callback.OnClickListener;
import com.samsung.android.samsungpass.websignin.model.AppInfo;
import com.samsung.android.samsungpass.websignin.ui.idpass.AppInfoListBindingAdapterKt;
import com.samsung.android.samsungpass.websignin.ui.idpass.AppOrWebsiteAddressInputViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class AppInfoItemBindingImpl extends AppInfoItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the app info changed, bit 2 the view model, and bit 4 a full invalidation. Mask
     * 5 covers the views that show the app, and bit 4 alone covers the listener.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.divider, 3);
    }

    public AppInfoItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private AppInfoItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (View) bindings[3], (TextView) bindings[2]);
        long allDirty = -1;
        this.mDirtyFlags = allDirty;
        this.appIcon.setTag(null);
        this.mainText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        // The listener is created before invalidateAll, so the first pass, which attaches it
        // because bit 4 is set, never attaches null.
        this.mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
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
    public boolean setVariable(int i, @Nullable Object obj) {
        // Variable id 2 sets the app info and 24 sets the view model. Any other id returns false.
        if (2 == i) {
            setAppInfo((AppInfo) obj);
        } else if (24 != i) {
            return false;
        } else {
            setViewmodel((AppOrWebsiteAddressInputViewModel) obj);
        }
        return true;
    }

    @Override
    public void setAppInfo(@Nullable AppInfo appInfo) {
        this.mAppInfo = appInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable AppOrWebsiteAddressInputViewModel appOrWebsiteAddressInputViewModel) {
        this.mViewmodel = appOrWebsiteAddressInputViewModel;
        synchronized (this) {
            // Bit 2 is outside both masks that executeBindings tests, so changing the view model
            // redraws nothing. The new value takes effect at the next click.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title;
        AppInfo appInfo = this.mAppInfo;
        // With the mask dirty but no app info, title stays null and setIcon still receives null,
        // which blanks the text.
        if ((dirtyFlags & 5) == 0 || appInfo == null) {
            title = null;
        } else {
            title = appInfo.getTitle();
        }
        if ((dirtyFlags & 5) != 0) {
            AppInfoListBindingAdapterKt.setIcon(this.appIcon, appInfo);
            TextViewBindingAdapter.setText(this.mainText, title);
        }
        // Bit 4 is set only by invalidateAll, so the listener is attached once after construction
        // rather than on each data change.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        AppInfo appInfo = this.mAppInfo;
        AppOrWebsiteAddressInputViewModel viewmodel = this.mViewmodel;
        if (viewmodel != null && appInfo != null) {
            viewmodel.onSelectApp(appInfo.getPackageName());
        }
    }
}

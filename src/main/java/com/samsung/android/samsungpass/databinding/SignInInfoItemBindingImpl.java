/*
 * Generated binding for the sign-in info list item that fills the row's icon, letter badge, title
 * and user name from a sign-in item and sends row clicks to the view model. Setters store a
 * variable, set a bit in a dirty mask and request a rebind. executeBindings later reads and clears
 * the mask and updates only the views tied to the set bits. Bit 1 marks the item, bit 2 the view
 * model, and bit 4 a full invalidation that also installs the click listener. The click callback
 * reads both variables at click time, so the view model needs no bound view of its own.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.generated.callback.OnClickListener;
import com.samsung.android.samsungpass.otp.OtpIssuanceViewModel;
import com.samsung.android.samsungpass.otp.SignInInfo;
import com.samsung.android.samsungpass.otp.SignInfoListBindingAdapterKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class SignInInfoItemBindingImpl extends SignInInfoItemBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the icon container and divider are located by id, at slots 5 and 6; slots 0 to 4 are
     * found through the tags the layout sets on its bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with 4
     * before any binding runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.icon_container, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    public SignInInfoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root at 0, the four tagged views at 1 to 4 and the two id-mapped
        // views at 5 and 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SignInInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the layout: 1 letter badge, 2 app icon, 3 main text and 4 secondary
        // text.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1], (View) bindings[6], (FrameLayout) bindings[5], (TextView) bindings[3], (TextView) bindings[4]);
        this.appIcon.setTag(null);
        this.defaultIcon.setTag(null);
        this.mainText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        // Click wrapper that forwards to _internalCallbackOnClick with source id 1.
        this.mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting exactly 4 makes the next pass rebind every text view and install the click
            // listener, since 4 falls inside both masks used there.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id matches the one its setter sends to notifyPropertyChanged; any other id returns
        // false so the caller knows this layout has no such variable.
        if (22 == variableId) {
            setSignInInfoItem((SignInInfo.Item) variable);
        } else if (24 != variableId) {
            return false;
        } else {
            setViewmodel((OtpIssuanceViewModel) variable);
        }
        return true;
    }

    @Override
    public void setSignInInfoItem(@Nullable SignInInfo.Item SignInInfoItem) {
        this.mSignInInfoItem = SignInInfoItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable OtpIssuanceViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            // Bit 2 is in neither mask in executeBindings, so a view model change alone redraws
            // nothing; clicks pick up the new value directly.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields to watch, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String userName;
        String title;
        String firstLetter;
        synchronized (this) {
            // Taking and clearing the mask under the lock means a setter running during binding
            // sets its bit again and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SignInInfo.Item item = this.mSignInInfoItem;
        // Mask 5 is the item bit plus the full-invalidation bit, so either one rebinds the item's
        // views.
        long dirtyFlags2 = dirtyFlags & 5;
        String firstLetter2 = null;
        if (dirtyFlags2 != 0) {
            if (item != null) {
                String user = item.getUserName();
                title = item.getTitle();
                userName = user;
            } else {
                userName = null;
                title = null;
            }
            // For a title "github" the badge shows "G"; a null item or title leaves every text
            // null and passes a null item to setIcon.
            if (title != null && !title.isEmpty()) {
                // An empty title gives no letter, since substring(0, 1) throws on an empty string.
                firstLetter = title.substring(0, 1);
            } else {
                firstLetter = null;
            }
            if (firstLetter != null) {
                String firstLetter3 = firstLetter;
                // Uses the default locale, so the badge letter can depend on the device language.
                String firstLetter4 = firstLetter3.toUpperCase();
                firstLetter2 = firstLetter4;
            }
        } else {
            userName = null;
            title = null;
        }
        if (dirtyFlags2 != 0) {
            SignInfoListBindingAdapterKt.setIcon(this.appIcon, item);
            TextViewBindingAdapter.setText(this.defaultIcon, firstLetter2);
            TextViewBindingAdapter.setText(this.mainText, title);
            TextViewBindingAdapter.setText(this.secondaryText, userName);
        }
        // The listener depends on no variable, so it is set only on a full invalidation, which the
        // constructor guarantees.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Only the item's id is passed on; if either variable is still unset the click does
        // nothing.
        SignInInfo.Item item = this.mSignInInfoItem;
        OtpIssuanceViewModel viewModel = this.mViewmodel;
        if (viewModel != null && item != null) {
            viewModel.onClickSignInInfoItem(item.getId());
        }
    }
}

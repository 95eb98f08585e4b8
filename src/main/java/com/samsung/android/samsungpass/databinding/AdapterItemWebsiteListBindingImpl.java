/*
 * Binds one web sign-in list row to a WebItem, turning its OTP flag, type, title and subtitle into
 * text, visibility and padding on the row's views. setWebItem or invalidateAll sets dirty bits and
 * asks for a rebind. executeBindings then takes the bits under the lock and rewrites every view
 * when either bit is set. Views are found once in the constructor through the id table built in
 * the static block.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.websignin.model.WebItem;
import com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInViewModelKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AdapterItemWebsiteListBindingImpl extends AdapterItemWebsiteListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is set by setWebItem and bit 2 by invalidateAll, and executeBindings tests mask 3 so
     * either one refreshes every view. The higher bits ORed in during a pass only choose which
     * subtitle form gets computed.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The view in binding slot 4 has no id entry; its visibility and bottom padding follow the
     * item's OTP flag.
     */
    @NonNull
    private final TextView mboundView4;

    static {
        // Maps four view ids to binding slots 5 to 8. Together with the tagged slots 0 to 4 these
        // fill the 9-slot array that mapBindings returns.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.web_list_checkbox, 5);
        sparseIntArray.put(R.id.web_list_icon, 6);
        sparseIntArray.put(R.id.web_list_network_icon, 7);
        sparseIntArray.put(R.id.web_list_divider, 8);
    }

    public AdapterItemWebsiteListBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private AdapterItemWebsiteListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[1], (CheckBox) bindings[5], (View) bindings[8],
                (TextView) bindings[6], (TextView) bindings[2], (ImageView) bindings[7], (TextView) bindings[3]);
        // The constructor ends with invalidateAll, which overwrites this with 2, so the value only
        // matters until then.
        long allDirty = -1;
        this.mDirtyFlags = allDirty;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        TextView textView = (TextView) bindings[4];
        this.mboundView4 = textView;
        textView.setTag(null);
        this.webIconFrame.setTag(null);
        this.webListKey.setTag(null);
        this.webListValue.setTag(null);
        // The slot views are all cast and stored before invalidateAll requests the first rebind,
        // so executeBindings never sees an unset field.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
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
        // Only variable id 25 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (25 != i) {
            return false;
        }
        setWebItem((WebItem) obj);
        return true;
    }

    @Override
    public void setWebItem(@Nullable WebItem webItem) {
        this.mWebItem = webItem;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a pass already running cannot lose it.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags in one locked step means a setter that runs while views
        // are being written marks new bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean isPasskey;
        float keyPadding;
        float otpPadding;
        float valuePadding;
        int otpVisibility;
        int valueVisibility;
        WebItem webItem = this.mWebItem;
        String textTitle = null;
        String textSubTitle = null;
        String passkeySubTitle;
        if ((dirtyFlags & 3) != 0) {
            boolean hasOtp = false;
            int type = 0;
            if (webItem != null) {
                hasOtp = webItem.getHasOtp();
                textTitle = webItem.getTextTitle();
                type = webItem.getType();
            }
            // These branch bits are bookkeeping only; the OTP choice below is applied directly
            // through hasOtp.
            if ((dirtyFlags & 3) != 0) {
                if (hasOtp) {
                    dirtyFlags |= 552;
                } else {
                    dirtyFlags |= 276;
                }
            }
            // With OTP the value line loses its bottom padding and the OTP line gets list padding,
            // so the gap moves below the OTP line; without OTP the value line keeps it and the OTP
            // line is GONE (8).
            valuePadding = this.webListValue.getResources().getDimension(hasOtp ? R.dimen.zero_dimen : R.dimen.list_top_bottom_padding);
            otpVisibility = hasOtp ? 0 : 8;
            if (hasOtp) {
                otpPadding = this.mboundView4.getResources().getDimension(R.dimen.list_top_bottom_padding);
            } else {
                otpPadding = this.mboundView4.getResources().getDimension(R.dimen.zero_dimen);
            }
            // Type 24 shows the passkey label after the subtitle, type 22 hides the subtitle.
            isPasskey = type == 24;
            boolean hideSubTitle = type == 22;
            if ((dirtyFlags & 3) != 0) {
                if (isPasskey) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (hideSubTitle) {
                    dirtyFlags |= 10240;
                } else {
                    dirtyFlags |= 5120;
                }
            }
            // For type 22 the value line is GONE and the key loses its top padding. Any other type
            // shows the value line and gives the key list padding.
            valueVisibility = hideSubTitle ? 8 : 0;
            if (hideSubTitle) {
                keyPadding = this.webListKey.getResources().getDimension(R.dimen.zero_dimen);
            } else {
                keyPadding = this.webListKey.getResources().getDimension(R.dimen.list_top_bottom_padding);
            }
        } else {
            // These defaults are never applied, because every view write below is guarded by the
            // same mask 3.
            isPasskey = false;
            keyPadding = 0.0f;
            otpPadding = 0.0f;
            valuePadding = 0.0f;
            otpVisibility = 0;
            valueVisibility = 0;
        }
        // 192 is 128|64. One of the two is always ORed in whenever mask 3 is dirty, so the
        // subtitle is read on every refresh.
        if ((dirtyFlags & 192) != 0) {
            if (webItem != null) {
                textSubTitle = webItem.getTextSubTitle();
            }
            if ((dirtyFlags & 128) != 0) {
                // For example, type 24 with subtitle "abc" gives "abc • " followed by the
                // passkey_title string.
                StringBuilder sb = new StringBuilder();
                sb.append(textSubTitle);
                sb.append(" \u2022 ");
                sb.append(this.webListValue.getResources().getString(R.string.passkey_title));
                passkeySubTitle = sb.toString();
            } else {
                passkeySubTitle = null;
            }
        } else {
            passkeySubTitle = null;
            textSubTitle = null;
        }
        if ((dirtyFlags & 3) != 0) {
            if (isPasskey) {
                textSubTitle = passkeySubTitle;
            }
        } else {
            textSubTitle = null;
        }
        // The icon frame is handled by WebSignInViewModelKt.setWebItem, which is handed the item
        // even when it is null.
        if ((dirtyFlags & 3) != 0) {
            ViewBindingAdapter.setPaddingBottom(this.mboundView4, otpPadding);
            this.mboundView4.setVisibility(otpVisibility);
            WebSignInViewModelKt.setWebItem(this.webIconFrame, webItem);
            TextViewBindingAdapter.setText(this.webListKey, textTitle);
            ViewBindingAdapter.setPaddingTop(this.webListKey, keyPadding);
            ViewBindingAdapter.setPaddingBottom(this.webListValue, valuePadding);
            TextViewBindingAdapter.setText(this.webListValue, textSubTitle);
            this.webListValue.setVisibility(valueVisibility);
        }
    }
}

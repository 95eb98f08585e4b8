/*
 * Copies the device's name, last-use date, model text and model image into the row's views, and
 * routes remove-button clicks to the click listener. Setters and property callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose bits are set. The device is registered as observable field 0, so
 * its property notifications arrive through onFieldChange and onChangeDevice.
 */
package com.samsung.android.samsungpass.databinding;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.common.DataBindingAdapter;
import com.samsung.android.samsungpass.generated.callback.OnClickListener;
import com.samsung.android.samsungpass.remote.server.DeviceItem;
import com.samsung.android.samsungpass.settings.devices.DeviceBtnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewDeviceItemBindingImpl extends ViewDeviceItemBinding implements OnClickListener.Listener
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider has no bound expression, so it is found by id into slot 7. Slots 0 to 6 hold
        // the root and the views that the constructor untags.
        ViewDeviceItemBindingImpl.sViewsWithIds.put(R.id.device_item_divider, 7);
    }
    
    /**
     * The bits are 0x1 for a new device or all of its properties changed, 0x2 for the listener,
     * 0x4 for device property 14, 0x8 for property 13 and 0x10 for full invalidation.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created once, this routes clicks to _internalCallbackOnClick with callback id 1.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    
    public ViewDeviceItemBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, ViewDeviceItemBindingImpl.sIncludes, ViewDeviceItemBindingImpl.sViewsWithIds));
    }
    
    private ViewDeviceItemBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 1, (ImageView)array[1], (ImageView)array[2], (View)array[7], (MaxSizeTextView)array[3], (ImageButton)array[6], (MaxSizeTextView)array[4], (MaxSizeTextView)array[5]);
        this.mDirtyFlags = -1;
        this.deviceIcon.setTag((Object)null);
        this.deviceImage.setTag((Object)null);
        this.deviceNameText.setTag((Object)null);
        this.deviceRemoveBtn.setTag((Object)null);
        this.mboundView0 = (ConstraintLayout)array[0];
        this.mboundView0.setTag((Object)null);
        this.modelNameText.setTag((Object)null);
        this.usedDateText.setTag((Object)null);
        this.setRootTag(view);
        this.mCallback3 = new OnClickListener(this, 1);
        this.invalidateAll();
    }
    
    private boolean onChangeDevice(final DeviceItem deviceItem, final int n) {
        // Property id 0 means all of the device's properties changed, so it is treated like a new
        // device.
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (n == 14) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        if (n == 13) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void _internalCallbackOnClick(final int n, final View view) {
        // Copying the field into a local means the null check and the call use the same reference.
        // The callback id n is ignored and 0 is passed.
        final DeviceBtnClickListener mClickListener = this.mClickListener;
        if (mClickListener != null) {
            mClickListener.onClick(0, view);
        }
    }
    
    @Override
    public void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change made during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final DeviceItem mDevice = this.mDevice;
        String marketingName = null;
        String deviceName = null;
        boolean b = false;
        String latestUseDate = null;
        Bitmap modelImage = null;
        int visibility = 0;
        int visibility2 = 0;
        // 0x1D combines 0x1, 0x4, 0x8 and 0x10. Bit 0x2 is not in any mask, because the click
        // callback reads the listener only when the button is clicked.
        if ((mDirtyFlags & 0x1DL) != 0L) {
            // 0x11 refreshes name and date only for a new device or a full invalidation, since
            // neither value has a property bit of its own.
            if ((mDirtyFlags & 0x11L) != 0x0L) {
                if (mDevice != null) {
                    deviceName = mDevice.getDeviceName();
                    latestUseDate = mDevice.getLatestUseDate();
                }
            }
            if ((mDirtyFlags & 0x19L) != 0x0L) {
                if (mDevice != null) {
                    marketingName = mDevice.getMarketingName();
                }
                // With a null device, marketingName stays null, which also counts as empty.
                b = TextUtils.isEmpty((CharSequence)marketingName);
                if (b) {
                    // 0x400 marks that the fallback model name is needed. It lives only in this
                    // local copy of the flags.
                    mDirtyFlags |= 0x400L;
                }
                else {
                    mDirtyFlags |= 0x200L;
                }
            }
            if ((mDirtyFlags & 0x15L) != 0x0L) {
                if (mDevice != null) {
                    modelImage = mDevice.getModelImage();
                }
                // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden view still
                // keeps its space in the layout.
                final boolean b2 = modelImage == null;
                if (b2) {
                    mDirtyFlags |= 320L;
                }
                else {
                    mDirtyFlags |= 160L;
                }
                // the placeholder icon is shown only while there is no model image
                if (b2) {
                    visibility2 = 0;
                }
                else {
                    visibility2 = 4;
                }
                // With an image, visibility keeps its initial 0 and the image shows. For example,
                // a null image gives icon 0 and image 4.
                if (b2) {
                    visibility = 4;
                }
            }
        }
        String modelName = null;
        if ((mDirtyFlags & 0x400L) != 0L && mDevice != null) {
            modelName = mDevice.getModelName();
        }
        // falls back to the model name when there is no marketing name
        String modelText = null;
        if ((mDirtyFlags & 0x19L) != 0x0L) {
            // For example, an empty marketing name sets b to true, so the model name is shown.
            // With a null device, both values are null and the text is set to null.
            modelText = b ? modelName : marketingName;
        }
        if ((mDirtyFlags & 0x15L) != 0x0L) {
            this.deviceIcon.setVisibility(visibility2);
            DataBindingAdapter.setImageSource(this.deviceImage, modelImage);
            this.deviceImage.setVisibility(visibility);
        }
        if ((mDirtyFlags & 0x11L) != 0x0L) {
            TextViewBindingAdapter.setText(this.deviceNameText, deviceName);
            TextViewBindingAdapter.setText(this.usedDateText, latestUseDate);
        }
        // The listener object never changes, so it is installed only on full invalidation, and a
        // later setClickListener takes effect without a rebind.
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            this.deviceRemoveBtn.setOnClickListener(this.mCallback3);
        }
        if ((mDirtyFlags & 0x19L) != 0x0L) {
            TextViewBindingAdapter.setText(this.modelNameText, modelText);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. 0x10 alone matches every mask in executeBindings,
            // so all views refresh.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // Only local field 0, the device, is observed; any other field id is ignored.
        return n == 0 && this.onChangeDevice((DeviceItem)o, n2);
    }
    
    @Override
    public void setClickListener(@Nullable final DeviceBtnClickListener mClickListener) {
        this.mClickListener = mClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    @Override
    public void setDevice(@Nullable final DeviceItem mDevice) {
        // Moves observation from the previous device to this one, or drops it for null, before the
        // field is replaced.
        this.updateRegistration(0, mDevice);
        this.mDevice = mDevice;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        if (9 == n) {
            // The cast throws ClassCastException if o is not a DeviceItem. Ids other than 9 and 6
            // return false and change nothing.
            this.setDevice((DeviceItem)o);
        }
        else {
            if (6 != n) {
                return false;
            }
            this.setClickListener((DeviceBtnClickListener)o);
        }
        return true;
    }
}

/*
 * Declares the typed view fields for the device list row layout and two bindable variables, a
 * device item and a button click listener. Static entry points inflate that layout or bind to it
 * through the data binding runtime, which returns the concrete subclass. That subclass implements
 * both setters and decides how the variables reach the views, while this class only stores them
 * for the getters.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.remote.server.DeviceItem;
import com.samsung.android.samsungpass.settings.devices.DeviceBtnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewDeviceItemBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView deviceIcon;
    
    @NonNull
    public final ImageView deviceImage;
    
    @NonNull
    public final View deviceItemDivider;
    
    @NonNull
    public final MaxSizeTextView deviceNameText;
    
    @NonNull
    public final ImageButton deviceRemoveBtn;
    
    @NonNull
    public final MaxSizeTextView modelNameText;
    
    @NonNull
    public final MaxSizeTextView usedDateText;
    
    /**
     * The concrete binding reads this when the remove button is clicked. While it is null, clicks
     * do nothing.
     */
    @Bindable
    protected DeviceBtnClickListener mClickListener;
    
    /**
     * The concrete binding registers this item as an observable, so changes to its properties
     * schedule a rebind.
     */
    @Bindable
    protected DeviceItem mDevice;
    
    public static ViewDeviceItemBinding bind(@NonNull final View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    
    @NonNull
    public static ViewDeviceItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, b, null);
    }
    
    @Deprecated
    public static ViewDeviceItemBinding bind(@NonNull final View view, @Nullable final Object o) {
        // The runtime looks up the binding class registered for view_device_item and the result is
        // cast. The view must be the root of that layout.
        return (ViewDeviceItemBinding)ViewDataBinding.bind(o, view, R.layout.view_device_item);
    }
    
    @Deprecated
    @NonNull
    public static ViewDeviceItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        // b is passed on as the inflater's attach-to-parent flag, and the result is the concrete
        // binding for view_device_item.
        return (ViewDeviceItemBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_device_item, viewGroup, b, o);
    }
    
    @NonNull
    public static ViewDeviceItemBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }
    
    @Deprecated
    @NonNull
    public static ViewDeviceItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object o) {
        // Same as the four-argument form with no parent, so the row is returned unattached.
        return (ViewDeviceItemBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_device_item, null, false, o);
    }
    
    public ViewDeviceItemBinding(final Object o, final View view, final int n, final ImageView deviceIcon, final ImageView deviceImage, final View deviceItemDivider, final MaxSizeTextView deviceNameText, final ImageButton deviceRemoveBtn, final MaxSizeTextView modelNameText, final MaxSizeTextView usedDateText) {
        // n is the number of observable objects the binding tracks. The concrete class passes 1,
        // for the device.
        super(o, view, n);
        this.deviceIcon = deviceIcon;
        this.deviceImage = deviceImage;
        this.deviceItemDivider = deviceItemDivider;
        this.deviceNameText = deviceNameText;
        this.deviceRemoveBtn = deviceRemoveBtn;
        this.modelNameText = modelNameText;
        this.usedDateText = usedDateText;
    }
    
    @Nullable
    public DeviceBtnClickListener getClickListener() {
        return this.mClickListener;
    }
    
    @Nullable
    public DeviceItem getDevice() {
        return this.mDevice;
    }
    
    /**
     * Implemented by the concrete binding, which records the change in its dirty flags and
     * requests a rebind.
     */
    public abstract void setClickListener(@Nullable final DeviceBtnClickListener p0);
    
    public abstract void setDevice(@Nullable final DeviceItem p0);
}

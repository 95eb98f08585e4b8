/*
 * Declares the typed handle for a notification row. It holds a divider plus title and description
 * text views, and a bindable NotificationItem in mItem. getItem reads mItem directly, and setItem
 * is left to ViewNotificationItemBindingImpl, which stores the item, marks it dirty and requests a
 * rebind. Inflate and bind calls all resolve against view_notification_item.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.settings.notification.NotificationItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewNotificationItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView notificationDescription;
    @NonNull
    public final com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView notificationTitle;
    public ViewNotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView notificationDescription
        , com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView notificationTitle
    ) {
        // The subclass passes 0 here, so no observable fields are tracked for this row.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.notificationDescription = notificationDescription;
        this.notificationTitle = notificationTitle;
    }
    /**
     * Bound expressions read the title and description from this item; the subclass announces
     * changes to it under property id 12.
     */
    @Bindable
    protected NotificationItem mItem;

    /**
     * Implementations must store the item and schedule a rebind, or the views keep showing the
     * previous item.
     */
    public abstract void setItem(@Nullable NotificationItem item);
    @Nullable
    public NotificationItem getItem() {
        // Returns the last item set, or null before any setItem call.
        return mItem;
    }
    @NonNull
    public static ViewNotificationItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Passes a null component onward, discarding the one just fetched.
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static ViewNotificationItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates view_notification_item and returns its binding, attaching it to root only when
        // root is non-null and attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<ViewNotificationItemBinding>inflateInternal(inflater, R.layout.view_notification_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewNotificationItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static ViewNotificationItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the row is returned detached.
        return androidx.databinding.ViewDataBinding.<ViewNotificationItemBinding>inflateInternal(inflater, R.layout.view_notification_item, null, false, bindingComponent);
    }
    public static ViewNotificationItemBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Forwards to the deprecated bind, passing null as the component.
        return bind(view, null);
    }
    @Deprecated
    public static ViewNotificationItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when view is the root of view_notification_item.
        return (ViewNotificationItemBinding)bind(bindingComponent, view, R.layout.view_notification_item);
    }
}

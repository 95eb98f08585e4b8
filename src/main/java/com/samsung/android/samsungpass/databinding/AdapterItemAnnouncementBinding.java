/*
 * Declares the typed handle for one announcement list row. It holds direct references to the row's
 * badge image, badge text, title, description and divider views, plus the bound announcement item.
 * Callers create it with the static inflate methods, which inflate
 * R.layout.adapter_item_announcement, or attach it to an already inflated row with bind; both
 * return the concrete binding as this abstract type. After that, setItem supplies the data and the
 * subclass pushes it into the views.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.settings.notices.AnnouncementListItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AdapterItemAnnouncementBinding extends ViewDataBinding {
    @NonNull
    public final ImageView announcementBadge;

    @NonNull
    public final TextView announcementBadgeText;

    @NonNull
    public final TextView announcementItemDescription;

    @NonNull
    public final TextView announcementItemTitle;

    @NonNull
    public final View noticesListDivider;

    /**
     * Read back by getItem, which returns null until an item has been set through the subclass's
     * setItem.
     */
    @Bindable
    protected AnnouncementListItem mItem;

    /**
     * The view arguments are resolved from the inflated layout before this runs. The shown
     * subclass passes 0 for _localFieldCount because it observes no fields.
     */
    public AdapterItemAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView announcementBadge, TextView announcementBadgeText, TextView announcementItemDescription, TextView announcementItemTitle, View noticesListDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.announcementBadge = announcementBadge;
        this.announcementBadgeText = announcementBadgeText;
        this.announcementItemDescription = announcementItemDescription;
        this.announcementItemTitle = announcementItemTitle;
        this.noticesListDivider = noticesListDivider;
    }

    /**
     * The shown implementation stores the item, marks it dirty and schedules a rebind. A null item
     * is accepted and clears the texts and badges on the next pass.
     */
    public abstract void setItem(@Nullable AnnouncementListItem item);

    @Nullable
    public AnnouncementListItem getItem() {
        return mItem;
    }

    @NonNull
    public static AdapterItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so the layout is inflated into root and attached only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static AdapterItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // The null argument selects the (LayoutInflater, Object) overload, so the row is inflated
        // with no parent and is not attached.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static AdapterItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AdapterItemAnnouncementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_announcement, (ViewGroup)null, false, component);
    }

    @NonNull
    @Deprecated
    public static AdapterItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AdapterItemAnnouncementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_announcement, root, attachToRoot, component);
    }

    public static AdapterItemAnnouncementBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Wraps a view already inflated from adapter_item_announcement instead of inflating a new
        // one.
        return bind(view, null);
    }

    @Deprecated
    public static AdapterItemAnnouncementBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterItemAnnouncementBinding)ViewDataBinding.bind(component, view, R.layout.adapter_item_announcement);
    }
}

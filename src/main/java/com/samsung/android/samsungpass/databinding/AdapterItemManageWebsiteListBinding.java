/*
 * Holds typed references to the six child views of the adapter_item_manage_website_list layout and
 * to its LinearLayout root. inflate creates the layout and hands it to bind. bind looks up each
 * child by id in a fixed order and builds the binding only once all six are found; otherwise it
 * throws, naming the id that was missing.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class AdapterItemManageWebsiteListBinding {
    @NonNull
    public final FrameLayout webIconFrame;
    @NonNull
    public final CheckBox webListCheckbox;
    @NonNull
    public final View webListDivider;
    @NonNull
    public final TextView webListIcon;
    @NonNull
    public final TextView webListKey;
    @NonNull
    public final ImageView webListNetworkIcon;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    private AdapterItemManageWebsiteListBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull CheckBox checkBox, @NonNull View view, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView) {
        this.rootView = linearLayout;
        this.webIconFrame = frameLayout;
        this.webListCheckbox = checkBox;
        this.webListDivider = view;
        this.webListIcon = textView;
        this.webListKey = textView2;
        this.webListNetworkIcon = imageView;
    }

    @NonNull
    public static AdapterItemManageWebsiteListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AdapterItemManageWebsiteListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view to the parent afterwards when asked.
        // A null viewGroup with attachToParent true throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.adapter_item_manage_website_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AdapterItemManageWebsiteListBinding bind(@NonNull View view) {
        int id;
        // id is updated before each lookup, so after a null result it still holds the id that
        // failed.
        id = R.id.web_icon_frame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.web_list_checkbox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBox != null) {
                id = R.id.web_list_divider;
                View dividerView = ViewBindings.findChildViewById(view, id);
                if (dividerView != null) {
                    id = R.id.web_list_icon;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.web_list_key;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.web_list_network_icon;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView != null) {
                                // The root must be a LinearLayout; any other type throws
                                // ClassCastException. The children are cast too, so a view of the
                                // wrong class under a right id also throws.
                                return new AdapterItemManageWebsiteListBinding((LinearLayout) view, frameLayout, checkBox, dividerView, textView, textView2, imageView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. The message names that id's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }
}

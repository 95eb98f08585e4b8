/*
 * View binding for the honeyboard_detail_view layout. inflate() creates the view tree under a
 * ScrollView root. bind() finds fourteen required children by id and stores them in final fields:
 * four LinearLayouts, four TextViews, two Buttons, and one each of ImageButton, FrameLayout,
 * ImageView and CheckBox. Callers reach each view through these fields without further lookups.
 * bind() throws a NullPointerException naming the first id it cannot find.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class HoneyboardDetailViewBinding {

    @NonNull

    public final LinearLayout appDetail;

    @NonNull

    public final LinearLayout appDetailInfo;

    @NonNull

    public final TextView appName;

    @NonNull

    public final ImageButton closeButton;

    @NonNull

    public final TextView errorMessageView;

    @NonNull

    public final LinearLayout generalLayout;

    /**
     * icon is bound as a FrameLayout. It is separate from the ImageView iconImage and the TextView
     * iconText, each of which has its own id and field.
     */
    @NonNull

    public final FrameLayout icon;

    @NonNull

    public final ImageView iconImage;

    @NonNull

    public final TextView iconText;

    /**
     * password and userName are typed as Button, so the layout must declare those ids as Button or
     * a subclass, or the casts in bind() throw.
     */
    @NonNull

    public final Button password;

    @NonNull

    public final CheckBox showPasswordCB;

    @NonNull

    public final LinearLayout signinLayout;

    @NonNull

    public final TextView subTitle;

    @NonNull

    public final Button userName;

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public static HoneyboardDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HoneyboardDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If a parent is given, it only supplies the root's layout params. addView attaches the
        // root when attachToParent is true, and in that case the parent must not be null.
        View root = inflater.inflate(R.layout.honeyboard_detail_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public ScrollView getRoot() {
        return rootView;
    }

    private HoneyboardDetailViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout appDetail, @NonNull LinearLayout appDetailInfo, @NonNull TextView appName, @NonNull ImageButton closeButton, @NonNull TextView errorMessageView, @NonNull LinearLayout generalLayout, @NonNull FrameLayout icon, @NonNull ImageView iconImage, @NonNull TextView iconText, @NonNull Button password, @NonNull CheckBox showPasswordCB, @NonNull LinearLayout signinLayout, @NonNull TextView subTitle, @NonNull Button userName) {
        super();
        this.rootView = rootView;
        this.appDetail = appDetail;
        this.appDetailInfo = appDetailInfo;
        this.appName = appName;
        this.closeButton = closeButton;
        this.errorMessageView = errorMessageView;
        this.generalLayout = generalLayout;
        this.icon = icon;
        this.iconImage = iconImage;
        this.iconText = iconText;
        this.password = password;
        this.showPasswordCB = showPasswordCB;
        this.signinLayout = signinLayout;
        this.subTitle = subTitle;
        this.userName = userName;
    }

    @NonNull
    public static HoneyboardDetailViewBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = R.id.app_detail;
            LinearLayout appDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (appDetail == null) {
                break missingId;
            }
            id = R.id.app_detail_info;
            LinearLayout appDetailInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (appDetailInfo == null) {
                break missingId;
            }
            id = R.id.appName;
            TextView appName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }
            id = R.id.close_button;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.error_message_view;
            TextView errorMessageView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorMessageView == null) {
                break missingId;
            }
            id = R.id.general_layout;
            LinearLayout generalLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (generalLayout == null) {
                break missingId;
            }
            id = R.id.icon;
            FrameLayout icon = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.icon_text;
            TextView iconText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iconText == null) {
                break missingId;
            }
            id = R.id.password;
            Button password = (Button) ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }
            id = R.id.showPassword_CB;
            CheckBox showPasswordCB = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (showPasswordCB == null) {
                break missingId;
            }
            id = R.id.signin_layout;
            LinearLayout signinLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (signinLayout == null) {
                break missingId;
            }
            id = R.id.sub_title;
            TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }
            id = R.id.userName;
            Button userName = (Button) ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }
            // The root must be a ScrollView. A view whose children all match but whose own type
            // differs fails at this cast.
            return new HoneyboardDetailViewBinding((ScrollView) rootView, appDetail, appDetailInfo, appName, closeButton, errorMessageView, generalLayout, icon, iconImage, iconText, password, showPasswordCB, signinLayout, subTitle, userName);
        }
        // Reached only through a break, so id refers to an absent view. getResourceName gives its
        // full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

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

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the fifteen views of honeyboard_detail_view. bind casts the root to ScrollView, so the
 * layout root must be one. Every field is set, because bind throws rather than return a partial
 * binding.
 */
public final class HoneyboardDetailViewBinding {

    @o0_2

    public final LinearLayout appDetail;

    @o0_2

    public final LinearLayout appDetailInfo;

    @o0_2

    public final TextView appName;

    @o0_2

    public final ImageButton closeButton;

    @o0_2

    public final TextView errorMessageView;

    @o0_2

    public final LinearLayout generalLayout;

    @o0_2

    public final FrameLayout icon;

    @o0_2

    public final ImageView iconImage;

    @o0_2

    public final TextView iconText;

    @o0_2

    public final Button password;

    @o0_2

    public final CheckBox showPasswordCB;

    @o0_2

    public final LinearLayout signinLayout;

    @o0_2

    public final TextView subTitle;

    @o0_2

    public final Button userName;

    @o0_2
    private final ScrollView rootView;

    @o0_2
    public static HoneyboardDetailViewBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static HoneyboardDetailViewBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, then adds the view if requested. This way bind
        // receives the ScrollView root, not the parent. If attachToParent is true and parent is
        // null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.honeyboard_detail_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2

    public ScrollView getRoot() {
        return rootView;
    }

    private HoneyboardDetailViewBinding(@o0_2 ScrollView rootView, @o0_2 LinearLayout appDetail, @o0_2 LinearLayout appDetailInfo, @o0_2 TextView appName, @o0_2 ImageButton closeButton, @o0_2 TextView errorMessageView, @o0_2 LinearLayout generalLayout, @o0_2 FrameLayout icon, @o0_2 ImageView iconImage, @o0_2 TextView iconText, @o0_2 Button password, @o0_2 CheckBox showPasswordCB, @o0_2 LinearLayout signinLayout, @o0_2 TextView subTitle, @o0_2 Button userName) {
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

    @o0_2
    public static HoneyboardDetailViewBinding bind(@o0_2 View rootView) {

        // Holds the ID being checked, so that after a break it names the first missing view.
        int id;
        // The lookups run in field order, from app_detail to userName. The first null one ends the
        // block, so only that one view is reported even if several are missing.
        missingId: {
            id = R.id.app_detail;
            LinearLayout appDetail = (LinearLayout) a_2.a(rootView, id);
            if (appDetail == null) {
                break missingId;
            }
            id = R.id.app_detail_info;
            LinearLayout appDetailInfo = (LinearLayout) a_2.a(rootView, id);
            if (appDetailInfo == null) {
                break missingId;
            }
            id = R.id.appName;
            TextView appName = (TextView) a_2.a(rootView, id);
            if (appName == null) {
                break missingId;
            }
            id = R.id.close_button;
            ImageButton closeButton = (ImageButton) a_2.a(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.error_message_view;
            TextView errorMessageView = (TextView) a_2.a(rootView, id);
            if (errorMessageView == null) {
                break missingId;
            }
            id = R.id.general_layout;
            LinearLayout generalLayout = (LinearLayout) a_2.a(rootView, id);
            if (generalLayout == null) {
                break missingId;
            }
            id = R.id.icon;
            FrameLayout icon = (FrameLayout) a_2.a(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.icon_image;
            ImageView iconImage = (ImageView) a_2.a(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.icon_text;
            TextView iconText = (TextView) a_2.a(rootView, id);
            if (iconText == null) {
                break missingId;
            }
            id = R.id.password;
            Button password = (Button) a_2.a(rootView, id);
            if (password == null) {
                break missingId;
            }
            // The resource name is showPassword_CB, while the field is showPasswordCB. Renaming
            // either side must keep this pairing.
            id = R.id.showPassword_CB;
            CheckBox showPasswordCB = (CheckBox) a_2.a(rootView, id);
            if (showPasswordCB == null) {
                break missingId;
            }
            id = R.id.signin_layout;
            LinearLayout signinLayout = (LinearLayout) a_2.a(rootView, id);
            if (signinLayout == null) {
                break missingId;
            }
            id = R.id.sub_title;
            TextView subTitle = (TextView) a_2.a(rootView, id);
            if (subTitle == null) {
                break missingId;
            }
            id = R.id.userName;
            Button userName = (Button) a_2.a(rootView, id);
            if (userName == null) {
                break missingId;
            }
            // The root cast is unchecked. A non-ScrollView root throws ClassCastException only
            // after all fifteen lookups succeed.
            return new HoneyboardDetailViewBinding((ScrollView) rootView, appDetail, appDetailInfo, appName, closeButton, errorMessageView, generalLayout, icon, iconImage, iconText, password, showPasswordCB, signinLayout, subTitle, userName);
        }
        // Reached only from a break. For a missing close_button, getResourceName gives a name
        // ending in "id/close_button", and the message is built from it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

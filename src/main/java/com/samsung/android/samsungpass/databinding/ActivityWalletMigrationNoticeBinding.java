/*
 * Holds the ten views of the wallet migration notice layout as final fields and provides static
 * helpers to inflate or bind it. It declares no data variables, so a binding carries only views.
 * Each helper without a component forwards a null component to a deprecated overload. That
 * overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_wallet_migration_notice and casts the result.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityWalletMigrationNoticeBinding extends ViewDataBinding {

    @NonNull
    public final MaxLargeSizeTextView body;

    @NonNull
    public final LinearLayout bottomButtons;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LottieAnimationView image;

    @NonNull
    public final MaxLargeSizeTextView laterBtn;

    @NonNull
    public final ConstraintLayout migrationContents;

    @NonNull
    public final ScrollView migrationScrollView;

    @NonNull
    public final MaxLargeSizeTextView startWalletBtn;

    @NonNull
    public final MaxLargeSizeTextView title;

    /**
     * Views arrive by position; the subclass passes its slot 0 as container, so container is also
     * the root view of the inflated tree.
     */
    public ActivityWalletMigrationNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount, MaxLargeSizeTextView body,
                                                   LinearLayout bottomButtons, CardView cardView, ConstraintLayout container,
                                                   LottieAnimationView image, MaxLargeSizeTextView laterBtn,
                                                   ConstraintLayout migrationContents, ScrollView migrationScrollView,
                                                   MaxLargeSizeTextView startWalletBtn, MaxLargeSizeTextView title) {
        // The subclass passes 0 for _localFieldCount, leaving no observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.body = body;
        this.bottomButtons = bottomButtons;
        this.cardView = cardView;
        this.container = container;
        this.image = image;
        this.laterBtn = laterBtn;
        this.migrationContents = migrationContents;
        this.migrationScrollView = migrationScrollView;
        this.startWalletBtn = startWalletBtn;
        this.title = title;
    }

    @NonNull
    public static ActivityWalletMigrationNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // The null resolves to the four-argument overload below.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityWalletMigrationNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Resolves to inflate(LayoutInflater, Object), which inflates with no parent and with
        // attachToRoot false.
        return inflate(inflater, null);
    }

    public static ActivityWalletMigrationNoticeBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The null resolves to bind(View, Object); for the cast to hold, view must be the root of
        // a tree inflated from this layout.
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static ActivityWalletMigrationNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                               @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated tree is added to root.
        return (ActivityWalletMigrationNoticeBinding)   ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_migration_notice,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ActivityWalletMigrationNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The caller must add the returned root view to a hierarchy itself.
        return (ActivityWalletMigrationNoticeBinding)   ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_migration_notice,
                null, false, bindingComponent);
    }

    @Deprecated
    public static ActivityWalletMigrationNoticeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityWalletMigrationNoticeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_wallet_migration_notice);
    }
}

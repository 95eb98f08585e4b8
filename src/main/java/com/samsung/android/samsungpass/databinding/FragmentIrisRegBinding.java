/*
 * Holds typed references to the iris registration layout, including two included verify subtrees
 * wrapped in their own bindings. inflate loads the layout and passes its root to bind. bind
 * resolves required children in a fixed order and also looks up two optional containers whose
 * absence is tolerated. A missing required child stops binding with an exception that names it,
 * and getRoot returns the root.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class FragmentIrisRegBinding {
    @NonNull
    private final View rootView;
    /**
     * May be null depending on the layout used, so callers must null-check before touching it; the
     * same applies to irisSurfaceLayout.
     */
    @Nullable
    public final FrameLayout irisDescriptionLayout;
    @NonNull
    public final LinearLayout irisRegDefaultLayout;
    @NonNull
    public final TextView irisRegDescription;
    @NonNull
    public final TextView irisRegNotice;
    @NonNull
    public final Button irisSkipBtn;
    @NonNull
    public final LinearLayout irisSkipBtnLayout;
    @Nullable
    public final FrameLayout irisSurfaceLayout;
    @NonNull
    public final ImageView lockedScreenKnoxBi;
    /**
     * A binding for an included subtree rather than a view; its children are resolved by
     * FragmentVerifyLoadingBinding.bind.
     */
    @NonNull
    public final FragmentVerifyLoadingBinding verifyLoadingLayout;
    @NonNull
    public final FragmentVerifySuccessBinding verifySuccessLayout;

    @NonNull
    public static FragmentIrisRegBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentIrisRegBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, then adds the view manually when asked, so the inflated root
        // itself is returned. A null viewGroup with attachToParent true fails at addView.
        View inflate = layoutInflater.inflate(R.layout.fragment_iris_reg, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private FragmentIrisRegBinding(@NonNull View view, @Nullable FrameLayout frameLayout, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull Button button, @NonNull LinearLayout linearLayout2, @Nullable FrameLayout frameLayout2, @NonNull ImageView imageView, @NonNull FragmentVerifyLoadingBinding fragmentVerifyLoadingBinding, @NonNull FragmentVerifySuccessBinding fragmentVerifySuccessBinding) {
        this.rootView = view;
        this.irisDescriptionLayout = frameLayout;
        this.irisRegDefaultLayout = linearLayout;
        this.irisRegDescription = textView;
        this.irisRegNotice = textView2;
        this.irisSkipBtn = button;
        this.irisSkipBtnLayout = linearLayout2;
        this.irisSurfaceLayout = frameLayout2;
        this.lockedScreenKnoxBi = imageView;
        this.verifyLoadingLayout = fragmentVerifyLoadingBinding;
        this.verifySuccessLayout = fragmentVerifySuccessBinding;
    }

    @NonNull
    public static FragmentIrisRegBinding bind(@NonNull View view) {
        // Only assigned inside the combined condition below, after the image lookup succeeds.
        View findChildViewById;
        // These two layouts exist only in some layout variants, so they may be null
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.iris_description_layout);
        // From here on, i holds the ID of the required lookup in progress; each failure falls
        // through to the exception at the end with i still set.
        int i = R.id.iris_reg_default_layout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.iris_reg_description;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.iris_reg_notice;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.iris_skip_btn;
                    Button button = (Button) ViewBindings.findChildViewById(view, i);
                    if (button != null) {
                        i = R.id.iris_skip_btn_layout;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout2 != null) {
                            // Placed between required checks but leaves i untouched, so a missing
                            // surface layout just yields a null field, and the next required ID is
                            // set afterwards.
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.iris_surface_layout);
                            i = R.id.locked_screen_knox_bi;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            // Short-circuit means a missing image leaves i at
                            // locked_screen_knox_bi and skips the loading-layout search. i
                            // switches to verify_loading_layout only when the image exists.
                            if (imageView != null && (findChildViewById = ViewBindings.findChildViewById(view, (i = R.id.verify_loading_layout))) != null) {
                                FragmentVerifyLoadingBinding bind = FragmentVerifyLoadingBinding.bind(findChildViewById);
                                i = R.id.verify_success_layout;
                                View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                                if (findChildViewById2 != null) {
                                    // The root is kept as a plain View with no cast, and the two
                                    // nullable containers are passed through as found.
                                    return new FragmentIrisRegBinding(view, frameLayout, linearLayout, textView, textView2, button, linearLayout2, frameLayout2, imageView, bind, FragmentVerifySuccessBinding.bind(findChildViewById2));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the readable resource name of the first required ID that was missing, for
        // example the one for iris_skip_btn when only that button is absent.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}

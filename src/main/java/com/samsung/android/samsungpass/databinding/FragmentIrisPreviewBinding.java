/*
 * Maps the iris preview layout to typed references for a preview view and a retry area made of an
 * image, a text and their container. inflate loads the layout and hands its root to bind. bind
 * checks four required children in order and throws, naming the first one it cannot find.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

/**
 * Unlike the fingerprint binding, this class does not implement ViewBinding, and its root stays a
 * plain View that is never cast.
 */
public final class FragmentIrisPreviewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View irisPreview;
    @NonNull
    public final ImageView irisRetryImage;
    @NonNull
    public final LinearLayout irisRetryLayout;
    @NonNull
    public final TextView irisRetryText;

    @NonNull
    public static FragmentIrisPreviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentIrisPreviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand, so the returned root is always the
        // layout itself. attachToParent true needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_iris_preview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private FragmentIrisPreviewBinding(@NonNull View view, @NonNull View view2, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = view;
        this.irisPreview = view2;
        this.irisRetryImage = imageView;
        this.irisRetryLayout = linearLayout;
        this.irisRetryText = textView;
    }

    @NonNull
    public static FragmentIrisPreviewBinding bind(@NonNull View view) {
        // i2 tracks the ID being searched, so the exception below names the first missing child,
        // for instance R.id.iris_retry_text when only that text view is absent.
        int i2 = R.id.iris_preview;
        View findChildViewById = ViewBindings.findChildViewById(view, i2);
        if (findChildViewById != null) {
            i2 = R.id.iris_retry_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i2);
            if (imageView != null) {
                i2 = R.id.iris_retry_layout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i2);
                if (linearLayout != null) {
                    i2 = R.id.iris_retry_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
                    if (textView != null) {
                        // The root is stored as received, with no cast.
                        return new FragmentIrisPreviewBinding(view, findChildViewById, imageView, linearLayout, textView);
                    }
                }
            }
        }
        // Converts the failing ID to its readable resource name for the message; only that first
        // failure is reported.
        String resourceName = view.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}

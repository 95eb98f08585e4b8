/*
 * Gives typed access to the three views of the multi_recognize layout, rooted at a LinearLayout:
 * two images and a Lottie animation view. bind looks each one up by ID, in the order fingerprint,
 * intelligent scan, iris, and builds the holder only if all three exist; otherwise it throws a
 * NullPointerException naming the first missing ID. inflate creates the layout detached and passes
 * its root to bind.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class MultiRecognizeBinding {
    @NonNull
    public final ImageView fingerprintRecognize;

    @NonNull
    public final LottieAnimationView intelligentScanAni;

    @NonNull
    public final ImageView irisRecognize;

    @NonNull
    private final LinearLayout rootView;

    private MultiRecognizeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView fingerprintRecognize,
            @NonNull LottieAnimationView intelligentScanAni, @NonNull ImageView irisRecognize) {
        this.rootView = rootView;
        this.fingerprintRecognize = fingerprintRecognize;
        this.intelligentScanAni = intelligentScanAni;
        this.irisRecognize = irisRecognize;
    }

    /**
     * Example: a root that contains fingerprint_recognize but not intelligent_scan_ani leaves id
     * at R.id.intelligent_scan_ani, so iris_recognize is never looked up and the message names
     * intelligent_scan_ani.
     */
    @NonNull
    public static MultiRecognizeBinding bind(@NonNull View view) {
        int id;
        id = R.id.fingerprint_recognize;
        ImageView fingerprintRecognize = (ImageView) ViewBindings.findChildViewById(view, id);
        if (fingerprintRecognize != null) {
            id = R.id.intelligent_scan_ani;
            LottieAnimationView intelligentScanAni = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (intelligentScanAni != null) {
                id = R.id.iris_recognize;
                ImageView irisRecognize = (ImageView) ViewBindings.findChildViewById(view, id);
                if (irisRecognize != null) {
                    return new MultiRecognizeBinding((LinearLayout) view, fingerprintRecognize, intelligentScanAni, irisRecognize);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MultiRecognizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiRecognizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation, so root is the layout's own LinearLayout;
        // any requested attaching happens afterwards through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.multi_recognize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }
}

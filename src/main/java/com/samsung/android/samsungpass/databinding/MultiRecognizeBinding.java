package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the three recognition views of multi_recognize; all three are required.
 */
public final class MultiRecognizeBinding {
    @o0_2
    public final ImageView fingerprintRecognize;

    @o0_2
    public final LottieAnimationView intelligentScanAni;

    @o0_2
    public final ImageView irisRecognize;

    @o0_2
    private final LinearLayout rootView;

    private MultiRecognizeBinding(@o0_2 LinearLayout rootView,
            @o0_2 ImageView fingerprintRecognize,
            @o0_2 LottieAnimationView intelligentScanAni, @o0_2 ImageView irisRecognize) {
        this.rootView = rootView;
        this.fingerprintRecognize = fingerprintRecognize;
        this.intelligentScanAni = intelligentScanAni;
        this.irisRecognize = irisRecognize;
    }

    @o0_2
    public static MultiRecognizeBinding bind(@o0_2 View view) {
        int id;
        id = R.id.fingerprint_recognize;
        // The checks run in a fixed order, so only the first missing view is reported.
        ImageView fingerprintRecognize = (ImageView) a_2.a(view, id);
        if (fingerprintRecognize != null) {
            id = R.id.intelligent_scan_ani;
            LottieAnimationView intelligentScanAni = (LottieAnimationView) a_2.a(view, id);
            if (intelligentScanAni != null) {
                id = R.id.iris_recognize;
                ImageView irisRecognize = (ImageView) a_2.a(view, id);
                if (irisRecognize != null) {
                    // The root must be a LinearLayout, otherwise this cast throws
                    // ClassCastException.
                    return new MultiRecognizeBinding((LinearLayout) view, fingerprintRecognize, intelligentScanAni, irisRecognize);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @o0_2
    public static MultiRecognizeBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static MultiRecognizeBinding inflate(@o0_2 LayoutInflater inflater,
            @q0_2 ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.multi_recognize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public View getRoot() {
        return getRootView();
    }

    @o0_2
    public LinearLayout getRootView() {
        return rootView;
    }
}

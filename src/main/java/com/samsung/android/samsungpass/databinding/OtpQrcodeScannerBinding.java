/*
 * Plain view binding for the otp_qrcode_scanner layout. It looks up the barcode surface and
 * viewfinder children of a view and holds them together with that view as root. inflate adds the
 * layout into a required parent and then binds that parent, so getRoot returns the parent itself.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class OtpQrcodeScannerBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final BarcodeView zxingBarcodeSurface;
    @NonNull
    public final ViewfinderView zxingViewfinderView;

    private OtpQrcodeScannerBinding(@NonNull View view, @NonNull BarcodeView barcodeView, @NonNull ViewfinderView viewfinderView) {
        this.rootView = view;
        this.zxingBarcodeSurface = barcodeView;
        this.zxingViewfinderView = viewfinderView;
    }

    @NonNull
    public static OtpQrcodeScannerBinding bind(@NonNull View view) {
        // Starts with the first id so the error names whichever lookup failed. Once the surface is
        // found, it switches to the viewfinder id.
        int missingId = R.id.zxing_barcode_surface;
        BarcodeView barcodeView = (BarcodeView) ViewBindings.findChildViewById(view, (int) R.id.zxing_barcode_surface);
        if (barcodeView != null) {
            int viewfinderId = R.id.zxing_viewfinder_view;
            ViewfinderView viewfinderView = (ViewfinderView) ViewBindings.findChildViewById(view, (int) R.id.zxing_viewfinder_view);
            if (viewfinderView != null) {
                return new OtpQrcodeScannerBinding(view, barcodeView, viewfinderView);
            }
            missingId = viewfinderId;
        }
        // Reached when either child is absent. getResourceName turns the id into its readable name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static OtpQrcodeScannerBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate attaches the inflated views to viewGroup, which is why
            // viewGroup is then used as the binding root.
            layoutInflater.inflate(R.layout.otp_qrcode_scanner, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}

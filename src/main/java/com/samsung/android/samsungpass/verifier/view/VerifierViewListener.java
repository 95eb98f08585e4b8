/*
 * Groups callback interfaces for verifier screens with the VerifierView contract. Most
 * VerifierView methods have a default that only logs an info line. An implementation that misses
 * an override therefore just logs at runtime instead of failing to compile. Only success and
 * verifying must be implemented.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

public interface VerifierViewListener {
    public interface OnIrisRegListener {
        void onRetryClicked();

        void onSkipClicked();
    }

    public interface OnPartnerAuthListener {
        void onBackPressed();

        void onPartnerBiDisplayed(View view);

        void onRetryClicked(String message);

        void onSuccess();
    }

    public interface OnRetryClickListener {
        void onRetryClicked();
    }

    /**
     * The locked-screen view in this package calls enterPassword on every tap of its password
     * button, just after disabling that button for 500 ms.
     */
    public interface OnSALockedScreenListener {
        void enterPassword();
    }

    public interface VerifierView {
        public static final String TAG = "VerifierView";

        default void biometricChanged(int deviceStatus) {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void dismissPartnerAuthView() {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void dismissRemoteAuthView() {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        /**
         * The default returns null, so callers must handle a view that has nothing to display.
         */
        default View getDisplayView() {
            return null;
        }

        default void hidePartnerAuthView() {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void hideRemoteAuthView() {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void onDisplayChanged() {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        /**
         * These two progress hooks and setMdlCheckLivelinessString stay silent by default, with no
         * log line, unlike the defaults around them.
         */
        default void onProgressHidden() {
        }

        default void onProgressShown() {
        }

        default void prepareVerify() {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void redrawPartnerAuthView() {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void redrawRemoteAuthView() {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void setFingerprintView() {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void setIrisPreview() {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void setMdlCheckLivelinessString() {
        }

        /**
         * success and verifying are the only abstract methods, the minimum any VerifierView must
         * implement.
         */
        void success(String message);

        default void updateGuideOnFace(String message, int faceStatus) {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void updateGuideOnFingerprint(String message, Drawable drawable) {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        default void updateGuideOnIris(String message, int failCount, boolean isSkip) {
            Log.i("VerifierView", "Default Implementation should not be called");
        }

        void verifying();
    }

    public interface SplashProgressView {
        void hideProgressView();

        void showProgressView();
    }
}

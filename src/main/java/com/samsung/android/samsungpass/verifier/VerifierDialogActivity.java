/*
 * Hosts a biometric verifier as a dialog-style activity. A VerifierPresenter is attached in
 * onCreate and calls back into the set*AuthView methods, each of which builds mVerifierView with a
 * listener. The listener returns cancels to the presenter's onBackPressed, shows the partner logo
 * through setPartnerBi, and clears mFinishOnPause on success. While mFinishOnPause is true,
 * onPause (and, for verifier type 6, loss of window focus) cancels the verification through the
 * presenter. Configuration changes cancel the flow, rebuild the fingerprint view, or, for type 6,
 * dismiss the view and cancel after a 500 ms delay.
 */
package com.samsung.android.samsungpass.verifier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen;
import com.samsung.android.samsungpass.base.common.annotations.UsesSpecialApis;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.db.partnersdb.PartnersDBManager;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.inbox.PartnerAuthArgs;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.databinding.DialogProgressBinding;
import com.samsung.android.samsungpass.remote.server.SPassApiBuilder;
import com.samsung.android.samsungpass.verifier.view.FacePartnerAuthView;
import com.samsung.android.samsungpass.verifier.view.FingerprintPartnerAuthView;
import com.samsung.android.samsungpass.verifier.view.FingerprintRemoteAuthView;
import com.samsung.android.samsungpass.verifier.view.FingerprintWalletAuthView;
import com.samsung.android.samsungpass.verifier.view.IrisPartnerAuthView;
import com.samsung.android.samsungpass.verifier.view.IrisRemoteAuthView;
import com.samsung.android.samsungpass.verifier.view.MultiPartnerAuthView;
import com.samsung.android.samsungpass.verifier.view.MultiRemoteAuthView;
import com.samsung.android.samsungpass.verifier.view.VerifierContract;
import com.samsung.android.samsungpass.verifier.view.VerifierViewListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import com.google.common.base.Strings;

import io.reactivex.rxjava3.core.Single;

/**
 * Implements VerifierContract.DialogView, so the presenter chooses and rebuilds layouts through
 * the overridden methods below, and the activity reacts to lifecycle and configuration events.
 */
@UsesSpecialApis
@SecureScreen
public class VerifierDialogActivity extends VerifierBaseActivity implements VerifierContract.DialogView {
    private static final String TAG = "VerifierDialogActivity";

    /**
     * When true, onPause cancels through the presenter. The face, iris and multi partner views set
     * it, and so does the non-wallet fingerprint view. Their listeners' onSuccess clears it, and
     * so does setFinishOnPause.
     */
    private boolean mFinishOnPause = false;
    /**
     * Read once in onCreate. It is only used to decide whether the navigation bar is modified for
     * fingerprint auth.
     */
    private boolean mIsOnScreenFpDevice = false;

    /**
     * Pending delayed cancel for type 6. It is disposed before a new timer is stored, so at most
     * one timer waits at a time.
     */
    private Disposable mConfigurationChangedDisposable;

    /**
     * Picks the site-id array that matches the current server domain. If the domain equals neither
     * the PRD nor the PRE URL resource, no bundled logo is applied and the layout keeps its
     * visibility.
     */
    private void setPartnerBiWithLocalImage(View parent, String siteId) {
        AppLog.i(TAG, "setPartnerBiWithLocalImage");

        String serverUrl = SPassApiBuilder.getInstance().getSPassServerDomain();

        if (getString(R.string.prd_server_url).equals(serverUrl)) {
            AppLog.d(TAG, "setPartnerBiWithLocalImage - PRD server");
            setPartnerBiWithLocalImage(parent, siteId, getResources()
                    .getStringArray(R.array.prd_partner_site_id));
        } else if (getString(R.string.pre_server_url).equals(serverUrl)) {
            AppLog.d(TAG, "setPartnerBiWithLocalImage - PRE server");
            setPartnerBiWithLocalImage(parent, siteId, getResources()
                    .getStringArray(R.array.pre_partner_site_id));
        }
    }

    /**
     * partnerSiteId and partner_bi_image are read as parallel arrays: site id at index i selects
     * drawable i, and the first match ends the loop. For example, a siteId at index 2 shows
     * drawable 2. With no match the logo layout stays hidden.
     */
    private void setPartnerBiWithLocalImage(View parent, String siteId, String[] partnerSiteId) {
        AppLog.d(TAG, "setPartnerBiWithLocalImage - Site Id : " + siteId);

        TypedArray drawablesId = getResources().obtainTypedArray(R.array.partner_bi_image);
        for (int i = 0, len = partnerSiteId.length; i < len; i++) {
            if (siteId.equals(partnerSiteId[i])) {
                AppLog.i(TAG, "setPartnerBiWithLocalImage - Index : " + i);
                ImageView imageView = parent.findViewById(R.id.verifier_partner_bi);
                LinearLayout biandcipLayout = parent.findViewById(R.id.verifier_partner_bi_layout);

                imageView.setImageDrawable(drawablesId.getDrawable(i));
                biandcipLayout.setVisibility(View.VISIBLE);
                break;
            }
        }

        // The TypedArray is recycled on both the matched and unmatched paths, after the loop ends.
        drawablesId.recycle();
    }

    ///////////////////////
    /// View control
    ///////////////////////
    private void recreateVerifierDialog() {
        AppLog.i(TAG, "VerifierDialog recreated");
        if (mVerifierView != null) {
            mVerifierView.dismissPartnerAuthView();
        }
        mVerifierPresenter.initializeLayout(mVerifierIntentData);
    }

    /**
     * Acts only for verifier type 3 when the launch did not come from a notification body. On API
     * 30 and later it hides both navigation and status bars through the insets controller; older
     * versions add FLAG_LAYOUT_NO_LIMITS instead. showPartnerNavigationBar reverses this under the
     * same two guards.
     */
    private void hidePartnerNavigationBar() {
        if (mVerifierPresenter.getVerifierType() != 3) {
            return;
        }
        if (mVerifierIntentData.getIsFromNotificationBody()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars() | WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Logo sources are tried in order: DB image bytes, then DB URL, then the bundled drawable for
     * the current server. Nothing happens when the intent carries no partner args.
     */
    private void setPartnerBi(@NonNull View view) {
        AppLog.i(TAG, "setPartnerBi");
        PartnerAuthArgs partnerData = mVerifierIntentData.getPartnerAuthArgs();
        if (partnerData != null) {
            String siteId = partnerData.getSiteId();
            if (!setPartnerBiWithDB(view, siteId)) {
                setPartnerBiWithLocalImage(view, siteId);
            }
        }
    }

    private boolean setPartnerBiWithDB(@NonNull View view, @Nullable String siteId) {
        AppLog.i(TAG, "setPartnerBiWithDB");
        // The || short-circuits, so the URL lookup runs only when no usable image bytes were
        // found.
        return setPartnerBiWithDBImage(view, siteId) ||
                setPartnerBiWithDBUri(view, siteId);
    }

    private boolean setPartnerBiWithDBImage(@NonNull View view, @Nullable String siteId) {
        byte[] image = PartnersDBManager.getInstance().getPartnerBiImage("partnersites", siteId);

        // Arrays of zero or one byte count as absent, so the URL path is tried next.
        if (image != null && image.length > 1) {
            AppLog.i(TAG, "setPartnerBiWithDBImage");
            ImageView imageView = view.findViewById(R.id.verifier_partner_bi);
            LinearLayout biandcipLayout = view.findViewById(R.id.verifier_partner_bi_layout);

            // Glide decodes the bytes asynchronously into the ImageView, while the layout is made
            // visible at once.
            Glide.with(this).load(image).into(imageView);
            biandcipLayout.setVisibility(View.VISIBLE);

            return true;
        }

        return false;
    }

    private boolean setPartnerBiWithDBUri(@NonNull View view, @Nullable String siteId) {
        String resourceUri = PartnersDBManager.getInstance().getPartnerBiUrl("partnersites", siteId);
        // When Strings.isNullOrEmpty returns true this reports false, so setPartnerBi falls back to the bundled
        // image.
        if (Strings.isNullOrEmpty(resourceUri)) {
            return false;
        }

        AppLog.i(TAG, "setPartnerBiWithDBUri");

        ImageView imageView = view.findViewById(R.id.verifier_partner_bi);
        LinearLayout biandcipLayout = view.findViewById(R.id.verifier_partner_bi_layout);

        // Same handling as the byte path, but Glide loads from the stored URI string.
        Glide.with(this).load(resourceUri).into(imageView);
        biandcipLayout.setVisibility(View.VISIBLE);

        return true;
    }

    /**
     * Mirror of hidePartnerNavigationBar, called from the partner listeners' onSuccess.
     */
    private void showPartnerNavigationBar() {
        if (mVerifierPresenter.getVerifierType() != 3) {
            return;
        }
        if (mVerifierIntentData.getIsFromNotificationBody()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.show(WindowInsets.Type.navigationBars() | WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    ///////////////////////
    /// Public method
    ///////////////////////

    @NonNull
    @Override
    public Dialog makeFrameworkProgress() {
        // Builds a non-cancelable dialog around the progress layout. Callers are responsible for
        // showing and dismissing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogProgressBinding binding = DialogProgressBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot()).setCancelable(false);
        AlertDialog dialog = builder.create();

        // The window is adjusted only when present: it lays out in screen with a transparent
        // background, no dimming behind, and centered gravity.
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.CENTER);

        }

        return dialog;
    }

    @Override
    public void fixViewRotation(int target) {
        // Delegates directly to the base class implementation.
        super.fixViewRotation(target);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // One of three outcomes: type 6 always cancels; unsupported landscape cancels; otherwise
        // only fingerprint auth is rebuilt.
        int verifierType = mVerifierPresenter.getVerifierType();

        // Per the log, type 6 is wallet auth. The view is dismissed immediately, and the cancel
        // follows after a delay.
        if (verifierType == 6) {
            AppLog.i(TAG, "Wallet auth does not support changing orientation and dark mode");
            if (mVerifierView != null) {
                mVerifierView.dismissPartnerAuthView();
            }

            if (mConfigurationChangedDisposable != null) {
                mConfigurationChangedDisposable.dispose();
                mConfigurationChangedDisposable = null;
            }

            // Fires once after 500 ms on the main thread and skips the cancel if the activity is
            // already finishing. For example, two changes 300 ms apart dispose the first timer, so
            // onBackPressed runs once, 500 ms after the second change.
            mConfigurationChangedDisposable = Single.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (!isActivityFinishing() && !isFinishing()) {
                            mVerifierPresenter.onBackPressed();
                        }
                    }, throwable -> AppLog.w(TAG, "onConfigurationChanged during initializeLayout error " + throwable));

        } else {
            // If the new configuration's orientation is unsupported for the auth type, the flow is
            // cancelled. Fingerprint auth is rebuilt only while no DialogFactory dialog is on
            // screen; other auth types keep their current view.
            if (!UiUtils.checkLandscapeOrientationSupport(this, mVerifierPresenter.getAuthType())) {
                mVerifierPresenter.onBackPressed();
            } else if (mVerifierPresenter.getAuthType().equals("Fingerprint")
                    && !DialogFactory.isDialogVisibleOnScreen(getSupportFragmentManager())) {
                this.recreateVerifierDialog();
            }
        }
    }

    ///////////////////////
    /// Lifecycle override
    ///////////////////////
    @Override
    public void onCreate(Bundle bundle) {
        // The presenter, its view link and the content view are set before super.onCreate runs, so
        // they already exist while the base class's onCreate executes.
        mVerifierPresenter = new VerifierPresenter();
        mVerifierPresenter.setDialogView(this);

        setContentView(R.layout.verifier_dialog_view_background);

        mIsOnScreenFpDevice = SystemFeature.isOnScreenFingerPrintDevice(this);

        try {
            // A failure to stretch the window to full size is logged and creation continues.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            AppLog.e(TAG, "layout exception" + e);
        }

        super.onCreate(bundle);

        // Runs after super.onCreate. An unsupported orientation cancels at once; Iris is locked to
        // portrait; fingerprint on an on-screen-sensor device gets the navigation bar adjusted.
        if (!UiUtils.checkLandscapeOrientationSupport(this, mVerifierPresenter.getAuthType())) {
            mVerifierPresenter.onBackPressed();
        } else if (TextUtils.equals(mVerifierPresenter.getAuthType(), "Iris")) {
            // set forced portrait only for iris auth
            UiUtils.setRequestedOrientationPortrait(this);
        } else if (mIsOnScreenFpDevice && TextUtils.equals(mVerifierPresenter.getAuthType(), "Fingerprint")) {
            UiUtils.modifyNavBar(this, true, false);
        }
        // Makes the window background transparent so only the verifier layout draws.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onPause() {
        // Cancels before the base onPause runs, while the flag still marks an unfinished
        // verification.
        if (mFinishOnPause) {
            mVerifierPresenter.onBackPressed();
        }

        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLog.i(TAG, "onWindowFocusChanged " + hasFocus);
        // Losing focus cancels only for type 6 with the flag set. Other types rely on onPause
        // alone.
        if (!hasFocus && mFinishOnPause && mVerifierPresenter.getVerifierType() == 6) {
            mVerifierPresenter.onBackPressed();
        }
    }

    @Override
    public void redrawPartnerAuthView() {
        // Not null-checked, so a set*AuthView call must have assigned mVerifierView first.
        mVerifierView.redrawPartnerAuthView();
    }

    @Override
    public void redrawRemoteAuthView() {
        // Same precondition as redrawPartnerAuthView.
        mVerifierView.redrawRemoteAuthView();
    }

    @Override
    public void setBiometricPromptScreen() {
        AppLog.i(TAG, "startAppLock(fingerprint off)");
        // Takes the extras from the activity that the base view's context returns and forwards
        // them to the biometric-prompt activity.
        Bundle bundle = mVerifierBaseView.getContext().getIntent().getExtras();
        Intent intent = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN_BP");
        intent.setClass(mVerifierBaseView.getContext(), ClassAccessHelper.getVerifierBiometricPromptActivity());
        // putExtras runs after this line, so an incoming isWalletAuth extra would replace the true
        // value set here.
        intent.putExtra("isWalletAuth", true);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started for result with request code 500 from the base view's context.
        mVerifierBaseView.getContext().startActivityForResult(intent, 500);
    }

    @Override
    public void setFacePartnerAuthView() {
        AppLog.i(TAG, "setFacePartnerAuthView");
        // Clears any orientation lock so the face view follows the device.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        mVerifierView = new FacePartnerAuthView(this, new VerifierViewListener.OnPartnerAuthListener() {
            @Override
            public void onBackPressed() {
                if (mVerifierPresenter != null) {
                    mVerifierPresenter.onBackPressed();
                }
            }

            @Override
            public void onPartnerBiDisplayed(View view) {
                setPartnerBi(view);
            }

            @Override
            public void onRetryClicked(String bodyMessage) {
                createRetryBiometricDialog(bodyMessage, false);
            }

            @Override
            public void onSuccess() {
                mFinishOnPause = false;
            }
        });

        // The liveness string is switched only when the policy enables eye-blink liveness.
        if (PolicyRepository.isEyeBlinkLiveness()) {
            mVerifierView.setMdlCheckLivelinessString();
        }

        // Set after the view is built, so a pause before onSuccess cancels the face verification.
        mFinishOnPause = true;
    }


    @Override
    public void setFingerprintPartnerAuthView() {
        AppLog.i(TAG, "setFingerprintPartnerAuthView");

        // Bars are hidden before the view is created. The listener's onSuccess shows them again.
        hidePartnerNavigationBar();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        VerifierViewListener.OnPartnerAuthListener listener = new VerifierViewListener.OnPartnerAuthListener() {
            @Override
            public void onBackPressed() {
                if (mVerifierPresenter != null) {
                    mVerifierPresenter.onBackPressed();
                }
                SamsungAnalyticsLog.insertEvent("700", "7002");
            }

            @Override
            public void onPartnerBiDisplayed(View view) {
                setPartnerBi(view);
            }

            @Override
            public void onRetryClicked(String bodyMessage) {
                AppLog.i(TAG, "setFingerprintPartnerAuthView : onRetryClicked is the empty function");
            }

            @Override
            public void onSuccess() {
                showPartnerNavigationBar();
                mFinishOnPause = false;
            }
        };

        // The wallet view is used for type 6, or for type 7 when WalletUtil reports migration. For
        // example, type 7 without migration builds FingerprintPartnerAuthView and sets the flag.
        boolean walletMigrated = (mVerifierPresenter.getVerifierType() == 7
                && WalletUtil.getWalletMigrated());

        if (mVerifierPresenter.getVerifierType() == 6 || walletMigrated) {
            mVerifierView = new FingerprintWalletAuthView(this, listener, getIntent().getExtras(), mVerifierPresenter,
                    () -> {
                        setBiometricPromptScreen();
                        return null;
                    });

            // Hides the locked-screen logo view when the layout contains it. The wallet branch
            // leaves mFinishOnPause unchanged.
            View knoxPoweredByView = this.findViewById(R.id.locked_screen_knox_bi);
            if (knoxPoweredByView != null) {
                knoxPoweredByView.setVisibility(View.GONE);
            }
        } else {
            mVerifierView = new FingerprintPartnerAuthView(this, listener);
            mFinishOnPause = true;
        }

        // Logged for both the wallet and partner fingerprint branches.
        SamsungAnalyticsLog.insertScreenView("700");
    }

    @Override
    public void setFingerprintRemoteAuthView(String devicesInfo) {
        AppLog.i(TAG, "setFingerprintRemoteAuthView");
        // Remote views show no partner logo, keep the bars as they are, and never touch
        // mFinishOnPause.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        mVerifierView = new FingerprintRemoteAuthView(this, devicesInfo, new VerifierViewListener.OnPartnerAuthListener() {
            @Override
            public void onBackPressed() {
                if (mVerifierPresenter != null) {
                    mVerifierPresenter.onBackPressed();
                }
            }

            @Override
            public void onPartnerBiDisplayed(View view) {

            }

            @Override
            public void onRetryClicked(String bodyMessage) {
                AppLog.i(TAG, "setFingerprintPartnerAuthView : onRetryClicked is the empty function");
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void setFinishOnPause() {
        mFinishOnPause = false;
    }

    @Override
    public void setIrisPartnerAuthView() {
        AppLog.i(TAG, "setIrisPartnerAuthView");

        // Iris does not reset the requested orientation here; onCreate already locked it to
        // portrait.
        hidePartnerNavigationBar();

        mVerifierView = new IrisPartnerAuthView(this, new VerifierViewListener.OnPartnerAuthListener() {
            @Override
            public void onBackPressed() {
                if (mVerifierPresenter != null) {
                    mVerifierPresenter.onBackPressed();
                }
                SamsungAnalyticsLog.insertEvent("710", "7102");
            }

            @Override
            public void onPartnerBiDisplayed(View view) {
                setPartnerBi(view);
            }

            @Override
            public void onRetryClicked(String bodyMessage) {
                createRetryBiometricDialog(bodyMessage, false);
            }

            @Override
            public void onSuccess() {
                showPartnerNavigationBar();
                mFinishOnPause = false;
            }
        });

        // Set after construction; the listener's onSuccess clears it again.
        mFinishOnPause = true;
        SamsungAnalyticsLog.insertScreenView("710");
    }

    @Override
    public void setIrisRemoteAuthView() {
        AppLog.i(TAG, "setIrisRemoteAuthView");

        mVerifierView = new IrisRemoteAuthView(this, new VerifierViewListener.OnPartnerAuthListener() {
            @Override
            public void onBackPressed() {
                if (mVerifierPresenter != null) {
                    mVerifierPresenter.onBackPressed();
                }
            }

            @Override
            public void onPartnerBiDisplayed(View view) {

            }

            @Override
            public void onRetryClicked(String bodyMessage) {
                createRetryBiometricDialog(bodyMessage, false);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void setMultiPartnerAuthView() {
        AppLog.i(TAG, "setMultiPartnerAuthView");

        hidePartnerNavigationBar();

        // The intelligent-scan capability is passed to the view when it is built.
        mVerifierView = new MultiPartnerAuthView(this, BiometricHelper.getInstance().canUseIntelligentScan(),
                new VerifierViewListener.OnPartnerAuthListener() {
                    @Override
                    public void onBackPressed() {
                        if (mVerifierPresenter != null) {
                            mVerifierPresenter.onBackPressed();
                        }
                        SamsungAnalyticsLog.insertEvent("720", "7203");
                    }

                    @Override
                    public void onPartnerBiDisplayed(View view) {
                        setPartnerBi(view);
                    }

                    @Override
                    public void onRetryClicked(String bodyMessage) {
                        createRetryBiometricDialog(bodyMessage, false);
                    }

                    @Override
                    public void onSuccess() {
                        showPartnerNavigationBar();
                        mFinishOnPause = false;
                    }
                });

        // A pause before success cancels through the presenter.
        mFinishOnPause = true;
        SamsungAnalyticsLog.insertScreenView("720");
    }

    @Override
    public void setMultiRemoteAuthView() {
        AppLog.i(TAG, "setMultiRemoteAuthView");

        // Like the other remote views, this one leaves the flag and the system bars alone.
        mVerifierView = new MultiRemoteAuthView(this, BiometricHelper.getInstance().canUseIntelligentScan(),
                new VerifierViewListener.OnPartnerAuthListener() {
                    @Override
                    public void onBackPressed() {
                        if (mVerifierPresenter != null) {
                            mVerifierPresenter.onBackPressed();
                        }
                    }

                    @Override
                    public void onPartnerBiDisplayed(View view) {
                        AppLog.i(TAG, "Not Implemented for RemoteAuth");
                    }

                    @Override
                    public void onRetryClicked(String bodyMessage) {
                        createRetryBiometricDialog(bodyMessage, false);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }

    @Override
    public void showAuthFailedDialog() {
        // Does nothing when the base view has not been set.
        if (mVerifierBaseView != null) {
            mVerifierBaseView.createAuthFailedDialog();
        }
    }
}

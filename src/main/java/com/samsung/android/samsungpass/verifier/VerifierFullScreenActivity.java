/*
 * Full-screen verification activity that serves as the view for a VerifierPresenter. The presenter
 * is created in onCreate from any saved state and chooses what to show by calling the set...View
 * and set...Screen methods. Most of those build a verifier view, keep it in mVerifierView and make
 * it the content view. The presenter's progress callbacks hide and reveal that view's display
 * part. On on-screen fingerprint devices, window focus changes cancel or resume biometric
 * authentication through the presenter, and default-display changes reach the view while the
 * listener is registered. Retry, skip and password actions from the views call back into the
 * presenter or start other activities for a result.
 */
package com.samsung.android.samsungpass.verifier;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.annotations.UsesSpecialApis;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.verifier.view.FaceAuthView;
import com.samsung.android.samsungpass.verifier.view.FaceRegView;
import com.samsung.android.samsungpass.verifier.view.FingerprintLockedScreen;
import com.samsung.android.samsungpass.verifier.view.FingerprintRegView;
import com.samsung.android.samsungpass.verifier.view.IrisLockedScreen;
import com.samsung.android.samsungpass.verifier.view.IrisRegView;
import com.samsung.android.samsungpass.verifier.view.MultiLockedScreen;
import com.samsung.android.samsungpass.verifier.view.SamsungAccountLockedScreen;
import com.samsung.android.samsungpass.verifier.view.VerifierContract;
import com.samsung.android.samsungpass.verifier.view.VerifierViewListener;

/**
 * Implements DisplayListener itself so registerDisplayChangeListener can pass this; of the three
 * callbacks only onDisplayChanged does anything.
 */
@UsesSpecialApis
public class VerifierFullScreenActivity extends VerifierBaseActivity implements VerifierContract.FullScreenView, DisplayManager.DisplayListener {
    private static final String TAG = "VerifierFullScreenActivity";
    /**
     * Key under which the retry state is saved, with a null value, each time the window loses
     * focus on an on-screen fingerprint device.
     */
    private static final String KEY_VERIFIERRETRYSTATE = "key_verifierretrystate";
    /**
     * Handler bound to the main looper; onStop drops every pending callback and message on it, so
     * nothing queued here runs after the activity stops.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Reveals the current view's display part if it has one, and tells the view its progress is
     * hidden in either case; called once at the end of onCreate and does nothing while no view is
     * set.
     */
    private void showDisplayView() {
        if (mVerifierView != null) {
            View displayView = mVerifierView.getDisplayView();
            if (displayView == null) {
                mVerifierView.onProgressHidden();
            } else {
                displayView.setVisibility(View.VISIBLE);
                mVerifierView.onProgressHidden();
            }
        }
    }

    @Override
    public void changeBackgroundAndSystemBarColor(@ColorRes int colorId) {
        int color = getColor(colorId);
        if (getWindow() != null) {
            getWindow().setNavigationBarColor(color);
            getWindow().setStatusBarColor(color);
            getWindow().getDecorView().setBackgroundColor(color);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * With a null handler, display events arrive on the calling thread's looper; only
     * setFingerprintRegView registers this listener, and onStop removes it.
     */
    public void registerDisplayChangeListener(Context context) {
        ((DisplayManager) context.getSystemService("display")).registerDisplayListener(this, null);
    }

    public void unregisterDisplayChangeListener(Context context) {
        ((DisplayManager) context.getSystemService("display")).unregisterDisplayListener(this);
    }

    @Override
    public void dismissFrameworkProgress() {
        AppLog.d(TAG, "dismissFrameworkProgress");
        if (mVerifierView != null) {
            View displayView = mVerifierView.getDisplayView();
            if (displayView != null && !(displayView instanceof FingerprintLockedScreen)) {
                displayView.setVisibility(View.VISIBLE);
            }
            mVerifierView.onProgressHidden();
        }
    }

    @Override
    public void hideProgressbar() {
        if (this.mVerifierView instanceof FingerprintRegView) {
            ((FingerprintRegView) this.mVerifierView).hideProgressbar();
        }
    }

    public void modifyBottomNavBar(boolean needFingerPrintCheck) {
        UiUtils.modifyNavBar(this, needFingerPrintCheck, false);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is built from the saved state and bound to this view before the base
        // onCreate runs, so it already exists during that call; showDisplayView then acts on
        // whatever view exists afterwards.
        mVerifierPresenter = new VerifierPresenter(savedInstanceState);
        mVerifierPresenter.setFullScreenView(this);
        super.onCreate(savedInstanceState);
        showDisplayView();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Restores the system bars and background to the default color after any screen has
        // changed them.
        changeBackgroundAndSystemBarColor(R.color.background_color);
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        AppLog.i(TAG, "Display changed " + displayId);
        // Only changes to the default display reach the view. Secondary displays are
        // ignored.
        if (mVerifierView != null && displayId == Display.DEFAULT_DISPLAY) {
            mVerifierView.onDisplayChanged();
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override // android.app.Activity
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds its own state after the base class has written its state; the same
        // bundle comes back to the presenter's constructor in onCreate.
        mVerifierPresenter.onSavedInstanceState(outState);
    }

    @Override // android.app.Activity
    public void onStart() {
        super.onStart();
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
        // Stops display callbacks once the activity is no longer visible; they start again only
        // when the fingerprint registration view is set again.
        unregisterDisplayChangeListener(this);
        mUiHandler.removeCallbacksAndMessages(null);
    }

    @Override // android.app.Activity
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLog.d(TAG, "onWindowFocusChanged: " + hasFocus);
        // Reacts only while the activity is resumed and only on devices with an on-screen
        // fingerprint sensor; in every other case the focus change is just logged.
        if (isActivityResumed()) {
            if (SystemFeature.isOnScreenFingerPrintDevice(this)) {
                if (!hasFocus) {
                    // On focus loss the retry state is saved first; then all biometric
                    // authentication is cancelled unless the presenter reports an internal
                    // cancellation or an internal focus change.
                    saveViewState(KEY_VERIFIERRETRYSTATE, null);
                    if (!(mVerifierPresenter.isInternalCancellation())) {
                        if (!(mVerifierPresenter.isInternalFocusChange())) {
                            mVerifierPresenter.dexCheckAndCancelAllBiometricAuthOnFocusLost();
                            return;
                        }
                    }
                    return;
                } else if (mVerifierPresenter.isExternalCancellation()) {
                    mVerifierPresenter.dataCheckOrContinueVerify();
                    return;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void setBiometricPromptScreen() {
        AppLog.i(TAG, "startAppLock(fingerprint off)");
        // Hands the flow to the biometric prompt activity. The current intent's extras are copied
        // over, and FLAG_ACTIVITY_FORWARD_RESULT sends the new activity's result to this
        // activity's caller. This activity then finishes.
        Bundle extras = this.mVerifierBaseView.getContext().getIntent().getExtras();
        Intent intent = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN_BP");
        intent.setClass(this.mVerifierBaseView.getContext(), ClassAccessHelper.getVerifierBiometricPromptActivity());
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        this.mVerifierBaseView.getContext().startActivity(intent);
        this.mVerifierBaseView.getContext().finish();
    }

    @Override
    public void setFaceAuthView() {
        AppLog.i(TAG, "setFaceAuthView");
        // Retry restarts the presenter's data check and verification preparation; the face
        // registration, iris and multi locked screens wire their retry actions to the same call.
        mVerifierView = new FaceAuthView(this, new VerifierViewListener.OnRetryClickListener() { // from class: com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity.1
            @Override // com.samsung.android.samsungpass.verifier.view.VerifierViewListener.OnRetryClickListener
            public void onRetryClicked() {
                AppLog.i(VerifierFullScreenActivity.TAG, "setFacePartnerAuthView : onRetryClicked");
                mVerifierPresenter.dataCheckOrPrepareVerify();
            }
        });
        setContentView((View) mVerifierView);
    }

    @Override
    public void setFaceRegView() {
        AppLog.i(TAG, "setFaceRegView");
        mVerifierView = new FaceRegView(this, () -> mVerifierPresenter.dataCheckOrPrepareVerify());
        SamsungAnalyticsLog.insertScreenView("630");
        setContentView((View) mVerifierView);
    }

    @Override
    public void setFingerprintLockedScreen() {
        AppLog.i(TAG, "setFingerprintLockedScreen");
        // Built from mVerifierBaseView rather than this, with the current display rotation; its
        // password button goes through the presenter instead of starting the account password
        // check directly.
        mVerifierView = new FingerprintLockedScreen(mVerifierBaseView, getWindowManager().getDefaultDisplay().getRotation(), new VerifierViewListener.OnSALockedScreenListener() {
            @Override
            public void enterPassword() {
                VerifierFullScreenActivity.this.mVerifierPresenter.onSAButtonClicked();
            }
        });
        SamsungAnalyticsLog.insertScreenView("700");
        setContentView((View) mVerifierView);
    }

    @Override
    public void setFingerprintRegView() {
        AppLog.i(TAG, "setFingerprintRegView");
        // Only this screen registers for display changes, so onDisplayChanged can forward
        // default-display changes to the fingerprint registration view.
        registerDisplayChangeListener(this);
        mVerifierView = new FingerprintRegView(this, getWindowManager());
        SamsungAnalyticsLog.insertScreenView("064");
        setContentView((View) mVerifierView);

        // While the wallet is migrated or migrating, the layout's toolbar becomes the action bar,
        // with an up arrow and the fingerprint registration title.
        if (WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigration()) {

            setSupportActionBar((Toolbar) findViewById(R.id.signInActionBar));
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayOptions(View.GONE);
                actionBar.setDisplayHomeAsUpEnabled(true);

                actionBar.setTitle(getString(R.string.fingerprint_register_actionbar_title));
                actionBar.show();
            }
        }
    }

    @Override
    public void setFinishOnPause() {
    }

    @Override
    public void setIrisLockedScreen() {
        AppLog.i(TAG, "setIrisLockedScreen");
        // Receives both the orientation from mOrientationListener and the display rotation, each
        // read at the moment this screen is set.
        mVerifierView = new IrisLockedScreen(this, () -> mVerifierPresenter.dataCheckOrPrepareVerify(), mOrientationListener.getOrientation(), getWindowManager().getDefaultDisplay().getRotation());
        SamsungAnalyticsLog.insertScreenView("710");
        setContentView((View) mVerifierView);
    }

    @Override
    public void setIrisRegView() {
        AppLog.i(TAG, "setIrisRegView");
        mVerifierView = new IrisRegView(this, new VerifierViewListener.OnIrisRegListener() {
            @Override
            public void onRetryClicked() {
                VerifierFullScreenActivity.this.mVerifierPresenter.dataCheckOrPrepareVerify();
            }

            @Override
            public void onSkipClicked() {
                // Skip ends the flow through activityResult with code 6 and the auth type "Iris"
                // instead of retrying.
                VerifierFullScreenActivity.this.activityResult(6, "Iris");
            }
        }, this.mOrientationListener.getOrientation(), getWindowManager().getDefaultDisplay().getRotation());
        SamsungAnalyticsLog.insertScreenView("620");
        setContentView((View) mVerifierView);
    }

    @Override
    public void setMultiLockedScreen() {
        AppLog.i(TAG, "setMultiLockedScreen");
        mVerifierView = new MultiLockedScreen(this, () -> mVerifierPresenter.dataCheckOrPrepareVerify(),
                mOrientationListener.getOrientation(), getWindowManager().getDefaultDisplay().getRotation());
        SamsungAnalyticsLog.insertScreenView("720");
        setContentView((View) mVerifierView);
    }

    @Override
    public void setSamsungAccountLockedScreen() {
        AppLog.i(TAG, "setSamsungAccountLockedScreen");
        // This view is not stored in mVerifierView, so progress and display-change callbacks keep
        // acting on the previous view; its password action starts the account password check with
        // request code 900.
        setContentView(new SamsungAccountLockedScreen(this, getWindowManager().getDefaultDisplay().getRotation(), new VerifierViewListener.OnSALockedScreenListener() {
            @Override
            public void enterPassword() {
                startSAConfirmPW(900);
            }
        }));
    }

    @Override
    public void showFrameworkProgress() {
        AppLog.d(TAG, "showFrameworkProgress");
        if (mVerifierView != null) {
            // Tells the view progress is shown, then hides its display part with INVISIBLE, which
            // keeps its layout space so it can reappear in place; a FingerprintLockedScreen stays
            // visible.
            mVerifierView.onProgressShown();
            View displayView = mVerifierView.getDisplayView();
            if (displayView != null && !(displayView instanceof FingerprintLockedScreen)) {
                displayView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void startBiometricEnrollActivity(String authType, boolean isKeyGuardUnlock) {
        // Enrollment starts for a result with request code 300. EnrollOnlyMode carries
        // isKeyGuardUnlock. The dashboard flag and the action are copied from this activity's
        // intent, and the flag defaults to false when absent.
        Intent intent = new Intent(this, ClassAccessHelper.getBiometricEnrollActivityClass());
        intent.putExtra("AuthType", authType);
        intent.putExtra("EnrollOnlyMode", isKeyGuardUnlock);
        intent.putExtra("SABiometricRegFlow", true);
        intent.putExtra("samsung_pass_extra_go_dashboard", getIntent().getBooleanExtra("samsung_pass_extra_go_dashboard", false));
        intent.setAction(getIntent().getAction());
        AppLog.i(TAG, "start BiometricEnroll");
        startActivityForResult(intent, 300);
    }

    @Override
    public void startVerificationSelectActivity(int reqCode) {
        AppLog.i(TAG, "flow: startVerificationSelectActivity - requestCode : " + reqCode);
        Intent intent = new Intent(this, ClassAccessHelper.getVerificationSelectActivityClass());
        // If the selection activity cannot be resolved, the error is only logged, so no result for
        // reqCode will arrive.
        try {
            startActivityForResult(intent, reqCode);
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "startVerificationSelectActivity : activity not found: " + e);
        }
    }
}

/*
 * Runs biometric enrollment and registration for one auth type and returns a result intent to the
 * screen that launched the activity. onActivityCreated reads the launching intent's extras into
 * fields and calls startEnrollFlow. That method either registers a biometric the device already
 * has enrolled, or starts enrollment through BiometricHelper. Enrollment ends through
 * onActivityResult request codes or the fingerprint listener, and both lead to
 * handleActivityResultOfEnroll, which registers the biometric or finishes with a success or cancel
 * result. Registration starts after an optional delay on the main thread, and its result (request
 * code 1000) goes back to the caller with wallet data added.
 */
package com.samsung.android.samsungpass.common.biometric;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activity.BaseFragment;
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.dialog.SPassProgressDialog;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiTextUtils;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BiometricEnrollActivity extends SPassBaseActivity {
    public static final String TAG = "BiometricEnrollActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation; on recreation the fragment manager restores
        // the existing one, so adding here again would stack a second copy.
        if (savedInstanceState == null) {
            BiometricEnrollFragment mFragment = new BiometricEnrollFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment, BiometricEnrollFragment.class.getSimpleName()).commit();
            return;
        }
        getSupportFragmentManager().findFragmentByTag(BiometricEnrollFragment.TAG);
    }

    public static class BiometricEnrollFragment extends BaseFragment {
        public static final String TAG = "BiometricEnrollFragment";
        private final static int ACTIVITY_REQUEST_ENROLL_IRIS = 100;
        private final static int ACTIVITY_REQUEST_ENROLL_FACE = 200;
        private final static int ACTIVITY_REQUEST_ENROLL_FINGERPRINT = 300;
        private final static String UNHANDLED_CASE = "unhandled case";
        /**
         * True only when the intent's AuthType is the literal "None"; startEnrollFlow then picks
         * the biometric itself, and a successful registration may chain into Iris.
         */
        private boolean mIsEnrollTypeNone = false;
        /**
         * When set, an enrollment of a biometric that is not yet registered finishes with success
         * instead of going on to registration.
         */
        private boolean mIsEnrollOnlyMode;
        /**
         * Sends startEnrollFlow into the Faceprint-and-Iris branch and is passed on to
         * BiometricHelper.enrollBiometric.
         */
        private boolean isRequestForISFromMDL = false;
        private ProgressDialog mProgressDialog;
        private boolean mIsSABioReg;
        /**
         * Null when the "type" extra is absent; it is only compared through "Iris".equals, which
         * accepts null.
         */
        private String mAdditionalEnrollType = "";

        /**
         * Holds pending delayed registrations so that onDestroy can dispose them; a disposed delay
         * never reaches startRegister.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Fingerprint enrollment reports through this callback rather than onActivityResult, but
         * it ends in the same handler as the request-code path.
         */
        private BiometricHelper.OnBiometricEnrollListener mFingerprintEnrollListener = new BiometricHelper.OnBiometricEnrollListener() {
            @Override
            public void onFinished() {
                AppLog.d(TAG, "mFingerprintEnrollListener onFinished");
                onEnrollFinished(BiometricEnrollFragment.this, "Fingerprint");
            }
        };

        /**
         * Built once in onActivityCreated but shown only while registration is delayed; it is not
         * cancelable, so the user cannot close it during the wait.
         */
        private void makeProgressDialog() {
            AppLog.d(TAG, "makeProgressDialog");
            mProgressDialog = new SPassProgressDialog(getActivity(), R.style.ProgressDialogTheme);
            mProgressDialog.setMessage(getString(R.string.processing));
            mProgressDialog.setCancelable(false);
        }

        private void registerBiometric(String authType, boolean afterEnroll) {
            AppLog.d(TAG, "registerBiometric : " + authType);
            // Example: Iris right after enrollment in a secure-folder user gives 10000 ms, so the
            // dialog shows and startRegister runs ten seconds later on the main thread; every
            // other case gives 0 ms and shows no dialog.
            if (getDelayedTimeForRegistration(authType, afterEnroll) > 0) {
                showProgressDialog();
            }
            Disposable disposable = io.reactivex.rxjava3.core.Completable.complete()
                    .delay(getDelayedTimeForRegistration(authType, afterEnroll), TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnComplete(() -> startRegister(authType))
                    .subscribe();
            disposables.add(disposable);
        }

        private void showProgressDialog() {
            AppLog.d(TAG, "showProgressDialog");
            // Does nothing if makeProgressDialog has not run yet.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog.show();
            }
        }

        private int getDelayedTimeForRegistration(String biometricType, boolean afterEnroll) {
            // A delay needs all three conditions at once; Iris registered directly from
            // startEnrollFlow passes afterEnroll as false and gets 0.
            if (UserHandle.isSecureFolderType()
                    && "Iris".equals(biometricType)
                    && afterEnroll) {
                return DELAYED_TIME_FOR_IRIS_REGISTRATION_IN_SECURE_FOLDER;
            }
            return 0;
        }

        /**
         * Closes any delay dialog first, then chooses the register path by sign-up state; the
         * activity's intent is forwarded only while the fragment is attached, otherwise null.
         */
        private void startRegister(String authType) {
            dismissProgressDialog();
            if (FrameworkUtils.isSignedUp()) {
                VerifierLauncher.startRegister(this, authType, mIsSABioReg, getActivity() != null ? getActivity().getIntent() : null);
            } else {
                VerifierLauncher.startRegisterOnNewDevice(this, authType, mIsSABioReg);
            }
        }

        /**
         * Ten seconds, in milliseconds.
         */
        private static final int DELAYED_TIME_FOR_IRIS_REGISTRATION_IN_SECURE_FOLDER = 10 * 1000;


        /**
         * Branches in priority order: "None" mode, then the MDL request, then the plain case of
         * registering if enrolled and otherwise enrolling.
         */
        private void startEnrollFlow(String authType) {
            AppLog.i(TAG, "startEnrollFlow : " + authType);
            // In "None" mode the authType argument is ignored: Fingerprint is preferred when
            // enrolled, otherwise Iris registration starts without checking that Iris is enrolled.
            if (mIsEnrollTypeNone) {
                if (BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint")) {
                    registerBiometric("Fingerprint", false);
                } else {
                    registerBiometric("Iris", false);
                }
            } else if (isRequestForISFromMDL) {
                // Only when both Faceprint and Iris are enrolled does this branch register Iris or
                // finish at once; otherwise it enrolls the requested type.
                if (BiometricHelper.getInstance().hasEnrolledBiometric("Faceprint") &&
                        BiometricHelper.getInstance().hasEnrolledBiometric("Iris")) {
                    if (!FrameworkUtils.findRegisteredType("Iris")) {
                        registerBiometric("Iris", false);
                    } else {
                        // Iris registration requested but it is already registered
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else {
                    enrollBiometric(authType);
                }
            } else {
                if (BiometricHelper.getInstance().hasEnrolledBiometric(authType)) {
                    registerBiometric(authType, false);
                } else {
                    enrollBiometric(authType);
                }
            }
        }

        /**
         * Desktop mode, and fingerprint under the mobile-keyboard check, both end with a cancel
         * result before any enrollment starts.
         */
        private void enrollBiometric(String authType) {
            AppLog.d(TAG, "enrollBiometric : " + authType);
            if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode()) {
                AppLog.d(TAG, "can not enroll " + authType + "on DeX Mode");
                showAlertToastOnDexMode(authType);
                activityResultEnrollCancel(authType);
            } else if ("Fingerprint".equals(authType) &&
                    !BiometricHelper.getInstance().isFingerprintSupportedWithMobileKeyboard()) {
                AppLog.d(TAG, "can not enroll " + authType + "because of mobile keyboard");
                showAlertToastOnFingerprintWithMobileKeyboard();
                activityResultEnrollCancel(authType);
            } else {
                AppLog.i(TAG, "enroll biometric : " + authType);
                // Only Fingerprint gets a listener; the other types report back through
                // onActivityResult with their request codes.
                BiometricHelper.getInstance().enrollBiometric(getActivity(),
                        authType,
                        "Fingerprint".equals(authType)
                                ? mFingerprintEnrollListener : null, isRequestForISFromMDL);
            }
        }

        @SuppressLint("StringFormatInvalid")
        private void showAlertToastOnDexMode(final String authType) {
            // Returns without a toast when the fragment is detached.
            Context context = getContext();
            if (context == null) {
                return;
            }
            boolean isTabletDevice = SystemFeature.isTabletDevice(context);
            String msg;

            // An auth type outside the three known ones returns with no toast and without the
            // delayed shutdown.
            switch (authType) {
                case "Iris":
                    msg = getString(isTabletDevice ? R.string.alert_enroll_iris_explanation_tablet : R.string.alert_enroll_iris_explanation);
                    break;
                case "Fingerprint":
                    msg = isTabletDevice
                            ? getString(R.string.alert_enroll_fingerprint_explanation_tablet)
                            : UiTextUtils.getRTLString(context, String.format(getString(R.string.alert_enroll_fingerprint_explanation), FeaturedString.getAppName()));
                    break;
                case "Faceprint":
                    msg = getString(R.string.alert_enroll_face_explanation);
                    break;
                default:
                    return;
            }

            Toast.makeText(SamsungPassApplicationContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

            // One second after the toast, every activity tracked by SPassActivityManager is
            // killed; the cancel result from enrollBiometric has already been set by then.
            new Handler(Looper.getMainLooper()).postDelayed(SPassActivityManager::killAllActivity, 1000);
        }

        private void showAlertToastOnFingerprintWithMobileKeyboard() {
            AppLog.d(TAG, "showAlertToastOnFingerprintWithMobileKeyboard");
            Toast.makeText(getActivity(), R.string.remove_mobile_keyboard, Toast.LENGTH_SHORT).show();
        }

        private void dismissProgressDialog() {
            AppLog.d(TAG, "dismissProgressDialog");
            // Does nothing when no dialog exists or it is not showing, so both startRegister and
            // onDestroy can call it.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The extras below are read again on every creation, so the fields are rebuilt from
            // the intent after recreation, but the flow itself starts only once.
            makeProgressDialog();
            Intent intent = getActivity().getIntent();
            String authType = intent.getStringExtra("AuthType");
            mAdditionalEnrollType = intent.getStringExtra("type");
            // A missing AuthType gives false here and reaches startEnrollFlow as null.
            mIsEnrollTypeNone = (authType != null) && authType.equals("None");
            mIsEnrollOnlyMode = intent.getBooleanExtra("EnrollOnlyMode", false);
            mIsSABioReg = intent.getBooleanExtra("SABiometricRegFlow", false);
            isRequestForISFromMDL = intent.getBooleanExtra("REQUEST_FOR_INTELLIGENT_SCEN_FROM_MDL", false);

            if (savedInstanceState != null) {
                AppLog.i(TAG, "BiometricEnrollFragment should not reinitiate verifierfullscreenActivity/enroll when recreated");
                return;
            }

            startEnrollFlow(authType);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            AppLog.d(TAG, "onActivityResult : " + requestCode + " - " + resultCode);
            super.onActivityResult(requestCode, resultCode, data);

            // 100, 200 and 300 are enrollment results mapped to Iris, Faceprint and Fingerprint,
            // and 1000 is the registration result; any other code is only logged.
            switch (requestCode) {
                case ACTIVITY_REQUEST_ENROLL_IRIS:
                    handleActivityResultOfEnroll("Iris");
                    break;
                case ACTIVITY_REQUEST_ENROLL_FACE:
                    handleActivityResultOfEnroll("Faceprint");
                    break;
                case ACTIVITY_REQUEST_ENROLL_FINGERPRINT:
                    handleActivityResultOfEnroll("Fingerprint");
                    break;
                case 1000:
                    handleActivityResultOfRegistration(resultCode, data);
                    break;
                default:
                    AppLog.e(TAG, UNHANDLED_CASE);
                    break;
            }
        }

        private void handleActivityResultOfEnroll(String authType) {
            // Success is judged by the device's actual enrollment state, not by the result code,
            // so a cancelled screen shows up as the biometric still not being enrolled.
            if (BiometricHelper.getInstance().hasEnrolledBiometric(authType)) {
                AppLog.i(TAG, "Enroll is completed : " + authType);
                SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "key_fingerprint_added", false);

                // An enrolled biometric leads to one of three outcomes: success if it is already
                // registered, success in enroll-only mode, or else registration with the
                // secure-folder Iris delay applied.
                if (FrameworkUtils.findRegisteredType(authType)) {
                    AppLog.i(TAG, "Is already registered : " + authType);
                    activityResultEnrollSuccess(authType);
                } else if (mIsEnrollOnlyMode) {
                    AppLog.i(TAG, "don't have to register : " + authType);
                    activityResultEnrollSuccess(authType);
                } else {
                    // register biometric after enroll
                    registerBiometric(authType, true);
                }
            } else {
                AppLog.e(TAG, "Enroll is failed or canceled : " + authType);
                activityResultEnrollCancel(authType);
            }
        }

        private void handleActivityResultOfRegistration(int resultCode, Intent data) {
            AppLog.d(TAG, "handleActivityResultOfRegistration : " + resultCode);
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing AuthResultCode defaults to 5, the same code activityResultEnrollCancel
                // writes, while 1 is the success code.
                int authResultCode = data.getIntExtra("AuthResultCode", 5);
                String authType = data.getStringExtra("AuthType");
                AppLog.d(TAG, "handleActivityResultOfRegistration : " + authType);

                // In "None" mode a successful registration chains into Iris when Iris is enrolled
                // but not registered, and either Iris was the additional type or the wallet is not
                // migrating. The early return leaves the activity open, so the Iris result comes
                // back here through code 1000 and the check repeats until needRegisterIris is
                // false.
                if (mIsEnrollTypeNone && authResultCode == 1) {
                    if (needRegisterIris()) {
                        if ("Iris".equals(mAdditionalEnrollType)
                                || !WalletUtil.getWalletOnMigration()) {
                            registerBiometric("Iris", false);
                            return;
                        }
                    }
                }
                // Local auth is enabled for the type that the registration result names, and the
                // wallet values are added to that same intent before it is passed up.
                BiometricHelper.getInstance().setEnableLocalAuth(authType, true);
                // set WalletData into return intent
                data.putExtra("TAName", WalletUtil.getWalletTAName());
                data.putExtra("walletChallenge", WalletUtil.getWalletChallenge());
                data.putExtra("wrappedData", WalletUtil.getWalletWrappedData());
            }
            // A non-OK result, or one with no data, is passed through unchanged.
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }

        private boolean needRegisterIris() {
            return BiometricHelper.getInstance().hasEnrolledBiometric("Iris") && !(FrameworkUtils.isIrisRegistered());
        }

        private boolean needRegisterFace() {
            return BiometricHelper.getInstance().hasEnrolledBiometric("Faceprint") && !(FrameworkUtils.isFaceRegistered());
        }

        /**
         * Reports code 5 together with RESULT_CANCELED, matching the default read in
         * handleActivityResultOfRegistration.
         */
        private void activityResultEnrollCancel(String authType) {
            Intent intent = new Intent();
            intent.putExtra("AuthType", authType);
            intent.putExtra("AuthResultCode", 5);
            getActivity().setResult(Activity.RESULT_CANCELED, intent);
            getActivity().finish();
        }

        /**
         * Reports code 1 together with RESULT_OK, matching the success value checked in "None"
         * mode.
         */
        private void activityResultEnrollSuccess(String authType) {
            Intent intent = new Intent();
            intent.putExtra("AuthType", authType);
            intent.putExtra("AuthResultCode", 1);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // Closes the dialog, cancels any pending delayed registration and detaches the
            // fingerprint listener, so no callback reaches this fragment after it is gone.
            dismissProgressDialog();
            disposables.dispose();
            BiometricHelper.getInstance().unRegisterFingerprintEnrollListener();
            mFingerprintEnrollListener = null;
        }

        /**
         * Used by the fingerprint listener to reach the instance's private enrollment handler, the
         * same path onActivityResult takes.
         */
        public static void onEnrollFinished(BiometricEnrollFragment fragment, String authType) {
            fragment.handleActivityResultOfEnroll(authType);
        }
    }
}

/*
 * Runs the biometric step of setup: it gets a fingerprint or iris enrolled on the device and then
 * starts registration for it in this app. An optional "3rdPartyEnroll" argument picks the path.
 * With none, or "None", an already enrolled biometric is registered straight away, otherwise the
 * enrollment buttons are shown; with a specific type, that type is registered if enrolled,
 * otherwise its enrollment starts. Fingerprint enrollment reports through enrollCallback and iris
 * enrollment through onActivityResult request 100. Both re-check the enrollment state and either
 * post startRegistrationScreen on registrationHandler behind the progress dialog, or re-enable the
 * buttons. The registration outcome arrives as request 1000, where an "AuthResultCode" of 1 can
 * chain into iris registration.
 */
package com.samsung.android.samsungpass.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.device.VersionUtil;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.AnalyticsLogger;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.ui.FlowCallback;
import com.samsung.android.samsungpass.ui.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.verifier.LockedScreenVerifier;

public class RegisterBiometricFragment extends BaseFragment implements FlowCallback
{
    public static final String TAG = RegisterBiometricFragment.class.getSimpleName();
    /**
     * Null or "None" means no specific biometric was asked for; any other value is passed
     * unchanged to BiometricManager as the biometric type, and it makes a failed enrollment cancel
     * the AuthSession.
     */
    private String thirdPartyEnroll;
    /**
     * Built in onCreateView by makeProgressDialog before setupEnrollFlow runs, because that flow
     * may show it at once; dismissed again in onDestroyView.
     */
    private ProgressDialog progressDialog;
    /**
     * Only fingerprint enrollment receives this listener; it is set to null in onDestroy.
     */
    private BiometricManager.EnrollListener enrollCallback;
    /**
     * Both buttons are assigned only inside showEnrollOptions and stay null on the paths that go
     * straight to registration or enrollment, which is why setButtonsEnabled checks them.
     */
    private Button fingerprintButton;
    private Button irisButton;
    /**
     * Posts the possibly delayed registration start; onDestroy removes every pending callback so
     * registration cannot start after the fragment is destroyed.
     */
    private final Handler registrationHandler = new Handler(Looper.getMainLooper());

    public RegisterBiometricFragment()
    {
        thirdPartyEnroll = null;
        enrollCallback = new BiometricManager.EnrollListener() {
            @Override
            public void onFinished()
            {
                ((SPassLockBaseActivity) getActivity()).setNeedVerification(true);

                // Success is judged by asking again whether a fingerprint is enrolled, so a
                // canceled enrollment while another fingerprint was already present still counts
                // as success.
                if (BiometricManager.getInstance().isEnrolled("Fingerprint"))
                {
                    Logger.info(TAG, "flow: Enroll fingerprint completed");
                    startRegistrationScreen("Fingerprint");
                }
                else
                {
                    Logger.error(TAG, "Fingerprint enroll is failed or canceled");
                    // Undoes the disabling done in startEnroll so the user can try again; it does
                    // nothing when no buttons were created.
                    setButtonsEnabled(true);

                    // For a request naming a specific biometric, a failed or canceled enrollment
                    // ends the auth session instead of waiting on this screen.
                    if (thirdPartyEnroll != null)
                        AuthSession.cancel();
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Logger.debug(TAG, "onActivityResult : " + requestCode + " - " + resultCode);

        switch (requestCode)
        {
            case 1000:
                if (data != null)
                {
                    // A missing extra defaults to 5, which no case handles, so it is only logged;
                    // a null intent does nothing at all.
                    int errorCode = data.getIntExtra("AuthResultCode", 5);
                    switch(errorCode)
                    {
                        // Example: the result is 1, an iris is enrolled on the device, the app has
                        // not registered an iris, and there is no specific request, so iris
                        // registration follows. If any of these fails, the fragment reports that
                        // it is finished.
                        case 1:
                            if (canEnrollIris())
                                startRegistrationScreen("Iris");
                            else
                                listener.onRegisterBiometricFinished();
                            break;
                        // Code 6 finishes without offering iris registration.
                        case 6:
                            listener.onRegisterBiometricFinished();
                            break;
                        default:
                            Logger.error(TAG, "unhandled case");
                            break;
                    }
                }
                break;
            // Iris enrollment result. The resultCode is ignored and the outcome is read from the
            // enrollment state, as in the fingerprint callback.
            case 100:
                ((SPassLockBaseActivity) getActivity()).setNeedVerification(true);

                if (BiometricManager.getInstance().isEnrolled("Iris"))
                {
                    Logger.info(TAG, "flow: Enroll iris completed");
                    startRegistrationScreen("Iris");
                }
                else
                {
                    Logger.error(TAG, "Iris enroll is failed or canceled");
                    setButtonsEnabled(true);

                    if (thirdPartyEnroll != null)
                        AuthSession.cancel();
                }
                break;
            default:
                break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Logger.info(TAG, "onCreateView");

        Bundle arguments = getArguments();
        // Arguments exist only when newInstance received a non-null value; otherwise
        // thirdPartyEnroll stays null.
        if (arguments != null)
            thirdPartyEnroll = arguments.getString("3rdPartyEnroll", null);

        View rootView = inflater.inflate(R.layout.ui_fragment_register_biometric, container, false);
        makeProgressDialog();
        setupEnrollFlow(rootView);

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Analytics.logScreen("600");
    }

    private void setupEnrollFlow(View rootView)
    {
        // The options panel starts hidden and only showEnrollOptions reveals it, so the paths that
        // go straight to registration show just the progress dialog.
        rootView.findViewById(R.id.register_biometric).setVisibility(View.INVISIBLE);

        if (isNoThirdPartyRequest())
        {
            // Fingerprint is chosen over iris when both are enrolled; iris can still be offered
            // afterwards through the request 1000 result.
            if (BiometricManager.getInstance().isEnrolled("Fingerprint"))
                startRegistrationScreen("Fingerprint");
            else if (BiometricManager.getInstance().isEnrolled("Iris"))
                startRegistrationScreen("Iris");
            else
                showEnrollOptions(rootView);
        }
        else
        {
            // The requested type goes through unchecked, so any value other than "None" is handed
            // to isEnrolled and enroll as-is.
            if (BiometricManager.getInstance().isEnrolled(thirdPartyEnroll))
                startRegistrationScreen(thirdPartyEnroll);
            else
                startEnroll(thirdPartyEnroll);
        }

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
    }

    @Override
    public void onDestroyView()
    {
        Logger.info(TAG, "onDestroyView");
        super.onDestroyView();
        dismissProgressDialog();
    }

    @Override
    public void onDestroy()
    {
        Logger.info(TAG, "onDestroy");

        // Releases the shared BiometricManager instance before the callback and pending posts are
        // dropped.
        BiometricManager.getInstance().release();
        enrollCallback = null;
        registrationHandler.removeCallbacksAndMessages(null);
        Analytics.logEvent("600", "6001");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The layout is inflated again into the existing root view so the new configuration's
        // resources apply; if getView() is null, the layout is inflated with no parent.
        ViewGroup rootView = (ViewGroup) getView();

        if (rootView != null)
            rootView.removeAllViewsInLayout();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ui_fragment_register_biometric, rootView);

        // Options are rebuilt only when nothing is enrolled, which is the only state in which
        // setupEnrollFlow shows them for an unspecified request.
        if (!BiometricManager.getInstance().isEnrolled("Fingerprint")
                && !BiometricManager.getInstance().isEnrolled("Iris"))
            showEnrollOptions(view);
    }

    private boolean canEnrollIris()
    {
        // All three must hold: an iris is enrolled on the device, this app has not registered one
        // yet, and no specific biometric was requested.
        return BiometricManager.getInstance().isEnrolled("Iris")
                && !AppInitializer.isIrisRegistered()
                && isNoThirdPartyRequest();
    }

    private boolean isNoThirdPartyRequest()
    {
        // "None" is treated the same as an absent argument.
        return thirdPartyEnroll == null || thirdPartyEnroll.equals("None");
    }

    public static RegisterBiometricFragment newInstance(String thirdPartyEnroll)
    {
        RegisterBiometricFragment fragment = new RegisterBiometricFragment();

        if (thirdPartyEnroll != null)
        {
            Bundle args = new Bundle();
            args.putString("3rdPartyEnroll", thirdPartyEnroll);
            fragment.setArguments(args);
        }

        return fragment;
    }

    private void showEnrollOptions(View rootView)
    {
        rootView.findViewById(R.id.register_biometric).setVisibility(View.VISIBLE);
        ActivityStyler.setActionBarTitle(getActivity(), getString(R.string.register_biometric_title));

        TextView explanationText = rootView.findViewById(R.id.biometrics_explanation);
        // The notice string takes the app name as its only format argument.
        explanationText.setText(String.format(getString(R.string.biometric_register_notice), FeaturedString.getAppName()));

        // On fingerprint-only devices the explanation is replaced with fingerprint-specific text.
        if (BiometricManager.getInstance().isFingerprintOnly())
        {
            TextView checkBiometricExplanationView = rootView.findViewById(R.id.check_biometrics_explanation);
            checkBiometricExplanationView.setText(getString(R.string.register_fingerprint_explanation));
        }

        setGuideImage((ImageView) rootView.findViewById(R.id.register_biometric_guide_img));

        fingerprintButton = rootView.findViewById(R.id.add_fingerprint);
        irisButton = rootView.findViewById(R.id.add_iris);
        // Listeners are attached before visibility is set; a button hidden as unsupported keeps
        // its listener but cannot be clicked.
        setButtonListeners();
        updateButtonVisibility();
    }

    private void setButtonListeners()
    {
        fingerprintButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                AnalyticsLogger.logEvent(getActivity(), "ENRG", "Fingerprints", -1L);
                startEnroll("Fingerprint");
                Analytics.logEvent("600", "6002");
            }
        });
        irisButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                AnalyticsLogger.logEvent(getActivity(), "ENRG", "Irises", -1L);
                startEnroll("Iris");
                Analytics.logEvent("600", "6003");
            }
        });
    }

    private void setButtonsEnabled(boolean isEnabled)
    {
        // Both buttons must exist, since they are only created together in showEnrollOptions.
        if (fingerprintButton != null && irisButton != null)
        {
            fingerprintButton.setEnabled(isEnabled);
            irisButton.setEnabled(isEnabled);
        }
    }

    private void showEnrollExplanationToast(String biometricState)
    {
        // Any state other than "Fingerprint" gets the iris text.
        String enrollExplanation = "Fingerprint".equals(biometricState) ?
                getString(R.string.alert_enroll_fingerprint_explanation) : getString(R.string.alert_enroll_iris_explanation);
        Toast.makeText(getActivity(), enrollExplanation, Toast.LENGTH_SHORT).show();
    }

    private void showMobileKeyboardToast()
    {
        Logger.debug(TAG, "showAlertToastOnFingerprintWithMobileKeyboard");
        Toast.makeText(getActivity(), R.string.remove_mobile_keyboard, Toast.LENGTH_SHORT).show();
    }

    private void updateButtonVisibility()
    {
        if (BiometricManager.getInstance().isFingerprintOnly())
            fingerprintButton.setText(getString(R.string.register_fingerprint_only_btn));

        if (BiometricManager.getInstance().isSupported("Fingerprint"))
            fingerprintButton.setVisibility(View.VISIBLE);
        else
            fingerprintButton.setVisibility(View.GONE);

        if (BiometricManager.getInstance().isSupported("Iris"))
            irisButton.setVisibility(View.VISIBLE);
        else
            irisButton.setVisibility(View.GONE);
    }

    private void startEnroll(final String biometricState)
    {
        // In desktop mode enrollment is not started; a toast explains instead, and the buttons
        // stay enabled.
        if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode())
        {
            Logger.debug(TAG, "can not enroll " + biometricState + "on DeX Mode");
            showEnrollExplanationToast(biometricState);
        }
        else if ("Fingerprint".equals(biometricState) && DeviceUtils.getMobileKeyboardCovered())
            showMobileKeyboardToast();
        else
        {
            // Buttons are disabled to block a second launch, and verification is switched off
            // until the fingerprint callback or the request 100 result switches it on again.
            setButtonsEnabled(false);
            ((SPassLockBaseActivity) getActivity()).setNeedVerification(false);
            // Only fingerprint enrollment reports back through the callback; iris comes back via onActivityResult
            BiometricManager.getInstance().enroll(getActivity(), biometricState, biometricState.equals("Fingerprint") ? enrollCallback : null);
        }
    }

    private void startRegistrationScreen(final String biometricState)
    {
        // The dialog is shown even when the delay is 0; the posted runnable dismisses it before
        // starting registration.
        showProgressDialog();

        // Example: "Fingerprint" gives delay 0, so registration starts on the next main-loop pass;
        // "Iris" in secure folder mode waits 10000 ms.
        registrationHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                dismissProgressDialog();
                Logger.info(TAG, "flow: startRegistrationScreen " + biometricState);
                LockedScreenVerifier.startRegistration(RegisterBiometricFragment.this, biometricState);
            }
        }, getEnrollDelay(biometricState));
    }

    private void makeProgressDialog()
    {
        Logger.debug(TAG, "makeProgressDialog");
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(R.style.ProgressBarStyle);
        progressDialog.setMessage(getString(R.string.processing));
        progressDialog.setCancelable(false);
    }

    private void showProgressDialog()
    {
        Logger.debug(TAG, "showProgressDialog");
        if (progressDialog != null)
        {
            // Dismissing first means a repeated call shows the dialog again rather than relying on
            // its current state.
            progressDialog.dismiss();
            progressDialog.show();
        }
    }

    private void dismissProgressDialog()
    {
        Logger.debug(TAG, "dismissProgressDialog");
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // Iris registration in secure folder mode waits 10 seconds before starting
    private int getEnrollDelay(String biometricState)
    {
        // && binds tighter than ?:, so both conditions decide together between 10000 and 0.
        return (VersionUtil.isSecureFolder() && "Iris".equals(biometricState)? 10000 : 0);
    }

    private void setGuideImage(ImageView guideImageView)
    {
        // A tablet always gets the tablet image, whatever the sensor layout.
        if (SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext()))
            guideImageView.setImageResource(R.drawable.tablet_img_register_biometric);
        else if (BiometricManager.getInstance().isFingerprintOnly())
            setFingerprintOnlyGuideImage(guideImageView);
        else
            setFingerprintAndIrisGuideImage(guideImageView);
    }

    private void setFingerprintOnlyGuideImage(ImageView guideImageView)
    {
        if (BiometricManager.getInstance().isSensorOnFront())
            guideImageView.setImageResource(R.drawable.img_register_biometric_only_fp_front);
        else
            guideImageView.setImageResource(R.drawable.img_register_biometric_only_fp_back);
    }

    private void setFingerprintAndIrisGuideImage(ImageView guideImageView)
    {
        // A front sensor takes precedence over the dual-camera check.
        if (BiometricManager.getInstance().isSensorOnFront())
            guideImageView.setImageResource(R.drawable.img_register_biometric_front);
        else if (ActivityStyler.isDualCamera())
            guideImageView.setImageResource(R.drawable.img_register_biometric_dual_cam);
        else
            guideImageView.setImageResource(R.drawable.img_register_biometric);
    }
}

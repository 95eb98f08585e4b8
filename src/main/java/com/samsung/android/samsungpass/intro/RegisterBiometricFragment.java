/*
 * Runs the biometric registration step of the intro flow. On first creation it picks a biometric
 * type and launches the enrollment activity with request code 300. It then turns that activity's
 * result into a new intro state on the shared view model, or into a retry dialog. The chosen type
 * lives in mRequestType, which feeds the launch, the retry dialog and the local-auth switch on
 * success. The dialog flag, the type and the layout flag survive recreation. A view-state marker
 * set before each launch makes a recreated fragment show a waiting layout instead of launching
 * again.
 */
package com.samsung.android.samsungpass.intro;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.intro.state.IntroState;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import java.util.HashMap;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RegisterBiometricFragment extends Hilt_RegisterBiometricFragment {
    public static final String TAG = RegisterBiometricFragment.class.getSimpleName();
    /**
     * Bundle keys for onSaveInstanceState; onCreateView reads back the same keys, so renaming only
     * one side loses the restored value.
     */
    private static final String AUTHTYPE_KEY = "auth_key";
    private static final String DIALOG_OPENED_KEY = "dialog_opened_key";
    private static final String KEY_REGBIOSTATE = "key_regbiostate";
    /**
     * Restored from saved state and cleared in onActivityResult when the result Intent is null;
     * when true, a configuration change rebuilds the button layout and a result of 5 rebuilds the
     * page.
     */
    private boolean mIsLayoutShown = false;
    /**
     * Both buttons stay null until makeCheckBiometricLayout looks them up; checkDeviceEnabledState
     * and the click listeners dereference them without checks.
     */
    private Button mAddFingerprint;
    private Button mAddIris;
    private final String KEY_LAYOUTSHOWN = "key_layoutshown";
    private IntroViewModel mViewModel;
    @Inject
    BiometricHelper mBiometricHelper;
    /**
     * Type read from the getInstance arguments; null, "None" and "Faceprint" all send
     * makeRegisterBiometricPage into its automatic choice.
     */
    private String mRequestedEnrollType = null;
    /**
     * Type of the current enrollment attempt: it starts as "None" and can be replaced from saved
     * state. A retry relaunches it, and success enables local auth for it.
     */
    private String mRequestType = "None";
    /**
     * True while the retry dialog is open; it is saved so that a recreated fragment reopens the
     * dialog.
     */
    private boolean isDialogShown = false;
    /**
     * mRequestType as restored from saved state; it is null when nothing was stored under
     * AUTHTYPE_KEY.
     */
    private String authRequestType;
    /**
     * Sent with every enrollment launch; the first launch happens inside onCreateView, so
     * setEnrollOnlyMode must be called before the view is created to affect it.
     */
    private boolean isEnrollOnlyMode = false;

    /**
     * Markers stored through saveViewState: BIOMETRICENROLL is set just before each launch, and
     * CHECKBIOMETRIC when the button layout is built. onCreateView looks for BIOMETRICENROLL on
     * recreation.
     */
    public enum RegBioState {
        BIOMETRICENROLL,
        CHECKBIOMETRIC
    }

    public boolean isEnrollOnlyMode() {
        return this.isEnrollOnlyMode;
    }

    public void setEnrollOnlyMode(boolean enrollOnlyMode) {
        this.isEnrollOnlyMode = enrollOnlyMode;
    }

    private boolean checkReqEnrollTypeNone() {
        String requestedEnrollType = this.mRequestedEnrollType;
        if (requestedEnrollType == null || requestedEnrollType.equals("None")) {
            return true;
        }
        return false;
    }

    /**
     * A "Faceprint" request takes the same automatic path as no request at all.
     */
    private boolean hasNoRegistrableBiometricOnProvision() {
        return "Faceprint".equals(this.mRequestedEnrollType);
    }

    /**
     * Relabels a button when the device supports only that type, then shows or hides each button
     * from the helper's per-type support check; both buttons must already be non-null.
     */
    private void checkDeviceEnabledState() {
        if (mBiometricHelper.isFingerprintOnlySupportedDevice()) {
            this.mAddFingerprint.setText(getString(R.string.biometrics_fingerprint));
        }
        if (mBiometricHelper.isIrisOnlySupportedDevice()) {
            this.mAddIris.setText(getString(R.string.biometrics_irises));
        }
        if (mBiometricHelper.isBiometricSupportedDevice("Fingerprint")) {
            this.mAddFingerprint.setVisibility(View.VISIBLE);
        } else {
            this.mAddFingerprint.setVisibility(View.GONE);
        }
        if (mBiometricHelper.isBiometricSupportedDevice("Iris")) {
            this.mAddIris.setVisibility(View.VISIBLE);
        } else {
            this.mAddIris.setVisibility(View.GONE);
        }
    }

    /**
     * Sets enabled on view and clickable on viewOpposite, and does nothing if either is null.
     * Clicks pass false to lock the clicked button and the other one's clicks; onActivityResult
     * passes the same button twice to restore it.
     */
    private void setViewSelected(View view, boolean enable, View viewOpposite) {
        if (view != null && viewOpposite != null) {
            view.setEnabled(enable);
            viewOpposite.setClickable(enable);
        }
    }

    /**
     * Hides the button block and launches enrollment at once. With no usable requested type the
     * checks run in order: anything enrolled gives "None", fingerprint-only gives "Fingerprint",
     * iris-only gives "Iris", any other device "Fingerprint". Example: no arguments, nothing
     * enrolled, iris-only device, so mRequestType becomes "Iris". A specific request such as
     * "Iris" is passed through unchanged.
     */
    private void makeRegisterBiometricPage(View view) {
        view.findViewById(R.id.register_biometric).setVisibility(View.INVISIBLE);
        if (checkReqEnrollTypeNone() || hasNoRegistrableBiometricOnProvision()) {
            if (mBiometricHelper.hasEnrolledBiometric("Fingerprint") || mBiometricHelper.hasEnrolledBiometric("Iris")) {
                this.mRequestType = "None";
                startBiometricEnrollActivity(this.mRequestType);
            } else if (mBiometricHelper.isFingerprintOnlySupportedDevice()) {
                this.mRequestType = "Fingerprint";
                startBiometricEnrollActivity(this.mRequestType);
            } else if (mBiometricHelper.isIrisOnlySupportedDevice()) {
                this.mRequestType = "Iris";
                startBiometricEnrollActivity(this.mRequestType);
            } else {
                this.mRequestType = "Fingerprint";
                startBiometricEnrollActivity(this.mRequestType);
            }
        } else {
            this.mRequestType = this.mRequestedEnrollType;
            startBiometricEnrollActivity(this.mRequestType);
        }
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * With a null bioType no arguments are set, so mRequestedEnrollType stays null and the type is
     * chosen automatically.
     */
    public static RegisterBiometricFragment getInstance(String bioType) {
        RegisterBiometricFragment fragment = new RegisterBiometricFragment();
        if (bioType != null) {
            Bundle bundle = new Bundle();
            bundle.putString("3rdPartyEnroll", bioType);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Clears the fragment root and inflates a fresh layout into it so the new configuration's
     * resources apply; the button layout is rebuilt only when mIsLayoutShown is true.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup parent = (ViewGroup) getView();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // With a non-null parent, inflate attaches the layout and returns the parent; with no view
        // yet, it returns a detached view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_register_biometric, parent);
        if (this.mIsLayoutShown) {
            makeCheckBiometricLayout(view);
        }
    }

    /**
     * The view model comes from the activity's ViewModelProvider, so it is shared with anything
     * else using that activity's store.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.i(TAG, "onCreateView");
        this.mViewModel = new ViewModelProvider(getActivity()).get(WelcomeViewModelImpl.class);
        // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which leaves orientation to the
        // system.
        getActivity().setRequestedOrientation(-1);
        if (getArguments() != null) {
            this.mRequestedEnrollType = getArguments().getString("3rdPartyEnroll", null);
        }
        View view;
        // A non-null saved state means recreation; a restored type replaces the default "None".
        if (savedInstanceState != null) {
            this.isDialogShown = savedInstanceState.getBoolean(DIALOG_OPENED_KEY, false);
            this.authRequestType = savedInstanceState.getString(AUTHTYPE_KEY);
            if (this.authRequestType != null) {
                this.mRequestType = this.authRequestType;
            }
            this.mIsLayoutShown = savedInstanceState.getBoolean(KEY_LAYOUTSHOWN);
        }
        // Three paths: an open retry dialog is reopened over the plain layout. A recreation during
        // enrollment shows a waiting layout and relies on onActivityResult rather than launching
        // again. Otherwise a fresh page launches enrollment.
        if (this.isDialogShown) {
            this.mRequestType = this.authRequestType;
            showBiometricEnrollDialog();
            view = inflater.inflate(R.layout.fragment_register_biometric, container, false);
        } else if (savedInstanceState != null && getViewState(KEY_REGBIOSTATE) == RegBioState.BIOMETRICENROLL) {
            view = inflater.inflate(R.layout.progress_waiting_for_activityresult, container, false);
        } else {
            View view2 = inflater.inflate(R.layout.fragment_register_biometric, container, false);
            makeRegisterBiometricPage(view2);
            view = view2;
        }
        // Runs on every view creation, recreation included.
        insertSALogging();
        return view;
    }

    /**
     * Logs screen "600" and event "6004" with a single EntryPoint extra, whose value is picked by
     * a flag read from the view model.
     */
    private void insertSALogging() {
        SamsungAnalyticsLog.insertScreenView("600");
        HashMap<String, String> extra = new HashMap<>();
        if (this.mViewModel.getFromSmartSwitch()) {
            extra.put("EntryPoint", "SmartSwitch");
        } else {
            extra.put("EntryPoint", "SamsungPass");
        }
        SamsungAnalyticsLog.insertEvent("600", "6004", extra);
    }

    /**
     * Marks CHECKBIOMETRIC, shows the button block and sets the title and explanation. The generic
     * text is overwritten by the fingerprint-only text and then by the iris-only text, so the last
     * matching check wins.
     */
    private void makeCheckBiometricLayout(View view) {
        saveViewState(KEY_REGBIOSTATE, RegBioState.CHECKBIOMETRIC);
        view.findViewById(R.id.register_biometric).setVisibility(View.VISIBLE);
        UiUtils.setActionTitle((AppCompatActivity) requireActivity(), getString(R.string.register_biometric_title));
        TextView desc = view.findViewById(R.id.register_biometrics_desc);
        // Lets a long explanation scroll inside the TextView.
        desc.setMovementMethod(new ScrollingMovementMethod());
        desc.setText(String.format(getString(R.string.register_biometrics_explanation), FeaturedString.getAppName()));
        if (mBiometricHelper.isFingerprintOnlySupportedDevice()) {
            desc.setText(getString(R.string.register_fingerprint_explanation));
        }
        if (mBiometricHelper.isIrisOnlySupportedDevice()) {
            desc.setText(getString(R.string.register_iris_explanation));
        }
        // The buttons must be looked up before the two calls below, which both dereference them.
        this.mAddFingerprint = view.findViewById(R.id.add_fingerprint_btn);
        this.mAddIris = view.findViewById(R.id.add_iris_btn);
        setButtonClickListener();
        checkDeviceEnabledState();
    }

    /**
     * Each click logs the choice and launches enrollment for that type. It then disables the
     * clicked button and the other button's clicks; onActivityResult re-enables them only on
     * result 5.
     */
    private void setButtonClickListener() {
        this.mAddFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GCIMLog.insertEventLog(RegisterBiometricFragment.this.getActivity(), "ENRG", "Fingerprints",
                        -1L);
                RegisterBiometricFragment.this.startBiometricEnrollActivity("Fingerprint");
                RegisterBiometricFragment.this.setViewSelected(RegisterBiometricFragment.this.mAddFingerprint,
                        false, RegisterBiometricFragment.this.mAddIris);
                SamsungAnalyticsLog.insertEvent("600", "6002");
            }
        });
        this.mAddIris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GCIMLog.insertEventLog(RegisterBiometricFragment.this.getActivity(), "ENRG", "Irises", -1L);
                RegisterBiometricFragment.this.startBiometricEnrollActivity("Iris");
                RegisterBiometricFragment.this.setViewSelected(RegisterBiometricFragment.this.mAddIris,
                        false, RegisterBiometricFragment.this.mAddFingerprint);
                SamsungAnalyticsLog.insertEvent("600", "6003");
            }
        });
    }

    /**
     * Clears any top dialog first, so only one is stacked, then shows the title and explanation
     * with cancel and retry buttons.
     */
    private void showBiometricEnrollDialog() {
        DialogFactory.clearTopDialog(getParentFragmentManager());
        Bundle bundle = DialogFactory.createDialogBundle(8, -1,
                getString(R.string.register_biometric_title),
                getString(R.string.register_biometrics_explanation, new Object[]{FeaturedString.getAppName()}),
                R.string.cancel, R.string.retry);
        // Set before showing, so a state save while the dialog is up stores true and onCreateView
        // reopens it.
        isDialogShown = true;
        DialogFactory.show(getParentFragmentManager(), "GeneralDialog", bundle,
                (dialog, result) -> {
                    // BUTTON_POSITIVE relaunches enrollment with mRequestType. Any other code closes all
                    // activities.
                    isDialogShown = false;
                    if (result.getInt("result_code") == DialogInterface.BUTTON_POSITIVE) {
                        startBiometricEnrollActivity(mRequestType);
                    } else {
                        SPassActivityManager.killAllActivity();
                    }
                });
    }

    /**
     * Handles only request code 300, the code startBiometricEnrollActivity uses; a null Intent
     * counts as result 5. Results 1 and 6 enable local auth and move to COMPLETE, and other
     * results other than 5 are ignored. Result 5 re-enables the buttons and then, in order: a
     * specific request kills all activities, mIsLayoutShown rebuilds and relaunches, API 29 or
     * lower reopens the dialog, and otherwise the state moves to SELECT_VERIFICATION.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.d(TAG, "onActivityResult : " + requestCode + " - " + resultCode);
        if (requestCode == 300) {
            int result = 5;
            if (data != null) {
                result = data.getIntExtra("AuthResultCode", 5);
            }
            // A missing result Intent clears mIsLayoutShown, so the rebuild branch is skipped.
            this.mIsLayoutShown = this.mIsLayoutShown && data != null;
            if (result != 1) {
                if (result != 5) {
                    if (result != 6) {
                        return;
                    }
                } else {
                    setViewSelected(this.mAddFingerprint, true, this.mAddFingerprint);
                    setViewSelected(this.mAddIris, true, this.mAddIris);
                    if (!checkReqEnrollTypeNone()) {
                        SPassActivityManager.killAllActivity();
                        return;
                    } else if (this.mIsLayoutShown) {
                        ViewGroup parent = (ViewGroup) getView();
                        if (parent != null) {
                            parent.removeAllViewsInLayout();
                        }
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        makeRegisterBiometricPage(inflater.inflate(R.layout.fragment_register_biometric, parent));
                        return;
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        showBiometricEnrollDialog();
                        return;
                    } else {
                        if (this.mViewModel.isFwkSignInStarted()) {
                            this.mViewModel.setFwkSignInStarted(false);
                        }
                        this.mViewModel.setIntroState(IntroState.SELECT_VERIFICATION);
                        return;
                    }
                }
            }
            // Success path for results 1 and 6; local auth is enabled through
            // BiometricHelper.getInstance() rather than the injected field, and a null view model
            // only logs an error.
            if (this.mViewModel != null) {
                BiometricHelper.getInstance().setEnableLocalAuth(this.mRequestType, true);
                this.mViewModel.setIntroState(IntroState.COMPLETE);
                return;
            }
            AppLog.e(TAG, "onActivityResult - IntroStateListener is null");
        }
    }

    /**
     * When the intro state is already SELECT_VERIFICATION, posts UiEventAction(1002, false) to the
     * view model's UI event subject before the superclass resume.
     */
    @Override
    public void onResume() {
        if (this.mViewModel.getIntroState() == IntroState.SELECT_VERIFICATION) {
            this.mViewModel.getUiEventSubject().onNext(new UiEventAction(1002,
                    false));
        }
        super.onResume();
    }

    /**
     * Writes the same keys onCreateView reads on recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(DIALOG_OPENED_KEY, this.isDialogShown);
        outState.putString(AUTHTYPE_KEY, this.mRequestType);
        outState.putBoolean(KEY_LAYOUTSHOWN, this.mIsLayoutShown);
    }

    /**
     * Reports the cancellation to the view model and returns false.
     */
    @Override
    public boolean onBackPressed() {
        this.mViewModel.onRegisterCancelled();
        return false;
    }

    @Override
    public void onDestroy() {
        AppLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * With no live activity it only logs, so neither the marker nor a launch happens. Otherwise it
     * marks BIOMETRICENROLL before launching and sends AuthType, the originally requested type and
     * the enroll-only flag. The result returns to onActivityResult under code 300.
     */
    private void startBiometricEnrollActivity(String type) {
        if (getActivity() == null || getActivity().isFinishing()) {
            AppLog.e(TAG, "startBiometricEnrollActivity invalid activity failed");
            return;
        }
        saveViewState(KEY_REGBIOSTATE, RegBioState.BIOMETRICENROLL);
        AppLog.i(TAG, "flow: startBiometricEnrollActivity " + type);
        Intent intent = new Intent(getActivity(), ClassAccessHelper.getBiometricEnrollActivityClass());
        intent.putExtra("AuthType", type);
        intent.putExtra("type", this.mRequestedEnrollType);
        intent.putExtra("EnrollOnlyMode", this.isEnrollOnlyMode);
        startActivityForResult(intent, 300);
    }
}

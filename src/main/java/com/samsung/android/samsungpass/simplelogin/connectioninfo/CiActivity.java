/*
 * Runs a step-by-step flow that collects the user's identity, verifies an SMS code and then
 * obtains a partner agreement, showing each step as a fragment in R.id.container. onCreate first
 * sends users who are not signed in, or whose device is not supported, to the sign-up action and
 * finishes. Otherwise readRequestAgent decides whether the request came from settings or from
 * simple login, and that choice leads to a solo agreement, a server check for an existing CI, or
 * identity input. currentStep and smsCodeVerified record the position so back and up navigation
 * can rewind it alongside the fragment back stack. Fragments report progress through the
 * HostListener and CiAgreementCallback methods.
 */
package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;

import com.google.common.base.Optional;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.AgreementData;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.helper.AuthManager;
import com.samsung.android.samsungpass.helper.DeviceHelper;
import com.samsung.android.samsungpass.helper.LoginSettings;
import com.samsung.android.samsungpass.helper.RuntimePermissionHelper;
import com.samsung.android.samsungpass.helper.network.CiStatusRequest;
import com.samsung.android.samsungpass.helper.network.CiStatusRequest.CiStatusResponse;
import com.samsung.android.samsungpass.helper.network.PartnerAgreementRequest;
import com.samsung.android.samsungpass.helper.network.PartnerAgreementRequest.PartnerAgreementResponse;
import com.samsung.android.samsungpass.helper.network.RequestError;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.helper.network.ResponseCallback;
import com.samsung.android.samsungpass.partner.connectioninfo.CiAgreement;
import com.samsung.android.samsungpass.partner.connectioninfo.ConnectionInfoContract;
import com.samsung.android.samsungpass.ui.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

/**
 * Results are returned to the caller through setResult in finishWithResult, as RESULT_OK or
 * RESULT_CANCELED.
 */
public class CiActivity extends SPassLockBaseActivity implements HostContract.HostListener,
        ConnectionInfoContract.CiAgreementCallback {
    private static final String TAG = "CiActivity";

    /**
     * REQUEST_RUNTIME_PERMISSION tags the explanation dialog through its bundle.
     * PERMISSION_REQUEST_CODE is passed to ActivityCompat.requestPermissions and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_RUNTIME_PERMISSION = 32;
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Settings requests finish right after SMS verification; simple-login requests go on to the
     * partner agreement.
     */
    private static final int REQUEST_SPASS_SETTING = 0;
    private static final int REQUEST_SIMPLE_LOGIN = 1;

    /**
     * AGREEMENT_DETAIL sits on top of START or AGREEMENT_SOLO, and back returns to one of them
     * depending on smsCodeVerified.
     */
    private static final int START = 0;
    private static final int VERIFYING_SMS = 1;
    private static final int AGREEMENT_DETAIL = 2;
    private static final int AGREEMENT_SOLO = 3;

    private static final String KEY_REQUEST_AGENT = "requestAgent";

    private InputIdentityFragment inputIdentityFragment;
    private boolean smsCodeVerified;
    private int requestAgent;
    private int currentStep;
    private String appId = "";
    private String siteId = "";

    private void readRequestAgent() {
        // The collect-CI action always means simple login, whatever the extra says; otherwise the
        // extra decides.
        if ("com.samsung.android.samsungpass.ACTION_COLLECT_CI".equals(getIntent().getAction())) {
            requestAgent = REQUEST_SIMPLE_LOGIN;
        } else {
            // default value is REQUEST_SPASS_SETTING(0)
            requestAgent = getIntent().getIntExtra(KEY_REQUEST_AGENT, REQUEST_SPASS_SETTING);
        }
    }

    private void startSignUp() {
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.samsungpass.ACTION_SIGNUP");
        // Points the sign-up action at this package through a package: URI and keeps it out of
        // recents.
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connection_info);

        boolean isRestoredInstanceNotNull = (savedInstanceState != null) ? true : false;

        if (isRestoredInstanceNotNull) {
            // On restore, the whole back stack is popped, so framework-restored fragments are
            // dropped and the branch below starts the flow afresh.
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        boolean needToSignUpFirst = !AuthManager.isSignedIn() || !DeviceHelper.isPassSupported();
        if (needToSignUpFirst) {
            startSignUp();
            AppLog.debug(TAG, "should sign up the samsung pass first.");
            finish();
            return;
        }

        readRequestAgent();

        // This extra takes precedence over the request agent. Its bundle is passed to
        // showSoloAgreement, which writes into it, so the extra must be present.
        if(getIntent().getBooleanExtra("needAgreementFromMobileWebOrPc", false)) {
            showSoloAgreement(getIntent().getBundleExtra("bundle"));
        } else if(requestAgent == REQUEST_SIMPLE_LOGIN) {
            requestExistentCi();
        } else {
            startInputIdentity();
        }
    }

    private void showSoloAgreement(Bundle bundle) {
        AppLog.debug(TAG, "showSoloAgreement");

        currentStep = AGREEMENT_SOLO;
        // Uses the same agreement_status key that openAgreementDetail sets to AGREEMENT_DETAIL.
        bundle.putInt("agreement_status", AGREEMENT_SOLO);
        addFragment(CiAgreement.newInstance(bundle), R.id.container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppLog.debug(TAG, "onOptionsItemSelected : " + item.getTitle());

        if (item.getItemId() == android.R.id.home) {
            // Up from the detail view rewinds to the step beneath it and pops it; up from any
            // other step closes the activity.
            if (currentStep == AGREEMENT_DETAIL) {
                currentStep = smsCodeVerified ? AGREEMENT_SOLO : START;
                removeFragment();
            } else {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLog.debug(TAG, "onRequestPermissionsResult - requestCode : " + requestCode);

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Empty arrays leave the activity open with no result set.
                if (permissions.length == 0 || grantResults.length == 0) {
                    AppLog.debug(TAG, "onRequestPermissionsResult - abnormal case.");
                    return;
                }

                boolean hasPermissionDenied = false;
                // One denial among several permissions is enough to cancel the whole flow.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        hasPermissionDenied = true;
                        break;
                    }
                }

                if (hasPermissionDenied) {
                    AppLog.debug(TAG, "onRequestPermissionsResult - Permission denied.");
                    finishWithResult(RESULT_CANCELED);
                    return;
                }

                AppLog.debug(TAG, "onRequestPermissionsResult - Permission granted.");
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Only non-settings requests clear the pending flag and check permissions, and only at
        // START. Because this runs on every resume, the check repeats after returning from the
        // system dialog or from app settings.
        if (requestAgent != REQUEST_SPASS_SETTING) {
            LoginSettings.setSignInPending(false);

            if (currentStep == START) {
                checkRuntimePermission();
            }
        }

        super.onResume();
    }

    @Override
    public void onIdentityVerified() {
        AppLog.debug(TAG, "onIdentityVerificationCompleted");

        currentStep = VERIFYING_SMS;
        addFragment(new SmsCodeVerifierFragment(), R.id.container);
    }

    @Override
    public void onSmsCodeVerified(boolean isSuccess) {
        AppLog.debug(TAG, "onSmsCodeVerificationCompleted - isSuccess : " + isSuccess);

        // Kept so that leaving the detail view knows whether to return to START or AGREEMENT_SOLO.
        smsCodeVerified = isSuccess;
        if (isSuccess) {
            // Settings requests end here with OK; simple-login requests still need the partner
            // agreement.
            if (requestAgent == REQUEST_SPASS_SETTING) {
                finishWithResult(RESULT_OK);
            } else {
                requestPartnerAgreement();
            }
        } else {
            currentStep = START;
            // On failure the step goes back to START and the SMS fragment is popped.
            removeFragment();
        }
    }

    @Override
    public void openAgreementDetail(AgreementData.AgreementItem item, int layoutId, String siteTitle) {
        AppLog.debug(TAG, "onDetailAgreementClick");

        currentStep = AGREEMENT_DETAIL;

        // show agreement detail view
        Bundle bundle = new Bundle();

        bundle.putInt("agreement_status", AGREEMENT_DETAIL);
        bundle.putString("detail_content_type", item.getContentType());
        bundle.putString("detail_type", item.getDetailType());
        bundle.putString("detail_title", item.getTitle());
        bundle.putString("detail", item.getDetail());
        // The partner name is added only when siteTitle is non-empty; siteTitle must not be null.
        if (!siteTitle.isEmpty()) {
            bundle.putString("detail_partner_name", siteTitle);
        }

        // The caller chooses layoutId, so the detail view may be placed outside R.id.container.
        addFragment(CiAgreement.newInstance(bundle), layoutId);
    }

    @Override
    public void onAllConditionsChecked(boolean checked) {
        AppLog.debug(TAG, "onAllAgreementChecked");

        // Forwards the agreement checkbox state to the identity fragment, which startInputIdentity
        // must already have created.
        inputIdentityFragment.setAgreementAccepted(checked);
    }

    @Override
    public void onAgreementCompleted() {
        AppLog.debug(TAG, "on3rdOfferAgreementVerified");

        finishWithResult(RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        // START and AGREEMENT_SOLO close the activity. The other steps only rewind currentStep,
        // and super.onBackPressed pops the matching fragment.
        if (currentStep == START || currentStep == AGREEMENT_SOLO) {
            finish();
        } else if (currentStep == AGREEMENT_DETAIL) {
            currentStep = !smsCodeVerified ? START : AGREEMENT_SOLO;
        } else if (currentStep == VERIFYING_SMS) {
            currentStep = START;
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saved identity data is cleared whenever the activity is destroyed.
        SavedIdentityInfo.clear();
    }

    public void finishWithResult(int result) {
        setResult(result);

        // In the simple-login flow the pending flag is also cleared. Every flow finishes.
        if (requestAgent == REQUEST_SIMPLE_LOGIN) {
            LoginSettings.clearSignInPending();
        }
        finish();
    }

    private void checkRuntimePermission() {
        // Result 0 returns with nothing more to do, 2 asks the system for
        // RuntimePermissionHelper.permissions, 3 shows the explanation dialog, and any other
        // value, 1 included, ends the flow as cancelled.
        int result = RuntimePermissionHelper.checkPermission(this);
        switch (result) {
            case 0:
                AppLog.debug(TAG, "checkRuntimePermission - Permission granted.");
                return;

            case 2:
                ActivityCompat.requestPermissions(this, RuntimePermissionHelper.permissions,
                        PERMISSION_REQUEST_CODE);
                break;

            case 3:
                showPermissionDialog();
                break;

            default:
                AppLog.debug(TAG, "CANCEL or unhandled case : " + result);
                finishWithResult(RESULT_CANCELED);
        }
    }

    private void startInputIdentity() {
        AppLog.debug(TAG, "startInputIdentity");

        currentStep = START;
        inputIdentityFragment = new InputIdentityFragment();
        addFragment(inputIdentityFragment, R.id.container);
    }

    private void addFragment(final Fragment fragment, final int containerViewId) {
        // Runs 50 ms later on a new Handler. commitAllowingStateLoss keeps the commit from failing
        // after the activity state is saved, and addToBackStack lets back or removeFragment return
        // to the previous step.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.debug(TAG, "addFragment - class : " + fragment.getClass().getSimpleName());

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(containerViewId, fragment, fragment.getClass().getSimpleName());
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }, 50);
    }

    private boolean isFragmentAdded() {
        // Any back-stack entry counts as an added step fragment.
        return getFragmentManager().getBackStackEntryCount() > 0;
    }

    private void removeFragment() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted runnable runs, so nothing is popped from an empty back
                // stack.
                if (isFragmentAdded()) {
                    AppLog.debug(TAG, "removeFragment");
                    getFragmentManager().popBackStack();
                }
            }
        }, 50);
    }

    private void showPermissionDialog() {
        // Skips showing when a dialog with this tag and request code is already up, so repeated
        // resumes do not stack dialogs.
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "PermissionDialog",
                REQUEST_RUNTIME_PERMISSION)) {
            Bundle b = new Bundle();
            b.putInt("request_code", REQUEST_RUNTIME_PERMISSION);
            DialogHelper.show(
                    getFragmentManager(),
                    "PermissionDialog",
                    b,
                    new DialogHelper.DialogResultListener() {
                        @Override
                        public void onDialogResult(DialogFragment dialog, Bundle bundle) {
                            if (bundle == null) {
                                AppLog.error(TAG, "onDialogResult bundle is null");
                                return;
                            }

                            int requestCode = bundle.getInt("request_code");
                            final int result = bundle.getInt("result_code");

                            AppLog.debug(TAG, "onDialogResult - requestCode : " + requestCode +
                                            " result : " + result);
                            if (requestCode == REQUEST_RUNTIME_PERMISSION) {
                                switch (result) {
                                    // -1 opens app settings and keeps the flow open, 0 returns,
                                    // and any other value cancels. Results carrying other request
                                    // codes are ignored.
                                    case -1:
                                        openAppSettings();
                                        return;

                                    case 0:
                                        AppLog.debug(TAG, "onDialogResult - Permission granted.");
                                        return;

                                    default:
                                        break;
                                }
                                finishWithResult(RESULT_CANCELED);
                            }
                        }
                    });
        }
    }

    public void openAppSettings() {
        try {
            // Opens the system app-details page for this package; if no activity handles it, the
            // error is only logged.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.error(TAG, "ActivityNotFoundException:" + e);
        }
    }

    private void requestPartnerAgreement() {
        // Simple login sends appId and other requests send siteId. A missing extra becomes "", and
        // the other id keeps its initial "".
        if (requestAgent == REQUEST_SIMPLE_LOGIN) {
            appId = Optional.fromNullable(getIntent().getStringExtra("appId")).or("");
        } else {
            siteId = Optional.fromNullable(getIntent().getStringExtra("siteId")).or("");
        }

        PartnerAgreementRequest request = new PartnerAgreementRequest(this, siteId, appId,
                new ResponseCallback<PartnerAgreementResponse>() {
                    @Override
                    public void onResponse(PartnerAgreementResponse response) {
                        // Agreed finishes with OK; otherwise the agreement content and both ids
                        // are handed to the solo agreement view.
                        boolean isAgreed = response.isAgreed();
                        AppLog.debug(TAG, "requestToGetPartnerAgreement - onResponse : " + isAgreed);

                        if (isAgreed) {
                            // In case of agreed, finish CiActivity with RESULT_OK
                            finishWithResult(RESULT_OK);
                        } else {
                            // In case of not agreed,
                            // we need to show solo agreement view for 3rd party offer.
                            AppLog.debug(TAG, "requestToGetPartnerAgreement - " +
                                    "We need to show solo agreement view for 3rd party offer.");
                            Bundle bundle = new Bundle();
                            bundle.putString("version", response.getVersion());
                            bundle.putString("content_type", response.getContentType());
                            bundle.putString("content_url", response.getContentUrl());
                            bundle.putString("partner_name", response.getPartnerName());
                            bundle.putString("site_id", siteId);
                            bundle.putString("app_id", appId);

                            showSoloAgreement(bundle);
                        }
                    }

                    @Override
                    public void onErrorResponse(RequestError error) {
                        // Errors are logged and the flow ends as cancelled.
                        AppLog.debug(TAG, "requestToGetPartnerAgreement - onErrorResponse : " + error);
                        finishWithResult(RESULT_CANCELED);
                    }
                });

        RequestManager.getInstance().add(request);
    }

    private void requestExistentCi() {
        // An existing CI skips identity input and goes straight to the partner agreement; a
        // network error cancels the flow.
        RequestManager.getInstance().add(
                new CiStatusRequest(this, new ResponseCallback<CiStatusResponse>() {
                    @Override
                    public void onResponse(CiStatusResponse response) {
                        boolean ciExistent = response.isCiExist();
                        AppLog.debug(TAG, "requestToGetExistentCi - Ci Exist ? " + ciExistent);

                        if (ciExistent) {
                            requestPartnerAgreement();
                        } else {
                            startInputIdentity();
                        }
                    }
                    @Override
                    public void onErrorResponse(RequestError error) {
                        AppLog.debug(TAG, "requestToGetExistentCi - " + error);
                        finishWithResult(RESULT_CANCELED);
                    }
                }
        ));
    }
}

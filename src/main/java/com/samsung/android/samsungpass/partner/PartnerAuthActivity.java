/*
 * Handles a partner authentication request that comes either from a deep link URI (launch type 0)
 * or from a locally stored inbox message looked up by push message id (launch types 1 and 2), and
 * reports the outcome to the partner's callback URL. onCreate parses the launch data into fields
 * and runs ordered precondition checks that can end the flow early. It then starts an account-info
 * update, whose success leads to the optional Ci and partner-agreement steps, then to an interim
 * fragment or the verifier. Results return through onActivityResult: success appends the
 * URL-encoded auth token to callbackUrl, and failures append an errorCode parameter through
 * finishWithErrorCode. Every callback path sets callbackSent, so onStop can send a fallback 800
 * when the activity finishes without having reported anything.
 */
package com.samsung.android.samsungpass.partner;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.common.BiometricFramework;
import com.samsung.android.samsungpass.common.account.AccountInfo;
import com.samsung.android.samsungpass.common.activity.PreconditionCheckLauncher;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.inbox.InboxMsgFactory;
import com.samsung.android.samsungpass.common.inbox.PcPartnerAuthInboxMsg;
import com.samsung.android.samsungpass.common.network.CiExistRequest;
import com.samsung.android.samsungpass.common.network.PartnerAgreementRequest;
import com.samsung.android.samsungpass.common.network.RequestError;
import com.samsung.android.samsungpass.common.network.RequestManager2;
import com.samsung.android.samsungpass.common.network.ResponseListener2;
import com.samsung.android.samsungpass.common.network.ServerCertRequest;
import com.samsung.android.samsungpass.common.network.StringRequest;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;
import com.samsung.android.samsungpass.helper.AuthManager;
import com.samsung.android.samsungpass.partner.connectioninfo.CiActivity;
import com.samsung.android.samsungpass.remote.server.InboxDataLoader;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants;
import com.samsung.android.samsungpass.simplelogin.enhancedfeature.EnhancedFeatureHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PartnerAuthActivity extends SPassLockBaseActivity implements PartnerAuthInterimFragment.InterimListener {
    /**
     * Set only for launch type 0; for push launches it stays null and is passed to
     * VerifierLauncher.startPartnerAuth as null.
     */
    private Uri deepLinkUri = null;
    /**
     * Read from the "launchType" extra with default 0; 0 is a deep link, 1 and 2 are push-based,
     * and any other value makes parseLaunchData throw.
     */
    private int launchType;
    /**
     * Loaded from local inbox data for launch types 1 and 2 and null for deep links, so code that
     * dereferences it runs only on push paths (guarded by isPushLaunch or reached only for launch
     * type 1).
     */
    private PcPartnerAuthInboxMsg inboxMsg = null;
    /**
     * Stays -1 for deep links; for push launches it keys every InboxDataLoader status update.
     */
    private long pushMsgId = -1;
    /**
     * Reports are built by plain string concatenation: the encoded token is appended with no
     * separator, and errors as "&errorCode=N".
     */
    private String callbackUrl;
    /**
     * True when the useCI value starts with "Y"; it decides whether checkCiStatus performs the
     * server Ci checks or goes straight to routeAuthFlow.
     */
    private boolean useCi = false;
    /**
     * Created in checkCiStatus only when useCi is true; requestCurrentCiStatus depends on it being
     * set before it runs.
     */
    private SimHasher simHasher;
    /**
     * Set by every method that contacts callbackUrl, and read in onStop to avoid sending a second
     * report.
     */
    private boolean callbackSent = false;
    /**
     * Captured in saveWindowColors before ViewUtil.applyWindowStyle changes the bars, so
     * restoreWindowColors can put them back for the interim page.
     */
    private int statusBarColor;
    private int navigationBarColor;
    /**
     * The value "None" lets either Fingerprint or Iris satisfy the biometric checks; any other
     * value names the single type to check.
     */
    private String authnrType = "";
    /**
     * Filled only from the "AuthType" extra in handleAuthErrorIntent, then used by
     * VerifierLauncher.startRegister after the password confirmation for request 600.
     */
    private String authType;
    private String siteId = "";
    /**
     * Stays -1 when the deep link has no opType; only 0 and 1 count as web bind in
     * isWebBindNoneAuth.
     */
    private int opType = -1;

    /**
     * The order of steps matters: colors are saved before the window style is applied, and launch
     * data is parsed before the checks because they read authnrType, opType and inboxMsg. The
     * account update runs only after every check has passed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.info("PartnerAuthActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_auth);
        setupWindow();

        launchType = getIntent().getIntExtra("launchType", 0);
        // Launch type 1 clears the partner-auth notification so it does not stay visible once the
        // request is being handled.
        if (launchType == 1) {
            SPassNotificationManager.clear(SPassNotificationManager.PARTNER_AUTH_NOTIFICATION_ID);
        }

        // Validation failures, a non-numeric opType (NumberFormatException extends
        // IllegalArgumentException) and a missing URI or inbox value (NullPointerException) all
        // end the flow with error code 500.
        try {
            parseLaunchData();
        } catch (IllegalArgumentException | NullPointerException e) {
            Logger2.info("PartnerAuthActivity", "improper intent data - ", e);
            finishWithErrorCode(500);
            return;
        }

        // A true result means a dialog is already shown or a finish has started, so the account
        // update must not begin.
        if (checkPreconditions()) {
            Logger2.info("PartnerAuthActivity", "Drop requested message for partner auth via deep link or push");
            return;
        }

        // The result comes back through handlePreconditionCheckResultOk or
        // handlePreconditionCheckResultNotOk.
        startUpdateAccountInfo();
    }

    /**
     * Fills callbackUrl, useCi, authnrType, siteId and opType from the URI for type 0, or from the
     * stored inbox message for types 1 and 2; every failure is signalled by an exception that
     * onCreate catches.
     */
    private void parseLaunchData() {
        Intent intent = getIntent();
        switch (launchType) {
            case 0:
                // getData may return null; the getScheme call that follows then throws a
                // NullPointerException, which onCreate reports as 500.
                deepLinkUri = intent.getData();
                Logger2.debug("PartnerAuthActivity", "deep link scheme : " + deepLinkUri.getScheme());
                // callbackUrl is read before validation, so an invalid link can still be reported
                // back through finishWithErrorCode.
                callbackUrl = deepLinkUri.getQueryParameter("callbackUrl");
                if (!isDeepLinkValid()) {
                    throw new IllegalArgumentException("improper deepLink data");
                }
                String useCI = deepLinkUri.getQueryParameter("useCI");
                siteId = deepLinkUri.getQueryParameter("siteId");
                // Examples: "Y" or "Yes" gives true, "N" gives false, and a missing parameter
                // gives false.
                if (useCI != null) {
                    useCi = useCI.startsWith("Y");
                } else {
                    Logger2.info("PartnerAuthActivity", "There is no useCI field in deep link uri");
                    useCi = false;
                }
                authnrType = DeepLinkHelper.parseAuthnrType(deepLinkUri.getQueryParameter("authnrType"));
                String opTypeStr = deepLinkUri.getQueryParameter("opType");
                // Integer.parseInt throws NumberFormatException on text such as "abc", which
                // onCreate catches as an IllegalArgumentException.
                if(opTypeStr != null)
                    opType = Integer.parseInt(opTypeStr);
                break;
            case 1:
            case 2:
                pushMsgId = getIntent().getLongExtra("pushMsgId", -1);
                inboxMsg = (PcPartnerAuthInboxMsg) InboxMsgFactory.getMsgInLocalData(pushMsgId);
                // The status is written as 1 before the null check, so it is updated even when no
                // local message matches pushMsgId.
                InboxDataLoader.updatePcPartnerAuthStatus(pushMsgId, 1);
                if (inboxMsg == null) {
                    throw new IllegalArgumentException("local inboxMsg is null with msgId = " + pushMsgId);
                }

                callbackUrl = inboxMsg.getCallBackUrl();
                // A null useCI value in the message throws NullPointerException here, which
                // becomes error 500.
                useCi = inboxMsg.getUseCI().startsWith("Y");
                authnrType = inboxMsg.getAuthType();
                siteId = inboxMsg.getSiteId();
                opType = inboxMsg.getOpType();
                break;
            default:
                throw new IllegalArgumentException("improper launch type");
        }
    }

    /**
     * Runs the checks in a fixed order: activation, SIM change, biometric enabled, biometric
     * enrolled, then web bind with "None". The first check that fails shows a dialog or reports an
     * error code and returns true; false means the flow may continue.
     */
    private boolean checkPreconditions() {
        if (isDeviceNotActivated()) {
            Logger2.info("PartnerAuthActivity", "catchExceptionCases - device is not activated");
            // Only deep-link launches open the sign-up screen; push launches just report 100.
            if (launchType == 0) {
                startSignUpIntent();
            }
            finishWithErrorCode(100);
            return true;
        }

        // Local inbox data and the MSISDN link are removed before the dialog appears; dismissing
        // the dialog reports 201.
        if (isSimChanged()) {
            Logger2.info("PartnerAuthActivity", "catchExceptionCases - need to delete MSISDN link.");
            InboxDataLoader.clearAllLocalData();
            EnhancedFeatureHelper.deleteMsisdnLink(this);
            showSimChangedDialog();
            return true;
        }

        if (!isBiometricEnabled(authnrType)) {
            Logger2.info("PartnerAuthActivity", "catchExceptionCases - biometric is off");
            showBiometricOffDialog();
            return true;
        }

        if (!isBiometricAvailable(authnrType)) {
            Logger2.info("PartnerAuthActivity", "catchExceptionCases - biometric is unavailable to authenticate");
            showAuthFailedDialog();
            return true;
        }

        // Reached only when the biometric checks above passed for authnrType.
        if(isWebBindNoneAuth()) { // Web bind/unbind with none auth type: finish the activity
            Logger2.info("PartnerAuthActivity", "Web bind and unbind operation none auth type");
            finishWithErrorCode(301);
            return true;
        }

        return false;
    }

    /**
     * Deep links never count as a SIM change. A push launch counts only if the MSISDN is invalid
     * and the message content type is 30; an invalid MSISDN with any other content type returns
     * false.
     */
    private boolean isSimChanged() {
        if (!isPushLaunch())
            return false;

        boolean isSimStateChanged = EnhancedFeatureHelper.isMsisdnValid() == false;
        Logger2.info("PartnerAuthActivity", "is sim state changed ? " + isSimStateChanged);

        return isSimStateChanged && inboxMsg.getContentType() == 30;
    }

    /**
     * Both conditions must hold: registered in AuthManager2 and activated in AuthManager.
     */
    private boolean isDeviceNotActivated() {
        return !AuthManager2.isRegistered() || !AuthManager.isActivated();
    }

    /**
     * For "None", either modality is enough; for example, Iris enabled and Fingerprint disabled
     * returns true.
     */
    private boolean isBiometricEnabled(String type) {
        if (!"None".equals(type)) {
            return AuthManager.isBiometricEnabled(type);
        }
        return AuthManager.isBiometricEnabled("Fingerprint") || AuthManager.isBiometricEnabled("Iris");
    }

    /**
     * Same "None" rule as isBiometricEnabled, but it checks enrollment in the biometric framework
     * instead of the enabled setting.
     */
    private boolean isBiometricAvailable(String type) {
        if (!"None".equals(type)) {
            return BiometricFramework.isEnrolled(type);
        }
        return BiometricFramework.isEnrolled("Fingerprint")
                || BiometricFramework.isEnrolled("Iris");
    }

    /**
     * Rejects the unsupported scheme/op combination first, then hands the full URI to
     * DeepLinkHelper.isValid.
     */
    private boolean isDeepLinkValid() {
        if (!isSimpleLoginSupported()) {
            Logger2.info("PartnerAuthActivity", "Unsupportable old simple login data");
            return false;
        }
        return DeepLinkHelper.isValid(deepLinkUri);
    }

    /**
     * Any scheme other than the one compared here passes; for that scheme, only
     * op=spassSimpleLogin passes, and any other or missing op value fails.
     */
    private boolean isSimpleLoginSupported() {
        return !"samsungpass".equals(deepLinkUri.getScheme()) || "spassSimpleLogin".equals(deepLinkUri.getQueryParameter("op"));
    }

    /**
     * Request 700: a successful result resets failed attempts and sets the authnr type to PIN in
     * onActivityResult.
     */
    private void startConfirmPasswordForUser() {
        startSaConfirmPassword(700);
    }

    /**
     * Request 600: a successful result re-registers the biometric given by authType in
     * onActivityResult.
     */
    private void startConfirmPasswordForBiometric() {
        startSaConfirmPassword(600);
    }

    /**
     * The verification flag is cleared while the consent screen is shown and set back to true in
     * the 600 and 700 branches of onActivityResult. If no activity can handle the intent, an
     * app-terminating dialog is shown instead.
     */
    private void startSaConfirmPassword(int requestCode) {
        Logger2.info("PartnerAuthActivity", "startSAConfirmPW - requestCode : " + requestCode);
        try {
            updateNeedVerificationValue(false);
            startActivityForResult(SamsungAccountManager.getInstance().getConsentIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            Logger2.error("PartnerAuthActivity", "startSAConfirmPW : activity not found: " + e);
            DialogFactory.showAppTerminatingDialog(this);
        }
    }

    /**
     * Implicit intent whose data is this package's "package:" URI, so the handler can tell which
     * app asked for sign-up.
     */
    private void startSignUpIntent() {
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.samsungpass.ACTION_SIGNUP");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * When the server certification preference is empty it is requested first, and its success
     * handler continues with requestCurrentCiStatus; otherwise the status check runs directly.
     */
    private void checkCiStatus() {
        if (!useCi) {
            routeAuthFlow();
            return;
        }

        simHasher = new SimHasher();
        if (TextUtils.isEmpty(SPassPref.getString("key_pass_server_certification"))) {
            requestServerCertification();
        } else {
            requestCurrentCiStatus();
        }
    }

    /**
     * Sends hashed SIM and device values with siteId. An existing Ci leads to the partner
     * agreement check; a missing Ci stores the agreement URL and opens Ci input (request 10000).
     * Error code "PSS1N4001" shows the SIM-unavailable dialog; any other error reports 200.
     */
    private void requestCurrentCiStatus() {
        Logger2.info("PartnerAuthActivity", "requestCurrentCIStatus");
        String simHash = DeviceInfo.getSimHash();
        // The literal "none" is sent when the device has no SIM hash, and an empty device hash is
        // sent if encoding fails.
        String encodedSimHash = "none";
        String encodedHash = "";
        try {
            if (!TextUtils.isEmpty(simHash)) {
                // The SIM hash is hashed by simHasher first and then URL-encoded, so characters
                // such as "+" or "/" become "%2B" and "%2F" in the request.
                encodedSimHash = URLEncoder.encode(simHasher.hash(simHash), StandardCharsets.UTF_8.name());
                Logger2.info("PartnerAuthActivity", "Sim Hash Not Empty");
            }
            encodedHash = URLEncoder.encode(simHasher.getDeviceHash(), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            Logger2.error("PartnerAuthActivity", "Encoding Not Present in Device");
        }

        RequestManager2.getInstance().addRequest(new CiExistRequest(
                this, encodedSimHash, encodedHash, siteId,
                new ResponseListener2<CiExistRequest.CiExistResponse>() {
                    @Override
                    public void onResponse(CiExistRequest.CiExistResponse ciExistResponse) {
                        boolean isCiExist = ciExistResponse.isCiExist();
                        Logger2.info("PartnerAuthActivity", "requestCurrentCIStatus - Ci Exist ? " + isCiExist);
                        if (isCiExist) {
                            requestPartnerAgreement();
                        } else {
                            // The agreement URL is saved to preferences before CiActivity starts.
                            SPassPref.set("key_ci_agreement_url",
                                    ciExistResponse.getAgreementUrl());
                            startInputCi();
                        }
                    }

                    @Override
                    public void onErrorResponse(RequestError requestError) {
                        Logger2.info("PartnerAuthActivity", "requestCurrentCIStatus(error) - " + requestError);
                        if ("PSS1N4001".equals(requestError.getErrorCode())) {
                            showSimUnavailableDialog();
                        } else {
                            finishWithErrorCode(200);
                        }
                    }
                }
        ));
    }

    /**
     * Reached when Ci is not used, after an agreed partner response, and after a RESULT_OK from
     * CiActivity. An expired push message shows the expired dialog (402); launch type 1 with
     * "isFromBody" shows the interim page; everything else goes straight to verification.
     */
    private void routeAuthFlow() {
        if (isPushLaunch() && inboxMsg.isAuthExpired()) {
            showAuthExpiredDialog();
        } else if (launchType == 1 && getIntent().getBooleanExtra("isFromBody", false)) {
            startInterimPage();
        } else {
            startVerification();
        }
    }

    /**
     * Reads the launch type from the intent again with the same default of 0, so the result comes
     * from the same source parseLaunchData used for the siteId field. The local variable hides
     * that field.
     */
    private String getSiteId() {
        String siteId = "";
        switch (getIntent().getIntExtra("launchType", 0)) {
            case 0:
                siteId = deepLinkUri.getQueryParameter("siteId");
                break;
            case 1:
            case 2:
                siteId = inboxMsg.getSiteId();
                break;
            default:
                Logger2.info("PartnerAuthActivity","requestToGetPartnerAgreement unhandled launch type : "+launchType);
                break;
        }
        return siteId;
    }

    /**
     * siteId is captured as final so the response listener can put it in the agreement bundle. An
     * empty string is passed as the second argument and stored as "app_id".
     */
    private void requestPartnerAgreement() {
        final String siteId = getSiteId();
        RequestManager2.getInstance().addRequest(new PartnerAgreementRequest(this, siteId, "", new ResponseListener2<PartnerAgreementRequest.PartnerAgreementResponse>() {
            @Override
            public void onResponse(PartnerAgreementRequest.PartnerAgreementResponse partnerAgreementResponse) {
                boolean isAgreed = partnerAgreementResponse.isAgreed();
                Logger2.info("PartnerAuthActivity", "requestToGetPartnerAgreement - onResponse : "+isAgreed);
                if (isAgreed) {
                    routeAuthFlow();
                } else {
                    Logger2.info("PartnerAuthActivity", "requestToGetPartnerAgreement - We need to show solo agreement view for 3rd party offer.");
                    Bundle bundle = new Bundle();
                    // These bundle entries are passed to CiActivity through the "bundle" extra in
                    // startSoloAgreementView.
                    bundle.putString("version", partnerAgreementResponse.getVersion());
                    bundle.putString("content_type", partnerAgreementResponse.getContentType());
                    bundle.putString("content_url", partnerAgreementResponse.getContentUrl());
                    bundle.putString("partner_name", partnerAgreementResponse.getPartnerName());
                    bundle.putString("site_id", siteId);
                    bundle.putString("app_id", "");
                    startSoloAgreementView(bundle);
                }
            }

            @Override
            public void onErrorResponse(RequestError requestError) {
                Logger2.info("PartnerAuthActivity", "requestToGetPartnerAgreement - onErrorResponse : "+requestError);
                finishWithErrorCode(200);
            }
        }));
    }

    /**
     * Result arrives as request 10000 and is handled in onActivityResult together with 20000.
     */
    private void startInputCi() {
        Logger2.info("PartnerAuthActivity", "startInputCi");
        Intent intent = new Intent(this, CiActivity.class);
        intent.putExtra("requestAgent", CiConstants.RequestAgent.MOBILE_WEB_OR_PC);
        intent.putExtra("siteId", getSiteId());
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 10000);
    }

    /**
     * The original bar colors are restored because the interim page is shown without the verifier
     * window style. This runs only for launch type 1, so inboxMsg is non-null here.
     */
    private void startInterimPage() {
        Logger2.info("PartnerAuthActivity", "startInterimPage");
        restoreWindowColors();
        addFragment(PartnerAuthInterimFragment.newInstance(
                inboxMsg.getSiteIconUrl(),
                inboxMsg.getSiteUrl(),
                inboxMsg.getSiteTitle(),
                inboxMsg.getTimeToExpire()));
    }

    /**
     * The "needAgreementFromMobileWebOrPc" flag tells CiActivity to show the agreement; the result
     * arrives as request 20000.
     */
    private void startSoloAgreementView(Bundle bundle) {
        Intent intent = new Intent(this, CiActivity.class);
        intent.putExtra("requestAgent", CiConstants.RequestAgent.MOBILE_WEB_OR_PC);
        intent.putExtra("needAgreementFromMobileWebOrPc", true);
        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 20000);
    }

    /**
     * The replace is posted 50 ms later on a new Handler. commitAllowingStateLoss lets the commit
     * go through even if state was saved in that gap. The back-stack entry is what popBackStack
     * later removes.
     */
    private void addFragment(Fragment fragment) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.info("PartnerAuthActivity", "addFragment - class : " + fragment.getClass().getSimpleName());
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_place, fragment, fragment.getClass().getSimpleName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }, 50);
    }

    /**
     * The pop is skipped when ViewUtil reports the activity as invalid.
     */
    private void removeInterimFragment() {
        if (!ViewUtil.isActivityInvalid(this)) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The window style is reapplied, undoing restoreWindowColors from the interim page.
     * deepLinkUri (null for push) and pushMsgId (-1 for deep links) show the verifier which source
     * to use.
     */
    private void startVerification() {
        ViewUtil.applyWindowStyle(this);
        VerifierLauncher.startPartnerAuth(this, deepLinkUri, pushMsgId, authnrType, getIntent().getBooleanExtra("isFromBody", false));
    }

    /**
     * Dispatches on request code. 10000 and 20000 are Ci and agreement screens, 700 and 600 are
     * password confirmations, and 4000 carries the partner auth result. Unknown codes are only
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.info("PartnerAuthActivity", "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        switch (requestCode) {
            // RESULT_OK continues the flow. RESULT_FIRST_USER with "ciNotMatch" reports 203, and
            // every other outcome, including null data, reports 200.
            case 10000:
            case 20000:
                if (resultCode == RESULT_OK) {
                    Logger2.info("PartnerAuthActivity", "REQUEST CODE : " + requestCode + "RESULT CODE : RESULT_OK");
                    routeAuthFlow();
                    return;
                }

                Logger2.error("PartnerAuthActivity", "REQUEST CODE : " + requestCode + "RESULT CODE : " + resultCode);

                if (resultCode == RESULT_FIRST_USER && data != null
                        && data.getBooleanExtra("ciNotMatch", false)) {
                    finishWithErrorCode(203);
                    return;
                }

                finishWithErrorCode(200);
                break;

            // No callback is sent here because showAuthFailedDialog already sent 102 before
            // launching this screen; the activity finishes whatever the result.
            case 700:
                updateNeedVerificationValue(true);
                if (resultCode == RESULT_OK) {
                    Logger2.info("PartnerAuthActivity", "REQUEST_CODE_CONFIRM_PASSWORD_FOR_USER : RESULT_OK");
                    AuthManager.resetFailedAttempts();
                    AuthManager.setAuthnrType("PIN");
                } else {
                    Logger2.error("PartnerAuthActivity", "REQUEST_CODE_CONFIRM_PASSWORD_FOR_USER : " + resultCode);
                    SamsungAccountManager.getInstance().handleErrorResult(this, requestCode, resultCode, data);
                }
                finish();
                break;

            // 407 was already sent by showBiometricChangedDialog; on success the biometric saved
            // in authType is registered again, and the activity finishes in both cases.
            case 600:
                updateNeedVerificationValue(true);
                if (resultCode == RESULT_OK) {
                    Logger2.info("PartnerAuthActivity", "REQUEST_CODE_CONFIRM_PASSWORD_CHANGE_BIOMETRIC : RESULT_OK");
                    VerifierLauncher.startRegister(this, authType);
                } else {
                    Logger2.error("PartnerAuthActivity", "REQUEST_CODE_CONFIRM_PASSWORD_CHANGE_BIOMETRIC : " + resultCode);
                    SamsungAccountManager.getInstance().handleErrorResult(this, requestCode, resultCode, data);
                }
                finish();
                break;

            // A missing "AuthResultCode" defaults to 5 and reports 800. 1 sends the token, 3 shows
            // the failure dialog, and 4 inspects the error extras. Any other code, a non-OK result
            // or null data falls through to 300.
            case 4000:
                if (resultCode == RESULT_OK && data != null) {
                    final int authResultCode = data.getIntExtra("AuthResultCode", 5);
                    Logger2.info("PartnerAuthActivity", "ACTIVITY_REQUEST_PARTNER_AUTH : RESULT_OK"
                            + " with " + authResultCode);
                    switch (authResultCode) {
                        case 5:
                            finishWithErrorCode(800);
                            return;
                        case 1:
                            // RESULT_OK is set before the token request, so the caller sees
                            // success once the callback finishes the activity.
                            setResult(RESULT_OK);
                            encodeAndSendAuthToken();
                            return;
                        case 3:
                            showAuthFailedDialog();
                            return;
                        case 4:
                            handleAuthErrorIntent(data);
                            return;
                        default:
                    }
                }
                Logger2.error("PartnerAuthActivity", "ACTIVITY_REQUEST_PARTNER_AUTH : " + resultCode);
                finishWithErrorCode(300);
                break;

            default:
                Logger2.info("PartnerAuthActivity", "unhandled case");
                break;
        }
    }

    /**
     * The token is URL-encoded because it is appended into the callback URL. An encoding failure
     * reports 900 instead.
     */
    private void encodeAndSendAuthToken() {
        try {
            String encodedAuthToken = URLEncoder.encode(AuthManager.getAuthToken(), StandardCharsets.UTF_8.name());
            Logger2.debug("PartnerAuthActivity", "encodedAuthToken created");
            sendAuthTokenToPartner(encodedAuthToken);
        } catch (UnsupportedEncodingException e) {
            Logger2.info("PartnerAuthActivity", "UnsupportedEncodingException for UTF-8", e);
            finishWithErrorCode(900);
        }
    }

    /**
     * callbackSent is set before the request goes out, so an onStop during the network call will
     * not add an 800 report. The activity finishes on either response, and push messages get
     * status 2.
     */
    private void sendAuthTokenToPartner(String encodedAuthToken) {
        Logger2.info("PartnerAuthActivity", "sendAuthTokenToPartner");
        callbackSent = true;
        RequestManager2.getInstance().sendRequest(new StringRequest(callbackUrl + encodedAuthToken,
                new ResponseListener2<String>() {
                    @Override
                    public void onResponse(String s) {
                        Logger2.info("PartnerAuthActivity", "CallBackUrl has normal response : " + s);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(RequestError requestError) {
                        Logger2.info("PartnerAuthActivity", "CallBackUrl has error response : " + requestError);
                        finish();
                    }
                }
        ));
        if (isPushLaunch())
            InboxDataLoader.updatePcPartnerAuthStatus(pushMsgId, 2);
    }

    /**
     * Unlike finishWithErrorCode this does not finish the activity, because its callers continue
     * with a password confirmation screen. Push messages get status 3.
     */
    private void sendErrorCodeToPartner(int errorCode) {
        Logger2.info("PartnerAuthActivity", "sendErrorCodeToPartner errorCode : " + errorCode);
        callbackSent = true;
        RequestManager2.getInstance().addRequest(new StringRequest(callbackUrl + "&errorCode=" + errorCode,
                new ResponseListener2<String>() {
                    @Override
                    public void onResponse(String s) {
                        Logger2.info("PartnerAuthActivity", "sendErrorCodeToPartner onResponse : " + s);
                    }

                    @Override
                    public void onErrorResponse(RequestError requestError) {
                        Logger2.info("PartnerAuthActivity", "sendErrorCodeToPartner onErrorResponse : " + requestError);
                    }
                }
        ));
        if (isPushLaunch())
            InboxDataLoader.updatePcPartnerAuthStatus(pushMsgId, 3);
    }

    /**
     * Codes 32, 33 and 34 keep "AuthType" and offer re-registration. Every other code, including 0
     * when the extra is missing, goes through ErrorCodeConverter.
     */
    private void handleAuthErrorIntent(Intent data) {
        final int authErrorCode = data.getIntExtra("AuthErrorCode", 0);
        switch (authErrorCode) {
            case 32:
            case 33:
            case 34:
                authType = data.getStringExtra("AuthType");
                showBiometricChangedDialog();
                break;
            default:
                finishWithErrorCode(ErrorCodeConverter.toPartnerErrorCode(authErrorCode));
                break;
        }
    }

    /**
     * The activity finishes only when the callback request completes, whether it succeeds or
     * fails. Push messages get status 4 for code 800 and 3 for any other code; for example, 402
     * stores 3.
     */
    public void finishWithErrorCode(final int errorCode) {
        Logger2.info("PartnerAuthActivity", "finishWithSendingErrorCodeToPartner errorCode : " + errorCode);
        callbackSent = true;
        RequestManager2.getInstance().addRequest(new StringRequest(callbackUrl + "&errorCode=" + errorCode,
                new ResponseListener2<String>() {
                    @Override
                    public void onResponse(String s) {
                        Logger2.info("PartnerAuthActivity", "sendErrorCodeToPartner onResponse : " + s);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(RequestError requestError) {
                        Logger2.info("PartnerAuthActivity", "sendErrorCodeToPartner onErrorResponse : " + requestError);
                        finish();
                    }
                }
        ));
        if (isPushLaunch())
            InboxDataLoader.updatePcPartnerAuthStatus(pushMsgId, errorCode == 800 ? 4 : 3);
    }

    /**
     * The site title fills the message format. The dialog cannot be cancelled, so any dialog
     * result reports 402.
     */
    private void showAuthExpiredDialog() {
        String appName = inboxMsg.getSiteTitle();

        Bundle bundle = new Bundle();
        bundle.putInt("title_id", R.string.authentication_expired_header);
        bundle.putString("message_string", String.format(getString(R.string.notification_expired_popup), appName));
        bundle.putInt("positive_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", bundle,
                new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                        finishWithErrorCode(402);
                    }
                }
        );
    }

    /**
     * The report of 101 is queued before the enrollment screen is opened; startBiometricEnroll
     * skips launch type 2.
     */
    private void showBiometricOffDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("title_id", R.string.auth_request_not_available);
        bundle.putString("message_string", getString(R.string.auth_request_all_biometrics_off));
        bundle.putInt("positive_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", bundle,
                new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                        finishWithErrorCode(101);
                        startBiometricEnroll();
                    }
                }
        );
    }

    /**
     * No "cancelable" entry is set here, unlike the other dialogs. The dialog result sends 102
     * without finishing, then starts the password confirmation (700), whose result finishes the
     * activity.
     */
    private void showAuthFailedDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 18);
        bundle.putString("title_string",
                String.format(
                        getString(R.string.partner_auth_failed_header),
                        AccountInfo.getAppName()
                )
        );
        bundle.putString("message_string",
                String.format(
                        getString(R.string.partner_auth_failed_body),
                        AccountInfo.getAppName(),
                        AccountInfo.getDisplayName()
                )
        );
        bundle.putInt("positive_btn_id", R.string.ok);
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", bundle,
                new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                        sendErrorCodeToPartner(102);
                        startConfirmPasswordForUser();
                    }
                }
        );
    }

    /**
     * Any dialog result reports 201.
     */
    private void showSimChangedDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("title_id", R.string.auth_request_not_available);
        bundle.putString("message_string", getString(R.string.sim_card_or_phone_number_has_changed));
        bundle.putInt("positive_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", bundle,
                new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                        finishWithErrorCode(201);
                    }
                }
        );
    }

    /**
     * Both format arguments are the app name. The result sends 407 without finishing and then
     * starts the password confirmation for re-registration (600).
     */
    private void showBiometricChangedDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 10);
        bundle.putInt("title_id", R.string.locked_screen_biometric_changed_title);
        String spassName = AccountInfo.getAppName();
        bundle.putString("message_string", String.format(getString(R.string.locked_screen_biometric_changed), spassName, spassName));
        bundle.putInt("positive_btn_id", R.string.ok);
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", bundle,
                new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                        sendErrorCodeToPartner(407);
                        startConfirmPasswordForBiometric();
                    }
                });
    }

    /**
     * Passes authnrType as "biometricType"; with "None" the enroll screen receives that literal
     * value.
     */
    private void startBiometricEnroll() {
        if (launchType != 2) {
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.samsungpass.ACTION_ENROLL");
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.putExtra("biometricType", authnrType);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    /**
     * The expiry is checked again because the message can expire while the interim page is on
     * screen.
     */
    @Override
    public void onAuthenticationRequested() {
        Logger2.info("PartnerAuthActivity", "interimVerified");
        removeInterimFragment();

        if (inboxMsg.isAuthExpired()) {
            showAuthExpiredDialog();
        } else {
            startVerification();
        }
    }

    @Override
    public void onInterimCanceled() {
        Logger2.info("PartnerAuthActivity", "interimCanceled");
        getSupportFragmentManager().popBackStack();
        finishWithErrorCode(800);
    }

    @Override
    public void onBackPressed() {
        Logger2.debug("PartnerAuthActivity", "onBackPressed");
        getSupportFragmentManager().popBackStack();
        finishWithErrorCode(800);
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (launchType == 0 || launchType == 1)
            requestSkipAuth();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (isFinishing()) {
            if (!callbackSent) {
                Logger2.debug("PartnerAuthActivity", "onStop : sendErrorCodeToPartner");
                sendErrorCodeToPartner(800);
            }
        }
    }

    private void startUpdateAccountInfo() {
        // Clears the verification flag while the account-info screen is shown; both result
        // handlers below set it back to true.
        Logger2.info("PartnerAuthActivity", "startSAConfirmPWToUpdateAccountInfo");
        updateNeedVerificationValue(false);
        PreconditionCheckLauncher.startAccountInfoUpdateForResult(this);
    }

    @Override
    public void handlePreconditionCheckResultOk() {
        updateNeedVerificationValue(true);
        checkCiStatus();
    }

    @Override
    public void handlePreconditionCheckResultNotOk(){
        updateNeedVerificationValue(true);
        finishWithErrorCode(200);
    }

    private boolean isPushLaunch() {
        return launchType == 1 || launchType == 2;
    }

    /**
     * Colors must be saved before applyWindowStyle changes them.
     */
    private void setupWindow() {
        saveWindowColors();
        ViewUtil.applyWindowStyle(this);
    }

    private void saveWindowColors() {
        // If the window is null both fields keep their default of 0.
        Window window = getWindow();
        if (window != null) {
            statusBarColor = window.getStatusBarColor();
            navigationBarColor = window.getNavigationBarColor();
        }
    }

    /**
     * On API 26 and later the light navigation bar flag is added so the navigation icons show
     * dark. On older devices the vendor attribute call sets the icon color to black when ViewUtil
     * reports it is supported.
     */
    private void restoreWindowColors() {
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else if (ViewUtil.isSemSupported()) {
                window.getAttributes().semSetNavigationBarIconColor(Color.BLACK);
            }
        }
    }

    /**
     * The certificate is only logged here. Success continues with requestCurrentCiStatus, and an
     * error reports 200.
     */
    private void requestServerCertification() {
        RequestManager2.getInstance().addRequest(new ServerCertRequest(
                this,
                new ResponseListener2<ServerCertRequest.ServerCertResponse>() {
                    @Override
                    public void onResponse(ServerCertRequest.ServerCertResponse serverCertResponse) {
                        Logger2.debug("PartnerAuthActivity", "getSpassServerCertification: onResponse" + serverCertResponse.getCertification());
                        requestCurrentCiStatus();
                    }

                    @Override
                    public void onErrorResponse(RequestError requestError) {
                        Logger2.info("PartnerAuthActivity", "getSpassServerCertification - " + requestError);
                        finishWithErrorCode(200);
                    }
                })
        );
    }

    /**
     * Only a positive-button result reports 202; any other result sends nothing and leaves the
     * activity open.
     */
    private void showSimUnavailableDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("title_id", R.string.sim_card_unavailable_title);
        bundle.putInt("message_id", R.string.sim_card_unavailable_message);
        bundle.putInt("positive_btn_id", R.string.ok);
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", bundle,
                new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                        if (resultBundle != null
                                && resultBundle.getInt("result_code") == DialogInterface.BUTTON_POSITIVE) {
                            finishWithErrorCode(202);
                        }
                    }
                }
        );
    }

    /**
     * True only when opType is 0 or 1, authnrType equals "None" ignoring case, Fingerprint is
     * enrolled, enabled and supported by FrameworkUtils, and Iris is enrolled and enabled. For
     * example, opType 1 and "none" with a working fingerprint but no iris returns false, and the
     * flow continues.
     */
    private boolean isWebBindNoneAuth(){
        boolean isWebBindType = (opType == 0 || opType == 1);
        boolean isAuthTypeNone = ("None".equalsIgnoreCase(authnrType));
        boolean isFingerprintAvailable = (isBiometricAvailable("Fingerprint") && isBiometricEnabled("Fingerprint") && FrameworkUtils.findSupportedType("Fingerprint"));
        boolean isIrisAvailable = (isBiometricAvailable("Iris") && isBiometricEnabled("Iris"));

        Logger2.info("PartnerAuthActivity", "Request isWebBindType="+isWebBindType+", isAuthTypeNone="+isAuthTypeNone+",isFingerprintAvailable="+isFingerprintAvailable+",isIrisAvailable="+isIrisAvailable);

        return isWebBindType && isAuthTypeNone && isFingerprintAvailable && isIrisAvailable;
    }
}

/*
 * Runs a login request that arrives either as a deep link or as a stored push message. It
 * refreshes the account token, may check connection info and partner agreement, runs biometric
 * verification, and then calls the partner URL with either the auth token or an error code.
 * onCreate reads loginType, parseIntent fills callbackUrl, useCi and authnrType, and
 * handleExceptionCases either shows a blocking dialog or starts the token refresh. Each later
 * stage is started with startActivityForResult or a queued network request, and onActivityResult
 * or the request callback picks the next stage from the fields set in onCreate. Many exits go
 * through finishWithErrorCode, which finishes only once its callback request has answered.
 */
package com.samsung.android.samsungpass.simplelogin;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.google.common.base.Strings;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;
import com.samsung.android.samsungpass.config.DeviceConfig;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.helper.AuthManager;
import com.samsung.android.samsungpass.helper.DeviceHelper;
import com.samsung.android.samsungpass.helper.LoginSettings;
import com.samsung.android.samsungpass.helper.PreferenceHelper;
import com.samsung.android.samsungpass.helper.SessionHelper;
import com.samsung.android.samsungpass.helper.network.CiStatusRequest;
import com.samsung.android.samsungpass.helper.network.PartnerAgreementRequest;
import com.samsung.android.samsungpass.helper.network.RequestError;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.helper.network.ResponseCallback;
import com.samsung.android.samsungpass.helper.network.UrlRequest;
import com.samsung.android.samsungpass.push.inbox.InboxMessage;
import com.samsung.android.samsungpass.push.inbox.InboxMessageManager;
import com.samsung.android.samsungpass.simplelogin.connectioninfo.CiActivity;
import com.samsung.android.samsungpass.simplelogin.enhancedfeature.EnhancedFeatureHelper;
import com.samsung.android.samsungpass.ui.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * <b>Activity For SimpleLogin</b>
 */
public class SimpleLoginActivity extends SPassLockBaseActivity implements SimpleLoginInterimFragment.InterimListener {
    private static final String TAG = "SimpleLoginActivity";

    /**
     * 0 means a deep link read from the intent URI, and 1 or 2 mean a push message looked up by
     * id. parseIntent throws for any other value.
     */
    private int loginType;
    /**
     * The encoded token or "&errorCode=N" is appended to this by plain string concatenation, with
     * no separator added.
     */
    private String callbackUrl;
    /**
     * Stays null for push logins, yet it is still handed to the verifier in startVerification.
     */
    private Uri deepLinkUri = null;
    /**
     * Stays null for deep-link logins. showExpiredDialog, startInterimPage and
     * onAuthenticationRequested read it, and they are reached only on push paths (type 1 or 2).
     */
    private InboxMessage inboxMsg = null;
    /**
     * -1 marks "no message". sendCallbackWithToken deletes the stored message only when this is
     * greater than zero.
     */
    private long msgId = -1L;
    /**
     * Read by checkCiThenProceed. When false, the connection-info and partner-agreement requests
     * are skipped entirely.
     */
    private boolean useCi = false;
    /**
     * The value "None" lets either fingerprint or iris satisfy the biometric checks in
     * handleExceptionCases.
     */
    private String authnrType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_login);

        // A missing extra defaults to 0, so an intent without loginType is handled as a deep link.
        loginType = getIntent().getIntExtra("loginType", 0);
        if (loginType == 1) {
            SessionHelper.reset();
        }

        // Returns before parsing, so no fields are set and no error code is sent to the partner on
        // this path.
        if (isInMultiWindowMode() && !DeviceConfig.getInstance(this).isMultiWindowAllowed()) {
            AppLog.info(TAG, "onCreate : Exit multi window");
            semExitMultiWindowMode();
            return;
        }

        // IllegalArgumentException comes from parseIntent's own checks, and NullPointerException
        // covers data that is absent, such as a deep-link intent with no URI. Both report error
        // code 500.
        try {
            this.parseIntent();
        } catch (IllegalArgumentException | NullPointerException e) {
            AppLog.info(TAG, "improper intent data - ", e);
            this.finishWithErrorCode(500);
            return;
        }

        // True means a dialog is already showing or the activity is finishing. Only false starts
        // the token refresh, whose result arrives with request code 300.
        if (this.handleExceptionCases()) {
            AppLog.info(TAG, "Drop requested message for simple login via deep link or push");
        } else {
            this.startUpdateAccountInfo();
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        switch (this.loginType) {
            case 1:
            case 2:
                // Falls back to -1 when the extra is missing. The lookup then returns null and the
                // throw below rejects the intent.
                this.msgId = getIntent().getLongExtra("pushMsgId", -1L);
                this.inboxMsg = (InboxMessage) InboxMessageManager.getMessage(this.msgId);
                if (this.inboxMsg == null) {
                    throw new IllegalArgumentException("local inboxMsg is null with msgId = " + this.msgId);
                }

                this.callbackUrl = this.inboxMsg.getCallbackUrl();
                // The comparison is case-sensitive. "Y" or "YES" turn connection info on, while
                // "y" or "N" leave it off.
                this.useCi = this.inboxMsg.getUseCi().startsWith("Y");
                this.authnrType = this.inboxMsg.getAuthnrType();
                break;
            case 0:
                this.deepLinkUri = intent.getData();
                // Read before validation so that it is set even when validation fails and the
                // error code goes out.
                this.callbackUrl = this.deepLinkUri.getQueryParameter("callbackUrl");
                // Validation only checks parameters that are present. A present key with an empty
                // value fails unless DeepLinkHelper marks it optional.
                if (!this.isValidDeepLinkData()) {
                    throw new IllegalArgumentException("improper deepLink data");
                }

                // The key here is "useCI", not "useCi". A missing key is not an error and just
                // disables connection info.
                String useCiStatus = this.deepLinkUri.getQueryParameter("useCI");
                if (useCiStatus != null) {
                    this.useCi = useCiStatus.startsWith("Y");
                } else {
                    AppLog.info(TAG, "There is no useCI field in deep link uri");
                    this.useCi = false;
                }

                // The raw parameter is mapped by DeepLinkHelper into the same authenticator names
                // that the push path gets from the message.
                this.authnrType = DeepLinkHelper.toAuthnrType(this.deepLinkUri.getQueryParameter("authnrType"));
                break;
            default:
                throw new IllegalArgumentException("improper login type");
        }

    }

    /**
     * Checks run in a fixed priority, and only the first matching case acts: activation, then the
     * MSISDN link (push only), then biometric enrolment, then remaining attempts.
     */
    private boolean handleExceptionCases() {
        if (this.isDeviceNotActivated()) {
            AppLog.info(TAG, "catchExceptionCases - device is not activated");
            // For a deep link the sign-up screen is opened and error code 100 is still sent. A
            // push login only gets the error code.
            if (this.loginType == 0) {
                this.startSignUp();
            }

            this.finishWithErrorCode(100);
        } else if (this.needsMsisdnLinkDelete()) {
            AppLog.info(TAG, "catchExceptionCases - need to delete MSISDN link.");
            // The link is deleted before the dialog shows. The dialog's only button sends error
            // code 201.
            EnhancedFeatureHelper.deleteMsisdnLink(this);
            this.showSimCardChangedDialog();
        } else if (!this.hasEnrolledBiometric(this.authnrType)) {
            AppLog.info(TAG, "catchExceptionCases - biometric is off");
            this.showBiometricsOffDialog();
        } else if (!this.isBiometricAuthAvailable(this.authnrType)) {
            AppLog.info(TAG, "catchExceptionCases - biometric is unavailable to authenticate");
            this.showAuthFailedDialog();
        } else {
            return false;
        }

        return true;
    }

    /**
     * Always false for deep links, even when the MSISDN is invalid.
     */
    private boolean needsMsisdnLinkDelete() {
        boolean isLinkDeleted = !EnhancedFeatureHelper.isMsisdnValid();
        return (this.loginType == 1 || this.loginType == 2) && isLinkDeleted;
    }

    private boolean isDeviceNotActivated() {
        return !AuthManager.isActivated() || !DeviceHelper.isDeviceReady();
    }

    /**
     * For "None" either fingerprint or iris enabled is enough. Any other value must name an
     * authenticator that is itself enabled.
     */
    private boolean hasEnrolledBiometric(String authId) {
        return !"None".equals(authId) ? AuthManager.isBiometricEnabled(authId)
                : AuthManager.isBiometricEnabled("Fingerprint") || AuthManager.isBiometricEnabled("Iris");
    }

    /**
     * Example: authnrType "None" with 0 fingerprint attempts and 3 iris attempts left gives true.
     * A named authenticator with 0 attempts gives false.
     */
    private boolean isBiometricAuthAvailable(String authId) {
        boolean isAvailable;
        if (!"None".equals(authId)) {
            isAvailable = AuthManager.getRemainingAttempts(authId) > 0;
        } else {
            isAvailable = AuthManager.getRemainingAttempts("Fingerprint") > 0
                    || AuthManager.getRemainingAttempts("Iris") > 0;
        }
        return isAvailable;
    }

    /**
     * Example: "siteId=" with nothing after it makes this return false, unless DeepLinkHelper
     * treats siteId as optional. Keys that are absent are never checked.
     */
    private boolean isValidDeepLinkData() {
        for (String key : this.deepLinkUri.getQueryParameterNames()) {
            String value = this.deepLinkUri.getQueryParameter(key);
            AppLog.debug(TAG, "DeepLinkUri - " + key + " : " + value);
            if (!DeepLinkHelper.isOptionalParameter(key)) {
                if (Strings.isNullOrEmpty(value)) {
                    AppLog.error(TAG, "isValidDeepLinkData - " + key + " has improper value");
                    return false;
                }
            }
        }

        return true;
    }

    private void startUpdateAccountInfo() {
        AppLog.info(TAG, "startSAConfirmPWToUpdateAccountInfo");

        try {
            // The result arrives with request code 300. That branch saves the token and then runs
            // checkCiThenProceed.
            this.startActivityForResult(SamsungAccountManager.getInstance().getAccessTokenIntent(), 300);
        } catch (ActivityNotFoundException e) {
            AppLog.error(TAG, "activity not found:" + e);
            // Only a dialog is shown here. No error code is sent and the activity is not finished.
            DialogFactory.showUnexpectedErrorDialog(this, null);
        }

    }

    private void startConfirmPassword() {
        try {
            // Verification is switched off while the consent screen runs and switched back on
            // first thing in the 800 branch of onActivityResult.
            this.setNeedVerification(false);
            this.startActivityForResult(SamsungAccountManager.getInstance().getConsentIntent(), 800);
        } catch (ActivityNotFoundException e) {
            AppLog.error(TAG, "startSAConfirmPW : activity not found: " + e);
            DialogFactory.showUnexpectedErrorDialog(this, null);
        }

    }

    private void startSignUp() {
        Intent signUpIntent = new Intent();
        signUpIntent.setAction("com.samsung.android.samsungpass.ACTION_SIGNUP");
        // An implicit intent, resolved through its action, with this app's package as the data
        // URI.
        signUpIntent.setData(Uri.parse("package:" + this.getPackageName()));
        this.startActivity(signUpIntent);
    }

    /**
     * Without connection info the flow goes straight to verification. A cached "key_ci_exist" flag
     * skips the server status request and moves on to the partner agreement.
     */
    private void checkCiThenProceed() {
        if (!this.useCi) {
            this.proceedToVerification();
        } else if (PreferenceHelper.getBoolean("key_ci_exist")) {
            this.requestPartnerAgreement();
        } else {
            this.requestCurrentCiStatus();
        }

    }

    private void requestCurrentCiStatus() {
        AppLog.info(TAG, "requestCurrentCIStatus");
        // When connection info exists, the flag is cached and the agreement is requested. When it
        // is missing, the agreement URL is stored and the input screen opens (result code 10000).
        // A request error sends 200.
        RequestManager.getInstance().add(new CiStatusRequest(this, new ResponseCallback<CiStatusRequest.CiStatusResponse>() {
            @Override
            public void onResponse(CiStatusRequest.CiStatusResponse response) {
                boolean hasCiExist = response.isCiExist();
                AppLog.info("SimpleLoginActivity", "requestCurrentCIStatus - Ci Exist ? " + hasCiExist);
                if (hasCiExist) {
                    // Caching this flag means later logins go straight to requestPartnerAgreement.
                    PreferenceHelper.putBoolean("key_ci_exist", true);
                    SimpleLoginActivity.this.requestPartnerAgreement();
                } else {
                    PreferenceHelper.putString("key_ci_agreement_url", response.getAgreementUrl());
                    SimpleLoginActivity.this.startInputCi();
                }

            }

            @Override
            public void onErrorResponse(RequestError error) {
                AppLog.info("SimpleLoginActivity", "requestCurrentCIStatus(error) - " + error);
                SimpleLoginActivity.this.finishWithErrorCode(200);
            }
        }));
    }

    private void proceedToVerification() {
        // && binds tighter than ||, so this reads as "not a push login, or the message has not
        // expired". Example: loginType 2 with an expired message shows the expired dialog.
        if (this.loginType != 1
                && this.loginType != 2
                || !this.inboxMsg.isExpired()) {
            // The interim page appears only for type 1 with isFromBody set. Type 2 and deep links
            // go straight to verification.
            if (this.loginType == 1 && this.getIntent().getBooleanExtra("isFromBody", false)) {
                this.startInterimPage();
            } else {
                this.startVerification();
            }
        } else {
            this.showExpiredDialog();
        }

    }

    /**
     * Push logins take siteId from the message and deep links from the siteId query parameter. Any
     * other type logs and yields "".
     */
    private String getSiteId() {
        switch (this.getIntent().getIntExtra("loginType", 0)) {
            case 1:
            case 2:
                return this.inboxMsg.getSiteId();
            case 0:
                return this.deepLinkUri.getQueryParameter("siteId");
            default:
                AppLog.info(TAG, "requestToGetPartnerAgreement unhandled login type : " + this.loginType);
                return "";
        }
    }

    private void requestPartnerAgreement() {
        // Final so that the anonymous callback can put the same siteId into the agreement bundle.
        final String siteId = this.getSiteId();
        RequestManager.getInstance().add(new PartnerAgreementRequest(this, siteId, "", new ResponseCallback<PartnerAgreementRequest.PartnerAgreementResponse>() {
            @Override
            public void onResponse(PartnerAgreementRequest.PartnerAgreementResponse response) {
                boolean isAgreed = response.isAgreed();
                AppLog.info("SimpleLoginActivity", "requestToGetPartnerAgreement - onResponse : " + isAgreed);
                // Agreed partners continue to verification. Otherwise the response fields go into
                // a bundle for the agreement screen, whose result returns with code 20000.
                if (isAgreed) {
                    SimpleLoginActivity.this.proceedToVerification();
                } else {
                    AppLog.info("SimpleLoginActivity", "requestToGetPartnerAgreement - We need to show solo agreement view for 3rd party offer.");
                    Bundle arguments = new Bundle();
                    arguments.putString("version", response.getVersion());
                    arguments.putString("content_type", response.getContentType());
                    arguments.putString("content_url", response.getContentUrl());
                    arguments.putString("partner_name", response.getPartnerName());
                    arguments.putString("site_id", siteId);
                    arguments.putString("app_id", "");
                    SimpleLoginActivity.this.startPartnerAgreementActivity(arguments);
                }

            }

            @Override
            public void onErrorResponse(RequestError error) {
                AppLog.info("SimpleLoginActivity", "requestToGetPartnerAgreement - onErrorResponse : " + error);
                // A request error finishes directly, without sending an error code to the partner.
                SimpleLoginActivity.this.finish();
            }
        }));
    }

    private void startInputCi() {
        AppLog.info(TAG, "startInputCi");
        // The same CiActivity also shows the partner agreement. Here it gets only the siteId, and
        // its result comes back with code 10000.
        Intent deepLinkIntent = new Intent(this, CiActivity.class);
        deepLinkIntent.putExtra("requestAgent", 2);
        deepLinkIntent.putExtra("siteId", this.getSiteId());
        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        this.startActivityForResult(deepLinkIntent, 10000);
    }

    private void startInterimPage() {
        AppLog.info(TAG, "startInterimPage");
        this.addFragment(SimpleLoginInterimFragment.newInstance(
                this.inboxMsg.getTitle(),
                this.inboxMsg.getContent(),
                this.inboxMsg.getServiceName(),
                this.inboxMsg.getTimestamp()));
    }

    private void startPartnerAgreementActivity(Bundle arguments) {
        Intent deepLinkIntent = new Intent(this, CiActivity.class);
        deepLinkIntent.putExtra("requestAgent", 2);
        // This flag together with the bundle puts CiActivity into agreement mode instead of
        // connection-info input.
        deepLinkIntent.putExtra("needAgreementFromMobileWebOrPc", true);
        deepLinkIntent.putExtra("bundle", arguments);
        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        this.startActivityForResult(deepLinkIntent, 20000);
    }

    private void addFragment(final Fragment fragment) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.info(TAG, "addFragment - class : " + fragment.getClass().getSimpleName());
                FragmentTransaction transaction = SimpleLoginActivity.this.getFragmentManager().beginTransaction();
                // The tag is the class's simple name, which is how hasInterimFragment finds the
                // interim fragment again.
                transaction.replace(R.id.fragment_place, fragment, fragment.getClass().getSimpleName());
                // Putting the transaction on the back stack is what lets removeInterimFragment,
                // onInterimCanceled and onBackPressed undo it with a pop.
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }, 50L);
    }

    private void removeInterimFragment() {
        // Pops only when the tagged fragment exists. A call during the 50 ms delay in addFragment
        // finds nothing and pops nothing.
        if (this.hasInterimFragment()) {
            this.getFragmentManager().popBackStack();
        }

    }

    private boolean hasInterimFragment() {
        return this.getFragmentManager().findFragmentByTag(SimpleLoginInterimFragment.class.getSimpleName()) != null;
    }

    private void startVerification() {
        // Message id, authenticator and isFromBody are passed along so that the verifier can work
        // with either login source.
        VerifierLauncher.startPartnerAuth(this, this.deepLinkUri, this.msgId, this.authnrType, this.getIntent().getBooleanExtra("isFromBody", false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.info(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        // Each request code matches one of the launches above. Any unknown code sends error code
        // 900.
        switch (requestCode) {
            case 300:
                if (resultCode == RESULT_OK) {
                    AppLog.info(TAG, "REQUEST_CODE_UPDATE_ACCOUNT_INFO : RESULT_OK");
                    if (data != null) {
                        AppLog.debug(TAG, "Setting Account data in AuthTokenUpdate");
                        // The token must be saved before checkCiThenProceed, because the server
                        // requests that follow depend on the refreshed account.
                        SamsungAccountManager.getInstance().saveAccessTokenResult(data);
                        this.checkCiThenProceed();
                    } else {
                        AppLog.error(TAG, "REQUEST_CODE_UPDATE_ACCOUNT_INFO : no result data");
                        this.finishWithErrorCode(200);
                    }
                } else {
                    AppLog.error(TAG, "REQUEST_CODE_UPDATE_ACCOUNT_INFO : " + resultCode);
                    this.finishWithErrorCode(200);
                }
                break;
            case 800:
                // Re-enabled whatever the outcome, undoing the change made in
                // startConfirmPassword.
                this.setNeedVerification(true);
                if (resultCode == RESULT_OK) {
                    AppLog.info(TAG, "REQUEST_CODE_CONFIRM_PASSWORD_FOR_USER : RESULT_OK");
                    // On success the failed attempts are reset and the authenticator is set to
                    // PIN. Either way this branch finishes without contacting the partner.
                    AuthManager.resetFailedAttempts();
                    AuthManager.setAuthnrType("PIN");
                } else {
                    AppLog.error(TAG, "REQUEST_CODE_CONFIRM_PASSWORD_FOR_USER : " + resultCode);
                    SamsungAccountManager.getInstance().handleErrorResult(this, requestCode, resultCode, data);
                }

                this.finish();
                break;
            case 4000:
                if (resultCode == RESULT_OK && data != null) {
                    // A missing extra defaults to 5, which leads to the error mapping with
                    // AuthErrorCode defaulting to 0. Status 1 sends the token, 3 shows the failure
                    // dialog, and 5 sends a mapped error code.
                    int statusCode = data.getIntExtra("AuthResultCode", 5);
                    AppLog.info(TAG, "ACTIVITY_REQUEST_SIMPLE_LOGIN : RESULT_OK with " + statusCode);
                    if (statusCode == 1) {
                        this.setResult(RESULT_OK);
                        this.sendEncodedAuthToken();
                        // This break leaves the whole switch, so the fallback error code 300 below
                        // is not also sent.
                        break;
                    }
                    if (statusCode == 3) {
                        this.showAuthFailedDialog();
                        break;
                    }
                    if (statusCode == 5) {
                        this.finishWithErrorCode(ErrorCodeMapper.toPartnerErrorCode(data.getIntExtra("AuthErrorCode", 0)));
                        break;
                    }
                }
                // Canceled, missing data or an unknown result code
                AppLog.error(TAG, "ACTIVITY_REQUEST_SIMPLE_LOGIN : " + resultCode);
                this.finishWithErrorCode(300);
                break;
            case 10000:
                if (resultCode == RESULT_OK) {
                    AppLog.info(TAG, "ACTIVITY_REQUEST_INPUT_CI : RESULT_OK");
                    // Cached so that later connection-info checks skip the status request.
                    PreferenceHelper.putBoolean("key_ci_exist", true);
                    this.proceedToVerification();
                } else {
                    AppLog.error(TAG, "ACTIVITY_REQUEST_INPUT_CI : " + resultCode);
                    this.finish();
                }
                break;
            case 20000:
                // After the agreement is accepted, verification starts. It still goes through the
                // expiry and interim checks.
                if (resultCode == RESULT_OK) {
                    AppLog.info(TAG, "ACTIVITY_REQUEST_3RD_PARTY_OFFER_AGREEMENT : RESULT_OK");
                    this.proceedToVerification();
                } else {
                    AppLog.error(TAG, "ACTIVITY_REQUEST_INPUT_CI : " + resultCode);
                    this.finishWithErrorCode(200);
                }
                break;
            default:
                AppLog.info(TAG, "unhandled case");
                this.finishWithErrorCode(900);
        }

    }

    private void sendEncodedAuthToken() {
        try {
            // UTF-8 is always available through StandardCharsets, so the catch exists only because
            // this overload declares the exception. Example: token "a+b/c" becomes "a%2Bb%2Fc".
            String encodedAuthToken = URLEncoder.encode(AuthManager.getAuthToken(), StandardCharsets.UTF_8.name());
            AppLog.debug(TAG, "encodedAuthToken is ready");
            this.sendCallbackWithToken(encodedAuthToken);
        } catch (UnsupportedEncodingException e) {
            AppLog.info(TAG, "UnsupportedEncodingException for UTF-8", e);
            this.finishWithErrorCode(900);
        }

    }

    private void sendCallbackWithToken(String encodedAuthToken) {
        AppLog.info(TAG, "sendAuthTokenToPartner");
        // Example: a callbackUrl ending in "token=" with encoded token "abc" requests
        // "...token=abc".
        RequestManager.getInstance().add(new UrlRequest(this.callbackUrl + encodedAuthToken, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                AppLog.info(TAG, "CallBackUrl has normal response : " + response);
                // Only push logins have a positive msgId, so only they have a stored message to
                // delete after a successful callback.
                if (SimpleLoginActivity.this.msgId > 0L) {
                    InboxMessageManager.deleteMessage(SimpleLoginActivity.this.msgId);
                }

                SimpleLoginActivity.this.finish();
            }

            @Override
            public void onErrorResponse(RequestError error) {
                AppLog.info(TAG, "CallBackUrl has error response : " + error);
                // A failed callback still finishes, but the push message stays stored.
                SimpleLoginActivity.this.finish();
            }
        }));
    }

    /**
     * Unlike finishWithErrorCode, this does not finish. The failure dialog uses it so the activity
     * can stay open for the consent screen.
     */
    private void sendErrorCodeToPartner(int errorCode) {
        AppLog.info(TAG, "sendErrorCodeToPartner errorCode : " + errorCode);
        RequestManager.getInstance().add(new UrlRequest(this.callbackUrl + "&errorCode=" + errorCode, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                AppLog.info(TAG, "sendErrorCodeToPartner onResponse : " + response);
            }

            @Override
            public void onErrorResponse(RequestError error) {
                AppLog.info(TAG, "sendErrorCodeToPartner onErrorResponse : " + error);
            }
        }));
    }

    public void finishWithErrorCode(int errorCode) {
        AppLog.info(TAG, "finishWithSendingErrorCodeToPartner errorCode : " + errorCode);
        // Example: callbackUrl "...?s=1" with errorCode 402 requests "...?s=1&errorCode=402". The
        // activity finishes in either callback, so it stays open until the request completes.
        RequestManager.getInstance().add(new UrlRequest(this.callbackUrl + "&errorCode=" + errorCode, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                AppLog.info(TAG, "sendErrorCodeToPartner onResponse : " + response);
                SimpleLoginActivity.this.finish();
            }

            @Override
            public void onErrorResponse(RequestError error) {
                AppLog.info(TAG, "sendErrorCodeToPartner onErrorResponse : " + error);
                SimpleLoginActivity.this.finish();
            }
        }));
    }

    private void showExpiredDialog() {
        Bundle arguments = new Bundle();
        String serviceName = this.inboxMsg.getServiceName();
        arguments.putInt("title_id", R.string.authentication_expired_header);
        // The notification_expired_popup string receives the service name through String.format.
        arguments.putString("message_string", String.format(this.getString(R.string.notification_expired_popup), serviceName));
        arguments.putInt("positive_btn_id", R.string.ok);
        // Not cancelable, so the OK button, which sends 402, is the only way out.
        arguments.putBoolean("cancelable", false);
        DialogHelper.show(this.getFragmentManager(), "GeneralDialog", arguments, new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(DialogFragment dialog, Bundle arguments) {
                SimpleLoginActivity.this.finishWithErrorCode(402);
            }
        });
    }

    private void showBiometricsOffDialog() {
        Bundle arguments = new Bundle();
        arguments.putInt("title_id", R.string.auth_request_not_available);
        arguments.putString("message_string", this.getString(R.string.auth_request_all_biometrics_off));
        arguments.putInt("positive_btn_id", R.string.ok);
        arguments.putBoolean("cancelable", false);
        DialogHelper.show(this.getFragmentManager(), "GeneralDialog", arguments, new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(DialogFragment dialog, Bundle arguments) {
                // The finish is asynchronous, so enrollment is started before this activity
                // actually closes.
                SimpleLoginActivity.this.finishWithErrorCode(101);
                SimpleLoginActivity.this.startEnrollment();
            }
        });
    }

    private void showAuthFailedDialog() {
        Bundle arguments = new Bundle();
        // Unlike the other dialogs, this one sets a request code and does not set "cancelable".
        arguments.putInt("request_code", 18);
        arguments.putString("title_string", String.format(this.getString(R.string.simple_login_auth_failed_header), DeviceInfo.getAuthMethodName()));
        arguments.putString("message_string", String.format(this.getString(R.string.simple_login_auth_failed_body), DeviceInfo.getAuthMethodName(), DeviceInfo.getFallbackMethodName()));
        arguments.putInt("positive_btn_id", R.string.ok);
        DialogHelper.show(this.getFragmentManager(), "GeneralDialog", arguments, new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(DialogFragment dialog, Bundle arguments) {
                // Error code 102 is reported without finishing, and then the consent screen opens.
                // Its 800 result finishes the activity.
                SimpleLoginActivity.this.sendErrorCodeToPartner(102);
                SimpleLoginActivity.this.startConfirmPassword();
            }
        });
    }

    private void showSimCardChangedDialog() {
        Bundle arguments = new Bundle();
        arguments.putInt("title_id", R.string.auth_request_not_available);
        arguments.putString("message_string", this.getString(R.string.sim_card_or_phone_number_has_changed));
        arguments.putInt("positive_btn_id", R.string.ok);
        arguments.putBoolean("cancelable", false);
        DialogHelper.show(this.getFragmentManager(), "GeneralDialog", arguments, new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(DialogFragment dialog, Bundle arguments) {
                // Error code 201 pairs with the MSISDN link deletion done in handleExceptionCases.
                SimpleLoginActivity.this.finishWithErrorCode(201);
            }
        });
    }

    private void startEnrollment() {
        // Type 2 logins skip the enrollment screen. Only the error code has been sent.
        if (this.loginType != 2) {
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.samsungpass.ACTION_ENROLL");
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            this.startActivity(intent);
        }

    }

    @Override
    public void onAuthenticationRequested() {
        AppLog.info(TAG, "interimVerified");
        this.removeInterimFragment();
        // Expiry is checked again because time may have passed while the interim page was showing.
        if (this.inboxMsg.isExpired()) {
            this.showExpiredDialog();
        } else {
            this.startVerification();
        }

    }

    @Override
    public void onInterimCanceled() {
        AppLog.info(TAG, "interimCanceled");
        // The interim fragment is popped synchronously, and then error code 800 is sent. The
        // finish follows from that request's callback.
        this.getFragmentManager().popBackStackImmediate();
        this.finishWithErrorCode(800);
    }

    @Override
    public void onBackPressed() {
        AppLog.debug(TAG, "onBackPressed");
        // Pops any fragment and sends error code 800, whose callback finishes. super.onBackPressed
        // then applies the usual back handling as well.
        this.getFragmentManager().popBackStackImmediate();
        this.finishWithErrorCode(800);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lock is not required for types 0 and 1. Type 2 leaves the LoginSettings lock flag as it
        // was.
        if (this.loginType == 0 || this.loginType == 1) {
            LoginSettings.setLockRequired(false);
        }

    }
}

/*
 * Turns a request from PassActivityManager into an intent for the target activity and relays the
 * target's outcome to the registered callback. onCreate reads the request code and callback key
 * from the incoming extras, and looks up the target action in a static code-to-action table. It
 * then validates and copies the extras each request needs and starts the target. Enrollment is
 * started and the helper finishes at once; every other request waits in onActivityResult. Setup
 * exceptions, mismatched codes and non-OK results are reported as 255, and success as 0 with the
 * result intent, through sendErrorCode. sendErrorCode removes the callback from the manager's map,
 * calls it and finishes.
 */
package com.samsung.android.samsungpass.passservice.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.base.common.activity.AuthFwPortraitBaseActivity;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.base.common.utils.NetworkStringUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;

import java.util.HashMap;
import java.util.Map;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SamsungPassHelperActivity extends AuthFwPortraitBaseActivity {
    private static final String TAG = SamsungPassHelperActivity.class.getSimpleName();
    private static final int IDV_LEVEL_INVALID = 0;
    private static final int IDV_LEVEL_DOCUMENT_VERIFICATION = 2;
    private static final int DOC_TYPE_INVALID = 0;
    /**
     * Default callback key when the TAG extra is absent; sendErrorCode still looks it up in the
     * manager's map.
     */
    private static final int WRONG_VALUE = SamsungPassHelperActivity.class.hashCode();
    /**
     * Maps a request code to the target intent action. A code not in the table yields null, which
     * leaves the target intent without an action.
     */
    private static SparseArray<String> mRequestMap = new SparseArray<>();
    /**
     * Extra names used both in the intents this activity receives and in the intents it forwards
     * to the target.
     */
    public static final String NAME_USE_TID = "useTID";
    public static final String NAME_BIOMETRIC_TYPE = "biometricType";
    public static final String NAME_DOC_TYPE = "docType";
    public static final String NAME_IDV_LEVEL = "idvLevel";
    public static final String NAME_PI_DELIVER = "deliver";
    public static final String NAME_PARTNER_APP_ID = "appId";
    public static final String NAME_SERVER_CERT = "server_cert";
    public static final String NAME_SERVICE_ROOT_CERT = "service_root_cert";
    public static final String KEY_PASS_ACTION = "key_pass_action";
    public static final String IS_PLUG_IN = "isPlugIn";
    public static final String NAME_SA_CREDENTIAL = "sa_credential";
    public static final String NAME_SA_ORIGINATED = "sa_originated";
    public static final String NAME_SHOW_CONSENT = "showConsent";

    // Maps each request code to the action of the activity it starts
    static {
        // The codes are appended in ascending order, which lets SparseArray.append add each one at
        // the end without a search.
        mRequestMap.append(RequestCode.COLLECT_CI, RequestAction.COLLECT_CI);
        mRequestMap.append(RequestCode.UPDATE_FW, RequestAction.UPDATE_FW);
        mRequestMap.append(RequestCode.PERFORM_IDV, RequestAction.PERFORM_IDV);
        mRequestMap.append(RequestCode.UNLOCK_FMM, RequestAction.UNLOCK_FMM);
        mRequestMap.append(RequestCode.ENROLL, RequestAction.ENROLL);
    }

    //---------------------------------------------------------------------------------------
    //
    //  Type definition & Constant Values
    //
    //---------------------------------------------------------------------------------------
    public @interface RequestAction {
        String COLLECT_CI = "com.samsung.android.samsungpass.ACTION_COLLECT_CI";
        String UPDATE_FW = "com.samsung.android.samsungpass.UPDATE_FW";
        String PERFORM_IDV = "com.samsung.android.samsungpass.TID";
        String UNLOCK_FMM = "com.samsung.android.samsungpass.UNLOCK_SAMSUNGPASS";
        String ENROLL = "com.samsung.android.samsungpass.ACTION_ENROLL";
    }

    /**
     * These values also serve as startActivityForResult request codes, which onActivityResult
     * compares with mRequestAction.
     */
    public @interface RequestCode {
        int COLLECT_CI = 1001;
        int UPDATE_FW = 1002;
        int PERFORM_IDV = 1003;
        int UNLOCK_FMM = 1004;
        int ENROLL = 1005;
    }

    /**
     * Key of the callback in PassActivityManager's map, read from the extra named by TAG, the
     * class's simple name.
     */
    private int mResultListenerId;
    /**
     * Request code from KEY_PASS_ACTION, 0 when absent. The same value is used as the request code
     * for the target activity.
     */
    private int mRequestAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PSLog.i(TAG, "[1][1]");
        Intent receivedIntent = getIntent();
        // Without an intent there is no callback key to report to, so the activity only finishes.
        if (receivedIntent == null) {
            PSLog.e(TAG, "receivedIntent is null");
            finish();
            return;
        }

        try {
            mResultListenerId = receivedIntent.getIntExtra(TAG, WRONG_VALUE);
            mRequestAction = receivedIntent.getIntExtra(KEY_PASS_ACTION, 0);
            Intent startIntent = new Intent();
            // The action is set before the switch; for an unknown code it is null.
            startIntent.setAction(mRequestMap.get(mRequestAction));
            Uri deepLinkIntent;
            String partnerAppId;
            int idvLevel = IDV_LEVEL_INVALID;
            int docType = DOC_TYPE_INVALID;
            String useTID;
            String deliver;
            String authenticationType = "";
            String serverCert;
            String serviceRootCertificate;
            byte[] credential;
            boolean originated;
            boolean showConsent;

            switch (mRequestAction) {
                case RequestCode.COLLECT_CI:
                    startIntent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));

                    serverCert = receivedIntent.getStringExtra(NAME_SERVER_CERT);
                    serviceRootCertificate = receivedIntent.getStringExtra(NAME_SERVICE_ROOT_CERT);
                    partnerAppId = receivedIntent.getStringExtra(NAME_PARTNER_APP_ID);

                    // If a check fails by throwing, the catch below reports 255 to the callback
                    // and the target is never started.
                    Preconditions.checkArgument(serverCert != null, "serverCert is null");
                    Preconditions.checkArgument(serviceRootCertificate != null, "serviceRootCert is null");
                    Preconditions.checkArgument(partnerAppId != null, "partnerAppId is null");

                    startIntent.putExtra(NAME_SERVER_CERT, serverCert);
                    startIntent.putExtra(NAME_SERVICE_ROOT_CERT, serviceRootCertificate);
                    startIntent.putExtra(NAME_PARTNER_APP_ID, partnerAppId);
                    // Copied as received, defaulting to false when the extra is absent.
                    startIntent.putExtra(IS_PLUG_IN, receivedIntent.getBooleanExtra(IS_PLUG_IN, false));

                    break;
                case RequestCode.UPDATE_FW:
                    startIntent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                    break;
                // Needs only the action, so no data or extras are forwarded.
                case RequestCode.UNLOCK_FMM:
                    break;
                case RequestCode.PERFORM_IDV:
                    partnerAppId = receivedIntent.getStringExtra(NAME_PARTNER_APP_ID);
                    idvLevel = receivedIntent.getIntExtra(NAME_IDV_LEVEL, IDV_LEVEL_INVALID);
                    docType = receivedIntent.getIntExtra(NAME_DOC_TYPE, DOC_TYPE_INVALID);
                    useTID = receivedIntent.getStringExtra(NAME_USE_TID);
                    deliver = receivedIntent.getStringExtra(NAME_PI_DELIVER);

                    Preconditions.checkArgument(partnerAppId != null, "partnerAppId is null");
                    Preconditions.checkArgument(idvLevel != IDV_LEVEL_INVALID, "idvLevel is invalid");
                    // docType is required only at level 2. At other levels the default 0 is still
                    // sent among the parameters.
                    if (idvLevel == IDV_LEVEL_DOCUMENT_VERIFICATION) {
                        Preconditions.checkArgument(docType != DOC_TYPE_INVALID, "docType is invalid");
                    }
                    Preconditions.checkArgument(useTID != null, "useTID is null");
                    Preconditions.checkArgument(deliver != null, "deliver is null");

                    Map<String, String> params = new HashMap<String, String>();
                    params.put(NAME_PARTNER_APP_ID, partnerAppId);
                    params.put(NAME_IDV_LEVEL, Integer.toString(idvLevel));
                    params.put(NAME_DOC_TYPE, Integer.toString(docType));
                    params.put(NAME_USE_TID, useTID);
                    params.put(NAME_PI_DELIVER, deliver);

                    // The five parameters become the deep link's query string, encoded by
                    // NetworkStringUtil with UTF-8. HashMap iteration order leaves the order of
                    // the parameters unspecified.
                    deepLinkIntent = Uri.parse("samsungpass_app_authentication://deeplink?" + NetworkStringUtil.encodeParameters(params, "UTF-8").trim());
                    startIntent.setData(deepLinkIntent);
                    break;
                case RequestCode.ENROLL:
                    startIntent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));

                    authenticationType = receivedIntent.getStringExtra(NAME_BIOMETRIC_TYPE);

                    // A missing biometric type becomes the empty string, so
                    // AuthenticatorType.contains receives an empty string rather than null.
                    if (authenticationType == null) {
                        authenticationType = "";
                    }

                    Preconditions.checkArgument(AuthenticatorType.contains(authenticationType), "authenticatorType is invalid");

                    // A known type must also be supported by the device. For example, Iris on a
                    // device without iris support throws here, and the catch turns that into 255.
                    if ("Fingerprint".equals(authenticationType) && !Feature.isSupportFingerprint(getApplicationContext())) {
                        throw new IllegalArgumentException("Fingerprint is not supported");
                    }

                    if ("Iris".equals(authenticationType) && !Feature.isSupportIris(getApplicationContext())) {
                        throw new IllegalArgumentException("Iris is not supported");
                    }

                    if ("Faceprint".equals(authenticationType) && !Feature.isSupportFace(getApplicationContext())) {
                        throw new IllegalArgumentException("Faceprint is not supported");
                    }

                    startIntent.putExtra(NAME_BIOMETRIC_TYPE, authenticationType);

                    credential = receivedIntent.getByteArrayExtra(NAME_SA_CREDENTIAL);
                    // An empty array is dropped, matching the check in PassActivityManager.
                    if (credential != null && credential.length > 0) {
                        PSLog.d(TAG, "SPA - SC : valid");
                        startIntent.putExtra(NAME_SA_CREDENTIAL, credential);
                    }

                    originated = receivedIntent.getBooleanExtra(NAME_SA_ORIGINATED, false);
                    startIntent.putExtra(NAME_SA_ORIGINATED, originated);

                    // showConsent defaults to true when absent, while originated defaults to
                    // false.
                    showConsent = receivedIntent.getBooleanExtra(NAME_SHOW_CONSENT, true);
                    startIntent.putExtra(NAME_SHOW_CONSENT, showConsent);
                    break;
                default:
                    // Only logs; the intent is still started below with mRequestAction as its
                    // request code.
                    PSLog.e(TAG, "invalid request type");
            }

            PSLog.v(TAG, startIntent.toString());

            // Enrollment is started without asking for a result and the helper finishes
            // immediately, so success invokes no callback. Every other request keeps the helper
            // alive until onActivityResult.
            if (mRequestAction == RequestCode.ENROLL) {
                startActivity(startIntent);
                finish();
            } else {
                startActivityForResult(startIntent, mRequestAction);
            }
        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
            sendErrorCode(255, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PSLog.v(TAG, "onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode);
        // Only the code this instance sent is accepted; any other code is reported as 255.
        if (mRequestAction != requestCode) {
            PSLog.e(TAG, "Request code is different!");
            sendErrorCode(255, null);
            return;
        }

        // A cancelled or otherwise non-OK result is also reported as 255, and the FMM flag is left
        // unchanged.
        if (resultCode != RESULT_OK) {
            PSLog.w(TAG, "Result code is not ok");
            sendErrorCode(255, null);
            return;
        }

        if (mRequestAction == RequestCode.UNLOCK_FMM) {
            // Clearing the flag only after a successful unlock stops enrollUserBiometrics from
            // diverting to the unlock flow.
            SettingHelper.setFlagDeviceIsLockedByFMM(false);
        }

        // Reports 0 with the target's result intent; the unlock callback ignores that intent.
        sendErrorCode(0, data);
    }

    /**
     * Handles success as well as errors. Because the callback is removed from the map, a second
     * call for the same key finds null and only logs. finish runs in both branches, so every
     * report ends the activity.
     */
    private void sendErrorCode(int errorCode, Intent data) {
        PassActivityResult handler = PassActivityManager.getPassActivityResultCallback(mResultListenerId);
        if (handler != null) {
            handler.onFinished(errorCode, data);
        } else {
            PSLog.e(TAG, "Activity Result Handler is null by reset");
        }
        PSLog.i(TAG, "[1][3][" + errorCode + "]");
        finish();
    }
}

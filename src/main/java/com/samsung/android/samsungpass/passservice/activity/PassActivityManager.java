/*
 * Launches a helper activity for firmware update, CI collection, FMM unlock and biometric
 * enrollment, and routes the outcome back to the caller. Each public launcher stores its
 * PassActivityResult in a static map keyed by the callback's hashCode, and puts that key into an
 * intent extra named after the helper activity's simple name. The helper later removes the entry
 * by that key and calls onFinished. startPassActivity dispatches on an operation code: enrollment
 * is diverted to FMM unlock while the FMM lock flag is set, and account confirmation goes to the
 * account manager instead of the helper. Results reach remote IPassListeners as JSON built from
 * ResultDataArgs.
 */
package com.samsung.android.samsungpass.passservice.activity;

import android.content.Intent;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.pass.IPassListener;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public class PassActivityManager {
    private static final String TAG = PassActivityManager.class.getSimpleName();
    /**
     * Holds each registered callback until the helper removes it through
     * getPassActivityResultCallback, so an entry is handed out at most once. Two callbacks with
     * equal hashCode share one key, and the later put replaces the earlier one.
     */
    private static ConcurrentHashMap<Integer, PassActivityResult> mActivityResultMap = new ConcurrentHashMap<>();

    /**
     * Turns an activity result into a JSON result for a remote listener. Only the stored operation
     * code and the result code are sent; the result intent is ignored.
     */
    public static final class SamsungPassUnlockActivityCallback implements PassActivityResult {
        private final int mOperationCode;
        private final IPassListener mListener;

        /**
         * Private, so the only instances in this code come from the unlockFMM(IPassListener)
         * overload, which always passes operation code 97.
         */
        private SamsungPassUnlockActivityCallback(int operationCode, IPassListener listener) {
            mOperationCode = operationCode;
            mListener = listener;
        }

        @Override
        public void onFinished(int resultCode, @Nullable Intent data) {
            ResultDataArgs args
                    = ResultDataArgs.newBuilder(mOperationCode, resultCode).build();
            // A RemoteException from the listener call is logged and dropped, and the caller gets
            // no other notice.
            try {
                mListener.onResult(args.toJson());
            } catch (RemoteException ex) {
                PSLog.e(TAG, "RemoteException - " + ex.getMessage());
            }
        }
    }

    /**
     * The callback is registered before the activity starts so the helper can find it by the
     * hashCode in the extra. FLAG_ACTIVITY_NEW_TASK is required because the activity is started
     * from the application context rather than from an activity.
     */
    public static void updateFW(@NonNull PassActivityResult callback) {
        mActivityResultMap.put(callback.hashCode(), callback);

        Intent receivedIntent = new Intent();
        receivedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        receivedIntent.putExtra(SamsungPassHelperActivity.KEY_PASS_ACTION, SamsungPassHelperActivity.RequestCode.UPDATE_FW);
        receivedIntent.putExtra(SamsungPassHelperActivity.class.getSimpleName(), callback.hashCode());
        startPassHelperActivity(receivedIntent);
    }

    /**
     * Registers the callback the same way as updateFW and also forwards the partner app id and
     * both certificates. The helper reports 255 to the callback when any of these three values is
     * null.
     */
    public static void collectCI(@NonNull String appId, @Nullable String serverCertificate, @Nullable String serviceRootCertificate, @NonNull PassActivityResult callback) {
        mActivityResultMap.put(callback.hashCode(), callback);

        Intent receivedIntent = new Intent();
        // CLEAR_TASK combined with NEW_TASK clears any existing task of the helper activity before
        // it starts.
        receivedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        receivedIntent.putExtra(SamsungPassHelperActivity.KEY_PASS_ACTION, SamsungPassHelperActivity.RequestCode.COLLECT_CI);
        receivedIntent.putExtra(SamsungPassHelperActivity.class.getSimpleName(), callback.hashCode());
        receivedIntent.putExtra(SamsungPassHelperActivity.NAME_PARTNER_APP_ID, appId);
        receivedIntent.putExtra(SamsungPassHelperActivity.NAME_SERVER_CERT, serverCertificate);
        receivedIntent.putExtra(SamsungPassHelperActivity.NAME_SERVICE_ROOT_CERT, serviceRootCertificate);
        // Always true on this path; the helper copies it to the target with a default of false.
        receivedIntent.putExtra(SamsungPassHelperActivity.IS_PLUG_IN, true);
        startPassHelperActivity(receivedIntent);
    }

    /**
     * Forwards the outcome of the access-token refresh to the remote listener as JSON with the
     * original operation code: 0 on success, or a code mapped from the account error string on
     * error.
     */
    public static final class ConfirmSamsungAccountCallback implements SamsungAccountManager.SamsungAccountListener {
        private final int mOperationCode;
        private final IPassListener mAppListener;

        private ConfirmSamsungAccountCallback(int operationCode, IPassListener listener) {
            mOperationCode = operationCode;
            mAppListener = listener;
        }

        /**
         * SAC_0102, SAC_0402 and PSA_0300 map to 18. SAC_0204 and SAC_0301 map to 16. Any other
         * string, for example SAC_9999, maps to 255.
         */
        private int getErrorCode(String errorCode) {
            int ret;
            switch (errorCode) {
                case "SAC_0102":
                case "SAC_0402":
                case "PSA_0300":
                    ret = 18;
                    break;
                case "SAC_0204":
                case "SAC_0301":
                    ret = 16;
                    break;
                default:
                    ret = 255;
            }
            return ret;
        }

        @Override
        public void onError(String errorCode) {
            ResultDataArgs args
                    = ResultDataArgs.newBuilder(mOperationCode, getErrorCode(errorCode))
                    .build();
            try {
                mAppListener.onResult(args.toJson());
            } catch (RemoteException ex) {
                PSLog.e(TAG, "RemoteException - " + ex.getMessage());
            }
        }

        @Override
        public void onSuccess() {

            ResultDataArgs args
                    = ResultDataArgs.newBuilder(mOperationCode, 0)
                    .build();
            try {
                mAppListener.onResult(args.toJson());
            } catch (RemoteException ex) {
                PSLog.e(TAG, "RemoteException - " + ex.getMessage());
            }
        }
    }

    /**
     * Starts the helper with the UNLOCK_FMM request. On RESULT_OK the helper clears the FMM lock
     * flag before calling the callback with 0, so later enrollment requests are no longer diverted
     * here.
     */
    public static void unlockFMM(@NonNull PassActivityResult callback) {
        mActivityResultMap.put(callback.hashCode(), callback);

        Intent receivedIntent = new Intent();
        receivedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        receivedIntent.putExtra(SamsungPassHelperActivity.KEY_PASS_ACTION, SamsungPassHelperActivity.RequestCode.UNLOCK_FMM);
        receivedIntent.putExtra(SamsungPassHelperActivity.class.getSimpleName(), callback.hashCode());
        startPassHelperActivity(receivedIntent);
    }

    /**
     * Binds the intent explicitly to the helper class so the extras are read there, and starts it
     * from the application context. That is why every caller sets FLAG_ACTIVITY_NEW_TASK.
     */
    private static void startPassHelperActivity(@NonNull Intent intent) {
        intent.setClass(SamsungPassApplicationContext.getApplicationContext(), SamsungPassHelperActivity.class);
        SamsungPassApplicationContext.getApplicationContext().startActivity(intent);
    }

    /**
     * Wraps a remote listener so the unlock outcome is reported to it under operation code 97.
     */
    private static void unlockFMM(@NonNull IPassListener listener) {
        unlockFMM(new SamsungPassUnlockActivityCallback(97, listener));
    }

    /**
     * Starts no helper activity here. The account manager's refreshAccessTokenByActivity drives
     * the flow and reports through the confirmation callback with the given operation code, which
     * is 4 when called from startPassActivity.
     */
    private static void confirmSamsungAccount(int operationCode, @NonNull IPassListener listener) {
        SamsungAccountManager.getInstance().refreshAccessTokenByActivity(new ConfirmSamsungAccountCallback(operationCode, listener));
    }

    /**
     * While the FMM lock flag is set, enrollment is replaced by an unlock request, and the
     * listener receives the unlock result under operation 97 instead of an enrollment result.
     * Otherwise no callback is registered, and the helper starts enrollment without waiting for
     * its result.
     */
    private static void enrollUserBiometrics(String biometricType, @NonNull IPassListener listener, @Nullable byte[] samsungAccountCredential, boolean originated, boolean showConsent) {
        if (SettingHelper.getFlagDeviceIsLockedByFMM()) {
            PSLog.e(TAG, "FW is locked by fmm");
            unlockFMM(listener);
            return;
        }

        Intent receivedIntent = new Intent();
        receivedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        receivedIntent.putExtra(SamsungPassHelperActivity.KEY_PASS_ACTION, SamsungPassHelperActivity.RequestCode.ENROLL);

        // An empty credential array is treated like null and not sent, so the extra is present
        // only when it has content.
        if (samsungAccountCredential != null && samsungAccountCredential.length > 0) {
            receivedIntent.putExtra(SamsungPassHelperActivity.NAME_SA_CREDENTIAL, samsungAccountCredential);
        }

        receivedIntent.putExtra(SamsungPassHelperActivity.NAME_SA_ORIGINATED, originated);
        receivedIntent.putExtra(SamsungPassHelperActivity.NAME_BIOMETRIC_TYPE, biometricType);
        receivedIntent.putExtra(SamsungPassHelperActivity.NAME_SHOW_CONSENT, showConsent);
        startPassHelperActivity(receivedIntent);
    }

    /**
     * Operation 0 enrolls with the caller's showConsent, 7 enrolls with consent forced on, 4
     * confirms the account and 97 unlocks FMM. Any other code only logs, and the listener is never
     * called.
     */
    public static void startPassActivity(int operationCode, @NonNull String biometricType, @NonNull IPassListener listener, @Nullable byte[] samsungAccountCredential, boolean originated, boolean showConsent) {
        switch (operationCode) {
            case 0:
                enrollUserBiometrics(biometricType, listener, samsungAccountCredential, originated, showConsent);
                break;
            case 7:
                enrollUserBiometrics(biometricType, listener, samsungAccountCredential, originated, true);
                break;
            case 4:
                confirmSamsungAccount(operationCode, listener);
                break;
            case 97:
                unlockFMM(listener);
                break;
            default:
                PSLog.e(TAG, "Not supported operation!");
        }
    }

    /**
     * Removes as well as returns the callback, so a second lookup with the same key yields null.
     * The helper then only logs that no handler is left.
     */
    public static PassActivityResult getPassActivityResultCallback(int hashCode) {
        return mActivityResultMap.remove(hashCode);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Holder idiom: INSTANCE is created during class initialization of this holder, which the JVM
     * performs once, when getInstance first touches it.
     */
    public static class StartPassManagerHolder {
        private final static PassActivityManager INSTANCE = new PassActivityManager();

        private StartPassManagerHolder() {
        }

        public static PassActivityManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the one instance created by the holder.
     */
    public static synchronized PassActivityManager getInstance() {
        return StartPassManagerHolder.getInstance();
    }
}

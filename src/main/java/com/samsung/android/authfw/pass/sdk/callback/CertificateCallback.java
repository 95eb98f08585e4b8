/*
 * Receives certificate-operation results from a remote service as JSON strings and delivers them
 * to an app listener on the main thread. onResult parses the JSON into ResultDataArgs, falling
 * back to an UNKNOWN_ERROR result for this callback's op code, and posts a CertificateResultRunner
 * to the main looper; binderDied posts the same fallback. The runner picks a handler by the
 * operation code inside the result, casts the app listener to the matching listener interface and
 * calls its onFinished. The op code given to the constructor is used only for the fallback
 * results, so a parsed result's own code decides the dispatch.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.OpCode;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassListener;

public class CertificateCallback extends IPassListener.Stub implements IBinder.DeathRecipient {
    private static final String TAG = "CertificateCallback";
    private final Object mAppListener;
    /**
     * Operation code used for the fallback results built in onResult and binderDied.
     */
    private final int mOpCode;

    /**
     * Posted to the main looper by this class; it holds one result and the listener that result is
     * delivered to.
     */
    public static final class CertificateResultRunner implements Runnable {
        private final Object mAppListener;
        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;

        /**
         * Delegates to the private constructor; the marker is not read, and this class passes
         * null.
         */
        public CertificateResultRunner(ResultDataArgs resultDataArgs, Object appListener, CallbackBaseMarker callbackBaseMarker) {
            this(resultDataArgs, appListener);
        }

        private CertificateResultRunner(ResultDataArgs resultDataArgs, Object appListener) {
            // The dispatch code is read once here from the result, so the result must be non-null
            // when the runner is created.
            this.mOperationCode = resultDataArgs.getOperationCode();
            this.mResultDataArgs = resultDataArgs;
            this.mAppListener = appListener;
        }

        /**
         * Handles CMP_ONLINE_VERIFY, whose listener takes only an error code. A listener of the
         * wrong type is caught and logged and left null, as is a null listener, and then nothing
         * is delivered. A null result is reported as UNKNOWN_ERROR.
         */
        private void doReturnCmpOnlineVerify(ResultDataArgs resultDataArgs, Object appListener) {
            CmpOcspVerifyListener cmpOcspVerifyListener = null;
            try {
                cmpOcspVerifyListener = (CmpOcspVerifyListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(CertificateCallback.TAG, "getting listener failed");
            }
            if (cmpOcspVerifyListener == null) {
                SdkLog.e(CertificateCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                cmpOcspVerifyListener.onFinished(ErrorCode.UNKNOWN_ERROR);
                SdkLog.e(CertificateCallback.TAG, "invalid result");
            } else {
                cmpOcspVerifyListener.onFinished(resultDataArgs.getErrorCode());
            }
        }

        /**
         * Handles CMP_ISSUE_CERTIFICATE. The listener gets the result's error code, plus an
         * AuthenticateResult only when additionalData is non-empty; with null or empty
         * additionalData the second argument is null.
         */
        private void doReturnCmpIssueCert(ResultDataArgs resultDataArgs, Object appListener) {
            CmpIssueCertListener cmpIssueCertListener = null;
            try {
                cmpIssueCertListener = (CmpIssueCertListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(CertificateCallback.TAG, "getting listener failed");
            }
            if (cmpIssueCertListener == null) {
                SdkLog.e(CertificateCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                cmpIssueCertListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                SdkLog.e(CertificateCallback.TAG, "invalid result");
            } else {
                String additionalData = resultDataArgs.getAdditionalData();
                AuthenticateResult authenticateResult = null;
                if (additionalData != null && additionalData.length() > 0) {
                    // The three builder arguments are empty strings; the object serves only to
                    // carry additionalData to the listener.
                    authenticateResult = AuthenticateResult.newBuilder("", "", "").build();
                    authenticateResult.setAdditionalData(additionalData);
                }
                // The error code is passed through as it stands, with no mapping.
                cmpIssueCertListener.onFinished(resultDataArgs.getErrorCode(), authenticateResult);
            }
        }

        /**
         * Same flow as doReturnCmpIssueCert, for CMP_REISSUE_CERTIFICATE and
         * CmpReissueCertListener.
         */
        private void doReturnCmpReissueCert(ResultDataArgs resultDataArgs, Object appListener) {
            CmpReissueCertListener cmpReissueCertListener = null;
            try {
                cmpReissueCertListener = (CmpReissueCertListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(CertificateCallback.TAG, "getting listener failed");
            }
            if (cmpReissueCertListener == null) {
                SdkLog.e(CertificateCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                cmpReissueCertListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                SdkLog.e(CertificateCallback.TAG, "invalid result");
            } else {
                String additionalData = resultDataArgs.getAdditionalData();
                AuthenticateResult authenticateResult = null;
                if (additionalData != null && additionalData.length() > 0) {
                    authenticateResult = AuthenticateResult.newBuilder("", "", "").build();
                    authenticateResult.setAdditionalData(additionalData);
                }
                cmpReissueCertListener.onFinished(resultDataArgs.getErrorCode(), authenticateResult);
            }
        }

        /**
         * Same flow as doReturnCmpIssueCert, for CMP_UPDATE_CERTIFICATE and CmpUpdateCertListener.
         */
        private void doReturnCmpUpdateCert(ResultDataArgs resultDataArgs, Object appListener) {
            CmpUpdateCertListener cmpUpdateCertListener = null;
            try {
                cmpUpdateCertListener = (CmpUpdateCertListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(CertificateCallback.TAG, "getting listener failed");
            }
            if (cmpUpdateCertListener == null) {
                SdkLog.e(CertificateCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                cmpUpdateCertListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                SdkLog.e(CertificateCallback.TAG, "invalid result");
            } else {
                String additionalData = resultDataArgs.getAdditionalData();
                AuthenticateResult authenticateResult = null;
                if (additionalData != null && additionalData.length() > 0) {
                    authenticateResult = AuthenticateResult.newBuilder("", "", "").build();
                    authenticateResult.setAdditionalData(additionalData);
                }
                cmpUpdateCertListener.onFinished(resultDataArgs.getErrorCode(), authenticateResult);
            }
        }

        /**
         * Same flow as doReturnCmpIssueCert, for CMP_REVOKE_CERTIFICATE and CmpRevokeCertListener.
         */
        private void doReturnCmpRevokeCert(ResultDataArgs resultDataArgs, Object appListener) {
            CmpRevokeCertListener cmpRevokeCertListener = null;
            try {
                cmpRevokeCertListener = (CmpRevokeCertListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(CertificateCallback.TAG, "getting listener failed");
            }
            if (cmpRevokeCertListener == null) {
                SdkLog.e(CertificateCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                cmpRevokeCertListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                SdkLog.e(CertificateCallback.TAG, "invalid result");
            } else {
                String additionalData = resultDataArgs.getAdditionalData();
                AuthenticateResult authenticateResult = null;
                if (additionalData != null && additionalData.length() > 0) {
                    authenticateResult = AuthenticateResult.newBuilder("", "", "").build();
                    authenticateResult.setAdditionalData(additionalData);
                }
                cmpRevokeCertListener.onFinished(resultDataArgs.getErrorCode(), authenticateResult);
            }
        }

        @Override
        public void run() {
            // Each known code returns right after its handler; any other code is only logged, and
            // the listener is not called.
            switch (this.mOperationCode) {
                case OpCode.CMP_ISSUE_CERTIFICATE:
                    doReturnCmpIssueCert(this.mResultDataArgs, this.mAppListener);
                    return;
                case OpCode.CMP_REISSUE_CERTIFICATE:
                    doReturnCmpReissueCert(this.mResultDataArgs, this.mAppListener);
                    return;
                case OpCode.CMP_UPDATE_CERTIFICATE:
                    doReturnCmpUpdateCert(this.mResultDataArgs, this.mAppListener);
                    return;
                case OpCode.CMP_REVOKE_CERTIFICATE:
                    doReturnCmpRevokeCert(this.mResultDataArgs, this.mAppListener);
                    return;
                case OpCode.CMP_ONLINE_VERIFY:
                    doReturnCmpOnlineVerify(this.mResultDataArgs, this.mAppListener);
                    return;
                default:
                    SdkLog.e(CertificateCallback.TAG, "op Code is invalid");
                    return;
            }
        }
    }

    /**
     * Exposes the log tag used by this class and its runner.
     */
    public static String getTag() {
        return TAG;
    }

    public CertificateCallback(int opCode, Object appListener) {
        this.mOpCode = opCode;
        this.mAppListener = appListener;
    }

    @Override
    public void onResult(String result) {
        // Prepared before parsing, so a parse failure still delivers UNKNOWN_ERROR under this
        // callback's op code.
        ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(this.mOpCode, ErrorCode.UNKNOWN_ERROR).build();
        try {
            resultDataArgs = ResultDataArgs.fromJson(result);
        } catch (IllegalArgumentException e) {
            // The raw JSON is written to the log in both failure messages.
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalArgumentException.");
        } catch (IllegalStateException e) {
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
        }
        // A new Handler on the main looper moves the listener call from the binder thread onto the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new CertificateResultRunner(resultDataArgs, this.mAppListener, null));
    }

    /**
     * Called when the linked remote binder dies; the listener then gets UNKNOWN_ERROR for this op
     * code rather than no callback.
     */
    @Override
    public void binderDied() {
        ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(this.mOpCode, ErrorCode.UNKNOWN_ERROR).build();
        new Handler(Looper.getMainLooper()).post(new CertificateResultRunner(resultDataArgs, this.mAppListener, null));
    }
}

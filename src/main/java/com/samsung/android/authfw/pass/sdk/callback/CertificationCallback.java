/*
 * Delivers the result of a remote certificate operation to the app's listener. A binder listener
 * stub receives a JSON result string, parses it into ResultDataArgs and posts a runner to the main
 * thread. The runner picks a handler by the operation code inside the result, and each handler
 * casts the app-supplied listener to its own listener type before calling onFinished. If parsing
 * fails, the op code becomes -1 and the default branch picks a handler by the listener's runtime
 * type, so the app still gets UNKNOWN_ERROR. Issue, reissue and update return an
 * AuthenticateResult carrying additional data on success; revoke and online verify return only a
 * code.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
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

import java.lang.ref.WeakReference;

public class CertificationCallback extends IPassListener.Stub {
    private static final String TAG = CertificationCallback.class.getSimpleName();

    /**
     * Held weakly, so this callback does not by itself keep the Context from being garbage
     * collected.
     */
    private final WeakReference<Context> mContext;
    /**
     * Typed as Object because one callback class serves five listener types. The handler's cast,
     * or in the default branch its instanceof check, decides which type it is.
     */
    private final Object mAppListener;

    public CertificationCallback(Context context, Object appListener) {
        mContext = new WeakReference<>(context);
        mAppListener = appListener;
    }

    @Override
    public void onResult(String resultData) {
        // Stays null if fromJson throws either caught exception. Any other exception type
        // propagates out of onResult.
        ResultDataArgs args = null;

        try{
            args = ResultDataArgs.fromJson(resultData);

        } catch (IllegalArgumentException e){
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + resultData + ") occurred IllegalArgumentException.");

        } catch (IllegalStateException e){
            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + resultData + ") occurred IllegalStateException.");
        }

        // onResult runs on a binder thread, so delivery is posted to the main looper, and app
        // listeners are called on the main thread. The runner may get null args.
        new Handler(Looper.getMainLooper()).post(new CertificateResultRunner(args, mAppListener));
    }

    /**
     * Static nested, so it holds no reference to the outer callback. It carries only the op code,
     * the parsed args and the listener to the main thread.
     */
    private static final class CertificateResultRunner implements Runnable {
        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;
        private final Object mAppListener;

        private CertificateResultRunner(ResultDataArgs resultArgs, Object appListener){
            // -1 marks a failed parse. Such a runner carries null args, which the default branch
            // checks for.
            mOperationCode = resultArgs != null ? resultArgs.getOperationCode() : -1;
            mResultDataArgs = resultArgs;
            mAppListener = appListener;
        }

        @Override
        public void run(){
            // Every case passes the same listener. A mismatch between the op code and the listener
            // type shows up only as a failed cast inside the handler.
            switch(mOperationCode){
                case OpCode.CMP_ISSUE_CERTIFICATE:
                    doReturnCmpIssueCert(mResultDataArgs, mAppListener);
                    break;
                case OpCode.CMP_REISSUE_CERTIFICATE:
                    doReturnCmpReissueCert(mResultDataArgs, mAppListener);
                    break;
                case OpCode.CMP_UPDATE_CERTIFICATE:
                    doReturnCmpUpdateCert(mResultDataArgs, mAppListener);
                    break;
                case OpCode.CMP_REVOKE_CERTIFICATE:
                    doReturnCmpRevokeCert(mResultDataArgs, mAppListener);
                    break;
                case OpCode.CMP_ONLINE_VERIFY:
                    doReturnCmpOnlineVerify(mResultDataArgs, mAppListener);
                    break;
                default:
                    SdkLog.e(TAG, "op Code is invalid");
                    // Only a failed parse gets a fallback. A parsed result with an unrecognized op
                    // code is logged and the listener is never called. Example: fromJson throws
                    // and the listener is a CmpRevokeCertListener, so the call is
                    // doReturnCmpRevokeCert(null, listener), which calls onFinished(UNKNOWN_ERROR,
                    // null).
                    if (mResultDataArgs == null) {
                        // Checks run in order and the first match wins, so a listener implementing
                        // several of these interfaces is treated as the earliest one listed.
                        if (mAppListener instanceof CmpIssueCertListener) {
                            doReturnCmpIssueCert(null, mAppListener);
                        } else if (mAppListener instanceof CmpReissueCertListener) {
                            doReturnCmpReissueCert(null, mAppListener);
                        } else if (mAppListener instanceof CmpUpdateCertListener) {
                            doReturnCmpUpdateCert(null, mAppListener);
                        } else if (mAppListener instanceof CmpRevokeCertListener) {
                            doReturnCmpRevokeCert(null, mAppListener);
                        } else if (mAppListener instanceof CmpOcspVerifyListener) {
                            doReturnCmpOnlineVerify(null, mAppListener);
                        }
                    }
                    break;
            }
        }

        /**
         * Handler pattern shared with update and reissue: cast the listener, then null args give
         * UNKNOWN_ERROR, a nonzero code is passed through with a null result, and 0 yields an
         * AuthenticateResult.
         */
        private void doReturnCmpIssueCert(ResultDataArgs mResultDataArgs, Object appListener){
            CmpIssueCertListener mListener = null;
            try{
                // A null listener casts without error and stays null. A listener of another type
                // throws ClassCastException and also leaves null. In both cases nothing is called.
                mListener = (CmpIssueCertListener) appListener;

            } catch(ClassCastException e){
                SdkLog.e(TAG, "getting listener failed");
            }

            if (mListener == null) {
                SdkLog.e(TAG, "invalid listener");

            } else {
                if (mResultDataArgs == null) {
                    mListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                    SdkLog.e(TAG, "invalid result");

                } else {
                    final int resultCode = mResultDataArgs.getErrorCode();

                    // Zero means success. Any other code reaches the app unchanged, with no result
                    // object.
                    if( resultCode != 0 ){
                        mListener.onFinished(resultCode, null);

                    } else {

                        final String additionalData = mResultDataArgs.getAdditionalData();
                        SdkLog.d(TAG, "prepare additional data (such as subject DN)");

                        // All three builder arguments are empty. The only payload the app receives
                        // is the additional data, for example a subject DN, as the debug log
                        // notes.
                        AuthenticateResult authResult = AuthenticateResult.newBuilder("", "",
                                "").build();
                        authResult.setAdditionalData(additionalData);
                        mListener.onFinished(resultCode, authResult);
                    }
                }
            }
        }

        /**
         * Same flow as doReturnCmpIssueCert, delivered to a CmpUpdateCertListener.
         */
        private void doReturnCmpUpdateCert(ResultDataArgs mResultDataArgs, Object appListener){
            CmpUpdateCertListener mListener = null;
            try{
                mListener = (CmpUpdateCertListener) appListener;

            } catch(ClassCastException e){
                SdkLog.e(TAG, "getting listener failed");
            }

            if (mListener == null) {
                SdkLog.e(TAG, "invalid listener");

            } else {
                if (mResultDataArgs == null) {
                    mListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                    SdkLog.e(TAG, "invalid result");

                } else {
                    final int resultCode = mResultDataArgs.getErrorCode();

                    if( resultCode != 0 ){
                        mListener.onFinished(resultCode, null);

                    } else {

                        final String additionalData = mResultDataArgs.getAdditionalData();
                        SdkLog.d(TAG, "prepare additional data (such as subject DN)");

                        AuthenticateResult authResult = AuthenticateResult.newBuilder("", "",
                                "").build();
                        authResult.setAdditionalData(additionalData);
                        mListener.onFinished(resultCode, authResult);
                    }
                }
            }
        }

        /**
         * Same flow as doReturnCmpIssueCert, delivered to a CmpReissueCertListener.
         */
        private void doReturnCmpReissueCert(ResultDataArgs mResultDataArgs, Object appListener){
            CmpReissueCertListener mListener = null;
            try{
                mListener = (CmpReissueCertListener) appListener;

            } catch(ClassCastException e){
                SdkLog.e(TAG, "getting listener failed");
            }

            if (mListener == null) {
                SdkLog.e(TAG, "invalid listener");

            } else {
                if (mResultDataArgs == null) {
                    mListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                    SdkLog.e(TAG, "invalid result");

                } else {
                    final int resultCode = mResultDataArgs.getErrorCode();

                    if( resultCode != 0 ){
                        mListener.onFinished(resultCode, null);

                    } else {

                        final String additionalData = mResultDataArgs.getAdditionalData();
                        SdkLog.d(TAG, "prepare additional data (such as subject DN)");

                        AuthenticateResult authResult = AuthenticateResult.newBuilder("",
                                "", "").build();
                        authResult.setAdditionalData(additionalData);
                        mListener.onFinished(resultCode, authResult);
                    }
                }
            }
        }

        /**
         * Revocation returns no result object. The listener receives only a code, with null as the
         * second argument.
         */
        private void doReturnCmpRevokeCert(ResultDataArgs mResultDataArgs, Object appListener){
            CmpRevokeCertListener mListener = null;

            try{
                mListener = (CmpRevokeCertListener) appListener;
            } catch(ClassCastException e){
                SdkLog.e(TAG, "getting listener failed");
            }

            if (mListener == null) {
                SdkLog.e(TAG, "invalid listener");

            } else {
                if (mResultDataArgs == null) {
                    mListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
                    SdkLog.e(TAG, "invalid result");

                } else {
                    // Passed through whether it is 0 or an error; there is no separate success
                    // branch.
                    mListener.onFinished(mResultDataArgs.getErrorCode(), null);
                }
            }
        }

        /**
         * CmpOcspVerifyListener.onFinished takes only a code, so no AuthenticateResult is built
         * here.
         */
        private void doReturnCmpOnlineVerify(ResultDataArgs mResultDataArgs, Object appListener){
            CmpOcspVerifyListener mListener = null;

            try{
                mListener = (CmpOcspVerifyListener) appListener;
            } catch(ClassCastException e){
                SdkLog.e(TAG, "getting listener failed");
            }

            if (mListener == null) {
                SdkLog.e(TAG, "invalid listener");

            } else {
                if (mResultDataArgs == null) {
                    mListener.onFinished(ErrorCode.UNKNOWN_ERROR);
                    SdkLog.e(TAG, "invalid result");

                } else {
                    mListener.onFinished(mResultDataArgs.getErrorCode());
                }
            }
        }
    }

}

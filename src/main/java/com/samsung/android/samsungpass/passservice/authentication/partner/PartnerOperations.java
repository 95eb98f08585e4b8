/*
 * Creates the partner operations behind a single static entry point, one method per request kind.
 * Prepare methods take pre info and return the operation for the first step. The matching
 * final-step methods take post info for the same authenticate, bind or unbind kind. CI login has
 * its own prepare and final pair, and certificate signing has only a prepare method here. Each
 * method only calls a constructor and returns the result as an AuthenticateOperation, so callers
 * never depend on the concrete class.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SimpleLogInPostInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SimpleLogInPreInfo;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;

import androidx.annotation.NonNull;

/**
 * Holds no state; every call builds a new operation from its arguments.
 */
public class PartnerOperations {
    /**
     * First step of the authenticate flow, built from the pre info.
     */
    public static AuthenticateOperation getPrepareSaasAuthenticate(int requestCode, int callingUid, @NonNull RpInfo partnerInfo,
                                                                   @NonNull SaasPreInfo preInfo, @NonNull IAuthenticateListener callback) {
        return new PrepareForSaasAuthentication(requestCode, callingUid, partnerInfo, preInfo, callback);
    }

    /**
     * Final step of the authenticate flow, built from the post info.
     */
    public static AuthenticateOperation getSaasAuthenticate(int requestCode, int callingUid, @NonNull RpInfo partnerInfo,
                                                            @NonNull SaasPostInfo postInfo, @NonNull IAuthenticateListener callback) {
        return new SaasAuthenticate(requestCode, callingUid, partnerInfo, postInfo, callback);
    }

    /**
     * First step of binding, built from the pre info.
     */
    public static AuthenticateOperation getPrepareSaasBind(int requestCode, int callingUid, @NonNull RpInfo partnerInfo,
                                                           @NonNull SaasPreInfo preInfo, @NonNull IAuthenticateListener callback) {
        return new PrepareForSaasBind(requestCode, callingUid, partnerInfo, preInfo, callback);
    }

    /**
     * Final step of binding, built from the post info.
     */
    public static AuthenticateOperation getSaasBind(int requestCode, int callingUid, @NonNull RpInfo partnerInfo,
                                                    @NonNull SaasPostInfo postInfo, @NonNull IAuthenticateListener callback) {
        return new SaasBind(requestCode, callingUid, partnerInfo, postInfo, callback);
    }

    /**
     * First step of unbinding, built from the pre info.
     */
    public static AuthenticateOperation getPrepareSaasUnbind(int requestCode, int callingUid, @NonNull RpInfo partnerInfo,
                                                             @NonNull SaasPreInfo preInfo, @NonNull IAuthenticateListener callback) {
        return new PrepareForSaasUnbind(requestCode, callingUid, partnerInfo, preInfo, callback);
    }

    /**
     * Final step of unbinding, built from the post info.
     */
    public static AuthenticateOperation getSaasUnbind(int requestCode, int callingUid, @NonNull RpInfo partnerInfo,
                                                      @NonNull SaasPostInfo postInfo, @NonNull IAuthenticateListener callback) {
        return new SaasUnbind(requestCode, callingUid, partnerInfo, postInfo, callback);
    }

    /**
     * First step of CI login, built from the simple login pre info.
     */
    public static AuthenticateOperation getPrepareCiOperation(int requestCode, int callingUid, @NonNull RpInfo partnerInfo,
                                                              @NonNull SimpleLogInPreInfo preInfo, @NonNull IAuthenticateListener callback) {
        return new PrepareCiOperation(requestCode, callingUid, partnerInfo, preInfo, callback);
    }

    public static AuthenticateOperation getCiOperation(int requestCode, int callingUid, @NonNull RpInfo partnerInfo,
                                                       @NonNull SimpleLogInPostInfo postInfo, @NonNull IAuthenticateListener callback) {
        // CiOperation's constructor takes the partner info before the calling uid, so the
        // arguments are passed in a different order than in this method's own signature.
        return new CiOperation(requestCode, partnerInfo, callingUid, postInfo, callback);
    }

    /**
     * Prepare step for certificate signing; it uses the same pre info type as the other prepare
     * steps.
     */
    public static AuthenticateOperation getPrepareCertificateSignAuthenticate(int requestCode, int callingUid, @NonNull RpInfo partnerInfo,
                                                                              @NonNull SaasPreInfo preInfo, @NonNull IAuthenticateListener callback) {
        return new PrepareForCertificateSignAuthentication(requestCode, callingUid, partnerInfo, preInfo, callback);
    }
}

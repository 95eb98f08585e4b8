/*
 * Wraps the bind, authenticate, certificate issue, sign and certificate lookup flows in RxJava
 * Observables over Binder-based partner and certificate operations. prepareBind or
 * prepareAuthenticate fills a BindAuthModel and starts a prepare operation. BindAuthListener
 * writes the prepare token and request code back into that model, and onAuthSuccess then uses the
 * request code to pick the bind or authenticate finish. A successful finish stores the
 * certification token under database key 2, where issueCertificate and sign read it and remove it
 * on completion. Every returned Observable fails if it emits nothing for 30 seconds.
 */
package com.samsung.android.samsungpass.passservice.srkmdl.framework

import android.content.Context
import android.os.Binder
import android.os.RemoteException
import android.text.TextUtils
import com.samsung.android.authfw.pass.common.AuthenticatorType
import com.samsung.android.authfw.pass.common.args.AdditionalData
import com.samsung.android.authfw.pass.common.utils.Encoding
import com.samsung.android.authfw.pass.sdk.operation.SCertificate
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationInfo
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateIssueInfo
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRequest
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassRequest
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.logging.LogExtension
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printJson
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil
import com.samsung.android.samsungpass.passservice.Operation.Cmp.P7Sign
import com.samsung.android.samsungpass.passservice.Operation.Cmp.manager.CertificateOperations
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener
import com.samsung.android.samsungpass.passservice.authentication.partner.PartnerOperations
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.di.database.DIDatabaseHelper
import com.samsung.android.samsungpass.passservice.di.error.DIError
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableTransformer
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateFactory
import java.security.cert.CertificateNotYetValidException
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.concurrent.TimeUnit

/**
 * context backs every DIDatabaseHelper and certificate operation here except inside
 * BindAuthListener, which uses the application context instead.
 */
class CertificateTADataSourceImpl(private val context: Context) : CertificateTADataSource() {

    companion object {
        private const val TAG = "OperationInterface"
        private const val PARAMETER_SIZE_THRESHOLD = 900 * 1024
        /**
         * sign treats a result of at most this many bytes as an error code rather than a
         * signature.
         */
        private const val ERROR_CODE_LENGTH = 4
        private const val SPASS_PACKAGE_NAME = "com.samsung.android.samsungpass"
        /**
         * Converted with AuthenticatorType.integerValueOf when building AuthenticationInfo in both
         * prepare methods.
         */
        private const val AUTHENTICATOR_TYPE = "Fingerprint"
    }

    /**
     * Emits true only when cf leaves at least one certificate, the value stored under database key
     * 3 equals phoneNumber, and the first remaining certificate is inside its validity period at
     * call time.
     */
    override fun checkValidate(cf: CertificateUtil.CertificateFilter?, phoneNumber: String?): Observable<Boolean> {
        return getCertificate(cf).map {
            if (it.isEmpty()                                                      // 1. empty
                || !phoneNumber.equals(DIDatabaseHelper(context, true).getString(3))) { // 2. no match number
                return@map false
            }

            try {
                // Only the first certificate of the filtered list is checked, so the result
                // depends on the order getCertificate produces.
                it[0].certificate.checkValidity()
                true
            } catch (e: CertificateException) {
                false
            }
        }
    }

    /**
     * Emits false when cf matches nothing, otherwise true if a deletion succeeded, with each
     * certificate identified by its encoded bytes and the magic code derived from them.
     */
    override fun deleteCertificate(cf: CertificateUtil.CertificateFilter?): Observable<Boolean> {
        return getCertificate(cf).map {
            PSLog.i(TAG, "deleteCertificate() : " + it.size)

            if (it.isEmpty()) {
                false
            } else {
                // any stops at the first deletion that returns true, so certificates after it in
                // the list are not attempted in that call.
                it.any { sCertificate ->
                    BaseUtil.deleteCertificate(context, sCertificate.certificate.encoded, BaseUtil.getMagicCode(sCertificate.certificate.encoded), true)
            }
        } }
    }

    /**
     * Reads the raw stored entries, parses each into an SCertificate, then applies the filters in
     * cf; a lookup failure or empty store emits an empty list rather than an error.
     */
    override fun getCertificate(cf: CertificateUtil.CertificateFilter?): Observable<List<SCertificate>> {
        return Observable.create<List<SCertificate>> { sl ->
            PSLog.i(TAG, "GCERT")

            // A RemoteException from the store becomes an empty result so that callers such as
            // checkValidate and deleteCertificate see "no certificates" instead of an error.
            val certificateList = try {
                BaseUtil.getCertificates(true)
            } catch (e: RemoteException) {
                PSLog.e(TAG, "get cert error")
                sl.onNext(ArrayList())
                sl.onComplete()
                return@create
            }

            if (certificateList.isNotEmpty()) {
                val result = ArrayList<SCertificate>()
                for (eachCertificate in certificateList) {
                    // Each entry is colon-separated: field 0 is the Base64 X.509 certificate,
                    // field 1 is Base64 bytes handed to SCertificate, field 2 is the authenticator
                    // type string.
                    val certificateSplit = eachCertificate.split(":").toTypedArray()
                    try {
                        val certFactory = CertificateFactory.getInstance("X.509")
                        val cert = certFactory.generateCertificate(
                            ByteArrayInputStream(Encoding.Base64.decode(certificateSplit[0]))
                        ) as X509Certificate

                        SCertificate(cert, Encoding.Base64.decode(certificateSplit[1])).apply {
                            certificateSplit[2].let {
                                this.authenticatorType = it
                            }
                        }.let {
                            result.add(it)
                        }
                    } catch (e: CertificateException) {
                        PSLog.e(TAG, "Certificate exception")
                    }
                }

                // A null filter returns every parsed certificate unfiltered.
                if (cf == null) {
                    sl.onNext(result)
                    sl.onComplete()
                    return@create
                }

                // Each filter returns the list unchanged when its criterion is unset (null DN, ca
                // 0, empty type list, validityCheck false), so any combination can be applied.
                result
                    .filterByDn(cf.dn)
                    .filterByCa(cf.ca)
                    .filterByAuthenticatorType(cf.authenticatorTypeList)
                    .checkValidity(cf.validityCheck)
                    .let {
                        sl.onNext(it)
                    }
                sl.onComplete()
            } else {
                PSLog.d(TAG, "cert num error")
                sl.onNext(ArrayList())
                sl.onComplete()
            }
        }.compose(timeout())
    }

    /**
     * Issues a certificate using the certification token saved by a prior successful bind or
     * authentication; emits true when the operation reports error code 0.
     */
    override fun issueCertificate(refNumber: String, authCode: String, rpInfo: RpInfo, issueCertUrl: String): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (emitter.isDisposed()) return@create

            // Key 2 is written by BindAuthListener.onAuthenticationFinished; an empty value means
            // no finished bind or authentication has stored a token since the last removal.
            val certificateToken = DIDatabaseHelper(context, true).getString(2)
            if (certificateToken.isEmpty()) {
                emitter.onError(DIError(-10000, "certificateToken is empty"))
                return@create
            }

            val certificateIssueInfo = CertificateIssueInfo.newBuilder(
                "RSA2048",
                refNumber,
                authCode,
                1,
                issueCertUrl,
                null,
                certificateToken).build()

            val certificateRequest = CertificateRequest.newBuilder(
                "certificate_issue",
                certificateIssueInfo.toJson()).build()

            val samsungPassRequest =
                SamsungPassRequest.newBuilder(
                    "operation_certificate",
                    certificateRequest.toJson(),
                    rpInfo).build()

            // The callback completes the stream on errCode 0 and otherwise errors with errCode,
            // putting the request code and result data in the message.
            val returnValue = CertificateOperations.request(Binder.getCallingUid(), samsungPassRequest.requestCode, certificateRequest.toJson()) { requestCode, errCode, resultData ->
                if (errCode == 0) {
                    emitter.onNext(true)
                    emitter.onComplete()
                } else {
                    emitter.onError(DIError(errCode, "$requestCode $resultData"))
                }
            }

            // A false return means the request was not started, so the stream errors at once
            // instead of waiting for the callback and the timeout.
            if (!returnValue) {
                emitter.onError(DIError(-10000, "returnValue is null"))
            }

        }.doOnComplete {
            // The token is removed only on successful completion; an error or timeout leaves it
            // stored for a retry.
            DIDatabaseHelper(context, true).remove(2)
        }.compose(timeout())
    }

    /**
     * Finishes a bind or authentication for a model already filled by a prepare method plus
     * onPrepareFinished, forwarding its additionalData inside the post info.
     */
    override fun onAuthSuccess(authData: BindAuthModel): Observable<BindAuthModel> {
        return Observable.create<BindAuthModel> { emitter ->
            if (emitter.isDisposed()) return@create

            // A null authInfo, prepareToken or rpInfo returns without emitting, so the stream ends
            // only through the 30-second timeout error.
            val authInfo = authData.authInfo ?: return@create
            val prepareToken = authData.prepareToken ?: return@create
            val postInfo = SaasPostInfo.newBuilder(
                null,
                authInfo,
                prepareToken,
                null)
                .setAdditionalData(authData.additionalData)
                .build()

            val callingPid = Binder.getCallingUid()
            // Dispatches on the requestCode stored by onPrepareFinished; prepareBind and
            // prepareAuthenticate start their operations with 32 and 34, the two codes handled
            // here.
            when (authData.requestCode) {
                32 -> {
                    PartnerOperations.getSaasBind(
                        33,
                        callingPid,
                        authData.rpInfo ?: return@create,
                        postInfo,
                        BindAuthListener(authData, emitter)
                    ).start()
                }
                34 -> {
                    PartnerOperations.getSaasAuthenticate(
                        35,
                        callingPid,
                        authData.rpInfo ?: return@create,
                        postInfo,
                        BindAuthListener(authData, emitter)
                    ).start()
                }
                else -> {
                    // Any other code errors with that code as the error code.
                    PSLog.e(TAG, "request code error." + authData.requestCode)
                    emitter.onError(DIError(authData.requestCode, "request code error." + authData.requestCode))
                }
            }
        }.compose(timeout())
    }

    /**
     * Builds the authentication request data on authData and starts a prepare operation; the
     * listener emits authData with its prepare token and request code once it finishes.
     */
    override fun prepareAuthenticate(authData: BindAuthModel): Observable<BindAuthModel> {
        PSLog.i(TAG, "start authenticate")

        return Observable.create<BindAuthModel> { emitter ->
            if (emitter.isDisposed()) return@create

            // The last argument is the negation of issueCertificate, so issuing a certificate
            // passes false.
            val authenticationInfo = AuthenticationInfo.newBuilder(
                authData.svcUserId,
                authData.svcEventId,
                authData.svcBizCode,
                AuthenticatorType.integerValueOf(AUTHENTICATOR_TYPE),
                !authData.issueCertificate)
                .build()

            val rpInfo = RpInfo.newBuilder(authData.appId, "15.3.00.9", SPASS_PACKAGE_NAME).build()
            val preInfo = SaasPreInfo.newBuilder(null, authenticationInfo).build()

            // Additional data with key scheme "1" and certificate scheme "2" is attached only when
            // a certificate is to be issued; otherwise it is cleared to null.
            val additionalData = if (authData.issueCertificate) {
                AdditionalData.newBuilder(authData.appId, "1")
                    .setKeyScheme("1")
                    .setCertificateScheme("2")
                    .build()
            } else {
                null
            }

            // These values are stored on authData because onAuthSuccess later reads authInfo,
            // rpInfo and additionalData from the same model.
            authData.authInfo = authenticationInfo
            authData.rpInfo = rpInfo
            authData.preInfo = preInfo
            authData.additionalData = additionalData

            // signOnly selects the certificate-sign prepare operation; both branches use the same
            // request code, rpInfo, preInfo and listener.
            if (authData.signOnly) {
                PartnerOperations.getPrepareCertificateSignAuthenticate(
                    34,
                    Binder.getCallingUid(),
                    rpInfo,
                    preInfo,
                    BindAuthListener(authData, emitter)
                ).start()
            } else {
                PartnerOperations.getPrepareSaasAuthenticate(
                    34,
                    Binder.getCallingUid(),
                    rpInfo,
                    preInfo,
                    BindAuthListener(authData, emitter)
                ).start()
            }
        }.compose(timeout())
    }

    /**
     * Same preparation as prepareAuthenticate, but it always starts the bind prepare operation
     * with request code 32 and has no signOnly branch.
     */
    override fun prepareBind(bindData: BindAuthModel): Observable<BindAuthModel> {
        PSLog.i(TAG, "start bind DL_TIME=" + System.currentTimeMillis())
        bindData.printJson("prepareBind", TAG)

        return Observable.create<BindAuthModel> { single ->
            if (single.isDisposed()) return@create

            val authenticationInfo = AuthenticationInfo.newBuilder(
                bindData.svcUserId,
                bindData.svcEventId,
                bindData.svcBizCode,
                AuthenticatorType.integerValueOf(AUTHENTICATOR_TYPE),
                !bindData.issueCertificate)
                .build()

            val rpInfo = RpInfo.newBuilder(bindData.appId, "15.3.00.9", SPASS_PACKAGE_NAME).build()
            val preInfo = SaasPreInfo.newBuilder(null, authenticationInfo).build()

            bindData.authInfo = authenticationInfo
            bindData.rpInfo = rpInfo
            bindData.preInfo = preInfo
            bindData.additionalData =
                if (bindData.issueCertificate) {
                    AdditionalData.newBuilder(bindData.appId, "1")
                        .setKeyScheme("1")
                        .setCertificateScheme("2")
                        .build()
                } else {
                    null
                }

            PartnerOperations.getPrepareSaasBind(
                32,
                Binder.getCallingUid(),
                rpInfo,
                preInfo,
                BindAuthListener(bindData, single)
            ).start()
        }.compose(timeout())
    }

    /**
     * Produces a Base64 PKCS#7 signature of plainData with the given certificate, using the
     * certification token stored under key 2.
     */
    override fun sign(appId: String, plainData: ByteArray, certificate: X509Certificate): Observable<String> {
        return Observable.create<String> { emitter ->
            if (plainData.isEmpty()) {
                emitter.onError(DIError(-10000, "Plain data is empty"))
                return@create
            }

            val certificateToken = DIDatabaseHelper(context, true).getString(2)
            val additionalData = AdditionalData.newBuilder(appId, "1")
                .setKeyScheme("1")
                .setCertificateScheme("2")
                .build().toJson()

            // An empty token is rejected before P7Sign is built, so signing needs a fresh bind or
            // authentication after each successful sign or issue.
            if (certificateToken.isEmpty()) {
                emitter.onError(DIError(-10000, "certificateToken is empty"))
                return@create
            }

            val p7Sign = P7Sign(
                context,
                "SHA256withRSA",
                plainData,
                certificate.encoded,
                null,
                false,
                null,
                Binder.getCallingUid(),
                true,
                certificateToken,
                additionalData
            )

            // getP7Signature returns either signature bytes or a short error code, told apart by
            // length below.
            val result = p7Sign.getP7Signature(true)
            if (result == null || result.isEmpty()) {
                emitter.onError(DIError(-10000, "sign result is null"))
                return@create
            }

            // A result longer than ERROR_CODE_LENGTH bytes is taken as the signature and emitted
            // Base64-encoded.
            if (result.size > ERROR_CODE_LENGTH) {
                val base64 = Base64.getEncoder().encodeToString(result)
                emitter.onNext(base64)
                emitter.onComplete()
            } else {
                // ByteBuffer reads big-endian by default, so the bytes 00 00 01 02 become error
                // code 258.
                val code = ByteBuffer.wrap(result).int
                emitter.onError(DIError(code, "Sign result is wrong"))
            }
        }.doOnComplete {
            // As in issueCertificate, the token is removed only after a successful signature.
            DIDatabaseHelper(context, true).remove(2)
        }.compose(timeout())
    }

    /**
     * Keeps certificates whose subject DN string contains dn, ignoring case; a null dn keeps all.
     */
    private fun List<SCertificate>.filterByDn(dn: String?): List<SCertificate> {
        if (dn == null) return this

        return this.filter {
            // The filter's DN is one attribute (the issuer organisation) of the subject DN.
            it.certificate.subjectDN.name.contains(dn, true)
        }
    }

    /**
     * ca is a bit mask: with ca = 6 (binary 110), a certificate whose CA code is 2 gives 2 and 6 =
     * 2, which is above zero, so it is kept, while a code of 1 gives 0 and is dropped. A ca of 0
     * keeps all.
     */
    private fun List<SCertificate>.filterByCa(ca: Int): List<SCertificate> {
        if (ca == 0) return this

        return this.filter {
            (CertificateUtil.getCaCode(it.certificate) and ca) > 0
        }
    }

    /**
     * Keeps certificates whose authenticatorType exactly equals one of the list entries; a null or
     * empty list keeps all.
     */
    private fun List<SCertificate>.filterByAuthenticatorType(authList: List<String>?): List<SCertificate> {
        if (authList.isNullOrEmpty()) return this

        return this.filter {
            authList.contains(it.authenticatorType)
        }
    }

    /**
     * Checks each certificate against the current time and drops any that are expired or not yet
     * valid; with enable false the list is returned as is.
     */
    private fun List<SCertificate>.checkValidity(enable: Boolean): List<SCertificate> {
        if (!enable) return this

        return this.filter {
            try {
                it.certificate.checkValidity()
                true
            } catch (e: CertificateNotYetValidException) {
                false
            } catch (e: CertificateExpiredException) {
                false
            }
        }
    }

    /**
     * Receives both the prepare and the finish callbacks for one BindAuthModel, writes the results
     * into that same model and emits it once through emitter.
     */
    class BindAuthListener(private val authData: BindAuthModel,
                           val emitter: ObservableEmitter<BindAuthModel>) : IAuthenticateListener {

        override fun onAuthenticationFinished(requestCode: Int, errorCode: Int, authenticationResult: AuthenticationResult?) {
            PSLog.i(TAG, "bind/auth finish. reqCode:$requestCode, errCode:$errorCode DL_TIME=${System.currentTimeMillis()}")

            // Success needs both error code 0 and a non-null result; anything else errors with
            // errorCode.
            if (errorCode == 0 && authenticationResult != null) {
                // Only whether each token is present is logged, never its value
                PSLog.d(TAG, "authToken: " + !TextUtils.isEmpty(authenticationResult.authToken))
                PSLog.d(TAG, "certificationToken: " + !TextUtils.isEmpty(authenticationResult.certificationToken))
                PSLog.d(TAG, "getIsoMdlNonce: " + !TextUtils.isEmpty(authenticationResult.isoMdlNonce))
                PSLog.d(TAG, "getIsoMdlAvt: " + !TextUtils.isEmpty(authenticationResult.isoMdlAvt))

                if (!TextUtils.isEmpty(authenticationResult.isoMdlNonce)) {
                    // The nonce and token arrive as Base64 and are stored decoded, and each is
                    // written only when present.
                    IsoMdlStorage.setAuthVerifyTokenOnlineAccessToken(Encoding.Base64.decode(authenticationResult.isoMdlNonce))
                }

                if (!TextUtils.isEmpty(authenticationResult.isoMdlAvt)) {
                    IsoMdlStorage.setAuthVerifyTokenOnline(Encoding.Base64.decode(authenticationResult.isoMdlAvt))
                }

                // An empty certification token is not written, so a token already stored under key
                // 2 stays in place.
                if (!TextUtils.isEmpty(authenticationResult.certificationToken)) {
                    DIDatabaseHelper(SamsungPassApplicationContext.getApplicationContext(), true)
                        .putString(2, authenticationResult.certificationToken)
                }

                // authToken is copied whether or not it is empty; the listener never checks it.
                authData.authToken = authenticationResult.authToken
                emitter.onNext(authData)
                emitter.onComplete()
            } else {
                emitter.onError(DIError(errorCode, "onAuthenticationFinished $requestCode"))
            }
        }

        /**
         * Stores the prepare token and the request code the operation reports on the model so that
         * onAuthSuccess can choose the finish operation.
         */
        override fun onPrepareFinished(requestCode: Int, errorCode: Int, prepareAuthResult: PrepareAuthResult?) {
            val currentTime = System.currentTimeMillis()
            PSLog.d(TAG, "onPrepareFinished disposed=" + emitter.isDisposed() + ", " + prepareAuthResult + " DL_TIME=" + currentTime)

            // A disposed stream, for example after the timeout, gets no further events.
            if (emitter.isDisposed()) return

            if (prepareAuthResult != null) {
                authData.prepareToken = prepareAuthResult.preToken
                authData.requestCode = requestCode
                emitter.onNext(authData)
                emitter.onComplete()
            } else {
                // A null prepare result is an error even if errorCode is 0, and that code is
                // passed through unchanged.
                emitter.onError(DIError(errorCode, "prepareAuthResult is null"))
            }
        }
    }

    /**
     * Shared by every public method: RxJava's timeout errors the stream with a TimeoutException
     * when 30 seconds pass without the next emission, including the first.
     */
    private fun <T : Any> timeout(): ObservableTransformer<T, T> {
        val timeout = ObservableTransformer<T, T> {
            it.timeout(30, TimeUnit.SECONDS)
        }

        return timeout
    }
}

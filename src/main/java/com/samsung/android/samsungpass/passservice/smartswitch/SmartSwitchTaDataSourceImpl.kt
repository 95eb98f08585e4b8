/*
 * Runs the key exchange through passOperation, decoding Base64 strings from callers and KeyStorage
 * into SDK requests and encoding the results back. createDataExchangeKey saves a wrapped exchange
 * key that recoverKeys reads and then clears, so a create must complete before each recover.
 * recoverKeys also replaces the device key handles that getEncryptedUserKeys reads. All work runs
 * inside Observable.create, so it starts only on subscription and repeats on each one.
 */
package com.samsung.android.samsungpass.passservice.smartswitch

import com.samsung.android.authfw.sdk.pass.PassOperation
import com.samsung.android.authfw.sdk.pass.message.CreateDataExchangeKeyRequest
import com.samsung.android.authfw.sdk.pass.message.CreateDataExchangeKeyResponse
import com.samsung.android.authfw.sdk.pass.message.GetEncryptedUserKeysRequest
import com.samsung.android.authfw.sdk.pass.message.GetEncryptedUserKeysResponse
import com.samsung.android.authfw.sdk.pass.message.RecoverUserKeysRequest
import com.samsung.android.authfw.sdk.pass.message.RecoverUserKeysResponse
import com.samsung.android.samsungpass.base.common.logging.LogExtension
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printLog
import com.samsung.android.samsungpass.base.common.utils.StringUtil
import com.samsung.android.samsungpass.base.common.utils.StringUtil.encodeBase64Url
import com.samsung.android.samsungpass.base.common.utils.StringUtil.encodeBase64
import com.samsung.android.samsungpass.base.common.utils.StringUtil.decodeBase64Url
import com.samsung.android.samsungpass.base.common.utils.StringUtil.decodeBase64
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

internal class SmartSwitchTaDataSourceImpl : SmartSwitchTaDataSource {

    /**
     * Resolved on first use, so the SDK singleton is obtained only when a method is first
     * subscribed.
     */
    private val passOperation by lazy { PassOperation.getInstance() }

    override fun createDataExchangeKey(
        userId: Long,
        dvcId: Long,
        challenge: String,
    ): Observable<String> {
        // Only the two SDK failure types below become AUTH_FRAMEWORK_ERROR; anything else thrown
        // here, such as a failed cast, still reaches the subscriber through Observable.create but
        // maps to UNKNOWN_ERROR via smartSwitchErrorCode.
        return Observable.create { emitter ->
            try {
                // create DEK
                val request = CreateDataExchangeKeyRequest.newBuilder(
                    userId,
                    dvcId,
                    challenge.decodeBase64(),
                ).build()

                // The result is taken with get() inside the subscribe callback, so the SDK call
                // runs on whatever thread the subscriber uses.
                val response =
                    passOperation.createDataExchangeKey(request).get() as CreateDataExchangeKeyResponse
                response.wrappedDataExchangeKey.printLog(
                    "wDEK",
                    TAG
                )
                response.dataExchangeKeyAssertion.printLog(
                    "assertion",
                    TAG
                )
                // Saved before emitting, so a subscriber that then calls recoverKeys finds it;
                // standard Base64 matches how recoverKeys decodes it.
                KeyStorage.setWrappedDataExchangeKey(
                    response.wrappedDataExchangeKey.encodeBase64()
                )

                // Only the assertion goes back to the caller; the wrapped key stays in KeyStorage.
                emitter.onNext(
                    response.dataExchangeKeyAssertion.encodeBase64()
                )
                emitter.onComplete()
            } catch (e: NoSuchElementException) {
                emitter.onError(
                    SmartSwitchException(
                        "CreateDataExchangeKeyResponse $e",
                        SmartSwitchErrorCode.AUTH_FRAMEWORK_ERROR
                    )
                )
            } catch (e: IllegalArgumentException) {
                emitter.onError(
                    SmartSwitchException(
                        "CreateDataExchangeKeyRequest $e",
                        SmartSwitchErrorCode.AUTH_FRAMEWORK_ERROR
                    )
                )
            }
        }
    }

    override fun getEncryptedUserKeys(certificate: List<String>): Observable<String> {
        return Observable.create { emitter ->
            if (certificate.size < 2) {
                PSLog.w(TAG, "getEncryptedUserKeys certificate size : ${certificate.size}")
                // Too few certificates is not an error: a list with one certificate emits "" and
                // completes without calling the SDK.
                emitter.onNext("")
                emitter.onComplete()
                return@create
            }

            certificate.forEachIndexed { index, item ->
                item.printLog("certificate $index", TAG)
            }
            try {
                // Certificates arrive in standard Base64, while the stored key handles below are
                // decoded as Base64Url, matching how recoverKeys writes them.
                val certs = certificate.map { it.decodeBase64() }
                val requestBuilder = GetEncryptedUserKeysRequest.newBuilder(
                    certs,
                    KeyStorage.getDeviceKeyHandle().decodeBase64Url()
                )
                // A null handle makes !! throw, which neither catch clause handles, so it reaches
                // the subscriber as an error; an empty one just leaves the secret key out of the
                // request.
                val encodedPsk = KeyStorage.getDeviceKeyHandlePsk()!!
                if (encodedPsk.isNotEmpty()) {
                    requestBuilder.setWrappedPassKeySecretKey(encodedPsk.decodeBase64Url())
                }
                val request = requestBuilder.build()
                val response =
                    passOperation.getEncryptedUserKeys(request).get() as GetEncryptedUserKeysResponse
                response.encryptedUserKeys.printLog("encryptedUserKeys", TAG)
                emitter.onNext(response.encryptedUserKeys.encodeBase64())
                emitter.onComplete()
            } catch (e: IllegalArgumentException) {
                // Unlike createDataExchangeKey, SDK failures here are logged and turned into an
                // empty result, so callers cannot tell them apart from the too-few-certificates
                // case.
                PSLog.w(TAG, "GetEncryptedUserKeysRequest : $e")
                emitter.onNext("")
                emitter.onComplete()
            } catch (e: NoSuchElementException) {
                PSLog.w(TAG, "GetEncryptedUserKeysResponse : $e")
                emitter.onNext("")
                emitter.onComplete()
            }
        }
    }

    override fun recoverKeys(encryptedUserKeys: String): Observable<Boolean> {
        return Observable.create { emitter: ObservableEmitter<Boolean> ->
            encryptedUserKeys.printLog("encryptedUserKeys", TAG)
            try {
                val request = RecoverUserKeysRequest.newBuilder(
                    KeyStorage.getWrappedDataExchangeKey().decodeBase64(),
                    encryptedUserKeys.decodeBase64()
                ).build()
                val response: RecoverUserKeysResponse =
                    passOperation.recoverUserKeys(request).get() as RecoverUserKeysResponse

                // The autofill key counts as recovered only when it is non-null and non-empty,
                // while the pass key counts whenever the Optional holds a value.
                val isRecoveredWrappedAutofillKey = response.wrappedAutofillSecretKey?.run {
                    isNotEmpty()
                } ?: false
                val isRecoveredWrappedPasswordKey = response.wrappedPassKeySecretKey.isPresent
                PSLog.i(
                    TAG,
                    "recovered user keys - ASK : $isRecoveredWrappedAutofillKey, PSK : $isRecoveredWrappedPasswordKey"
                )
                // Each recovered key replaces its stored handle in Base64Url; a key that was not
                // recovered leaves the old handle in place.
                if (isRecoveredWrappedAutofillKey) {
                    KeyStorage.setDeviceKeyHandle(response.wrappedAutofillSecretKey.encodeBase64Url())
                }
                if (isRecoveredWrappedPasswordKey) {
                    KeyStorage.setDeviceKeyHandlePsk(response.wrappedPassKeySecretKey.get().encodeBase64Url())
                }
                // The flag reflects only the autofill key: a response carrying just the pass key
                // still stores it but emits false.
                emitter.onNext(isRecoveredWrappedAutofillKey)
                emitter.onComplete()
            } catch (e: NoSuchElementException) {
                PSLog.w(TAG, "RecoverUserKeysResponse : $e")
                emitter.onNext(false)
                emitter.onComplete()
            } catch (e: IllegalArgumentException) {
                PSLog.w(TAG, "RecoverUserKeysRequest : $e")
                emitter.onNext(false)
                emitter.onComplete()
            } finally {
                // Runs on every path, including after onNext and onComplete, so each attempt
                // clears the wrapped exchange key and a retry needs a fresh createDataExchangeKey
                // first.
                KeyStorage.setWrappedDataExchangeKey("")
            }
        }.onErrorReturn {
            // Any error not caught above, such as a failed cast, becomes false here, so
            // subscribers to recoverKeys never receive onError.
            PSLog.i(TAG, "recoverKey not completed : $it")
            false
        }
    }

    companion object {
        private const val TAG = "SmartSwitchTaDataSource"
    }
}

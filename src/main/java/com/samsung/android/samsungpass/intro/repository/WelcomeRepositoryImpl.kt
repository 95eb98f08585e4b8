/*
 * Handles the data work behind the welcome and registration flow: loading and accepting consent
 * agreements, server sign-up and sign-in, and choosing and carrying out the key flow the device
 * needs. Server user keys are cached in userKey by loadUserKey. checkUserKeyStatus, updateKeyHash,
 * deletePasskey and recoverKey read that cache, while clearUserKey and updateKeyHashError empty or
 * refill it. checkUserKeyStatus picks a KeyConstant.KeyFlow from the cached keys, passkey support,
 * enablePskFlow and whether the passkey TA data source holds a credential. requestFrameworkSignIn
 * then runs framework sign-up or sign-in for that flow. requestSignIn should run before
 * requestFrameworkSignIn, which writes back the ids it stores.
 */
package com.samsung.android.samsungpass.intro.repository

import android.content.Context
import android.os.Bundle
import com.samsung.android.authfw.sdk.pass.message.AccountRecoveryKeyRequest
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printLog
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil
import com.samsung.android.samsungpass.base.common.utils.StringUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.intro.state.WelcomeState
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage
import com.samsung.android.samsungpass.passservice.passkey.PasskeyError
import com.samsung.android.samsungpass.passservice.passkey.PasskeyErrorSource
import com.samsung.android.samsungpass.passservice.passkey.PasskeyRegisterResult
import com.samsung.android.samsungpass.passservice.passkey.PasskeyTaDataSource
import com.samsung.android.samsungpass.passservice.passkey.RecoverKeyData
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.server.SPassApiUpdateProvisionKey
import com.samsung.android.samsungpass.remote.server.SPassApiAppListener
import com.samsung.android.samsungpass.remote.server.SPassNetworkManager
import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.AccountPolicyDataSource
import com.samsung.android.samsungpass.remote.server.api.KeyNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.UserNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.model.Country
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant.KeyFlow.GENERATE_ALL_KEK
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant.KeyFlow.GENERATE_SA_KEK
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant.KeyFlow.RECOVER_SA_DELETE_PSK
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant.KeyFlow.RECOVER_SA_KEK
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant.KeyFlow.RECOVER_SA_KEK_AND_GENERATE_ESCROW_KEK
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant.KeyFlow.UPDATE_KEK_HASH
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant.KeyFlow.UPDATE_KEK_HASH_AND_GENERATE_ESCROW_KEK
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse
import com.samsung.android.samsungpass.remote.server.api.model.UserKey
import com.samsung.android.samsungpass.remote.server.api.model.UsersResponse
import com.samsung.android.samsungpass.remote.server.error.SPassApiError
import com.samsung.android.samsungpass.remote.state.FMMUtils
import com.samsung.android.samsungpass.remote.tnc.AgreementData
import com.samsung.android.samsungpass.remote.tnc.ConsentManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Members used here but not declared here, such as disposables, finishSignIn, checkIsSyncable and
 * checkAutoSyncBackup, come through the implemented interfaces. BaseSignInRepository calls are
 * forwarded to a BaseSignInRepositoryImpl built from the same application context.
 */
class WelcomeRepositoryImpl @javax.inject.Inject constructor(
    private val consentManager: ConsentManager,
    private val userNetworkDataSource: UserNetworkDataSource,
    private val keyNetworkDataSource: KeyNetworkDataSource,
    private val passkeyTaDataSource: PasskeyTaDataSource,
    private val accountNetworkDataSource: AccountNetworkDataSource,
    private val accountPolicyDataSource: AccountPolicyDataSource,
    internal val samsungAccountManager: SamsungAccountManager,
    @dagger.hilt.android.qualifiers.ApplicationContext internal val context: Context
) : WelcomeRepository, BaseSignInRepository by BaseSignInRepositoryImpl(context) {


    /**
     * Cache of the server's user keys. An empty list means "not loaded", so loadUserKey fetches
     * again whenever it is empty, including after the server returned no keys. updateKeyHash reads
     * only this cache and never fetches.
     */
    internal val userKey = ArrayList<UserKey>()

    /**
     * Evaluated once, on first access, and then kept for the life of this repository.
     */
    override val hasDigitalKey: Boolean by lazy {
        DeviceUtils.isDigitalKeyActivated()
    }

    /**
     * Both stay -1 until requestSignIn stores the server's values. requestFrameworkSignIn writes
     * them to DeviceInfoUtils when no local unique id exists.
     */
    private var usrId = -1L
    private var dvcId = -1L

    /**
     * Read by checkUserKeyStatus and getGenerateFlow each time they run. It decides whether the
     * flows that also generate or delete the second key type are chosen.
     */
    override var enablePskFlow: Boolean = false

    /**
     * The mode-to-key lookup runs when the Single is subscribed, not when it is built. Modes other
     * than PRIVACY_POLICY, TNC and CHN_SENSI, and a null result from consentManager, both end in
     * IllegalArgumentException.
     */
    override fun getAgreementData(mode: WelcomeState): Single<AgreementData> {
        return Single.create { taskEmitter ->
            val data = when (mode) {
                WelcomeState.PRIVACY_POLICY -> consentManager.getAgreementData("PN")
                WelcomeState.TNC -> consentManager.getAgreementData("TC")
                WelcomeState.CHN_SENSI -> consentManager.getAgreementData("CHN_SENSI")
                else -> null
            }
            if (data != null) {
                taskEmitter.onSuccess(data)
            } else {
                taskEmitter.onError(IllegalArgumentException("Agreement is null"))
            }
        }
    }

    /**
     * Loads all agreement data first and discards that result. Only the cached lookup in
     * getAgreementData then supplies the value for the mode.
     */
    override fun loadAgreementData(mode: WelcomeState): Single<AgreementData> {
        return consentManager.getAgreementDataTotal()
            .flatMap { getAgreementData(mode) }
    }

    override fun onCleared() {
        // Releases the TA data source before clearing this repository's subscriptions, including
        // the one held by clearOldDatabase.
        passkeyTaDataSource.onCleared()
        disposables.clear()
    }

    override fun getAgreementDataFromSignedView(): Single<Boolean> {
        // The server is queried only when no consent data is cached. Otherwise the Single reports
        // true at once without a network call.
        return if (consentManager.isEmptyConsentData()) {
            consentManager.getAgreementDataTotal()
                .map { map -> map != null }
        } else {
            AppLog.i(TAG, "Already Agreement data load completed : " + consentManager.agreementMap)
            Single.just(true)
        }
    }

    override fun checkPasskeySupportVersion(): Observable<Boolean> {
        // The flatMap re-emits each value unchanged, so callers get exactly what the TA data
        // source reports.
        return passkeyTaDataSource.isPasskeySupportVersion()
            .flatMap { isSupport -> Observable.just(isSupport) }
    }

    /**
     * With ignoreEscrowError true, a failing TA credential check counts as "no credential" instead
     * of failing the whole decision. Keys come from loadUserKey(true), which never saves a
     * provision key.
     */
    override fun checkUserKeyStatus(ignoreEscrowError: Boolean): Observable<KeyConstant.KeyFlow> {
        val isSupportPasskey = DeviceFeature.isSupportPasskey(context)
        return isExistCredential(ignoreEscrowError, isSupportPasskey)
            .flatMap { isExistCredential ->
                loadUserKey(true)
                    .map { key ->
                        when {
                            // No server keys: generate. GENERATE_ALL_KEK is chosen only when
                            // passkeys are supported and enablePskFlow is on.
                            key.isEmpty() -> {
                                if (isSupportPasskey && enablePskFlow) {
                                    GENERATE_ALL_KEK
                                } else {
                                    GENERATE_SA_KEK
                                }
                            }
                            // Without passkey support, any non-empty key list leads to
                            // RECOVER_SA_KEK, whatever the key types are.
                            !isSupportPasskey -> {
                                RECOVER_SA_KEK
                            }
                            else -> {
                                // Only the first key of each type is looked at. Type 1 and type 2
                                // are the only userKeyType values this decision tests.
                                val backupAsk = key.find { key -> key.userKeyType == 1 }
                                val backupPsk = key.find { key -> key.userKeyType == 2 }
                                when {
                                    backupPsk == null -> {
                                        AppLog.i(TAG, "No PSK data from service!")
                                        when {
                                            // A missing type 1 key, or a sign-in that KeyStorage
                                            // does not record as successful, forces recovery. This
                                            // is checked before the credential, so it wins even
                                            // when a credential exists.
                                            backupAsk == null || !KeyStorage.isSignInSuccess() -> {
                                                AppLog.i(TAG, "No SA KEK data")
                                                if(enablePskFlow) {
                                                    RECOVER_SA_KEK_AND_GENERATE_ESCROW_KEK
                                                } else {
                                                    RECOVER_SA_KEK
                                                }
                                            }
                                            // Example: passkeys supported, server holds one type 1
                                            // key and no type 2 key, sign-in succeeded, credential
                                            // present in TA. Neither earlier test matches, so this
                                            // branch returns UPDATE_KEK_HASH regardless of
                                            // enablePskFlow.
                                            isExistCredential -> {
                                                AppLog.i(TAG, "Valid PSK data in TA")
                                                UPDATE_KEK_HASH
                                            }
                                            else -> {
                                                AppLog.i(TAG, "Valid PSK data not in TA")
                                                if(enablePskFlow) {
                                                    UPDATE_KEK_HASH_AND_GENERATE_ESCROW_KEK
                                                } else {
                                                    UPDATE_KEK_HASH
                                                }
                                            }
                                        }
                                    }
                                    // A type 2 key exists on the server and a credential exists in
                                    // TA, so only recovery is needed.
                                    isExistCredential -> {
                                        AppLog.i(TAG, "Exist PSK data")
                                        RECOVER_SA_KEK
                                    }
                                    else -> {
                                        // A type 2 key is on the server but TA has no credential.
                                        // With enablePskFlow on, the flow also deletes that server
                                        // key; otherwise the mismatch is ignored.
                                        if (enablePskFlow) {
                                            AppLog.i(TAG, "No PSK data in TA. want to recover")
                                            RECOVER_SA_DELETE_PSK
                                        } else {
                                            AppLog.i(TAG, "No PSK data but ignore it")
                                            RECOVER_SA_KEK
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
    }

    /**
     * Repeats the first two outcomes of checkUserKeyStatus for callers that already know whether
     * the server keys are empty. It does not look at type 2 keys or TA credentials.
     */
    override fun getGenerateFlow(isSaKeyEmpty: Boolean, isSupportPasskey: Boolean): KeyConstant.KeyFlow {
        return if (isSaKeyEmpty) {
            if (isSupportPasskey && enablePskFlow) {
                GENERATE_ALL_KEK
            } else {
                GENERATE_SA_KEK
            }
        } else {
            if (isSupportPasskey && enablePskFlow) {
                RECOVER_SA_KEK_AND_GENERATE_ESCROW_KEK
            } else {
                RECOVER_SA_KEK
            }
        }
    }

    /**
     * Accepts every agreement found in agreementMap, not only the PN one.
     */
    override fun acceptPN(): Single<Boolean> {
        return acceptConsentForCN()
    }

    /**
     * Ids are collected in the order PN, TC, CHN_SENSI, and missing entries are skipped, so the
     * list can be empty. The user terms request runs only after consentAgree succeeds, and any
     * error stops the chain.
     */
    private fun acceptConsentForCN(): Single<Boolean> {
        AppLog.i(TAG, "acceptConsentForCN")
        val idList = ArrayList<Int>()
        consentManager.agreementMap["PN"]?.let {
            idList.add(it.id)
        }
        consentManager.agreementMap["TC"]?.let {
            idList.add(it.id)
        }
        consentManager.agreementMap["CHN_SENSI"]?.let {
            idList.add(it.id)
        }
        return consentManager.consentAgree(idList)
            .compose(RxUtils.fullAsyncSingle())
            .flatMap { consentManager.usersTncReq() }
    }

    /**
     * Same request that acceptConsentForCN makes last, without accepting anything first.
     */
    override fun usersTncReq(): Single<Boolean> {
        AppLog.i(TAG, "consent usersTncReq flow")
        return consentManager.usersTncReq()
            .compose(RxUtils.fullAsyncSingle())
    }

    override fun requestUserStatus(): Observable<UsersResponse> {
        return userNetworkDataSource.getUsers()
    }

    /**
     * Any emitted response maps to true. Failures reach the subscriber as errors.
     */
    override fun requestSignUp(isKidAccount: Boolean): Observable<Boolean> {
        return userNetworkDataSource.postSignUp(isKidAccount)
            .map { true }
    }

    override fun getAccountCountryPolicy(): Single<Map<String, Country>> {
        // The fetched policy is handed to CountryPolicyFetch, and the Single it returns becomes
        // the result.
        return accountPolicyDataSource.getCountryPolicy().flatMap { CountryPolicyFetch(it) }
    }

    /**
     * All seven values are read from storage before any check. The certificate list is null when
     * FrameworkUtils returns no certificates, and each certificate is Base64-encoded through
     * StringUtil.
     */
    override fun postASK(): Observable<Boolean> {
        val hash = KeyStorage.getKeyHash()
        val signAlgorithm = KeyStorage.getSignAlgorithm()
        val keyHashSignature = KeyStorage.getKeyHashSignature()
        val encodedProvisionKey = FrameworkUtils.getProvisionKey()
        val certList = FrameworkUtils.getCertifications()?.map { cert ->
            with(StringUtil) { cert.encodeBase64() }
        }
        val signData = KeyStorage.getSignData()
        val signature = KeyStorage.getSignature()
        // Every value must be non-null and non-empty; one empty value sends the call down the
        // error branch and nothing is posted.
        if (!hash.isNullOrEmpty() && !signAlgorithm.isNullOrEmpty() && !keyHashSignature.isNullOrEmpty() &&
            !certList.isNullOrEmpty() && !encodedProvisionKey.isNullOrEmpty() && !signData.isNullOrEmpty() &&
            !signature.isNullOrEmpty()
        ) {
            // Type 1 key with a fourth argument of 0, which updateKeyHash fills with the server
            // key's sequence instead. The provision key goes in slot 2 of the encrypted key map,
            // the slot saveProvisionKey reads back.
            val backupKey = UserKey(
                1, hash, keyHashSignature, 0,
                HashMap<Int, String>().apply { put(2, encodedProvisionKey) }
            )
            // doFinally clears the stored sign-in key data on success, error or disposal. On the
            // validation error branch below it is kept.
            return keyNetworkDataSource.postUserKeys(
                listOf(backupKey),
                certList, signAlgorithm, signData, signature
            )
                .map { true }
                .doFinally { KeyStorage.removeSignInKeyData() }
        } else {
            // The message reports only whether each value is present. A null value prints as
            // "null", and the certificate entry prints the list size.
            return Observable.error(
                PasskeyError(
                    PasskeyErrorSource.SAMSUNG_PASS_APP, 10006,
                    "hash=${hash?.isNotEmpty()}, algorithm=${signAlgorithm?.isNotEmpty()}, " +
                            "hashSignature=${keyHashSignature?.isNotEmpty()}, " +
                            "provisionKey=${encodedProvisionKey?.isNotEmpty()}, certChain=${certList?.size}, " +
                            "signData=${signData?.isNotEmpty()}, signature=${signature?.isNotEmpty()}"
                )
            )
        }
    }

    /**
     * Steps run strictly in order and each waits for the previous one. Removing the TA credential
     * is skipped when deleteKmxCredential is false. Any error at any step turns the whole result
     * into false instead of an error.
     */
    override fun deletePasskey(deleteKmxCredential: Boolean): Observable<Boolean> {
        return (if (deleteKmxCredential) passkeyTaDataSource.deletePasskey() else Observable.just(false))
            .flatMap { accountNetworkDataSource.deletePasskeyUserData() }
            .flatMap { keyNetworkDataSource.deleteEncryptedUserKey(3) }
            .flatMap { loadUserKey() }
            .flatMap { userKeys ->
                userKeys.firstOrNull { key ->
                    key.status == 1 && key.userKeyType == 2
                }?.let { pskKey ->
                    keyNetworkDataSource.deleteUserKey(pskKey.userKeyType, pskKey.hash.orEmpty())
                        .map {
                            // The drop box note is written only when the TA credential was also
                            // removed.
                            if (deleteKmxCredential) DropBoxUtil.addText(context, "PSK removed from TA and service")
                            true
                        }
                }
                    ?: Observable.just(true)
            }
            .onErrorReturn { false }
    }

    /**
     * Whether TA already holds a credential picks between the recover and generate variants. Both
     * get the user and device ids from DeviceInfoUtils, so a prior requestSignIn is needed for
     * meaningful ids.
     */
    override fun generateCredential(needUpdateHash: Boolean): Observable<PasskeyRegisterResult> {
        return passkeyTaDataSource.isExistCredential()
            .flatMap { existCredential ->
                if (existCredential) {
                    passkeyTaDataSource.recoverCredentialGeneratePsk(DeviceInfoUtils.getUsrId(), DeviceInfoUtils.getDvcId())
                } else {
                    passkeyTaDataSource.generateCredentialGeneratePsk(DeviceInfoUtils.getUsrId(), DeviceInfoUtils.getDvcId())
                }
            }
            .flatMap { bundle ->
                if (needUpdateHash) {
                    // The hash update result is dropped and the bundle passes on. updateKeyHash
                    // yields false without posting when the cache has no type 1 key, and the chain
                    // still continues.
                    updateKeyHash(bundle).map { bundle }
                } else {
                    Observable.just(bundle)
                }
            }
            .flatMap { bundle ->
                val askKey = UserKey(
                    1, bundle.getString("KEY_ASK_HASH"), bundle.getString("KEY_ASK_HASH_SIGNATURE"), 0,
                    hashMapOf(3 to (bundle.getString("KEY_ASK_ASSERTION") ?: ""))
                )
                // Missing assertions become empty strings, while the hash and hash signature are
                // passed as read, possibly null. Both keys use slot 3 of the encrypted key map,
                // the slot recoverKey reads.
                val pskKey = UserKey(
                    2, bundle.getString("KEY_PSK_HASH"), bundle.getString("KEY_PSK_HASH_SIGNATURE"), 0,
                    hashMapOf(3 to (bundle.getString("KEY_PSK_ASSERTION") ?: ""))
                )
                keyNetworkDataSource.postUserKeys(
                    listOf(askKey, pskKey),
                    bundle.getStringArrayList("KEY_CERTIFICATES") ?: ArrayList(),
                    bundle.getString("KEY_ALGORITHM") ?: "",
                    bundle.getString("KEY_SIGN_DATA") ?: "",
                    bundle.getString("SIGNATURE") ?: ""
                )
                    .onErrorResumeNext { throwable ->
                        clearUserKey()
                        // Emptying the cache makes the next loadUserKey fetch fresh keys from the
                        // server. The original error is still passed on.
                        Observable.error<SPassDefaultResponse>(throwable)
                    }
            }
            .map {
                // Reached only after the keys were posted successfully.
                DropBoxUtil.addText(context, "Passkey generate completed")
                PasskeyRegisterResult.SUCCESS
            }
    }

    internal fun clearUserKey() {
        userKey.clear()
    }

    /**
     * loadUserKey(false) also saves the provision key from the first type 1 key when it fetches
     * from the server.
     */
    override fun recoverKey(): Observable<PasskeyRegisterResult> {
        return loadUserKey(false)
            .flatMap { serverUserKey ->
                val askData = ArrayList<RecoverKeyData>()
                serverUserKey.forEach { key ->
                    val encProvisionKey = key.encryptedKeys[3]
                    // Only keys with status 1 and a non-empty slot 3 value are sent. Every
                    // userKeyType other than 1 is treated as PSK. If nothing qualifies, an empty
                    // list is still passed to the TA data source.
                    if (key.status == 1 && !encProvisionKey.isNullOrEmpty()) {
                        askData.add(
                            RecoverKeyData(
                                with(StringUtil) { encProvisionKey.decodeBase64() },
                                with(StringUtil) { key.hash.decodeBase64() },
                                if (key.userKeyType == 1) {
                                    AccountRecoveryKeyRequest.KeyType.ASK
                                } else {
                                    AccountRecoveryKeyRequest.KeyType.PSK
                                }
                            )
                        )
                    }
                }
                passkeyTaDataSource.recoverCredentialRecoverPsk(askData, DeviceInfoUtils.getUsrId())
            }
    }

    /**
     * Ids are stored twice: in DeviceInfoUtils at once, and in the fields that
     * requestFrameworkSignIn writes back later.
     */
    override fun requestSignIn(): Observable<Boolean> {
        return userNetworkDataSource.postSignIn()
            .map { dto ->
                DeviceInfoUtils.setUsrId(dto.usrId)
                DeviceInfoUtils.setDvcId(dto.dvcId)
                usrId = dto.usrId
                dvcId = dto.dvcId
                FMMUtils.setFMMIdUploaded()
                // These side effects run only when the sign-in response arrives. Errors skip them
                // and reach the subscriber.
                SPassNotificationManager.clear(1)
                DropBoxUtil.addText(context, "Server sign-in completed")
                true
            }
    }

    /**
     * The subscription is added to disposables, so onCleared can cancel it. With no subscribeOn,
     * ResetManager.clearDB runs on the calling thread during subscribe; observeOn moves only the
     * two log callbacks to the computation scheduler.
     */
    override fun clearOldDatabase() {
        disposables.add(
            Single.create<Boolean> { taskEmitter ->
                ResetManager.clearDB(2, false)
                taskEmitter.onSuccess(true)
            }
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .subscribe(
                    { AppLog.i(TAG, "clearDB done, $it") },
                    { AppLog.e(TAG, "Exception during db operation") }
                )
        )
    }

    /**
     * Runs the three inherited completion steps in this fixed order.
     */
    override fun registrationFinished() {
        finishSignIn()
        checkIsSyncable()
        checkAutoSyncBackup()
    }

    /**
     * Both the response and the error callback complete with true, so this Single never signals an
     * error. A failure shows only in the log with its result code.
     */
    override fun requestProvisionKeyUpdate(): Single<Boolean> {
        return Single.create { taskEmitter ->
            SPassNetworkManager.getInstance()
                .sendRequest(
                    SPassApiUpdateProvisionKey(context,
                        object : SPassApiAppListener<SPassDefaultResponse> {
                            override fun onResponse(response: SPassDefaultResponse) {
                                taskEmitter.onSuccess(true)
                            }

                            override fun onErrorResponse(error: SPassApiError) {
                                AppLog.e(TAG, "onError updateProvisionKey " + error.resultCode)
                                taskEmitter.onSuccess(true)
                            }
                        })
                )
        }
    }

    /**
     * The wallet flag is read before the framework call and written back in doFinally, so whatever
     * it is set to during the operation is replaced. Sign-up and sign-in each get a listener
     * holding this repository and the emitter.
     */
    override fun requestFrameworkSignIn(keyStatus: KeyConstant.KeyFlow): Observable<Boolean> {
        AppLog.i(TAG, "requestFrameworkSignIn $keyStatus")
        val walletSupported = WalletUtil.getWalletSupported()
        return when (keyStatus) {
            // Generate flows use framework sign-up; every recover or update flow uses sign-in.
            GENERATE_SA_KEK, GENERATE_ALL_KEK -> {
                Observable.create<Boolean> { singleEmitter -> FrameworkOperation.signUp(FrameworkSignUpListener(this, singleEmitter)) }
            }
            RECOVER_SA_KEK, UPDATE_KEK_HASH, RECOVER_SA_DELETE_PSK,
            UPDATE_KEK_HASH_AND_GENERATE_ESCROW_KEK, RECOVER_SA_KEK_AND_GENERATE_ESCROW_KEK -> {
                Observable.create<Boolean> { singleEmitter -> FrameworkOperation.signIn(FrameworkSignInListener(this, singleEmitter)) }
            }
            else -> {
                // Any other flow value skips the framework and reports true, and doFinally still
                // runs.
                Observable.just(true)
            }
        }
            .doFinally {
                AppLog.i(TAG, "Insert UsrID and DvcId " + DeviceInfoUtils.localUniqueIdExist())
                // The fields hold -1 unless requestSignIn succeeded earlier. The write happens
                // only when no local unique id exists, so existing ids are not replaced.
                if (!DeviceInfoUtils.localUniqueIdExist()) {
                    DeviceInfoUtils.setUsrId(usrId)
                    DeviceInfoUtils.setDvcId(dvcId)
                }
                WalletUtil.setWalletSupported(walletSupported)
            }
    }

    /**
     * The listener gets both the emitter and this repository. The Single ends only when the
     * listener signals it.
     */
    override fun startAccountInfoUpdate(): Single<Boolean> {
        return Single.create { taskEmitter ->
            samsungAccountManager.refreshAccessTokenByService(AccountInfoUpdateListener(taskEmitter, this))
        }
    }

    /**
     * Without passkey support TA is never queried and the result is false.
     */
    private fun isExistCredential(ignoreEscrowError: Boolean, isSupportPasskey: Boolean): Observable<Boolean> {
        return if (isSupportPasskey) {
            passkeyTaDataSource.isExistCredential()
                .let { existCredential ->
                    if (ignoreEscrowError) {
                        existCredential.onErrorReturn { false }
                    } else {
                        existCredential
                    }
                }
        } else {
            Observable.just(false)
        }
    }

    /**
     * The flag does not affect error handling. When it is false, a fresh fetch also saves the
     * provision key from the first type 1 key. A cached list is returned as the live userKey
     * instance, and no provision key is saved then.
     */
    private fun loadUserKey(ignoreError: Boolean = true): Observable<List<UserKey>> {
        return if (userKey.isEmpty()) {
            keyNetworkDataSource.getUserKeys()
                .map { it.userKeys.orEmpty() }
                .map { keys ->
                    userKey.clear()
                    // The cache is replaced, not merged, each time the server is queried.
                    userKey.addAll(keys)
                    if (!ignoreError) {
                        keys.find { key -> key.userKeyType == 1 }?.let { saveProvisionKey(it) }
                    }
                    keys
                }
        } else {
            Observable.just(userKey)
        }
    }

    /**
     * Reads slot 2 of the encrypted key map, the slot postASK fills. A missing or empty value
     * leaves the framework's provision key unchanged. The value is Base64-decoded before storing.
     */
    internal fun saveProvisionKey(key: UserKey) {
        val encProvisionKey = key.encryptedKeys[2]
        encProvisionKey?.let {
            encProvisionKey.printLog("saveProvisionKey", TAG)
            if (encProvisionKey.isNotEmpty()) {
                FrameworkUtils.setProvisionKey(with(StringUtil) { encProvisionKey.decodeBase64() })
            }
        }
    }

    // On result code "PSS3N4004" the user keys are fetched again before the error is passed on.
    private fun updateKeyHashError(cause: Throwable): Observable<Boolean> {
        // The refetch replaces the cache with the server's current keys, then re-raises the
        // original error. If the refetch itself fails, its error is emitted instead. Every other
        // cause is passed on unchanged.
        if (cause is SPassApiError) {
            if (cause.resultCode == "PSS3N4004") {
                return keyNetworkDataSource.getUserKeys()
                    .flatMap { response ->
                        userKey.clear()
                        userKey.addAll(response.userKeys.orEmpty())
                        Observable.error<Boolean>(cause)
                    }
            }
            return Observable.error(cause)
        }
        return Observable.error(cause)
    }

    /**
     * Works only from the cached userKey. With no cached type 1 key it emits false without
     * posting.
     */
    override fun updateKeyHash(bundle: Bundle?): Observable<Boolean> {
        return userKey.find { key ->
            key.userKeyType == 1
        }?.let { serverKey ->
            val hash = bundle?.getString("KEY_ASK_HASH") ?: KeyStorage.getKeyHash()
            val algorithm = bundle?.getString("KEY_ALGORITHM") ?: KeyStorage.getSignAlgorithm()
            val hashSignature = bundle?.getString("KEY_ASK_HASH_SIGNATURE") ?: KeyStorage.getKeyHashSignature()
            val certList = bundle?.getStringArrayList("KEY_CERTIFICATES") ?: KeyStorage.getCertList()
            val signData = bundle?.getString("KEY_SIGN_DATA") ?: KeyStorage.getSignData()
            val signature = bundle?.getString("SIGNATURE") ?: KeyStorage.getSignature()

            // Validation fails before any network call, and the stored sign-in key data is left in
            // place on this path.
            if (hash.isNullOrEmpty() || algorithm.isNullOrEmpty() || hashSignature.isNullOrEmpty() ||
                certList.isNullOrEmpty() || signData.isNullOrEmpty() || signature.isNullOrEmpty()
            ) {
                return Observable.error(
                    PasskeyError(
                        PasskeyErrorSource.SAMSUNG_PASS_APP, 10006,
                        "hash=${hash?.isNotEmpty()}, algorithm=${algorithm?.isNotEmpty()}, " +
                                "hashSignature=${hashSignature?.isNotEmpty()}, certChain=${certList?.size}, " +
                                "signData=${signData?.isNotEmpty()}, signature=${signature?.isNotEmpty()}"
                    )
                )
            }

            // Keeps the server key's sequence and encrypted key map, so only the hash and its
            // signature change.
            val askMap = UserKey(
                1,
                hash,
                hashSignature,
                serverKey.sequence,
                serverKey.encryptedKeys
            )

            // A failed post goes through updateKeyHashError, which may refresh the cache before
            // re-raising. doFinally clears the stored sign-in key data however the post ends.
            keyNetworkDataSource.postUserKeyHash(
                askMap, certList, algorithm, signData, signature
            )
                .map { true }
                .onErrorResumeNext { cause ->
                    updateKeyHashError(cause)
                }
                .doFinally { KeyStorage.removeSignInKeyData() }
        }
            ?: Observable.just(false)
    }

    companion object {
        private const val TAG = "WelcomeRepository"
    }

}

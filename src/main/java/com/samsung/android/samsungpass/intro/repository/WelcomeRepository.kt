/*
 * Extends the shared sign-in steps with the calls a welcome flow uses. These cover loading
 * agreements, requesting sign-up and sign-in, checking user key status, generating, recovering and
 * deleting credentials, and requesting policy and terms. Most results come back asynchronously, as
 * an Observable or a Single. Defaulted parameters let common callers leave those arguments out.
 */
package com.samsung.android.samsungpass.intro.repository

import android.os.Bundle
import com.samsung.android.samsungpass.intro.state.WelcomeState
import com.samsung.android.samsungpass.passservice.passkey.PasskeyRegisterResult
import com.samsung.android.samsungpass.remote.server.api.model.Country
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant
import com.samsung.android.samsungpass.remote.server.api.model.UsersResponse
import com.samsung.android.samsungpass.remote.tnc.AgreementData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface WelcomeRepository : BaseSignInRepository {
    fun generateCredential(needUpdateHash: Boolean = false): Observable<PasskeyRegisterResult>

    fun acceptPN(): Single<Boolean>
    fun checkPasskeySupportVersion(): Observable<Boolean>
    fun checkUserKeyStatus(ignoreEscrowError: Boolean = false): Observable<KeyConstant.KeyFlow>
    fun clearOldDatabase()
    /**
     * deleteKmxCredential defaults to false, so a call with no argument leaves that option off.
     */
    fun deletePasskey(deleteKmxCredential: Boolean = false): Observable<Boolean>

    fun getAccountCountryPolicy(): Single<Map<String, Country>>

    fun getAgreementData(mode: WelcomeState): Single<AgreementData>

    fun getAgreementDataFromSignedView(): Single<Boolean>

    /**
     * This returns the flow directly from the two flags, unlike the other calls, which return Observable
     * or Single.
     */
    fun getGenerateFlow(isSaKeyEmpty: Boolean, isSupportPasskey: Boolean): KeyConstant.KeyFlow

    val hasDigitalKey: Boolean

    fun loadAgreementData(mode: WelcomeState): Single<AgreementData>

    fun postASK(): Observable<Boolean>

    fun recoverKey(): Observable<PasskeyRegisterResult>

    fun registrationFinished()

    fun requestFrameworkSignIn(keyStatus: KeyConstant.KeyFlow): Observable<Boolean>

    fun requestProvisionKeyUpdate(): Single<Boolean>

    fun requestSignIn(): Observable<Boolean>

    fun requestSignUp(isKidAccount: Boolean = false): Observable<Boolean>

    fun requestUserStatus(): Observable<UsersResponse>

    /**
     * Unlike hasDigitalKey, this flag can be written through the interface, so implementations
     * must keep its state.
     */
    var enablePskFlow: Boolean

    fun startAccountInfoUpdate(): Single<Boolean>

    fun updateKeyHash(bundle: Bundle? = null): Observable<Boolean>

    fun usersTncReq(): Single<Boolean>
}

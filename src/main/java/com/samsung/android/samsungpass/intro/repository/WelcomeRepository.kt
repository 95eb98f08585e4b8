package com.samsung.android.samsungpass.intro.repository

import android.os.Bundle
import com.samsung.android.samsungpass.intro.state.WelcomeState
import com.samsung.android.samsungpass.passservice.passkey.PasskeyRegisterResult
import com.samsung.android.samsungpass.remote.server.api.model.Country
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant
import com.samsung.android.samsungpass.remote.server.api.model.UsersResponse
import com.samsung.android.samsungpass.remote.tnc.AgreementData
import reactive.flow.n_2
import reactive.flow.u_2

/**
 * The welcome flow's steps are added on top of the shared sign-in, sync and policy calls.
 */
interface WelcomeRepository : BaseSignInRepository {
    fun generateCredential(needUpdateHash: Boolean = false): n_2<PasskeyRegisterResult>

    fun acceptPN(): u_2<Boolean>
    fun checkPasskeySupportVersion(): n_2<Boolean>
    /**
     * Escrow errors count unless the caller passes true.
     */
    fun checkUserKeyStatus(ignoreEscrowError: Boolean = false): n_2<KeyConstant.KeyFlow>
    fun clearOldDatabase()
    /**
     * By default the Kmx credential is kept; pass true to delete it as well.
     */
    fun deletePasskey(deleteKmxCredential: Boolean = false): n_2<Boolean>

    fun getAccountCountryPolicy(): u_2<Map<String, Country>>

    fun getAgreementData(mode: WelcomeState): u_2<AgreementData>

    fun getAgreementDataFromSignedView(): u_2<Boolean>

    /**
     * This returns the flow directly from the two flags, unlike the other calls, which return n_2
     * or u_2.
     */
    fun getGenerateFlow(isSaKeyEmpty: Boolean, isSupportPasskey: Boolean): KeyConstant.KeyFlow

    val hasDigitalKey: Boolean

    fun loadAgreementData(mode: WelcomeState): u_2<AgreementData>

    fun postASK(): n_2<Boolean>

    fun recoverKey(): n_2<PasskeyRegisterResult>

    fun registrationFinished()

    fun requestFrameworkSignIn(keyStatus: KeyConstant.KeyFlow): n_2<Boolean>

    fun requestProvisionKeyUpdate(): u_2<Boolean>

    fun requestSignIn(): n_2<Boolean>

    fun requestSignUp(isKidAccount: Boolean = false): n_2<Boolean>

    fun requestUserStatus(): n_2<UsersResponse>

    var enablePskFlow: Boolean

    fun startAccountInfoUpdate(): u_2<Boolean>

    fun updateKeyHash(bundle: Bundle? = null): n_2<Boolean>

    fun usersTncReq(): u_2<Boolean>
}

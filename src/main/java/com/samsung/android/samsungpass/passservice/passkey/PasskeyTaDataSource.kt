/*
 * Passkey operations exposed as Observables: a support check, credential existence, deletion, and
 * generate or recover steps keyed by user and device ids, plus onCleared.
 */
package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle
import io.reactivex.rxjava3.core.Observable

interface PasskeyTaDataSource {
    fun isPasskeySupportVersion(): Observable<Boolean>
    fun isExistCredential(): Observable<Boolean>
    fun deletePasskey(): Observable<Boolean>
    fun recoverCredentialGeneratePsk(usrId: Long, dvcId: Long): Observable<Bundle>
    fun recoverCredentialRecoverPsk(data: List<RecoverKeyData>, usrId: Long): Observable<PasskeyRegisterResult>

    fun generateCredentialGeneratePsk(usrId: Long, dvcId: Long): Observable<Bundle>

    fun onCleared()
}

package com.samsung.android.samsungpass.passservice.passkey

import android.os.Bundle
import reactive.flow.n_2

/**
 * Generation calls emit the raw Bundle; only recovery emits a PasskeyRegisterResult.
 */
interface PasskeyTaDataSource {
    fun isPasskeySupportVersion(): n_2<Boolean>
    fun isExistCredential(): n_2<Boolean>
    fun deletePasskey(): n_2<Boolean>
    fun recoverCredentialGeneratePsk(usrId: Long, dvcId: Long): n_2<Bundle>
    fun recoverCredentialRecoverPsk(data: List<RecoverKeyData>, usrId: Long): n_2<PasskeyRegisterResult>

    fun generateCredentialGeneratePsk(usrId: Long, dvcId: Long): n_2<Bundle>

    fun onCleared()
}

package com.samsung.android.samsungpass.passservice.smartswitch

import reactive.flow.n_2

internal interface SmartSwitchTaDataSource {

    /**
     * challenge must be Base64 text; the implementation decodes it before use.
     */
    fun createDataExchangeKey(
        userId: Long,
        dvcId: Long,
        challenge: String,
    ): n_2<String>

    fun getEncryptedUserKeys(certificate: List<String>): n_2<String>

    fun recoverKeys(encryptedUserKeys: String): n_2<Boolean>
}

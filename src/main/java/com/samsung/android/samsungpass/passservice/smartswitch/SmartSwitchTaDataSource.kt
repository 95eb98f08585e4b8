/*
 * Declares three key steps as Observables: create an exchange key for a user, device and
 * challenge, fetch encrypted user keys for certificates, and recover keys from them.
 */
package com.samsung.android.samsungpass.passservice.smartswitch

import io.reactivex.rxjava3.core.Observable

interface SmartSwitchTaDataSource {

    fun createDataExchangeKey(
        userId: Long,
        dvcId: Long,
        challenge: String,
    ): Observable<String>

    fun getEncryptedUserKeys(certificate: List<String>): Observable<String>

    fun recoverKeys(encryptedUserKeys: String): Observable<Boolean>
}

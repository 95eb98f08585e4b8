/*
 * A map step that clears the repository's local data and always emits true, whatever flag it
 * receives.
 */
package com.samsung.android.samsungpass.certificate.repository

internal class DeleteLocalDataFunction(
    private val repository: CertificateRepositoryImpl
) : Function1<Boolean, Boolean> {
    override operator fun invoke(it: Boolean): Boolean {
        repository.deleteLocalData()
        return true
    }
}

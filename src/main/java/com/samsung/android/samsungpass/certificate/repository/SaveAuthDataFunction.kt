/*
 * Stores the bound auth model in repository.savedAuthData, replacing any earlier value. It always
 * emits true so the chain continues.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel

internal class SaveAuthDataFunction(
    private val repository: CertificateRepositoryImpl
) : Function1<BindAuthModel, Boolean> {
    override operator fun invoke(data: BindAuthModel): Boolean {
        repository.savedAuthData.set(data)
        return true
    }
}

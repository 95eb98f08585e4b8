/*
 * Stores the incoming provider id in a shared ObservableField, then asks the TA data source to
 * check certificates against the filter and the device phone number.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.authfw.pass.sdk.util.CertificateUtil
import com.samsung.android.samsungpass.common.util.DeviceUtils
import androidx.databinding.ObservableField
import io.reactivex.rxjava3.core.ObservableSource

internal class RequestCertificateEventMapper(
    private val providerId: ObservableField<String>,
    private val repository: CertificateRepositoryImpl,
    private val filter: CertificateUtil.CertificateFilter
) : Function1<String, ObservableSource<Boolean>> {
    override fun invoke(pId: String): ObservableSource<Boolean> {
        // The field is shared by reference, so other holders of it read this id afterwards.
        providerId.set(pId)
        return repository.certificateTADataSource.checkValidate(filter, DeviceUtils.getPhoneNumberWithoutKrCc(DeviceUtils.getPhoneNumber()))
    }
}

/*
 * Sends the incoming string for signing when the auth token, meid and service event id are all
 * non-empty. It maps the response to its data field and clears the certificate_push_exist
 * preference on completion. Otherwise it returns an error observable.
 */
package com.samsung.android.samsungpass.certificate.repository

import android.text.TextUtils
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.passservice.di.error.DIError
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

internal class RequestSignDataFunction(
    private val authData: BindAuthModel,
    private val repository: CertificateRepositoryImpl
) : Function1<String, ObservableSource<String>> {
    override fun invoke(it: String): ObservableSource<String> = run {
        if (!TextUtils.isEmpty(authData.authToken) &&
            !TextUtils.isEmpty(repository.getMeid()) &&
            !TextUtils.isEmpty(authData.svcEventId)
        ) {
            // The null fallback on authToken never applies, since TextUtils.isEmpty already
            // rejected null.
            repository.certificateNetworkDataSource.signData(
                authData.authToken ?: "",
                it,
                repository.getMeid(),
                authData.svcEventId
            ).map {
                it.data
            }.doOnComplete {
                // This runs only when the sign stream completes, so a failed sign leaves the flag
                // unchanged.
                SharedPreferenceUtil.set(
                    repository.context,
                    "pass_mDL_storage",
                    "certificate_push_exist",
                    false
                )
            }
        } else {
            // The error goes through the stream rather than being thrown, so subscribers receive
            // DIError -10005 on their error path.
            Observable.error(DIError(-10005, "Parameters are empty $authData"))
        }
    }
}

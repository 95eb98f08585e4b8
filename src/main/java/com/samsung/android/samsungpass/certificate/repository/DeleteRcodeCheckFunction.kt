/*
 * Handles the server response to a delete request. It removes the stored meid and the
 * fingerprint-reset flag from the pass_mDL_storage preferences, then turns the response code into
 * a success flag.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.passservice.di.model.DefaultDiResponse

internal class DeleteRcodeCheckFunction(
    private val repository: CertificateRepositoryImpl
) : Function1<DefaultDiResponse, Boolean> {
    override operator fun invoke(response: DefaultDiResponse): Boolean {
        // The preferences are cleared before the rcode is checked, so a failed response removes
        // them too.
        SharedPreferenceUtil.remove(repository.context, "pass_mDL_storage", "certificate_meid")
        SharedPreferenceUtil.remove(repository.context, "pass_mDL_storage", "key_fingerprint_reset")
        // A missing rcode counts as 0
        val rcode: Number? = response.rcode ?: 0
        // Returns true only for an rcode of 0, so a null rcode gives true and 1 gives false.
        return rcode == 0
    }
}

/*
 * Maps any sign-result response to true and ignores its contents, so only stream errors mean
 * failure.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.di.model.DefaultDiResponse

internal object SendSignResultMapper : Function1<DefaultDiResponse, Boolean> {
    override fun invoke(it: DefaultDiResponse) = true
}

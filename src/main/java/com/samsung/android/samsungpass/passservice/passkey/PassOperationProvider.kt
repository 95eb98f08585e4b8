/*
 * Supplier that calls PassOperation.getInstance() on every invocation instead of keeping a
 * reference.
 */
package com.samsung.android.samsungpass.passservice.passkey

import com.samsung.android.authfw.sdk.pass.PassOperation

object PassOperationProvider : () -> PassOperation {
    override fun invoke(): PassOperation {
        return PassOperation.getInstance()
    }
}

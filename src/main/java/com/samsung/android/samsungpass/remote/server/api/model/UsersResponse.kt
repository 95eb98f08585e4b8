/*
 * Users reply holding a nullable User, wallet users, and signature and certificate strings, with
 * getters that derive sign-up and agreement flags.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class UsersResponse(
    resultCode: String,
    resultMessage: String,
    val user: User? = User(),
    val walletUserList: MutableList<WalletUser>? = null,
    val signature: String?,
    val serverCert: String?,
    val serviceRootCert: String?,
) : SPassDefaultResponse(resultCode, resultMessage) {
    /**
     * The no-arg form gives empty codes and a default User, so needAgree is true and isNew is
     * true.
     */
    constructor() : this("", "", User(), null, null, null, null)

    val needAgree: Boolean
        get() = user?.countryCode == null

    val signupStatus: Int
        get() = user?.status ?: UserStatus.NOT_SIGNED_UP

    /**
     * For a null user, signupStatus falls back to NOT_SIGNED_UP, but isNew is false.
     */
    val isNew: Boolean
        get() = user != null && user.status == UserStatus.NOT_SIGNED_UP

    val isWalletUser: Boolean
        get() = walletUserList?.size?.let { it > 0 } ?: false
}

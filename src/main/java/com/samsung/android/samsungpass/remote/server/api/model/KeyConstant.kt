/*
 * Groups Int codes for key presence, key kinds, key encryption key kinds and active, inactive or
 * deleted states, plus the KeyFlow enum; the codes reuse the same numbers across groups.
 */
package com.samsung.android.samsungpass.remote.server.api.model

object KeyConstant {
    const val UNKNOWN = 0
    /**
     * Shares 0 with UNKNOWN, and 1 and 2 recur in later groups, so a bare number only has meaning
     * once its field is known.
     */
    const val KEY_EXIST = 0
    const val KEY_NOT_EXIST = 1
    const val KEY_HASH_NOT_EXIST = 2
    const val ASK = 1
    const val PSK = 2
    const val KEK_BY_SA_PASSWORD = 2
    const val KEK_BY_KMX_ESCROW = 3
    const val ACTIVE = 1
    const val INACTIVE = 2
    const val DELETED = 3

    /**
     * These three annotations have SOURCE retention, so they are dropped after compiling and check
     * nothing at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class KeyEncryptionKeyType

    @Retention(AnnotationRetention.SOURCE)
    annotation class UserKeyStatus

    @Retention(AnnotationRetention.SOURCE)
    annotation class UserKeyType

    /**
     * Enum entries are distinct values, unlike the Int codes; this UNKNOWN does not equal the Int
     * UNKNOWN.
     */
    enum class KeyFlow {
        GENERATE_ALL_KEK,
        GENERATE_SA_KEK,
        RECOVER_SA_KEK_AND_GENERATE_ESCROW_KEK,
        RECOVER_SA_KEK,
        RECOVER_ESCROW_KEK,
        UPDATE_KEK_HASH,
        UPDATE_KEK_HASH_AND_GENERATE_ESCROW_KEK,
        RESTORE_SMART_SWITCH,
        RECOVER_SA_DELETE_PSK,
        UNKNOWN
    }
}

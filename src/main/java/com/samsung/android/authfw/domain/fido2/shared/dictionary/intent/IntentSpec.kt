package com.samsung.android.authfw.domain.fido2.shared.dictionary.intent

/**
 * Intent extra keys
 */
internal class IntentSpec private constructor() {
    /**
     * The private constructor blocks instances, so these keys are reached only as compile-time
     * constants.
     */
    companion object {
        /**
         * key for target operation
         */
        const val OP_CODE: String = "op_code"

        /**
         * key for target operation stage
         */
        const val OP_STAGE: String = "op_stage"

        /**
         * key for message
         */
        const val MESSAGE: String = "message"

        /**
         * key for check uvpaa
         */
        const val IS_UVPAA: String = "is_uvpaa"
    }
}

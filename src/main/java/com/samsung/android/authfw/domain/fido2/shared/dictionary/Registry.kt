package com.samsung.android.authfw.domain.fido2.shared.dictionary

/**
 * Class used to specify registry constants of WebAuthn.
 */
class Registry private constructor() {
    companion object {
        /**
         * These are distinct single bits, so both fit in one mask, e.g. 0x2 | 0x4 = 0x6.
         */
        const val USER_VERIFY_TYPE_FINGERPRINT = 0x2
        const val USER_VERIFY_TYPE_PASSCODE = 0x4

        const val WEBAUTHN_CREATE = "webauthn.create"
        const val WEBAUTHN_GET = "webauthn.get"
    }
}

/*
 * Groups string action identifiers by feature area. Each group is an empty annotation class whose
 * companion object holds the `const val` strings, so callers write, for example,
 * StatisticsConstants.AutofillSave.ACTION_CARD_SAVE. Because the values are compile-time
 * constants, each string is inlined where it is used, and a changed value takes effect only once
 * the callers are recompiled. Some constant names recur in more than one group with different
 * strings, so the group prefix decides which value is sent.
 */
package com.samsung.android.samsungpass.constants

object StatisticsConstants {

    /**
     * The annotation class takes no parameters and holds nothing itself; only its companion object
     * carries the values.
     */
    annotation class AutofillSave {
        companion object {
            const val ACTION_AUTOFILL_SAVE : String = "ac_ps0141"
            const val ACTION_MANUAL_SAVE : String = "ac_ps0066"
            const val ACTION_CARD_SAVE : String = "ac_ps0093"
            const val ACTION_ADDR_SAVE : String = "ac_ps0107"
            const val ACTION_NOTE_SAVE : String = "ac_ps0237"
        }
    }

    annotation class AutofillUse {
        companion object {
            const val ACTION_AUTOFILL_AUTH_SUCCESS : String = "ac_app_autofill"
            const val ACTION_PARTNER_AUTH : String = "ac_partner_svc_auth"
            const val ACTION_SBROWSER_AUTH_SUCCESS : String = "ac_web_autofill"
        }
    }

    annotation class Certificate {
        companion object {
            const val ACTION_CERTI_BIND : String = "ac_digital_certi_bind"
            const val ACTION_CERTI_AUTH : String = "ac_digital_certi_auth"
        }
    }

    annotation class SamsungWallet {
        companion object {
            /**
             * This has the same name as SamsungPass.ACTION_SIGNIN_INFO but a different string, so
             * importing both unqualified would clash and could pick the wrong one.
             */
            const val ACTION_SIGNIN_INFO : String = "ac_mn0019"
            /**
             * This likewise shares its name with SamsungPass.ACTION_PRIVATE_INFO while holding a
             * different value.
             */
            const val ACTION_PRIVATE_INFO : String = "ac_mn0020"
            const val ACTION_DIGITAL_CERTIFICATE : String = "ac_mn0018"
        }
    }

    annotation class SamsungPass {
        companion object {
            const val ACTION_LAUNCH_APP : String = "ac_launch"
            const val ACTION_SIGNIN_INFO : String = "ac_ps1003"
            const val ACTION_APP_WEB : String = "ac_ps1005"
            const val ACTION_MANUAL : String = "ac_ps1007"
            const val ACTION_PRIVATE_INFO : String = "ac_ps1008"
            const val ACTION_CARD : String = "ac_ps1017"
            const val ACTION_ADDR : String = "ac_ps1018"
            const val ACTION_NOTE : String = "ac_ps1019"
            const val ACTION_SEARCH_APP_WEB : String = "ac_ps0342"
            const val ACTION_SEARCH_MANUAL : String = "ac_ps0343"
            const val ACTION_SEARCH_CARD : String = "ac_ps1810"
            const val ACTION_SEARCH_ADDR : String = "ac_ps1809"
            const val ACTION_SEARCH_NOTE : String = "ac_ps1811"
            const val ACTION_DIGITAL_CERTIFICATE_HOME : String = "ac_ps0337"
            const val ACTION_DIGITAL_CERTIFICATE_WELCOME : String = "ac_ps0340"
        }
    }

    annotation class WalletAdd {
        companion object {
            /**
             * Sign-in info has only a GLOBAL variant, while card, address and note each have
             * separate GLOBAL and PRIVATE identifiers that must not be swapped.
             */
            const val ACTION_GLOBAL_ADD_SIGN_IN_INFO : String = "ac_ps0420"
            const val ACTION_GLOBAL_ADD_CARD : String = "ac_ps0421"
            const val ACTION_GLOBAL_ADD_ADDRESS : String = "ac_ps0422"
            const val ACTION_GLOBAL_ADD_NOTE : String = "ac_ps0423"
            const val ACTION_PRIVATE_ADD_CARD : String = "ac_ps0424"
            const val ACTION_PRIVATE_ADD_ADDRESS : String = "ac_ps0425"
            const val ACTION_PRIVATE_ADD_NOTE : String = "ac_ps0426"
        }
    }

    annotation class CredManager {
        companion object {
            /**
             * These three omit the explicit String type, but Kotlin infers String from the
             * literals, so they behave like the other constants.
             */
            const val ACTION_PASSWORD_USE_AUTH = "ac_cm_idpw_auth"
            const val ACTION_PASSKEY_USE_AUTH = "ac_cm_passkey_auth"
            const val ACTION_PASSKEY_SAVE_AUTH = "ac_cm_paskey_reg"
        }
    }
}

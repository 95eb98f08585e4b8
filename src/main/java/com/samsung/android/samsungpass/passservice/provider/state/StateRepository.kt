/*
 * Computes device and account state values on demand and hands them back as a Cursor. query picks
 * the attribute from the first selection argument and reads its value live from the matching
 * source. The value is written into an in-memory Room table and read back, so the caller gets a
 * standard Cursor over a single name/value row. For authenticator lists, query first sets
 * skip3PMethod from the caller uid, and authenticatorArrayToString reads that flag later in the
 * same call, so the flag must be set before the list is built.
 */
package com.samsung.android.samsungpass.passservice.provider.state

import android.content.Context
import android.database.Cursor
import android.net.Uri

import androidx.room.Room

import com.samsung.android.authfw.sdk.pass.PassOperation
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.common.permission.PermissionHelper
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier
import com.samsung.android.samsungpass.passservice.common.utils.SPassPref
import com.samsung.android.samsungpass.passservice.provider.InMemoryDatabase

class StateRepository private constructor() {

    companion object {
        /**
         * Volatile so that the unlocked first read in getInstance sees a fully published instance.
         */
        @Volatile private var instance: StateRepository? = null

        /**
         * Held in the companion and assigned only once, while the singleton is created.
         */
        private lateinit var db: InMemoryDatabase
        private lateinit var dao: StateDao

        /**
         * Uses double-checked locking. Only the context from the first call builds the database,
         * and later calls ignore their context.
         */
        @JvmStatic
        fun getInstance(context: Context) =
                instance ?: synchronized(this) {
                    instance ?: StateRepository()
                    .also {
                        // The table lives only in memory, so its rows are lost when the process
                        // ends; each query rewrites its row anyway.
                        db = Room.inMemoryDatabaseBuilder(context, InMemoryDatabase::class.java).build()
                        dao = db.stateDao()
                        instance = it
                    }
                }
    }

    private val tag = StateRepository::class.java.simpleName
    /**
     * Reset at the start of each query and consulted by authenticatorArrayToString to drop "ppp"
     * from its result.
     */
    private var skip3PMethod = false

    private val attributeIsTampered = "is_tampered"
    private val attributeIsSignedIn = "is_signed_in"
    private val attributeIsFmmLocked = "is_fmm_locked"
    private val attributeSupportedAuthenticators = "supported_authenticators"
    private val attributeRegisteredAuthenticators = "registered_authenticators"
    private val attributeEnabledAuthenticators = "enabled_authenticators"
    private val attributePreferredAuthenticator = "preferred_authenticator"
    private val attributeEnrolledAuthenticators = "enrolled_authenticators"
    private val attributeUseInSamsungAccount = "use_in_samsung_account"
    private val customAttributeIsGdprUser = "is_gdpr_user"
    private val attributeDisplaySamsungAnalytics = "is_display_salog"

    fun query(context: Context, uri: Uri, selectionArgs: Array<out String>?): Cursor? {
        // A null selectionArgs array logs a warning and yields a null cursor.
        val attribute = selectionArgs?.get(0) ?: run { PSLog.w(tag, "attribute name is null"); return null }
        skip3PMethod = false

        try {
            // Parses the second argument as a uid. If the array has only one element, the
            // resulting ArrayIndexOutOfBoundsException is caught and skip3PMethod stays false.
            val uId = selectionArgs?.get(1)?.toInt()
            if ((uId != null) && PackageVerifier.is3PNotSupportedSamsungInternet(uId)) {
                skip3PMethod = true
            }
        }catch (e: ArrayIndexOutOfBoundsException) {
            PSLog.w(tag, "does not have uId info")
        }

        // Each value is stored as a string, so boolean flags become "true" or "false". An
        // unrecognized attribute gives null, which returns no cursor.
        val state = when (attribute) {
            attributeIsTampered -> StateEntity(attribute, PassOperation.getInstance().isTamperedDevice.toString())

            attributeIsFmmLocked -> StateEntity(attribute, SettingHelper.getFlagDeviceIsLockedByFMM().toString())

            attributeIsSignedIn -> StateEntity(attribute, PermissionHelper.getFlagUserSignUpComplete().toString())

            customAttributeIsGdprUser -> StateEntity(attribute, SPassPref.getBoolean(context, "key_36_boolean__is_gdpr_country", false).toString())

            attributeSupportedAuthenticators -> StateEntity(attribute, authenticatorArrayToString(context, PassAuthenticatorManager.getInstance().supportedAuthenticatorList))

            attributeRegisteredAuthenticators -> StateEntity(attribute, authenticatorArrayToString(context, PassAuthenticatorManager.getInstance().registeredAuthenticatorList))

            attributeEnabledAuthenticators -> StateEntity(attribute, authenticatorArrayToString(context, PassAuthenticatorManager.getInstance().enabledLocalAuthenticatorList))

            // Takes the first enabled local authenticator, or an empty string when that list is
            // empty.
            attributePreferredAuthenticator -> StateEntity(attribute, PassAuthenticatorManager.getInstance().enabledLocalAuthenticatorList.firstOrNull() ?: "")

            attributeEnrolledAuthenticators -> StateEntity(attribute, authenticatorArrayToString(context, PassAuthenticatorManager.getInstance().enrolledAuthenticatorList))

            attributeUseInSamsungAccount -> StateEntity(attribute, SettingHelper.getFlagSamsungAccountUseSamsungPass().toString())

            attributeDisplaySamsungAnalytics -> StateEntity(attribute, DebugUtils.getInstance().isDisplaySALogging().toString())

            else -> null
        }


        if (state == null) {
            PSLog.w(tag, "state is null, attribute:$attribute")
            return null
        }

        PSLog.d(tag, "Query($attribute), attribute:${state.attribute}, value:${state.value}")

        // Inserting with REPLACE overwrites any earlier row for this attribute, so the cursor read
        // back holds exactly the value just computed.
        dao.insert(state)
        val ret = dao.findCursorByName(attribute)
        // Ties the cursor to the query URI so it receives change notifications posted for that
        // URI.
        ret.setNotificationUri(context.contentResolver, uri)
        return ret
    }

    /**
     * Builds a comma-separated list. It first asks the wallet settings provider; if that reports
     * walletMigrated, the list comes from its four switches. Otherwise, including when the call
     * throws, the list comes from authList. For example, Fingerprint and ppp enabled with
     * skip3PMethod false gives "Fingerprint,ppp", and with the flag set gives "Fingerprint".
     */
    private fun authenticatorArrayToString(context: Context, authList: List<String>) : String {
        var ret = StringBuilder()

        try {
            val uri =  Uri.parse("content://com.samsung.android.samsungpass.walletsettings")
            val bundle = context.contentResolver.call(uri, "getBiometricSwitchEnabled", null, null)

            if (bundle != null && bundle.getBoolean("walletMigrated") ){
                if (bundle.getBoolean("Fingerprint")) {
                    ret.append("Fingerprint").append(",")
                }

                if (bundle.getBoolean("Iris")) {
                    ret.append("Iris").append(",")
                }

                if (bundle.getBoolean("Faceprint")) {
                    ret.append("Faceprint").append(",")
                }

                if (bundle.getBoolean("ppp") && !skip3PMethod) {
                    ret.append("ppp").append(",")
                }

                // Removes the trailing comma; when no switch is on, the result is the empty
                // string.
                if (ret.isNotEmpty())
                    ret.deleteCharAt(ret.length - 1)

                return ret.toString()
            }
        } catch (e : Exception) {
            PSLog.e(tag, "getBiometricSwitchEnabled Exception: $e")
        }

        // For example, ["Fingerprint","Iris"] becomes "Fingerprint,Iris" after the trailing comma
        // is removed below.
        authList.forEach {
            // skip the 3P method when the caller does not support it
            if(it == "ppp" && skip3PMethod) return@forEach
            ret.append(it).append(",")
        }

        if (ret.isNotEmpty())
            ret.deleteCharAt(ret.length - 1)

        return ret.toString()
    }

}

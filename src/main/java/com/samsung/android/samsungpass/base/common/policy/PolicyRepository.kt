/*
 * Turns a server policy response into values kept in PolicyStorage, and answers queries about
 * those values. updatePolicies is the main entry point. It clears the '#'-joined activate string,
 * then walks the policies of services whose svc_use is "y" and writes per-service booleans, the
 * activate string, dark-check and liveness values and critical-update values. After that it writes
 * the gdpr and defaultSyncOff flags, copies them into svcIsGdpr and svcDefaultSyncOff, and applies
 * the Korean certificate rule. Readers such as isActivated, getPolicyBoolean and getLivenessMode
 * only read storage, so they reflect the last update.
 */
package com.samsung.android.samsungpass.base.common.policy

import android.os.SemSystemProperties

import com.samsung.android.samsungpass.base.common.logging.CommonLog
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.base.common.utils.UpdateUtils
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext

import androidx.annotation.VisibleForTesting

object PolicyRepository {
    private val TAG = PolicyRepository::class.java.simpleName

    /**
     * Cached copies of the stored gdpr and defaultSyncOff flags. Both stay false until
     * updatePolicies refreshes them, and removing storage entries does not reset them.
     */
    @JvmStatic
    var svcIsGdpr = false
    @JvmStatic
    var svcDefaultSyncOff = false
    /**
     * Storage key of the activate string, which lists service names each followed by '#', e.g.
     * "dl#mdl#". updatePolicies rebuilds it from empty on every run.
     */
    const val POLICY_KEY_ACTIVATE = "activate"
    const val POLICY_KEY_CERTIFICATE = "cert"
    const val POLICY_KEY_MDL  = "mdl"
    const val POLICY_KEY_DL  = "dl"
    const val POLICY_KEY_DIGITAL_KEY  = "dkey"
    /**
     * In updatePolicies the next two names are matched against svc_nm and the rest against plc_nm.
     * gdpr, defaultSyncOff and the two critical-update names are also used as their own storage
     * keys.
     */
    private const val POLICY_NAME_GDPR = "gdpr"
    private const val POLICY_NAME_DEFAULT_SYNC_OFF = "defaultSyncOff"
    private const val POLICY_NAME_SINCE_ACTIVATE = "since_activate"
    private const val POLICY_NAME_CRITICAL_UPDATE_20 = "critical_update_2.0"
    private const val POLICY_NAME_CRITICAL_UPDATE_25 = "critical_update_2.5"
    private const val POLICY_NAME_DARK_CHECK_MODEL = "dark_check_model"
    private const val POLICY_NAME_EYE_BLINK_ON_P = "eye_blink_on_p"
    const val POLICY_KEY_IS_DARK_CHECK_MODEL = "is_dark_check_model"
    const val POLICY_KEY_REFERENCE_LIGHT_VALUE = "reference_light_value"
    const val POLICY_KEY_LIVENESS_MODE = "liveness_mode"

    private fun putPolicy(key: String, value: String): Boolean {
        return PolicyStorage.set(key, value)
    }

    private fun putPolicy(key: String, value: Boolean): Boolean {
        return PolicyStorage.set(key, value)
    }

    private fun putPolicy(key: String, value: Int): Boolean {
        return PolicyStorage.set(key, value)
    }

    private fun getValue(key: String): String {
        return PolicyStorage.get(key)
    }

    /**
     * A missing key reads as false. This also reads per-service flags, whose key is the bare
     * service name written by updatePolicies.
     */
    @JvmStatic
    fun getPolicyBoolean(policyName: String): Boolean {
        return PolicyStorage.getBoolean(policyName, false)
    }

    /**
     * An unset key gives -1, which is returned as -1.0f.
     */
    @JvmStatic
    fun getReferenceLightValue(): Float {
        return PolicyStorage.getInt(POLICY_KEY_REFERENCE_LIGHT_VALUE, -1).toFloat()
    }

    /**
     * Besides the stored activate string, a name also counts as active when DebugUtils reports the
     * feature of that name as enabled.
     */
    @JvmStatic
    fun isActivated(vararg serviceName: String): Boolean {
        serviceName.forEach {
            // This is a case-insensitive whole-name check on the '#'-joined activate string. One
            // matching name is enough, and passing no names returns false.
            if (getValue(POLICY_KEY_ACTIVATE).split("#").any { name -> name.equals(it, true) } || DebugUtils.getInstance().isFeatureEnabled(it)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isEyeBlinkLiveness(): Boolean {
        return true
    }

    /**
     * Only when the wallet is migrated and the country ISO is "KOR" or "KR" does this set cert to
     * true. In every other case the stored cert value is left as it was, not cleared.
     */
    private fun updatePolicyByCountryIso() {
        if (WalletUtil.getWalletMigrated()) {
            when (SemSystemProperties.getCountryIso()) {
                "KOR", "KR" -> {
                    CommonLog.i(TAG, "updatePolicyByCountryIso KOR")
                    putPolicy(POLICY_KEY_CERTIFICATE, true)
                }
            }
        }
    }

    /**
     * Builds a new two-item list of the cert and dl keys on each call.
     */
    fun getFingerprintOnlyService(): List<String> = arrayListOf(POLICY_KEY_CERTIFICATE, POLICY_KEY_DL)

    fun getLivenessMode(): String {
        return PolicyStorage.get(POLICY_KEY_LIVENESS_MODE)
    }

    @VisibleForTesting
    fun getPoliciesByService(service: String): List<Policy> {
        val policies = emptyList<Policy>().toMutableList()
        // A null map from storage is replaced by a one-entry map whose key lacks the prefix, so
        // the result is then an empty list.
        val policyMap : Map<String, *> = PolicyStorage.getAll()
                ?: mapOf("" to "")
        policyMap.forEach {
            // The prefix match ignores case, and the service must equal the key's second "::" part. The
            // name keeps the service part, so "key_plc::mdl::x" yields "mdl::x".
            if (it.key.startsWith(PolicyStorage.KEY_POLICY_PREFIX, true)
                    && it.key.split("::").getOrNull(1) == service) {
                val policyName = it.key.substringAfter("::", "")
                policies.add(Policy(policyName, it.value.toString()))
            }
        }
        return policies
    }

    /**
     * Looks up key_plc::serviceName::policyName, with ':' stripped from both names just as the key
     * builder does.
     */
    @VisibleForTesting
    fun getPolicy(serviceName: String, policyName: String): String {
        val policyKey = PolicyStorage.buildPolicyKeyString(serviceName, policyName)
        return getValue(policyKey)
    }

    /**
     * Writes raw service data without the derived values of updatePolicies. It returns false for a
     * null or empty svc list, or at the first failed policy write, leaving earlier writes stored.
     * Only the policy writes decide the result, not the use and code writes.
     */
    @VisibleForTesting
    fun putPolicies(servicePolicy: ServicePolicy): Boolean {
        val svc = servicePolicy.svc ?: return false
        if (svc.isEmpty()) {
            return false
        }

        svc.forEach {
            // ex) key_svc::service_name::use = y
            putPolicy(PolicyStorage.buildServiceKeyString(it.svc_nm, PolicyStorage.KEY_SERVICE_USE), it.svc_use)
            // ex) key_svc::service_name::code = SPSPPC32135
            putPolicy(PolicyStorage.buildServiceKeyString(it.svc_nm, PolicyStorage.KEY_SERVICE_CODE), it.svc_cd)

            it.policy?.forEach {policy ->
                // ex) key_plc::service_name::policy_name = policy_value
                if (!putPolicy(PolicyStorage.buildPolicyKeyString(it.svc_nm, policy.plc_nm), policy.plc_val)) {
                    return false
                }
            }
        }
        return true
    }

    fun remove(key: String): Boolean {
        return PolicyStorage.remove(key)
    }

    /**
     * Clears the whole policy storage, including the activate string and all flags.
     */
    fun removeAll(): Boolean {
        return PolicyStorage.removeAll()
    }

    /**
     * Returns false only for a null or empty svc list. Services missing from the list keep
     * whatever per-service keys they already had.
     */
    fun updatePolicies(servicePolicy: ServicePolicy): Boolean {
        val svc = servicePolicy.svc ?: return false
        if (svc.isEmpty()) {
            return false
        }

        CommonLog.i(TAG, "updatePolicies svc size(${svc.size})")
        var svcName = ""

        // init activate
        putPolicy(POLICY_KEY_ACTIVATE, "")

        // In this sequential stream, each service's policies reach forEach right after flatMap
        // sets svcName, so svcName always names the owning service. A null policy list becomes an
        // empty stream.
        svc.stream()
            .filter { svc -> svc.svc_use == "y" }
            .flatMap {
                svcName = it.svc_nm
                it.policy?.stream()
            }
            .forEach {
            when (it.plc_nm) {
                POLICY_NAME_SINCE_ACTIVATE -> {
                    val appVersionCode = UpdateUtils.getSPassVersionCode(SamsungPassApplicationContext.getApplicationContext())
                    // A non-numeric version code or plc_val throws NumberFormatException out of
                    // updatePolicies.
                    val versionInt = Integer.parseInt(appVersionCode)
                    // Example: plc_val 240000000 with version 245000000 stores dl=true and
                    // appends, giving "dl#". The same plc_val for mdl on version 250100000 stores
                    // mdl=false, because from version 250000000 on mdl is off whatever plc_val
                    // says.
                    if (Integer.parseInt(it.plc_val) > versionInt ||
                            (svcName == POLICY_KEY_MDL && versionInt >= 250000000)) {
                        putPolicy(svcName, false)
                    } else {
                        putPolicy(svcName, true)
                        // Appending to the value reset at the start means the string holds only
                        // services activated in this update.
                        val policyValue = getValue(POLICY_KEY_ACTIVATE) + svcName + "#"
                        putPolicy(POLICY_KEY_ACTIVATE, policyValue)
                    }
                    return@forEach
                }
                POLICY_NAME_DARK_CHECK_MODEL -> {
                    // dark_check_model values are '#'-separated and judged by MdlPolicyRule. The
                    // reference light value is written only when the model matches, so otherwise
                    // the older value stays.
                    val isDarkCheckModel = MdlPolicyRule.isDarkCheckModel(it.plc_val.split("#"))
                    putPolicy(POLICY_KEY_IS_DARK_CHECK_MODEL, isDarkCheckModel)
                    if (isDarkCheckModel) {
                        val lightValue = MdlPolicyRule.getReferenceLightValue(it.plc_val.split("#"))
                        putPolicy(POLICY_KEY_REFERENCE_LIGHT_VALUE, lightValue)
                    }

                    return@forEach
                }
                POLICY_NAME_CRITICAL_UPDATE_20, POLICY_NAME_CRITICAL_UPDATE_25 -> {
                    putPolicy(it.plc_nm, it.plc_val)
                    return@forEach
                }
                POLICY_NAME_EYE_BLINK_ON_P -> {
                    putPolicy(POLICY_KEY_LIVENESS_MODE, MdlPolicyRule.getLivenessMode(it.plc_val.split("#")))
                    return@forEach
                }
            }
        }

        // This second pass looks at every service whatever its svc_use, so a gdpr or
        // defaultSyncOff entry with any use other than "y" is stored as false.
        svc.stream().forEach {
            when (it.svc_nm) {
                POLICY_NAME_GDPR, POLICY_NAME_DEFAULT_SYNC_OFF -> {
                    if (it.svc_use == "y") {
                        putPolicy(it.svc_nm, true)
                    } else {
                        putPolicy(it.svc_nm, false)
                    }
                }
            }
        }

        // Read back after the writes above; an absent entry reads as false.
        svcIsGdpr = getPolicyBoolean(POLICY_NAME_GDPR)
        svcDefaultSyncOff = getPolicyBoolean(POLICY_NAME_DEFAULT_SYNC_OFF)
        updatePolicyByCountryIso()

        return true
    }
}

/*
 * Keeps policy and service values in one SharedPreferences file named pass_policy_storage, reached
 * through SharedPreferenceUtil with the application context. It also builds the keys used for
 * those values. Every accessor is a static pass-through that adds the context and file name, so
 * callers such as PolicyRepository pass only keys and values. Keys take the form
 * prefix::service::name, which getPoliciesByService splits on "::".
 */
package com.samsung.android.samsungpass.base.common.policy

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil

class PolicyStorage {
    companion object {
        /**
         * Prefixes for the first key part: key_plc for policy values and key_svc for service use
         * and code.
         */
        const val KEY_POLICY_PREFIX = "key_plc"
        const val KEY_SERVICE_PREFIX = "key_svc"
        /**
         * Last key part of a service key, holding svc_use or svc_cd respectively.
         */
        const val KEY_SERVICE_USE = "use"
        const val KEY_SERVICE_CODE = "code"
        private const val PASS_POLICY_STORAGE = "pass_policy_storage"

        /**
         * The three set overloads differ only in value type. The Boolean comes from
         * SharedPreferenceUtil.set and is what putPolicies checks to decide whether to stop.
         */
        @JvmStatic
        fun set(key: String, value: String): Boolean
        {
            return (SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                PASS_POLICY_STORAGE,
                key,
                value
            ))
        }

        @JvmStatic
        fun set(key: String, value: Boolean): Boolean
        {
            return (SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                PASS_POLICY_STORAGE,
                key,
                value
            ))
        }

        @JvmStatic
        fun set(key: String, value: Int): Boolean
        {
            return (SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                PASS_POLICY_STORAGE,
                key,
                value
            ))
        }

        /**
         * Every ':' is stripped from both names, so "::" appears only as the separator and the
         * service stays the second part after a split. For example, ("m:dl", "x") becomes
         * "key_plc::mdl::x".
         */
        @JvmStatic
        fun buildPolicyKeyString(serviceName:String, policyName:String): String {
            val buf = StringBuilder()
            buf.append(KEY_POLICY_PREFIX)
            buf.append("::")
            buf.append(serviceName.replace(":", ""))
            buf.append("::")
            buf.append(policyName.replace(":", ""))

            return buf.toString()
        }

        /**
         * Same layout with the key_svc prefix; for example, ("dl", KEY_SERVICE_USE) gives
         * "key_svc::dl::use".
         */
        @JvmStatic
        fun buildServiceKeyString(serviceName:String, policyName:String): String {
            val buf = StringBuilder()
            buf.append(KEY_SERVICE_PREFIX)
            buf.append("::")

            buf.append(serviceName.replace(":", ""))
            buf.append("::")
            buf.append(policyName.replace(":", ""))

            return buf.toString()
        }

        @JvmStatic
        fun contains(key: String): Boolean
        {
            return (SharedPreferenceUtil.contains(
                SamsungPassApplicationContext.getApplicationContext(),
                PASS_POLICY_STORAGE,
                key
            ))
        }

        @JvmStatic
        fun get(key: String) : String
        {
            return (SharedPreferenceUtil.get(
                SamsungPassApplicationContext.getApplicationContext(),
                PASS_POLICY_STORAGE,
                key
            ))
        }

        /**
         * The result can be null; PolicyRepository replaces null with a map that matches no policy
         * key.
         */
        @JvmStatic
        fun getAll(): Map<String, *>?
        {
            return (SharedPreferenceUtil.getAll(
                SamsungPassApplicationContext.getApplicationContext(),
                PASS_POLICY_STORAGE
            ))
        }

        @JvmStatic
        fun getBoolean(key: String, defaultValue: Boolean): Boolean
        {
            return (SharedPreferenceUtil.getBoolean(
                SamsungPassApplicationContext.getApplicationContext(),
                PASS_POLICY_STORAGE,
                key,
                defaultValue
            ))
        }

        @JvmStatic
        fun getInt(key: String, defaultValue: Int): Int
        {
            return (SharedPreferenceUtil.getInt(
                SamsungPassApplicationContext.getApplicationContext(),
                PASS_POLICY_STORAGE,
                key,
                defaultValue
            ))
        }

        @JvmStatic
        fun remove(key: String): Boolean
        {
            return (SharedPreferenceUtil.remove(
                SamsungPassApplicationContext.getApplicationContext(),
                PASS_POLICY_STORAGE,
                key
            ))
        }

        @JvmStatic
        fun removeAll(): Boolean
        {
            return (SharedPreferenceUtil.removeAll(
                SamsungPassApplicationContext.getApplicationContext(),
                PASS_POLICY_STORAGE
            ))
        }
    }
}

/*
 * Computes signing-certificate digests for an installed package and switches this app's entry in
 * the global "process_text_manager_apps" setting on or off. The hash functions read the package's
 * signatures, digest each one with SHA-256 (as hex) or SHA-512 (as Base64), then sort the digests
 * and join them with no separator, so the result doesn't depend on the order the signatures come
 * back in. The setting functions treat the value as one plain string and test membership by
 * substring match against launchNoteClass. setManageApps first asks isEnabledManageApps and writes
 * only when the state has to change.
 */
package com.samsung.android.samsungpass.common.util

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Base64
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.bouncycastle.util.encoders.Hex

object ManageAppsUtils {
    private const val PROCESS_TEXT_MANAGER_APPS = "process_text_manager_apps"
    private const val TAG = "ManageAppsUtils"

    /**
     * Recomputed on every access from the platform feature check; both branches end with "#".
     */
    private val launchNoteClass: String
        get() = if (SystemFeature.isSupportOneUI6_1_1()) {
            ClassAccessHelper.getLaunchAutoFillNoteActivityClass().name + "#"
        } else {
            "com.samsung.android.samsungpass#"
        }

    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
    fun getSHA256CertificateHash(context: Context, packageName: String): String {
        val pm = context.packageManager
        // getPackageInfo throws NameNotFoundException when the package isn't installed, and that
        // propagates to the caller.
        val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        val result = StringBuilder()
        // If signatures is null, the block is skipped and an empty string is returned.
        packageInfo.signatures?.let {
            val signatureList = arrayListOf<String>()
            it.forEach { signature ->
                val cert = signature.toByteArray()
                // A new digest per signature, so no state carries from one certificate to the
                // next.
                val md = MessageDigest.getInstance("SHA-256")
                md.update(cert)
                signatureList.add(Hex.toHexString(md.digest()))
            }
            // Lexicographic sort makes the joined string stable, e.g. digests "b1…" and "a9…"
            // always join as "a9…b1…"; each SHA-256 hex digest is 64 characters.
            signatureList.sort()
            signatureList.forEach { hash ->
                result.append(hash)
            }
        }

        return result.toString()
    }

    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
    fun getSHA512CertificateHash(context: Context, packageName: String): String {

        val pm = context.packageManager
        val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        val result = StringBuilder()
        packageInfo.signatures?.let {
            val signatureList = arrayListOf<String>()
            it.forEach {
                val cert = it.toByteArray()
                val md = MessageDigest.getInstance("SHA-512")
                md.update(cert)
                // NO_WRAP keeps line breaks out of the encoding; each 64-byte digest becomes 88
                // Base64 characters.
                signatureList.add(
                    String(
                        Base64.encode(md.digest(), Base64.NO_WRAP),
                        Charset.defaultCharset()
                    )
                )
            }
            signatureList.sort()
            signatureList.forEach {
                result.append(it)
            }
        }

        return result.toString()
    }

    fun isEnabledManageApps(contentResolver: ContentResolver): Boolean {
        var enabled = false
        val launchNoteClass = launchNoteClass
        val manageAppsStr =
            Settings.Global.getString(contentResolver, PROCESS_TEXT_MANAGER_APPS)
        // A missing setting counts as disabled, and the entry may appear anywhere in the string.
        if (manageAppsStr != null && manageAppsStr.contains(launchNoteClass)) {
            enabled = true
        }
        AppLog.i(TAG, "isEnabledManageApps : $enabled")
        return enabled
    }

    fun setManageApps(contentResolver: ContentResolver, turnOn: Boolean) {
        // Returns early when the wanted state already holds, logging at error level.
        if (turnOn == isEnabledManageApps(contentResolver)) {
            AppLog.e(TAG, "setManageApps already $turnOn")
            return
        }
        val launchNoteClass = launchNoteClass
        // The setting is read again after the check and used as the base for the new value.
        val manageAppsStr =
            Settings.Global.getString(contentResolver, PROCESS_TEXT_MANAGER_APPS)
        AppLog.i(TAG, "process_text_manager_apps set $turnOn")
        if (turnOn) {
            val newManageAppsStr = StringBuilder()
            // The existing value is kept as a prefix and the entry is appended at the end with no
            // separator added.
            if (manageAppsStr != null && manageAppsStr.isNotEmpty()) {
                newManageAppsStr.append(manageAppsStr)
            }
            // After the early return this is normally true; the else branch is reached only if the
            // setting changed between the two reads.
            if (manageAppsStr == null || !manageAppsStr.contains(launchNoteClass)) {
                newManageAppsStr.append(launchNoteClass)
                Settings.Global.putString(
                    contentResolver,
                    PROCESS_TEXT_MANAGER_APPS,
                    newManageAppsStr.toString()
                )
            } else {
                AppLog.e(TAG, "process_text_manager_apps already contains launchNoteClass")
            }
        } else {
            if (manageAppsStr != null && manageAppsStr.isNotEmpty() && manageAppsStr.contains(
                    launchNoteClass
                )
            ) {
                // replace removes every occurrence of the entry and leaves the rest of the string
                // as it was.
                Settings.Global.putString(
                    contentResolver, PROCESS_TEXT_MANAGER_APPS,
                    manageAppsStr.replace(launchNoteClass, "")
                )
            } else {
                AppLog.e(TAG, "process_text_manager_apps does not contain launchNoteClass")
            }
        }

    }
}

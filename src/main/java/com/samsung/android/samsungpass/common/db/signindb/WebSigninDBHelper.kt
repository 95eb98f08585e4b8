package com.samsung.android.samsungpass.common.db.signindb

import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.SQLException
import android.util.Base64
import android.util.Log

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.db.DBUtil
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog

import com.google.common.net.InternetDomainName

import java.net.URI
import java.net.URISyntaxException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

class WebSigninDBHelper {
    companion object {
        const val TAG = "WebSigninDBHelper"
        /**
         * Converted to milliseconds in shouldRefreshFavicons: 30 days is 2,592,000,000 ms.
         */
        private const val FAVICON_UPDATE_AFTER_DAYS = 30L

        @JvmStatic
        fun fillManualContentData(
            signInName: String, username: String, password: ByteArray,
            memo: String,
        ): ContentValues? {
            // Always returns a row. The sign-in name fills title, origin_url and host_url alike,
            // and source_type 3 is one of the two values isAutoFillAppOrManualData accepts.
            return ContentValues().apply {
                put("title", signInName)
                put("origin_url", signInName)
                put("host_url", signInName)
                put("username_value", username)
                put("password_value", password)
                put("credential_memo", memo)
                put("modified_time", System.currentTimeMillis())
                put("source_type", 3)
                put("blacklisted_by_user", 0)
            }
        }

        @JvmStatic
        fun isAutoFillAppOrManualData(sourceType: Int): Boolean {
            // True only for 2 and 3; fillManualContentData writes 3.
            return (sourceType == 2
                    || sourceType == 3)
        }

        fun getDomain(packageName: String): String? {
            return try {
                val certHash = getSHA512CertificateHash(packageName)
                certHash?.let { "android://$it@$packageName" }
            } catch (e: Exception) {
                Log.e(TAG, "No valid signature: $e")
                null
            }
        }

        /**
         * Concatenates the sorted Base64 SHA-512 digests of the package's signatures.
         */
        @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
        private fun getSHA512CertificateHash(packageName: String): String? {
            // A null signature array ends here with null, which getDomain passes on unchanged.
            val signatures = SamsungPassApplicationContext.getApplicationContext()
                .packageManager.getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES
                ).signatures ?: return null

            val sha512Fingerprints =
                ArrayList<String>(signatures.size)
            for (signature in signatures) {
                val x509Cert = signature.toByteArray()
                // A new digest per signature keeps each fingerprint independent of the previous
                // one.
                val md = MessageDigest.getInstance("SHA-512")
                md.update(x509Cert)
                // NO_WRAP leaves out line breaks, so the fingerprints join with no separators.
                val encodeHexString = Base64.encode(md.digest(), Base64.NO_WRAP)
                sha512Fingerprints.add(String(encodeHexString, Charset.defaultCharset()))
            }
            // Sorting makes the result independent of the order the signatures come back in, so
            // the same signing set always gives the same string.
            sha512Fingerprints.sort()
            val certHash = StringBuilder()
            for (hash in sha512Fingerprints) {
                certHash.append(hash)
            }
            return certHash.toString()
        }

        @JvmStatic
        fun makeTitleWithHostUrl(urlString: String): String? {
            return try {
                val host: String
                try {
                    // A URL with no host, such as one without a scheme, gives a null host.
                    // Assigning that null here throws, and the generic catch below logs it and
                    // returns the input.
                    host = URI(urlString).host
                } catch (ex: IllegalStateException) {
                    return urlString
                } catch (ex: IllegalArgumentException) {
                    return urlString
                }
                return try {
                    // An IP address makes from throw IllegalArgumentException. A host with no
                    // public suffix, such as "localhost", makes topPrivateDomain throw
                    // IllegalStateException. In both cases the bare host is returned.
                    val title =
                        InternetDomainName.from(host)
                            .topPrivateDomain()?.toString() ?: ""
                    val top =
                        InternetDomainName.from(host)
                            .publicSuffix()?.toString() ?: ""
                    title.replace(".$top", "")
                } catch (ex: IllegalStateException) {
                    host
                } catch (ex: IllegalArgumentException) {
                    host
                }
            } catch (ex: URISyntaxException) {
                urlString
            } catch (e: Exception) {
                AppLog.e(TAG, "makeTitleWithHostUrl" + e.message)
                urlString
            }
        }

        @JvmStatic
        fun shouldRefreshFavicons(): Boolean {
            // The stored time defaults to 0, so this is true until resetRefreshFaviconsTime has
            // run. After that it is false for 30 days.
            return (SPassPref.toLong("key_43_long__last_favicon_updated_time", 0L)
                    + TimeUnit.DAYS.toMillis(FAVICON_UPDATE_AFTER_DAYS)
                    < System.currentTimeMillis())
        }

        @JvmStatic
        fun resetRefreshFaviconsTime() {
            SPassPref.setLong("key_43_long__last_favicon_updated_time", System.currentTimeMillis())
        }

        @JvmStatic
        fun hasTzEncData(values: ContentValues?): Boolean {
            // Checks only that reserved_7 holds bytes; null values give false.
            return values?.getAsByteArray("reserved_7") != null
        }

        @JvmStatic
        fun hasTzIdPwValues(values: ContentValues?): Boolean {
            // Both encrypted columns must be present; if either is missing, no repair happens.
            return (values != null
                    && values.getAsByteArray("pw_tz_enc") != null
                    && values.getAsByteArray("id_tz_enc") != null)
        }

        @JvmStatic
        fun repairTzValues(values: ContentValues) {
            if (hasTzIdPwValues(values)) {
                val id =
                    FrameworkUtils.simpleEncrypt(
                        FrameworkHelper.decrypt(
                            values.getAsByteArray(
                                "id_tz_enc"
                            )
                        )
                    )
                val pw =
                    FrameworkUtils.encrypt(
                        FrameworkHelper.decrypt(
                            values.getAsByteArray(
                                "pw_tz_enc"
                            )
                        )
                    )
                // The plain columns are overwritten only when both re-encryptions give non-empty
                // results. If either step fails, the existing username and password stay as they
                // were.
                if (!id.isNullOrEmpty() && pw != null && pw.isNotEmpty()) {
                    values.put("username_value", id)
                    values.put("password_value", pw)
                }
            }
        }

        @JvmStatic
        fun repairTzValuesList(valuesList: List<ContentValues>) {
            // These three lists grow together, so index i in each refers to the same row.
            val encryptedIds = ArrayList<ByteArray?>()
            val encryptedPws = ArrayList<ByteArray?>()
            val needRepairList = ArrayList<ContentValues>()
            for (item in valuesList) {
                if (hasTzIdPwValues(item)) {
                    needRepairList.add(item)
                    encryptedIds.add(item.getAsByteArray("id_tz_enc"))
                    encryptedPws.add(item.getAsByteArray("pw_tz_enc"))
                }
            }
            if (!encryptedIds.isNullOrEmpty() && !encryptedPws.isNullOrEmpty()) {
                // Each column is decrypted and re-encrypted as one bulk call rather than once per
                // row.
                val decryptedIds =
                    DBUtil.bulkFrameworkUtilsSimpleEncryptList(
                        DBUtil.bulkFrameworkHelperDecryptPwdList(
                            encryptedIds
                        )
                    )
                val decryptedPws =
                    DBUtil.bulkFrameworkUtilsEncryptPwdList(
                        DBUtil.bulkFrameworkHelperDecryptPwdList(
                            encryptedPws
                        )
                    )
                // Results are written only when all three sizes match. A length mismatch would
                // break the index pairing, so then no row is changed. Matching rows are changed in
                // place in the caller's list.
                if (!needRepairList.isNullOrEmpty() && !(needRepairList.size != decryptedIds.size || decryptedIds.size != decryptedPws.size)) {
                    for (i in 0 until needRepairList.size) {
                        val id = decryptedIds[i]
                        val pw = decryptedPws[i]
                        // A row whose id or password came back null or empty keeps its old values;
                        // the other rows are still updated.
                        if (!(id == null || id.isEmpty() || pw == null || pw.isEmpty())) {
                            needRepairList[i].put("username_value", id)
                            needRepairList[i].put("password_value", pw)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun updateResrvedField7ForCloud(
            scloudvalues: ContentValues,
            easysigninvalues: ContentValues?,
            needserversync: Boolean,
        ) {
            try {
                // containsKey is used rather than a null check, so a reserved_7 key holding null
                // copies null into scloudvalues.
                if (easysigninvalues != null
                    && easysigninvalues.containsKey("reserved_7")
                ) {
                    scloudvalues.put(
                        "reserved_7",
                        easysigninvalues.getAsByteArray("reserved_7")
                    )
                }
                if (needserversync) {
                    // Marks the cloud row dirty only when the caller asks for server sync;
                    // otherwise dirty is left untouched.
                    scloudvalues.put("dirty", 1)
                }
            } catch (e: SQLException) {
                AppLog.e(TAG, "SQL Exception in addTzEncValuesToCloud " + e.message)
            }
        }
    }
}

/*
 * Imports sign-in entries from a CSV file into the web sign-in database. importData reads the file
 * and passes its header to verificationCsvFile, which records the url, username and password
 * column positions in indexArray. parseImportData then keeps the rows that pass dataVerification
 * and turns each one into an app, web or manual ContentValues. importedDataInsertDB encrypts those
 * rows, inserts them one by one and reports progress, while getImportDataSummary reads the
 * counters it updates. The instance keeps this state between calls, so verificationCsvFile must
 * run before any row is parsed or built.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import com.bumptech.glide.Glide
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.db.DBUtil
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.images.FaviconLoader
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.net.URL
import java.nio.charset.Charset
import java.util.LinkedList
import java.util.Locale
import javax.inject.Inject

class BrowserDataImportRepositoryImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val webSigninDBManager: WebSigninDBManager,
        private val dataManageDataSource: DataManageDataSource,
) : BrowserDataImportRepository {
    /**
     * Counts rows whose insert did not return -1; parseImportData resets it to zero.
     */
    private var completeImportDataCnt = 0
    /**
     * Number of data rows after the header, including rows that dataVerification later rejects, so
     * the summary can be lower than this total.
     */
    private var totalImportDataCnt = 0
    /**
     * Rows built by parseImportData; importedDataInsertDB replaces their username and password
     * values in place with encrypted ones.
     */
    private val contentValuesList = ArrayList<ContentValues>()
    /**
     * Plain passwords in the same order as contentValuesList, so bulk-encrypted results can be
     * matched back to rows by index.
     */
    private val easySignPwdValuesList = ArrayList<String>()

    companion object {
        private val TAG = BrowserDataImportRepositoryImpl::class.java.simpleName
    }

    /**
     * Header names are compared after trimming, lowercasing and quote removal, so "URL" and
     * "Login_Uri" also match; if two columns match, the later one wins.
     */
    private val urlColumnList = arrayOf("url", "login_uri")
    private val userNameColumnList = arrayOf("username", "login_username")
    private val pwdColumnList = arrayOf("password", "login_password")

    // CSV column indexes of url, username and password; -1 when the column is missing
    private var indexArray = arrayOf(-1, -1, -1)

    // A quoted field loses its enclosing double quotes and each doubled quote in it becomes one
    // (RFC 4180); any other field loses a leading and a trailing double quote
    private fun String.removeDot(): String {
        // Example: the field "a""b" (with its outer quotes) becomes a"b.
        if (length >= 2 && startsWith("\"") && endsWith("\"")) return substring(1, length - 1).replace("\"\"", "\"")
        // Handles unbalanced quotes: "abc without a closing quote becomes abc.
        return "^\"|\"$".toRegex().replace(this, "")
    }

    // Splits a CSV row at the commas outside quoted fields (RFC 4180); each field keeps its quotes
    private fun String.splitCsv(): List<String> {
        val fields = ArrayList<String>()
        var start = 0
        var quoted = false
        for (i in indices) {
            // Quotes only toggle the state when the current field began with a quote, so a stray
            // quote inside an unquoted field is ignored; a doubled quote toggles twice and leaves
            // the state as it was. Example: "a,b",c splits into "a,b" (with its quotes) and c.
            if (this[i] == '"' && this[start] == '"') quoted = !quoted
            else if (this[i] == ',' && !quoted) {
                fields.add(substring(start, i))
                start = i + 1
            }
        }
        // The last field is always added, so an empty line gives one empty field and a trailing
        // comma gives an empty last field.
        fields.add(substring(start))
        return fields
    }

    /**
     * Returns true only when the url, username and password fields at the indexes set by
     * verificationCsvFile are all non-blank after quote removal.
     */
    override fun dataVerification(data: String): Boolean {
        val csvFileData = data.splitCsv()
        var result = false
        AppLog.d(TAG, "dataVerification : ${csvFileData.size} ")
        try {
            // A row shorter than the highest index throws, and the catch turns that into false,
            // so the row is skipped.
            result = !csvFileData[indexArray[0]].removeDot().isBlank() &&
                    !csvFileData[indexArray[1]].removeDot().isBlank() &&
                    !csvFileData[indexArray[2]].removeDot().isBlank()

        } catch (e: Exception) {
        }

        return result
    }

    /**
     * Blocks the calling thread: it fetches the store page with a 3-second timeout, takes the
     * first itemprop=image src and itemprop=name heading, then waits on Glide for the icon bytes.
     * The name is assigned only after the icon download succeeds, so any failure returns (null,
     * null).
     */
    override fun getAppInfoFromStore(packageName: String): Pair<String?, ByteArray?> {
        var name: String? = null
        var iconByte: ByteArray? = null

        try {
            val doc: Document? =
                    Jsoup.connect("https://play.google.com/store/apps/details?id=$packageName").timeout(3000)
                            .get()

            AppLog.i(TAG, "doc : ${doc?.select("img[itemprop=image]")} / ${doc?.select("h1[itemprop=name]")}")

            val iconUrl = doc?.select("img[itemprop=image]")?.first()?.attr("src")
            val nameInfo = doc?.select("h1[itemprop=name]")?.first()?.text()

            AppLog.d(TAG, "iconUrl : $iconUrl")
            AppLog.d(TAG, "nameInfo : $nameInfo")

            iconByte = Glide.with(context).`as`(ByteArray::class.java)
                    .load(iconUrl).submit().get()
            name = nameInfo

        } catch (e: Exception) {
            AppLog.e(TAG, "getAppInfoFromStore - error : ${e.message}")
        }

        return Pair(name, iconByte)
    }

    /**
     * First value is the number of rows inserted successfully, second is the number of data rows
     * read.
     */
    override fun getImportDataSummary(): Pair<Int, Int> {
        return Pair(completeImportDataCnt, totalImportDataCnt)
    }

    /**
     * Fails with an error when the uri is null or the first line lacks one of the three required
     * columns; otherwise it parses every row before emitting true.
     */
    override fun importData(importFileUri: Uri?, password: String): Single<Boolean> {
        return Single.create { emitter ->
            if (importFileUri == null) {
                emitter.onError(IllegalStateException("importFileUri is null"))
                return@create
            }

            val plainText = dataManageDataSource.readFileContents(importFileUri)
            if (verificationCsvFile(plainText[0])) {
                parseImportData(plainText)
                emitter.onSuccess(true)
            } else {
                emitter.onError(IllegalStateException("Import of this file is not possible."))
            }
        }
    }

    /**
     * Emits a (processed, total) pair after each row and completes after the post-insert updates;
     * completeImportDataCnt grows as inserts succeed.
     */
    override fun importedDataInsertDB(selectDataList: List<Boolean>?): Observable<Pair<Int, Int>> {
        AppLog.d(TAG, "easySign encryptData original : ${easySignPwdValuesList.size}")

        SamsungAnalyticsLog.insertEvent(
                "058", "0520",
                mapOf("Type" to "1", "QYT" to contentValuesList.size.toString())
        )

        // Rebuilt from the current rows so that the indexes of the encrypted results line up with
        // contentValuesList.
        easySignPwdValuesList.clear()
        for (it in contentValuesList) {
            easySignPwdValuesList.add(it.getAsString("password_value"))
        }

        // buffer gathers up to one emission per row into a single list; coerceAtLeast(1) is needed
        // because an RxJava buffer count of zero is rejected when there are no rows.
        return FrameworkUtils.encryptBulkList(easySignPwdValuesList).buffer(contentValuesList.size.coerceAtLeast(1))
                .map { encryptedData ->
                    val encryptData = ArrayList<ByteArray>()
                    for (i in encryptedData.indices) {
                        AppLog.d(TAG, "encryptBulkList list $i = ${encryptedData[i].size}")
                        // A single empty chunk discards everything, and the empty result sends the
                        // next step to per-row encryption.
                        if (encryptedData[i].isEmpty()) return@map ArrayList<ByteArray>()
                        encryptData.addAll(encryptedData[i])
                    }
                    return@map encryptData
                }.flatMap { encryptData ->
                    return@flatMap Observable.create<Pair<Int, Int>> { emitter ->
                        if (easySignPwdValuesList.isNotEmpty() && encryptData.isEmpty()) {
                            AppLog.e(TAG, "importedDataInsertDB encryptBulk error")
                            var cnt = 0

                            for (contentValues in contentValuesList) {
                                // When the subscriber is disposed, processing stops without the
                                // final updates and without onComplete.
                                if (emitter.isDisposed()) return@create
                                contentValues.put(
                                        "username_value",
                                        FrameworkUtils.simpleEncrypt(
                                                contentValues.getAsString("username_value")
                                        )
                                )
                                contentValues.put(
                                        "password_value",
                                        FrameworkUtils.encrypt(
                                                contentValues.getAsString("password_value")
                                        )
                                )

                                // Rows with source_type 3 come from makeManualContentValue and use
                                // saveManualSignInData; web (1) and app (2) rows use
                                // insertLocalAndServer.
                                if (contentValues.get("source_type") == 3) {
                                    if (webSigninDBManager.saveManualSignInData(contentValues, true).toInt() != -1) completeImportDataCnt++
                                } else {
                                    if (webSigninDBManager.insertLocalAndServer(contentValues, true).toInt() != -1) completeImportDataCnt++
                                }

                                // Progress is emitted whether or not the insert succeeded.
                                emitter.onNext(Pair(++cnt, contentValuesList.size))
                            }
                        } else {
                            // Bulk path: encryptData[i] is the encrypted password of row i,
                            // matching the order of easySignPwdValuesList.
                            for (i in contentValuesList.indices) {
                                if (emitter.isDisposed()) return@create
                                contentValuesList[i].put(
                                        "username_value",
                                        FrameworkUtils.simpleEncrypt(
                                                contentValuesList[i].getAsString("username_value")
                                        )
                                )
                                contentValuesList[i].put(
                                        "password_value",
                                        encryptData[i]
                                )
                            }
                            var cnt = 0

                            // Iterates the rows returned by bulkAddEasySigninTableDelta, but the
                            // reported total is still the full contentValuesList size.
                            for (contentValues in DBUtil.bulkAddEasySigninTableDelta(contentValuesList)) {
                                if (emitter.isDisposed()) return@create

                                if (contentValues.get("source_type") == 3) {
                                    if (webSigninDBManager.saveManualSignInData(contentValues, false).toInt() != -1) completeImportDataCnt++
                                } else {
                                    if (webSigninDBManager.insertLocalAndServer(contentValues, false).toInt() != -1) completeImportDataCnt++
                                }

                                emitter.onNext(Pair(++cnt, contentValuesList.size))

                            }
                        }
                        // Runs once after every row has been handled, before completion.
                        context.contentResolver
                                .call(DataBaseConst.EASYSIGNIN_URI, "updateDigitalAssetLink", "", null)
                        webSigninDBManager.updateSignInFaviconImage()
                        emitter.onComplete()
                    }
                }
    }

    override fun makeAppContentValue(data: String): ContentValues {
        val csvFileData = data.splitCsv()
        AppLog.d(TAG, "csv file app parsed data : ${csvFileData.size}")

        val originUrl1 = csvFileData[indexArray[0]].removeDot().dropLast(1)
        AppLog.d(TAG, "csv file app parsed data originUrl1 : $originUrl1")

        // A url without "@" throws IndexOutOfBoundsException here; parseImportData does not catch
        // errors on this path.
        val packageName = originUrl1.split("@")[1]
        // Decodes the signature as URL-safe Base64 and re-encodes it as standard Base64 without
        // line breaks, so the stored origin uses '+' and '/' in place of '-' and '_'.
        val signature =
                Base64.encode(
                        Base64.decode(originUrl1.split("@")[0].replace("android://", ""), Base64.URL_SAFE or Base64.NO_WRAP),
                        Base64.NO_WRAP
                ).let {
                    String(it, Charset.defaultCharset())
                }

        val originUrl = "android://$signature" + "@$packageName"

        val packageManager = context.packageManager
        var appName: String? = null
        var iconByte: ByteArray? = null

        // The installed app's label and icon are used when present; when the package is not
        // installed, the store lookup is tried and the package name is the fallback label.
        try {
            val ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            appName = packageManager.getApplicationLabel(ai).toString()
            iconByte = IconUtils.getBitmapFromDrawable(packageManager.getApplicationIcon(packageName))?.let {
                FaviconLoader.getBytesFromBitmap(it)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            getAppInfoFromStore(packageName).let {
                appName = it.first ?: packageName
                iconByte = it.second
            }
        }


        val contentValues = ContentValues()
        contentValues.put("host_url", originUrl)
        contentValues.put("origin_url", originUrl)
        contentValues.put("username_value", csvFileData[indexArray[1]].removeDot())
        contentValues.put("password_value", csvFileData[indexArray[2]].removeDot())
        contentValues.put("ssl_valid", 0)
        contentValues.put("preferred", 0)
        contentValues.put("blacklisted_by_user", 0)
        contentValues.put("use_additional_auth", 1)
        contentValues.put("source_type", 2)
        contentValues.put("package_name", packageName)
        contentValues.put("app_name", appName)
        contentValues.put("title", appName)
        // reserved_2 is 1 on China devices and 0 otherwise; the same rule applies to every entry
        // type.
        contentValues.put("reserved_2", if (DeviceFeature.isChinaDevice()) 1 else 0)
        iconByte?.let {
            contentValues.put("favicon", it)
        }

        AppLog.d(TAG, "ContentValues : ${contentValues.keySet()}")
        return contentValues
    }

    /**
     * Manual entry (source_type 3): the url is stored unchanged as host, origin and title, with no
     * URL parsing, so it cannot fail on a malformed url.
     */
    override fun makeManualContentValue(data: String): ContentValues {
        val csvFileData = data.splitCsv()
        val originUrl = csvFileData[indexArray[0]].removeDot()
        AppLog.d(TAG, "csv file manual parsed data : ${csvFileData.size}")

        val contentValues = ContentValues()
        contentValues.put("host_url", originUrl)
        contentValues.put("origin_url", originUrl)
        contentValues.put("title", originUrl)
        contentValues.put("username_value", csvFileData[indexArray[1]].removeDot())
        contentValues.put("password_value", csvFileData[indexArray[2]].removeDot())
        contentValues.put("ssl_valid", 0)
        contentValues.put("preferred", 0)
        contentValues.put("blacklisted_by_user", 0)
        contentValues.put("source_type", 3)
        contentValues.put("reserved_2", if (DeviceFeature.isChinaDevice()) 1 else 0)

        AppLog.d(TAG, "ContentValues : ${contentValues.keySet()}")
        return contentValues
    }

    override fun makeWebContentValue(data: String): ContentValues {
        val csvFileData = data.splitCsv()
        AppLog.d(TAG, "csv file web parsed data : ${csvFileData.size}")

        val fullUrl = csvFileData[indexArray[0]].removeDot()
        // A malformed url throws MalformedURLException here, which parseImportData catches before
        // storing the row as a manual entry.
        val protocol = URL(fullUrl).protocol

        val url = csvFileData[indexArray[0]].removeDot()
        val host = URL(url).host
        val originUrl = "$protocol://$host/"

        val contentValues = ContentValues()
        contentValues.put("host_url", originUrl)
        contentValues.put("origin_url", csvFileData[indexArray[0]].removeDot())
        contentValues.put("action_url", csvFileData[indexArray[0]].removeDot())
        contentValues.put("username_value", csvFileData[indexArray[1]].removeDot())
        contentValues.put("password_value", csvFileData[indexArray[2]].removeDot())
        contentValues.put("ssl_valid", 0)
        contentValues.put("preferred", 0)
        contentValues.put("blacklisted_by_user", 0)
        contentValues.put("use_additional_auth", 1)
        contentValues.put("source_type", 1)
        contentValues.put("reserved_2", if (DeviceFeature.isChinaDevice()) 1 else 0)

        AppLog.d(TAG, "ContentValues : ${contentValues.keySet()}")
        return contentValues
    }

    override fun parseImportData(originData: List<String>) {
        AppLog.d(TAG, "csv file data : ${originData.size}")

        // The cast requires readFileContents to return a LinkedList; removeFirst drops the header
        // line that verificationCsvFile has already read.
        val csvFileData = originData as LinkedList<String>
        csvFileData.removeFirst()

        contentValuesList.clear()
        completeImportDataCnt = 0
        // Set before filtering, so rejected rows still count toward the total.
        totalImportDataCnt = csvFileData.size

        val verifyDataList = csvFileData.filter {
            dataVerification(it)
        }

        for (verifyData in verifyDataList) {
            when {
                verifyData.splitCsv()[indexArray[0]].removeDot().startsWith("android://") -> contentValuesList.add(
                        makeAppContentValue(
                                verifyData
                        )
                )
                verifyData.splitCsv()[indexArray[0]].removeDot().startsWith("http") -> {
                    try {
                        contentValuesList.add(makeWebContentValue(verifyData))
                    } catch (e: Exception) {
                        AppLog.e(TAG, "makeWebContentValue error ${e.message}")
                        contentValuesList.add(makeManualContentValue(verifyData))
                    }
                }
                else -> contentValuesList.add(makeManualContentValue(verifyData))
            }
        }
    }

    override fun verificationCsvFile(data: String): Boolean {
        // Reset on every call, so indexes from an earlier file never leak into the check.
        indexArray = arrayOf(-1, -1, -1)
        val columnData = data.splitCsv()

        AppLog.i(TAG, "verificationCsvFile : $data")

        for (index in columnData.indices) {
            // Example: the header Name,"URL",Username,Password gives indexes 1, 2 and 3.
            val column = columnData[index].trim().lowercase(Locale.ROOT).removeDot()
            AppLog.i(TAG, "column : $column")
            if (column in urlColumnList) indexArray[0] = index
            if (column in userNameColumnList) indexArray[1] = index
            if (column in pwdColumnList) indexArray[2] = index
        }

        // Any column still at -1 rejects the file.
        for (i in indexArray) {
            if (i == -1) return false
        }
        return true
    }
}

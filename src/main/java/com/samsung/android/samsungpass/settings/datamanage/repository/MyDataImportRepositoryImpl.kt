/*
 * Restores user data from an encrypted backup file. importData has the data source read and
 * decrypt the file, and parseImportData splits the text into a header and per-table rows. The
 * make*ContentValues methods turn those rows into ContentValues kept in fields.
 * importedDataInsertDB then writes the chosen categories in a fixed order (sign-in entries,
 * blocked sign-in entries, cards, addresses, notes) and streams (progress, total) pairs. The
 * lists, flags and counters are instance state shared by both phases, so importData must finish
 * before importedDataInsertDB runs, and each new parse clears the previous one.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository

import android.content.ContentValues
import android.content.Context
import android.net.Uri

import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.db.DBOpenHelper
import com.samsung.android.samsungpass.common.db.DBUtil
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSource

import dagger.hilt.android.qualifiers.ApplicationContext


import com.google.gson.Gson
import com.google.gson.JsonObject

import javax.inject.Inject

import org.bouncycastle.util.encoders.Base64


import androidx.databinding.ObservableField


import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Categories use fixed indexes everywhere: 0 sign-in, 1 card, 2 address, 3 note. The same index is
 * used in the header flags, importDataCntList, the parsed table list and the selection list passed
 * to importedDataInsertDB.
 */
class MyDataImportRepositoryImpl @Inject constructor(@ApplicationContext private val context: Context, private val webSigninDBManager: WebSigninDBManager, private val autoFillFormDBManager: AutoFillFormDBManager, private val dataManageDataSource: DataManageDataSource) :
    MyDataImportRepository {

    /**
     * Holds one flag per category from the header's second line; only the exact text "true" counts
     * as true. makeTotalContentValues reads indexes 0 to 3, so a header with fewer than four flags
     * throws.
     */
    private var importDataList: ArrayList<Boolean> = arrayListOf()
    /**
     * Holds the data-row count per category in index order, or 0 for a category flagged off, so it
     * ends with four entries. getImportDataCntList hands out this same list, not a copy.
     */
    private val importDataCntList: ArrayList<Int> = arrayListOf()
    /**
     * Starts as the sum of rows over flagged categories; importedDataInsertDB then subtracts the
     * counts of deselected categories.
     */
    private var totalImportDataCnt = 0
    /**
     * Counts only inserts whose DB call returned something other than -1. It is reset at the start
     * of each importedDataInsertDB.
     */
    private var completeImportDataCnt = 0

    /**
     * Holds decoded plain passwords, added in step with easySignContentValuesList, so position i
     * of the encrypted bulk result belongs to entry i there.
     */
    private val easySignPwdValuesList: ArrayList<String> = arrayListOf()
    /**
     * Holds sign-in rows whose blacklisted_by_user decodes to "1"; these are kept even when they
     * have no password.
     */
    private val easySignBlockItemContentValuesList: ArrayList<ContentValues> = arrayListOf()
    private val easySignContentValuesList: ArrayList<ContentValues> = arrayListOf()
    private val cardContentValuesList: ArrayList<ContentValues> = arrayListOf()
    private val addressContentValuesList: ArrayList<ContentValues> = arrayListOf()
    private val noteContentValuesList: ArrayList<ContentValues> = arrayListOf()

    /**
     * Returns successful inserts first and the expected total second. For example, (7, 8) means
     * one counted row was dropped during parsing or its insert returned -1.
     */
    override fun getImportDataSummary(): Pair<Int, Int> {
        return Pair(completeImportDataCnt, totalImportDataCnt)
    }

    override fun getImportDataCntList(): ArrayList<Int> {
        return importDataCntList
    }

    /**
     * Any exception thrown inside create, including the null-Uri one and failures in decryption or
     * parsing, reaches subscribers as onError. When parseImportData has already emitted false, the
     * later onSuccess(true) has no effect, because a Single delivers only one result.
     */
    override fun importData(importFileUri: Uri?, password: String): Single<Boolean> {
        return Single.create { emitter ->
            AppLog.i(TAG, "importData start")
            if (importFileUri == null) {
                throw IllegalStateException("import File Uri is null")
            } else {
                val importData = dataManageDataSource.readFileContentsWithDecrypt(importFileUri, password)

                parseImportData(importData, emitter)
                emitter.onSuccess(true)
            }
        }
    }

    /**
     * Splits the decrypted UTF-8 text into a header chunk and table chunks, checks the DB version
     * and reads the category flags. It then turns each table into rows of cells and builds the
     * ContentValues for every flagged category.
     */
    override fun parseImportData(decryptData: ByteArray, emitter: SingleEmitter<Boolean>) {
        var changedStr = ArrayList<String>()
        val parsedDataWithAllTable = ArrayList<ArrayList<List<String>>>()
        var importData: ArrayList<String> = arrayListOf()
        // TABLE_SEP marks the table boundaries; chunk 0 is the header and the rest are the tables
        // in category order.
        importData.addAll(String(decryptData, Charsets.UTF_8).split(TABLE_SEP))
        AppLog.d(TAG, "parseImportData - importData size : ${importData.size}")

        changedStr.addAll(importData[0].split(LINE_SEP))
        importData.removeAt(0)
        AppLog.i(TAG, "parseImportData - DB version : ${changedStr[0]}")
        // A file made with a newer schema is refused: with an app DB version of 10 and a file
        // version of 12, false is emitted and nothing is parsed. Equal or older versions go on. A
        // non-numeric version throws NumberFormatException. The apply block is the body of the if,
        // so it runs only when the check fails.
        if (DBOpenHelper.getDbVersion() < changedStr[0].toInt()) AppLog.e(TAG, "changed DB version").apply {
            emitter.onSuccess(false)
            return
        }
        changedStr.removeAt(0)

        importDataList.clear()
        val tempStrList = arrayListOf<String>()
        // Every token is added as a flag, so the flag count equals the number of ';'-separated
        // tokens on the flags line.
        changedStr[0].split(SEPARATOR).forEach {
            val r = importDataList.add(it == "true")
            if (r) {
                tempStrList.add(it)
            }
        }
        AppLog.d(TAG, "parseImportData - importDataList : $importDataList")

        // Each table chunk is split on CRLF, and blank lines, including the one after the final
        // CRLF, are skipped. For example, "_id;title\r\nA;B\r\n" becomes [[_id, title], [A, B]],
        // with the headers in row 0.
        for (parsingData in importData) {
            val parsingDataList = arrayListOf<List<String>>()
            parsingData.split(LINE_SEP).forEach {
                if (it != "") {
                    parsingDataList.add(it.split(SEPARATOR))
                }
            }
            parsedDataWithAllTable.add(parsingDataList)
        }

        makeTotalContentValues(parsedDataWithAllTable)
    }

    /**
     * Exactly one count entry is added per category, in index order. A table is read only when its
     * flag is true, but its position in tableList is still fixed by the category index.
     */
    override fun makeTotalContentValues(tableList: ArrayList<ArrayList<List<String>>>) {
        importDataCntList.clear()
        easySignContentValuesList.clear()
        easySignPwdValuesList.clear()
        easySignBlockItemContentValuesList.clear()
        totalImportDataCnt = 0
        if (importDataList[0]) makeEasySigninContentValues(tableList) else importDataCntList.add(0)
        cardContentValuesList.clear()
        if (importDataList[1]) makeCardContentValues(tableList) else importDataCntList.add(0)
        addressContentValuesList.clear()
        if (importDataList[2]) makeAddressContentValues(tableList) else importDataCntList.add(0)
        noteContentValuesList.clear()
        if (importDataList[3]) makeNoteContentValues(tableList) else importDataCntList.add(0)
    }

    /**
     * Row 0 of table 0 holds the column names. The count is the number of rows minus one, and it
     * includes rows later dropped by the password check, so the total can exceed the number of
     * rows actually queued. Every data row needs at least as many cells as there are headers.
     */
    override fun makeEasySigninContentValues(tableList: ArrayList<ArrayList<List<String>>>) {
        val headers = tableList[0][0]
        AppLog.i(TAG, "easySign parsedData size : ${tableList[0].size - 1}")
        importDataCntList.add(tableList[0].size - 1)
        totalImportDataCnt += tableList[0].size - 1

        val valuesWithoutHeaders = arrayListOf<List<String>>()
        // Index 0 is the header row and is skipped; the remaining rows are the values.
        tableList[0].forEachIndexed { idx, col -> if (idx > 0)valuesWithoutHeaders.add(col) }

        valuesWithoutHeaders.forEach { insertData: List<String> ->
            AppLog.d(TAG, "easySign parsedData column count : ${insertData.size}")
            val cv = ContentValues()
            headers.indices.forEach {
                // return@forEach skips only this column, so _id is never copied from the file. In
                // the final else, every other cell is Base64-decoded to a string, and the decoded
                // NULL marker becomes a real null.
                if (headers[it] == "_id") {
                    return@forEach
                }

                // favicon is stored as the raw decoded bytes rather than as text; an empty cell
                // stores null.
                if (headers[it] == "favicon") {
                    cv.put(headers[it], if (insertData[it] == "") null else Base64.decode(insertData[it]))
                } else if (headers[it] == "reserved_2") {
                    // reserved_2 is stored as an integer. A decoded "7" becomes 7. A decoded empty
                    // value or NULL marker becomes 1 when DeviceFeature.isChinaDevice() is true
                    // and 0 otherwise. Non-numeric text throws NumberFormatException.
                    val value = base64DecodeForData(insertData[it])
                    cv.put(headers[it], if (value == NULL || value.isEmpty()) if (DeviceFeature.isChinaDevice()) 1 else 0 else value.toInt())
                } else cv.put(headers[it], base64DecodeForData(insertData[it]).let { value -> if (value == NULL) null else value })
            }

            // Blocked rows go to the block list. Other rows are queued only when the password is
            // non-blank. A row that matches neither is not inserted, although it was counted.
            val password_value = cv.getAsString("password_value")
            if ("1" == cv.getAsString("blacklisted_by_user")) {
                easySignBlockItemContentValuesList.add(cv)
            } else if (password_value != null && password_value.trim().isNotEmpty()) {
                easySignPwdValuesList.add(password_value)
                easySignContentValuesList.add(cv)
            }
        }
    }

    /**
     * Card rows follow the same column rules as sign-in rows, without the favicon case. Every data
     * row is queued, with no filtering.
     */
    override fun makeCardContentValues(tableList: ArrayList<ArrayList<List<String>>>) {
        val headers = tableList[1][0]

        AppLog.i(TAG, "card parsedData size : ${tableList[1].size - 1}")
        importDataCntList.add(tableList[1].size - 1)
        totalImportDataCnt += tableList[1].size - 1
        val valuesWithoutHeaders = arrayListOf<List<String>>()

        tableList[1].forEachIndexed { idx, col -> if (idx > 0)valuesWithoutHeaders.add(col) }

        valuesWithoutHeaders.forEach { insertData: List<String> ->
            AppLog.d(TAG, "card parsedData column count : ${insertData.size}")
            val cv = ContentValues()
            headers.indices.forEach {
                if (headers[it] == "_id") {
                    return@forEach
                }
                if (headers[it] == "reserved_2") {
                    val value = base64DecodeForData(insertData[it])
                    cv.put(headers[it], if (value == NULL || value.isEmpty()) if (DeviceFeature.isChinaDevice()) 1 else 0 else value.toInt())
                } else cv.put(headers[it], base64DecodeForData(insertData[it]).let { value -> if (value == NULL) null else value })
            }
            cardContentValuesList.add(cv)
        }
    }

    /**
     * Builds address rows from table 2 with the same column rules as cards; every data row is
     * queued.
     */
    override fun makeAddressContentValues(tableList: ArrayList<ArrayList<List<String>>>) {
        val headers = tableList[2][0]
        AppLog.i(TAG, "address parsedData size : ${tableList[2].size - 1}")
        importDataCntList.add(tableList[2].size - 1)
        totalImportDataCnt += tableList[2].size - 1
        val valuesWithoutHeaders = arrayListOf<List<String>>()
        tableList[2].forEachIndexed { idx, col -> if (idx > 0)valuesWithoutHeaders.add(col) }

        valuesWithoutHeaders.forEach { insertData: List<String> ->
            AppLog.d(TAG, "address parsedData column count : ${insertData.size}")
            val cv = ContentValues()
            headers.indices.forEach {
                if (headers[it] == "_id") {
                    return@forEach
                }
                if (headers[it] == "reserved_2") {
                    val value = base64DecodeForData(insertData[it])
                    cv.put(headers[it], if (value == NULL || value.isEmpty()) if (DeviceFeature.isChinaDevice()) 1 else 0 else value.toInt())
                } else cv.put(headers[it], base64DecodeForData(insertData[it]).let { value -> if (value == NULL) null else value })
            }
            addressContentValuesList.add(cv)
        }
    }

    /**
     * Builds note rows from table 3 with the same column rules as cards; every data row is queued.
     */
    override fun makeNoteContentValues(tableList: ArrayList<ArrayList<List<String>>>) {
        val headers = tableList[3][0]
        AppLog.i(TAG, "note parsedData size : ${tableList[3].size - 1}")
        importDataCntList.add(tableList[3].size - 1)
        totalImportDataCnt += tableList[3].size - 1
        val valuesWithoutHeaders = arrayListOf<List<String>>()
        tableList[3].forEachIndexed { idx, col -> if (idx > 0)valuesWithoutHeaders.add(col) }

        valuesWithoutHeaders.forEach { insertData: List<String> ->
            AppLog.d(TAG, "note parsedData column count : ${insertData.size}")
            val cv = ContentValues()
            headers.indices.forEach {
                if (headers[it] == "_id") {
                    return@forEach
                }
                if (headers[it] == "reserved_2") {
                    val value = base64DecodeForData(insertData[it])
                    cv.put(headers[it], if (value == NULL || value.isEmpty()) if (DeviceFeature.isChinaDevice()) 1 else 0 else value.toInt())
                } else cv.put(headers[it], base64DecodeForData(insertData[it]).let { value -> if (value == NULL) null else value })
            }
            noteContentValuesList.add(cv)
        }
    }

    /**
     * Returns "" for null; otherwise it decodes with Bouncy Castle's Base64 and reads the bytes as
     * UTF-8. The NULL marker is compared after this decoding, so the file holds it in encoded
     * form. Invalid Base64 throws, which ends importData with an error.
     */
    override fun base64DecodeForData(changedStr: String?): String {
        return if (changedStr != null) {
            val strData = Base64.decode(changedStr)
            String(strData, Charsets.UTF_8)  // byte array to string
        } else ""
    }

    /**
     * Builds one cold Observable that emits (0, 0) and then one (progress, total) pair per
     * attempted insert across the selected categories. A null selection subtracts nothing and
     * inserts nothing, yet still emits (0, 0).
     */
    override fun importedDataInsertDB(selectDataList: List<Boolean>?): Observable<Pair<Int, Int>> {
        // For example, counts [5, 2, 3, 0] with selection [true, false, true, true] turn a total
        // of 10 into 8. The selection must not be longer than importDataCntList.
        selectDataList?.forEachIndexed { index, b -> if (!b) totalImportDataCnt -= importDataCntList[index] }
        val totalCnt = ObservableField(totalImportDataCnt)
        val logData = mapOf(
            "Type" to "0",
            "QYT" to totalCnt.get().toString()
        )
        // The analytics event records the expected insert total after deselection.
        SamsungAnalyticsLog.insertEvent("058", "0520", logData)
        completeImportDataCnt = 0
        // One counter is shared by every inner stream, so progress carries on across categories.
        // After 5 sign-in inserts, the first card insert emits 6.
        val progressCnt: ObservableField<Int> = ObservableField(0)
        // The first (0, 0) pair reaches observers before any insert runs.
        var source = Observable.create<Pair<Int, Int>> {
            it.onNext(Pair(0, 0))
            it.onComplete()
        }

        if (selectDataList != null && selectDataList[0]) {
            // concatWith subscribes each stream only after the previous one completes, so
            // categories are inserted one at a time and blocked sign-ins come after the normal
            // ones.
            source = source.concatWith(insertEasySignData(progressCnt, totalCnt)).concatWith(insertBlockItemData(progressCnt, totalCnt))
        }
        if (selectDataList != null && selectDataList[1]) {
            source = source.concatWith(insertCardData(progressCnt, totalCnt))
        }
        if (selectDataList != null && selectDataList[2]) {
            source = source.concatWith(insertAddressData(progressCnt, totalCnt))
        }
        if (selectDataList != null && selectDataList[3]) {
            source = source.concatWith(insertNoteData(progressCnt, totalCnt))
        }
        // doAfterTerminate runs after completion or error but not after disposal. It calls the
        // provider method "updateDigitalAssetLink" on EASYSIGNIN_URI.
        return source.doAfterTerminate {
            context.contentResolver.call(DataBaseConst.EASYSIGNIN_URI, "updateDigitalAssetLink", "", null)
        }
    }

    /**
     * Each queued address is inserted once. The disposal check before each item stops the loop
     * without onComplete. progressCnt counts attempts, while completeImportDataCnt counts only
     * results other than -1.
     */
    private fun insertAddressData(progressCnt: ObservableField<Int>, total: ObservableField<Int>): Observable<Pair<Int, Int>> {
        return Observable.create<Pair<Int, Int>> {
            for (cv in addressContentValuesList) {
                if (it.isDisposed()) {
                    return@create
                }
                if (autoFillFormDBManager.insertAddressDataToLocalAndServer(cv, null).toInt() != -1) completeImportDataCnt++
                progressCnt.set(progressCnt.get() + 1)
                it.onNext(Pair(progressCnt.get(), total.get()))
            }
            it.onComplete()
        }
    }

    /**
     * Inserts queued notes with the same loop, disposal check and counting as the address stream.
     */
    private fun insertNoteData(progressCnt: ObservableField<Int>, total: ObservableField<Int>): Observable<Pair<Int, Int>> {
        return Observable.create<Pair<Int, Int>> {
            for (cv in noteContentValuesList) {
                if (it.isDisposed()) {
                    return@create
                }
                if (autoFillFormDBManager.insertNoteDataToLocalAndServer(cv, null).toInt() != -1) completeImportDataCnt++
                progressCnt.set(progressCnt.get() + 1)
                it.onNext(Pair(progressCnt.get(), total.get()))
            }
            it.onComplete()
        }
    }

    /**
     * Inserts queued cards through insertCardDataForImport, with the same counting as the address
     * stream.
     */
    private fun insertCardData(progressCnt: ObservableField<Int>, total: ObservableField<Int>): Observable<Pair<Int, Int>> {
        return Observable.create<Pair<Int, Int>> {
            for (cv in cardContentValuesList) {
                if (it.isDisposed()) {
                    return@create
                }
                if (autoFillFormDBManager.insertCardDataForImport(cv).toInt() != -1) completeImportDataCnt++
                progressCnt.set(progressCnt.get() + 1)
                it.onNext(Pair(progressCnt.get(), total.get()))
            }
            it.onComplete()
        }
    }

    /**
     * Blocked sign-in entries are inserted as they are, with insertLocalAndServer's second
     * argument set to true; their fields are not encrypted here.
     */
    private fun insertBlockItemData(progressCnt: ObservableField<Int>, total: ObservableField<Int>): Observable<Pair<Int, Int>> {
        return Observable.create<Pair<Int, Int>> {
            if (easySignBlockItemContentValuesList.size > 0) {
                AppLog.d(TAG, "easySignBlockItem encryptData original : $easySignBlockItemContentValuesList")

                for (cv in easySignBlockItemContentValuesList) {
                    if (it.isDisposed()) {
                        return@create
                    }
                    if (webSigninDBManager.insertLocalAndServer(cv, true).toInt() != -1) completeImportDataCnt++
                    progressCnt.set(progressCnt.get() + 1)
                    it.onNext(Pair(progressCnt.get(), total.get()))
                }
            }
            it.onComplete()
        }
    }

    /**
     * Encrypts the queued sign-in entries and then inserts them, rewriting each ContentValues in
     * place. Passwords are first encrypted in bulk; if that yields nothing, each password is
     * encrypted on its own instead.
     */
    private fun insertEasySignData(progressCnt: ObservableField<Int>, total: ObservableField<Int>): Observable<Pair<Int, Int>> {

        if (easySignContentValuesList.size > 0) {
            AppLog.d(TAG, "easySign encryptData original size : ${easySignPwdValuesList.size}")
            // buffer collects up to one emission per queued entry into a single list, and map
            // flattens those groups into one list of ByteArrays. If any group is empty, the whole
            // result becomes an empty list, which selects the fallback path.
            return FrameworkUtils.encryptBulkList(easySignPwdValuesList).buffer(easySignContentValuesList.size).map { result ->
                val strs = arrayListOf<ByteArray>()
                for (i in result.indices) {
                    AppLog.d(TAG, "encryptBulkList list $i = ${result[i].size}")
                    if (result[i].isEmpty()) {
                        return@map arrayListOf<ByteArray>()
                    }
                    strs.addAll(result[i])
                }
                return@map strs
            }.let { single ->
                single.flatMap { encryptBulk ->
                    val total2 = total.get()
                    AppLog.d(TAG, "easySign encryptBulk : $encryptBulk / total : $total2")
                    Observable.create<Pair<Int, Int>> {
                        // The password list is filled in step with the content list, and the
                        // content list is non-empty here. So the bulk path runs exactly when
                        // encryptBulk is non-empty.
                        if (easySignPwdValuesList.isEmpty() || encryptBulk.isNotEmpty()) {
                            AppLog.e(TAG, "importedDataInsertDB encryptBulk finish")
                            // Position i of encryptBulk is used as entry i's password, so the bulk
                            // result must keep the input order and hold at least one value per
                            // entry.
                            easySignContentValuesList.forEachIndexed { index, cv ->
                                if (it.isDisposed()) {
                                    return@create
                                }
                                // Usernames and memos use simpleEncrypt. Inside otp, the name uses
                                // simpleEncrypt and the secret uses encrypt plus Base64.
                                cv.put("username_value", FrameworkUtils.simpleEncrypt(cv.getAsString("username_value")))
                                cv.put("password_value", encryptBulk[index])
                                cv.put("credential_memo", FrameworkUtils.simpleEncrypt(cv.getAsString("credential_memo")))
                                val otp = cv.getAsString("otp")
                                if (otp != null && otp.isNotEmpty()) {
                                    val json = Gson().fromJson(otp, JsonObject::class.java)
                                    json.addProperty("name", FrameworkUtils.simpleEncrypt(json.get("name").getAsString()))
                                    // With NO_WRAP the encrypted secret stays on
                                    // one line inside the JSON.
                                    json.addProperty("secret", android.util.Base64.encodeToString(FrameworkUtils.encrypt(json.get("secret").getAsString()), android.util.Base64.NO_WRAP))
                                    cv.put("otp", json.toString())
                                }
                            }
                            // On the bulk path the rows inserted are those returned by
                            // DBUtil.bulkAddEasySigninTableDelta, passed with false as the second
                            // argument. The fallback inserts the original entries with true.
                            val bulkAddToDelta = DBUtil.bulkAddEasySigninTableDelta(easySignContentValuesList)
                            bulkAddToDelta.forEach { cv: ContentValues ->
                                if (it.isDisposed()) {
                                    return@create
                                }
                                // source type 3 is stored as manual sign-in data
                                val sourceType = cv.getAsInteger("source_type")
                                val success = if (sourceType == null || sourceType != 3) {
                                    webSigninDBManager.insertLocalAndServer(cv, false).toInt() != -1
                                } else {
                                    webSigninDBManager.saveManualSignInData(cv, false).toInt() != -1
                                }
                                if (success) completeImportDataCnt++
                                progressCnt.set(progressCnt.get() + 1)
                                it.onNext(Pair(progressCnt.get(), total.get()))
                            }
                        } else {
                            // The fallback encrypts each password separately with
                            // FrameworkUtils.encrypt and then inserts row by row.
                            AppLog.e(TAG, "importedDataInsertDB encryptBulk error")
                            easySignContentValuesList.forEach { cv ->
                                if (it.isDisposed()) {
                                    return@create
                                }
                                cv.put("username_value", FrameworkUtils.simpleEncrypt(cv.getAsString("username_value")))
                                cv.put("password_value", FrameworkUtils.encrypt(cv.getAsString("password_value")))
                                cv.put("credential_memo", FrameworkUtils.simpleEncrypt(cv.getAsString("credential_memo")))
                                val otp = cv.getAsString("otp")
                                // As on the bulk path, an empty otp string is left as it is here
                                // rather than parsed.
                                if (otp != null && otp.isNotEmpty()) {
                                    val jsonObject: JsonObject = Gson().fromJson(otp, JsonObject::class.java)
                                    jsonObject.addProperty("name", FrameworkUtils.simpleEncrypt(jsonObject.get("name").getAsString()))
                                    jsonObject.addProperty("secret", android.util.Base64.encodeToString(FrameworkUtils.encrypt(jsonObject.get("secret").getAsString()), android.util.Base64.NO_WRAP))
                                    cv.put("otp", jsonObject.toString())
                                }
                                val sourceType = cv.getAsInteger("source_type")
                                val success = if (sourceType == null || sourceType != 3) {
                                    webSigninDBManager.insertLocalAndServer(cv, true).toInt() != -1
                                } else {
                                    webSigninDBManager.saveManualSignInData(cv, true).toInt() != -1
                                }
                                if (success) completeImportDataCnt++
                                progressCnt.set(progressCnt.get() + 1)
                                it.onNext(Pair(progressCnt.get(), total.get()))
                            }
                        }
                        it.onComplete()
                    }
                }
            }
        }
        // With no queued sign-in entries, this completes at once without emitting anything, so the
        // concat chain goes straight to the blocked entries.
        return Observable.create<Pair<Int, Int>> { it.onComplete() }
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = MyDataImportRepositoryImpl::class.java.simpleName
        /**
         * Lines in the file end with CRLF.
         */
        private const val LINE_SEP = "\r\n"
        /**
         * Marker line that ends one table chunk and starts the next.
         */
        private const val TABLE_SEP = "next_table$LINE_SEP"
        /**
         * Cell value that, once Base64-decoded, stands for a database null.
         */
        private const val NULL = "&&&NULL&&&"
        /**
         * Separates cells within a line; the Base64 alphabet has no ';', so encoded cells never
         * contain it.
         */
        private const val SEPARATOR = ";"
    }
}

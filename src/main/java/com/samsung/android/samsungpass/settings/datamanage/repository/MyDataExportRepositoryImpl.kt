/*
 * Builds a semicolon-separated text export of the sign-in, blocklisted sign-in, card, address and
 * note tables, then hands it with a password to the data source, which writes an encrypted file.
 * exportData chains one cold Observable per section with concatWith, so each writer runs only
 * after the previous one completes, and all of them append to one shared StringBuilder. A shared
 * ObservableField counter drives (done, total) progress pairs emitted to the subscriber. Sections
 * are split by a "next_table" line whether or not they are selected. The file name can be read
 * only once the final step has run.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository

import androidx.databinding.ObservableField
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.common.db.DBOpenHelper
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSource
import javax.inject.Inject
import org.bouncycastle.util.encoders.Base64
import io.reactivex.rxjava3.core.Observable

/**
 * Encodes each exported cell as Base64 of its UTF-8 text, so the ";" and CRLF separators can never
 * appear inside a value.
 */
class MyDataExportRepositoryImpl @Inject constructor(
    private val dbOperator: DBOperator,
    private val dataManageDataSource: DataManageDataSource
) : MyDataExportRepository {
    /**
     * Stays empty until the last step of the exportData chain runs, so exportFileName is
     * meaningful only after that Observable completes.
     */
    private var _exportFileName: String = ""
    override val exportFileName: String
        get() = _exportFileName

    /**
     * Emits at most one pair: each selected row with an empty placeholder in its password cell,
     * plus the raw password blobs in the same row order for a later bulk decrypt. When there are
     * no rows it completes without emitting, so writeEasySigninData's flatMap never runs and only
     * the column header line is written.
     */
    private fun loadEasySignData(nonEncryptData: StringBuilder): Observable<Pair<ArrayList<ArrayList<String>>, ArrayList<ByteArray>>> =
        Observable.create { emitter ->
            AppLog.i(TAG, "writeEasySigninData start")
            // The header line is written before the query, so the section has its column names
            // even when it has no rows.
            val easySignProjection = DataBaseConst.EASY_SIGN_IN_ALL_PROJECTION
            nonEncryptData.append("${easySignProjection.joinToString(SEPARATOR)}$LINE_SEP")

            val totalData = ArrayList<ArrayList<String>>()
            val dataToDecrypt = ArrayList<ByteArray>()

            val cursor = dbOperator.query(
                "easysignin",
                easySignProjection,
                DataBaseConst.REMOVE_EMPTY_PWD_WHERE_CLAUSE,
                arrayOf("0"),
                null, null, null
            )

            // An empty or failed query ends the stream normally, not with an error, so the rest of
            // the export chain still runs.
            if (cursor == null || cursor.count == 0) {
                cursor?.close()
                emitter.onComplete()
                return@create
            }
            AppLog.i(TAG, "writeEasySigninData ${cursor.count}")
            // use is inline, so the return@create on disposal still closes the cursor.
            cursor.use {
                while (it.moveToNext()) {
                    if (emitter.isDisposed()) {
                        emitter.onComplete()
                        return@create
                    }

                    val data = ArrayList<String>()

                    // Cells follow the projection's column order, which is the order the header
                    // line already recorded.
                    for (field in it.columnNames) {
                        when (field) {
                            "pw_tz_enc", "reserved_7", "reserved_8", "id_tz_enc" -> {
                                // These columns are never exported; the NULL marker is written in
                                // their place.
                                data.add(base64EncodeForData(NULL))
                            }

                            "username_value" -> {
                                data.add(base64EncodeForData((FrameworkUtils.simpleDecrypt(it.getString(it.getColumnIndexOrThrow(field))))))
                            }

                            "password_value" -> {
                                // The password cell stays empty here and is filled in
                                // writeEasySigninData. Each row adds exactly one blob, and null
                                // becomes an empty array, so blob index and row index stay
                                // aligned.
                                data.add("")
                                dataToDecrypt.add(
                                    it.getBlob(
                                        it.getColumnIndexOrThrow(
                                            field
                                        )
                                    ) ?: byteArrayOf()
                                )
                            }

                            "credential_memo" -> {
                                val encoded =
                                    it.getBlob(it.getColumnIndexOrThrow(field))

                                // A null or empty memo becomes "", which encodes to "", unlike a
                                // null ordinary column, which becomes the NULL marker.
                                val secretData = if (encoded == null || encoded.isEmpty()) {
                                    ""
                                } else {
                                    FrameworkUtils.simpleDecrypt(String(encoded))
                                }
                                data.add(base64EncodeForData(secretData))
                            }

                            "favicon" -> {
                                val favicon = it.getBlob(it.getColumnIndexOrThrow(field))
                                // Favicon bytes are Base64-encoded directly, not passed through
                                // base64EncodeForData, and a null favicon gives "".
                                data.add(if (favicon != null) Base64.toBase64String(favicon) else "")
                            }

                            "otp" -> {
                                val otp = it.getString(it.getColumnIndexOrThrow(field))
                                if (otp.isNullOrEmpty()) {
                                    data.add(base64EncodeForData(NULL))
                                } else {
                                    // The otp JSON is rewritten with a decrypted name and secret;
                                    // the secret is first Base64-decoded without line wrapping,
                                    // then decrypted. The whole JSON string is then encoded as one
                                    // cell.
                                    val json = Gson().fromJson(otp, JsonObject::class.java)
                                    json.addProperty(
                                        "name",
                                        FrameworkUtils.simpleDecrypt(json.get("name").asString)
                                    )
                                    json.addProperty(
                                        "secret",
                                        FrameworkUtils.decrypt(
                                            android.util.Base64.decode(
                                                json.get("secret").asString,
                                                android.util.Base64.NO_WRAP
                                            )
                                        )
                                    )
                                    data.add(base64EncodeForData(json.toString()))
                                }
                            }

                            else -> {
                                data.add(
                                    base64EncodeForData(
                                        it.getString(it.getColumnIndexOrThrow(field))
                                            ?: NULL
                                    )
                                )
                            }
                        }
                    }
                    totalData.add(data)
                }
            }
            // Rows are emitted as one batch after the loop, so the caller can decrypt all
            // passwords at once.
            emitter.onNext(Pair(totalData, dataToDecrypt))
            emitter.onComplete()
        }

    /**
     * A null input gives "", and so does an empty string. For example, "ab" gives "YWI=". Callers
     * that must tell null apart pass the NULL marker instead.
     */
    override fun base64EncodeForData(originStr: String?): String =
        originStr?.toByteArray(Charsets.UTF_8)
            ?.let { Base64.toBase64String(it) }
            ?: ""

    override fun exportData(
        selectDataList: List<Boolean>?,
        dataCntList: List<Int>,
        password: String
    ):
            Observable<Pair<Int, Int>> {
        return try {
            // selectDataList needs at least 4 entries, and dataCntList at least as many as
            // selectDataList. A null list or a short one throws inside this try and is returned
            // through Observable.error.
            checkNotNull(selectDataList) { "selectDataList is null" }

            // One counter shared by every section writer, so progress keeps rising across sections
            // instead of restarting at zero.
            val count = ObservableField(0)
            // Sums the counts of the selected sections only; for selections true,false,true,false
            // and counts 5,3,2,1 the total is 7.
            var totalCount = 0
            selectDataList.forEachIndexed { idx, isSelected ->
                if (isSelected) {
                    totalCount += dataCntList[idx]
                }
            }

            val nonEncryptData = StringBuilder()
            // Like every Observable.create here, this appends nothing until the chain is
            // subscribed. It writes the database version and the flags, for example
            // "true;false;true;false", as the first two lines.
            val headerWriter = Observable.create<Pair<Int, Int>> { emitter ->
                nonEncryptData.append("${DBOpenHelper.getDbVersion()}$LINE_SEP")
                nonEncryptData.append("${selectDataList.joinToString(SEPARATOR)}$LINE_SEP")
                emitter.onComplete()
            }

            // The same cold Observable is concatenated four times, and each subscription appends
            // another separator, giving five sections in a fixed order that an importer can split
            // on.
            val delimiteWriter = Observable.create<Pair<Int, Int>> { emitter ->
                nonEncryptData.append(TABLE_SEP)
                emitter.onComplete()
            }

            var totalProcess = headerWriter // 개인화서비스
                .concatWith(delimiteWriter)
            // An unselected section still gets its separator but no header or rows, so its section
            // is empty.
            if (selectDataList[0]) {
                // Regular sign-in rows come first, then blocklisted rows, in the same section
                // under a single header line.
                totalProcess = totalProcess
                    .concatWith(writeEasySigninData(nonEncryptData, count, totalCount))
                    .concatWith(
                        writeBlockListEasySigninData(
                            nonEncryptData,
                            count,
                            totalCount
                        )
                    )
            }
            totalProcess = totalProcess.concatWith(delimiteWriter) // 카드
            if (selectDataList[1]) {
                totalProcess = totalProcess.concatWith(writeCardData(nonEncryptData, count, totalCount))
            }
            totalProcess = totalProcess.concatWith(delimiteWriter) // 주소
            if (selectDataList[2]) {
                totalProcess = totalProcess.concatWith(writeAddressData(nonEncryptData, count, totalCount))
            }
            totalProcess = totalProcess.concatWith(delimiteWriter) // 노트
            if (selectDataList[3]) {
                totalProcess = totalProcess.concatWith(writeNoteData(nonEncryptData, count, totalCount))
            }
            // Runs only after every earlier writer has completed, so the buffer is final when it
            // is encrypted into the file and the name is stored.
            totalProcess = totalProcess.concatWith(Observable.create<Pair<Int, Int>> { emitter ->
                AppLog.d(TAG, "nonEncryptData : ${nonEncryptData.length}")
                _exportFileName = dataManageDataSource.makeEncryptCsvFile(nonEncryptData, password)
                emitter.onComplete()
            })
            totalProcess
        } catch (e: Exception) {
            AppLog.e(TAG, "nonEncryptData : ${e.message}")
            Observable.error(e)
        }
    }

    /**
     * Every address column is exported as encoded text, with the NULL marker for null. Progress is
     * emitted before each row is appended.
     */
    override fun writeAddressData(
        nonEncryptData: StringBuilder,
        count: ObservableField<Int>,
        total: Int
    ): Observable<Pair<Int, Int>> =
        Observable.create { emitter ->
            AppLog.i(TAG, "writeAddressData start")
            val addressProjection = DataBaseConst.AUTOFILL_ADDRESS_ITEM_PROJECTION
            nonEncryptData.append("${addressProjection.joinToString(SEPARATOR)}\r\n")

            // Only rows matching DataBaseConst.WHERE_IS_CHINA are exported.
            val cursor = dbOperator.query(
                "address",
                addressProjection,
                DataBaseConst.WHERE_IS_CHINA, null, null, null, null
            )
            if (cursor == null || cursor.count == 0) {
                cursor?.close()
                emitter.onComplete()
                return@create
            }
            cursor.use {
                while (it.moveToNext()) {
                    // On disposal the writer stops early and completes. Rows already appended stay
                    // in the buffer.
                    if (emitter.isDisposed()) {
                        emitter.onComplete()
                        return@create
                    }
                    val data = mutableListOf<String>()
                    for (field in it.columnNames) {
                        data.add(
                            base64EncodeForData(
                                it.getString(
                                    it.getColumnIndexOrThrow(
                                        field
                                    )
                                )
                                    ?: NULL
                            )
                        )
                    }
                    val addressData = data.joinToString(SEPARATOR)
                    count.set(count.get() + 1)
                    emitter.onNext(Pair(count.get()!!, total))
                    nonEncryptData.append("${addressData}\r\n")
                }
            }
            emitter.onComplete()
        }

    /**
     * Reads the same table and projection as loadEasySignData, filtered by BLOCKLIST_WHERE_CLAUSE
     * with argument "1", and writes no header line of its own. Rows therefore reuse the column
     * header written by loadEasySignData, so the cell order must match that projection.
     */
    override fun writeBlockListEasySigninData(
        nonEncryptData: StringBuilder,
        count: ObservableField<Int>,
        total: Int
    ): Observable<Pair<Int, Int>> {
        return Observable.create { emitter ->
            AppLog.i(TAG, "writeBlockListEasySigninData start")

            val cursor = dbOperator.query(
                "easysignin",
                DataBaseConst.EASY_SIGN_IN_ALL_PROJECTION,
                DataBaseConst.BLOCKLIST_WHERE_CLAUSE,
                arrayOf("1"), null,
                null, null
            )

            if (cursor == null || cursor.count == 0) {
                cursor?.close()
                emitter.onComplete()
                return@create
            }
            AppLog.i(TAG, "writeBlockListEasySigninData ${cursor.count}")
            cursor.use {
                while (it.moveToNext()) {
                    if (emitter.isDisposed()) {
                        emitter.onComplete()
                        return@create
                    }

                    val data = ArrayList<String>()

                    for (field in it.columnNames) {
                        when (field) {
                            "pw_tz_enc", "id_tz_enc" -> {
                                // Credential cells are written as Base64 of "", which is "", so no
                                // secret from these rows is exported.
                                data.add(base64EncodeForData(""))
                            }

                            "password_value" -> {
                                data.add(base64EncodeForData(""))
                            }

                            "reserved_7", "reserved_8", "credential_memo" -> {
                                // These cells get the NULL marker, while the credential cells
                                // above are left empty.
                                data.add(base64EncodeForData(NULL))
                            }

                            "favicon" -> {
                                val favicon = it.getBlob(it.getColumnIndexOrThrow(field))
                                data.add(if (favicon != null) Base64.toBase64String(favicon) else "")
                            }

                            else -> {
                                data.add(
                                    base64EncodeForData(
                                        it.getString(it.getColumnIndexOrThrow(field))
                                            ?: NULL
                                    )
                                )
                            }
                        }
                    }

                    val easySignData = data.joinToString(SEPARATOR)
                    // Each blocklisted row also advances the shared counter, so these rows are
                    // expected to be part of the sign-in count in dataCntList.
                    count.set(count.get() + 1)
                    emitter.onNext(Pair(count.get()!!, total))
                    nonEncryptData.append("${easySignData}\r\n")
                }
            }
            emitter.onComplete()
            AppLog.i(TAG, "writeBlockListEasySigninData end")
        }
    }

    /**
     * Exports every credit card row with no filter. The card number is decrypted from its blob
     * into plain text before encoding.
     */
    override fun writeCardData(
        nonEncryptData: StringBuilder,
        count: ObservableField<Int>,
        total: Int
    ): Observable<Pair<Int, Int>> =
        Observable.create { emitter ->
            AppLog.i(TAG, "writeCardData start")
            val cardProjection = DataBaseConst.CARD_ALL_PROJECTION
            nonEncryptData.append("${cardProjection.joinToString(SEPARATOR)}\r\n")

            val cursor =
                dbOperator.query("creditcards", cardProjection, null, null, null, null, null)
            if (cursor == null || cursor.count == 0) {
                cursor?.close()
                emitter.onComplete()
                return@create
            }
            cursor.use {
                while (it.moveToNext()) {
                    if (emitter.isDisposed()) {
                        emitter.onComplete()
                        return@create
                    }
                    val data = mutableListOf<String>()
                    for (field in it.columnNames) {
                        if (field == "card_number_encrypted") {
                            data.add(
                                base64EncodeForData(
                                    FrameworkUtils.decrypt(
                                        it.getBlob(
                                            it.getColumnIndexOrThrow(
                                                field
                                            )
                                        )
                                    )
                                )
                            )
                        } else if (field == "billing_address_id") {
                            // billing_address_id is always exported as "0", whatever is stored.
                            data.add(base64EncodeForData("0"))
                        } else {
                            data.add(
                                base64EncodeForData(
                                    it.getString(
                                        it.getColumnIndexOrThrow(
                                            field
                                        )
                                    )
                                        ?: NULL
                                )
                            )
                        }
                    }
                    val cardData = data.joinToString(SEPARATOR)
                    count.set(count.get() + 1)
                    emitter.onNext(Pair(count.get()!!, total))
                    nonEncryptData.append("${cardData}\r\n")
                }
            }
            emitter.onComplete()
        }

    /**
     * Fills each row's password cell from one bulk decryption, falling back to decrypting the
     * blobs one at a time if the bulk result is empty.
     */
    override fun writeEasySigninData(
        nonEncryptData: StringBuilder,
        count: ObservableField<Int>,
        total: Int
    ): Observable<Pair<Int, Int>> =
        loadEasySignData(nonEncryptData)
            .flatMap { (second, third) ->
                val wholeList = second as ArrayList<ArrayList<String>>
                // decryptBulkList's emissions are grouped by buffer into one list of up to
                // listForDecryption.size items, which decryptBulk flattens into one list of
                // strings.
                val listForDecryption = third as ArrayList<ByteArray>
                FrameworkUtils.decryptBulkList(listForDecryption)
                    .buffer(listForDecryption.size)
                    .map { decryptBulk(it) }
                    .flatMap { decryptData ->
                        Observable.create<Pair<Int, Int>> { emitter ->
                            val cnt = count.get()
                            // An empty bulk result with blobs pending counts as a failure, so each
                            // blob is decrypted individually, with progress emitted per blob.
                            val decodedList =
                                if (listForDecryption.isNotEmpty() && decryptData.isEmpty()) {
                                    AppLog.e(
                                        TAG,
                                        "writeEasySigninData decryptBulk error - $cnt / ${count.get()}"
                                    )
                                    val tmpList = ArrayList<String>()
                                    listForDecryption.forEach {
                                        if (emitter.isDisposed()) {
                                            emitter.onComplete()
                                            return@create
                                        }
                                        tmpList.add(FrameworkUtils.decrypt(it))
                                        count.set(count.get() + 1)
                                        emitter.onNext(Pair(count.get()!!, total))
                                    }
                                    tmpList
                                } else decryptData
                            // Resets the counter to its value before the fallback, so the row
                            // loop's increments are not counted twice. For example, with cnt 0 and
                            // 3 blobs, the fallback raises it to 3, the reset gives 0, and the
                            // rows bring it back to 3.
                            count.set(cnt)
                            wholeList.forEachIndexed { idx, data ->
                                // replace the password placeholder with the decrypted value
                                data[7] = base64EncodeForData(decodedList[idx])
                                nonEncryptData.append("${data.joinToString(SEPARATOR)}$LINE_SEP")
                                count.set(count.get() + 1)
                                emitter.onNext(Pair(count.get()!!, total))
                            }
                            emitter.onComplete()
                            AppLog.i(TAG, "writeEasySigninData end")
                        }
                    }
            }

    /**
     * Flattens the buffered lists in order. An empty inner list returns an empty result at once,
     * discarding earlier parts, which the caller treats as a failed bulk decrypt.
     */
    private fun decryptBulk(lists: List<List<String>>): ArrayList<String> {
        val decodedList = ArrayList<String>()
        for (j in lists.indices) {
            AppLog.d(TAG, "decryptBulkList list $j = ${lists[j].size}")
            if (lists[j].isEmpty()) {
                return ArrayList()
            }
            decodedList.addAll(lists[j])
        }
        return decodedList
    }

    /**
     * Same pattern as writeAddressData: every column is encoded text, filtered by WHERE_IS_CHINA.
     * This is the last section before the file is written.
     */
    override fun writeNoteData(
        nonEncryptData: StringBuilder,
        count: ObservableField<Int>,
        total: Int
    ): Observable<Pair<Int, Int>> =
        Observable.create { emitter ->
            AppLog.i(TAG, "writeNoteData start")
            val noteProjection = DataBaseConst.AUTOFILL_NOTE_ITEM_PROJECTION
            nonEncryptData.append("${noteProjection.joinToString(SEPARATOR)}\r\n")

            val cursor = dbOperator.query(
                "notes", noteProjection, DataBaseConst.WHERE_IS_CHINA,
                null, null, null, null
            )

            if (cursor == null || cursor.count == 0) {
                cursor?.close()
                emitter.onComplete()
                return@create
            }

            cursor.use {
                while (it.moveToNext()) {
                    if (emitter.isDisposed()) {
                        emitter.onComplete()
                        return@create
                    }

                    val data = mutableListOf<String>()
                    for (field in it.columnNames) {
                        data.add(
                            base64EncodeForData(
                                it.getString(
                                    it.getColumnIndexOrThrow(
                                        field
                                    )
                                )
                                    ?: NULL
                            )
                        )
                    }
                    val noteData = data.joinToString(SEPARATOR)
                    count.set(count.get() + 1)
                    emitter.onNext(Pair(count.get()!!, total))
                    nonEncryptData.append("${noteData}\r\n")
                }
            }
            emitter.onComplete()
        }

    companion object {
        private val TAG: String = MyDataExportRepositoryImpl::class.java.simpleName

        private const val SEPARATOR = ";"
        /**
         * Marks a null or omitted cell. After encoding it differs from an empty value, which
         * encodes to "".
         */
        private const val NULL = "&&&NULL&&&"
        private const val LINE_SEP = "\r\n"
        /**
         * Written between sections on its own line, and needs to stay distinct from any encoded
         * row.
         */
        private const val TABLE_SEP = "next_table${LINE_SEP}"
    }
}

/*
 * Serves the sign-in, passkey, card, address and note screens with item lists and counts. It reads
 * local databases and content providers, and each read is wrapped in an RxJava Single or
 * Observable whose body runs on whichever scheduler subscribes. Each list query records a token in
 * one of three progress slots through addQuery, and calls removeQuery when its subscriber disposed
 * mid-query. Rows lacking a title or user name are collected while the cursor is walked and
 * deleted after the result is emitted. Content changes arrive on a dedicated handler thread, are
 * matched to a base URI by substring, and are forwarded to per-URI subjects created by
 * subscribeChange.
 */
package com.samsung.android.samsungpass.websignin.datamodel

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.BaseColumns
import android.util.SparseArray
import com.samsung.android.samsungpass.analytics.CSAConstants
import com.samsung.android.samsungpass.analytics.CSAManager
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.base.common.utils.DatabaseUtils
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager
import com.samsung.android.samsungpass.common.util.ManageAppsUtils
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem
import com.samsung.android.samsungpass.websignin.model.WebItem
import com.samsung.android.samsungpass.websignin.utils.AutoFillFormUtil
import com.nulabinc.zxcvbn.StandardDictionaries
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Objects
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * The Range lint check is suppressed for the whole class, which covers the many getColumnIndex
 * results passed straight into cursor getters. The two injected managers are used only for saving
 * generated cards and deleting passkey rows.
 */
@SuppressLint("Range")
class AutoFIllQueryDataModelImpl @javax.inject.Inject constructor(
    private val webSigninDBManager: WebSigninDBManager,
    private val autoFillFormDBManager: AutoFillFormDBManager
) : AutoFillQueryDataModel {

    /**
     * Cache from Objects.hash(rowId, encrypted user name) to the decrypted name, filled by
     * getDecryptedName and never cleared here, so repeated list loads skip decryption for
     * unchanged rows.
     */
    private val nameHashLocal = HashMap<Int, String>()
    /**
     * Three progress slots, 0 to 2, each starting at true. In this class slot 0 is used by
     * queryApps and queryCards, slot 1 by queryManual and queryAddress, and slot 2 by queryNotes.
     */
    private val progressSubjectLocal = SparseArray<BehaviorSubject<Boolean>>().apply {
        for (i in 0..2) {
            put(i, BehaviorSubject.createDefault(true))
        }
    }
    /**
     * Outstanding query tokens per slot. removeQuery treats a token as a millisecond start time
     * when it logs the elapsed time, so callers pass System.currentTimeMillis()-style values.
     */
    private val queryTokenListLocal = SparseArray<ArrayList<Long>>().apply {
        for (i in 0..2) {
            put(i, ArrayList())
        }
    }
    /**
     * One PublishSubject per base URI, created only by subscribeChange; the content observer looks
     * subjects up by the exact DataBaseConst base URIs, so other keys never receive events.
     */
    private val contentObservableMapLocal = HashMap<Uri, PublishSubject<Uri>>()
    /**
     * Holds every subscription made in subscribeChange; nothing in this class disposes it.
     */
    private val compositeDisposableLocal = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Resolved on each access rather than stored, so the class keeps no Context reference of its
     * own.
     */
    private val context: Context get() = SamsungPassApplicationContext.getApplicationContext()
    /**
     * These overrides hand out the same mutable instances as the private fields, so callers
     * through the interface share state with this class.
     */
    override val nameHash: HashMap<Int, String> get() = nameHashLocal
    override val progressSubject: SparseArray<BehaviorSubject<Boolean>> get() = progressSubjectLocal
    override val queryTokenList: SparseArray<ArrayList<Long>> get() = queryTokenListLocal
    override val contentObservableMap: HashMap<Uri, PublishSubject<Uri>> get() = contentObservableMapLocal
    override val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable get() = compositeDisposableLocal

    /**
     * The thread starts on first access, and that happens during construction because
     * contentObserver below reads its looper in its initializer. The hashCode suffix gives each
     * instance's thread a distinct name.
     */
    private val contentObserverThread: HandlerThread by lazy {
        HandlerThread("AutoFillQueryDataModelContentObserverThread@" + this.hashCode())
            .apply {
                start()
            }
    }
    /**
     * onChange runs on contentObserverThread, so a subscribeChange callback without debounce also
     * runs there. A debounced callback runs on RxJava's default computation scheduler instead.
     */
    private val contentObserver = object : ContentObserver(Handler(contentObserverThread.looper)) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // A notification without a URI carries nothing to route, so it is ignored.
            val uriString = uri?.toString() ?: return
            AppLog.i(TAG, "onChange $uriString - ${Thread.currentThread().name}")
            // Matching uses contains and the first listed branch wins. A notification for a row
            // beneath a registered base URI still contains the base string, so it is routed to
            // that base URI's subject.
            val subject = when {
                uriString.contains(DataBaseConst.EASYSIGNIN_URI.toString()) -> contentObservableMap[DataBaseConst.EASYSIGNIN_URI]
                uriString.contains(DataBaseConst.AUTOFILL_CREDIT_CARD_URI.toString()) -> contentObservableMap[DataBaseConst.AUTOFILL_CREDIT_CARD_URI]
                uriString.contains(DataBaseConst.AUTOFILL_ADDRESS_URI.toString()) -> contentObservableMap[DataBaseConst.AUTOFILL_ADDRESS_URI]
                uriString.contains(DataBaseConst.AUTOFILL_NOTE_URI.toString()) -> contentObservableMap[DataBaseConst.AUTOFILL_NOTE_URI]
                uriString.contains(DataBaseConst.DIGITAL_KEY_CARD_INFO_URI.toString()) -> contentObservableMap[DataBaseConst.DIGITAL_KEY_CARD_INFO_URI]
                uriString.contains(DataBaseConst.PASSKEY_LOCAL_URI.toString()) -> contentObservableMap[DataBaseConst.PASSKEY_LOCAL_URI]
                else -> null
            }
            // The subject is null when subscribeChange was never called for that base URI, and the
            // change is then dropped. Otherwise the full notified URI is emitted, not the base.
            subject?.onNext(uri)
        }
    }



    /**
     * Deletes rows whose column value is in ids and consumes the list from its end, so the
     * caller's list is emptied as batches succeed. ids must be non-empty; both callers check this
     * before calling. Example with 250 ids: the first call removes ids 249 down to 150, the
     * recursive call removes 149 down to 50, and the last removes 49 down to 0.
     */
    private fun deleteItemsByTable(
        uri: Uri = DataBaseConst.EASYSIGNIN_URI,
        table: String = "easysignin",
        column: String = BaseColumns._ID,
        ids: ArrayList<String>
    ) {
        // At most 100 ids per statement; the rest are deleted recursively
        val min = (ids.size - 100).coerceAtLeast(0)

        // Builds a clause such as "_id IN (9, 8, 7)". The separator is chosen by comparing against
        // min, so the last appended id closes the parenthesis.
        val builder = StringBuilder().append(column).append(" IN (")
        // The loop walks backwards so that removeAt(i) never shifts the indexes still to be
        // visited.
        for (i in ids.size - 1 downTo min) {
            builder.append(ids.removeAt(i))
            builder.append(if (i != min) ", " else ")")
        }

        // The delete goes straight to DBOperator on the given table, not through the content
        // provider at uri.
        val result = DBOperator.getInstance(context).delete(table, builder.toString(), null)
        // The sync request and the next batch only follow a delete that removed at least one row.
        // If a batch deletes nothing, the ids still in the list are left alone.
        if (result > 0) {
            SCloudSyncManager.notifyRequestLocalSync(
                context.contentResolver,
                uri,
                listOf("d4FjaEWIDx")
            )
            AppLog.i(TAG, "deleteItemsByTable deleted $result")
            if (min > 0) deleteItemsByTable(uri, table, column, ids)
        }
    }



    /**
     * Saves one random card and returns the manager's success flag. The brand comes from the test
     * brands and the number is generated for that brand. The holder name and the color value are
     * drawn from the zxcvbn name dictionaries. The last four digits are parsed to an Int. The
     * month comes from 1 + nextInt(12), giving 1 to 12, and the year from 26 + nextInt(50), giving
     * 26 to 75.
     */
    private fun createTestCard(): Boolean {
        val random = Random()
        val brand = CreditCardUtil.TEST_CARD_BRANDS.random()
        val number = CreditCardUtil.generateCreditCardNumber(brand)
        val firstNames = StandardDictionaries.FEMALE_NAMES_LOADER.load().frequencies
        val lastNames = StandardDictionaries.SURNAMES_LOADER.load().frequencies
        val name = "${firstNames.random()} ${lastNames.random()}"
        val color = firstNames.random()
        AppLog.d(TAG, "createTestCard $number $name $color")
        return autoFillFormDBManager.saveAutoFillCardData(
            name,
            number,
            color,
            number.substring(number.length - 4).toInt(),
            1 + random.nextInt(12),
            26 + random.nextInt(50),
            0L,
            1
        )
    }

    /**
     * Encrypts one randomly chosen entry of list with FrameworkUtils.encrypt; an empty list makes
     * random() throw.
     */
    private fun encryptedPassword(list: List<String>): ByteArray {
        val password = list.random()
        return FrameworkUtils.encrypt(password)
    }

    private fun encryptedUserName(list: List<String>, prefix: String): String {
        val username = list.random()
        return FrameworkUtils.simpleEncrypt("$username@$prefix")
    }

    /**
     * Converts integrated autofill and sign-in rows into WebItems appended to tempSearchResults.
     * Ids of rows with no title or decrypted name go to tempDeleteResults as strings, ready for
     * deleteItemsByTable.
     */
    private fun insertIntegratedAutoFillCursor(
        integratedAutoFillCursor: Cursor?,
        emitter: SingleEmitter<*>,
        tempSearchResults: ArrayList<WebItem>,
        tempDeleteResults: ArrayList<String>
    ) {
        // use closes the cursor when the walk ends. The walk also stops early once the subscriber
        // disposes, so a cancelled query stops reading rows.
        integratedAutoFillCursor?.use { cursor ->
            while (cursor.moveToNext() && !emitter.isDisposed()) {
                val title = cursor.getString(cursor.getColumnIndex("title"))
                val id = cursor.getLong(cursor.getColumnIndex("_id"))
                val decryptedName = getDecryptedName(id, cursor.getString(cursor.getColumnIndex("username_value")))
                val favicon = cursor.getBlob(cursor.getColumnIndex("favicon"))
                // A source_type of 1 becomes item type 14 and any other value becomes 16.
                val sourceType = if (cursor.getInt(cursor.getColumnIndex("source_type")) == 1) 14 else 16
                // password_value is present only in the WITH_PASSWORD projection.
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
                // and the catch turns that into an empty array, as it does a null blob.
                val password = try {
                    cursor.getBlob(cursor.getColumnIndexOrThrow("password_value")) ?: "".toByteArray()
                } catch (e: IllegalArgumentException) {
                    "".toByteArray()
                }
                // The OTP flag is true only for a non-null, non-empty otp value.
                val hasOPT = cursor.getString(cursor.getColumnIndex("otp"))?.let { it.isNotEmpty() }
                    ?: false
                // host_url and package_name are read the same optional way: an absent column gives
                // null instead of an exception.
                val hostURL = try {
                    cursor.getString(cursor.getColumnIndexOrThrow("host_url"))
                } catch (e: IllegalArgumentException) {
                    null
                }
                val packageName = try {
                    cursor.getString(cursor.getColumnIndexOrThrow("package_name"))
                } catch (e: IllegalArgumentException) {
                    null
                }
                val isFavorites =
                    DatabaseUtils.isFavorites(cursor.getInt(cursor.getColumnIndex("preferred")))
                // Such rows are excluded from the result but still counted in the cursor count
                // used later for analytics.
                if (title.isNullOrEmpty() || decryptedName.isEmpty()) {
                    tempDeleteResults.add(id.toString())
                    continue
                }
                tempSearchResults.add(
                    WebItem(
                        id, title, decryptedName, favicon, sourceType, password,
                        hasOPT, packageName, hostURL, isFavorites
                    )
                )
            }
        }
    }

    /**
     * Turns passkey rows into WebItems of type 24 that never carry a password or an OTP flag. The
     * user name is decrypted directly, without the nameHash cache. Ids of rows lacking rpname or
     * user name go to tempDeleteResults as Longs, for deleteItemsByPasskeyTable.
     */
    private fun insertPasskeyCursor(
        passkeyCursor: Cursor?,
        emitter: SingleEmitter<*>,
        tempSearchResults: ArrayList<WebItem>,
        tempDeleteResults: ArrayList<Long>) {
        passkeyCursor?.use { cursor ->
            while (cursor.moveToNext() && !emitter.isDisposed()) {
                val title = cursor.getString(cursor.getColumnIndex("rpname"))
                val id = cursor.getLong(cursor.getColumnIndex("_id"))
                val userName =
                    FrameworkUtils.simpleDecrypt(cursor.getString(cursor.getColumnIndex("username")))
                val password = "".toByteArray()
                val hostURL = try {
                    cursor.getString(cursor.getColumnIndexOrThrow("url"))
                } catch (e: IllegalArgumentException) {
                    null
                }
                val packageName = try {
                    cursor.getString(cursor.getColumnIndexOrThrow("package_name"))
                } catch (e: IllegalArgumentException) {
                    null
                }
                // Unlike url and package_name, favicon is read with getColumnIndexOrThrow and no
                // catch, so the projection must include it.
                val favicon: ByteArray? = cursor.getBlob(cursor.getColumnIndexOrThrow("favicon"))
                // The favorite flag for passkeys comes from the reserved_1 column.
                val isFavorites = DatabaseUtils.isFavorites(cursor.getInt(cursor.getColumnIndex("reserved_1"))
                )
                if (title.isNullOrEmpty() || userName.isNullOrEmpty()) {
                    tempDeleteResults.add(id)
                    continue
                }
                tempSearchResults.add(WebItem(id, title, userName, favicon, 24, password, false,
                        packageName, hostURL, isFavorites))
            }
        }
    }

    /**
     * Same walk as insertIntegratedAutoFillCursor for manually entered sign-ins. The item type is
     * fixed at 21, the package name is always null, and host_url is read without the absent-column
     * fallback.
     */
    private fun insertSignInManualDataCursor(
            signInDataCursor: Cursor?,
            emitter: SingleEmitter<*>,
            tempSearchResults: ArrayList<WebItem>,
            tempDeleteResults: ArrayList<String>
    ) {
        signInDataCursor?.use { cursor ->
            while (cursor.moveToNext() && !emitter.isDisposed()) {
                val title = cursor.getString(cursor.getColumnIndex("title"))
                val id = cursor.getLong(cursor.getColumnIndex("_id"))
                val decryptedName = getDecryptedName(id, cursor.getString(cursor.getColumnIndex("username_value")))
                val favicon = cursor.getBlob(cursor.getColumnIndex("favicon"))
                val password = try {
                    cursor.getBlob(cursor.getColumnIndexOrThrow("password_value")) ?: "".toByteArray()
                } catch (e: IllegalArgumentException) {
                    "".toByteArray()
                }
                val hasOPT =
                    cursor.getString(cursor.getColumnIndex("otp"))?.let { it.isNotEmpty() }
                            ?: false
                val hostURL = cursor.getString(cursor.getColumnIndex("host_url"))
                val isFavorites =
                        DatabaseUtils.isFavorites(cursor.getInt(cursor.getColumnIndex("preferred")))
                if (title.isNullOrEmpty() || decryptedName.isEmpty()) {
                    tempDeleteResults.add(id.toString())
                    continue
                }
                tempSearchResults.add(
                        WebItem(
                                id, title, decryptedName, favicon, 21, password,
                                hasOPT, null, hostURL, isFavorites
                        )
                )
            }
        }
    }

    /**
     * Marks slot index as busy and records the token. An index outside 0 to 2 finds no entry in
     * either SparseArray, so the call does nothing.
     */
    override fun addQuery(index: Int, token: Long) {
        queryTokenList[index]?.let { it.add(token) }
        progressSubject[index]?.let { it.onNext(true) }
    }

    /**
     * Always fails with a "No Debug Mode" error and creates no addresses.
     */
    override fun fillTestAddress(number: Int): Observable<Pair<Int, Int>> {
        return Observable.create { emitter ->
            emitter.onError(Throwable("No Debug Mode"))
        }
    }

    /**
     * Saves number cards synchronously on the subscribing thread, then emits one pair of saved
     * count and requested count and completes. For example, 5 requested with 3 successful saves
     * emits (3, 5), and 0 emits (0, 0).
     */
    override fun fillTestCard(number: Int): Observable<Pair<Int, Int>> {
        return Observable.create { emitter ->
            var count = 0
            val random = Random()
            for (i in 0 until number) {
                count += if (createTestCard()) 1 else 0
            }
            emitter.onNext(Pair(count, number))
            emitter.onComplete()
        }
    }

    /**
     * Always fails with a "No Debug Mode" error and creates no sign-in entries.
     */
    override fun fillTestIdPass(number: Int): Observable<Pair<Int, Int>> {
        return Observable.create { emitter ->
            emitter.onError(Throwable("No Debug Mode"))
        }
    }

    /**
     * Always fails with a "No Debug Mode" error and creates no notes.
     */
    override fun fillTestNote(number: Int): Observable<Pair<Int, Int>> {
        return Observable.create { emitter ->
            emitter.onError(Throwable("No Debug Mode"))
        }
    }

    /**
     * Loads addresses through AutoFillFormUtil with the emitter passed in, using progress slot 1.
     * When the subscriber has disposed, the token is removed and nothing is emitted. Otherwise the
     * result size is logged as analytics status "0094" before success.
     */
    override fun queryAddress(token: Long): Single<ArrayList<AutoFillFormItem>> {
        return Single.create { emitter ->
            addQuery(1, token)
            AppLog.d(TAG, "getAddress Start")
            val result = AutoFillFormUtil.queryAddressData(emitter) as ArrayList<AutoFillFormItem>
            if (emitter.isDisposed()) {
                removeQuery(1, token)
            } else {
                SamsungAnalyticsLog.insertStatus(context, "0094", result.size)
                if (DeviceFeature.isChinaDevice()) {
                    CSAManager.getInstance().sendLog(CSAConstants.CHECK_ADDRESS)
                }
                emitter.onSuccess(result)
            }
        }
    }

    /**
     * Emits one row count and completes. A null cursor counts as 0, and the count only includes
     * rows matching WHERE_IS_CHINA.
     */
    override fun queryAddressCount(): Observable<Int> {
        return Observable.create { emitter ->
            context.contentResolver.query(
                DataBaseConst.AUTOFILL_ADDRESS_URI, arrayOf(BaseColumns._ID), DataBaseConst.WHERE_IS_CHINA, null, null
            ).use { cursor ->
                val count = cursor?.count ?: 0
                emitter.onNext(count)
                emitter.onComplete()
                AppLog.i(TAG, "getCardsAndAddress Address count from database => $count")
            }
        }
    }

    /**
     * Zips queryApps and queryManual. Each side's error becomes an empty list, so one failing
     * source still yields the other's items. The result holds app items first, then manual items,
     * each sorted separately, so the combined list is not sorted as a whole.
     */
    override fun queryAllSignIn(orderBy: String, token: Long, withPassword: Boolean): Single<ArrayList<WebItem>> {
        return Single.zip(queryApps(orderBy, token, withPassword).onErrorReturn {
            AppLog.e(TAG, "queryApps error - ${it.message}")
            arrayListOf<WebItem>()
        }, queryManual(orderBy, token, withPassword).onErrorReturn {
            AppLog.e(TAG, "queryManual error - ${it.message}")
            arrayListOf<WebItem>()
        }) { apps, manually ->
            ArrayList(apps).apply {
                addAll(manually)
            }
        }
    }

    /**
     * Reads integrated autofill and sign-in rows that are not blocked, sorted by title, and then
     * local passkeys that are not deleted, sorted by rpname. Both go into one list, using progress
     * slot 0. orderBy is appended as raw SQL after the sort column, so "DESC" gives "title DESC;".
     */
    override fun queryApps(orderBy: String, token: Long, withPassword: Boolean): Single<ArrayList<WebItem>> {
        return Single.create { emitter ->
            addQuery(0, token)
            AppLog.d(TAG, "getApps Start")
            val apps = arrayListOf<WebItem>()
            // Delete items which have no title and username
            val tempDeleteResults1 = arrayListOf<String>()
            val tempDeleteResults2 = arrayListOf<Long>()
            val integratedAutoFillCursor = DBOperator.getInstance(context).query(
                "easysignin",
                if (withPassword) DataBaseConst.WEB_LIST_ITEM_PROJECTION_WITH_PASSWORD else DataBaseConst.WEB_LIST_ITEM_PROJECTION,
                "(${DataBaseConst.IS_EASYSIGNIN_WHERE_CLAUSE} OR ${DataBaseConst.IS_INTEGRATED_AUTOFILL_WHERE_CLAUSE}) AND blacklisted_by_user = ? ",
                arrayOf("0"),
                null,
                null,
                "title " + orderBy + ";")

            val passkeyCursor = DBOperator.getInstance(context).query("passkey",
                DataBaseConst.PASSKEY_ITEM_PROJECTION,
                "deleted = 0 ",
                null, "", "", "rpname $orderBy"
            )
            // The ?. keeps this log working when the passkey query returns null.
            AppLog.i(TAG, "getApps passkeyData count : ${passkeyCursor?.count}")

            // The cursors are closed in finally so that an exception thrown during conversion
            // still releases them.
            try {
                // With neither cursor available, an empty list is emitted right away. This path
                // skips the analytics, the deletion and removeQuery.
                if (integratedAutoFillCursor == null && passkeyCursor == null) {
                    emitter.onSuccess(apps)
                    return@create
                }
                insertIntegratedAutoFillCursor(integratedAutoFillCursor, emitter, apps, tempDeleteResults1)
                insertPasskeyCursor(passkeyCursor, emitter, apps, tempDeleteResults2)
            } finally {
                passkeyCursor?.close()
                integratedAutoFillCursor?.close()
            }
            if (emitter.isDisposed()) {
                removeQuery(0, token)
            } else {
                // These statuses report raw cursor row counts, which include rows dropped for
                // missing titles or names. For example, 10 rows with 2 dropped report 10 while 8
                // items come from that cursor.
                SamsungAnalyticsLog.insertStatus(context, "0001", integratedAutoFillCursor?.count ?: 0 )
                SamsungAnalyticsLog.insertStatus(context, "0360", passkeyCursor?.count ?:0 )
                if (DeviceFeature.isChinaDevice()) {
                    CSAManager.getInstance().sendLog(CSAConstants.CHECK_ID_PW)
                }
                emitter.onSuccess(apps)
            }
            // Cleanup runs after the result has been emitted, and it also runs when the subscriber
            // has disposed.
            if (tempDeleteResults1.isNotEmpty()) deleteItemsByTable(ids = tempDeleteResults1)
            if (tempDeleteResults2.isNotEmpty()) deleteItemsByPasskeyTable(tempDeleteResults2)

        }
    }

    /**
     * Counts rows that are not blocked, with the same clause as queryApps. Rows that queryApps
     * would delete are included, so this can exceed that list's size.
     */
    override fun queryAppsCount(): Single<Int> {
        return Single.create { emitter ->
            val count = context.contentResolver.query(
                DataBaseConst.EASYSIGNIN_URI,
                arrayOf(BaseColumns._ID),
                "(${DataBaseConst.IS_EASYSIGNIN_WHERE_CLAUSE} OR ${DataBaseConst.IS_INTEGRATED_AUTOFILL_WHERE_CLAUSE}) AND blacklisted_by_user = 0",
                null, null
            )?.use { return@use it.count } ?: 0
            emitter.onSuccess(count)
            AppLog.i(TAG, "getApps count from database => $count")
        }
    }

    /**
     * Same count as queryAppsCount, restricted to rows with blacklisted_by_user = 1.
     */
    override fun queryBlockedCount(): Single<Int> {
        return Single.create { emitter ->
            val count = context.contentResolver.query(
                DataBaseConst.EASYSIGNIN_URI,
                arrayOf(BaseColumns._ID),
                "(${DataBaseConst.IS_EASYSIGNIN_WHERE_CLAUSE} OR ${DataBaseConst.IS_INTEGRATED_AUTOFILL_WHERE_CLAUSE}) AND blacklisted_by_user = 1",
                null, null
            )?.use { return@use it.count } ?: 0
            emitter.onSuccess(count)
            AppLog.i(TAG, "getBlocked count from database => $count")
        }
    }

    /**
     * Loads cards through AutoFillFormUtil using progress slot 0, with the same dispose-or-report
     * pattern as queryAddress and analytics status "0067".
     */
    override fun queryCards(token: Long): Single<ArrayList<AutoFillFormItem>> {
        return Single.create { emitter ->
            AppLog.d(TAG, "getCards Start")
            addQuery(0, token)
            val cards = AutoFillFormUtil.queryCardData(emitter, false) as ArrayList<AutoFillFormItem>
            if (emitter.isDisposed()) {
                removeQuery(0, token)
            } else {
                SamsungAnalyticsLog.insertStatus(context, "0067",
                        cards.size)
                if (DeviceFeature.isChinaDevice()) {
                    CSAManager.getInstance().sendLog(CSAConstants.CHECK_CARD)
                }
                emitter.onSuccess(cards)
            }
        }
    }

    /**
     * Emits the number of all rows in the card provider, with no selection, then completes.
     */
    override fun queryCardsCount(): Observable<Int> {
        return Observable.create { emitter ->
            context.contentResolver.query(
                DataBaseConst.AUTOFILL_CREDIT_CARD_URI, arrayOf(BaseColumns._ID), null, null, null
            ).use { cursor ->
                val count = cursor?.count ?: 0
                emitter.onNext(count)
                emitter.onComplete()
                AppLog.i(TAG, "getCardsAndAddress Card count from database => $count")
            }
        }
    }

    /**
     * Reads manually entered sign-ins sorted by title using progress slot 1. The cursor is closed
     * by insertSignInManualDataCursor's use block. Rows without a title or name are deleted after
     * the result is emitted.
     */
    override fun queryManual(orderBy: String, token: Long, withPassword: Boolean): Single<ArrayList<WebItem>> {
        return Single.create { emitter ->
            addQuery(1, token)
            AppLog.d(TAG, "getManual Start")
            val manually = arrayListOf<WebItem>()
            // Delete items which have no title and username
            val tempDeleteResults = arrayListOf<String>()
            val cursor = DBOperator.getInstance(context).query(
                "easysignin",
                if (withPassword) DataBaseConst.WEB_LIST_ITEM_PROJECTION_WITH_PASSWORD else DataBaseConst.WEB_LIST_ITEM_PROJECTION,
                DataBaseConst.IS_MANNUAL_SIGNIN_WHERE_CLAUSE, null, null, null, "title $orderBy")
            insertSignInManualDataCursor(cursor, emitter, manually, tempDeleteResults)
            if (emitter.isDisposed()) {
                removeQuery(1, token)
            } else {
                SamsungAnalyticsLog.insertStatus(context, "0052",
                        cursor?.count ?: 0)
                emitter.onSuccess(manually)
            }
            if (tempDeleteResults.isNotEmpty()) deleteItemsByTable(ids = tempDeleteResults)

        }
    }

    /**
     * Counts rows matching the same manual-entry clause that queryManual reads.
     */
    override fun queryManualCount(): Single<Int> {
        return Single.create { emitter ->
            context.contentResolver.query(
                DataBaseConst.EASYSIGNIN_URI,
                arrayOf(BaseColumns._ID), DataBaseConst.IS_MANNUAL_SIGNIN_WHERE_CLAUSE, null, null
            ).use { cursor ->
                val count = cursor?.count ?: 0
                emitter.onSuccess(count)
                AppLog.i(TAG, "getManual count from database => $count")
            }
        }
    }

    /**
     * Reads notes from the note provider using progress slot 2 and maps each row to item type 8. A
     * null cursor yields an empty list. Disposal stops the walk and removes the token.
     */
    override fun queryNotes(token: Long): Single<ArrayList<AutoFillFormItem>> {
        return Single.create { emitter ->
            addQuery(2, token)
            AppLog.d(TAG, "getNotes Start")
            val notes = arrayListOf<AutoFillFormItem>()
            context.contentResolver.query(
                DataBaseConst.AUTOFILL_NOTE_URI, DataBaseConst.AUTOFILL_NOTE_ITEM_PROJECTION, DataBaseConst.WHERE_IS_CHINA, null, null
            )?.use { cursor ->
                while (cursor.moveToNext() && !emitter.isDisposed()) {
                    val id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
                    val title = cursor.getString(cursor.getColumnIndex("note_title"))
                    val desc = cursor.getString(cursor.getColumnIndex("note_detail"))
                    notes.add(AutoFillFormItem(id, title, desc, 8))
                }
            }
            if (emitter.isDisposed()) {
                removeQuery(2, token)
            } else {
                SamsungAnalyticsLog.insertStatus(context, "0231", notes.size)
                if (DeviceFeature.isChinaDevice()) {
                    CSAManager.getInstance().sendLog(CSAConstants.CHECK_MEMO)
                }
                emitter.onSuccess(notes)
            }
        }
    }

    /**
     * Counts note rows under the same WHERE_IS_CHINA filter that queryNotes uses.
     */
    override fun queryNotesCount(): Single<Int> {
        return Single.create { emitter ->
            context.contentResolver.query(
                DataBaseConst.AUTOFILL_NOTE_URI, arrayOf(BaseColumns._ID), DataBaseConst.WHERE_IS_CHINA, null, null
            ).use { cursor ->
                val count = cursor?.count ?: 0
                emitter.onSuccess(count)
                AppLog.i(TAG, "getNotes count from database => $count")
            }
        }
    }

    /**
     * Counts passkeys that are not deleted, also filtered by WHERE_IS_CHINA. The passkey query in
     * queryApps filters only on deleted, so the two can differ.
     */
    override fun queryPasskeyCount(): Single<Int> {
        return Single.create { emitter ->
            val count = context.contentResolver.query(DataBaseConst.PASSKEY_LOCAL_URI, arrayOf(BaseColumns._ID),
                "deleted = 0 AND ${DataBaseConst.WHERE_IS_CHINA}", null, null)?.use {return@use it.count} ?: 0
            emitter.onSuccess(count)
            AppLog.i(TAG, "passkey count from database => $count")
        }
    }

    /**
     * Registers the shared observer for each URI with notifyForDescendants set to true, so changes
     * to child rows are reported. A failure on one URI is logged, and the remaining URIs are still
     * registered.
     */
    override fun registerContentObserver(vararg uris: Uri) {
        context.contentResolver.apply {
            uris.forEach { uri ->
                try {
                    registerContentObserver(
                        uri,
                        true,
                        contentObserver
                    )
                } catch (e: Exception) {
                    AppLog.w(TAG, "during register observer $uri, $e is occurred")
                }
            }
        }
    }

    /**
     * Removes one matching token from the slot and logs the elapsed time; for example, token 1000
     * with the clock at 1250 logs "spends 250". false is pushed even when other tokens in that
     * slot are still outstanding.
     */
    override fun removeQuery(index: Int, token: Long) {
        queryTokenList[index]?.let {
            it.remove(token)
            AppLog.i(
                TAG,
                "Query completed $index, spends ${System.currentTimeMillis() - token} tokenList Size : ${it.size}"
            )
            progressSubject[index]?.onNext(false)
        }
    }

    /**
     * Only the first call for a URI creates its subject, and later calls for the same URI ignore
     * their callback and debounce. With debounce 500 and events at 0, 200 and 400 ms, onChange
     * fires once, about 500 ms after the last event. onChange never receives the URI.
     */
    override fun subscribeChange(uri: Uri, onChange: () -> Unit, debounce: Long) {
        if (!contentObservableMap.containsKey(uri)) {
            contentObservableMap[uri] = PublishSubject.create<Uri>().apply {
                (if (debounce > 0L) debounce(debounce, TimeUnit.MILLISECONDS) else this)
                    .subscribe { onChange() }.let { compositeDisposable.add(it) }
            }
        }
    }

    /**
     * The handler thread is quit before the observer is unregistered. If quitSafely throws, the
     * unregister call is skipped and only a warning is logged. The lazy thread is not recreated
     * afterwards.
     */
    override fun unregisterContentObserver() {
        try {
            contentObserverThread.quitSafely()
            context.contentResolver.unregisterContentObserver(contentObserver)
        } catch (e: Exception) {
            AppLog.w(TAG, "during unregister observer $e is occurred")
        }
    }

    /**
     * The key includes the encrypted value as well as the row id, so a row whose stored name
     * changes gets a fresh entry instead of the old decryption.
     */
    private fun getDecryptedName(rowId: Long, userName: String): String {
        val hashKey = Objects.hash(rowId, userName)
        val name = nameHash[hashKey] ?:
            // Name is encrypted by `FrameworkUtils.simpleEncrypt`
            FrameworkUtils.simpleDecrypt(userName).also {
                nameHash[hashKey] = it
            }
        return name
    }

    private fun getDomain(packageName: String): String? {
        return try {
            "android://${ManageAppsUtils.getSHA512CertificateHash(context, packageName)}@$packageName"
        } catch (e: Exception) {
            AppLog.e(TAG, "No valid signature: $e")
            null
        }
    }

    companion object {
        const val TAG = "AutoFillQueryDataModel"
    }


    /**
     * Passes the same ids to deleteSAPasskeys first and then to deletePasskeys.
     */
    private fun deleteItemsByPasskeyTable(tempDeleteResults2: ArrayList<Long>) {
        webSigninDBManager.deleteSAPasskeys(tempDeleteResults2)
        webSigninDBManager.deletePasskeys(tempDeleteResults2)
    }
}

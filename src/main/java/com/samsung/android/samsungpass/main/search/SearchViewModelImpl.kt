/*
 * Runs an in-app search over stored sign-ins, passkeys, addresses, cards and notes, and opens the
 * right screen or link when a result is tapped. startSearch builds the whole result list inside an
 * Rx Single through searchInOrder and pushes it into a BehaviorSubject, which subscribeSearch
 * exposes with a 300 ms debounce. searchInOrder joins four sections in an order chosen by
 * searchResultFirst. Each section calls query methods that read every candidate row, decrypt
 * protected fields through a shared cache and filter them in memory by case-insensitive substring.
 * Each non-empty section starts with a header item of id -1 and type 0 that carries the count, and
 * most sections are reordered by sortList.
 */
package com.samsung.android.samsungpass.main.search

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager
import com.samsung.android.samsungpass.websignin.model.AutoFillFormCardItem
import com.samsung.android.samsungpass.websignin.model.AutoFillFormNoteItem
import com.samsung.android.samsungpass.websignin.model.PasskeyDetailItem
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel
import com.samsung.android.samsungpass.websignin.ui.idpass.AutoFillDetailActivity
import com.samsung.android.samsungpass.websignin.ui.idpass.PasskeyDetailActivity
import io.reactivex.rxjava3.disposables.Disposable
import com.google.common.base.Strings
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Holds the per-instance search state: the active subscription, the decryption cache and the
 * latest result. The item type numbers set in the query methods are the ones onClickItem
 * dispatches on.
 */
@SuppressLint("Range")
class SearchViewModelImpl : ViewModel(), SearchViewModel {
    /**
     * Maps Objects.hash(id, encrypted text) to the decrypted text, so repeated searches skip
     * decryption; it keeps growing until onCleared.
     */
    private val fastHash = hashMapOf<Int, String>()
    /**
     * Starts with an empty "default" model, so a subscriber receives that placeholder, after the
     * debounce, before any search has run.
     */
    internal val searchResultSubject = BehaviorSubject.createDefault(SearchModel("default", ArrayList()))
    /**
     * Subscription of the most recent search; each startSearch call replaces it.
     */
    private var disposable: Disposable? = null
    private var internalIsRedirected = false

    override var isRedirected: Boolean
        get() = internalIsRedirected
        set(value) {
            internalIsRedirected = value
        }
    private var internalSearchResultFirst = 0
    /**
     * Only searchInOrder reads this value. 1, 2 and 3 put cards, addresses or notes first, and any
     * other value puts sign-ins first.
     */
    override var searchResultFirst: Int
        get() = internalSearchResultFirst
        set(value) {
            internalSearchResultFirst = value
        }
    
    /**
     * The last two entries are localized strings read once when the ViewModel is built. Their
     * hyphens are turned into spaces so they match the space-separated literals above.
     */
    private val otpKeywords = listOf(
        "otp",
        "verification code",
        "two step verification",
        SamsungPassApplicationContext.getApplicationContext().getString(R.string.verification_code),
        SamsungPassApplicationContext.getApplicationContext().getString(R.string.two_step_verification).replace("-", " ")
    )

    /**
     * Disposing keeps a pending search result from reaching the subject after the ViewModel is
     * gone.
     */
    public override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        fastHash.clear()
    }

    /**
     * True when any target contains the query, ignoring case; an empty query is contained in every
     * string, so it matches every row.
     */
    private fun isMatch(query: String, vararg targets: String): Boolean {
        return targets.any { it.contains(query, ignoreCase = true) }
    }

    /**
     * The test runs the opposite way to isMatch: a keyword must contain the query, so a partial
     * query such as "ver" or "ot" also counts as an OTP match.
     */
    private fun isMatchOtpKeyword(query: String): Boolean = otpKeywords.any { it.contains(query, ignoreCase = true) }

    override fun startSearch(searchString: String) {
        AppLog.d(TAG, "startSearch $searchString")
        // Dropping the previous subscription keeps an older, slower search from overwriting a
        // newer result in the subject.
        disposable?.dispose()
        // The full search, including database reads and decryption, runs inside this Single. Any
        // exception thrown there goes to the error callback, which only logs it and leaves the
        // subject unchanged.
        disposable = Single.create<SearchModel>({ emitter ->
            emitter.onSuccess(
                SearchModel(searchString, searchInOrder(searchString))
            )
        }).compose(RxUtils.asyncSingle())
            .subscribe({ data ->
                AppLog.i(TAG, "startSearch $searchString ${data.result.size}")
                // The subject keeps this as its latest value, so a subscriber that arrives later
                // still receives it.
                searchResultSubject.onNext(data)
            }, {
                AppLog.w(TAG, "startSearch fail $searchString, $it")
            })
    }

    override fun subscribeSearch(): Observable<SearchModel> {
        // Only a value that stays current for 300 ms is emitted, so rapid keystrokes that each
        // call startSearch yield just the last result.
        return searchResultSubject.debounce(300, TimeUnit.MILLISECONDS)
    }

    /**
     * Chooses the target from the item's type, sends a statistics event for most types, then
     * starts the activity. An unknown type, including the headers' type 0, gives a null intent, so
     * tapping a header only logs an error.
     */
    override fun onClickItem(searchItem: SearchItem, context: Context) {
        val intent = when (searchItem.type) {
            // All three types open the same detail screen with the item id. Type 8 sends a
            // different statistics event than types 1 and 5.
            1, 5, 8 -> {
                Intent(context, AutoFillDetailActivity::class.java).apply {
                    putExtra("detail_item", SignInInfoDetailModel(searchItem.getId()))
                }.also {
                    StatisticsLoggingManager.sendLog(
                        "SearchActivity",
                        if (searchItem.type == 8) "ac_ps0343" else "ac_ps0342"
                    )
                }
            }
            2 -> {
                val siteSearchItem = searchItem as SiteSearchItem
                siteSearchItem.landPageUrl.let {
                    // Falls back to siteUrl when landPageUrl is empty. forceLockedScreen is set
                    // before startActivity runs below.
                    Intent(Intent.ACTION_VIEW, Uri.parse(if (it.isEmpty()) siteSearchItem.siteUrl else siteSearchItem.landPageUrl))
                }.also { SPassActivityManager.forceLockedScreen(true) }
            }
            3 -> {
                // An installed package is launched directly, otherwise its download URL is opened.
                // forceLockedScreen is set only when an intent exists, because
                // getLaunchIntentForPackage can return null.
                val appSearchItem = searchItem as AppSearchItem
                (if (DeviceUtils.isPackageInstalled(appSearchItem.packageName))
                    context.packageManager.getLaunchIntentForPackage(appSearchItem.packageName)
                else
                    Intent(Intent.ACTION_VIEW, Uri.parse(appSearchItem.downloadUrl))).also { if (it != null) SPassActivityManager.forceLockedScreen(true) }
            }
            // Unlike the other detail types, passkeys send no statistics event.
            4 -> {
                Intent(context, PasskeyDetailActivity::class.java)
                    .putExtra("detail_item", PasskeyDetailItem(searchItem.getId()))
            }
            6 -> {
                Intent(context, ClassAccessHelper.getAddressActivityClass())
                    .putExtra("view_mode", 1)
                    .putExtra("itemID", searchItem.getId())
                    .also { StatisticsLoggingManager.sendLog("SearchActivity", "ac_ps1809") }
            }
            7 -> {
                Intent(context, ClassAccessHelper.getCardActivityClass())
                    .putExtra("view_mode", 1)
                    .putExtra("detail_item", AutoFillFormCardItem(searchItem.getId()))
                    .also { StatisticsLoggingManager.sendLog("SearchActivity", "ac_ps1810") }
            }
            9 -> {
                Intent(context, ClassAccessHelper.getNoteActivityClass())
                    .putExtra("detail_item", AutoFillFormNoteItem(searchItem.getId()))
                    .putExtra("view_mode", 1)
                    .also { StatisticsLoggingManager.sendLog("SearchActivity", "ac_ps1811") }
            }
            else -> null
        }
        
        // Catches the case where no activity can handle the intent, for example a browser URL with
        // no handler, a package removed after the check or an installed app with no launcher
        // activity (no intent).
        try {
            context.startActivity(intent ?: throw ActivityNotFoundException())
        } catch (e: ActivityNotFoundException) {
            AppLog.e("SearchItemViewHolder", "trying to launch non-exist package", e)
        }
    }

    /**
     * Every section method runs on each call, so the order only changes placement. For example,
     * searchResultFirst = 2 yields addresses, cards, notes, then sign-ins. A section with no
     * matches adds nothing, not even a header.
     */
    private fun searchInOrder(searchString: String): Collection<SearchItem> {
        return arrayListOf<SearchItem>().apply {
            when (searchResultFirst) {
                1 -> {
                    this.addAll(cardSearch(searchString))
                    this.addAll(addressSearch(searchString))
                    this.addAll(noteSearch(searchString))
                    this.addAll(webSearch(searchString))
                }
                2 -> {
                    this.addAll(addressSearch(searchString))
                    this.addAll(cardSearch(searchString))
                    this.addAll(noteSearch(searchString))
                    this.addAll(webSearch(searchString))
                }
                3 -> {
                    this.addAll(noteSearch(searchString))
                    this.addAll(cardSearch(searchString))
                    this.addAll(addressSearch(searchString))
                    this.addAll(webSearch(searchString))
                }
                else -> {
                    this.addAll(webSearch(searchString))
                    this.addAll(cardSearch(searchString))
                    this.addAll(addressSearch(searchString))
                    this.addAll(noteSearch(searchString))
                }
            }
        }
    }

    /**
     * Builds a header label such as "Cards (3) " from a title and a count. The count is formatted
     * by UiTextUtils, and the text ends with a space.
     */
    private fun addCount(title: String, count: Int) = "$title (${UiTextUtils.getFormattedString(count)}) "

    /**
     * Merges three sources into one section: auto-fill sign-ins, passkeys and manual sign-ins,
     * under one header whose count is their total. For example, 2 + 1 + 0 matches give a header
     * with count 3, followed by the three items as reordered by sortList.
     */
    private fun webSearch(searchString: String): Collection<SearchItem> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val webSearchResult = mutableListOf<SearchItem>()
        val autoFillItems = queryAutoFillData(searchString)
        val autoFillCount = autoFillItems.size
        val passkeyItems = queryPasskeyData(searchString)
        val passkeyCount = passkeyItems.size
        // The manual sign-in where clause is passed with no selection arguments, and its rows
        // become type 8 items.
        val signInItems = querySignIn(searchString, DataBaseConst.IS_MANNUAL_SIGNIN_WHERE_CLAUSE, 8)
        val signInCount = signInItems.size
        val totalCount = autoFillCount + passkeyCount + signInCount
        if (totalCount > 0) {
            val title = context.getString(R.string.id_and_password)
            // Header items use id -1L and type 0, which marks them apart from the result rows.
            webSearchResult.add(SearchItem(-1L, addCount(title, totalCount), null, null, 0))
            val list = arrayListOf<SearchItem>().apply {
                addAll(autoFillItems)
                addAll(passkeyItems)
                addAll(signInItems)
            }
            sortList(list, searchString)?.let { webSearchResult.addAll(it) }
        }
        // This event counts only the auto-fill matches, not the section total. The query text goes
        // into the event only when that count is zero.
        SamsungAnalyticsLog.insertEvent("180", "0342", autoFillCount.toLong(), if (autoFillCount > 0) "null" else analyticsSearchString(searchString))
        
        return webSearchResult
    }

    private fun addressSearch(searchString: String): Collection<SearchItem> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val addressSearchResult = mutableListOf<SearchItem>()
        // When auto-fill is not installed, the section is empty and no analytics event is sent.
        // noteSearch has no such check and always queries.
        if (!DeviceUtils.isAutofillInstalled()) return addressSearchResult
        val addressItems = queryAutoFillFormAddressData(searchString)
        val addressCount = addressItems.size
        if (addressCount > 0) {
            val title = context.getString(R.string.dashboard_addresses)
            addressSearchResult.add(SearchItem(-1L, addCount(title, addressCount), null, null, 0))
            // The items are copied into an ArrayList because sortList takes that type.
            sortList(ArrayList(addressItems), searchString)?.let { addressSearchResult.addAll(it) }
        }
        SamsungAnalyticsLog.insertEvent("180", "1809", addressCount.toLong(), if (addressCount > 0) "null" else analyticsSearchString(searchString))
        return addressSearchResult
    }

    private fun cardSearch(searchString: String): Collection<SearchItem> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val cardSearchResult = mutableListOf<SearchItem>()
        if (!DeviceUtils.isAutofillInstalled()) return cardSearchResult
        val cardItems = queryAutoFillFormCardData(searchString)
        val cardCount = cardItems.size
        if (cardCount > 0) {
            val title = context.getString(R.string.dashboard_cards)
            cardSearchResult.add(SearchItem(-1L, addCount(title, cardCount), null, null, 0))
            // Cards keep the provider's row order and are not passed through sortList.
            cardSearchResult.addAll(cardItems)
        }
        SamsungAnalyticsLog.insertEvent("180", "1810", cardCount.toLong(), if (cardCount > 0) "null" else analyticsSearchString(searchString))
        return cardSearchResult
    }

    private fun noteSearch(searchString: String): Collection<SearchItem> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val noteSearchResult = mutableListOf<SearchItem>()
        // Notes are searched every time, with no installation check like the one used for
        // addresses and cards.
        val noteItems = queryNote(searchString, 9)
        val noUnit = noteItems.size
        if (noUnit > 0) {
            val title = context.getString(R.string.autofill_form_notes_header)
            noteSearchResult.add(SearchItem(-1L, addCount(title, noUnit), null, null, 0))
            sortList(ArrayList(noteItems), searchString)?.let { noteSearchResult.addAll(it) }
        }
        SamsungAnalyticsLog.insertEvent("180", "1811", noUnit.toLong(), if (noUnit > 0) "null" else analyticsSearchString(searchString))
        return noteSearchResult
    }

    private fun analyticsSearchString(searchString: String): String {
        // Returns the literal text "null" for a null or empty query.
        return if (Strings.isNullOrEmpty(searchString)) "null" else searchString
    }

    /**
     * Reads all passkeys not marked deleted, sorted by relying-party name ignoring case. Filtering
     * happens in memory because username and memo can only be matched after decryptName.
     */
    private fun queryPasskeyData(constraint: String): Collection<SearchItem> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val items = arrayListOf<SearchItem>()
        val cursor = DBOperator.getInstance(context)
            .query(
                "passkey",
                DataBaseConst.PASSKEY_ITEM_PROJECTION,
                "deleted =?",
                arrayOf("0"),
                null, null,
                "rpname COLLATE NOCASE;"
            )
        cursor?.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndex("_id"))
                val rpName = it.getString(it.getColumnIndex("rpname"))
                val username = decryptName(id, it.getString(it.getColumnIndex("username")))
                val icon = it.getBlob(it.getColumnIndex("favicon"))
                // A missing memo becomes an empty string. The blob bytes are turned into a String
                // before decryption.
                val memo = it.getBlob(it.getColumnIndex("credential_memo"))?.let { decryptName(id, String(it)) } ?: ""
                if (isMatch(constraint, rpName, username, memo)) {
                    // Passkey items get type 4 and no OTP flag.
                    items.add(SearchItem(id, rpName, username, icon, 4, false))
                }
            }
        }
        return items
    }

    private fun queryAutoFillFormAddressData(constraints: String): Collection<SearchItem> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val items = mutableListOf<SearchItem>()
        // Addresses come back oldest-modified first, and sortList then regroups them by how they
        // match.
        val cursor = context.contentResolver.query(
            DataBaseConst.AUTOFILL_ADDRESS_URI, DataBaseConst.AUTOFILL_ADDRESS_ITEM_PROJECTION,
            null, null, "date_modified ASC"
        )
        cursor?.use {
            while (it.moveToNext()) {
                val displayedTitleAndSubtitle = AutoFillFormDBManager.getInstance().getDisplayAddressItem(it)
                // getDisplayAddressItem must yield a title and a subtitle; rows with fewer entries
                // are skipped instead of indexed.
                if (displayedTitleAndSubtitle.size < 2) continue
                val title = displayedTitleAndSubtitle[0]
                val subtitle = displayedTitleAndSubtitle[1]
                if (isMatch(constraints, title, subtitle)) {
                    items.add(SearchItem(it.getLong(it.getColumnIndex("_id")), title, subtitle, null, 6))
                }
            }
        }
        
        return items
    }

    private fun queryAutoFillFormCardData(constraints: String): Collection<SearchItem> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val items = mutableListOf<SearchItem>()
        val cursor = context.contentResolver.query(
            DataBaseConst.AUTOFILL_CREDIT_CARD_URI, DataBaseConst.AUTOFILL_CARD_ITEM_PROJECTION,
            null, null, null
        )
        cursor?.use {
            while (it.moveToNext()) {
                // getString can return null for this column; TextUtils.isEmpty treats null as
                // empty, so cardName is never null below.
                val cardName = it.getString(it.getColumnIndex("name_on_card")).let { 
                    if (TextUtils.isEmpty(it)) "" else it
                }
                val cardRegLabel = it.getString(it.getColumnIndex("reserved_5")) ?: ""
                val cardType = it.getString(it.getColumnIndex("reserved_4")) ?: ""
                val last4Digit = CreditCardUtil.patternizeLastFourDigits(it.getString(it.getColumnIndex("last_four_digit")))
                // Title: registered label, else card brand, else the name on the card
                val cardNumber = when {
                    !TextUtils.isEmpty(cardRegLabel) -> cardRegLabel
                    TextUtils.isEmpty(cardType) -> cardName
                    else -> cardType
                }
                if (isMatch(constraints, cardName, cardType, last4Digit, cardRegLabel)) {
                    val creditCardId = it.getLong(it.getColumnIndex("_id"))
                    val creditOrDebitDigits = CreditCardUtil.patternizeLastFourDigits(last4Digit)
                    // The subtitle is the brand followed by the patterned last digits, or just the
                    // digits when no brand is stored.
                    val cardNumberDigits = if (cardType == "") "$creditOrDebitDigits" else "$cardType $creditOrDebitDigits"
                    var iconByte: ByteArray? = null
                    if (!TextUtils.isEmpty(cardType)) {
                        val type = CreditCardUtil.getCreditOrDebitCardTypeByBrand(cardType)
                        // The brand selects a drawable, which is decoded and re-encoded as PNG
                        // bytes so the item carries its icon as a byte array like the other types.
                        // If decoding fails, the stream stays empty and iconByte becomes an empty
                        // array; with no brand, iconByte stays null.
                        val cardIcon: Bitmap? = BitmapFactory.decodeResource(
                            SamsungPassApplicationContext.getApplicationContext().resources, type.iconId)
                        val stream = ByteArrayOutputStream()
                        cardIcon?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        iconByte = stream.toByteArray()
                    }
                    items.add(SearchItem(creditCardId, cardNumber, cardNumberDigits, iconByte, 7, cardType))
                }
            }
        }
        return items
    }

    private fun queryNote(constraint: String, itemType: Int): Collection<SearchItem> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val items = mutableListOf<SearchItem>()
        val cursor = context.contentResolver.query(
            DataBaseConst.AUTOFILL_NOTE_URI, DataBaseConst.AUTOFILL_NOTE_ITEM_PROJECTION,
            null, null, null
        )
        cursor?.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndex("_id"))
                val title = it.getString(it.getColumnIndex("note_title"))
                val detail = it.getString(it.getColumnIndex("note_detail"))
                // Notes are matched on title and body as stored, with no decryption step.
                if (isMatch(constraint, title, detail)) {
                    items.add(SearchItem(id, title, detail, null, itemType))
                }
            }
        }
        return items
    }

    private fun querySignIn(constraint: String, whereClause: String, itemType: Int): List<SearchItem> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val items = mutableListOf<SearchItem>()
        val cursor = DBOperator.getInstance(context)
            .query(
                "easysignin",
                DataBaseConst.WEB_LIST_ITEM_PROJECTION,
                whereClause, null, null, null,
                "title COLLATE NOCASE;"
            )
        cursor?.use {
            while (it.moveToNext()) {
                val title = it.getString(it.getColumnIndex("title"))
                val id = it.getLong(it.getColumnIndex("_id"))
                val value = decryptName(id, it.getString(it.getColumnIndex("username_value")))
                val memo = it.getBlob(it.getColumnIndex("credential_memo"))?.let { decryptName(id, String(it)) } ?: ""
                
                val otp = it.getString(it.getColumnIndex("otp"))
                // Only whether an OTP value exists is used; its content is not read further.
                val hasOtp = !otp.isNullOrEmpty()

                // A row with a stored OTP also matches when the query fits an OTP keyword.
                // Searching "verification code" therefore lists every sign-in that has an OTP,
                // even if none of its text fields contains the words.
                if (isMatch(constraint, title, value, memo) || (hasOtp && isMatchOtpKeyword(constraint))) {
                    val icon = it.getBlob(it.getColumnIndex("favicon"))
                    items.add(SearchItem(id, title, value, icon, itemType, hasOtp))
                }
            }
        }
        return items
    }

    private fun queryAutoFillData(constraint: String): Collection<SearchItem> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val items = mutableListOf<SearchItem>()
        val cursor = DBOperator.getInstance(context)
            .query(
                "easysignin",
                DataBaseConst.WEB_LIST_ITEM_PROJECTION,
                "(${DataBaseConst.IS_EASYSIGNIN_WHERE_CLAUSE} OR ${DataBaseConst.IS_INTEGRATED_AUTOFILL_WHERE_CLAUSE}) AND blacklisted_by_user = ? ",
                arrayOf("0"), null, null,
                "title COLLATE NOCASE;"
            )
        cursor?.use {
            while (it.moveToNext()) {
                val title = it.getString(it.getColumnIndex("title"))
                val id = it.getLong(it.getColumnIndex("_id"))
                val value = decryptName(id, it.getString(it.getColumnIndex("username_value")))
                val memo = it.getBlob(it.getColumnIndex("credential_memo"))
                val type = it.getInt(it.getColumnIndex("source_type"))
                val icon = it.getBlob(it.getColumnIndex("favicon"))
                val memoString = memo?.let { decryptName(id, String(memo)) } ?: ""

                val otp = it.getString(it.getColumnIndex("otp"))
                val hasOtp = !otp.isNullOrEmpty()

                if (isMatch(constraint, title, value, memoString) || (hasOtp && isMatchOtpKeyword(constraint))) {
                    // source_type 1 maps to item type 1 and every other value to 5; onClickItem
                    // handles both types the same way.
                    items.add(SearchItem(id, title, value, icon, if (type == 1) 1 else 5, hasOtp))
                }
            }
        }
        return items
    }

    // Decrypted values are cached by (id, encrypted text)
    private fun decryptName(id: Long, text: String): String {
        // The key combines id and ciphertext, so the same text stored under two ids is decrypted
        // and cached separately.
        val hash = Objects.hash(id, text)
        var result = fastHash[hash]
        if (result == null) {
            result = FrameworkUtils.simpleDecrypt(text)
            // A null from simpleDecrypt makes the !! throw, which ends the whole search and
            // reaches startSearch's error callback.
            fastHash[hash] = result!!
        }
        return result
    }

    // Order: title starts with the letter, title contains the query, subtitle starts with the letter,
    // subtitle contains the query, then the rest
    fun sortList(itemList: ArrayList<SearchItem>, searchString: String): Collection<SearchItem>? {
        // Always returns a non-null list with the same items, only reordered. Items keep their
        // input order within each of the five buckets.
        val sortedList = mutableListOf<SearchItem>()
        val countryCodeSearchHeaderItems = mutableListOf<SearchItem>()
        val searchHeaderItems = mutableListOf<SearchItem>()
        val subtitleSearchHeaderItems = mutableListOf<SearchItem>()
        val subtitleHeaderItems = mutableListOf<SearchItem>()
        val nonMatchedItems = mutableListOf<SearchItem>()
        for (item in itemList) {
            // For a one-character query, this bucket checks only the title's first character;
            // longer queries go straight to the substring checks. With query "a", "Alpha" lands
            // here, while "Bank" falls to the next bucket because it contains "a".
            if (searchString.length == 1 && containsKeywordsList(searchString[0], item.getTextTitle())) {
                countryCodeSearchHeaderItems.add(item)
            } else if (item.getTextTitle().contains(searchString.uppercase(Locale.ROOT)) || item.getTextTitle().contains(searchString.lowercase(Locale.ROOT))) {
                searchHeaderItems.add(item)
            } else if (searchString.length == 1 && containsKeywordsList(searchString[0], item.getTextSubTitle())) {
                subtitleSearchHeaderItems.add(item)
            } else if (item.getTextSubTitle().contains(searchString.uppercase(Locale.ROOT)) || item.getTextSubTitle().contains(searchString.lowercase(Locale.ROOT))) {
                subtitleHeaderItems.add(item)
            } else {
                nonMatchedItems.add(item)
            }
        }
        sortedList.addAll(countryCodeSearchHeaderItems)
        sortedList.addAll(searchHeaderItems)
        sortedList.addAll(subtitleSearchHeaderItems)
        sortedList.addAll(subtitleHeaderItems)
        sortedList.addAll(nonMatchedItems)
        return sortedList
    }

    /**
     * False for empty text. Otherwise it compares the text's first character with the char in both
     * cases, so 'm' matches both "Mail" and "mail".
     */
    fun containsKeywordsList(searchString: Char, keywordsList: String): Boolean {
        return keywordsList.isNotEmpty() && (keywordsList[0] == searchString.lowercaseChar() || keywordsList[0] == searchString.uppercaseChar())
    }

    companion object {
        private const val TAG = "SearchViewModel"
    }
}

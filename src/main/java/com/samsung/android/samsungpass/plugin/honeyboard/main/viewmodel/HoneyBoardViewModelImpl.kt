/*
 * Reads saved notes, payment cards, addresses and sign-ins from content providers and turns each
 * row into a Contents item, delivered as an RxJava Observable. queryContents is the entry point.
 * It takes a search term and locale from the BoardRequestInfo and waits up to five seconds for
 * FrameworkUtils to report that it is initialized. It then runs one per-type query, or merges all
 * four. Each query walks a cursor, maps rows through a get...FromCursor helper, filters them by
 * the search term, and records a count for analytics only when it is not part of the merged query.
 * Address rows go through a second stage that builds a formatted full address, which can arrive
 * later through AddressGen.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.SystemClock
import android.text.TextUtils

import com.samsung.android.honeyboard.plugins.board.BoardRequestInfo
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFieldsAvailableListener
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressGen
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField
import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.base.common.utils.DatabaseUtils
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents
import com.samsung.android.samsungpass.plugin.honeyboard.utils.FrameworkUtils
import com.samsung.android.samsungpass.plugin.honeyboard.utils.SamsungAnalyticsLogs

import io.reactivex.rxjava3.core.Observable

import java.util.Locale

/**
 * Every cursor helper below passes the result of getColumnIndex straight into a getter, and this
 * annotation silences the lint check for that across the whole class.
 */
@SuppressLint("Range")
internal class HoneyBoardViewModelImpl(val context: Context) : HoneyBoardViewModel {
    /**
     * Backing field for selectedTab; nothing else in the class reads or writes it.
     */
    private var mSelectedTab = 0

    /**
     * Copies address columns into an insertion-ordered map. The order matters because
     * getDisplayAddressItem takes the first non-empty value in iteration order. Null columns
     * become "" so later isEmpty checks treat them as absent.
     */
    private fun getAddressFromCursor(
        cursor: Cursor
    ): LinkedHashMap<String, String> {
        val address = LinkedHashMap<String, String>()

        address["full_name"] = cursor.getString(cursor.getColumnIndex("full_name")) ?: ""
        address["street_address"] = cursor.getString(cursor.getColumnIndex("street_address")) ?: ""
        address["company_name"] = cursor.getString(cursor.getColumnIndex("company_name")) ?: ""
        address["email"] = cursor.getString(cursor.getColumnIndex("email")) ?: ""
        address["phone_number"] = cursor.getString(cursor.getColumnIndex("phone_number")) ?: ""
        address["city"] = cursor.getString(cursor.getColumnIndex("city")) ?: ""
        address["state"] = cursor.getString(cursor.getColumnIndex("state")) ?: ""
        address["country_code"] = cursor.getString(cursor.getColumnIndex("country_code")) ?: ""
        address["zipcode"] = cursor.getString(cursor.getColumnIndex("zipcode")) ?: ""
        address["reserved_4"] = cursor.getString(cursor.getColumnIndex("reserved_4")) ?: ""
        address["reserved_5"] = cursor.getString(cursor.getColumnIndex("reserved_5")) ?: ""
        address["reserved_6"] = cursor.getString(cursor.getColumnIndex("reserved_6")) ?: ""
        // _id gets no "" fallback; getFullAddress later parses it with toInt.
        address["_id"] = cursor.getString(cursor.getColumnIndex("_id"))

        return address
    }

    /**
     * The card number is decrypted only when the brand column is empty, so that the brand can be
     * derived from the number. When a brand is stored, cardNumber stays "" and only the encrypted
     * blob is carried in the Card.
     */
    private fun getCardFromCursor(cursor: Cursor): Contents.Card {
        val id = cursor.getInt(cursor.getColumnIndex("_id"))
        val label = cursor.getString(cursor.getColumnIndex("name_on_card")) ?: ""
        var brand = cursor.getString(cursor.getColumnIndex("reserved_4")) ?: ""
        val encryptCardNumber = cursor.getBlob(cursor.getColumnIndex("card_number_encrypted"))
        var cardNumber = ""
        if (TextUtils.isEmpty(brand)) {
            cardNumber = FrameworkUtils.decrypt(encryptCardNumber)
            brand = CreditCardUtil.getCreditOrDebitCardType(cardNumber).brand
        }
        // Kept as a string; queryAutoFillFormCardData parses it to an int and zero-pads it for
        // searching.
        val last4digit = cursor.getString(cursor.getColumnIndex("last_four_digit"))

        return Contents.Card(id, label, last4digit, cardNumber, encryptCardNumber, brand)
    }

    /**
     * Builds a Locale with an empty language and the code as region, so displayCountry gives the
     * country name in the default locale; an empty code gives "".
     */
    private fun getCountryName(countryCode: String): String {
        return (Locale("", countryCode).displayCountry)
    }

    /**
     * Fallback format used when there is no country code or when fetching labels throws. The name
     * is followed by " \n", then company, street, city, state and zipcode each followed by ", ",
     * then the country name. Example: full_name "Kim", city "Seoul", country_code "KR" gives "Kim
     * \nSeoul, " followed by the display name for KR.
     */
    private fun getDefaultFullAddress(addressMap: LinkedHashMap<String, String>): String {
        val fullAddress = StringBuilder()
        if (!TextUtils.isEmpty(addressMap["full_name"])) {
            fullAddress.append(addressMap["full_name"]).append(" \n")
        }

        if (!TextUtils.isEmpty(addressMap["company_name"])) {
            fullAddress.append(addressMap["company_name"]).append(", ")
        }

        if (!TextUtils.isEmpty(addressMap["street_address"])) {
            fullAddress.append(addressMap["street_address"]).append(", ")
        }

        if (!TextUtils.isEmpty(addressMap["city"])) {
            fullAddress.append(addressMap["city"]).append(", ")
        }

        if (!TextUtils.isEmpty(addressMap["state"])) {
            fullAddress.append(addressMap["state"]).append(", ")
        }

        if (!TextUtils.isEmpty(addressMap["zipcode"])) {
            fullAddress.append(addressMap["zipcode"]).append(", ")
        }

        if (!TextUtils.isEmpty(addressMap["country_code"])) {
            fullAddress.append(getCountryName(addressMap["country_code"] ?: ""))
        }

        return fullAddress.toString()
    }

    /**
     * Returns one or two display lines. The primary line is the first non-empty value in map
     * order, skipping street, country code, reserved_6 and _id, so full_name wins, then
     * company_name, email, phone and so on. Example: only street "1 Main St" and country "US" set
     * gives ["1 Main St", US name]. Only full_name "Lee" set gives ["Lee", ""].
     */
    private fun getDisplayAddressItem(addressMap: LinkedHashMap<String, String>): List<String> {
        val addressItem = ArrayList<String>()

        for (key in addressMap.keys) {
            if (key == "street_address" || key == "country_code" || key == "reserved_6" || key == "_id") {
                continue
            }
            val item = addressMap[key]
            if (item != null && item.isNotEmpty()) {
                addressItem.add(item)
                // Only one primary value is taken; the loop stops at the first match.
                break
            }
        }
        // Every key here was set by getAddressFromCursor, so these lookups read stored strings,
        // and an empty country code yields an empty country name.
        val countryName = getCountryName(addressMap["country_code"].toString())
        val streetAddress = addressMap["street_address"].toString()
        // The second line is the country when there is no street. With no primary value, the
        // street is the first line and the country the second. Otherwise the street is the second
        // line.
        if (streetAddress.isEmpty()) {
            addressItem.add(countryName)
        }else if (addressItem.isEmpty()) {
            addressItem.add(streetAddress)
            addressItem.add(countryName)
        }else {
            addressItem.add(streetAddress)
        }

        return addressItem
    }

    /**
     * Wraps one address map in an Observable that emits a single Address and completes. With no
     * country code it uses the default format. A field order saved in reserved_6 is used directly.
     * Otherwise AddressGen fetches the labels for the country, and the listener emits when they
     * arrive.
     */
    private fun getFullAddress(addressMap: LinkedHashMap<String, String>): Observable<Contents.Content> {
        return Observable.create { emitter ->
            val displayItem = getDisplayAddressItem(addressMap)
            // A missing _id becomes 0.
            val id = addressMap["_id"]?.toInt() ?: 0

            if (TextUtils.isEmpty(addressMap["country_code"])) {
                emitter.onNext(Contents.Address(id, displayItem[0], displayItem[1], getDefaultFullAddress(addressMap)))
                emitter.onComplete()
            } else {
                // A null parse result means no usable saved order, which sends this address
                // through AddressGen.
                val addressOrder =  ListSerializedAddress.fromJson(addressMap["reserved_6"])
                if (addressOrder != null) {
                    Log.d("HBDPI", "HoneyBoardViewModel", "Saved address order is exist")
                    emitter.onNext(Contents.Address(id, displayItem[0], displayItem[1], getFullAddressByAddressField(addressMap, addressOrder)))
                    emitter.onComplete()
                } else {
                    // The emitter completes only inside this listener, so the Observable stays
                    // open until the labels arrive. With a single display line, that line is used
                    // for both the title and the subtitle.
                    val addressGen = AddressGen(context, object : AddressFieldsAvailableListener {
                        override fun onFieldsAvailable(listLabels: ListSerializedAddress) {
                            if (displayItem.size == 1) {
                                emitter.onNext(Contents.Address(id, displayItem[0], displayItem[0], getFullAddressByAddressField(addressMap, listLabels)))
                            } else {
                                emitter.onNext(Contents.Address(id, displayItem[0], displayItem[1], getFullAddressByAddressField(addressMap, listLabels)))
                            }

                            emitter.onComplete()
                        }
                    })
                    // The catch covers only exceptions thrown by fetchAddressLabels itself; it
                    // then emits the default format instead.
                    try {
                        addressGen.fetchAddressLabels(addressMap["country_code"])
                    } catch (e: Exception) {
                        emitter.onNext(Contents.Address(id, displayItem[0], displayItem[1], getDefaultFullAddress(addressMap)))
                        emitter.onComplete()
                    }
                }
            }
        }
    }

    /**
     * Joins address values with ", " in the order given by listLabels, skips empty ones, and then
     * appends ", " plus the country name. For KR, a FULL_ADDRESS field is replaced by state, city,
     * reserved_4 and street separated by spaces, and is skipped only when all four are empty.
     * Example: labels [FULL_ADDRESS, zipcode], state "S", city "C", reserved_4 "", street "St",
     * zipcode "123" gives "S C  St, 123, " plus the country name.
     */
    internal fun getFullAddressByAddressField(addressMap: LinkedHashMap<String, String>,
            listLabels: ListSerializedAddress): String {
        val fullAddress = StringBuilder()

        for (idx in 0 until listLabels.listAddress.size) {
            if ((listLabels.listAddress[idx] as SerializedAddress).addressViewField.getField() == AddressField.FULL_ADDRESS &&
                    addressMap["country_code"] == "KR" ) {
                if (TextUtils.isEmpty(addressMap["street_address"]) && TextUtils.isEmpty(addressMap["state"]) &&
                        TextUtils.isEmpty(addressMap["city"]) && TextUtils.isEmpty(addressMap["reserved_4"])) {
                    continue
                }
                if(fullAddress.isNotEmpty()) {
                    fullAddress.append(", ")
                }
                fullAddress.append(addressMap["state"]).append(" ").append(addressMap["city"]).append(" ").append(addressMap["reserved_4"]).append(" ").append(addressMap["street_address"])
                continue
            }

            // getColumnName gives the map key for this label; a key the map lacks yields null and
            // the field is skipped.
            val addressStr = addressMap[(listLabels.listAddress[idx] as SerializedAddress).getColumnName()]

            if (addressStr.isNullOrEmpty() || TextUtils.isEmpty(addressStr)) {
                continue
            }

            if(fullAddress.isNotEmpty()) {
                fullAddress.append(", ")
            }
            fullAddress.append(addressStr)
        }
        // The country is appended unconditionally after a separator, even when no field was added.
        fullAddress.append(", ").append(getCountryName(addressMap["country_code"] ?: ""))
        return fullAddress.toString()
    }

    /**
     * Title and detail are passed through as read, with no "" fallback.
     */
    private fun getNoteFromCursor(cursor: Cursor): Contents.Note {
        val id = cursor.getInt(cursor.getColumnIndex("_id"))
        val title = cursor.getString(cursor.getColumnIndex("note_title"))
        val detail = cursor.getString(cursor.getColumnIndex("note_detail"))

        return Contents.Note(id, title, detail)
    }

    /**
     * Maps a sign-in row. Username and memo go through FrameworkUtils.simpleDecrypt, while the
     * password blob is kept as read. Rows with no title, an empty username, a missing or empty
     * password, or blacklisted_by_user equal to "1" yield null, and callers skip them.
     */
    private fun getSignInFromCursor(cursor: Cursor, hasDAL: Boolean): Contents.SignIn? {
       val _id: Int = cursor.getInt(cursor.getColumnIndex("_id"))
        val sourceType: Int = cursor.getInt(cursor.getColumnIndex("source_type"))
        val title: String? = cursor.getString(cursor.getColumnIndex("title"))
        val username: String? = FrameworkUtils.simpleDecrypt(cursor.getString(cursor.getColumnIndex("username_value")))
        val password: ByteArray? = cursor.getBlob(cursor.getColumnIndex("password_value"))
        val blackedlisted: String? = cursor.getString(cursor.getColumnIndex("blacklisted_by_user"))

       val memoBlob = cursor.getBlob(cursor.getColumnIndex("credential_memo"))
       // The memo blob is turned into a String with the default charset before decrypting. Null
       // becomes "" so that memo.contains in the search filter never sees null.
       var memo = if (memoBlob != null) FrameworkUtils.simpleDecrypt(String(memoBlob)) else null
            if (memo == null) {
                memo = ""
            }

        // digital_asset_link is read only when hasDAL is true, matching the projection
        // queryWebSignIn chose.
        val digitalAssetLinkBlob = if (hasDAL) cursor.getBlob(cursor.getColumnIndex("digital_asset_link")) else null

        if (title == null || TextUtils.isEmpty(username) || password == null || password.isEmpty()
            || (blackedlisted != null && blackedlisted == "1")) {
            Log.e("HBDPI", "HoneyBoardViewModel", "wrong sign-in id: " + _id + ", blockedlist: " + blackedlisted)
            return null
        }
        val _imageUrl: String = ""
        val _favicon: ByteArray? = cursor.getBlob(cursor.getColumnIndex("favicon"))

        val preferred: Int = cursor.getInt(cursor.getColumnIndex("preferred"))
        // The preferred column is interpreted by DatabaseUtils.isFavorites.
        var favorite: Boolean = DatabaseUtils.isFavorites(preferred)
        return Contents.SignIn(_id, sourceType, title, _favicon, username!!, _imageUrl, password, memo, digitalAssetLinkBlob, favorite)
    }

    /**
     * Analytics status is recorded only for single-type queries. The merged query passes
     * fromSearch = true, so it logs no status.
     */
    private fun insertSamsungAnalyticsStatusLog(statusId: String, value: Int, fromSearch:Boolean){
        if (!fromSearch) {
            SamsungAnalyticsLogs.insertStatus(statusId, value)
        }
    }

    /**
     * All address rows are read, oldest date_modified first, with no SQL selection, because
     * matching uses the derived display lines. Rows with fewer than two display lines are dropped.
     * A search term matches when either line contains it, compared in lowercase under the given
     * locale. Each matching map then goes through getFullAddress. flatMap does not preserve order,
     * so results can come out of cursor order when AddressGen answers later.
     */
    internal fun queryAutoFillFormAddressData(searchTerm: String?, locale: Locale?, fromSearch:Boolean): Observable<Contents.Content> {
        return Observable.create<LinkedHashMap<String, String>> { emitter ->
            val start = System.currentTimeMillis()
            Log.d("HBDPI", "HoneyBoardViewModel", "query address : $searchTerm")
            var cnt = 0
            val uri = DataBaseConst.AUTOFILL_ADDRESS_URI
            context.contentResolver.query(uri, DataBaseConst.AUTOFILL_ADDRESS_ITEM_PROJECTION, null, null, "date_modified ASC").use { cursor ->
                if (cursor == null) {
                    Log.w("HBDPI", "HoneyBoardViewModel", " cursor is null ")
                    insertSamsungAnalyticsStatusLog("PS0176", 0, fromSearch)
                } else {
                    while (cursor.moveToNext()) {
                        // Stops reading once downstream has disposed; use closes the cursor on
                        // every exit.
                        if (emitter.isDisposed) {
                            break
                        }
                        val address = getAddressFromCursor(cursor)
                        val displayItem = getDisplayAddressItem(address)

                        if (displayItem.size >= 2) {
                            if (searchTerm != null) {
                                // A null locale skips the row. queryContents always sets a locale
                                // whenever the search term is non-null.
                                if (displayItem[0].lowercase(locale ?: continue)
                                        .contains(searchTerm.lowercase(locale))
                                    || displayItem[1].lowercase(locale)
                                        .contains(searchTerm.lowercase(locale))
                                ) {
                                    emitter.onNext(address)
                                    cnt++
                                }
                            } else {
                                emitter.onNext(address)
                                cnt++
                            }
                        }
                    }
                }
            }

            val end = System.currentTimeMillis()
            Log.i("HBDPI", "HoneyBoardViewModel", "query address cnt: $cnt " + (end - start))
            // cnt counts maps emitted before the full-address stage, not the finished Address
            // items.
            insertSamsungAnalyticsStatusLog("PS0176", cnt, fromSearch)
            emitter.onComplete()
        }.flatMap {
            getFullAddress(it)
        }
    }

    /**
     * Reads every card in provider order and filters in memory. A search term matches the name on
     * card, the zero-padded last four digits or the brand. Name and brand are compared in
     * lowercase under the given locale.
     */
    internal fun queryAutoFillFormCardData(searchTerm: String?, locale: Locale?, fromSearch:Boolean): Observable<Contents.Content> {
        return Observable.create { emitter ->
            val start = System.currentTimeMillis()
            Log.d("HBDPI", "HoneyBoardViewModel", "query card : $searchTerm")
            var cnt = 0
            val uri = DataBaseConst.AUTOFILL_CREDIT_CARD_URI
            context.contentResolver.query(uri, DataBaseConst.AUTOFILL_CARD_ITEM_PROJECTION, null, null, null).use { cursor ->
                if (cursor == null) {
                    Log.w("HBDPI", "HoneyBoardViewModel", "queryAutoFillFormCardData cursor is null ")
                    insertSamsungAnalyticsStatusLog("PS0173", 0, fromSearch)
                } else {
                    while (cursor.moveToNext()) {
                        if (emitter.isDisposed) {
                            break
                        }
                        val card = getCardFromCursor(cursor)

                        // Zero-pads to four digits, for example 7 becomes "0007", so a search for
                        // "0007" matches.
                        val lastFourDigit = String.format(Locale.ROOT, "%04d", card.last4digit.toInt())

                        // With a null search term every card is emitted. A null locale skips the
                        // card, as in the address query.
                        if (searchTerm != null) {
                            if (card.cardName.lowercase(locale ?: continue)
                                    .contains(searchTerm.lowercase(locale))
                                || lastFourDigit.contains(searchTerm)
                                || card.brand.lowercase(locale)
                                    .contains(searchTerm.lowercase(locale))
                            ) {
                                emitter.onNext(card)
                                cnt++
                            }
                        } else {
                            emitter.onNext(card)
                            cnt++
                        }
                    }
                }
            }

            val end = System.currentTimeMillis()
            Log.i("HBDPI", "HoneyBoardViewModel", "query card cnt: $cnt " + (end - start))
            insertSamsungAnalyticsStatusLog("PS0173", cnt, fromSearch)
            emitter.onComplete()
        }
    }

    /**
     * Filters notes in SQL rather than in memory, sorted by title. A null or empty term means no
     * selection, so every note is returned. Example: "abc" becomes two "%abc%" arguments, one for
     * each LIKE column.
     */
    internal fun queryAutoFillFormNotesData(searchTerm: String?, fromSearch:Boolean): Observable<Contents.Content> {
        return Observable.create { emitter ->
            val start = System.currentTimeMillis()
            Log.d("HBDPI", "HoneyBoardViewModel", "query note : $searchTerm")
            var cnt = 0

            val searchTermArgs = if (TextUtils.isEmpty(searchTerm)) null else arrayOf("%$searchTerm%", "%$searchTerm%")

            val selectionString = if (searchTermArgs != null) {
                "note_title LIKE ? OR note_detail LIKE ?"
            } else null

            val uri = DataBaseConst.AUTOFILL_NOTE_URI
            context.contentResolver.query(uri, DataBaseConst.AUTOFILL_NOTE_ITEM_PROJECTION, selectionString, searchTermArgs, "note_title ASC").use { cursor ->
                if (cursor == null) {
                    Log.w("HBDPI", "HoneyBoardViewModel", "queryAutoFillFormNotesData cursor is null ")
                    insertSamsungAnalyticsStatusLog("PS0164", 0, fromSearch)
                } else {
                    while (cursor.moveToNext()) {
                        if (emitter.isDisposed) {
                            break
                        }
                        val note = getNoteFromCursor(cursor)
                        emitter.onNext(note)
                        cnt++
                    }
                }
            }

            val end = System.currentTimeMillis()

            Log.i("HBDPI", "HoneyBoardViewModel", "query note cnt: $cnt " + (end - start))
            insertSamsungAnalyticsStatusLog("PS0164", cnt, fromSearch)
            emitter.onComplete()
        }
    }

    /**
     * The projection depends on DatabaseUtils.hasDALfield, and the same flag tells
     * getSignInFromCursor whether the DAL column exists. Rows are sorted by title without regard
     * to case. A search matches title, userId or memo, ignoring case. Rejected rows come back null
     * and are never emitted or counted.
     */
    internal fun queryWebSignIn(searchTerm: String?, fromSearch:Boolean): Observable<Contents.Content> {
        return Observable.create { emitter ->
            val start = System.currentTimeMillis()
            Log.d("HBDPI", "HoneyBoardViewModel", "query sign-in : $searchTerm")
            var cnt = 0

            val hasDALItem = DatabaseUtils.hasDALfield(context)
            val uri = DataBaseConst.EASYSIGNIN_URI
            context.contentResolver.query(uri, if (hasDALItem) DataBaseConst.WEB_DETAIL_ITEM_PROJECTION_DAL else DataBaseConst.WEB_DETAIL_ITEM_PROJECTION, null, null, "title COLLATE NOCASE").use { cursor ->
                if (cursor == null) {
                    Log.w("HBDPI", "HoneyBoardViewModel", "queryWebSignIn cursor is null ")
                    insertSamsungAnalyticsStatusLog("PS0179", 0, fromSearch)
                } else {
                    while (cursor.moveToNext()) {
                        if (emitter.isDisposed) {
                            break
                        }
                        val signIn = getSignInFromCursor(cursor, hasDALItem)

                        if (searchTerm != null) {
                            if (signIn != null
                                && (signIn.title.contains(searchTerm, true)
                                        || signIn.userId.contains(searchTerm, true)
                                        || signIn.memo.contains(searchTerm, true))) {
                                emitter.onNext(signIn)
                                cnt++
                            }
                        } else if (signIn != null) {
                            emitter.onNext(signIn)
                            cnt++
                        }
                    }
                }
            }

            val end = System.currentTimeMillis()

            Log.i("HBDPI", "HoneyBoardViewModel", "query sign-in cnt: $cnt " + (end - start))
            insertSamsungAnalyticsStatusLog("PS0179", cnt, fromSearch)

            emitter.onComplete()
        }
    }

    /**
     * Polls FrameworkUtils.isInitialized every 100 ms until it returns true or until 5000 ms of
     * elapsedRealtime have passed; elapsedRealtime does not follow wall-clock changes. It emits
     * true when initialized and false on timeout. The wait blocks whichever thread subscribes.
     */
    private fun waitPassService(): Observable<Boolean> {
        return Observable.create{ emitter ->
            val timeoutExpired = SystemClock.elapsedRealtime() + 5000
            while (!FrameworkUtils.isInitialized()) {
                if (SystemClock.elapsedRealtime() >= timeoutExpired) {
                    Log.e("HBDPI", "HoneyBoardViewModel", "waitForService : timeout")
                    emitter.onNext(false)
                    emitter.onComplete()
                    return@create
                }

                try {
                    Log.v("HBDPI", "HoneyBoardViewModel", "try to timed wait")
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    // Interruption is ignored; keep waiting until initialized or timed out
                }
            }
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    /**
     * Reads the same "board_search_term" key that queryContents uses.
     */
    override fun getSearchString(boardRequestInfo: BoardRequestInfo?): String? {
        return boardRequestInfo?.get("board_search_term")
    }

    override var selectedTab: Int
        get() = mSelectedTab
        set(selection) {
            mSelectedTab = selection
        }

    /**
     * A locale is built only when a search term is present. With a language and a country it uses
     * both. With only a language it uses that. Any other case, including a country without a
     * language, falls back to the default locale. After the service wait, the NOTE, CARD, ADDRESS
     * and SIGN_IN view types each run their own query with fromSearch = false. Any other type
     * merges all four with fromSearch = true, so results interleave and no analytics status is
     * recorded.
     */
    override fun queryContents(viewType: HoneyBoardViewModel.ViewType, boardRequestInfo: BoardRequestInfo?): Observable<Contents.Content> {
        var locale: Locale? = null
        val searchTerm: String? = if (boardRequestInfo != null) boardRequestInfo.get("board_search_term") else null
        if (searchTerm != null) {
            val languageCode: String? = boardRequestInfo?.get("board_language_code")
            val country: String? = boardRequestInfo?.get("board_country_code")
            if (languageCode != null && country != null) {
                locale = Locale(languageCode, country)
            } else if (languageCode != null && country == null) {
                locale = Locale(languageCode)
            } else {
                locale = Locale.getDefault()
            }
        }
        return waitPassService().flatMap {
            if (it) {
                when (viewType) {
                    HoneyBoardViewModel.ViewType.NOTE -> {
                        queryAutoFillFormNotesData(searchTerm, false)
                    }
                    HoneyBoardViewModel.ViewType.CARD -> {
                        queryAutoFillFormCardData(searchTerm, locale, false)
                    }
                    HoneyBoardViewModel.ViewType.ADDRESS -> {
                        queryAutoFillFormAddressData(searchTerm, locale, false)
                    }
                    HoneyBoardViewModel.ViewType.SIGN_IN -> {
                        queryWebSignIn(searchTerm, false)
                    }
                    else -> {
                        // merge subscribes to all four queries and forwards their items as they
                        // arrive, completing when all four complete.
                        Observable.merge(listOf(
                            queryAutoFillFormNotesData(searchTerm, true),
                            queryAutoFillFormCardData(searchTerm, locale, true),
                            queryAutoFillFormAddressData(searchTerm, locale, true),
                            queryWebSignIn(searchTerm, true)))
                    }
                }
            }else {
                // On timeout the caller gets an Observable that completes without emitting
                // anything.
                Observable.create<Contents.Content> { emitter -> emitter.onComplete() }
            }
        }
    }

    companion object {
        private const val TAG = "HoneyBoardViewModel"
    }
}

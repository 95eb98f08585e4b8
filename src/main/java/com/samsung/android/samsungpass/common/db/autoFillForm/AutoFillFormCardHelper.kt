/*
 * Saves, edits and checks stored payment cards in the "creditcards" table, either directly through
 * DBOperator or through a ContentResolver on the card URI. Before any insert or edit,
 * isDuplicateCardData narrows the candidates by stored first six and last four digits, then
 * decrypts each candidate and compares the full number. Derived columns are computed from the
 * decrypted number: first_six_digit, the card brand in reserved_4, and an issuer in reserved_6
 * from a blocking network lookup. updateCardTypes backfills brand and issuer for rows that lack a
 * brand. Inserts made through DBOperator notify observers of the card URI so that listeners
 * reload.
 */
package com.samsung.android.samsungpass.common.db.autoFillForm

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.text.TextUtils

import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.db.DBUtil
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.server.api.AutofillNetworkDataSource

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Holds only a companion object, so every member is called on the class without creating an
 * instance.
 */
class AutoFillFormCardHelper {
    companion object {
        const val TAG = "AutoFillFormCardHelper"
        private var mCardIssuer: String = ""
        private var mWaitLock: Any = Any()
        /**
         * Reads the already encrypted number from values, decrypts it, and adds the derived
         * columns to the caller's ContentValues in place. It inserts only when no other row holds
         * the same number. It returns the new row id, or -1 when values or the number is missing,
         * decryption gives null, or a duplicate exists. The caller's values are changed even when
         * nothing is inserted.
         */
        fun saveAutoFillCardData(context: Context, values: ContentValues?): Long {
            val cardNumListEnc = values?.getAsByteArray("card_number_encrypted")

            values?.let { contentValues ->
                if (cardNumListEnc != null) {
                    val decryptedCardNum = DBUtil.getDecryptedCardNumber(cardNumListEnc)

                    if (decryptedCardNum != null) {
                        val cardType = CreditCardUtil.getCreditOrDebitCardType(decryptedCardNum).brand

                        // For example, a decrypted "1234567890123456" stores first_six_digit
                        // 123456 and sends "12345678" to the issuer lookup.
                        val firstSixDigit = decryptedCardNum.substring(0, 6)

                        val eightDigitCardNum = decryptedCardNum.substring(0, 8)

                        val cardIssuer = getCreditCardIssuer(eightDigitCardNum)


                        contentValues.put("first_six_digit", firstSixDigit.toInt())
                        contentValues.put("reserved_4", cardType)
                        contentValues.put("reserved_6", cardIssuer)


                        // Passing -1 as the card id excludes no row, so any existing card with the
                        // same number counts as a duplicate.
                        if (!isDuplicateCardData(context, decryptedCardNum, -1L)) {
                            val ret = DBOperator.getInstance(context)
                                .insert("creditcards", null, contentValues)

                            // Observers are notified only when the insert returned a positive row
                            // id.
                            if (ret > 0) {
                                DBOperator.getInstance(context)
                                    .notifyChange(context,
                                        DataBaseConst.AUTOFILL_CREDIT_CARD_URI)
                            }

                            return ret
                        }
                    }
                }
            }

            return -1
        }

        /**
         * Takes a plain card number, rejects duplicates, and builds the row with
         * fillCardContentData, which encrypts the number. It then inserts through the resolver. It
         * returns true only when the returned URI ends in an id above zero. Unlike the other
         * overload, it does not compute first_six_digit, brand or issuer here.
         */
        fun saveAutoFillCardData(context: Context,
                                 resolver: ContentResolver,
                          nameOnCard: String?, cardNumber: String?, reserved5: String?,
                          lastFourDigit: Int, expirationMonth: Int, exirationYear: Int, billingAddress: Long,
                          vaultStatus: Int): Boolean {

            AppLog.i(TAG, "saveAutoFillCardData")

            if (isDuplicateCardData(context, cardNumber, -1L)) {
                return false
            }

            val contentValues = fillCardContentData(nameOnCard, cardNumber, reserved5,
                lastFourDigit, expirationMonth, exirationYear, billingAddress,
                vaultStatus)

            val insertedUri = resolver.insert(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, contentValues)

            return insertedUri != null && ContentUris.parseId(insertedUri) > 0
        }

        /**
         * Builds a full row for insert or update. The card number is stored only in encrypted
         * form. date_modified is set to the current epoch milliseconds, so an edit also refreshes
         * it.
         */
        private fun fillCardContentData(nameOnCard: String?, cardNumber: String?, reserved5: String?,
                                        lastFourDigit: Int, expirationMonth: Int, exirationYear: Int,
                                        billingAddress: Long, vaultStatus: Int): ContentValues{
            val contentValues = ContentValues()

            contentValues.put("name_on_card", nameOnCard)
            contentValues.put("card_number_encrypted", FrameworkUtils.encrypt(cardNumber))
            contentValues.put("reserved_5", reserved5)
            contentValues.put("last_four_digit", lastFourDigit)
            contentValues.put("expiration_month", expirationMonth)
            contentValues.put("expiration_year", exirationYear)
            contentValues.put("billing_address_id", billingAddress)
            contentValues.put("vault_status", vaultStatus)
            contentValues.put("date_modified", System.currentTimeMillis())

            return contentValues
        }

        // Looks up the issuer for the given leading card digits; empty on China devices, on lookup errors or on timeout.
        private fun getCreditCardIssuer(cardNumber: String): String {
            var issuer = ""

            if (DeviceFeature.isChinaDevice()) {
                return issuer
            }

            try {
                // The lookup is subscribed on the IO scheduler while the calling thread blocks for
                // up to 5 seconds on the future. A stream error resets the error dialog state and
                // yields an empty issuer. Only TimeoutException is caught here, so any other
                // exception thrown by get reaches the caller.
                issuer = AutofillNetworkDataSource.instance
                    .getCardIssuer(cardNumber)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .onErrorReturn {
                        SPassErrorDialogHelper.resetError()
                        ""
                    }.toFuture().get(5, TimeUnit.SECONDS)
            } catch (e: TimeoutException) {
                // the issuer stays empty when the lookup takes too long
            }

            return issuer
        }

        @SuppressLint("Range")
        fun checkVaultStatus(tempCursor: Cursor?, cardNumber: String, status: Int): Boolean {
            if (tempCursor == null) {
                return false
            }
            val count = tempCursor.count
            var vaultStatus: Int

            // The count check skips empty cursors without moving them.
            while (count > 0 && tempCursor.moveToNext()) {
                vaultStatus = tempCursor.getInt(tempCursor.getColumnIndex("vault_status"))
                if (status == -1
                    || status == vaultStatus) {

                    if (cardNumber == FrameworkUtils.decrypt(tempCursor.getBlob(
                            tempCursor.getColumnIndex("card_number_encrypted")))) {

                        return true
                    }
                }
            }

            return false
        }

        /**
         * The duplicate check skips the row being edited, so saving a card with its own unchanged
         * number is allowed. Null name, number and reserved5 values are stored as empty strings.
         * The method returns true whether or not the update touched any row.
         */
        fun editAutoFillCardData(context: Context, resolver: ContentResolver, cardId: Long, nameOnCard: String?, cardNumber: String?, reserved5: String?,
                                  lastFourDigit: Int, expirationMonth: Int, exirationYear: Int, billingAddress: Long, vaultStatus: Int): Boolean {

            AppLog.i(TAG, "editAutoFillCardData")

            if (isDuplicateCardData(context, cardNumber, cardId)) {
                return false
            }

            // The row is chosen by _id, with cardId bound as a string argument.
            val selection = "_id" + "==?"
            val selectionArgs = arrayOf("" + cardId)

            val contentValues = fillCardContentData(nameOnCard ?: "",
                cardNumber ?: "", reserved5 ?: "",
                lastFourDigit, expirationMonth, exirationYear, billingAddress,
                vaultStatus)

            resolver.update(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, contentValues, selection, selectionArgs)

            return true
        }

        /**
         * Works on a copy, so the caller's values stay unchanged. When decryption succeeds, the
         * copy gets the first six digits as an int, the brand and the issuer. Otherwise the copy
         * is returned as it was, so the result is never null.
         */
        fun fillSixDigitCardNumberAndCardType(values: ContentValues): ContentValues? {
            val tempValue = ContentValues()
            tempValue.putAll(values)
            val cardListEnc: ByteArray? = tempValue.getAsByteArray("card_number_encrypted")
            val cardNumList: String? = cardListEnc?.let {
                DBUtil.getDecryptedCardNumber(it)
            }

            if (cardNumList != null) {
                val cardType = CreditCardUtil.getCreditOrDebitCardType(cardNumList).brand

                // The inclusive ranges 0..5 and 0..7 take the first six and the first eight
                // characters.
                val sixDigitCardNum = cardNumList.substring(0..5)
                val eightDigitCardNum = cardNumList.substring(0..7)
                val cardIssuer = getCreditCardIssuer(eightDigitCardNum)
                tempValue.put("first_six_digit", sixDigitCardNum.toInt())
                tempValue.put("reserved_4", cardType)
                tempValue.put("reserved_6", cardIssuer)

            }

            return tempValue
        }

        @SuppressLint("Range")
        fun getVaultStatus(tempCursor: Cursor?, cardNumber: String): Int {
            if (tempCursor == null) {
                return -1
            }

            var vaultStatus = -1

            val count = tempCursor.count

            while (count > 0 && tempCursor.moveToNext()) {
                if (cardNumber == FrameworkUtils.decrypt(tempCursor.getBlob(
                        tempCursor.getColumnIndex("card_number_encrypted")))) {
                    vaultStatus = tempCursor.getInt(tempCursor.getColumnIndex("vault_status"))
                    break
                }
            }

            AppLog.i(TAG, "vault_status: $vaultStatus")
            return vaultStatus
        }

        /**
         * Expects the plain card number under the card_number_encrypted key and replaces it with
         * the encrypted form before inserting. It returns the new row id, or -1 when the number
         * already exists.
         */
        fun insertCardDataForImport(context: Context, values: ContentValues?): Long {
            AppLog.i(TAG, "saveAutoFillCardData")

            val cardNumber = values?.getAsString("card_number_encrypted")

            if (!isDuplicateCardData(context, cardNumber, -1L)) {
                values?.put("card_number_encrypted", FrameworkUtils.encrypt(cardNumber))
                val ret = DBOperator.getInstance(context)
                    .insert("creditcards", null, values)

                if (ret > 0) {
                    DBOperator.getInstance(context)
                        .notifyChange(context,
                            DataBaseConst.AUTOFILL_CREDIT_CARD_URI)
                }

                return ret
            } else {
                return -1
            }
        }

        @SuppressLint("Range")
        fun isDuplicateCardData(context: Context, cardNumber: String?, cardId: Long): Boolean {

            if (TextUtils.isEmpty(cardNumber)) {
                return false
            }

            val firstSixDigit = cardNumber?.substring(0..5)

            val lastFourDigit = cardNumber?.substring(cardNumber.length - 4)
            val duplicateQuery = "(" + "first_six_digit" + "=?" +
                        " AND " + "last_four_digit" + "=?" + ")" +
                        " OR " +
                        "(" + "first_six_digit" + " is null" +
                        " AND " + "last_four_digit" + " is null" + ")"
            val duplicateQueryArgs = arrayOf(firstSixDigit, lastFourDigit)

            var duplicateFound: Boolean

            try {
                duplicateFound = DBOperator.getInstance(context)
                    .query("creditcards", DataBaseConst.AUTOFILL_CARD_NUMBER_PROJECTION,
                        duplicateQuery, duplicateQueryArgs, null, null, null
                    )?.use { cursor ->
                        val count = cursor.count
                        var decryptedCardNum: String?

                        while (count > 0 && cursor.moveToNext()) {
                            val currentCardId = cursor.getLong(cursor.getColumnIndex("_id"))
                            if (cardId == -1L || cardId != currentCardId) {
                                decryptedCardNum =
                                    FrameworkUtils.decrypt(
                                        cursor.getBlob(
                                            cursor.getColumnIndex(
                                                "card_number_encrypted"
                                            )
                                        )
                                    )


                                if (cardNumber == decryptedCardNum) {
                                    // The labelled return leaves only the use block, which closes
                                    // the cursor before the result is assigned.
                                    return@use true
                                }
                            }
                        }

                        return@use false
                    } ?: false

            } catch (e: SQLException) {

                // A failed query is logged and treated as no duplicate, so the save or edit goes
                // ahead.
                AppLog.e(TAG, "Query failed$e")

                duplicateFound = false
            }

            return duplicateFound
        }

        /**
         * Sets billing_address_id to 0 on every card that points to addressId, so no card keeps a
         * link to that address. The id is written into the selection text instead of being bound
         * as an argument, and the number of changed rows is only logged.
         */
        fun resetAddressColumnForCard(resolver: ContentResolver, addressId: Long) {
            val contentValues = ContentValues()
            contentValues.put("billing_address_id", 0)
            val effectedRow = "billing_address_id=$addressId"
            val rows = resolver.update(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, contentValues, effectedRow, null)
            AppLog.d(TAG, "resetAddressColumnForCard - effectedRow$rows")
        }

        @SuppressLint("Range")
        fun updateCardTypes(context: Context) {
            DBOperator.getInstance(context)
                .query(
                    "creditcards",
                    DataBaseConst.AUTOFILL_CARD_TYPE_NUMBER_PROJECTION,
                    "reserved_4" + " is null" + " or " + "reserved_4" + " =?",
                    arrayOf(""), null, null, null)?.use { tmpCursor ->
                    while (tmpCursor.moveToNext()) {
                        val id = tmpCursor.getLong(tmpCursor.getColumnIndex("_id"))
                        val cardNumList: String? = DBUtil.getDecryptedCardNumber(
                            tmpCursor.getBlob(
                                tmpCursor.getColumnIndex(
                                    "card_number_encrypted")))

                        if (cardNumList == null) {
                            continue
                        }

                        if (cardNumList.isNotEmpty()) {
                            // take(8) returns fewer characters for a shorter number instead of
                            // throwing, unlike the substring calls elsewhere in this class.
                            val eightDigitCardNum = cardNumList.take(8)
                            val cardIssuer = getCreditCardIssuer(eightDigitCardNum)
                            val cardType = CreditCardUtil.getCreditOrDebitCardType(cardNumList).brand
                            val values = ContentValues()
                            values.put("reserved_4", cardType)
                            values.put("reserved_6", cardIssuer)

                            DBOperator.getInstance(context)
                                .update(
                                    "creditcards",
                                    values,
                                    "_id" + "==?",
                                    arrayOf(id.toString())
                                )
                        }
                    }
                }
        }
    }
}

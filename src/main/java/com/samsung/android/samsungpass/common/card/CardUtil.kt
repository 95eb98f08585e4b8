/*
 * Builds an OcrCardData from an Intent's extras. Holder name and expiry come straight from string
 * extras, while the card number extra is a Long key into SharedMemoryFile, whose memory file is
 * removed, read and closed. Only ASCII digits are kept, spread into a 5-by-4 char grid, and the
 * groups become the number strings. After the result is built, the raw bytes and the grid are
 * zeroed. A missing or unreadable number yields null even when a name and an expiry are present.
 */
package com.samsung.android.samsungpass.common.card

import android.content.Intent
import android.os.MemoryFile
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import java.io.IOException

object CardUtil {
    private val TAG = "CardUtil"

    // Reads the digits of the card number from the shared memory file into numberArray (5 groups of 4)
    private final fun getCardNumberArrayFromMemoryFile(numberArray: Array<CharArray>, key: Long): ByteArray? {
        // Stays null when the key is -1 or no file is stored for it, and getCardData treats null
        // as no card.
        var byteArray: ByteArray? = null
        if (key != -1L) {
            // remove takes the file out of the map, so each key can be read at most once.
            var file: MemoryFile? = SharedMemoryFile.instance?.remove(key)
            if (file != null) {
                byteArray = ByteArray(file.length())
                try {
                    file.readBytes(byteArray, 0, 0, byteArray.size)
                    var idxData: Int = 0
                    for (byteData in byteArray.indices) {
                        val byteData = byteArray[byteData]
                        // Bytes 48 to 57 are ASCII '0' to '9'; spaces, dashes and other bytes are
                        // skipped without advancing idxData.
                        if (byteData in 48..57) {
                            // Digit n goes to group n / 4, slot n % 4; e.g. the tenth digit (n =
                            // 9) lands in group 2, slot 1, and a 21st digit ends the loop.
                            var idxArray: Int = idxData / 4
                            if (idxArray >= 5) {
                                break
                            }
                            numberArray[idxArray][idxData % 4] = byteData.toUShort().toInt().toChar()
                            idxData++
                        }
                    }
                } catch (e: IOException) {
                    AppLog.e(TAG, "getCardNumberArrayFromMemoryFile " + e.message)
                    // The partly read bytes are zeroed before the reference is dropped.
                    byteArray?.fill(0)
                    byteArray = null
                } finally {
                    // This runs even after an IOException, and null is then returned.
                    file.close()
                    SharedMemoryFile.instance?.isDataRead = true
                }
            } else {
                AppLog.e(TAG, "There is no mf")
            }
        }
        return byteArray
    }

    /**
     * Returns the index of the first NUL char, or the size if none, so unfilled slots are cut off;
     * e.g. a group holding only '4','5' gives 2.
     */
    private final fun getNullIndex(charArray: CharArray): Int {
        var dataSize: Int = charArray.size
        var i: Int = 0
        while (true) {
            if (i >= dataSize) {
                return charArray.size
            }
            var data: Char = charArray.get(i)
            if (data == '\u0000') {
                return i
            }
            i++
        }
    }

    public final fun getCardData(data: Intent): OcrCardData? {
        var expiryMonth: String
        var expiryYear: String
        val numberArray: Array<CharArray> = Array(5) { CharArray(4) }
        var holderName: String = if (data.hasExtra("CARD_HOLDER_NAME")) {
            data.getStringExtra("CARD_HOLDER_NAME").orEmpty()
        } else {
            ""
        }
        var bytes: ByteArray? = if (data.hasExtra("CARD_NUMBER")) {
            // -1 is the sentinel that makes getCardNumberArrayFromMemoryFile skip the lookup.
            CardUtil.getCardNumberArrayFromMemoryFile(numberArray, data.getLongExtra("CARD_NUMBER", -1))
        } else {
            null
        }
        var validDate: String? = if (data.hasExtra("CARD_VALID_THROUGH")) {
            data.getStringExtra("CARD_VALID_THROUGH")
        } else {
            null
        }
        if (validDate != null) {
            if (validDate.length <= 0) {
                expiryMonth = ""
                expiryYear = ""
            } else {
                // A non-empty value is split by position: "0827" gives month "08" and year "27",
                // and any middle characters are ignored.
                expiryMonth = validDate.substring(0, 2)
                expiryYear = validDate.substring(validDate.length - 2)
            }
        } else {
            expiryYear = ""
            expiryMonth = ""
        }
        if (bytes != null) {
            // The fourth number joins groups four and five, so a 19-digit number gives parts of 4,
            // 4, 4 and 7 digits.
            val cardData = OcrCardData(holderName, String(numberArray.get(0), 0, CardUtil.getNullIndex(numberArray.get(0))), String(numberArray.get(1), 0, CardUtil.getNullIndex(numberArray.get(1))), String(numberArray.get(2), 0, CardUtil.getNullIndex(numberArray.get(2))), String(numberArray.get(3), 0, CardUtil.getNullIndex(numberArray.get(3))) + String(numberArray.get(4), 0, CardUtil.getNullIndex(numberArray.get(4))), expiryMonth, expiryYear)
            // Wipe the raw card number from memory
            for (i in bytes.indices) {
                bytes[i] = 0
            }
            for (i in 0 until 5) {
                for (j in 0 until 4) {
                    numberArray[i][j] = '\u0000'
                }
            }
            return cardData
        } else {
            return null
        }
    }
}

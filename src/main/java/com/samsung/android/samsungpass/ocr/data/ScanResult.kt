/*
 * Reads the per-line arrays filled in by the Result base class and picks out the first line of a
 * given type, returning either its text or its corner coordinates. Each line has one entry in
 * lineType, one char buffer in lineText and eight ints in lineOriginalPos, so the index found in
 * lineType is reused to read the other two. Coordinates are copied out and reordered when
 * rotateAngle is 180. The scan-stage flags compare scanFrameResult against three private codes.
 */
package com.samsung.android.samsungpass.ocr.data

import com.samsung.android.samsungpass.ocr.quram.Result

class ScanResult : Result() {
    // Counts the characters that are not NUL
    private fun lenOfChars(array: CharArray): Int {
        var i = 0
        for (c in array) {
            if (c.code != 0) {
                i++
            }
        }
        return i
    }

    // Swaps opposite corners of the quadrilateral when the frame is rotated by 180 degrees
    private fun rotate180(tmp: IntArray) {
        if (rotateAngle == 180) {
            val x0 = tmp[0]
            val y0 = tmp[1]
            tmp[0] = tmp[4]
            tmp[1] = tmp[5]
            tmp[4] = x0
            tmp[5] = y0
            val x1 = tmp[2]
            val y1 = tmp[3]
            tmp[2] = tmp[6]
            tmp[3] = tmp[7]
            tmp[6] = x1
            tmp[7] = y1
        }
    }

    /**
     * Returns a fresh 8-int copy for the first line of type 42, so rotate180 can reorder it
     * without touching lineOriginalPos. For example, line index 2 reads entries 16 to 23. Returns
     * null when no line has that type.
     */
    val cardHoldernameOriginalPos: IntArray?
        get() {
            val length = lineType.size
            var i = 0
            while (i < length) {
                if (lineType[i].toInt() != 42) {
                    i++
                } else {
                    val intArray = IntArray(8)
                    System.arraycopy(lineOriginalPos, i * 8, intArray, 0, 8)
                    rotate180(intArray)
                    return intArray
                }
            }
            return null
        }

    val cardNumber: String?
        get() {
            val length = lineType.size
            var i = 0
            while (i < length) {
                if (lineType[i].toInt() != 40) {
                    i++
                } else {
                    // The count of non-NUL characters is used as the string length, so a buffer
                    // holding four digits followed by NUL padding yields a four-character string.
                    val chars = lineText[i]
                    val charCount = lenOfChars(lineText[i])
                    return String(chars, 0, charCount)
                }
            }
            return null
        }

    val cardNumberOriginalPos: IntArray?
        get() {
            val length = lineType.size
            var i = 0
            while (i < length) {
                if (lineType[i].toInt() != 40) {
                    i++
                } else {
                    val intArray = IntArray(8)
                    System.arraycopy(lineOriginalPos, i * 8, intArray, 0, 8)
                    rotate180(intArray)
                    return intArray
                }
            }
            return null
        }

    val cardValidThru: String?
        get() {
            val length = lineType.size
            var i = 0
            while (i < length) {
                if (lineType[i].toInt() != 41) {
                    i++
                } else {
                    val chars = lineText[i]
                    val charCount = lenOfChars(lineText[i])
                    return String(chars, 0, charCount)
                }
            }
            return null
        }

    val cardValidThruOriginalPos: IntArray?
        get() {
            val length = lineType.size
            var i = 0
            while (i < length) {
                if (lineType[i].toInt() != 41) {
                    i++
                } else {
                    val intArray = IntArray(8)
                    System.arraycopy(lineOriginalPos, i * 8, intArray, 0, 8)
                    rotate180(intArray)
                    return intArray
                }
            }
            return null
        }

    val isFindCardBox: Boolean
        get() = scanFrameResult == SCAN_CARD_BOX_DETECTED

    val isFindCardInformation: Boolean
        get() {
            // True only for codes 2 and 3. Code 2 returns early; any other code reaches the second
            // test, where only 3 matches, so codes 0 and 1 give false.
            val scanFrameResult = scanFrameResult
            val numberDetected = SCAN_CARD_NUMBER_DETECTED
            return if (scanFrameResult != numberDetected) {
                scanFrameResult == numberDetected || scanFrameResult == SCAN_COMPLETE
            } else true
        }

    /**
     * These are instance properties set during construction, so they hold their values before any
     * getter can run.
     */
    private val SCAN_CARD_BOX_DETECTED = 1
    private val SCAN_CARD_NUMBER_DETECTED = 2
    private val SCAN_COMPLETE = 3
}

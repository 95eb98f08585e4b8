package com.samsung.android.samsungpass.ocr.util

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.Camera
import android.os.MemoryFile
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.card.SharedMemoryFile
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.constants.CardConstants
import java.io.IOException

/**
 * Helpers of the card reading screens (camera OCR and NFC).
 */
object OCRUtils {
    private const val TAG = "OCRUtils"

    val isKeyguardLocked: Boolean
        get() = (SamsungPassApplicationContext.getApplicationContext()
            .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

    fun openCamera(cameraId: Int): Camera? = Camera.open(cameraId)

    /** The recognizer reads the expiry date on every device. */
    fun isSupportExpiryDate(): Boolean = true

    /** Bounding box of a quadrilateral given as x0,y0,...,x3,y3; an empty rect for fewer points. */
    fun convertIntArrayToRect(pos: IntArray?): Rect {
        if (pos == null || pos.size < 8) return Rect()
        val xs = intArrayOf(pos[0], pos[2], pos[4], pos[6])
        val ys = intArrayOf(pos[1], pos[3], pos[5], pos[7])
        return Rect(xs.min(), ys.min(), xs.max(), ys.max())
    }

    /**
     * The result intent of a card reading screen, in the form CardUtil.getCardData reads: the
     * number goes into a shared memory file whose key is CARD_NUMBER, the expiry (MMYY) and the
     * name are extras. Null without a number or when the memory file cannot be written.
     */
    fun onLaunchPost(cardNumber: String?, validDate: String?, holderName: String?, isNfc: Boolean): Intent? {
        if (cardNumber.isNullOrEmpty()) return null
        val bytes = cardNumber.toByteArray()
        return try {
            val file = MemoryFile(CardConstants.MEMORY_FILE_NAME, bytes.size)
            file.writeBytes(bytes, 0, 0, bytes.size)
            bytes.fill(0)
            val key = System.nanoTime()
            val sharedMemoryFile = SharedMemoryFile.instance ?: return null
            sharedMemoryFile.put(key, file)
            sharedMemoryFile.isDataRead = false
            Intent().apply {
                putExtra(CardConstants.EXTRA_CARD_NUMBER, key)
                putExtra(CardConstants.EXTRA_CARD_VALID_THROUGH, validDate)
                putExtra(CardConstants.EXTRA_CARD_HOLDER_NAME, holderName)
                putExtra(CardConstants.EXTRA_CARD_READER_NFC, isNfc)
            }
        } catch (e: IOException) {
            AppLog.e(TAG, "onLaunchPost ${e.message}")
            null
        }
    }
}

/*
 * Helpers for the one-time-password screens. They load an image picked for QR scanning, turn a
 * scanned otpauth URI into a stored token and read tokens back. They also format codes and show
 * dialogs and a popup menu. Scanned URIs are checked with isOtpQrCode, then handleScanResult
 * validates them and stores them as JSON keyed by id, and getOtpToken parses that JSON back into
 * an OtpToken. getStyledCode adds a space to codes for display, and copyOtpCode strips it again.
 * Deletion goes from the popup menu through a confirm dialog to the database, and only then to the
 * caller's callback.
 */
package com.samsung.android.samsungpass.otp

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog

import kotlin.math.max
import kotlin.math.min

import java.io.InputStream

internal object OtpUiUtils {

    const val TAG = "OtpUiUtils"

    fun copyOtpCode(context: Context, code: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // Spaces are removed so a styled code such as "123 456" lands on the clipboard as
        // "123456"; the clip label is empty.
        val clip = ClipData.newPlainText("", code.replace(" ", ""))
        clipboard?.setPrimaryClip(clip)

        // The toast appears only on the platform versions matched by needToShowToast.
        if (needToShowToast()) {
            Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Decodes in three passes over freshly opened streams, because a consumed stream cannot be
     * rewound: one for size only, one for pixels and one for the EXIF orientation. Returns null if
     * the image cannot be opened or decoded.
     */
    fun decodeBitmap(uri: Uri, reqHeight: Int = 2400, reqWidth: Int = 1080): Bitmap? {
        val options = BitmapFactory.Options()

        // With inJustDecodeBounds set, decodeStream only fills outHeight and outWidth and
        // allocates no pixels.
        openInputStream(uri)?.use {
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(it, null, options)
        }

        val decodedBitmap = openInputStream(uri)?.use {
            // An image already within both limits is decoded at full size. This check compares
            // height and width as stored, while calculateInSampleSize compares the longer and
            // shorter sides.
            if (options.outHeight <= reqHeight && options.outWidth <= reqWidth) {
                BitmapFactory.decodeStream(it)
            } else {
                // This flag must be cleared again, or the sampled decode would also return only
                // bounds.
                options.inJustDecodeBounds = false
                options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth)
                BitmapFactory.decodeStream(it, null, options)
            }
        }

        // If the EXIF stream cannot be opened, the decoded bitmap is returned unrotated.
        return if (decodedBitmap != null) {
            openInputStream(uri)?.use {
                val exif = ExifInterface(it)
                rotateBitmap(decodedBitmap, exif)
            } ?: decodedBitmap
        } else {
            decodedBitmap
        }
    }

    /**
     * The stored value is the JSON written by handleScanResult; returns null when the database has
     * nothing for this id.
     */
    fun getOtpToken(context: Context, id: Long): OtpToken? {
        val tokenUri = WebSigninDBManager
            .getInstance(context)
            .queryOtpData(id)

        // Logs only whether the lookup was empty, never the token itself.
        AppLog.i(TAG, "getOtpToken: ${tokenUri == null}")

        return if (tokenUri == null) {
            null
        } else {
            Gson().fromJson(tokenUri, OtpToken::class.java)
        }
    }

    /**
     * Six-character codes are split in the middle, so "123456" becomes "123 456"; null stays null
     * and any other length is returned unchanged.
     */
    fun getStyledCode(code: String?): String? {
        if (code == null) return null
        return when (code.length) {
            6 -> "${code.substring(0, 3)} ${code.substring(3, 6)}"
            else -> code
        }
    }

    fun getVerificationCodeDescription(
        code: String?,
        remainingTimeDesc: String
    ): String? {
        if (code == null) return null
        // Every character is separated by a space and the time text is appended, so "123456" with
        // "10 seconds" gives "1 2 3 4 5 6 10 seconds".
        return code.chunked(1).joinToString(" ") + " " + remainingTimeDesc
    }

    /**
     * Returns the result of the database insert. Returns false for a null URI, a URI that fails
     * validation or any exception while storing.
     */
    fun handleScanResult(context: Context, id: Long, uriString: String?): Boolean {
        AppLog.d(TAG, "handleScanResult")

        if (uriString == null) {
            return false
        }

        return try {
            val token = OtpToken()
            // require throws IllegalArgumentException when validation fails, and the catch below
            // turns that into false with a warning log.
            require(token.validateTokenUri(uriString)) { "Invalid token uri" }
            // Only fields marked with @Expose are written to the stored JSON.
            val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
            WebSigninDBManager.getInstance(context).insertOtpData(id, gson.toJson(token))
        } catch (e: Exception) {
            AppLog.w(TAG, "Failed to insert otp data: $e")
            false
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun isOtpQrCode(uriString: String?): Boolean {
        return try {
            val parsedUri = Uri.parse(uriString)
            parsedUri.scheme != null
                    && parsedUri.scheme == "otpauth"
                    && parsedUri.authority != null
                    && parsedUri.authority == "totp"
        } catch (e: Exception) {
            AppLog.e(TAG, "isOtpQrCode: $e")
            false
        }
    }

    fun showCouldNotReadQrCodeDialog(
        context: Context,
        fragmentManager: FragmentManager,
        listener: DialogFactory.DialogResultListener
    ) {
        // Posting to the main looper lets callers on any thread use this; the dialog is built and
        // shown on a later turn of the main loop, after this method has returned.
        Handler(Looper.getMainLooper()).post {
            // These keys are read by the "GeneralDialog" that DialogFactory creates.
            val args = Bundle().apply {
                putBoolean("cancelable", true)
                putString("title_string", context.getString(R.string.could_not_read_qr_code))
                putString("message_string", context.getString(R.string.check_qr_code_and_try_again))
                putInt("positive_btn_id", R.string.ok)
            }
            DialogFactory.show(fragmentManager, "GeneralDialog", args, listener)
        }
    }

    fun showInvalidCodeOrKeyDialog(
        context: Context,
        fragmentManager: FragmentManager
    ) {
        Handler(Looper.getMainLooper()).post {
            showInvalidCodeOrKeyDialogContent(fragmentManager, context)
        }
    }

    fun showUnsupportedQrCodeDialog(
        context: Context,
        fragmentManager: FragmentManager,
        message: String,
        listener: DialogFactory.DialogResultListener
    ) {
        // Same as the could-not-read dialog, but the message is supplied by the caller.
        Handler(Looper.getMainLooper()).post {
            val args = Bundle().apply {
                putBoolean("cancelable", true)
                putString("title_string", context.getString(R.string.unsupported_qr_code))
                putString("message_string", message)
                putInt("positive_btn_id", R.string.ok)
            }
            DialogFactory.show(fragmentManager, "GeneralDialog", args, listener)
        }
    }

    fun showVerificationCodePopupMenu(
        context: Context,
        fragmentManager: FragmentManager,
        anchor: View,
        code: String,
        id: Long,
        onDeleted: () -> Unit
    ) {
        // Copy puts the code on the clipboard at once, while delete asks for confirmation first
        // and calls onDeleted only after a successful delete. Returning true marks the click as
        // handled.
        PopupMenu(context, anchor).apply {
            menuInflater.inflate(R.menu.menu_verification_code_item, menu)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_copy -> {
                        SamsungAnalyticsLog.insertEvent("002", "0268")
                        copyOtpCode(context, code)
                        true
                    }

                    R.id.menu_delete -> {
                        SamsungAnalyticsLog.insertEvent("002", "0269")
                        deleteTwoStepVerificationAfterConfirm(context, fragmentManager, id, onDeleted)
                        true
                    }

                    else -> false
                }
            }
            show()
        }
    }

    /**
     * Picks a power-of-two sample size by comparing the longer side with reqHeight and the shorter
     * side with reqWidth. Example: 6000x4000 with 2400 and 1080 gives halves of 3000 and 2000.
     * Both pass at 1, so the size doubles to 2; at 2, 1500 is below 2400, so 2 is returned. A
     * 4000x3000 image stays at 1, because 2000 is already below 2400.
     */
    private fun calculateInSampleSize(opts: BitmapFactory.Options, reqHeight: Int, reqWidth: Int): Int {
        val height = max(opts.outHeight, opts.outWidth)
        val width = min(opts.outWidth, opts.outHeight)
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    private fun deleteTwoStepVerification(context: Context, id: Long): Boolean {
        val ret = WebSigninDBManager.getInstance(context).deleteOtpData(id)
        AppLog.i(TAG, "deleteTwoStepVerification $ret")
        return ret
    }

    private fun deleteTwoStepVerificationAfterConfirm(
        context: Context,
        fragmentManager: FragmentManager,
        id: Long,
        onDeleted: () -> Unit
    ) {
        // The dialog result arrives later through the listener. Only RESULT_OK in "result_code"
        // leads to a delete; any other result just logs an event.
        showTwoStepVerificationDeleteConfirmDialog(context, fragmentManager) { _, args ->
            if (args.getInt("result_code") == Activity.RESULT_OK) {
                SamsungAnalyticsLog.insertEvent("002", "0271")
                // onDeleted runs only when the database reports that the row was deleted.
                if (deleteTwoStepVerification(context, id)) {
                    onDeleted()
                }
            } else {
                SamsungAnalyticsLog.insertEvent("002", "0270")
            }
        }
    }

    private fun needToShowToast(): Boolean {
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R)
                || (Build.VERSION.SEM_PLATFORM_INT == 130100)
                || (Build.VERSION.SEM_PLATFORM_INT == 130500)
    }

    /**
     * Uses the application context, so no caller context is needed. When the resolver returns
     * null, the use blocks in decodeBitmap skip their work.
     */
    private fun openInputStream(uri: Uri): InputStream? {
        return SamsungPassApplicationContext.getApplicationContext().contentResolver.openInputStream(uri)
    }

    /**
     * Only the three pure rotations are handled, and any other orientation value, mirrored ones
     * included, leaves the bitmap as it is. When a rotation applies, a rotated copy is returned
     * and the original bitmap is left in place.
     */
    private fun rotateBitmap(bitmap: Bitmap, exif: ExifInterface): Bitmap {
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        var rotationAngle = 0f
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotationAngle = 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> rotationAngle = 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> rotationAngle = 270f
        }

        if (rotationAngle != 0f) {
            val width = bitmap.width
            val height = bitmap.height
            val matrix = Matrix().apply {
                postRotate(rotationAngle)
            }
            // Filtering is on, and a 90 or 270 degree turn swaps width and height in the result.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }
        return bitmap
    }

    private fun showInvalidCodeOrKeyDialogContent(
        fragmentManager: FragmentManager,
        context: Context
    ) {
        val args = Bundle().apply {
            putBoolean("cancelable", true)
            putString("message_string", context.getString(R.string.invalid_code_or_key))
            putInt("positive_btn_id", R.string.ok)
        }

        // Unlike the other dialogs, this one has no title, and its listener only logs an analytics
        // event.
        DialogFactory.show(fragmentManager, "GeneralDialog", args) { _, _ ->
            SamsungAnalyticsLog.insertEvent("042", "0284")
        }
    }

    private fun showTwoStepVerificationDeleteConfirmDialog(
        context: Context,
        fragmentManager: FragmentManager,
        listener: DialogFactory.DialogResultListener
    ) {
        // Delete is the positive button and cancel the negative one; the listener passed in from
        // deleteTwoStepVerificationAfterConfirm treats only RESULT_OK as confirmation.
        val args = Bundle().apply {
            putBoolean("cancelable", true)
            putString("message_string", context.getString(R.string.verification_code_delete_confirm_desc))
            putInt("positive_btn_id", R.string.action_delete)
            putInt("negative_btn_id", R.string.cancel)
        }

        DialogFactory.show(
            fragmentManager, "GeneralDialog", args,
            listener
        )
    }
}

/*
 * Reads a QR code from the image behind a Uri using ZXing. The image is loaded as a bitmap and
 * first decoded through an RGB luminance source. If that finds nothing, the pixels are converted
 * to an NV21-style YUV buffer and decoded through a horizontally reversed planar YUV source. The
 * YUV conversion recycles the bitmap, so it has to be the last step that uses it. The result is
 * null if the image could not be loaded or both attempts fail.
 */
package com.samsung.android.samsungpass.otp

import android.graphics.Bitmap
import android.net.Uri

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

import java.util.Hashtable

object OtpQrCodeReader {
    const val TAG = "OtpQrCodeReader"

    /**
     * These size hints are passed to `OtpUiUtils.decodeBitmap` when the image is loaded.
     */
    private const val REQUESTED_WIDTH_SIZE: Int = 720
    private const val REQUESTED_HEIGHT_SIZE: Int = 1600

    fun scan(uri: Uri): Result? {
        val bitmap = OtpUiUtils.decodeBitmap(uri, REQUESTED_HEIGHT_SIZE, REQUESTED_WIDTH_SIZE)
        if (bitmap != null) {
            var result = decode(bitmap)
            // Retry with a mirrored YUV luminance source if the RGB source yields nothing
            if (result == null) {
                // The YUV path recycles the bitmap, so `bitmap` must not be touched after this
                // call.
                result = decode(bitmap, true)
            }

            return result
        }
        return null
    }


    /**
     * The luminance source is binarized with `HybridBinarizer`, wrapped in a `BinaryBitmap` and
     * passed to a new `QRCodeReader`. Any `ReaderException`, such as no code found or a checksum
     * failure, becomes null, while other exceptions propagate.
     */
    private fun decode(bitmap: Bitmap, isYuvLuminanceResource: Boolean = false): Result? {
        var qrCodeLuminanceSource = if (isYuvLuminanceResource) {
            getYuvLuminanceSource(bitmap)
        } else {
            getRgbLuminanceSource(bitmap)
        }

        val hybridBinarizer = HybridBinarizer(qrCodeLuminanceSource)
        val binaryBitmap = BinaryBitmap(hybridBinarizer)
        val defaultDecodeHints = getDecodeHints()

        return try {
            QRCodeReader().decode(binaryBitmap, defaultDecodeHints)
        } catch (e: ReaderException) {
            null
        }
    }

    /**
     * `TRY_HARDER` trades speed for accuracy, `CHARACTER_SET` selects UTF-8 for byte-mode text,
     * and `POSSIBLE_FORMATS` limits decoding to QR codes.
     */
    private fun getDecodeHints(): Hashtable<DecodeHintType, Any> {
        val hintMap = Hashtable<DecodeHintType, Any>()
        hintMap[DecodeHintType.TRY_HARDER] = true
        hintMap[DecodeHintType.CHARACTER_SET] = "UTF-8"
        val possibleFormatList: MutableList<BarcodeFormat> = mutableListOf(BarcodeFormat.QR_CODE)
        hintMap[DecodeHintType.POSSIBLE_FORMATS] = possibleFormatList
        return hintMap
    }

    /**
     * `getPixels` with stride equal to the width copies every row of packed ARGB values back to
     * back. `RGBLuminanceSource` converts them to grey levels.
     */
    private fun getRgbLuminanceSource(bitmap: Bitmap): RGBLuminanceSource {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val pixels = IntArray(bitmapWidth * bitmapHeight)
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)

        return RGBLuminanceSource(bitmapWidth, bitmapHeight, pixels)
    }

    /**
     * The buffer holds one Y byte per pixel plus half as many bytes for interleaved chroma, using
     * dimensions rounded up to even. For example, 721×1600 gives 722×1600×3/2 = 1,732,800 bytes.
     * The pixels are copied out before `recycle`.
     */
    private fun getYuv420sp(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val argb = IntArray(width * height)
        bitmap.getPixels(argb, 0, width, 0, 0, width, height)
        val yuvWidth = if (width % 2 == 0) width else width + 1
        val yuvHeight = if (height % 2 == 0) height else height + 1
        val yuvArrayLength = (yuvWidth * yuvHeight * 3) / 2
        val yuv420sp = ByteArray(yuvArrayLength)
        encodeYuv420SP(yuv420sp, argb, width, height)
        bitmap.recycle()
        return yuv420sp
    }

    private fun encodeYuv420SP(
        yuv420sp: ByteArray,
        argb: IntArray,
        width: Int,
        height: Int
    ) {
        val frameSize = width * height
        var yIndex = 0
        // The Y plane fills the front of the buffer, and chroma pairs are written from `frameSize`
        // onward.
        var uvIndex = frameSize

        var r: Int
        var g: Int
        var b: Int
        var y: Int
        var u: Int
        var v: Int
        var index = 0
        for (j in 0 until height) {
            for (i in 0 until width) {
                // `and` and `shr` have equal precedence and group left to right, and alpha is
                // ignored. For example, 0xFF336699 gives r=51, g=102 and b=153.
                r = argb[index] and 0xFF0000 shr 16
                g = argb[index] and 0xFF00 shr 8
                b = argb[index] and 0xFF

                // well known RGB to YUV algorithm
                y = (66 * r + 129 * g + 25 * b + 128 shr 8) + 16
                // Arithmetic binds tighter than `shr`, so each sum, including the +128 rounding
                // term, is shifted by 8 before the offset is added. For white, y is 235, while u
                // and v are 128 because their coefficients sum to zero.
                u = (-38 * r - 74 * g + 112 * b + 128 shr 8) + 128
                v = (112 * r - 94 * g - 18 * b + 128 shr 8) + 128

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every
                //    other pixel AND every other scanline.
                val yPixel = Math.max(0, Math.min(y, 255))
                // Values are clamped to 0..255. `toByte` then stores values above 127 as negative
                // bytes with the same bit pattern.
                val uPixel = Math.max(0, Math.min(u, 255))
                val vPixel = Math.max(0, Math.min(v, 255))
                yuv420sp[yIndex++] = yPixel.toByte()
                // A V then U pair is written only at even rows and even columns, which gives one
                // pair per 2×2 pixel block in NV21 order.
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv420sp[uvIndex++] = vPixel.toByte()
                    yuv420sp[uvIndex++] = uPixel.toByte()
                }
                index++
            }
        }
    }

    /**
     * The crop covers the whole image, and the final `true` reverses rows horizontally. Luminance
     * is read only from the Y plane.
     */
    private fun getYuvLuminanceSource(bitmap: Bitmap): PlanarYUVLuminanceSource {
        val width = bitmap.width
        val height = bitmap.height
        val data = getYuv420sp(bitmap)

        //  dataWidth and dataHeight have to be larger or equal
        //  to the source image width and height.
        return PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, true)
    }
}

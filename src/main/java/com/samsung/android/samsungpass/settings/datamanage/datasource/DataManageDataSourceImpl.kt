/*
 * Encrypts exported text under a password into a Base64 file in the shared Downloads collection,
 * and reads such files back, either as plain lines or as decrypted bytes. Export runs
 * makeEncryptCsvFile → encryptExportData, then a free-space check, a MediaStore insert and a
 * write. Import runs readFileContentsWithDecrypt, which joins the file's lines and hands them to
 * decryptImportData. That method undoes the salt | IV | ciphertext layout built by
 * encryptExportData. Both crypto methods must keep the same key factory, iteration count, key
 * length and salt size, or files already exported can no longer be read.
 */
package com.samsung.android.samsungpass.settings.datamanage.datasource

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import android.util.Base64

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.LinkedList

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

/**
 * Built by Hilt with the application context, which is used for the ContentResolver and for string
 * resources.
 */
class DataManageDataSourceImpl @Inject constructor(@ApplicationContext private val context: Context) :
    DataManageDataSource {
    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        InvalidParameterSpecException::class,
        InvalidKeyException::class,
        InvalidKeySpecException::class,
        InvalidAlgorithmParameterException::class
    )
    /**
     * Expects Base64 (NO_WRAP-compatible) of 20 salt bytes, then one cipher block of IV, then
     * ciphertext. For example, 30 bytes of plaintext pad to 32 bytes of ciphertext, so the decoded
     * length is 20 + 16 + 32 = 68. If fewer than 36 bytes decode, the copies below throw before
     * any decryption. A wrong password normally surfaces from doFinal as BadPaddingException.
     */
    private fun decryptImportData(encryptData: ByteArray, password: String): ByteArray {
        AppLog.d(TAG, "decryptImportData")
        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // NO_WRAP matches the encoder in encryptExportData.
        val decoded: ByteArray = Base64.decode(encryptData, Base64.NO_WRAP)
        AppLog.d(TAG, "decryptImportData encryptData : " + encryptData.size)
        val saltBytes: ByteArray = ByteArray(20)
        System.arraycopy(decoded, 0, saltBytes, 0, 20)
        AppLog.d(TAG, "decryptImportData - saltBytes size : 20")
        // For AES the block size is 16, so the IV occupies decoded bytes 20 to 35.
        val ivBytes: ByteArray = ByteArray(cipher.getBlockSize())
        System.arraycopy(decoded, 20, ivBytes, 0, cipher.getBlockSize())
        AppLog.d(TAG, "decryptImportData - ivBytes size : " + cipher.getBlockSize())
        // Everything after the salt and IV is ciphertext: decoded.size − 36.
        val encryptedData: ByteArray = ByteArray(decoded.size - (cipher.getBlockSize() + 20))
        System.arraycopy(
            decoded,
            cipher.getBlockSize() + 20,
            encryptedData,
            0,
            decoded.size - (cipher.getBlockSize() + 20)
        )
        AppLog.d(
            TAG,
            "decryptImportData - encryptedData size : " + (decoded.size - (cipher.getBlockSize() + 20))
        )
        // The factory name, the 70000 iterations and the 256 length must equal those in
        // encryptExportData, because the same password and salt have to yield the same key bytes.
        val factory: SecretKeyFactory = SecretKeyFactory.getInstance("PBEwithHmacSHA256AndAES_128")
        val secretKey: SecretKey = factory.generateSecret(
            PBEKeySpec(
                password.toCharArray(),
                saltBytes,
                70000,
                256
            )
        )
        val secretKeySpec: SecretKeySpec = SecretKeySpec(secretKey.getEncoded(), "AES")
        AppLog.d(
            TAG,
            "decryptImportData - encryptedData size : " + (decoded.size - (cipher.getBlockSize() + 20))
        )
        // Mode 2 is Cipher.DECRYPT_MODE, and the IV read from the file must be the one that was
        // used to encrypt.
        cipher.init(2, secretKeySpec, IvParameterSpec(ivBytes))
        return cipher.doFinal(encryptedData)
    }

    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        InvalidParameterSpecException::class,
        InvalidKeyException::class,
        InvalidKeySpecException::class,
        InvalidAlgorithmParameterException::class
    )
    /**
     * A fresh random salt is drawn on every call, so exporting the same data with the same
     * password gives different output each time. The result is Base64 text as bytes, and its
     * length is what gets checked against free space.
     */
    private fun encryptExportData(originData: StringBuilder, password: String): ByteArray {
        AppLog.d(TAG, "encryptExportData")
        val random: SecureRandom = SecureRandom()
        val saltBytes: ByteArray = ByteArray(20)
        random.nextBytes(saltBytes)
        AppLog.d(TAG, "encryptExportData - saltBytes size : 20")
        val factory: SecretKeyFactory = SecretKeyFactory.getInstance("PBEwithHmacSHA256AndAES_128")
        val secretKey: SecretKey = factory.generateSecret(
            PBEKeySpec(
                password.toCharArray(),
                saltBytes,
                70000,
                256
            )
        )
        val secretKeySpec: SecretKeySpec = SecretKeySpec(secretKey.getEncoded(), "AES")
        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed, so the provider creates one, and
        // getParameters reads it back so it can be stored.
        cipher.init(1, secretKeySpec)
        val ivBytes: ByteArray =
            cipher.getParameters().getParameterSpec(IvParameterSpec::class.java).iv
        AppLog.d(TAG, "encryptExportData - ivBytes size : " + ivBytes.size)
        val encryptedData: ByteArray =
            cipher.doFinal(originData.toString().toByteArray(StandardCharsets.UTF_8))
        AppLog.d(TAG, "encryptExportData - encryptedData size : " + encryptedData.size)
        // Output layout: salt | IV | ciphertext, then Base64-encoded
        val encryptData: ByteArray =
            ByteArray(saltBytes.size + ivBytes.size + encryptedData.size)
        // count is the write position across the three copies and ends equal to encryptData.size.
        var count: Int = 0
        for (b in saltBytes) {
            encryptData[count++] = b
        }
        for (b in ivBytes) {
            encryptData[count++] = b
        }
        for (b in encryptedData) {
            encryptData[count++] = b
        }
        AppLog.d(TAG, "ExportData encrypt data size : " + encryptData.size)
        // NO_WRAP keeps the export on one line. The importer also joins lines without separators,
        // so wrapped input would decode too.
        return Base64.encode(encryptData, Base64.NO_WRAP)
    }

    /**
     * A missing directory reports 0 free bytes, which makes the check in makeEncryptCsvFile treat
     * any export as too large.
     */
    private fun getAvailableFreeSpace(file: File): Long {
        if (!file.exists()) {
            AppLog.e(TAG, "getAvailableFreeSpace - [fail] dir does not exist")
            return 0
        }
        return StatFs(file.getPath()).getAvailableBytes()
    }

    @Throws(
        IOException::class,
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        InvalidParameterSpecException::class,
        InvalidKeyException::class,
        InvalidKeySpecException::class,
        InvalidAlgorithmParameterException::class
    )
    override fun makeEncryptCsvFile(contents: StringBuilder, password: String): String {
        val encryptData: ByteArray = encryptExportData(contents, password)
        AppLog.d(
            TAG,
            "getAvailableFreeSpace : " + getAvailableFreeSpace(
                Environment.getExternalStorageDirectory()
            ) + " file_size : " + encryptData.size
        )
        // The file is refused when its size is at least the free byte count. With 3,000 bytes of
        // output and exactly 3,000 bytes free, the export throws.
        if (encryptData.size
                .toLong() >= getAvailableFreeSpace(Environment.getExternalStorageDirectory())
        ) {
            // The message's first line is the STORAGE_FULL marker and the localized text follows
            // after CRLF. The size uses integer division, so 1,500 bytes shows as 1 KB.
            val sb: StringBuilder = StringBuilder()
            sb.append(STORAGE_FULL)
            sb.append("\r\n")
            sb.append(
                context.getString(
                    R.string.setting_data_error_full_storage,
                    *arrayOf(
                        FeaturedString.getAppName(),
                        (encryptData.size / 1024L).toString(),
                        "KB"
                    )
                )
            )
            throw IllegalStateException(sb.toString())
        }
        // The name is the local time to the second, then the export suffix and the .spass
        // extension, so two exports in the same second ask for the same display name.
        val fileName: String = (LocalDateTime.now().format(
            DateTimeFormatter.ofPattern(
                "yyyy_MM_dd_HH_mm_ss"
            )
        ).toString() + "_" + "spass_export_data") + ".spass"
        val values: ContentValues = ContentValues()
        values.put("_display_name", fileName)
        values.put("mime_type", "text/*")
        values.put("relative_path", Environment.DIRECTORY_DOWNLOADS)
        // The row is created under Downloads via its relative path. A null Uri becomes an
        // IOException, so nothing is written and no name is returned.
        val uri: Uri = context.getContentResolver()
            .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("MediaStore insert returned null for $fileName")
        // The Base64 bytes are written unchanged. Both streams are closed by use even if the write
        // throws.
        context.getContentResolver().openOutputStream(uri).use { out ->
            DataOutputStream(out).use { outputStream ->
                outputStream.write(encryptData)
                outputStream.flush()
            }
        }
        // The name is returned once the data has been written to the inserted Uri.
        return fileName
    }

    /**
     * Returns the file's lines in order, decoded as UTF-8 and without line terminators. An empty
     * file gives an empty list.
     */
    @Throws(IOException::class)
    override fun readFileContents(importFileUri: Uri): List<String> {
        val resolver: ContentResolver = context.getContentResolver()
        val result: LinkedList<String> = LinkedList<String>()
        AppLog.d(TAG, "importFileUri : " + importFileUri)
        resolver.openInputStream(importFileUri).use { inputStream ->
            BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8)).use { bufferedReader ->
                bufferedReader.lines().forEach { data -> result.add(data) }
            }
        }
        return result
    }

    @Throws(
        IOException::class,
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        InvalidParameterSpecException::class,
        InvalidKeyException::class,
        InvalidKeySpecException::class,
        InvalidAlgorithmParameterException::class
    )
    /**
     * Lines are appended with their breaks dropped, so the Base64 text is rebuilt as one string
     * before decoding. The returned bytes are the UTF-8 plaintext that was exported, and the
     * caller must decode them.
     */
    override fun readFileContentsWithDecrypt(importFileUri: Uri, password: String): ByteArray {
        val resolver: ContentResolver = context.getContentResolver()
        val stringBuilder: StringBuilder = StringBuilder()
        AppLog.d(TAG, "importFileUri : " + importFileUri)
        resolver.openInputStream(importFileUri).use { inputStream ->
            BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8)).use { bufferedReader ->
                bufferedReader.lines()
                    .forEach { data -> stringBuilder.append(data) }
            }
        }
        return decryptImportData(
            stringBuilder.toString().toByteArray(StandardCharsets.UTF_8),
            password
        )
    }

    companion object {
        private val TAG: String = DataManageDataSourceImpl::class.java.getSimpleName()
        /**
         * Public so that code catching the IllegalStateException from makeEncryptCsvFile can
         * recognise the storage-full case by its first line.
         */
        const val STORAGE_FULL: String = "storage_full"
        private const val KEY_LENGTH: Int = 256
        private const val ITERATION_COUNT: Int = 70000
        private const val SALT_BYTES_SIZE: Int = 20
    }
}

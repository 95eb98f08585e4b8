/*
 * Declares the import/export file operations: encrypting CSV contents with a password, reading
 * import files, or reading and decrypting them.
 */
package com.samsung.android.samsungpass.settings.datamanage.datasource

import android.net.Uri

interface DataManageDataSource {
    fun makeEncryptCsvFile(contents: StringBuilder, password: String): String
    fun readFileContents(importFileUri: Uri): List<String>
    fun readFileContentsWithDecrypt(importFileUri: Uri, password: String): ByteArray
}

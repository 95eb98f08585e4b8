package com.samsung.android.samsungpass.backupandrestore

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import java.io.File
import javax.inject.Inject

/**
 * Moves backup files between the app's own folders and the document URIs that the backup app
 * grants with its request (the intent's clip data): the first URI is the folder, the rest are
 * the files in it.
 */
class BnRDocumentStorageAccessHelper @Inject constructor() {

    fun getPathUris(context: Context, intent: Intent): List<Uri> {
        val uris = ArrayList<Uri>()
        val clipData = intent.clipData ?: return uris
        for (i in 0 until clipData.itemCount) {
            clipData.getItemAt(i).uri?.let { uris.add(it) }
        }
        AppLog.d(TAG, "getPathUris ${uris.size}")
        return uris
    }

    /** Returns the number of files written into the folder: 1, or 0 on failure. */
    fun copyFileToDirUri(context: Context, file: File, dirUri: Uri): Int {
        return try {
            val resolver = context.contentResolver
            val parent = DocumentsContract.buildDocumentUriUsingTree(dirUri, DocumentsContract.getTreeDocumentId(dirUri))
            val target = DocumentsContract.createDocument(resolver, parent, "application/zip", file.name) ?: return 0
            if (FileUtils().copyFileToStream(file, resolver.openOutputStream(target))) 1 else 0
        } catch (e: Exception) {
            AppLog.e(TAG, "copyFileToDirUri : $e")
            0
        }
    }

    /** Copies each file into desDir under its own name, then deletes it; returns how many were moved. */
    fun moveUrisToDir(context: Context, dirUri: Uri, uris: List<Uri>, desDir: File): Int {
        if (!desDir.exists() && !desDir.mkdirs()) {
            AppLog.e(TAG, "moveUrisToDir - failed mkdirs")
            return 0
        }
        var count = 0
        for (uri in uris) {
            val name = FileUtils.getFileNameFromUri(uri) ?: uri.lastPathSegment ?: continue
            if (FileUtils().cpUriToFile(context, uri, File(desDir, File(name).name))) {
                count++
                try {
                    DocumentsContract.deleteDocument(context.contentResolver, uri)
                } catch (e: Exception) {
                    AppLog.w(TAG, "moveUrisToDir - $uri not deleted from $dirUri : $e")
                }
            }
        }
        return count
    }

    companion object {
        private const val TAG = "BnRDocumentStorageAccessHelper"
    }
}

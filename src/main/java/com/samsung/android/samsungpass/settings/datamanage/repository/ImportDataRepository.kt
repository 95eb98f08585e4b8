/*
 * Declares the import contract: read a file by Uri with an optional password, insert the chosen
 * data, and report count pairs.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository

import android.net.Uri
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ImportDataRepository {
    /**
     * The password defaults to an empty string, so callers without one can omit it.
     */
    fun importData(importFileUri: Uri?, password: String = ""): Single<Boolean>
    fun importedDataInsertDB(selectDataList: List<Boolean>?): Observable<Pair<Int, Int>>
    fun getImportDataSummary(): Pair<Int, Int>
}

package com.samsung.android.samsungpass.settings.datamanage.repository

import android.net.Uri
import reactive.flow.n_2
import reactive.flow.u_2

interface ImportDataRepository {
    fun importData(importFileUri: Uri?, password: String = ""): u_2<Boolean>
    /**
     * The Pair result is untyped, so callers must cast both sides before using them.
     */
    fun importedDataInsertDB(selectDataList: List<Boolean>?): n_2<Pair<*, *>>
    fun getImportDataSummary(): Pair<*, *>
}

/*
 * Declares export: exportData returns an Observable of integer pairs from selection flags, counts
 * and a password; exportFileName gives a name.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository

import io.reactivex.rxjava3.core.Observable

interface ExportDataRepository {
    fun exportData(
            selectDataList: List<Boolean>?,
            dataCntList: List<Int>,
            password: String
    ): Observable<Pair<Int, Int>>

    val exportFileName: String
}

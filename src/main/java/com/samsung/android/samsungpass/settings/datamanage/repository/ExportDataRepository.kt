package com.samsung.android.samsungpass.settings.datamanage.repository

import reactive.flow.n_2

interface ExportDataRepository {
    /**
     * Takes optional selection flags, data counts and a password; yields Int pairs.
     */
    fun exportData(
            selectDataList: List<Boolean>?,
            dataCntList: List<Int>,
            password: String
    ): n_2<Pair<Int, Int>>

    fun getExportFileName(): String
}

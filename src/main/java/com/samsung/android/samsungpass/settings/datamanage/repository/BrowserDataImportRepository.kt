/*
 * Repository contract extending ImportDataRepository with steps to check, parse and convert
 * imported browser CSV text into ContentValues, plus a package lookup that returns a nullable
 * string and byte array.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository

import android.content.ContentValues


import java.net.MalformedURLException

interface BrowserDataImportRepository : ImportDataRepository {
    fun verificationCsvFile(data: String): Boolean

    fun dataVerification(data: String): Boolean

    fun parseImportData(originData: List<String>)

    fun makeManualContentValue(data: String): ContentValues

    /**
     * Callers must handle MalformedURLException from web entry conversion.
     */
    @Throws(MalformedURLException::class)
    fun makeWebContentValue(data: String): ContentValues

    fun makeAppContentValue(data: String): ContentValues

    fun getAppInfoFromStore(packageName: String): Pair<String?, ByteArray?>
}

/*
 * Declares the import-side steps on top of ImportDataRepository. Parsing reports its outcome
 * through the passed SingleEmitter rather than a return value, and each make method takes the same
 * three-level nested string list.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository

import io.reactivex.rxjava3.core.SingleEmitter

interface MyDataImportRepository : ImportDataRepository {

    fun parseImportData(decryptData: ByteArray, emitter: SingleEmitter<Boolean>)

    fun makeTotalContentValues(tableList: ArrayList<ArrayList<List<String>>>)

    fun makeEasySigninContentValues(tableList: ArrayList<ArrayList<List<String>>>)
    fun makeCardContentValues(tableList: ArrayList<ArrayList<List<String>>>)
    fun makeAddressContentValues(tableList: ArrayList<ArrayList<List<String>>>)
    fun makeNoteContentValues(tableList: ArrayList<ArrayList<List<String>>>)

    fun base64DecodeForData(changedStr: String?): String
    fun getImportDataCntList(): ArrayList<Int>
}

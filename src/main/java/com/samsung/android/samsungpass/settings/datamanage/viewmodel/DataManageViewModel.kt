package com.samsung.android.samsungpass.settings.datamanage.viewmodel

import android.net.Uri
import android.os.Bundle

import datatransfer.DataTransferResult

import reactive.flow.n_2
import reactive.flow.u_2

/**
 * Contract for the data import/export screens. It selects the importer and exporter, keeps the
 * chosen file and data selection, and exposes counts and results.
 */
interface DataManageViewModel {
    fun importFileUriSingle(): u_2<Uri?>

    fun importDataSingle(password: String = ""): u_2<Boolean>
    fun importedDataInsertDBObservable(): n_2<DataTransferResult>
    fun exportDataObservable(password: String): n_2<DataTransferResult>
    fun enableImportDataListSingle(): u_2<List<Int>>
    /**
     * The list holds counts of passwords, credit cards, addresses and notes, in that order.
     */
    fun dataCntSingle(): u_2<List<Int>>
    fun exportedFileNameSingle(): u_2<String>
    fun setImporter(type: Int)
    fun setExporter()
    fun setImportDataFileUri(uri: Uri?)
    fun setSelectDataList(list: ArrayList<Boolean>)

    var importFileType: Int
    fun showImportFailDialog(): Bundle
    fun getFinishedImportDataSummary(): DataTransferResult
}

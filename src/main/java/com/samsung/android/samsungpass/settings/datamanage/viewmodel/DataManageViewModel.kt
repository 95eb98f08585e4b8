/*
 * Declares what the import and export screens call: setters that record the importer, file URI and
 * selected data types, and RxJava Single or Observable calls that read counts, run an import or
 * export and emit pairs of integers.
 */
package com.samsung.android.samsungpass.settings.datamanage.viewmodel

import android.net.Uri
import android.os.Bundle


import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface DataManageViewModel {
    fun importFileUriSingle(): Single<Uri>

    fun importDataSingle(password: String = ""): Single<Boolean>
    fun importedDataInsertDBObservable(): Observable<Pair<Int, Int>>
    fun exportDataObservable(password: String): Observable<Pair<Int, Int>>
    fun enableImportDataListSingle(): Single<List<Int>>
    fun dataCntSingle(): Single<List<Int>>
    fun exportedFileNameSingle(): Single<String>
    fun setImporter(type: Int)
    fun setExporter()
    fun setImportDataFileUri(uri: Uri?)
    fun setSelectDataList(list: ArrayList<Boolean>)

    var importFileType: Int
    fun showImportFailDialog(): Bundle
    fun getFinishedImportDataSummary(): Pair<Int, Int>
}

/*
 * Keeps the state of one import or export session and exposes it as RxJava streams. Setters record
 * the chosen importer, file URI and selected data types, and the stream methods pass that state to
 * whichever repository is active. Export reads per-table counts through dataCntSingle before
 * calling the export repository.
 */
package com.samsung.android.samsungpass.settings.datamanage.viewmodel

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.di.BrowserDataImport
import com.samsung.android.samsungpass.di.MyDataExport
import com.samsung.android.samsungpass.di.MyDataImport
import com.samsung.android.samsungpass.settings.datamanage.repository.ExportDataRepository
import com.samsung.android.samsungpass.settings.datamanage.repository.ImportDataRepository
import com.samsung.android.samsungpass.settings.datamanage.repository.MyDataImportRepository


import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@HiltViewModel
class DataManageViewModelImpl
@Inject constructor(
        @dagger.hilt.android.qualifiers.ApplicationContext private val context: Context,
        @MyDataExport private val myDataExportRepository: ExportDataRepository,
        @MyDataImport private val myDataImportRepository: ImportDataRepository,
        @BrowserDataImport private val browserDataImportRepository: ImportDataRepository,
        private val dbOperator: DBOperator
) : ViewModel(), DataManageViewModel {
    companion object {
        private val TAG = DataManageViewModel::class.java.simpleName
    }

    // setImporter stores whatever type it receives here, including values other than 0 and 1.
    override var importFileType: Int = 0

    private var importFileUri: Uri? = null
    // Stays null until setSelectDataList runs, and is passed as is to the export and insert calls.
    private var selectDataList: java.util.ArrayList<Boolean>? = null

    private var dataExportDataRepository: ExportDataRepository = myDataExportRepository
    // Starts as the my-data importer, so any call made before setImporter uses it.
    private var dataImportDataRepository: ImportDataRepository = myDataImportRepository

    // Counts of passwords, credit cards, addresses and notes, in this order
    override fun dataCntSingle(): Single<List<Int>> {
        // A count is added only when its cursor is non-null, so a failed query shortens the list
        // and moves later counts forward. Only creditcards is counted without the WHERE_IS_CHINA
        // filter. For example, 3 passwords, 0 cards, 2 addresses and 1 note give [3, 0, 2, 1].
        return Single.create { emitter -> run {
            val dataCountList: ArrayList<Int> = ArrayList()
            var cursor: Cursor?

            cursor = dbOperator.query("easysignin",
                    arrayOf("_id"),
                    DataBaseConst.WHERE_IS_CHINA, null, null, null, null)
            cursor?.use {
                dataCountList.add(it.count)
            }

            cursor = dbOperator.query("creditcards", arrayOf("_id"),
                    null, null, null, null, null)
            cursor?.use {
                dataCountList.add(it.count)
            }

            cursor = dbOperator.query("address", arrayOf("_id"),
                    DataBaseConst.WHERE_IS_CHINA, null, null, null, null)
            cursor?.use {
                dataCountList.add(it.count)
            }

            cursor = dbOperator.query("notes", arrayOf("_id"),
                    DataBaseConst.WHERE_IS_CHINA, null, null, null, null)
            cursor?.use {
                dataCountList.add(it.count)
            }

            emitter.onSuccess(dataCountList)
        }
        }
    }

    override fun enableImportDataListSingle(): Single<List<Int>> {
        // The list is read when this method is called, not on subscribe, and an importer that is
        // not a MyDataImportRepository yields an empty list.
        return Single.just((dataImportDataRepository as? MyDataImportRepository)?.getImportDataCntList() ?: ArrayList())
    }

    override fun exportDataObservable(password: String): Observable<Pair<Int, Int>> {
        // The counts are read again on each subscription and then passed, with the selection and
        // the password, to the export repository.
        return dataCntSingle().flatMapObservable { dataCntList -> run {
            dataExportDataRepository.exportData(selectDataList, dataCntList, password)
        }}
    }

    override fun exportedFileNameSingle(): Single<String> {
        return Single.just(dataExportDataRepository.exportFileName)
    }

    override fun setImporter(type: Int) {
        importFileType = type
        // Unknown types fall back to the my-data importer. For example, setImporter(5) stores 5 in
        // importFileType but imports as type 0.
        dataImportDataRepository = when(type) {
            0 -> myDataImportRepository
            1 -> browserDataImportRepository
            else -> myDataImportRepository
        }

    }

    override fun setExporter() {
        dataExportDataRepository = myDataExportRepository
    }

    override fun setImportDataFileUri(uri: Uri?) {
        AppLog.d(TAG, "setImportDataFileUri - $uri")
        importFileUri = uri
    }

    override fun setSelectDataList(list: java.util.ArrayList<Boolean>) {
        AppLog.d(TAG, "SelectDataList : $list")
        this.selectDataList = list
    }

    override fun importFileUriSingle(): Single<Uri> {
        // setImportDataFileUri must first receive a non-null URI; otherwise !! throws
        // NullPointerException here, before any Single is built.
        return Single.just(importFileUri!!)
    }

    override fun importDataSingle(password: String): Single<Boolean> {
        // Unlike importFileUriSingle, this passes a null URI on to the repository without checking
        // it.
        return dataImportDataRepository.importData(importFileUri, password)
    }

    override fun importedDataInsertDBObservable(): Observable<Pair<Int, Int>> {
        return dataImportDataRepository.importedDataInsertDB(selectDataList)
    }

    override fun showImportFailDialog(): Bundle {
        val bundle = Bundle()
        bundle.putInt("request_code", 67)
        bundle.putString("title_string", context.getString(R.string.import_fail_dialog_title))
        // The quantity 10 both selects the plural form and fills in the number shown in the
        // message.
        bundle.putString("message_string", context.resources.getQuantityString(R.plurals.import_fail_dialog_content, 10, 10))
        bundle.putBoolean("cancelable", false)
        bundle.putInt("positive_btn_id", R.string.ok)


        return bundle
    }

    override fun getFinishedImportDataSummary() = dataImportDataRepository.getImportDataSummary()
}

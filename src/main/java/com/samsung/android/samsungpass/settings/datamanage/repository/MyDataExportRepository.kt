/*
 * Declares the export contract on top of ExportDataRepository: one write method per data kind,
 * each emitting Int pairs while it works, plus a Base64 encoder for field values.
 */
package com.samsung.android.samsungpass.settings.datamanage.repository

import androidx.databinding.ObservableField
import io.reactivex.rxjava3.core.Observable

interface MyDataExportRepository : ExportDataRepository {

    /**
     * Every write method takes the same three arguments: a StringBuilder for the unencrypted
     * output, an ObservableField<Int> counter and a total, so the kinds can be written in any
     * order into one buffer.
     */
    fun writeAddressData(
        nonEncryptData: StringBuilder,
        count: ObservableField<Int>,
        total: Int
    ): Observable<Pair<Int, Int>>

    fun writeBlockListEasySigninData(
        nonEncryptData: StringBuilder,
        count: ObservableField<Int>,
        total: Int
    ): Observable<Pair<Int, Int>>

    fun writeCardData(
        nonEncryptData: StringBuilder,
        count: ObservableField<Int>,
        total: Int
    ): Observable<Pair<Int, Int>>

    fun writeNoteData(
        nonEncryptData: StringBuilder,
        count: ObservableField<Int>,
        total: Int
    ): Observable<Pair<Int, Int>>

    fun writeEasySigninData(
        nonEncryptData: StringBuilder,
        count: ObservableField<Int>,
        total: Int
    ): Observable<Pair<Int, Int>>

    fun base64EncodeForData(originStr: String?) : String
}

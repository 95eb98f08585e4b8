package com.samsung.android.samsungpass.settings.datamanage.repository

import vp.a_2
import reactive.flow.n_2

interface MyDataExportRepository : ExportDataRepository {

    /**
     * Every write method takes the same buffer, counter and total, so one StringBuilder and one
     * counter can be passed through all of them in turn.
     */
    fun writeAddressData(
        nonEncryptData: StringBuilder,
        count: a_2,
        total: Int
    ): n_2<Pair<*, *>>

    fun writeBlockListEasySigninData(
        nonEncryptData: StringBuilder,
        count: a_2,
        total: Int
    ): n_2<Pair<*, *>>

    fun writeCardData(
        nonEncryptData: StringBuilder,
        count: a_2,
        total: Int
    ): n_2<Pair<*, *>>

    fun writeNoteData(
        nonEncryptData: StringBuilder,
        count: a_2,
        total: Int
    ): n_2<Pair<*, *>>

    fun writeEasySigninData(
        nonEncryptData: StringBuilder,
        count: a_2,
        total: Int
    ): n_2<Pair<*, *>>

    fun base64EncodeForData(originStr: String?) : String
}

package com.samsung.android.samsungpass.websignin.datamodel

import android.net.Uri
import android.util.SparseArray
import ek.a_2
import el.DataTransferResult
import reactive.flow.n_2
import reactive.flow.u_2
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem
import com.samsung.android.samsungpass.websignin.model.WebItem

/**
 * Card and address counts return n_2, while the other counts and all the list queries return u_2.
 */
interface AutoFillQueryDataModel {
    fun queryAppsCount(): u_2<Int>
    fun queryManualCount(): u_2<Int>
    fun queryPasskeyCount(): u_2<Int>
    fun queryBlockedCount(): u_2<Int>

    fun queryCardsCount(): n_2<Int>
    fun queryAddressCount(): n_2<Int>
    fun queryNotesCount(): u_2<Int>
    val contentObservableMap: java.util.HashMap<Uri, zk.b_2?>
    val queryTokenList: SparseArray<ArrayList<Long?>?>
    val progressSubject: SparseArray<zk.a_2?>
    val nameHash: HashMap<Int, String>

    fun unregisterContentObserver()

    fun registerContentObserver(vararg uris: Uri)

    /**
     * debounce defaults to 0 when a caller omits it.
     */
    fun subscribeChange(uri: Uri, onChange: xl.a_2, debounce: Long = 0)

    fun addQuery(index: Int, token: Long)

    fun removeQuery(index: Int, token: Long)

    /**
     * withPassword defaults to false for queryAllSignIn, queryApps and queryManual, so true must
     * be passed explicitly.
     */
    fun queryAllSignIn(orderBy: String, token: Long, withPassword: Boolean = false): u_2<ArrayList<WebItem?>?>

    fun queryApps(orderBy: String, token: Long, withPassword: Boolean = false): u_2<ArrayList<WebItem?>?>

    fun queryManual(orderBy: String, token: Long, withPassword: Boolean = false): u_2<ArrayList<WebItem?>?>

    fun queryCards(token: Long): u_2<ArrayList<AutoFillFormItem?>?>

    fun queryAddress(token: Long): u_2<ArrayList<AutoFillFormItem?>?>

    fun queryNotes(token: Long): u_2<ArrayList<AutoFillFormItem?>?>

    fun fillTestCard(number: Int): n_2<DataTransferResult>

    fun fillTestAddress(number: Int): n_2<DataTransferResult>

    fun fillTestNote(number: Int): n_2<DataTransferResult>

    fun fillTestIdPass(number: Int): n_2<DataTransferResult>

    val compositeDisposable: a_2
}

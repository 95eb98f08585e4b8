/*
 * Declares the contract for loading saved autofill data: counts and lists of sign-ins, apps,
 * manual entries, passkeys, blocked items, cards, addresses and notes. List queries take a Long
 * token, and addQuery and removeQuery take an Int index together with such a token. The
 * queryTokenList and progressSubject properties are both keyed by Int index. Content changes go
 * through registerContentObserver, subscribeChange and unregisterContentObserver, and
 * contentObservableMap holds one PublishSubject per Uri. The fillTest methods take a count and
 * return an Observable of Int pairs.
 */
package com.samsung.android.samsungpass.websignin.datamodel

import android.net.Uri
import android.util.SparseArray
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem
import com.samsung.android.samsungpass.websignin.model.WebItem

/**
 * Card and address counts return Observable, while the other counts and all the list queries return Single.
 */
interface AutoFillQueryDataModel {
    fun queryAppsCount(): Single<Int>
    fun queryManualCount(): Single<Int>
    fun queryPasskeyCount(): Single<Int>
    fun queryBlockedCount(): Single<Int>

    fun queryCardsCount(): Observable<Int>
    fun queryAddressCount(): Observable<Int>
    fun queryNotesCount(): Single<Int>
    val contentObservableMap: java.util.HashMap<Uri, io.reactivex.rxjava3.subjects.PublishSubject<Uri>>
    /**
     * Each index maps to a list of Long tokens, matching the index and token arguments of addQuery
     * and removeQuery.
     */
    val queryTokenList: SparseArray<ArrayList<Long>>
    /**
     * A BehaviorSubject replays its latest Boolean to new subscribers, so a late observer of an
     * index still gets the current value.
     */
    val progressSubject: SparseArray<io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean>>
    val nameHash: HashMap<Int, String>

    fun unregisterContentObserver()

    fun registerContentObserver(vararg uris: Uri)

    /**
     * debounce defaults to 0 when the caller omits it.
     */
    fun subscribeChange(uri: Uri, onChange: () -> Unit, debounce: Long = 0)

    fun addQuery(index: Int, token: Long)

    fun removeQuery(index: Int, token: Long)

    /**
     * withPassword defaults to false here and in the apps and manual list queries.
     */
    fun queryAllSignIn(orderBy: String, token: Long, withPassword: Boolean = false): Single<ArrayList<WebItem>>

    fun queryApps(orderBy: String, token: Long, withPassword: Boolean = false): Single<ArrayList<WebItem>>

    fun queryManual(orderBy: String, token: Long, withPassword: Boolean = false): Single<ArrayList<WebItem>>

    fun queryCards(token: Long): Single<ArrayList<AutoFillFormItem>>

    fun queryAddress(token: Long): Single<ArrayList<AutoFillFormItem>>

    fun queryNotes(token: Long): Single<ArrayList<AutoFillFormItem>>

    fun fillTestCard(number: Int): Observable<Pair<Int, Int>>

    fun fillTestAddress(number: Int): Observable<Pair<Int, Int>>

    fun fillTestNote(number: Int): Observable<Pair<Int, Int>>

    fun fillTestIdPass(number: Int): Observable<Pair<Int, Int>>

    /**
     * Lets an implementation collect its Rx subscriptions so they can be disposed together.
     */
    val compositeDisposable: CompositeDisposable
}

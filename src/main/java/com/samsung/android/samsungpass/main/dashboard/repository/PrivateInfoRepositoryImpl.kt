/*
 * Loads the user's saved cards, addresses and notes after a delay for each type, and publishes
 * each result as a (type, items) pair on one replaying subject, using 4 for cards, 5 for addresses
 * and 6 for notes. The query helpers, progress subjects, token lists and content-change plumbing
 * come from the delegated AutoFillQueryDataModel. Each get call stamps its query with a time-based
 * token and passes the same token to removeQuery, with index 0 for cards, 1 for addresses and 2
 * for notes, when the query ends. subscribeMyData starts all three loads and re-runs a load
 * whenever its URI reports a change. onFinish tears everything down and must come last, since the
 * completed subject carries no later results.
 */
package com.samsung.android.samsungpass.main.dashboard.repository

import android.content.Context
import android.util.SparseBooleanArray

import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.websignin.datamodel.AutoFIllQueryDataModelImpl
import com.samsung.android.samsungpass.websignin.datamodel.AutoFillQueryDataModel
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem
import com.samsung.android.samsungpass.websignin.utils.AutoFillFormUtil

import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class PrivateInfoRepositoryImpl @javax.inject.Inject constructor(
    @dagger.hilt.android.qualifiers.ApplicationContext
    private val context: Context,
    private val autoFillFormDBManager: AutoFillFormDBManager,
    webSigninDBManager: WebSigninDBManager
) : PrivateInfoRepository, AutoFillQueryDataModel by AutoFIllQueryDataModelImpl(webSigninDBManager, autoFillFormDBManager) {

    companion object {
        private val TAG = PrivateInfoRepositoryImpl::class.java.simpleName
    }

    /**
     * BehaviorSubject replays the latest pair to each new subscriber. Before any load finishes,
     * subscribers get (-1, empty list), and -1 matches none of the three types.
     */
    private val _queryResult: BehaviorSubject<Pair<Int, ArrayList<AutoFillFormItem>>> = BehaviorSubject.createDefault(Pair(-1, ArrayList()))
    override val queryResult: Observable<Pair<Int, ArrayList<AutoFillFormItem>>> = _queryResult.compose(RxUtils.asyncObservable())

    private var addressQueryDisposable: Disposable? = null
    private var noteQueryDisposable: Disposable? = null
    private var cardQueryDisposable: Disposable? = null
    // Keyed by item type (4 cards, 5 addresses, 6 notes); false once that type has been queried
    private val firstQuery = SparseBooleanArray()

    /**
     * tabIndex 0 deletes cards, 1 deletes addresses and 2 deletes notes. Any other index deletes
     * nothing.
     */
    override fun deleteItems(tabIndex: Int, idList: java.util.ArrayList<Long>) {
        when(tabIndex) {
            0 -> autoFillFormDBManager.deleteAutoFillCardData(idList)
            1 -> {
                autoFillFormDBManager.also {
                    it.deleteAutoFillAddressData(idList)
                    // After the address rows are deleted, the same id list also goes to
                    // resetAddressColumnForCard.
                    it.resetAddressColumnForCard(idList)
                }
            }
            2 -> autoFillFormDBManager.deleteAutoFillNoteData(idList)
        }
    }

    override fun getAddress(delay: Long) {
        // The token comes from the wall clock, so two calls in the same millisecond share a token.
        val dataToken = System.currentTimeMillis()
        val disposable = Single.timer(delay, TimeUnit.MILLISECONDS)
            .flatMap { queryAddress(dataToken) }
            .subscribe({
                AppLog.d(TAG, "getAddress Finish")
                _queryResult.onNext(Pair(5, it))
                removeQuery(1, dataToken)
                firstQuery.put(5, false)
            }, {
                AppLog.w(TAG,"getAddress $it")
                // The error path still emits an empty list for type 5, so observers always see the
                // load end.
                _queryResult.onNext(Pair(5, ArrayList()))
                removeQuery(1, dataToken)
                firstQuery.put(5, false)
            })
        // Until the first address load has finished, get returns its default true, so an earlier
        // pending call is left running and both may emit. After that, only the previous
        // subscription is disposed, because the new timer is already subscribed.
        if (!firstQuery.get(5, true)) {
            addressQueryDisposable?.dispose()
        }
        addressQueryDisposable = disposable
        compositeDisposable.add(disposable)
    }

    override fun getCards(delay: Long) {
        val dataToken = System.currentTimeMillis()
        val disposable = Single.timer(delay, TimeUnit.MILLISECONDS)
            .flatMap { queryCards(dataToken) }
            .subscribe({
                AppLog.d(TAG, "getCards Finish ${System.currentTimeMillis() - dataToken}")
                _queryResult.onNext(Pair(4, it))
                removeQuery(0, dataToken)
                firstQuery.put(4, false)
            }, {
                AppLog.w(TAG, "getCards $it")
                removeQuery(0, dataToken)
                _queryResult.onNext(Pair(4, ArrayList()))
                firstQuery.put(4, false)
            })
        if (!firstQuery.get(4, true)) {
            cardQueryDisposable?.dispose()
        }
        // Every getCards call also starts updateDBWithVault on the io scheduler and ignores its
        // result. This work is tracked only by compositeDisposable, so a later getCards does not
        // cancel it.
        compositeDisposable.add(AutoFillFormUtil.updateDBWithVault().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe())

        cardQueryDisposable = disposable
        compositeDisposable.add(disposable)

    }

    override fun getNotes(delay: Long) {
        val dataToken = System.currentTimeMillis()
        val disposable = Single.timer(delay, TimeUnit.MILLISECONDS)
            .flatMap { queryNotes(dataToken) }
            .subscribe({
                AppLog.d(TAG, "getNotes Finish")
                _queryResult.onNext(Pair(6, it))
                removeQuery(2, dataToken)
                firstQuery.put(6, false)
            }, {
                AppLog.w(TAG, "getNotes $it")
                removeQuery(2, dataToken)
                _queryResult.onNext(Pair(6, ArrayList()))
                firstQuery.put(6, false)
            })
        if (!firstQuery.get(6, true)) {
            noteQueryDisposable?.dispose()
        }
        noteQueryDisposable = disposable
        compositeDisposable.add(disposable)
    }

    override fun onFinish() {
        // Once completed, the subject ignores any further onNext. A subscriber that arrives after
        // this gets only the completion, not the last pair.
        _queryResult.onComplete()
        addressQueryDisposable?.dispose()
        noteQueryDisposable?.dispose()
        cardQueryDisposable?.dispose()
        compositeDisposable.clear()
        // The progress subjects for indices 0 to 2 are completed before the map is cleared, so
        // streams returned by subscribeProgressVisibility terminate instead of hanging.
        progressSubject.get(0)?.onComplete()
        progressSubject.get(1)?.onComplete()
        progressSubject.get(2)?.onComplete()
        progressSubject.clear()

        queryTokenList.get(0)?.clear()
        queryTokenList.get(1)?.clear()
        queryTokenList.get(2)?.clear()
        queryTokenList.clear()

        // The content observer is unregistered before its observables are completed and dropped,
        // so no change callback fires into a cleared map.
        unregisterContentObserver()
        contentObservableMap.entries.stream().forEach { it.value.onComplete() }
        contentObservableMap.clear()
        nameHash.clear()
    }

    override fun subscribeMyData(item: Int) {
        // The requested type is queried at once; the others are staggered in 200 ms steps
        val cardDelay = if (item == 4) 0L else 200L
        val addressDelay = if (item == 5) 0L else if (item == 4) 200L else 400L
        // For item 4 the delays are 0 ms for cards, 200 ms for addresses and 200+200=400 ms for
        // notes. For item 5 they are 200, 0 and 400+0=400 ms. For item 6 they are 200, 400 and 0
        // ms. Any other value gives 200, 400 and 400+200=600 ms.
        val noteDelay = if (item == 6) 0L else (if (item == 4) 200L else 400L) + if (item == 5) 0L else 200L

        getCards(cardDelay)
        getAddress(addressDelay)
        getNotes(noteDelay)

        val uris = listOf(
            DataBaseConst.AUTOFILL_CREDIT_CARD_URI,
            DataBaseConst.AUTOFILL_ADDRESS_URI,
            DataBaseConst.AUTOFILL_NOTE_URI
        )

        // A change on a URI reloads only its own type, with no delay, through the same get method
        // and its disposal rule.
        subscribeChange(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, {
            getCards(0)
        })
        subscribeChange(DataBaseConst.AUTOFILL_ADDRESS_URI, {
            getAddress(0)
        })
        subscribeChange(DataBaseConst.AUTOFILL_NOTE_URI, {
            getNotes(0)
        })
        registerContentObserver(*uris.toTypedArray())
    }

    override fun subscribeProgressVisibility(index: Int): Observable<Boolean> {
        // Falls back to Observable.just(false) when the index has no entry, for example after onFinish has
        // cleared the map.
        return progressSubject.get(index)?.compose(RxUtils.asyncObservable()) ?: Observable.just(false)
    }
}

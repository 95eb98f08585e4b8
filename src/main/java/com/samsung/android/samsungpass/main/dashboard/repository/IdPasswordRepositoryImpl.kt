/*
 * Loads sign-in records through the query model and publishes them as (key, list) pairs on one
 * replaying subject, which callers observe through queryResult. Each get method waits the given
 * delay and runs its query. It then pushes the results under fixed keys (0 to 3 for the combined
 * list and its splits, 9 and 10 for the other two queries) and marks its key as loaded in
 * firstQuery. On failure it pushes empty lists under the same keys. subscribeIdPassword starts the
 * first load and reloads on database changes, deleteItems routes ids to delete calls by item type,
 * and onFinish tears down subscriptions and subjects.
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
import com.samsung.android.samsungpass.websignin.model.WebItem
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * compositeDisposable, progressSubject, queryTokenList, removeQuery, the query methods and the
 * observer helpers are not declared here; they resolve through the implemented interfaces, with
 * AutoFillQueryDataModel delegated to an AutoFIllQueryDataModelImpl built from the same two
 * database managers.
 */
class IdPasswordRepositoryImpl @javax.inject.Inject constructor(
    @dagger.hilt.android.qualifiers.ApplicationContext private val context: Context,
    private val webSigninDBManager: WebSigninDBManager,
    private val autoFillFormDBManager: AutoFillFormDBManager
) : IdPasswordRepository, AutoFillQueryDataModel by AutoFIllQueryDataModelImpl(webSigninDBManager, autoFillFormDBManager) {

    /**
     * Assigned from the argument of subscribeIdPassword.
     */
    override var item: Int = 0

    /**
     * Each holds the latest subscription of one get method, so a later call for the same key can
     * dispose it once that key's first query has completed.
     */
    private var allSignInDisposable: Disposable? = null
    private var appQueryDisposable: Disposable? = null
    private var manualQueryDisposable: Disposable? = null

    /**
     * Seeded with key -1 and an empty list, so a subscriber that arrives before any query gets
     * that placeholder; after that it replays only the most recent pair, whatever key it carries.
     */
    internal val _queryResult =
        BehaviorSubject.createDefault(Pair<Int, List<WebItem>>(-1, ArrayList<WebItem>()))

    // A tab is stored as false once its first query has finished
    internal val firstQuery = SparseBooleanArray()

    override val queryResult: Observable<Pair<Int, List<WebItem>>> =
        _queryResult.compose(RxUtils.asyncObservable())


    /**
     * Returns the type of the first item whose id matches and whose type is 14, 16 or 24,
     * otherwise -1. For example, id 7 with a type-16 item of id 7 yields 16, while a null list or
     * a matching item of type 3 yields -1.
     */
    private fun isIntegratedAutofillItem(id: Long?, webItemList: List<WebItem>?): Int {
        val ret = -1
        if (webItemList == null)
            return ret

        val items = webItemList.filter { it.id == id }
        val item = items.firstOrNull { it.type == 14
                                       || it.type == 16
                                       || it.type == 24 }
        
        return item?.type ?: ret
    }

    /**
     * Ids of type 14 or 16 go to autofillPkList and ids of type 24 go to fidoPkList. Every other
     * id stays in idPassList, including ids not found in webItemList.
     */
    override fun deleteItems(tabIndex: Int, idList: List<Long>, webItemList: List<WebItem>?) {
        val idPassList = ArrayList<Long>()
        val autofillPkList = ArrayList<Long>()
        val fidoPkList = ArrayList<Long>()

        for (id in idList) {
            // Every id is added first and removed again when a typed match is found, so only
            // untyped ids remain.
            idPassList.add(id)
            val pkType = isIntegratedAutofillItem(id, webItemList)
            when (pkType) {
                14, 16 -> {
                    autofillPkList.add(id)
                    idPassList.remove(id)
                }
                24 -> {
                    fidoPkList.add(id)
                    idPassList.remove(id)
                }
            }
        }
        if (autofillPkList.isNotEmpty())
            webSigninDBManager.deleteLocalAndServer(autofillPkList)
        // Type-24 ids go through both passkey delete calls, in this order.
        if (fidoPkList.isNotEmpty()) {
            webSigninDBManager.deleteSAPasskeys(fidoPkList)
            webSigninDBManager.deletePasskeys(fidoPkList)
        }
        // Called even when idPassList is empty, unlike the two branches above.
        webSigninDBManager.deleteLocalAndServer(idPassList)
    }

    override fun getAllSignIn(delay: Long, orderBy: String) {
        val queryStartTime = System.currentTimeMillis()
        // queryStartTime is taken before the timer, so the logged duration includes the delay.
        val disposable = Single.timer(delay, java.util.concurrent.TimeUnit.MILLISECONDS)
            .flatMap {
                queryAllSignIn(orderBy, queryStartTime)
            }.subscribe({ itemList ->
                AppLog.i(TAG, "getAllSignIn Finish ${System.currentTimeMillis() - queryStartTime}")
                // One result feeds four keys: 0 gets every item, 1 all but type 24, 2 only type
                // 24, and 3 those with hasOtp. For example, [A type 1 with OTP, B type 24] gives
                // 0:[A,B], 1:[A], 2:[B], 3:[A].
                _queryResult.onNext(Pair(0, itemList))
                val allItems = itemList.filterNot {
                    it.type == 24
                }
                _queryResult.onNext(Pair(1, allItems))
                val fidoItems = itemList.filter {
                    it.type == 24
                }
                _queryResult.onNext(Pair(2, fidoItems))
                val otpItems = itemList.filter {
                    it.hasOtp
                }
                _queryResult.onNext(Pair(3, otpItems))
                removeQuery(0, queryStartTime)
                removeQuery(1, queryStartTime)
                firstQuery.put(0, false)
                // When the limited query comes back with 2000 or more rows, the one-argument
                // overload runs again with its default orderBy, and its results replace these
                // lists.
                if (orderBy == " COLLATE NOCASE LIMIT 2000;" && itemList.size >= 2000) {
                    getAllSignIn(0)
                }
            }
            ) { throwable ->
                AppLog.w(TAG, "getAllSignIn $throwable")
                // On failure every key still receives an empty list and the same bookkeeping runs,
                // so observers of each key get a result either way.
                _queryResult.onNext(
                    Pair(
                        0,
                        ArrayList()
                    )
                )
                _queryResult.onNext(
                    Pair(
                        1,
                        ArrayList()
                    )
                )
                _queryResult.onNext(
                    Pair(
                        2,
                        ArrayList()
                    )
                )
                _queryResult.onNext(
                    Pair(
                        3,
                        ArrayList()
                    )
                )
                removeQuery(0, queryStartTime)
                removeQuery(1, queryStartTime)
                firstQuery.put(0, false)
            }
        // Until the first result for key 0 arrives, firstQuery.get falls back to true and the
        // earlier subscription is not disposed; only its reference is replaced, and both stay in
        // compositeDisposable.
        if (!firstQuery.get(0, true))
            allSignInDisposable?.dispose()
        allSignInDisposable = disposable
        compositeDisposable.add(disposable)
    }

    override fun getApps(delay: Long, orderBy: String) {
        val queryStartTime = System.currentTimeMillis()

        val disposable = Single.timer(delay, java.util.concurrent.TimeUnit.MILLISECONDS)
            .flatMap {
                queryApps(orderBy, queryStartTime)
            }.subscribe({ itemList ->
                AppLog.i(TAG, "getApps Finish ${System.currentTimeMillis() - queryStartTime}")
                // Same flow as getAllSignIn with the single key 9, calling removeQuery on slot 0.
                _queryResult.onNext(
                    Pair(
                        9,
                        itemList
                    )
                )
                removeQuery(0, queryStartTime)
                firstQuery.put(9, false)
                if (orderBy == " COLLATE NOCASE LIMIT 2000;" && itemList.size >= 2000) {
                    getApps(0)
                }
            }
            ) { throwable ->
                AppLog.w(TAG, "getApps $throwable")
                _queryResult.onNext(
                    Pair(
                        9,
                        ArrayList()
                    )
                )
                removeQuery(0, queryStartTime)
                firstQuery.put(9, false)
            }
        // Same dispose rule as getAllSignIn, keyed on 9.
        if (!firstQuery.get(9, true))
            appQueryDisposable?.dispose()
        appQueryDisposable = disposable
        compositeDisposable.add(disposable)
    }

    override fun getManual(delay: Long, orderBy: String) {
        val queryStartTime = System.currentTimeMillis()

        val disposable = Single.timer(delay, java.util.concurrent.TimeUnit.MILLISECONDS)
            .flatMap {
                queryManual(orderBy, queryStartTime)
            }.subscribe({ itemList ->
                AppLog.d(TAG, "getManual Finish")
                // Publishes under key 10 and calls removeQuery on slot 1.
                _queryResult.onNext(Pair(10, itemList))
                removeQuery(1, queryStartTime)
                firstQuery.put(10, false)
                // Repeats only when exactly 2000 rows come back, whereas the other two get methods
                // repeat on 2000 or more.
                if (orderBy == " COLLATE NOCASE LIMIT 2000;" && itemList.size == 2000) {
                    getManual(0)
                }
            }
            ) { throwable ->
                AppLog.w(TAG, "getManual $throwable")
                _queryResult.onNext(Pair(10, ArrayList()))
                removeQuery(1, queryStartTime)
                firstQuery.put(10, false)
            }
        if (!firstQuery.get(10, true))
            manualQueryDisposable?.dispose()
        manualQueryDisposable = disposable
        compositeDisposable.add(disposable)
    }

    /**
     * Loads once immediately, then reloads the key 0 to 3 data whenever either URI reports a
     * change. registerContentObserver is called after both callbacks are in place.
     */
    override fun subscribeIdPassword(item: Int) {
        this.item = item
        getAllSignIn(0)
        subscribeChange(
            DataBaseConst.EASYSIGNIN_URI,
            {
                getAllSignIn(0)
            })
        subscribeChange(
            DataBaseConst.PASSKEY_LOCAL_URI,
            {
                getAllSignIn(0)
            })
        registerContentObserver(
            DataBaseConst.EASYSIGNIN_URI,
            DataBaseConst.PASSKEY_LOCAL_URI
        )
    }

    override fun onFinish() {
        // clear disposes every subscription the get methods added, so pending timers and queries
        // stop before the subjects below are completed.
        compositeDisposable.clear()
        unregisterContentObserver()
        progressSubject.let { sparseArr ->
            for (i in 0 until 3) {
                sparseArr[i]?.onComplete()
            }
            sparseArr.clear()
        }
        queryTokenList.let { sparseArr ->
            for (i in 0 until 3) {
                sparseArr[i]?.clear()
            }
            sparseArr.clear()
        }
        contentObservableMap.let { map ->
            map.entries.stream().forEach { (_, bSubject) -> bSubject.onComplete() }
            map.clear()
        }
        nameHash.clear()
        // After onComplete, later onNext calls on _queryResult are ignored, so a result that
        // arrives late cannot reach observers.
        _queryResult.onComplete()
        allSignInDisposable?.dispose()
        appQueryDisposable?.dispose()
        manualQueryDisposable?.dispose()
    }

    /**
     * Falls back to a single false when no progress subject exists for index.
     */
    override fun subscribeProgressVisibility(index: Int): Observable<Boolean> =
        progressSubject[index]?.compose(
            RxUtils.asyncObservable<Boolean>()
        ) ?: run {
            Observable.just(false)
        }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        internal val TAG = IdPasswordRepositoryImpl::class.java.simpleName
    }
}

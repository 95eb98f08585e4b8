/*
 * Declares how saved sign-in items are loaded, streamed and deleted. Callers start getManual,
 * getApps or getAllSignIn, and the results are exposed through queryResult as an Int paired with a
 * WebItem list.
 */
package com.samsung.android.samsungpass.main.dashboard.repository

import com.samsung.android.samsungpass.websignin.model.WebItem
import io.reactivex.rxjava3.core.Observable

interface IdPasswordRepository {
    companion object {
        /**
         * Row cap used only inside ORDER_BY_LIMIT; ORDER_BY itself has no limit.
         */
        const val LIMIT = 2000
        const val ORDER_BY: String = " COLLATE NOCASE;"
        /**
         * Expands to " COLLATE NOCASE LIMIT 2000;". A caller that passes it instead of the default
         * ORDER_BY gets at most 2000 rows, sorted without regard to case.
         */
        const val ORDER_BY_LIMIT: String = " COLLATE NOCASE LIMIT $LIMIT;"
    }

    var item: Int

    fun subscribeProgressVisibility(index: Int): Observable<Boolean>
    val queryResult: Observable<Pair<Int, List<WebItem>>>
    fun subscribeIdPassword(item: Int)
    fun getManual(delay: Long, orderBy: String = ORDER_BY)
    fun getApps(delay: Long, orderBy: String = ORDER_BY)
    fun getAllSignIn(delay: Long, orderBy: String = ORDER_BY)
    fun onFinish()
    fun deleteItems(tabIndex: Int, idList: List<Long>, webItemList: List<WebItem>?)
}

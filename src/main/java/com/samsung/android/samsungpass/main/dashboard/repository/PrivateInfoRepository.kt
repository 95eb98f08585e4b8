package com.samsung.android.samsungpass.main.dashboard.repository

import el.d0_2
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList

interface PrivateInfoRepository {
    fun subscribeProgressVisibility(index: Int): Observable<Boolean>
    fun getQueryResult(): Observable<d0_2>
    fun subscribeMyData(item: Int)
    fun deleteItems(tabIndex: Int, idList: ArrayList<Long>)
    /**
     * Unlike IdPasswordRepository, delay defaults to 0 here.
     */
    fun getCards(delay: Long = 0L)
    fun getAddress(delay: Long = 0L)
    fun getNotes(delay: Long = 0L)
    fun onFinish()
}

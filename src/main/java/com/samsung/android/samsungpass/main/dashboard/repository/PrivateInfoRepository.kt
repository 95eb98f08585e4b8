/*
 * Declares loading and deletion of cards, addresses and notes. Results are exposed as a stream of
 * an Int paired with an AutoFillFormItem list, and each load method defaults to a zero delay.
 */
package com.samsung.android.samsungpass.main.dashboard.repository

import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList

interface PrivateInfoRepository {
    fun subscribeProgressVisibility(index: Int): Observable<Boolean>
    val queryResult: Observable<Pair<Int, ArrayList<AutoFillFormItem>>>
    fun subscribeMyData(item: Int)
    fun deleteItems(tabIndex: Int, idList: ArrayList<Long>)
    fun getCards(delay: Long = 0L)
    fun getAddress(delay: Long = 0L)
    fun getNotes(delay: Long = 0L)
    fun onFinish()
}

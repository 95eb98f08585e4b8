/*
 * Declares what an autofill item list screen with tabs needs from its view model: the selected
 * tab, item and group, title resources, and per-tab adapters, progress streams, index scroll
 * managers and multi-item deletion. Callers set it up from an Intent and can start its
 * subscriptions or refresh the UPI item. The companion checks whether the UPI account table
 * answers a query.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.indexscroll.widget.SeslIndexScrollView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.main.dashboard.indexscroll.IndexScrollManager
import com.samsung.android.samsungpass.websignin.samsungpayupi.SamsungPayUPIManager
import com.samsung.android.samsungpass.websignin.ui.common.OnViewHolderListener
import io.reactivex.rxjava3.core.Observable

interface AutofillListViewModel {
    var selectedTab: Int
    var item: Int
    var group: Int

    /**
     * The annotation targets the getter, so callers see the returned Int as a string resource id.
     */
    @get:StringRes
    val activityTitle: Int
    val tabs: IntArray
    val itemTypeTitle: Int

    fun initByIntent(intent: Intent)
    fun startSubscribe()
    fun updateUPIItem()
    fun isEmpty(index: Int): Boolean
    fun subscribeProgressVisibility(index: Int): Observable<Boolean>
    /**
     * The star-projected return type lets each tab supply its own adapter class.
     */
    fun getAdapter(context: Context, index: Int, viewHolderListener: OnViewHolderListener): RecyclerView.Adapter<*>
    fun setIndexScrollManager(tabIndex: Int, indexScrollView: SeslIndexScrollView?, listView: RecyclerView?)
    fun getItem(index: Int): Int
    fun getIndexScrollManager(tabIndex: Int): IndexScrollManager
    @StringRes
    fun getTabTitle(item: Int): Int
    fun deleteMultiSelectItems(type: Int, selectedIds: List<Long>): Observable<Boolean>
    fun canAddItem(seletedTab: Int): Boolean
    fun addBrowserTip()

    companion object {
        const val TAG = "AutofillListViewModel"

        // True when the UPI account table can be queried; the cursor is closed right away.
        fun isUpiCursorAvailable(): Boolean {
            // A null cursor gives false; a non-null cursor gives true even with zero rows, and use
            // closes it first.
            return SamsungPassApplicationContext.getApplicationContext().contentResolver.query(
                Uri.withAppendedPath(
                    SamsungPayUPIManager.getInstance().UPI_TABLE_URI,
                    "UPIAccountInfo"
                ), SamsungPayUPIManager.getInstance().UPI_PROJECTION, null, null,
                null
            )?.use { true } ?: false
        }
    }
}

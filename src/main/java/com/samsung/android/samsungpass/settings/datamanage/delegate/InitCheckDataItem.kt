/*
 * Handles a check change for one data type row. It clears the all-data box when an item is
 * unchecked, sets that item's own checkbox and, on the export screen only, logs an analytics event
 * for that type.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate

import android.widget.CheckBox

import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.databinding.LayoutSelectDataBinding
import com.samsung.android.samsungpass.settings.datamanage.ui.ExportMyDataActivity

internal class InitCheckDataItem(
    private val selectDataBinding: LayoutSelectDataBinding,
    private val delegate: BaseMyDataDelegate,
    private val index: Int
) : (Boolean) -> Unit {

    companion object {
        /**
         * The index picks both the checkbox entry in delegate.dataSelectList and the analytics
         * event: 0 is sign-in, 1 is card, 2 is address and 3 is memo.
         */
        private const val INDEX_SIGNIN_DATA = 0
        private const val INDEX_CARD_DATA = 1
        private const val INDEX_ADDRESS_DATA = 2
        private const val INDEX_MEMO_DATA = 3
    }

    override fun invoke(isChecked: Boolean) {
        // Unchecking one item while allData is checked also unchecks delegate.allCheck. Checking
        // an item never sets the all box here.
        if (selectDataBinding.allData.isChecked) {
            if (!isChecked) {
                delegate.allCheck.isChecked = isChecked
            }
        }
        (delegate.dataSelectList.get(index) as CheckBox).isChecked = isChecked

        // Events are logged only for ExportMyDataActivity, and an index outside 0 to 3 logs
        // nothing.
        if (delegate.context is ExportMyDataActivity) {
            when (index) {
                INDEX_MEMO_DATA -> {
                    SamsungAnalyticsLog.insertEvent("108", "1068", isChecked)
                }
                INDEX_ADDRESS_DATA -> {
                    SamsungAnalyticsLog.insertEvent("108", "1067", isChecked)
                }
                INDEX_CARD_DATA -> {
                    SamsungAnalyticsLog.insertEvent("108", "1066", isChecked)
                }
                INDEX_SIGNIN_DATA -> {
                    SamsungAnalyticsLog.insertEvent("108", "1065", isChecked)
                }
            }
        }
    }
}

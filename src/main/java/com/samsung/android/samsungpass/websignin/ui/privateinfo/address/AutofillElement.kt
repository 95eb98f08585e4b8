/*
 * Links one address field to its edit and view layouts, the getter that reads it, analytics log
 * names and a column name.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address

import com.samsung.android.samsungpass.websignin.model.AutoFillFormAddressItem

data class AutofillElement(
    var editElement: LayoutElement,
    var viewElement: LayoutElement,
    var method: AutoFillFormAddressItem.AddressItemGetter,
    var samsungAnalyticsEditLog: String,
    var samsungAnalyticsAddLog: String,
    var columnName: String
)

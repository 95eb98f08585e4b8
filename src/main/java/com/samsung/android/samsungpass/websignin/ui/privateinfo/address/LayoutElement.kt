/*
 * Groups four integer ids for the views of one address field row.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address

data class LayoutElement(
    var layoutId: Int,
    var editTextId: Int,
    var textViewId: Int,
    var enclosingLayoutId: Int
)

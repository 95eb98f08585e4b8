/*
 * Holds a RecyclerView row whose layout contains a Knox icon container, found once at
 * construction.
 */
package com.samsung.android.samsungpass.websignin.ui.common

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.R

class KnoxImageIconHolder(v: View) : RecyclerView.ViewHolder(v) {
    /**
     * The non-null assertion makes construction throw if the row view has no knox_icon_layout.
     */
    val knoxIconLayout: LinearLayout = v.findViewById<LinearLayout>(R.id.knox_icon_layout)!!
}

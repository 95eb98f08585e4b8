/*
 * Holds the views of an empty-state list row. The empty layout is required, and the !! throws
 * while the holder is built if it is missing. The title and description are nullable and may be
 * absent from the layout.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R

open class EmptyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val mEmptyLayout: ConstraintLayout
    var mTitle: TextView?
    var mDescription: TextView?

    init {
        mEmptyLayout = v.findViewById<ConstraintLayout>(R.id.empty)!!
        mTitle = v.findViewById(R.id.empty_title)
        mDescription = v.findViewById(R.id.empty_description)
    }
}

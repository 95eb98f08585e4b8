/*
 * Holds the empty row's container and title views, looked up once so the adapter can set the
 * no-history text on bind.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R

class CertificateHistoryEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val emptyView = itemView.findViewById<ConstraintLayout>(R.id.empty)
    val title = itemView.findViewById<TextView>(R.id.empty_title)
}

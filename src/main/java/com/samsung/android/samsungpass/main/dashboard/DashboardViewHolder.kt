/*
 * Holds a dashboard list item's root view, exposing it as view.
 */
package com.samsung.android.samsungpass.main.dashboard

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DashboardViewHolder(val view: View) : RecyclerView.ViewHolder(view)

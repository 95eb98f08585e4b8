/*
 * Holds a pager item's generated binding and hands its root view to RecyclerView. Callers reach
 * child views through binding.
 */
package com.samsung.android.samsungpass.main.dashboard

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.databinding.ViewAutofillListPagerItemBinding

class ViewPagerHolder(val binding : ViewAutofillListPagerItemBinding):RecyclerView.ViewHolder(binding .root)

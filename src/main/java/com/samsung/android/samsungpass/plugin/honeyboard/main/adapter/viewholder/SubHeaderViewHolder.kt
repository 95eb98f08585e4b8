package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardListItemSubheaderBinding

/**
 * This holder will show the sub header list item.
 */
class SubHeaderViewHolder(val binding: HoneyboardListItemSubheaderBinding) :
    RecyclerView.ViewHolder(binding.root)

package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardListItemAddBinding

/**
 * This holder will show the add list item.
 */
class AddViewHolder(val binding: HoneyboardListItemAddBinding) : RecyclerView.ViewHolder(binding.root)

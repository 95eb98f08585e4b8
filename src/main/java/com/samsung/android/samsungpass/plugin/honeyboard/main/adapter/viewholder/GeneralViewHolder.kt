package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardListItemGeneralBinding

/**
 * This holder will show the general list item.
 */
class GeneralViewHolder(val binding: HoneyboardListItemGeneralBinding) : RecyclerView.ViewHolder(binding.root)

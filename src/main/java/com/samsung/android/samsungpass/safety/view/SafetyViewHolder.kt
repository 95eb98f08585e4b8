/*
 * Keeps a row's inflated binding so the adapter reaches its views directly.
 */
package com.samsung.android.samsungpass.safety.view

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.databinding.SafetyItemBinding

class SafetyViewHolder(
    val binding: SafetyItemBinding
) : RecyclerView.ViewHolder(binding.root)

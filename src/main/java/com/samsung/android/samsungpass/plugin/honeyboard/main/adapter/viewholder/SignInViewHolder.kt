package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardListItemSigninBinding

/**
 * This holder will show the sign-in list item.
 */
class SignInViewHolder(val binding: HoneyboardListItemSigninBinding) : RecyclerView.ViewHolder(binding.root)

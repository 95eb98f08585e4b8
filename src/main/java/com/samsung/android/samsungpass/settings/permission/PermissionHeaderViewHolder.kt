/*
 * Holds a header row's binding so the adapter can set header and closing-description items on it.
 */
package com.samsung.android.samsungpass.settings.permission

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.databinding.AdapterItemPermissionHeaderBinding

class PermissionHeaderViewHolder(val binding: AdapterItemPermissionHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {
}

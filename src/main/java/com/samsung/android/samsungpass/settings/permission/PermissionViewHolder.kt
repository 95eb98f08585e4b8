/*
 * Holds a permission row's binding so the adapter can set that row's PermissionItem on it each
 * time it binds.
 */
package com.samsung.android.samsungpass.settings.permission

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.databinding.AdapterItemPermissionBinding

class PermissionViewHolder(binding: AdapterItemPermissionBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding: AdapterItemPermissionBinding

    init {
        this.binding = binding
    }
}

/*
 * Shows AppInfo entries in a RecyclerView, diffing each submitted list on package name and then
 * equality. Each row's binding receives both the shared view model and its AppInfo, so layout
 * expressions can call back into the view model.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.databinding.AppInfoItemBinding
import com.samsung.android.samsungpass.websignin.model.AppInfo

class AppInfoListAdapter(private val viewModel: AppOrWebsiteAddressInputViewModel) : ListAdapter<AppInfo, AppInfoListAdapter.ViewHolder>(
    AppInfoDiffCallback()
) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(viewModel, item!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    class ViewHolder private constructor(val binding: AppInfoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModel: AppOrWebsiteAddressInputViewModel, item : AppInfo) {
            binding.viewmodel = viewModel
            binding.appInfo = item
            // Applying bindings now, not on the next frame, keeps a recycled row from briefly
            // showing the previous item's data.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches row views itself.
                val binding = AppInfoItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

    class AppInfoDiffCallback : DiffUtil.ItemCallback<AppInfo>() {
        override fun areItemsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean {
            // Two entries are the same row when their package names match, even if other fields
            // differ.
            return oldItem.packageName == newItem.packageName
        }

        override fun areContentsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean {
            // A matching row is rebound only when AppInfo's equals reports a difference.
            return oldItem == newItem
        }
    }
}

/*
 * Row holder that keeps the data binding, so the adapter can reach the row's views and item.
 */
package com.samsung.android.samsungpass.settings.notices

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.databinding.AdapterItemAnnouncementBinding

class AnnouncementListViewHolder internal constructor(val binding: AdapterItemAnnouncementBinding) : RecyclerView.ViewHolder(binding.root)

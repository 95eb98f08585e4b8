/*
 * Wraps a data-bound row view. bind sets the item variable and runs the pending bindings at once,
 * so the row shows the new values before it is laid out.
 */
package com.samsung.android.samsungpass.settings.notification

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.databinding.ViewNotificationItemBinding

class NotificationViewHolder(val viewBinding: ViewNotificationItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(notificationItem: NotificationItem) {
        viewBinding.item = notificationItem
        viewBinding.executePendingBindings()
    }
}

/*
 * Holds a row's title and its optional description for binding into the item layout.
 */
package com.samsung.android.samsungpass.settings.notification

class NotificationItem(
    val title: String,
    val description: String?
)

/*
 * Supplies announcement items, directly or as a Single, and clears new flags. The constants are
 * the Bundle keys used to pass an item to the detail screen.
 */
package com.samsung.android.samsungpass.settings.notices

import io.reactivex.rxjava3.core.Single

interface AnnouncementViewModel {
    fun getAnnouncementList(): ArrayList<AnnouncementListItem>

    fun queryAnnouncementList(): Single<ArrayList<AnnouncementListItem>>

    fun clearNewAnnouncementAll()

    companion object {
        const val ANNOUNCEMENT_INFO = "announcement_info"
        const val ANNOUNCEMENT_TITLE = "title"
        const val ANNOUNCEMENT_DATE = "date"
        const val ANNOUNCEMENT_CONTENT_TYPE = "content_type"
        const val ANNOUNCEMENT_CONTENT = "content"
    }
}

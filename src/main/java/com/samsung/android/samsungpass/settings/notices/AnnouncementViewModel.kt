package com.samsung.android.samsungpass.settings.notices

import reactive.flow.u_2

interface AnnouncementViewModel {
    fun getAnnouncementList(): ArrayList<AnnouncementListItem>

    fun queryAnnouncementList(): u_2<ArrayList<AnnouncementListItem>>

    fun clearNewAnnouncementAll()

    companion object {
        // Intent extra key for the bundle; the other four keys are entries inside that bundle.
        const val ANNOUNCEMENT_INFO = "announcement_info"
        const val ANNOUNCEMENT_TITLE = "title"
        const val ANNOUNCEMENT_DATE = "date"
        const val ANNOUNCEMENT_CONTENT_TYPE = "content_type"
        const val ANNOUNCEMENT_CONTENT = "content"
    }
}

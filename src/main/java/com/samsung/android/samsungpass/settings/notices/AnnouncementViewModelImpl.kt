/*
 * Builds announcement items from AnnounceListHelper's stored list on first request and caches them
 * until the view model is cleared. Each stored announcement with a positive aid becomes an item
 * whose read and new flags are looked up by that id. queryAnnouncementList wraps the same cached
 * lookup in a Single. clearNewAnnouncementAll checks the cache before asking the helper to reset
 * the new flags.
 */
package com.samsung.android.samsungpass.settings.notices

import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.remote.server.api.model.Announcement
import io.reactivex.rxjava3.core.Single

class AnnouncementViewModelImpl: ViewModel(), AnnouncementViewModel {

    /**
     * Returned as the same object, so callers share this list.
     */
    private var localAnnouncementList: ArrayList<AnnouncementListItem> = ArrayList()

    private fun getCurrentNewItemCnt():Int {
        var newItemCnt = 0
        for (element in localAnnouncementList) {
            if(element.newStatus) {
                newItemCnt++
            }
        }
        return newItemCnt
    }

    public override fun onCleared() {
        super.onCleared()
        localAnnouncementList.clear()
    }

    override fun getAnnouncementList(): ArrayList<AnnouncementListItem> {

        // An empty cache triggers a reload, so when the helper has no valid announcements the
        // lookup repeats on every call.
        if (localAnnouncementList.isEmpty()) {
            val announcementListItemList = ArrayList<AnnouncementListItem>()
            val announcementList:List<Announcement> = AnnounceListHelper.getAnnouncementList()
            if (announcementList.isNotEmpty()) {
                for (announcement in announcementList) {
                    val id = announcement.aid.toString()
                    // Announcements with an aid of zero or below are skipped.
                    if (announcement.aid > 0) {
                        announcementListItemList.add(
                            AnnouncementListItem(
                                id,
                                announcement.subject,
                                announcement.contentType,
                                announcement.content,
                                announcement.time,
                                AnnounceListHelper.getAnnouncementUnReadStatus(id),
                                AnnounceListHelper.getAnnouncementNewStatus(id),
                                AnnouncementListAdapter.ANNOUNCEMENT_LIST_ITEM
                            )
                        )
                    }
                }
            }
            localAnnouncementList.addAll(announcementListItemList)
        }
        return localAnnouncementList
    }

    override fun queryAnnouncementList(): Single<ArrayList<AnnouncementListItem>> {
        return Single.create {
            // The list is built when a subscriber subscribes, on whichever thread subscribes.
            it.onSuccess(getAnnouncementList())
        }
    }

    override fun clearNewAnnouncementAll() {
        // Counts from the cache, so before getAnnouncementList has run the count is 0 and nothing
        // is cleared.
        if (getCurrentNewItemCnt() > 0) {
            AnnounceListHelper.clearNewAnnouncementAll()
        }
    }

}

/*
 * Page of announcements with a hasMore flag and a server timestamp; the list is nullable, so
 * callers must handle its absence.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class GetAnnouncementsResponse(
    resultCode: String,
    resultMessage: String,
    val hasMore: Boolean,
    val serverTimestamp: Long,
    val announcementList: ArrayList<Announcement>?
) : SPassDefaultResponse(resultCode, resultMessage)

/*
 * Keeps the announcement list in app preferences as numbered slots. Slot i holds the announcement
 * JSON under a prefixed key, plus unread, new and plain-format flags, and a counter records how
 * many slots exist. Slots are append-only: new items take the slot equal to the counter, deletions
 * overwrite a slot with a sentinel string, and the counter returns to zero only when the whole
 * list is cleared. Lookups walk the slots from zero, and reading a slot stored in the old format
 * converts it to plain storage as a side effect. saveAnnouncementList merges server changes by
 * opcode, while getAnnouncementList builds the visible list and marks duplicates deleted.
 */
package com.samsung.android.samsungpass.settings.notices

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.server.api.model.Announcement
import com.samsung.android.samsungpass.remote.server.api.model.GetAnnouncementsResponse

import org.json.JSONException
import org.json.JSONObject

/**
 * Announcement List Helper class to keep the status and add/remove the announcement item.
 */
class AnnounceListHelper @Throws(IllegalAccessException::class) private constructor() { // This is a utility class with only static members

    /**
     * Throwing here blocks every instance, reflective ones included, so only the companion members
     * are usable.
     */
    init {
        throw IllegalAccessException("Do not instantiate this")
    }

    companion object {

        private val TAG = AnnounceListHelper::class.java.simpleName
        /**
         * This sentinel is stored as a slot's text to mark it deleted. Slots are never removed, so
         * the indices of later items stay stable.
         */
        private const val ANNOUNCEMENT_DELETED_MAGIC = "AAA_DELETED_MMM_KEY"
        /**
         * Searches and extractIntField return this when nothing matches. It is also the default
         * for the plain counter, where it means the counter has not been migrated yet.
         */
        const val ID_NOT_FOUND = -1
        const val ANNOUNCEMENT_OPCODE_NEW = 1
        const val ANNOUNCEMENT_OPCODE_MODIFIED = 2
        const val ANNOUNCEMENT_OPCODE_DELETED = 3
        /**
         * Per-slot keys are built by appending the slot index to these prefixes. For example, slot
         * 2's text is stored under announcement_2 and its new flag under announcement_new_2.
         */
        const val KEY_ANNOUNCEMENT_PREFIX = "announcement_"
        const val KEY_ANNOUNCEMENT_UNREAD_PREFIX: String = "announcement_unread_"
        const val KEY_ANNOUNCEMENT_NEW_PREFIX: String = "announcement_new_"
        const val KEY_ANNOUNCEMENT_COUNTER = "announcement_cnt"
        const val KEY_ANNOUNCEMENT_PLAIN_COUNTER = "announcement_plain_cnt"
        const val KEY_ANNOUNCEMENT_PLAIN_PREFIX: String = "announcement_plain_"

        @JvmStatic
        private fun isDeletedAnnouncement(item: String?): Boolean {
            if (ANNOUNCEMENT_DELETED_MAGIC == item) {
                return true
            }
            return false
        }

        @JvmStatic
        private fun extractIntField(fullItem: String?, key: String): Int {
            // Null input, malformed JSON and a missing key all yield ID_NOT_FOUND. JSON errors are
            // logged, not thrown.
            var intField: Int = ID_NOT_FOUND
            if (fullItem != null) {
                try {
                    intField = JSONObject(fullItem).getInt(key)
                } catch (e: JSONException) {
                    AppLog.e(TAG, "extractIntField, JSONObject.getInt(key) failed", e)
                }
            }
            return intField
        }

        @JvmStatic
        fun extractID(fullItem: String?): String {
            // The id is the aid field rendered as a string, so a slot without a readable aid
            // yields "-1".
            var id = extractIntField(fullItem, "aid")
            AppLog.d(TAG, "Extracting ID: $id")
            return id.toString()
        }

        /**
         * The Announcement String could be stored in plain text format or a encrypted text format based on
         * true/false value of the specified Index. This method checks the value of that index and decrypts
         * the data if any.
         */
        private fun getAnnouncementString(index: Int): String? {
            // Migrate the value from cipher to text
            val result: String?
            if (SPassPref.getBool("$KEY_ANNOUNCEMENT_PLAIN_PREFIX$index", false)) {
                // Migrated to plain text
                result = SPassPref.getPlainString("$KEY_ANNOUNCEMENT_PREFIX$index", "")
            } else {
                // For an old-format slot, the value is read once and written back as plain text,
                // and the unread and new flags are copied into plain booleans. The plain flag is
                // set last, so this conversion runs only once per slot.
                result = SPassPref.getString("$KEY_ANNOUNCEMENT_PREFIX$index",
                        null /* no default */, false)
                // Convert the cipher to plain text
                SPassPref.setPlainString("$KEY_ANNOUNCEMENT_PREFIX$index", result)

                SPassPref.setBool("$KEY_ANNOUNCEMENT_UNREAD_PREFIX$index",
                        SPassPref.getBoolean("$KEY_ANNOUNCEMENT_UNREAD_PREFIX$index", false, false)
                )
                SPassPref.setBool("$KEY_ANNOUNCEMENT_NEW_PREFIX$index",
                        SPassPref.getBoolean("$KEY_ANNOUNCEMENT_NEW_PREFIX$index", false, false)
                )

                SPassPref.setBool("$KEY_ANNOUNCEMENT_PLAIN_PREFIX$index", true)
            }
            return result
        }

        fun getAnnouncementCount(): Int {
            // Counting goes through getAnnouncementList, so it also marks duplicate slots deleted
            // and may clear the whole list.
            return getAnnouncementList().size
        }

        /**
         * Returns the total announcement count. If the plain text counter is not stored yet, the
         * encrypted counter is read and migrated to the plain text counter.
         */
        @JvmStatic
        fun getAnnouncementCounter(): Int {
            // A negative plain counter means it was never written, so the old counter (default 0)
            // is copied over. Example: on a fresh install the plain read gives -1 and the old read
            // gives 0, so 0 is stored and returned.
            var cnt = SPassPref.getPlainInt(KEY_ANNOUNCEMENT_PLAIN_COUNTER, ID_NOT_FOUND)
            // Migrate the counter from cipher to text
            if (cnt < 0) {
                cnt = SPassPref.getInt(KEY_ANNOUNCEMENT_COUNTER, 0, false)
                SPassPref.setPlainInt(KEY_ANNOUNCEMENT_PLAIN_COUNTER, cnt)
            }

            return cnt
        }

        fun getAnnouncementList(): ArrayList<Announcement> {
            val result: ArrayList<Announcement> = ArrayList<Announcement>()
            val idList: ArrayList<Int> = ArrayList<Int>()
            val cnt = getAnnouncementCounter()
            AppLog.i(TAG, "${ "getAnnouncementList : " + cnt }")
            // Slots are scanned in index order. The first slot holding a given aid wins, and later
            // slots with the same aid are marked deleted.
            for (i in 0 until cnt) {
                val item: String?
                try {
                    item = getAnnouncementString(i)
                } catch (e: ClassCastException) {
                    // A ClassCastException while reading any slot discards everything collected so
                    // far and stops the scan. It also sets last_announcement_time to 0. The empty
                    // result then triggers clearAnnouncementList below.
                    result.clear()
                    SPassPref.set("last_announcement_time", 0)
                    break
                }
                if (isDeletedAnnouncement(item)) {
                    AppLog.i(TAG, "Item SPref index: $i is deleted. Ignoring")
                } else {
                    try {
                        // Gson returns null for a null item, which is skipped. Malformed JSON is
                        // logged and skipped, but its slot is left in place.
                        val announcement: Announcement? = Gson().fromJson(item, Announcement::class.java)
                        if (announcement != null) {
                            AppLog.d(TAG, "KEY: " + KEY_ANNOUNCEMENT_PREFIX + i + "  => " + announcement)
                            if (idList.contains(announcement.aid)) {
                                AppLog.e(TAG, "Item in SPref index: $i ID: ${announcement.aid} is duplicated. Deleting")
                                deleteAnnouncement(i)
                            } else {
                                idList.add(announcement.aid)
                                result.add(announcement)
                            }
                        }
                    } catch (e: JsonSyntaxException) {
                        AppLog.w(TAG, "announcementList $item $e")
                    }
                }
            }
            AppLog.i(TAG, "getAnnouncementList returns count: ${result.size}")
            // An empty result, whether every slot was deleted, unparsable or unreadable,
            // overwrites all slots and resets the counter to 0. Later additions therefore start
            // again at slot 0.
            if (result.size == 0) {
                clearAnnouncementList()
            }
            return result
        }

        /**
         * Marks the item as read and no longer new.
         */
        @JvmStatic
        fun setAnnouncementMarkedRead(strId: String?) {
            // Only the first live slot holding this id is updated. The search may also convert
            // old-format slots along the way.
            val index: Int = searchAnnouncementById(strId)
            AppLog.i(TAG, "setAnnouncementMarkedRead id $strId")
            if (index != ID_NOT_FOUND) {
                SPassPref.setBool("$KEY_ANNOUNCEMENT_UNREAD_PREFIX$index", false)
                SPassPref.setBool("$KEY_ANNOUNCEMENT_NEW_PREFIX$index", false)
            } else {
                AppLog.e(TAG, "setAnnouncementMarkedRead: $strId is not found in the db")
            }
        }

        @JvmStatic
        fun getAnnouncementUnReadStatus(strId: String): Boolean {
            var status = false
            val index: Int = searchAnnouncementById(strId)
            if (index != ID_NOT_FOUND) {
                // The unread state is read in the slot's format: the plain boolean when the plain
                // flag is set, otherwise the old-format stored value.
                status = if (SPassPref.getBool("$KEY_ANNOUNCEMENT_PLAIN_PREFIX$index", false)) {
                    SPassPref.getBool("$KEY_ANNOUNCEMENT_UNREAD_PREFIX$index", false)
                } else {
                    SPassPref.getBoolean("$KEY_ANNOUNCEMENT_UNREAD_PREFIX$index", false, false)
                    // migration needs to be performed but its okay. Migration will be done in getAnnouncementString
                }
                AppLog.i(TAG, "getAnnouncementUnReadStatus id: $strId result: $status")
            } else {
                AppLog.e(TAG, "getAnnouncementUnReadStatus id: $strId is not found in the db")
            }
            return status
        }

        /**
         * Clears the new status of all items.
         */
        @JvmStatic
        fun clearNewAnnouncementAll() {
            // Every slot below the counter is touched, deleted ones included, and no slot text is
            // read, so no format conversion happens here.
            val cnt = getAnnouncementCounter()
            AppLog.i(TAG, "Clearing All new Announcement $cnt")
            for (i in 0 until cnt) {
                SPassPref.setBool("$KEY_ANNOUNCEMENT_NEW_PREFIX$i", false)
            }
        }

        @JvmStatic
        fun getAnnouncementNewStatus(strId: String): Boolean {
            val index = searchAnnouncementById(strId)
            var status = false
            if (index != ID_NOT_FOUND) {
                status = if (SPassPref.getBool("$KEY_ANNOUNCEMENT_PLAIN_PREFIX$index", false)) {
                    SPassPref.getBool("$KEY_ANNOUNCEMENT_NEW_PREFIX$index", false)
                } else {
                    SPassPref.getBoolean("$KEY_ANNOUNCEMENT_NEW_PREFIX$index", false, false)
                    // migration needs to be performed but its okay. Migration will be done in getAnnouncementString
                }
                AppLog.i(TAG, "getAnnouncementNewStatus id $strId result: $status")
            } else {
                AppLog.e(TAG, "getAnnouncementNewStatus id: $strId is not found in the db")
            }
            return status
        }

        /**
         * Counts the total number of items marked as new.
         */
        fun getNewAnnouncementsCount(): Int {
            var count = 0
            val cnt = getAnnouncementCounter()
            AppLog.i(TAG, "getNewAnnouncementsCount cur total cnt: $cnt")
            for (i in 0 until cnt) {
                // New flags are counted across all slots without checking for the deleted
                // sentinel. deleteAnnouncement clears the new flag, so deleted slots add nothing.
                val status : Boolean = if (SPassPref.getBool("$KEY_ANNOUNCEMENT_PLAIN_PREFIX$i", false)) {
                    SPassPref.getBool("$KEY_ANNOUNCEMENT_NEW_PREFIX$i", false)
                } else {
                    SPassPref.getBoolean("$KEY_ANNOUNCEMENT_NEW_PREFIX$i", false)
                    // migration needs to be performed but its okay. Migration will be done in getAnnouncementString
                }
                if (status) {
                    count++
                }
            }
            return count
        }

        // This function is called to search for the specified index in the SPref.
        @JvmStatic
        private fun searchAnnouncementById(strID: String?): Int {
            var item : String?
            val cnt = getAnnouncementCounter()
            AppLog.i(TAG, "search Announcement by ID: "+strID+". Current Item Count: "+cnt)
            // A counter of zero or below returns at once, without reading any slot.
            if (cnt <= 0) {
                return ID_NOT_FOUND
            }

            var i = 0
            while (i < cnt) {
                // Reading a slot converts it to plain storage when needed, so a search can write
                // to preferences.
                item = getAnnouncementString(i)
                if (isDeletedAnnouncement(item)) {
                    AppLog.d(TAG, "Search: Discarding SPref Index: "+i+" because it is deleted")
                } else if (extractID(item).equals(strID)) {
                    AppLog.d(TAG, "ID: "+strID+" is found at SPref Index: "+i)
                    return i
                }
                i++
            }
            return ID_NOT_FOUND
        }

        /**
         * Merges the list fetched from the server into the stored list.
         * For each item, search for its ID in the internal DB and apply its OpCode (New/Modified/Deleted).
         */
        fun saveAnnouncementList(announcementsResponse: GetAnnouncementsResponse) {
            var opCode: Int
            var item: String
            var index: Int
            if (announcementsResponse.announcementList != null) {
                AppLog.i(TAG, "saveAnnouncementList.")
                val iterator: Iterator<Announcement?> = announcementsResponse.announcementList!!.iterator()
                while (iterator.hasNext()) {
                    val announcement = iterator.next()
                    // Each server item is looked up just before it is applied. Later items in the
                    // same response therefore see slots added or deleted by earlier ones.
                    index = searchAnnouncementById(announcement!!.aid.toString())
                    AppLog.i(TAG, "saveAnnouncementList. OpCode: "+announcement.opCode+" PrefIndex: "+index+" Announcement ID: "+announcement.aid)
                    if (announcement.opCode == -1) {
                        continue
                    }

                    // These guards keep the store consistent. NEW for a stored id and DELETED for
                    // an unknown id are dropped, while MODIFIED for an unknown id is inserted as a
                    // new slot. Example: aid 7 with opcode 2, no match and a counter of 3 is
                    // written to slot 3, and the counter becomes 4.
                    if (announcement.opCode == 1 && index != ID_NOT_FOUND) {
                        AppLog.e(TAG, "OpCode NEW : " + announcement.opCode + ". But ID: "+announcement.aid+" Found at "+index+" discarded")
                        continue
                    }
                    if (announcement.opCode == 3 && index == ID_NOT_FOUND) {
                        AppLog.e(TAG, "OpCode: deleted " + announcement.opCode + ". But ID was not Found. discarded")
                        continue
                    }
                    if (announcement.opCode == 2 && index == ID_NOT_FOUND) {
                        AppLog.e(TAG, "OpCode: modified " + announcement.opCode + ". But ID was not Found. inserting")
                        item = Gson().toJson(announcement)
                        addAnnouncement(item)
                    } else {
                        // Past the guards, index points at a stored slot for DELETED and MODIFIED.
                        // For NEW it is ID_NOT_FOUND and is not used.
                        opCode = announcement.opCode
                        when (opCode) {
                            ANNOUNCEMENT_OPCODE_DELETED -> deleteAnnouncement(index)
                            ANNOUNCEMENT_OPCODE_NEW -> {
                                item = Gson().toJson(announcement)
                                addAnnouncement(item)
                            }
                            ANNOUNCEMENT_OPCODE_MODIFIED -> {
                                item = Gson().toJson(announcement)
                                // An update rewrites the slot in place and marks it unread and new
                                // again.
                                updateAnnouncement(index, item)
                            }
                            else -> AppLog.e(TAG, "Unknown announcement opcode " + announcement.opCode)
                        }
                    }
                }
            } else {
                AppLog.i(TAG, "Save AnnouncementList is null")
            }
        }

        @JvmStatic
        fun clearAnnouncementList() {
            // Every slot below the counter is overwritten with the sentinel before the counter
            // goes to 0. The slot keys themselves remain in preferences.
            val cnt = getAnnouncementCounter()
            AppLog.i(TAG, "Clearing all announcement list")
            for (i in 0 until cnt) {
                deleteAnnouncement(i)
            }
            SPassPref.setPlainInt(KEY_ANNOUNCEMENT_PLAIN_COUNTER, 0)
        }

        @JvmStatic
        private fun addAnnouncement(item: String?) {
            // The new slot's index is the current counter, and the counter is increased last.
            // Example: with a counter of 3, the item goes to announcement_3 and the counter
            // becomes 4.
            val cnt = getAnnouncementCounter()
            AppLog.i(TAG, "Adding Announcement key: $cnt")
            AppLog.d(TAG, "Adding Announcement key: $cnt  Item: $item")
            SPassPref.setPlainString(KEY_ANNOUNCEMENT_PREFIX + cnt, item)
            SPassPref.setBool(KEY_ANNOUNCEMENT_UNREAD_PREFIX + cnt, true)
            SPassPref.setBool(KEY_ANNOUNCEMENT_NEW_PREFIX + cnt, true)
            SPassPref.setBool(KEY_ANNOUNCEMENT_PLAIN_PREFIX + cnt, true)
            SPassPref.setPlainInt(KEY_ANNOUNCEMENT_PLAIN_COUNTER, cnt + 1)
        }

        @JvmStatic
        private fun updateAnnouncement(prefIndex: Int, item: String?) {
            AppLog.i(TAG, "Modifying announcement index: $prefIndex")
            SPassPref.setPlainString(KEY_ANNOUNCEMENT_PREFIX + prefIndex, item)
            SPassPref.setBool(KEY_ANNOUNCEMENT_UNREAD_PREFIX + prefIndex, true)
            SPassPref.setBool(KEY_ANNOUNCEMENT_NEW_PREFIX + prefIndex, true)
            SPassPref.setBool(KEY_ANNOUNCEMENT_PLAIN_PREFIX + prefIndex, true)
        }

        @JvmStatic
        private fun deleteAnnouncement(prefIndex: Int) {
            AppLog.i(TAG, "Deleting announcement index: $prefIndex")
            // Deleting leaves a tombstone instead of shifting later slots, so the counter and
            // every other slot's index stay unchanged. The plain flag is set so later reads take
            // the plain path.
            SPassPref.setPlainString(KEY_ANNOUNCEMENT_PREFIX + prefIndex, ANNOUNCEMENT_DELETED_MAGIC)
            SPassPref.setBool(KEY_ANNOUNCEMENT_UNREAD_PREFIX + prefIndex, false)
            SPassPref.setBool(KEY_ANNOUNCEMENT_NEW_PREFIX + prefIndex, false)
            SPassPref.setBool(KEY_ANNOUNCEMENT_PLAIN_PREFIX + prefIndex, true)
        }
    }
}

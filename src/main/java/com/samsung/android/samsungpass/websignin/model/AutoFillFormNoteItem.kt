/*
 * Holds one autofill note, an id with a title and details, and passes it between Android
 * components as a Parcelable. Building it from an id, or calling refresh, reads that row through
 * AutoFillFormDBManager into the mutable fields, and the getters turn null into empty strings. The
 * parcel write order must match the read order in CREATOR.
 */
package com.samsung.android.samsungpass.websignin.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager

data class AutoFillFormNoteItem(
    val itemId: Long = 0L,
    private var mNoteTitle: String? = null,
    private var mNoteDetails: String? = null
) : Parcelable {

    /**
     * Reads the database during construction, so the title and details are filled when the
     * constructor returns if a row exists.
     */
    constructor(id: Long) : this(itemId = id) {
        init()
    }

    constructor(noteDetails: String?) : this() {
        mNoteDetails = noteDetails
    }

    @SuppressLint("Range")
    fun init() {
        AutoFillFormDBManager.getInstance().getAutoFillNoteData(itemId).use { cursor ->
            if (cursor != null && cursor.count > 0) {
                // Only the first row is read; when the cursor is null or empty nothing is
                // assigned, so refreshing a missing row keeps the earlier title and details.
                cursor.moveToFirst()
                mNoteTitle = cursor.getString(cursor.getColumnIndex("note_title"))
                mNoteDetails = cursor.getString(cursor.getColumnIndex("note_detail"))
            }
        }
    }

    fun getNoteTitle(): String {
        return if (mNoteTitle != null) mNoteTitle!! else ""
    }

    fun getNoteDetails(): String {
        return if (mNoteDetails != null) mNoteDetails!! else ""
    }

    fun refresh() {
        init()
    }

    override fun hashCode(): Int {
        // For example, an item with id 0 and both strings null hashes to (0 * 31 + 0) * 31 + 0 =
        // 0.
        return ((itemId.hashCode() * 31 + (mNoteTitle?.hashCode() ?: 0)
                ) * 31) + (mNoteDetails?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoFillFormNoteItem) return false
        val item = other
        return if (itemId != item.itemId) false else mNoteTitle == item.mNoteTitle && mNoteDetails == item.mNoteDetails
    }

    /**
     * Writes a long, then two strings, in the order createFromParcel reads them; changing one side
     * alone shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(itemId)
        parcel.writeString(mNoteTitle)
        parcel.writeString(mNoteDetails)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoFillFormNoteItem> = object : Parcelable.Creator<AutoFillFormNoteItem> {
            override fun createFromParcel(parcel: Parcel): AutoFillFormNoteItem {
                return AutoFillFormNoteItem(parcel.readLong(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<AutoFillFormNoteItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds the fields shared by saved autofill entries as an open Parcelable base class. The copy
 * constructor duplicates field values, equals and hashCode cover every field with favicon bytes
 * compared by content, and refresh re-runs the overridable init hook.
 */
package com.samsung.android.samsungpass.websignin.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Objects

@Parcelize
open class AbsAutoFillDetailItem(
    var itemId: Long = -1,
    var sourceType: Int = -1,
    var title: String? = null,
    var userName: String? = null,
    var password: String? = null,
    var memo: String? = null,
    var domain: String? = null,
    var favicon: ByteArray? = null
) : Parcelable {

    /**
     * The favicon is assigned by reference, so both items share one byte array.
     */
    constructor(item: AbsAutoFillDetailItem) : this() {
        itemId = item.itemId
        sourceType = item.sourceType
        title = item.title
        userName = item.userName
        password = item.password
        memo = item.memo
        domain = item.domain
        favicon = item.favicon
    }

    /**
     * The check uses is, so a subclass instance can equal a base instance whose fields all match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AbsAutoFillDetailItem) return false

        return other.run {
            // Inside run, unqualified names refer to other; favicons match when both are null or
            // their bytes are equal.
            title == this@AbsAutoFillDetailItem.title &&
                    password == this@AbsAutoFillDetailItem.password &&
                    userName == this@AbsAutoFillDetailItem.userName &&
                    memo == this@AbsAutoFillDetailItem.memo &&
                    itemId == this@AbsAutoFillDetailItem.itemId &&
                    domain == this@AbsAutoFillDetailItem.domain &&
                    sourceType == this@AbsAutoFillDetailItem.sourceType &&
                    ((this.favicon == null && this@AbsAutoFillDetailItem.favicon == null) ||
                            this.favicon.contentEquals(this@AbsAutoFillDetailItem.favicon))
        }
    }

    override fun hashCode(): Int {
        // Hashes favicon contents rather than identity, so items that equals treats as equal hash
        // alike.
        return Objects.hash(itemId, sourceType, title, userName, password, memo, domain, favicon.contentHashCode())
    }

    /**
     * Empty here; subclasses override it and refresh calls it again.
     */
    open fun init() {}

    fun refresh() = init()

    companion object {
        private val TAG = AbsAutoFillDetailItem::class.java.simpleName
        const val DETAIL_ITEM = "detail_item"
    }
}

/*
 * Holds the text, address fields, optional card details, a tag and an integer type for one
 * autofill form entry. Each secondary constructor delegates to the primary one with nulls and type
 * 0, then sets only the fields it takes, so the rest stay null or 0. indexer() exposes the title,
 * and equals and hashCode replace the data-class versions with a narrower set of fields.
 */
package com.samsung.android.samsungpass.websignin.model

import android.text.TextUtils
import com.samsung.android.samsungpass.view.Indexer
import java.util.Objects

/**
 * Because equals and hashCode are written out, the generated ones are not used, but toString, copy
 * and the componentN functions still cover all fourteen properties.
 */
data class AutoFillFormItem(
    var id: Long = 0L,
    var textTitle: String? = null,
    var textSubTitle: String? = null,
    var address2: String? = null,
    var address: String? = null,
    var city: String? = null,
    var state: String? = null,
    var zipCode: String? = null,
    var email: String? = null,
    var countryCode: String? = null,
    var type: Int = 0,
    var cardInfo: AutoFillFormCardItem? = null,
    var tag: Any? = null,
    var cardType: String? = null
) : Indexer {

    constructor(
        id: Long,
        textTitle: String?,
        textSubTitle: String?,
        type: Int
    ) : this(id, textTitle, textSubTitle, null, null, null, null, null, null, null, 0, null, null, null) {
        // Address fields, cardInfo, tag and cardType stay null.
        this.id = id
        this.textTitle = textTitle
        this.textSubTitle = textSubTitle
        this.type = type
    }

    constructor(
        id: Long,
        textTitle: String?,
        textSubTitle: String?,
        type: Int,
        address2: String?,
        address: String?,
        city: String?,
        state: String?,
        zipCode: String?,
        email: String?,
        countryCode: String?
    ) : this(id, textTitle, textSubTitle, null, null, null, null, null, null, null, 0, null, null, null) {
        // cardInfo, tag and cardType stay null.
        this.id = id
        this.textTitle = textTitle
        this.textSubTitle = textSubTitle
        this.address2 = address2
        this.address = address
        this.city = city
        this.state = state
        this.zipCode = zipCode
        this.email = email
        this.countryCode = countryCode
        this.type = type
    }

    constructor(
        id: Long,
        textTitle: String?,
        textSubTitle: String?,
        type: Int,
        countryCode: String?
    ) : this(id, textTitle, textSubTitle, null, null, null, null, null, null, null, 0, null, null, null) {
        this.id = id
        this.textTitle = textTitle
        this.textSubTitle = textSubTitle
        this.countryCode = countryCode
        this.type = type
    }

    constructor(
        id: Long,
        textTitle: String?,
        textSubTitle: String?,
        type: Int,
        cardInfo: AutoFillFormCardItem?,
        cardType: String?
    ) : this(id, textTitle, textSubTitle, null, null, null, null, null, null, null, 0, null, null, null) {
        this.id = id
        this.textTitle = textTitle
        this.textSubTitle = textSubTitle
        this.type = type
        this.cardInfo = cardInfo
        this.cardType = cardType
    }

    constructor(
        id: Long,
        textTitle: String?,
        type: Int
    ) : this(id, textTitle, null, null, null, null, null, null, null, null, 0, null, null, null) {
        this.id = id
        this.textTitle = textTitle
        this.type = type
    }

    constructor(
        id: Long,
        type: Int
    ) : this(id, null, null, null, null, null, null, null, null, null, 0, null, null, null) {
        // With textTitle null, indexer() returns an empty string for this item.
        this.id = id
        this.type = type
    }

    override fun indexer(): String {
        // A null title becomes an empty string, so callers never get null.
        return textTitle ?: ""
    }

    // Address fields are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AutoFillFormItem) {
            return false
        }
        // Two items with the same id, titles, type and countryCode but a different city or email
        // are equal; cardInfo and tag use their own equals, and TextUtils.equals counts two nulls
        // as equal.
        return id == other.id &&
                TextUtils.equals(textTitle, other.textTitle) &&
                TextUtils.equals(textSubTitle, other.textSubTitle) &&
                TextUtils.equals(countryCode, other.countryCode) &&
                type == other.type &&
                cardInfo == other.cardInfo &&
                tag == other.tag &&
                TextUtils.equals(cardType, other.cardType)
    }

    override fun hashCode(): Int {
        // Hashes exactly the eight fields equals compares, keeping both consistent; Objects.hash
        // accepts nulls.
        return Objects.hash(id, textTitle, textSubTitle, countryCode, type, cardInfo, tag, cardType)
    }
}

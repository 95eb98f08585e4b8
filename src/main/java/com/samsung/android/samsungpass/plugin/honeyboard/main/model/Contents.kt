/*
 * Models the rows of the honey board list as subclasses of Content, each carrying a view type and
 * an id. Sign-ins, cards, addresses and notes take their id from the caller and, except for
 * sign-ins and sub headers, a fixed type from the companion constants, while sub headers and add
 * rows always use id 0.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.model

/**
 * This class is a wrapping class, and contains the list item classes.
 */
class Contents {
    abstract class Content(open val viewType: Int, val id: Int)

    class SubHeader(
        override val viewType: Int,
        val title: String,
        val showMore: Boolean
    ) : Content(viewType, 0)

    open class SignIn(
        id: Int,
        val srcType: Int,
        val title: String,
        val favicon: ByteArray?,
        val userId: String,
        var password: String,
        val encryptedPassword: ByteArray,
        val memo: String,
        val digitalasset: ByteArray?,
        val preferred: Boolean,
        override val viewType: Int = TYPE_SIGN_IN
    ) : Content(viewType, id)


    /**
     * Copies every field of the given sign-in when built and sets the type to TYPE_FAVORITES, so
     * later changes to the source's password do not show up here.
     */
    class FavoritesSignIn(
        signIn: SignIn,
        var isLastItem: Boolean = false
    ) : SignIn(
        signIn.id,
        signIn.srcType,
        signIn.title,
        signIn.favicon,
        signIn.userId,
        signIn.password,
        signIn.encryptedPassword,
        signIn.memo,
        signIn.digitalasset,
        signIn.preferred,
        TYPE_FAVORITES
    )

    class Card(
        id: Int,
        val cardName: String,
        val last4digit: String,
        var cardNumber: String,
        val encryptedNumber: ByteArray,
        var brand: String
    ) : Content(TYPE_CARD, id)

    class Address(
        id: Int,
        val title: String,
        val simpleAddress: String,
        val fullAddress: String
    ) : Content(TYPE_ADDRESS, id)

    class Note(
        id: Int,
        val title: String,
        val memo: String
    ) : Content(TYPE_NOTE, id)

    class Add(val title: String, val action: String) : Content(
        TYPE_ADD,
        0
    )

    /**
     * Non-negative types mark card, address, note and sign-in rows; negative ones mark favorites,
     * the favorites header and the add row.
     */
    companion object {
        const val TYPE_SIGN_IN = 0
        const val TYPE_FAVORITES = -2
        const val TYPE_CARD = 1
        const val TYPE_ADDRESS = 2
        const val TYPE_NOTE = 3
        const val TYPE_FAVORITES_HEADER = -3
        const val TYPE_ADD = -1
    }
}

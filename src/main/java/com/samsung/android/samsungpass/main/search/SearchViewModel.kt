/*
 * Declares the search contract: a query goes in through startSearch, and results come back as
 * SearchModel values from the Observable that subscribeSearch returns, while onClickItem handles a
 * tapped result with a Context.
 */
package com.samsung.android.samsungpass.main.search

import android.content.Context
import io.reactivex.rxjava3.core.Observable

interface SearchViewModel {

    companion object {
        const val DETAIL_ITEM = "detail_item"
        const val DEFAULT = "default"
        const val CARD_ONLY = "card"
        const val ADDRESS_ONLY = "address"
        const val ID_CATEGORY = -1L
        const val ITEM_ID = "itemID"

        /**
         * These ten codes are compared with SearchItem.type by the binding adapters, so each must
         * keep a distinct value.
         */
        const val SEARCH_ITEM_TYPE_CATEGORY: Int = 0
        const val SEARCH_ITEM_TYPE_WEB: Int = 1
        const val SEARCH_ITEM_TYPE_SITE: Int = 2
        const val SEARCH_ITEM_TYPE_APP: Int = 3
        const val SEARCH_ITEM_TYPE_PASSKEY: Int = 4
        const val SEARCH_ITEM_TYPE_INTEGRATED_AUTOFILL: Int = 5
        const val SEARCH_ITEM_TYPE_AUTOFILL_FORM_ADDRESS: Int = 6
        const val SEARCH_ITEM_TYPE_AUTOFILL_FORM_CARD: Int = 7
        const val SEARCH_ITEM_TYPE_MANNUAL_SIGN_IN: Int = 8
        const val SEARCH_ITEM_TYPE_NOTES: Int = 9
    }

    var isRedirected: Boolean
    var searchResultFirst: Int

    fun startSearch(searchString: String)
    fun subscribeSearch(): Observable<SearchModel>

    fun onClickItem(searchItem: SearchItem, context: Context)
}

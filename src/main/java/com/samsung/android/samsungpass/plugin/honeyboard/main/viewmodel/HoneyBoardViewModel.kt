/*
 * Declares what a keyboard board view model provides: the selected tab, a stream of contents for
 * one view type, and a search string taken from a board request. ViewType ties each tab to its
 * title, its add-button label and its add action.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel

import com.samsung.android.honeyboard.plugins.board.BoardRequestInfo
import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents
import io.reactivex.rxjava3.core.Observable

interface HoneyBoardViewModel {
    var selectedTab: Int

    fun queryContents(viewType: ViewType, boardRequestInfo: BoardRequestInfo?): Observable<Contents.Content>

    fun getSearchString(boardRequestInfo: BoardRequestInfo?): String?

    enum class ViewType(val tabTitle: Int, val addTitle: Int, val addAction: String) {
        // Each entry pairs two string resource ids with an action from the companion. SEARCH holds
        // -1 for both ids and an empty action, so code that reads these fields must handle it
        // separately.
        NOTE(R.string.tab_notes, R.string.button_add_note, ACTION_ADD_NOTE),
        CARD(R.string.tab_cards, R.string.button_add_card, ACTION_ADD_CREDIT_CARD),
        ADDRESS(R.string.tab_addresses, R.string.button_add_address, ACTION_ADD_ADDRESS),
        SIGN_IN(R.string.tab_sign_in, R.string.button_add_sign_in, ACTION_ADD_SIGN_IN),
        SEARCH (-1, -1,"")
    }

    companion object {
        const val ACTION_ADD_SIGN_IN = "com.samsung.android.samsungpass.action.SIGNINADD"
        const val ACTION_ADD_CREDIT_CARD = "com.samsung.android.samsungpass.action.CARDS"
        const val ACTION_ADD_NOTE = "com.samsung.android.samsungpass.action.NOTES"
        const val ACTION_ADD_ADDRESS = "com.samsung.android.samsungpass.action.ADDRESS"
    }
}

/*
 * The constructor wires everything at once: it sets up the query and close listeners on a
 * SearchView that is open from the start, adds it as a menu item that is always shown, adds a
 * voice item kept in the overflow, and last calls searchActionExpand. The query reaches the
 * SearchAction on every keystroke and again on submit. Voice-button logging is optional;
 * setupVoiceButtonLogging must be called before the voice item is tapped for the event to be
 * logged.
 */
package com.samsung.android.samsungpass.view

import android.content.Intent
import android.speech.RecognizerIntent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.main.search.SearchActivity

/**
 * Search field of the search screen's tool bar: each change of the text and each submitted query
 * goes to the SearchAction. Closing the field runs the back listener; the voice item asks for
 * speech through the activity, which searches the first result.
 */
class SearchMenu(
    private val activity: SearchActivity,
    menu: Menu,
    private val action: SearchAction,
    hint: String,
    backListener: View.OnClickListener
) {
    interface SearchAction {
        fun searchAction(query: String)
        fun searchActionCollapse()
        fun searchActionExpand()
    }

    /**
     * Built against the activity, so it takes the activity's theme.
     */
    private val searchView = SearchView(activity)
    /**
     * Both ids must be set for the voice tap to be logged; see setupVoiceButtonLogging.
     */
    private var voiceScreenId: String? = null
    private var voiceEventId: String? = null

    init {
        searchView.queryHint = hint
        // Not iconified, so the field opens expanded and ready for typing.
        searchView.isIconified = false
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true tells SearchView the listener handled the submit, so its default
            // action does not run.
            override fun onQueryTextSubmit(query: String): Boolean {
                action.searchAction(query)
                return true
            }

            // Each keystroke runs a search, so results follow the text as it is typed.
            override fun onQueryTextChange(newText: String): Boolean {
                action.searchAction(newText)
                return true
            }
        })
        // Returning true stops SearchView's default close handling; the collapse and the back
        // listener are all that happen.
        searchView.setOnCloseListener {
            action.searchActionCollapse()
            backListener.onClick(searchView)
            true
        }
        menu.add(hint).apply {
            actionView = searchView
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        menu.add(R.string.voice_input).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            setOnMenuItemClickListener {
                // The event is logged only when both ids have been set.
                if (voiceScreenId != null && voiceEventId != null) {
                    SamsungAnalyticsLog.insertEvent(voiceScreenId!!, voiceEventId!!)
                }
                // Free-form speech recognition; the activity receives the result and searches the
                // first match.
                activity.launchQueryForResult(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM))
                true
            }
        }
        // Called last, after both items are in the menu.
        action.searchActionExpand()
    }

    fun setupVoiceButtonLogging(screenId: String, eventId: String) {
        voiceScreenId = screenId
        voiceEventId = eventId
    }

    /** Puts the query in the field and runs it. */
    fun search(query: String?) {
        // null becomes an empty query; with submit set to true, for example, search("abc") on an
        // empty field first fires onQueryTextChange and then onQueryTextSubmit, so searchAction
        // runs twice with "abc".
        searchView.setQuery(query ?: "", true)
    }

    fun requestFocus() {
        searchView.requestFocus()
    }

    fun clearFocus() {
        searchView.clearFocus()
    }
}

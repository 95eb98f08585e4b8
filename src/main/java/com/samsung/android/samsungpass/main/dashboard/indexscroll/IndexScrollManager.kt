/*
 * Sorts a list into lettered sections for a RecyclerView and drives a SeslIndexScrollView index
 * bar beside it. updateIndexScroll groups the items by their indexer() key. It uses ICU
 * AlphabeticIndex for most keys and ChnIndexScrollHelper for Chinese keys, can put a favorites
 * block at the front, and hands the section titles and counts to the bar in a SeslCursorIndexer.
 * Bar events and RecyclerView scroll states go to showIndexScroll, hideIndexScroll and
 * scrollToPosition. These post messages to a main-thread Handler, which changes visibility or
 * scrolls. Section lookups read the locale and mapIndex saved by the last update, so
 * updateIndexScroll must run before section scrolling.
 */
package com.samsung.android.samsungpass.main.dashboard.indexscroll

import android.content.Context
import android.database.MatrixCursor
import android.icu.text.AlphabeticIndex
import android.icu.util.ULocale
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.indexscroll.widget.SeslIndexScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.indexscroll.widget.SeslCursorIndexer
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.view.Indexer
import com.samsung.android.samsungpass.view.indexscroll.ChnIndexScrollHelper
import com.samsung.android.samsungpass.view.indexscroll.ChnUtils
import com.samsung.android.samsungpass.websignin.model.WebItem
import java.util.Locale

class IndexScrollManager() {
    private var recyclerView: RecyclerView? = null
    private var indexScrollView: SeslIndexScrollView? = null
    private var cursorIndexer: SeslCursorIndexer? = null
    private var isAppBarCollapsed = false
    /**
     * Section titles from the last successful update; needIndexScroll requires more than two of
     * them.
     */
    private var indexCharacter = ArrayList<String>()
    /**
     * Last visibility applied by the Handler, used to skip redundant show messages.
     */
    private var currentVisibleStatus = View.INVISIBLE
    /**
     * Read on each update; while true, hiding is suppressed so the bar stays on screen for the
     * screen reader.
     */
    private var isTalkbackActivated = false

    /**
     * Hong Kong only: maps a section index from the bar to the list position to scroll to.
     */
    private var mapIndex = arrayListOf<Int>()
    private var locale = 0
    private var tabIndex: Int? = null

    /**
     * Every visibility change and scroll runs through these messages on the main thread, so a
     * delayed hide can be cancelled by a later show or scroll.
     */
    private val mainLooper : Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SHOW -> enableIndexScrollVisibility(View.VISIBLE)
                MSG_HIDE -> enableIndexScrollVisibility(View.INVISIBLE)
                MSG_SCROLL -> {
                    // With a LinearLayoutManager the target row is put at the very top (offset 0);
                    // other managers only scroll it into view.
                    if (recyclerView?.layoutManager is LinearLayoutManager) {
                        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(msg.arg1, 0)
                    } else {
                        AppLog.e(TAG, "recyclerView layoutManager is not LinearLayoutManager")
                        recyclerView?.scrollToPosition(msg.arg1)
                    }
                }
            }
        }
    }

    /**
     * Listener and bar side are set once here, so the bar side follows the locale at construction,
     * not later changes.
     */
    constructor(_tabIndex: Int, _indexScrollView: SeslIndexScrollView?, _recyclerView: RecyclerView?) : this() {
        tabIndex = _tabIndex
        this.indexScrollView = _indexScrollView
        this.recyclerView = _recyclerView

        this.indexScrollView?.apply {
           p(_recyclerView)
           q(true)
           setIndexBarTextMode(false)
       }
        setEventListener()
        setIndexBarPosition()
    }

    /**
     * Re-read on every update so a locale change takes effect on the next list refresh.
     */
    private fun checkLocale() {
        // 0: default, 1: Chinese, 2: Chinese (Hong Kong)
        locale = when (Locale.getDefault().language) {
            "zh" -> {
                if ("HK" == Locale.getDefault().country) {
                    2
                } else {
                    1
                }
            }
            else -> {
                0
            }
        }
    }

    /**
     * Returns the reordered list to display. If the item count no longer matches the input after
     * sorting, it returns the input unchanged and falls back to the RecyclerView fast scroller.
     * Every item must implement Indexer, and favorites handling assumes WebItem elements.
     */
    fun <T> updateIndexScroll(data: List<T>, favoriteTitle: String? = null): List<T> {
        checkLocale()
        // The Chinese helper always collates with a China-locale index, whatever the device
        // language.
        val chnUtils = ChnIndexScrollHelper<T>(locale, AlphabeticIndex<T>(ULocale.forLanguageTag(Locale.CHINA.language)))
        AppLog.i(TAG, "updateIndexScroll[$tabIndex] - Locale.getDefault : ${Locale.getDefault()}, locale : $locale")

        // US labels are added so Latin keys get A–Z sections even when the device language uses
        // another script.
        val index = AlphabeticIndex<T>(ULocale.forLanguageTag(
                Locale.getDefault().language.toString())).addLabels(Locale.US)

        val sortedList = ArrayList<T>()
        val title = ArrayList<String>()
        val count = ArrayList<Int>()
        var digitCnt = 0
        indexCharacter.clear()

        isTalkbackActivated = VoiceAssistantStrGenerator.screenReaderEnabled()
        var digitList = ArrayList<T>()

        // Chinese keys bypass the ICU index entirely; the helper inserts them later at a position
        // that depends on locale.
        data.forEach {
            if (ChnUtils.isChinese((it as Indexer).indexer())) {
                chnUtils.addData(it)
            } else {
                index.addRecord(it.indexer(), it)
            }
        }

        // ICU yields the underflow bucket first, lettered and inflow buckets in order, and
        // overflow last. Digit items are held back from underflow and emitted at overflow, so they
        // follow the lettered sections. Example: underflow {"#tag","3com"}, normal {"Apple"},
        // empty overflow gives ["#tag","Apple","3com"], titles ["&","A"], counts [1,1], digitCnt
        // 1.
        for (str in index) {
            if (str.labelType == AlphabeticIndex.Bucket.LabelType.UNDERFLOW) {
                digitList = str.asSequence().map { it.data }.filter {!isDigit((it as Indexer).indexer()) }.toCollection(ArrayList())
                if (digitList.isNotEmpty()) {
                    sortedList.addAll(digitList)
                    title.add(SPECIAL_LIST_LABEL)
                    count.add(digitList.size)
                }
                // In Chinese locales the Chinese items form their own titled sections right after
                // the "&" section.
                if (locale != 0) {
                    chnUtils.addChnListForCN(sortedList, indexCharacter, title, count)
                }
                digitList = str.asSequence().map { it.data }.filter { isDigit((it as Indexer).indexer()) }.toCollection(ArrayList())
                digitCnt = digitList.size
                continue
            } else if (str.labelType == AlphabeticIndex.Bucket.LabelType.OVERFLOW) {
                sortedList.addAll(digitList)
                sortedList.addAll(str.asSequence().map { it.data }.toCollection(ArrayList<T>()))
                digitCnt += str.size()
                // In other locales Chinese items go at the very end, untitled, and count toward
                // digitCnt.
                if (locale == 0) {
                    chnUtils.addChnListForDefault(sortedList)
                    digitCnt += chnUtils.getChnListSize()
                }
            } else if (str.labelType == AlphabeticIndex.Bucket.LabelType.NORMAL) {
                if (str.size() != 0 ) {
                    sortedList.addAll(str.asSequence().map { it.data }.toCollection(ArrayList<T>()))
                    title.add(str.label)
                    count.add(str.size())
                }
            } else {
                if (str.size() != 0 ) {
                    sortedList.addAll(str.asSequence().map { it.data }.toCollection(ArrayList<T>()))
                    digitCnt += str.size()
                }
            }
        }

        val favoriteList = ArrayList<WebItem>()
        val (isFavoriteHeader, isEmptyHeader) = makeFavoriteList(sortedList, favoriteList, favoriteTitle, count)
        // Consistency check: removes the favorite copies and the two headers added by
        // makeFavoriteList. Example: 10 inputs and 2 favorites give 14 rows, and 14-2-1-1=10
        // passes.
        if ((sortedList.size - favoriteList.size - isFavoriteHeader - isEmptyHeader) != data.size) {
            AppLog.e(TAG, "input list size :" + data.size + ", sorted list size :" + sortedList.size +
                    ", chn list size : " + chnUtils.getChnListSize() +  ", favorite list size :" + favoriteList.size +
                    ", favorite header size :" + isFavoriteHeader + ", empty header size :" + isEmptyHeader)
            setDefaultScroller(true)
            return data
        }

        indexCharacter = title.toCollection(ArrayList<String>())

        // One cursor row per section title; the extras bundle carries the same titles alongside
        // their item counts.
        val cursor = MatrixCursor(arrayOf(COLUMN_NAME))
        title.forEach { cursor.addRow(arrayOf(it)) }

        val bundle = Bundle()
        bundle.putStringArray("indexscroll_index_titles", title.toTypedArray())
        bundle.putIntArray("indexscroll_index_counts", count.toIntArray())
        cursor.extras = bundle

        val indexingCursor = SeslCursorIndexer(cursor, cursor.getColumnIndex(COLUMN_NAME), title.toTypedArray(), 0)
        // items placed outside the lettered sections
        indexingCursor.v(digitCnt)
        if (favoriteList.isNotEmpty()) {
            // the favorite header and favorite items lead the list
            indexingCursor.u(favoriteList.size + isFavoriteHeader)
        }
        cursorIndexer = indexingCursor

        // With two or fewer sections the index bar is not attached and the fast scroller stays on.
        if (needIndexScroll()) {
            indexScrollView?.setIndexer(cursorIndexer)
            setDefaultScroller(false)

            if (isTalkbackActivated) {
                showIndexScroll()
            }
        } else {
            setDefaultScroller(true)
        }

        if (locale == 2) {
            mapIndex = chnUtils.setIndexForHK(indexCharacter, count, digitCnt)
            indexScrollView?.x(indexCharacter.toTypedArray(), 40)
        }

        AppLog.i(TAG, "updateIndexScroll[$tabIndex] - locale : $locale, title : $title, count : $count, mapIndex : $mapIndex")
        return sortedList
    }

    /**
     * The value from the bar is used as the list position directly except in Hong Kong, where
     * mapIndex translates it.
     */
    fun scrollToPosition(sectionIndex: Int) {
        var index = sectionIndex
        if (locale == 2) {
            index =  mapIndex[sectionIndex]
        }
        // A pending hide is cancelled so the bar stays while the user scrolls through it. When
        // already visible, a queued show is dropped as redundant.
        mainLooper.removeMessages(MSG_HIDE)
        if (currentVisibleStatus == View.VISIBLE) {
            mainLooper.removeMessages(MSG_SHOW)
        }
        mainLooper.sendMessage(Message().apply {
            what = MSG_SCROLL
            arg1 = index
        })
    }

    /**
     * Dragging or settling shows the bar; reaching idle schedules the delayed hide.
     */
    fun setCurrentScrollState(state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING -> showIndexScroll()
            RecyclerView.SCROLL_STATE_IDLE -> hideIndexScroll()
            else -> {
                /* do nothing */
            }
        }
    }

    fun setAppbarStatus(status: Boolean) {
        isAppBarCollapsed = status
        // A collapsed app bar hides the bar at once and makes showIndexScroll return early until
        // it expands.
        if (isAppBarCollapsed) {
            hideIndexScroll(0L)
        }
    }

    fun needIndexScroll(): Boolean {
        return if (indexScrollView != null && cursorIndexer != null && indexCharacter.size > 2) {
            true
        } else {
            AppLog.i(TAG, "needIndexScroll : indexCharacter size = ${indexCharacter.size}")
            false
        }
    }

    /**
     * The delay lets the bar linger after scrolling stops. Re-posting replaces any earlier pending
     * hide, so only the latest request counts.
     */
    fun hideIndexScroll(delayMills: Long = 2000L) {
        if (isTalkbackActivated) {
            return
        }
        mainLooper.removeMessages(MSG_HIDE)
        mainLooper.sendEmptyMessageDelayed(MSG_HIDE, delayMills)
    }

    fun showIndexScroll() {
        // Also guards against showing before an update has built an indexer.
        if (!needIndexScroll() || isAppBarCollapsed) {
            return
        }
        mainLooper.removeMessages(MSG_HIDE)
        if (currentVisibleStatus == View.VISIBLE && mainLooper.hasMessages(MSG_SHOW)) {
            return
        }
        mainLooper.sendEmptyMessage(MSG_SHOW)
    }

    fun enableIndexScrollVisibility(visibility: Int) {
        currentVisibleStatus = visibility
        indexScrollView?.setVisibility(visibility)
    }

    private fun setDefaultScroller(enable: Boolean) {
        // the RecyclerView's own fast scroller is used whenever the index bar is not
        recyclerView?.seslSetFastScrollerEnabled(enable)
    }

    private fun setIndexBarPosition() {
        // getScrollbarPosition returns the RTL constant only for right-to-left locales; those get
        // gravity 0, all others gravity 1.
        if (getScrollbarPosition() == View.LAYOUT_DIRECTION_RTL) {
            indexScrollView?.setIndexBarGravity(0)
        } else {
            indexScrollView?.setIndexBarGravity(1)
        }
    }

    private fun setEventListener() {
        indexScrollView?.setOnIndexBarEventListener(object : SeslIndexScrollView.h_2 {
            override fun onIndexChanged(sectionIndex: Int) {
                scrollToPosition(sectionIndex)
            }

            override fun onPressed(posY: Float) {
                showIndexScroll()
            }
            override fun onReleased(posY: Float) {
                hideIndexScroll()
            }
        })
    }

    // 1 for right-to-left locales, 2 otherwise
    private fun getScrollbarPosition(): Int {
        val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        return if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            View.LAYOUT_DIRECTION_RTL
        } else {
            2
        }
    }

    /**
     * Returns (favorite header count, empty header count), either (0,0) or (1,1). On success the
     * list becomes [favorite title, favorite copies…, EMPTY_HEADER, original sorted items…]. The
     * first original item and the last favorite are flagged nearHeader, and counts[0] grows by one
     * for the empty header.
     */
    private fun <T> makeFavoriteList(sortedList: ArrayList<T>, favoriteList: ArrayList<WebItem>, favoriteTitle: String?, counts: ArrayList<Int>) : Pair<Int, Int> {
        val context: Context = SamsungPassApplicationContext.getApplicationContext()

        sortedList.forEach {
            if (it is WebItem && it.isFavorites) {
                favoriteList.add(copyWebItem(it))
            }
        }
        // Analytics records zero favorites only when a favorites title was supplied.
        if (favoriteList.size == 0 || favoriteTitle == null) {
            if (favoriteTitle != null) {
                SamsungAnalyticsLog.insertStatus(context, "0355", 0)
            }
            return Pair(0, 0)
        }
        val isFavoriteHeader = 1
        val isEmptyHeader = 1
        sortedList[0].apply {
            (this as WebItem).nearHeader = true
        }
        sortedList.add(0, WebItem(-1L, EMPTY_HEADER, 26) as T)
        if (counts.size > 0) {
            counts[0] = counts[0] + 1
        }
        favoriteList[favoriteList.size - 1].nearHeader = true
        sortedList.addAll(0, favoriteList as ArrayList<T>)
        sortedList.add(0, WebItem(-1L, favoriteTitle, 25) as T)
        SamsungAnalyticsLog.insertStatus(context, "0355",
                favoriteList.size)
        return Pair(isFavoriteHeader, isEmptyHeader)
    }

    /**
     * The front block holds new objects, so setting nearHeader on the last favorite leaves the
     * same item's entry in its lettered section unchanged.
     */
    private fun copyWebItem(item: WebItem): WebItem {
        val copiedObject = WebItem(item.id, item.textTitle, item.textSubTitle, item.faviconBytes,
                item.type, item.password, item.hasOtp, item.packageName, item.hostUrl, item.isFavorites, item.nearHeader)
        return copiedObject
    }

    /**
     * Null or blank keys are not digits; leading whitespace is ignored and only ASCII 0–9 count.
     */
    private fun isDigit(string: String?) : Boolean {
        if (string.isNullOrBlank()) return false
        return string.trim()[0] in '0'..'9'
    }

    companion object {
        private const val TAG = "IndexScrollManager"
        private const val MSG_SHOW = 0
        private const val MSG_HIDE = 1
        private const val MSG_SCROLL = 2
        private const val COLUMN_NAME = "title"
        private const val SPECIAL_LIST_LABEL = "&"
        private const val EMPTY_HEADER = "EMPTY_HEADER"
    }
}

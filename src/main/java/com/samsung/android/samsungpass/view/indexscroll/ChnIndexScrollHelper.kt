/*
 * Collects items and turns them into an ordered list plus section labels and section sizes for an
 * index scroller. Items are fed through addData, then one of the addChnList methods appends them
 * to a caller list. For LOCALE_CHINA and the default path, order and labels come from the ICU
 * AlphabeticIndex. For LOCALE_HK, items bypass that index, are sorted with a Traditional Chinese
 * collator and are grouped by stroke count. setIndexForHK then turns the HK section sizes into
 * start positions. Every item must implement Indexer, because it is cast to it.
 */
package com.samsung.android.samsungpass.view.indexscroll

import android.icu.text.AlphabeticIndex
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.view.Indexer
import java.text.Collator
import java.util.Comparator
import java.util.Locale
import kotlin.math.max

class ChnIndexScrollHelper<T>(
    private val locale: Int,
    private val alphabeticIndex: AlphabeticIndex<T>
) {
    /**
     * Every item passed to addData, in arrival order; only the HK path sorts it.
     */
    private var chnList: ArrayList<T> = ArrayList()
    /**
     * Output order built by the addChnList methods, which append to it and then copy it into the
     * caller's list.
     */
    private var sortedChnList: ArrayList<T> = ArrayList()

    companion object {
        const val TAG = "ChnIndexScrollHelper"
        const val LOCALE_DEFAULT = 0
        const val LOCALE_CHINA = 1
        const val LOCALE_HK = 2
    }

    init {
        chnList.clear()
        sortedChnList.clear()
    }

    private fun addListForCN(
        sortedList: ArrayList<T>,
        titles: ArrayList<String>,
        counts: ArrayList<Int>
    ) {
        // Only non-empty buckets produce a section, so titles and counts stay aligned with each
        // other and with the item order in sortedList.
        for (bucket: AlphabeticIndex.Bucket<T> in alphabeticIndex) {
            if (bucket.size() != 0) {
                bucket.iterator().asSequence().map { it.data }.toCollection(sortedChnList)
                titles.add(bucket.label)
                counts.add(bucket.size())
            }
        }

        sortedList.addAll(sortedChnList)
    }

    private fun addListForHK(
        sortedList: ArrayList<T>,
        indexCharacter: ArrayList<String>,
        titles: ArrayList<String>,
        counts: ArrayList<Int>
    ) {
        val collator: Collator = Collator.getInstance(Locale.TRADITIONAL_CHINESE)
        collator.strength = Collator.PRIMARY

        val list: List<T> =
            chnList.stream().sorted(Comparator.comparing<T, String>({ (it as Indexer).indexer() }, collator)).toList()
        sortedChnList.addAll(list)
        sortedList.addAll(sortedChnList)

        // A new section opens only when the stroke count rises above the current section's; equal
        // or lower counts join the current one. For example, strokes 2,2,5,3,7 give 2劃(2), 5劃(2),
        // 7劃(1).
        var prevHzStroke = 0
        for (chnHz in sortedChnList) {
            val hzStroke = ChnUtils.getChnStrokeCount((chnHz as Indexer).indexer())
            val maxStroke = max(prevHzStroke, hzStroke)

            if (prevHzStroke != maxStroke) {
                val word = String.format("%d劃", ChnUtils.getChnStrokeCount(chnHz.indexer()))
                indexCharacter.add(word)
                titles.add(word)
                counts.add(1)
                prevHzStroke = maxStroke
            } else {
                counts[counts.size - 1] = counts[counts.size - 1] + 1
            }
        }
    }

    fun addChnListForCN(
        sortedList: ArrayList<T>,
        indexCharacter: ArrayList<String>,
        titles: ArrayList<String>,
        counts: ArrayList<Int>
    ) {
        AppLog.i(
            ChnIndexScrollHelper.TAG,
            "addChnListForCN - locale : $locale, list size : ${chnList.size}"
        )

        // Sort letters by stroke for chinese HK
        if (locale == LOCALE_HK) {
            addListForHK(sortedList, indexCharacter, titles, counts)
        }

        // LOCALE_DEFAULT matches neither branch, so nothing is appended for it here.
        if (locale == LOCALE_CHINA) {
            addListForCN(sortedList, titles, counts)
        }
    }

    fun addChnListForDefault(sortedList: ArrayList<T>) {
        AppLog.i(
            ChnIndexScrollHelper.TAG,
            "addChnListForDefault - locale : $locale, list size : ${chnList.size}"
        )

        // Same bucket walk as addListForCN, but it collects no labels or sizes.
        for (bucket: AlphabeticIndex.Bucket<T> in alphabeticIndex) {
            if (bucket.size() != 0) {
                bucket.iterator().asSequence().map { it.data }.toCollection(sortedChnList)
            }
        }

        sortedList.addAll(sortedChnList)
    }

    fun addData(data: T) {
        chnList.add(data)

        // HK entries are sorted by stroke count later, so they are not added to the AlphabeticIndex
        if (locale != LOCALE_HK) {
            alphabeticIndex.addRecord((data as Indexer).indexer(), data)
        }
    }

    fun getChnListSize(): Int {
        return chnList.size
    }

    fun setIndexForHK(
        indexCharacter: ArrayList<String>,
        counts: ArrayList<Int>,
        miscCnt: Int
    ): ArrayList<Int> {
        // Start position of each section: running sum of the previous section counts
        val finalCounts: ArrayList<Int> = ArrayList()
        finalCounts.add(0)

        // min(1, size) leaves the loop empty when counts is empty, so finalCounts[i - 1] is never
        // read at -1. For example, counts [2,2,1] give [0,2,4].
        for (i in Math.min(1, counts.size) until counts.size) {
            finalCounts.add(finalCounts[i - 1] + counts[i - 1])
        }
        // A nonzero miscCnt adds a "#" section that starts after the last one, so [0,2,4] with
        // counts [2,2,1] gains 5.
        if (miscCnt != 0) {
            indexCharacter.add("#")
            finalCounts.add(finalCounts[finalCounts.size - 1] + counts[counts.size - 1])
        }

        return finalCounts
    }
}

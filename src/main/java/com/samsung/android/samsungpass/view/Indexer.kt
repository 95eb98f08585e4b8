/*
 * Orders items by the stroke count of the first character of each item's indexer() string, looked
 * up through ChnUtils.
 */
package com.samsung.android.samsungpass.view

import com.samsung.android.samsungpass.view.indexscroll.ChnUtils

interface Indexer : Comparable<Indexer> {
    override fun compareTo(other: Indexer): Int {
        return ChnUtils.getChnStrokeCount(this.indexer()) - ChnUtils.getChnStrokeCount(other.indexer())
    }

    fun indexer(): String
}

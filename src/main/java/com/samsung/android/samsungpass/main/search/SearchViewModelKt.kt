/*
 * Binds search result rows and highlights query terms in text. For a row, setSearch first applies
 * type-based defaults through setAlphabet and setImage. For web, app, passkey, manual sign-in and
 * integrated autofill items with favicon bytes, it then starts an Rx load of a squircle icon and
 * swaps the letter for that icon when it arrives. Two view tags share the state: search_tag
 * records the item the row currently shows, and disposal_tag holds the pending load so the next
 * binding can cancel it. setText separately colours each occurrence of each query word.
 */
@file:JvmName("SearchViewModelKt")

package com.samsung.android.samsungpass.main.search

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import androidx.core.content.ContextCompat

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.DataBindingAdapter.setImageSource
import com.samsung.android.samsungpass.common.DataBindingAdapter.setLayoutSize
import com.samsung.android.samsungpass.common.DataBindingAdapter.setListAlphabet
import com.samsung.android.samsungpass.common.DataBindingAdapter.setListIconBackground
import com.samsung.android.samsungpass.common.DataBindingAdapter.setPrivateInfoImage
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.RxUtils

import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.functions.Consumer

/**
 * Uses textSubTitle when textTitle is null, empty or only whitespace; otherwise it returns
 * textTitle as is, untrimmed.
 */
private fun SearchItem.letterTitle() = if (TextUtils.isEmpty(textTitle?.trim())) textSubTitle else textTitle

/**
 * Web items always show a letter, and the four listed favicon-capable types show one only when no
 * usable favicon bytes exist; every other type hides the letter.
 */
fun TextView.setAlphabet(search: SearchItem) {
    when (search.type) {
        SearchViewModel.SEARCH_ITEM_TYPE_WEB -> {
            setListAlphabet(true, search.letterTitle())
        }
        SearchViewModel.SEARCH_ITEM_TYPE_APP, SearchViewModel.SEARCH_ITEM_TYPE_PASSKEY,
        SearchViewModel.SEARCH_ITEM_TYPE_MANNUAL_SIGN_IN, SearchViewModel.SEARCH_ITEM_TYPE_INTEGRATED_AUTOFILL -> {
            // A null array counts as size 0, so 0 or 1 bytes gives a letter while 2 or more hides
            // it, matching the size check in setSearch that starts the icon load.
            if ((search.faviconBytes?.size?:0) > 1) {
                setListAlphabet(false)
            } else {
                setListAlphabet(true, search.letterTitle())
            }
        }
        else -> setListAlphabet(false)
    }
}

/**
 * Sets the favicon view's default per type; a type with no branch here leaves the view as it was,
 * and setSearch hides it anyway for app, passkey and integrated autofill items.
 */
fun ImageView.setImage(search: SearchItem) {
    when (search.type) {
        SearchViewModel.SEARCH_ITEM_TYPE_WEB -> {
            setVisibility(View.GONE)
        }
        SearchViewModel.SEARCH_ITEM_TYPE_SITE -> {
            // Site items use the fixed card icon size and the website drawable rather than a
            // loaded favicon.
            setLayoutSize(
                getContext().getResources().getDimensionPixelOffset(R.dimen.new_list_card_icon_size_one_ui_4)
            )
            setImageSource(this, ContextCompat.getDrawable(getContext(), R.drawable.ic_website))
            setVisibility(View.VISIBLE)
        }
        SearchViewModel.SEARCH_ITEM_TYPE_AUTOFILL_FORM_ADDRESS ->
            setPrivateInfoImage(2)
        SearchViewModel.SEARCH_ITEM_TYPE_AUTOFILL_FORM_CARD ->
            setPrivateInfoImage(3, search.cardType)
        SearchViewModel.SEARCH_ITEM_TYPE_MANNUAL_SIGN_IN ->
            setVisibility(View.GONE)
        SearchViewModel.SEARCH_ITEM_TYPE_NOTES ->
            setPrivateInfoImage(8)
    }
}

@BindingAdapter(value = ["search"])
fun FrameLayout.setSearch(search: SearchItem) {
    // Cancel a favicon load still pending from an earlier binding of this view
    val disposable = getTag(R.id.disposal_tag)
    if (disposable is Disposable) {
        disposable.dispose()
    }
    val text_icon = findViewById<TextView>(R.id.search_list_text_icon)
    val favicon = findViewById<ImageView>(R.id.search_list_favicon)
    // If either child view is missing the binding stops here, after the old load has already been
    // cancelled.
    if (null == text_icon || null == favicon) {
        return
    }

    text_icon.setAlphabet(search)
    favicon.setImage(search)

    when (search.type) {
        SearchViewModel.SEARCH_ITEM_TYPE_WEB, SearchViewModel.SEARCH_ITEM_TYPE_PASSKEY,
        SearchViewModel.SEARCH_ITEM_TYPE_MANNUAL_SIGN_IN, SearchViewModel.SEARCH_ITEM_TYPE_APP,
        SearchViewModel.SEARCH_ITEM_TYPE_INTEGRATED_AUTOFILL -> {
            // A null array is treated as empty, which sends the item down the letter branch below.
            val faviconData = search.faviconBytes ?: ByteArray(0)
            val letterTitle = search.letterTitle()
            // Hidden until the squircle arrives, so a reused row does not keep showing the
            // previous item's icon while the load runs.
            favicon.setVisibility(View.GONE)
            // The load callback compares this tag with its captured item, so a result that arrives
            // after the row has been rebound to another item is not applied.
            setTag(R.id.search_tag, search)
            if (faviconData.size > 1) {
                val context = getContext()
                // The item's hashCode is passed along with the bytes, and the Disposable is kept
                // so the next setSearch on this view can dispose it.
                val d: Disposable = IconUtils.getSquircle(context, faviconData, search.hashCode())
                    .compose(RxUtils.asyncSingle())
                    .subscribe(
                        Consumer<Drawable> { drawable: Drawable? ->
                            // Only apply the icon if the view is still bound to the same item
                            if (getTag(R.id.search_tag) == search && drawable != null) {
                                favicon.setLayoutSize(-1)
                                favicon.setImageDrawable(drawable)
                                favicon.setVisibility(View.VISIBLE)
                                this@setSearch.setListIconBackground(true)
                                text_icon.setListAlphabet(false)
                            } else {
                                text_icon.setListAlphabet(true, letterTitle)
                                this@setSearch.setListIconBackground(false)
                            }
                        },
                        Consumer{ it: Throwable ->
                            AppLog.w("DataBindingAdapters", "setSearch " + it + ", it will show alphabet")
                            text_icon.setListAlphabet(true, letterTitle)
                            this.setListIconBackground(false)
                        }
                    )
                setTag(R.id.disposal_tag, d)
            } else {
                text_icon.setListAlphabet(true, letterTitle)
                this.setListIconBackground(false)
            }
        }
        else -> {
            // Other types never get the icon background; their picture, if any, comes from
            // setImage.
            this.setListIconBackground(false)
        }
    }
}

/**
 * When the query is null or blank, the text is set without highlighting; when the text itself is
 * null or empty, the view is left unchanged.
 */
@BindingAdapter("app:text_search", "app:string_search")
fun TextView.setText(text: String?, searchText: String?) {
    val context = SamsungPassApplicationContext.getApplicationContext()
    if (!text.isNullOrEmpty() && !searchText?.trim().isNullOrEmpty()) {
        // The query is split on single spaces, so "pay card" gives the terms "pay" and "card",
        // each highlighted on its own.
        val searchList = searchText!!.split(" ").toTypedArray()
        // Each setSpan gets its own CharacterStyle.wrap copy of this one span, because a single
        // span object can be attached to a Spannable only once.
        val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.search_highlight_color, null))
        val spannable = SpannableStringBuilder(text)
        val lastIdx = text.length
        // Highlight every occurrence of each space-separated term, ignoring case
        for (search in searchList) {
            val offset = search.length
            // Matching ignores case and the next search starts at start + 1, so overlapping hits
            // are all coloured, e.g. "aa" in "aaa" matches at 0 and again at 1.
            var index = text.indexOf(search, 0, ignoreCase = true)
            while (index >= 0 && index <= lastIdx) {
                val start = index
                val end = start + offset
                if (end <= lastIdx) {
                    spannable.setSpan(
                        CharacterStyle.wrap(colorSpan),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                index = text.indexOf(search, start + 1, ignoreCase = true)
            }
        }
        setText(spannable)
    } else if (!TextUtils.isEmpty(text)) {
        setText(text)
    }
}

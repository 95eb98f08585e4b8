/*
 * Pairs a search query string with its result items; the results are mutable, so they can be
 * replaced after the model is created.
 */
package com.samsung.android.samsungpass.main.search

data class SearchModel(val searchString: String, var result: Collection<SearchItem>)

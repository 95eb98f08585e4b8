/*
 * Defines the contract each list-row type implements: create its own view holder, then bind the
 * item at a given position in the item collection. Binding receives the caller's callbacks for
 * highlighting text, committing text, reporting errors and handling row clicks.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents

abstract class AdapterDelegate<T>(val context: Context) {

    /**
     * Fetched once at construction from the given context; subclasses pass it to their binding
     * inflate calls.
     */
    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(
        items: T,
        position: Int,
        holder: RecyclerView.ViewHolder,
        textHighlighter: (TextView) -> Unit,
        onTextCommit: (String, Int) -> Unit,
        onError: (TextView, Int) -> Unit,
        onItemClick: (Contents.Content, RecyclerView.ViewHolder, Int) -> Unit
    )
}

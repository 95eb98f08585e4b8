/*
 * Binds a sub-header row that shows only a title. onCreateViewHolder wraps the inflated subheader
 * binding in a SubHeaderViewHolder, and onBindViewHolder casts the item and holder back and writes
 * the title into subHeaderName. The highlight, commit, error and click callbacks are accepted but
 * not used.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardListItemSubheaderBinding
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder.SubHeaderViewHolder
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents

class SubHeaderAdapterDelegate(context: Context) : AdapterDelegate<List<Contents.Content>>(context) {
    override fun onBindViewHolder(items: List<Contents.Content>, position: Int, holder: RecyclerView.ViewHolder,
                                  textHighlighter: (android.widget.TextView) -> Unit, onTextCommit: (String, Int) -> Unit,
                                  onError: (android.widget.TextView, Int) -> Unit,
                                  onItemClick: (Contents.Content, RecyclerView.ViewHolder, Int) -> Unit) {
        // Both casts throw if the item is not a Contents.SubHeader or the holder came from another
        // delegate.
        val subHeader = items[position] as Contents.SubHeader
        val vh = holder as SubHeaderViewHolder
        vh.binding.subHeaderName.text = subHeader.title
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Passing false lets the RecyclerView attach the row view itself.
        val binding = HoneyboardListItemSubheaderBinding.inflate(inflater, parent, false)
        return SubHeaderViewHolder(binding)
    }
}

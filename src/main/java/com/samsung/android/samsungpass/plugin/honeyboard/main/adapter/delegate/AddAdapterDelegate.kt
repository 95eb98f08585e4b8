/*
 * Builds and binds the row that offers adding a new entry. It inflates the add-item layout into an
 * AddViewHolder, fills the label from the Contents.Add at the bound position and forwards a tap on
 * the row to the caller's click callback.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardListItemAddBinding
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder.AddViewHolder
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents

class AddAdapterDelegate(context: Context) : AdapterDelegate<List<Contents.Content>>(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = HoneyboardListItemAddBinding.inflate(inflater, parent, false)
        return AddViewHolder(binding)
    }

    override fun onBindViewHolder(
        items: List<Contents.Content>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        textHighlighter: (TextView) -> Unit,
        onTextCommit: (String, Int) -> Unit,
        onError: (TextView, Int) -> Unit,
        onItemClick: (Contents.Content, RecyclerView.ViewHolder, Int) -> Unit
    ) {
        // Both casts throw ClassCastException if the item or holder at this position is of another
        // type, so only Add items paired with AddViewHolder may be bound here.
        val add = items[position] as Contents.Add
        val addHolder = holder as AddViewHolder

        addHolder.binding.run {
            addItemText.text = add.title
            // Screen readers hear the title followed by the R.string.button text.
            addItemText.contentDescription =
                "${add.title} ${addItemText.context.getString(R.string.button)}"
            // The listener captures items and position from this bind, so it reports that entry
            // until the row is bound again.
            root.setOnClickListener {
                onItemClick(items[position], holder, position)
            }
        }
    }
}

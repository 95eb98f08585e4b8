/*
 * Renders a saved note as a general list row with a notes icon, the note title and its memo, both
 * passed through the highlighter. Tapping the memo logs an analytics event and commits the memo
 * text unchanged; tapping the row sends the note, holder and position to the click callback.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardListItemGeneralBinding
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder.GeneralViewHolder
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents
import com.samsung.android.samsungpass.plugin.honeyboard.utils.SamsungAnalyticsLogs

class NoteAdapterDelegate(context: Context) : AdapterDelegate<List<Contents.Content>>(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = HoneyboardListItemGeneralBinding.inflate(inflater, parent, false)
        return GeneralViewHolder(binding)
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

        // Throws ClassCastException if a non-Note item or a non-GeneralViewHolder is bound here.
        val note = items[position] as Contents.Note
        val generalHolder = (holder as GeneralViewHolder)
        generalHolder.binding.run {
            iconImage.setImageResource(R.drawable.main_notes)
            title.apply {
                text = note.title
                textHighlighter(this)
            }

            subTitle.apply {
                text = note.memo
                textHighlighter(this)
                setOnClickListener {
                    SamsungAnalyticsLogs.insertEvent("PS025", "PS0163")
                    // Commits the whole memo as stored, with no prefix trimming.
                    onTextCommit(note.memo, position)
                }
            }

            root.setOnClickListener {
                // generalHolder is the same object as holder, only cast to its concrete type.
                onItemClick(note, generalHolder, position)
            }
        }
    }
}

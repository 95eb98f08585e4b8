/*
 * Renders a saved address as a general list row with a home icon, a highlighted title and a short
 * address. Tapping the subtitle commits the address text to the input; tapping the row reports the
 * item to the click callback.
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

class AddressAdapterDelegate(context: Context) : AdapterDelegate<List<Contents.Content>>(context) {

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
        // Throws ClassCastException if a non-Address item or a non-GeneralViewHolder reaches this
        // delegate.
        val address = items[position] as Contents.Address
        val generalHolder = holder as GeneralViewHolder

        generalHolder.binding.run {
            iconImage.setImageResource(R.drawable.ic_home_addresses)
            title.apply {
                text = address.title
                // Called after the text is set, so the highlighter works on the new value.
                textHighlighter(this)
            }
            subTitle.apply {
                text = address.simpleAddress
                textHighlighter(this)
                setOnClickListener {
                    // The analytics event is logged before the text is committed, on every
                    // subtitle tap.
                    SamsungAnalyticsLogs.insertEvent("PS027", "PS0175")
                    // Drops the title prefix from the full address, e.g. title "Home" and
                    // fullAddress "Home, 1 Main St" commit "1 Main St"; replace removes every
                    // occurrence of "Home, ", not just a leading one.
                    onTextCommit(address.fullAddress.replace("${address.title}, ", ""), position)
                }
            }
            root.setOnClickListener {
                // Passes the typed address, which is the same object as items[position].
                onItemClick(address, holder, position)
            }
        }
    }
}

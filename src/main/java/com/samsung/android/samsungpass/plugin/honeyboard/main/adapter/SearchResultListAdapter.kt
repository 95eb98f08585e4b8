/*
 * Shows search results in a RecyclerView, picking the delegate keyed by each row's view type to
 * create and bind the row. Delegates also get a highlighter that colors the searched words.
 * Sign-in rows are handled further: every bind hides their detail area and masks the password, and
 * a tap opens that area with a show-password checkbox and a close button. searchString is read at
 * bind time, so changing it affects only rows bound afterwards.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil
import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardSearchBinding
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.AdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder.SignInViewHolder
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.HoneyBoardViewModel
import com.samsung.android.samsungpass.plugin.honeyboard.utils.SamsungAnalyticsLogs
import com.samsung.android.samsungpass.plugin.honeyboard.utils.UiUtils

class SearchResultListAdapter(context: Context, type: HoneyBoardViewModel.ViewType,
                              binding: HoneyboardSearchBinding,
                              itemClickListener: ItemClickListener,
                              boardCallback: PluginBoardCallback,
                              private val adapterDelegates: Map<Int, AdapterDelegate<List<Contents.Content>>>): ContentListAdapter<HoneyboardSearchBinding>(
    context, type, binding, itemClickListener, boardCallback) {

    /**
     * Null or blank means no highlighting; otherwise the value is split on single spaces into
     * words.
     */
    var searchString: String? = null

    // Highlights every case-insensitive occurrence of each space-separated search word
    private val textHighlighter: (text: TextView) -> Unit = { textView ->
        val s = textView.text.toString()
        searchString?.let {
            if (it.trim().isNotEmpty()) {
                // Spans go onto a copy of the text, and the TextView text is replaced only when a
                // search is active.
                val spannable = SpannableStringBuilder(s)
                val words = it.split(" ").toTypedArray()
                // One color span is built, and CharacterStyle.wrap gives each match its own
                // instance, because setting the same span object again on a Spannable moves it
                // rather than adding a second one.
                val cs = ForegroundColorSpan(context.getColor(R.color.hbd_category_selected_color_default))
                val sLength = s.length
                for (word in words) {
                    var startIndex = s.indexOf(word, 0, true)
                    while (startIndex != -1 && startIndex <= sLength) {
                        if (startIndex + word.length <= sLength) {
                            spannable.setSpan(CharacterStyle.wrap(cs), startIndex, startIndex + word.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // The search resumes one character after the match start, so overlapping
                        // hits count: in "aaa" the word "aa" is found at 0 and 1, giving spans
                        // 0..2 and 1..3.
                        startIndex = s.indexOf(word, startIndex + 1, true)
                    }
                }
                textView.text = spannable
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val adapterDelegate = adapterDelegates[viewType]
        if (adapterDelegate != null) {
            return adapterDelegate.onCreateViewHolder(parent)
        } else {
            // A view type with no delegate in the map throws here rather than producing an empty
            // holder.
            throw IllegalArgumentException("No such view type")
        }
    }

    /**
     * Rows of type 0 are cast to sign-in items and get their detail area shown before
     * collapseExpandedView receives the tapped position; other types get only the collapse call.
     */
    private val onItemClick: (item: Contents.Content, viewHolder: RecyclerView.ViewHolder, position: Int) -> Unit =
        { item, viewHolder, position ->
            if (item.viewType == 0) {
                updateLayoutForSearchDetailView(item as Contents.SignIn, viewHolder as SignInViewHolder)
                collapseExpandedView(position)
            } else {
                collapseExpandedView(position)
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapterDelegate = adapterDelegates[getItemViewType(position)]
        if (adapterDelegate != null) {
            // The delegate receives the highlighter and click handler defined here, together with
            // the inherited commit and error callbacks.
            adapterDelegate.onBindViewHolder(contents, position, holder, textHighlighter, onTextCommit, onError, onItemClick)
        }
        // Runs after the delegate binds, even when no delegate matched, so a recycled sign-in
        // holder never keeps a detail area or revealed password from an earlier row.
        if (contents[position].viewType == 0) {
            updateLayoutForSearchCheckbox(contents[position] as Contents.SignIn, holder as SignInViewHolder)
        }
    }

    private fun updateLayoutForSearchCheckbox(item: Contents.SignIn, viewHolder: SignInViewHolder) {
        with(viewHolder.binding) {
            checkboxView.visibility = View.GONE
            // If the box was checked and the holder still carries the listener set in
            // updateLayoutForSearchDetailView, this also fires that listener, which logs an event
            // and sets the hidden text.
            showPasswordCB.isChecked = false
            passwordButton.text = context.getString(R.string.hidden_password)
            closeButton.visibility = View.GONE
        }
    }

    private fun updateLayoutForSearchDetailView(item: Contents.SignIn, viewHolder: SignInViewHolder) {
        val checkboxView: LinearLayout = viewHolder.binding.checkboxView
        val checkShowPassword: CheckBox = viewHolder.binding.showPasswordCB
        val textFaceHolder: Button = viewHolder.binding.passwordButton
        val closeButton: ImageButton = viewHolder.binding.closeButton
        // The background is added only when DeviceUtil reports the setting enabled.
        val useBackground = DeviceUtil.isEnabledShowButtonBG(context)
        if (useBackground) {
            closeButton.setBackgroundResource(R.drawable.show_button_background)
        }

        checkboxView.visibility = View.VISIBLE
        closeButton.visibility = View.VISIBLE
        // Each call replaces the previous listener, so a recycled holder reveals the password of
        // the item most recently passed to this method.
        checkShowPassword.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            SamsungAnalyticsLogs.insertEvent("PS029", "PS0185", if (isChecked) 1L else 0L)
            textFaceHolder.text = if (isChecked) item.password else context.getString(R.string.hidden_password)
        }

        val closeButtonDescription = closeButton.contentDescription
        // The tooltip reuses the close button's content description.
        UiUtils.setTooltipText(closeButton, closeButtonDescription)
        closeButton.setOnClickListener { view: View? ->
            SamsungAnalyticsLogs.insertEvent("PS029", "PS0186")
            checkboxView.visibility = View.GONE
            closeButton.visibility = View.GONE
            // Unchecking fires the listener above, which logs and masks the password;
            // jumpDrawablesToCurrentState then skips the checkbox transition animation.
            checkShowPassword.isChecked = false
            checkShowPassword.jumpDrawablesToCurrentState()
            // Any error message shown in the row is hidden together with the detail area.
            viewHolder.binding.errorMessageView.visibility = View.GONE
        }
    }
}

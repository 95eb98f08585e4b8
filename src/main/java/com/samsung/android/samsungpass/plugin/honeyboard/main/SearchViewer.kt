/*
 * Shows search results for the current board request in a list. At construction it inflates the
 * search layout, attaches a SearchResultListAdapter with four delegates keyed by view type 0 to 3,
 * and subscribes to the view model's content query. Each emitted item is put into one of four
 * buckets by its viewType. On completion the buckets are joined in a fixed order, the progress
 * view is hidden, and the adapter receives the list. Item clicks reported back by the adapter
 * scroll the list to that position after a short delay.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.honeyboard.plugins.board.BoardRequestInfo
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback
import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardSearchBinding
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.ItemClickListener
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.SearchResultListAdapter
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.AddressAdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.CardAdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.NoteAdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.SignInAdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.HoneyBoardViewModel
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.HoneyBoardViewModelImpl
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.asyncObservable

/**
 * The binding is inflated without a parent view, which is what the InflateParams lint check flags.
 */
@SuppressLint("InflateParams")
class SearchViewer(
    context: Context,
    boardRequestInfo: BoardRequestInfo,
    boardCallback: PluginBoardCallback
) : ContentViewer(), ItemClickListener {
    private val tag: String = SearchViewer::class.java.simpleName
    override fun getTag(): String = tag
    /**
     * Assigned inside the adapter's apply block in init, so it is set before onItemClick can run.
     */
    private val recyclerListView: RecyclerView
    private val viewModel: HoneyBoardViewModel = HoneyBoardViewModelImpl(context)


    /**
     * Inflated with the system layout inflater; its root is the view returned by getView.
     */
    private val binding: HoneyboardSearchBinding =
        HoneyboardSearchBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

    private val lockedView: View = binding.lockedView
    override fun getLockScreen(): View = lockedView

    override fun getView(): View = binding.root


    init {
        // The same SEARCH type configures the adapter and selects what queryContents returns.
        val viewType = HoneyBoardViewModel.ViewType.SEARCH
        // The map keys must match the viewType values used in the onNext branches below (0
        // sign-in, 1 card, 2 address, 3 note), or items would have no delegate.
        val adapter = SearchResultListAdapter(
            context,
            viewType,
            binding,
            this,
            boardCallback,
            hashMapOf(
                0 to SignInAdapterDelegate(context),
                1 to CardAdapterDelegate(context),
                2 to AddressAdapterDelegate(context),
                3 to NoteAdapterDelegate(context),
            )
        ).apply {
            recyclerListView = binding.searchListContainer.honeyboardListView
            recyclerListView.adapter = this
            // Set before the query starts, so the adapter already holds the search string when
            // results arrive.
            searchString = viewModel.getSearchString(boardRequestInfo)
            // Results are buffered here and the adapter is untouched until the stream completes.
            val signInList = ArrayList<Contents.Content>()
            val cardList = ArrayList<Contents.Content>()
            val addressList = ArrayList<Contents.Content>()
            val noteList = ArrayList<Contents.Content>()
            compositeDisposable.add(
                viewModel.queryContents(viewType, boardRequestInfo)
                    .compose(asyncObservable())
                    .subscribe({ content ->
                        // Sort each result into its list by item view type
                        when (content.viewType) {
                            // A viewType outside 0 to 3 matches no branch, so that item is
                            // dropped.
                            0 -> signInList.add(content)
                            1 -> cardList.add(content)
                            2 -> addressList.add(content)
                            3 -> noteList.add(content)
                        }
                    }, {
                        // An error ends the stream without onComplete, so the progress view is
                        // hidden here and the list is set empty.
                        Log.w("HBDPI", this@SearchViewer.tag, "queryContents ${it.message}")
                        binding.searchListContainer.root.visibility = View.GONE
                        binding.progress.visibility = View.GONE
                        setList(ArrayList<Contents.Content>())
                    }, {
                        Log.i(
                            "HBDPI",
                            this@SearchViewer.tag,
                            "queryContents onComplete ${noteList.size} / ${cardList.size} / ${addressList.size} / ${signInList.size}"
                        )
                        // The order is fixed whatever the arrival order; for example, emissions
                        // note, sign-in, card give the list sign-in, card, note.
                        val list = ArrayList<Contents.Content>()
                        list.addAll(signInList)
                        list.addAll(cardList)
                        list.addAll(addressList)
                        list.addAll(noteList)
                        // The progress view is hidden either way, but the list container is hidden
                        // only when nothing was found. For a SEARCH adapter, setList adds no Add
                        // row, so an empty result leaves zero items.
                        if (list.isEmpty()) {
                            binding.searchListContainer.root.visibility = View.GONE
                        }
                        binding.progress.visibility = View.GONE
                        setList(list)
                    })
            )
        }
    }

    /**
     * Posted 400 ms later on the main looper. The adapter calls this from collapseExpandedView
     * right after asking the board to switch to its default size.
     */
    override fun onItemClick(position: Int) {
        Handler(Looper.getMainLooper()).postDelayed({
            recyclerListView.smoothScrollToPosition(position)
        }, 400)
    }
}

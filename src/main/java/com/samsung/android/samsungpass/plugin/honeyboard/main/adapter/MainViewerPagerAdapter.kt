/*
 * Builds the category pages of a view pager for sign-in, card, address and note content, each
 * pairing a list page with a tab header view. Each PassContent inflates its list and header once
 * and keeps them. instantiateItem re-attaches that same list view and returns it as the page key,
 * and destroyItem only detaches it. select recolors every header and stores selectedTab, which
 * onItemClick later reads to choose which list scrolls, while update refreshes every list.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback
import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardMainBinding
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.AddAdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.AddressAdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.CardAdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.NoteAdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.SignInAdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.SubHeaderAdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.HoneyBoardViewModel
import com.samsung.android.samsungpass.plugin.honeyboard.utils.HbdVoiceAssistantStrGenerator
import com.samsung.android.samsungpass.plugin.honeyboard.utils.StyleLoader

/**
 * Also serves as the item click listener passed to every list adapter it creates, so a tap in any
 * list comes back through onItemClick.
 */
class MainViewerPagerAdapter(val context: Context, binding: HoneyboardMainBinding, boardCallback: PluginBoardCallback) : PagerAdapter(), ItemClickListener {

    private val tag: String = "MainViewerAdapter"

    /**
     * Page index equals list index, and each PassContent also gets that index as tabPosition, so
     * pager positions 0 to 3 match the entries added in init.
     */
    val contents: ArrayList<PassContent> = ArrayList()
    /**
     * Index of the page last passed to select; it is 0 until select is first called.
     */
    var selectedTab: Int = 0

    init {

        //Init SignIn View in first position
        // Map keys are the item view types handled by each delegate
        contents.add(0, PassContent(
            context, 0,
            MainListAdapter(context, HoneyBoardViewModel.ViewType.SIGN_IN, binding, this, boardCallback, hashMapOf(
                Pair(0, SignInAdapterDelegate(context)),
                Pair(-1, AddAdapterDelegate(context)),
                Pair(-3, SubHeaderAdapterDelegate(context)),
                Pair(-2, SignInAdapterDelegate(context))
            ))
        ))

        // The card, address and note pages each map only their own item type plus the shared add
        // row keyed -1, while the sign-in page also maps -2 and -3.
        contents.add(1, PassContent(
            context, 1,
            MainListAdapter(context, HoneyBoardViewModel.ViewType.CARD, binding, this, boardCallback, hashMapOf(
                Pair(1, CardAdapterDelegate(context)),
                Pair(-1, AddAdapterDelegate(context))
            ))
        ))

        contents.add(2, PassContent(
            context, 2,
            MainListAdapter(context, HoneyBoardViewModel.ViewType.ADDRESS, binding, this, boardCallback, hashMapOf(
                Pair(2, AddressAdapterDelegate(context)),
                Pair(-1, AddAdapterDelegate(context))
            ))
        ))

        contents.add(3, PassContent(
            context, 3,
            MainListAdapter(context, HoneyBoardViewModel.ViewType.NOTE, binding, this, boardCallback, hashMapOf(
                Pair(3, NoteAdapterDelegate(context)),
                Pair(-1, AddAdapterDelegate(context))
            ))
        ))
    }

    override fun getCount(): Int {
        return contents.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        Log.d("HBDPI", tag, "isViewFromObject")
        // instantiateItem returns the page view itself, so a page matches only its own view
        // instance.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Log.d("HBDPI", tag, "instantiateItem($position)")
        // The view is added to the container. PassContent keeps it, so it is re-added
        // rather than inflated again.
        container.addView(contents[position].contentView)
        return contents[position].contentView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        Log.d("HBDPI", tag, "destroyItem($position)")
        // Nothing is released here, so a page can be destroyed and instantiated any number of
        // times.
        container.removeView(contents[position].contentView)
    }

    override fun onItemClick(position: Int) {
        // selectedTab is taken at click time, so the runnable 400 ms later scrolls the list
        // that was clicked. It must be a valid index into contents.
        val tab = selectedTab
        Handler(Looper.getMainLooper()).postDelayed({
            contents[tab].recyclerListView.smoothScrollToPosition(position)
        }, 400)
    }

    fun select(position: Int) {
        // Walks every page so exactly one header gets the selected color and spoken description;
        // for example, select(2) marks page 2 selected and pages 0, 1 and 3 not selected.
        for (p in 0 until contents.size) {
            if (position == p)
                contents[p].selected(p)
            else
                contents[p].deSelected(p)
        }
        selectedTab = position
    }

    fun update() {
        contents.forEach {
            Log.d("HBDPI", tag, "content[${contents.indexOf(it)}] is updated")
            it.update()
        }
    }

    @SuppressLint("InflateParams")
    inner class PassContent(context: Context, tabPosition: Int, val adapter: MainListAdapter) {
        /**
         * Both colors are loaded in init but applied only by selected or deSelected, so a header
         * keeps its layout color until the first select.
         */
        private val tabTextColor: Int
        private val selectedTabTextColor: Int

        fun setTabClickListener(listener: View.OnClickListener) {
            categoryHeader.setOnClickListener(listener)
        }

        /**
         * Inflated with no parent, so the root's layout params are not applied here; the pager
         * adds the view as a child later.
         */
        val contentView: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.honeyboard_list, null)
        val recyclerListView: RecyclerView = contentView.findViewById<RecyclerView>(R.id.honeyboard_list_view)!!
        fun update() {
            adapter.notifyDataSetChanged()
        }

        val categoryView: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.honeyboard_category_tabs, null)
        private val categoryHeader: TextView
        private fun getContentDescription(stringId: Int): String {
            // Joins the resolved string and the tab title with a comma and a space; callers then
            // append the position text with no separator.
            return context.getString(stringId) + ", " + adapter.tabTitle
        }

        fun deSelected(position: Int) {
            categoryHeader.setTextColor(tabTextColor)
            // position % 4 + 1 turns the 0-based page index into a 1-based number; for example,
            // page 2 gives 3.
            categoryHeader.contentDescription = getContentDescription(R.string.not_selected) + 
                HbdVoiceAssistantStrGenerator.getTabDescriptionForTalkback(context, 4, position % 4 + 1)

        }

        fun selected(position: Int) {
            categoryHeader.setTextColor(selectedTabTextColor)
            categoryHeader.contentDescription = getContentDescription(R.string.selected) + 
                HbdVoiceAssistantStrGenerator.getTabDescriptionForTalkback(context, 4, position % 4 + 1)
        }

        init {
            recyclerListView.adapter = adapter
            recyclerListView.seslSetFastScrollerEnabled(true)
            categoryHeader = categoryView.findViewById<TextView>(R.id.category_tab_title)!!
            categoryHeader.text = adapter.tabTitle
            // Every header starts with the not-selected description until select runs, and
            // tabPosition yields the same number that selected and deSelected compute.
            categoryHeader.contentDescription = getContentDescription(R.string.not_selected) + 
                HbdVoiceAssistantStrGenerator.getTabDescriptionForTalkback(context, 4, tabPosition % 4 + 1)

            val style = StyleLoader.load(context)
            tabTextColor = style.hbdCategoryNormalColor
            selectedTabTextColor = style.hbdCategorySelectedColor
        }
    }
}

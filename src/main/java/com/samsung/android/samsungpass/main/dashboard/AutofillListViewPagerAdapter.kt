/*
 * Backs a pager that has one page per entry in the view model's tabs, each page holding its own
 * list and index scroller. On bind, a page's list is tagged with its tab position and handed to
 * the list manager for setup. It is then linked to an index scroll manager and given a scroll
 * listener and an item animator. Scrolling and finished animations both rerun the empty-layout
 * step. For an empty tab, that step moves a guide view so it follows the visible part of the
 * empty-state card.
 */
package com.samsung.android.samsungpass.main.dashboard

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.databinding.ViewAutofillListPagerItemBinding
import com.samsung.android.samsungpass.main.dashboard.manager.AutofillListRecyclerViewManager
import com.samsung.android.samsungpass.main.dashboard.viewmodel.AutofillListViewModel
import com.samsung.android.samsungpass.websignin.ui.idpass.EmptyViewHolder
import com.samsung.android.samsungpass.websignin.ui.privateinfo.AutoFillFormEmptyItemHolder
import com.samsung.android.samsungpass.websignin.ui.privateinfo.AutoFillFormRecyclerViewAdapter

class AutofillListViewPagerAdapter(
    private val viewModel: AutofillListViewModel,
    private val listViewController: AutofillListRecyclerViewManager
) : RecyclerView.Adapter<ViewPagerHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerHolder {
        val inflater = parent.context.getSystemService(LayoutInflater::class.java)
        val binding = DataBindingUtil.inflate<ViewAutofillListPagerItemBinding>(inflater, R.layout.view_autofill_list_pager_item, null, false)
        // The page is inflated without a parent, so match-parent width and height are set here to
        // make each page fill the pager.
        binding.root.layoutParams = RecyclerView.LayoutParams(-1, -1)
        return ViewPagerHolder(binding)
    }

    override fun getItemCount(): Int {
        return viewModel.tabs.size
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: ViewPagerHolder, position: Int) {
        val recyclerView = holder.binding.viewPagerItemRecyclerView
        // The calculateEmptyLayout extension reads this tag back; a list without an Int tag is
        // never adjusted.
        recyclerView.setTag(R.id.recyclerview_position, position)
        listViewController.initRecyclerView(recyclerView, position)
        viewModel.setIndexScrollManager(position, holder.binding.indexScrollView, recyclerView)
        recyclerView.apply {
            seslSetGoToTopEnabled(true)
            addOnScrollListener(scrollListener(position))
            // Only the first page's adapter can become the manager's current adapter. This happens
            // only when the feature check passes and that adapter is the form adapter.
            if(position == 0) {
                if (DeviceUtils.isVPAFeatureSupported() && recyclerView.adapter is AutoFillFormRecyclerViewAdapter) {
                    listViewController.currentAdapter = recyclerView.adapter
                }
            }
        }

        recyclerView.itemAnimator = object : DefaultItemAnimator() {
            override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
                super.onAnimationFinished(viewHolder)
                // Rerun after each item animation, so the guide tracks the empty card once items
                // have settled.
                recyclerView.calculateEmptyLayout()
            }
        }
    }

    private fun calculateEmptyLayout(position: Int, recyclerView: RecyclerView) {
        if (!viewModel.isEmpty(position)) {
            return
        }
        val lastPosition = (recyclerView.adapter?.itemCount ?: 0) - 1
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(lastPosition)
        val setConstraintSet: (ConstraintLayout) -> Unit = { view ->
            val rect = Rect()
            view.getLocalVisibleRect(rect)

            ConstraintSet().apply {
                clone(view)
                connect(R.id.empty_guide_view, 3, 0, 3, rect.bottom)
                clear(R.id.empty_guide_view, 4)
                applyTo(view)
            }
        }
        (viewHolder as? EmptyViewHolder?)?.mEmptyLayout?.let(setConstraintSet)
        (viewHolder as? AutoFillFormEmptyItemHolder?)?.mEmptyLayout?.let(setConstraintSet)
    }

    /**
     * Does nothing when the manager has no current list.
     */
    fun calculateEmptyLayout() {
        listViewController.currentRecyclerView?.calculateEmptyLayout()
    }

    private fun scrollListener(position: Int) = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The state goes to the selected tab's index scroll manager, whichever list fired the
            // event.
            viewModel.getIndexScrollManager(viewModel.selectedTab).setCurrentScrollState(newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            recyclerView.calculateEmptyLayout()
        }
    }

    /**
     * Example: for an empty tab whose adapter holds 3 items, the holder at position 2 is looked
     * up. If it is an empty-state holder whose layout's visible rect ends at 400px, the guide
     * view's top is tied to the parent top with a 400px margin and its bottom constraint is
     * cleared. A holder that is not laid out yet, or is of another type, leaves the layout
     * unchanged.
     */
    fun RecyclerView.calculateEmptyLayout() {
        val position = getTag(R.id.recyclerview_position)
        if (position is Int && viewModel.isEmpty(position)) {
            val lastPosition = (adapter?.itemCount ?: 0) - 1
            val viewHolder = findViewHolderForAdapterPosition(lastPosition)
            val setConstraintSet: (ConstraintLayout) -> Unit = { view ->
                val rect = Rect()
                view.getLocalVisibleRect(rect)

                ConstraintSet().apply {
                    clone(view)
                    connect(R.id.empty_guide_view, 3, 0, 3, rect.bottom)
                    clear(R.id.empty_guide_view, 4)
                    applyTo(view)
                }
            }
            (viewHolder as? EmptyViewHolder?)?.mEmptyLayout?.let(setConstraintSet)
            (viewHolder as? AutoFillFormEmptyItemHolder?)?.mEmptyLayout?.let(setConstraintSet)
        }
    }
}

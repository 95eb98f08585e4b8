/*
 * Builds the keyboard's main panel: a pager of content pages under a tab strip, with keyboard,
 * search and backspace buttons that forward to the board callback. The init block wires the pager,
 * tabs and listeners first, then fills every page's adapter from its own view-model query while a
 * progress view covers the layout. Each page change keeps the view model's selected tab, the
 * category strip and the adapter selection in step. previousTab names a tab to jump to once its
 * data arrives, and the progress view stays until no such jump is pending.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback
import com.samsung.android.honeyboard.support.category.RepeatableCategoryImageButton
import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.plugin.honeyboard.HoneyboardConfigure
import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardMainBinding
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.MainViewerPagerAdapter
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.HoneyBoardViewModel
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.HoneyBoardViewModelImpl
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.asyncObservable
import com.samsung.android.samsungpass.plugin.honeyboard.utils.SamsungAnalyticsLogs

class MainViewer(context: Context, boardCallback: PluginBoardCallback) : ContentViewer() {
    private val tag = MainViewer::class.java.simpleName
    override fun getTag(): String = tag
    /**
     * -1 means no jump is pending; any other value is a tab index to show as soon as that page
     * gets data, after which it is reset to -1.
     */
    var previousTab = -1
    /**
     * While a jump is pending this reports the pending tab rather than the page the pager shows
     * now.
     */
    val currentTab get() = if (previousTab == -1) binding.itemListView.currentItem else previousTab

    override fun getLockScreen(): View = binding.lockedView

    private val binding = HoneyboardMainBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

    override fun getView(): View = binding.root

    private val viewPager = binding.itemListView
    private val viewerAdapter = MainViewerPagerAdapter(context, binding, boardCallback)
    private val viewModel: HoneyBoardViewModel = HoneyBoardViewModelImpl(context)

    /**
     * Logs every choice made from tab 0, with one event per target page (indices above 2 share the
     * last value); from any other tab it logs only a return to tab 0. For example, 0→2 logs
     * "PS0170" and 1→2 logs nothing.
     */
    private fun logTabSelectionEvent(oldPage: Int, newPage: Int) {
        if (oldPage == 0) {
            SamsungAnalyticsLogs.insertEvent("PS028", when (newPage) {
                0 -> "PS0171"
                1 -> "PS0169"
                2 -> "PS0170"
                else -> "PS0168"
            })
        } else {
            if (newPage == 0) {
                SamsungAnalyticsLogs.insertEvent("PS028", "PS0171")
            }
        }
    }

    init {
        // Mode 2 when the keyboard is floating, otherwise 1; the detail bar below uses the same
        // rule.
        binding.mainCategoryLayout.setLayoutMode(if (HoneyboardConfigure.isFloating()) 2 else 1)
        // Backspace states go to the callback as 1 for down, 2 for each repeat and 3 for up; the
        // repeat interval is read from the callback every time it is asked for.
        binding.mainCategoryLayout.backSpaceBtn?.setRepeatListener(object : RepeatableCategoryImageButton.RepeatListener {
            override fun onKeyDown() {
                boardCallback.performBackspaceAction(1)
            }

            override fun onKeyRepeat() {
                boardCallback.performBackspaceAction(2)
            }

            override fun onKeyUp() {
                boardCallback.performBackspaceAction(3)
            }
        }, object : RepeatableCategoryImageButton.RepeatIntervalProvider {
            override fun get(): Int {
                return boardCallback.getBackspaceRepeatInterval()
            }
        })
        // The search button is optional in the layout and gets a listener only when it exists.
        binding.mainCategoryLayout.searchBtn?.let {
            it.setOnClickListener {
                SamsungAnalyticsLogs.insertEvent("PS028", "PS0167")
                boardCallback.playTouchFeedback()
                boardCallback.switchToSearchBoard()
            }
        }
        updateKeyboardMode()
        binding.mainCategoryLayout.keyboardBtn.setOnClickListener {
            SamsungAnalyticsLogs.insertEvent("PS028", "PS0166")
            boardCallback.playTouchFeedback()
            boardCallback.switchToDefaultBoard()
        }

        binding.detailCategoryLayout.setLayoutMode(if (HoneyboardConfigure.isFloating()) 2 else 1)
        updateKeyboardMode()
        binding.detailCategoryLayout.keyboardBtn.setOnClickListener {
            SamsungAnalyticsLogs.insertEvent("PS028", "PS0166")
            boardCallback.playTouchFeedback()
            boardCallback.switchToDefaultBoard()
        }
        // Inflates the action buttons into the detail bar's item layout. The layout's params are
        // then copied into FrameLayout params with gravity END, which keeps their size and aligns
        // the layout to the end.
        View.inflate(context, R.layout.honeyboard_category_actions, binding.detailCategoryLayout.itemLayout)
        val passFrameLayoutParams = FrameLayout.LayoutParams(binding.detailCategoryLayout.itemLayout.layoutParams)
        passFrameLayoutParams.gravity = Gravity.END
        binding.detailCategoryLayout.itemLayout.layoutParams = passFrameLayoutParams

        val pageListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {

            }

            // The analytics call must run before selectedTab is overwritten, since it reads the
            // old tab from the view model.
            override fun onPageSelected(position: Int) {
                logTabSelectionEvent(viewModel.selectedTab, position)
                Log.d("HBDPI", tag, "onPageScrollStateChanged$position")
                binding.mainCategoryLayout.selectCategoryView(viewerAdapter.contents[position].categoryView)
                binding.mainCategoryLayout.invalidate()
                viewerAdapter.select(position)
                viewModel.selectedTab = position
            }

        }
        // The limit equals the page count, so all pages stay alive while their queries fill them
        // in the background.
        viewPager.offscreenPageLimit = viewerAdapter.count
        viewPager.adapter = viewerAdapter
        viewPager.addOnPageChangeListener(pageListener)
        // Restores the tab kept in the view model; the adapter and listener are already attached
        // at this point.
        viewPager.currentItem = viewModel.selectedTab

        // The first tab gets the outer start padding, the last gets the middle padding at its
        // start and the outer padding at its end, and the rest get only the middle padding. With 4
        // tabs: tab 0 outer, tabs 1–2 middle, tab 3 middle plus outer end. With one tab, only the
        // first branch runs.
        for (i in 0 until viewerAdapter.count) {
            if (i == 0) {
                viewerAdapter.contents[i].categoryView
                    .setPadding(context.resources.getDimensionPixelSize(R.dimen.hbd_category_tabs_start_end), 0, 0, 0)
            } else if (i == viewerAdapter.count - 1) {
                viewerAdapter.contents[i].categoryView.setPadding(context.resources.getDimensionPixelSize(R.dimen.hbd_category_tabs_mid),
                    0, context.resources.getDimensionPixelSize(R.dimen.hbd_category_tabs_start_end), 0)
            } else {
                viewerAdapter.contents[i].categoryView
                    .setPadding(context.resources.getDimensionPixelSize(R.dimen.hbd_category_tabs_mid), 0, 0, 0)
            }

            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            // Inserting at index i keeps the strip in the same order as the pager's pages.
            binding.mainCategoryLayout.itemLayout.addView(viewerAdapter.contents[i].categoryView, i, layoutParams)

            // A tab click moves the pager and logs a screen view; an index above 3 falls back to
            // the same screen id as tab 0.
            viewerAdapter.contents[i].setTabClickListener(View.OnClickListener {
                viewPager.currentItem = i
                val screenId = when (i) {
                    0 -> {
                        "PS028"
                    }
                    1 -> {
                        "PS026"
                    }
                    2 -> {
                        "PS027"
                    }
                    3 -> {
                        "PS025"
                    }
                    else -> {
                        "PS028"
                    }
                }
                SamsungAnalyticsLogs.insertScreenView(screenId)
            })
        }
        // Marks the first page as selected in the adapter before any data has loaded.
        viewerAdapter.select(0)
        showProgress(true)
        // Each page's adapter is emptied and then filled from a query keyed by that adapter's
        // type.
        viewerAdapter.contents.forEachIndexed { index, passContent ->
            passContent.adapter.setList(ArrayList())
            // Run when the query ends, by completion or error.
            fun settleWithoutItems() {
                // Headers and favourites are added only after the query ends. If the page then
                // holds at most one row, this is the point where a pending jump to it is taken and
                // the progress view is hidden, because no item arrived to do it.
                viewerAdapter.contents[index].adapter.addHeadersNFavorites()
                if (viewerAdapter.contents[index].adapter.itemCount <= 1) {
                    if (index == previousTab) {
                        viewPager.setCurrentItem(index, false)
                        previousTab = -1
                    }
                    if (previousTab == -1) {
                        showProgress(false)
                    }
                }
            }
            // Adding the subscription to compositeDisposable lets onDestroy cancel any query still
            // running.
            compositeDisposable.add(viewModel
                .queryContents(passContent.adapter.type, null)
                .compose(asyncObservable())
                .subscribe({ item ->
                    run {
                        // Each item is appended as it arrives. If previousTab is 2, items for tab
                        // 0 leave the progress view up; the first item for tab 2 jumps there
                        // without animation, resets previousTab to -1 and then hides the progress
                        // view.
                        viewerAdapter.contents[index].adapter.addItem(item)
                        if (index == previousTab) {
                            viewPager.setCurrentItem(index, false)
                            previousTab = -1
                        }
                        if (previousTab == -1) {
                            showProgress(false)
                        }
                    }
                }, { e ->
                    Log.w("HBDPI", tag, "error ${e.message}"
                    )
                    // An error ends the query the same way completion does, so the page still gets
                    // its headers and the progress view can close.
                    settleWithoutItems()
                }, {
                    Log.i("HBDPI", tag, "onComplete")
                    settleWithoutItems()
                }))
        }
    }

    fun update() {
        // Delegates to the adapter, which refreshes its pages.
        viewerAdapter.update()
    }


    /**
     * Sets both bars' keyboard buttons to mode 2 in handwriting mode and to mode 1 otherwise;
     * either button may be missing.
     */
    fun updateKeyboardMode() {
        arrayOf(binding.mainCategoryLayout, binding.detailCategoryLayout).forEach {
            it.keyboardBtn?.setMode(if (HoneyboardConfigure.isHandwritingMode()) 2 else 1)
        }
    }

    /**
     * INVISIBLE keeps the main layout's space while loading, whereas the progress view is GONE
     * once it is hidden.
     */
    private fun showProgress(flag: Boolean) {
        if (flag) {
            binding.progress.visibility = View.VISIBLE
            binding.mainLayout.visibility = View.INVISIBLE
        } else {
            binding.progress.visibility = View.GONE
            binding.mainLayout.visibility = View.VISIBLE
        }
    }

}

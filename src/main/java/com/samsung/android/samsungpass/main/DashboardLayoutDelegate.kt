/*
 * Sets up the dashboard screen's card list, toolbar insets and options-menu badges for a host
 * activity, through the binding it is given. initRecyclerView must run before the list is shown,
 * because it installs the layout manager, the adapter and the spacing decoration. That spacing
 * depends on the adapter's item count and on each holder's view type. setToolbarTitleMargin and
 * updateBadge are independent of it and can be called again when layout or badge state changes.
 * updateBadge needs a menu that has already been inflated.
 */
package com.samsung.android.samsungpass.main

import android.content.res.Resources
import android.graphics.Rect
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.TabletLayoutUtils
import com.samsung.android.samsungpass.databinding.ActivityMainDashboardBinding
import com.samsung.android.samsungpass.main.dashboard.DashboardAdapter
import com.samsung.android.samsungpass.settings.notices.AnnounceListHelper
import androidx.appcompat.view.menu.SeslMenuItem

class DashboardLayoutDelegate(
    private val activity: AppCompatActivity,
    private val binding: ActivityMainDashboardBinding,
) {

    companion object {
        private val TAG: String = DashboardLayoutDelegate::class.java.simpleName
    }

    /**
     * Read lazily, so the activity's resources are fetched on first use rather than when the
     * delegate is constructed.
     */
    private val resources: Resources by lazy {
        activity.resources
    }

    fun initRecyclerView(dashboardAdapter: DashboardAdapter) {
        binding.dashboardRecyclerView.run {
            layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return false
                }
            }
            adapter = dashboardAdapter

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Returns null when the view is not inside this list; the offsets then stay as
                    // they were passed in.
                    val holder = parent.findContainingViewHolder(view)

                    holder?.let {
                        val recyclerView = this@run
                        val adapter = dashboardAdapter

                        // Branches are tried in order, so a one-item list takes the first-item
                        // rule, not the last-item one. Example with 4 items: position 0 gets a top
                        // of 0 if it is view type 0, otherwise 8dp, plus 8dp at the bottom.
                        // Positions 1 and 2 get 8dp above and below. Position 3 gets an 8dp top,
                        // or 32dp if it is view type 5, and no bottom offset is set for it.
                        when (it.bindingAdapterPosition) {
                            0 -> {
                                outRect.top = if (it.itemViewType != 0) {
                                    recyclerView.resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_8dp)
                                } else {
                                    0
                                }
                                outRect.bottom = recyclerView.resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_8dp)
                            }
                            (adapter.itemCount - 1) -> {
                                outRect.top = if (it.itemViewType != 5) {
                                    recyclerView.resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_8dp)
                                } else {
                                    recyclerView.resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_32dp)
                                }
                            }
                            else -> {
                                outRect.top = recyclerView.resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_8dp)
                                outRect.bottom = recyclerView.resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_8dp)
                            }
                        }
                    }
                }
            })
            this.seslSetLastRoundedCorner(false)
        }
    }

    fun setToolbarTitleMargin() {
        // Insets change only when the tablet list margin is zero or negative; otherwise the
        // toolbar keeps whatever insets it already has.
        if (TabletLayoutUtils.getTabletListMargin(activity) <= 0) {
            // Both the absolute left/right pair and the relative start/end pair are set to 24dp at
            // the start and 0dp at the end.
            binding.appBarToolbar.setContentInsetsAbsolute(
                resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_24dp),
                resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_0dp)
            )
            binding.appBarToolbar.setContentInsetsRelative(
                resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_24dp),
                resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_0dp)
            )
        }
    }

    /**
     * Any Exception, including a failed cast to SeslMenuItem, is logged and not rethrown. A
     * failure on the announcement item also skips the setting item.
     */
    fun updateBadge(menu: Menu, hasUpdate: Boolean) {
        AppLog.d(TAG, "updateBadge")
        try {
            val announcementMenu = menu.findItem(R.id.option_announcement)
            // A missing announcement item is skipped, and the setting item is still handled.
            announcementMenu?.let {
                announcementMenu as SeslMenuItem

                // With 3 new announcements the badge reads "3" and the description gets the
                // new-content string appended after a comma. With 0, the badge is cleared by
                // passing null and only the action label is read.
                val count: Int = AnnounceListHelper.getNewAnnouncementsCount()
                val contentDescription: String = if (count > 0) {
                    announcementMenu.setBadgeText(count.toString())
                    resources.getString(R.string.action_announcement) + ", " + resources.getString(R.string.new_content_available)
                } else {
                    announcementMenu.setBadgeText(null)
                    resources.getString(R.string.action_announcement)
                }
                announcementMenu.contentDescription = contentDescription
            }

            val settingMenu = menu.findItem(R.id.option_setting)

            settingMenu?.let {
                settingMenu as SeslMenuItem

                val contentDescription: String = if (hasUpdate) {
                    // The setting badge shows a fixed "1" for any pending update, not a count.
                    settingMenu.setBadgeText("1")
                    resources.getString(R.string.action_menu_setting) + ", " + resources.getString(R.string.new_content_available)
                } else {
                    settingMenu.setBadgeText(null)
                    resources.getString(R.string.action_menu_setting)
                }
                settingMenu.contentDescription = contentDescription
            }
        } catch (exception: Exception) {
            AppLog.e(TAG, "Exception occur $exception")
        }
    }

}

/*
 * Static helpers for the dashboard screens: a database check for entries the user has blocked,
 * Samsung Browser version gates, multi-select animations over the visible RecyclerView rows, and
 * launchers for block lists, add screens and search. The version checks read installed APK version
 * codes through DeviceUtils. openWebBlockList uses isSupportedExcludedWebsiteVersion to choose
 * between an in-app screen and the browser's own settings. The two animate functions mirror each
 * other: one enters selection mode and reshapes the second-to-last row, and the other undoes both.
 */
package com.samsung.android.samsungpass.main.dashboard.util

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.main.search.SearchActivity
import com.samsung.android.samsungpass.websignin.ui.idpass.WebItemViewHolder
import com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInManualAddActivity
import com.samsung.android.samsungpass.websignin.ui.manage.ManageAppActivity
import com.samsung.android.samsungpass.websignin.ui.privateinfo.AutoFillFormViewItemHolder

class DashboardUtils {
    companion object {
        private val TAG = DashboardUtils::class.java.simpleName
        private const val PACKAGE_NAME_OF_SAMSUNG_BROWSER = "com.sec.android.app.sbrowser"
        private const val PACKAGE_NAME_OF_SAMSUNG_BROWSER_BETA = "com.sec.android.app.sbrowser.beta"
        /**
         * Minimum stable browser version code required by isSupportedBrowserVersion.
         */
        private const val MINIMUM_VERSION_OF_SAMSUNG_BROWSER = 1112051504
        /**
         * This threshold and the beta one below are used by isSupportedExcludedWebsiteVersion;
         * passing either one is enough.
         */
        private const val MINIMUM_VERSION_OF_EXCLUDED_WEBSITE = 1200000000
        private const val MINIMUM_VERSION_OF_EXCLUDED_WEBSITE_BETA = 1190000000
        private const val SAMSUNG_BROWSER_SETTINGS: String =
            "com.sec.android.app.sbrowser.settings.SettingsActivity"
        private const val SAMSUNG_BROWSER_INTENT_EXTRA: String =
            "sbrowser.settings.show_fragment"
        private const val SAMSUNG_BROWSER_NAMEANDPWPREFERENCEFRAGMENT: String =
            "com.sec.android.app.sbrowser.settings.password.NameAndPWPreferenceFragment"

        /**
         * Queries easysignin for integrated-autofill rows with blacklisted_by_user set to 1. The
         * use block closes the cursor, and a null cursor or zero rows gives false.
         */
        fun isBlockedlistExists(): Boolean {
            return DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .query(
                    "easysignin",
                    DataBaseConst.WEB_LIST_ITEM_PROJECTION,
                    DataBaseConst.IS_INTEGRATED_AUTOFILL_WHERE_CLAUSE
                    + " AND blacklisted_by_user = 1", null, null,
                    null, "title COLLATE NOCASE;")
                .use { cursor -> cursor != null && cursor.count > 0 }
        }

        fun isSupportedBrowserVersion(): Boolean {
            // Only the stable package is compared here; the beta package is not considered.
            return DeviceUtils.getApkVersionCode(PACKAGE_NAME_OF_SAMSUNG_BROWSER) >= MINIMUM_VERSION_OF_SAMSUNG_BROWSER
        }

        fun isSupportedExcludedWebsiteVersion(): Boolean {
            // Holds the installed stable version code, not a minimum; it is compared with the
            // threshold below.
            val minimumVersionOfBrowser = DeviceUtils.getApkVersionCode(PACKAGE_NAME_OF_SAMSUNG_BROWSER)
            val minimumVersionOfBrowserBeta = DeviceUtils.getApkVersionCode(PACKAGE_NAME_OF_SAMSUNG_BROWSER_BETA)
            // Example: a stable version of 1150000000 fails its 1200000000 minimum, but a beta
            // version of 1195000000 passes 1190000000, so the result is true.
            return minimumVersionOfBrowser >= MINIMUM_VERSION_OF_EXCLUDED_WEBSITE || minimumVersionOfBrowserBeta >= MINIMUM_VERSION_OF_EXCLUDED_WEBSITE_BETA
        }

        /**
         * Walks only the child views currently attached. The second argument of startMultiSelect
         * is true only for the holder whose adapterPosition equals selectedPos.
         */
        fun animateMultiSelect(recyclerView: RecyclerView, selectedPos: Int) {
            val childCount = recyclerView.childCount
            for (i in 0 until childCount) {
                val child = recyclerView.getChildAt(i)
                if (child != null) {
                    val viewHolder = recyclerView.findContainingViewHolder(child)
                    if (viewHolder is WebItemViewHolder) {
                        // Only the second-to-last attached child is compared with the one after
                        // it. With 5 children, index 3 looks at index 4, so getChildAt(i + 1) is
                        // always in range.
                        if (i == childCount - 2) {
                            val childHolder = recyclerView.findContainingViewHolder(
                                recyclerView.getChildAt(
                                    i
                                    + 1))
                            val viewHolderType = childHolder?.itemViewType
                            // 22: the view type of the item that follows the last entry
                            if (viewHolderType != null && viewHolderType == 22) {
                                (viewHolder as WebItemViewHolder).mDivider.visibility = View.GONE
                                // The row before a view type 22 item gets rounded corners in place
                                // of its hidden divider.
                                viewHolder.applyRoundedCorner(true, child)
                            }
                        }
                        (viewHolder as WebItemViewHolder).startMultiSelect(
                            true,
                            viewHolder.adapterPosition == selectedPos)
                    } else if (viewHolder is AutoFillFormViewItemHolder) {
                        val viewType = viewHolder.itemViewType
                        // 11 and 12 are UPI view types, which only get their background changed
                        if (viewType == 11 || viewType == 12) {
                            (viewHolder as AutoFillFormViewItemHolder).changeUPIBackground()
                        } else {
                            // Other form rows enter selection mode, and the row at selectedPos is
                            // flagged.
                            viewHolder.startMultiSelect(true,
                                viewHolder.adapterPosition == selectedPos)
                        }
                    }
                }
            }
        }


        /**
         * Undoes animateMultiSelect on the attached rows. The divider becomes visible again,
         * rounding is removed from the same second-to-last row, and every holder leaves selection
         * mode. This includes the UPI types, which only had their background changed on entry.
         */
        fun animateCancelMultiSelect(recyclerView: RecyclerView) {
            val childCount = recyclerView.childCount
            for (i in 0 until childCount) {
                val child = recyclerView.getChildAt(i)
                if (child != null) {
                    val viewHolder = recyclerView.findContainingViewHolder(child)
                    if (viewHolder is WebItemViewHolder) {
                        // Uses the same second-to-last check and view type 22 as
                        // animateMultiSelect, so the two functions must change together.
                        if (i == childCount - 2) {
                            val childHolder = recyclerView.findContainingViewHolder(
                                recyclerView.getChildAt(
                                    i
                                    + 1))
                            val viewHolderType = childHolder?.itemViewType
                            if (viewHolderType != null && viewHolderType == 22) {
                                (viewHolder as WebItemViewHolder).mDivider.visibility = View.VISIBLE
                                viewHolder.applyRoundedCorner(false, child)
                            }
                        }
                        (viewHolder as WebItemViewHolder).finishMultiSelect(true)
                    } else if (viewHolder is AutoFillFormViewItemHolder) {
                        viewHolder.finishMultiSelect(true)
                    }
                }
            }
        }

        /**
         * Both block-list openers use ManageAppActivity and differ only in the block_list_type
         * extra.
         */
        fun openAppBlockList(activity: Activity) {
            val intent = Intent(activity, ManageAppActivity::class.java)
            intent.putExtra("block_list_type", "app")
            activity.startActivity(intent)
        }

        fun openWebBlockList(activity: Activity) {
            // The same event is logged with the value 1 for the in-app screen and 0 for the
            // browser fallback, so the two paths can be told apart.
            if (isSupportedExcludedWebsiteVersion()) {
                SamsungAnalyticsLog.insertEvent(
                    "001",
                    "0314",
                    1L
                )
                val intent = Intent(activity, ManageAppActivity::class.java)
                intent.putExtra("block_list_type", "web")
                activity.startActivity(intent)
            } else {
                SamsungAnalyticsLog.insertEvent(
                    "001",
                    "0314",
                    0L
                )
                // Explicit intent to the stable browser's settings activity, with an extra that
                // names the fragment to show. It is reached only when neither browser version
                // passes the excluded-website gate.
                val intent = Intent()
                intent.setClassName(PACKAGE_NAME_OF_SAMSUNG_BROWSER, SAMSUNG_BROWSER_SETTINGS)
                intent.putExtra(SAMSUNG_BROWSER_INTENT_EXTRA, SAMSUNG_BROWSER_NAMEANDPWPREFERENCEFRAGMENT)
                activity.startActivity(intent)
            }
        }

        /**
         * Indexes 0 to 3 all open the manual sign-in form. Indexes 4, 5 and 6 open the activities
         * returned by ClassAccessHelper, and any other index does nothing. Only the 0 to 3 branch
         * uses launch.
         */
        fun addItem(activity: Activity, index: Int, launch: ActivityResultLauncher<Intent>? = null) {
            when (index) {
                0, 1, 2, 3 -> {
                    SamsungAnalyticsLog.insertEvent(
                        "009",
                        "0053"
                    )
                    val intent = Intent(activity, WebSignInManualAddActivity::class.java)
                    // Every add screen receives view_mode 0.
                    intent.putExtra("view_mode", 0)
                    // With a launcher, the result returns through its callback; without one, the
                    // activity starts with no result delivered.
                    if (launch != null) {
                        launch.launch(intent)
                    } else {
                        activity.startActivity(intent)
                    }
                }

                4 -> {
                    SamsungAnalyticsLog.insertEvent(
                        "012",
                        "0068"
                    )
                    val intent = Intent(activity, ClassAccessHelper.getOCRActivityClass())
                    intent.putExtra("view_mode", 0)
                    activity.startActivity(intent)
                }

                5 -> {
                    SamsungAnalyticsLog.insertEvent(
                        "016",
                        "0095"
                    )
                    val intent = Intent(activity, ClassAccessHelper.getAddressActivityClass())
                    intent.putExtra("view_mode", 0)
                    activity.startActivity(intent)
                }

                6 -> {
                    SamsungAnalyticsLog.insertEvent(
                        "020",
                        "0232"
                    )
                    val intent = Intent(activity, ClassAccessHelper.getNoteActivityClass())
                    intent.putExtra("view_mode", 0)
                    activity.startActivity(intent)
                }
            }
        }

        /**
         * searchResultFirst is forwarded unchanged as EXTRA_SEARCH_RESULT_FIRST.
         */
        fun openSearchList(activity: Activity, searchResultFirst: Int) {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra("EXTRA_SEARCH_RESULT_FIRST", searchResultFirst)
            activity.startActivity(intent)
        }

    }
}

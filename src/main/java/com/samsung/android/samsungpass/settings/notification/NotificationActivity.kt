/*
 * Shows a settings screen that lists two notification categories, general and digital key, in a
 * vertical RecyclerView, and tapping a row opens the matching notification screen through
 * SPassNotificationManager. onCreate fills the activity's own list first and then hands that same
 * list instance to the nested adapter, which reads it for the row count and for binding. The click
 * handler maps row positions to the GENERAL and DIGITAL_KEY constants, so positions depend on the
 * order in which items are added. Layout width is fitted for tablets on create and again on every
 * configuration change.
 */
package com.samsung.android.samsungpass.settings.notification

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.util.ListViewUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivityNotificationBinding
import com.samsung.android.samsungpass.databinding.ViewNotificationItemBinding

class NotificationActivity : SPassLockBaseActivity() {
    private lateinit var binding: ActivityNotificationBinding

    /**
     * After initRecyclerView the adapter holds this same instance, so clearing it in onDestroy
     * also empties the adapter's data.
     */
    private val notificationList: ArrayList<NotificationItem> = arrayListOf()
    private val adapter = NotificationAdapter()

    companion object {
        private val TAG = NotificationActivity::class.java.simpleName
        // These row indexes are matched in the click handler and follow the add order in
        // initNotificationList, so reordering those adds changes which screen each row opens.
        private const val GENERAL = 0
        private const val DIGITAL_KEY = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(getString(R.string.notifications))
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        binding.col.apply {
            semSetRoundedCorners(12)
            semSetRoundedCornerColor(12, UiUtil.getRoundedCornerColor(this@NotificationActivity))
        }

        // This must run before initRecyclerView, because the adapter takes this list instance and
        // the position mapping expects both items to be present already.
        initNotificationList()
        initRecyclerView()

        UiUtils.changeLayoutWidthForTablet(this, binding.container)
    }

    /**
     * Reapplies the tablet width when the configuration changes, for example on rotation, while
     * the activity stays alive.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
    }

    /**
     * The up arrow leads to back navigation, and the result from super is still returned in every
     * case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        notificationList.clear()
    }

    /**
     * Descriptions are null, so each row carries only a title, and the add order makes general
     * position 0 and digital key position 1.
     */
    private fun initNotificationList() {
        notificationList.add(NotificationItem(getString(R.string.category_general), null))
        notificationList.add(NotificationItem(getString(R.string.notification_item_digital_key_title), null))
    }

    private fun initRecyclerView() {
        binding.notificationLisRecyclerview.apply {
            layoutManager = LinearLayoutManager(
                this@NotificationActivity,
                RecyclerView.VERTICAL,
                false
            )
            // The qualified reference is needed because, inside apply, a bare adapter would mean
            // the RecyclerView's own property.
            adapter = this@NotificationActivity.adapter
        }.also {
            adapter.apply {
                initNotificationList(notificationList)
                setItemClickListener(object : NotificationAdapter.OnItemClickListener {
                    override fun onClick(v: View, position: Int) {
                        // Any position other than 0 or 1 falls through with no action.
                        when (position) {
                            GENERAL -> SPassNotificationManager.launchSPassNotificationActivity()
                            DIGITAL_KEY -> SPassNotificationManager.launchDkeyNotificationActivity()
                        }
                    }
                })
            }
        }
    }

    /**
     * Adapter that reads a list supplied by the activity rather than a copy. Every holder is cast
     * to NotificationViewHolder, which is the only type that onCreateViewHolder returns, whatever
     * the view type.
     */
    class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var notificationList: ArrayList<NotificationItem> = arrayListOf()

        /**
         * Stores the caller's reference instead of copying its entries.
         */
        fun initNotificationList(notificationList: ArrayList<NotificationItem>) {
            this.notificationList = notificationList
        }

        /**
         * setItemClickListener must be called before any row is tapped, otherwise reading this
         * lateinit field throws.
         */
        private lateinit var itemClickListener: OnItemClickListener

        interface OnItemClickListener {
            fun onClick(v: View, position: Int)
        }

        fun setItemClickListener(itemClickListener: OnItemClickListener) {
            this.itemClickListener = itemClickListener
        }

        override fun getItemCount(): Int {
            return notificationList.size
        }

        /**
         * With two items, position 1 equals itemCount - 1, so its divider is hidden. ListViewUtils
         * receives the count and the position so it can style the row according to where it sits
         * in the list.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val notificationViewHolder = holder as NotificationViewHolder
            notificationViewHolder.bind(notificationList[position])
            // The listener captures the position of this bind call and forwards it with the
            // clicked view.
            notificationViewHolder.itemView.setOnClickListener {
                itemClickListener.onClick(
                    it, position
                )
            }
            if (position == itemCount - 1) {
                notificationViewHolder.viewBinding.divider.visibility = View.GONE
            }
            ListViewUtils.updateViewBackground(
                itemCount,
                position, holder.itemView,
                UiUtil.getRoundedCornerColor(holder.itemView.context)
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
            // Inflates through data binding so the binding exposes the item variable that
            // NotificationViewHolder sets, and false leaves attaching the view to the
            // RecyclerView.
            val layoutInflater: LayoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val viewBinding: ViewNotificationItemBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.view_notification_item, parent, false
            )
            return NotificationViewHolder(viewBinding)
        }
    }
}

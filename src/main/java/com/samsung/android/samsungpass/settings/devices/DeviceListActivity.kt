/*
 * Shows the account's registered devices in a list and lets the user delete one through a popup
 * menu and a confirmation dialog. The view model's device-list stream drives the screen. Each
 * emission switches between the list and an empty view, and the activity inserts extra DeviceItem
 * entries before handing the list to DeviceListAdapter. A row's popup opens a dialog whose bundle
 * carries the device's did list, its type and whether it is the current device; a positive result
 * forwards these to the view model's deleteDevice. A local broadcast re-requests the list, and the
 * receiver and Rx subscriptions are released in onDestroy.
 */
package com.samsung.android.samsungpass.settings.devices

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivityDeviceListBinding
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountUtils
import com.samsung.android.samsungpass.remote.server.DeviceItem
import com.samsung.android.samsungpass.settings.devices.leave.LeaveSPassActivity

import java.util.ArrayList

@AndroidEntryPoint
class DeviceListActivity : Hilt_DeviceListActivity() {
    companion object {
        private val TAG = DeviceListActivity::class.java.simpleName
        /**
         * Bundle keys that carry the selected device from createDialog to onDialogResult through
         * the dialog's result bundle.
         */
        private const val DID_LIST = "didList"
        private const val TARGET_DEVICE_TYPE = "deviceType"
        private const val IS_CURRENT_DEVICE = "isCurrentDevice"
    }
    /**
     * Lazily resolved view model, reached only through the viewModel property, which exposes it as
     * DevicesViewModel.
     */
    private val viewModelLazy = viewModels<DeviceListViewModelImpl>()
    private lateinit var binding: ActivityDeviceListBinding
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Last list given to the adapter, inserted items included, so a popup's position indexes the
     * same entry that the row shows.
     */
    private var deviceList: ArrayList<DeviceItem> = ArrayList()
    /**
     * Starts as the account utility's device id (set in init) and is replaced by the first
     * device's id whenever a non-empty list arrives. It is passed to deleteDevice.
     */
    private var currentDeviceId: String

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy. On the
     * matching action it hides the progress bar and asks the view model for a fresh list, which
     * reaches the screen through the subscription in initRecyclerView.
     */
    private val deviceEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.samsung.android.samsungpass.app.ACTION_LOCAL_REQUEST_DEVICE") {
                AppLog.i(TAG, "deviceEventReceiver - requestDevice")
                showProgressBar(false)
                requestDeviceList()
            }
        }
    }
    private fun createDialog(didList: String?, targetDeviceType: Int, index: Int) {
        // Returns without showing anything if the dialog is already visible, so a second tap
        // cannot stack a second confirmation.
        if (DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog", 58)) {
            return
        }
        // Starts from the view model's bundle for this device type and adds the selected device's
        // data, which the dialog hands back in its result bundle to onDialogResult.
        val bundle = viewModel.getDialogBundle(targetDeviceType)
        bundle.putString(DID_LIST, didList)
        bundle.putInt(TARGET_DEVICE_TYPE, targetDeviceType)
        bundle.putIntegerArrayList("format_message_strings", arrayListOf(-1, -1))
        bundle.putIntegerArrayList("format_title_strings", arrayListOf(-1))
        // Index 1 is where the view model's first device ends up after initRecyclerView inserts an
        // item at 0, so only that row is flagged as the current device.
        bundle.putBoolean(IS_CURRENT_DEVICE, index == 1)

        val dialog = DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle) { dialog1: DialogFragment, bundle: Bundle ->
            onDialogResult(dialog1, bundle)
        }
        saveDialogState(dialog)
    }

    private val viewModel: DevicesViewModel
        get() = viewModelLazy.value

    private fun initRecyclerView() {
        // Each row's button opens a popup with a delete action. The position indexes deviceList,
        // which matches the adapter's list.
        val adapter = DeviceListAdapter(this, object : DeviceBtnClickListener {
            override fun onClick(position: Int, view: View) {
                val popup = PopupMenu(this@DeviceListActivity, view)
                val inflater = popup.menuInflater
                val menu = popup.menu
                inflater.inflate(R.menu.menu_device_remove, menu)
                popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item: MenuItem ->
                    val id = item.itemId
                    if (id == R.id.device_action_delete) {
                        // Uses the position in the expanded list. For [DeviceItem(1), A,
                        // DeviceItem(2), B], a tap on B passes index 3, so isCurrent is false.
                        createDialog(deviceList[position].didList, deviceList[position].deviceType, position)
                        SamsungAnalyticsLog.insertEvent("106", "1059")
                        return@OnMenuItemClickListener true
                    }
                    // Other menu items are left unhandled.
                    false
                })
                popup.show()
            }

        })
        // Layout manager with predictive item animations turned off.
        binding.deviceLisRecyclerview.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        binding.deviceLisRecyclerview.adapter = adapter
        binding.deviceLisRecyclerview.seslSetLastRoundedCorner(false)
        val handler = Handler(Looper.getMainLooper())
        // Enables the go-to-top control after a 500 ms delay on the main thread.
        handler.postDelayed(
            { binding.deviceLisRecyclerview.seslSetGoToTopEnabled(true) }, 500)
        // Each emission replaces the whole adapter list; an error shows the empty view instead.
        compositeDisposable.add(viewModel.subscribeDeviceList().subscribe({ list: ArrayList<DeviceItem> ->
            showProgressBar(false)
            if (list.size == 0) {
                setListVisibility(false)
            } else {
                setListVisibility(true)
                // The first entry from the view model is taken as the current device, read before
                // any items are inserted.
                currentDeviceId = list[0].deviceId.toString()
                // For devices [A, B, C] this gives [DeviceItem(1), A, B, C] and then
                // [DeviceItem(1), A, DeviceItem(2), B, C]. For a single device [A] the size is 2,
                // so no second item is added.
                list.add(0, DeviceItem(1))
                if (list.size > 2) {
                    list.add(2, DeviceItem(2))
                }
                adapter.setDeviceList(list)
                // notifyDataSetChanged redraws every row.
                adapter.notifyDataSetChanged()
                deviceList = list
            }
            // The reported count is the size after insertion, for example 5 for three devices, and
            // 0 for an empty list.
            SamsungAnalyticsLog.insertStatus(this@DeviceListActivity, "1152", list.size)
        }, { error: Throwable ->
            showProgressBar(false)
            // A failed load hides the progress bar and shows the empty view, the same as an empty
            // list.
            AppLog.e(TAG, "error $error")
            setListVisibility(false)
        }))
    }

    private fun requestDeviceList() {
        viewModel.requestDeviceList()
    }

    /**
     * true shows the list and hides the empty view; false does the reverse.
     */
    private fun setListVisibility(select: Boolean) {
        if (select) {
            binding.deviceEmptyScrollView.setVisibility(View.GONE)
            binding.deviceListLayout.setVisibility(View.VISIBLE)
        } else if (!select) {
            binding.deviceEmptyScrollView.setVisibility(View.VISIBLE)
            binding.deviceListLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Reapplies the tablet width rule after a configuration change such as rotation.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before initRecyclerView and the other binding uses below.
        binding = ActivityDeviceListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val deviceMenuName = FeaturedString.getDeviceMenuName()
        binding.collapsingAppBar.setTitle(deviceMenuName)
        val ab = supportActionBar
        ab?.setTitle(deviceMenuName)
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.setHomeButtonEnabled(true)

        ab?.addOnMenuVisibilityListener { isVisible ->
            if (isVisible) {
                SamsungAnalyticsLog.insertEvent("106", "1058")
            }
        }

        binding.col.semSetRoundedCorners(12)
        binding.col.semSetRoundedCornerColor(12, UiUtil.getRoundedCornerColor(this))
        // The list subscription is set up before the first request is sent. The progress bar is
        // then shown until a result or an error hides it.
        initRecyclerView()
        viewModel.requestDeviceList()
        showProgressBar(true, 1000)
        // The receiver stays registered until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(deviceEventReceiver, IntentFilter("com.samsung.android.samsungpass.app.ACTION_LOCAL_REQUEST_DEVICE"))
        UiUtils.changeLayoutWidthForTablet(this@DeviceListActivity, binding.container)
        SamsungAnalyticsLog.insertScreenView("106")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_devices, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        showProgressBar(false)
        // Clearing the disposables drops the device-list subscription, so no later emission
        // touches the destroyed views.
        compositeDisposable.clear()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deviceEventReceiver)
    }

    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle) {
        super.onDialogResult(dialog, bundle)
        // Only positive and negative results are handled; any other result code is ignored.
        when (bundle.getInt("result_code")) {
            DialogInterface.BUTTON_POSITIVE -> {
                // Reads back the values that createDialog put into the bundle.
                val deleteDid = bundle.getString(DID_LIST).toString()
                val deleteDeviceType = bundle.getInt(TARGET_DEVICE_TYPE)
                val isCurrent = bundle.getBoolean(IS_CURRENT_DEVICE)
                // The current device id from the latest list goes along with the selected device's
                // data.
                viewModel.deleteDevice(deleteDid, deleteDeviceType, isCurrent, currentDeviceId)
                showProgressBar(true, 1000)
            }
            // Cancel clears the dialog by its request code without deleting anything.
            DialogInterface.BUTTON_NEGATIVE -> DialogFactory.clearDialog(supportFragmentManager, "GeneralDialog", bundle.getInt("request_code"))
            else -> {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Both branches fall through to the superclass, whose result is returned.
        if (id == R.id.action_leave_samsung_pass) {
            startActivity(Intent(this, LeaveSPassActivity::class.java))
        } else if (id == android.R.id.home) {
            onBackPressed()
            SamsungAnalyticsLog.insertEvent("106", "1057")
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The title and content description are filled with the app name each time the menu is
        // prepared.
        menu.findItem(R.id.action_leave_samsung_pass).title = getString(R.string.reset_data_title, FeaturedString.getAppName())
        menu.findItem(R.id.action_leave_samsung_pass).contentDescription = getString(R.string.devices_leave_samsung_pass, FeaturedString.getAppName())
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Runs at construction, before onCreate, so currentDeviceId has a value even if no list ever
     * arrives.
     */
    init {
        currentDeviceId = SamsungAccountUtils.getDeviceId2()
    }
}

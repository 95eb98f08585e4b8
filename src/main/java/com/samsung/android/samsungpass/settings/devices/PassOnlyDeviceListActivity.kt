/*
 * Shows the user's devices in a RecyclerView and lets the user remove one through a popup menu and
 * a confirmation dialog. onCreate inflates the view, sets up the toolbar and the list, subscribes
 * to the view model's device stream, and only then asks the view model to load. Each emission
 * either fills the adapter and replaces deviceList, or shows the empty or error text. Choosing
 * delete opens a dialog whose bundle carries the device's didList and type, and onDialogResult
 * reads them back to call the view model's delete. The subscription lives in compositeDisposable
 * until onDestroy clears it.
 */
package com.samsung.android.samsungpass.settings.devices

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivityPassOnlyDeviceListBinding
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.remote.server.DeviceItem

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PassOnlyDeviceListActivity : Hilt_PassOnlyDeviceListActivity() {
    companion object {
        private const val TAG = "PassOnlyDeviceListActivity"

        /**
         * These bundle keys carry the device's type and id list through the dialog, so
         * onDialogResult can read them back.
         */
        private const val TARGET_DEVICE_TYPE = "deviceType"
        private const val DID_LIST = "didList"
    }

    private lateinit var binding : ActivityPassOnlyDeviceListBinding
    private val viewModel: DevicesViewModel by viewModels<DeviceListViewModelImpl>()

    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * This is the last non-empty list given to the adapter, and popup positions index into it. An
     * empty emission leaves it unchanged.
     */
    private var deviceList = arrayListOf<DeviceItem>()

    /**
     * Returns early if a GeneralDialog with this container id is already visible, so a repeated
     * tap does not stack dialogs. The bundle starts from the view model's settings for the device
     * type and then gains the device fields, which come back in the result bundle.
     */
    private fun createDialog(didList: String, targetDeviceType: Int) {
        val containerId = 58
        if (DialogFactory.isDialogVisible(
                supportFragmentManager,
                "GeneralDialog",
                containerId
            )
        ) {
            return
        }
        val bundle = viewModel.getDialogBundle(targetDeviceType)
        bundle.putString(DID_LIST, didList)
        bundle.putInt(TARGET_DEVICE_TYPE, targetDeviceType)
        bundle.putIntegerArrayList("format_message_strings", arrayListOf(-1, -1))
        bundle.putIntegerArrayList("format_title_strings", arrayListOf(-1))

        // onDialogResult is registered as the result callback, and the shown dialog is then passed
        // to saveDialogState.
        val dialog = DialogFactory.show(
            supportFragmentManager, "GeneralDialog", bundle, this::onDialogResult
        )

        saveDialogState(dialog)
    }

    private fun initActionBar() {
        setSupportActionBar(binding.toolbar)

        val deviceMenuName = FeaturedString.getDeviceMenuName()
        binding.collapsingAppBar.title = deviceMenuName

        supportActionBar?.setTitle(deviceMenuName)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initRecyclerView() {
        // The click lambda receives the row position and its view. The popup acts only on the
        // delete item; for any other id it returns false, so the click is not consumed.
        val deviceListAdapter =
            DeviceListAdapter(this) { position, view ->
                val popupMenu = PopupMenu(this, view)
                popupMenu.menuInflater.inflate(R.menu.menu_device_remove, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener {
                    if (it.itemId != R.id.device_action_delete) {
                        return@setOnMenuItemClickListener false
                    }

                    // Takes didList and deviceType from deviceList at the clicked position. For
                    // example, position 2 uses the third device of the last list shown.
                    createDialog(deviceList[position].didList, deviceList[position].deviceType)
                    SamsungAnalyticsLog.insertEvent("106", "1059")
                    true
                }
                popupMenu.show()
            }

        val deviceRecyclerView = binding.deviceLisRecyclerview
        deviceRecyclerView.apply {
            // This layout manager turns predictive item animations off.
            layoutManager = object : LinearLayoutManager(this@PassOnlyDeviceListActivity, VERTICAL, false) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return false
                }
            }

            adapter = deviceListAdapter

            seslSetLastRoundedCorner(false)
            // Go-to-top is enabled after a 500 ms delay posted on the main looper, not straight
            // away.
            Handler(Looper.getMainLooper()).postDelayed({
                deviceRecyclerView.seslSetGoToTopEnabled(true)
            }, 500)
        }

        compositeDisposable.add(
            viewModel.subscribePassOnlyDeviceList().subscribe({
                showProgressBar(false)

                if (it.size == 0) {
                    setListVisibility(false)
                } else {
                    setListVisibility(true)
                    deviceListAdapter.setDeviceList(it)
                    deviceListAdapter.notifyDataSetChanged()
                    deviceList = it
                }
                SamsungAnalyticsLog.insertStatus(
                    this@PassOnlyDeviceListActivity,
                    "1152",
                    it.size
                )
            },{
                // On error the progress bar is hidden, and the empty view shows the error message
                // instead of the no-device text.
                showProgressBar(false)
                AppLog.e(TAG, "error $it")
                setListVisibility(false, true)
            })
        )
    }

    /**
     * Swaps between the list layout and the empty scroll view. errorOccur only matters when select
     * is false.
     */
    private fun setListVisibility(select: Boolean, errorOccur: Boolean = false) {
        if (select) {
            binding.deviceEmptyScrollView.visibility = View.GONE
            binding.deviceListLayout.visibility = View.VISIBLE
        } else if (!select) {
            binding.deviceEmptyTextView.text =
                if (errorOccur) {
                    getString(R.string.devices_toast_cannot_receive_device_list)
                } else {
                    // The app name is formatted into the string, and then a fixed substring is
                    // replaced before the text is shown.
                    getString(
                        R.string.devices_pass_only_device_not_exist, FeaturedString.getSPassAppName()
                    ).replace("\uC744(\uB97C)", "\uB97C")
                }
            binding.deviceEmptyScrollView.visibility = View.VISIBLE
            binding.deviceListLayout.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the tablet width adjustment after each configuration change, as onCreate does
        // at startup.
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPassOnlyDeviceListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActionBar()
        initRecyclerView()
        // The load is requested after initRecyclerView has subscribed, so its results reach the
        // adapter.
        viewModel.requestPassOnlyDeviceList()
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the device-list subscription, so its callbacks stop touching the binding
        // after destroy.
        compositeDisposable.clear()
        showProgressBar(false)
    }

    override fun onDialogResult(dialog: androidx.fragment.app.DialogFragment, bundle: Bundle) {
        super.onDialogResult(dialog, bundle)
        val resultCode = bundle.getInt("result_code")
        // toString turns a missing didList into the text "null" rather than a null value.
        val didList = bundle.getString(DID_LIST).toString()
        val targetDeviceType = bundle.getInt(TARGET_DEVICE_TYPE)
        // Code -1 deletes the device, using this device's id as the client signature, and passes
        // true and 1000 to showProgressBar. Code -2 clears the dialog by its request code. Any
        // other code does nothing.
        when (resultCode) {
            -1 -> {
                val clientSignature = DeviceUtil.getDeviceId()
                viewModel.deletePassOnlyDevice(didList, targetDeviceType, clientSignature)
                showProgressBar(true, 1000)
            }
            -2 -> {
                DialogFactory.clearDialog(
                    supportFragmentManager,
                    "GeneralDialog",
                    bundle.getInt("request_code")
                )
            }
            else -> {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow triggers back navigation and an analytics event, then still falls through
        // to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            SamsungAnalyticsLog.insertEvent("106", "1057")
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }
}

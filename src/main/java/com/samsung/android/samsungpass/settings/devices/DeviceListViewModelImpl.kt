/*
 * Backs a device-list screen by fetching the account's devices from DeviceNetworkDataSource,
 * merging entries that share a pdid, adding product names and images from the PKI repository, and
 * publishing the result through one PublishSubject. Each request method refills responseList, asks
 * for product data for the distinct model names, then calls a subscribe method that groups, sorts
 * and emits. Deleting a device calls the same removal endpoint and then reloads the list. Removing
 * the current device instead arms a timed local reset. All Rx work sits in one
 * CompositeDisposable, which onCleared clears along with the repository registration.
 */
package com.samsung.android.samsungpass.settings.devices

import dagger.hilt.android.lifecycle.HiltViewModel
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.remote.server.DeviceItem
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.server.SPassServerErrorUtils
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource
import com.samsung.android.samsungpass.settings.pki.PkiDataRepositoryImpl
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import java.util.stream.Collectors
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Hilt passes the network source through the constructor and sets pkiDataRepository by field
 * injection. The request, subscribe and onCleared paths all read that field, so it must be
 * injected before any of them runs.
 */
@HiltViewModel
class DeviceListViewModelImpl @Inject constructor(val deviceNetworkDataSource: DeviceNetworkDataSource) 
    : ViewModel(), DevicesViewModel {
    @Inject
    lateinit var pkiDataRepository: PkiDataRepositoryImpl
    /**
     * One stream shared by the full and pass-only lists. A PublishSubject keeps no last value, so
     * an observer sees only lists emitted after it subscribes. Each subscribe method emits before
     * it returns this subject.
     */
    private val deviceList: io.reactivex.rxjava3.subjects.PublishSubject<ArrayList<DeviceItem>> = io.reactivex.rxjava3.subjects.PublishSubject.create()
    /**
     * Holds the raw, ungrouped items from the latest successful getDevices response. Both request
     * methods refill it, and both subscribe methods rebuild from it while changing its items in
     * place.
     */
    private val responseList: ArrayList<DeviceItem> = ArrayList()

    /**
     * Set to true on any product-data error and stays true.
     * While false, receiver events in requestMarketingData do not rebuild the list.
     */
    private var needRefresh = false
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Returns without any request or receiver subscription when PKI is unavailable. Otherwise it
     * asks for product data for the given models and listens for receiver events.
     */
    private fun requestMarketingData(allModelName: Array<String>) {
        if (!pkiDataRepository.isAvailable()) {
            AppLog.i(TAG, "PKI is not available")
            return
        }

        pkiDataRepository.requestProductList(allModelName)
        // A receiver event that passes the needRefresh filter rebuilds the list that matches the
        // wallet migration flag: the pass-only list if migrated, the full list otherwise.
        compositeDisposable.add(
            pkiDataRepository.subscribeReceiver().filter { needRefresh }.subscribe {
                if (WalletUtil.getWalletMigrated()) {
                    subscribePassOnlyDeviceList()
                } else {
                    subscribeDeviceList()
                }
            }
        )
    }

    /**
     * Picks the message by device type: 1/21 phone, 2/22 tablet, 3/23 computer, 10 TV. Any other
     * value, such as 5, falls back to the phone message, which is formatted with getAppName.
     */
    private fun showErrorToast(deviceType: Int) {
        val messageResId = when (deviceType) {
            1, 21 -> R.string.devices_toast_cannot_delete_phone
            2, 22 -> R.string.devices_toast_cannot_delete_tablet
            3, 23 -> R.string.devices_toast_cannot_delete_computer
            10 -> R.string.devices_toast_cannot_delete_tv
            else -> R.string.devices_toast_cannot_delete_phone
        }
        Toast.makeText(
            SamsungPassApplicationContext.getApplicationContext(),
            String.format(
                SamsungPassApplicationContext.getApplicationContext().resources.getString(messageResId),
                FeaturedString.getAppName()
            ),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Runs after the list has already been emitted. Product data that arrives later changes those
     * same DeviceItem objects, so observers see the new names only when they read the items again.
     */
    private fun subscribeMarketingData(deviceList: ArrayList<DeviceItem>) {
        if (!pkiDataRepository.isAvailable()) {
            return
        }

        for (deviceItem in deviceList) {
            compositeDisposable.add(
                pkiDataRepository.subscribeProductData(deviceItem.modelName).subscribe({ productData ->
                    deviceItem.marketingName = productData.first as String
                    deviceItem.modelImage = productData.second as Bitmap
                }) { e ->
                    AppLog.w(TAG, "subscribeProductData onError $e")
                    needRefresh = true
                }
            )
        }
    }

    /**
     * Sends the removal request for didList. For another device, a success reloads the full list.
     * For the current device, a success arms a 10-second check instead, and the list is not
     * reloaded.
     */
    override fun deleteDevice(
        didList: String,
        deviceType: Int,
        isCurrentDevice: Boolean,
        requestDid: String
    ) {
        AppLog.i(TAG, "deleteDevice - didList : $didList, isCurrentDevice : $isCurrentDevice, requestDid : $requestDid")
        val context = SamsungPassApplicationContext.getApplicationContext()
        compositeDisposable.add(
            deviceNetworkDataSource.deleteDeviceFromSystem(didList)
                .compose(RxUtils.asyncObservable())
                .subscribe({ response ->
                    if (isCurrentDevice) {
                        // Stores requestDid under this key. The timer below reads the same key to
                        // decide whether to reset.
                        SharedPreferenceUtil.set(
                            context,
                            "common_settings_storage",
                            "samsungpass_settings_devices_request_did",
                            requestDid
                        )
                        // Reset automatically if the removal push has not arrived within 10 seconds
                        compositeDisposable.add(
                            Single.timer(10L, TimeUnit.SECONDS)
                                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                                .map { _ ->
                                    AppLog.w(TAG, "Push has not come. It will reset automatically.")
                                    // The check runs on the computation scheduler. An empty stored
                                    // value means no reset, and the chain yields false.
                                    val value = SharedPreferenceUtil.get(
                                        context,
                                        "common_settings_storage",
                                        "samsungpass_settings_devices_request_did"
                                    )
                                    if (!TextUtils.isEmpty(value)) {
                                        ResetManager.clearAppFramework()
                                        true
                                    } else {
                                        false
                                    }
                                }
                                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe({ aBoolean ->
                                    if (aBoolean) {
                                        // Closes every activity and calls
                                        // addAppIconOnHomeScreen(false), on the main thread
                                        // because of the observeOn above.
                                        SPassActivityManager.killAllActivity()
                                        IconUtils.addAppIconOnHomeScreen(false)
                                    }
                                }) { throwable ->
                                    AppLog.w(TAG, "Fail to remove")
                                    // Reached only if the timer chain itself throws, for example
                                    // from clearAppFramework. It shows the same error message as a
                                    // failed delete.
                                    showErrorToast(deviceType)
                                }
                        )
                    } else {
                        requestDeviceList()
                    }
                }) { throwable ->
                    AppLog.w(TAG, "requestDeleteDevice onErrorResponse $throwable")
                    // A failed request shows the error message and still reloads the list, so the
                    // screen reflects what the server now holds.
                    showErrorToast(deviceType)
                    requestDeviceList()
                }
        )
    }

    /**
     * Works like the other-device path of deleteDevice but reloads the pass-only list, both after
     * success and after failure.
     */
    override fun deletePassOnlyDevice(didList: String, deviceType: Int, requestDid: String) {
        AppLog.i(TAG, "deletePassOnlyDevice - didList : $didList, requestDid : $requestDid")
        compositeDisposable.add(
            deviceNetworkDataSource.deleteDeviceFromSystem(didList)
                .compose(RxUtils.asyncObservable())
                .subscribe({ response ->
                    requestPassOnlyDeviceList()
                }) { throwable ->
                    AppLog.w(TAG, "deletePassOnlyDevice onErrorResponse $throwable")
                    showErrorToast(deviceType)
                    requestPassOnlyDeviceList()
                }
        )
    }

    /**
     * Types 2/22, 3/23 and 10 choose the tablet, computer and TV strings. Any other type,
     * including 1 and 21, falls to the phone strings.
     */
    override fun getDialogBundle(targetDeviceType: Int): Bundle {
        val headerResId: Int
        val contentResId: Int

        when (targetDeviceType) {
            2, 22 -> {
                headerResId = R.string.devices_dialog_header_tablet_stop_using_samsungpass
                contentResId = R.string.devices_dialog_content_tablet_stop_using_samsungpass
            }
            3, 23 -> {
                headerResId = R.string.devices_dialog_header_computer_stop_using_samsungpass
                contentResId = R.string.devices_dialog_content_computer_stop_using_samsungpass
            }
            10 -> {
                headerResId = R.string.devices_dialog_header_tv_stop_using_samsungpass
                contentResId = R.string.devices_dialog_content_tv_stop_using_samsungpass
            }
            else -> {
                headerResId = R.string.devices_dialog_header_phone_stop_using_samsungpass
                contentResId = R.string.devices_dialog_content_phone_stop_using_samsungpass
            }
        }

        val header = SamsungPassApplicationContext.getApplicationContext().getString(
            headerResId,
            FeaturedString.getSPassAppName()
        )
        // The content string takes the app name twice; the header takes it once.
        val content = SamsungPassApplicationContext.getApplicationContext().getString(
            contentResId,
            FeaturedString.getSPassAppName(),
            FeaturedString.getSPassAppName()
        ).replace("\uC744(\uB97C)", "\uB97C")

        return DialogFactory.createDialogBundle(
            58,
            -1,
            header,
            content,
            R.string.cancel,
            R.string.devices_btn_remove
        )
    }

    /**
     * clear disposes every pending request, timer and receiver subscription, including an armed
     * reset timer.
     */
    override fun onCleared() {
        super.onCleared()
        pkiDataRepository.unregister()
        compositeDisposable.clear()
    }

    /**
     * On success it collects the distinct model names, refills responseList with one DeviceItem
     * per entry, and rebuilds the full list.
     */
    override fun requestDeviceList() {
        compositeDisposable.add(
            deviceNetworkDataSource.getDevices()
                .compose(RxUtils.asyncObservable())
                .subscribe({ response ->
                    AppLog.i(TAG, "requestDeviceList size = ${response.devices.size}")
                    // Example: devices with models X, X and Y give ["X", "Y"], so product data is
                    // requested once per model.
                    val modelNames = response.devices.stream()
                        .map { device -> device.model }
                        .distinct()
                        .collect(Collectors.toList())
                        .toTypedArray()
                    requestMarketingData(modelNames)
                    responseList.clear()
                    for (device in response.devices) {
                        responseList.add(DeviceItem(device))
                    }
                    subscribeDeviceList()
                }) { throwable ->
                    AppLog.i(TAG, "requestDeviceList onErrorResponse $throwable")
                    // Unless the error utility reports the error as processed, the list is rebuilt
                    // from the old responseList, so observers get the last known devices again.
                    if (!with(SPassServerErrorUtils) { throwable.isProcessed }) {
                        subscribeDeviceList()
                    }
                }
        )
    }

    /**
     * Same flow as requestDeviceList, but it rebuilds the pass-only list and clears responseList
     * before requesting product data.
     */
    override fun requestPassOnlyDeviceList() {
        compositeDisposable.add(
            deviceNetworkDataSource.getDevices()
                .compose(RxUtils.asyncObservable())
                .subscribe({ response ->
                    AppLog.i(TAG, "requestPassOnlyDeviceList total size = ${response.devices.size}")
                    responseList.clear()
                    val modelNames = response.devices.stream()
                        .map { device -> device.model }
                        .distinct()
                        .collect(Collectors.toList())
                        .toTypedArray()
                    requestMarketingData(modelNames)
                    for (device in response.devices) {
                        responseList.add(DeviceItem(device))
                    }
                    subscribePassOnlyDeviceList()
                }) { throwable ->
                    AppLog.i(TAG, "requestPassOnlyDeviceList onErrorResponse $throwable")
                    if (!with(SPassServerErrorUtils) { throwable.isProcessed }) {
                        subscribePassOnlyDeviceList()
                    }
                }
        )
    }

    /**
     * Builds the full list synchronously from responseList, with no scheduler, so it emits on the
     * calling thread before returning.
     */
    @SuppressLint("CheckResult")
    override fun subscribeDeviceList(): Observable<ArrayList<DeviceItem>> {
        // Merge entries of the same physical device into one item
        Observable.fromIterable(responseList)
            .collect({ HashMap<String, DeviceItem>() }, { map, deviceItem ->
                val key = deviceItem.pdid
                // Items are keyed by pdid. The first item for a key gets setting() and is kept;
                // later ones add only their deviceId to its list. Example: (A, d1), (A, d2), (B,
                // d3) give two items, A with d1 and d2, and B with d3.
                if (map.containsKey(key)) {
                    (map[key] as DeviceItem?)?.addToDidList(deviceItem.deviceId)
                } else {
                    deviceItem.setting()
                    map[key] = deviceItem
                }
            })
            .map { map -> ArrayList(map.values) }
            .subscribe { deviceItems ->
                subscribeMarketingData(deviceItems)
                // Uses DeviceItem's own ordering, then moves the item whose pdid equals
                // DeviceUtil.getDeviceId() to index 0.
                deviceItems.sort()
                // Show the current device first
                val currentDevice = deviceItems.firstOrNull { device ->
                    device.pdid == DeviceUtil.getDeviceId()
                }
                // If no pdid matches this device, the sorted order stays unchanged.
                if (currentDevice != null) {
                    deviceItems.remove(currentDevice)
                    deviceItems.add(0, currentDevice)
                }
                deviceList.onNext(deviceItems)
            }
        return deviceList
    }

    /**
     * Keeps only items marked pass-only, then groups by pdid the same way as the full list. Kept
     * items get setting(3), and the current device is not moved to the top.
     */
    override fun subscribePassOnlyDeviceList(): Observable<ArrayList<DeviceItem>> {
        Observable.fromIterable(responseList)
            .filter { deviceItem -> deviceItem.isPassOnlyDevice }
            .collect({ HashMap<String, DeviceItem>() }, { map, deviceItem ->
                val key = deviceItem.pdid
                if (map.containsKey(key)) {
                    (map[key] as DeviceItem?)?.addToDidList(deviceItem.deviceId)
                } else {
                    // Every kept item gets setting(3), unlike the no-argument setting() used in
                    // the full list.
                    deviceItem.setting(3)
                    map[key] = deviceItem
                }
            })
            .map { map -> ArrayList(map.values) }
            .subscribe { deviceItems ->
                subscribeMarketingData(deviceItems)
                deviceItems.sort()
                // Emits on the same subject as the full list, so an observer cannot tell which
                // kind of list a given emission is.
                deviceList.onNext(deviceItems)
            }
        return deviceList
    }

    companion object {
        const val TAG = "DeviceListViewModelImpl"
    }
}

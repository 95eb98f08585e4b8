/*
 * Declares what the devices screen needs: two device lists, each with a request call and an
 * Observable to subscribe to, plus delete calls for each list and a dialog Bundle for a device
 * type.
 */
package com.samsung.android.samsungpass.settings.devices

import android.os.Bundle

import com.samsung.android.samsungpass.remote.server.DeviceItem

import java.util.ArrayList

import io.reactivex.rxjava3.core.Observable

interface DevicesViewModel {
    fun requestDeviceList()
    fun subscribeDeviceList():Observable<ArrayList<DeviceItem>>
    fun requestPassOnlyDeviceList()
    fun subscribePassOnlyDeviceList():Observable<ArrayList<DeviceItem>>
    fun deleteDevice(didList: String, deviceType: Int, isCurrentDevice: Boolean, requestDid: String)
    fun deletePassOnlyDevice(didList: String, deviceType: Int, requestDid: String)
    fun getDialogBundle(targetDeviceType: Int): Bundle
}

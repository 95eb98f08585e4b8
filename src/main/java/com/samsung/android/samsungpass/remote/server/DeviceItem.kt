/*
 * Holds one device entry for data-bound UI, filled either from a server Device model or with only
 * a view type. After the Device constructor runs, setting() picks the display name, formats the
 * date, resets didList to the device id and stores the view type; addToDidList then appends
 * further ids. modelImage and marketingName notify binding observers when assigned.
 */
package com.samsung.android.samsungpass.remote.server

import android.graphics.Bitmap
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.remote.server.api.model.Device
import java.util.Locale
import java.util.Objects

class DeviceItem : BaseObservable, Comparable<Any?> {
    /**
     * Sorts newest latestUseTime first. Equal times give 0; non-DeviceItem values give 1.
     */
    override fun compareTo(other: Any?): Int {
        return if (other is DeviceItem) {
            // The arguments are reversed so larger times come first: with this at 200 and other at
            // 100, 100.compareTo(200) gives -1, placing this item earlier.
            other.latestUseTime.compareTo(latestUseTime)
        } else {
            1
        }
    }

    var pdid: String = ""
    var deviceId: Long = 0
    var modelName: String = ""
    var deviceType = 0

    @get:Bindable
    var modelImage: Bitmap? = null
        set(value) {
            field = value
            // A null image is stored without notifying, so clearing it does not refresh bound
            // views.
            if (value != null) notifyPropertyChanged(14)
        }

    @get:Bindable
    var marketingName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(13)
        }

    var latestUseTime: Long = 0

    var latestUseDate: String? = null
    var didList: String = ""

    var deviceName: String? = null
    var type = 0

    val isPassOnlyDevice: Boolean
        get() = deviceType == 1 ||
                deviceType == 2 ||
                deviceType == 3 ||
                deviceType == 10

    constructor(device: Device) {
        this.pdid = device.pdid
        this.deviceId = device.deviceId
        this.deviceType = device.deviceType
        this.deviceName = device.deviceName
        this.modelName = device.model
        this.latestUseTime = device.lastAccessTime
    }

    /**
     * Every device field keeps its default; only the view type is set.
     */
    constructor(type: Int) : super() {
        this.type = type
    }

    fun addToDidList(deviceId: Long) {
        // Each call appends a comma and the decimal id, so didList "5" plus 7 becomes "5,7".
        // Locale.US keeps the digits ASCII.
        this.didList = didList + String.format(Locale.US, ",%d", deviceId)
    }

    fun setting(viewType: Int = 0) {
        // A null or empty name falls back to modelName. Because didList is reset below, call this
        // before addToDidList or appended ids are lost.
        deviceName = if (deviceName != null && deviceName!!.isNotEmpty()) {
            decode(deviceName)
        } else {
            modelName
        }
        latestUseDate = UiTextUtils.getShortFormattedDate(this.latestUseTime)
        didList = deviceId.toString()
        type = viewType
    }

    // Replaces "\\uXXXX" escape sequences with the characters they encode
    fun decode(_unicode: String?): String {
        var unicode = _unicode ?: return ""
        val buffer = StringBuffer()

        var idx = unicode.indexOf("\\u", 0)
        while (idx > -1) {
            // Exactly four hex digits after the marker are read. Tracing A, backslash-u, 0042, C:
            // idx is 1, code is 0x42, the buffer gets "AB", and "C" is appended after the loop.
            // Fewer than four characters or non-hex digits throw.
            val code = Integer.parseInt(unicode.substring(idx + 2, idx + 6), 16)
            buffer.append(unicode.substring(0, idx) + code.toChar())
            unicode = unicode.substring(idx + 6)
            idx = unicode.indexOf("\\u", 0)
        }
        buffer.append(unicode)
        return buffer.toString()
    }

    override fun hashCode(): Int {
        return Objects.hash(
            pdid,
            deviceId,
            deviceType,
            deviceName,
            modelName,
            latestUseTime,
            latestUseDate,
            didList,
            type,
            marketingName
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceItem) return false
        // modelImage is left out here and in hashCode, so items that differ only in image compare
        // equal.
        return (deviceId == other.deviceId && deviceType == other.deviceType && latestUseTime == other.latestUseTime && type == other.type && pdid == other.pdid && deviceName == other.deviceName && modelName == other.modelName && latestUseDate == other.latestUseDate && didList == other.didList && marketingName == other.marketingName)
    }

}

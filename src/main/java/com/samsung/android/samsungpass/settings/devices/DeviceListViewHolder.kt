/*
 * Holds either a header view or a data-bound device row, and the constructor used decides which of
 * the two fields is non-null. bind switches on the view type. Types 0 and 3 fill in the row: the
 * date text, an icon chosen by deviceType and tinted, and a remove button that forwards clicks.
 * Type 1 titles the header after the current device's type, and type 2 uses the other-devices
 * title. Both headers get a TalkBack description built from the text they end up showing.
 */
package com.samsung.android.samsungpass.settings.devices

import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.databinding.ViewDeviceItemBinding
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.remote.server.DeviceItem

/** Holds the view of a Device to re-use when there is some change in item(like position). */
class DeviceListViewHolder : RecyclerView.ViewHolder {
    /**
     * Set only by the View constructor, and null on holders built from a binding.
     */
    var headerTextView: TextView? = null
    /**
     * Set only by the binding constructor, and null on header holders.
     */
    var binding: ViewDeviceItemBinding? = null

    constructor(itemView: View) : super(itemView) {
        headerTextView = itemView.findViewById(R.id.device_header_text)
    }

    constructor(binding: ViewDeviceItemBinding) : super(binding.root) {
        this.binding = binding
    }

    /**
     * Codes 1 and 21 map to the phone icon, 2 and 22 to tablet, 3 and 23 to PC, and 10 to TV. Any
     * other code falls back to the phone icon, so 7 shows a phone.
     */
    private fun getIconResourceId(deviceType: Int): Int {
        if (deviceType == 1) {
            return R.drawable.ic_setting_devices_phone
        }
        if (deviceType == 2) {
            return R.drawable.ic_setting_devices_tablet
        }
        if (deviceType == 3) {
            return R.drawable.ic_setting_devices_pc
        }
        if (deviceType == 10) {
            return R.drawable.ic_setting_devices_tv
        }

        return when (deviceType) {
            21 -> R.drawable.ic_setting_devices_phone
            22 -> R.drawable.ic_setting_devices_tablet
            23 -> R.drawable.ic_setting_devices_pc
            else -> R.drawable.ic_setting_devices_phone
        }
    }

    fun bind(item: DeviceItem, viewType: Int, clickListener: DeviceBtnClickListener) {
        when (viewType) {
            0, 3 -> {

                binding?.let { binding ->
                    binding.device = item
                    binding.executePendingBindings() // make bindings immediate.
                    // The latest-use date is put into the string resource as its format argument.
                    binding.usedDateText.text = SamsungPassApplicationContext.getApplicationContext()
                        .getString(R.string.devices_latest_used, item.latestUseDate)

                    binding.deviceIcon.setColorFilter(
                        ContextCompat.getColor(
                            SamsungPassApplicationContext.getApplicationContext(),
                            R.color.devices_item_text_device_color
                        ), PorterDuff.Mode.SRC_IN
                    )
                    // The position is read when the click happens, not when the row is bound, so
                    // it follows later moves. It is RecyclerView.NO_POSITION (-1) if the holder is
                    // no longer attached to the adapter.
                    binding.deviceRemoveBtn.setOnClickListener { view ->
                        clickListener.onClick(
                            absoluteAdapterPosition,
                            view
                        )
                    }
                    binding.deviceIcon.setImageResource(getIconResourceId(item.deviceType))
                }
            }

            1 -> {
                headerTextView?.let { it ->
                    val deviceType = DeviceUtil.getDeviceType()
                    if (deviceType == DEVICE_TYPE_MOBILE) {
                        it.setText(R.string.devices_header_this_phone)
                    } else if (deviceType == DEVICE_TYPE_TABLET) {
                        it.setText(R.string.devices_header_this_tablet)
                    }
                    // The description is built from whatever text the header shows after the
                    // branch above.
                    it.contentDescription = VoiceAssistantStrGenerator.getHeaderDescriptionForTalkback(
                        (it.text?.toString() ?: "")
                    )
                }
            }

            2 -> {
                headerTextView?.let { it ->
                    it.setText(R.string.devices_header_other_devices)
                    it.contentDescription = VoiceAssistantStrGenerator.getHeaderDescriptionForTalkback(
                        (it.text?.toString() ?: "")
                    )
                }
            }
        }
    }

    /**
     * String codes compared with DeviceUtil.getDeviceType() when titling the type 1 header.
     */
    companion object {
        const val DEVICE_TYPE_MOBILE = "01"
        const val DEVICE_TYPE_TABLET = "02"
    }
}

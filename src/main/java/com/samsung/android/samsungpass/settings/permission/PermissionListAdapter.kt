/*
 * Builds a fixed, ordered list of permission rows once, in init, and serves it to a RecyclerView.
 * The items do not store their row kind: getItemViewType works it out from position alone. That
 * means the order in which init adds headers, permission rows and the closing description must
 * stay in step with requiredCnt and the last-position rule. onCreateViewHolder picks a layout for
 * each kind, and onBindViewHolder sets the item at that position on the holder's binding.
 */
package com.samsung.android.samsungpass.settings.permission

import android.Manifest
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.Feature
import com.samsung.android.samsungpass.common.util.PermissionUtil
import com.samsung.android.samsungpass.databinding.AdapterItemPermissionBinding
import com.samsung.android.samsungpass.databinding.AdapterItemPermissionHeaderBinding

class PermissionListAdapter(val context: Context, private val digitalKey: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the rows in display order. The list is only filled in init and never modified
     * afterwards, so the adapter never sends change notifications.
     */
    private val permissionList: MutableList<PermissionItem> = ArrayList()
    /**
     * Counts the required section's rows, including its header. It stays 0 unless the
     * isChinaDevice branch runs.
     */
    private var requiredCnt: Int = 0

    /**
     * These are the view type codes returned by getItemViewType. Both header types and the
     * description type use the same header layout.
     */
    companion object {
        const val TYPE_REQUIRED_PERMISSION_HEADER = 0
        const val TYPE_OPTIONAL_PERMISSION_HEADER = 1
        const val TYPE_PERMISSION_ITEM = 2
        const val TYPE_OPTIONAL_PERMISSION_DESC = 3
    }

    init {
        permissionList.clear()
        if (DeviceFeature.isChinaDevice()) {
            // This must equal the number of rows the branch adds: the header plus two permissions.
            // getItemViewType treats position 3 as the optional header.
            requiredCnt = 3
            var requiredHeader = context.getString(R.string.category_required)
            permissionList.add(PermissionItem(requiredHeader))
            permissionList.add(
                    PermissionItem(PermissionUtil.getPermissionLabel(context, Manifest.permission_group.PHONE),
                    R.drawable.ic_perm_group_phone,
                    context.getString(R.string.permission_phone),
                    context.getString(R.string.permission_phone_desc)))
            // This row passes no icon, so its icon field stays null.
            permissionList.add(
                    PermissionItem(PermissionUtil.getPermissionLabel(context, Manifest.permission.SYSTEM_ALERT_WINDOW),
                    null,
                    context.getString(R.string.permission_system_alert_windows),
                    context.getString(R.string.permission_system_alert_windows_desc)))
        }

        var optionalDescription = context.getString(R.string.category_optional)
        // The optional header is always added. Together with the closing description and camera,
        // and exactly one of storage or notifications, the list always has at least 4 rows.
        permissionList.add(PermissionItem(optionalDescription))
        // Storage is listed only below API 33 and notifications only from API 33, so each device
        // gets exactly one of the two.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(
                    PermissionItem(PermissionUtil.getPermissionLabel(context, Manifest.permission_group.STORAGE),
                            R.drawable.ic_perm_group_files_and_media,
                            context.getString(R.string.permission_storage),
                            context.getString(R.string.permission_storage_desc)))
        }
        permissionList.add(
                PermissionItem(PermissionUtil.getPermissionLabel(context, Manifest.permission_group.CAMERA),
                        R.drawable.ic_perm_group_camera,
                        context.getString(R.string.permission_camera),
                        context.getString(R.string.permission_camera_qr_desc)))


        // The location and contacts rows depend on the flag passed in by the activity.
        if (digitalKey) {
            permissionList.add(
                    PermissionItem(PermissionUtil.getPermissionLabel(context, Manifest.permission_group.LOCATION),
                            R.drawable.ic_perm_group_location,
                            context.getString(R.string.permission_location),
                            context.getString(R.string.permission_location_desc)))

            permissionList.add(
                    PermissionItem(PermissionUtil.getPermissionLabel(context, Manifest.permission_group.CONTACTS),
                            R.drawable.ic_perm_group_contacts,
                            context.getString(R.string.permission_contacts),
                            context.getString(R.string.permission_contacts_desc)))
            // These two rows need UWB support and API 31 (S) or higher.
            if (Feature.isSupportUWB(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionList.add(
                        PermissionItem(PermissionUtil.getPermissionLabel(context, Manifest.permission_group.ACTIVITY_RECOGNITION),
                                R.drawable.ic_perm_group_physical_activity,
                                context.getString(R.string.permission_physical_activity),
                                context.getString(R.string.permission_body_sensors_desc)))
                permissionList.add(
                        PermissionItem(PermissionUtil.getPermissionLabel(context, Manifest.permission_group.NEARBY_DEVICES),
                                R.drawable.ic_perm_group_nearby_devices,
                                context.getString(R.string.permission_nearby_devices),
                                context.getString(R.string.permission_nearby_devices_desc)))
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(
                    PermissionItem(PermissionUtil.getPermissionLabel(context, Manifest.permission_group.NOTIFICATIONS),
                            R.drawable.ic_perm_group_notifications,
                            context.getString(R.string.permission_notification),
                            context.getString(R.string.permission_notification_desc)))
        }

        // The help text is added last, and getItemViewType relies on that to give the final
        // position the description type.
        val description = context.getString(R.string.permission_help_desc)
        permissionList.add(PermissionItem(description))
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return when (viewType) {
            TYPE_OPTIONAL_PERMISSION_HEADER, TYPE_OPTIONAL_PERMISSION_DESC -> {
                val binding = DataBindingUtil.inflate<AdapterItemPermissionHeaderBinding>(layoutInflater, R.layout.adapter_item_permission_header, viewGroup, false)
                PermissionHeaderViewHolder(binding)
            }

            TYPE_REQUIRED_PERMISSION_HEADER -> {
                val binding = DataBindingUtil.inflate<AdapterItemPermissionHeaderBinding>(layoutInflater, R.layout.adapter_item_permission_header, viewGroup, false)
                // Only the required header hides its top margin. The optional header and the
                // description keep it.
                binding.headerMargin.visibility = View.GONE
                PermissionHeaderViewHolder(binding)
            }

            else -> {
                // TYPE_PERMISSION_ITEM, and any other code, gets the permission row layout.
                val binding = DataBindingUtil.inflate<AdapterItemPermissionBinding>(layoutInflater, R.layout.adapter_item_permission, viewGroup, false)
                PermissionViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemViewType.let {
            when (it) {
                TYPE_OPTIONAL_PERMISSION_HEADER, TYPE_REQUIRED_PERMISSION_HEADER, TYPE_OPTIONAL_PERMISSION_DESC -> {
                    // The safe cast means a holder of the other class is left unbound instead of
                    // throwing.
                    val headerViewHolder = holder as? PermissionHeaderViewHolder
                    headerViewHolder?.binding?.setItem(permissionList[position])
                }

                else -> {
                    val permissionViewHolder = holder as? PermissionViewHolder
                    permissionViewHolder?.binding?.setItem(permissionList[position])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return permissionList.size
    }

    override fun getItemViewType(position: Int): Int {
        // This must agree with the same check in init, or positions would be mapped to the wrong
        // kinds.
        return if (DeviceFeature.isChinaDevice()) {
            when (position) {
                0 -> TYPE_REQUIRED_PERMISSION_HEADER
                // Example for the isChinaDevice branch on API 33 with digitalKey false: the rows
                // are required header, phone, overlay, optional header, camera, notifications and
                // description, so the size is 7. Position 0 is the required header, 3 the optional
                // header, 6 the description, and the rest are items.
                requiredCnt -> TYPE_OPTIONAL_PERMISSION_HEADER
                permissionList.size - 1 -> TYPE_OPTIONAL_PERMISSION_DESC
                else -> TYPE_PERMISSION_ITEM
            }
        } else {
            when (position) {
                // Example without the isChinaDevice branch, below API 33, with digitalKey false:
                // the rows are optional header, storage, camera and description. Position 0 is the
                // header, 3 the description, and 1 and 2 are items.
                0 -> TYPE_OPTIONAL_PERMISSION_HEADER
                permissionList.size - 1 -> TYPE_OPTIONAL_PERMISSION_DESC
                else -> TYPE_PERMISSION_ITEM
            }
        }
    }
}

/*
 * Lists password safety entries, either as standalone cards with a message when listType is 0 or
 * grouped by matching decrypted password, with a count sub-header on each group's first row.
 * Binding fills a row from scoreList and picks its corner shape with getRoundedCornerType. It then
 * resets the reveal state and starts an asynchronous decryption whose Disposable is kept in the
 * show icon's R.id.password tag, so a recycled row can cancel it. The show and hide icons swap the
 * masked and plain password views and log an analytics event.
 */
package com.samsung.android.samsungpass.safety.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.SafetyItemBinding
import com.samsung.android.samsungpass.safety.model.SafetyScoreModel
import com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Single

/**
 * A listType of 0 selects the standalone layout; any other value groups rows by decrypted
 * password.
 */
class SafetyRecyclerViewAdapter(
    private val listType: Int,
    private val viewModel: SafetyViewModel
) : RecyclerView.Adapter<SafetyViewHolder>() {

    companion object {
        private const val TAG = "#SafetyRecyclerViewAdapter"
    }

    /**
     * Rows are read by position, so the adapter must be notified after this list changes.
     */
    val scoreList: ArrayList<SafetyScoreModel> = arrayListOf()

    override fun onBindViewHolder(holder: SafetyViewHolder, position: Int) {
        val scoreModel = scoreList[position]
        holder.binding.scoreModel = scoreModel
        if (listType == 0) {
            holder.binding.safetyItemMessage.setText(scoreModel.messageResourceId)
            setRoundedCorner(holder.binding, 15)
        } else {
            val roundedCornerType = getRoundedCornerType(position)
            // A 3 marks the first row of a group, so only that row shows how many entries share
            // the password, using the plural form for the sameList size.
            if (roundedCornerType == 3) {
                holder.binding.safetyItemSubHeader.text = holder.itemView.context.resources.getQuantityString(
                    R.plurals.plural_apps_websites,
                    scoreModel.sameList.size,
                    scoreModel.sameList.size)
                holder.binding.safetyItemSubHeader.visibility = View.VISIBLE
            } else {
                holder.binding.safetyItemSubHeader.visibility = View.GONE
            }
            setRoundedCorner(holder.binding, roundedCornerType)
            holder.binding.safetyItemMessage.visibility = View.GONE
        }

        // The listener captures this row's model, so after a rebind an edit targets the item
        // currently shown.
        holder.binding.safetyItemEditButton.setOnClickListener {
            viewModel.editPassword(scoreModel)
        }
        // A recycled row may still hold the previous item's revealed password, and clearing it
        // matters because the reveal click only fills an empty field.
        holder.binding.safetyItemPasswordVisible.setText("")
        holder.binding.safetyItemPasswordVisible.visibility = View.GONE
        holder.binding.safetyItemPassword.visibility = View.VISIBLE
        bindPasswordToggleIcon(holder.binding, scoreModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SafetyViewHolder {
        val inflater: LayoutInflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With no parent, the layout's own root params are dropped, so width and height are set
        // here to fill the list width and wrap the content.
        val binding = SafetyItemBinding.inflate(inflater, null, false)
        binding.root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)
        return SafetyViewHolder(binding)
    }

    private fun bindPasswordToggleIcon(binding: SafetyItemBinding, scoreModel: SafetyScoreModel) {
        val toggleIconOff = binding.passwordToggleIconOff
        // A previous decryption may still be pending for a recycled view
        val token = toggleIconOff.getTag(R.id.password) as? Disposable
        if (token != null) {
            token.dispose()
            toggleIconOff.setTag(R.id.password, null)
        }
        UiUtils.setToolTipWithoutHoverEnable(toggleIconOff, toggleIconOff.context.getString(R.string.show_password))
        toggleIconOff.visibility = View.VISIBLE
        // Set only by the success callback, so it stays empty while decryption runs, on error, or
        // when decrypt returns null.
        var decryptedPassword = ""
        val disposable: Disposable = Single.create<String> {
            it.onSuccess(FrameworkUtils.decrypt(scoreModel.encrypted) ?: "")
        }
            .compose(RxUtils.asyncSingle())
            .subscribe({
                decryptedPassword = it
                toggleIconOff.setTag(R.id.password, null)
            },
                {
                    toggleIconOff.setTag(R.id.password, null)
                })

        toggleIconOff.setTag(R.id.password, disposable)
        toggleIconOff.setOnClickListener {
            toggleIconOff.visibility = View.INVISIBLE
            binding.passwordToggleIconOn.visibility = View.VISIBLE
            binding.safetyItemPassword.visibility = View.INVISIBLE
            binding.safetyItemPasswordVisible.visibility = View.VISIBLE
            // Only an empty field is filled, so a reveal clicked before decryption finishes shows
            // nothing, and a later click fills it in.
            binding.safetyItemPasswordVisible.text.let {
                if (it.isEmpty()) binding.safetyItemPasswordVisible.text = decryptedPassword
            }
            if (listType == 0) {
                SamsungAnalyticsLog.insertEvent("038", "0260", 1L)
            } else {
                SamsungAnalyticsLog.insertEvent("039", "0262", 1L)
            }
        }

        val toggleIconOn = binding.passwordToggleIconOn
        UiUtils.setToolTipWithoutHoverEnable(toggleIconOn, toggleIconOn.context.getString(R.string.hide_password))
        // The hide icon starts hidden so each bound row opens masked.
        toggleIconOn.visibility = View.INVISIBLE
        toggleIconOn.setOnClickListener {
            toggleIconOn.visibility = View.INVISIBLE
            binding.passwordToggleIconOff.visibility = View.VISIBLE
            binding.safetyItemPassword.visibility = View.VISIBLE
            binding.safetyItemPasswordVisible.visibility = View.GONE
            if (listType == 0) {
                SamsungAnalyticsLog.insertEvent("038", "0260", 0L)
            } else {
                SamsungAnalyticsLog.insertEvent("039", "0262", 0L)
            }
        }
    }

    private fun setRoundedCorner(binding: SafetyItemBinding, roundedCorner: Int) {
        binding.safetyItemBackgroundLayout.semSetRoundedCorners(roundedCorner)
        // A value of 0 rounds no corners, so no corner color is set.
        if (roundedCorner != 0) {
            binding.safetyItemBackgroundLayout.semSetRoundedCornerColor(
                roundedCorner,
                UiUtil.getRoundedCornerColor(binding.root.context)
            )
        }
    }

    override fun getItemCount(): Int {
        return scoreList.size
    }

    // Items sharing a password form one group: 3 rounds the top, 12 the bottom, 0 none, 15 all corners
    fun getRoundedCornerType(position: Int): Int {
        return if (listType == 0) {
            15
        } else {
            // The position checks short-circuit, so neighbours are only read when they exist. For
            // decrypted values a, a, b, b, positions 0 and 2 return 3 and positions 1 and 3 return
            // 12. The start check runs first, so a row that both starts and ends a group gets 3.
            if (position == 0 || scoreList[position].decrypted != scoreList[position - 1].decrypted)
                3
            else if (position == scoreList.size - 1 || scoreList[position].decrypted != scoreList[position + 1].decrypted)
                12
            else 0
        }
    }
}

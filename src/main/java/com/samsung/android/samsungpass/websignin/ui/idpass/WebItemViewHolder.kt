/*
 * A RecyclerView row holder for the saved sign-in list that binds a WebItem, routes taps, long
 * presses and touches, and switches the row in and out of multi-select mode. setWebItem stores the
 * item's id and type, which onClick later uses to pick the screen to open. While multi-select is
 * active, taps go to the listener instead. startMultiSelect and finishMultiSelect show or hide the
 * checkbox and reset the background, optionally animating through one lazily built transition that
 * both share. setChecked and toggle change the check state and background without changing the
 * mode.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ListViewUtils
import com.samsung.android.samsungpass.databinding.AdapterItemWebsiteListBinding
import com.samsung.android.samsungpass.websignin.model.PasskeyDetailItem
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel
import com.samsung.android.samsungpass.websignin.model.WebItem
import com.samsung.android.samsungpass.websignin.ui.common.MultiSelectable
import com.samsung.android.samsungpass.websignin.ui.common.OnViewHolderListener

import interpolator.SineInOut90Interpolator

class WebItemViewHolder(var mBinding: AdapterItemWebsiteListBinding, private var mOnViewHolderListener: OnViewHolderListener?) : RecyclerView.ViewHolder(mBinding.root), MultiSelectable, View.OnLongClickListener, View.OnTouchListener, View.OnClickListener {
    /**
     * Copied from the bound item, or 0 when the item is null; onClick wraps it in the detail model
     * it sends.
     */
    var id: Long = 0

    var mDivider: View
    /**
     * Built by ensureTransition on the first animated mode change and reused for every later one.
     */
    private var mMultiSelectionTransition: Transition? = null
    var mCheckBox: CheckBox
    /**
     * Set by startMultiSelect and cleared by finishMultiSelect; onClick checks it before any
     * screen is opened.
     */
    private var isMultiSelectionMode: Boolean = false
    /**
     * Item type from the bound item, or 0 when there is none; onClick opens a screen only for 14,
     * 16, 21, 22 and 24.
     */
    var type: Int = 0

    init {
        val divider = mBinding.webListDivider
        mDivider = divider
        val checkBox = mBinding.webListCheckbox
        mCheckBox = checkBox
        // The whole row receives click, long click and touch, so these three overrides handle all
        // row input.
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
        itemView.setOnTouchListener(this)
    }

    private fun ensureTransition() {
        if (mMultiSelectionTransition == null) {
            // Bounds animate over 400 ms and the checkbox fade over 300 ms; ORDERING_TOGETHER
            // starts both at once, so the fade ends first.
            val changeBound = ChangeBounds().setDuration(400).setInterpolator(SINE_IN_OUT_90)
            val fade = Fade().addTarget(mCheckBox).setDuration(300).setInterpolator(SINE_IN_OUT_90)
            mMultiSelectionTransition = TransitionSet().addTransition(changeBound)
                    .addTransition(fade)
                    .setOrdering(TransitionSet.ORDERING_TOGETHER)
        }
    }

    fun applyRoundedCorner(makeRounded: Boolean, view: View) {
        // Passes 12 when makeRounded is true, else 0; the corner colour is set only for the
        // non-zero value, while the background update runs in both cases.
        val corner = if (makeRounded) 12 else 0
        view.semSetRoundedCorners(corner)
        if (corner != 0) {
            view.semSetRoundedCornerColor(corner, UiUtil.getRoundedCornerColor(view.context))
        }
        ListViewUtils.updateViewBackground(view, corner)
    }

    fun changeBackground(checked: Boolean) {
        val resource = R.color.list_item_background_color
        // Keeps only the night bits of uiMode.
        val uiMode = itemView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (checked) {
            itemView.setBackgroundResource(R.color.multiselected_list_background)

            // Checked rows get the multi-select colour at alpha 20 of 255 in day mode and 51 in
            // night mode; an undefined night mode keeps the drawable's own alpha.
            if (uiMode != Configuration.UI_MODE_NIGHT_NO) {
                if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                    itemView.background.alpha = 51
                }
            } else {
                itemView.background.alpha = 20
            }
        } else {
            itemView.setBackgroundResource(resource)
        }
    }

    override fun finishMultiSelect(animate: Boolean) {
        isMultiSelectionMode = false
        if (animate) {
            ensureTransition()
            // beginDelayedTransition must run before the visibility change so that the current
            // layout is captured and animated to the new one.
            val viewGroup = itemView as ViewGroup
            TransitionManager.beginDelayedTransition(viewGroup, mMultiSelectionTransition)
        }
        mCheckBox.visibility = View.GONE
        // Unchecking and jumping the drawables leaves no pending check animation for the next
        // startMultiSelect.
        mCheckBox.isChecked = false
        mCheckBox.jumpDrawablesToCurrentState()
        itemView.setBackgroundResource(R.color.list_item_background_color)
    }

    override fun isChecked(): Boolean = mCheckBox.isChecked

    override fun onClick(v: View) {
        var intent: Intent? = null
        if (mOnViewHolderListener != null) {
            // In multi-select a tap is only reported to the listener; with no listener the tap
            // falls through to the normal opening path.
            if (isMultiSelectionMode) {
                mOnViewHolderListener!!.onViewHolderClick(this, v)
                return
            }
        }
        val context = v.context
        // item types that open a detail or add screen
        val checkType = type == 14 || type == 16 || type == 21 || type == 24 || type == 22
        if (checkType) {
            if (type == 22) {
                // Type 22 opens the manual add screen in view mode 0, but nothing opens when there
                // is no listener or the listener reports multi-selection.
                if (this.mOnViewHolderListener == null || this.mOnViewHolderListener!!.isMultiSelection()) {
                    return
                }
                intent = Intent(context, WebSignInManualAddActivity::class.java)
                intent.putExtra("view_mode", 0)
            } else if (type == 24) {
                intent = Intent(context, PasskeyDetailActivity::class.java)
                // Each detail screen receives only the stored id, wrapped in its own model.
                intent.putExtra("detail_item", PasskeyDetailItem(this@WebItemViewHolder.id))
            } else {
                intent = Intent(context, AutoFillDetailActivity::class.java)
                intent.putExtra("detail_item", SignInInfoDetailModel(this@WebItemViewHolder.id))
            }
        } else {
            // Other types start an empty Intent; if it cannot be resolved, the
            // ActivityNotFoundException below is logged and swallowed.
            intent = Intent()
        }

        try {
            context.startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            AppLog.d(TAG, "activity not found")
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Long press is refused for view type 22 and for a holder with no adapter position (-1).
        // This check reads the adapter's itemViewType, not the type field set by setWebItem.
        if (!(itemViewType != 22 && adapterPosition >= 0)) return false
        if (this.mOnViewHolderListener != null) {
            return this.mOnViewHolderListener!!.onViewHolderLongClick(this, v)
        }
        return false
    }

    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        mOnViewHolderListener?.onUpdateViewHolderTouchState(this, motionEvent)
        // Returning false lets the click and long-click handling still run after the listener sees
        // the event.
        return false
    }

    override fun setChecked(checked: Boolean) {
        mCheckBox.isChecked = checked
        changeBackground(checked)
        // Raises a visible divider above its siblings so the recoloured background does not cover
        // it.
        if (mDivider.visibility == View.VISIBLE) {
            mDivider.bringToFront()
        }
    }

    fun setWebItem(webItem: WebItem?) {
        mBinding.webItem = webItem
        id = webItem?.id ?: 0
        type = webItem?.type ?: 0
    }

    override fun startMultiSelect(animate: Boolean, checked: Boolean) {
        // Only a real change is applied, and jumpDrawablesToCurrentState skips the checkbox's own
        // animation.
        if (mCheckBox.isChecked != checked) {
            mCheckBox.isChecked = checked
            mCheckBox.jumpDrawablesToCurrentState()
        }
        changeBackground(checked)
        isMultiSelectionMode = true
        if (animate) {
            ensureTransition()
            val viewGroup = itemView as ViewGroup
            TransitionManager.beginDelayedTransition(viewGroup, this.mMultiSelectionTransition)
        }
        mCheckBox.visibility = View.VISIBLE
        // Clears the pressed highlight so that only the selection background shows.
        itemView.isPressed = false
    }

    override fun toggle() {
        this.setChecked(!this.isChecked())
    }

    companion object {
        private val TAG = WebItemViewHolder::class.java.simpleName
        const val ANIM_DURATION_SELECT_MODE: Long = 400
        const val ANIM_DURATION_CHECKBOX_FADE: Long = 300
        /**
         * One interpolator instance shared by the transitions of every holder.
         */
        var SINE_IN_OUT_90: Interpolator = SineInOut90Interpolator()
    }
}

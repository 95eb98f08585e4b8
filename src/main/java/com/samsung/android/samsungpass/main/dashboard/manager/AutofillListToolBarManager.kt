/*
 * Runs the autofill list's toolbar through multi-selection mode. It inflates a select-all row from
 * a view stub, animates that row in or out with the toolbar, and keeps the title, checkbox and
 * accessibility text in step with the list manager's selected ids. onCreateActionMode saves the
 * action bar's title and display options, and onDestroyActionMode restores them, so the two calls
 * go as a pair in that order. showMultiSelectionToolbar and setSelectAllChecked both call
 * ensureToolbarComponents first, which builds the select-all views and the shared transition.
 * isAllCheckBoxChecked mirrors the checkbox for callers.
 */
package com.samsung.android.samsungpass.main.dashboard.manager

import android.text.TextUtils
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.databinding.ActivityAutofillListBinding
import com.samsung.android.samsungpass.databinding.ViewstubSelectAllContainerBinding
import interpolator.SineInOut90Interpolator
class AutofillListToolBarManager(
    private val binding: ActivityAutofillListBinding,
    private val autofillListView: AutofillListRecyclerViewManager,
    private val menu: Menu?,
    private val actionBar: ActionBar?,
    group: Int
) {

    private var mSelectAllContainer: View? = null
    private var mPreviousTitle: CharSequence? = null
    private var mPreviousDisplayOption = 0
    private var mToolbarTransition: Transition? = null
    var isAllCheckBoxChecked = false

    var mSelectAllCheckBox: CheckBox? = null

    /**
     * Inflating a ViewStub replaces it in the hierarchy, so a second lookup of the stub would find
     * nothing. The lazy delegate makes sure inflate runs only once.
     */
    private val selectAllBinding: ViewstubSelectAllContainerBinding by lazy {
        ViewstubSelectAllContainerBinding.bind(
            binding.root.findViewById<ViewStub>(R.id.viewstub_select_all)!!.inflate()
        )
    }

    /**
     * A group value of 2 selects the variant with a signed-in spinner. Any other value takes the
     * view pager branch in onDestroyActionMode.
     */
    val needSpinner = group == 2

    companion object {
        private const val ANIM_DURATION_SELECT_MODE = 400L
        private val SINE_IN_OUT_90 = SineInOut90Interpolator()
    }

    /**
     * Each part is built only while its field is still null, so repeated calls add no second
     * listener or transition. Every call hides the menu group if the select-all row is showing.
     */
    private fun ensureToolbarComponents() {
        if (mSelectAllContainer == null) {
            mSelectAllContainer = selectAllBinding.selectAllContainer
            mSelectAllCheckBox = selectAllBinding.selectAllCheckbox

            mSelectAllContainer?.setOnClickListener {
                val context = it.context
                mSelectAllCheckBox?.apply {
                    // The list manager receives the inverse of the current check, which is the
                    // value the box is about to take. The content description then announces the
                    // opposite action.
                    autofillListView.handleSelectAllClicked(!isChecked)
                    isChecked = !isChecked
                    isAllCheckBoxChecked = isChecked
                    contentDescription = if (isChecked)
                        context.getString(R.string.tts_double_tap_to_deselect_all)
                    else
                        context.getString(R.string.tts_double_tap_to_select_all)
                }
            }

            mSelectAllContainer?.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(
                        AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.ACTION_CLICK, "All"
                        )
                    )
                }
            }
        }
        // Fade targets mSelectAllContainer, so this set must be built after the container is
        // assigned above.
        if (mToolbarTransition == null) {
            mToolbarTransition = TransitionSet()
                .addTransition(
                    ChangeBounds().addTarget(binding.toolbar)
                        .setDuration(ANIM_DURATION_SELECT_MODE)
                        .setInterpolator(SINE_IN_OUT_90)
                )
                .addTransition(
                    Fade().addTarget(mSelectAllContainer)
                        .setDuration(ANIM_DURATION_SELECT_MODE)
                        .setInterpolator(SINE_IN_OUT_90)
                )
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
        }
        if (mSelectAllContainer?.visibility == View.VISIBLE) {
            setAllMenuVisibility(false)
        }
    }


    /**
     * Only ConstraintLayout params are changed. In multi-select mode the toolbar's top sits below
     * the select-all container; otherwise it goes back to the parent's top, since 0 is
     * ConstraintLayout's parent id.
     */
    private fun updateToolbarConstraints(isMultiSelectVisible: Boolean) {
        if (binding.toolbar.layoutParams is ConstraintLayout.LayoutParams) {
            (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).apply {
                if (isMultiSelectVisible) {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    // The elvis return leaves the whole method, so layoutParams is not reassigned
                    // when the container id is unavailable.
                    topToBottom = mSelectAllContainer?.id ?: return
                } else {
                    topToTop = 0
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                }
            }.run { binding.toolbar.layoutParams = this }
        }
    }

    private fun updateToolbarInset(isMultiSelectVisible: Boolean) {
        val resources = binding.root.resources
        val newInset = resources.getDimensionPixelOffset(
            if (isMultiSelectVisible) {
                R.dimen.list_card_multi_selection_toolbar_inset_start
            } else {
                R.dimen.list_card_toolbar_inset_start
            }
        )
        // Comparing first means repeated calls in the same mode leave the toolbar's insets
        // untouched.
        if (binding.toolbar.contentInsetStart != newInset) {
            binding.toolbar.setContentInsetsRelative(newInset, 0)
        }
    }

    private fun setAllMenuVisibility(isVisible: Boolean) {
        menu?.setGroupVisible(R.id.autofill_menu_group, isVisible)
    }

    fun changeToolbarTitle() {

        // The selected count is passed twice: once to pick the plural form and once to fill the
        // format argument. For example, 3 selected ids give the plural text with 3 in it.
        val quantity = binding.root.resources
            .getQuantityString(
                R.plurals.plural_app_list_item_selected,
                autofillListView.selectedIds.size,
                autofillListView.selectedIds.size
            )
        binding.collapsingToolbar.title = quantity
        binding.toolbar.title = quantity
        // Colour 0 is fully transparent.
        binding.toolbar.setBackgroundColor(0)
        binding.autoFillAppBar.contentDescription = quantity
    }


    /**
     * The title and display options are saved, and the toolbar disabled, only when an action bar
     * exists. Display options are then cut down to showing just the title.
     */
    fun onCreateActionMode() {
        actionBar?.let {
            mPreviousTitle = it.title
            mPreviousDisplayOption = it.displayOptions
            it.displayOptions = ActionBar.DISPLAY_SHOW_TITLE
            binding.toolbar.isEnabled = false
        }
        if (this.needSpinner) {
            binding.signedInSpinner.isEnabled = false
        }
    }


    // when multi-selection mode is OFF.
    fun onDestroyActionMode() {

        actionBar?.let {
            it.displayOptions = mPreviousDisplayOption
        }

        // Revert title if changed
        if (!TextUtils.isEmpty(mPreviousTitle)) {
            binding.toolbar.title = mPreviousTitle
            binding.collapsingToolbar.title = mPreviousTitle
            binding.autoFillAppBar.contentDescription = mPreviousTitle
            // Clearing the saved title means a later destroy call without a new create does not
            // restore it again.
            mPreviousTitle = null
        }
        isAllCheckBoxChecked = false
        binding.toolbar.isEnabled = true
        if (this.needSpinner) {
            binding.signedInSpinner.isEnabled = true
        } else {
            // Without the spinner, this re-enables swiping between the view pager's pages.
            binding.activityAutofillViewPager.setUserInputEnabled(true)
        }
    }

    fun setSelectAllChecked(checked: Boolean) {
        ensureToolbarComponents()
        // The block is posted to the checkbox's UI queue, so the checked state and selectedIds are
        // read when it runs, not when this method is called.
        mSelectAllCheckBox?.post {
            // The checkbox and the mirrored flag are written only when the state actually differs.
            if (mSelectAllCheckBox?.isChecked != checked) {
                mSelectAllCheckBox?.isChecked = checked
                isAllCheckBoxChecked = checked
            }

            // Labels change only while something is selected. With 5 selected and checked true,
            // the button reads "delete all" and the checkbox hint offers deselect-all. With 0
            // selected, the labels stay as they were.
            if (autofillListView.selectedIds.size > 0) {
                if (checked) {
                    autofillListView.bottomDeleteTextView?.setText(R.string.action_delete_all)
                    autofillListView.bottomDeleteTextView?.contentDescription =
                        VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_delete_all)

                    mSelectAllCheckBox?.contentDescription =
                        binding.root.resources.getString(R.string.tts_double_tap_to_deselect_all)
                } else {
                    autofillListView.bottomDeleteTextView?.setText(R.string.action_delete)
                    autofillListView.bottomDeleteTextView?.contentDescription =
                        VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_delete)

                    mSelectAllCheckBox?.contentDescription =
                        binding.root.resources.getString(R.string.tts_double_tap_to_select_all)
                }
            }
        }
    }

    fun showMultiSelectionToolbar(visible: Boolean) {
        ensureToolbarComponents()
        updateToolbarConstraints(visible)
        updateToolbarInset(visible)

        // This call must come before the visibility change so the transition can capture the start
        // and end states. It then animates the toolbar bounds and fades the container over 400 ms.
        TransitionManager.beginDelayedTransition(
            binding.root.findViewById<ViewGroup>(R.id.toolbar_parent),
            mToolbarTransition
        )
        val visibility = if (visible) View.VISIBLE else View.GONE
        mSelectAllContainer?.visibility = visibility

        // Hiding clears the checkbox but not isAllCheckBoxChecked; onDestroyActionMode resets that
        // flag.
        if (!visible) mSelectAllCheckBox?.isChecked = false
    }
}

/*
 * Shows one saved sign-in item and lets the user edit it, delete it, mark it as a favorite, and
 * view or add its verification code. The item and its OTP token are read and written through the
 * activity-scoped view model, so the fragment keeps no copy of its own. onCreateView loads the
 * token and wires the edit and delete actions. onViewCreated subscribes to item changes: it
 * redraws on the main thread, then decrypts on an IO thread. A coroutine shows the live
 * verification code; it starts from the view holder's callback and is cancelled in onStop.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.otp.OtpToken
import com.samsung.android.samsungpass.otp.OtpUiUtils
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.core.view.MenuItemCompat

@AndroidEntryPoint
class SignInInfoDetailFragment : Hilt_SignInInfoDetailFragment(), DialogFactory.DialogResultListener {

    /**
     * Scoped to the host activity, so the host and this fragment share one instance, and it
     * outlives recreation of the fragment's view.
     */
    val viewModel: SignInInfoDetailViewModel by activityViewModels<SignInInfoDetailViewModelImpl>()

    /**
     * Built on first access, which is the first line of onCreateView, so it always gets the view
     * model already bound above.
     */
    val viewHolder: SignInInfoDetailViewHolder by lazy {
        SignInInfoDetailViewHolder(this, viewModel)
    }

    /**
     * Has no backing field: each read and write goes through the view model, so every caller sees
     * the same current item.
     */
    private var detailItem: SignInInfoDetailModel
        get() = viewModel.getDetailItem()
        set(detailItem) {
            viewModel.setDetailItem(detailItem)
        }

    /**
     * Also delegates to the view model; null means no token is stored for the item, and the code
     * display then shows nothing.
     */
    private var otpToken: OtpToken?
        get() = viewModel.otpToken
        set(otpToken) {
            viewModel.otpToken = otpToken
        }

    /**
     * Cleared, not disposed, in onDestroyView, so it can take a new subscription when
     * onViewCreated runs again.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Holds at most one running code collector; setVerificationCode cancels it before replacing
     * it.
     */
    private var otpCountDownJob: Job? = null

    /**
     * Stores the OTP token scanned on the issuing code screen
     */
    private val issuingCodeLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        AppLog.i(TAG, "issuingCodeLauncher: ${result.resultCode}")
        // A cancelled or failed scan leaves the current token unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            val otpUri = result.data?.getStringExtra("totp_uri")
            // The token is reloaded only when the scan result is accepted for this item's id.
            if (OtpUiUtils.handleScanResult(requireActivity(), detailItem.itemId, otpUri)) {
                otpToken = OtpUiUtils.getOtpToken(requireActivity(), detailItem.itemId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewHolder.canSplit = UiUtils.isSplitScreenToolBar(activity)
        // Reloads the token for the current item id each time the view is built, so the shared
        // view model does not keep a stale token.
        otpToken = OtpUiUtils.getOtpToken(requireActivity(), detailItem.itemId)
        viewHolder.addEditDeleteNavigationBar(
            { launchEditMode() },
            { createDeleteWebItemPopup() }
        )
        viewHolder.addLayoutChangeListener()
        return viewHolder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        viewHolder.onDestroy()
    }

    override fun onDialogResult(dialog: androidx.fragment.app.DialogFragment?, bundle: Bundle?) {
        // A null bundle, or a result code other than positive or negative, does nothing.
        bundle?.let {
            when (it.getInt("result_code")) {
                DialogInterface.BUTTON_POSITIVE -> {
                    viewModel.analyticsDeleteDialogPositiveButton()
                    viewModel.deleteItem()
                    UiUtils.sendTalkback(
                        SamsungPassApplicationContext.getApplicationContext(),
                        SamsungPassApplicationContext.getApplicationContext().getString(R.string.talkback_deleted)
                    )
                    // Leaves the detail screen once the item is deleted, so it is not shown after
                    // deletion.
                    activity?.onBackPressed()
                }
                DialogInterface.BUTTON_NEGATIVE -> viewModel.analyticsDeleteDialogNegativeButton()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.analyticsOnResumeDetailScreen()
        setUpVerificationCodeItem()
    }

    override fun onStop() {
        super.onStop()
        // Stops emitting codes while the screen is hidden; onResume sets up the code row again.
        otpCountDownJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map step runs on the main thread: true redraws the detail view, and false finishes
        // the whole task. The same boolean then goes to an IO thread, where true triggers
        // decryption.
        compositeDisposable.add(viewModel.subscribeDetailItemChanged
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .map {
                if (it) {
                    viewHolder.setDetailView()
                    setUpVerificationCodeItem()
                } else {
                    activity?.finishAndRemoveTask()
                }
                it
            }.observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe {
                if (it) {
                    detailItem.decrypt()
                }
            })
    }

    /**
     * Returns true for the four handled ids and false otherwise, so the caller can pass unknown
     * items on to other handlers.
     */
    fun performMenuItemAction(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                SamsungAnalyticsLog.insertEvent("002", "0012")
                requireActivity().onBackPressed()
            }
            R.id.menu_edit_app_bar_edit -> {
                viewModel.analyticsEditButton()
                MenuItemCompat.setContentDescription(item, VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_edit))
                launchEditMode()
            }
            R.id.menu_edit_app_bar_delete -> {
                viewModel.analyticsDeleteButton()
                MenuItemCompat.setContentDescription(item, VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_delete))
                createDeleteWebItemPopup()
            }
            R.id.menu_detail_favorites -> {
                viewModel.analyticsFavoritesButton()
                MenuItemCompat.setContentDescription(item, VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.favorites))
                viewModel.toggleFavorites()
                // Rebuilds the options menu so the favorites icon shows the newly toggled state.
                requireActivity().invalidateOptionsMenu()
            }
            else -> {
                return false
            }
        }
        return true
    }

    fun setFavoritesIcon(menu: MenuItem?) {
        menu ?: return
        // A favorite gets the solid icon; any other item gets the outline icon.
        if (detailItem.isFavorites) {
            menu.setIcon(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.favorite_solid))
        } else {
            menu.setIcon(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.favorite))
        }
    }

    fun toggleShowPasswordUI() {
        viewHolder.toggleShowPasswordUI()
    }

    private fun launchEditMode() {
        // Logs only whether decryption gave a non-empty password, never the password itself.
        AppLog.i(TAG, "LaunchEditMode: decrypt success? ${detailItem.password.isNotEmpty()}")
        Intent(requireActivity(), AutoFillEditActivity::class.java)
            .apply { putExtra("detail_item", detailItem) }
            .let(this::startActivity)
    }

    /**
     * Opens the issuing code screen on click and shows the current verification code
     */
    private fun setUpVerificationCodeItem() {
        // The first callback opens the issuing code screen for this item's title and user name.
        // The second starts showing the current code.
        viewHolder.setUpVerificationCodeItem(
            {
                SamsungAnalyticsLog.insertEvent("002", "0265")
                issuingCodeLauncher.launch(
                    Intent(requireActivity(), ClassAccessHelper.getIssuingCodeActivityClass()).apply {
                        putExtra("title", detailItem.title)
                        putExtra("userName", detailItem.userName)
                    }
                )
            },
            {
                setVerificationCode()
            }
        )
    }

    private fun setVerificationCode() {
        // Cancelling first stops repeated calls from running two collectors that would both update
        // the view.
        otpCountDownJob?.cancel()
        otpCountDownJob = lifecycleScope.launch {
            // With a null token there is nothing to collect, and the job ends at once. Each
            // emission carries the code and its remaining lifetime.
            otpToken?.getCodeFlow()?.collect {
                val code = it.getString("otp_code")
                val remainTime = it.getInt("remaining_time")
                viewHolder.setVerificationCode(code, remainTime)
            }
        }
    }

    private fun createDeleteWebItemPopup() {
        // Fills the description template with the item's title and then the app name.
        val deleteDescription = String.format(
            getString(R.string.website_delete_description),
            detailItem.title, FeaturedString.getAppName()
        )
        val deleteDialogBundle = DialogFactory.createDialogBundle(
            5,
            -1,
            null,
            deleteDescription,
            R.string.cancel,
            R.string.action_delete
        )
        DialogFactory.show(
            parentFragmentManager,
            "GeneralDialog",
            deleteDialogBundle,
            { dialog, _ -> onDialogResult(dialog, deleteDialogBundle) },
            requireActivity().findViewById(R.id.action_delete),
            null
        )
    }

    companion object {
        const val TAG = "SignInInfoDetailFragment"
        private const val COVERED_PASSWORD = "**********"
    }
}

/*
 * Extension functions drive the welcome screen's sign-in flow. checkUserKeyStatus first makes sure
 * an account is signed in and valid. It then starts the view model's sign-in stream and, depending
 * on the returned key flow, either recovers a passkey or asks for password confirmation.
 * startRecoverPasskey maps each PasskeyRegisterResult to one of these: finishing the welcome page,
 * confirming the password, going back to the main state, or closing the app. Unhandled errors
 * reach proceedRecoverError, which shows a terminating dialog now or defers it to the activity's
 * next onStart; every subscription is added to the fragment's shared start-sign-in disposable
 * container, which is cleared before each new sign-in or recovery.
 */
package com.samsung.android.samsungpass.intro

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.intro.state.WelcomeState
import com.samsung.android.samsungpass.passservice.passkey.PasskeyRegisterResult
import com.samsung.android.samsungpass.passservice.passkey.dialogErrorCode
import com.samsung.android.samsungpass.passservice.passkey.passkeyErrorCode
import com.samsung.android.samsungpass.passservice.passkey.passkeyRegisterResult
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.server.SPassServerErrorUtils
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant

object WelcomeUIExtension {

    /**
     * Stores the throwable's dialog error code in SPassErrorDialogHelper first, then handles the
     * register result derived from the same throwable exactly as a directly passed result would
     * be.
     */
    private fun proceedRecoverError(throwable: Throwable, activity: Activity?) {
        SPassErrorDialogHelper.setErrorCode(throwable.dialogErrorCode)
        proceedRecoverError(throwable.passkeyRegisterResult, activity)
    }

    /**
     * Only NETWORK_ERROR, UNKNOWN and FINISH_APPLICATION lead to a dialog; every other result is
     * ignored, and so is an activity that is null or not an AppCompatActivity.
     */
    private fun proceedRecoverError(result: PasskeyRegisterResult, activity: Activity?) {
        val activity = activity as? AppCompatActivity ?: return
        when (result) {
            PasskeyRegisterResult.NETWORK_ERROR -> {
                // The dialog is shown right away only while the activity is at least STARTED;
                // otherwise it is postponed to the next onStart, unless the activity is finishing
                // or destroyed and will not start again.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    showAppTerminationDialog(activity, activity.getString(R.string.no_network_to_sync))
                } else {
                    if (activity.isFinishing || activity.isDestroyed) {
                        // do nothing
                    } else {
                        // show the dialog once the activity is started again
                        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onStart(owner: LifecycleOwner) {
                                super.onStart(owner)
                                // The observer removes itself before showing the dialog, so a
                                // later stop and start cycle does not show it a second time.
                                owner.lifecycle.removeObserver(this)
                                showAppTerminationDialog(activity, activity.getString(R.string.no_network_to_sync))
                            }
                        })
                    }
                }
            }
            // These two results share the same deferral logic as NETWORK_ERROR but show the dialog
            // without a custom message, so the general-error text is used.
            PasskeyRegisterResult.UNKNOWN,
            PasskeyRegisterResult.FINISH_APPLICATION -> {
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    showAppTerminationDialog(activity)
                } else {
                    if (activity.isFinishing || activity.isDestroyed) {
                        // do nothing
                    } else {
                        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onStart(owner: LifecycleOwner) {
                                super.onStart(owner)

                                owner.lifecycle.removeObserver(this)
                                showAppTerminationDialog(activity)
                            }
                        })
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing for an activity that is not an AppCompatActivity, or when DialogFactory reports
     * a dialog tagged GeneralDialog as already visible, so repeated errors do not stack dialogs.
     * The dialog's button clears the app framework and then kills all activities.
     */
    fun showAppTerminationDialog(activity: Activity?, msg: String? = null) {
        val activity = activity as? AppCompatActivity ?: return
        if (!DialogFactory.isDialogVisible(activity.supportFragmentManager, "GeneralDialog", 6)) {
            // A null or empty message falls back to the general-error string formatted with the
            // app name; both branches install the same terminate action.
            if (msg.isNullOrEmpty()) {
                DialogFactory.showAppTerminatingDialog(activity,
                    null,
                    activity.getString(R.string.general_error, FeaturedString.getAppName()),
                    false) { _, _ ->
                    ResetManager.clearAppFramework("Sign-in fail by KMX")
                    SPassActivityManager.killAllActivity()
                }
            } else {
                DialogFactory.showAppTerminatingDialog(activity,
                    null,
                    msg,
                    false) { _, _ ->
                    ResetManager.clearAppFramework("Sign-in fail by KMX")
                    SPassActivityManager.killAllActivity()
                }
            }
        }
    }

    /**
     * Returns true only when a user is signed in and the account info needs no update. Otherwise
     * it launches the validation-check or sign-in activity and returns false, so the caller does
     * not continue and the flow resumes through that launcher's result. If no activity can handle
     * the intent, it shows a terminating dialog and also returns false.
     */
    private fun hasSamsungAccountInfo(mWelcomeFragment: WelcomeFragment): Boolean {
        try {
            if (mWelcomeFragment.viewModel.isSignedIn) {
                if (mWelcomeFragment.samsungAccountHelper.needAccountInfoUpdate()) {
                    mWelcomeFragment.getValidationCheckActivityLauncher()
                        .launch(mWelcomeFragment.samsungAccountHelper.intentForValidationCheck)
                    return false;
                }
            } else {
                mWelcomeFragment.getSignInActivityLauncher()
                    .launch(mWelcomeFragment.samsungAccountHelper.intentForSignInPopup)
                return false;
            }
        } catch (e: ActivityNotFoundException) {
            AppLog.e("WelcomeFragment", "activity not found: $e")
            DialogFactory.showAppTerminatingDialog(mWelcomeFragment.requireActivity());
            return false
        }
        return true
    }

    internal fun WelcomeFragment.checkUserKeyStatus() {
        if (hasSamsungAccountInfo(this)) {
            AppLog.i("WelcomeFragment", "checkUserKeyStatus")
            // The progress bar is shown only when migration skip is off and consent is to be
            // shown; startRecoverPasskey guards its progress bar with the same condition.
            if (!WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
                (activity as? SPassBaseActivity)?.showProgressBar(true, 1000)
            }
            // Clearing first disposes any subscription still running in the shared container, so
            // repeated calls leave at most one sign-in subscription.
            getStartSignInDisposable().clear()
            getStartSignInDisposable().add(viewModel.startSignIn(viewModel.isKidAccount())
                .compose(RxUtils.asyncObservable())
                .subscribe({ keyFlow ->
                    getStartSignInDisposable().clear()
                    (activity as? SPassBaseActivity)?.showProgressBar(false)

                    // A RECOVER_ESCROW_KEK key flow continues with passkey recovery; every other
                    // key flow goes to password confirmation and turns on the external web view.
                    if (keyFlow == KeyConstant.KeyFlow.RECOVER_ESCROW_KEK) {
                        startRecoverPasskey()
                    } else {
                        startConfirmPassword()
                        setExternalWebView(true)
                    }
                }, {
                    (activity as? SPassBaseActivity)?.showProgressBar(false)

                    // The checks run in order: a kid sign-up rejection shows the kid dialog, an
                    // error with code 20002 shows the update dialog, an error
                    // SPassServerErrorUtils reports as processed is dropped, and only the rest
                    // reach proceedRecoverError. The with block brings SPassServerErrorUtils into
                    // scope so its extension properties can be read on the throwable.
                    if (with(SPassServerErrorUtils) { it.checkKidRejectSignup }) {
                        showKidRejectDialog()
                    } else if (checkCriticalUpdate(it, activity)) {
                        // do nothing
                    } else if (with(SPassServerErrorUtils) { it.isProcessed }) {
                        // do nothing
                    } else {
                        proceedRecoverError(it, activity)
                    }
                }))
        }
    }

    /**
     * Non-kid accounts get an enabled button. A kid account in an unsupported country gets a
     * disabled button and the rejection dialog. With country code "CN", the family organizer
     * password check is launched with the button disabled, and finishCheckedKid and
     * isShowingParentConfirm keep it from launching again while pending or after it is done.
     */
    internal fun WelcomeFragment.checkForKidAccount() {
        if (viewModel.isKidAccount()) {
            if (SamsungAccountHelper.getInstance().isSupportedKidsAccountCountry) {
                if ("CN" == SamsungAccountHelper.getInstance().saCountryCode
                    && !viewModel.finishCheckedKid
                    && !viewModel.isShowingParentConfirm
                ) {
                    viewModel.isShowingParentConfirm = true
                    setButtonEnabled(false)
                    getFamilyOrganizerConfirmPWActivityLauncher()
                        .launch(SamsungAccountHelper.getInstance()
                            .getIntentForFamilyOrganizerConfirmPW(true))
                } else {
                    setButtonEnabled(true)
                }
            } else {
                setButtonEnabled(false)
                showKidRejectDialog()
            }
        } else {
            setButtonEnabled(true)
        }
    }

    /**
     * Looks up the child age for the account's country and shows the rejection dialog with it; if
     * the lookup fails, the dialog uses 13 instead.
     */
    fun WelcomeFragment.showKidRejectDialog() {
        getStartSignInDisposable().add(viewModel
            .getCountryChildAge(SamsungAccountHelper.getInstance().saCountryCode)
            .compose(RxUtils.asyncSingle())
            .subscribe({ childAge ->
                getKidRejectDialog(childAge)
            }, {
                AppLog.e("WelcomeFragment", "getCountryChildAge - onError : " + it.message)
                getKidRejectDialog(13)
            }))
    }

    /**
     * childAge is used twice: as the plural quantity that picks the body string and as a format
     * argument next to the app name. For example, 14 selects the plural form for 14 and also
     * prints 14 in the text.
     */
    fun WelcomeFragment.getKidRejectDialog(childAge: Int) {
        DialogFactory.showAppTerminatingDialog(activity,
            getString(R.string.user_young_popup_title, FeaturedString.getSPassAppName()),
            resources.getQuantityString(R.plurals.plural_user_young_popup_body,
                childAge,
                FeaturedString.getSPassAppName(),
                childAge))
    }

    /**
     * Under the same condition as the progress bar, the terms and body views are made invisible
     * while recovery runs; the CANCEL branch later sets the state back to MAIN.
     */
    fun WelcomeFragment.startRecoverPasskey() {
        getStartSignInDisposable().clear()
        if (!WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
            (activity as? SPassBaseActivity)?.showProgressBar(true, 1000)
            setTNCVisibility(View.INVISIBLE)
            setWelcomePageBodyVisibility(View.INVISIBLE)
        }
        getStartSignInDisposable().add(viewModel.recoverPasskey()
            .compose(RxUtils.asyncObservable())
            .subscribe({ result ->
                AppLog.i("WelcomeFragment", "startRecovery: $result")
                if (!WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
                    (activity as? SPassBaseActivity)?.showProgressBar(false)
                }

                // IGNORE goes straight to password confirmation. DELETE_PASSKEY does the same
                // unless DeviceFeature.isEvSupportEv2 is true, in which case
                // handleDeletePasskeyError finishes the welcome page.
                when (result) {
                    PasskeyRegisterResult.IGNORE-> startConfirmPassword()
                    PasskeyRegisterResult.DELETE_PASSKEY -> {
                        if (DeviceFeature.isEvSupportEv2()) {
                            handleDeletePasskeyError()
                        } else {
                            startConfirmPassword()
                        }
                    }
                    PasskeyRegisterResult.SUCCESS ->
                        finishWelcome()
                    PasskeyRegisterResult.NETWORK_ERROR ->
                        proceedRecoverError(result, activity)
                    // Under the progress-bar condition, CANCEL returns to the MAIN state and
                    // re-enables the button; otherwise the whole task is closed with the same call
                    // FINISH_APPLICATION_WITHOUT_DIALOG uses.
                    PasskeyRegisterResult.CANCEL -> {
                        if (!WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
                            viewModel.welcomeStateSubject.onNext(WelcomeState.MAIN)
                            setButtonEnabled(true)
                        } else {
                            SPassActivityManager.killAllActivityAndRemoveTask(0, 48)
                        }
                    }
                    PasskeyRegisterResult.FINISH_APPLICATION_WITHOUT_DIALOG -> {
                        SPassActivityManager.killAllActivityAndRemoveTask(0, 48)
                    }
                    else -> proceedRecoverError(result, activity)
                }
            }, {
                // A stream error is routed through the throwable overload, which also records its
                // dialog error code before the result is handled.
                AppLog.w("WelcomeFragment", "startRecovery $it", it)
                if (!WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
                    (activity as? SPassBaseActivity)?.showProgressBar(false)
                }

                proceedRecoverError(it, activity)
            }))
    }

    /**
     * Shared by both outcomes of handleDeletePasskeyError: it clears the subscriptions, marks the
     * intro page as signed, then finishes the welcome page.
     */
    private fun doOnConfirmPasswordSuccess(mWelcomeFragment: WelcomeFragment) {
        mWelcomeFragment.getStartSignInDisposable().clear();
        mWelcomeFragment.viewModel.setSignedIntroPage();
        mWelcomeFragment.finishWelcome();
    }

    /**
     * The outcome of onConfirmPasswordSuccess does not change what happens next, because success
     * and error both run doOnConfirmPasswordSuccess and the welcome page finishes either way.
     */
    internal fun WelcomeFragment.handleDeletePasskeyError() {
        getStartSignInDisposable().add(viewModel.onConfirmPasswordSuccess()
            .compose(RxUtils.asyncObservable())
            .subscribe({
                doOnConfirmPasswordSuccess(this)
            }, {
                doOnConfirmPasswordSuccess(this)
            }))
    }

    /**
     * When the view model allows skipping, the intro page is marked signed and the welcome page
     * finishes at once. Otherwise the onConfirmPassword flag is set before the confirm-password
     * activity is launched, and its result comes back through the fragment's launcher.
     */
    fun WelcomeFragment.startConfirmPassword() {
        AppLog.i("WelcomeFragment", "startConfirmPassword")
        if (viewModel.skipConfirmPassword()) {
            viewModel.setSignedIntroPage()
            finishWelcome()
        } else {
            setOnConfirmPassword(true)
            getConfirmPasswordForIntroActivityLauncher()
                .launch(samsungAccountHelper.getIntentForConfirmPW())
        }
    }

    /**
     * Short toast asking the user to download the internet app whose name comes from
     * FeaturedString.
     */
    internal fun WelcomeFragment.showDownloadInternetToast() {
        Toast.makeText(activity,
            getString(R.string.tnc_need_to_download_internet_app,
                FeaturedString.getSamsungInternet()),
            Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns true only when the throwable's passkey error code is 20002, after showing the
     * critical update dialog, so checkUserKeyStatus stops its error handling there. Any other
     * code, or an activity that is not an AppCompatActivity, returns false with no dialog.
     */
    fun checkCriticalUpdate(throwable: Throwable, activity: Activity?): Boolean {
        val activity = activity as? AppCompatActivity ?: return false
        if (throwable.passkeyErrorCode == 20002) {
            DialogFactory.showCriticalUpdateDialog(
                activity,
                activity.supportFragmentManager
            ) { _, bundle ->
                when (bundle.getInt("result_code")) {
                    // The positive button opens the multi-app update page when StubUtil reports
                    // the normal update as valid, otherwise the single product page for the given
                    // package. Both buttons log through addSALogging, differing only in the second
                    // flag.
                    DialogInterface.BUTTON_POSITIVE -> {
                        // update
                        if (StubUtil.isAuthFwNormalUpdateValid()) {
                            StubUtil.moveMultipleAppUpdatePage(true)
                        } else {
                            StubUtil.launchSingleProductDetailPage("com.samsung.android.authfw", "stubUpdateCheck")
                        }

                        // logging
                        StubUtil.addSALogging(true, false, true)
                    }
                    // The negative button kills all activities, so choosing exit closes the app
                    // instead of continuing sign-in.
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // exit
                        SPassActivityManager.killAllActivity()

                        // logging
                        StubUtil.addSALogging(true, true, true)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Shows the secure folder notice through the generic dialog, read from the title_string,
     * message_string and positive_btn_id keys; the description is formatted with the app name, the
     * cloud service name, then the app name again.
     */
    internal fun Fragment.showSecureFolderNotice() {
        val bundle = Bundle().apply {
            putString("title_string", getString(R.string.secure_folder_notice_title))
            putString("message_string",
                String.format(getString(R.string.secure_folder_notice_description),
                    FeaturedString.getAppName(),
                    FeaturedString.getSamsungCloud(),
                    FeaturedString.getAppName()))
            putInt("positive_btn_id", R.string.ok)
        }
        DialogFactory.show(parentFragmentManager, "GeneralDialog", bundle, null)
    }
}

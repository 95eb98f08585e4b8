/*
 * Starts passkey generation as soon as the screen opens and turns the outcome into finishing with
 * RESULT_OK, finishing with RESULT_CANCELED, a passkey delete, or an error dialog. A
 * DELETE_PASSKEY outcome deletes at once when DeviceFeature.isEvSupportEv2() is true. Otherwise it
 * first launches a password-confirmation screen, whose result either starts the delete or
 * finishes. Stream errors go to proceedError, which maps the error's passkeyRegisterResult in the
 * same way. Dialogs are shown at once only while the lifecycle is at least STARTED, and otherwise
 * by a one-shot observer on the next onStart. Closing any dialog ends the activity through
 * onDialogResult.
 */
package com.samsung.android.samsungpass.intro

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.databinding.PasskeyLayoutBinding
import com.samsung.android.samsungpass.passservice.passkey.PasskeyRegisterResult
import com.samsung.android.samsungpass.passservice.passkey.dialogErrorCode
import com.samsung.android.samsungpass.passservice.passkey.passkeyRegisterResult

@AndroidEntryPoint
class PasskeyGenerateActivity: Hilt_PasskeyGenerateActivity(), DialogFactory.DialogResultListener {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding: PasskeyLayoutBinding by lazy { PasskeyLayoutBinding.inflate(layoutInflater) }

    /**
     * Injected by Hilt and read only on the delete path, to build the password-confirmation
     * intent.
     */
    @Inject lateinit var samsungAccountHelper: SamsungAccountHelper

    /**
     * The instance is resolved as PasskeyGenerateViewModelImpl but used only through the
     * interface.
     */
    private val viewModel:PasskeyGenerateViewModel by viewModels<PasskeyGenerateViewModelImpl>()

    /**
     * Holds the generate and delete subscriptions, so that onDestroy can stop their callbacks.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the result API requires. On RESULT_OK it deletes the passkey; on any other code it finishes
     * without calling setResult.
     */
    private val confirmPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        showProgressBar(true, 1000)
        if (it.resultCode == Activity.RESULT_OK) {
            deletePasskey()
        } else {
            finish()
        }
    }

    companion object {
        private const val TAG = "PasskeyGenerateActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.passkeyToolbar)
        // The progress bar is hidden in both subscribe callbacks of startGenerateKey.
        showProgressBar(true, 1000)
        startGenerateKey()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending work so no result callback touches the activity after destruction.
        compositeDisposable.clear()
    }

    /**
     * The success callback receives a single PasskeyRegisterResult per emission; the error
     * callback receives a Throwable that proceedError decodes.
     */
    private fun startGenerateKey() {
        compositeDisposable.add(viewModel.generateKey()
            .compose(RxUtils.asyncObservable())
            .subscribe({ result ->
                showProgressBar(false)
                AppLog.i(TAG, "generateKey result : $result")
                // Any result not listed below, for example NETWORK_ERROR delivered as a value
                // rather than an error, shows the unexpected-error dialog.
                when(result) {
                    PasskeyRegisterResult.SUCCESS -> {
                        setResult(RESULT_OK)
                        finish()
                    }
                    // For DELETE_PASSKEY, the password-confirmation result continues in the
                    // confirmPasswordLauncher callback.
                    PasskeyRegisterResult.DELETE_PASSKEY -> {
                        if(DeviceFeature.isEvSupportEv2()) {
                            deletePasskey()
                        } else {
                            confirmPasswordLauncher.launch(samsungAccountHelper.getIntentForConfirmPW())
                        }
                    }
                    PasskeyRegisterResult.CANCEL, PasskeyRegisterResult.FINISH_APPLICATION_WITHOUT_DIALOG -> {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    else -> showUnexpectedErrorDialog()
                }
            } , {
                // The progress bar is hidden before proceedError, so any dialog shows without it.
                AppLog.w(TAG, "startGenerateKey : $it")
                showProgressBar(false)
                proceedError(it)
            })
        )
    }

    /**
     * Finishes on both success and failure and ignores the Boolean result, so the caller receives
     * whatever result was last set.
     */
    private fun deletePasskey() {
        compositeDisposable.add(viewModel.delete().compose(RxUtils.asyncObservable())
            .subscribe({ result ->
                finish()
            }, {
                AppLog.i(TAG, "Delete fail : $it")
                finish()
            })
        )
    }

    private fun proceedError(error: Throwable) {
        // The same CANCEL and DELETE_PASSKEY handling as in startGenerateKey, applied when the
        // outcome arrives as an error.
        when(error.passkeyRegisterResult) {
            PasskeyRegisterResult.NETWORK_ERROR -> {
                fun showErrorDialog() {
                    // Skips showing the dialog when a "GeneralDialog" is already visible, so a
                    // deferred call cannot add a second copy.
                    if (DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog", 6)) return
                    // Passing this as the listener routes the dialog's dismissal to
                    // onDialogResult.
                    DialogFactory.showAppTerminatingDialog(this, null, getString(R.string.no_network_to_sync), false, this)
                }
                when {
                    lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> {
                        showErrorDialog()
                    }
                    // When the activity is destroyed or finishing, neither branch matches and no
                    // dialog is shown.
                    !isDestroyed && !isFinishing -> {
                        // Defer the dialog until the activity is started again
                        lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onStart(owner: LifecycleOwner) {
                                super.onStart(owner)
                                // The observer removes itself before showing the dialog, so a
                                // later restart does not show it again.
                                lifecycle.removeObserver(this)
                                showErrorDialog()
                            }
                        })
                    }
                }
            }
            PasskeyRegisterResult.CANCEL, PasskeyRegisterResult.FINISH_APPLICATION_WITHOUT_DIALOG -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            PasskeyRegisterResult.DELETE_PASSKEY -> {
                if(DeviceFeature.isEvSupportEv2()) {
                    deletePasskey()
                } else {
                    confirmPasswordLauncher.launch(samsungAccountHelper.getIntentForConfirmPW())
                }
            }
            else -> {
                // Stores the error code before the dialog appears; onDialogResult clears it again.
                SPassErrorDialogHelper.setErrorCode(error.dialogErrorCode)
                showUnexpectedErrorDialog()
            }
        }
    }

    private fun showUnexpectedErrorDialog() {
        when {
            // The immediate path does no visibility check; only the deferred path below checks for
            // an existing "GeneralDialog".
            lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> DialogFactory.showUnexpectedErrorDialog(this,this)
            !isDestroyed && !isFinishing -> {
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        super.onStart(owner)
                        lifecycle.removeObserver(this)
                        if (!DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog", 11)) {
                            DialogFactory.showUnexpectedErrorDialog(this@PasskeyGenerateActivity,this@PasskeyGenerateActivity)
                        }
                    }
                })
            }
        }

    }

    /**
     * Every dialog result is treated as a cancel: set RESULT_CANCELED, clear the stored error
     * code, and finish.
     */
    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle?) {
        super.onDialogResult(dialog, bundle)
        setResult(RESULT_CANCELED)
        SPassErrorDialogHelper.resetError()
        finish()
    }
}

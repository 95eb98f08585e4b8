/*
 * Routes settings intents and deep links to the matching screen, then finishes this activity or
 * its whole task. onCreate sets up the view model and stops early when checkWalletMigrated returns
 * true. Otherwise the SETTINGS action goes to proceedSettings, and a data URI goes to
 * handleDeepLink, which branches on host and then, for cert links, on path in proceedCertificate.
 * Signing first fetches an event id asynchronously, tracked in compositeDisposable. With no
 * certificate, a chain of dialogs 65 then 66 is resolved in onDialogResult. onDestroy hides the
 * progress bar, disposes subscriptions and clears dialogs.
 */
package com.samsung.android.samsungpass.launcher

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.CertificateUtils
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.RxUtils

import io.reactivex.rxjava3.disposables.CompositeDisposable

import dagger.hilt.android.AndroidEntryPoint

/**
 * Marked as a Hilt entry point; the activity extends Hilt_DeepLinkLaunchActivity as that
 * annotation requires.
 */
@AndroidEntryPoint
class DeepLinkLaunchActivity : Hilt_DeepLinkLaunchActivity() {

    /**
     * Holds the certificate-event subscription so onDestroy can dispose it if the activity goes
     * away first.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Typed as the DeeplinkViewModel interface but created as DeeplinkViewModelImpl, scoped to
     * this activity.
     */
    private val viewModel: DeeplinkViewModel by viewModels<DeeplinkViewModelImpl>()

    /**
     * Reads key_certificate_exist from the pass_mDL_storage preferences, with false passed as the
     * fallback, so an unset flag counts as no certificate.
     */
    private fun isCertificateExist(): Boolean {
        return SharedPreferenceUtil.getBoolean(
            applicationContext,
            "pass_mDL_storage",
            "key_certificate_exist",
            false)
    }

    /**
     * Dispatches on the URI host; any host not listed, including a null one, falls to the else
     * branch and finishes the task.
     */
    private fun handleDeepLink(deepLinkUri: Uri) {
        val host = deepLinkUri.host
        AppLog.i(TAG, "deep link host : $host $deepLinkUri")

        when (host) {
            "launch" -> {
                val action = deepLinkUri.getQueryParameter("action")
                // verify only matters for action=main: host launch with action=main and verify=pc
                // starts PC verification.
                val verifyMode = deepLinkUri.getQueryParameter("verify")
                when (action) {
                    "main" -> {
                        AppLog.i(TAG, "action : $action")
                        if ("pc" == verifyMode) {
                            viewModel.startPcVerifyActivity(this, deepLinkUri = deepLinkUri)
                        } else {
                            // Without verify=pc the app restarts; action=main&from=x passes a
                            // Bundle holding from=x, and no from passes none.
                            val from = deepLinkUri.getQueryParameter("from")
                            if (from != null) {
                                val bundle = Bundle()
                                bundle.putString("from", from)
                                SPassActivityManager.restartApplication(bundle)
                            } else {
                                SPassActivityManager.restartApplication()
                            }
                        }
                    }

                    "walletMigration"  -> {
                        val referrer = deepLinkUri.getQueryParameter("referrer")
                        AppLog.i(TAG, "DEEP_LINK_KEY_ACTION_WALLET_MIGRATION referrer : $referrer")
                        viewModel.startWalletMigrationActivity(this, referrer)
                    }

                    else -> {
                        // An unknown or missing action finishes every activity of this affinity in
                        // the task, not just this one.
                        AppLog.e(TAG, "host : $host, unknown action : $action")
                        finishAffinity()
                    }
                }
            }

            "cert" -> {
                proceedCertificate(deepLinkUri)
            }

            "update" -> {
                viewModel.startUpdateActivity(this, true)
            }

            "agent" -> {
                // agent links need no screen, so only this activity closes and the rest of the
                // task stays.
                finish()
            }

            else -> {
                AppLog.e(TAG, "unknown host : $host")
                finishAffinity()
            }
        }
    }

    private fun proceedCertificate(deepLinkUri: Uri) {
        // Only a single-segment path matches: /sign becomes sign, but /sign/x becomes sign/x and,
        // like a null path, reaches the error branch.
        val lastSegment: String? = deepLinkUri.path?.removePrefix("/")

        when (lastSegment) {
            "issue" -> {
                // Issuing proceeds only while no certificate is recorded; it hands off to the
                // registration screen and closes this activity.
                if (!isCertificateExist()) {
                    CertificateUtils.startRegisterCertificateActivity(this)
                    finish()
                } else {
                    AppLog.w(TAG, "certificate is already registered")
                    finishAffinity()
                }
            }
            "sign" -> {
                // Signing needs a recorded certificate; without one the user is offered
                // registration through dialog 65.
                if (isCertificateExist()) {
                    // The progress bar stays up until the event request succeeds or fails, or
                    // onDestroy hides it.
                    showProgressBar(true)
                    val requestId = deepLinkUri.getQueryParameter("requestId")
                    if (requestId == null) {
                        AppLog.w(TAG, "request id is null")
                        finishAffinity()
                    } else {
                        // Exchanges requestId for an event id; success opens the sign screen with
                        // skipAuth false, failure finishes with RESULT_CANCELED.
                        val requestEventDisposable = viewModel.requestCertificateEvent(requestId)
                            .compose(RxUtils.asyncObservable())
                        compositeDisposable.add(
                            requestEventDisposable.subscribe({ eventId ->
                                    showProgressBar(false)
                                    viewModel.startCertificateSignActivity(
                                        eventId = eventId,
                                        activity = this,
                                        skipAuth = false
                                    )
                                },
                                { throwable ->
                                    AppLog.e(TAG, "requestCertificateEvent : error $throwable")
                                    showProgressBar(false)
                                    setResult(RESULT_CANCELED)
                                    finish()
                                })
                        )
                    }
                } else {
                    // Request code 65 ties this dialog to the first branch of onDialogResult.
                    val message: String = getString(R.string.no_registered_certificate_content)
                    showDialog(
                        65,
                        null,
                        message,
                        R.string.not_now_button,
                        R.string.get_certificate_button
                    )
                }
            }
            else -> {
                AppLog.e(TAG, "unknown path : ${deepLinkUri.path}")
                finishAffinity()
            }
        }
    }

    /**
     * Signed-up users reach the account screen for the two account menus (key_menu is not
     * forwarded there) or the settings screen with key_menu; others go to sign-in first with the
     * menu attached.
     */
    private fun proceedSettings(intent: Intent) {
        val menu = intent.getStringExtra("key_menu")
        AppLog.i(TAG, "proceedSettings, menu : $menu")

        if (!FrameworkUtils.isSignedUp()) {
            val signInIntent = Intent()
            signInIntent.action = "com.samsung.android.samsungpass.ACTION_SIGN_IN_FOR_SETTINGS"
            signInIntent.putExtra("key_menu", menu)
            // NEW_TASK with CLEAR_TASK starts sign-in as the root of a fresh task, clearing
            // whatever that task held.
            signInIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(signInIntent)
        } else if ("account_and_syncing" == menu || "pass_verification" == menu) {
            val intentSettings = Intent(this, ClassAccessHelper.getAccountActivityClass())
            startActivity(intentSettings)
        } else {
            val intentSettings = Intent()
            intentSettings.setClass(this, ClassAccessHelper.getSettingActivityClass())
            intentSettings.putExtra("key_menu", menu)
            startActivity(intentSettings)
        }
        // Every branch ends here, so this activity never stays on screen after routing settings.
        finishAffinity()
    }

    /**
     * Shows a GeneralDialog with the given request code and button labels, puts cancelable=false
     * in its bundle, and routes its button result to onDialogResult.
     */
    private fun showDialog(
        requestCode: Int, title: String?, content: String, noButton: Int, yesButton: Int
    ) {
        val dialogBundle: Bundle =
            DialogFactory.createDialogBundle(
                requestCode,
                -1,
                title,
                content,
                noButton,
                yesButton
            )
        dialogBundle.putBoolean("cancelable", false)
        saveDialogState(
            DialogFactory.show(
                supportFragmentManager,
                "GeneralDialog",
                dialogBundle
            ) { fragment, bundle -> onDialogResult(fragment, bundle) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the wallet-migration check and every routing branch, so whatever it sets up
        // on the view model is in place before they use it.
        viewModel.initRegisterActivityResultLauncher(this)

        // A true result ends the whole task without routing the intent at all.
        if (viewModel.checkWalletMigrated(this, intent)) {
            finishAffinity()
            return
        }

        val deepLinkUri = intent.data
        when {
            "com.samsung.android.samsungpass.action.SETTINGS".equals(intent.action, true) -> {
                proceedSettings(intent)
            }

            deepLinkUri != null -> {
                handleDeepLink(deepLinkUri)
            }

            else -> {
                AppLog.e(TAG, "deep link uri is null")
                finishAffinity()
            }
        }
    }

    override fun onDestroy() {
        AppLog.i(TAG, "onDestroy")
        super.onDestroy()

        // Hides the progress bar in case a sign request was still pending when the activity
        // closed.
        showProgressBar(false)
        // Disposes any pending certificate request so its callbacks never run on a destroyed
        // activity.
        compositeDisposable.clear()
        DialogFactory.clearDialogsOnScreen(supportFragmentManager)
    }

    /**
     * Results for request codes other than 65 and 66, and unhandled buttons, are ignored.
     */
    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle) {
        super.onDialogResult(dialog, bundle)

        when (bundle.getInt("request_code")) {
            65 -> when (bundle.getInt(
                "result_code")) {
                // Positive on dialog 65 is the get-certificate button, which opens registration
                // and closes this activity.
                DialogInterface.BUTTON_POSITIVE -> {
                    CertificateUtils.startRegisterCertificateActivity(this)
                    finish()
                }

                DialogInterface.BUTTON_NEGATIVE -> {
                    // Dialog 65 is cleared before dialog 66 is shown under the same GeneralDialog
                    // tag.
                    DialogFactory.clearDialog(
                        supportFragmentManager, "GeneralDialog",
                        bundle.getInt("request_code")
                    )
                    val message: String =
                        getString(R.string.use_after_registering_certificate)
                    showDialog(
                        66,
                        null,
                        message,
                        R.string.ok,
                        -1
                    )
                }
            }

            // Dialog 66 passed its OK label as the no button, so OK arrives as BUTTON_NEGATIVE; it
            // cancels and ends the task.
            66 -> if (bundle.getInt(
                    "result_code") == DialogInterface.BUTTON_NEGATIVE) {
                DialogFactory.clearDialog(
                    supportFragmentManager, "GeneralDialog",
                    bundle.getInt("request_code")
                )
                setResult(RESULT_CANCELED)
                finishAffinity()
            }

            else -> {}
        }
    }

    companion object {
        private const val TAG = "#DeepLinkLaunchActivity"
    }
}

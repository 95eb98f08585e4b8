/*
 * Runs an identity check in a WebView and then either issues or discards a certificate, depending
 * on the activity-scoped view model's mode. The page loaded from the view model's CI URL reports
 * back through a JavaScript bridge. A successful report either starts certificate issuing or
 * starts the bind authentication used for discarding. The authentication result arrives in
 * onActivityResult and finishes the flow through doOnSuccessVerify. Failures at any step are
 * mapped to a GeneralDialog whose buttons come back through onDialogResult. That dialog can reload
 * the page, retry authentication or close the activity. All Rx work is held in one
 * CompositeDisposable, and showProgressDialog clears it, so it must run before a new subscription
 * is added.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printLog
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.certificate.constants.CertificateConstants
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModel
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.KeyboardUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher
import com.samsung.android.samsungpass.databinding.CertificateWebviewBinding
import com.samsung.android.samsungpass.passservice.di.error.DIError

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Hilt-injected fragment that hosts the verification WebView and receives GeneralDialog results as
 * the DialogFactory listener.
 */
@AndroidEntryPoint
class CertificateFragment : Hilt_CertificateFragment(), DialogFactory.DialogResultListener {

    /**
     * Shared with the host activity, so the registration step and the discard/delete mode live
     * beyond this fragment's view.
     */
    val viewModel: CertificateViewModel by activityViewModels<CertificateViewModelImpl>()
    private lateinit var webView: WebView
    /**
     * WebViews that were replaced when the page opened a popup; they are kept alive as openers and
     * destroyed only in onDestroyView.
     */
    private val openerWebViews = mutableListOf<WebView>()
    private lateinit var binding: CertificateWebviewBinding
    /**
     * Set by onCICompleted before any issuing, discard or name-retry path reads it; every later
     * step reuses this same token.
     */
    private lateinit var prevKicaToken: String
    /**
     * Holds the issuing, delete and bind subscriptions; it is cleared by showProgressDialog, by
     * the 6000 auth result and by onDestroyView.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        private const val TAG = "CertificateFragment"
        // Upper bound for the wrong-name dialog: 126300 results show the dialog while
        // wrongNameCount is below this, then fall back to the invalid-identity message.
        private const val MAX_INPUT_COUNT = 5
        private const val AUTH_REQUEST_CODE = 23
    }

    /**
     * Number of names saved from the wrong-name dialog; it is reset to 0 when an authentication
     * mismatch (-20007) is shown.
     */
    private var wrongNameCount = 0

    /**
     * This case is for Discard process in debug
     */
    private val discardSignActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // An OK result that carries no data intent does nothing here; the screen keeps the
        // progress bar it already shows.
        if (it.resultCode == Activity.RESULT_OK) {
            val intent = it.data
            if (intent != null) {
                val signData = intent.getStringExtra("signData") ?: ""
                val igSignData = intent.getStringExtra("ignoreSignData") ?: ""
                // The sign activity can ask to skip signing by returning the simpleEncrypt form of
                // "ignoreSignData"; in that case the discard runs with the token alone.
                val isSkip = igSignData == FrameworkUtils.simpleEncrypt("ignoreSignData")
                if (isSkip) {
                    discardCertificate(prevKicaToken)
                } else if (signData.isNotEmpty()) {
                    discardCertificate(prevKicaToken, signData)
                    signData.printLog("SignedKikaToken", TAG, "SPASS")
                } else {
                    showErrorDialog(-10002)
                }
            }
        } else {
            // When the sign activity has already shown its own error, the activity is closed
            // instead of showing a second dialog.
            if (it.data?.getBooleanExtra("error_displayed", false) == true) {
                activity?.finish()
            } else {
                showErrorDialog()
            }
        }
    }

    /**
     * Bridge object added to each WebView as CIInterface; the page calls onCICompleted with a
     * result code, an optional message and the token.
     */
    private val ciInterface = object : Any() {
        // Only annotated methods are reachable from JavaScript, and they run on a WebView worker
        // thread rather than the main thread.
        @JavascriptInterface
        @Keep
        fun onCICompleted(code: String, message: String?, KICAToken: String?) {
            AppLog.s(TAG, "onCICompleted code: $code message: $message", "kicaToken: $KICAToken")
            // Hops to the UI thread because every branch below touches views, dialogs or activity
            // launches.
            activity?.runOnUiThread {
                if (code == CertificateConstants.CI_RESULT_OK) {
                    // A null token is stored as empty, so the later issuing or discard call turns
                    // it into a -10002 error dialog.
                    prevKicaToken = KICAToken ?: ""
                    if (viewModel.isDiscardProcess()) {
                        // In debug builds the discard path gets its sign data from a separate
                        // activity; otherwise it goes straight to bind authentication and finishes
                        // in doOnSuccessVerify.
                        if (DebugUtils.isEnabled()) {
                            val signIntent =
                                Intent(requireActivity(), ClassAccessHelper.getCertificateDiscardSignClass()).apply {
                                    putExtra("signData", prevKicaToken)
                                }
                            discardSignActivityResult.launch(signIntent)
                        } else {
                            VerifierLauncher.startDiBindAuth(this@CertificateFragment)
                        }
                    } else {
                        startIssuingCertificate(prevKicaToken)
                    }
                } else {
                    AppLog.w(TAG, "onCICompleted Result error : $code")
                    // The page's message is preferred over the raw code as the extra text in
                    // brackets, e.g. code "E1" with message "timeout" shows "(-10002, timeout)".
                    val errMessage = if (!message.isNullOrEmpty()) message else code
                    showErrorDialog(-10002, optionalErrorCode = errMessage)
                }
            }
        }
    }

    /**
     * Chrome client shared by every WebView this fragment creates; it handles popups and turns
     * JavaScript alerts into toasts.
     */
    private val mainChromeClient = object : WebChromeClient() {
        override fun onCloseWindow(window: WebView?) {
            AppLog.d(TAG, "onCloseWindow")
        }

        @SuppressLint("SetJavaScriptEnabled")
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            AppLog.d(TAG, "onCreateWindow")
            // Refusing the popup by returning false when the activity is gone or destroyed avoids
            // creating views on a dead context.
            val ctx = activity ?: return false
            if (ctx.isDestroyed) {
                return false
            }

            // The current WebView is removed and replaced; it stays alive as the popup's opener
            // until onDestroyView. initWebView also resets the registration step and starts the CI
            // URL on the new view before it is handed to the transport.
            openerWebViews.add(webView)
            // Only one WebView is attached to the parent at a time; initWebView adds the new one.
            binding.dlWebParentView.removeView(webView)
            initWebView()
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = webView
            // Sending the message only after transport.webView is set lets the opener's popup load
            // in the new view; returning true reports the window as created.
            resultMsg.sendToTarget()
            return true
        }

        override fun onJsAlert(
            view: WebView?, url: String?, message: String?, result: JsResult?
        ): Boolean {
            AppLog.d(TAG, "mainChromeClient onJsAlert $url $message")
            // Without a context no toast can be shown, so the default alert handling is used
            // instead.
            return if (context != null) {
                showMessageDialog(message, result)
                true
            } else {
                super.onJsAlert(view, url, message, result)
            }
        }
    }

    /**
     * Hides the page, shows progress and asks the view model to delete with reason "By User";
     * signData is only passed on the debug sign path.
     */
    private fun discardCertificate(kicaToken: String, signData: String? = null) {
        AppLog.s(TAG, "discardCertificate", kicaToken)
        webView.visibility = View.GONE
        showProgressDialog(true)

        // An empty token never reaches the view model; it goes straight to the invalid-identity
        // error.
        if (kicaToken.isNotEmpty()) {
            compositeDisposable.add(
                viewModel.delete("By User", kicaToken, signData)
                    .compose(RxUtils.asyncObservable())
                    .subscribe(
                        {
                            // showProgressBar is used here rather than showProgressDialog, so this
                            // callback does not clear the disposable set it belongs to.
                            showProgressBar(false)
                            if (it) {
                                // A true result closes the activity with RESULT_OK; false means
                                // the delete was refused and shows the generic error.
                                activity?.setResult(Activity.RESULT_OK)
                                activity?.finish()
                                // The application context is used because the activity has just
                                // been asked to finish.
                                val context =
                                    SamsungPassApplicationContext.getApplicationContext()
                                Toast.makeText(
                                    context, context.getString(
                                        R.string.ps_deleted,
                                        context.getString(R.string.certification_dashboard_item)
                                    ), Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                showErrorDialog()
                            }
                        },
                        {
                            showProgressBar(false)
                            // DIError carries a code that showErrorDialog can map to a specific
                            // message; any other throwable gets the unexpected-error text with
                            // code -1.
                            if (it is DIError) {
                                showErrorDialog(it.errorCode)
                            } else {
                                showErrorDialog()
                            }
                        }
                    )
            )
        } else {
            AppLog.w(TAG, "discardCertificate token is empty")
            showProgressDialog(false)
            showErrorDialog(-10002)
        }
    }

    /**
     * Called only after bind authentication returns result 0; the discard mode deletes with the
     * stored token and no sign data.
     */
    private fun doOnSuccessVerify() {
        if (viewModel.isDiscardProcess()) {
            discardCertificate(prevKicaToken)

        } else {
            // In issuing mode the bind is completed through doOnBindSuccess; the activity result
            // is set to OK whether it succeeds or fails.
            compositeDisposable.add(
                viewModel.doOnBindSuccess().compose(RxUtils.asyncObservable()).subscribe({ it ->
                    showProgressDialog(false)
                    activity?.setResult(Activity.RESULT_OK)
                }, {
                    // The failure path still reports RESULT_OK, then shows the mapped error
                    // dialog, whose buttons decide whether the activity closes.
                    activity?.setResult(Activity.RESULT_OK)
                    showProgressDialog(false)
                    if (it is DIError) {
                        showErrorDialog(it.errorCode)
                    } else {
                        showErrorDialog()
                    }
                    AppLog.w(TAG, "startIssuing $it")
                })
            )
        }
    }

    /**
     * Sets up the wrong-name field: Save stays disabled while the trimmed text is empty, and input
     * is capped at 100 characters.
     */
    private fun initEditText(editText: EditText, positiveButton: Button) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Trimming means a name of only spaces keeps Save disabled; any visible character
                // enables it.
                val length = editable?.toString()?.trim()?.length ?: 0
                positiveButton.isEnabled = length > 0
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Replaces any existing filters on the field with this single length filter.
        editText.filters = arrayOf(object : InputFilter {
            // Also used as the count for the plural toast text, so the message always states this
            // same limit.
            private val max = 100
            private var toast: Toast? = null

            private fun showToast() {
                // The previous toast is cancelled first so repeated rejected input does not queue
                // a stack of toasts.
                toast?.cancel()
                val ctx = activity ?: return
                val res = ctx.resources
                val msg = res.getQuantityString(
                    R.plurals.plural_cant_enter_more_than_characters,
                    max,
                    max
                )
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).also {
                    it.show()
                    toast = it
                }
            }

            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Room left after the replaced range is removed, e.g. 98 chars with none selected
                // gives diff 2, and selecting 3 of them gives 5.
                val diff = max - (dest.length - (dend - dstart))
                val ret: CharSequence? = when {
                    // Field already full: the input is dropped completely and the user is told
                    // why.
                    diff <= 0 -> {
                        showToast()
                        ""
                    }
                    // Returning null accepts the source unchanged, which is the InputFilter rule
                    // for no change.
                    diff >= (end - start) -> {
                        null
                    }
                    else -> {
                        showToast()
                        // Keeps only the first diff characters, e.g. 5 typed with diff 2 keeps 2;
                        // if the 2nd is a high surrogate only 1 is kept, and 0 kept becomes "".
                        var index = start + diff
                        // Do not split emoji.
                        if (Character.isHighSurrogate(source[index - 1])) {
                            index -= 1
                            if (index == start) {
                                ""
                            } else {
                                source.subSequence(start, index)
                            }
                        } else {
                            source.subSequence(start, index)
                        }
                    }
                }

                return ret
            }
        })
    }

    /**
     * Builds a fresh WebView, attaches it to the parent and starts the CI page; binding must be
     * inflated before this runs.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        // With no context the method returns before webView is assigned or the step is reset.
        val ctx = context ?: return
        webView = WebView(ctx).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.webViewClient = CertificateWebViewClient(this)
            val settings = it.settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.setSupportZoom(false)
            // Multiple windows together with automatic window opening make popups reach
            // onCreateWindow instead of loading in place.
            settings.setSupportMultipleWindows(true)
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // Every new WebView gets the same bridge object, so a popup page can also report
            // completion.
            it.addJavascriptInterface(ciInterface, "CIInterface")
            it.webChromeClient = mainChromeClient

            // The view becomes visible only when added here; callers that replace a WebView remove
            // the old one first.
            binding.dlWebParentView.addView(it)
        }

        // Each new WebView restarts the registration from its first step before loading, with
        // history cleared so back navigation cannot return to an earlier page.
        viewModel.resetRegistrationStep()
        webView.clearHistory()
        webView.loadUrl(viewModel.getCIUrl())
    }

    /**
     * Maps an error code to a title, a message and buttons, then shows a non-cancelable
     * GeneralDialog; code 126300 may show the name dialog instead.
     */
    private fun showErrorDialog(
        errorCode: Int = -1,
        negative: Int = R.string.ok,
        positive: Int = -1,
        optionalErrorCode: String? = ""
    ) {
        var title: Int
        val message: String
        val dialogErrorCode: Int

        // The default title follows the mode; some cases below replace or clear it.
        title = if (viewModel.isDiscardProcess()) {
            R.string.certificate_sign_fail_title
        } else {
            R.string.could_not_register_certificate
        }

        // A cancel under a forced screen lock is treated as a mismatch. The code shown in the
        // dialog's brackets is still the original errorCode, not dialogErrorCode.
        dialogErrorCode = if (SPassActivityManager.isLockedScreenForced() && errorCode == -20008) {
            // Screen locked while fingerprint authentication
            -20007
        } else {
            errorCode
        }

        // 61: error dialog, 62: authentication canceled dialog
        var requestCode = 61
        var ntText = negative
        var psText = positive
        // Picks the message from dialogErrorCode; codes not listed fall to the unexpected-error
        // text.
        when (dialogErrorCode) {
            -20008 -> {
                // Fingerprint popup cancelled
                message = getString(R.string.fingerprint_authentication_canceled)
                requestCode = 62
                title = -1
            }
            -20007 -> {
                // Fingerprint auth fail
                message = getString(R.string.fingerprint_doesnt_match)
                // A fingerprint mismatch restarts the wrong-name budget, so a later 126300 offers
                // all 5 attempts again.
                wrongNameCount = 0
                psText = R.string.retry
                ntText = R.string.cancel
            }
            -10003 -> {
                // No sim card
                message = getString(R.string.insert_sim_and_try_again)
            }
            -10002 -> {
                message = getString(R.string.identity_invalid_popup_message)
            }
            503,
            19008,
            126001,
            126002,
            126400 -> {
                message = getString(R.string.dl_timeout_error)
            }
            // Below MAX_INPUT_COUNT the user re-enters a name and issuing is retried, with no
            // error dialog; at 5 saved attempts the invalid-identity message is shown.
            126300 -> {
                // Wrong identity info
                if (wrongNameCount < MAX_INPUT_COUNT) {
                    showWrongNameDialog()
                    return
                }
                message = getString(R.string.identity_invalid_popup_message)
            }
            // Dual-SIM devices get a hint about the calling SIM; single-SIM devices get a phone or
            // tablet wording chosen by device type.
            126301 -> {
                // Wrong phone num
                if (DeviceUtils.isDualSimEnabled(context)) {
                    title = R.string.certificate_sign_fail_title
                    message =
                        getString(R.string.be_sure_to_enter_the_phone_number_for_your_preferred_sim_for_calls)
                } else {
                    if (SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())) {
                        message = getString(R.string.tablet_number_not_match)
                    } else {
                        message = getString(R.string.phone_number_not_match)
                    }
                }
            }
            else -> {
                // Unknown error.
                message = getString(R.string.unexpected_error)
            }
        }

        // Extra detail is appended after a comma inside the brackets only when present, e.g.
        // -10002 with "E1" gives "(-10002, E1)", while the default "" gives "(-10002)".
        val errOption = if (!optionalErrorCode.isNullOrEmpty())
            ", $optionalErrorCode"
        else
            ""
        // The bracketed code is the original errorCode, so a forced-lock cancel shows the mismatch
        // message with -20008.
        val messageErrorCode = "$message\n($errorCode$errOption)"

        // Analytics events are chosen by comparing the resolved message text, so the timeout codes
        // share one event and the phone or tablet mismatch texts share another.
        if (message == getString(R.string.dl_timeout_error)) {
            SamsungAnalyticsLog.insertEvent("031", "0223")
        } else if (message == getString(R.string.phone_number_not_match) ||
            message == getString(R.string.tablet_number_not_match)
        ) {
            SamsungAnalyticsLog.insertEvent("0228")
        }

        // Without an activity no dialog is shown and the flow simply stops here.
        activity?.run {
            val fm = supportFragmentManager
            val bundle = DialogFactory.createDialogBundle(
                requestCode, title, null, messageErrorCode, ntText, psText
            )
            // The dialog can only be left through its buttons, so onDialogResult always decides
            // what happens next.
            bundle.putBoolean("cancelable", false)
            DialogFactory.show(fm, "GeneralDialog", bundle, this@CertificateFragment)
        }
    }

    /**
     * Shows a JavaScript alert as a long toast and confirms it right away, so the page's script
     * continues without waiting for the user.
     */
    private fun showMessageDialog(message: String?, result: JsResult?) {
        activity?.run {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }

        // The alert is confirmed even when no activity exists to show the toast.
        result?.confirm()
    }

    private fun showProgressBar(show: Boolean) {
        (activity as? SPassBaseActivity)?.showProgressBar(show)
    }

    /**
     * Clears every pending subscription before toggling progress, so it must be called before a
     * new subscription is added, never after.
     */
    private fun showProgressDialog(show: Boolean) {
        // The clear happens synchronously on the caller's thread; only the progress bar change is
        // posted to the UI thread.
        compositeDisposable.clear()
        activity?.runOnUiThread {
            showProgressBar(show)
        }
    }

    /**
     * Asks for the user's full legal name after a 126300 result; Save retries issuing with that
     * name and Cancel closes the activity.
     */
    private fun showWrongNameDialog() {
        activity?.run {
            if (isFinishing) {
                return
            }
            AlertDialog.Builder(this).apply {
                val view = View.inflate(activity, R.layout.dialog_input_user_name, null)
                val inputCountView = view.findViewById<TextView>(R.id.userNameInputCount)!!
                val inputEditText: EditText = view.findViewById<EditText>(R.id.userNameInputEditText)!!

                // The remaining-attempts line is hidden on the first prompt and shown from the
                // second on, e.g. 3 saved attempts shows 2 left.
                if (wrongNameCount == 0) {
                    inputCountView.visibility = View.GONE
                }

                // The same remaining count selects the plural form and fills it in.
                inputCountView.text =
                    resources.getQuantityString(R.plurals.certificate_name_input_attempts,
                            (MAX_INPUT_COUNT - wrongNameCount),
                            (MAX_INPUT_COUNT - wrongNameCount)
                    )

                setTitle(R.string.enter_your_full_legal_name)
                setView(view)
                setCancelable(false)
                // Cancel ends the whole flow rather than returning to the error dialog.
                setNegativeButton(R.string.cancel) { _, _ ->
                    SamsungAnalyticsLog.insertEvent("031", "0200")
                    activity?.finish()
                }
                // The count is raised before retrying, so the next 126300 sees one fewer remaining
                // attempt.
                setPositiveButton(R.string.save, DialogInterface.OnClickListener { _, _ ->
                    wrongNameCount++
                    SamsungAnalyticsLog.insertEvent("031", "0201")
                    val inputName = view.findViewById<EditText>(R.id.userNameInputEditText)!!
                    startIssuingCertificate(prevKicaToken, inputName.text.toString())
                })

                val dialog = create()
                dialog.show()
                // Buttons only exist once the dialog is shown, so colouring and disabling them
                // must come after show().
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.main_text_color))
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.main_text_color))
                inputEditText.requestFocus()
                KeyboardUtils.showSoftKeyboard(activity, inputEditText)
                // Save starts disabled; initEditText enables it once non-blank text is typed.
                val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE).also {
                    it.isEnabled = false
                }
                initEditText(inputEditText, positiveButton)
                inputEditText.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            SamsungAnalyticsLog.insertEvent(
                                "031",
                                "0199",
                                inputCountView.visibility == View.VISIBLE
                            )
                        }
                    }
            }
        }
    }

    /**
     * @param kicaToken the token to get certificate
     * @param inputName name entered by the user after a wrong name result
     */
    private fun startIssuingCertificate(kicaToken: String, inputName: String? = null) {
        // Hides the page, shows progress and issues with the token, plus the re-entered name when
        // called from the wrong-name dialog.
        AppLog.s(TAG, "startIssuingCertificate", kicaToken)
        webView.visibility = View.GONE
        showProgressDialog(true)

        // An empty token goes straight to the invalid-identity error without calling the view
        // model.
        if (!TextUtils.isEmpty(kicaToken)) {
            compositeDisposable.add(
                viewModel.startIssuing(kicaToken, inputName).compose(RxUtils.asyncObservable()).subscribe({
                    // Success Issuing
                    val ctx = activity
                    // Issuing success leads on to bind authentication, whose result comes back as
                    // request 6000; nothing starts if the activity is finishing.
                    if (ctx != null && !ctx.isFinishing) {
                        VerifierLauncher.startDiBindAuth(this@CertificateFragment)
                    }
                }, {
                    // On failure the progress is hidden and the error is mapped, which for 126300
                    // can reopen the name dialog.
                    showProgressDialog(false)
                    if (it is DIError) {
                        showErrorDialog(it.errorCode)
                    } else {
                        showErrorDialog()
                    }
                    AppLog.w(TAG, "startIssuing $it")
                })
            )
        } else {
            AppLog.w(TAG, "startIssuingCertificate token is null $kicaToken")
            showProgressDialog(false)
            showErrorDialog(-10002)
        }
    }

    /**
     * Handles the bind authentication result (request 6000) and turns each outcome into success
     * handling or an error code for showErrorDialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            6000 -> {
                compositeDisposable.clear()
                // A missing result code defaults to 4, which falls into the else branch and shows
                // a mismatch.
                val authResultCode =
                    data?.getIntExtra("AUTHENTICATION_RESULT_CODE", 4) ?: 4
                val authFailType =
                    data?.getIntExtra(
                        "AUTHENTICATION_LOCAL_RESULT_CODE", -1
                    )

                AppLog.i(TAG, "Authenticate Result : $resultCode / $authResultCode / $authFailType")
                if (resultCode == Activity.RESULT_OK) {
                    // 0 means verified; 1 shows the cancel dialog with Cancel and Retry; 2 and any
                    // unlisted value show a mismatch; 5 depends on the local fail type.
                    when (authResultCode) {
                        0 -> doOnSuccessVerify()
                        1 -> {
                            showProgressDialog(false)
                            showErrorDialog(-20008, R.string.cancel, R.string.retry)
                        }
                        2 -> {
                            showProgressBar(false)
                            showErrorDialog(-20007)
                        }
                        5 -> {
                            when (authFailType) {
                                // Fail type 10 is shown as a cancel with a Retry button; every
                                // other fail type is shown as a mismatch.
                                10 -> {
                                    showProgressBar(false)
                                    showErrorDialog(-20008, positive = R.string.retry)
                                }
                                else -> {
                                    showProgressBar(false)
                                    showErrorDialog(-20007)
                                }
                            }
                        }
                        else -> {
                            showProgressDialog(false)
                            showErrorDialog(-20007)
                            AppLog.w(
                                TAG, "startIssuing Auth fail : " + data?.getIntExtra(
                                    "AUTHENTICATION_RESULT_CODE",
                                    -1
                                )
                            )
                        }
                    }
                } else {
                    // A non-OK activity result is always shown as a fingerprint mismatch, whatever
                    // the result code says.
                    showProgressDialog(false)
                    showErrorDialog(-20007)
                    AppLog.w(
                        TAG, "startIssuing Auth fail : " + data?.getIntExtra(
                            "AUTHENTICATION_RESULT_CODE",
                            -1
                        )
                    )
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Locks the screen to portrait, sets the title and mode, clears cookies and builds the first
     * WebView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? AppCompatActivity)?.run {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            supportActionBar?.setTitle(R.string.certification_id_verification)
            // The mode flag is read from the "discard" argument and is set only when the host
            // activity is an AppCompatActivity.
            viewModel.isDeleteProcess = arguments?.getBoolean("discard", false) == true
        }

        binding = CertificateWebviewBinding.inflate(inflater, container, false)
        // Removing all cookies gives each verification a clean session; the removal finishes
        // asynchronously and only its outcome is logged.
        CookieManager.getInstance()
            .removeAllCookies { isSucceed -> AppLog.i(TAG, "Cookies clear $isSucceed") }
        initWebView()

        return binding.root
    }

    /**
     * Tears down the current WebView and every opener kept from popups, and stops any pending Rx
     * work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showProgressBar(false)
        webView.clearCache(true)
        webView.clearHistory()
        compositeDisposable.clear()
        binding.dlWebParentView.removeView(webView)
        webView.destroy()
        // The openers are no longer attached to the layout, so destroying them here is their only
        // cleanup.
        openerWebViews.forEach { it.destroy() }
        openerWebViews.clear()
    }

    /**
     * Handles the GeneralDialog buttons: 61 is the error dialog and 62 is the
     * authentication-canceled dialog.
     */
    override fun onDialogResult(dialog: DialogFragment?, bundle: Bundle?) {
        bundle?.run {
            when (getInt("request_code")) {
                // Error dialog
                61 -> {
                    // The positive button reloads the page after clearing cookies and showing the
                    // WebView again; the other button finishes the activity with RESULT_OK.
                    if (getInt("result_code") == Activity.RESULT_OK) {
                        // Retry: clear cookies and load the CI page again
                        SamsungAnalyticsLog.insertEvent("031", "0202")
                        CookieManager.getInstance().removeAllCookies { isSucceed ->
                            AppLog.i(TAG, "Cookies clear retry case $isSucceed")
                        }
                        webView.visibility = View.VISIBLE
                        webView.loadUrl(viewModel.getCIUrl())
                    } else {
                        activity?.run {
                            SamsungAnalyticsLog.insertEvent("031", "0203")
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
                // Authentication canceled dialog
                62 -> {
                    // Retry restarts bind authentication with progress shown, so its result again
                    // arrives as request 6000; otherwise the activity finishes with RESULT_OK.
                    if (getInt("result_code") == Activity.RESULT_OK) {
                        showProgressDialog(true)
                        VerifierLauncher.startDiBindAuth(this@CertificateFragment)
                    } else {
                        activity?.run {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows a terms-and-conditions agreement screen that moves between a default mode and detail modes
 * 2 to 5, in which one agreement's detail is shown either as a web page in a WebView or as plain
 * text. Mode changes arrive as (mode, data) pairs from the activity-scoped AgreementViewModel
 * subscription, from the back key and from onStart, and all of them go through changePageMode.
 * changePageMode renders the mode, stores it in the view model and saves the mode and data through
 * saveViewState, so onStart can show the same page again. initAgreementPage must run before any
 * mode change, because it creates the views that changePageMode fills. The WebView and the
 * subscriptions are torn down in onDestroyView and onDestroy.
 */
package com.samsung.android.samsungpass.remote.tnc

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.InflateException
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout
import com.samsung.android.samsungpass.base.common.utils.UiExtension
import com.samsung.android.samsungpass.base.common.utils.UiExtension.registerActivityLauncher
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiUtils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AgreementFragment : Hilt_AgreementFragment() {

    companion object {
        val TAG: String = AgreementFragment::class.java.simpleName
    }

    /**
     * These view references are set in initAgreementPage and stay null when inflation fails, so
     * later code reaches them through safe calls.
     */
    private var mDetailScrollView: ScrollView? = null
    private var mDetailTextView: TextView? = null
    private var mDetailWebView: WebView? = null
    private var mView: View? = null
    private var mWebViewContainer: SeslLinearLayout? = null

    /**
     * Cleared in onDestroyView so the subscription made by each onCreateView ends with its view,
     * and disposed in onDestroy, after which it takes no new subscriptions.
     */
    internal val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Scoped to the host activity, so currentPageMode is shared with everything else that uses the
     * activity's view model.
     */
    internal val activityViewModel: AgreementViewModel by activityViewModels()

    /**
     * True only when the host activity's intent carries the type extra "USA_SENSI". A missing
     * activity or extra gives false, because the literal is compared first.
     */
    internal var isCPRA = false
    internal var confirmDialog: AlertDialog? = null
    internal var mAlertDialog: AlertDialog? = null
    internal var mAlertDialogBuilder: AlertDialog.Builder? = null
    internal var mProgressBar: FrameLayout? = null
    /**
     * Kept so the client installed for a detail page can hand link clicks back to this one.
     */
    private var mLinkWebViewClient: WebViewClient? = null


    /**
     * Uses request code 1400. Only a RESULT_OK result calls agreeCPRA and logs the analytics
     * event; any other result does nothing.
     */
    internal val familyOrganizerConfirmPWActivityLauncher =
        registerActivityLauncher(1400) { result: UiExtension.DefaultActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                agreeCPRA()
                SamsungAnalyticsLog.insertEvent("054", "0413")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.i(TAG, "onCreate : $savedInstanceState")
        // Enables onCreateOptionsMenu, which clears the menu so this screen shows no option items.
        this.setHasOptionsMenu(true)
        isCPRA = "USA_SENSI" == activity?.intent?.getStringExtra("type")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        AppLog.i(TAG, "onCreateOptionsMenu")
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLog.i(TAG, "onCreateView")
        UiUtils.setActionTitle(this.activity as AppCompatActivity, FeaturedString.getAppName())
        // If inflation fails, the disable-error dialog is shown unless one with the same tag is
        // already visible, and null is returned. onStart then finds mView null and skips page
        // setup.
        mView = try {
            inflater.inflate(R.layout.fragment_agreement, container, false)
        } catch (e: InflateException) {
            AppLog.e(TAG, "InflateException: $e")
            if (!DialogFactory.isDialogVisible(fragmentManager, "AppDisableErrorDialog", 54)) {
                val createDialogOptions = DialogFactory.showDisableErrorDialog(
                    SamsungPassApplicationContext.getApplicationContext(),
                    false
                )
                DialogFactory.show(fragmentManager, "AppDisableErrorDialog", createDialogOptions)
            }
            return null
        }

        mProgressBar = if (mView != null) mView!!.findViewById(R.id.main_loading_panel) else null
        if (mProgressBar != null) {
            // The loading panel is made visible as soon as the view exists.
            mProgressBar!!.visibility = View.VISIBLE
        }

        // Runs before the subscription below, whose handler fills the views created here.
        initAgreementPage()

        // Each emitted pair is split into mode and data and rendered on the main thread. The
        // subscription lives in compositeDisposable until onDestroyView.
        compositeDisposable.add(
            activityViewModel.pageModeBehaviorSubject
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { item: Pair<Int, AgreementData?> ->
                    val (key, value) = item
                    changePageMode(key, value)
                }
        )
        return mView
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initAgreementPage() {
        if (mView != null) {
            mView!!.isFocusableInTouchMode = true
            mView!!.requestFocus()
            // Back is acted on only at ACTION_UP, so one press triggers a single mode change.
            mView!!.setOnKeyListener { view: View?, keyCode: Int, event: KeyEvent? ->
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event!!.action == KeyEvent.ACTION_UP)
                ) {
                    onBackPressed()
                    return@setOnKeyListener true
                }
                false
            }
        }

        mAlertDialogBuilder = AlertDialog.Builder(this.activity)
        mDetailScrollView = if (mView != null) mView!!.findViewById(R.id.terms_and_condition_scroll_view) else null
        mDetailTextView = mView?.findViewById<TextView>(R.id.terms_and_condition_view)?.apply {
            setBackgroundColor(resources.getColor(R.color.background_color, context?.theme))
        }

        mWebViewContainer = mView?.findViewById(R.id.parent_view)
        // Built in code from the application context and added to the parent_view container, not
        // declared in the layout.
        mDetailWebView = WebView(SamsungPassApplicationContext.getApplicationContext()).apply {
            setBackgroundColor(resources.getColor(R.color.background_color, context?.theme))
            settings.setSupportZoom(false)
            settings.javaScriptEnabled = true
            mLinkWebViewClient = object : WebViewClient() {
                // http and https links open in an external activity through ACTION_VIEW and are
                // consumed. If no activity can handle them, a toast names the browser to install
                // and the link falls through to the default handling.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val parsedUri = request.url
                    if (parsedUri != null) {
                        if ("http" == parsedUri.scheme || "https" == parsedUri.scheme) {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(parsedUri.toString())))
                                return true
                            } catch (e: ActivityNotFoundException) {
                                AppLog.e(TAG, "Target Activity Not Found")
                                val toastContent = String.format(
                                    getString(R.string.tnc_need_to_download_internet_app),
                                    FeaturedString.getSamsungInternet()
                                )
                                Toast.makeText(this@AgreementFragment.activity, toastContent, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // Other schemes, and links no activity could open, go to the default
                    // WebViewClient, which lets the WebView load them itself.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            webViewClient = mLinkWebViewClient!!
        }
        mWebViewContainer?.addView(mDetailWebView)
    }

    /**
     * From any detail mode (2 or higher) this returns to mode 1 and consumes the back event; in
     * mode 1 it returns false.
     */
    override fun onBackPressed(): Boolean {
        if (activityViewModel.currentPageMode >= 2) {
            changePageMode(1, null)
            return true
        }
        return false
    }


    /**
     * Puts the screen back in its default state: scrolled to the top, both detail views hidden,
     * the WebView emptied, the app name as title and no home button.
     */
    private fun setDefaultLayout(activity: Activity?) {
        mDetailScrollView?.fullScroll(View.FOCUS_UP)

        mDetailWebView?.let {
            it.visibility = View.GONE
            UiUtils.setEmptyWebView(it)
        }
        mDetailTextView?.visibility = View.GONE

        UiUtils.setActionTitle(activity as AppCompatActivity, FeaturedString.getAppName())
        UiUtils.setActionHomeButton(activity, false)
    }

    private fun changePageMode(pageMode: Int, agreementData: AgreementData?) {
        val activity = requireActivity()

        when (pageMode) {
            // Detail modes first cancel any agreement dialog that is showing, so it does not cover
            // the detail page.
            2, 3, 4, 5 -> {
                mAlertDialog?.let {
                    if (it.isShowing) it.cancel()
                }
                // For detailType "1", detail is a URL that is loaded into the WebView. Any other
                // type, including null data, shows detail as text instead.
                if (agreementData?.detailType == "1") {
                    // The alpha byte is masked off to form a CSS color. For example, 0xFF5A5A5A
                    // and 0xFFFFFF gives 0x5A5A5A, which becomes "#5a5a5a".
                    val textColor = "#" + String.format("%06x",
                        androidx.core.content.ContextCompat.getColor(
                            SamsungPassApplicationContext.getApplicationContext(),
                            R.color.description_text_color
                        ) and 0xffffff
                    )
                    mDetailTextView?.visibility = View.GONE
                    mDetailWebView?.apply {
                        loadUrl(agreementData!!.detail)
                        // A new client is set on each load. It hands link clicks to
                        // mLinkWebViewClient, and after every finished page it runs script that
                        // sets the body text color.
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                                mLinkWebViewClient?.shouldOverrideUrlLoading(view, request)
                                    ?: super.shouldOverrideUrlLoading(view, request)

                            override fun onPageFinished(view: WebView, url: String) {
                                // Applies the description text color to the loaded page
                                this@apply.loadUrl("javascript:document.body.style.setProperty(\"color\", \"$textColor\");")
                            }
                        }
                        visibility = View.VISIBLE
                    }
                } else {
                    mDetailTextView?.apply {
                        text = agreementData?.detail
                        isEnabled = true
                        visibility = View.VISIBLE
                    }
                }
                // A null agreementData gives a null title here.
                UiUtils.setActionTitle(activity as AppCompatActivity, agreementData?.title)
                UiUtils.setActionHomeButton(activity, true)
            }

            else -> {
                // Every other mode, including 1 and unknown values, prepares the agreement dialog
                // and shows the default layout.
                prepareAgreementDialog()
                setDefaultLayout(activity)
            }
        }

        // The mode and data are saved after rendering, so the onStart replay shows the page that
        // was last displayed.
        activityViewModel.currentPageMode = pageMode
        saveViewState("key_viewMode", activityViewModel.currentPageMode)
        saveViewState("key_agreement_data", agreementData)
    }

    override fun onStart() {
        super.onStart()
        AppLog.i(TAG, "onStart UImode ${getViewState("key_viewMode")}")
        if (mView == null) return

        // On the first start no mode is saved, so mode 1 is shown. Later starts replay the saved
        // mode and data.
        if (getViewState("key_viewMode") == null) {
            changePageMode(1, null)
        } else {
            changePageMode(
                getViewState("key_viewMode") as Int,
                getViewState("key_agreement_data") as AgreementData?
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view every time the fragment resumes.
        SamsungAnalyticsLog.insertScreenView("003")
    }

    override fun onDestroyView() {
        AppLog.i(TAG, "onDestroyView")
        super.onDestroyView()

        // Clears any requested screen orientation on the activity.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if ((mAlertDialog != null) && mAlertDialog!!.isShowing) {
            mAlertDialog?.dismiss()
        }

        // The WebView is removed from its container before it is destroyed. It is then set to null
        // so the safe calls elsewhere skip it.
        mWebViewContainer?.removeAllViews()
        mDetailWebView?.destroy()
        mDetailWebView = null

        // clear ends the subscriptions but keeps the container usable for the next onCreateView.
        // dispose in onDestroy ends it for good.
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }
}

/*
 * Handles navigation inside a certificate WebView: page and SSL events are logged, and each URL
 * load is either left to the WebView or handed to another app. intent: URLs are parsed into
 * intents stripped of explicit targets and started from the fragment. Hosts matching the store
 * regex are opened with ACTION_VIEW, and all other hosts load in place. The fragment is held
 * weakly, and a launch reports success only while it is still alive.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import java.lang.ref.WeakReference
import java.net.URISyntaxException

class CertificateWebViewClient constructor(
    certificateFragment: CertificateFragment
) : WebViewClient() {

    companion object {
        private const val TAG = "CertificateWebViewClient"
        private const val KT_PASS_PACKAGE = "com.kt.ktauth"
    }

    /**
     * A weak reference lets the fragment be collected even while the WebView still holds this
     * client; get() then returns null.
     */
    private val fragment: WeakReference<CertificateFragment> = WeakReference(certificateFragment)

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        AppLog.d(TAG, "onPageFinished ${view?.id} $url")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        AppLog.d(TAG, "onPageStarted ${view?.id} $url")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        AppLog.d(TAG, "onReceivedSslError $error")

        // Only logged before delegating; the base WebViewClient cancels the load on an SSL error.
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        AppLog.d(TAG, "shouldOverrideUrlLoading ${view?.id} ${request?.method} ${request?.url} ${request?.url?.host}")
        val url = request?.url

        // The scheme may be null, which TextUtils.equals treats as not equal to "intent".
        if (TextUtils.equals("intent", url?.scheme)) {
            try {
                val intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME)
                // Intents aimed at the package in KT_PASS_PACKAGE return false, so the WebView
                // handles that URL itself.
                if (intent == null || intent.`package` == KT_PASS_PACKAGE) {
                    return false
                }
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // With component and selector cleared and the browsable category added, the intent
                // resolves only through its action, data and categories.
                intent.component = null
                intent.selector = null

                // Returns true only when the fragment is still alive and startActivity was called;
                // a collected fragment yields false.
                return fragment.get()?.let { fragment ->
                    fragment.startActivity(intent)
                    Unit
                } != null
            } catch (e: URISyntaxException) {
                AppLog.w(TAG, "shouldOverrideUrlLoading $e")
                return false
            } catch (e: ActivityNotFoundException) {
                AppLog.w(TAG, "shouldOverrideUrlLoading $e")
                return false
            }
        }

        // Hosts other than the app stores are loaded inside the WebView
        if (url?.host?.let { host -> !Regex("(google)|(onestore)").containsMatchIn(host) } == true) {
            return super.shouldOverrideUrlLoading(view, request)
        }

        try {
            // Store hosts open in whatever app handles ACTION_VIEW for the URL, and the result
            // follows the same fragment rule as the intent branch.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = url
            return fragment.get()?.let { fragment ->
                fragment.startActivity(intent)
                Unit
            } != null
        } catch (e: URISyntaxException) {
            AppLog.w(TAG, "shouldOverrideUrlLoading $e")
            return false
        } catch (e: ActivityNotFoundException) {
            AppLog.w(TAG, "shouldOverrideUrlLoading $e")
            return false
        }
    }
}

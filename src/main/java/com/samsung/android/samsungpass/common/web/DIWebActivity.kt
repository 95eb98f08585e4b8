/*
 * Shows one web page in a WebView, inside an activity that extends SPassLockBaseActivity, with
 * every option read from intent extras. onCreate inflates the binding, applies the WebView
 * settings, loads the URL from a cleared cache and history, then sets the orientation and the
 * toolbar title. DIWebViewClient logs page start and finish and loads link navigations in the same
 * WebView. onDestroy clears the cache and history again, and the toolbar's up button closes the
 * screen.
 */
package com.samsung.android.samsungpass.common.web

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.databinding.ActivityDlWebviewBinding

class DIWebActivity : SPassLockBaseActivity() {

    /**
     * Assigned in onCreate before initWebLayout runs; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityDlWebviewBinding

    private fun initWebLayout() {
        binding.dlWebView.webViewClient = DIWebViewClient()
        // With no scale extra the value falls back to 1.
        binding.dlWebView.setInitialScale(intent.getIntExtra("web_view_scale", 1))

        binding.dlWebView.settings.run {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = intent.getBooleanExtra("web_view_zoom", false)
            displayZoomControls = false
            // Dark rendering needs both conditions: with the extra set to true but the system in
            // day mode, FORCE_DARK_OFF is used.
            forceDark = if (intent.getBooleanExtra("web_view_force_dark", false) &&
                        (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).nightMode == UiModeManager.MODE_NIGHT_YES) {
                WebSettings.FORCE_DARK_ON
            } else {
                WebSettings.FORCE_DARK_OFF
            }
        }

        binding.dlProgressBar.apply {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.setOrientationForce(true)
        super.onCreate(savedInstanceState)

        binding = ActivityDlWebviewBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        initWebLayout()
        // With no URL extra, nothing is loaded, the cache is not cleared, and the WebView stays
        // blank.
        intent.getStringExtra("web_view_url")?.let {
            binding.dlWebView.clearCache(true)
            binding.dlWebView.clearHistory()
            binding.dlWebView.loadUrl(it)
        }
        requestedOrientation =
            if (intent.getBooleanExtra("web_view_force_portrait", false) || WalletUtil.getWalletMigrated()) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        setSupportActionBar(binding.appBarToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // A title resource id above 0 wins over the string extra; the default of -1 means no
            // resource was given.
            val title = intent.getIntExtra("web_view_title_res", -1)
            val titleString = intent.getStringExtra("web_view_title")
            if (title > 0) {
                setTitle(getString(title))
            } else {
                // A missing (null) or empty string title gives an empty toolbar title.
                if (TextUtils.isEmpty(titleString)) {
                    setTitle("")
                } else {
                    setTitle(titleString)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the cache and history are cleared on every exit, not only
        // when a page was loaded.
        binding.dlWebView.apply {
            clearCache(true)
            clearHistory()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    class DIWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            AppLog.d(TAG, "onPageFinished $url")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            AppLog.d(TAG, "onPageStarted $url")
        }

        /**
         * Returns true with no load when the view is null; returns false when the request or its
         * URL is null, so the WebView handles it; otherwise loads the URL itself and returns true.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            if (view == null) {
                return true
            }

            // Keep every navigation inside this WebView
            request?.url?.toString()?.let {
                view.loadUrl(it)
            } ?: return false

            return true
        }
    }

    companion object {
        const val TAG = "DIWebActivity"
    }
}

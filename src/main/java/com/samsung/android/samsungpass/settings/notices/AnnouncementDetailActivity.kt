/*
 * Shows one announcement passed in the "announcement_info" bundle extra. Content type 0 is shown
 * as plain text in a scroll view. Type 1 is treated as a URL and loaded in a WebView, and other
 * types are only logged. MyBrowser sends tapped http and https links to an external app, restyles
 * each loaded page and fills the title views when a page starts. onCreate must find the WebView
 * before initWebView and must call loadDetailInfo before showAnnouncementDetail, which reads the
 * fields it sets.
 */
package com.samsung.android.samsungpass.settings.notices

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.InflateException
import android.view.MenuItem
import android.view.PointerIcon
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiUtils

class AnnouncementDetailActivity : SPassLockBaseActivity() {
	private var title: String? = null
	private var date: String? = null
	private var contentType: Int = 0
	private var content: String? = null
	private lateinit var announcementScrollView: ScrollView
	private lateinit var announcementWebView: WebView
	/**
	 * Used as the page body text color in onPageFinished. Type 1 content overwrites it from
	 * description_text_color before loading.
	 */
	private var webViewTextColor : String = "#f2f2f2"

	inner class MyBrowser : WebViewClient() {
		/**
		 * For http and https, hands the URL to an ACTION_VIEW activity and returns true so the
		 * WebView does not load it. When no such activity exists, a toast is shown and control
		 * falls through to the default handling, as other schemes do.
		 */
		override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
			val uri: Uri? = request?.url
			if (uri != null && ("http" == uri.scheme || "https" == uri.scheme)) {
				try {
					val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
					startActivity(intent)
					return true
				} catch (anf: ActivityNotFoundException) {
					AppLog.e(TAG, "Target Activity Not Found")
					val appContext: Context = SamsungPassApplicationContext.getApplicationContext()
					val msg: String = String.format(
						getString(R.string.tnc_need_to_download_internet_app),
						FeaturedString.getSamsungInternet()
					)
					Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
				}
			}
			return super.shouldOverrideUrlLoading(view, request)
		}

		override fun onPageFinished(view: WebView?, url: String?) {
			super.onPageFinished(view, url)
			// Injects a style rule so long unbroken text such as URLs wraps at any character.
			val js = "var style = document.createElement('style'); style.innerHTML = '" +
					" body {word-break: break-all;}" +
					"'; document.head.appendChild(style);"

			view?.evaluateJavascript(js, null)
			// The about:blank page loaded in onDestroy hides the view; every other page shows it.
			view?.visibility = if ("about:blank" == url) View.GONE else View.VISIBLE
			// Runs after every finished page and always targets announcementWebView, whichever
			// view is passed in.
			announcementWebView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"" + webViewTextColor + "\");")
		}

		override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
			super.onPageStarted(view, url, favicon)
			// For type 1 this is the only place the title and date views get filled, because
			// showAnnouncementDetail calls setTitle only for type 0.
			setTitle()
		}
	}

	private fun initWebView() {
		announcementWebView.webViewClient = MyBrowser()
		announcementWebView.setBackgroundColor(announcementWebView.resources.getColor(R.color.background_color, null))

		val contentSettings: WebSettings = announcementWebView.settings
		contentSettings.setSupportZoom(false)
		// Needed because onPageFinished restyles the page through evaluateJavascript and a
		// javascript: URL.
		contentSettings.javaScriptEnabled = true
		announcementWebView.pointerIcon = PointerIcon.getSystemIcon(this, PointerIcon.TYPE_ARROW)
	}

	private fun loadDetailInfo(bundle: Bundle?) {
		// A null bundle or missing keys yield empty strings and type 0, so the screen then shows
		// an empty text announcement.
		this.title = bundle?.getString("title") ?: ""
		this.date = bundle?.getString("date") ?: ""
		this.contentType = bundle?.getInt("content_type") ?: 0
		this.content = bundle?.getString("content") ?: ""
	}

	private fun setTitle() {
		findViewById<TextView>(R.id.announcement_title)!!.text = title
		findViewById<TextView>(R.id.announcement_description)!!.text = date
	}

	private fun showAnnouncementDetail() {
		when (contentType) {
			0 -> {
				setTitle()
				announcementScrollView.visibility = View.VISIBLE
				announcementWebView.visibility = View.GONE
				findViewById<TextView>(R.id.announcement_text_view)!!.text = content
				findViewById<TextView>(R.id.announcement_text_view)!!.pointerIcon = PointerIcon.getSystemIcon(this, PointerIcon.TYPE_ARROW)
			}
			1 -> {

				// Only content that wholly matches Patterns.WEB_URL is loaded. Otherwise the views
				// keep their layout visibility and only an error is logged.
				if (Patterns.WEB_URL.matcher(content).matches()) {
					announcementScrollView.visibility = View.GONE
					announcementWebView.visibility = View.VISIBLE
					// Masking drops alpha to get a CSS hex color. For example, 0xFF1A2B3C and
					// 0x00ffffff give 0x1A2B3C, which formats as "#1a2b3c".
					webViewTextColor = String.format("#%06x", ContextCompat.getColor(applicationContext, R.color.description_text_color) and 0x00ffffff)

					content?.let {
						announcementWebView.loadUrl(it)
					}
				} else {
					AppLog.e(TAG, "invalid web url")
				}
			}
			else -> {
				AppLog.e(TAG, "Unsupported content type : $contentType")
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// On inflation failure the activity finishes before any lateinit view is assigned, which
		// is why onDestroy checks isInitialized.
		try {
			setContentView(R.layout.activity_announcement_detail)
		} catch (exc: InflateException) {
			AppLog.e(TAG, "InflateException: $exc")
			finish()
			return
		}

		UiUtils.setSupportCollapsingActionBar(this, getString(R.string.action_announcement))
		UiUtils.setDisplayCutoutBackgroundColor(window.decorView, getColor(R.color.background_color))

		announcementWebView = findViewById<WebView>(R.id.announcement_web_view)!!
		initWebView()
		announcementScrollView = findViewById<ScrollView>(R.id.announcement_scroll_view)!!
		loadDetailInfo(intent.getBundleExtra("announcement_info"))
		showAnnouncementDetail()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Skips cleanup when onCreate returned early and the views were never assigned.
		if (!::announcementWebView.isInitialized || !::announcementScrollView.isInitialized) return
		announcementWebView.clearHistory()
		announcementWebView.clearCache(true)
		// Loading about:blank triggers onPageFinished, which hides the WebView.
		announcementWebView.loadUrl("about:blank")
		announcementWebView.removeAllViews()
		announcementScrollView.removeAllViews()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val id = item.itemId
		// Same home handling and analytics event as the list screen.
		if (id == android.R.id.home) {
			onBackPressed()
			SamsungAnalyticsLog.insertEvent("117", "1170")
		}

		return super.onOptionsItemSelected(item)
	}

	companion object {
		private val TAG = AnnouncementDetailActivity::class.java.simpleName
	}
}

/*
 * Shows the announcement list in a RecyclerView filled from AnnouncementViewModel. onCreate gets
 * the view model, then initLayout finds the views and creates the adapter, then initRecyclerView
 * wires the adapter and subscribes to the view model's query. The query result replaces the
 * adapter data. The subscription lives in compositeDisposable until onDestroy clears it. Leaving
 * the screen by back or the toolbar home button always calls clearNewAnnouncementAll before
 * finishing.
 */
package com.samsung.android.samsungpass.settings.notices

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AnnouncementActivity : SPassLockBaseActivity() {
	/**
	 * Holds the list query subscription so onDestroy can dispose it and no result reaches the
	 * adapter after the activity is destroyed.
	 */
	private val compositeDisposable = CompositeDisposable()

	private lateinit var announcementRecyclerView: RecyclerView
	private lateinit var emptyView: NestedScrollView
	private lateinit var announcementListAdapter: AnnouncementListAdapter
	private lateinit var viewModel: AnnouncementViewModel

	/**
	 * Must run before initRecyclerView, which reads the adapter and views assigned here; the !!
	 * turns a missing view id into an immediate exception.
	 */
	private fun initLayout() {
		UiUtils.setSupportCollapsingActionBar(this, getString(R.string.action_announcement))
		UiUtils.setDisplayCutoutBackgroundColor(window.decorView, getColor(R.color.background_color))

		announcementListAdapter = AnnouncementListAdapter(this)
		announcementRecyclerView = findViewById<RecyclerView>(R.id.announcement_list)!!
		emptyView = findViewById<NestedScrollView>(R.id.empty_view)!!
	}

	private fun initRecyclerView() {
		announcementRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		announcementRecyclerView.isNestedScrollingEnabled = true
		announcementRecyclerView.seslSetLastRoundedCorner(false)
		announcementRecyclerView.adapter = announcementListAdapter

		// A successful result replaces the adapter data and rebinds every row. An error only logs
		// a warning and leaves the adapter's current data in place.
		compositeDisposable.add(
			viewModel.queryAnnouncementList()
				.compose(RxUtils.asyncSingle())
				.subscribe({ data ->
					announcementListAdapter.setData(data)
					announcementListAdapter.notifyDataSetChanged()
				}, { throwable ->
					AppLog.w(TAG, "queryAnnouncementList $throwable")
				})
		)
	}

	/**
	 * true shows both views at once. false hides them 200 ms later, through a runnable posted to
	 * the RecyclerView's own queue.
	 */
	private fun setListViewVisibility(visibility: Boolean) {
		if (visibility) {
			announcementRecyclerView.visibility = View.VISIBLE
			emptyView.visibility = View.VISIBLE
		} else {
			// Hide the list and the empty view after a short delay
			announcementRecyclerView.postDelayed({
				announcementRecyclerView.visibility = View.GONE
				emptyView.visibility = View.GONE
			}, 200)
		}
	}

	override fun onBackPressed() {
		// Restores the list if an earlier setListViewVisibility(false) hid it, before leaving.
		if (View.GONE == announcementRecyclerView.visibility) {
			setListViewVisibility(true)
		}

		viewModel.clearNewAnnouncementAll()

		super.onBackPressed()
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Reapplies the same tablet width adjustment that onCreate applies last.
		UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container))
	}

	@SuppressLint("SetJavaScriptEnabled")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_announcement)

		// Must be assigned before initRecyclerView, which calls queryAnnouncementList on it.
		viewModel = ViewModelProvider(this).get(AnnouncementViewModelImpl::class.java)
		initLayout()
		initRecyclerView()

		// Go-to-top and the fast scroller are switched on 500 ms after creation rather than during
		// setup.
		Handler(Looper.getMainLooper()).postDelayed({
			announcementRecyclerView.seslSetGoToTopEnabled(true)
			announcementRecyclerView.seslSetFastScrollerEnabled(true)
		}, 500)

		GCIMLog.insertEventLog(this, "ENNO", null, -1)
		UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container))
		SamsungAnalyticsLog.insertScreenView("117")
	}

	override fun onDestroy() {
		compositeDisposable.clear()
		super.onDestroy()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val id = item.itemId
		// Home is routed through onBackPressed so the clearNewAnnouncementAll cleanup runs there
		// too. The result of super is still returned.
		if (id == android.R.id.home) {
			onBackPressed()
			SamsungAnalyticsLog.insertEvent("117", "1170")
		}

		return super.onOptionsItemSelected(item)
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume, not only on first creation.
		checkIfWebViewPackageEnabled()
	}

	companion object {
		private val TAG = AnnouncementActivity::class.java.simpleName
	}
}

/*
 * Shows the history list from the view model in a RecyclerView and lets the user clear it after
 * confirming in a dialog. onCreate inflates the binding and wires the list and app bar listeners,
 * then loadData subscribes to viewModel.historyList through RxUtils.asyncObservable and passes the
 * result to the adapter. A confirmed delete runs clearHistoryList and reloads through the same
 * loadData path. Both subscriptions live in compositeDisposable, which onDestroy clears along with
 * the listeners, and an open delete dialog survives recreation through a saved-state flag.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModel
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivityCertificationHistoryBinding
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel
import com.samsung.android.samsungpass.receiver.intent.TimeReceiver

@dagger.hilt.android.AndroidEntryPoint
class CertificateHistoryActivity : Hilt_CertificateHistoryActivity(), DialogFactory.DialogResultListener {

    companion object {
        /**
         * Saved-state key, written only while the delete dialog is showing and read back in
         * onCreate to reopen it.
         */
        private const val DELETE_DIALOG_SHOWN = "DELETE_DIALOG_SHOWN"
    }

    private val viewModel: CertificateViewModel by viewModels<CertificateViewModelImpl>()
    private val adapter = CertificateHistoryAdapter()
    /**
     * Holds the load and clear subscriptions so onDestroy can dispose them together before their
     * callbacks touch the binding.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Scrolling changes how much of the empty placeholder is visible, so the guide view is
     * repositioned on every scroll step.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            calculateEmptyLayout()
        }
    }

    private val appBarOffsetChangedListener: AppBarLayout.OnOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            if (Math.abs(verticalOffset) == appBarLayout.totalScrollRange) {
                setGotoTopAndFastScroller(true)
            } else {
                setGotoTopAndFastScroller(false)
            }
            calculateEmptyLayout()
        }

    private lateinit var binding: ActivityCertificationHistoryBinding
    /**
     * Set by showDeleteDialog; cleared when a result with request code 16 arrives or in onDestroy.
     */
    private var deleteDialog: DialogFragment? = null
    private lateinit var timeReceiver: TimeReceiver

    override fun createPreconditionCheckList(): PreconditionCheckList {
        val pl = PreconditionCheckList()
        // Below API 33 (TIRAMISU) the storage permission is required; from 33 on, the list stays
        // empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            pl.addPrecondition("storage_runtime_permission")
        }
        return pl
    }

    override fun handlePreconditionCheckResultNotOk() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCertificationHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A recreated activity skips the precondition check instead of running it again.
        if (savedInstanceState != null) {
            setSkipPreconditionCheck(true)
        }
        // The adapter must be attached before loadData, whose callbacks write into it.
        initRecyclerView()
        loadData()

        initTimeReceiver()
        setSupportActionBar(binding.certificateHistoryToolBar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Reopening creates a new DialogFragment and stores it in deleteDialog, so later results
        // and state saves track the new instance.
        if (savedInstanceState != null && savedInstanceState.getBoolean(DELETE_DIALOG_SHOWN, false)) {
            showDeleteDialog()
        }
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
        SamsungAnalyticsLog.insertScreenView("034")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_certificate_history, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.certificateHistoryRecyclerView.removeOnScrollListener(scrollListener)
        binding.certificateHistoryAppBarLayout.removeOnOffsetChangedListener(appBarOffsetChangedListener)
        // clear disposes every pending load or delete but keeps the container usable.
        compositeDisposable.clear()
        // dismissAllowingStateLoss is used because state may already be saved here; an
        // IllegalStateException is swallowed so the progress bar and receiver are still torn down.
        try {
            if (deleteDialog != null) {
                deleteDialog!!.dismissAllowingStateLoss()
                deleteDialog = null
            }
        } catch (ignore: IllegalStateException) {
        }
        showProgressBar(false)
        timeReceiver.unregisterListener()
    }

    override fun onDialogResult(dialog: DialogFragment, result: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, so requestCode is null only when result
        // itself is null.
        val requestCode = result?.getInt("request_code")
        if (requestCode == null) {
            super.onDialogResult(dialog, result)
            return
        }
        if (requestCode == 16) {
            deleteDialog = null
            // A missing result_code reads as 0, which equals RESULT_CANCELED, so only RESULT_OK
            // (-1) clears the history.
            val resultCode = result?.getInt("result_code")
            if (resultCode == Activity.RESULT_OK) {
                showProgressBar(true, 1000)
                // On success the list is reloaded, and loadData hides the progress bar; on error
                // only the progress bar is hidden and the current list stays.
                compositeDisposable.add(
                    viewModel.clearHistoryList()
                        .compose(RxUtils.asyncObservable())
                        .subscribe(
                            { loadData() },
                            { showProgressBar(false) }
                        )
                )
            }
        }
        super.onDialogResult(dialog, result)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        SamsungAnalyticsLog.insertEvent("034", "0213")
        return super.onMenuOpened(featureId, menu)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                SamsungAnalyticsLog.insertEvent("034", "0212")
                onBackPressed()
            }
            R.id.certificate_action_delete -> {
                SamsungAnalyticsLog.insertEvent("034", "0215")
                showDeleteDialog()
            }
        }
        // Returns the super result even for the two items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val deleteItem = menu.findItem(R.id.certificate_action_delete)
        // View type 1 marks the empty-history placeholder
        deleteItem.isVisible = adapter.getItemViewType(0) != 1
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The flag is saved only while the fragment holds a live Dialog; otherwise nothing is
        // written and onCreate reads false.
        if (deleteDialog?.dialog != null) {
            outState.putBoolean(DELETE_DIALOG_SHOWN, true)
        }
    }

    private fun initRecyclerView() {
        binding.certificateHistoryRecyclerView.run {
            layoutManager = LinearLayoutManager(this@CertificateHistoryActivity, LinearLayoutManager.VERTICAL, false)
            // Recomputes the empty layout once add animations finish, when the rows have their
            // final positions.
            itemAnimator = object : DefaultItemAnimator() {
                override fun onAddFinished(item: RecyclerView.ViewHolder?) {
                    super.onAddFinished(item)
                    calculateEmptyLayout()
                }
            }
            adapter = this@CertificateHistoryActivity.adapter
            addOnScrollListener(scrollListener)
        }
        binding.certificateHistoryAppBarLayout.addOnOffsetChangedListener(appBarOffsetChangedListener)
    }

    private fun initTimeReceiver() {
        timeReceiver = TimeReceiver()
        timeReceiver.registerListener(object : TimeReceiver.TimeChangeListener {
            override fun onChanged() {
                // Rebinds every row whenever TimeReceiver reports a change.
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun loadData() {
        // The progress bar stays visible until either subscribe callback hides it.
        showProgressBar(true, 1000)

        compositeDisposable.add(
            viewModel.historyList
                .compose(RxUtils.asyncObservable())
                .subscribe(
                    { item ->
                        adapter.setHistoryItem(item)
                        binding.certificateHistoryRecyclerView.smoothScrollToPosition(0)
                        showProgressBar(false)
                        // Makes onPrepareOptionsMenu run again, so the delete item's visibility
                        // follows the new list.
                        invalidateOptionsMenu()
                    },
                    {
                        // A load error is shown like an empty history, so the placeholder appears
                        // and the delete item is hidden.
                        adapter.setHistoryItem(ArrayList<CertificatePushModel>())
                        binding.certificateHistoryRecyclerView.smoothScrollToPosition(0)
                        showProgressBar(false)
                        invalidateOptionsMenu()
                    }
                )
        )
    }

    // Pins the empty guide view to the bottom of the visible part of the empty layout
    private fun calculateEmptyLayout() {
        // The placeholder can only be the last adapter position; if that row is not laid out, the
        // lookup returns null and the type check below returns early.
        val emptyViewHolder = binding.certificateHistoryRecyclerView.findViewHolderForAdapterPosition(
            adapter.itemCount - 1
        )
        if (emptyViewHolder !is CertificateHistoryEmptyViewHolder) {
            return
        }
        val emptyViewLayout: ConstraintLayout? = emptyViewHolder.emptyView
        emptyViewLayout?.run {
            val localVisibleRect = Rect()
            getLocalVisibleRect(localVisibleRect)
            val constraintSet = ConstraintSet()
            constraintSet.clone(emptyViewLayout)
            // In ConstraintSet, 3 is TOP and 0 is PARENT_ID, so the guide's top is offset from the
            // parent's top by the visible height. For example, if only the top 800 px of a 1200 px
            // layout are visible, the margin is 800.
            constraintSet.connect(R.id.empty_guide_view, 3, 0, 3, localVisibleRect.bottom)
            // 4 is BOTTOM; clearing it leaves the top margin as the only vertical position.
            constraintSet.clear(R.id.empty_guide_view, 4)
            constraintSet.applyTo(emptyViewLayout)
        }
    }

    private fun setGotoTopAndFastScroller(show: Boolean) {
        binding.certificateHistoryRecyclerView.run {
            // The fast scroller and the go-to-top control are always switched together.
            seslSetFastScrollerEnabled(show)
            seslSetGoToTopEnabled(show)
        }
    }

    private fun showDeleteDialog() {
        val args = Bundle()
        // onDialogResult matches this request code, so the two values must stay equal.
        args.putInt("request_code", 16)
        args.putBoolean("cancelable", true)
        args.putString("message_string", getString(R.string.certificate_delete_history))
        args.putInt("positive_btn_id", R.string.action_delete)
        args.putInt("negative_btn_id", R.string.cancel)
        // The activity receives the result as the listener, and the returned fragment is kept for
        // onSaveInstanceState and onDestroy.
        deleteDialog = DialogFactory.show(supportFragmentManager, "GeneralDialog", args, this)
    }
}

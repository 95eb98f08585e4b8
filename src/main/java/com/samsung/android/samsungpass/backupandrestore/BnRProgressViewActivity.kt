/*
 * Shows restore progress while imported data arrives in four content providers, and enables the
 * done button once a shared preference flag reports completion. Each provider URI gets its own
 * PublishSubject, debounced by DEBOUNCE_TIME and kept in a map. One ContentObserver registered on
 * all four URIs routes each change to the matching subject, whose subscriber recounts every table
 * and updates the progress text. Subjects are created before the observer is registered, and all
 * subscriptions share one CompositeDisposable that onDestroy clears along with the observer.
 */
package com.samsung.android.samsungpass.backupandrestore

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.databinding.ActivityBnrProgressViewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

@AndroidEntryPoint
class BnRProgressViewActivity : Hilt_BnRProgressViewActivity() {
    private lateinit var binding: ActivityBnrProgressViewBinding
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Maps each watched provider URI to the subject that contentObserver feeds; entries are added
     * only by subscribeChange and never removed.
     */
    private val contentObservableMapLocal: HashMap<Uri, PublishSubject<Uri>> = HashMap()
    val contentObservableMap: HashMap<Uri, PublishSubject<Uri>>
        get() = contentObservableMapLocal
    /**
     * True when the activity is rebuilt from saved instance state.
     */
    private var isRecreation: Boolean = false
    /**
     * Quiet period in milliseconds that each subject waits after its last change before it
     * triggers a recount.
     */
    private val DEBOUNCE_TIME: Long = 100
    /**
     * Expected number of restored items, read from the "restore_item_cnt" extra; it is 0 when the
     * extra is absent.
     */
    private var totalCnt = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBnrProgressViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isRecreation = savedInstanceState != null
        totalCnt = intent.getIntExtra("restore_item_cnt", 0)
        binding.lockedScreenDescription.text =
            String.format(getString(R.string.restoring_smart_switch_data_notification_progress_text, 0, totalCnt))
        // Without wallet support the button closes the whole task. Otherwise it opens the wallet
        // migration notice with Smart Switch restore extras, and this screen finishes only if that
        // launch succeeds.
        binding.smartSwitchRestoreDoneButton.setOnClickListener {
            if (!WalletUtil.getWalletSupported()) {
                finishAndRemoveTask()
            } else {
                Intent(this, ClassAccessHelper.getWalletMigrationNoticeActivityClass()).apply {
                    putExtra("SHOW_LATER_BTN", true)
                    putExtra("is_restoring_smart_switch", true)
                    try {
                        startActivity(this)
                        finish()
                    } catch (e: ActivityNotFoundException) {
                        AppLog.e("DashboardViewModel", "activity not found: $e")
                    }
                }
            }
        }
        // The button stays dimmed until the restore flag reads 0, at which point it is enabled and
        // set to full opacity.
        binding.smartSwitchRestoreDoneButton.alpha = 0.4f
        // Watches the "key_restore_smartswitch" int in "common_settings_storage", which defaults
        // to 1. Only the value 0 counts as finished: it swaps the progress bar for the completion
        // animation and replaces the description text.
        compositeDisposable.add(
            SharedPreferenceUtil.subscribeInt(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage",
                "key_restore_smartswitch",
                1
            )
                .compose(RxUtils.asyncObservable<Int>()).subscribe { flag ->
                    if (flag != null && flag == 0) {
                        binding.smartSwitchRestoreProgressbar.visibility = View.INVISIBLE
                        binding.signCompleteMark.apply {
                            visibility = View.VISIBLE
                            setAnimation(this@BnRProgressViewActivity.getString(R.string.data_imported))
                            playAnimation()
                        }
                        binding.lockedScreenDescription.visibility = View.INVISIBLE
                        binding.restoreCompletedDescription.visibility = View.VISIBLE
                        binding.smartSwitchRestoreDoneButton.isEnabled = true
                        binding.smartSwitchRestoreDoneButton.alpha = 1f
                    }
                }
        )

        // These subjects must exist before the observer is registered below, so that onChange
        // finds a target for each URI. All four share the same recount callback.
        subscribeChange(DataBaseConst.AUTOFILL_ADDRESS_URI, { getRestoredData() }, DEBOUNCE_TIME)
        subscribeChange(DataBaseConst.EASYSIGNIN_URI, { getRestoredData() }, DEBOUNCE_TIME)
        subscribeChange(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, { getRestoredData() }, DEBOUNCE_TIME)
        subscribeChange(DataBaseConst.AUTOFILL_NOTE_URI, { getRestoredData() }, DEBOUNCE_TIME)
        // A single observer covers all four URIs, and it also receives notifications for
        // descendant URIs.
        registerContentObserver(DataBaseConst.EASYSIGNIN_URI,
            DataBaseConst.AUTOFILL_CREDIT_CARD_URI,
            DataBaseConst.AUTOFILL_ADDRESS_URI,
            DataBaseConst.AUTOFILL_NOTE_URI
        )
    }

    /**
     * Counts rows across the four tables and writes progress, for example 3 of 10. When the count
     * reaches exactly totalCnt, for example 10 of 10, the completion text replaces the progress
     * text.
     */
    fun getRestoredData() {
        compositeDisposable.add(queryRestoredItemCount()
            .compose(RxUtils.asyncSingle())
            .doOnSuccess { count ->
                binding.lockedScreenDescription.text =
                    String.format(getString(R.string.restoring_smart_switch_data_notification_progress_text, count, totalCnt))
                // Only exact equality counts as done, so a count above totalCnt keeps the progress
                // text.
                if (count == totalCnt) {
                    binding.lockedScreenDescription.text = getString(R.string.restoring_smart_switch_data_completed)
                }
            }
            .subscribe())
    }

    /**
     * Subscriptions and the observer are released on every destroy. The task is removed and the
     * restore service stopped only when the destroy is not part of a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
        unregisterContentObserver()
        if (!isChangingConfigurations) {
            finishAndRemoveTask()
            stopService(Intent(this, BackupAndRestoreService::class.java))
        }
    }

    override fun onPause() {
        super.onPause()
        // The progress bar is visible only until the completion flag arrives, so leaving the
        // screen earlier shows a long toast naming the app.
        if (binding.smartSwitchRestoreProgressbar.visibility == View.VISIBLE) {
            Toast.makeText(
                applicationContext,
                applicationContext.getString(R.string.restoring_smart_switch_data_toast_msg, FeaturedString.getAppName()),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Each provider is queried for the "_id" column alone, so only the row count is read. A null
     * cursor counts as 0, and use closes each cursor. Example: 4 sign-ins, 2 addresses, 1 card and
     * 0 notes emit 7.
     */
    fun queryRestoredItemCount(): Single<Int> {
        return Single.create { emitter ->
            val easySignInCount = applicationContext.contentResolver.query(
                DataBaseConst.EASYSIGNIN_URI, arrayOf("_id"), null, null, null
            )?.use { cursor ->
                cursor.count
            } ?: 0

            val addressCount = applicationContext.contentResolver.query(
                DataBaseConst.AUTOFILL_ADDRESS_URI, arrayOf("_id"), null, null, null
            )?.use { cursor ->
                cursor.count
            } ?: 0

            val creditCardCount = applicationContext.contentResolver.query(
                DataBaseConst.AUTOFILL_CREDIT_CARD_URI, arrayOf("_id"), null, null, null
            )?.use { cursor ->
                cursor.count
            } ?: 0

            val noteCount = applicationContext.contentResolver.query(
                DataBaseConst.AUTOFILL_NOTE_URI, arrayOf("_id"), null, null, null
            )?.use { cursor ->
                cursor.count
            } ?: 0

            emitter.onSuccess(easySignInCount + addressCount + creditCardCount + noteCount)
        }
    }

    /**
     * A failed registration is logged for that URI and skipped, so the remaining URIs still get
     * registered.
     */
    fun registerContentObserver(vararg uris: Uri) {
        val contentResolver: ContentResolver = applicationContext.contentResolver
        for (uri in uris) {
            try {
                contentResolver.registerContentObserver(uri, true, contentObserver)
            } catch (ex: Exception) {
                AppLog.w(
                    "AutoFillQueryDataModel",
                    "during register observer $uri, $ex is occurred"
                )
            }
        }
    }

    /**
     * The handler binds to the looper of the constructing thread, falling back to the main looper
     * when that thread has none.
     */
    private val contentObserver = object : ContentObserver(Handler(Looper.myLooper() ?: Looper.getMainLooper())) {
        // Routes by substring match, so a child URI under a watched URI reaches that URI's
        // subject. The first matching branch wins, and a URI with no match or no subject is
        // dropped.
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            uri?.toString()?.let {
                when {
                    it.contains(DataBaseConst.EASYSIGNIN_URI.toString()) ->
                        contentObservableMap[DataBaseConst.EASYSIGNIN_URI]
                    it.contains(DataBaseConst.AUTOFILL_CREDIT_CARD_URI.toString()) ->
                        contentObservableMap[DataBaseConst.AUTOFILL_CREDIT_CARD_URI]
                    it.contains(DataBaseConst.AUTOFILL_ADDRESS_URI.toString()) ->
                        contentObservableMap[DataBaseConst.AUTOFILL_ADDRESS_URI]
                    it.contains(DataBaseConst.AUTOFILL_NOTE_URI.toString()) ->
                        contentObservableMap[DataBaseConst.AUTOFILL_NOTE_URI]
                    else -> null
                }?.onNext(uri)
            }
        }
    }

    /**
     * Creates at most one subject per URI; a later call for the same URI is ignored, keeping the
     * first callback and debounce. With a debounce of 100, changes arriving 30 ms apart produce a
     * single onChange 100 ms after the last one.
     */
    fun subscribeChange(uri: Uri, onChange: () -> Unit, debounce: Long) {
        if (!contentObservableMap.containsKey(uri)) {
            val subject: PublishSubject<Uri> = PublishSubject.create()
            // Bursts of content changes are collapsed into one callback
            val source = if (debounce > 0) {
                subject.debounce(debounce, TimeUnit.MILLISECONDS)
            } else {
                subject
            }
            val disposable: io.reactivex.rxjava3.disposables.Disposable = source.subscribe {
                onChange()
            }
            compositeDisposable.add(disposable)

            contentObservableMap.put(uri, subject)
        }
    }

    /**
     * Removes the one shared observer from all URIs at once; any failure is logged and swallowed.
     */
    fun unregisterContentObserver() {
        try {
            applicationContext.contentResolver.unregisterContentObserver(contentObserver)
        } catch (ex: Exception) {
            AppLog.w(
                "AutoFillQueryDataModel",
                "during unregister observer $ex is occurred"
            )
        }
    }

    companion object {
        private const val TAG = "BnRProgressViewActivity"
    }
}

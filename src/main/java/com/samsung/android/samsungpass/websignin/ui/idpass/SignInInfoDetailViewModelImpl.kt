/*
 * Backs the detail and edit screens for one sign-in entry, reading and writing it through
 * WebSigninDBManager. setDetailItem must run first: it fills the lateinit entry, registers a
 * content observer on that entry's URI and refreshes it once, so getDetailItem, isManualItem and
 * every method built on them throw before then. The observer's callbacks run on a dedicated
 * HandlerThread, and each database change calls compile() on the entry there and pushes its
 * compiled flag into a BehaviorSubject the UI subscribes to. Edits live in editedDetailItem, which
 * the checks compare with the loaded entry before saveEditedItem writes them, and onCleared stops
 * the thread and unregisters the observer.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.ContentUris
import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.HandlerThread
import android.util.Patterns
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printJson
import com.samsung.android.samsungpass.common.db.signindb.DigitalAssetLinksUtil
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.images.UrlParser
import com.samsung.android.samsungpass.otp.OtpToken
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class SignInInfoDetailViewModelImpl @Inject constructor(
    @ApplicationContext private val context: Context, private val webSigninDBManager: WebSigninDBManager
) : ViewModel(), SignInInfoDetailViewModel {

    override var editedDetailItem: SignInInfoDetailModel? = null

    override var isPassVis = false

    override var otpToken: OtpToken? = null

    /**
     * Starts at true, and a BehaviorSubject replays its latest value, so each new subscriber gets
     * a value at once.
     */
    private val _isDetailItemChangedSubject = BehaviorSubject.createDefault(true)

    /**
     * subscribeOn only moves the subscription step to the io scheduler; values are delivered on
     * whichever thread calls onNext in refreshDetailItem.
     */
    override val subscribeDetailItemChanged: Observable<Boolean> = _isDetailItemChangedSubject.subscribeOn(
        Schedulers.io()
    )

    private lateinit var _detailItem: SignInInfoDetailModel

    /**
     * contentObserver is built during construction and needs this looper, so the thread is created
     * and started as soon as the view model exists; the hashCode in the name distinguishes the
     * threads of separate instances.
     */
    private val contentObserverHandlerThread by lazy {
        HandlerThread("${TAG}@${this.hashCode()}").apply {
            start()
        }
    }

    private val contentObserver = object : ContentObserver(Handler(contentObserverHandlerThread.looper)) {
        override fun onChange(selfChange: Boolean) {
            refreshDetailItem()
        }
    }

    private fun observeDetailItem() {
        context.contentResolver.registerContentObserver(
            ContentUris.withAppendedId(DataBaseConst.EASYSIGNIN_URI, this._detailItem.itemId),
            true,
            this.contentObserver
        )
    }

    /**
     * Runs on the caller's thread when called from setDetailItem and on the HandlerThread when
     * called from onChange; the entry is recompiled in place, so getDetailItem returns the same
     * object afterwards.
     */
    private fun refreshDetailItem() {
        this._detailItem.compile()
        this._detailItem.printJson(
            "refreshDetailItem [${Thread.currentThread().name}]",
            TAG,
            "SPASS"
        )
        _isDetailItemChangedSubject.onNext(this._detailItem.compiled)
    }

    /**
     * Each analytics method picks its ID pair by isManualItem, so it also requires setDetailItem
     * to have run.
     */
    override fun analyticsOnResumeDetailScreen() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertScreenView("002")
        } else {
            SamsungAnalyticsLog.insertScreenView("002")
        }
    }

    override fun analyticsOnResumeEditScreen() {
        SamsungAnalyticsLog.insertScreenView("003")
    }

    override fun analyticsTogglePassButtonOnDetailScreen(show: Boolean) {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("002", "0013", show)
        } else {
            SamsungAnalyticsLog.insertEvent("002", "0013", show)
        }
    }

    override fun analyticsTogglePassButtonOnEditScreen(show: Boolean) {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("011", "0064", show)
        } else {
            SamsungAnalyticsLog.insertEvent("003", "0022", show)
        }
    }

    override fun analyticsEditButton() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("002", "0014")
        } else {
            SamsungAnalyticsLog.insertEvent("002", "0014")
        }
    }

    override fun analyticsDeleteButton() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("002", "0015")
        } else {
            SamsungAnalyticsLog.insertEvent("002", "0015")
        }
    }

    override fun analyticsDeleteDialogPositiveButton() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("002", "0017")
        } else {
            SamsungAnalyticsLog.insertEvent("002", "0017")
        }
    }

    override fun analyticsDeleteDialogNegativeButton() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("002", "0016")
        } else {
            SamsungAnalyticsLog.insertEvent("002", "0016")
        }
    }

    override fun analyticsCancelButton() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("011", "0065")
        } else {
            SamsungAnalyticsLog.insertEvent("003", "0023")
        }
    }

    override fun analyticsDoneButton() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("011", "0066")
        } else {
            SamsungAnalyticsLog.insertEvent("003", "0024")
        }
    }

    override fun analyticsHomeButton() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("011", "0060")
        } else {
            SamsungAnalyticsLog.insertEvent("003", "0018")
        }
    }

    override fun analyticsFavoritesButton() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("002", "0463")
        } else {
            SamsungAnalyticsLog.insertEvent("002", "0463")
        }
    }

    override fun analyticsUserNameFocus() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("003", "0020")
        } else {
            SamsungAnalyticsLog.insertEvent("003", "0020")
        }
    }

    override fun analyticsPasswordFocus() {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("011", "0063")
        } else {
            SamsungAnalyticsLog.insertEvent("003", "0021")
        }
    }

    override fun analyticsCreatePassButton() {
        SamsungAnalyticsLog.insertEvent("056", "0397")
    }

    /**
     * Only whether the memo is empty is logged: a length of 12 sends 1, a length of 0 sends 0.
     */
    override fun analyticsMemoFocus(length: Int) {
        if (isManualItem()) {
            SamsungAnalyticsLog.insertEvent("011", "0253", if (length > 0) 1L else 0L)
        } else {
            SamsungAnalyticsLog.insertEvent("003", "0250", if (length > 0) 1L else 0L)
        }
    }

    override fun getDetailItem(): SignInInfoDetailModel {
        return this._detailItem
    }

    /**
     * With no edited copy, each ?. gives null, isNullOrEmpty is true, and the result is false;
     * title, password and user name must all be non-empty.
     */
    override fun isTextValid(): Boolean {
        return !editedDetailItem?.title.isNullOrEmpty() &&
            !editedDetailItem?.password.isNullOrEmpty() &&
            !editedDetailItem?.userName.isNullOrEmpty()
    }

    /**
     * Saving needs an edit that differs from the loaded entry and passes isTextValid; for manual
     * entries the database must also report no duplicate for the same host and encrypted user
     * name, given this item's id.
     */
    override fun checkSaveAvailable(): Boolean {
        val item = editedDetailItem ?: return false

        // Browser and web entries are compared by host, app entries by their full url
        val hostUrl = if (!item.packageName.isNullOrEmpty() && item.packageName != "com.sec.android.app.sbrowser") {
            item.url
        } else {
            UrlParser.getHostUrl(item.url) ?: item.url
        }

        // && short-circuits, so the duplicate lookup only runs for manual entries whose edit
        // differs and has valid text.
        return getDetailItem() != editedDetailItem && isTextValid() &&
            (!isManualItem() ||
                !webSigninDBManager.isDuplicateWebSignIn(item.itemId, hostUrl, FrameworkUtils.simpleEncrypt(item.userName)))
    }

    override fun isValidWebUrl(item: SignInInfoDetailModel?): Boolean {
        if (item != null && (item.sourceType == 1 || item.sourceType == 3)) {
            val hostUrl = item.hostUrl
            val isValidUrl = Patterns.WEB_URL.matcher(hostUrl).matches()
            val protocol = UrlParser.getProtocol(hostUrl)
            val baseDomain = UrlParser.getBaseDomain(if (protocol.isEmpty()) "https://$hostUrl" else hostUrl)

            if (isValidUrl && !baseDomain.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * The database lookup always runs, but an unchanged user name returns false before its result
     * is used; -1 is passed as the id when there is no edited copy.
     */
    override fun isDataExist(editedUserName: String): Boolean {
        val domain = getDetailItem().domain
        val isExist =
            webSigninDBManager.isDataExist(
                domain,
                this.editedDetailItem?.itemId ?: -1L,
                FrameworkUtils.simpleEncrypt(editedUserName)
            )

        if (getDetailItem().userName == editedUserName) {
            return false
        } else if (isExist) {
            AppLog.i(TAG, "This id-domain data already exists.")
            return true
        }
        return false
    }

    override fun isManualItem(): Boolean {
        return getDetailItem().sourceType == 3
    }

    /**
     * Either call can throw IllegalArgumentException, which is logged and ignored; quitSafely lets
     * callbacks already queued on the thread finish.
     */
    public override fun onCleared() {
        AppLog.d(TAG, "onCleared")
        try {
            this.contentObserverHandlerThread.quitSafely()
            this.context.contentResolver.unregisterContentObserver(this.contentObserver)
        } catch (e: IllegalArgumentException) {
            AppLog.d(TAG, "contentObserver is not registered")
        }
    }

    override fun deleteItem() {
        // Uses the loaded entry's id, not the edited copy's.
        val itemId = getDetailItem().itemId
        AppLog.i("SignInInfoDetailFragment", "delete web sign-in item: $itemId")
        this.webSigninDBManager.deleteLocalAndServer(itemId)
    }

    /**
     * Manual entries (decided by the loaded entry) are written as full ContentValues plus a DAL
     * info insert; others update only title, encrypted user name, password and memo, and only when
     * itemId is 0 or more. Nothing is written if there is no edited copy.
     */
    override fun saveEditedItem() {
        AppLog.i(TAG, "saveEditedItem: ${editedDetailItem?.itemId}")

        editedDetailItem?.let {
            if (isManualItem()) {
                this.webSigninDBManager.editManualAddedData(it.itemId, it.toContentValues())
                DigitalAssetLinksUtil.insertDALInfo(context, it.toContentValues(), it.itemId, false)
            } else {
                if (it.itemId >= 0) {
                    this.webSigninDBManager.editSignInData(
                        it.itemId,
                        it.title,
                        FrameworkUtils.simpleEncrypt(it.userName),
                        FrameworkUtils.encrypt(it.password),
                        FrameworkUtils.simpleEncrypt(it.memo)
                    )
                }
            }
        }
    }

    /**
     * The loaded model and the database receive the same new value; nothing is emitted here, so
     * any refresh comes from the observer.
     */
    override fun toggleFavorites() {
        this.getDetailItem().isFavorites = !(this.getDetailItem().isFavorites)
        this.webSigninDBManager.toggleFavorites(this.getDetailItem().itemId, this.getDetailItem().isFavorites)
    }

    /**
     * The field must be set before observeDetailItem reads its itemId; refreshDetailItem then
     * compiles the entry and emits once on the calling thread.
     */
    override fun setDetailItem(value: SignInInfoDetailModel) {
        this._detailItem = value
        observeDetailItem()
        refreshDetailItem()
    }

    companion object {
        const val TAG = "SignInInfoDetailViewModel"
    }
}

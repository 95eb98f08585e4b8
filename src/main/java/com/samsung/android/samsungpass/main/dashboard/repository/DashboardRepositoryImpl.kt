/*
 * Builds the dashboard's item counts and screen events as Rx streams, and refreshes them from
 * local count queries, content changes and server calls. Each numbered item has a private
 * BehaviorSubject that holds its latest count, paired in itemArray with a debounced async stream
 * that observers read. The get* helpers run the count queries and push the results into those
 * subjects, and startObserveDbChange reruns them whenever a watched URI changes. updatePolicy
 * chains the policy update, the app-information request and the paged announcement fetch in that
 * order. onFinish completes every subject and clears all subscriptions; the digital key and event
 * subjects cannot emit again after it.
 */
package com.samsung.android.samsungpass.main.dashboard.repository

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.widget.Toast
import androidx.core.util.valueIterator
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.db.DataBaseConst
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.digitalkey.DigitalKeyCardContentResolver
import com.samsung.android.samsungpass.digitalkey.KeyModel
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.remote.manager.ServicePolicyManager
import com.samsung.android.samsungpass.remote.server.PushManager
import com.samsung.android.samsungpass.remote.server.SPassApiAppListener
import com.samsung.android.samsungpass.remote.server.api.AnnouncementNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.AppNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource
import com.samsung.android.samsungpass.remote.server.error.SPassApiError
import com.samsung.android.samsungpass.settings.notices.AnnounceListHelper
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper
import com.samsung.android.samsungpass.websignin.datamodel.AutoFIllQueryDataModelImpl
import com.samsung.android.samsungpass.websignin.datamodel.AutoFillQueryDataModel
import com.samsung.android.samsungpass.websignin.samsungpayupi.SamsungPayUPIManager
import com.samsung.android.samsungpass.websignin.utils.AutoFillFormUtil
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.Disposable
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * The count queries, compositeDisposable, subscribeChange and the content-observer helpers come
 * through delegation to AutoFIllQueryDataModelImpl, which is built from the two DB managers, so
 * those managers are never stored as fields here.
 */
class DashboardRepositoryImpl @Inject internal constructor(
        @ApplicationContext private val context: Context,
        private val appManager: AppNetworkDataSource,
        private val pushManager: PushManager,
        private val announcementManager: AnnouncementNetworkDataSource,
        private val deviceNetworkDataSource: DeviceNetworkDataSource,
        webSigninDBManager: WebSigninDBManager,
        autoFillFormDBManager: AutoFillFormDBManager) : DashboardRepository, AutoFillQueryDataModel by AutoFIllQueryDataModelImpl(webSigninDBManager, autoFillFormDBManager) {

    companion object {
        /**
         * Milliseconds. Each item stream debounces by this value, the combined card/address query
         * debounces by three times it (300 ms), and every subscribeChange call uses it too.
         */
        private const val DEBOUNCE_TIME = 100L
        internal val TAG = DashboardRepositoryImpl::class.java.simpleName
    }

    /**
     * Raw subjects keyed by item number, written only by the get* helpers. Each starts at 0
     * through createDefault, and getCount reads its current value directly, without any debounce.
     */
    private val _itemArray = SparseArray<BehaviorSubject<Int>>()
    private val digitalKeyCardContentsResolver = DigitalKeyCardContentResolver(context)
    private var certificateExistDisposable: Disposable? = null

    /**
     * Starts as an empty list so a new subscriber gets a value at once. The error path of
     * getDigitalKeys also resets it to empty.
     */
    private val _digitalKeys = BehaviorSubject.createDefault(listOf<KeyModel>())
    /**
     * Has no default value, so subscribers see only events that were actually posted, and the most
     * recent one is replayed to late subscribers.
     */
    private val _eventObservable = BehaviorSubject.create<Bundle>()
    /**
     * Guards registerDigitalKey so that the digital key observer is registered only once per
     * instance.
     */
    private var isRegisterDigitalKey = false

    override val digitalKeys = _digitalKeys.compose(RxUtils.asyncObservable())

    private val eventObservable = _eventObservable.compose(RxUtils.asyncObservable())

    override fun getEventObservable(): Observable<Bundle> = eventObservable

    /**
     * Read once at construction, so getHasSupportedApps, getHasSupportedSites and
     * getShowWalletUpgrade do not see account changes made later.
     */
    private var isKidAccount = SamsungAccountHelper.getInstance().isKidsAccount

    /**
     * Returns without touching _digitalKeys when no digital key app is detected, so observers keep
     * the last list. On success the new list is pushed. On error an empty list is pushed, so
     * observers show no keys rather than a stale list.
     */
    override fun getDigitalKeys() {
        if (!getHasDigitalKeyApp()) {
            AppLog.i(TAG, "getDigitalKeys - There isn't a Digital Key App")
            return
        }
        AppLog.i(TAG, "getDigitalKeys called")

        createSubjectIfNecessary(7)
        compositeDisposable.add(digitalKeyCardContentsResolver.getLatestCardList()
                .doOnSubscribe { AppLog.i(TAG, "Subscribe to get latest DigitalKey list") }
                .compose(RxUtils.asyncSingle())
                .subscribe({
                    AppLog.i(TAG, "getDigitalKeys - onNext $it")
                    _digitalKeys.onNext(it)
                }, {
                    AppLog.e(TAG, "getDigitalKeys - onError $it")
                    _digitalKeys.onNext(listOf())
                }))
    }

    /**
     * Creates a key's raw subject and its observer-facing stream together, once. Later calls do
     * nothing, so existing subscribers keep the same stream. Because of the debounce, a burst of
     * updates collapses to the last one: counts 3 then 4 within 50 ms reach observers only as 4.
     */
    private fun createSubjectIfNecessary(item: Int) {
        if (_itemArray.indexOfKey(item) < 0) {
            val subject = BehaviorSubject.createDefault(0)
            // The default 0 also passes through this debounce, so even the first value reaches
            // observers 100 ms late.
            val debounced = subject.debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
            _itemArray.put(item, subject)
            itemArray.put(item, debounced.compose(RxUtils.asyncObservable()))
        }
    }

    /**
     * combineLatest emits only after both queries have produced a value, and the extra 300 ms
     * debounce merges the card and address changes that arrive together. upiCount is fixed at call
     * time and added to the card total: 2 cards and upiCount 1 put 3 into key 4.
     */
    private fun getCardsAndAddress(upiCount: Int) {
        AppLog.i(TAG, "getCardsAndAddress")
        createSubjectIfNecessary(4)
        createSubjectIfNecessary(5)

        val single = Observable.combineLatest(queryCardsCount(), queryAddressCount()) { cards: Int, address: Int -> intArrayOf(cards, address) }
                .debounce(DEBOUNCE_TIME * 3, TimeUnit.MILLISECONDS)
                .compose(RxUtils.asyncObservable())
        compositeDisposable.add(single.subscribe {
            AppLog.i(TAG, "cards : " + it[0] + ", address : " + it[1] + ", upiCount : " + upiCount)
            _itemArray[4]?.onNext(it[0] + upiCount)
            _itemArray[5]?.onNext(it[1])
            // Started on the io scheduler and never added to compositeDisposable, so onFinish does
            // not cancel this vault update.
            AutoFillFormUtil.updateDBWithVault().subscribeOn(Schedulers.io()).subscribe()
        })
    }

    private fun getIdPass() {
        getPassword()
        getPasskey()
    }

    private fun getNotes() {
        createSubjectIfNecessary(6)
        val single = queryNotesCount()
                .compose(RxUtils.asyncSingle())
        // Errors are only logged, so key 6 keeps its previous count.
        compositeDisposable.add(single.subscribe({ count -> _itemArray[6]?.onNext(count) }, {
            AppLog.w(TAG, "getNotes $it")
        }))
    }

    private fun getPasskey() {
        createSubjectIfNecessary(2)
        val single = queryPasskeyCount()
                .compose(RxUtils.asyncSingle())
        compositeDisposable.add(single.subscribe({ count -> _itemArray[2]?.onNext(count) }, {
            AppLog.w(TAG, "getPasskey $it")
        }))
    }

    private fun getPassword() {
        AppLog.i(TAG, "getPassword")
        createSubjectIfNecessary(1)
        createSubjectIfNecessary(8)

        // Each query falls back to 0 on error, so one failing source still lets the other be
        // counted. For example, 5 app entries and a failed manual query put 5 into key 1.
        val maybe = Single.zip<Int, Int, Int>(queryAppsCount()
                .onErrorReturn { queryAppsCount -> (0.also { AppLog.e(TAG, "queryAppsCount error - ${queryAppsCount.message}") }) },
                queryManualCount()
                        .onErrorReturn { queryManualCount -> (0.also { AppLog.e(TAG, "queryManualCount error - ${queryManualCount.message}") }) },
                { count1, count2 -> count1 + count2 })
                .compose(RxUtils.asyncSingle())
        compositeDisposable.add(maybe.subscribe({ count -> _itemArray[1]?.onNext(count) }, {
            AppLog.w(TAG, "getPassword $it")
        }))

        // The blocked count runs as a separate subscription into key 8. A failure here does not
        // affect key 1, and a failure in key 1 does not affect this count.
        compositeDisposable.add(queryBlockedCount().compose(RxUtils.asyncSingle()).subscribe({ count -> _itemArray[8]?.onNext(count) }, {
            AppLog.w(TAG, "getBlocked $it")
        }))
    }

    /**
     * Returns 0 or 1, and it runs synchronously on the caller's thread. It returns 1 only when the
     * VPA feature is supported, SamsungPayUPIManager reports a non-empty UPI and the stored UPI
     * address preference is also non-empty.
     */
    private fun getUpiCount(): Int {
        AppLog.i(TAG, "getCountOfUpiAvailable")
        var upiCount = 0
        if (DeviceUtils.isVPAFeatureSupported()) {
            if (SamsungPayUPIManager.getUPI().isNullOrEmpty()) {
                return upiCount
            }
            val upi = SPassPref.getString("key_41_string__upi_address")
            val isUpiRegistered = !upi.isNullOrEmpty()
            AppLog.i(TAG, "mUPI $upi , isUpiRegistered $isUpiRegistered")
            if (isUpiRegistered) {
                upiCount = 1
            }
        }
        return upiCount
    }

    /**
     * Entries appear only through createSubjectIfNecessary, so a key is missing here until its
     * get* helper has run at least once.
     */
    private val itemArray: SparseArray<Observable<Int>> = SparseArray()

    override fun getItemArray() = itemArray

    /**
     * The subjects are completed before the maps are cleared, so current subscribers receive
     * onComplete. Later get* calls then create fresh item subjects, but _digitalKeys and
     * _eventObservable stay completed.
     */
    override fun onFinish() {
        _digitalKeys.onComplete()
        _eventObservable.onComplete()
        SharedPreferenceUtil.stopSubscribeBoolean("pass_mDL_storage", "key_certificate_exist")
        _itemArray.valueIterator().forEach { it.onComplete() }
        _itemArray.clear()
        itemArray.clear()
        compositeDisposable.clear()
        unregisterContentObserver()
        contentObservableMap.forEach { it.value.onComplete() }
        contentObservableMap.clear()
    }

    override fun isValidPackageName(packageName: String) = "com.samsung.android.authfw" == packageName || "com.samsung.android.samsungpass" == packageName

    /**
     * Acts only when all three local auth types are off. It turns fingerprint back on when it is
     * enrolled and was switched off manually, and in that case returns before iris is checked;
     * otherwise it checks iris the same way. Every path returns false.
     */
    override fun leadRegisterBiometric(): Boolean {
        if (isPermissionAllOff) {
            if (BiometricHelper.getInstance().isBiometricSupportedDevice("Fingerprint")) {
                val hasEnrolledBiometric = BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint")
                val isSettingsManuallyOff = SPassPref.getBoolean("fingerprint_off", false)
                if (hasEnrolledBiometric && isSettingsManuallyOff) {
                    setEnabledByUser("Fingerprint")
                    return false
                }
            }

            if (BiometricHelper.getInstance().isBiometricSupportedDevice("Iris")) {
                val hasEnrolledBiometric = BiometricHelper.getInstance().hasEnrolledBiometric("Iris")
                val isSettingsManuallyOff = SPassPref.getBoolean("iris_off", false)
                if (hasEnrolledBiometric && isSettingsManuallyOff) {
                    setEnabledByUser("Iris")
                }
            }
        }
        return false
    }

    /**
     * On success the new name is recorded locally through DeviceUtil. A failure is only logged,
     * and the local name is left unchanged.
     */
    override fun updateDeviceNameIfRequired() {
        if (DeviceUtil.isDeviceNameChanged()) {
            compositeDisposable.add(deviceNetworkDataSource.postChangeDeviceName(DeviceUtil.getDeviceName())
                    .compose(RxUtils.asyncObservable())
                    .subscribe({
                        AppLog.i(TAG, "Device name is changed on server ")
                        DeviceUtil.updateLocalDeviceName()
                    }, {
                        AppLog.e(TAG, "Error in changing the deviceName in server$it")
                    }))
        }
    }

    /**
     * Emits true once on both the success and the error callback, then flatMaps into
     * requestAppInformation, so the value a subscriber finally sees comes from the announcement
     * chain. Only the success path starts certificate observation and posts a forced refresh
     * event.
     */
    override fun updatePolicy() =
            Observable.create { emitter ->
                val disposable = ServicePolicyManager.updateServicePolicy(object : SPassApiAppListener<Boolean?> {
                    override fun onResponse(isPolicyChanged: Boolean?) {
                        emitter.onNext(true)
                        emitter.onComplete()
                        observeCertificateExist()
                        updateDashboardList(true)
                    }

                    override fun onErrorResponse(error: SPassApiError) {
                        AppLog.i(TAG, error.resultMessage)
                        emitter.onNext(true)
                        emitter.onComplete()
                    }
                })

                // A disposable that is already disposed is treated as finished, and true is
                // emitted here so the chain continues. Otherwise it is kept in compositeDisposable
                // so that onFinish can cancel it.
                if (disposable.isDisposed()) {
                    emitter.onNext(true)
                    emitter.onComplete()
                } else {
                    compositeDisposable.add(disposable)
                }
            }
                    .compose(RxUtils.fullAsyncObservable())
                    .flatMap { requestAppInformation() }

    override fun updateUpi() {
        AppLog.i(TAG, "updateUpi")
        getCardsAndAddress(getUpiCount())
    }

    /**
     * Reloads every category. Each helper adds a new subscription to compositeDisposable, and
     * createSubjectIfNecessary keeps the existing streams.
     */
    override fun updateFullList() {
        AppLog.i(TAG, "updateFullList")
        getIdPass()
        getCardsAndAddress(getUpiCount())
        getNotes()
        getDigitalKeys()
    }

    /**
     * Each URI's refresh callback is set up through subscribeChange, and then a content observer
     * is registered for the same five URIs. Digital key watching is added only when the app is
     * present, and certificate observation starts last.
     */
    override fun startObserveDbChange() {
        subscribeChange(DataBaseConst.PASSKEY_LOCAL_URI, { getIdPass() }, DEBOUNCE_TIME)
        subscribeChange(DataBaseConst.EASYSIGNIN_URI, { getIdPass() }, DEBOUNCE_TIME)
        subscribeChange(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, { getCardsAndAddress(getUpiCount()) }, DEBOUNCE_TIME)
        subscribeChange(DataBaseConst.AUTOFILL_ADDRESS_URI, { getCardsAndAddress(getUpiCount()) }, DEBOUNCE_TIME)
        subscribeChange(DataBaseConst.AUTOFILL_NOTE_URI, { getNotes() }, DEBOUNCE_TIME)

        registerContentObserver(DataBaseConst.PASSKEY_LOCAL_URI,
                DataBaseConst.EASYSIGNIN_URI,
                DataBaseConst.AUTOFILL_CREDIT_CARD_URI,
                DataBaseConst.AUTOFILL_ADDRESS_URI,
                DataBaseConst.AUTOFILL_NOTE_URI)

        if (getHasDigitalKeyApp()) {
            registerDigitalKey()
        }
        observeCertificateExist()
    }

    /**
     * Handles only keys 1, 2, 4, 5 and 6, and ignores any other value. Key 8 is refreshed together
     * with key 1 through getPassword.
     */
    override fun subscribeCount(item: Int) {
        when (item) {
            1 -> getPassword()
            2 -> getPasskey()
            4, 5 -> getCardsAndAddress(getUpiCount())
            6 -> getNotes()
        }
    }

    /**
     * Returns the latest raw value without waiting for the debounce, or 0 when the key has no
     * subject yet.
     */
    override fun getCount(item: Int): Int {
        return _itemArray[item]?.value ?: 0
    }

    /**
     * The flag is set only after the first fetch has started, so any repeated call afterward
     * returns at once.
     */
    override fun registerDigitalKey() {
        if (isRegisterDigitalKey) {
            return
        }

        AppLog.i(TAG, "registerDigitalKey")
        subscribeChange(DataBaseConst.DIGITAL_KEY_CARD_INFO_URI, { getDigitalKeys() }, DEBOUNCE_TIME)
        registerContentObserver(DataBaseConst.DIGITAL_KEY_CARD_INFO_URI)
        getDigitalKeys()
        isRegisterDigitalKey = true
    }

    override fun getShowAutofillTip(): Boolean =
        DeviceUtils.isAutofillInstalled() && !DeviceUtils.isAutofillActivated() &&
                !SPassPref.getBoolean("key_16_boolean__dnt_show_activate_autofill")

    override fun getShowAutoSync(): Boolean =
        !SCloudSyncManager.getEnabledSyncAuto()
                && !SPassPref.getBoolean("key_42_boolean__dnt_show_auto_sync_tip")
                && !UserHandle.isSecureFolderType()

    /**
     * True only when notifications are off at the channel or at the app level, a certificate
     * exists, and the user has not dismissed this tip.
     */
    override fun getShowNotificationOff(): Boolean =
        (!SPassNotificationManager.isNotificationChannelEnabled() || !DeviceUtils.isNotificationEnabled(context)) &&
                SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage", "key_certificate_exist", false) &&
                !SPassPref.getBoolean("key_47_boolean__dnt_show_notification_off_tip", false)

    override fun getShowWalletUpgrade(): Boolean =
        WalletUtil.getWalletSupported() && WalletUtil.getShowWalletTipCard() &&
                (!isKidAccount || WalletGlobalProviderHelper.isWalletSupportKidAccount(context))

    /**
     * Shown only while no certificate exists, while isMyCardEnabled needs one to exist. Both also
     * require the "cert" policy. On a tablet this card needs a device that is not Wi-Fi only.
     */
    override fun isCertificateCardEnabled(): Boolean =
        PolicyRepository.isActivated("cert") && BiometricHelper.getInstance()
                .isBiometricSupportedDevice("Fingerprint") &&
                !SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage", "key_certificate_exist", false) &&
                (!SystemFeature.isTabletDevice(context) || !DeviceUtils.isWifiOnly())

    override fun isMyCardEnabled(): Boolean =
        PolicyRepository.isActivated("cert") &&
                SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage", "key_certificate_exist", false)

    override fun getHasDigitalKeyApp(): Boolean =
        DeviceUtils.isDigitalKeyActivated()

    override fun getHasSupportedApps(): Boolean =
        SPassPref.getBoolean("has_supported_apps", false)
                && !isKidAccount

    override fun getHasSupportedSites(): Boolean =
        SPassPref.getBoolean("has_supported_sites", false)
                && !isKidAccount

    /**
     * True only when none of the three local auth types is enabled.
     */
    private val isPermissionAllOff: Boolean
        get() = !BiometricUtils.isEnabledStateForLocalAuth("Iris") && !BiometricUtils.isEnabledStateForLocalAuth("Fingerprint")
                && !BiometricUtils.isEnabledStateForLocalAuth("ppp")

    /**
     * Keeps at most one live subscription, and only while the "cert" policy is active.
     * distinctUntilChanged means a repeated unchanged value posts no event. Because the
     * subscription sits in compositeDisposable, onFinish disposes it, and a later call subscribes
     * again since isDisposed is then true.
     */
    internal fun observeCertificateExist() {
        if (PolicyRepository.isActivated("cert")
                && (certificateExistDisposable == null || certificateExistDisposable!!.isDisposed())) {
            certificateExistDisposable = SharedPreferenceUtil.subscribeBoolean(context, "pass_mDL_storage", "key_certificate_exist", false)
                    .distinctUntilChanged()
                    .subscribe { certExist ->
                        AppLog.i(TAG, "checkMyCardSupport cert $certExist")
                        updateDashboardList(true)
                    }
                    .apply { compositeDisposable.add(this) }
        }
    }

    /**
     * Clears the matching manual-off preference and shows a toast. Any other auth type is ignored.
     */
    private fun setEnabledByUser(authType: String) {
        AppLog.i("DashboardActivity", "setEnabledByUser : $authType")
        when (authType) {
            "Fingerprint" -> {
                SPassPref.set("fingerprint_off", false)
                Toast.makeText(context, context.getString(R.string.finger_print_turned_on, FeaturedString.getAppName()), Toast.LENGTH_SHORT).show()
            }
            "Iris" -> {
                SPassPref.set("iris_off", false)
                Toast.makeText(context, context.getString(R.string.iris_turned_on, FeaturedString.getAppName()), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Posts event code 1 with the force flag. The BehaviorSubject replays the last such event to
     * late subscribers.
     */
    internal fun updateDashboardList(force: Boolean) {
        _eventObservable.onNext(Bundle().apply {
            putInt("event_code", 1)
            putBoolean("event_extra_force", force)
        })
    }

    /**
     * Calls itself with the same emitter while hasMore is set. The Observable finishes only after the
     * last batch is saved, and each batch is saved before the next request. Any failed request
     * ends the chain with false, keeping the batches already saved.
     */
    private fun requestAnnouncementList(emitter: ObservableEmitter<Boolean>) {
        compositeDisposable.add(announcementManager.getAnnouncements(10)
                .compose(RxUtils.asyncObservable())
                .subscribe({ announcementData ->
                    AnnounceListHelper.saveAnnouncementList(announcementData)
                    if (announcementData.hasMore) {
                        AppLog.i(TAG, "Requesting more announcement data")
                        requestAnnouncementList(emitter)
                    } else {
                        emitter.onNext(true)
                        emitter.onComplete()
                    }
                }, { error ->
                    AppLog.w(TAG, "requestAnnouncementList onErrorResponse $error")
                    emitter.onNext(false)
                    emitter.onComplete()
                }))
    }

    /**
     * Saves the response flags into preferences, with the nullable new-sites and new-apps flags
     * defaulting to false, and passes the registered push types to pushManager. It then emits true
     * directly, or only after the announcement chain ends when a new announcement exists. Errors
     * from getAppInfo reach the subscriber of updatePolicy.
     */
    private fun requestAppInformation(): Observable<Boolean> {
        AppLog.i(TAG, "requestAppInformation")
        return appManager
                .getAppInfo()
                .flatMap { response ->
                    AppLog.d(TAG, "requestAppInformation $response")
                    SPassPref.set("new_announcement_exist", response.newAnnouncement)
                    SPassPref.set("key_4_bool__new_sites_data_exist", response.newSupportedSites ?: false)
                    SPassPref.set("key_6_bool__new_apps_data_exist", response.newSupportedApps ?: false)
                    SPassPref.set("has_supported_apps", response.enabledSupportedApps)
                    SPassPref.set("has_supported_sites", response.enabledSupportedSites)
                    SPassPref.set("has_supported_sites_using_push", response.enabledSupportedSitesUsingPush)
                    pushManager.updateServerMissedPushTokens(response.registeredPushTypes)
                    Observable.create { emitter ->
                        if (response.newAnnouncement) {
                            requestAnnouncementList(emitter)
                        } else {
                            emitter.onNext(true)
                            emitter.onComplete()
                        }
                    }
                }
    }
}

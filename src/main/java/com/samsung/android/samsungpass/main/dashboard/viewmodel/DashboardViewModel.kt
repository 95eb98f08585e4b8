/*
 * Declares what the main dashboard needs from its view model: launch and intent handling, tips,
 * per-item counts, a stream of dashboard lists, update and policy checks, migration flags, UPI and
 * digital key refreshes, and biometric and two-step verification state. Results come back either
 * directly, as one-shot Single values, or as Observable streams.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.samsungpass.digitalkey.KeyModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable

interface DashboardViewModel {
    fun isRegisterTypeNone(): Boolean
    fun isAutofillFormFragmentOnly(): Boolean

    var isFromOnboarding: Boolean
    var isFromPcVerify: Boolean
    fun isSpayIntentForMDLTab(): Boolean

    val newAnnouncementsCount: Int
    val announcementCount: Int
    val extraLaunchMode: String?

    var showWalletUpgradeNotNow: Boolean
    var isForceMigrationTarget: Boolean
    /**
     * The launcher's input type is star-projected, so this property can hold a launcher for any
     * input type.
     */
    var digitalKeyLauncher: ActivityResultLauncher<*>?

    fun getIsUseBiometricFromSettings(): Boolean

    fun onTipsCloseClick()
    fun onTipsOkClick(view: View)
    val dashboardTipsText: TipsModel?
    val digitalKeysSubject: Observable<List<KeyModel>>
    val needMigrationPage : Boolean
    /**
     * Each TipsStatus emission carries both a new and an old value, so a subscriber can compare
     * them.
     */
    fun subscribeTipsStatus(): Observable<TipsStatus>

    fun handleExternalIntent(intent: Intent)
    fun refreshGroup(group: Int)
    fun updateDashboardList(update: Boolean)
    fun updateDeviceNameIfRequired()
    fun isAddAppIconChecked(): Boolean
    fun checkAutoSyncBackup()
    fun needStandAloneSettingForBiometrics(): Boolean
    fun leadRegisterBiometric(): Boolean
    fun isTwoStepVerificationOff(): Boolean
    fun hasUpdate(): Boolean
    fun updateUpi()
    fun updateDigitalKeys()
    fun checkNormalUpdateExist(): Single<Int>
    fun requestReAcceptTOS(): Single<Boolean>
    fun updatePolicy(): Observable<Boolean>
    fun startObserveDbChange()
    fun hasSupportedSites(): Boolean
    fun updateFullList()
    /**
     * Each DashboardListModel emission pairs the list with its forceRefresh flag.
     */
    val dashboardList: Observable<DashboardListModel>
    /**
     * The item key passed here is the same one getCount accepts, which returns a value directly.
     */
    fun subscribeCount(item: Int): Observable<Int>

    fun getCount(item: Int): Int
    fun checkValidLaunch(activity: AppCompatActivity)

    fun initTips()

    fun hasSupportedApps(): Boolean
}

/*
 * Decides whether the user should be sent to the wallet app for pass provisioning, and launches
 * that move. isWalletPassTarget first runs quick synchronous gates: a move count kept in shared
 * preferences must be below three, the call must not come from another app, and both the
 * pass/account and wallet conditions must hold. Only then does it run an async chain: a
 * wallet-support check with a two-second timeout, then a wallet-user check. moveToWallet raises
 * the stored count each time it runs, so repeated moves eventually make the check return false.
 */
package com.samsung.android.samsungpass.intro

import android.content.ActivityNotFoundException
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.helper.MethodAccessHelper
import com.samsung.android.samsungpass.common.helper.WalletProvisioningHelper
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

object WalletPassTarget {
    private const val TAG = "WalletPassTarget"
    /**
     * Once the stored move count reaches this value, checkWalletPassStatus returns false without
     * running any other check.
     */
    private const val MAX_MOVE_COUNT = 3

    private fun checkWalletPassStatus(fromOtherApp: Boolean): Observable<Boolean> {
        val moveCnt = getMoveCount()
        AppLog.i(TAG, "checkWalletPassStatus - getMoveCnt:$moveCnt, fromOtherApp:$fromOtherApp")

        // The gates short-circuit from left to right, so the cheaper ones skip the account and
        // wallet queries; for example, a stored count of 3 returns false straight away.
        if (moveCnt >= MAX_MOVE_COUNT || fromOtherApp || !checkPassCondition() || !checkWalletCondition()) {
            return Observable.just(false)
        }

        return try {
            // The result emits exactly one value and then completes; a timeout or any error in the
            // inner chain is turned into false, so subscribers never receive onError.
            Observable.create { source ->
                WalletProvisioningHelper.checkWalletSupported().compose(RxUtils.fullAsyncSingle())
                    .timeout(2, TimeUnit.SECONDS)
                    .toObservable()
                    .flatMap({ supported ->
                        AppLog.i(TAG, "checkWalletPassStatus #1 - supported:$supported")
                        // The wallet-user check runs only when the wallet reports support;
                        // otherwise the chain emits false.
                        if (supported) {
                            MethodAccessHelper.checkWalletUser.invoke() as Observable<Boolean>
                        } else {
                            Observable.just(false)
                        }
                    })
                    .subscribe({ pass ->
                        AppLog.i(TAG, "checkWalletPassStatus #2 - walletPassTarget:$pass")
                        source.onNext(pass)
                        source.onComplete()
                    }, { error ->
                        AppLog.e(TAG, "checkWalletPassStatus - error:${error.message}")
                        source.onNext(false)
                        source.onComplete()
                    })
            }
        } catch (exception: Exception) {
            AppLog.e(TAG, "checkWalletPassStatus - Exception:${exception.message}")
            Observable.just(false)
        }
    }

    /**
     * Returns true only when the pass is not signed up, the account is signed in and no wallet
     * migration is in progress.
     */
    private fun checkPassCondition(): Boolean {
        val isSignedUp = FrameworkUtils.isSignedUp()
        AppLog.i(TAG, "checkPassCondition - passSignedIn:$isSignedUp")
        if (!isSignedUp) {
            val isSignedIn = SamsungAccountHelper.getInstance().isSignedIn()
            AppLog.i(TAG, "checkPassCondition - samsungAccountSignedIn:$isSignedIn")
            if (isSignedIn) {
                val walletOnMigration = WalletUtil.getWalletOnMigration()
                AppLog.i(TAG, "checkPassCondition - walletOnMigration:$walletOnMigration")
                if (!walletOnMigration) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true only when the wallet app is not ready, pass provisioning is supported and the
     * account is not a kids account the wallet rejects.
     */
    private fun checkWalletCondition(): Boolean {
        val isWalletAppReady = WalletUtils.isWalletAppReady()
        AppLog.i(TAG, "checkWalletCondition - walletAppReady:$isWalletAppReady")
        if (!isWalletAppReady) {
            val isSupportWalletPassProvision = WalletUtils.isSupportWalletPassProvision()
            AppLog.i(TAG, "checkWalletCondition - supportWalletPassProvision:$isSupportWalletPassProvision")
            if (isSupportWalletPassProvision) {
                val isKidsAccountAndNotSupportedByWallet = SamsungAccountHelper.getInstance().isKidsAccountAndNotSupportedByWallet()
                AppLog.i(TAG, "checkWalletCondition - kidsAccountAndNotSupportedByWallet:$isKidsAccountAndNotSupportedByWallet")
                if (!isKidsAccountAndNotSupportedByWallet) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Reads the persisted move count, which defaults to 0 when the key is absent.
     */
    private fun getMoveCount(): Int {
        return SharedPreferenceUtil.getInt(
            SamsungPassApplicationContext.getApplicationContext(),
            "pass_permanent_storage",
            "key_wallet_pass_move_count",
            0
        )
    }

    /**
     * Works as a read-then-write on the same key; for example, a stored count of 1 with cnt 1 is
     * saved as 2.
     */
    private fun increaseMoveCount(cnt: Int = 1) {
        val oldMoveCount = getMoveCount()
        val newMoveCount = oldMoveCount + cnt
        AppLog.i(TAG, "increaseMoveCount - $oldMoveCount + $cnt")
        SharedPreferenceUtil.set(
            SamsungPassApplicationContext.getApplicationContext(),
            "pass_permanent_storage",
            "key_wallet_pass_move_count",
            newMoveCount
        )
    }

    @JvmStatic
    fun isWalletPassTarget(fromOtherApp: Boolean): Observable<Boolean> {
        AppLog.i(TAG, "isWalletPassTarget")
        return checkWalletPassStatus(fromOtherApp).compose(RxUtils.asyncObservable())
    }

    @JvmStatic
    fun moveToWallet() {
        try {
            // The count is raised before the launch, so a move counts even if the launch then
            // fails; three successful calls take the count from 0 to 3.
            increaseMoveCount()
            val intent = WalletUtils.convertWalletPassProvisioningIntent("15")
            SamsungPassApplicationContext.getApplicationContext().startActivity(intent)
            // Once the wallet activity has started, this app's activities are closed and its task
            // is removed.
            SPassActivityManager.killAllActivityAndRemoveTask()
        } catch (exception: ActivityNotFoundException) {
            // The earlier increment has already run, so a count of 0 becomes 1 and then 4, which
            // is above the limit.
            AppLog.e(TAG, "activity not found: $exception")
            // Reaching the limit stops further attempts to move to the wallet
            increaseMoveCount(MAX_MOVE_COUNT)
        }
    }
}

/*
 * Runs a safety-check screen as a ViewModel that exposes three flows to the UI: the check result,
 * the current view step and one-shot dialog messages. checkSafety subscribes to the repository's
 * Rx check on the IO scheduler and writes its result, or a zero-count state on error, into the
 * result flow. editPassword opens the item's web address or its app, falls back to a store page,
 * and logs an analytics event chosen by the current step. moveViewStep sets the step that
 * editPassword and onBackPressed read, and onCleared disposes pending checks before clearing the
 * repository.
 */
package com.samsung.android.samsungpass.safety.viewmodel

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.PackageUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.safety.model.SafetyScoreModel
import com.samsung.android.samsungpass.safety.model.SafetyUiState
import com.samsung.android.samsungpass.safety.repository.SafetyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SafetyViewModelImpl @Inject constructor(
    private val safetyRepository: SafetyRepository,
    @ApplicationContext private val context: Context
) : ViewModel(), SafetyViewModel {

    /**
     * Holds every checkSafety subscription so that onCleared can cancel any check still running.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * checkedCount stays -1 until a check finishes. A failed check sets 0, and a successful one sets
     * the state the repository returned.
     */
    private val _uiStatus: MutableStateFlow<SafetyUiState> = MutableStateFlow(SafetyUiState(checkedCount = -1))
    override val safetyResultUiStatus: StateFlow<SafetyUiState> = _uiStatus.asStateFlow()

    /**
     * The step starts at 2. editPassword and onBackPressed give 0 and 1 their own events, and any
     * other value goes to their default branch.
     */
    private val _viewStepUiStatus = MutableStateFlow(2)
    override val viewStepUiStatus: StateFlow<Int> = _viewStepUiStatus.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until current collectors take the message, and a
     * message sent while nothing collects is dropped rather than kept for a later collector.
     */
    private val _dialogUiStatus = MutableSharedFlow<String>()
    override val dialogUiStatus: SharedFlow<String> = _dialogUiStatus.asSharedFlow()

    /**
     * The subscriptions are disposed before the repository is cleared, so a check that is still
     * running delivers no callback afterwards.
     */
    public override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        safetyRepository.onCleared()
    }

    /**
     * Each call adds a new subscription and leaves earlier ones running, so repeated calls can
     * overlap and whichever finishes last sets the state.
     */
    override fun checkSafety() {
        compositeDisposable.add(
            safetyRepository.checkPasswordSafety()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The expected value is read just before the set, so the swap succeeds unless
                    // another write lands in between. It runs on an IO thread, which is allowed
                    // because StateFlow can be written from any thread.
                    _uiStatus.compareAndSet(safetyResultUiStatus.value, it)
                }, { throwable ->
                    AppLog.w(TAG, "checkSafety $throwable")
                    // Publishing checkedCount 0 moves the UI out of the -1 state that means no
                    // check has finished yet.
                    _uiStatus.compareAndSet(
                        safetyResultUiStatus.value,
                        SafetyUiState(checkedCount = 0)
                    )
                })
        )
    }

    /**
     * Step 0 logs one event and every other step logs the other, before the edit target is opened.
     */
    override fun editPassword(safetyScoreModel: SafetyScoreModel) {
        if (viewStepUiStatus.value == 0) {
            SamsungAnalyticsLog.insertEvent("038", "0353")
        } else {
            SamsungAnalyticsLog.insertEvent(
                "039",
                "0353"
            )
        }
        var startApp = false
        // A hostUrl starting with "http" (so "https" too) wins over the package name and opens in
        // a browser. NEW_TASK is required because the application context is not an Activity. When
        // there is neither a URL nor a package name, nothing opens.
        if (safetyScoreModel.hostUrl != null && safetyScoreModel.hostUrl.startsWith("http")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(safetyScoreModel.hostUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else if (safetyScoreModel.packageName.isNotEmpty()) {
            if (PackageUtil.isPackageExist(context, safetyScoreModel.packageName)) {
                // This is null for an installed package that has no launcher activity, which
                // leaves startApp false.
                val intent = context.packageManager.getLaunchIntentForPackage(safetyScoreModel.packageName)
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    startApp = true
                }
            }
            // Covers both a missing package and an installed one without a launch intent, so
            // either way the store page for that package opens.
            if (!startApp) {
                launchGooglePlay(safetyScoreModel.packageName)
            }
        }
    }

    override fun moveViewStep(step: Int) {
        // Compares against the value read on the same line, so in practice it just replaces the
        // step.
        _viewStepUiStatus.compareAndSet(viewStepUiStatus.value, step)
    }

    /**
     * Only logs an event for the current step. It does not change the step and does not navigate.
     */
    override fun onBackPressed() {
        when (viewStepUiStatus.value) {
            1 -> SamsungAnalyticsLog.insertEvent(
                "039",
                "0261"
            )
            0 -> SamsungAnalyticsLog.insertEvent(
                "038",
                "0259"
            )
            else -> SamsungAnalyticsLog.insertEvent("037", "0254")
        }
    }

    /**
     * Tries the market: scheme first, which a store app handles. If no activity takes it, the same
     * details page is opened as a web URL.
     */
    private fun launchGooglePlay(packageName: String) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    companion object {
        private const val TAG = "#SafetyViewModel"
    }

    override fun showDialog(message: String) {
        // Runs in viewModelScope because emit suspends, and the launch is cancelled once the
        // ViewModel is cleared.
        viewModelScope.launch {
            _dialogUiStatus.emit(message)
        }
    }
}

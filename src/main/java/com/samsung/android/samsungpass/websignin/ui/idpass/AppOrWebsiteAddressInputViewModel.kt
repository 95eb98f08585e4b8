/*
 * Backs a screen where the user either picks an installed app or types a website address. The app
 * list is built on the IO dispatcher when uiState is first collected, then filtered, sorted by
 * label and exposed as a StateFlow that starts empty. Picks and entered URLs go out as one-shot
 * events through shared flows without replay.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.util.images.UrlParser
import com.samsung.android.samsungpass.websignin.model.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AppOrWebsiteAddressInputViewModel : ViewModel() {

    // region Fields
    private val _onSelectApp: MutableSharedFlow<String> = MutableSharedFlow()
    /**
     * With no replay or buffer, a value emitted while nobody collects is lost.
     */
    val onSelectApp: SharedFlow<String> = _onSelectApp.asSharedFlow()

    private val _onEnterWebsite: MutableSharedFlow<String> = MutableSharedFlow()
    val onEnterWebsite: SharedFlow<String> = _onEnterWebsite.asSharedFlow()

    /**
     * Cold flow: every new upstream collection reruns getInstalledApps.
     */
    private val _appList: Flow<List<AppInfo>> = flow {
        emit(
            getInstalledApps()
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Keeps the upstream alive 5 seconds after the last subscriber leaves, so brief gaps do not
     * rebuild the list.
     */
    val uiState: StateFlow<AppOrWebsiteAddressUiState> = _appList
        .map {
            AppOrWebsiteAddressUiState(items = it)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = AppOrWebsiteAddressUiState(),
        )
    // endregion

    // region Private
    private fun getInstalledApps(): List<AppInfo> {
        val appInfoList = mutableListOf<AppInfo>()
        val context = SamsungPassApplicationContext.getApplicationContext()
        val pm: PackageManager = context.packageManager
        val packages = pm.getInstalledApplications(PackageManager.GET_META_DATA)
        packages
            .asSequence()
            // keep only apps that are neither system apps nor updated system apps
            .filter {
                it.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
            }
            .filterNot {
                // containsMatchIn searches the whole package name, so a match in the middle also
                // excludes the app.
                Regex("(com\\.samsung\\.android|com\\.sec\\.android\\.app)")
                    .containsMatchIn(it.packageName)
            }
            .map {
                AppInfo(
                    title = it.loadLabel(pm).toString(),
                    packageName = it.packageName,
                )
            }
            .sortedBy {
                // Plain String ordering is case-sensitive, so uppercase titles sort before
                // lowercase ones.
                it.title
            }
            .toCollection(appInfoList)
        return appInfoList
    }
    // endregion

    // region Public
    fun onSelectApp(packageName: String) {
        // The event is logged even if nothing collects onSelectApp.
        SamsungAnalyticsLog.insertEvent("050", "0352")
        viewModelScope.launch {
            _onSelectApp.emit(packageName)
        }
    }

    fun onEnterWebsite(url: String) {
        viewModelScope.launch {
            _onEnterWebsite.emit(url)
        }
    }

    /**
     * - WEB_URL 형식 체크
     * - protocol 체크
     * - base domain 체크
     *
     * @param url 입력된 웹사이트 주소
     */
    fun isValidWebUrl(url: String?): Boolean {
        if (url == null) return false

        val isWebUrl = Patterns.WEB_URL.matcher(url).matches()
        val protocol = UrlParser.getProtocol(url)
        val base = UrlParser.getBaseDomain(if (protocol.isEmpty()) "https://$url" else url)

        // Both checks must pass, so a WEB_URL match with no base domain is rejected.
        return isWebUrl && !base.isNullOrEmpty()
    }
    // endregion
}

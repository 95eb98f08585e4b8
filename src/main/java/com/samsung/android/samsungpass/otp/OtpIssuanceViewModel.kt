/*
 * Builds the list of sign-in entries shown when issuing an OTP and relays user actions as one-shot
 * events. The repository's app/website entries and manually added entries are combined into one
 * list with a header before each non-empty group, and the list ends with an "add" entry. Entries
 * matching `callingPackage` or `issuer` are also copied into a group at the top. The list is
 * rebuilt only when either repository flow emits, so these two properties are read at that moment.
 * The list is exposed to the UI as `uiState`.
 */
package com.samsung.android.samsungpass.otp

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.otp.data.SignInInfoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class OtpIssuanceViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val signInInfoRepository: SignInInfoRepository,
) : ViewModel() {
    /**
     * Each event flow uses the default `MutableSharedFlow` settings with no replay, so an event
     * emitted while nothing is collecting is lost.
     */
    private val _openAddSignInInfoEvent = MutableSharedFlow<Boolean>()
    val openAddSignInInfoEvent = _openAddSignInInfoEvent.asSharedFlow()

    private val _onClickSignInInfoItemEvent = MutableSharedFlow<Long>()
    val onClickSignInInfoItemEvent = _onClickSignInInfoItemEvent.asSharedFlow()

    private val _onSaveOtpEvent = MutableSharedFlow<Boolean>()
    val onSaveOtpEvent = _onSaveOtpEvent.asSharedFlow()

    /**
     * `combine` emits nothing until both repository flows have emitted once, then rebuilds the
     * whole list whenever either one emits.
     */
    private val _signInInfoList: Flow<List<SignInInfo>> =
        combine(
            signInInfoRepository.getAppWebSignInInfo(),
            signInInfoRepository.getManualSignInInfo()
        ) { appWebSignInInfo, manualSignInInfo -> buildSingInInfoList(appWebSignInInfo, manualSignInInfo) }

    /**
     * `WhileSubscribed(5_000)` keeps the upstream collection alive for five seconds after the last
     * collector stops; until the first list arrives, collectors see an empty
     * `SignInInfoUiState()`.
     */
    val uiState: StateFlow<SignInInfoUiState> = _signInInfoList
        .map { signInInfoList -> SignInInfoUiState(signInInfoList) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = SignInInfoUiState()
        )

    /**
     * For example, take two app entries where the first matches, and one manual entry. The result
     * is: matched header "label (1)", matched entry, app header, both app entries, manual header,
     * manual entry, and the Add entry. The matched entry therefore appears twice.
     */
    private fun buildSingInInfoList(
        appWebsiteSingInInfo: List<SignInInfo>,
        manualSignInInfo: List<SignInInfo>,
    ): List<SignInInfo> {
        val result = mutableListOf<SignInInfo>()
        val filteredSignInInfo = mutableListOf<SignInInfo>()
        if (appWebsiteSingInInfo.isNotEmpty()) {
            val appWebsiteHeaderText = context.getString(
                R.string.header_app_website_sign_in_info,
                appWebsiteSingInInfo.size
            )
            val header = SignInInfo.Header(appWebsiteHeaderText)
            result.add(header)
            result.addAll(appWebsiteSingInInfo)
            filteredSignInInfo.addAll(appWebsiteSingInInfo.filter { isPackageMatching(it) })
        }

        if (manualSignInInfo.isNotEmpty()) {
            val manualHeaderText = context.getString(
                R.string.header_manually_added_sign_in_info,
                manualSignInInfo.size
            )
            val header = SignInInfo.Header(manualHeaderText)
            result.add(header)
            result.addAll(manualSignInInfo)
            filteredSignInInfo.addAll(manualSignInInfo.filter { isPackageMatching(it) })
        }

        // Entries matching the calling app or issuer are repeated at the top under their own header.
        if (filteredSignInInfo.isNotEmpty()) {
            // `isPackageMatching` returns true only for `SignInInfo.Item`, so every filtered entry
            // is an `Item` and the cast holds. The label comes from the first match only.
            val filteredHeaderText =
                getAppLabel(filteredSignInInfo[0] as SignInInfo.Item) + " (${filteredSignInInfo.size})"
            val header = SignInInfo.Header(filteredHeaderText)
            // The header goes in at index 0 and the matches at index 1, which puts them in front
            // of every other group.
            result.add(0, header)
            result.addAll(1, filteredSignInInfo)
        }

        // The Add entry is always appended last, so with both sources empty the list holds only
        // this entry.
        val addSingInInfoText = context.getString(R.string.add_sign_in)
        result.add(SignInInfo.Add(addSingInInfoText))
        return result
    }

    /**
     * A non-empty `issuer` takes precedence. Otherwise the entry's title is used, or an empty
     * string when the entry is null.
     */
    private fun getAppLabel(signInInfo: SignInInfo.Item?): String {
        var label = issuer
        if (label.isEmpty()) {
            label = signInInfo?.title ?: ""
        }
        return label
    }

    /**
     * An entry matches if its package name equals `callingPackage` exactly, or if `issuer` is
     * non-empty and the title contains it, ignoring case. Headers and the Add entry never match.
     */
    private fun isPackageMatching(signInInfo: SignInInfo): Boolean {
        if (signInInfo is SignInInfo.Item) {
            return signInInfo.packageName == callingPackage ||
                    (issuer.isNotEmpty() && signInInfo.title.contains(issuer, true))
        }
        return false
    }

    fun onClickSignInInfoItem(id: Long) {
        viewModelScope.launch {
            _onClickSignInInfoItemEvent.emit(id)
        }
    }

    fun openAddSignInInfo() {
        viewModelScope.launch {
            _openAddSignInInfoEvent.emit(true)
        }
    }

    /**
     * The saved event is emitted only after `signInInfoRepository.saveOtp` returns inside the same
     * coroutine; if that call throws, no event is emitted.
     */
    fun saveOtp(id: Long, uriString: String) {
        viewModelScope.launch {
            signInInfoRepository.saveOtp(id, uriString)
            _onSaveOtpEvent.emit(true)
        }
    }

    /**
     * These are plain mutable fields, not flows, so changing them does not rebuild the list by
     * itself.
     */
    var callingPackage: String = ""
    var issuer = ""
}

/*
 * Builds the linked consent text shown when terms or privacy notices change, and reports which
 * agreement document the user wants to open. Consent data is loaded through ConsentManager into
 * agreementMap and agreedIds, and agreeLatestConsents later sends agreedIds back, so
 * loadRequiredConsents must finish before agreeing. The text builders pick a string resource based
 * on which keys ("PN", "TC") the data holds and on the GDPR policy. They then turn the marked
 * parts of that text into TOSClickableSpan links. Tapping a link pushes its mode and data into
 * pageModeBehaviorSubject for the UI to act on.
 */
package com.samsung.android.samsungpass.remote.tnc

import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiTextUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.HashMap
import java.util.LinkedList
import javax.inject.Inject

@HiltViewModel
class AgreementViewModel @Inject constructor(private val consentManager: ConsentManager) : ViewModel() {

    /**
     * Link span that does not navigate by itself; it only reports the tap, carrying a mode such as
     * MODE_TNC or MODE_PRIVACY_POLICY together with that document's data.
     */
    inner class TOSClickableSpan(var mAgreementData: AgreementData?, var mTOSType: Int) :
        ClickableSpan() {
        override fun onClick(view: View) {
            // A BehaviorSubject replays its latest value, so an observer that subscribes later
            // still receives the most recent tap.
            pageModeBehaviorSubject.onNext(Pair(mTOSType, mAgreementData))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The colour comes from the application context rather than from the view's own theme.
            ds.color = SamsungPassApplicationContext.getApplicationContext()
                .getColor(R.color.link_text_color)
        }
    }

    val context: Context = SamsungPassApplicationContext.getApplicationContext()
    /**
     * Starts as AGREEMENT_MODE_MAIN, and nothing in this class changes it.
     */
    var currentPageMode: Int = AGREEMENT_MODE_MAIN
    val onTOSVerified: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val pageModeBehaviorSubject: BehaviorSubject<Pair<Int, AgreementData?>> = BehaviorSubject.create()
    var agreementMap: Map<String, AgreementData> = HashMap<String, AgreementData>()
    /**
     * Stays empty until loadRequiredConsents stores the server's list; if agreeLatestConsents runs
     * before that, it sends an empty list.
     */
    var agreedIds: List<Int> = LinkedList()
    private var isGDPR = false

    private fun getLinkifiedTextOnGdpr(
        data: Map<String, AgreementData>,
        updatedCount: Int,
        isPPUpdated: Boolean,
        isTNCUpdated: Boolean
    ): SpannableString? {
        // Example: keys {PN} give count 1 and the GDPR privacy-only text; keys {PN, TC} skip to
        // the both-updated branch; keys {X} give null, so the caller falls back to its default.
        return if (updatedCount == 1) {
            if (isPPUpdated) {
                providePPOnlyForGDPR(data)
            } else if (isTNCUpdated) {
                provideTncOnly(data)
            } else null
        } else if (isPPUpdated && isTNCUpdated) {
            // When both are updated under GDPR, only the terms text with its single terms link is
            // shown, unlike the two-link text used for non-GDPR.
            provideTncOnly(data)
        } else null
    }

    private fun getLinkifiedTextOnNonGdpr(
        data: Map<String, AgreementData>,
        updatedCount: Int,
        isPPUpdated: Boolean,
        isTNCUpdated: Boolean
    ): SpannableString? {
        return if (updatedCount == 1) {
            if (isPPUpdated) {
                providePPOnlyForNonGDPR(data)
            } else if (isTNCUpdated) {
                provideTncOnly(data)
            } else null
        } else if (isPPUpdated && isTNCUpdated) {
            // Count 2 with both keys present gives one text with two links; a count of 2 with only
            // one of them present returns null.
            providePPTCForNonGDPR(data)
        } else null
    }

    private fun providePPOnlyForNonGDPR(data: Map<String, AgreementData>): SpannableString {
        // The resource's two placeholders are filled with '<' and '>', and the same characters are
        // passed on, so the marked section becomes the link; a missing "PN" entry gives a null
        // span.
        val mUpdateBody =
            String.format(context.getString(R.string.update_pn_body_non_gdpr), "<", ">")

        return UiTextUtils.makeClickableText(
            context, mUpdateBody, '<', '>',
            data["PN"]?.let {
                TOSClickableSpan(
                    it,
                    MODE_PRIVACY_POLICY
                )
            }
        )
    }

    private fun providePPTCForNonGDPR(data: Map<String, AgreementData>): SpannableString {
        // '<' and '>' mark the terms link and '{' and '}' mark the privacy link, and the span
        // arguments follow that same order.
        val mUpdateBody =
            String.format(context.getString(R.string.update_policies_non_gdpr_body), "<", ">", "{", "}")

        return UiTextUtils.makeClickableText(
            context, mUpdateBody, '<', '>', '{', '}',
            data["TC"]?.let { TOSClickableSpan(it, MODE_TNC) },
            data["PN"]?.let { TOSClickableSpan(it, MODE_PRIVACY_POLICY) }
        )
    }

    private fun provideTncOnly(data: Map<String, AgreementData>): SpannableString {
        val mUpdateBody = String.format(context.getString(R.string.update_tc_body), "<", ">")

        return UiTextUtils.makeClickableText(
            context, mUpdateBody, '<', '>',
            data["TC"]?.let { TOSClickableSpan(it, MODE_TNC) }
        )
    }

    fun agreeLatestConsents(): Completable {
        // fromSingle drops the server's reply; the Completable finishes when the Single succeeds
        // and fails with the Single's error.
        return Completable.fromSingle(consentManager.consentAgree(agreedIds))
    }

    fun getLinkifiedTnCText(data: Map<String, AgreementData>): SpannableString {
        // The size counts every key, so an extra key changes the branch; for example {PN, X} gives
        // count 2 without both keys, so the default text is returned.
        val updatedCount = data.size
        val isPPUpdated = data.containsKey("PN")
        val isTNCUpdated = data.containsKey("TC")
        AppLog.d(TAG, "printing keys")
        for (key in data.keys) {
            AppLog.d(TAG, " key: $key")
        }
        // This fallback is formatted with an empty string and has no clickable part.
        val defaultLinkifiedText = SpannableString(
            String.format(
                context.getString(R.string.welcome_page_to_continue_single_agreement),
                ""
            )
        )

        AppLog.d(
            TAG,
            "updated count : " + updatedCount
                    + " isPPUpdated " + isPPUpdated
                    + " isTNCUpdated " + isTNCUpdated
        )

        // The elvis operator applies to the result of the whole if, so a null from either branch
        // becomes the default text.
        return if (isGDPR()) {
            getLinkifiedTextOnGdpr(data, updatedCount, isPPUpdated, isTNCUpdated)
        } else {
            getLinkifiedTextOnNonGdpr(data, updatedCount, isPPUpdated, isTNCUpdated)
        } ?: defaultLinkifiedText
    }

    /**
     * The result is read from the "gdpr" policy on every call; the value stored by setGDPR only
     * appears in the log line.
     */
    fun isGDPR(): Boolean {
        AppLog.i(TAG, "*mIsGDPR=$isGDPR")
        // check if gdpr enabled or not
        return PolicyRepository.getPolicyBoolean("gdpr")
    }

    fun loadLatestAgreementMap(): Completable {
        // The map step stores the loaded data as a side effect when the Single succeeds; the value
        // itself is dropped by fromSingle.
        return Completable.fromSingle(consentManager.getAgreementDataTotal().map { data ->
            agreementMap = data
        })
    }

    fun loadRequiredConsents(): Completable {
        // agreementMap is copied from consentManager only after checkRequiredConsent emits, and
        // the emitted list becomes the ids that agreeLatestConsents sends.
        return Completable.fromSingle(consentManager.checkRequiredConsent(true).map { list ->
            agreementMap = consentManager.agreementMap
            agreedIds = list
        })
    }

    public override fun onCleared() {
        super.onCleared()
        // Completing both subjects ends any open subscriptions, and later onNext calls from a span
        // that is still alive are ignored.
        onTOSVerified.onComplete()
        pageModeBehaviorSubject.onComplete()
    }

    fun providePPOnlyForCPRA(data: Map<String, AgreementData>): SpannableString {
        // The tablet or phone body is chosen here; the app name fills four placeholders before the
        // '<' and '>' markers, so the argument count must match the chosen resource.
        val mCPRABody = String.format(
            context.getString(
                if (SystemFeature.isTabletDevice(context))
                    R.string.cpra_dialog_body_tablet
                else
                    R.string.cpra_dialog_body
            ),
            FeaturedString.getAppName(),
            FeaturedString.getAppName(),
            FeaturedString.getAppName(),
            FeaturedString.getAppName(),
            "<",
            ">"
        )
        return UiTextUtils.makeClickableText(
            context, mCPRABody, '<', '>',
            data["PN"]?.let {
                TOSClickableSpan(
                    it,
                    MODE_PRIVACY_POLICY
                )
            }
        )
    }

    fun providePPOnlyForGDPR(data: Map<String, AgreementData>): SpannableString {
        val mUpdateBody =
            String.format(context.getString(R.string.update_pn_body_gdpr), "<", ">")

        return UiTextUtils.makeClickableText(
            context, mUpdateBody, '<', '>',
            data["PN"]?.let {
                TOSClickableSpan(
                    it,
                    MODE_PRIVACY_POLICY
                )
            }
        )
    }

    fun setGDPR(isGDPR: Boolean) {
        this.isGDPR = isGDPR
    }

    companion object {
        const val TAG = "AgreementViewModel"
        const val KEY_UIMODE = "key_viewMode"
        const val AGREEMENT_MODE_MAIN = 1
        const val AGREEMENT_MODE_SUB = 2
        const val KEY_AGREEMENT_DATA = "key_agreement_data"
        const val MODE_INTERNET_MIGRATION = 3
        const val MODE_CPRA = 6

        // mode
        const val MODE_TNC: Int = 4
        const val MODE_PRIVACY_POLICY: Int = 5
        const val DETAIL_TYPE_WEB = "1"
    }
}

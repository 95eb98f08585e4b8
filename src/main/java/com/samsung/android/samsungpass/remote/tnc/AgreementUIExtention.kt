/*
 * Extension functions on AgreementFragment that run the consent dialogs shown when policies
 * change. prepareAgreementDialog is the entry point: it either reshows an existing dialog or loads
 * agreement data and then opens one of two flows. The CPRA flow offers accept (agreeCPRA, or a
 * family-organizer password check for kids accounts) and reject (deleteConfirmDialog leading to
 * withdrawCPRA when auto sync is on). The other flow shows the updated-policies dialog and calls
 * acceptAgreement. All of them share compositeDisposable, the one mAlertDialogBuilder,
 * mProgressBar and activityViewModel, and a flow ends by emitting true on onTOSVerified or by
 * showing the app-terminating dialog.
 */
package com.samsung.android.samsungpass.remote.tnc

import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.remote.server.ResetManager
import io.reactivex.rxjava3.core.Single

/**
 * Looks up the "USA_SENSI" consent, takes its integer id and sends an agreement for that single
 * id. Whether the server returns true, returns false or the chain fails, the progress bar is
 * hidden and onTOSVerified still gets true, so a failed CPRA agreement never blocks the flow.
 */
fun AgreementFragment.agreeCPRA() {
    (activity as? SPassBaseActivity)?.showProgressBar(true)
    compositeDisposable.add(ConsentManager.getInstance().getConsent("USA_SENSI")
        .flatMap {
            // An exception thrown while reading the id goes to the error callback, not the success
            // one.
            val id = it.get("id").getAsInt()
            ConsentManager.getInstance().consentAgree(listOf(id))
        }.compose(RxUtils.asyncSingle())
        .subscribe({
            // Only a true result records status 1; a false result or an error leaves the stored
            // CPRA status unchanged.
            if (it) {
                AppLog.i(AgreementFragment.TAG, "flow: CPRA agreed success")
                // 1: consent agreed
                SPassPref.set("KEY_55_INT_STATUS_CPRA_CONSENT", 1)
            } else {
                AppLog.e(AgreementFragment.TAG, "CPRA agree ERROR")
            }
            (activity as? SPassBaseActivity)?.showProgressBar(false)
            activityViewModel.onTOSVerified.onNext(true)
        }, {
            AppLog.e(AgreementFragment.TAG, "CPRA agree ERROR ${it.message}")
            (activity as? SPassBaseActivity)?.showProgressBar(false)
            activityViewModel.onTOSVerified.onNext(true)
        }))
}

/**
 * Withdraws the same "USA_SENSI" consent. Local cleanup runs inside the chain before the UI is
 * updated, and the UI handlers emit onTOSVerified true on success and on error alike.
 */
fun AgreementFragment.withdrawCPRA() {
    AppLog.i(AgreementFragment.TAG, "flow: CPRA withdraw success")
    (activity as? SPassBaseActivity)?.showProgressBar(true)
    compositeDisposable.add(
        ConsentManager.getInstance().getConsent("USA_SENSI")
            .flatMap {
                val id = it.get("id").getAsInt()
                ConsentManager.getInstance().consentWithdraw(arrayListOf(id))
            }.flatMap {
                // Wraps the local side effects so they run as part of the chain, before the
                // subscribe handlers. It always succeeds with true, so the handlers cannot tell a
                // refused withdrawal from an accepted one.
                Single.create<Boolean> { e ->
                    if (it) {
                        AppLog.i(AgreementFragment.TAG, "flow: CPRA withdraw success")
                        // Local data is cleared and the auto-sync preference turned off only when
                        // auto sync is enabled; otherwise only the status changes to 2.
                        if (SCloudSyncManager.getEnabledSyncAuto()) {
                            AppLog.i(AgreementFragment.TAG, "flow: CPRA withdraw clear all data")
                            ResetManager.clearDB(3, false)
                            SPassPref.set("KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE", false)
                        }
                        // 2: consent withdrawn
                        SPassPref.set("KEY_55_INT_STATUS_CPRA_CONSENT", 2)
                    } else {
                        AppLog.e(AgreementFragment.TAG, "CPRA withdraw ERROR")
                    }
                    e.onSuccess(true)
                }
            }.compose(RxUtils.asyncSingle())
            .subscribe({
                (activity as? SPassBaseActivity)?.showProgressBar(false)
                activityViewModel.onTOSVerified.onNext(true)
            }, {
                AppLog.e(AgreementFragment.TAG, "CPRA withdraw ERROR ${it.message}")
                (activity as? SPassBaseActivity)?.showProgressBar(false)
                activityViewModel.onTOSVerified.onNext(true)
            })
    )
}

/**
 * Shows the CPRA accept/reject dialog. The empty button lambdas only make the dialog create both
 * buttons. The real handlers are attached to the Button views after show(), because getButton
 * returns them only once the dialog is shown, and a handler set this way also keeps the dialog
 * from closing by itself on click.
 */
fun AgreementFragment.showCPRAAgreementDialog() {
    val bodyViews = requireActivity().layoutInflater.inflate(R.layout.dialog_agreement_updated, null)
    val mAgreementTnctv = bodyViews.findViewById<TextView>(R.id.agreement_tnc)!!
    // LinkMovementMethod makes the links in the privacy-policy text clickable.
    mAgreementTnctv.text = activityViewModel.providePPOnlyForCPRA(activityViewModel.agreementMap)
    mAgreementTnctv.visibility = View.VISIBLE
    mAgreementTnctv.movementMethod = LinkMovementMethod.getInstance()

    val message = FeaturedString.getAppName().let { getString(R.string.cpra_dialog_title, it) }
    val posBtnStr = getString(R.string.accept_btn)
    val negBtnStr = getString(R.string.reject_btn)

    mAlertDialogBuilder?.apply {
        setTitle(message)
        setView(bodyViews)
        setPositiveButton(posBtnStr) { _, _ -> }
        setNegativeButton(negBtnStr) { _, _ -> }
        setCancelable(false)
    }
    mAlertDialog = mAlertDialogBuilder?.create()?.apply {
        if (!isShowing) {
            show()
        }
        setCanceledOnTouchOutside(false)
        (getButton(DialogInterface.BUTTON_NEGATIVE)).apply {
            setTextColor(resources.getColor(R.color.main_text_color, context.theme))
            // Reject reads the auto-sync setting through a Single. If it is on, the delete
            // confirmation opens over this dialog, which stays open. If it is off, or the check
            // fails, the dialog is dismissed and the flow continues.
            setOnClickListener {
                mProgressBar?.visibility = View.VISIBLE
                compositeDisposable.add(
                    Single.create<Boolean> {
                        it.onSuccess(SCloudSyncManager.getEnabledSyncAuto())
                    }.compose(RxUtils.asyncSingle())
                        .subscribe({
                            mProgressBar?.visibility = View.GONE
                            if (it) {
                                deleteConfirmDialog()
                            } else {
                                mAlertDialog?.dismiss()
                                activityViewModel.onTOSVerified.onNext(true)
                            }
                        }, {
                            mProgressBar?.visibility = View.GONE
                            AppLog.e(AgreementFragment.TAG, "showCPRAAgreementDialog error : ${it.message}")
                            mAlertDialog?.dismiss()
                            activityViewModel.onTOSVerified.onNext(true)
                        })
                )
            }
        }

        (getButton(DialogInterface.BUTTON_POSITIVE)).apply {
            setTextColor(resources.getColor(R.color.main_text_color, context.theme))
            setOnClickListener {
                // Kids accounts must pass the family organizer's password screen before agreeing.
                // Other accounts call agreeCPRA directly. This dialog is not dismissed in either
                // case.
                if (SamsungAccountHelper.getInstance().isKidsAccount) {
                    familyOrganizerConfirmPWActivityLauncher.launch(SamsungAccountHelper.getInstance().getIntentForFamilyOrganizerConfirmPW(true))
                } else {
                    agreeCPRA()
                }
            }
        }
    }
}

/**
 * Asks the user to confirm the withdrawal. It reuses mAlertDialogBuilder, which overwrites the
 * title, view and buttons set for the CPRA dialog. The new dialog is stored in confirmDialog, so
 * mAlertDialog still refers to the CPRA dialog underneath.
 */
fun AgreementFragment.deleteConfirmDialog() {
    val bodyViews = this.requireActivity().layoutInflater.inflate(R.layout.dialog_agreement_updated, null)
    val mAgreementTnctv = bodyViews.findViewById<TextView>(R.id.agreement_tnc)!!

    mAgreementTnctv.text = getString(R.string.cpra_delete_dialog_body, FeaturedString.getAppName())
    mAgreementTnctv.visibility = View.VISIBLE

    val message = FeaturedString.getAppName().let {
        getString(R.string.cpra_delete_dialog_title, it)
    }
    val posBtnStr = getString(R.string.action_delete)
    val negBtnStr = getString(R.string.back_btn)

    mAlertDialogBuilder?.apply {
        setTitle(message)
        setView(bodyViews)
        setPositiveButton(posBtnStr) { _, _ -> }
        setNegativeButton(negBtnStr) { _, _ -> }
        setCancelable(false)
    }
    confirmDialog = mAlertDialogBuilder?.create()?.apply {
        if (!isShowing) {
            show()
        }
        setCanceledOnTouchOutside(false)
        (getButton(DialogInterface.BUTTON_NEGATIVE)).apply {
            setTextColor(resources.getColor(R.color.main_text_color, context.theme))
            // Back closes only the confirmation, leaving the CPRA dialog showing for another
            // choice.
            setOnClickListener {
                confirmDialog?.dismiss()
            }
        }

        (getButton(DialogInterface.BUTTON_POSITIVE)).apply {
            // The delete button is tinted red, unlike the neutral color used for the other
            // buttons. Pressing it starts the withdrawal without dismissing either dialog.
            setTextColor(resources.getColor(R.color.functional_red_text, context.theme))
            setOnClickListener {
                withdrawCPRA()
            }
        }
    }
}

/**
 * Reuses an existing dialog only when both the dialog and its builder exist; otherwise it loads
 * data and builds a new dialog.
 */
fun AgreementFragment.prepareAgreementDialog() {
    if (mAlertDialog == null || mAlertDialogBuilder == null) {
        if (isCPRA) {
            // In the CPRA path, a load failure ends the flow through onTOSVerified instead of
            // terminating the app.
            mProgressBar?.visibility = View.GONE
            compositeDisposable.add(activityViewModel.loadLatestAgreementMap()
                .compose(RxUtils.asyncCompletable())
                .subscribe({
                    showCPRAAgreementDialog()
                }, {
                    AppLog.e(AgreementFragment.TAG, "loadLatestAgreementMap error : ${it.message}")
                    activityViewModel.onTOSVerified.onNext(true)
                }))
        } else {
            // doOnSubscribe and doFinally pair the progress bar show and hide, so it is hidden
            // after success, error or disposal.
            compositeDisposable.add(activityViewModel.loadRequiredConsents()
                .compose(RxUtils.asyncCompletable())
                .doOnSubscribe {
                    mProgressBar?.visibility = View.VISIBLE
                }
                .doFinally {
                    mProgressBar?.visibility = View.GONE
                }
                .subscribe({
                    AppLog.i(
                        AgreementFragment.TAG,
                        "Agreement data load completed? ${activityViewModel.agreementMap}"
                    )
                    // The load is asynchronous, so the fragment may have lost its activity by the
                    // time it completes; no dialog is shown then.
                    if (activity == null) {
                        AppLog.e(AgreementFragment.TAG, "already destroyed")
                        return@subscribe
                    }
                    // An empty map means the required terms could not be fetched, and the app then
                    // shows the terminating dialog instead of a blank agreement.
                    if (activityViewModel.agreementMap.isNotEmpty()) {
                        showAgreementDialog(activityViewModel.agreementMap)
                    } else {
                        AppLog.e(
                            AgreementFragment.TAG,
                            "Terminating app because as per server there is update to TOS but we could not fetch TOS from server"
                        )
                        DialogFactory.showAppTerminatingDialog(activity)
                    }
                }, {
                    AppLog.e(AgreementFragment.TAG, "Agreement data load failed : ${it.message}")
                    if (activity == null) {
                        AppLog.e(AgreementFragment.TAG, "already destroyed")
                        return@subscribe
                    }
                    DialogFactory.showAppTerminatingDialog(activity)
                })
            )
        }
    } else {
        mAlertDialog?.show()
    }
}

/**
 * The separate privacy-policy view is filled only under GDPR when the map has "PN" and at least
 * one other entry. For example, {PN, TC} fills both text views, while {PN} alone fills only the
 * terms view.
 */
fun AgreementFragment.makeDialogBodyViews(
    agreementMap: Map<String, AgreementData>
): View {
    val bodyViews = requireActivity().layoutInflater.inflate(R.layout.dialog_agreement_updated, null)

    if (activityViewModel.isGDPR() && agreementMap.containsKey("PN") && agreementMap.size > 1) {
        val mAgreementPrivacyPolicytv = bodyViews.findViewById<TextView>(R.id.agreement_privacy_policy)!!
        mAgreementPrivacyPolicytv.text = activityViewModel.providePPOnlyForGDPR(agreementMap)
        mAgreementPrivacyPolicytv.visibility = View.VISIBLE
        mAgreementPrivacyPolicytv.movementMethod = LinkMovementMethod.getInstance()
    }

    val mAgreementTnctv = bodyViews.findViewById<TextView>(R.id.agreement_tnc)!!
    mAgreementTnctv.text = activityViewModel.getLinkifiedTnCText(agreementMap)
    mAgreementTnctv.visibility = View.VISIBLE
    mAgreementTnctv.movementMethod = LinkMovementMethod.getInstance()

    return bodyViews
}

/**
 * Shows the non-CPRA dialog. It has only a positive button, so the user can accept or leave
 * through the back key.
 */
fun AgreementFragment.showAgreementDialog(agreementMap: Map<String, AgreementData>) {
    val bodyViews = makeDialogBodyViews(agreementMap)
    var message = getString(R.string.update_policies_title, FeaturedString.getAppName())
    val posBtnStr = getString(R.string.mdl_continue_button_text)

    // A specific title is used only for a single-entry map: {PN} gets the PN title and {TC} the TC
    // title. Any map of size 2 or more keeps the generic update title.
    if (agreementMap.size == 1) {
        if (agreementMap.containsKey("PN")) {
            message = getString(R.string.update_pn_title, FeaturedString.getAppName())
        } else if (agreementMap.containsKey("TC")) {
            message = getString(R.string.update_tc_title, FeaturedString.getAppName())
        }
    }

    mAlertDialogBuilder?.apply {
        setTitle(message)
        setView(bodyViews)
        // This uses the dialog's own click listener, so the dialog closes before acceptAgreement
        // runs.
        setPositiveButton(posBtnStr) { _, _ ->
            acceptAgreement()
        }
        setCancelable(false)
    }
    mAlertDialog = mAlertDialogBuilder?.create()?.apply {
        setCanceledOnTouchOutside(false)
        // Reacts only to the back key's ACTION_UP, so one press is handled once. It cancels the
        // dialog, passes the back press to the activity and consumes the event; other keys keep
        // default handling.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                mAlertDialog?.cancel()
                activity?.onBackPressed()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        if (!isShowing) {
            show()
        }

        getButton(DialogInterface.BUTTON_POSITIVE).apply {
            setTextColor(resources.getColor(R.color.main_text_color, context.theme))
        }
        getButton(DialogInterface.BUTTON_NEGATIVE).apply {
            setTextColor(resources.getColor(R.color.main_text_color, context.theme))
        }
    }
}

/**
 * Sends an analytics event, then agrees to the latest consents. Success ends the flow through
 * onTOSVerified. Failure shows the app-terminating dialog, unlike the CPRA paths, which continue
 * after errors.
 */
fun AgreementFragment.acceptAgreement() {
    AppLog.i(AgreementFragment.TAG, "flow: Agreement accepted")
    AppLog.i(AgreementFragment.TAG, "flow: agreed : ${activityViewModel.agreedIds}")
    SamsungAnalyticsLog.insertEvent("003", "0032")
    compositeDisposable.add(
        activityViewModel.agreeLatestConsents()
            .compose(RxUtils.asyncCompletable())
            .doOnSubscribe {
                mProgressBar?.visibility = View.VISIBLE
            }
            .doFinally {
                mProgressBar?.visibility = View.GONE
            }
            .subscribe({
                AppLog.i(AgreementFragment.TAG, "flow: agreed success : ${activityViewModel.agreedIds}")
                activityViewModel.onTOSVerified.onNext(true)
            }, {
                AppLog.e(AgreementFragment.TAG, "flow: agreed fail : ${it.localizedMessage}")
                DialogFactory.showAppTerminatingDialog(context)
            })
    )
}

/*
 * Builds the Intents that open each deep-link destination; no method starts an activity, so
 * callers launch what they get back. Each method makes a new Intent and points it one of three
 * ways: at an explicit activity class from ClassAccessHelper, at an action restricted to this
 * app's package, or at an implicit action or another app's component. Many methods add the same
 * extras, such as launchType, skipAuth and NEED_QUICK_ACCESS_DIALOG. That last extra is copied
 * from the mutable needToShowAddQuickAccess flag, so the flag must be set before the builder is
 * called. signUp also writes wallet values into WalletUtil while it builds.
 */
package com.samsung.android.samsungpass.launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import dagger.hilt.android.qualifiers.ApplicationContext

import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper
import com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInManualAddActivity

import javax.inject.Inject

/**
 * Injected with the application context, which supplies the package name and the context for
 * explicit component targets. biometricHelper is read only by
 * getVerificationFingerprintOrProvision.
 */
class DeeplinkIntentCreator @Inject constructor(@ApplicationContext private val context: Context, private val biometricHelper: BiometricHelper) {
    /**
     * Shared state read at build time by autoFillList, certificateHome, certificateWelcome,
     * deviceList, importExport, partners, verificationMenu and walletAdd. The value is copied into
     * the extra when the Intent is built, so a later change does not alter Intents already
     * returned.
     */
    var needToShowAddQuickAccess = false

    /**
     * This is the only builder that adds FLAG_ACTIVITY_NEW_TASK together with CLEAR_TASK. The
     * platform applies CLEAR_TASK only alongside NEW_TASK, so the other builders clear the task
     * only if the caller adds NEW_TASK.
     */
    fun certificateSign(eventId: String, skipAuth: Boolean): Intent {
        val intent = Intent(context, ClassAccessHelper.getCertificateSignActivityClass())
        intent.putExtra("launchType", 0)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("event_id", eventId)
        intent.putExtra("skipAuth", skipAuth)
        return intent
    }

    /**
     * The caller's bundle supplies every extra, and no launchType is forced. The task is cleared
     * only when clearTask is true.
     */
    fun certificateSign(clearTask: Boolean, extra: Bundle): Intent {
        val intent = Intent(context, ClassAccessHelper.getCertificateSignActivityClass())
        intent.putExtras(extra)
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        return intent
    }

    /**
     * setPackage limits resolution of the custom action to this app, so no other app can answer
     * it.
     */
    fun aboutPasskeys(skipAuth: Boolean): Intent {
        val intent = Intent("com.samsung.android.samsungpass.action.ABOUT_PASSKEYS")
        intent.setPackage(context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("skipAuth", skipAuth)
        intent.putExtra("extra_about_mode", 6)
        return intent
    }

    /**
     * The caller's type string becomes the action; a null type leaves the Intent with no action.
     * The target is not set here.
     */
    fun addAutoFill(type: String?): Intent {
        val intent = Intent(type)
        intent.putExtra("view_mode", 0)
        // EXTRA_REFERRER holds an android-app URI built from the package name that DeviceFeature
        // returns.
        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + DeviceFeature.getHoneyboardPackageName()))
        return intent
    }

    fun autoFillList(skipAuth: Boolean, extra: Bundle?, group: Int): Intent {
        val intent = Intent(context, ClassAccessHelper.getAutoFillListActivityClass())
        intent.putExtra("launchType", 0)
        intent.putExtra("launch_from", "wallet")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // If extra is null, the value put is null. If extra has no "type" key, Bundle.getInt gives
        // 0.
        intent.putExtra("dashboard_item", extra?.getInt("type"))
        intent.putExtra("dashboard_group", group)
        intent.putExtra("skipAuth", skipAuth)
        intent.putExtra("NEED_QUICK_ACCESS_DIALOG", needToShowAddQuickAccess)
        return intent
    }

    fun autoFillSetting(skipAuth: Boolean): Intent {
        val intent = Intent("com.samsung.android.samsungpass.action.AUTOFILL_SETTING")
        intent.setPackage(context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("launchType", 0)
        intent.putExtra("skipAuth", skipAuth)
        return intent
    }

    /**
     * EnrollOnlyMode is put before putExtras, so a bundle that carries the same key overrides it.
     */
    fun biometricEnroll(extra: Bundle): Intent {
        val intent = Intent("com.samsung.android.samsungpass.action.BIOMETRIC_ENROLL")
        intent.setPackage(context.packageName)
        intent.putExtra("EnrollOnlyMode", true)
        intent.putExtras(extra)
        return intent
    }

    /**
     * Carries the sign data, event id and title as plain string extras and sets no skipAuth.
     */
    fun certificateApp2AppSign(signData: String, eventId: String, title: String): Intent {
        val intent = Intent(context, ClassAccessHelper.getCertificateAppToAppSignActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("signData", signData)
        intent.putExtra("eventId", eventId)
        intent.putExtra("contentTitle", title)
        return intent
    }

    fun certificateDiscard(skipAuth: Boolean): Intent {
        val intent = Intent(context, ClassAccessHelper.getCertificateDiscardActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("skipAuth", skipAuth)
        return intent
    }

    /**
     * launchType comes from the caller here, where most builders fix it at 0.
     */
    fun certificateHome(skipAuth: Boolean, launchType: Int): Intent {
        val intent = Intent(context, ClassAccessHelper.getCertificateHomeActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("launchType", launchType)
        intent.putExtra("skipAuth", skipAuth)
        intent.putExtra("NEED_QUICK_ACCESS_DIALOG", needToShowAddQuickAccess)
        return intent
    }

    /**
     * forceRegister is passed through as force_register next to the usual launch extras.
     */
    fun certificateWelcome(skipAuth: Boolean, launchType: Int, forceRegister: Boolean): Intent {
        val intent = Intent(context, ClassAccessHelper.getCertificateWelcomeActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("launchType", launchType)
        intent.putExtra("skipAuth", skipAuth)
        intent.putExtra("force_register", forceRegister)
        intent.putExtra("NEED_QUICK_ACCESS_DIALOG", needToShowAddQuickAccess)
        return intent
    }

    fun deleteAutoFill(type: String?, itemId: String?): Intent {
        // No package or component is set, so the action resolves through the platform's normal
        // matching.
        val intent = Intent("com.samsung.android.samsungpass.action.DB_DELETE_ITEM")
        // A null or non-numeric type becomes -1. For example, "5" gives 5 and "x" gives -1.
        intent.putExtra("db_type", type?.toIntOrNull() ?: -1)
        intent.putExtra("itemID", itemId?.toLongOrNull() ?: -1L)
        return intent
    }

    fun deviceList(skipAuth: Boolean): Intent {
        val intent = Intent(context, ClassAccessHelper.getPassOnlyDeviceListActivityClass())
        intent.putExtra("launchType", 0)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("skipAuth", skipAuth)
        intent.putExtra("NEED_QUICK_ACCESS_DIALOG", needToShowAddQuickAccess)
        return intent
    }

    fun editIdPass(type: String?, itemId: String?): Intent {
        // Type "3" picks the manual-item edit action and "2" the app-item one. Any other value,
        // null included, falls through to the web-item action.
        val intent = if (type == "3") {
            Intent("com.samsung.android.samsungpass.action.EDIT_MANUAL_ITEM")
        } else if (type == "2") {
            Intent("com.samsung.android.samsungpass.action.EDIT_APP_ITEM")
        } else {
            Intent("com.samsung.android.samsungpass.action.EDIT_WEB_ITEM")
        }
        intent.putExtra("request_From", "HoneyBoardPlugin")
        // A null or non-numeric itemId becomes -1L.
        intent.putExtra("itemID", itemId?.toLongOrNull() ?: -1L)
        // Uses the same referrer URI form as addAutoFill.
        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + DeviceFeature.getHoneyboardPackageName()))
        return intent
    }

    fun exportData(skipAuth: Boolean): Intent {
        val intent = Intent(context, ClassAccessHelper.getExportMyDataActivityClass())
        intent.putExtra("launchType", 0)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("skipAuth", skipAuth)
        return intent
    }

    /**
     * fromParts gives a URI such as "package:" followed by this app's package name, with no
     * fragment.
     */
    fun getAutoFillServiceSetting(): Intent {
        val intent = Intent("android.settings.REQUEST_SET_AUTOFILL_SERVICE")
        intent.data = Uri.fromParts("package", context.packageName, null)
        return intent
    }

    /**
     * Only extras are set, with no action or component, so the caller must choose the target
     * before launching.
     */
    fun getEditPrivateInfo(): Intent {
        val intent = Intent()
        intent.putExtra("request_From", "HoneyBoardPlugin")
        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + DeviceFeature.getHoneyboardPackageName()))
        return intent
    }

    /**
     * Addresses another app's activity by explicit package and class name, so resolving it depends
     * on that app being installed.
     */
    fun getRegisterSamsungAccount(): Intent {
        val intent = Intent()
        intent.setClassName("com.osp.app.signin", "com.osp.app.signin.AccountView")
        intent.putExtra("client_id", SamsungAccountHelper.CLIENT_ID)
        intent.putExtra("client_secret", "")
        intent.putExtra("OSP_VER", "OSP_02")
        intent.putExtra("account_mode", "ACCOUNT_VERIFY")
        intent.putExtra("biometrics_disabled_for_spass", true)
        intent.putExtra("finish_activity_when_paused", false)
        return intent
    }

    fun getVerification(): Intent {
        val intent = Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_DIALOG")
        intent.putExtra("VerifierType", 6)
        return intent
    }

    /**
     * Picks the settings deep link only when wallet biometrics are on and none of the three
     * biometric types checked is enrolled. The && chain stops at the first enrolled type. For
     * example, with wallet biometrics on and a fingerprint enrolled, the condition is false and
     * the passauth URI is used.
     */
    fun getVerificationFingerprintOrProvision(): Intent {
        val intent = Intent()
        // Wallet biometrics on but nothing enrolled: open the wallet's verification settings instead
        intent.data = Uri.parse(
            if (WalletGlobalProviderHelper.isWalletBiometricsEnabled(context) && (
                    !biometricHelper.hasEnrolledBiometric("Fingerprint") && !biometricHelper.hasEnrolledBiometric("Iris") &&
                        !biometricHelper.hasEnrolledBiometric("ppp")
                    )
            ) "samsungwallet://launch?action=settings&menu=verification_methods&fingerprint=on" else "samsungwallet://passauth"
        )
        return intent
    }

    /**
     * KEY_FOR_WALLET is the only extra.
     */
    fun getVerificationMethod(): Intent {
        val intent = Intent(context, ClassAccessHelper.getVerificationSelectActivityClass())
        intent.putExtra("KEY_FOR_WALLET", true)
        return intent
    }

    fun importData(skipAuth: Boolean): Intent {
        val intent = Intent(context, ClassAccessHelper.getImportMyDataActivityClass())
        intent.putExtra("launchType", 0)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("skipAuth", skipAuth)
        return intent
    }

    fun importExport(skipAuth: Boolean): Intent {
        val intent = Intent("com.samsung.android.samsungpass.action.SHOW_IMPORT_EXPORT_MENU")
        intent.setPackage(context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("launchType", 0)
        intent.putExtra("skipAuth", skipAuth)
        intent.putExtra("NEED_QUICK_ACCESS_DIALOG", needToShowAddQuickAccess)
        return intent
    }

    /**
     * A null bundle is replaced with an empty Bundle, so putExtras gets a non-null argument and
     * adds nothing.
     */
    fun partnerAuth(extra: Bundle?): Intent {
        val intent = Intent(context, ClassAccessHelper.getPartnerAuthActivityClass())
        intent.putExtras(extra ?: Bundle())
        return intent
    }

    fun partners(skipAuth: Boolean): Intent {
        val intent = Intent(context, ClassAccessHelper.getPartnersListActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("skipAuth", skipAuth)
        intent.putExtra("NEED_QUICK_ACCESS_DIALOG", needToShowAddQuickAccess)
        return intent
    }

    /**
     * deepLinkUri may be null, which leaves the Intent with no data.
     */
    fun pcVerify(skipAuth: Boolean, deepLinkUri: Uri?): Intent {
        val intent = Intent(context, ClassAccessHelper.getPcVerifyActivityClass())
        intent.putExtra("launchType", 0)
        intent.putExtra("skipAuth", skipAuth)
        intent.data = deepLinkUri
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return intent
    }

    /**
     * Sets the standard launch extras and clears the task, but does not carry the quick-access
     * flag.
     */
    fun quickAccessDetail(skipAuth: Boolean): Intent {
        val intent = Intent(context, ClassAccessHelper.getQuickAccessDetailActivityClass())
        intent.putExtra("launchType", 0)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("skipAuth", skipAuth)
        return intent
    }

    /**
     * SABiometricRegFlow is put only when isSABioReg is true; otherwise the key is absent.
     */
    fun registerFido(isSABioReg: Boolean): Intent {
        val intent = Intent()
        intent.action = "com.samsung.android.samsungpass.ACTION_SIGNUP"
        intent.data = Uri.parse("package:com.samsung.android.samsungpass")
        intent.putExtra("launchType", 0)
        if (isSABioReg) {
            intent.putExtra("SABiometricRegFlow", true)
        }
        return intent
    }

    /**
     * Forwards the caller's extras unchanged to the remote-auth activity.
     */
    fun remoteAuth(extra: Bundle?): Intent {
        val intent = Intent(context, ClassAccessHelper.getRemoteAuthActivityClass())
        intent.putExtras(extra ?: Bundle())
        return intent
    }

    /**
     * setClass keeps the SEARCH action set by the constructor. SINGLE_TOP is used here instead of
     * the CLEAR_TASK that searchMenu adds.
     */
    fun search(extra: Bundle?): Intent {
        val intent = Intent("android.intent.action.SEARCH")
        intent.setClass(context, ClassAccessHelper.getSearchActivityClass())
        intent.putExtras(extra ?: Bundle())
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return intent
    }

    /**
     * Targets the same search class as search, but with skipAuth and CLEAR_TASK instead of the
     * SEARCH action and SINGLE_TOP.
     */
    fun searchMenu(skipAuth: Boolean, extra: Bundle?): Intent {
        val intent = Intent(context, ClassAccessHelper.getSearchActivityClass())
        intent.putExtras(extra ?: Bundle())
        intent.putExtra("skipAuth", skipAuth)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return intent
    }

    fun signInInfoSelect(uri: Uri): Intent {
        val intent = Intent(context, ClassAccessHelper.getSignInInfoSelectActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.data = uri.buildUpon().scheme("otpauth").build()
        return intent
    }

    /**
     * Besides building the Intent, this stores the TAName and walletChallenge values from extra
     * into WalletUtil, so the stores happen even if the Intent is never launched. A null extra or
     * a missing key passes null to those setters.
     */
    fun signUp(extra: Bundle?): Intent {
        val intent = Intent("com.samsung.android.samsungpass.ACTION_SIGNUP")
        intent.data = Uri.parse("package:com.samsung.android.samsungpass")
        intent.putExtra("launchType", 0)
        intent.putExtras(extra ?: Bundle())
        WalletUtil.Companion.setWalletTAName(extra?.getString("TAName"))
        WalletUtil.Companion.setWalletChallenge(extra?.getByteArray("walletChallenge"))
        return intent
    }

    /**
     * Sets the standard launch extras and clears the task.
     */
    fun update(skipAuth: Boolean): Intent {
        val intent = Intent(context, ClassAccessHelper.getUpdateActivityClass())
        intent.putExtra("launchType", 0)
        intent.putExtra("skipAuth", skipAuth)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return intent
    }

    /**
     * The custom action is limited to this package, as in autoFillSetting, and the quick-access
     * flag is also carried.
     */
    fun verificationMenu(skipAuth: Boolean): Intent {
        val intent = Intent("com.samsung.android.samsungpass.action.PASS_VERIFICATION")
        intent.setPackage(context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("launchType", 0)
        intent.putExtra("skipAuth", skipAuth)
        intent.putExtra("NEED_QUICK_ACCESS_DIALOG", needToShowAddQuickAccess)
        return intent
    }

    /**
     * Type 1 goes to WebSignInManualAddActivity with view_mode 0, and any other type to the
     * wallet-add class with launchType 0. Both branches then get the shared extras below, so
     * ADD_TYPE always carries the caller's type.
     */
    fun walletAdd(type: Int, skipAuth: Boolean): Intent {
        val intent = if (type == 1) {
            with(Intent(context, WebSignInManualAddActivity::class.java)) {
                putExtra("view_mode", 0)
                this
            }
        } else {
            with(Intent(context, ClassAccessHelper.getWalletAddActivityClass())) {
                putExtra("launchType", 0)
                this
            }
        }
        intent.putExtra("ADD_TYPE", type)
        intent.putExtra("skipAuth", skipAuth)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("calling_activity", "Dashboard")
        intent.putExtra("NEED_QUICK_ACCESS_DIALOG", needToShowAddQuickAccess)
        return intent
    }

    /**
     * skipAuth is always true here regardless of caller, and referrer may be null.
     */
    fun walletMigration(referrer: String?): Intent {
        val intent = Intent(context, ClassAccessHelper.getWalletMigrationNoticeActivityClass())
        intent.putExtra("SHOW_LATER_BTN", false)
        intent.putExtra("skipAuth", true)
        intent.putExtra("referrer", referrer)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return intent
    }
}

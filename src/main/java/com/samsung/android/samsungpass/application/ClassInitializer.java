/*
 * Hands concrete component classes to two static registries: initializeAppClass passes activity,
 * service, fragment and receiver class literals to ClassAccessHelper setters, and
 * initializePassServiceClass passes the authentication helper activity classes to
 * PSClassAccessHelper. Only Class objects change hands, so no activity, service or fragment is
 * constructed here. Neither method reads a value back or returns anything, and nothing in this
 * file calls either one, so the caller decides when registration happens and whether both methods
 * run.
 */
package com.samsung.android.samsungpass.application;

import com.samsung.android.samsungpass.backupandrestore.BackupAndRestoreService;
import com.samsung.android.samsungpass.certificate.service.CertificateDiscardService;
import com.samsung.android.samsungpass.certificate.ui.CertificateAppToAppSignDataActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateDiscardActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateDiscardSignDataActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateHomeActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateSignDataActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateWalletHomeActivity;
import com.samsung.android.samsungpass.certificate.ui.CertificateWelcomeActivity;
import com.samsung.android.samsungpass.common.biometric.BiometricEnrollActivity;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.intro.IntroActivity;
import com.samsung.android.samsungpass.intro.PasskeyGenerateActivity;
import com.samsung.android.samsungpass.intro.WalletMigrationNoticeActivity;
import com.samsung.android.samsungpass.intro.WelcomeFragment;
import com.samsung.android.samsungpass.launcher.EntryActivity;
import com.samsung.android.samsungpass.launcher.SearchableActivity;
import com.samsung.android.samsungpass.main.DashboardActivity;
import com.samsung.android.samsungpass.main.TaskRemovalMonitorService;
import com.samsung.android.samsungpass.main.dashboard.AutofillListActivity;
import com.samsung.android.samsungpass.main.dashboard.QuickAccessDetailActivity;
import com.samsung.android.samsungpass.main.dashboard.WalletAddActivity;
import com.samsung.android.samsungpass.main.search.SearchActivity;
import com.samsung.android.samsungpass.ocr.OCRActivity;
import com.samsung.android.samsungpass.otp.EnterSettingKeyActivity;
import com.samsung.android.samsungpass.otp.ImportQrCodeActivity;
import com.samsung.android.samsungpass.otp.IssuingCodeActivity;
import com.samsung.android.samsungpass.otp.OtpQrCodeScanActivity;
import com.samsung.android.samsungpass.otp.SignInInfoSelectActivity;
import com.samsung.android.samsungpass.passservice.authenticator.ui.AuthenticationHelperActivity;
import com.samsung.android.samsungpass.passservice.authenticator.ui.FaceHelperActivity;
import com.samsung.android.samsungpass.passservice.authenticator.ui.FingerprintHelperActivity;
import com.samsung.android.samsungpass.passservice.authenticator.ui.FingerprintIrisHelperActivity;
import com.samsung.android.samsungpass.passservice.authenticator.ui.IntelligentScanHelperActivity;
import com.samsung.android.samsungpass.passservice.authenticator.ui.IrisHelperActivity;
import com.samsung.android.samsungpass.passservice.common.utils.PSClassAccessHelper;
import com.samsung.android.samsungpass.pcpass.PcVerifyActivity;
import com.samsung.android.samsungpass.remote.RemoteAuthActivity;
import com.samsung.android.samsungpass.remote.fmm.FMMUnlockActivity;
import com.samsung.android.samsungpass.safety.receiver.SafetyPackageReceiver;
import com.samsung.android.samsungpass.safety.view.SafetyActivity;
import com.samsung.android.samsungpass.settings.SettingActivity;
import com.samsung.android.samsungpass.settings.datamanage.ui.ExportMyDataActivity;
import com.samsung.android.samsungpass.settings.datamanage.ui.ImportMyDataActivity;
import com.samsung.android.samsungpass.settings.devices.DeviceListActivity;
import com.samsung.android.samsungpass.settings.devices.PassOnlyDeviceListActivity;
import com.samsung.android.samsungpass.settings.samsungaccount.AccountActivity;
import com.samsung.android.samsungpass.update.UpdateActivity;
import com.samsung.android.samsungpass.verifier.VerificationSelectActivity;
import com.samsung.android.samsungpass.verifier.VerifierBiometricPromptActivity;
import com.samsung.android.samsungpass.verifier.VerifierDialogActivity;
import com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity;
import com.samsung.android.samsungpass.websignin.ui.privateinfo.AutoFillFormNoteActivity;
import com.samsung.android.samsungpass.websignin.ui.privateinfo.LaunchAutoFillNoteActivity;
import com.samsung.android.samsungpass.websignin.ui.privateinfo.address.AutoFillFormAddressActivity;
import com.samsung.android.samsungpass.websignin.ui.privateinfo.card.AutoFillFormCardActivity;

/**
 * Package-private, so only code in com.samsung.android.samsungpass.application can reach these
 * registration methods.
 */
class ClassInitializer {

    /**
     * Both methods are static, so an instance is never needed to register classes.
     */
    public ClassInitializer() {}

    /**
     * Makes one setter call per app-level component, each with a class literal; calling it again
     * passes the same literals to the same setters. The setter name is the slot, not the class
     * name: setMainActivityClass receives DashboardActivity and setCertificateSignActivityClass
     * receives CertificateSignDataActivity. The blank-line grouping and the certificate comment
     * only mirror feature areas and do not change the result.
     */
    public static void initializeAppClass() {
        ClassAccessHelper.setEntryActivityClass(EntryActivity.class);
        ClassAccessHelper.setIntroActivityClass(IntroActivity.class);
        // The slot named for the main activity holds DashboardActivity; changing this argument
        // changes which class is registered as main.
        ClassAccessHelper.setMainActivityClass(DashboardActivity.class);
        ClassAccessHelper.setSearchActivityClass(SearchActivity.class);
        ClassAccessHelper.setRemoteAuthActivityClass(RemoteAuthActivity.class);
        ClassAccessHelper.setVerifierDialogActivityClass(VerifierDialogActivity.class);
        // A Fragment class, not an activity, goes through the same helper as the activities around
        // it.
        ClassAccessHelper.setWelcomeFragmentClass(WelcomeFragment.class);
        // Service classes are registered beside activities: TaskRemovalMonitorService here,
        // CertificateDiscardService and BackupAndRestoreService further down.
        ClassAccessHelper.setTaskRemovalMonitorServiceClass(TaskRemovalMonitorService.class);

        // certificate
        ClassAccessHelper.setCertificateSignActivityClass(CertificateSignDataActivity.class);
        ClassAccessHelper.setCertificateWelcomeActivityClass(CertificateWelcomeActivity.class);
        ClassAccessHelper.setCertificateHomeActivityClass(CertificateHomeActivity.class);
        ClassAccessHelper.setCertificateWalletHomeActivityClass(CertificateWalletHomeActivity.class);
        ClassAccessHelper.setCertificateDiscardServiceClass(CertificateDiscardService.class);
        ClassAccessHelper.setCertificateDiscardActivityClass(CertificateDiscardActivity.class);
        // This setter name drops the Activity suffix but still takes the discard sign-data
        // activity class.
        ClassAccessHelper.setCertificateDiscardSignClass(CertificateDiscardSignDataActivity.class);
        ClassAccessHelper.setCertificateAppToAppSignActivityClass(CertificateAppToAppSignDataActivity.class);

        // Two separate slots: the general device list and the list limited to pass-only devices.
        ClassAccessHelper.setDeviceListActivityClass(DeviceListActivity.class);
        ClassAccessHelper.setPassOnlyDeviceListActivityClass(PassOnlyDeviceListActivity.class);

        ClassAccessHelper.setSearchableActivityClass(SearchableActivity.class);
        ClassAccessHelper.setSettingActivityClass(SettingActivity.class);
        ClassAccessHelper.setAutoFillListActivityClass(AutofillListActivity.class);
        ClassAccessHelper.setWalletMigrationNoticeActivityClass(WalletMigrationNoticeActivity.class);
        ClassAccessHelper.setFmmUnlockActivityClass(FMMUnlockActivity.class);

        ClassAccessHelper.setSafetyActivityClass(SafetyActivity.class);
        ClassAccessHelper.setPcVerifyActivityClass(PcVerifyActivity.class);
        ClassAccessHelper.setAddressActivityClass(AutoFillFormAddressActivity.class);
        ClassAccessHelper.setCardActivityClass(AutoFillFormCardActivity.class);
        ClassAccessHelper.setNoteActivityClass(AutoFillFormNoteActivity.class);
        // A broadcast receiver class, registered with the same helper as the activities before it.
        ClassAccessHelper.setSafetyReceiverClass(SafetyPackageReceiver.class);

        ClassAccessHelper.setOtpQrCodeScanActivityClass(OtpQrCodeScanActivity.class);
        ClassAccessHelper.setEnterSettingKeyActivityClass(EnterSettingKeyActivity.class);
        ClassAccessHelper.setIssuingCodeActivityClass(IssuingCodeActivity.class);
        ClassAccessHelper.setImportQrCodeActivityClass(ImportQrCodeActivity.class);
        ClassAccessHelper.setSignInInfoSelectActivityClass(SignInInfoSelectActivity.class);
        // PasskeyGenerateActivity comes from the intro package even though it sits among the OTP
        // registrations.
        ClassAccessHelper.setPasskeyGenerateActivityClass(PasskeyGenerateActivity.class);

        ClassAccessHelper.setOcrActivityClass(OCRActivity.class);

        // These two setters lack the Class suffix in their names but take class literals like
        // every other call here.
        ClassAccessHelper.setVerifierFullActivity(VerifierFullScreenActivity.class);
        ClassAccessHelper.setVerifierBiometricPromptActivity(VerifierBiometricPromptActivity.class);
        ClassAccessHelper.setQuickAccessDetailActivityClass(QuickAccessDetailActivity.class);
        ClassAccessHelper.setWalletAddActivityClass(WalletAddActivity.class);
        ClassAccessHelper.setLaunchAutoFillNoteActivityClass(LaunchAutoFillNoteActivity.class);
        ClassAccessHelper.setAccountActivityClass(AccountActivity.class);
        ClassAccessHelper.setImportMyDataActivityClass(ImportMyDataActivity.class);
        ClassAccessHelper.setExportMyDataActivityClass(ExportMyDataActivity.class);
        ClassAccessHelper.setUpdateActivityClass(UpdateActivity.class);
        ClassAccessHelper.setVerificationSelectActivityClass(VerificationSelectActivity.class);
        ClassAccessHelper.setBiometricEnrollActivityClass(BiometricEnrollActivity.class);
        // Last registration in the method; adding a component means adding a matching setter to
        // ClassAccessHelper and a call here.
        ClassAccessHelper.setBackupAndRestoreServiceClass(BackupAndRestoreService.class);
    }

    /**
     * Fills a separate registry, PSClassAccessHelper, with six authentication helper activities;
     * nothing in it reads state set by initializeAppClass, so the two methods can run in either
     * order.
     */
    public static void initializePassServiceClass() {
        PSClassAccessHelper.setAuthenticationHelperActivityClass(AuthenticationHelperActivity.class);
        PSClassAccessHelper.setFaceHelperActivityClass(FaceHelperActivity.class);
        PSClassAccessHelper.setFingerprintHelperActivityClass(FingerprintHelperActivity.class);
        // The combined fingerprint-and-iris helper has its own slot, apart from the single-method
        // fingerprint and iris helpers.
        PSClassAccessHelper.setFingerprintIrisHelperActivityClass(FingerprintIrisHelperActivity.class);
        PSClassAccessHelper.setIntelligentScanHelperActivityClass(IntelligentScanHelperActivity.class);
        PSClassAccessHelper.setIrisHelperActivityClass(IrisHelperActivity.class);
    }
}

/*
 * Keeps one static Class reference per screen, service, receiver or other component, so common
 * code can reach classes that another part of the program hands it at run time. Each setter stores
 * its argument only while its field is still null; otherwise it leaves the field alone and logs an
 * error, so the first non-null registration stays for as long as the class is loaded, and no
 * method here clears a field. Each getter reads one field, except getCertificateHomeActivityClass,
 * which picks between two fields using the wallet migration flag from WalletUtil. A getter called
 * before its matching setter returns null, so registration must come before any caller uses the
 * result.
 */
package com.samsung.android.samsungpass.common.util;

import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

/**
 * Registry of classes that common code needs to reach. Each class can be set only once.
 */
public class ClassAccessHelper {
    /**
     * Tag for every AppLog call in this class, so the getters' debug traces and the rejected
     * setters' error lines can be filtered under one name.
     */
    private static final String TAG = "ClassAccessHelper";

    /**
     * Start of the table of registered classes: every field below starts as null and holds a raw
     * Class, so any component type fits. Each field has one setter that fills it and, apart from
     * the wallet home entry, one getter that reads it.
     */
    private static Class MAIN_ACTIVITY_CLASS;
    /**
     * Stored by setAutoFillListActivityClass and returned by getAutoFillListActivityClass, so the
     * field name and the accessor names do not match.
     */
    private static Class PASS_LIST_ACTIVITY_CLASS;
    private static Class CARD_ACTIVITY_CLASS;
    private static Class NOTE_ACTIVITY_CLASS;
    private static Class ACCOUNT_ACTIVITY_CLASS;
    private static Class ADDRESS_ACTIVITY_CLASS;
    private static Class SETTING_ACTIVITY_CLASS;
    private static Class ENTRY_ACTIVITY_CLASS;
    private static Class ENTER_SETTING_KEY_ACTIVITY_CLASS;
    private static Class PARTNER_AUTH_ACTIVITY_CLASS;
    private static Class REMOTE_AUTH_ACTIVITY_CLASS;
    /**
     * This field and the next two lack the _CLASS suffix. The biometric prompt and full variants
     * are reached through accessors whose names also lack Class, while the dialog variant uses
     * setVerifierDialogActivityClass and getVerifierDialogActivityClass.
     */
    private static Class VERIFIER_BIOMETRIC_PROMPT_ACTIVITY;
    private static Class VERIFIER_DIALOG_ACTIVITY;
    private static Class VERIFIER_FULL_ACTIVITY;
    private static Class QUICK_ACCESS_DETAIL_ACTIVITY_CLASS;
    private static Class VERIFICATION_SELECT_ACTIVITY_CLASS;
    private static Class UPDATE_ACTIVITY_CLASS;
    private static Class FMM_UNLOCK_ACTIVITY_CLASS;
    private static Class INTRO_ACTIVITY_CLASS;
    private static Class OCR_ACTIVITY_CLASS;
    private static Class TASK_REMOVAL_MONITOR_SERVICE_CLASS;
    private static Class BIOMETRIC_ENROLL_ACTIVITY_CLASS;
    private static Class WALLET_MIGRATION_NOTICE_ACTIVITY_CLASS;
    private static Class SEARCHABLE_ACTIVITY_CLASS;
    private static Class PASSKEY_GENERATE_ACTIVITY_CLASS;
    private static Class OTP_QR_CODE_SCAN_ACTIVITY_CLASS;
    private static Class EXPORT_MY_DATA_ACTIVITY_CLASS;
    private static Class PASS_ONLY_DEVICE_LIST_ACTIVITY_CLASS;
    private static Class IMPORT_MY_DATA_ACTIVITY_CLASS;
    private static Class DEVICE_LIST_ACTIVITY_CLASS;
    private static Class IMPORT_QR_CODE_ACTIVITY_CLASS;
    private static Class BACKUP_AND_RESTORE_SERVICE_CLASS;
    private static Class BNR_PROGRESS_ACTIVITY_CLASS;
    /**
     * Filled by setCertificateWelcomeActivityClass and read by getCertificateWelcomeActivityClass,
     * so a search for a register accessor finds none.
     */
    private static Class CERTIFICATE_REGISTER_ACTIVITY_CLASS;
    /**
     * Read only through getCertificateHomeActivityClass, and only while WalletUtil reports the
     * wallet as not migrated.
     */
    private static Class CERTIFICATE_HOME_ACTIVITY_CLASS;
    /**
     * Filled and read through the CertificateSign accessor pair, not through accessors named after
     * this field.
     */
    private static Class CERTIFICATE_ACTIVITY_CLASS;
    private static Class CERTIFICATE_APP_TO_APP_SIGN_ACTIVITY_CLASS;
    private static Class CERTIFICATE_DISCARD_ACTIVITY_CLASS;
    /**
     * Set and read only by the CertificateDiscardService pair; it is separate from the discard
     * activity and discard sign fields.
     */
    private static Class CERTIFICATE_DISCARD_SERVICE_CLASS;
    private static Class SEARCH_ACTIVITY_CLASS;
    /**
     * Has no getter of its own; getCertificateHomeActivityClass returns it instead of
     * CERTIFICATE_HOME_ACTIVITY_CLASS once the wallet is reported as migrated.
     */
    private static Class CERTIFICATE_WALLET_HOME_ACTIVITY_CLASS;
    private static Class WALLET_ADD_ACTIVITY_CLASS;
    private static Class ISSUING_CODE_ACTIVITY_CLASS;
    private static Class PARTNERS_LIST_ACTIVITY_CLASS;
    private static Class SAFETY_ACTIVITY_CLASS;
    private static Class CERTIFICATE_DISCARD_SIGN_CLASS;
    private static Class WELCOME_FRAGMENT_CLASS;
    private static Class SAFETY_RECEIVER_CLASS;
    private static Class LAUNCH_AUTO_FILL_NOTE_ACTIVITY_CLASS;
    private static Class SIGN_IN_INFO_SELECT_ACTIVITY_CLASS;
    private static Class PC_VERIFY_ACTIVITY_CLASS;

    /*
     * get methods *
     */

    public static Class getMainActivityClass() {
        // Each getter reads its field with no null check, so it returns null until the matching
        // setter has run with a non-null class. Callers get no error, only the null. Most getters
        // also write a debug line on each call.
        AppLog.d(TAG, "getMainActivityClass");
        return MAIN_ACTIVITY_CLASS;
    }

    /**
     * Returns the class stored by setAutoFillListActivityClass, held in PASS_LIST_ACTIVITY_CLASS.
     */
    public static Class getAutoFillListActivityClass() {
        AppLog.d(TAG, "getListActivityClass");
        return PASS_LIST_ACTIVITY_CLASS;
    }

    public static Class getCardActivityClass() {
        AppLog.d(TAG, "getCardActivityClass");
        return CARD_ACTIVITY_CLASS;
    }

    public static Class getNoteActivityClass() {
        AppLog.d(TAG, "getNoteActivityClass");
        return NOTE_ACTIVITY_CLASS;
    }

    public static Class getAccountActivityClass() {
        AppLog.d(TAG, "getAccountActivityClass");
        return ACCOUNT_ACTIVITY_CLASS;
    }

    public static Class getAddressActivityClass() {
        AppLog.d(TAG, "getAddressActivity");
        return ADDRESS_ACTIVITY_CLASS;
    }

    public static Class getSettingActivityClass() {
        AppLog.d(TAG, "getSettingActivityClass");
        return SETTING_ACTIVITY_CLASS;
    }

    public static Class getEntryActivityClass() {
        AppLog.d(TAG, "getEntryActivityClass");
        return ENTRY_ACTIVITY_CLASS;
    }

    public static Class getEnterSettingKeyActivityClass() {
        AppLog.d(TAG, "getEnterSettingKeyActivityClass");
        return ENTER_SETTING_KEY_ACTIVITY_CLASS;
    }

    public static Class getPartnerAuthActivityClass() {
        AppLog.d(TAG, "getPartnerAuthActivityClass");
        return PARTNER_AUTH_ACTIVITY_CLASS;
    }

    public static Class getRemoteAuthActivityClass() {
        AppLog.d(TAG, "getRemoteAuthActivityClass");
        return REMOTE_AUTH_ACTIVITY_CLASS;
    }

    /**
     * Returns whatever setVerifierBiometricPromptActivity stored. The dialog and full verifier
     * getters below follow the same set-once field pattern with their own fields.
     */
    public static Class getVerifierBiometricPromptActivity() {
        AppLog.d(TAG, "getVerifierBiometricPromptActivity");
        return VERIFIER_BIOMETRIC_PROMPT_ACTIVITY;
    }

    public static Class getVerifierDialogActivityClass() {
        AppLog.d(TAG, "getVerifierDialogActivityClass");
        return VERIFIER_DIALOG_ACTIVITY;
    }

    public static Class getVerifierFullActivity() {
        AppLog.d(TAG, "getVerifierFullActivity");
        return VERIFIER_FULL_ACTIVITY;
    }

    public static Class getQuickAccessDetailActivityClass() {
        AppLog.d(TAG, "getQuickAccessDetailActivityClass");
        return QUICK_ACCESS_DETAIL_ACTIVITY_CLASS;
    }

    public static Class getVerificationSelectActivityClass() {
        AppLog.d(TAG, "getVerificationSelectActivityClass");
        return VERIFICATION_SELECT_ACTIVITY_CLASS;
    }

    public static Class getUpdateActivityClass() {
        AppLog.d(TAG, "getUpdateActivityClass");
        return UPDATE_ACTIVITY_CLASS;
    }

    public static Class getFmmUnlockActivityClass() {
        AppLog.d(TAG, "getFmmUnlockActivityClass");
        return FMM_UNLOCK_ACTIVITY_CLASS;
    }

    public static Class getIntroActivityClass() {
        AppLog.d(TAG, "getIntroActivityClass");
        return INTRO_ACTIVITY_CLASS;
    }

    /**
     * Pairs with setOcrActivityClass. The getter writes the prefix in capitals and the setter does
     * not, so a search for one name misses the other.
     */
    public static Class getOCRActivityClass() {
        AppLog.d(TAG, "getOCRActivityClass");
        return OCR_ACTIVITY_CLASS;
    }

    public static Class getTaskRemovalMonitorServiceClass() {
        AppLog.d(TAG, "getTaskRemovalMonitorServiceClass");
        return TASK_REMOVAL_MONITOR_SERVICE_CLASS;
    }

    public static Class getBiometricEnrollActivityClass() {
        AppLog.d(TAG, "getBiometricEnrollActivityClass");
        return BIOMETRIC_ENROLL_ACTIVITY_CLASS;
    }

    public static Class getWalletMigrationNoticeActivityClass() {
        AppLog.d(TAG, "getWalletMigrationNoticeActivityClass");
        return WALLET_MIGRATION_NOTICE_ACTIVITY_CLASS;
    }

    /**
     * SEARCHABLE_ACTIVITY_CLASS and SEARCH_ACTIVITY_CLASS are separate fields with separate
     * setters; this getter reads the searchable one.
     */
    public static Class getSearchableActivityClass() {
        AppLog.d(TAG, "getSearchableActivityClass");
        return SEARCHABLE_ACTIVITY_CLASS;
    }

    public static Class getPasskeyGenerateActivityClass() {
        AppLog.d(TAG, "getPasskeyGenerateActivityClass");
        return PASSKEY_GENERATE_ACTIVITY_CLASS;
    }

    public static Class getOtpQrCodeScanActivityClass() {
        AppLog.d(TAG, "getOtpQrCodeScanActivityClass");
        return OTP_QR_CODE_SCAN_ACTIVITY_CLASS;
    }

    public static Class getExportMyDataActivityClass() {
        AppLog.d(TAG, "getExportMyDataActivityClass");
        return EXPORT_MY_DATA_ACTIVITY_CLASS;
    }

    /**
     * Reads the pass-only device list field, which is separate from the one
     * getDeviceListActivityClass returns; each needs its own setter call.
     */
    public static Class getPassOnlyDeviceListActivityClass() {
        AppLog.d(TAG, "getPassOnlyDeviceListActivityClass");
        return PASS_ONLY_DEVICE_LIST_ACTIVITY_CLASS;
    }

    public static Class getImportMyDataActivityClass() {
        AppLog.d(TAG, "getImportMyDataActivityClass");
        return IMPORT_MY_DATA_ACTIVITY_CLASS;
    }

    public static Class getDeviceListActivityClass() {
        AppLog.d(TAG, "getDeviceListActivityClass");
        return DEVICE_LIST_ACTIVITY_CLASS;
    }

    public static Class getImportQrCodeActivityClass() {
        AppLog.d(TAG, "getImportQrCodeActivityClass");
        return IMPORT_QR_CODE_ACTIVITY_CLASS;
    }

    /**
     * Unlike most getters here, this one logs nothing, so reads of this field leave no trace under
     * TAG.
     */
    public static Class getBackupAndRestoreServiceClass() {
        return BACKUP_AND_RESTORE_SERVICE_CLASS;
    }

    /**
     * Chooses between two separately registered fields on every call rather than remembering the
     * choice, so the answer can change between calls if the migration flag changes.
     */
    public static Class getCertificateHomeActivityClass(){
        AppLog.d(TAG, "getCertificateHomeActivityClass");
        // Example: when getWalletMigrated() returns true, the result is
        // CERTIFICATE_WALLET_HOME_ACTIVITY_CLASS; when it returns false, the result is
        // CERTIFICATE_HOME_ACTIVITY_CLASS. If only setCertificateHomeActivityClass has run and the
        // flag is true, the result is null.
        return (WalletUtil.getWalletMigrated())?CERTIFICATE_WALLET_HOME_ACTIVITY_CLASS:CERTIFICATE_HOME_ACTIVITY_CLASS;
    }
    /**
     * Returns CERTIFICATE_ACTIVITY_CLASS, the field filled by setCertificateSignActivityClass.
     */
    public static Class getCertificateSignActivityClass(){
        AppLog.d(TAG, "getCertificateActivityClass");
        return CERTIFICATE_ACTIVITY_CLASS;
    }
    public static Class getCertificateAppToAppSignActivityClass(){
        AppLog.d(TAG, "getCertificateAppToAppSignActivityClass");
        return CERTIFICATE_APP_TO_APP_SIGN_ACTIVITY_CLASS;
    }
    /**
     * Pairs with setCertificateDiscardServiceClass and returns CERTIFICATE_DISCARD_SERVICE_CLASS,
     * not the discard activity or discard sign fields read further down.
     */
    public static Class getCertificateDiscardServiceClass(){
        AppLog.d(TAG, "getCertificateDiscardActivityClass");
        return CERTIFICATE_DISCARD_SERVICE_CLASS;
    }
    /**
     * Returns CERTIFICATE_REGISTER_ACTIVITY_CLASS, which setCertificateWelcomeActivityClass
     * stores.
     */
    public static Class getCertificateWelcomeActivityClass(){
        AppLog.d(TAG, "getCertificateWelcomeActivityClass");
        return CERTIFICATE_REGISTER_ACTIVITY_CLASS;
    }
    /**
     * This getter and getCertificateDiscardSignClass return their fields without writing any debug
     * log.
     */
    public static Class getCertificateDiscardActivityClass(){
        return CERTIFICATE_DISCARD_ACTIVITY_CLASS;
    }
    public static Class getCertificateDiscardSignClass(){
        return CERTIFICATE_DISCARD_SIGN_CLASS;
    }

    /**
     * Reads SEARCH_ACTIVITY_CLASS, filled by setSearchActivityClass, and not the searchable field
     * behind getSearchableActivityClass.
     */
    public static Class getSearchActivityClass() {
        AppLog.d(TAG, "getSearchActivityClass");
        return SEARCH_ACTIVITY_CLASS;
    }

    public static Class getWalletAddActivityClass(){
        AppLog.d(TAG, "getWalletAddActivityClass");
        return WALLET_ADD_ACTIVITY_CLASS;
    }

    public static Class getIssuingCodeActivityClass() {
        AppLog.d(TAG, "getIssuingCodeActivityClass");
        return ISSUING_CODE_ACTIVITY_CLASS;
    }

    /**
     * Returns the partners list class, which is a different field with a different setter from the
     * one getPartnerAuthActivityClass returns.
     */
    public static Class getPartnersListActivityClass() {
        AppLog.d(TAG, "getPartnerAuthActivityClass");
        return PARTNERS_LIST_ACTIVITY_CLASS;
    }

    public static Class getSafetyActivityClass() {
        AppLog.d(TAG, "getSafetyActivityClass");
        return SAFETY_ACTIVITY_CLASS;
    }

    /**
     * Returns whatever setWelcomeFragmentClass stored. Nothing here checks what kind of class it
     * is, because every field accepts any Class.
     */
    public static Class getWelcomeFragmentClass(){
        AppLog.d(TAG, "getWelcomeFragmentClass");
        return WELCOME_FRAGMENT_CLASS;
    }

    /**
     * Reads SAFETY_RECEIVER_CLASS, which is separate from the SAFETY_ACTIVITY_CLASS returned by
     * getSafetyActivityClass.
     */
    public static Class getSafetyReceiverClass() {
        AppLog.d(TAG, "getSafetyActivityClass");
        return SAFETY_RECEIVER_CLASS;
    }

    public static Class getLaunchAutoFillNoteActivityClass() {
        AppLog.d(TAG, "getLaunchAutoFillNoteActivityClass");
        return LAUNCH_AUTO_FILL_NOTE_ACTIVITY_CLASS;
    }

    public static Class getSignInInfoSelectActivityClass() {
        AppLog.d(TAG, "getSignInInfoSelectActivityClass");
        return SIGN_IN_INFO_SELECT_ACTIVITY_CLASS;
    }

    /**
     * Last getter. Like the others, it returns the shared static value, so every caller sees the
     * same class once registration has happened.
     */
    public static Class getPcVerifyActivityClass() {
        AppLog.d(TAG, "getPcVerifyActivityClass");
        return PC_VERIFY_ACTIVITY_CLASS;
    }

    /*
     * set methods. Only first trial is accepted *
     */

    public static void setMainActivityClass(Class cls) {
        // The null test is the only guard. The first call with a non-null class fills the field,
        // and every later call goes to the else branch. A first call with null changes nothing, so
        // a later call can still fill the field.
        if (MAIN_ACTIVITY_CLASS == null) {
            MAIN_ACTIVITY_CLASS = cls;
        } else {
            // A rejected call neither throws nor returns a status, so the caller cannot tell that
            // its class was ignored. The field keeps the first class whether the new argument is
            // the same class or a different one.
            AppLog.e(TAG, "setMainActivityClass, twice access! only first trial is accepted");
        }
    }

    /**
     * Writes PASS_LIST_ACTIVITY_CLASS, the field that getAutoFillListActivityClass reads.
     */
    public static void setAutoFillListActivityClass(Class cls) {
        if (PASS_LIST_ACTIVITY_CLASS == null) {
            PASS_LIST_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setListActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setCardActivityClass(Class cls) {
        if (CARD_ACTIVITY_CLASS == null) {
            CARD_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setCardActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setNoteActivityClass(Class cls) {
        if (NOTE_ACTIVITY_CLASS == null) {
            NOTE_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setNoteActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setAccountActivityClass(Class cls) {
        if (ACCOUNT_ACTIVITY_CLASS == null) {
            ACCOUNT_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setAccountActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setAddressActivityClass(Class cls) {
        if (ADDRESS_ACTIVITY_CLASS == null) {
            ADDRESS_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setAddressActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setSettingActivityClass(Class cls) {
        if (SETTING_ACTIVITY_CLASS == null) {
            SETTING_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setSettingActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setEntryActivityClass(Class cls) {
        if (ENTRY_ACTIVITY_CLASS == null) {
            ENTRY_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setEntryActivityClass, twice access! only first trial is accepted");
        }
    }

    /**
     * The rejection message here names the field rather than the method, as in several setters
     * below, so search logs for either form when tracing a repeated registration.
     */
    public static void setEnterSettingKeyActivityClass(Class cls) {
        if (ENTER_SETTING_KEY_ACTIVITY_CLASS == null) {
            ENTER_SETTING_KEY_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "ENTER_SETTING_KEY_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

    public static void setPartnerAuthActivityClass(Class cls) {
        if (PARTNER_AUTH_ACTIVITY_CLASS == null) {
            PARTNER_AUTH_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setPartnerAuthActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setRemoteAuthActivityClass(Class cls) {
        if (REMOTE_AUTH_ACTIVITY_CLASS == null) {
            REMOTE_AUTH_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setRemoteAuthActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setVerifierBiometricPromptActivity(Class cls) {
        if (VERIFIER_BIOMETRIC_PROMPT_ACTIVITY == null) {
            VERIFIER_BIOMETRIC_PROMPT_ACTIVITY = cls;
        } else {
            AppLog.e(TAG, "setVerifierBiometricPromptActivity, twice access! only first trial is accepted");
        }
    }

    public static void setVerifierDialogActivityClass(Class cls) {
        if (VERIFIER_DIALOG_ACTIVITY == null) {
            VERIFIER_DIALOG_ACTIVITY = cls;
        } else {
            AppLog.e(TAG, "setVerifierDialogActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setVerifierFullActivity(Class cls) {
        if (VERIFIER_FULL_ACTIVITY == null) {
            VERIFIER_FULL_ACTIVITY = cls;
        } else {
            AppLog.e(TAG, "setVerifierFullActivity, twice access! only first trial is accepted");
        }
    }

    public static void setQuickAccessDetailActivityClass(Class cls) {
        if (QUICK_ACCESS_DETAIL_ACTIVITY_CLASS == null) {
            QUICK_ACCESS_DETAIL_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setQuickAccessDetailActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setVerificationSelectActivityClass(Class cls) {
        if (VERIFICATION_SELECT_ACTIVITY_CLASS == null) {
            VERIFICATION_SELECT_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setVerificationSelectActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setUpdateActivityClass(Class cls) {
        if (UPDATE_ACTIVITY_CLASS == null) {
            UPDATE_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "UPDATE_ACTIVITY_CLASS, twice access! only fist trial is accepted");
        }
    }

    public static void setFmmUnlockActivityClass(Class cls) {
        if (FMM_UNLOCK_ACTIVITY_CLASS == null) {
            FMM_UNLOCK_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setFmmUnlockActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setIntroActivityClass(Class cls) {
        if (INTRO_ACTIVITY_CLASS == null) {
            INTRO_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setIntroActivityClass, twice access! only first trial is accepted");
        }
    }

    /**
     * Counterpart of getOCRActivityClass; note the different capitalisation of the prefix.
     */
    public static void setOcrActivityClass(Class cls) {
        if (OCR_ACTIVITY_CLASS == null) {
            OCR_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setOcrActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setTaskRemovalMonitorServiceClass(Class cls) {
        if (TASK_REMOVAL_MONITOR_SERVICE_CLASS == null) {
            TASK_REMOVAL_MONITOR_SERVICE_CLASS = cls;
        } else {
            AppLog.e(TAG, "setTaskRemovalMonitorServiceClass, twice access! only first trial is accepted");
        }
    }

    public static void setBiometricEnrollActivityClass(Class cls) {
        if (BIOMETRIC_ENROLL_ACTIVITY_CLASS == null) {
            BIOMETRIC_ENROLL_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setBiometricEnrollActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setWalletMigrationNoticeActivityClass(Class cls) {
        if (WALLET_MIGRATION_NOTICE_ACTIVITY_CLASS == null) {
            WALLET_MIGRATION_NOTICE_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setWalletMigrationNoticeActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setSearchableActivityClass(Class cls) {
        if (SEARCHABLE_ACTIVITY_CLASS == null) {
            SEARCHABLE_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setSearchableActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setPasskeyGenerateActivityClass(Class cls) {
        if (PASSKEY_GENERATE_ACTIVITY_CLASS == null) {
            PASSKEY_GENERATE_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "PASSKEY_GENERATE_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

    public static void setOtpQrCodeScanActivityClass(Class cls) {
        if (OTP_QR_CODE_SCAN_ACTIVITY_CLASS == null) {
            OTP_QR_CODE_SCAN_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "OTP_QR_CODE_SCAN_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

    public static void setExportMyDataActivityClass(Class cls) {
        if (EXPORT_MY_DATA_ACTIVITY_CLASS == null) {
            EXPORT_MY_DATA_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "EXPORT_MY_DATA_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

    public static void setPassOnlyDeviceListActivityClass(Class cls) {
        if (PASS_ONLY_DEVICE_LIST_ACTIVITY_CLASS == null) {
            PASS_ONLY_DEVICE_LIST_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setPassOnlyDeviceListActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setImportMyDataActivityClass(Class cls) {
        if (IMPORT_MY_DATA_ACTIVITY_CLASS == null) {
            IMPORT_MY_DATA_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "IMPORT_MY_DATA_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

    public static void setDeviceListActivityClass(Class cls) {
        if (DEVICE_LIST_ACTIVITY_CLASS == null) {
            DEVICE_LIST_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setDeviceListActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setImportQrCodeActivityClass(Class cls) {
        if (IMPORT_QR_CODE_ACTIVITY_CLASS == null) {
            IMPORT_QR_CODE_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "IMPORT_QR_CODE_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

    /**
     * Its getter does not log, so once this field is set, reads of it produce no debug line to
     * show that registration took effect.
     */
    public static void setBackupAndRestoreServiceClass(Class cls) {
        if (BACKUP_AND_RESTORE_SERVICE_CLASS == null) {
            BACKUP_AND_RESTORE_SERVICE_CLASS = cls;
        } else {
            AppLog.e(TAG, "setBackupAndRestoreServiceClass, twice access! only first trial is accepted");
        }
    }
    /**
     * Fills only the non-wallet home field. The wallet variant also needs
     * setCertificateWalletHomeActivityClass, or getCertificateHomeActivityClass returns null once
     * migration is reported.
     */
    public static void setCertificateHomeActivityClass(Class cls){
        if (CERTIFICATE_HOME_ACTIVITY_CLASS == null) {
            CERTIFICATE_HOME_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setCertificateHomeActivityClass, twice access! only first trial is accepted");
        }
    }
    /**
     * Stores into CERTIFICATE_ACTIVITY_CLASS, which getCertificateSignActivityClass returns.
     */
    public static void setCertificateSignActivityClass(Class cls){
        if (CERTIFICATE_ACTIVITY_CLASS == null) {
            CERTIFICATE_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setCertificateActivityClass, twice access! only first trial is accepted");
        }
    }
    public static void setCertificateAppToAppSignActivityClass(Class cls){
        if (CERTIFICATE_APP_TO_APP_SIGN_ACTIVITY_CLASS == null) {
            CERTIFICATE_APP_TO_APP_SIGN_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setCertificateAppToAppSignActivityClass, twice access! only first trial is accepted");
        }
    }
    /**
     * Stores into CERTIFICATE_REGISTER_ACTIVITY_CLASS, which is read back through
     * getCertificateWelcomeActivityClass.
     */
    public static void setCertificateWelcomeActivityClass(Class cls){
        if (CERTIFICATE_REGISTER_ACTIVITY_CLASS == null) {
            CERTIFICATE_REGISTER_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setCertificateWelcomeActivityClass, twice access! only first trial is accepted");
        }
    }
    public static void setCertificateDiscardActivityClass(Class cls){
        if (CERTIFICATE_DISCARD_ACTIVITY_CLASS == null) {
            CERTIFICATE_DISCARD_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setCertificateDiscardActivityClass, twice access! only first trial is accepted");
        }
    }
    public static void setCertificateDiscardSignClass(Class cls){
        if (CERTIFICATE_DISCARD_SIGN_CLASS == null) {
            CERTIFICATE_DISCARD_SIGN_CLASS = cls;
        } else {
            AppLog.e(TAG, "setCertificateDiscardSignClass, twice access! only first trial is accepted");
        }
    }
    /**
     * Fills the field read by getCertificateDiscardServiceClass. It does not touch the discard
     * activity or discard sign fields, so each of those setters must be called on its own.
     */
    public static void setCertificateDiscardServiceClass(Class cls){
        if (CERTIFICATE_DISCARD_SERVICE_CLASS == null) {
            CERTIFICATE_DISCARD_SERVICE_CLASS = cls;
        } else {
            AppLog.e(TAG, "setCertificatePackageEventReceiverClass, twice access! only first trial is accepted");
        }
    }

    public static void setSearchActivityClass(Class cls) {
        if (SEARCH_ACTIVITY_CLASS == null) {
            SEARCH_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setSearchActivityClass, twice access! only first trial is accepted");
        }
    }
    /**
     * Fills the second input to getCertificateHomeActivityClass. The order relative to
     * setCertificateHomeActivityClass does not matter, because the getter reads both fields on
     * each call.
     */
    public static void setCertificateWalletHomeActivityClass(Class cls){
        if (CERTIFICATE_WALLET_HOME_ACTIVITY_CLASS == null) {
            CERTIFICATE_WALLET_HOME_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setCertificateWalletHomeActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setWalletAddActivityClass(Class cls){
        if (WALLET_ADD_ACTIVITY_CLASS == null) {
            WALLET_ADD_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setWalletAddActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setIssuingCodeActivityClass(Class cls) {
        if (ISSUING_CODE_ACTIVITY_CLASS == null) {
            ISSUING_CODE_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "ISSUING_CODE_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

    public static void setPartnersListActivityClass(Class cls) {
        if (PARTNERS_LIST_ACTIVITY_CLASS == null) {
            PARTNERS_LIST_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "setPartnersListActivityClass, twice access! only first trial is accepted");
        }
    }

    /**
     * Independent of setSafetyReceiverClass; filling one leaves the other null until its own
     * setter runs.
     */
    public static void setSafetyActivityClass(Class cls) {
        if (SAFETY_ACTIVITY_CLASS == null) {
            SAFETY_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "SAFETY_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

    /**
     * Accepts any Class, like the other setters; nothing ties the argument to a particular base
     * type.
     */
    public static void setWelcomeFragmentClass(Class cls) {
        if (WELCOME_FRAGMENT_CLASS == null) {
            WELCOME_FRAGMENT_CLASS = cls;
        } else {
            AppLog.e(TAG, "setWelcomeFragmentClass, twice access! only first trial is accepted");
        }
    }

    public static void setSafetyReceiverClass(Class cls) {
        if (SAFETY_RECEIVER_CLASS == null) {
            SAFETY_RECEIVER_CLASS = cls;
        } else {
            AppLog.e(TAG, "SAFETY_RECEIVER_CLASS, twice access! only first trial is accepted");
        }
    }

    public static void setLaunchAutoFillNoteActivityClass(Class cls) {
        if (LAUNCH_AUTO_FILL_NOTE_ACTIVITY_CLASS == null) {
            LAUNCH_AUTO_FILL_NOTE_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "LAUNCH_AUTO_FILL_NOTE_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

    public static void setSignInInfoSelectActivityClass(Class cls) {
        if (SIGN_IN_INFO_SELECT_ACTIVITY_CLASS == null) {
            SIGN_IN_INFO_SELECT_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "SIGN_IN_INFO_SELECT_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

    /**
     * Last setter, with the same rule as all the others: the first non-null class is kept, and
     * later calls only log an error under TAG.
     */
    public static void setPcVerifyActivityClass(Class cls) {
        if (PC_VERIFY_ACTIVITY_CLASS == null) {
            PC_VERIFY_ACTIVITY_CLASS = cls;
        } else {
            AppLog.e(TAG, "PC_VERIFY_ACTIVITY_CLASS, twice access! only first trial is accepted");
        }
    }

}

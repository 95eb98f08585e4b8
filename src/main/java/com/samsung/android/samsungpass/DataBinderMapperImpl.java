/*
 * Turns an Android layout resource id and the tag on its root view into the matching data-binding
 * object for each of the app's 89 bound layouts. A layout resource id is first mapped through a
 * static table to a dense internal number from 1 to 89. getDataBinder then checks the root view's
 * tag and routes by blocks of fifty to one of two switch methods. Each switch case builds the
 * binding class whose expected tag string matches exactly, and throws when it does not. A second
 * overload handles the layouts whose bindings take an array of root views. Two nested tables
 * answer the reverse questions: binding-variable number to name, and tag string to layout resource
 * id.
 */
package com.samsung.android.samsungpass;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.databinding.ActivityAppOrWebsiteAddressInputBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityCerficationSignBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityCertificateHomeBlurBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityCertificateHomeWalletBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityCertificateWalletRegistrationCompleteBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityDebugSetupBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityDlRegistrationCompleteBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityEnterSettingKeyBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityImportQrCodeBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityIssuingCodeBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityOtpIssuanceBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityOtpQrcodeScanBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityOtpQrcodeScanBindingLandImpl;
import com.samsung.android.samsungpass.databinding.ActivityPreconditionCheckProgressbarLayoutBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivitySafetyListBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivitySafetyMainBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityUpdateBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityVerificationSelectBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityWalletAddBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityWalletDetailBindingImpl;
import com.samsung.android.samsungpass.databinding.ActivityWalletMigrationNoticeBindingImpl;
import com.samsung.android.samsungpass.databinding.AdapterItemAddressSearchListBindingImpl;
import com.samsung.android.samsungpass.databinding.AdapterItemAnnouncementBindingImpl;
import com.samsung.android.samsungpass.databinding.AdapterItemAutofillFormInfoBindingImpl;
import com.samsung.android.samsungpass.databinding.AdapterItemAutofillFormListBindingImpl;
import com.samsung.android.samsungpass.databinding.AdapterItemPermissionBindingImpl;
import com.samsung.android.samsungpass.databinding.AdapterItemPermissionHeaderBindingImpl;
import com.samsung.android.samsungpass.databinding.AdapterItemWebsiteListBindingImpl;
import com.samsung.android.samsungpass.databinding.AppInfoItemBindingImpl;
import com.samsung.android.samsungpass.databinding.AutofillFormAddressBindingImpl;
import com.samsung.android.samsungpass.databinding.BottomBarEditDeleteBindingImpl;
import com.samsung.android.samsungpass.databinding.BottomNavigationBarAutofillBindingImpl;
import com.samsung.android.samsungpass.databinding.BottomNavigationBarCiFragmentBindingImpl;
import com.samsung.android.samsungpass.databinding.ButtonMvnoHelpLayoutBindingImpl;
import com.samsung.android.samsungpass.databinding.DialogProgressBindingImpl;
import com.samsung.android.samsungpass.databinding.DialogProgressWalletBindingImpl;
import com.samsung.android.samsungpass.databinding.DialogWalletFingerprintBindingImpl;
import com.samsung.android.samsungpass.databinding.EditableSignInInfoItemTitleLayoutBindingImpl;
import com.samsung.android.samsungpass.databinding.EmptyHeaderBindingImpl;
import com.samsung.android.samsungpass.databinding.FavoriteHeaderBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentAutofillDetailBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentAutofillEditBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormAddressBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormCardBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormEditAddressBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormEditCardBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormViewAddressBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormViewCardBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentCiInputIdentityBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentManualDetailBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentManualEditBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentPasskeyDetailBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentPasskeyEditBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentSelectVerificationMethodBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentSetDeviceLockScreenBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentWebsiteDetailBindingImpl;
import com.samsung.android.samsungpass.databinding.FragmentWebsiteEditBindingImpl;
import com.samsung.android.samsungpass.databinding.GeneratePasswordDialogBindingImpl;
import com.samsung.android.samsungpass.databinding.InputIdentityFieldButtonBindingImpl;
import com.samsung.android.samsungpass.databinding.InputIdentityFieldEditTextBindingImpl;
import com.samsung.android.samsungpass.databinding.InputIdentityFieldRadioButtonBindingImpl;
import com.samsung.android.samsungpass.databinding.InputIdentityFieldTextViewBindingImpl;
import com.samsung.android.samsungpass.databinding.LayoutVerificationCodeItemBindingImpl;
import com.samsung.android.samsungpass.databinding.NfcTagViewBindingImpl;
import com.samsung.android.samsungpass.databinding.OcrSubMainBindingImpl;
import com.samsung.android.samsungpass.databinding.PasskeyLayoutBindingImpl;
import com.samsung.android.samsungpass.databinding.RegisterBiometricActivityBindingImpl;
import com.samsung.android.samsungpass.databinding.SafetyItemBindingImpl;
import com.samsung.android.samsungpass.databinding.SearchResultsHeaderBindingImpl;
import com.samsung.android.samsungpass.databinding.SearchResultsItemBindingImpl;
import com.samsung.android.samsungpass.databinding.SignInInfoAddBindingImpl;
import com.samsung.android.samsungpass.databinding.SignInInfoHeaderBindingImpl;
import com.samsung.android.samsungpass.databinding.SignInInfoItemBindingImpl;
import com.samsung.android.samsungpass.databinding.SignInInfoItemTitleLayoutBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewAutofillListPagerItemBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewCertificationCardBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewCertificationDashboardCardBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewCertificationHistoryItemBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewCheckPasswordSafetyStartBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewDashboardAutofillBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewDashboardBaseNoItemBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewDashboardCommonListItemBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewDashboardIdCardBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewDashboardTipsBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewDeviceItemBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewDigitalKeyDashboardCardBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewDigitalKeyDashboardCardKeyRowItemBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewItemAutofillNoNoteBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewNotificationItemBindingImpl;
import com.samsung.android.samsungpass.databinding.ViewPartnerTabCustomBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper and keeps no instance fields, so every instance answers
 * the same way from the shared static tables. Four things must stay in step, and adding a layout
 * means touching all of them: a LAYOUT_ constant with its internal number, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch method whose block that number falls into, and a
 * tag key in InnerLayoutIdLookup. A layout missing from any one of them yields null, an exception
 * or 0, depending on which is missing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The LAYOUT_ constants give each layout's internal number, running from 1 to 89 with no gaps.
     * Zero is never used: SparseIntArray.get returns 0 for a missing key, and getDataBinder treats
     * any value at or below zero as unmapped. Numbers 1 to 50 are served by
     * internalGetViewDataBinding0 and 51 to 89 by internalGetViewDataBinding1, so the value chosen
     * here decides which method must hold the case.
     */
    private static final int LAYOUT_ACTIVITYAPPORWEBSITEADDRESSINPUT = 1;
    private static final int LAYOUT_ACTIVITYCERFICATIONSIGN = 2;
    private static final int LAYOUT_ACTIVITYCERTIFICATEHOMEBLUR = 3;
    private static final int LAYOUT_ACTIVITYCERTIFICATEHOMEWALLET = 4;
    private static final int LAYOUT_ACTIVITYCERTIFICATEWALLETREGISTRATIONCOMPLETE = 5;
    private static final int LAYOUT_ACTIVITYDEBUGSETUP = 6;
    private static final int LAYOUT_ACTIVITYDLREGISTRATIONCOMPLETE = 7;
    private static final int LAYOUT_ACTIVITYENTERSETTINGKEY = 8;
    private static final int LAYOUT_ACTIVITYIMPORTQRCODE = 9;
    private static final int LAYOUT_ACTIVITYISSUINGCODE = 10;
    private static final int LAYOUT_ACTIVITYOTPISSUANCE = 11;
    private static final int LAYOUT_ACTIVITYOTPQRCODESCAN = 12;
    private static final int LAYOUT_ACTIVITYPRECONDITIONCHECKPROGRESSBARLAYOUT = 13;
    private static final int LAYOUT_ACTIVITYSAFETYLIST = 14;
    private static final int LAYOUT_ACTIVITYSAFETYMAIN = 15;
    private static final int LAYOUT_ACTIVITYUPDATE = 16;
    private static final int LAYOUT_ACTIVITYVERIFICATIONSELECT = 17;
    private static final int LAYOUT_ACTIVITYWALLETADD = 18;
    private static final int LAYOUT_ACTIVITYWALLETDETAIL = 19;
    private static final int LAYOUT_ACTIVITYWALLETMIGRATIONNOTICE = 20;
    private static final int LAYOUT_ADAPTERITEMADDRESSSEARCHLIST = 21;
    private static final int LAYOUT_ADAPTERITEMANNOUNCEMENT = 22;
    private static final int LAYOUT_ADAPTERITEMAUTOFILLFORMINFO = 23;
    private static final int LAYOUT_ADAPTERITEMAUTOFILLFORMLIST = 24;
    private static final int LAYOUT_ADAPTERITEMPERMISSION = 25;
    private static final int LAYOUT_ADAPTERITEMPERMISSIONHEADER = 26;
    private static final int LAYOUT_ADAPTERITEMWEBSITELIST = 27;
    private static final int LAYOUT_APPINFOITEM = 28;
    private static final int LAYOUT_AUTOFILLFORMADDRESS = 29;
    private static final int LAYOUT_BOTTOMBAREDITDELETE = 30;
    private static final int LAYOUT_BOTTOMNAVIGATIONBARAUTOFILL = 31;
    private static final int LAYOUT_BOTTOMNAVIGATIONBARCIFRAGMENT = 32;
    private static final int LAYOUT_BUTTONMVNOHELPLAYOUT = 33;
    private static final int LAYOUT_DIALOGPROGRESS = 34;
    private static final int LAYOUT_DIALOGPROGRESSWALLET = 35;
    private static final int LAYOUT_DIALOGWALLETFINGERPRINT = 36;
    private static final int LAYOUT_EDITABLESIGNININFOITEMTITLELAYOUT = 37;
    private static final int LAYOUT_EMPTYHEADER = 38;
    private static final int LAYOUT_FAVORITEHEADER = 39;
    private static final int LAYOUT_FRAGMENTAUTOFILLDETAIL = 40;
    private static final int LAYOUT_FRAGMENTAUTOFILLEDIT = 41;
    private static final int LAYOUT_FRAGMENTAUTOFILLFORMADDRESS = 42;
    private static final int LAYOUT_FRAGMENTAUTOFILLFORMCARD = 43;
    private static final int LAYOUT_FRAGMENTAUTOFILLFORMEDITADDRESS = 44;
    private static final int LAYOUT_FRAGMENTAUTOFILLFORMEDITCARD = 45;
    private static final int LAYOUT_FRAGMENTAUTOFILLFORMVIEWADDRESS = 46;
    private static final int LAYOUT_FRAGMENTAUTOFILLFORMVIEWCARD = 47;
    /**
     * From 48 onward some switch labels name these constants instead of literals (48 to 54 and
     * 56). The label still matches on the value, so changing a value here moves the layout to
     * whichever case now carries that value.
     */
    private static final int LAYOUT_FRAGMENTCIINPUTIDENTITY = 48;
    private static final int LAYOUT_FRAGMENTMANUALDETAIL = 49;
    private static final int LAYOUT_FRAGMENTMANUALEDIT = 50;
    /**
     * 51 is the first number past the first block: (51 − 1) / 50 = 1, so this layout and every
     * later one are built by internalGetViewDataBinding1.
     */
    private static final int LAYOUT_FRAGMENTPASSKEYDETAIL = 51;
    private static final int LAYOUT_FRAGMENTPASSKEYEDIT = 52;
    private static final int LAYOUT_FRAGMENTSELECTVERIFICATIONMETHOD = 53;
    private static final int LAYOUT_FRAGMENTSETDEVICELOCKSCREEN = 54;
    private static final int LAYOUT_FRAGMENTWEBSITEDETAIL = 55;
    private static final int LAYOUT_FRAGMENTWEBSITEEDIT = 56;
    private static final int LAYOUT_GENERATEPASSWORDDIALOG = 57;
    private static final int LAYOUT_INPUTIDENTITYFIELDBUTTON = 58;
    private static final int LAYOUT_INPUTIDENTITYFIELDEDITTEXT = 59;
    private static final int LAYOUT_INPUTIDENTITYFIELDRADIOBUTTON = 60;
    private static final int LAYOUT_INPUTIDENTITYFIELDTEXTVIEW = 61;
    /**
     * 62 and 73 are the two layouts whose binding constructors take a View array. They are the
     * only numbers the View[] overload of getDataBinder builds anything for.
     */
    private static final int LAYOUT_LAYOUTVERIFICATIONCODEITEM = 62;
    private static final int LAYOUT_NFCTAGVIEW = 63;
    private static final int LAYOUT_OCRSUBMAIN = 64;
    private static final int LAYOUT_PASSKEYLAYOUT = 65;
    private static final int LAYOUT_REGISTERBIOMETRICACTIVITY = 66;
    private static final int LAYOUT_SAFETYITEM = 67;
    private static final int LAYOUT_SEARCHRESULTSHEADER = 68;
    private static final int LAYOUT_SEARCHRESULTSITEM = 69;
    private static final int LAYOUT_SIGNININFOADD = 70;
    private static final int LAYOUT_SIGNININFOHEADER = 71;
    private static final int LAYOUT_SIGNININFOITEM = 72;
    private static final int LAYOUT_SIGNININFOITEMTITLELAYOUT = 73;
    private static final int LAYOUT_VIEWAUTOFILLLISTPAGERITEM = 74;
    private static final int LAYOUT_VIEWCERTIFICATIONCARD = 75;
    private static final int LAYOUT_VIEWCERTIFICATIONDASHBOARDCARD = 76;
    private static final int LAYOUT_VIEWCERTIFICATIONHISTORYITEM = 77;
    private static final int LAYOUT_VIEWCHECKPASSWORDSAFETYSTART = 78;
    private static final int LAYOUT_VIEWDASHBOARDAUTOFILL = 79;
    private static final int LAYOUT_VIEWDASHBOARDBASENOITEM = 80;
    private static final int LAYOUT_VIEWDASHBOARDCOMMONLISTITEM = 81;
    private static final int LAYOUT_VIEWDASHBOARDIDCARD = 82;
    private static final int LAYOUT_VIEWDASHBOARDTIPS = 83;
    private static final int LAYOUT_VIEWDEVICEITEM = 84;
    private static final int LAYOUT_VIEWDIGITALKEYDASHBOARDCARD = 85;
    private static final int LAYOUT_VIEWDIGITALKEYDASHBOARDCARDKEYROWITEM = 86;
    private static final int LAYOUT_VIEWITEMAUTOFILLNONOTE = 87;
    private static final int LAYOUT_VIEWNOTIFICATIONITEM = 88;
    /**
     * 89 is the highest number in use. At (89 − 1) / 50 = 1 it still lands in the second block. A
     * number of 101 or more would reach the default branch of the block switch and produce null.
     */
    private static final int LAYOUT_VIEWPARTNERTABCUSTOM = 89;
    /**
     * Keys are layout resource ids and values are internal numbers. The initial capacity of 89
     * equals the number of entries put in the static block below. An id that was never put reads
     * back as 0, which both getDataBinder overloads turn into a null result rather than an
     * exception.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(89);

    static {
        // Entries are keyed by whatever R.layout holds in the current build, so shifting resource
        // ids need no change here. Only the right-hand numbers are fixed, and each must equal its
        // LAYOUT_ constant and its switch case label.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_or_website_address_input, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cerfication_sign, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_certificate_home_blur, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_certificate_home_wallet, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_certificate_wallet_registration_complete, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug_setup, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dl_registration_complete, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter_setting_key, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_import_qr_code, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_issuing_code, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp_issuance, 11);
        // activity_otp_qrcode_scan has one resource id but two tag forms, a default one and a
        // landscape one. Both reach internal number 12, and the case for 12 picks the binding
        // class from the tag alone.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp_qrcode_scan, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_precondition_check_progressbar_layout, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safety_list, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safety_main, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verification_select, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_add, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_detail, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_migration_notice, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_address_search_list, 21);
        // Values stay in the first block up to 50, so every layout registered in this stretch is
        // built by internalGetViewDataBinding0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_announcement, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_autofill_form_info, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_autofill_form_list, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_permission, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_permission_header, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_website_list, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_info_item, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.autofill_form_address, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_bar_edit_delete, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_navigation_bar_autofill, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_navigation_bar_ci_fragment, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_mvno_help_layout, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress_wallet, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wallet_fingerprint, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.editable_sign_in_info_item_title_layout, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_header, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_header, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autofill_detail, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autofill_edit, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autofill_form_address, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autofill_form_card, 43);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autofill_form_edit_address, 44);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autofill_form_edit_card, 45);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autofill_form_view_address, 46);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_autofill_form_view_card, 47);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ci_input_identity, 48);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_detail, 49);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_edit, 50);
        // From this entry on the numbers exceed 50, so these layouts are routed to the second
        // switch method. Renumbering one of them below 51 would also require moving its case into
        // the first method.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_passkey_detail, 51);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_passkey_edit, 52);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_verification_method, 53);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_device_lock_screen, 54);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_website_detail, 55);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_website_edit, 56);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generate_password_dialog, 57);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_identity_field_button, 58);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_identity_field_edit_text, 59);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_identity_field_radio_button, 60);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_identity_field_text_view, 61);
        // 62 is registered like any single-view layout. A single-view request for it therefore
        // goes through internalGetViewDataBinding1, which wraps the view in a one-element array
        // before building.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_verification_code_item, 62);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nfc_tag_view, 63);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ocr_sub_main, 64);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.passkey_layout, 65);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.register_biometric_activity, 66);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.safety_item, 67);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_header, 68);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_item, 69);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_in_info_add, 70);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_in_info_header, 71);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_in_info_item, 72);
        // 73 has the same dual registration as 62. It is reachable from both getDataBinder
        // overloads, and only the array overload can pass more than one root view.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_in_info_item_title_layout, 73);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_autofill_list_pager_item, 74);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_certification_card, 75);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_certification_dashboard_card, 76);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_certification_history_item, 77);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_check_password_safety_start, 78);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dashboard_autofill, 79);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dashboard_base_no_item, 80);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dashboard_common_list_item, 81);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dashboard_id_card, 82);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dashboard_tips, 83);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_device_item, 84);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_digital_key_dashboard_card, 85);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_digital_key_dashboard_card_key_row_item, 86);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_autofill_no_note, 87);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_notification_item, 88);
        // Last of the 89 pairs, one per LAYOUT_ constant. A layout added without a line here is
        // never found, whatever cases exist for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_partner_tab_custom, 89);
    }

    /**
     * Single-view lookup, taking the caller's layout resource id and the root view of that layout.
     * The table lookup runs before the tag check. An unmapped layout therefore returns null even
     * when the view has no tag, while a mapped layout with an untagged root throws
     * RuntimeException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_passkey_detail yields 51 here. A layout id that was never
        // registered yields 0.
        int id = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (id <= 0) {
            // Null rather than an exception for an unknown layout means "not this mapper's
            // layout". It leaves room for the mapper from collectDependencies to be asked instead.
            return null;
        }
        // The tag is read once and passed down, so each case compares against the same object
        // without fetching it again.
        Object tag = view.getTag();
        if (tag != null) {
            // Internal ids are split into blocks of 50 per lookup method
            switch ((id - 1) / 50) {
                // Worked split: id 1 gives (1 − 1) / 50 = 0 and id 50 gives 49 / 50 = 0, so both
                // use the first method. Id 51 gives 50 / 50 = 1.
                case 0:
                    return internalGetViewDataBinding0(component, view, id, tag);
                // Ids 51 through 89 give a quotient of 1. The second method returns null for 90 to
                // 100, which also land here but have no case.
                case 1:
                    return internalGetViewDataBinding1(component, view, id, tag);
                // No value in INTERNAL_LAYOUT_ID_LOOKUP produces a quotient above 1. This branch
                // only matters if numbers above 100 are added.
                default:
                    return null;
            }
        } else {
            // Every case decides by comparing the tag, so with no tag there is nothing to match.
            // This is treated as an error, unlike the unknown-layout case above, which returns
            // null.
            throw new RuntimeException("view must have a tag");
        }
    }

    /**
     * Array lookup for layouts whose binding is built from several root views. It returns null for
     * a null or empty array, for an unmapped layout, and for any mapped layout other than 62 and
     * 73. Only those two build a binding here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The length test must come first because views[0] is read below; a zero-length array
        // would otherwise throw ArrayIndexOutOfBoundsException.
        if (views != null && views.length != 0) {
            // Same table as the single-view overload, so 0 again means an unregistered layout and
            // gives null.
            int id = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            if (id <= 0) {
                return null;
            }
            // Only the first view's tag decides the outcome. Tags on the remaining views are not
            // looked at here.
            Object tag = views[0].getTag();
            if (tag == null) {
                // As in the single-view overload, a mapped layout with an untagged first view is
                // an error, not a null result.
                throw new RuntimeException("view must have a tag");
            } else if (id == 62) {
                // For 62 the caller's whole array goes to LayoutVerificationCodeItemBindingImpl.
                if ("layout/layout_verification_code_item_0".equals(tag)) {
                    return new LayoutVerificationCodeItemBindingImpl(component, views);
                }
                // The message carries the received tag, so a log shows which layout or variant
                // actually arrived.
                throw new IllegalArgumentException("The tag for layout_verification_code_item is invalid. Received: " + tag);
            } else if (id != 73) {
                // Every other mapped layout, for instance 1 or 89, is single-view only and gets
                // null from this overload, even though the single-view overload would build it.
                return null;
            } else {
                // Reached only when id is 73, because the branches above have already handled 62
                // and all other values.
                if ("layout/sign_in_info_item_title_layout_0".equals(tag)) {
                    return new SignInInfoItemTitleLayoutBindingImpl(component, views);
                }
                throw new IllegalArgumentException("The tag for sign_in_info_item_title_layout is invalid. Received: " + tag);
            }
        } else {
            // A null or zero-length array is answered with null, not an exception, unlike a
            // missing tag.
            return null;
        }
    }

    /**
     * Builds bindings for internal numbers 1 to 50. Each case calls equals on the string literal,
     * so a null or non-String tag simply fails the comparison. A mismatch throws
     * IllegalArgumentException naming the layout and the received tag instead of returning null,
     * because the layout id and the tag then point at different layouts.
     */
    private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
        switch (internalId) {
            // Tag strings have the form folder/name_0, and the folder part separates configuration
            // variants, as case 12 shows. A binding is built only when the tag equals the expected
            // string exactly.
            case 1:
                if ("layout/activity_app_or_website_address_input_0".equals(tag)) {
                    return new ActivityAppOrWebsiteAddressInputBindingImpl(component, view);
                }
                // As in every case, the message includes the received tag so a mismatch can be
                // traced back to the view that carried it.
                throw new IllegalArgumentException("The tag for activity_app_or_website_address_input is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_cerfication_sign_0".equals(tag)) {
                    return new ActivityCerficationSignBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_cerfication_sign is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_certificate_home_blur_0".equals(tag)) {
                    return new ActivityCertificateHomeBlurBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_certificate_home_blur is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_certificate_home_wallet_0".equals(tag)) {
                    return new ActivityCertificateHomeWalletBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_certificate_home_wallet is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_certificate_wallet_registration_complete_0".equals(tag)) {
                    return new ActivityCertificateWalletRegistrationCompleteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_certificate_wallet_registration_complete is invalid. Received: " + tag);
            case 6:
                if ("layout/activity_debug_setup_0".equals(tag)) {
                    return new ActivityDebugSetupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_debug_setup is invalid. Received: " + tag);
            case 7:
                if ("layout/activity_dl_registration_complete_0".equals(tag)) {
                    return new ActivityDlRegistrationCompleteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_dl_registration_complete is invalid. Received: " + tag);
            case 8:
                if ("layout/activity_enter_setting_key_0".equals(tag)) {
                    return new ActivityEnterSettingKeyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_enter_setting_key is invalid. Received: " + tag);
            case 9:
                if ("layout/activity_import_qr_code_0".equals(tag)) {
                    return new ActivityImportQrCodeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_import_qr_code is invalid. Received: " + tag);
            case 10:
                if ("layout/activity_issuing_code_0".equals(tag)) {
                    return new ActivityIssuingCodeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_issuing_code is invalid. Received: " + tag);
            case 11:
                if ("layout/activity_otp_issuance_0".equals(tag)) {
                    return new ActivityOtpIssuanceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_otp_issuance is invalid. Received: " + tag);
            // Two tag forms share internal number 12. The "layout/" form builds
            // ActivityOtpQrcodeScanBindingImpl and the "layout-land/" form builds
            // ActivityOtpQrcodeScanBindingLandImpl.
            case 12:
                if ("layout/activity_otp_qrcode_scan_0".equals(tag)) {
                    return new ActivityOtpQrcodeScanBindingImpl(component, view);
                }
                // The check order does not matter, since a tag can equal at most one of the two
                // strings. Any third form falls through to the exception below.
                if ("layout-land/activity_otp_qrcode_scan_0".equals(tag)) {
                    return new ActivityOtpQrcodeScanBindingLandImpl(component, view);
                }
                // Reached only when the tag matches neither variant, for example null or a tag
                // belonging to another layout.
                throw new IllegalArgumentException("The tag for activity_otp_qrcode_scan is invalid. Received: " + tag);
            case 13:
                if ("layout/activity_precondition_check_progressbar_layout_0".equals(tag)) {
                    return new ActivityPreconditionCheckProgressbarLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_precondition_check_progressbar_layout is invalid. Received: " + tag);
            case 14:
                if ("layout/activity_safety_list_0".equals(tag)) {
                    return new ActivitySafetyListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_safety_list is invalid. Received: " + tag);
            case 15:
                if ("layout/activity_safety_main_0".equals(tag)) {
                    return new ActivitySafetyMainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_safety_main is invalid. Received: " + tag);
            case 16:
                if ("layout/activity_update_0".equals(tag)) {
                    return new ActivityUpdateBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
            case 17:
                if ("layout/activity_verification_select_0".equals(tag)) {
                    return new ActivityVerificationSelectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_verification_select is invalid. Received: " + tag);
            case 18:
                if ("layout/activity_wallet_add_0".equals(tag)) {
                    return new ActivityWalletAddBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_wallet_add is invalid. Received: " + tag);
            case 19:
                if ("layout/activity_wallet_detail_0".equals(tag)) {
                    return new ActivityWalletDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_wallet_detail is invalid. Received: " + tag);
            case 20:
                if ("layout/activity_wallet_migration_notice_0".equals(tag)) {
                    return new ActivityWalletMigrationNoticeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_wallet_migration_notice is invalid. Received: " + tag);
            // 21 is still in the first block, (21 − 1) / 50 = 0, so its case must live in this
            // method and not the second one.
            case 21:
                if ("layout/adapter_item_address_search_list_0".equals(tag)) {
                    return new AdapterItemAddressSearchListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_address_search_list is invalid. Received: " + tag);
            case 22:
                if ("layout/adapter_item_announcement_0".equals(tag)) {
                    return new AdapterItemAnnouncementBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_announcement is invalid. Received: " + tag);
            case 23:
                if ("layout/adapter_item_autofill_form_info_0".equals(tag)) {
                    return new AdapterItemAutofillFormInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_autofill_form_info is invalid. Received: " + tag);
            case 24:
                if ("layout/adapter_item_autofill_form_list_0".equals(tag)) {
                    return new AdapterItemAutofillFormListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_autofill_form_list is invalid. Received: " + tag);
            case 25:
                if ("layout/adapter_item_permission_0".equals(tag)) {
                    return new AdapterItemPermissionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_permission is invalid. Received: " + tag);
            case 26:
                if ("layout/adapter_item_permission_header_0".equals(tag)) {
                    return new AdapterItemPermissionHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_permission_header is invalid. Received: " + tag);
            case 27:
                if ("layout/adapter_item_website_list_0".equals(tag)) {
                    return new AdapterItemWebsiteListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adapter_item_website_list is invalid. Received: " + tag);
            case 28:
                if ("layout/app_info_item_0".equals(tag)) {
                    return new AppInfoItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for app_info_item is invalid. Received: " + tag);
            case 29:
                if ("layout/autofill_form_address_0".equals(tag)) {
                    return new AutofillFormAddressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for autofill_form_address is invalid. Received: " + tag);
            case 30:
                if ("layout/bottom_bar_edit_delete_0".equals(tag)) {
                    return new BottomBarEditDeleteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_bar_edit_delete is invalid. Received: " + tag);
            case 31:
                if ("layout/bottom_navigation_bar_autofill_0".equals(tag)) {
                    return new BottomNavigationBarAutofillBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_navigation_bar_autofill is invalid. Received: " + tag);
            case 32:
                if ("layout/bottom_navigation_bar_ci_fragment_0".equals(tag)) {
                    return new BottomNavigationBarCiFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_navigation_bar_ci_fragment is invalid. Received: " + tag);
            case 33:
                if ("layout/button_mvno_help_layout_0".equals(tag)) {
                    return new ButtonMvnoHelpLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for button_mvno_help_layout is invalid. Received: " + tag);
            case 34:
                if ("layout/dialog_progress_0".equals(tag)) {
                    return new DialogProgressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
            case 35:
                if ("layout/dialog_progress_wallet_0".equals(tag)) {
                    return new DialogProgressWalletBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_progress_wallet is invalid. Received: " + tag);
            case 36:
                if ("layout/dialog_wallet_fingerprint_0".equals(tag)) {
                    return new DialogWalletFingerprintBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_wallet_fingerprint is invalid. Received: " + tag);
            case 37:
                if ("layout/editable_sign_in_info_item_title_layout_0".equals(tag)) {
                    return new EditableSignInInfoItemTitleLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for editable_sign_in_info_item_title_layout is invalid. Received: " + tag);
            case 38:
                if ("layout/empty_header_0".equals(tag)) {
                    return new EmptyHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for empty_header is invalid. Received: " + tag);
            case 39:
                if ("layout/favorite_header_0".equals(tag)) {
                    return new FavoriteHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for favorite_header is invalid. Received: " + tag);
            // 40 gives (40 − 1) / 50 = 0, so this case too belongs to the first method.
            case 40:
                if ("layout/fragment_autofill_detail_0".equals(tag)) {
                    return new FragmentAutofillDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_autofill_detail is invalid. Received: " + tag);
            case 41:
                if ("layout/fragment_autofill_edit_0".equals(tag)) {
                    return new FragmentAutofillEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_autofill_edit is invalid. Received: " + tag);
            case 42:
                if ("layout/fragment_autofill_form_address_0".equals(tag)) {
                    return new FragmentAutofillFormAddressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_autofill_form_address is invalid. Received: " + tag);
            case 43:
                if ("layout/fragment_autofill_form_card_0".equals(tag)) {
                    return new FragmentAutofillFormCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_autofill_form_card is invalid. Received: " + tag);
            case 44:
                if ("layout/fragment_autofill_form_edit_address_0".equals(tag)) {
                    return new FragmentAutofillFormEditAddressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_autofill_form_edit_address is invalid. Received: " + tag);
            case 45:
                if ("layout/fragment_autofill_form_edit_card_0".equals(tag)) {
                    return new FragmentAutofillFormEditCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_autofill_form_edit_card is invalid. Received: " + tag);
            case 46:
                if ("layout/fragment_autofill_form_view_address_0".equals(tag)) {
                    return new FragmentAutofillFormViewAddressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_autofill_form_view_address is invalid. Received: " + tag);
            case 47:
                if ("layout/fragment_autofill_form_view_card_0".equals(tag)) {
                    return new FragmentAutofillFormViewCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_autofill_form_view_card is invalid. Received: " + tag);
            // From here labels name LAYOUT_ constants, with the value repeated in a trailing
            // comment. The switch matches the value exactly as it would a literal, so the constant
            // and this case stay tied together.
            case LAYOUT_FRAGMENTCIINPUTIDENTITY /*48*/:
                if ("layout/fragment_ci_input_identity_0".equals(tag)) {
                    return new FragmentCiInputIdentityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_ci_input_identity is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTMANUALDETAIL /*49*/:
                if ("layout/fragment_manual_detail_0".equals(tag)) {
                    return new FragmentManualDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_manual_detail is invalid. Received: " + tag);
            // 50 is the last number this method serves, since (50 − 1) / 50 = 0 keeps it out of
            // the second block.
            case LAYOUT_FRAGMENTMANUALEDIT /*50*/:
                if ("layout/fragment_manual_edit_0".equals(tag)) {
                    return new FragmentManualEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_manual_edit is invalid. Received: " + tag);
            // getDataBinder never reaches this for a registered layout, because every value from 1
            // to 50 has a case. Any other number gets null.
            default:
                return null;
        }
    }

    /**
     * Builds bindings for internal numbers 51 to 89 under the same rule as the first method. A
     * matching tag builds the binding, a mismatched tag throws IllegalArgumentException, and an
     * unknown number returns null.
     */
    private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
        switch (internalId) {
            case LAYOUT_FRAGMENTPASSKEYDETAIL /*51*/:
                if ("layout/fragment_passkey_detail_0".equals(tag)) {
                    return new FragmentPasskeyDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_passkey_detail is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTPASSKEYEDIT /*52*/:
                if ("layout/fragment_passkey_edit_0".equals(tag)) {
                    return new FragmentPasskeyEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_passkey_edit is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTSELECTVERIFICATIONMETHOD /*53*/:
                if ("layout/fragment_select_verification_method_0".equals(tag)) {
                    return new FragmentSelectVerificationMethodBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_verification_method is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTSETDEVICELOCKSCREEN /*54*/:
                if ("layout/fragment_set_device_lock_screen_0".equals(tag)) {
                    return new FragmentSetDeviceLockScreenBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_set_device_lock_screen is invalid. Received: " + tag);
            // Literal and named labels are mixed in this method. 55 equals
            // LAYOUT_FRAGMENTWEBSITEDETAIL, so either spelling selects this case.
            case 55:
                if ("layout/fragment_website_detail_0".equals(tag)) {
                    return new FragmentWebsiteDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_website_detail is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTWEBSITEEDIT /*56*/:
                if ("layout/fragment_website_edit_0".equals(tag)) {
                    return new FragmentWebsiteEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_website_edit is invalid. Received: " + tag);
            case 57:
                if ("layout/generate_password_dialog_0".equals(tag)) {
                    return new GeneratePasswordDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for generate_password_dialog is invalid. Received: " + tag);
            case 58:
                if ("layout/input_identity_field_button_0".equals(tag)) {
                    return new InputIdentityFieldButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for input_identity_field_button is invalid. Received: " + tag);
            case 59:
                if ("layout/input_identity_field_edit_text_0".equals(tag)) {
                    return new InputIdentityFieldEditTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for input_identity_field_edit_text is invalid. Received: " + tag);
            case 60:
                if ("layout/input_identity_field_radio_button_0".equals(tag)) {
                    return new InputIdentityFieldRadioButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for input_identity_field_radio_button is invalid. Received: " + tag);
            case 61:
                if ("layout/input_identity_field_text_view_0".equals(tag)) {
                    return new InputIdentityFieldTextViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for input_identity_field_text_view is invalid. Received: " + tag);
            // The single-view path still works for 62. Its binding constructor takes View[], so
            // the one view is wrapped in a one-element array, the same shape the array overload
            // passes.
            case 62:
                if ("layout/layout_verification_code_item_0".equals(tag)) {
                    return new LayoutVerificationCodeItemBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for layout_verification_code_item is invalid. Received: " + tag);
            case 63:
                if ("layout/nfc_tag_view_0".equals(tag)) {
                    return new NfcTagViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for nfc_tag_view is invalid. Received: " + tag);
            case 64:
                if ("layout/ocr_sub_main_0".equals(tag)) {
                    return new OcrSubMainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ocr_sub_main is invalid. Received: " + tag);
            case 65:
                if ("layout/passkey_layout_0".equals(tag)) {
                    return new PasskeyLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for passkey_layout is invalid. Received: " + tag);
            case 66:
                if ("layout/register_biometric_activity_0".equals(tag)) {
                    return new RegisterBiometricActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for register_biometric_activity is invalid. Received: " + tag);
            case 67:
                if ("layout/safety_item_0".equals(tag)) {
                    return new SafetyItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for safety_item is invalid. Received: " + tag);
            case 68:
                if ("layout/search_results_header_0".equals(tag)) {
                    return new SearchResultsHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_results_header is invalid. Received: " + tag);
            case 69:
                if ("layout/search_results_item_0".equals(tag)) {
                    return new SearchResultsItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_results_item is invalid. Received: " + tag);
            case 70:
                if ("layout/sign_in_info_add_0".equals(tag)) {
                    return new SignInInfoAddBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sign_in_info_add is invalid. Received: " + tag);
            case 71:
                if ("layout/sign_in_info_header_0".equals(tag)) {
                    return new SignInInfoHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sign_in_info_header is invalid. Received: " + tag);
            case 72:
                if ("layout/sign_in_info_item_0".equals(tag)) {
                    return new SignInInfoItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sign_in_info_item is invalid. Received: " + tag);
            // Same wrapping as case 62. Here exactly one view is passed, while the array overload
            // passes the caller's full array.
            case 73:
                if ("layout/sign_in_info_item_title_layout_0".equals(tag)) {
                    return new SignInInfoItemTitleLayoutBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for sign_in_info_item_title_layout is invalid. Received: " + tag);
            case 74:
                if ("layout/view_autofill_list_pager_item_0".equals(tag)) {
                    return new ViewAutofillListPagerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_autofill_list_pager_item is invalid. Received: " + tag);
            case 75:
                if ("layout/view_certification_card_0".equals(tag)) {
                    return new ViewCertificationCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_certification_card is invalid. Received: " + tag);
            case 76:
                if ("layout/view_certification_dashboard_card_0".equals(tag)) {
                    return new ViewCertificationDashboardCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_certification_dashboard_card is invalid. Received: " + tag);
            case 77:
                if ("layout/view_certification_history_item_0".equals(tag)) {
                    return new ViewCertificationHistoryItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_certification_history_item is invalid. Received: " + tag);
            case 78:
                if ("layout/view_check_password_safety_start_0".equals(tag)) {
                    return new ViewCheckPasswordSafetyStartBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_check_password_safety_start is invalid. Received: " + tag);
            // 79 gives (79 − 1) / 50 = 1, which is why its case sits in this method.
            case 79:
                if ("layout/view_dashboard_autofill_0".equals(tag)) {
                    return new ViewDashboardAutofillBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_dashboard_autofill is invalid. Received: " + tag);
            case 80:
                if ("layout/view_dashboard_base_no_item_0".equals(tag)) {
                    return new ViewDashboardBaseNoItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_dashboard_base_no_item is invalid. Received: " + tag);
            case 81:
                if ("layout/view_dashboard_common_list_item_0".equals(tag)) {
                    return new ViewDashboardCommonListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_dashboard_common_list_item is invalid. Received: " + tag);
            case 82:
                if ("layout/view_dashboard_id_card_0".equals(tag)) {
                    return new ViewDashboardIdCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_dashboard_id_card is invalid. Received: " + tag);
            case 83:
                if ("layout/view_dashboard_tips_0".equals(tag)) {
                    return new ViewDashboardTipsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_dashboard_tips is invalid. Received: " + tag);
            case 84:
                if ("layout/view_device_item_0".equals(tag)) {
                    return new ViewDeviceItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_device_item is invalid. Received: " + tag);
            case 85:
                if ("layout/view_digital_key_dashboard_card_0".equals(tag)) {
                    return new ViewDigitalKeyDashboardCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_digital_key_dashboard_card is invalid. Received: " + tag);
            case 86:
                if ("layout/view_digital_key_dashboard_card_key_row_item_0".equals(tag)) {
                    return new ViewDigitalKeyDashboardCardKeyRowItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_digital_key_dashboard_card_key_row_item is invalid. Received: " + tag);
            case 87:
                if ("layout/view_item_autofill_no_note_0".equals(tag)) {
                    return new ViewItemAutofillNoNoteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_item_autofill_no_note is invalid. Received: " + tag);
            case 88:
                if ("layout/view_notification_item_0".equals(tag)) {
                    return new ViewNotificationItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_notification_item is invalid. Received: " + tag);
            // The highest registered number; the block split sends it here because (89 − 1) / 50 =
            // 1.
            case 89:
                if ("layout/view_partner_tab_custom_0".equals(tag)) {
                    return new ViewPartnerTabCustomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_partner_tab_custom is invalid. Received: " + tag);
            // getDataBinder only calls this method for ids 51 to 100. Ids 90 to 100 have no case
            // and end here with null.
            default:
                return null;
        }
    }

    /**
     * Supplies the other mappers this one depends on. Each call returns a fresh single-element
     * list holding a new instance of the androidx.databinding base-adapters mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Turns a binding-variable number into its name through InnerBrLookup. SparseArray.get returns
     * null for any number outside 0 to 25.
     */
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Reverse of the tag check: maps a root-view tag string to its layout resource id. Both a null
     * tag and an unknown tag give 0, the same value the forward table uses for "not found".
     */
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // The assignment inside the condition keeps the boxed value, so it is unboxed only after
        // the null test; unboxing a null Integer would throw NullPointerException. Example:
        // "layout-land/activity_otp_qrcode_scan_0" returns R.layout.activity_otp_qrcode_scan, the
        // same id the default tag gives.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    /**
     * Names of binding variables keyed by numbers 0 to 25, listed in order of character code
     * (upper case before lower case, as in autoFill before autofill). The private constructor
     * prevents instances, so the class is used only through its static table.
     */
    public static class InnerBrLookup {
        /**
         * A capacity of 26 matches the 26 entries put below.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(26);

        private InnerBrLookup() {
        }

        static {
            // Entry 0 is "_all", which androidx data binding uses to mean every property at once
            // rather than one named variable.
            sKeys.put(0, "_all");
            sKeys.put(1, "addressItem");
            sKeys.put(2, "appInfo");
            sKeys.put(3, "autoFill");
            // "autoFill" at 3 and "autofill" at 4 are separate variables. Names are
            // case-sensitive, so each number resolves to exactly one spelling.
            sKeys.put(4, "autofill");
            sKeys.put(5, "cert");
            sKeys.put(6, "clickListener");
            sKeys.put(7, "debugData");
            sKeys.put(8, "detailItem");
            sKeys.put(9, "device");
            sKeys.put(10, "fragment");
            sKeys.put(11, "isInstalled");
            sKeys.put(12, "item");
            sKeys.put(13, "marketingName");
            sKeys.put(14, "modelImage");
            sKeys.put(15, "push");
            sKeys.put(16, "scoreModel");
            sKeys.put(17, "search");
            sKeys.put(18, "searchText");
            sKeys.put(19, "sign");
            sKeys.put(20, "signInInfoAdd");
            sKeys.put(21, "signInInfoHeader");
            sKeys.put(22, "signInInfoItem");
            // "viewModel" at 23 and "viewmodel" at 24 are distinct for the same case-sensitive
            // reason. Renaming either would shift every later number if the order were rebuilt.
            sKeys.put(23, "viewModel");
            sKeys.put(24, "viewmodel");
            sKeys.put(25, "webItem");
        }
    }

    /**
     * Maps each tag string to the layout resource id it belongs to, for use by getLayoutId. Like
     * InnerBrLookup, it has a private constructor and is used only through its static table.
     */
    public static class InnerLayoutIdLookup {
        /**
         * An initial capacity of 90 equals the entry count: 89 layouts plus the extra landscape
         * tag of activity_otp_qrcode_scan.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(90);

        private InnerLayoutIdLookup() {
        }

        static {
            // Keys must be the exact strings the switch methods compare against. A key with no
            // matching case string would let getLayoutId resolve a tag that getDataBinder then
            // rejects with IllegalArgumentException.
            sKeys.put("layout/activity_app_or_website_address_input_0", Integer.valueOf(R.layout.activity_app_or_website_address_input));
            sKeys.put("layout/activity_cerfication_sign_0", Integer.valueOf(R.layout.activity_cerfication_sign));
            sKeys.put("layout/activity_certificate_home_blur_0", Integer.valueOf(R.layout.activity_certificate_home_blur));
            sKeys.put("layout/activity_certificate_home_wallet_0", Integer.valueOf(R.layout.activity_certificate_home_wallet));
            sKeys.put("layout/activity_certificate_wallet_registration_complete_0", Integer.valueOf(R.layout.activity_certificate_wallet_registration_complete));
            sKeys.put("layout/activity_debug_setup_0", Integer.valueOf(R.layout.activity_debug_setup));
            sKeys.put("layout/activity_dl_registration_complete_0", Integer.valueOf(R.layout.activity_dl_registration_complete));
            sKeys.put("layout/activity_enter_setting_key_0", Integer.valueOf(R.layout.activity_enter_setting_key));
            sKeys.put("layout/activity_import_qr_code_0", Integer.valueOf(R.layout.activity_import_qr_code));
            sKeys.put("layout/activity_issuing_code_0", Integer.valueOf(R.layout.activity_issuing_code));
            sKeys.put("layout/activity_otp_issuance_0", Integer.valueOf(R.layout.activity_otp_issuance));
            // Two keys map to one value here and on the next line. This is the only place where
            // the tag table has more entries than there are layouts.
            sKeys.put("layout/activity_otp_qrcode_scan_0", Integer.valueOf(R.layout.activity_otp_qrcode_scan));
            // The landscape tag gives the same resource id as the default tag. The forward table
            // then turns that id into 12, and case 12 uses the tag again to pick the landscape
            // binding class.
            sKeys.put("layout-land/activity_otp_qrcode_scan_0", Integer.valueOf(R.layout.activity_otp_qrcode_scan));
            sKeys.put("layout/activity_precondition_check_progressbar_layout_0", Integer.valueOf(R.layout.activity_precondition_check_progressbar_layout));
            sKeys.put("layout/activity_safety_list_0", Integer.valueOf(R.layout.activity_safety_list));
            sKeys.put("layout/activity_safety_main_0", Integer.valueOf(R.layout.activity_safety_main));
            sKeys.put("layout/activity_update_0", Integer.valueOf(R.layout.activity_update));
            sKeys.put("layout/activity_verification_select_0", Integer.valueOf(R.layout.activity_verification_select));
            sKeys.put("layout/activity_wallet_add_0", Integer.valueOf(R.layout.activity_wallet_add));
            sKeys.put("layout/activity_wallet_detail_0", Integer.valueOf(R.layout.activity_wallet_detail));
            sKeys.put("layout/activity_wallet_migration_notice_0", Integer.valueOf(R.layout.activity_wallet_migration_notice));
            sKeys.put("layout/adapter_item_address_search_list_0", Integer.valueOf(R.layout.adapter_item_address_search_list));
            sKeys.put("layout/adapter_item_announcement_0", Integer.valueOf(R.layout.adapter_item_announcement));
            sKeys.put("layout/adapter_item_autofill_form_info_0", Integer.valueOf(R.layout.adapter_item_autofill_form_info));
            sKeys.put("layout/adapter_item_autofill_form_list_0", Integer.valueOf(R.layout.adapter_item_autofill_form_list));
            sKeys.put("layout/adapter_item_permission_0", Integer.valueOf(R.layout.adapter_item_permission));
            sKeys.put("layout/adapter_item_permission_header_0", Integer.valueOf(R.layout.adapter_item_permission_header));
            sKeys.put("layout/adapter_item_website_list_0", Integer.valueOf(R.layout.adapter_item_website_list));
            sKeys.put("layout/app_info_item_0", Integer.valueOf(R.layout.app_info_item));
            sKeys.put("layout/autofill_form_address_0", Integer.valueOf(R.layout.autofill_form_address));
            sKeys.put("layout/bottom_bar_edit_delete_0", Integer.valueOf(R.layout.bottom_bar_edit_delete));
            sKeys.put("layout/bottom_navigation_bar_autofill_0", Integer.valueOf(R.layout.bottom_navigation_bar_autofill));
            sKeys.put("layout/bottom_navigation_bar_ci_fragment_0", Integer.valueOf(R.layout.bottom_navigation_bar_ci_fragment));
            sKeys.put("layout/button_mvno_help_layout_0", Integer.valueOf(R.layout.button_mvno_help_layout));
            sKeys.put("layout/dialog_progress_0", Integer.valueOf(R.layout.dialog_progress));
            sKeys.put("layout/dialog_progress_wallet_0", Integer.valueOf(R.layout.dialog_progress_wallet));
            sKeys.put("layout/dialog_wallet_fingerprint_0", Integer.valueOf(R.layout.dialog_wallet_fingerprint));
            sKeys.put("layout/editable_sign_in_info_item_title_layout_0", Integer.valueOf(R.layout.editable_sign_in_info_item_title_layout));
            sKeys.put("layout/empty_header_0", Integer.valueOf(R.layout.empty_header));
            sKeys.put("layout/favorite_header_0", Integer.valueOf(R.layout.favorite_header));
            sKeys.put("layout/fragment_autofill_detail_0", Integer.valueOf(R.layout.fragment_autofill_detail));
            sKeys.put("layout/fragment_autofill_edit_0", Integer.valueOf(R.layout.fragment_autofill_edit));
            sKeys.put("layout/fragment_autofill_form_address_0", Integer.valueOf(R.layout.fragment_autofill_form_address));
            sKeys.put("layout/fragment_autofill_form_card_0", Integer.valueOf(R.layout.fragment_autofill_form_card));
            sKeys.put("layout/fragment_autofill_form_edit_address_0", Integer.valueOf(R.layout.fragment_autofill_form_edit_address));
            sKeys.put("layout/fragment_autofill_form_edit_card_0", Integer.valueOf(R.layout.fragment_autofill_form_edit_card));
            sKeys.put("layout/fragment_autofill_form_view_address_0", Integer.valueOf(R.layout.fragment_autofill_form_view_address));
            sKeys.put("layout/fragment_autofill_form_view_card_0", Integer.valueOf(R.layout.fragment_autofill_form_view_card));
            sKeys.put("layout/fragment_ci_input_identity_0", Integer.valueOf(R.layout.fragment_ci_input_identity));
            sKeys.put("layout/fragment_manual_detail_0", Integer.valueOf(R.layout.fragment_manual_detail));
            sKeys.put("layout/fragment_manual_edit_0", Integer.valueOf(R.layout.fragment_manual_edit));
            sKeys.put("layout/fragment_passkey_detail_0", Integer.valueOf(R.layout.fragment_passkey_detail));
            sKeys.put("layout/fragment_passkey_edit_0", Integer.valueOf(R.layout.fragment_passkey_edit));
            sKeys.put("layout/fragment_select_verification_method_0", Integer.valueOf(R.layout.fragment_select_verification_method));
            sKeys.put("layout/fragment_set_device_lock_screen_0", Integer.valueOf(R.layout.fragment_set_device_lock_screen));
            sKeys.put("layout/fragment_website_detail_0", Integer.valueOf(R.layout.fragment_website_detail));
            sKeys.put("layout/fragment_website_edit_0", Integer.valueOf(R.layout.fragment_website_edit));
            sKeys.put("layout/generate_password_dialog_0", Integer.valueOf(R.layout.generate_password_dialog));
            sKeys.put("layout/input_identity_field_button_0", Integer.valueOf(R.layout.input_identity_field_button));
            sKeys.put("layout/input_identity_field_edit_text_0", Integer.valueOf(R.layout.input_identity_field_edit_text));
            sKeys.put("layout/input_identity_field_radio_button_0", Integer.valueOf(R.layout.input_identity_field_radio_button));
            sKeys.put("layout/input_identity_field_text_view_0", Integer.valueOf(R.layout.input_identity_field_text_view));
            // layout_verification_code_item uses the same single tag form as other layouts. Its
            // array-based binding does not change how getLayoutId resolves it.
            sKeys.put("layout/layout_verification_code_item_0", Integer.valueOf(R.layout.layout_verification_code_item));
            sKeys.put("layout/nfc_tag_view_0", Integer.valueOf(R.layout.nfc_tag_view));
            sKeys.put("layout/ocr_sub_main_0", Integer.valueOf(R.layout.ocr_sub_main));
            sKeys.put("layout/passkey_layout_0", Integer.valueOf(R.layout.passkey_layout));
            sKeys.put("layout/register_biometric_activity_0", Integer.valueOf(R.layout.register_biometric_activity));
            sKeys.put("layout/safety_item_0", Integer.valueOf(R.layout.safety_item));
            sKeys.put("layout/search_results_header_0", Integer.valueOf(R.layout.search_results_header));
            sKeys.put("layout/search_results_item_0", Integer.valueOf(R.layout.search_results_item));
            sKeys.put("layout/sign_in_info_add_0", Integer.valueOf(R.layout.sign_in_info_add));
            sKeys.put("layout/sign_in_info_header_0", Integer.valueOf(R.layout.sign_in_info_header));
            sKeys.put("layout/sign_in_info_item_0", Integer.valueOf(R.layout.sign_in_info_item));
            // sign_in_info_item_title_layout likewise has one key. Only the first view's tag is
            // checked in the array overload, so this key is the one that counts there.
            sKeys.put("layout/sign_in_info_item_title_layout_0", Integer.valueOf(R.layout.sign_in_info_item_title_layout));
            sKeys.put("layout/view_autofill_list_pager_item_0", Integer.valueOf(R.layout.view_autofill_list_pager_item));
            sKeys.put("layout/view_certification_card_0", Integer.valueOf(R.layout.view_certification_card));
            sKeys.put("layout/view_certification_dashboard_card_0", Integer.valueOf(R.layout.view_certification_dashboard_card));
            sKeys.put("layout/view_certification_history_item_0", Integer.valueOf(R.layout.view_certification_history_item));
            sKeys.put("layout/view_check_password_safety_start_0", Integer.valueOf(R.layout.view_check_password_safety_start));
            sKeys.put("layout/view_dashboard_autofill_0", Integer.valueOf(R.layout.view_dashboard_autofill));
            sKeys.put("layout/view_dashboard_base_no_item_0", Integer.valueOf(R.layout.view_dashboard_base_no_item));
            sKeys.put("layout/view_dashboard_common_list_item_0", Integer.valueOf(R.layout.view_dashboard_common_list_item));
            sKeys.put("layout/view_dashboard_id_card_0", Integer.valueOf(R.layout.view_dashboard_id_card));
            sKeys.put("layout/view_dashboard_tips_0", Integer.valueOf(R.layout.view_dashboard_tips));
            sKeys.put("layout/view_device_item_0", Integer.valueOf(R.layout.view_device_item));
            sKeys.put("layout/view_digital_key_dashboard_card_0", Integer.valueOf(R.layout.view_digital_key_dashboard_card));
            sKeys.put("layout/view_digital_key_dashboard_card_key_row_item_0", Integer.valueOf(R.layout.view_digital_key_dashboard_card_key_row_item));
            sKeys.put("layout/view_item_autofill_no_note_0", Integer.valueOf(R.layout.view_item_autofill_no_note));
            sKeys.put("layout/view_notification_item_0", Integer.valueOf(R.layout.view_notification_item));
            // The last key. A new layout or configuration variant needs a key here as well as a
            // case string, or getLayoutId returns 0 for its tag.
            sKeys.put("layout/view_partner_tab_custom_0", Integer.valueOf(R.layout.view_partner_tab_custom));
        }
    }
}

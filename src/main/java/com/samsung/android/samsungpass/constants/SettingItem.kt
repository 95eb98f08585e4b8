/*
 * Holds the string keys that name settings entries: switches, menus, categories and import, export
 * and autofill items. Screens find an entry by its string value, so any change must be made
 * wherever that key is used. Values don't always follow the constant names: CATEGORY_BIOMETRICS is
 * "biometrics" with no prefix, and CATEGORY_MARKETING_INFORMATION starts with "menu_".
 */
package com.samsung.android.samsungpass.constants

object SettingItem {
    const val UPDATE_CARD = "update_card"

    const val SWITCH_PROVIDE_SERVICE_STATISTICS = "switch_provide_service_statistics"

    const val USE_KEYBOARD_AUTOFILL = "use_keyboard_autofill"
    const val KEYBOARD_AUTOFILL_DETAIL_DESC = "keyboard_autofill_detail_desc"

    const val IMPORT_MY_DATA = "import_my_data"

    const val EXPORT_MY_DATA = "export_my_data"

    const val SWITCH_FINGERPRINT = "switch_fingerprint"
    const val SWITCH_IRIS = "switch_iris"
    const val SWITCH_FACE = "switch_face"

    const val SWITCH_USE_SCREEN_LOCK = "switch_use_screen_lock"
    const val PERMISSIONS = "permissions"

    const val CATEGORY_GENERAL = "category_general"

    const val CATEGORY_BIOMETRICS = "biometrics"

    const val CATEGORY_PERSONAL = "category_personal"

    const val MENU_SAMSUNG_ACCOUNT = "menu_samsung_account"

    const val MENU_ALL_DEVICES = "menu_all_devices"

    const val MENU_NOTIFICATIONS = "menu_notifications"

    const val MENU_PARTNERS = "menu_partners"

    /**
     * The value is longer than the constant name, ending in "_personal_data", so look it up by
     * value, not by name.
     */
    const val MENU_DOWNLOAD_AND_ERASE = "menu_download_and_erase_personal_data"

    const val MENU_CHECKOUT_VAULT = "menu_checkout_vault"

    const val CATEGORY_MARKETING_INFORMATION = "menu_marketing_information"

    const val MENU_ABOUT_APP = "menu_about_app"

    const val PRIVACY_NOTICE = "privacy_notice"

    const val AUTOFILL_TOOLBAR = "autofill_toolbar"

    const val INTELLIGENT_SCAN_CARD = "intelligent_scan_card"
}

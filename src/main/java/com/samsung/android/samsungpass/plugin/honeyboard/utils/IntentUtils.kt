/*
 * Builds the intents that open the add, delete, edit and settings screens for stored items. Each
 * builder first asks WalletUtil whether migration has happened. If it has, the builder returns an
 * ACTION_VIEW intent. For add, delete and edit, that intent's data is the plugin link, with a
 * nested walletpass launch link as its url parameter. Otherwise the builder returns an intent
 * whose action names the pass screen, plus extras. The caller's context is used only for the
 * migration check.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtils {

    /**
     * Sent as the view_mode extra when editing; adding sends 0 instead.
     */
    private const val EDIT = 2
    private const val INTENT_ARGUMENT_REQUEST_FROM_VALUE = "HoneyBoardPlugin"
    /**
     * Outer link for the migrated add, delete and edit paths; the real target travels inside its
     * url query parameter.
     */
    private const val DEEP_LINK_WALLET_PLUGIN = "walletpass://plugin"
    private const val INTENT_ARGUMENT_REQUEST_FROM_KEY = "request_From"
    private const val ACTION_DELETE_SIGN_IN = "com.samsung.android.samsungpass.action.DB_DELETE_ITEM"
    private const val INTENT_ARGUMENT_VIEW_MODE_KEY = "view_mode"
    private const val INTENT_ARGUMENT_ITEM_DB_TYPE = "db_type"
    private const val INTENT_ARGUMENT_ITEM_ID_KEY = "itemID"
    private const val ACTION_EDIT_APP_SIGN_IN = "com.samsung.android.samsungpass.action.EDIT_APP_ITEM"
    private const val ACTION_EDIT_WEB_SIGN_IN = "com.samsung.android.samsungpass.action.EDIT_WEB_ITEM"
    private const val ACTION_EDIT_MANUAL_SIGN_IN = "com.samsung.android.samsungpass.action.EDIT_MANUAL_ITEM"
    const val DEEP_LINK_WALLET_SETTINGS_VERIFICATION_METHOD = "samsungwallet://launch?action=settings&menu=verification_methods"

    fun getIntentForAddingAutofill(context: Context, action: String): Intent {
        val intent: Intent
        if (WalletUtil.getWalletMigrated(context)) {
            intent = Intent(Intent.ACTION_VIEW).apply {
                // appendQueryParameter percent-encodes the nested link. Its own ? and & therefore
                // stay inside the single url value, so type=$action does not become a separate
                // outer parameter.
                data = Uri.parse(DEEP_LINK_WALLET_PLUGIN).buildUpon()
                    .appendQueryParameter("url", "walletpass://launch?action=addAutofill&type=$action")
                    .build()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } else {
            intent = Intent(action).apply {
                putExtra(INTENT_ARGUMENT_VIEW_MODE_KEY, 0)
                // CLEAR_TASK together with NEW_TASK starts the target in a fresh task and clears
                // any activities already in it. EXCLUDE_FROM_RECENTS keeps that task out of
                // recents. The other non-migrated builders use these same three flags.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
        return intent
    }

    fun getIntentForDeletingAutofill(context: Context, dbType: Int, itemId: Long): Intent {
        val intent: Intent
        if (WalletUtil.getWalletMigrated(context)) {
            intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(DEEP_LINK_WALLET_PLUGIN).buildUpon()
                    .appendQueryParameter("url", "walletpass://launch?action=deleteAutofill&type=$dbType&itemId=$itemId")
                    .build()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } else {
            // The non-migrated delete uses one fixed action for every dbType; the type and the id
            // travel as extras.
            intent = Intent(ACTION_DELETE_SIGN_IN).apply {
                putExtra(INTENT_ARGUMENT_ITEM_DB_TYPE, dbType)
                putExtra(INTENT_ARGUMENT_ITEM_ID_KEY, itemId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
        return intent
    }

    fun getIntentForEditingPrivateInfo(context: Context, action: String, itemId: Long): Intent {
        val intent: Intent
        if (WalletUtil.getWalletMigrated(context)) {
            intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(DEEP_LINK_WALLET_PLUGIN).buildUpon()
                    .appendQueryParameter("url", "walletpass://launch?action=editPrivInfo&type=$action&itemId=$itemId")
                    .build()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } else {
            // Here the caller's action chooses the screen, and view_mode EDIT, the request source
            // and the item id go along as extras.
            intent = Intent(action).apply {
                putExtra(INTENT_ARGUMENT_VIEW_MODE_KEY, EDIT)
                putExtra(INTENT_ARGUMENT_REQUEST_FROM_KEY, INTENT_ARGUMENT_REQUEST_FROM_VALUE)
                putExtra(INTENT_ARGUMENT_ITEM_ID_KEY, itemId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
        return intent
    }

    fun getIntentForEditingSignIn(context: Context, srcType: Int, itemId: Long): Intent {
        val intent: Intent
        if (WalletUtil.getWalletMigrated(context)) {
            intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(DEEP_LINK_WALLET_PLUGIN).buildUpon()
                    .appendQueryParameter("url", "walletpass://launch?action=editIdPass&type=$srcType&itemId=$itemId")
                    .build()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } else {
            // Maps the source type to an edit action: 2 gives the app action and 3 the manual
            // action. Any other value, including 0 or a negative number, falls to the web action.
            // For example, srcType 3 yields EDIT_MANUAL_ITEM.
            val action = when (srcType) {
                2 -> ACTION_EDIT_APP_SIGN_IN
                3 -> ACTION_EDIT_MANUAL_SIGN_IN
                else -> ACTION_EDIT_WEB_SIGN_IN
            }
            intent = Intent(action).apply {
                putExtra(INTENT_ARGUMENT_REQUEST_FROM_KEY, INTENT_ARGUMENT_REQUEST_FROM_VALUE)
                putExtra(INTENT_ARGUMENT_ITEM_ID_KEY, itemId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
        return intent
    }

    fun getIntentForSettings(context: Context): Intent {
        val intent: Intent
        // Unlike the other builders, the migrated path opens the verification-methods link
        // directly, without the plugin wrapper. The fallback sets only NEW_TASK.
        if (WalletUtil.getWalletMigrated(context)) {
            intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(DEEP_LINK_WALLET_SETTINGS_VERIFICATION_METHOD)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        } else {
            intent = Intent("com.samsung.android.samsungpass.ACTION_USE_BIOMETRIC").apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
        return intent
    }
}

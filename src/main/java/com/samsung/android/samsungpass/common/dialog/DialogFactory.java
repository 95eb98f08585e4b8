/*
 * Builds, shows, tracks and dismisses the app's dialog fragments. show() picks a DialogFragment
 * subclass from a tag string and shows it under the key tag plus request code. It also records
 * that key in the static DIALOG_LIST, which every lookup and clear method reads together with a
 * FragmentManager; the list is shared by all callers and activities. The helper methods fill an
 * argument Bundle under the BUNDLE_* keys and route it through show(), or through a plain
 * AlertDialog for the user-restricted case. A static initializer maps request-code values back to
 * their RequestCode field names, so log lines can name the code.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.UiUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiTextUtils;
import com.samsung.android.samsungpass.websignin.ui.WebSignInManualAddPasswordGeneratorDelegator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The *_DIALOG strings are the tags matched in show()'s switch. Each is also the prefix of the
 * fragment key, so lookups must pass the same tag that was used to show.
 */
public class DialogFactory {
    public static final String APP_DISABLE_ERROR_DIALOG = "AppDisableErrorDialog";
    /**
     * Argument keys the dialogs read. Several helpers below write the same literal strings instead
     * of these constants, so changing a constant's value also means changing those literals.
     */
    public static final String BUNDLE_CANCELABLE = "cancelable";
    public static final String BUNDLE_CUSTOM_SUBTITLE_RESOURCE_ID = "custom_subtitle_resource_id";
    public static final String BUNDLE_CUSTOM_TITLE_RESOURCE_ID = "custom_title_resource_id";
    public static final String BUNDLE_CUSTOM_VIEW_RESOURCE_ID = "custom_view_resource_id";
    public static final String BUNDLE_DEX_ALERT_MESSAGE = "dex_alert_message";
    public static final String BUNDLE_DEX_ALERT_MULTI_AUTH = "dex_alert_multi_auth";
    public static final String BUNDLE_DO_NOT_SHOW_OPTION = "do_not_show_option";
    public static final String BUNDLE_FORMAT_MESSAGE_STRINGS = "format_message_strings";
    public static final String BUNDLE_FORMAT_TITLE_STRINGS = "format_title_strings";
    public static final String BUNDLE_KILL_APP = "kill_app";
    public static final String BUNDLE_MDL_SERVCE_NAME = "mdl_service_name";
    public static final String BUNDLE_MESSAGE_ID = "message_id";
    public static final String BUNDLE_MESSAGE_STRING = "message_string";
    public static final String BUNDLE_NEGATIVE_BTN_ID = "negative_btn_id";
    public static final String BUNDLE_NEGATIVE_BTN_STRING = "negative_btn_string";
    public static final String BUNDLE_NEUTRAL_BTN_ID = "neutral_btn_id";
    public static final String BUNDLE_PACKAGE_URI = "package_uri";
    public static final String BUNDLE_PERMISSION_TYPE = "permission_type";
    public static final String BUNDLE_POSITIVE_BTN_ID = "positive_btn_id";
    public static final String BUNDLE_POSITIVE_BTN_STRING = "positive_btn_string";
    public static final String BUNDLE_REQUEST_CODE = "request_code";
    public static final String BUNDLE_RESULT_CODE = "result_code";
    public static final String BUNDLE_RESULT_DO_NOT_SHOW_CHECKED = "result_do_not_show_checked";
    public static final String BUNDLE_RESULT_ON_CANCEL = "on_cancel";
    public static final String BUNDLE_SAVE_ENABLE = "save_enable";
    public static final String BUNDLE_SELECTED_ITEM = "selected_item";
    public static final String BUNDLE_SHOW_ICON = "show_icon";
    public static final String BUNDLE_TITLE_ID = "title_id";
    public static final String BUNDLE_TITLE_STRING = "title_string";
    public static final String BUNDLE_TITLE_STRING_INTEGER_SUBSTITUTION = "title_string_integer_substitution";
    public static final String BUNDLE_WORD = "word";
    public static final String CHECKOUT_UPDATE_DIALOG = "CheckoutUpdateDialog";
    public static final String CREATE_STRONG_PASSWORD_DIALOG = "CreateStrongPassword";
    public static final String GENERAL_DIALOG = "GeneralDialog";
    public static final String MULTI_OPTION_SELECTION_DIALOG = "SelectMultipleOptions";
    public static final String MVNO_HELP_DIALOG = "MvnoHelpDialog";
    public static final String MVNO_SELECT_DIALOG = "MvnoSelectDialog";
    public static final String PERMISSION_DIALOG = "PermissionDialog";
    private static final String TAG = "DialogFactory";
    public static final String TNC_DIALOG = "TnCDialog";
    /**
     * Keys of dialogs shown through this class, oldest first; clearTopDialog treats the last entry
     * as the top one. Showing the same tag and code twice adds two equal entries, and
     * remove(Object) drops only the first. An entry can outlive its fragment if the dialog is
     * closed elsewhere, so lookups confirm against the FragmentManager.
     */
    private static final List<String> DIALOG_LIST = new ArrayList<>();
    /**
     * Reverse map from a request-code value to its RequestCode field name. It is used only to make
     * log lines readable.
     */
    private static final SparseArray<String> mRequestCodes = new SparseArray<>();

    /**
     * Callback handed to the dialog's newInstance. The terminating-dialog helpers use it to kill
     * all activities once a result arrives.
     */
    public interface DialogResultListener {
        void onDialogResult(DialogFragment dialog, Bundle bundle);
    }

    /**
     * Codes stored under request_code in a dialog bundle. The value is also appended to the tag to
     * form the fragment key, so two codes under one tag can be open and tracked separately.
     */
    public static class RequestCode {
        public static final int ACCOUNT_AUTH_TOKEN_EXPIRED = 25;
        public static final int ALL_OFF_BIOMETRIC = 8;
        public static final int APP_DISABLED = 54;
        public static final int ASK_REGISTER_BIOMETRIC = 37;
        public static final int ASK_REGISTER_FINGERPRINT = 38;
        public static final int ASK_UPDATE = 2;
        public static final int ASK_UPDATE_WARNING = 34;
        public static final int AUTH_FAILED = 18;
        public static final int BACK_AUTOFILL_ITEM = 45;
        public static final int BARCODE_ERROR_OCCURED = 50;
        public static final int BIOMETRIC_AUTH_FAILED_WITH_ERROR = 41;
        public static final int BIOMETRIC_CHANGED = 10;
        public static final int BIOMETRIC_CHANGED_WALLET = 20;
        public static final int CARD_NUMBER_EMPTY = 76;
        public static final int CERTIFICATE_AUTH_CANCEL = 62;
        public static final int CERTIFICATE_AUTH_UVI_ERROR = 64;
        public static final int CERTIFICATE_DELETED_BY_OTHER_DEVICE = 70;
        public static final int CERTIFICATE_REGISTERING = 65;
        public static final int CERTIFICATE_REGISTER_FAIL = 61;
        public static final int CERTIFICATE_SIGN_FAIL = 60;
        public static final int CERTIFICATE_UPDATE_NEED = 72;
        public static final int CERTIFICATE_USER_NAME_WRONG = 63;
        public static final int CERTIFICATE_USE_AFTER_REGISTERING = 66;
        public static final int CI_SMS_CODE_VERIFICATION_FAILED = 40;
        public static final int CI_USER_NOT_MATCHED = 43;
        public static final int CREATE_PASSWORD_DIALOG_CODE = 78;
        public static final int CRITICAL_ERROR_TEXT = 6;
        public static final int CRITICAL_UPDATE = 3;
        public static final int CRITICAL_UPDATE_ERROR = 71;
        public static final int DATA_CHECK = 21;
        public static final int DATA_EXPORT_NOTICE = 69;
        public static final int DEFAULT = 0;
        public static final int DELETE_AUTOFILL_ITEM = 44;
        public static final int DELETE_BLOCKLIST_DIALOG = 57;
        public static final int DELETE_DATA = 16;
        public static final int DELETE_DEVICE_DIALOG = 58;
        public static final int DELETE_USER_DISCLAIMER_FROM_PIN_MISMATCH = 24;
        public static final int DELETE_WEB_ITEM = 5;
        public static final int DEX_ALERT = 23;
        public static final int DISCONNECT = 1;
        public static final int DRIVER_LICENSE_BINDING = 56;
        public static final int DRIVER_LICENSE_REGISTERING = 55;
        public static final int EF_SMS_AUTH_PROGRESS = 31;
        public static final int EXPIRED_REQUEST = 39;
        public static final int FACE_ON = 27;
        public static final int FMM_LOCKED = 30;
        public static final int IMPORT_FAIL = 67;
        public static final int INITIALIZE_COMPLETE_FROM_DELETE_DATA = 17;
        public static final int INITIALIZE_REQUIRED_FROM_DELETE_USER = 15;
        public static final int MDL_RETRY_REQUEST = 48;
        public static final int MDL_SHARE_CANCEL_REQUEST = 46;
        public static final int NEW_TOS = 22;
        public static final int NOTIFICATION_TEXT = 14;
        public static final int NO_NETWORK = 4;
        public static final int NO_SIM = 68;
        public static final int NO_SIM_CARD = 35;
        public static final int PASSWORD_MIGRATION_DISCLAIMER = 19;
        public static final int REDIRECT_TO_AUTOMATIC_TIME_SETTINGS = 81;
        public static final int REDIRECT_TO_NFC_DIALOG = 79;
        public static final int REGISTER_FAILED = 12;
        public static final int REGISTER_NEW_TYPE = 7;
        public static final int REQUEST_PERMISSION_POPUP_FOR_SETTINGS = 32;
        public static final int RETRY_BIOMETRIC_AUTH = 9;
        public static final int SAFETY_INFO = 74;
        public static final int SAFETY_VIEW_ALL = 73;
        public static final int SELECT_MVNO_SERVICE_PROVIDER = 29;
        public static final int SERVER_NOT_FOUND_USER_BIOMETRICS = 75;
        public static final int SHARE_PROGRESS = 47;
        public static final int SHOW_ADD_TO_VAULT = 51;
        public static final int SHOW_CHECK_VAULT_FOR_NEW_CARD = 52;
        public static final int SHOW_VAULT_IMPORTS = 49;
        public static final int SOME_SITES_NOT_SUPPORTED = 36;
        public static final int SYNC_2FA_ENABLE = 53;
        public static final int SYNC_NOW = 33;
        public static final int UNEXPECTED_ERROR = 11;
        public static final int VERIFY_AGE_DIALOG = 59;
        public static final int WALLET_ADD_QUICK_ACCESS_DIALOG = 80;
        public static final int WALLET_MIGRATION_NOTICE = 77;
        public static final int WEB_SIGN_IN_INFO_EXIST = 13;
    }

    static {
        // Runs once at class load, so even the first show() log can print a code's name.
        makeRequestCodesMap();
    }

    /**
     * The shorter overloads pass null for the bundle, listener, anchor view and preference.
     */
    public static DialogFragment show(FragmentManager fm, String dialogTag) {
        return show(fm, dialogTag, null, null, null, null);
    }

    public static DialogFragment show(FragmentManager fm, String dialogTag, Bundle dialogBundle) {
        return show(fm, dialogTag, dialogBundle, null, null, null);
    }

    public static DialogFragment show(FragmentManager fm, String dialogTag, Bundle dialogBundle, DialogResultListener listener) {
        return show(fm, dialogTag, dialogBundle, listener, null, null);
    }

    public static DialogFragment show(FragmentManager fm, String dialogTag, Bundle dialogBundle, DialogResultListener listener, View anchorView, Preference preference) {
        // A null bundle, or one without request_code, gives 0 (DEFAULT) through Bundle.getInt's
        // default. For example, MvnoHelpDialog is then keyed "MvnoHelpDialog0".
        int requestCode = dialogBundle != null ? dialogBundle.getInt(BUNDLE_REQUEST_CODE) : 0;
        AppLog.i(TAG, "show - tag : " + dialogTag + ", " + requestCode + " : " + getRequestCodeName(requestCode));
        DialogFragment dialog;
        // A switch on a null String throws NullPointerException, so dialogTag must not be null.
        switch (dialogTag) {
            case TNC_DIALOG:
                // Anchors are set with setupRequired false here; setAnchorViews below can set them
                // again later with true.
                dialog = TnCDialog.newInstance(dialogBundle, listener);
                ((TnCDialog) dialog).setAnchorViews(anchorView, preference, false);
                break;
            case GENERAL_DIALOG:
                dialog = GeneralDialog.newInstance(dialogBundle, listener);
                ((GeneralDialog) dialog).setAnchorViews(anchorView, preference, false);
                break;
            case PERMISSION_DIALOG:
                dialog = PermissionDialog.newInstance(dialogBundle, listener);
                break;
            case MULTI_OPTION_SELECTION_DIALOG:
                dialog = MultiSelectionListDialog.newInstance(dialogBundle, listener);
                ((MultiSelectionListDialog) dialog).setAnchorViews(anchorView, preference, false);
                break;
            case MVNO_SELECT_DIALOG:
                dialog = MvnoSelectDialog.newInstance(dialogBundle, listener);
                break;
            case CHECKOUT_UPDATE_DIALOG:
                dialog = UpdateDialog.newInstance(dialogBundle, listener);
                ((UpdateDialog) dialog).setAnchorViews(anchorView, preference, false);
                break;
            case APP_DISABLE_ERROR_DIALOG:
                // AppDisabledErrorDialog gets no listener, and MvnoHelpDialog gets neither bundle
                // nor listener.
                dialog = AppDisabledErrorDialog.newInstance(dialogBundle);
                break;
            case MVNO_HELP_DIALOG:
                dialog = MvnoHelpDialog.newInstance();
                break;
            // An unknown tag shows nothing, records nothing and returns null.
            default:
                AppLog.i(TAG, "unhandled case");
                dialog = null;
                break;
        }
        if (dialog != null) {
            // The fragment key is, for example, GENERAL_DIALOG with UNEXPECTED_ERROR (11), giving
            // "GeneralDialog11". The same string is the FragmentManager tag and the DIALOG_LIST
            // entry.
            String key = dialogTag + requestCode;
            if (dialog.getArguments() != null) {
                // Stores the tag in the dialog's own arguments, and only when arguments exist.
                dialog.getArguments().putString("tag", dialogTag);
            }
            // The key is recorded before show() so the catch below can roll it back.
            // DialogFragment.show commits a transaction that runs later, which is why
            // isDialogVisible flushes pending transactions.
            DIALOG_LIST.add(key);
            try {
                dialog.show(fm, key);
            } catch (IllegalStateException e) {
                AppLog.e(TAG, "show IllegalStateException : " + e);
                DIALOG_LIST.remove(key);
            }
        }
        return dialog;
    }

    /**
     * Uses the same key bookkeeping as show(), but always builds CreateStrongPasswordDialog
     * whatever dialogTag is. dialogTag only forms the key and the "tag" argument, so passing
     * CREATE_STRONG_PASSWORD_DIALOG lets clearDialog and isDialogVisible find it.
     */
    public static DialogFragment showPasswordDialog(FragmentManager fm, String dialogTag, Bundle dialogBundle, WebSignInManualAddPasswordGeneratorDelegator immuExecutor) {
        int requestCode = dialogBundle != null ? dialogBundle.getInt(BUNDLE_REQUEST_CODE) : 0;
        CreateStrongPasswordDialog dialog = CreateStrongPasswordDialog.newInstance(immuExecutor, dialogBundle);
        AppLog.i(TAG, "show - tag : " + dialogTag + ", " + requestCode + " : " + getRequestCodeName(requestCode));
        if (dialog != null) {
            String key = dialogTag + requestCode;
            if (dialog.getArguments() != null) {
                dialog.getArguments().putString("tag", dialogTag);
            }
            DIALOG_LIST.add(key);
            try {
                dialog.show(fm, key);
            } catch (IllegalStateException e) {
                AppLog.e(TAG, "show IllegalStateException : " + e);
                DIALOG_LIST.remove(key);
            }
        }
        return dialog;
    }

    /**
     * Checks the cheap recorded-key list first and the FragmentManager second. It returns false
     * for a null manager or an unrecorded key, and never removes stale entries.
     */
    public static boolean isDialogVisible(FragmentManager fm, String tag, int requestCode) {
        AppLog.d(TAG, "isDialogVisible - tag : " + tag + ", " + requestCode + " : " + getRequestCodeName(requestCode));
        if (DIALOG_LIST.isEmpty() || fm == null) {
            return false;
        }
        String key = tag + requestCode;
        if (!DIALOG_LIST.contains(key)) {
            return false;
        }
        // Flushes commits still waiting, so a dialog from a show() just called can already be
        // found by tag.
        fm.executePendingTransactions();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(key);
        // isAdded is false once the fragment has been dismissed or removed, so a leftover list
        // entry still yields false.
        return dialog != null && dialog.isAdded();
    }

    /**
     * True if any recorded key matches a fragment added to this manager. Unlike isDialogVisible,
     * it does not null-check fm and does not flush pending transactions, so a dialog shown a
     * moment ago may not be seen yet.
     */
    public static boolean isDialogVisibleOnScreen(FragmentManager fm) {
        AppLog.d(TAG, "isDialogVisibleOnScreen");
        if (DIALOG_LIST.isEmpty()) {
            return false;
        }
        for (String key : DIALOG_LIST) {
            DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(key);
            if (dialog != null && dialog.isAdded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dismisses tracked dialogs in every valid activity the activity manager lists, then empties
     * the list, including keys found in none of them. If either list is empty, nothing is
     * dismissed and the list is left as it is.
     */
    public static void clearAllDialog() {
        AppLog.d(TAG, "clearAllDialog");
        List<AppCompatActivity> activityList = SPassActivityManager.getActivityList();
        if (!DIALOG_LIST.isEmpty() && !activityList.isEmpty()) {
            for (AppCompatActivity activity : activityList) {
                if (!UiUtil.isActivityNotValid(activity)) {
                    // clearDialogsOnScreen removes each key it matches. A key found in an earlier
                    // activity is therefore not looked up again in later ones.
                    clearDialogsOnScreen(activity.getSupportFragmentManager());
                }
            }
            DIALOG_LIST.clear();
        }
    }

    /**
     * Forgets every key without dismissing anything. Dialogs still on screen then make
     * isDialogVisible return false.
     */
    public static void clearDialogList() {
        DIALOG_LIST.clear();
    }

    /**
     * Dismisses each recorded dialog found in fm and drops its key. Keys with no fragment in this
     * manager stay in the list.
     */
    public static void clearDialogsOnScreen(FragmentManager fm) {
        AppLog.d(TAG, "clearDialogsOnScreen");
        if (!DIALOG_LIST.isEmpty()) {
            Iterator<String> iterator = DIALOG_LIST.iterator();
            // The Iterator's remove is used so entries can be dropped during the walk without a
            // ConcurrentModificationException.
            while (iterator.hasNext()) {
                DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(iterator.next());
                if (dialog != null) {
                    // dismissAllowingStateLoss still works after the manager has saved its state,
                    // when a plain dismiss would throw.
                    dialog.dismissAllowingStateLoss();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Pops the most recently recorded key and dismisses its fragment. For example, with
     * [GeneralDialog11, TnCDialog22] it dismisses TnCDialog22. The key is removed even when no
     * fragment is found, and false is then returned.
     */
    public static boolean clearTopDialog(FragmentManager fm) {
        AppLog.d(TAG, "clearTopDialog");
        if (DIALOG_LIST.isEmpty()) {
            return false;
        }
        int topDialogIndex = DIALOG_LIST.size() - 1;
        String topDialogKey = DIALOG_LIST.get(topDialogIndex);
        // remove(int) takes the entry out by index, not by value.
        DIALOG_LIST.remove(topDialogIndex);
        if (topDialogKey == null) {
            return false;
        }
        DialogFragment topDialog = (DialogFragment) fm.findFragmentByTag(topDialogKey);
        if (topDialog == null) {
            return false;
        }
        topDialog.dismissAllowingStateLoss();
        return true;
    }

    /**
     * Acts only when the key tag plus requestCode was recorded. It then removes the first matching
     * entry and dismisses the fragment if it is present; an untracked fragment with that tag is
     * left alone.
     */
    public static void clearDialog(FragmentManager fm, String tag, int requestCode) {
        AppLog.d(TAG, "clearDialog - tag : " + tag + ", " + requestCode + " : " + getRequestCodeName(requestCode));
        if (!DIALOG_LIST.isEmpty()) {
            String key = tag + requestCode;
            if (DIALOG_LIST.contains(key)) {
                DIALOG_LIST.remove(key);
                DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(key);
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Targets the first tracked dialog added to fm, as getDialog returns it, not a dialog looked
     * up by dialogTag. The cast follows dialogTag, so that dialog must be of the type the tag
     * names or a ClassCastException follows. Tags without anchors fall to default and do nothing.
     */
    public static void setAnchorViews(View anchorView, Preference preference, String dialogTag, FragmentManager fm, boolean setupRequired) {
        DialogFragment dialog = getDialog(fm);
        if (dialog != null) {
            switch (dialogTag) {
                case TNC_DIALOG:
                    ((TnCDialog) dialog).setAnchorViews(anchorView, preference, setupRequired);
                    break;
                case GENERAL_DIALOG:
                    ((GeneralDialog) dialog).setAnchorViews(anchorView, preference, setupRequired);
                    break;
                case MULTI_OPTION_SELECTION_DIALOG:
                    ((MultiSelectionListDialog) dialog).setAnchorViews(anchorView, preference, setupRequired);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the earliest-recorded key whose fragment is added to fm, or null when there is none.
     */
    public static DialogFragment getDialog(FragmentManager fm) {
        AppLog.d(TAG, "isDialogVisibleOnScreen");
        if (DIALOG_LIST.isEmpty()) {
            return null;
        }
        for (String key : DIALOG_LIST) {
            DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(key);
            if (dialog != null && dialog.isAdded()) {
                return dialog;
            }
        }
        return null;
    }

    private static String getRequestCodeName(int requestCode) {
        // A code missing from the map logs as an empty name.
        return mRequestCodes.get(requestCode, "");
    }

    // Maps each RequestCode value to its field name for logging.
    private static void makeRequestCodesMap() {
        AppLog.d(TAG, "makeRequestCodesMap");
        // The fields are static, so Field.get ignores the instance passed; any object, or null,
        // would read the same values.
        RequestCode reqCodes = new RequestCode();
        for (Field field : RequestCode.class.getDeclaredFields()) {
            try {
                // Integer.TYPE is int.class, so only primitive int fields enter the map.
                if (field.getType().equals(Integer.TYPE)) {
                    mRequestCodes.put(((Integer) field.get(reqCodes)).intValue(), field.getName());
                }
            } catch (IllegalAccessException e) {
                AppLog.w(TAG, "IllegalAccessException");
            }
        }
    }

    /**
     * Formats general_error with the app name and shows it with no title, not cancelable, and with
     * the default listener that kills all activities.
     */
    public static void showAppTerminatingDialog(Context context) {
        String errorDescription = context.getString(R.string.general_error);
        showAppTerminatingDialog(context, null, String.format(errorDescription, new Object[]{FeaturedString.getAppName()}), false);
    }

    public static void showAppTerminatingDialogInGuestMode(Context context) {
        String errorDescription = context.getString(R.string.guest_mode_notice, new Object[]{FeaturedString.getAppName()});
        showAppTerminatingDialog(context, null, errorDescription, false);
    }

    public static void showAppTerminatingDialogInMaintenanceMode(Context context) {
        String errorDescription = context.getString(R.string.maintenance_mode_error, new Object[]{FeaturedString.getAppName()});
        showAppTerminatingDialog(context, null, errorDescription, false);
    }

    public static void showAppTerminatingDialog(Context context, String tittle, String message) {
        showAppTerminatingDialog(context, tittle, message, false);
    }

    /**
     * The default listener runs on any result the dialog reports. It kills every activity and
     * resets the shared error-dialog state.
     */
    public static void showAppTerminatingDialog(Context context, String tittle, String message, boolean cancelable) {
        showAppTerminatingDialog(context, tittle, message, cancelable, new DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialogFragment, Bundle resultData) {
                SPassActivityManager.killAllActivity();
                SPassErrorDialogHelper.resetError();
            }
        });
    }

    public static void showAppTerminatingDialog(Context context, String tittle, String message, boolean cancelable, DialogResultListener listener) {
        // Request code 6 is CRITICAL_ERROR_TEXT. Any existing copy is dismissed first so only one
        // is shown. The context must be an AppCompatActivity, or the cast throws
        // ClassCastException.
        clearDialog(((AppCompatActivity) context).getSupportFragmentManager(), "GeneralDialog", 6);
        showGeneralDialog(context, 6, tittle, message, cancelable, listener);
    }

    /**
     * Only builds the bundle, with request code APP_DISABLED; nothing is shown, and the
     * caller passes it to show(). The literal keys match the BUNDLE_* constants. The boolean is
     * stored under kill_app.
     */
    public static Bundle showDisableErrorDialog(Context context, boolean isKiiifAlert) {
        Bundle dialogBundle = new Bundle();
        dialogBundle.putInt("request_code", RequestCode.APP_DISABLED);
        dialogBundle.putString("title_string", String.format(context.getString(R.string.disable_error_header), "Android System Webview"));
        dialogBundle.putString("message_string", String.format(context.getString(R.string.disable_error_body_desc), FeaturedString.getAppName(), "Android System Webview"));
        dialogBundle.putString("positive_btn_string", context.getString(R.string.action_button_setting));
        dialogBundle.putString("negative_btn_string", context.getString(R.string.cancel));
        dialogBundle.putString("package_uri", "package:com.google.android.webview");
        dialogBundle.putBoolean("kill_app", isKiiifAlert);
        return dialogBundle;
    }

    /**
     * Request code 14 is NOTIFICATION_TEXT: cancelable, with an OK button and no listener.
     */
    public static void showNotificationDialog(Context context, String tittle, String message) {
        showGeneralDialog(context, 14, tittle, message, true, null);
    }

    /**
     * Built as a plain AlertDialog, not through show(), so it is never recorded in DIALOG_LIST and
     * the clear methods cannot dismiss it. Back and outside touches are disabled, so OK, which
     * kills all activities, is the only exit.
     */
    public static void showUserRestrictedDialog(Context context, String title, String summary, String errorUrl, String ok) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setView(makeUserRestrictedDialogBody(summary, errorUrl));
        alertDialog.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPassActivityManager.killAllActivity();
            }
        });
        alertDialog.setCancelable(false);
        Dialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Request code CARD_NUMBER_EMPTY. The message is the app-name general error, a space,
     * then the given text.
     */
    public static void showCardNumberErrorDialog(AppCompatActivity activity, String message, DialogResultListener listener) {
        Bundle dialogBundle = new Bundle();
        dialogBundle.putInt("request_code", RequestCode.CARD_NUMBER_EMPTY);
        dialogBundle.putString("message_string", String.format(activity.getString(R.string.general_error), new Object[]{FeaturedString.getAppName()}) + " " + message);
        dialogBundle.putInt("positive_btn_id", R.string.ok);
        // Goes through the four-argument show(), so there are no anchor views.
        show(activity.getSupportFragmentManager(), GENERAL_DIALOG, dialogBundle, listener);
    }

    public static void showDataCheckDialog(AppCompatActivity activity, DialogResultListener l) {
        // Uses the six-argument createDialogBundle: request code 21 (DATA_CHECK), a header
        // resource, no title string, a message formatted with the app name, and cancel and OK
        // buttons. The -1 defaults fill the remaining ids.
        Bundle dialogBundle = createDialogBundle(21, R.string.data_check_header, null, String.format(activity.getString(R.string.data_check_body), new Object[]{FeaturedString.getAppName()}), R.string.cancel, R.string.ok);
        // Adds the do-not-show-again option to the general dialog. Its checked state is expected
        // back under result_do_not_show_checked.
        dialogBundle.putBoolean(BUNDLE_DO_NOT_SHOW_OPTION, true);
        show(activity.getSupportFragmentManager(), GENERAL_DIALOG, dialogBundle, l);
    }

    public static void showCriticalUpdateDialog(Context context, FragmentManager fm, DialogResultListener listener) {
        showCriticalUpdateDialog(context, fm, listener, false);
    }

    /**
     * A null context only logs; nothing is shown. Both variants use request code CRITICAL_UPDATE
     * and are not cancelable.
     */
    public static void showCriticalUpdateDialog(Context context, FragmentManager fm, DialogResultListener listener, boolean isCheckoutUpdate) {
        if (context == null) {
            AppLog.e(TAG, "No valid activity on the stack. skipping show critical.");
        } else {
            AppLog.i(TAG, "showCriticalUpdateDialog");
            Bundle dialogBundle = new Bundle();
            dialogBundle.putInt("request_code", RequestCode.CRITICAL_UPDATE);
            if (!isCheckoutUpdate) {
                // The formatted title passes through UiTextUtils.getRTLString before it is stored.
                dialogBundle.putString("title_string", UiTextUtils.getRTLString(context, String.format(context.getString(R.string.ask_update_title), new Object[]{FeaturedString.getAppName()})));
                dialogBundle.putString("message_string", context.getString(R.string.critical_app_update_message));
            } else {
                // Only the message is set here. It names the checkout service, choosing the
                // Japanese title when FLAG_SUPPORT_JPN_GALAXY is set.
                dialogBundle.putString("message_string", String.format(context.getString(R.string.ask_update_billing), new Object[]{context.getResources().getString(FeaturedString.FLAG_SUPPORT_JPN_GALAXY ? R.string.samsung_checkout_title_jp : R.string.samsung_checkout_title)}));
            }
            dialogBundle.putBoolean("cancelable", false);
            dialogBundle.putInt("negative_btn_id", R.string.cancel);
            dialogBundle.putInt("positive_btn_id", R.string.update);
            // The checkout variant goes through UpdateDialog; the other uses GeneralDialog.
            // Lookups must therefore pass the matching tag with CRITICAL_UPDATE.
            show(fm, isCheckoutUpdate ? CHECKOUT_UPDATE_DIALOG : GENERAL_DIALOG, dialogBundle, listener);
        }
    }

    /**
     * Request code UNEXPECTED_ERROR, with only an OK button.
     */
    public static void showUnexpectedErrorDialog(AppCompatActivity activity, DialogResultListener listener) {
        Bundle dialogBundle = new Bundle();
        dialogBundle.putInt("request_code", RequestCode.UNEXPECTED_ERROR);
        dialogBundle.putString("message_string", String.format(activity.getString(R.string.general_error), new Object[]{FeaturedString.getAppName()}));
        dialogBundle.putInt("positive_btn_id", R.string.ok);
        show(activity.getSupportFragmentManager(), GENERAL_DIALOG, dialogBundle, listener);
    }

    /**
     * The title key is written only when a title is given. The dialog always gets a single OK
     * button. The context must be an AppCompatActivity for the cast to hold.
     */
    private static void showGeneralDialog(Context context, int requestCode, String tittle, String message, boolean cancelable, DialogResultListener listener) {
        Bundle dialogBundle = new Bundle();
        dialogBundle.putInt("request_code", requestCode);
        dialogBundle.putBoolean("cancelable", cancelable);
        if (tittle != null) {
            dialogBundle.putString("title_string", tittle);
        }
        dialogBundle.putString("message_string", message);
        dialogBundle.putInt("positive_btn_id", R.string.ok);
        show(((AppCompatActivity) context).getSupportFragmentManager(), GENERAL_DIALOG, dialogBundle, listener);
    }

    private static View makeUserRestrictedDialogBody(String summary, String errorUrl) {
        // Inflated with the application context and no parent view; the TextView is made visible
        // because the layout is shared with other content.
        View view = LayoutInflater.from(SamsungPassApplicationContext.getApplicationContext()).inflate(R.layout.dialog_agreement_updated, null);
        TextView tv = (TextView) view.findViewById(R.id.user_restricted_dialog);
        tv.setVisibility(View.VISIBLE);
        // With a URL, the summary gets a link span and LinkMovementMethod so the link can be
        // tapped. A click anywhere on the TextView also opens the URL.
        if (errorUrl != null) {
            SpannableString spannableString = new SpannableString(summary);
            tv.setText(UiTextUtils.setLinkedSpan(summary, errorUrl, spannableString, 0));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent openURL = new Intent("android.intent.action.VIEW", Uri.parse(errorUrl));
                    // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that may not be
                    // an activity.
                    openURL.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        v.getContext().startActivity(openURL);
                    } catch (ActivityNotFoundException e) {
                        AppLog.e(DialogFactory.TAG, "activity not found:" + e);
                    }
                }
            });
        } else {
            tv.setText(summary);
        }
        return view;
    }

    /**
     * Fills the unused slots with -1 (the title format id and the custom view) or null (the title
     * and message strings).
     */
    public static Bundle createDialogBundle(int requestCode, int titleId, int messageId, int negativeBtnId, int positiveBtnId) {
        return createDialogBundle(requestCode, titleId, null, -1, messageId, null, negativeBtnId, positiveBtnId, -1);
    }

    public static Bundle createDialogBundle(int requestCode, int titleId, String titleString, String messageString, int negativeBtnId, int positiveBtnId) {
        return createDialogBundle(requestCode, titleId, titleString, -1, -1, messageString, negativeBtnId, positiveBtnId, -1);
    }

    /**
     * Every key is written even when unused, so a dialog reading an unused id gets -1 rather than
     * Bundle.getInt's default of 0. For example, createDialogBundle(21, t, null, msg, c, o) stores
     * title_string_integer_substitution, message_id and custom_view_resource_id as -1.
     */
    public static Bundle createDialogBundle(int requestCode, int titleId, String titleString, int formatStringId, int messageId, String messageString, int negativeBtnId, int positiveBtnId, int customViewResourceId) {
        Bundle dialogBundle = new Bundle();
        dialogBundle.putInt("request_code", requestCode);
        dialogBundle.putInt("title_id", titleId);
        dialogBundle.putString("title_string", titleString);
        dialogBundle.putInt(BUNDLE_TITLE_STRING_INTEGER_SUBSTITUTION, formatStringId);
        dialogBundle.putInt("message_id", messageId);
        dialogBundle.putString("message_string", messageString);
        dialogBundle.putInt("negative_btn_id", negativeBtnId);
        dialogBundle.putInt("positive_btn_id", positiveBtnId);
        dialogBundle.putInt("custom_view_resource_id", customViewResourceId);
        return dialogBundle;
    }

    /**
     * Only the code, title and two button labels are set. The labels are Strings stored under the
     * *_btn_id keys, not the *_btn_string keys, so the dialog that reads this bundle must fetch
     * those keys as strings.
     */
    public static Bundle createPassowrdDialogBundle(int requestCode, int titleId, String titleString, String negBtnStr, String posBtnStr) {
        Bundle dialogBundle = new Bundle();
        dialogBundle.putInt("request_code", requestCode);
        dialogBundle.putInt("title_id", titleId);
        dialogBundle.putString("title_string", titleString);
        dialogBundle.putString("negative_btn_id", negBtnStr);
        dialogBundle.putString("positive_btn_id", posBtnStr);
        return dialogBundle;
    }

    /**
     * Same as the five-argument form, plus a custom view layout id.
     */
    public static Bundle createDialogBundle(int requestCode, int titleId, int messageId, int negativeBtnId, int positiveBtnId, int customViewResourceId) {
        return createDialogBundle(requestCode, titleId, null, -1, messageId, null, negativeBtnId, positiveBtnId, customViewResourceId);
    }
}

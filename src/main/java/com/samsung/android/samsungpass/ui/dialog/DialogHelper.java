package com.samsung.android.samsungpass.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.FeaturedString;

/**
 * Shows the older screens' dialogs by name ("GeneralDialog", "MvnoHelpDialog", "MvnoSelectDialog", "PermissionDialog")
 * with their arguments. Each shown dialog is tagged with its name and the arguments'
 * "request_code", so one request can be dismissed while others stay.
 */
public final class DialogHelper {

    /** Told the outcome of a dialog: its arguments with "result_code" (a DialogInterface button) added. */
    public interface DialogResultListener {
        void onDialogResult(DialogFragment dialog, Bundle result);
    }

    /** The older about screen's name for a result listener. */
    public interface DialogListener extends DialogResultListener {
    }

    /** A listener that only hears about button clicks. */
    public interface DialogClickListener {
        void onClick(DialogFragment dialog, Bundle result);
    }

    private DialogHelper() {
    }

    public static void showDialog(FragmentManager fm, String name) {
        show(fm, name, new Bundle(), (DialogResultListener) null);
    }

    public static void showDialog(FragmentManager fm, String name, Bundle args, DialogResultListener listener) {
        show(fm, name, args, listener);
    }

    public static void showDialogForResult(FragmentManager fm, String name, Bundle args, DialogResultListener listener) {
        show(fm, name, args, listener);
    }

    public static void show(FragmentManager fm, String name, Bundle args, DialogClickListener listener) {
        show(fm, name, args, listener == null ? null : (DialogResultListener) listener::onClick);
    }

    public static void show(FragmentManager fm, String name, Bundle args, DialogResultListener listener) {
        if (fm == null) {
            return;
        }
        DialogFragment dialog;
        switch (name) {
            case "GeneralDialog":
                dialog = GeneralDialog.newInstance(args, listener);
                break;
            case "MvnoHelpDialog":
                dialog = MvnoHelpDialog.newInstance();
                break;
            case "MvnoSelectDialog":
                dialog = MvnoSelectDialog.newInstance(args, listener);
                break;
            case "PermissionDialog":
                dialog = PermissionDialog.newInstance(args, listener);
                break;
            default:
                throw new IllegalArgumentException("no dialog named " + name);
        }
        fm.beginTransaction().add(dialog, tag(name, args == null ? 0 : args.getInt("request_code"))).commitAllowingStateLoss();
    }

    /** The older sites screens' name for show. */
    public static void showGeneralDialog(FragmentManager fm, String name, Bundle args, DialogResultListener listener) {
        show(fm, name, args, listener);
    }

    /** A general dialog telling that the request failed, with an OK button. */
    public static void showErrorDialog(Activity activity, DialogResultListener listener) {
        Bundle args = new Bundle();
        args.putInt("title_id", R.string.error_dialog_title_uilists);
        args.putInt("message_id", R.string.error_dialog_message_uilists);
        args.putInt("positive_btn_id", R.string.ok);
        show(activity.getFragmentManager(), "GeneralDialog", args, listener);
    }

    /** The mobile data notice (request 21) with its "do not show again" box. */
    public static void showDataCheckDialog(Activity activity, DialogResultListener listener) {
        Bundle args = new Bundle();
        args.putInt("request_code", 21);
        args.putInt("title_id", R.string.data_check_header);
        args.putString("message_string", activity.getString(R.string.data_check_body, FeaturedString.getAppName()));
        args.putBoolean("do_not_show_option", true);
        args.putInt("negative_btn_id", R.string.cancel);
        args.putInt("positive_btn_id", R.string.ok);
        show(activity.getFragmentManager(), "GeneralDialog", args, listener);
    }

    /** A general dialog telling how a request ended, with an OK button; cancelable by the back key when asked. */
    public static void showResult(Activity activity, String title, String message, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString("title_string", title);
        args.putString("message_string", message);
        args.putInt("positive_btn_id", R.string.ok);
        args.putBoolean("cancelable", cancelable);
        show(activity.getFragmentManager(), "GeneralDialog", args, (DialogResultListener) null);
    }

    /** Dismisses every dialog that this helper shows there. */
    public static void dismissDialogs(FragmentManager fm) {
        if (fm == null) {
            return;
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getTag() != null && fragment.getTag().contains("#")) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public static void dismiss(FragmentManager fm, String name, int requestCode) {
        dismissDialog(fm, name, requestCode);
    }

    public static void dismissDialog(FragmentManager fm, String name, int requestCode) {
        if (fm == null) {
            return;
        }
        Fragment dialog = fm.findFragmentByTag(tag(name, requestCode));
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /** Whether any dialog that this helper shows is there. */
    public static boolean isAnyDialogShowing(FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getTag() != null && fragment.getTag().contains("#")) {
                return true;
            }
        }
        return false;
    }

    /** Whether a dialog of that name is shown, for any request. */
    public static boolean isDialogShowing(FragmentManager fm, String name) {
        if (fm == null) {
            return false;
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getTag() != null && fragment.getTag().startsWith(name + "#")) {
                return true;
            }
        }
        return false;
    }

    /** Whether a dialog of that name is shown for that request. */
    public static boolean isDialogShowing(FragmentManager fm, String name, int requestCode) {
        return fm != null && fm.findFragmentByTag(tag(name, requestCode)) instanceof DialogFragment;
    }

    private static String tag(String name, int requestCode) {
        return name + "#" + requestCode;
    }
}

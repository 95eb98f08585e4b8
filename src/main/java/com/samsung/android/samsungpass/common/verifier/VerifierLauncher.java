/*
 * Builds Intents that open the verifier screens (app lock, registration, partner, remote and PC
 * authentication) and an external fingerprint authentication, then starts them from an Activity,
 * Fragment or Context. Each verifier Intent carries a VerifierType number that picks the mode,
 * plus mode-specific extras such as AuthType or PushMsgId. Most calls pass a fixed request code so
 * the caller's onActivityResult can tell which flow returned; the ActivityResultLauncher overloads
 * hand the result to the launcher's callback instead. Some Intents name their target class through
 * ClassAccessHelper, while others rely on the action string alone.
 */
package com.samsung.android.samsungpass.common.verifier;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;

public class VerifierLauncher {
    private static final String TAG;
    private static final String EXTRA_CALLING_ACTIVITY = "CallingActivity";
    /**
     * Names the flag that startAppLock(Activity) copies from the calling activity's own Intent
     * into the app-lock Intent, so the verifier sees the same value the caller was launched with.
     */
    private static final String KEY_IS_CALLED_FROM_AUTOFILL_PACKAGE = "key_is_called_from_autofill_package";
    /**
     * The launch methods write these keys as string literals of the same text, so a receiver
     * reading with these constants gets those values.
     */
    public static final String EXTRA_VERIFIER_TYPE = "VerifierType";
    public static final String EXTRA_DEVICE_STATUS = "DeviceStatus";
    public static final String EXTRA_PUSH_MSG_ID = "PushMsgId";
    public static final String EXTRA_AUTH_TYPE = "AuthType";
    public static final String EXTRA_NEED_RETURN_PI = "NeedReturnPi";
    public static final String EXTRA_TID_PI = "TidPi";
    public static final String EXTRA_VERIFIER_COUNT = "VerifierCount";
    public static final String EXTRA_AUTH_RESULT_CODE = "AuthResultCode";
    public static final String EXTRA_AUTH_REQUEST_CODE = "AuthRequestCode";
    public static final String EXTRA_AUTH_ERROR_CODE = "AuthErrorCode";
    public static final String EXTRA_IS_FROM_BODY = "isFromBody";
    /**
     * Each start method passes one of these codes to startActivityForResult; the fingerprint flow
     * uses the literal 6000, which equals ACTIVITY_REQUEST_MDL_AUTH, so its result arrives under
     * that code.
     */
    public static final int ACTIVITY_REQUEST_AUTHENTICATION = 2000;
    public static final int ACTIVITY_REQUEST_LOCKED_SCREEN = 3000;
    public static final int ACTIVITY_REQUEST_PARTNER_AUTH = 4000;
    public static final int ACTIVITY_REQUEST_REMOTE_AUTH = 5000;
    public static final int ACTIVITY_REQUEST_MDL_AUTH = 6000;
    public static final int ACTIVITY_REQUEST_PC_AUTH = 7000;
    /**
     * Used by the Fragment registration path, so the result returns to that fragment's
     * onActivityResult with code 1000.
     */
    public static final int ACTIVITY_REQUEST_REGISTRATION = 1000;
    public static final String EXTRA_SA_REG_FLOW = "SABiometricRegFlow";
    public static final int SELFIE_CAPTURE_ACTIVITY = 1001;

    /**
     * Starting from a plain Context needs FLAG_ACTIVITY_NEW_TASK, because Android
     * refuses a non-Activity startActivity without it. No result comes back from this variant.
     */
    public static void startAppLock(final Context context) {
        AppLog.i(VerifierLauncher.TAG, "startAppLock(context)");
        final Intent intent = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN");
        intent.setClass(context, ClassAccessHelper.getVerifierFullActivity());
        // VerifierType 8 is also what startAppLock(Activity) sends, so both overloads open the
        // same verifier mode.
        intent.putExtra("VerifierType", 8);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * Chains to the Activity overload with no launcher and no custom guide, which ends in
     * startActivityForResult with code 6000.
     */
    public static void startDiBindAuth(final Activity activity) {
        startDiBindAuth(activity, null);
    }
    
    public static void startDiBindAuth(final Activity activity, String customGuide) {
        startDiBindAuth(activity, null, customGuide);
    }
    
    /**
     * The data URI names the caller's own package, e.g. package name "a.b" gives "package:a.b", so
     * the authenticating side can see which app asked.
     */
    public static void startDiBindAuth(final Activity activity, final ActivityResultLauncher<Intent> launcher, String customGuide) {
        final String withDataUri = "package:" + activity.getPackageName();
        final Intent diIntent = createDiIntent(customGuide, Uri.parse(withDataUri));
        // With a launcher the result goes to its registered callback; with null the Activity's
        // onActivityResult receives it under request code 6000.
        if (launcher != null) {
            launcher.launch(diIntent);
        } else {
            activity.startActivityForResult(diIntent, 6000);
        }
    }
    
    public static void startDiBindAuth(final Fragment fragment) {
        startDiBindAuth(fragment, null);
    }
    
    public static void startDiBindAuth(final Fragment fragment, String customGuide) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run while it is attached; the result returns to the fragment's onActivityResult
        // under code 6000.
        final String withDataUri = "package:" + fragment.requireActivity().getPackageName();
        final Intent diIntent = createDiIntent(customGuide, Uri.parse(withDataUri));
        fragment.startActivityForResult(diIntent, 6000);
    }

    /**
     * Builds an implicit Intent by action only, so it opens whichever installed component handles
     * that action; every call asks for fingerprint, lockout error and lockout dialog, and the
     * dialog style follows WalletUtil.getWalletMigrated().
     */
    private static Intent createDiIntent(final String customGuide, final Uri withDataUri) {
        final Intent intent = new Intent("com.samsung.android.authfw.samsungpass.EXTERNAL_AUTHENTICATION");

        intent.setData(withDataUri);
        intent.putExtra("AUTHENTICATOR_TYPE", "Fingerprint");
        intent.putExtra("NEED_LOCK_OUT_ERROR", true);
        intent.putExtra("NEED_LOCK_OUT_DIALOG", true);
        intent.putExtra("AUTHENTICATION_WALLET_DIALOG_STYLE", WalletUtil.getWalletMigrated());
        // A null or empty guide leaves the extra out entirely rather than sending an empty text.
        if (!TextUtils.isEmpty(customGuide)) {
            intent.putExtra("custom_fingerprint_guide", customGuide);
        }
        intent.putExtra("PPP_NOT_ALLOWED", true);
        return intent;
    }
    
    /**
     * isFromBody is a Boolean object, so putExtra binds to the Serializable overload and a null
     * value is stored without unboxing.
     */
    public static void startPartnerAuth(final Activity activity, final Uri withDataUri, final long pushMsgId, final String authType, final Boolean isFromBody) {
        AppLog.i(VerifierLauncher.TAG, "startPartnerAuth");
        final Intent intent = new Intent(activity, ClassAccessHelper.getVerifierDialogActivityClass());
        intent.setData(withDataUri);
        intent.putExtra("PushMsgId", pushMsgId);
        intent.putExtra("VerifierType", 3);
        intent.putExtra("AuthType", authType);
        intent.putExtra("isFromBody", isFromBody);
        // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the verifier dialog out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // If no activity resolves, the exception is only logged, so the caller receives neither a
        // result nor any other signal.
        try {
            activity.startActivityForResult(intent, ACTIVITY_REQUEST_PARTNER_AUTH);
        }
        catch (ActivityNotFoundException ex) {
            AppLog.e(VerifierLauncher.TAG, "activity not found: " + ex);
        }
    }
    
    /**
     * The launcher must be non-null. Its callback receives the result, so
     * ACTIVITY_REQUEST_PARTNER_AUTH plays no part here.
     */
    public static void startPartnerAuth(final Activity activity, final ActivityResultLauncher<Intent> launcher, final Uri withDataUri, final long pushMsgId, final String authType, final Boolean isFromBody) {
        AppLog.i(VerifierLauncher.TAG, "startPartnerAuth");
        final Intent intent = new Intent(activity, ClassAccessHelper.getVerifierDialogActivityClass());
        intent.setData(withDataUri);
        intent.putExtra("PushMsgId", pushMsgId);
        intent.putExtra("VerifierType", 3);
        intent.putExtra("AuthType", authType);
        intent.putExtra("isFromBody", isFromBody);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            launcher.launch(intent);
        }
        catch (ActivityNotFoundException ex) {
            AppLog.e(VerifierLauncher.TAG, "activity not found: " + ex);
        }

    }
    
    /**
     * Started by action with no try/catch, so an ActivityNotFoundException reaches the caller; it
     * shares request code 4000 with startPartnerAuth, so results from both arrive under the same
     * code.
     */
    public static void startPartnerTidAuth(final Activity activity, final Uri withDataUri, final String authType, final String tidPi, final boolean needReturnPi) {
        AppLog.i(VerifierLauncher.TAG, "startPartnerTidAuth");
        final Intent intent = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_DIALOG");
        intent.setData(withDataUri);
        intent.putExtra("VerifierType", 3);
        intent.putExtra("AuthType", authType);
        intent.putExtra("TidPi", tidPi);
        intent.putExtra("NeedReturnPi", needReturnPi);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivityForResult(intent, ACTIVITY_REQUEST_PARTNER_AUTH);
    }
    
    /**
     * PushMsgId is stored here as a String extra, whereas startPartnerAuth and startRemoteAuth
     * store it as a long.
     */
    public static void startPCAuth(final Activity activity, final String pushMsgId) {
        AppLog.i(VerifierLauncher.TAG, "startPCAuth");
        final Intent intent = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_DIALOG");
        intent.putExtra("VerifierType", 7);
        intent.putExtra("PushMsgId", pushMsgId);
        // setFlags replaces any flags with FLAG_ACTIVITY_REORDER_TO_FRONT.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, ACTIVITY_REQUEST_PC_AUTH);
    }
    
    /**
     * Remote authentication uses VerifierType 4 and request code 5000, and shares the
     * recents-exclusion flag with the partner flows.
     */
    public static void startRemoteAuth(final Activity activity, final long pushMsgId, final String authType) {
        AppLog.i(VerifierLauncher.TAG, "startRemoteAuth");
        final Intent intent = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_DIALOG");
        intent.putExtra("PushMsgId", pushMsgId);
        intent.putExtra("VerifierType", 4);
        intent.putExtra("AuthType", authType);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivityForResult(intent, ACTIVITY_REQUEST_REMOTE_AUTH);
    }
    
    /**
     * Throwing here blocks instances even through reflection, so every member is used statically.
     */
    private VerifierLauncher() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }
    
    /**
     * isSABiometricRegFlow is unboxed into the private overload, so passing null throws
     * NullPointerException.
     */
    public static void startRegister(final Fragment fragment, final String authType, final Boolean isSABiometricRegFlow, final Intent intent) {
        AppLog.i(VerifierLauncher.TAG, "startRegister : " + authType);
        // Passes isNewDevice false, so the caller's Intent is read for its action and dashboard
        // flag.
        startRegister(fragment, authType, false, isSABiometricRegFlow, intent);
    }
    
    /**
     * Uses startActivity, so no result returns to the caller; the target is found by the action
     * string alone.
     */
    public static void startRegister(final Activity activity, final String authType) {
        AppLog.i(VerifierLauncher.TAG, "startRegister(activity) : " + authType);
        final Intent intent = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN");
        intent.putExtra("AuthType", authType);
        intent.putExtra("VerifierType", 2);
        activity.startActivity(intent);
    }
    
    /**
     * isNewDevice marks the new-device path, isSABiometricRegFlow adds SABiometricRegFlow, and
     * intent is the caller's launching intent, which may be null.
     */
    private static void startRegister(final Fragment fragment, final String authType, final boolean isNewDevice, final boolean isSABiometricRegFlow, final Intent intent) {
        // An unattached fragment has no activity, and Fragment.startActivityForResult would throw
        // IllegalStateException there, so the launch is skipped with only a log line.
        if (fragment.getActivity() == null) {
            AppLog.i(VerifierLauncher.TAG, "startRegister : The activity is null. So it can't register the " + authType);
            return;
        }
        final Intent intent2 = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN");
        intent2.putExtra("AuthType", authType);
        // On the new-device path only DeviceStatus 0 is added and the caller Intent is ignored;
        // otherwise its action and dashboard flag are forwarded.
        if (isNewDevice) {
            intent2.putExtra("DeviceStatus", 0);
        }
        else if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                intent2.putExtra("main_activity_action", action);
            }
            // getBooleanExtra defaults to false, so the dashboard extra is always written, false
            // when the caller's Intent lacks it.
            intent2.putExtra("samsung_pass_extra_go_dashboard", intent.getBooleanExtra("samsung_pass_extra_go_dashboard", false));
        }
        // The flag is written only when true; a receiver reading it with getBooleanExtra and a
        // false default sees false when absent.
        if (isSABiometricRegFlow) {
            intent2.putExtra("SABiometricRegFlow", true);
        }
        // VerifierType 2 matches startRegister(Activity), so both paths open registration mode.
        intent2.putExtra("VerifierType", 2);
        fragment.startActivityForResult(intent2, ACTIVITY_REQUEST_REGISTRATION);
    }
    
    public static void startAppLock(final Activity activity) {
        AppLog.i(VerifierLauncher.TAG, "startAppLock(activity) : " + activity.getClass().getSimpleName());
        final Intent intent = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN");
        intent.setClass(activity, ClassAccessHelper.getVerifierFullActivity());
        intent.putExtra("VerifierType", 8);
        // Forwards the autofill flag from the activity's own launching Intent, false when that
        // Intent lacks it.
        intent.putExtra("key_is_called_from_autofill_package", activity.getIntent().getBooleanExtra("key_is_called_from_autofill_package", false));
        // addFlags keeps any existing flags, and REORDER_TO_FRONT brings an already running
        // verifier instance in the task to the front instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, ACTIVITY_REQUEST_LOCKED_SCREEN);
    }
    
    /**
     * Passes isNewDevice true and a null Intent, so only DeviceStatus 0 and the optional
     * SABiometricRegFlow flag are added.
     */
    public static void startRegisterOnNewDevice(final Fragment fragment, final String authType, final Boolean isSABiometricRegFlow) {
        AppLog.i(VerifierLauncher.TAG, "startRegisterOnNewDevice : " + authType);
        startRegister(fragment, authType, true, isSABiometricRegFlow, null);
    }
    
    static {
        TAG = "VerifierLauncher";
    }
}

/*
 * Asks the user for their existing 6-digit PIN and migrates it, then reports the outcome to the
 * fragment's result listener. Typing the sixth digit submits the PIN: it is encoded and passed to
 * AppInitializer.migratePin while a progress dialog blocks the screen. The migration listener then
 * ends in success, a counted failed attempt with retries left, or a generic error dialog. When no
 * retries remain, the device is deregistered and a dialog closes the auth session. The input view
 * is rebuilt on configuration change, and the keyboard service is looked up by a delayed task that
 * submitPin relies on.
 */
package com.samsung.android.samsungpass.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.util.WindowSecurityHelper;
import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.DeviceRegistration;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.ui.activity.MainActivity;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

/**
 * Also takes over the back key from MainActivity while its view exists.
 */
public class PINFragment extends BaseFragment implements MainActivity.BackHandler {

    private static final String TAG = PINFragment.class.getSimpleName();

    private View rootView;
    private ProgressDialog progressDialog;

    private String pinText;

    private InputMethodManager inputMethodManager;

    private TextView guideText;
    private EditText pinInput;
    private TextView errorText;

    /**
     * Runs after each submitted PIN and always dismisses the progress dialog before acting on the
     * result code.
     */
    private AppInitializer.PinMigrationListener pinMigrationListener = new AppInitializer.PinMigrationListener() {
        @Override
        public void onResult(int requestId, int resultCode) {
            Logger.info(TAG, "PINMigrationListener result: " + resultCode);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            Analytics.logEvent("005", "0052", resultCode == 0);

            // Code 0 completes the migration and reports -1 to the listener. Code 160 counts one
            // failed PIN attempt and shows the retry message. Any other code shows the generic
            // error dialog.
            if (resultCode == 0) {
                AppInitializer.finishPinMigration();
                verifyPassed();
            } else if (resultCode == 160) {
                AppInitializer.increaseFailCount("PIN");
                showPinError();
                focusPinInput();
            } else {
                handlePinFail();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_pin_migration, container, false);
        // Applies WindowSecurityHelper's settings to the window attributes before the PIN field is
        // shown.
        WindowSecurityHelper.applyTo(getActivity().getWindow().getAttributes());
        showView();
        focusPinInput();

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        // The error visibility is read before the old views are removed, because setupViews hides
        // the error text on the new layout.
        int currentViewState = errorText.getVisibility();

        ViewGroup viewGroup = (ViewGroup) getView();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }

        // Inflating with a non-null parent attaches the new layout to the existing fragment view
        // and returns that parent, so rootView keeps pointing at the container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pin_migration, viewGroup);
        if (rootView != null) {
            showView();
            // The error is shown again only if it was visible and retries remain. This avoids
            // running the deregistration branch of showPinError a second time.
            if (currentViewState == View.VISIBLE && AppInitializer.getRemainingRetries("PIN") > 0) {
                showPinError();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();

        focusPinInput();
        Analytics.logScreen("005");
    }

    @Override
    public void onDestroyView() {
        Logger.info(TAG, "onDestroyView");
        super.onDestroyView();
        Analytics.logEvent("005", "0051");

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        AppInitializer.removePinMigrationListener(pinMigrationListener);
        ((MainActivity) getActivity()).setBackHandler(null);
    }

    @Override
    public void handleBack() {
        Logger.debug(TAG, "onBackPressed");

        // Back reports 0 to the listener, the same code handled as a cancel.
        listener.onResult(0);
    }

    private void showView() {
        Logger.info(TAG, "showView");

        // Runs before any view setup, so a PIN with no retries left is handled even before the
        // user types.
        checkPinRegistered();

        // The progress dialog is created once and reused across layout rebuilds, because only its
        // null check guards creation.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(R.style.ProgressBarStyle);
            progressDialog.setMessage(getString(R.string.processing));
            progressDialog.setCancelable(false);
        }

        guideText = rootView.findViewById(R.id.pin_guide);
        errorText = rootView.findViewById(R.id.pin_error);
        pinInput = rootView.findViewById(R.id.pin_input);

        pinInput.setSelected(true);
        pinInput.setFocusable(true);

        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pinText = s.toString();
                // At exactly 6 characters the PIN is submitted and the field is cleared.
                // setText("") re-enters this method with an empty string, which does not reach 6,
                // and pinText is then set to null.
                if (pinText.length() == 6) {
                    submitPin();
                    pinInput.setText("");
                    pinText = null;
                }
            }
        });
        // Restores any partly typed PIN after a rebuild. For example, "123" fires the watcher
        // above and is stored again, without being submitted.
        pinInput.setText(pinText);
        pinInput.requestFocus();
        setupViews();

        ((MainActivity) getActivity()).setBackHandler(this);
    }

    private void setupViews() {
        // Each rebuild starts with the error hidden and the underline in its normal color.
        // showPinError switches both to the error state.
        errorText.setVisibility(View.GONE);

        rootView.findViewById(R.id.pin_input_underline).setBackgroundColor(getResources().getColor(R.color.input_line_color, null));

        String appName = FeaturedString.getAppName();

        ActivityStyler.setActionBarTitle(getActivity(), String.format(getString(R.string.pin_title_verify), appName));

        // Update Guide Text
        guideText.setText(String.format(getString(R.string.pin_guide_enter_migration), appName, FeaturedString.getSA()));

        // Setup Link
        TextView forgottenLink = rootView.findViewById(R.id.pin_forgotten_link);

        // The forgotten-PIN text is underlined through an HTML u tag so that it reads as a link.
        forgottenLink.setText(Html.fromHtml("<u>" + String.format(getString(R.string.pin_reset_link), FeaturedString.getAppName(), getString(R.string.pin))));
        forgottenLink.setVisibility(View.VISIBLE);
        forgottenLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetAppDialog();
            }
        });
    }

    private void showPinError() {
        Logger.debug(TAG, "updatePINError");

        errorText.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.pin_input_underline).setBackgroundColor(getResources().getColor(R.color.input_line_error_color, null));

        // For example, with 2 retries left the message shows the fail count and the 2 remaining
        // tries. At 0 the account is deregistered, and the deleted dialog closes the session.
        int mRetryCnt = AppInitializer.getRemainingRetries("PIN");
        if (mRetryCnt > 0) {
            errorText.setText(String.format(getString(R.string.pin_error_will_reset_v2), AppInitializer.getFailCount(),
                    FeaturedString.getAppName(), mRetryCnt, FeaturedString.getAppName()));
        } else {
            DeviceRegistration.deregister(getActivity(), true, false);
            showAccountDeletedDialog();
        }
    }

    private void submitPin() {
        Logger.debug(TAG, "terminatePINCode");

        // inputMethodManager is assigned only by focusPinInput's delayed runnable, so that
        // runnable must have run before a PIN is submitted.
        inputMethodManager.hideSoftInputFromWindow(pinInput.getWindowToken(), 0);
        progressDialog.show();
        // The PIN is encoded before being passed on, and the result arrives in
        // pinMigrationListener.
        AppInitializer.migratePin(AppInitializer.encodePin(pinText), pinMigrationListener);
    }

    private void showResetAppDialog() {
        Logger.info(TAG, "showResetAppDialog");

        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putString("title_string", String.format(getString(R.string.pin_reset_title), FeaturedString.getAppName()));
        fragmentArguments.putString("message_string", String.format(getString(R.string.pin_reset_description), FeaturedString.getAppName(),
                getString(R.string.pin), getString(R.string.pin), FeaturedString.getAppName(), FeaturedString.getAppName()));
        fragmentArguments.putInt("positive_btn_id", R.string.reset);

        DialogHelper.show(getFragmentManager(), "GeneralDialog", fragmentArguments, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialogFragment, Bundle arguments) {
                int resultCode = arguments.getInt("result_code");
                Logger.info(TAG, "ResetAppDialog - resultCode : " + resultCode);

                // Only the positive button deregisters and closes the session. Any other result
                // leaves the PIN screen as it is.
                if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                    DeviceRegistration.deregister(getActivity(), true, false);
                    AuthSession.close();
                }
            }
        });
    }

    private void showAccountDeletedDialog() {
        Logger.info(TAG, "showAccountDeletedDialog");

        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putString("title_string", String.format(getString(R.string.account_deleted_title), FeaturedString.getAppName()));
        fragmentArguments.putString("message_string", String.format(getString(R.string.account_deleted_description), FeaturedString.getAppName(), FeaturedString.getAppName()));
        fragmentArguments.putInt("positive_btn_id", R.string.ok);

        DialogHelper.show(getFragmentManager(), "GeneralDialog", fragmentArguments, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialogFragment, Bundle arguments) {
                int resultCode = arguments.getInt("result_code");
                Logger.info(TAG, "AccountDeletedDialog - resultCode : " + resultCode);

                if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                    Analytics.logEvent("005", "0054");
                }

                // The session closes on any button. Only the positive button is logged.
                AuthSession.close();
            }
        });
    }

    private void handlePinFail() {
        Logger.debug(TAG, "Handle PIN fail");
        DialogHelper.showErrorDialog(getActivity(), null);
    }

    private void verifyPassed() {
        Logger.info(TAG, "verifyPassed");
        // -1 is the success code reported to the listener.
        listener.onResult(-1);
    }

    private void checkPinRegistered() {
        // Zero or negative retries both count as locked out.
        if (AppInitializer.getRemainingRetries("PIN") <= 0) {
            DeviceRegistration.deregister(getActivity(), true, false);
            showAccountDeletedDialog();
        }
    }

    private void focusPinInput() {
        // Waits 500 ms before showing the keyboard and skips the work if the fragment has been
        // detached by then. This is also where inputMethodManager gets its value.
        pinInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    inputMethodManager.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 500);
    }
}

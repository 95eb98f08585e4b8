/*
 * Runs the screen where the user confirms a six-digit code sent by SMS, and reports the result to
 * the host activity through onSmsCodeVerified. The code can be typed in, or taken from an incoming
 * SMS broadcast, which fills the field and submits it at once. Each submit disables the submit
 * button and sends a verify request through RequestManager. Success clears stored session data and
 * reports true, while cancelling, or confirming the max-attempts dialog, reports false. A
 * three-minute ExpirationTimer gates the submit button and is restarted when a new code is
 * requested; onCreateView registers the receiver and starts the timer, and onDestroyView releases
 * both.
 */
package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;
import com.samsung.android.samsungpass.helper.DeviceHelper;
import com.samsung.android.samsungpass.helper.PreferenceHelper;
import com.samsung.android.samsungpass.helper.network.RequestError;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.helper.network.RequestNewSmsCode;
import com.samsung.android.samsungpass.helper.network.RequestServerCertification;
import com.samsung.android.samsungpass.helper.network.ResponseCallback;
import com.samsung.android.samsungpass.helper.network.VerifySmsCodeRequest;
import com.samsung.android.samsungpass.simplelogin.SimpleLoginHelper;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.ui.fragment.BaseFragment;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SmsCodeVerifierFragment extends BaseFragment {
    private static final String TAG = "SmsCodeVerifierFragment";

    /**
     * Limit on wrong-code errors (PSS3N7204); the check uses >=, so the third wrong code shows the
     * max-attempts dialog.
     */
    private static final int MAX_FAILED_ATTEMPTS = 3;

    private EditText codeInput;
    private TextView errorText;
    private TextView expirationText;
    /**
     * Submit button from the custom action bar layout, assigned in setupActionBar. It must be set
     * before the enable and disable helpers run.
     */
    private TextView saveButton;

    /**
     * Stays null when the host activity does not implement the listener; cleared again in
     * onDetach.
     */
    private HostContract.HostListener callback;
    private View rootView;
    /**
     * Assigned only by the delayed runnable in showKeyboard, so it can still be null in onPause.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Non-null exactly while registered with the activity, so setSmsReceiverRegistered can use
     * null to avoid registering or unregistering twice.
     */
    private BroadcastReceiver smsReceiver = null;

    /**
     * Counts only PSS3N7204 errors for this fragment instance; requesting a new code does not
     * reset it.
     */
    private int failedAttempts = 0;

    /**
     * Set to null by cancelExpirationTimer, which runs after a successful verification and in
     * onDestroyView.
     */
    private ExpirationTimer expirationTimer;

    /**
     * Shared by the cancel and submit buttons; onButtonClick dispatches on the view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onButtonClick(v.getId());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");

        rootView = inflater.inflate(R.layout.fragment_ci_sms_code_verifier, container, false);

        // Runs first so saveButton exists before the timer, the text watcher or
        // disableVerifyButton touch it.
        setupActionBar();

        TextView descriptionText = (TextView) rootView.findViewById(R.id.sms_code_verifier_description);
        expirationText = (TextView) rootView.findViewById(R.id.sms_code_verifier_expiration_second);

        descriptionText.setText(String.format(getString(R.string.sms_code_verifier_description),
                SavedIdentityInfo.formatPhoneNumber(DeviceHelper.getPhoneNumber())));

        expirationTimer = new ExpirationTimer();
        // Shows the whole period in seconds ("180") until the first tick replaces it with the
        // mm:ss form from formatRemaining.
        expirationText.setText(String.format(getString(R.string.request_expires_in), expirationTimer.getInitialSeconds()));
        restartExpirationTimer();

        errorText = (TextView) rootView.findViewById(R.id.error_message_text);

        codeInput = (EditText) rootView.findViewById(R.id.input_field);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing to do
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than six characters disables submit, and an emptied field also hides the
                // error text. Six or more characters enables it, unless the timer has already
                // finished.
                int temp = s.length();
                if (temp < 6) {
                    disableVerifyButton();
                    if (temp == 0)
                        errorText.setVisibility(View.GONE);
                } else
                    enableVerifyButton();
            }
        });
        codeInput.requestFocus();

        final Button requestAgainButton = (Button) rootView.findViewById(R.id.request_again);
        requestAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for 5000 ms after each click to throttle repeat requests; the Handler
                // re-enables the button whatever the request returns.
                SmsCodeVerifierFragment.this.requestNewSmsCode();
                requestAgainButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestAgainButton.setEnabled(true);
                    }
                }, 5000);
            }
        });

        // Registered here and unregistered in onDestroyView, so codes are only picked up while
        // this view exists.
        setSmsReceiverRegistered(true);

        showKeyboard();

        return rootView;
    }

    @Override
    public void onPause() {
        AppLog.info(TAG, "onPause");
        super.onPause();

        // The input method manager is only set once the delayed keyboard runnable has run.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Without these calls the timer would keep updating a destroyed view and the receiver
        // would stay registered with the activity.
        cancelExpirationTimer();
        setSmsReceiverRegistered(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface leaves callback null.
        if (context instanceof HostContract.HostListener) {
            callback = (HostContract.HostListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        callback = null;
    }

    /**
     * Replaces the action bar with a custom view that holds only a cancel button and a submit
     * button, relabelled as Submit. Both buttons use the shared clickListener.
     */
    private void setupActionBar() {
        final View customView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_button,
                new LinearLayout(getActivity()), false);

        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(customView);
            actionBar.show();
        }

        final TextView cancelButton = (TextView) customView.findViewById(R.id.cancel_button);

        saveButton = (TextView) customView.findViewById(R.id.save_button);
        saveButton.setText(R.string.submit);

        cancelButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);

        cancelButton.setContentDescription(VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.cancel));

        if (DeviceHelper.isShowButtonShapesEnabled()) {
            cancelButton.setBackgroundResource(R.drawable.show_button_background);
            saveButton.setBackgroundResource(R.drawable.show_button_background);
        }

        // Starts disabled because the input field is empty.
        disableVerifyButton();
    }

    private void enableVerifyButton() {
        // After expiry, typing cannot re-enable submit; only a restarted timer clears the flag.
        if (expirationTimer.isFinished()) {
            AppLog.info(TAG, "Expiration timer is finishing.");
            return;
        }

        saveButton.setEnabled(true);
        saveButton.setAlpha(1.0f);
    }

    private void disableVerifyButton() {
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.4f);
    }

    private void onButtonClick(final int id) {
        switch (id) {
            case R.id.cancel_button:
                // Cancel reports a failed verification to the host.
                callback.onSmsCodeVerified(false);
                break;
            case R.id.save_button:
                submitCode();
                break;
            default:
                break;
        }
    }

    private String getInputCode() {
        return codeInput.getText().toString();
    }

    /**
     * Cancels before starting so that two countdowns never run at once. When the timer was already
     * nulled after success or destruction, a late new-code response does nothing.
     */
    private void restartExpirationTimer() {
        if (expirationTimer == null) {
            return;
        }
        expirationTimer.cancel();
        expirationTimer.startTimer();
    }

    private void cancelExpirationTimer() {
        if (expirationTimer != null) {
            expirationTimer.cancel();
            expirationTimer = null;
        }
    }

    /**
     * Counts down three minutes in one-second ticks and updates the expiration label each tick.
     * The finished flag tells enableVerifyButton that the code has expired.
     */
    private class ExpirationTimer extends CountDownTimer {
        private boolean finished = false;

        private ExpirationTimer() {
            super(TimeUnit.MINUTES.toMillis(3), TimeUnit.SECONDS.toMillis(1));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            expirationText.setText(String.format(getString(R.string.request_expires_in),
                    formatRemaining(millisUntilFinished)));
        }

        @Override
        public void onFinish() {
            AppLog.info(TAG, "onFinish");
            expirationText.setText(getString(R.string.verification_code_expired));
            disableVerifyButton();
            finished = true;
        }

        /**
         * Clears the flag after start() so that text changes can enable submit again once a new
         * code has been issued.
         */
        public void startTimer() {
            start();
            finished = false;
        }

        private boolean isFinished() {
            return finished;
        }

        /**
         * Three minutes converted to seconds, giving "180".
         */
        private String getInitialSeconds() {
            long secondLeft = TimeUnit.MINUTES.toSeconds(3);

            return Long.toString(secondLeft);
        }

        /**
         * Minutes are the whole count and seconds the remainder, zero-padded. For example, 125000
         * ms gives 2 minutes and 125 % 60 = 5 seconds, shown as "02:05".
         */
        private String formatRemaining(long ms) {
            long seconds = TimeUnit.MILLISECONDS.toSeconds(ms) % 60;
            long minutes = TimeUnit.MILLISECONDS.toMinutes(ms);

            return String.format(Locale.getDefault(), "%02d:%02d",
                    minutes,
                    seconds);
        }
    }

    private void showKeyboard() {
        codeInput.requestFocus();

        // Delayed 250 ms after the focus request; the activity may already be gone by then, hence
        // the null check. The window is also set to resize for the keyboard.
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    inputMethodManager.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 250);
    }

    /**
     * Shows a non-cancelable dialog through DialogHelper, which reads the bundle keys as given.
     * Only the positive button reports failure to the host; a null result bundle is just logged.
     */
    private void showMaxAttemptsDialog() {
        Bundle data = new Bundle();
        data.putInt("request_code", 40);
        data.putInt("title_id", R.string.identity_invalid_popup_title);
        data.putInt("message_id", R.string.reached_the_maximum_number_of_attempts);
        data.putInt("positive_btn_id", R.string.ok);
        data.putBoolean("cancelable", false);

        DialogHelper.show(getFragmentManager(), "GeneralDialog", data, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle bundle) {
                if (bundle == null) {
                    AppLog.error(TAG, "onDialogResult bundle is null");
                } else {
                    int resultCode = bundle.getInt("result_code");

                    if (resultCode == AlertDialog.BUTTON_POSITIVE) {
                        callback.onSmsCodeVerified(false);
                    }
                }
            }
        });
    }

    private void verifySmsCode() {
        AppLog.info(TAG, "verifySmsCode");

        // Sends the current field text. Success goes to onVerificationSucceeded, and each error
        // code picks its own branch below.
        RequestManager.getInstance().request(new VerifySmsCodeRequest(getActivity(), getInputCode(),
                new ResponseCallback<VerifySmsCodeRequest.VerifySmsCodeResponse>() {
            @Override
            public void onSuccess(VerifySmsCodeRequest.VerifySmsCodeResponse data) {
                AppLog.info(TAG, "verifySmsCode - " + data.getResult());
                onVerificationSucceeded();
            }

            @Override
            public void onError(RequestError error) {
                AppLog.info(TAG, "verifySmsCode - " + error);
                // Wrong code: shows the error text and counts the attempt. Submit stays disabled
                // until the user edits the field, because the text watcher re-enables it.
                if ("PSS3N7204".equals(error.getErrorCode())) {
                    errorText.setVisibility(View.VISIBLE);

                    failedAttempts++;
                    if (failedAttempts >= MAX_FAILED_ATTEMPTS) {
                        showMaxAttemptsDialog();
                    }
                } else if ("PSS3N7202".equals(error.getErrorCode())) {
                    showMaxAttemptsDialog();
                } else if (expirationTimer != null) {
                    enableVerifyButton();
                }
            }
        }));
    }

    private void submitCode() {
        // Disabled before the request so a second tap or a second SMS cannot submit while a
        // request is pending.
        disableVerifyButton();
        verifySmsCode();
    }

    /**
     * A successful request restarts the countdown. Error PSS3N7201 fetches the server
     * certification first, and that call then requests the code again.
     */
    private void requestNewSmsCode() {
        RequestManager.getInstance().request(new RequestNewSmsCode(getActivity(),
                new ResponseCallback<RequestNewSmsCode.RequestNewSmsCodeResponse>() {
            @Override
            public void onSuccess(RequestNewSmsCode.RequestNewSmsCodeResponse data) {
                AppLog.info(TAG, "requestNewSmsCode - " + data.getResult());
                restartExpirationTimer();
            }

            @Override
            public void onError(RequestError error) {
                AppLog.info(TAG, "requestNewSmsCode - " + error);

                if ("PSS3N7201".equals(error.getErrorCode())) {
                    requestServerCertification();
                }
            }
        }));
    }

    private void requestServerCertification() {
        RequestManager.getInstance().request(new RequestServerCertification(getActivity(),
                new ResponseCallback<RequestServerCertification.RequestServerCertificationResponse>() {
            @Override
            public void onSuccess(RequestServerCertification.RequestServerCertificationResponse data) {
                AppLog.debug(TAG, "requestGetSpassServerCertification -" + data.getResult());

                // Retries the new-code request once the certification has been obtained; other
                // certification errors are only logged.
                requestNewSmsCode();
            }

            @Override
            public void onError(RequestError error) {
                AppLog.info(TAG, "requestGetSpassServerCertification - " + error);
            }
        }));
    }

    private void onVerificationSucceeded() {
        // Stops the countdown and removes the stored session token preference. It also clears
        // SimpleLoginHelper before telling the host that verification succeeded.
        cancelExpirationTimer();

        PreferenceHelper.remove("key_encypted_session_access_token_for_ci");
        SimpleLoginHelper.clear();

        if (callback != null) {
            callback.onSmsCodeVerified(true);
        }
    }

    /**
     * Registers the receiver with the hosting activity when the flag is true and unregisters it
     * when false. The null checks make repeated calls harmless.
     */
    private void setSmsReceiverRegistered(final boolean isRegister) {
        if (isRegister) {
            if (this.smsReceiver == null) {
                this.smsReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        AppLog.debug(TAG, "onReceive : " + intent.getAction());
                        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
                            AppLog.info(TAG, "SMS received.");
                            String receivedCode = extractSmsCode(intent.getExtras());
                            // An empty string means no six-digit code was found. Setting the text
                            // fires the text watcher, which enables submit, and the code is then
                            // submitted directly.
                            if (!receivedCode.isEmpty()) {
                                setCodeText(receivedCode);
                                submitCode();
                            }
                        }
                    }
                };
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
                getActivity().registerReceiver(this.smsReceiver, intentFilter);
            }
        } else if (this.smsReceiver != null) {
            getActivity().unregisterReceiver(this.smsReceiver);
            this.smsReceiver = null;
        }
    }

    private void setCodeText(final String smsCode) {
        codeInput.setText(smsCode);
        // Moves the cursor to the end of the inserted code.
        codeInput.setSelection(codeInput.getText().length());
    }

    // The code is the six-digit part of the message body, split on square brackets.
    private String extractSmsCode(Bundle bundle) {
        SmsMessage smsMessage = createSmsMessage(bundle);
        if (smsMessage != null) {
            // Every piece between brackets is checked, and the first piece made of exactly six
            // digits wins. For example, "Code [123456] sent" splits into "Code ", "123456" and "
            // sent", giving "123456". A seven-digit piece, or one with spaces, is rejected.
            String[] splitMsg = smsMessage.getMessageBody().split("\\[|\\]");
            for (String splitStr : splitMsg) {
                if (splitStr.matches("[0-9]{6}")) {
                    AppLog.debug(TAG, "SMS code found.");
                    return splitStr;
                }
            }
        }
        return "";
    }

    /**
     * Returns null when the extras, the PDU array or the format string is missing or empty, so
     * that extractSmsCode falls back to an empty code. The format string is passed to
     * createFromPdu together with the PDU.
     */
    private SmsMessage createSmsMessage(Bundle bundle) {
        if (bundle == null) {
            AppLog.error(TAG, "extra is null for sms.");
            return null;
        }

        Object[] msgList = (Object[]) bundle.get("pdus");
        String format = bundle.getString("format");
        if (msgList == null || msgList.length == 0 || format == null || format.isEmpty()) {
            AppLog.error(TAG, "message list or format of device(GSM or CDMA) has improper value.");
            return null;
        }

        AppLog.info(TAG, "Length of message : " + msgList.length);
        // Only the first PDU is parsed.
        SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) msgList[0], format);
        if (smsMessage == null) {
            AppLog.error(TAG, "smsMessage is null.");
        }

        return smsMessage;
    }
}

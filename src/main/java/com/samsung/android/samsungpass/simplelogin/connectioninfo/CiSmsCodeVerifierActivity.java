/*
 * Screen where the user confirms a six-digit code sent by SMS to the device's phone number.
 * onCreate sets up a custom action bar with cancel and submit, starts a three-minute countdown and
 * watches the input so submit is enabled at six characters. It also registers an SMS receiver that
 * fills the field from an incoming message. Submit sends the code to the server, and success
 * cancels the timer, deletes the stored CI session token, clears SimpleLoginHelper and finishes
 * with RESULT_OK. "Request again" asks for a new code, and one specific error sends a server
 * certification request that then retries it.
 */
package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.helper.LoginSettings;
import com.samsung.android.samsungpass.helper.PreferenceHelper;
import com.samsung.android.samsungpass.helper.ResourceUtil;
import com.samsung.android.samsungpass.partner.connectioninfo.PhoneNumberFormatter;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.helper.network.RequestNewSmsCode;
import com.samsung.android.samsungpass.helper.network.RequestServerCertification;
import com.samsung.android.samsungpass.helper.network.ResponseCallback;
import com.samsung.android.samsungpass.helper.network.RequestError;
import com.samsung.android.samsungpass.helper.network.VerifySmsCodeRequest;
import com.samsung.android.samsungpass.simplelogin.SimpleLoginHelper;
import com.samsung.android.samsungpass.ui.activity.SPassLockBaseActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CiSmsCodeVerifierActivity extends SPassLockBaseActivity {
    /**
     * Submit button in the custom action bar. It is assigned in setupActionBar, which must run
     * before any call that enables or disables it.
     */
    private TextView saveButton;
    private TextView expirationText;
    private TextView errorMessageText;
    /**
     * Set to null by cancelExpirationTimer, after which startExpirationTimer does nothing.
     */
    private ExpirationTimer expirationTimer;
    private EditText inputField;
    /**
     * Read from the NeedRemoveLockedScreen extra. When true, onResume clears the lock requirement.
     */
    private boolean needRemoveLockedScreen = false;

    /**
     * Non-null exactly while registered, so repeated enable or disable calls register or
     * unregister at most once.
     */
    private BroadcastReceiver smsReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ci_sms_code_verifier);

        Intent intent = getIntent();
        needRemoveLockedScreen = intent.getBooleanExtra("NeedRemoveLockedScreen", false);

        // Runs before the text watcher is attached because it assigns saveButton, which the
        // watcher enables and disables.
        setupActionBar();

        TextView descriptionText = findViewById(R.id.sms_code_verifier_description);
        expirationText = findViewById(R.id.sms_code_verifier_expiration_second);
        // The description template is filled with the device phone number as formatted by
        // PhoneNumberFormatter.
        String fullText = String.format(getString(R.string.sms_code_verifier_description),
                PhoneNumberFormatter.format(DeviceUtils.getPhoneNumber()));
        descriptionText.setText(fullText);

        expirationTimer = new ExpirationTimer();
        String initialTimeText = expirationTimer.getInitialTimeText();
        // Shows "180" until the first tick replaces it with the mm:ss form from formatRemaining.
        expirationText.setText(String.format(getString(R.string.sms_code_verifier_expiration_time), initialTimeText));
        startExpirationTimer();

        errorMessageText = (TextView)findViewById(R.id.error_message_text);
        inputField = (EditText)findViewById(R.id.input_field);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only at six or more characters. The watcher checks only the
                // length, so "12ab56" also enables it. Clearing the field completely also hides
                // the wrong-code message.
                if (s.length() < 6) {
                    disableConfirmButton();

                    if (s.length() == 0) {
                        errorMessageText.setVisibility(View.GONE);
                    }
                } else {
                    enableConfirmButton();
                }
            }
        });

        Button requestAgain = findViewById(R.id.request_again);
        requestAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a new-code request and disables the button for 5000 ms (5 s),
                // which limits repeat requests. The Handler posts the re-enable back on the UI
                // thread.
                requestNewSmsCode();

                requestAgain.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestAgain.setEnabled(true);
                    }
                }, 5000L);
            }
        });

        setSmsReceiverEnabled(true);
    }

    @Override
    protected void onResume() {
        // The flag is cleared before super.onResume(), so it is already off when the base class
        // resumes.
        if (needRemoveLockedScreen) {
            LoginSettings.setLockRequired(false);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later ticks from writing to this screen's views, and
        // unregistering the receiver stops autofill into a destroyed activity.
        super.onDestroy();
        cancelExpirationTimer();
        setSmsReceiverEnabled(false);
    }

    private void setupActionBar() {
        // The throwaway parent lets the inflater build proper layout params for the custom view
        // without attaching it.
        LinearLayout dummyParentView = new LinearLayout(this);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_button, dummyParentView, false);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            // Leaves only the custom view in the bar, with no title or home icon.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(actionbarView);
            actionBar.show();
        }

        TextView cancelButton = actionbarView.findViewById(R.id.cancel_button);
        saveButton = actionbarView.findViewById(R.id.save_button);
        saveButton.setText(R.string.submit);

        cancelButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        cancelButton.setContentDescription(ResourceUtil.getString(R.string.cancel));

        if (SystemFeature.isTabletDevice(this)) {
            cancelButton.setBackgroundResource(R.drawable.show_button_background);
            saveButton.setBackgroundResource(R.drawable.show_button_background);
        }

        // Submit starts disabled until six characters are typed.
        disableConfirmButton();
    }

    private void enableConfirmButton() {
        saveButton.setEnabled(true);
        saveButton.setAlpha(1.0F);
    }

    private void disableConfirmButton() {
        saveButton.setEnabled(false);
        // The button is dimmed to 40% opacity while disabled.
        saveButton.setAlpha(0.4F);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            handleActionClick(id);
        }
    };

    private void handleActionClick(int id) {
        switch (id) {
            case R.id.cancel_button:
                onBackPressed();
                break;

            case R.id.save_button:
                // Disabled during the request to block double submits. After the wrong-code error it
                // stays off until the text changes and afterTextChanged re-enables it.
                disableConfirmButton();
                verifySmsCode();
                break;

            default:
                break;
        }
    }

    private String getInputCode() {
        return inputField.getText().toString();
    }

    private void startExpirationTimer() {
        // The timer is null after cancelExpirationTimer, so a new-code response that arrives after
        // onDestroy does not restart the countdown.
        if (expirationTimer == null) {
            return;
        }
        // Cancelling before start restarts the countdown from the full 180 seconds, so each new
        // code gets a fresh three minutes.
        expirationTimer.cancel();
        expirationTimer.start();
    }

    private void cancelExpirationTimer() {
        if (expirationTimer != null) {
            expirationTimer.cancel();
            expirationTimer = null;
        }
    }

    private class ExpirationTimer extends CountDownTimer {
        private ExpirationTimer() {
            // Counts down 180000 ms in all, ticking every 1000 ms.
            super(180000L, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String text = formatRemaining(millisUntilFinished);
            expirationText.setText(String.format(getString(R.string.sms_code_verifier_expiration_time),
                    text));
        }

        @Override
        public void onFinish() {
            AppLog.d("CiSmsCodeVerifierActivity", "onFinish");
            // On expiry the text shows "0" rather than "00:00", and nothing else is disabled here.
            String text = Integer.toString(0);
            expirationText.setText(String.format(getString(R.string.sms_code_verifier_expiration_time),
                    text));
        }

        private String getInitialTimeText() {
            // Initial remaining time in seconds, shown before the first tick
            long timeSec = 180L;
            return Long.toString(timeSec);
        }

        /**
         * Seconds are taken modulo 60 and minutes are whole minutes, so 125000 ms gives 2 and 5
         * and shows "02:05", and the full 180000 ms shows "03:00".
         */
        private String formatRemaining(long millisUntilFinished) {
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * The code is read once, when the request is built, so later edits do not change what is sent.
     */
    private void verifySmsCode() {
        AppLog.d("CiSmsCodeVerifierActivity", "verifySmsCode");
        RequestManager.getInstance().request(new VerifySmsCodeRequest(this,
                getInputCode(), new ResponseCallback<VerifySmsCodeRequest.VerifySmsCodeResponse>() {
            @Override
            public void onSuccess(VerifySmsCodeRequest.VerifySmsCodeResponse response) {
                AppLog.d("CiSmsCodeVerifierActivity", "verifySmsCode - " + response.getResult());
                onVerificationSucceeded();
            }

            @Override
            public void onError(RequestError serverError) {
                AppLog.d("CiSmsCodeVerifierActivity", "verifySmsCode - " + serverError);

                // Only this error code shows the inline error. Other errors are logged and confirm
                // is enabled again so the same code can be sent again.
                final String errorCode = "PSS3N7204";

                if (errorCode.equals(serverError.getErrorCode())) {
                    errorMessageText.setVisibility(View.VISIBLE);
                } else {
                    enableConfirmButton();
                }
            }
        }));
    }

    /**
     * The countdown restarts only when the server confirms a new code was sent, and on error the
     * old countdown keeps running.
     */
    private void requestNewSmsCode() {
        RequestManager.getInstance().request(new RequestNewSmsCode(this,
                new ResponseCallback<RequestNewSmsCode.RequestNewSmsCodeResponse>() {
                    @Override
                    public void onSuccess(RequestNewSmsCode.RequestNewSmsCodeResponse response) {
                        AppLog.d("CiSmsCodeVerifierActivity", "requestNewSmsCode - " + response.getResult());

                        startExpirationTimer();
                    }

                    @Override
                    public void onError(RequestError serverError) {
                        AppLog.d("CiSmsCodeVerifierActivity", "requestNewSmsCode - " + serverError);

                        final String errorCode = "PSS3N7201";

                        // Only PSS3N7201 leads to requestServerCertification, and any other error
                        // is only logged.
                        if (errorCode.equals(serverError.getErrorCode())) {
                            requestServerCertification();
                        }
                    }
                }));
    }

    /**
     * Fetches the server certification and, on success, calls requestNewSmsCode again, which goes
     * through the same error handling. On error it only logs.
     */
    private void requestServerCertification() {
        RequestManager.getInstance().request(
                new RequestServerCertification(this,
                        new ResponseCallback<RequestServerCertification.RequestServerCertificationResponse>() {
                            @Override
                            public void onSuccess(RequestServerCertification.RequestServerCertificationResponse response) {
                                AppLog.i("CiSmsCodeVerifierActivity", "requestGetSpassServerCertification -" + response.getResult());

                                requestNewSmsCode();
                            }

                            @Override
                            public void onError(RequestError serverError) {
                                AppLog.d("CiSmsCodeVerifierActivity", "requestGetSpassServerCertification - "
                                        + serverError);
                            }
                        }));
    }

    private void onVerificationSucceeded() {
        // Stops the countdown before finishing so that no tick runs after the result is set.
        cancelExpirationTimer();

        // Remove the stored encrypted session access token.
        PreferenceHelper.remove("key_encypted_session_access_token_for_ci");

        // SimpleLoginHelper is cleared before the result goes back to the caller.
        SimpleLoginHelper.clear();

        // RESULT_OK is the only result this screen sets, so leaving by cancel or back returns the
        // default RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    private void setSmsReceiverEnabled(boolean enabled) {
        if (enabled) {
            if (smsReceiver == null) {
                smsReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        AppLog.i("CiSmsCodeVerifierActivity", "onReceive : " + intent.getAction());

                        // Only SMS_RECEIVED broadcasts are handled, and the field is filled only
                        // when a six-digit code was found.
                        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
                            AppLog.d("CiSmsCodeVerifierActivity", "SMS received.");

                            String code = extractSmsCode(intent.getExtras());

                            if (!code.isEmpty()) {
                                fillSmsCode(code);
                            }
                        }
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
                // Registered from onCreate and unregistered in onDestroy, so autofill works for
                // the whole life of the screen, including while it is in the background.
                registerReceiver(smsReceiver, filter);
            }
        } else {
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        }
    }

    private void fillSmsCode(String smsCode) {
        // Setting the text fires afterTextChanged, so a six-digit autofill enables submit without
        // a keystroke. The cursor then moves to the end.
        inputField.setText(smsCode);
        inputField.setSelection(inputField.getText().length());
    }

    /**
     * Extract the six-digit code from the SMS message in the extra.
     *
     * @param extra
     *              data from intent.
     * @return
     * code if valid SMS message or empty.
     */
    private String extractSmsCode(Bundle extra) {
        SmsMessage smsMessage = createSmsMessage(extra);

        if (smsMessage != null) {
            String messageBody = smsMessage.getMessageBody();

            // Splits on '[' and ']' and returns the first piece that is exactly six digits. For
            // "Code [123456] sent" the pieces are "Code ", "123456" and " sent", giving "123456".
            // A code inside other text without brackets, as in "Code 123456", is not matched.
            String[] seperated = messageBody.split("\\[|\\]");
            for (String code : seperated) {
                if (code.matches("[0-9]{6}")) {
                    AppLog.i("CiSmsCodeVerifierActivity", "SMS code found.");
                    return code;
                }
            }
        }

        return "";
    }

    /**
     * Create SMS message.
     * @param extra
     *              extra for sms
     * @return
     * SMS message or null.
     */
    private SmsMessage createSmsMessage(Bundle extra) {
        SmsMessage smsMessage = null;

        if (extra == null) {
            AppLog.e("CiSmsCodeVerifierActivity", "extra is null for sms.");
        } else {
            // pdus holds the raw message parts and format says how to decode them, and both must
            // be present and non-empty.
            Object[] messages = (Object[])extra.get("pdus");
            String format = extra.getString("format");

            if (messages == null || messages.length == 0 || format == null || format.isEmpty()) {
                AppLog.e("CiSmsCodeVerifierActivity", "message list or format of device(GSM or CDMA) has improper value.");
            } else {
                AppLog.d("CiSmsCodeVerifierActivity", "Length of message : " + messages.length);

                // Only the first PDU is decoded, so for a message split into several parts only
                // the body of the first part is searched.
                smsMessage = SmsMessage.createFromPdu((byte[])messages[0], format);

                if (smsMessage == null) {
                    AppLog.e("CiSmsCodeVerifierActivity", "smsMessage is null.");
                }
            }
        }

        return smsMessage;
    }
}

/*
 * Runs the SMS code step of a connection flow: it shows the phone number, counts down 180 seconds,
 * and lets the user submit a six-digit code either typed in or taken from an incoming SMS.
 * onCreateView builds the screen, starts the ExpirationTimer and registers an SMS receiver; the
 * receiver fills the field and calls submitCode, the same path as the Submit button. Verification,
 * resend and server-certificate requests go through RequestManager2, and their callbacks update
 * the shared submit button, error text and timer. Outcomes reach the host activity through
 * ConnectionResultListener, which is set in onAttach. onDestroyView must undo the timer and
 * receiver that onCreateView set up.
 */
package com.samsung.android.samsungpass.partner.connectioninfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.network.RequestError;
import com.samsung.android.samsungpass.common.network.RequestManager2;
import com.samsung.android.samsungpass.common.network.RequestNewSmsCodeRequest;
import com.samsung.android.samsungpass.common.network.ResponseListener2;
import com.samsung.android.samsungpass.common.network.ServerCertRequest;
import com.samsung.android.samsungpass.common.network.VerifySmsCodeRequest;
import com.samsung.android.samsungpass.common.util.AccessibilityUtils;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants;
import com.samsung.android.samsungpass.remote.server.encryptor.DataEncryptor;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Results are reported as onSmsCodeVerificationCompleted(success, second flag): cancel and the
 * max-attempts dialog pass (false, false), the verification-failed dialog passes (false, true),
 * and success passes (true, false).
 */
public class SmsCodeVerifierFragment extends CiBaseFragment {

    private static final String TAG = "SmsCodeVerifierFragment";
    /**
     * Compared with >= after each increment, so the third failed code (count 3) and any later one
     * show the max-attempts dialog.
     */
    private static final int MAX_TRY_COUNT = 3;
    /**
     * Set to null by cancelExpirationTimer; restartExpirationTimer and the default error branch
     * check for null before using it.
     */
    private ExpirationTimer expirationTimer;
    /**
     * Supplies the session token for verification and the AES/RSA encryption for resend requests;
     * it is never null once onCreateView has run.
     */
    private DataEncryptor partnerSession;
    private TextView expirationText;
    private EditText inputField;
    private TextView submitButton;
    private TextView errorText;
    /**
     * Counts only the error code handled first in verifySmsCode's switch and is never reset, so
     * resending a code does not restore attempts.
     */
    private int verificationFailures = 0;
    /**
     * Stays null when the host activity does not implement ConnectionResultListener, and is
     * cleared again in onDetach.
     */
    private ConnectionResultListener listener;

    /**
     * Set only inside showKeyboard's delayed runnable, so it can still be null if the fragment
     * pauses within the first 250 ms.
     */
    private InputMethodManager inputMethodManager;
    private View rootView;
    /**
     * Null means no receiver is registered; setSmsReceiverRegistered uses this to avoid
     * registering or unregistering twice.
     */
    private BroadcastReceiver smsReceiver = null;
    private View actionBarView;
    /**
     * Shared by the cancel and submit views of the custom action bar, and dispatched by view id in
     * onActionBarButtonClick.
     */
    private final View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onActionBarButtonClick(v.getId());
        }
    };

    /**
     * The DataEncryptor is set on the instance, not put in the arguments Bundle, so a fragment the
     * system recreates starts with a null session and onCreateView creates a fresh one.
     */
    public static Fragment newInstance(String sessionAccessToken, DataEncryptor partnerSession) {
        Fragment fragment = new SmsCodeVerifierFragment();

        Bundle arguments = new Bundle();
        arguments.putString("sessionAccessToken", sessionAccessToken);
        if (partnerSession != null) {
            ((SmsCodeVerifierFragment)fragment).setPartnerSession(partnerSession);
        } else {
            ((SmsCodeVerifierFragment)fragment).setPartnerSession(new DataEncryptor());
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setPartnerSession(DataEncryptor partnerSession) {
        this.partnerSession = partnerSession;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        // Covers instances restored without newInstance, where setPartnerSession was never called.
        if (partnerSession == null) {
            setPartnerSession(new DataEncryptor());
        }

        rootView = inflater.inflate(R.layout.fragment_ci_sms_code_verifier, container, false);
        // Must run before the text watcher or the timer can fire, because both call disableSubmit,
        // which uses submitButton created here.
        setupActionBar();

        TextView description = (TextView) rootView.findViewById(R.id.sms_code_verifier_description);
        expirationText = (TextView) rootView.findViewById(R.id.sms_code_verifier_expiration_second);
        String formattedNumber = PhoneNumberFormatter.format(DeviceUtils.getPhoneNumber());
        description.setText(String.format(getString(R.string.sms_code_verifier_description), formattedNumber));

        expirationTimer = new ExpirationTimer();
        // Shows the full duration ("180") until the first tick replaces it with the mm:ss form.
        expirationText.setText(String.format(getString(R.string.request_expires_in),
                expirationTimer.getTotalSeconds()));
        // Only works after the timer is constructed on the line above, because
        // restartExpirationTimer returns early when the field is null.
        restartExpirationTimer();

        errorText = (TextView) rootView.findViewById(R.id.error_message_text);

        inputField = (EditText) rootView.findViewById(R.id.input_field);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 5 characters keeps submit disabled, clearing the field to 0 also
                // hides the previous error message, and 6 or more enables submit unless the timer
                // has finished.
                if (s.length() < 6) {
                    disableSubmit();
                    if (s.length() == 0) {
                        errorText.setVisibility(View.GONE);
                    }
                } else {
                    enableSubmitIfNotExpired();
                }
            }
        });
        inputField.requestFocus();

        final Button requestAgainButton = (Button) rootView.findViewById(R.id.request_again);
        requestAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled for 5000 ms after each tap, so quick repeated taps cannot
                // send several resend requests.
                requestNewSmsCode();
                requestAgainButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        requestAgainButton.setEnabled(true);
                    }
                }, 5000);
            }
        });

        // Paired with setSmsReceiverRegistered(false) in onDestroyView, so the receiver lives
        // exactly as long as this view.
        setSmsReceiverRegistered(true);
        showKeyboard();
        return rootView;
    }

    @Override
    public void onPause() {
        Logger2.info(TAG, "onPause");
        super.onPause();
        // Hides the keyboard only if showKeyboard's delayed runnable has already obtained the
        // manager.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so onTick and onFinish no longer touch views that are being torn
        // down.
        cancelExpirationTimer();
        setSmsReceiverRegistered(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ConnectionResultListener) {
            listener = (ConnectionResultListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Replaces the action bar with a custom cancel/save layout, relabels save as Submit and starts
     * it disabled. The throwaway LinearLayout only supplies layout params, since attachToRoot is
     * false.
     */
    private void setupActionBar() {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        actionBarView = layoutInflater.inflate(R.layout.actionbar_button, new LinearLayout(getActivity()), false);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(actionBarView);
            actionBar.show();
        }
        // Once setCustomView has run, the custom view's parent is the Toolbar; a zero start inset
        // lets the cancel button reach the edge.
        setToolbarInsets(false);

        TextView cancelButton = (TextView) actionBarView.findViewById(R.id.cancel_button);
        submitButton = (TextView) actionBarView.findViewById(R.id.save_button);

        submitButton.setText(R.string.submit);
        cancelButton.setOnClickListener(actionBarClickListener);
        submitButton.setOnClickListener(actionBarClickListener);
        cancelButton.setContentDescription(AccessibilityUtils.getDescription(R.string.cancel));

        if (DeviceInfo.isShowButtonBackgroundEnabled()) {
            cancelButton.setBackgroundResource(R.drawable.show_button_background);
            submitButton.setBackgroundResource(R.drawable.show_button_background);
        }

        disableSubmit();
    }

    /**
     * When toSetStartInset is true, the start inset becomes the theme's
     * listPreferredItemPaddingStart converted to pixels; otherwise it is 0. The end inset is
     * always 0. The method logs and does nothing if the view or its Toolbar parent is missing.
     */
    private void setToolbarInsets(boolean toSetStartInset) {
        if (actionBarView == null) {
            Logger2.info(TAG, "ActionBarButtonView is null.");
            return;
        }

        Toolbar currentToolbar = (Toolbar) actionBarView.getParent();
        if (currentToolbar != null) {
            int startInsetValue = 0;
            int endInsetValue = 0;

            TypedValue typedValue = new TypedValue();
            Resources.Theme activityTheme = getActivity().getTheme();
            activityTheme.resolveAttribute(android.R.attr.listPreferredItemPaddingStart, typedValue, true);

            if (toSetStartInset) {
                startInsetValue = getResources().getDimensionPixelSize(typedValue.resourceId);
            }
            currentToolbar.setContentInsetsRelative(startInsetValue, endInsetValue);
            currentToolbar.requestApplyInsets();

        } else {
            Logger2.info(TAG, "custom actionbar's parent view is null.");
        }
    }

    /**
     * Counts down 180000 ms with a tick every 1000 ms. The finished flag lets
     * enableSubmitIfNotExpired refuse to enable submit after expiry.
     */
    private class ExpirationTimer extends CountDownTimer {

        private boolean finished = false;

        private ExpirationTimer() {
            super(180000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 125000 ms remaining is shown as 02:05.
            expirationText.setText(
                    String.format(getString(R.string.request_expires_in),
                            formatTime(millisUntilFinished)));
        }

        @Override
        public void onFinish() {
            Logger2.info(TAG, "onFinish");
            // Disables submit and shows the expired text; only a successful resend restarts the
            // countdown and clears the flag.
            expirationText.setText(getString(R.string.verification_code_expired));
            disableSubmit();
            finished = true;
        }

        /**
         * Clears finished after start(), so a timer restarted after expiry allows submitting
         * again.
         */
        public void startTimer() {
            start();
            finished = false;
        }

        private boolean isFinished() {
            return finished;
        }

        private String getTotalSeconds() {
            return Long.toString(180);
        }

        /**
         * Seconds are taken modulo 60 while minutes are not, e.g. 180000 ms gives 3 and 0,
         * formatted as "03:00".
         */
        private String formatTime(long millis) {
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Does not look at the input length: the text watcher only calls it at 6+ characters, and the
     * default error branch calls it to re-enable a retry.
     */
    private void enableSubmitIfNotExpired() {
        if (expirationTimer.isFinished()) {
            Logger2.info(TAG, "Expiration timer is finishing.");
            return;
        }
        submitButton.setEnabled(true);
        submitButton.setAlpha(1.0f);
    }

    /**
     * The alpha of 0.4 is only the visual cue; setEnabled(false) is what blocks clicks.
     */
    private void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.4f);
    }

    private void onActionBarButtonClick(int id) {
        switch (id) {
            case R.id.cancel_button:
                // Cancelling reports failure with both flags false and leaves the timer and
                // receiver to onDestroyView.
                listener.onSmsCodeVerificationCompleted(false, false);
                break;
            case R.id.save_button:
                submitCode();
                break;
        }
    }

    private String getInputCode() {
        return inputField.getText().toString();
    }

    /**
     * Cancels first so the countdown starts again from 180 seconds; does nothing once
     * cancelExpirationTimer has cleared the field.
     */
    private void restartExpirationTimer() {
        if (expirationTimer == null) {
            return;
        }
        expirationTimer.cancel();
        expirationTimer.startTimer();
    }

    /**
     * Nulls the field after cancelling, so later restarts and the default error branch become
     * no-ops.
     */
    private void cancelExpirationTimer() {
        if (expirationTimer != null) {
            expirationTimer.cancel();
            expirationTimer = null;
        }
    }

    /**
     * The 250 ms delay gives the view time to attach before the keyboard is requested. The
     * activity check skips the work if the fragment has been detached in the meantime.
     */
    private void showKeyboard() {
        inputField.requestFocus();
        inputField.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    inputMethodManager = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    inputMethodManager.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 250);
    }

    /**
     * Non-cancelable, so the user must press OK, which reports failure with both flags false.
     */
    private void showMaxAttemptsDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 40);
        bundle.putInt("title_id", R.string.identity_invalid_popup_title);
        bundle.putInt("message_id", R.string.reached_the_maximum_number_of_attempts);
        bundle.putInt("positive_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);

        DialogFactory.show(getFragmentManager(), "GeneralDialog",
                bundle, new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                        if (resultBundle == null) {
                            Logger2.error(TAG, "onDialogResult bundle is null");
                            return;
                        }
                        if (resultBundle.getInt("result_code") == DialogInterface.BUTTON_POSITIVE) {
                            listener.onSmsCodeVerificationCompleted(false, false);
                        }
                    }
                });
    }

    /**
     * Non-cancelable; OK reports failure with the second flag set to true, unlike cancel and the
     * max-attempts dialog.
     */
    private void showVerificationFailedDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 43);
        bundle.putInt("title_id", R.string.failed_to_verify);
        bundle.putString("message_string", String.format(getString(R.string.contact_support_dialog_body), "CS centre number(1234-5678)"));
        bundle.putInt("positive_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);

        DialogFactory.show(getFragmentManager(), "GeneralDialog",
                bundle, new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                        if (resultBundle == null) {
                            Logger2.error(TAG, "onDialogResult bundle is null");
                            return;
                        }
                        if (resultBundle.getInt("result_code") == DialogInterface.BUTTON_POSITIVE) {
                            listener.onSmsCodeVerificationCompleted(false, true);
                        }
                    }
                });
    }

    /**
     * Sends the session token from partnerSession and the current field text. Success goes to
     * onVerificationSucceeded; the error code decides between inline retry, dialogs, or
     * re-enabling submit.
     */
    private void verifySmsCode() {
        Logger2.info(TAG, "verifySmsCode");
        final String encryptedSessionAccessToken = partnerSession.getDecryptedSessionAccessToken();
        RequestManager2.getInstance().execute(new VerifySmsCodeRequest(getActivity(),
                encryptedSessionAccessToken, getInputCode(), new ResponseListener2<VerifySmsCodeRequest.VerifySmsCodeResponse>() {
            @Override
            public void onSuccess(VerifySmsCodeRequest.VerifySmsCodeResponse response) {
                Logger2.info(TAG, "verifySmsCode - " + response.getResult());
                onVerificationSucceeded();
            }

            @Override
            public void onError(RequestError error) {
                Logger2.info(TAG, "verifySmsCode - " + error);
                // Submit stays disabled after the first branch; editing the field back to six
                // characters re-enables it through the text watcher. The second and third branches
                // end the step through dialogs no matter how many attempts were counted.
                switch (error.getErrorCode()) {
                    case "PSS3N7204":
                        errorText.setVisibility(View.VISIBLE);
                        ++verificationFailures;
                        if (verificationFailures >= MAX_TRY_COUNT) {
                            showMaxAttemptsDialog();
                        }
                        break;

                    case "PSS3N7202":
                        showMaxAttemptsDialog();
                        break;

                    case "PSS3N7211":
                        showVerificationFailedDialog();
                        break;

                    default:
                        // Re-enables submit for other errors, unless the timer was cancelled
                        // (null) or has already expired.
                        if (expirationTimer != null) {
                            enableSubmitIfNotExpired();
                        }
                        break;
                }
            }
        }));
    }

    /**
     * Disabling first stops a second tap, or an SMS that arrives during the request, from sending
     * the same code again before the response.
     */
    private void submitCode() {
        disableSubmit();
        verifySmsCode();
    }

    private void requestNewSmsCode() {
        final String simHash = DeviceInfo.getSimHash();
        // CiConstants.SIM_HASH_DEFAULT is sent when the device reports no SIM hash; otherwise the
        // hash goes out AES-encrypted with the session's key.
        String encryptedSimHash = CiConstants.SIM_HASH_DEFAULT;
        if (!TextUtils.isEmpty(simHash)) {
            encryptedSimHash = partnerSession.encryptByAES(simHash);
        }
        RequestManager2.getInstance().execute(new RequestNewSmsCodeRequest(getActivity(),
                partnerSession.getEncryptedSessionKeyByRSA(),
                encryptedSimHash, new ResponseListener2<RequestNewSmsCodeRequest.RequestNewSmsCodeResponse>() {
            @Override
            public void onSuccess(RequestNewSmsCodeRequest.RequestNewSmsCodeResponse response) {
                Logger2.info(TAG, "requestNewSmsCode - " + response.getResult());
                // Only a successful resend restarts the 180-second window; failures leave the
                // current countdown running.
                restartExpirationTimer();
            }

            @Override
            public void onError(RequestError error) {
                Logger2.info(TAG, "requestNewSmsCode - " + error);
                // Only this error code leads to fetching the server certificate, after which
                // requestNewSmsCode runs again; other errors are only logged.
                if ("PSS3N7201".equals(error.getErrorCode())) {
                    requestServerCertification();
                }
            }
        }));
    }

    /**
     * On success it repeats requestNewSmsCode with the same partnerSession; on error it only logs,
     * and the user can tap resend again.
     */
    private void requestServerCertification() {
        RequestManager2.getInstance().execute(new ServerCertRequest(getActivity(), new ResponseListener2<ServerCertRequest.ServerCertResponse>() {
            @Override
            public void onSuccess(ServerCertRequest.ServerCertResponse response) {
                Logger2.debug(TAG, "requestGetSpassServerCertification -" + response.getResult());
                requestNewSmsCode();
            }

            @Override
            public void onError(RequestError error) {
                Logger2.info(TAG, "requestGetSpassServerCertification - " + error);
            }
        }));
    }

    /**
     * Stops the timer and removes the two stored values before checking the listener, so that
     * cleanup happens even without a host listener.
     */
    private void onVerificationSucceeded() {
        cancelExpirationTimer();
        SPassPref.remove("key_encypted_session_access_token_for_ci");
        SPassPref.remove("key_pass_server_certification");
        if (listener == null) {
            return;
        }
        // Restores the themed start inset before handing control back, since setupActionBar had
        // set it to 0.
        setToolbarInsets(true);
        listener.onSmsCodeVerificationCompleted(true, false);
    }

    /**
     * Calling it with true while already registered, or with false while not registered, does
     * nothing, because both paths check smsReceiver first.
     */
    private void setSmsReceiverRegistered(boolean register) {
        if (register) {
            if (smsReceiver == null) {
                smsReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Logger2.debug(TAG, "onReceive : " + intent.getAction());
                        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
                            Logger2.info(TAG, "SMS received.");
                            String smsCode = extractSmsCode(intent.getExtras());
                            // fillCode's setText fires the text watcher, which enables submit for
                            // six digits; submitCode then disables it again while the request
                            // runs. An SMS without a code changes nothing.
                            if (!smsCode.isEmpty()) {
                                fillCode(smsCode);
                                submitCode();
                            }
                        }
                    }
                };
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
                getActivity().registerReceiver(smsReceiver, intentFilter);
            }
        } else if (smsReceiver != null) {
            // Uses the same activity that registered the receiver, so onDestroyView must run while
            // getActivity() is still non-null.
            getActivity().unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    private void fillCode(String smsCode) {
        inputField.setText(smsCode);
        // Moves the cursor to the end of the inserted code so further typing appends to it.
        inputField.setSelection(inputField.getText().length());
    }

    /**
     * Splits the body on square brackets and returns the first piece that is exactly six digits.
     * For example, "Code [123456]." splits into "Code ", "123456" and ".", giving "123456". Digits
     * outside brackets qualify only if six digits make up a whole piece on their own.
     */
    private String extractSmsCode(Bundle extras) {
        SmsMessage smsMessage = parseSmsMessage(extras);
        if (smsMessage != null) {
            String[] messages = smsMessage.getMessageBody().split("\\[|\\]");
            for (String message : messages) {
                if (message.matches("[0-9]{6}")) {
                    Logger2.debug(TAG, "SMS code found.");
                    return message;
                }
            }
        }
        return "";
    }

    private SmsMessage parseSmsMessage(Bundle extras) {
        if (extras == null) {
            Logger2.error(TAG,"extra is null for sms.");
            return null;
        }

        // The intent carries the raw PDUs under "pdus" and the encoding under "format", which
        // createFromPdu needs to decode them.
        Object[] messageList = (Object[]) extras.get("pdus");
        String format = extras.getString("format");
        if (messageList == null || messageList.length == 0 || format==null || format.isEmpty()) {
            Logger2.error(TAG,"message list or format of device(GSM or CDMA) has improper value.");
            return null;
        }
        Logger2.info(TAG, "Length of message : " + messageList.length);

        // Only the first PDU is decoded; the count above is logged but the other entries are not
        // read.
        SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) messageList[0], format);
        if(smsMessage == null) {
            Logger2.error(TAG, "smsMessage is null.");
            return null;
        }
        return smsMessage;
    }

}

/*
 * Runs one fingerprint operation for a caller that passes a Messenger, and reports a single
 * integer result back through it before finishing. onCreate rejects a start past the TIMEOUT
 * deadline, sends 6 to the caller, then branches on OPCODE: 3 enrols through the settings screen,
 * 4 identifies, and 5 cancels at once. Identification is a loop driven by InternalHandler: a
 * delayed Identify message starts SemFingerprintManager.authenticate and arms a timeout. Callback
 * results either go to the caller or show a status and schedule a UI reset and a retry. The
 * failure and lockout counters are static, so a local 30-step lockout countdown outlives the
 * instance that started it and is seen by the next one.
 */
package com.samsung.android.samsungpass.passservice.authenticator.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.UserHandle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpass.base.common.activity.AuthFwPortraitBaseActivity;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.passservice.R;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.lang.ref.WeakReference;

import java.util.concurrent.atomic.AtomicReference;

public class FingerprintHelperActivity extends AuthFwPortraitBaseActivity {
    private static final String TAG = FingerprintHelperActivity.class.getSimpleName();
    private static final int IDENTIFY_TRY_MAX_COUNTER = 5;
    private final boolean mIsOverAndroidP = true;
    /**
     * Callback of the latest authenticate call; processCancel calls its error method directly with
     * 51.
     */
    SemFingerprintManager.AuthenticationCallback mAuthenticationCallback;
    private Handler mInternalHandler;
    /**
     * Reply channel from the caller; sendMessageToParent clears it after use, and the handler
     * branches test it to tell whether this instance has already reported.
     */
    private Messenger mMessenger;
    /**
     * Seconds left in a lockout, written by the LockOut and LockOutProbe branches just before
     * drawStatusUi formats the lockout text.
     */
    private int mLockOutCounterForPrint;
    /**
     * True while the enrolment screen is on top, so the pause caused by starting it does not
     * cancel the operation in onPause.
     */
    private boolean mIsEnrollCmd;
    /**
     * Set only by retryable outcomes; identifyCompleted reads it to decide whether to queue
     * another Identify.
     */
    private boolean mNeedRetry;
    private SpassFingerprint mSpassFingerprint;
    private SemFingerprintManager mSemFingerprintManager;
    private CancellationSignal mCancellationSignal;

    /**
     * Shared by every instance in the process and holding Integer values. onCreate zeroes the
     * failure counter, but never the lockout counter, so a running countdown carries into a new
     * instance.
     */
    private static AtomicReference mIdentifyCounter;
    private static AtomicReference mLockOutCounter;

    static {
        mIdentifyCounter = new AtomicReference(0);
        mLockOutCounter = new AtomicReference(0);
    }

    /**
     * setContentView inflates a fresh view tree on each call, so every status redraw starts from
     * the default layout and undoes the views a lockout screen hid or showed.
     */
    private void drawDefaultUi() {
        setContentView(R.layout.activity_fingerprint_identify);

        ImageView passBiImage = (ImageView) findViewById(R.id.fingerprint_dialog_pass_bi_image);
        WalletUtil.updateLogoImage(this, passBiImage, false);

        Bitmap partnerBi = getIntent().getParcelableExtra("PARTNER_BI");
        if (partnerBi != null) {
            ImageView partnerDivider = (ImageView) findViewById(R.id.fingerprint_dialog_parter_bi_divider);
            partnerDivider.setVisibility(View.VISIBLE);
            ImageView partnerImg = (ImageView) findViewById(R.id.fingerprint_dialog_parter_bi_image);
            partnerImg.setImageBitmap(partnerBi);
            partnerImg.setVisibility(View.VISIBLE);

            // Scales the partner logo to the fixed logo height while keeping its aspect ratio; a
            // 200x100 bitmap with a 40 px height gives 200*40/100 = 80 px wide. Multiplying before
            // dividing keeps integer precision.
            int width = partnerBi.getWidth() * getResources().getDimensionPixelSize(R.dimen.fingerprint_dialog_logo_samsung_pass_height) / partnerBi.getHeight();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, getResources().getDimensionPixelSize(R.dimen.fingerprint_dialog_logo_samsung_pass_height));
            partnerImg.setLayoutParams(params);
        }
    }

    /**
     * Re-inflates the layout first, then sets the icon and text for the given state. QualityFail
     * and Lockout clear the icon.
     */
    private void drawStatusUi(UiType uiType) {
        Drawable fp_icon;
        String msg;

        drawDefaultUi();

        PSLog.d(TAG, "drawStatusUi. uiType:" + uiType);
        switch (uiType) {
            case Default:
                fp_icon = getResources().getDrawable(R.drawable.fingerprint_default_ic_gray, getTheme());
                msg = getString(R.string.fingerprint_identify_status_default);
                break;
            case QualityFail:
                fp_icon = null;
                msg = "";
                break;
            case AuthenticationFail:
                fp_icon = getResources().getDrawable(R.drawable.fingerprint_error_ic_no_match, getTheme());
                msg = getString(R.string.fingerprint_identify_status_error_authentication_failed);
                break;
            case Lockout:
                fp_icon = null;
                // The text takes two numbers: the literal 5 and the seconds still left in the
                // countdown.
                msg = String.format(getResources().getString(R.string.fingerprint_identify_status_lockout), 5, mLockOutCounterForPrint);
                break;
            case Timeout:
                fp_icon = getResources().getDrawable(R.drawable.fingerprint_error_ic_time_out, getTheme());
                msg = getString(R.string.fingerprint_identify_status_timeout);
                break;
            default:
                PSLog.e(TAG, "wrong uiType");
                return;
        }

        ImageView icon = (ImageView) findViewById(R.id.fingerprint_dialog_status_icon);
        if (icon != null) {
            icon.setImageDrawable(fp_icon);
        }

        TextView statusText = (TextView) findViewById(R.id.fingerprint_dialog_status_message);
        // Lockout text goes in its own view, and the icon and normal status line are hidden.
        if (uiType == UiType.Lockout) {
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
            statusText.setVisibility(View.GONE);
            statusText = (TextView) findViewById(R.id.fingerprint_dialog_status_lockout_message);
            statusText.setVisibility(View.VISIBLE);
        }
        statusText.setText(msg);
    }

    /**
     * Replaces any queued Identify with one due 100 ms later, so at most one retry is pending.
     */
    private void identifyCompleted() {
        if (mNeedRetry) {
            mInternalHandler.removeMessages(MessageType.Identify);
            mInternalHandler.sendEmptyMessageDelayed(MessageType.Identify, TimeType.IdentifyDelay);
        }
    }

    /**
     * Maps a SpassFingerprint identify status to a caller code or a retry. mNeedRetry is cleared
     * first, so only status 12 and status 16 under the limit leave it set, and an unlisted status
     * throws.
     */
    private void identifyFinished(int ret) {
        PSLog.d(TAG, "onFinished");
        PSLog.i(TAG, "[6][2][" + ret + "]");
        PSLog.i(TAG, "[6][3]");

        mNeedRetry = false;
        switch (ret) {
            case 0:
                mIdentifyCounter.set(0);
                sendMessageToParent(32);
                break;
            case 4:
                sendMessageToParent(33);
                break;
            case 7:
                sendMessageToParent(34);
                break;
            case 12:
                mNeedRetry = true;
                drawStatusUi(UiType.QualityFail);
                mInternalHandler.removeMessages(MessageType.UiReset);
                mInternalHandler.sendEmptyMessageDelayed(MessageType.UiReset, TimeType.UiReset);
                break;
            case 8:
            case 13:
            case 100:
                sendMessageToParent(35);
                break;
            case 16:
                // With the counter at 4, a failure makes it 5, which is not below the limit of 5,
                // so the lockout path runs on the fifth consecutive failure.
                mIdentifyCounter.set(((Integer) mIdentifyCounter.get()).intValue() + 1);
                if (((Integer) mIdentifyCounter.get()).intValue() < IDENTIFY_TRY_MAX_COUNTER) {
                    mNeedRetry = true;
                    drawStatusUi(UiType.AuthenticationFail);
                    mInternalHandler.removeMessages(MessageType.UiReset);
                    mInternalHandler.sendEmptyMessageDelayed(MessageType.UiReset, TimeType.UiReset);
                } else {
                    // With lockout supported, the caller gets 41. Otherwise all pending handler
                    // work is dropped, including any earlier LockOut tick, so a single countdown
                    // chain starts.
                    if (Feature.isSupportLockOut()) {
                        sendMessageToParent(41);
                    } else {
                        mInternalHandler.removeMessages(MessageType.TimeOut);
                        mInternalHandler.removeMessages(MessageType.Identify);
                        mInternalHandler.removeMessages(MessageType.UiReset);
                        mInternalHandler.removeMessages(MessageType.Cancel);
                        mInternalHandler.removeMessages(MessageType.LockOut);

                        mInternalHandler.sendEmptyMessage(MessageType.LockOut);
                    }
                }
                break;
            case 51:
                sendMessageToParent(41);
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * When a callback exists, its error method takes the default branch for 51: it sends 51 and
     * clears mMessenger, so the later send of msg only logs. msg reaches the caller only before
     * any authenticate has started. The signal is cancelled afterwards.
     */
    private void processCancel(int msg) {
        PSLog.d(TAG, "processCancel");
        if (mAuthenticationCallback != null) {
            mAuthenticationCallback.onAuthenticationError(51, "");
        }
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
        sendMessageToParent(msg);
    }

    /**
     * The settings path uses request code 3, which onActivityResult answers. The flag is set on
     * the main thread right after the launch, before onPause can run for it.
     */
    private void processEnroll(boolean supportBuildIn) {
        PSLog.d(TAG, "processEnroll");
        if (supportBuildIn) {
            Intent intent = new Intent("com.samsung.settings.REGISTER_FINGERPRINT");
            startActivityForResult(intent, 3);
        } else {
            mSpassFingerprint.registerFinger(this, new RegisterListener(this));
        }
        mIsEnrollCmd = true;
    }

    /**
     * A new callback and signal per attempt keep the cancelled state of an earlier session from
     * tripping the guard in onAuthenticationError. authenticate gets null crypto and handler
     * arguments and the current user's id.
     */
    private void processIdentify() {
        PSLog.v(TAG, "processIdentifyFingerprint");
        mAuthenticationCallback = getSemAuthenticationCallback();
        mCancellationSignal = new CancellationSignal();
        mSemFingerprintManager.authenticate(null,
                mCancellationSignal,
                mAuthenticationCallback,
                null,
                UserHandle.myUserId(),
                null);
        // Each identify re-arms the 60 s timeout, so it also runs after a lockout countdown.
        mInternalHandler.removeMessages(MessageType.TimeOut);
        mInternalHandler.sendEmptyMessageDelayed(MessageType.TimeOut, TimeType.TimeOut);
    }

    /**
     * One-shot: after the first send mMessenger is null and later calls only log. The activity
     * finishes even when the send throws.
     */
    private void sendMessageToParent(int what) {
        if (mMessenger == null) {
            PSLog.i(TAG, "sendMessageToParent : mMessenger is null!!");
            return;
        }
        Message msg = Message.obtain();

        msg.what = what;
        try {
            mMessenger.send(msg);
        } catch (RemoteException e) {
            PSLog.e(TAG, "remote exception." + e.getMessage());
        }
        mMessenger = null;

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PSLog.d(TAG, "onActivityResult");
        if (requestCode != 3) {
            PSLog.e(TAG, "onActivityResult - Not supported requestCode" + requestCode);
            finish();
            return;
        }

        mIsEnrollCmd = false;
        if (mSemFingerprintManager.hasEnrolledFingerprints()) {
            sendMessageToParent(16);
        } else {
            sendMessageToParent(19);
        }
    }

    public void onCancelClick(View v) {
        PSLog.v(TAG, "onCancelClick");
        processCancel(35);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PSLog.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        mIdentifyCounter.set(0);

        Intent intent = getIntent();
        mMessenger = (Messenger) intent.getParcelableExtra("MESSENGER");
        if (mMessenger == null) {
            PSLog.e(TAG, "mssenger is null");
            return;
        }

        Long mExpiredTime = intent.getLongExtra("TIMEOUT", 0);
        if (mExpiredTime < SystemClock.elapsedRealtime()) {
            PSLog.w(TAG, "too late to start activity");
            finish();
            return;
        }

        try {
            Message msg = Message.obtain();
            msg.what = 6;
            mMessenger.send(msg);
        } catch (RemoteException e) {
            PSLog.e(TAG, "RemoteException: " + e.toString());
        }

        mSemFingerprintManager = SemFingerprintManager.createInstance(this);
        mSpassFingerprint = null;

        short opcode = intent.getShortExtra("OPCODE", (short)0);
        PSLog.v(TAG, "opcode is " + opcode);
        switch(opcode) {
            case 3:
                processEnroll(true);
                break;
            case 4:
                // Only the identify opcode creates the handler, which is bound to the main
                // thread's looper because onCreate runs there.
                mInternalHandler = new InternalHandler();
                drawDefaultUi();
                // A nonzero lockout count means a countdown started by an earlier instance is
                // still ticking, so this instance only watches it through probes and does not
                // start new ticks.
                if (((Integer) mLockOutCounter.get()).intValue() != 0) {
                    PSLog.d(TAG, "lockout state");
                    mInternalHandler.sendEmptyMessage(MessageType.LockOutProbe);
                } else {
                    drawStatusUi(UiType.Default);
                    mInternalHandler.sendEmptyMessageDelayed(MessageType.Identify, TimeType.IdentifyDelay);
                }
                break;
            case 5:
                processCancel(35);
                break;
            default:
                PSLog.e(TAG, "OP Code is null");
                break;
        }
    }

    @Override
    public void onDestroy() {
        PSLog.d(TAG, "onDestroy");
        // Lockout ticks stay queued so the shared countdown keeps advancing.
        if (mInternalHandler != null) {
            mInternalHandler.removeMessages(MessageType.TimeOut);
            mInternalHandler.removeMessages(MessageType.Identify);
            mInternalHandler.removeMessages(MessageType.UiReset);
            mInternalHandler.removeMessages(MessageType.Cancel);
            mInternalHandler.removeMessages(MessageType.LockOutProbe);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        PSLog.v(TAG, "onPause");
        super.onPause();
        if (! mIsEnrollCmd) {
            processCancel(35);
        }
    }

    /**
     * Adapts SpassFingerprint identify events onto identifyCompleted and identifyFinished; onReady
     * and onStarted only log.
     */
    private SpassFingerprint.IdentifyListener getIdentifyListener() {
        return new SpassFingerprint.IdentifyListener() {
            @Override
            public void onCompleted() {
                PSLog.d(TAG, "onCompleted");
                identifyCompleted();
            }

            @Override
            public void onFinished(int eventStatus) {
                PSLog.d(TAG, "onFinish");
                identifyFinished(eventStatus);
            }

            @Override
            public void onReady() {
                PSLog.d(TAG, "onReady");
            }

            @Override
            public void onStarted() {
                PSLog.d(TAG, "onStarted");
            }
        };
    }

    /**
     * Builds the SemFingerprintManager callback that turns sensor events into caller codes, status
     * redraws and retries.
     */
    private SemFingerprintManager.AuthenticationCallback getSemAuthenticationCallback() {
        return new SemFingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                PSLog.d(TAG, "onAuthenticationError - errorCode : " + errMsgId);
                // Errors that follow a session this activity already cancelled are not reported.
                if (errMsgId != 51 && mCancellationSignal != null && mCancellationSignal.isCanceled()) {
                    return;
                }
                // Cleared before the switch, so only code 1001 leaves a retry pending.
                mNeedRetry = false;
                switch (errMsgId) {
                    case 1:
                    case 2:
                        sendMessageToParent(4);
                        break;
                    case 3:
                    case 5:
                    case 10:
                        sendMessageToParent(35);
                        break;
                    case 7:
                    case 9:
                        sendMessageToParent(41);
                        break;
                    // Shows the quality status and schedules the UI reset. identifyCompleted then
                    // sees mNeedRetry and queues a new Identify 100 ms later.
                    case 1001:
                        mNeedRetry = true;
                        drawStatusUi(UiType.QualityFail);
                        mInternalHandler.removeMessages(MessageType.UiReset);
                        mInternalHandler.sendEmptyMessageDelayed(MessageType.UiReset, TimeType.UiReset);
                        identifyCompleted();
                        break;
                    default:
                        // Codes not listed are sent to the caller unchanged as the message value.
                        sendMessageToParent(errMsgId);
                        break;
                }
            }

            // Counts consecutive failures in the shared counter. The first four show the failure
            // status, which is reset after 5 s while the sensor session continues. The fifth goes
            // to the lockout path.
            public void onAuthenticationFailed() {
                PSLog.d(TAG, "onAuthenticationFailed");
                mIdentifyCounter.set(((Integer) mIdentifyCounter.get()).intValue() + 1);
                if (((Integer) mIdentifyCounter.get()).intValue() < IDENTIFY_TRY_MAX_COUNTER) {
                    mNeedRetry = true;
                    drawStatusUi(UiType.AuthenticationFail);
                    mInternalHandler.removeMessages(MessageType.UiReset);
                    mInternalHandler.sendEmptyMessageDelayed(MessageType.UiReset, TimeType.UiReset);
                } else {
                    if (Feature.isSupportLockOut()) {
                        sendMessageToParent(41);
                    } else {
                        mInternalHandler.removeMessages(MessageType.TimeOut);
                        mInternalHandler.removeMessages(MessageType.Identify);
                        mInternalHandler.removeMessages(MessageType.UiReset);
                        mInternalHandler.removeMessages(MessageType.Cancel);
                        mInternalHandler.removeMessages(MessageType.LockOut);
                        // The sensor session stops here; a new one starts after the countdown.
                        mCancellationSignal.cancel();

                        mInternalHandler.sendEmptyMessage(MessageType.LockOut);
                    }
                }
            }

            // Help events only redraw the status and re-arm the 5 s reset. The counter and retry
            // flag are untouched.
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                PSLog.d(TAG, "onAuthenticationHelp");
                drawStatusUi(UiType.QualityFail);
                mInternalHandler.removeMessages(MessageType.UiReset);
                mInternalHandler.sendEmptyMessageDelayed(MessageType.UiReset, TimeType.UiReset);
            }

            // Zeroing the shared counter means the next instance starts with a full set of tries.
            public void onAuthenticationSucceeded(SemFingerprintManager.AuthenticationResult result) {
                PSLog.d(TAG, "onAuthenticationSucceeded");
                mIdentifyCounter.set(0);
                sendMessageToParent(32);
            }
        };
    }

    /**
     * Holds the activity weakly, so a pending registration callback does not keep a finished
     * activity alive. It replies 16 if a finger is registered and 19 otherwise, including when
     * mSpassFingerprint is null.
     */
    public static final class RegisterListener implements SpassFingerprint.RegisterListener {

        private final WeakReference<FingerprintHelperActivity> mOperation;

        public RegisterListener(FingerprintHelperActivity pfa) {
            mOperation = new WeakReference<FingerprintHelperActivity>(pfa);
        }

        @Override
        public void onFinished() {
            FingerprintHelperActivity fa = mOperation.get();
            if (fa == null) {
                PSLog.e(TAG, "onFinished : operation is null");
                return;
            }

            fa.mIsEnrollCmd = false;
            if (fa.mSpassFingerprint == null) {
                PSLog.e(TAG, "onFinished : FingerprintHelper is null");
                fa.sendMessageToParent(19);
                return;
            }

            if (fa.mSpassFingerprint.hasRegisteredFinger()) {
                PSLog.i(TAG, "[7][2][0]");
                PSLog.i(TAG, "[7][3]");
                fa.sendMessageToParent(16);
            } else {
                PSLog.i(TAG, "[7][2][1]");
                PSLog.i(TAG, "[7][3]");
                fa.sendMessageToParent(19);
            }
        }
    }

    /**
     * Routes every internal message to handleInterMessage on the handler's thread.
     */
    public class InternalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleInterMessage(msg);
        }
    }

    /**
     * State machine for identification, timeout and the local lockout countdown, keyed by
     * MessageType values.
     */
    public void handleInterMessage(Message msg) {
        switch (msg.what) {
            // After 60 s without a result, the timeout status shows for 3 s, then Cancel reports
            // 33.
            case MessageType.TimeOut:
                drawStatusUi(UiType.Timeout);
                mInternalHandler.sendEmptyMessageDelayed(MessageType.Cancel, TimeType.TimeOutUiPrint);
                break;
            case MessageType.Identify:
                processIdentify();
                break;
            case MessageType.UiReset:
                drawStatusUi(UiType.Default);
                break;
            case MessageType.Cancel:
                processCancel(33);
                break;
            // Ticks every 30000/30 = 1000 ms. From 0 the first tick makes the count 1 and shows 30
            // seconds. At a count of 30 it shows 1, and the next tick sees 30 and finishes. The
            // chain keeps running with no messenger, only skipping the redraw.
            case MessageType.LockOut:
                if (((Integer) mLockOutCounter.get()).intValue() < 30) {
                    mLockOutCounter.set(((Integer) mLockOutCounter.get()).intValue() + 1);
                    mLockOutCounterForPrint = 30 + 1 - ((Integer) mLockOutCounter.get()).intValue();
                    if (mMessenger != null) {
                        drawStatusUi(UiType.Lockout);
                    }
                    mInternalHandler.sendEmptyMessageDelayed(MessageType.LockOut, TimeType.LockOut / 30);
                } else {
                    mInternalHandler.sendEmptyMessage(MessageType.LockOutFinish);
                }
                break;
            // Clears both shared counters for every instance, but restarts identification only if
            // this instance has not yet reported.
            case MessageType.LockOutFinish:
                mIdentifyCounter.set(0);
                mLockOutCounter.set(0);
                if (mMessenger != null) {
                    drawStatusUi(UiType.Default);
                    mInternalHandler.sendEmptyMessageDelayed(MessageType.Identify, TimeType.IdentifyDelay);
                }
                break;
            case MessageType.LockOutProbe:
                // The probe does not advance the counter itself. It redraws every second and shows
                // 30 minus the count, so a count of 12 shows 18. Identify resumes only once the
                // count reaches 30 while mMessenger is still held.
                if (mMessenger != null && ((Integer) mLockOutCounter.get()).intValue() < 30){
                    mLockOutCounterForPrint = 30 - ((Integer) mLockOutCounter.get()).intValue();
                    drawStatusUi(UiType.Lockout);
                    mInternalHandler.sendEmptyMessageDelayed(MessageType.LockOutProbe, TimeType.LockOut / 30);
                } else if (mMessenger != null) {
                    drawStatusUi(UiType.Default);
                    mInternalHandler.sendEmptyMessage(MessageType.Identify);
                }
                break;
        }
    }

    /**
     * Display states that drawStatusUi maps to an icon and a message.
     */
    public enum UiType {
        Default,
        QualityFail,
        AuthenticationFail,
        Lockout,
        Timeout;
    }

    /**
     * message what values used only on InternalHandler; removeMessages relies on each kind having
     * its own value.
     */
    public static class MessageType {
        static final int TimeOut = 10000;
        static final int Identify = 10001;
        static final int UiReset = 10002;
        static final int Cancel = 10003;
        static final int LockOut = 10004;
        static final int LockOutFinish = 10005;
        static final int LockOutProbe = 10006;

        private MessageType() {

        }
    }

    /**
     * Durations in milliseconds. LockOut is the whole countdown, split into 30 ticks of one second
     * each.
     */
    public static class TimeType {

        static final int TimeOut = 60000;
        static final int IdentifyDelay = 100;
        static final int UiReset = 5000;
        static final int TimeOutUiPrint = 3000;
        static final int LockOut = 30000;

        private TimeType() {

        }
    }

    /**
     * Static entry points that expose private methods and state to callers holding only an
     * activity reference.
     */
    public static void drawStatusUiFor(FingerprintHelperActivity fa, UiType uiType) {
        fa.drawStatusUi(uiType);
    }

    public static void completeIdentifyFor(FingerprintHelperActivity fa) {
        fa.identifyCompleted();
    }

    public static void finishIdentifyFor(FingerprintHelperActivity fa, int eventStatus) {
        fa.identifyFinished(eventStatus);
    }

    /**
     * Returns the shared counter itself, so writes through it affect every instance.
     */
    public static AtomicReference getIdentifyCounter() {
        return mIdentifyCounter;
    }

    public static void sendMessageFor(FingerprintHelperActivity fa, int msg) {
        fa.sendMessageToParent(msg);
    }

    public static String getTag() {
        return TAG;
    }

    public static Handler getInternalHandler(FingerprintHelperActivity fa) {
        return fa.mInternalHandler;
    }

    public static SpassFingerprint getSpassFingerprint(FingerprintHelperActivity fa) {
        return fa.mSpassFingerprint;
    }

    /**
     * Clearing this while enrolment is on top lets the next onPause cancel the operation.
     */
    public static void setIsEnrollCmd(FingerprintHelperActivity fa, boolean val) {
        fa.mIsEnrollCmd = val;
    }

    /**
     * Setting this makes the next identifyCompleted queue another Identify.
     */
    public static void setNeedRetry(FingerprintHelperActivity fa, boolean val) {
        fa.mNeedRetry = val;
    }
}

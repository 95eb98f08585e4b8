/*
 * Runs a combined fingerprint and iris check on one screen and reports a single result code to the
 * caller through a Messenger passed in the starting intent. onCreate checks the messenger and the
 * deadline and notifies the parent. For operation 12 it queues fingerprint and iris scans on an
 * InternalHandler, and operation 13 only cancels. Library callbacks from SpassFingerprint and
 * SIrisManager go to fingerprintIdentifyFinished or the iris callback, which stop the other sensor
 * and call sendMessageToParent; that method sends once, drops the messenger and finishes the
 * activity. Delayed handler messages drive timeouts, UI resets, retries and a one-second lockout
 * countdown, and two static counters shared across instances let a countdown carry into the next
 * activity.
 */
package com.samsung.android.samsungpass.passservice.authenticator.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.camera.sdk.iris.SIrisManager;
import com.samsung.android.samsungpass.base.common.activity.AuthFwPortraitBaseActivity;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.passservice.R;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.sdk.pass.SpassFingerprint;

import androidx.lifecycle.MutableLiveData;

import java.security.Signature;

public class FingerprintIrisHelperActivity extends AuthFwPortraitBaseActivity
{
  private static final String TAG = FingerprintIrisHelperActivity.class.getSimpleName();
  /**
   * Number of status-16 fingerprint failures allowed in a row; the fifth ends in a reported
   * lockout or a local countdown, and the value also fills the lockout message.
   */
  private static final int IDENTIFY_TRY_MAX_COUNTER = 5;
  private InternalHandler mInternalHandler;
  private Context mContext;
  private Messenger mMessenger;
  private SpassFingerprint mSpassFingerprint;
  /**
   * Set when a finished fingerprint attempt should be restarted; fingerprintIdentifyCompleted
   * reads it to queue the next attempt.
   */
  private boolean mNeedRetry;
  /**
   * Held only while an iris scan may be running; doIrisCancel cancels and clears it, so a second
   * cancel returns false.
   */
  private CancellationSignal mAuthCancellationSignal;
  private SIrisManager mSIrisManager;
  /**
   * Seconds left to show in the lockout message, recomputed from the shared lockout counter on
   * each tick.
   */
  private int mLockOutCounterForPrint;

  private SpassFingerprint.RegisterListener mRegisterListener;
  /**
   * Static, so every instance in the process shares it; onCreate resets the try counter, but
   * nothing there resets the lockout counter, so a countdown begun by one instance is seen by the
   * next.
   */
  private static MutableLiveData mIdentifyCounter = new MutableLiveData(Integer.valueOf(0));
  private static MutableLiveData mLockOutCounter = new MutableLiveData(Integer.valueOf(0));

  /**
   * These static accessors let the anonymous listener classes below reach private members through
   * an explicit instance.
   */
  public static Messenger getMessengerOf(FingerprintIrisHelperActivity caller)
  {
    return caller.mMessenger;
  }

  /**
   * Returns doFingerprintCancel's result, which the iris success path only logs.
   */
  public static boolean cancelFingerprintOf(FingerprintIrisHelperActivity caller)
  {
    return caller.doFingerprintCancel();
  }

  public static void identifyCompletedOf(FingerprintIrisHelperActivity caller)
  {
    caller.fingerprintIdentifyCompleted();
  }

  public static void identifyFinishedOf(FingerprintIrisHelperActivity caller, int status)
  {
    caller.fingerprintIdentifyFinished(status);
  }

  public static void sendParentMessageOf(FingerprintIrisHelperActivity caller, int what)
  {
    caller.sendMessageToParent(what);
  }

  public static void sendParentMessageWithDataOf(FingerprintIrisHelperActivity caller, int what, Bundle bundle)
  {
    caller.sendMessageToParent(what, bundle);
  }

  /**
   * Sets the status line for the given state; QualityFail takes its text from the fingerprint
   * library, which is only reached after a status 12 from a scan that created that object.
   */
  private void drawStatusUi(UiType uiType)
  {
    // The layout is inflated only when it is not shown yet, so views handed out earlier, such as
    // the iris preview, stay attached.
    if (findViewById(R.id.fingerprint_iris_dialog_status_message) == null) {
      drawDefaultUi();
    }

    PSLog.d(TAG, "drawStatusUi. uiType:" + uiType);
    String msg;
    switch(uiType)
    {
      case Default:
        msg = getString(R.string.fingerprint_or_iris_identify_status_default);
        break;
      case QualityFail:
        msg = mSpassFingerprint.getGuideForPoorQuality();
        break;
      case AuthenticationFail:
        msg = getString(R.string.fingerprint_identify_status_error_authentication_failed);
        break;
      case Lockout:
        Resources resources = getResources();
        // Fills in the try limit and the seconds left; on the first countdown tick the text gets 5
        // and 30.
        msg = String.format(resources.getString(R.string.fingerprint_identify_status_lockout), new Object[] { Integer.valueOf(IDENTIFY_TRY_MAX_COUNTER), Integer.valueOf(mLockOutCounterForPrint) });
        break;
      case Timeout:
        msg = getString(R.string.fingerprint_identify_status_timeout);
        break;
      default:
        PSLog.e(TAG, "wrong uiType");
        return;
    }

    ((TextView) findViewById(R.id.fingerprint_iris_dialog_status_message)).setText(msg);
  }

  /**
   * Inflates the layout and sets the pass logo, and if the intent carries a PARTNER_BI bitmap,
   * shows it beside a divider.
   */
  private void drawDefaultUi() {
    setContentView(R.layout.activity_fingerprint_iris_identify);
    ImageView passLogoImage = (ImageView) findViewById(R.id.fingerprint_iris_dialog_pass_bi_image);
    WalletUtil.updateLogoImage(this, passLogoImage, false);
    Bitmap logo = (Bitmap) getIntent().getParcelableExtra("PARTNER_BI");
    if (logo != null) {
      ImageView partnerBiDividerView = (ImageView) findViewById(R.id.fingerprint_iris_dialog_parter_bi_divider);
      partnerBiDividerView.setVisibility(View.VISIBLE);
      ImageView partnerBiView = (ImageView) findViewById(R.id.fingerprint_iris_dialog_parter_bi_image);
      partnerBiView.setImageBitmap(logo);
      partnerBiView.setVisibility(View.VISIBLE);
      // Scales the partner logo to the pass logo height while keeping its aspect ratio,
      // multiplying before dividing in integer math; a 200x100 bitmap at a 48 px height gets width
      // 200*48/100 = 96.
      int targetWidth = logo.getWidth() * getResources().getDimensionPixelSize(R.dimen.fingerprint_iris_dialog_logo_samsung_pass_height) / logo.getHeight();

      partnerBiView.setLayoutParams(new RelativeLayout.LayoutParams(targetWidth, getResources().getDimensionPixelSize(R.dimen.fingerprint_iris_dialog_logo_samsung_pass_height)));
    }
  }

  private void sendMessageToParent(int what) {
    sendMessageToParent(what, null);
  }

  /**
   * Sends at most once per session: the messenger is cleared and the activity finished even when
   * the send failed or the messenger was already null, so later events reaching here only log.
   */
  private void sendMessageToParent(int what, Bundle bundle) {
    Message serviceResult = Message.obtain();
    serviceResult.what = what;
    if (bundle != null) {
      serviceResult.setData(bundle);
    }
    try {
      if (mMessenger != null) {
        mMessenger.send(serviceResult);
      } else {
        PSLog.e(TAG, "sendMessageToParent - [error] mMessenger is null.");
      }
    } catch (RemoteException e) {
      PSLog.e(TAG, "remote exception." + e.getMessage());
    }
    // The null checks in the process and finish methods rely on this cleared messenger to ignore
    // events after a result was sent.
    mMessenger = null;
    finish();
  }

  /**
   * Restarts fingerprint after 100 ms only when fingerprintIdentifyFinished flagged a retry; any
   * restart already queued is removed first so attempts do not stack.
   */
  private void fingerprintIdentifyCompleted()
  {
    if (mNeedRetry)
    {
      mInternalHandler.removeMessages(MessageType.IdentifyFingerprint);
      mInternalHandler.sendEmptyMessageDelayed(MessageType.IdentifyFingerprint, TimeType.IdentifyDelay);
    }
  }

  private void fingerprintIdentifyFinished(int status) {
    PSLog.d(TAG, "onFinished");

    PSLog.i(TAG, "[6][2][" + status + "]");
    PSLog.i(TAG, "[6][3]");

    // A null messenger means a result was already sent, so late library results are dropped.
    if (mMessenger == null) {
      PSLog.i(TAG, "if Handler is null");
      return;
    }
    // Cleared before the switch so only the retry cases below leave it set for
    // fingerprintIdentifyCompleted.
    mNeedRetry = false;

    switch (status) {
      case 0:
        // Status 0 resets the failure count, stops iris, and reports 32 with the authenticator
        // type so the caller knows which sensor answered.
        mIdentifyCounter.setValue(Integer.valueOf(0));
        if (!doIrisCancel())
          PSLog.i(TAG, "dic fail");
        Bundle bundle = new Bundle();
        bundle.putString("AUTHENTICATOR_TYPE", "Fingerprint");
        sendMessageToParent(32, bundle);
        break;
      // Statuses 7, 100, 8 or 13, 51 and 4 each stop iris and report a fixed code (34, 35, 35, 41,
      // 33) without retrying.
      case 7:
        doIrisCancel();
        sendMessageToParent(34);
        break;
      case 100:
        doIrisCancel();
        sendMessageToParent(35);
        break;
      case 8:
      case 13:
        doIrisCancel();
        sendMessageToParent(35);
        break;
      case 51:
        doIrisCancel();
        sendMessageToParent(41);
        break;
      case 16:
        // Each status 16 adds one failure: with a limit of 5, failures 1 to 4 show a message and
        // retry, and the fifth either reports 41 when the lockout feature is on or starts the
        // local countdown.
        mIdentifyCounter.setValue(((Integer)mIdentifyCounter.getValue()).intValue() + 1);
        if (((Integer)mIdentifyCounter.getValue()).intValue() < IDENTIFY_TRY_MAX_COUNTER) {
          mNeedRetry = true;
          drawStatusUi(UiType.AuthenticationFail);

          // The failure text reverts to the default prompt after 5 seconds; the pending reset is
          // removed first so only the latest one runs.
          mInternalHandler.removeMessages(MessageType.UiReset);
          mInternalHandler.sendEmptyMessageDelayed(MessageType.UiReset, TimeType.UiReset);
        }
        else if (Feature.isSupportLockOut()) {
          doIrisCancel();
          sendMessageToParent(41);
        } else {
          // All pending handler work is dropped so no scan, timeout or cancel fires during the
          // countdown that LockOut starts.
          mInternalHandler.removeMessages(MessageType.TimeOut);
          mInternalHandler.removeMessages(MessageType.IdentifyFingerprint);
          mInternalHandler.removeMessages(MessageType.IdentifyIris);
          mInternalHandler.removeMessages(MessageType.UiReset);
          mInternalHandler.removeMessages(MessageType.Cancel);
          mInternalHandler.removeMessages(MessageType.LockOut);
          mInternalHandler.sendEmptyMessage(MessageType.LockOut);
        }
        break;
      case 4:
        doIrisCancel();
        sendMessageToParent(33);
        break;
      case 12:
        // Status 12 retries without counting a failure and shows the library's guidance for the
        // poor reading.
        mNeedRetry = true;
        drawStatusUi(UiType.QualityFail);

        mInternalHandler.removeMessages(MessageType.UiReset);
        mInternalHandler.sendEmptyMessageDelayed(MessageType.UiReset, TimeType.UiReset);

        break;
      default:
        // Any status not listed here ends the session with a generic error result.
        PSLog.e(TAG, "unhandled status:" + status);
        doIrisCancel();
        sendMessageToParent(1);
    }
  }

  /**
   * Builds the fingerprint callback; onFinished and onCompleted forward to the activity, and the
   * other events only log.
   */
  private SpassFingerprint.IdentifyListener getFingerprintIdentifyListener() {
    return new SpassFingerprint.IdentifyListener()
    {
      @Override
      public void onFinished(int status)
      {
        PSLog.d(FingerprintIrisHelperActivity.getTag(), "onFinish");
        FingerprintIrisHelperActivity.identifyFinishedOf(FingerprintIrisHelperActivity.this, status);
      }

      @Override
      public void onReady()
      {
        PSLog.d(FingerprintIrisHelperActivity.getTag(), "onReady");
      }

      @Override
      public void onStarted()
      {
        PSLog.d(FingerprintIrisHelperActivity.getTag(), "onStarted");
      }

      @Override
      public void onCompleted()
      {
        PSLog.d(FingerprintIrisHelperActivity.getTag(), "onCompleted");
        FingerprintIrisHelperActivity.identifyCompletedOf(FingerprintIrisHelperActivity.this);
      }
    };
  }

  /**
   * Builds the iris callback; each outcome first stops the fingerprint scan, then reports one
   * code: error 0 gives 34, 9 or 12 give 33, 1 gives 36, and any other error or a failed match
   * gives 37.
   */
  private SIrisManager.AuthenticationCallback getIrisIdentifyListener() {
    return new SIrisManager.AuthenticationCallback()
    {
      @Override
      public void onAuthenticationError(int errResId, CharSequence errMsg)
      {
        PSLog.e(FingerprintIrisHelperActivity.getTag(), "onAuthenticationError : " + errResId + ", msg:" + errMsg);
        if (FingerprintIrisHelperActivity.getMessengerOf(FingerprintIrisHelperActivity.this) == null) {
          PSLog.e(FingerprintIrisHelperActivity.getTag(), "onAuthenticationError : handler is null");
          FingerprintIrisHelperActivity.sendParentMessageOf(FingerprintIrisHelperActivity.this, 1);
        }

        FingerprintIrisHelperActivity.cancelFingerprintOf(FingerprintIrisHelperActivity.this);
        switch (errResId)
        {
          case 0:
            FingerprintIrisHelperActivity.sendParentMessageOf(FingerprintIrisHelperActivity.this, 34);
            break;
          case 9:
          case 12:
            FingerprintIrisHelperActivity.sendParentMessageOf(FingerprintIrisHelperActivity.this, 33);
            break;
          case 1:
            FingerprintIrisHelperActivity.sendParentMessageOf(FingerprintIrisHelperActivity.this, 36);
            break;
          default:
            FingerprintIrisHelperActivity.sendParentMessageOf(FingerprintIrisHelperActivity.this, 37);
        }
      }

      @Override
      public void onAuthenticationHelp(int helpResId, CharSequence helpMsg)
      {
      }

      @Override
      public void onAuthenticationFailed()
      {
        PSLog.e(FingerprintIrisHelperActivity.getTag(), "onAuthenticationFailed");
        if (FingerprintIrisHelperActivity.getMessengerOf(FingerprintIrisHelperActivity.this) == null) {
          PSLog.e(FingerprintIrisHelperActivity.getTag(), "onAuthenticationError : handler is null");
          FingerprintIrisHelperActivity.sendParentMessageOf(FingerprintIrisHelperActivity.this, 1);
        }
        FingerprintIrisHelperActivity.cancelFingerprintOf(FingerprintIrisHelperActivity.this);
        FingerprintIrisHelperActivity.sendParentMessageOf(FingerprintIrisHelperActivity.this, 37);
      }

      @Override
      public void onIRImage(byte[] imageData, int width, int height)
      {
      }

      @Override
      public void onAuthenticationSucceeded(SIrisManager.AuthenticationResult result)
      {
        PSLog.v(FingerprintIrisHelperActivity.getTag(), "onAuthenticationSucceeded");
        if (FingerprintIrisHelperActivity.getMessengerOf(FingerprintIrisHelperActivity.this) == null) {
          PSLog.e(FingerprintIrisHelperActivity.getTag(), "onFinished : handler is null");
          FingerprintIrisHelperActivity.sendParentMessageOf(FingerprintIrisHelperActivity.this, 1);
        }

        if (result.getCryptoObject().getFidoResultData() == null) {
          PSLog.e(FingerprintIrisHelperActivity.getTag(), "FidoResultDatais null");
          FingerprintIrisHelperActivity.sendParentMessageOf(FingerprintIrisHelperActivity.this, 1);
        }

        if (!FingerprintIrisHelperActivity.cancelFingerprintOf(FingerprintIrisHelperActivity.this)) {
          PSLog.i(FingerprintIrisHelperActivity.getTag(), "dfc fail");
        }

        // The success bundle carries the sensor name and, under WrappedData, the bytes from the
        // crypto object's FIDO result data.
        Bundle bundle = new Bundle();
        bundle.putString("AUTHENTICATOR_TYPE", "Iris");
        bundle.putByteArray("WrappedData", result.getCryptoObject().getFidoResultData());
        FingerprintIrisHelperActivity.sendParentMessageWithDataOf(FingerprintIrisHelperActivity.this, 32, bundle);
      }
    };
  }

  /**
   * Stops both sensors and reports the given code; it returns early once a result was sent, so
   * onPause after a finished session does nothing.
   */
  private void processCancel(int resultCode) {
    PSLog.d(TAG, "processCancel");
    if (mMessenger == null) {
      PSLog.i(TAG, "pc Handler is null");
      return;
    }
    doFingerprintCancel();
    doIrisCancel();

    sendMessageToParent(resultCode);
  }

  /**
   * Returns true whenever a fingerprint object exists, even if cancelIdentify threw
   * IllegalStateException because no identify was running; it returns false only before the first
   * scan was set up.
   */
  private boolean doFingerprintCancel() {
    if (mSpassFingerprint == null) {
      PSLog.d(TAG, "SpassFingerprint is null");
      return false;
    }
    try {
      mSpassFingerprint.cancelIdentify();
    } catch (IllegalStateException e) {
      PSLog.d(TAG, "identify is not processing");
    }

    return true;
  }

  private boolean doIrisCancel() {
    if (mAuthCancellationSignal == null) {
      PSLog.d(TAG, "signal handler is null");
      return false;
    }
    mAuthCancellationSignal.cancel();
    mAuthCancellationSignal = null;

    return true;
  }

  /**
   * Creates a fresh SpassFingerprint per attempt and, after identify starts, replaces any pending
   * 60-second timeout, so each retry restarts the timeout.
   */
  private void processIdentifyFingerprint() {
    PSLog.v(TAG, "processIdentifyFingerprint");
    if (mMessenger == null) {
      PSLog.i(TAG, "pi Handler is null");
      return;
    }
    SpassFingerprint.IdentifyListener fingerprintListener = getFingerprintIdentifyListener();
    try {
      mSpassFingerprint = new SpassFingerprint(mContext);

      mSpassFingerprint.startIdentify(fingerprintListener);

      mInternalHandler.removeMessages(MessageType.TimeOut);
      mInternalHandler.sendEmptyMessageDelayed(MessageType.TimeOut, TimeType.TimeOut);
    } catch (IllegalArgumentException|IllegalStateException e) {
      // Setup failures go to the listener as status 8, which stops iris and reports 35 through the
      // normal path.
      PSLog.getStackTraceString(e); fingerprintListener.onFinished(8);
    } catch (Exception e) {
      PSLog.getStackTraceString(e); fingerprintListener.onFinished(8);
    }
  }

  /**
   * Starts iris on the REQUEST bytes from the intent; with no such bytes it returns without
   * scanning, leaving fingerprint as the only sensor.
   */
  private void processIdentifyIris() {
    PSLog.v(TAG, "processIdentifyIris");
    if (mMessenger == null) {
      PSLog.i(TAG, "pi Handler is null");
      return;
    }

    byte[] request = getIntent().getByteArrayExtra("REQUEST");
    if ((request == null) || (request.length == 0)) {
      PSLog.d(TAG, "request is null");
      return;
    }

    ImageView preview = (ImageView) findViewById(R.id.fingerprint_iris_preview);

    SIrisManager.AuthenticationCallback callback = getIrisIdentifyListener();
    // The request becomes the crypto object's data with no Signature, and the preview ImageView
    // from the layout is handed to authenticate as well.
    SIrisManager.CryptoObject cryptoObject = new SIrisManager.CryptoObject((Signature) null, request);

    mSIrisManager = SIrisManager.getSIrisManager(this);
    // The signal is created even when no manager is returned, so doIrisCancel still has one to
    // cancel.
    mAuthCancellationSignal = new CancellationSignal();

    if (mSIrisManager != null)
      mSIrisManager.authenticate(cryptoObject, mAuthCancellationSignal, 0, callback, null, preview);
  }

  public static String getTag()
  {
    return TAG;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    PSLog.v(TAG, "onCreate");
    super.onCreate(savedInstanceState);
    mContext = this;

    // Each new session starts with a zero failure count, while the static lockout counter keeps
    // its value.
    mIdentifyCounter.setValue(Integer.valueOf(0));

    Intent intent = getIntent();

    mMessenger = ((Messenger)intent.getParcelableExtra("MESSENGER"));

    if (mMessenger == null) {
      PSLog.e(TAG, "mssenger is null");
      return;
    }

    // TIMEOUT is a deadline on the elapsedRealtime clock; a missing extra reads as 0, which is
    // always in the past, so the activity finishes without reporting.
    long timeOut = intent.getLongExtra("TIMEOUT", 0L);
    if (timeOut < SystemClock.elapsedRealtime()) {
      PSLog.w(TAG, "too late to start activity");
      finish();
      return;
    }

    try {
      Message serviceResult = Message.obtain();
      // Code 6 is sent to the parent once the deadline check passes, before any scan is queued.
      serviceResult.what = 6;
      mMessenger.send(serviceResult);
    } catch (RemoteException e) {
      PSLog.e(TAG, "RemoteException: " + e.toString());
    }

    // Opcode 12 starts identification and 13 reports 35 and finishes at once; other values only
    // log and leave the screen up.
    short OPCode = intent.getShortExtra("OPCODE", (short)0);
    PSLog.v(TAG, "opcode is " + OPCode);

    switch (OPCode) {
      case 12:
        // The handler is created only on the identify path; the cancel path and unknown opcodes
        // never use it.
        mInternalHandler = new InternalHandler();

        drawDefaultUi();

        // A nonzero shared lockout counter means a countdown is still running, so no scan starts
        // until the probe sees the countdown end.
        if (((Integer)mLockOutCounter.getValue()).intValue() != 0) {
          PSLog.d(TAG, "lockout state");
          mInternalHandler.sendEmptyMessage(MessageType.LockOutProbe);
        } else {
          drawStatusUi(UiType.Default);

          // Both scans start 100 ms after the UI is drawn, through the handler rather than
          // directly.
          mInternalHandler.sendEmptyMessageDelayed(MessageType.IdentifyFingerprint, TimeType.IdentifyDelay);
          mInternalHandler.sendEmptyMessageDelayed(MessageType.IdentifyIris, TimeType.IdentifyDelay);
        }
        break;
      case 13:
        processCancel(35);
        break;
      default:
        PSLog.e(TAG, "OP Code is null");
    }
  }

  @Override
  public void onDestroy()
  {
    PSLog.d(TAG, "onDestroy");
    super.onDestroy();
  }

  /**
   * Reports 35 and finishes, the same as leaving the screen through onPause.
   */
  public void onCancelClick(View view) {
    PSLog.v(TAG, "onCancelClick");
    processCancel(35);
  }

  /**
   * Leaving the foreground ends the session with 35; once a result was sent, processCancel returns
   * early.
   */
  @Override
  public void onPause() {
    PSLog.v(TAG, "onPause");
    super.onPause();
    processCancel(35);
  }

  /**
   * Built without a Looper argument, so it runs messages on the thread that created it in
   * onCreate, the main thread; each message goes to handleInterMessage.
   */
  public class InternalHandler extends Handler
  {
    private InternalHandler()
    {
    }

    @Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      FingerprintIrisHelperActivity.this.handleInterMessage(msg);
    }
  }

  /**
   * Dispatches the MessageType codes; the case labels are the same numbers as the constants in
   * MessageType.
   */
  public void handleInterMessage(Message msg)
  {
    switch (msg.what)
    {
      case 10004:
        processCancel(33);
        break;
      case 10001:
        processIdentifyFingerprint();
        break;
      case 10002:
        processIdentifyIris();
        break;
      case 10000:
        // The timeout text stays for 3 seconds, then Cancel reports 33.
        drawStatusUi(UiType.Timeout);

        mInternalHandler.sendEmptyMessageDelayed(MessageType.Cancel, TimeType.TimeOutUiPrint);
        break;
      case 10003:
        drawStatusUi(UiType.Default);
        break;
      case 10005:
        // LockOut ticks once per second: the counter goes from 0 to 30 and the text shows 31 minus
        // the new value, running 30 down to 1; the tick after the counter reaches 30 sends
        // LockOutFinish.
        if (((Integer)mLockOutCounter.getValue()).intValue() < 30)
        {
          mLockOutCounter.setValue(((Integer)mLockOutCounter.getValue()).intValue() + 1);

          mLockOutCounterForPrint = (31 - ((Integer)mLockOutCounter.getValue()).intValue());
          if (mMessenger != null) {
            drawStatusUi(UiType.Lockout);
          }
          mInternalHandler.sendEmptyMessageDelayed(MessageType.LockOut, 1000L);
        } else {
          mInternalHandler.sendEmptyMessage(MessageType.LockOutFinish);
        }

        break;
      case 10006:
        // Ending the lockout clears both shared counters and restarts only the fingerprint scan
        // after 100 ms; iris is not restarted here.
        mIdentifyCounter.setValue(Integer.valueOf(0));
        mLockOutCounter.setValue(Integer.valueOf(0));

        if (mMessenger != null) {
          drawStatusUi(UiType.Default);

          mInternalHandler.sendEmptyMessageDelayed(MessageType.IdentifyFingerprint, TimeType.IdentifyDelay);
        }
        break;
      case 10007:
        // The probe only reads the counter and shows 30 minus it each second, so 12 shows 18; the
        // counter advances only where LockOut messages are handled, and once it is 0 or has
        // reached 30 the probe shows the default text and starts fingerprint at once.
        if ((mMessenger != null) && (((Integer)mLockOutCounter.getValue()).intValue() != 0) && (((Integer)mLockOutCounter.getValue()).intValue() < 30)) {
          mLockOutCounterForPrint = (30 - ((Integer)mLockOutCounter.getValue()).intValue());
          drawStatusUi(UiType.Lockout);

          mInternalHandler.sendEmptyMessageDelayed(MessageType.LockOutProbe, 1000L);
        } else {
          drawStatusUi(UiType.Default);
          mInternalHandler.sendEmptyMessage(MessageType.IdentifyFingerprint);
        }
        break;
    }
  }

  /**
   * Handler message codes; handleInterMessage matches them by literal value, so changing one here
   * means changing its case there.
   */
  public static class MessageType
  {
    static final int IdentifyFingerprint = 10001;
    static final int IdentifyIris = 10002;
    static final int TimeOut = 10000;
    static final int Cancel = 10004;
    static final int UiReset = 10003;
    static final int LockOut = 10005;
    static final int LockOutFinish = 10006;
    static final int LockOutProbe = 10007;

    private MessageType()
    {
    }
  }

  /**
   * Delays in milliseconds, as passed to sendEmptyMessageDelayed.
   */
  public static class TimeType {
    static final int IdentifyDelay = 100;
    static final int TimeOut = 60000;
    static final int TimeOutUiPrint = 3000;
    static final int UiReset = 5000;
    static final int LockOut = 30000;

    private TimeType() {
    }
  }

  /**
   * Selects the status text that drawStatusUi shows.
   */
  public enum UiType {
    Default, QualityFail, AuthenticationFail, Lockout, Timeout;
  }
}

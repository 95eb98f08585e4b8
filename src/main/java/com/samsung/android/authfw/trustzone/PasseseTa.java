package com.samsung.android.authfw.trustzone;

import com.samsung.android.authenticator.SemTrustedApplicationExecutor;
import com.samsung.android.authfw.trustzone.util.Log;

import androidx.annotation.NonNull;

/**
 * This class manages the TA for PASS ESE
 *  open -> process(m)... -> close
 *
 */
public class PasseseTa {
  private final static String TAG = "PasseseTa";

  /** Singleton instance */
  private static PasseseTa mInstance = null;

  /**
   * A handle of 0 means no TA is loaded. loadTa returning 0 is treated as a failure.
   */
  private volatile int mTaHandler = 0;

  /**
   * Lazily creates the single instance while holding the class lock.
   */
  public static synchronized PasseseTa getInstance() {
    if (mInstance == null) {
      mInstance = new PasseseTa();
    }

    return mInstance;
  }

  /** Handle */
  private int getTaHandler() {
    return mTaHandler;
  }

  private void setTaHandler(int taHandler) {
    mTaHandler = taHandler;
  }

  /**
   * Close TA for ESE
   *
   */
  public synchronized boolean closeTa() {

    // Closing when nothing is open counts as success.
    if (getTaHandler() == 0) {
      Log.w(TAG, "ta is not opened.");
      return true;
    }

    TzApp tzApp = TzApp.getInstance();
    // On unload failure the handle is kept, so closeTa can be retried and process still uses it.
    if (!tzApp.unloadTa(getTaHandler())) {
      Log.w(TAG, "ta close fail");
      return false;
    }
    setTaHandler(0);

    return true;
  }

  /**
   * Receive data from TEE and consume data to PASSESE with TA command
   */
  public synchronized byte[] consumeDataFromAuthnr(@NonNull final CommandGeneratorWithInitAndTerm commandGenerator) {
    // The boolean picks the direction: true here, false in consumeDataToPassEse. Neither method
    // needs the TA to be opened first.
    return TzApp.getInstance()
        .consumeTaData(true, commandGenerator, SemTrustedApplicationExecutor.TrustedAppAssetType.PASS_ESE);
  }

  /**
   * Receive data from PASSESE and consume data to TEE with TA command
   */
  public synchronized byte[] consumeDataToPassEse(@NonNull final CommandGeneratorWithInitAndTerm commandGenerator) {
    return TzApp.getInstance()
        .consumeTaData(false, commandGenerator, SemTrustedApplicationExecutor.TrustedAppAssetType.PASS_ESE);
  }

  /**
   * Check for TA in ESE is opened
   *
   */
  public boolean isTaOpened() {
    return getTaHandler() > 0;
  }

  /**
   * Open TA for ESE
   *
   */
  public boolean openTa() {
    synchronized (this) {
      // Loads only when no handle is held. A repeat call is a no-op that returns true.
      if (getTaHandler() == 0) {
        setTaHandler(TzApp.getInstance().loadTa(SemTrustedApplicationExecutor.TrustedAppAssetType.PASS_ESE));
        if (getTaHandler() == 0) {
          Log.e(TAG, "ta open fail");
          return false;
        }

        return true;

      } else {
        Log.w(TAG, "ta is already opened");
      }
    }

    return true;
  }

  /**
   * send request to TA in ESE and receive response
   *
   * @return response message from TA in ESE, or null if TA is not opened
   */

  public byte[] process(byte[] request) {
    synchronized (this) {
      if (getTaHandler() != 0) {
        // Runs under the instance lock, so a concurrent closeTa waits until this call returns.
        return TzApp.getInstance().executeTa(getTaHandler(), request);

      } else {
        Log.w(TAG, "ta is not opened..");
      }
    }

    return null;
  }
}

/*
 * Adapter for sem-framework devices that routes NFC control to the vendor NFC classes and haptics
 * to SEPVibration2801. Each NFC method chooses its path by SDK level. Haptics run on a lazily
 * built thread pool, so callers don't wait for the vibration.
 */
package com.samsung.android.samsungpass.passservice.common.frameworkInterface;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.SemSystemProperties;
import android.os.Vibrator;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import samsung.nfc.SamsungNfcAdapter;

public class SEPAdapter implements IAPIInterface {
    private VibrationInterface mVibrationInterface = null;
    private ExecutorService mExecutors = null;
    /**
     * Both adapter fields are reassigned on every NFC call. They only hold the last adapter
     * fetched and carry no state from one call to the next.
     */
    private NfcAdapter nfcAdapter = null;
    private SamsungNfcAdapter samsungNfcAdapter = null;

    @Override
    public int GetAdapterState(Context context) {
        // API level 35 and up goes through SamsungNfcAdapter, and older levels use the sem methods
        // on NfcAdapter; the other NFC methods split the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            samsungNfcAdapter = SamsungNfcAdapter.getInstance(context);
            return samsungNfcAdapter.getState();
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter.semGetAdapterState();
    }

    @Override
    public boolean EnableReaderMode(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            samsungNfcAdapter = SamsungNfcAdapter.getInstance(context);
            // On the newer path reader mode is a single toggle: true here, false in
            // DisableReaderMode.
            return samsungNfcAdapter.enableReaderMode(true);
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter.semEnableReaderMode();
    }

    @Override
    public boolean DisableReaderMode(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            samsungNfcAdapter = SamsungNfcAdapter.getInstance(context);
            return samsungNfcAdapter.enableReaderMode(false);
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter.semDisableReaderMode();
    }

    @Override
    public boolean SetNfcEnable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            samsungNfcAdapter = SamsungNfcAdapter.getInstance(context);
            return samsungNfcAdapter.enableNfc();
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter.semEnable();
    }

    @Override
    public boolean SetNfcDisable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            samsungNfcAdapter = SamsungNfcAdapter.getInstance(context);
            return samsungNfcAdapter.disableNfc();
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter.semDisable();
    }

    /**
     * obtain SystemProperties value
     * @param key : SystemProperties key
     */
    public String SystemProperties_get(String key) {
        return SemSystemProperties.get(key);
    }

    @Override
    public boolean Vibrator_isEnableIntensity(Vibrator vibrator) {
        // Reports intensity support when the vibrator offers more than one vibration type. For
        // example, a return of 1 gives false and 2 gives true.
        return vibrator.semGetSupportedVibrationType() >
                1;
    }

    @Override
    public void playHaptic(int index) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        // The vibration helper and the pool are built together on first use, so mExecutors is
        // non-null whenever mVibrationInterface is.
        if (mVibrationInterface == null) {
            mVibrationInterface = new SEPVibration2801(context);
            mExecutors = Executors.newFixedThreadPool(4);
        }
        // Each request is queued on the four-thread pool and the call returns at once. With up to
        // four workers, several requests may vibrate at the same time and in no fixed order.
        mExecutors.execute(() -> mVibrationInterface.playVibrate(index));
    }
}

/*
 * Keeps one adapter per application context in the static sAdapters map, wrapping the default
 * NfcAdapter and its CardEmulation. getInstance also looks up the "samsungnfc" system service on
 * each call. When that service is absent it returns null, although the cached instance stays in
 * the map. The other methods forward to NfcAdapter and return false, or 1 for state, when no
 * default adapter exists.
 */
package samsung.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Log;

import java.util.HashMap;

public class SamsungNfcAdapter {
    public static Context mContext;
    public static HashMap sAdapters = new HashMap();
    public static ISamsungNfcAdapter mService;
    public CardEmulation mCardEmulation;
    public NfcAdapter mNfcAdapter;

    public SamsungNfcAdapter(Context context) {
        // mContext is static, so each new instance overwrites it for every instance.
        mContext = context;
        mNfcAdapter = NfcAdapter.getDefaultAdapter(context);
        mCardEmulation = CardEmulation.getInstance(this.mNfcAdapter);
    }

    public static synchronized SamsungNfcAdapter getInstance(Context context) {
        SamsungNfcAdapter samsungNfcAdapter;
        synchronized (SamsungNfcAdapter.class) {
            if (context == null) {
                throw new IllegalArgumentException("context cannot be null");
            }
            // Keying by the application context means every Activity or Service of one app gets
            // the same instance.
            context = context.getApplicationContext();
            if (context == null) {
                throw new IllegalArgumentException("context not associated with any application(using a mock context?)");
            }
            samsungNfcAdapter = (SamsungNfcAdapter) sAdapters.get(context);
            if (samsungNfcAdapter == null) {
                samsungNfcAdapter = new SamsungNfcAdapter(context);
                sAdapters.put(context, samsungNfcAdapter);
            }
            // The shared static mService is refreshed on every call, whether or not the instance
            // came from the map.
            mService = getSamsungService();
            if (mService == null) {
                Log.e("SamsungNfcAdapter", "Could not retrieve Samsung service");
                samsungNfcAdapter = null;
            }
        }
        return samsungNfcAdapter;
    }

    public static ISamsungNfcAdapter getSamsungService() {
        IBinder service = ServiceManager.getService("samsungnfc");
        if (service == null) {
            return null;
        }
        return ISamsungNfcAdapter.Stub.asInterface(service);
    }

    public boolean enableReaderMode(boolean enable) {
        if (this.mNfcAdapter != null) {
            return this.mNfcAdapter.enableReaderOption(enable);
        }
        return false;
    }

    public boolean enableNfc() {
        if (this.mNfcAdapter != null) {
            return this.mNfcAdapter.enable();
        }
        return false;
    }

    public boolean disableNfc() {
        if (this.mNfcAdapter != null) {
            return this.mNfcAdapter.disable();
        }
        return false;
    }

    public int getState() {
        if (this.mNfcAdapter != null) {
            return this.mNfcAdapter.getAdapterState();
        }
        // 1 is NfcAdapter.STATE_OFF, reported when the device has no default adapter.
        return 1;
    }
}

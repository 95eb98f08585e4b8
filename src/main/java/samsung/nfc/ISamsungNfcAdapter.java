/*
 * Binder interface for a remote adapter service. Stub.asInterface returns the local implementation
 * when the binder holds one under the given descriptor. Otherwise it wraps the binder in Proxy2,
 * which only exposes it again through asBinder.
 */
package samsung.nfc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISamsungNfcAdapter extends IInterface {

    abstract class Stub extends Binder implements ISamsungNfcAdapter {
        public static ISamsungNfcAdapter asInterface(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.nfc.adapter.ISamsungNfcAdapter");
            // A null or differently typed local interface means the binder is not served in this
            // process, so it is wrapped rather than cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ISamsungNfcAdapter)) {
                return new Proxy2(iBinder);
            }
            return (ISamsungNfcAdapter) queryLocalInterface;
        }

        public static class Proxy2 implements ISamsungNfcAdapter {
            public android.os.IBinder mRemote;

            public Proxy2(android.os.IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}

// Stand-in for the escrow vault SDK of the device's key-management (KMX) service: the callback
// through which the service answers each request (request code, error code with -1 for none,
// result data). Its name is the one the calling code uses.
package com.samsung.android.kmxservice.sdk.escrowvault;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {
    void onComplete(int requestCode, int evError, Bundle resultData);

    abstract class a_2 extends Binder implements b_2 {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

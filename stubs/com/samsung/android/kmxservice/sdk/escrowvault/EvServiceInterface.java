// Stand-in for the escrow vault SDK of the device's key-management (KMX) service: the binder
// interface that a bound KMX service hands out. Only a service in this process (a local binder)
// can be reached; there is no proxy to another process.
package com.samsung.android.kmxservice.sdk.escrowvault;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface EvServiceInterface extends EscrowVaultServiceInterface, IInterface {
    String DESCRIPTOR = "com.samsung.android.kmxservice.sdk.escrowvault.EvServiceInterface";

    abstract class Stub extends Binder implements EvServiceInterface {
        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static EvServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof EvServiceInterface ? (EvServiceInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
